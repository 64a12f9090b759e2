/*
 * Counts banner outcomes for the PlusPlay screen in Preferences: every load increments the loaded
 * tally, and only failures with error code 2 increment the fail tally.
 */
package studio.elmelin.moneydropplus;

import studio.elmelin.data.Preferences;

class PlayAdListener extends com.google.android.gms.ads.AdListener {

	final PlusPlay play;

	PlayAdListener(PlusPlay play) {
		this.play = play;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		if (errorCode == 2) {
			Preferences.incrementAdFail(play);
		}
		super.onAdFailedToLoad(errorCode);
	}

	@Override
	public void onAdLoaded() {
		Preferences.incrementAdLoaded(play);
		super.onAdLoaded();
	}

}
