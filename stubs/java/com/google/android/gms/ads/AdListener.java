// Stand-in for the Google Mobile Ads SDK listener: the stand-in AdView reports every load as failed.
package com.google.android.gms.ads;

public class AdListener {

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}
}
