// Stand-in for the Facebook Audience Network interstitial: no ad server here, it never loads.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

	private final String placementId;

	public InterstitialAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void loadAd() {
	}

	public boolean isAdLoaded() {
		return false;
	}

	public void show() {
	}
}
