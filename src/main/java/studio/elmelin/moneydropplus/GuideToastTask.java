/*
 * Runnable that shows the guidetoplay string resource as a long toast, using the PlusGuide as its
 * context.
 */
package studio.elmelin.moneydropplus;

import android.widget.Toast;

class GuideToastTask implements Runnable {

    final PlusGuide guide;

    GuideToastTask(PlusGuide guide) {
        this.guide = guide;
    }

    @Override
    public void run() {
        Toast.makeText(guide, guide.getString(R.string.guidetoplay),
                Toast.LENGTH_LONG).show();
    }

}
