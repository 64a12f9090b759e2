/*
 * Main menu screen: on creation it binds to the Play in-app billing service, loads banner and
 * interstitial ads unless the "noAd" preference is set, and either asks a new player for a
 * nickname or resubmits the stored member's nickname. It then wires the menu buttons, sizes the
 * logo, plays startup music when sound is enabled, and starts IpFetchThread. Menu taps go through
 * onClick, and most go through launchActivity, which stops the music, opens the target screen and
 * shows a loaded interstitial. A purchase result sets "noAd". onResume reads that flag to refresh
 * the buy button and, after a pause, rebuilds the whole layout.
 */
package studio.elmelin.moneydropplus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.inapp.billing.service.BillingService;

import org.json.JSONException;
import org.json.JSONObject;

import studio.elmelin.data.AppConfig;
import studio.elmelin.data.Preferences;

public class MainPlus extends Activity implements View.OnClickListener {
	LinearLayout ruleButton;
	LinearLayout rankingButton;
	LinearLayout playButton;
	LinearLayout settingsButton;
	LinearLayout contactButton;
	LinearLayout menuLayout;

	boolean musicEnabled;

	boolean paused;

	Animation slideInAnimation;

	ImageView logoView;
	MessageDialog dialog;

	Context context;
	String memberId;
	String nickname;
	MediaPlayer musicPlayer;

	public static String publicIp = "";
	private InterstitialAd interstitialAd;
	private com.facebook.ads.InterstitialAd fanInterstitialAd;

	/**
	 * Stops the music before opening the next screen so it does not keep playing underneath. The
	 * interstitial is shown only after startActivity, so it appears on top of the new screen.
	 */
	private void launchActivity(Class activityClass) {
		if (musicPlayer != null && musicPlayer.isPlaying()) {
			musicPlayer.stop();
		}

		Intent i = new Intent();
		i.setClass(context, activityClass);
		startActivity(i);

		// When ads were removed, interstitialAd is never created and stays null; this catch also
		// absorbs the exception that call then throws.
		try {
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void setupViews() {
		ruleButton = (LinearLayout) findViewById(R.id.btnLuatChoi);
		rankingButton = (LinearLayout) findViewById(R.id.btnXepHang);
		playButton = (LinearLayout) findViewById(R.id.btnChoiNgay);
		settingsButton = (LinearLayout) findViewById(R.id.btnCaidat);
		contactButton = (LinearLayout) findViewById(R.id.btnLienHe);
		logoView = (ImageView) findViewById(R.id.logo);
		menuLayout = (LinearLayout) findViewById(R.id.menu);

		buyButton = (Button) findViewById(R.id.buy);
		buyButton.setOnClickListener(new MainClickListener(this));
		// A bought "noAd" flag disables the button and shows the pro-version image. onResume
		// repeats this check so a purchase made while the menu was open is reflected.
		if (Preferences.getBoolean(context, "noAd")) {
			buyButton.setEnabled(false);
			buyButton.setBackgroundResource(R.drawable.proversion);
		} else {
			buyButton.setEnabled(true);
			buyButton.setBackgroundResource(R.drawable.remove_ad);
		}

		ruleButton.setOnClickListener(this);
		rankingButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		contactButton.setOnClickListener(this);

		// The menu starts hidden; playIntroAnimation later runs this slide-in on it.
		slideInAnimation = AnimationUtils.loadAnimation(MainPlus.this,
				R.anim.slide_in_down);
		menuLayout.setVisibility(View.INVISIBLE);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Pixel sizes are converted to dp so the logo tier depends on physical size. Example:
		// 1080x1920 at density 3 gives 360x640 dp, so the smallest width is 360.
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		float density = metrics.density;
		int densityWidth = (int) (width / density);
		int densityHeight = (int) (height / density);
		int smallestWidth = Math.min(densityWidth, densityHeight);

		// Three size tiers: above 720 dp gives 270, above 600 dp gives 203, and anything smaller,
		// such as the 360 dp example, gives 135.
		int logoHeight;
		if (smallestWidth > 720) {
			logoHeight = 270;
		} else if (smallestWidth > 600) {
			logoHeight = 203;
		} else {
			logoHeight = 135;
		}

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float logoHeightPx = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, logoHeight, dm);
		// The logo's top margin is half of the height left over, which centres it vertically.
		// Example: 135 dp at density 3 is 405 px; (1920 - 405) / 2 = 757 px.
		float logoMarginTotal = dm.heightPixels - logoHeightPx;
		int logoMargin = (int) (logoMarginTotal / 2);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) logoView
				.getLayoutParams();
		params.topMargin = logoMargin;
		logoView.setLayoutParams(params);

	}

	/**
	 * The dialog cannot be cancelled, so it can only be closed through its positive button, which
	 * submits the typed nickname.
	 */
	final void showNicknameDialog() {
		dialog = new MessageDialog(this);
		dialog.setPositiveButton(getText(R.string.xong).toString(),
				new NicknameClickListener(MainPlus.this));
		dialog.setTitle(getString(R.string.nhapnickname));
		dialog.setCancelable(false);
		dialog.showInputField();
		dialog.setOnDismissListener(new NicknameDismissListener(MainPlus.this));
		dialog.show();
	}

	/**
	 * Created as a field initializer, so it already exists when onCreate passes it to bindService
	 * and when onDestroy unbinds it.
	 */
	ServiceConnection serviceConnection = new MainServiceConnection(this);

	/**
	 * The menu slides down while the logo moves up by 70% of its own height and shrinks to 90%
	 * around its centre, both over 300 ms. setFillAfter keeps the logo in its final position after
	 * the set ends.
	 */
	void playIntroAnimation() {

		slideInAnimation.setAnimationListener(new SlideInEndListener(this));
		slideInAnimation.setFillBefore(true);
		menuLayout.startAnimation(slideInAnimation);

		AnimationSet transitionAnimation = new AnimationSet(true);
		Animation translationAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -0.7f);
		translationAnim.setDuration(300);
		Animation scaleAnim = new ScaleAnimation(1, 0.9f, 1, 0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnim.setDuration(300);
		transitionAnimation.addAnimation(translationAnim);
		transitionAnimation.addAnimation(scaleAnim);
		transitionAnimation.setFillAfter(true);
		transitionAnimation.setAnimationListener(new MainAnimationListener(this));
		logoView.startAnimation(transitionAnimation);
	}

	public void startBackgroundLoad() {
		new IpFetchThread(this).start();
	}

	void sendAdStats() {
		new AdStatsThread(this).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The language is applied before setContentView so the layout inflates with strings in the
		// chosen locale. setupViews must come after setContentView because it looks up views in
		// that layout.
		super.onCreate(savedInstanceState);
		context = this;
		AppConfig.applyLanguage(context);
		setContentView(R.layout.main);
		// Restricting the intent to the Play Store package makes the bind reach only that app's
		// billing service.
		Intent intent = new Intent(
				"com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		// Both ad networks are set up only when ads have not been bought; otherwise both
		// interstitial fields stay null.
		if (!Preferences.getBoolean(context, "noAd")) {
			fanInterstitialAd = new com.facebook.ads.InterstitialAd(context,
					getString(R.string.intr_ad_fan));
			fanInterstitialAd.loadAd();
			RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.adViewContainer);
			com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.banner_ad_fan), com.facebook.ads.AdSize.BANNER_320_50);
			adLayout.addView(adView);
			adView.loadAd();
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getString(R.string.intr_ad_unit_id));
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		}
		memberId = Preferences.getString(context, Preferences.memberIdKey);
		new CountryDbUpdateThread(this).start();

		// A new player registers a nickname first; the intro plays once the member id is stored.
		if (memberId.length() == 0) {
			showNicknameDialog();
		} else {
			new NicknameSubmitTask(this, false).execute();
		}

		setupViews();
		musicEnabled = Preferences.getBoolean(context, Preferences.soundKey);
		// musicPlayer stays null when sound is off, which is why every later use checks it for
		// null first.
		if (musicEnabled) {
			musicPlayer = MediaPlayer.create(getBaseContext(), R.raw.khoidong);
			musicPlayer.start();
		}
		startBackgroundLoad();
	}

	BillingService billingService;
	String productName;
	String purchaseInfo;
	Button buyButton;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1001 with RESULT_OK is handled. Purchase data that parses as JSON and
		// has a "productId" stores "noAd"; a parse failure shows the failure toast instead. The
		// button itself is updated later, in onResume.
		if (requestCode == 1001) {
			data.getIntExtra("RESPONSE_CODE", 0);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			data.getStringExtra("INAPP_DATA_SIGNATURE");
			if (resultCode == RESULT_OK) {
				try {
					JSONObject jo = new JSONObject(purchaseData);
					jo.getString("productId");
					Toast.makeText(context, "Purcharse successfull.", Toast.LENGTH_SHORT).show();
					Preferences.putBoolean(context, "noAd", true);
				} catch (JSONException e) {
					Toast.makeText(context, "Purcharse failed.", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		}
	}

	public void showPurchaseDialog() {
		dialog = new MessageDialog(this);
		// The message is the purchase string followed by productName, so productName must be set
		// before this is called.
		dialog.setMessage(getString(R.string.purcharse) + " " + productName);
		dialog.setPositiveButton(getText(R.string.ok).toString(),
				new PurchaseClickListener(this));
		dialog.setNegativeButton(getString(R.string.huy),
				new NoOpDialogClickListener(this));
		dialog.show();
	}

	/**
	 * Each button's id is tested separately. Rules, ranking, play and contact go through
	 * launchActivity; settings opens the guide directly, so no interstitial is shown on that path.
	 */
	@Override
	public void onClick(View v) {

		if (v.getId() == ruleButton.getId()) {
			launchActivity(PlusRule.class);
		}

		if (v.getId() == rankingButton.getId()) {
			launchActivity(PlusRanking.class);
		}

		if (v.getId() == playButton.getId()) {
			launchActivity(PlusPlay.class);
		}

		if (v.getId() == settingsButton.getId()) {
			if (musicPlayer != null && musicPlayer.isPlaying()) {
				musicPlayer.stop();
			}
			Intent i = new Intent();
			// This extra tells PlusGuide it was opened from the menu, so it does not forward
			// straight back here and does not start a new menu when it finishes.
			i.putExtra("fromClickMain", true);
			i.setClass(context, PlusGuide.class);
			startActivity(i);
		}

		if (v.getId() == contactButton.getId()) {
			launchActivity(PlusContact.class);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if ((musicPlayer != null) && (musicPlayer.isPlaying())) {
				musicPlayer.pause();
			}
			if (musicPlayer != null) {
				musicPlayer.release();
			}
			// Unbinding happens only after billingService has been assigned. The try/catch keeps a
			// release or unbind failure from stopping the steps below.
			if (billingService != null){
				unbindService(serviceConnection);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Clearing this flag makes PlusGuide skip the guide and go straight to this menu on later
		// launches.
		Preferences.putBoolean(this, Preferences.firstOpenKey, false);
		sendAdStats();
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;

	}

	@Override
	protected void onResume() {
		// After a pause, once AppConfig is ready, the layout is re-inflated with the current
		// language, so every view reference is rebound through setupViews. The nickname is then
		// resubmitted.
		if (paused) {
			if (AppConfig.ready) {
				AppConfig.applyLanguage(context);
				setContentView(R.layout.main);
				this.setupViews();
				new NicknameSubmitTask(this, false).execute();
			}
			// no interstitial is created when ads are removed
			if (fanInterstitialAd != null && fanInterstitialAd.isAdLoaded()) {
				fanInterstitialAd.show();
			}
		}

		if (Preferences.getBoolean(context, "noAd")) {
			buyButton.setEnabled(false);
			buyButton.setBackgroundResource(R.drawable.proversion);
		} else {
			buyButton.setEnabled(true);
			buyButton.setBackgroundResource(R.drawable.remove_ad);
		}

		super.onResume();
	}

}
