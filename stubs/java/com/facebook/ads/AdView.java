// Stand-in for the Facebook Audience Network banner: an empty view of its AdSize, loading does nothing.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	private final String placementId;
	private final AdSize size;

	public AdView(Context context, String placementId, AdSize size) {
		super(context);
		this.placementId = placementId;
		this.size = size;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (size.width * density), (int) (size.height * density));
	}

	public void loadAd() {
	}
}
