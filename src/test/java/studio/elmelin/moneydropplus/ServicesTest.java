package studio.elmelin.moneydropplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import studio.elmelin.data.Downloader;
import studio.elmelin.data.Encryptor;
import studio.elmelin.data.Preferences;
import studio.elmelin.data.WebService;

/** The app's server calls, its cipher and its dialog, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	@Before
	public void setUp() {
		GameHost.setUp();
	}

	@Test
	public void webServiceRegistersUploadsAndRanksMembers() throws Exception {
		Activity context = Robolectric.buildActivity(Activity.class).setup().get();
		WebService ws = new WebService();
		String time = ws.fetchTimes();
		assertTrue(Math.abs(Long.parseLong(time) - System.currentTimeMillis()) < 60000);
		String code = Encryptor.encrypt("studio.elmelin.moneydrop", time);

		String name = "Membre" + System.nanoTime();
		String id = ws.registerMember(context, code, name);
		assertTrue(Integer.parseInt(id) > 0);
		assertEquals("-1", ws.registerMember(context, code, name));
		assertEquals("0", ws.registerMember(context, "", "Autre" + System.nanoTime()));

		ws.uploadScore(context, code, Integer.parseInt(id), 100000, 7);
		JSONObject rank = new JSONObject(ws.rankMember(context, id, code));
		JSONArray table = rank.getJSONArray("RankTable");
		JSONObject mine = table.getJSONObject(rank.getInt("Rank") - 1);
		assertEquals(name, mine.getString("Name"));
		assertEquals(100000, mine.getInt("ScorePositive"));
		assertEquals(7, mine.getInt("ScoreNegative"));
		assertTrue(table.getJSONObject(0).getInt("ScorePositive") >= 100000);
	}

	@Test
	public void downloaderSavesTheServersFileAndFailsOnAMissingOne() throws Exception {
		File target = File.createTempFile("download", ".fr");
		assertTrue(Downloader.downloadFile("http://api.quizscores.example/data.db.fr", target.getPath()));
		assertEquals(new File("src/main/assets/data.db.fr").length(), target.length());
		assertFalse(Downloader.downloadFile("http://api.quizscores.example/none", target.getPath() + ".2"));
	}

	@Test
	public void encryptorGivesOneCodePerInput() {
		String code = Encryptor.encrypt("studio.elmelin.moneydrop", "1000");
		assertTrue(code.length() > 0);
		assertEquals(code, Encryptor.encrypt("studio.elmelin.moneydrop", "1000"));
		assertNotEquals(code, Encryptor.encrypt("studio.elmelin.moneydrop", "1001"));
	}

	@Test
	public void dialogFallsBackToTheOtherBannerUnlessAdsAreRemoved() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MessageDialog dialog = new MessageDialog(activity);
		dialog.setTitle("Titre");
		dialog.show();
		RelativeLayout container = (RelativeLayout) dialog.rootView.findViewById(R.id.adViewContainer);
		GameHost.waitFor(() -> container.getVisibility() == View.VISIBLE);
		assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
		assertEquals(View.GONE, dialog.adView.getVisibility());
		assertEquals("1", Preferences.getString(activity, "adFail"));

		Preferences.putBoolean(activity, "noAd", true);
		MessageDialog noAds = new MessageDialog(activity);
		GameHost.waitFor(() -> true);
		assertEquals(View.GONE, noAds.rootView.findViewById(R.id.adViewContainer).getVisibility());
		assertEquals("1", Preferences.getString(activity, "adFail"));
	}

	@Test
	public void dialogCloseActsAsNegativeWhenShownElsePositive() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AtomicInteger positive = new AtomicInteger(), negative = new AtomicInteger();
		MessageDialog dialog = new MessageDialog(activity);
		dialog.setMessage("Question ?");
		dialog.setPositiveButton("OK", (d, w) -> positive.incrementAndGet());
		dialog.show();
		dialog.closeButton.performClick();
		assertEquals(1, positive.get());
		assertFalse(dialog.isShowing());

		dialog.setNegativeButton("Annuler", (d, w) -> negative.incrementAndGet());
		dialog.show();
		dialog.closeButton.performClick();
		assertEquals(1, positive.get());
		assertEquals(1, negative.get());
		assertEquals(View.GONE, dialog.inputField.getVisibility());
	}
}
