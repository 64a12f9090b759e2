/*
 * Drives the app's start-up and menu screens under Robolectric. It follows the launcher's first
 * run through the guide pages to the main menu, then the screens the menu buttons open. Several
 * tests depend on a live web service for registering nicknames, downloading the question database
 * and logging ad counts. For that reason they poll through GameHost.waitFor, which runs the main
 * looper while background threads finish, instead of asserting at once. Preferences written in one
 * step decide what the next launch does, such as the first-open flag and a stored member id.
 */
package studio.elmelin.moneydropplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import studio.elmelin.data.AppConfig;
import studio.elmelin.data.Encryptor;
import studio.elmelin.data.Preferences;
import studio.elmelin.data.QuestionDatabase;
import studio.elmelin.data.WebService;

/** Start, guide, main menu, rules, contact and remove-ads, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

	/**
	 * Each test starts with fresh AppConfig flags, granted phone permissions and 200 ms sounds.
	 */
	@Before
	public void setUp() {
		GameHost.setUp();
	}

	private static PlusGuide launch(Intent intent) {
		// setup() carries the activity through create, start and resume before it is returned.
		return Robolectric.buildActivity(PlusGuide.class, intent).setup().get();
	}

	private static String startedClass(Activity from) {
		// Robolectric removes the intent it returns, so each call sees the activity started after
		// the previous call.
		Intent next = shadowOf(from).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** A returning player: a member id is stored, so the menu starts without asking a nickname. */
	private static MainPlus startMain() {
		// The id is stored before the activity is built, because MainPlus reads it during setup.
		Preferences.putString(org.robolectric.RuntimeEnvironment.getApplication(), Preferences.memberIdKey, "1");
		MainPlus main = Robolectric.buildActivity(MainPlus.class).setup().get();
		// SlideInEndListener makes the menu visible only when the slide-in animation ends.
		GameHost.waitFor(() -> main.menuLayout.getVisibility() == View.VISIBLE);
		return main;
	}

	@Test
	public void launcherShowsGuideOnFirstRunThenGoesStraightToMainMenu() {
		// The launcher intent is resolved through the package manager, so the test checks the
		// manifest's entry activity rather than naming it.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("studio.elmelin.moneydropplus");
		List<ResolveInfo> found = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0);
		assertEquals(PlusGuide.class.getName(), found.get(0).activityInfo.name);
		launcher.setClassName("studio.elmelin.moneydropplus", found.get(0).activityInfo.name);

		// On a first run the guide stays open, shows its buttons and starts nothing.
		PlusGuide first = launch(launcher);
		assertFalse(first.isFinishing());
		assertEquals(View.VISIBLE, first.findViewById(R.id.layoutBtn).getVisibility());
		assertNull(startedClass(first));

		// With the first-open flag cleared, the same launch finishes the guide and starts the main
		// menu.
		Preferences.putBoolean(first, Preferences.firstOpenKey, false);
		PlusGuide later = launch(launcher);
		assertTrue(later.isFinishing());
		assertEquals(MainPlus.class.getName(), startedClass(later));
	}

	private static int indicator(PlusGuide guide, int id) {
		// Returns the resource id the indicator's drawable was created from, so the active and
		// inactive pictures can be told apart.
		return shadowOf(((ImageView) guide.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void guidePagesIndicatorsToastAndSwipeOnToMainMenu() {
		PlusGuide guide = launch(new Intent());
		// Starting the guide swaps the button layout for the six-page pager.
		guide.findViewById(R.id.btn_start_guide).performClick();
		assertEquals(View.VISIBLE, guide.findViewById(R.id.layoutPager).getVisibility());
		assertEquals(View.GONE, guide.findViewById(R.id.layoutBtn).getVisibility());

		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.pager);
		assertEquals(6, pager.getAdapter().getCount());
		// Page index 2 lights the third indicator and turns the first one off.
		pager.setCurrentItem(2);
		assertEquals(R.drawable.img_page_active, indicator(guide, R.id.imgPage3));
		assertEquals(R.drawable.img_page_non, indicator(guide, R.id.imgPage1));

		pager.setCurrentItem(5);
		// The toast may come from posted work, so the test waits for it.
		GameHost.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(guide.getString(R.string.guidetoplay), ShadowToast.getTextOfLatestToast());

		// the pager settles on the last page, then is swiped past it
		guide.onPageScrolled(5, 0, 0);
		// The first scroll on the last page only settles and starts nothing.
		assertNull(startedClass(guide));
		guide.onPageScrolled(5, 0, 0);
		assertEquals(MainPlus.class.getName(), startedClass(guide));
		assertTrue(guide.isFinishing());
	}

	@Test
	public void guideSkipOpensMainMenuButFromTheMenuOnlyCloses() {
		PlusGuide guide = launch(new Intent());
		guide.findViewById(R.id.btn_non_guide).performClick();
		assertEquals(MainPlus.class.getName(), startedClass(guide));

		MainPlus main = startMain();
		// The settings button reopens the guide with fromClickMain set; in that guide the end
		// image is hidden, and skipping only finishes it, starting nothing.
		main.settingsButton.performClick();
		Intent fromMenu = shadowOf(main).getNextStartedActivity();
		assertTrue(fromMenu.getBooleanExtra("fromClickMain", false));
		PlusGuide again = launch(fromMenu);
		assertEquals(View.GONE, again.findViewById(R.id.imgPageEnd).getVisibility());
		again.findViewById(R.id.btn_non_guide).performClick();
		assertTrue(again.isFinishing());
		assertNull(startedClass(again));
	}

	@Test
	public void mainMenuShowsAfterIntroAndEachButtonOpensItsScreen() {
		MainPlus main = startMain();
		assertEquals(View.VISIBLE, main.menuLayout.getVisibility());
		// Each listed menu view must have a size and lie whole inside the window.
		GameHost.assertOnScreen(main.logoView, main.buyButton, main.ruleButton, main.rankingButton, main.playButton,
				main.settingsButton, main.contactButton);
		// publicIp is filled in the background, so the test waits until it is non-empty before
		// comparing it.
		GameHost.waitFor(() -> MainPlus.publicIp.length() > 0);
		assertEquals("127.0.0.1", MainPlus.publicIp);

		// Each click is followed by one startedClass call, so every check sees the activity that
		// its own click started.
		main.ruleButton.performClick();
		assertEquals(PlusRule.class.getName(), startedClass(main));
		main.rankingButton.performClick();
		assertEquals(PlusRanking.class.getName(), startedClass(main));
		main.playButton.performClick();
		assertEquals(PlusPlay.class.getName(), startedClass(main));
		main.contactButton.performClick();
		assertEquals(PlusContact.class.getName(), startedClass(main));
	}

	@Test
	public void firstStartAsksANicknameUntilANewOneIsRegisteredThenPlaysTheIntro() throws Exception {
		// The nanoTime suffix keeps the name unique across runs; registering it first through the
		// service makes it taken.
		String taken = "Pris" + System.nanoTime();
		WebService ws = new WebService();
		ws.registerMember(org.robolectric.RuntimeEnvironment.getApplication(), Encryptor.encrypt(AppConfig.packageName, ws.fetchTimes()), taken);

		// No member id is stored, so the menu asks for a nickname instead of playing the intro.
		MainPlus main = Robolectric.buildActivity(MainPlus.class).setup().get();
		MessageDialog asked = main.dialog;
		assertTrue(asked.isShowing());
		// An empty nickname gives the nicknamebotrong toast and keeps the same dialog open.
		asked.positiveButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(main.getString(R.string.nicknamebotrong), ShadowToast.getTextOfLatestToast());
		assertTrue(asked.isShowing());

		asked.inputField.setText(taken);
		asked.positiveButton.performClick();
		// A taken name gives the tendatontai toast and a new dialog, and the menu stays hidden.
		GameHost.waitFor(() -> main.dialog != asked);
		assertEquals(main.getString(R.string.tendatontai), ShadowToast.getTextOfLatestToast());
		assertTrue(main.dialog.isShowing());
		assertEquals(View.INVISIBLE, main.menuLayout.getVisibility());

		main.memberId = "0"; // as the server's error reply leaves it
		main.dialog.inputField.setText("Nouveau" + System.nanoTime());
		// A fresh name completes registration, the intro plays, and a positive member id is
		// stored.
		main.dialog.positiveButton.performClick();
		GameHost.waitFor(() -> main.menuLayout.getVisibility() == View.VISIBLE);
		assertTrue(Integer.parseInt(Preferences.getString(main, Preferences.memberIdKey)) > 0);
	}

	@Test
	public void questionDatabaseUpdateIsDownloadedAndReadNext() {
		MainPlus main = startMain();
		// the download is flagged with its version; the app's next database open may take it first
		GameHost.waitFor(() -> "2".equals(Preferences.getString(main, "versionFR")));
		File downloaded = new File(main.getFilesDir(), "db.fr");
		assertTrue(downloaded.length() > 0);

		QuestionDatabase db = new QuestionDatabase(main);
		// Opening the database clears the updatefr flag and reads the downloaded file, which holds
		// 18 categories.
		assertFalse(Preferences.getBoolean(main, "updatefr"));
		assertEquals(18, db.loadCategories().size());
		db.close();
	}

	@Test
	public void onCloseTheAdCountsReachTheServer() throws Exception {
		// A member id built from nanoTime lets the test find its own line among the server's logs.
		String member = "9" + System.nanoTime() % 100000000;
		Preferences.putString(org.robolectric.RuntimeEnvironment.getApplication(), Preferences.memberIdKey, member);
		ActivityController<MainPlus> controller = Robolectric.buildActivity(MainPlus.class).setup();
		GameHost.waitFor(() -> AppConfig.ready);
		// a dialog's banner fails to load: one failure counted
		new MessageDialog(controller.get());
		GameHost.waitFor(() -> Preferences.getString(controller.get(), "adFail").equals("1"));
		// Closing the activity sends the success and failure counts, so the test then polls the
		// server until its line appears.
		controller.pause().stop().destroy();

		GameHost.waitFor(() -> serverAdLogs().contains("memberId=" + member + ";success=0;fail=1"));
	}

	private static String serverAdLogs() {
		// The \A delimiter reads the whole body as one token. Any failure returns an empty string,
		// so waitFor keeps polling until its timeout.
		try (InputStream in = new URL("http://api.quizscores.example/Ads_Logs").openStream()) {
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} catch (Exception e) {
			return "";
		}
	}

	@Test
	public void rulesAndContactShowTheirText() {
		PlusRule rule = Robolectric.buildActivity(PlusRule.class).setup().get();
		String ruleText = ((TextView) rule.findViewById(R.id.txtRule)).getText().toString();
		// The rule text is rendered from markup: its words show but no tag remains.
		assertTrue(ruleText.contains("8 questions"));
		assertFalse(ruleText.contains("<b>"));

		PlusContact contact = Robolectric.buildActivity(PlusContact.class).setup().get();
		// The contact text is checked the same way, for the address it contains and for the
		// absence of a paragraph tag.
		String contactText = ((TextView) contact.findViewById(R.id.txtContact)).getText().toString();
		assertTrue(contactText.contains("contact@example.com"));
		assertFalse(contactText.contains("<p>"));
	}

	@Test
	public void removeAdsShowsPriceStaysUnpaidUntilAPurchaseComesBack() throws Exception {
		Preferences.putString(org.robolectric.RuntimeEnvironment.getApplication(), Preferences.memberIdKey, "1");
		ActivityController<MainPlus> controller = Robolectric.buildActivity(MainPlus.class).setup();
		MainPlus main = controller.get();
		// productName is set once the store's product details arrive, so the test waits for it
		// before buying.
		GameHost.waitFor(() -> main.productName != null);

		main.buyButton.performClick();
		MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
		// The buy dialog ends with the price as the store formats it.
		assertTrue(dialog.messageView.getText().toString().endsWith("0,99 €"));
		// Confirming starts no purchase activity here and leaves the ads setting and the button
		// picture unchanged.
		dialog.positiveButton.performClick();
		GameHost.waitFor(() -> !dialog.isShowing());
		assertNull(shadowOf(main).getNextStartedActivityForResult());
		assertFalse(Preferences.getBoolean(main, "noAd"));
		assertEquals(R.drawable.remove_ad, shadowOf(main.buyButton.getBackground()).getCreatedFromResId());

		// The purchase result arrives between pause and resume, as it does when the purchase
		// screen returns. Request code 1001 with the remove-ads product id sets noAd, disables the
		// button and shows the pro picture.
		controller.pause();
		Intent data = new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"no.advertising\"}");
		main.onActivityResult(1001, Activity.RESULT_OK, data);
		controller.resume();
		assertTrue(Preferences.getBoolean(main, "noAd"));
		assertFalse(main.buyButton.isEnabled());
		assertEquals(R.drawable.proversion, shadowOf(main.buyButton.getBackground()).getCreatedFromResId());
	}
}
