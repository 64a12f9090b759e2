/*
 * Animation listener that, when the animation ends, reads the logo view's RelativeLayout params
 * and sets them back on the view. Setting the params requests a new layout pass. The start and
 * repeat callbacks do nothing.
 */
package studio.elmelin.moneydropplus;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

class MainAnimationListener implements Animation.AnimationListener
{
	final MainPlus activity;
	
	MainAnimationListener(MainPlus _ref)
	{
		activity = _ref;
	}
	
	@Override
	public void onAnimationEnd(Animation a) {
		RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) activity.logoView.getLayoutParams();
		activity.logoView.setLayoutParams(rllp);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
	
}
