/*
 * Stops the current question on demand. It hides the stop, collect and place buttons so no more
 * money can move, plays a sound, and ends the question once that sound finishes.
 */
package studio.elmelin.moneydropplus;

import android.view.View;

class PlaySoundClickListener implements android.view.View.OnClickListener {
	PlaySoundClickListener(PlusPlay plusplay) {
		owner = plusplay;
	}

	public void onClick(View view) {
		owner.stopButton.setVisibility(View.INVISIBLE);
		owner.collectButton.setVisibility(View.INVISIBLE);
		owner.placeButton.setVisibility(View.INVISIBLE);
		owner.playSound(R.raw.dungdongho,
		        new PlaySoundCompletionListener(this));
	}

	final PlusPlay owner;
}
