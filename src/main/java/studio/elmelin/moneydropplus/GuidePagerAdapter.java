/*
 * Feeds a ViewPager with one image page per guide item, inflating item_imgguide and using each
 * Level's getLevel value as the image's background resource. The page view itself is returned as
 * the key object, so isViewFromObject compares by equality and destroyItem removes that same view
 * from the pager.
 */
package studio.elmelin.moneydropplus;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import studio.elmelin.model.Level;

class GuidePagerAdapter extends android.support.v4.view.PagerAdapter {

    final PlusGuide guide;
	private LayoutInflater inflater;
	/**
	 * Raw list whose elements are cast to Level when a page is built, so a non-Level entry fails
	 * that page.
	 */
	private ArrayList guideItems;

	public GuidePagerAdapter(PlusGuide guide, ArrayList arr) {
        this.guide = guide;

        guideItems = arr;
		inflater = guide.getLayoutInflater();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View viewLayout = inflater.inflate(R.layout.item_imgguide, container, false);

		// Errors while filling or attaching the page are printed and swallowed, and the inflated
		// view is returned either way.
		try {
			ImageView imgIntro = (ImageView) viewLayout.findViewById(R.id.imgIntro);
			imgIntro.setBackgroundResource(((Level) guideItems.get(position)).getLevel());
			((ViewPager) container).addView(viewLayout, 0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return viewLayout;
	}

	@Override
	public int getCount() {
		return guideItems.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view.equals(obj);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
