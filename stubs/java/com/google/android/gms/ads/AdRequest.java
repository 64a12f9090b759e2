// Stand-in for the Google Mobile Ads SDK ad request: carries nothing, there is no ad server here.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
