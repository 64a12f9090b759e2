package studio.elmelin.moneydropplus;

import android.view.View;
import android.view.animation.Animation;

import studio.elmelin.data.AppConfig;

class SlideInEndListener implements Animation.AnimationListener
{
	final MainPlus activity;
	
	SlideInEndListener(MainPlus _ref)
	{
		activity = _ref;
	}
	
	@Override
	public void onAnimationEnd(Animation a) {
		// The menu stays invisible while it slides in; the main screen is ready once it shows.
		activity.menuLayout.setVisibility(View.VISIBLE);
		AppConfig.ready = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
	
}
