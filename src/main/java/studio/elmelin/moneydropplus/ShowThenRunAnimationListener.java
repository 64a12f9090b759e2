/*
 * Animation listener that makes a view visible when the animation starts. When the animation ends,
 * it hands the optional action to the game's UI thread. Unlike HideAfterAnimationListener, it
 * leaves the view shown afterwards.
 */
package studio.elmelin.moneydropplus;

import android.view.View;
import android.view.animation.Animation;

class ShowThenRunAnimationListener implements android.view.animation.Animation.AnimationListener {
    final PlusPlay owner;
    private final View view;
    private final Runnable action;

    ShowThenRunAnimationListener(PlusPlay plusplay, View view2, Runnable runnable) {
        owner = plusplay;
        view = view2;
        action = runnable;
    }

    public void onAnimationEnd(Animation animation) {
        if (action != null)
            owner.runOnUiThread(action);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }



}
