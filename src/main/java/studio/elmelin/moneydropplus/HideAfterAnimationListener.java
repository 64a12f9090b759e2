/*
 * Animation listener that shows a view when the animation starts and hides it when it ends. It
 * then hands the optional action to the game activity's UI thread.
 */
package studio.elmelin.moneydropplus;

import android.view.View;
import android.view.animation.Animation;

class HideAfterAnimationListener implements
        android.view.animation.Animation.AnimationListener {
	final PlusPlay owner;
	private final View view;
	private final Runnable action;

	HideAfterAnimationListener(PlusPlay plusplay, View view2, Runnable runnable) {
		owner = plusplay;
		view = view2;
		action = runnable;
	}

	public void onAnimationEnd(Animation animation) {
		// INVISIBLE keeps the view's space in the layout, so the surrounding views do not move.
		view.setVisibility(View.INVISIBLE);
		if (action != null)
			owner.runOnUiThread(action);
	}

	public void onAnimationRepeat(Animation animation) {

	}

	public void onAnimationStart(Animation animation) {
		view.setVisibility(View.VISIBLE);
	}

}
