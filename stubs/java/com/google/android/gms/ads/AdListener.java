// Stand-in for the Google Mobile Ads SDK listener: b() is the "ad loaded" callback.
package com.google.android.gms.ads;

public class AdListener {

	public void onAdFailedToLoad(int errorCode) {
	}

	public void b() {
	}
}
