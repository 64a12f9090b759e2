/*
 * Tutorial pager shown at first launch, or from the menu's settings button. onCreate forwards
 * straight to MainPlus when neither applies, then builds one Level page per entry in
 * IconIds.icons. The start button swaps the buttons for the pager; skip leaves at once. On a first
 * launch, swiping past the last page leaves automatically. Leaving starts MainPlus, unless the
 * guide was opened from the menu, in which case it simply finishes.
 */
package studio.elmelin.moneydropplus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import studio.elmelin.model.Level;
import studio.elmelin.data.IconIds;
import studio.elmelin.data.Preferences;

public class PlusGuide extends Activity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {

	private ViewPager viewPager;

	private LinearLayout buttonLayout;
	private LinearLayout pagerLayout;

	/**
	 * There are six indicator slots, so IconIds.icons must not hold more than six entries, or
	 * updateIndicators indexes past the array.
	 */
	private ImageView[] pageIndicators;
	private ImageView endPageImage;

	private Button skipButton;
	private Button startButton;
	private boolean fromMain;
	private boolean launchedMain = false;
	private boolean firstOpen;
	private boolean reachedLastPage = false;

	void initViews() {
		viewPager = (ViewPager) this.findViewById(R.id.pager);
		startButton = (Button) this.findViewById(R.id.btn_start_guide);
		skipButton = (Button) this.findViewById(R.id.btn_non_guide);
		buttonLayout = (LinearLayout) this.findViewById(R.id.layoutBtn);
		pagerLayout = (LinearLayout) this.findViewById(R.id.layoutPager);
		startButton.setOnClickListener(this);
		skipButton.setOnClickListener(this);

		pageIndicators = new ImageView[6];
		pageIndicators[0] = (ImageView) this.findViewById(R.id.imgPage1);
		pageIndicators[1] = (ImageView) this.findViewById(R.id.imgPage2);
		pageIndicators[2] = (ImageView) this.findViewById(R.id.imgPage3);
		pageIndicators[3] = (ImageView) this.findViewById(R.id.imgPage4);
		pageIndicators[4] = (ImageView) this.findViewById(R.id.imgPage5);
		pageIndicators[5] = (ImageView) this.findViewById(R.id.imgPage6);
		endPageImage = (ImageView) this.findViewById(R.id.imgPageEnd);
		
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageSelected(int position) {
		updateIndicators(position);
		// The toast is posted after a 300 ms delay, and only on a first launch, not when the guide
		// was opened from the menu.
		if ((position == IconIds.icons.length - 1) && !fromMain) {

			new Handler().postDelayed(new GuideToastTask(this), 300);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// The last page must come to rest twice. The first rest only sets reachedLastPage; a later
		// rest there, when the user tries to swipe further, leaves for MainPlus. launchedMain
		// stops this from starting MainPlus a second time.
		if (position == IconIds.icons.length - 1 && positionOffset == 0
				&& positionOffsetPixels == 0) {
			if (reachedLastPage && !launchedMain && !fromMain) {
				finishGuide();
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
			reachedLastPage = true;
		}

	}

	/**
	 * From the menu it only finishes, returning to the menu that launched it; otherwise it starts
	 * MainPlus first.
	 */
	void finishGuide() {
		if (!fromMain) {
			Intent intent = new Intent(PlusGuide.this, MainPlus.class);
			startActivity(intent);
			launchedMain = true;
		}
		finish();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	void showPagerView() {
		buttonLayout.setVisibility(View.GONE);
		pagerLayout.setVisibility(View.VISIBLE);
	}

	public void updateIndicators(int currentPage) {
		for (int i = 0; i < IconIds.icons.length; i++) {
			if (i == currentPage) {
				pageIndicators[i].setImageResource(R.drawable.img_page_active);
			} else {
				pageIndicators[i].setImageResource(R.drawable.img_page_non);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_start_guide:
			showPagerView();
			break;
		case R.id.btn_non_guide:
			finishGuide();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		Intent receivedIntent = getIntent();
		fromMain = receivedIntent.getBooleanExtra("fromClickMain", false);
		firstOpen = Preferences
				.getBoolean(PlusGuide.this, Preferences.firstOpenKey);
		// This launch was neither from the menu nor a first open, so the guide is skipped and
		// MainPlus starts directly.
		if (!fromMain && !firstOpen) {
			Intent intent = new Intent(PlusGuide.this, MainPlus.class);
			startActivity(intent);
			finish();
		}
		setContentView(R.layout.guide);
		initViews();
		// The closing image is hidden when opened from the menu, since no automatic exit follows
		// the last page there.
		if (fromMain) {
			endPageImage.setVisibility(View.GONE);
		}
		ArrayList<Level> levels = new ArrayList<Level>();
		for (int i = 0; i < IconIds.icons.length; i++) {
			Level level = new Level();
			level.setLevel(IconIds.icons[i]);
			levels.add(level);
		}
		final GuidePagerAdapter guidePagerAdapter = new GuidePagerAdapter(this,
				levels);
		viewPager.setAdapter(guidePagerAdapter);
	}
}
