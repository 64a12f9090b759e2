/*
 * Tracks banner outcomes for a MessageDialog: a successful AdMob load bumps the loaded counter in
 * Preferences, and a failed load puts a Facebook banner into the dialog's ad container in place of
 * the AdMob view.
 */
package studio.elmelin.moneydropplus;

import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import studio.elmelin.data.Preferences;

class DialogAdListener extends com.google.android.gms.ads.AdListener {

	final MessageDialog dialog;

	DialogAdListener(MessageDialog dlg) {
		dialog = dlg;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// Only error code 2 counts toward the failure tally, but every failure still gets the
		// fallback banner below.
		if (errorCode == 2) {
			Preferences.incrementAdFail(dialog.context);
		}
		// Fall back to a Facebook banner when the AdMob banner fails
		RelativeLayout adViewContainer = (RelativeLayout) dialog.rootView.findViewById(R.id.adViewContainer);
		final AdView anAdView = new AdView(dialog.context, dialog.context.getString(R.string.banner_ad_fan), AdSize.BANNER_320_50);
		adViewContainer.addView(anAdView);
		anAdView.loadAd();
		adViewContainer.setVisibility(View.VISIBLE);
		// The failed AdMob view is removed from layout so only the container holding the
		// replacement banner takes space.
		dialog.adView.setVisibility(View.GONE);
		super.onAdFailedToLoad(errorCode);
	}

	@Override
	public void onAdLoaded() {
		Preferences.incrementAdLoaded(dialog.context);
		super.onAdLoaded();
	}
}
