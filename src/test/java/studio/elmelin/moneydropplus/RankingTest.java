package studio.elmelin.moneydropplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import studio.elmelin.data.Encryptor;
import studio.elmelin.data.Preferences;
import studio.elmelin.data.WebService;

/** The ranking screen: nickname registration, the server's ranking and the local history. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

	@Before
	public void setUp() {
		GameHost.setUp();
	}

	private static MessageDialog enterNickname(String name) {
		MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(View.VISIBLE, dialog.inputField.getVisibility());
		dialog.inputField.setText(name);
		dialog.positiveButton.performClick();
		return dialog;
	}

	@Test
	public void newNicknameIsRegisteredAndTheRankingHighlightsThePlayer() throws Exception {
		String name = "Joueur" + System.nanoTime();
		PlusRanking ranking = Robolectric.buildActivity(PlusRanking.class).setup().get();
		ranking.memberId = "0"; // as the server's error reply leaves it
		enterNickname(name);
		GameHost.waitFor(() -> ranking.rankList.getAdapter() != null);

		String memberId = Preferences.getString(ranking, Preferences.memberIdKey);
		assertTrue(Integer.parseInt(memberId) > 0);
		WebService ws = new WebService();
		String code = Encryptor.encrypt("studio.elmelin.moneydrop", ws.fetchTimes());
		int myRank = Integer.parseInt(new JSONObject(ws.rankMember(ranking, memberId, code)).getString("Rank"));

		ListAdapter adapter = ranking.rankList.getAdapter();
		View mine = adapter.getView(myRank - 1, null, ranking.rankList);
		assertEquals(name, ((TextView) mine.findViewById(R.id.item_txtRankName)).getText().toString());
		assertEquals(ranking.getResources().getColor(R.color.bg_CurRank), ((ColorDrawable) mine.getBackground()).getColor());
		View other = adapter.getView(myRank == 1 ? 1 : 0, null, ranking.rankList);
		assertEquals(0, ((ColorDrawable) other.getBackground()).getColor());
	}

	@Test
	public void takenNameShowsItsMessageAndAsksAgainWhileAnEmptyNameRegistersNothing() {
		String name = "Pris" + System.nanoTime();
		PlusRanking first = Robolectric.buildActivity(PlusRanking.class).setup().get();
		enterNickname(name);
		GameHost.waitFor(() -> first.rankList.getAdapter() != null);
		Preferences.putString(first, Preferences.memberIdKey, "");

		PlusRanking second = Robolectric.buildActivity(PlusRanking.class).setup().get();
		MessageDialog asked = enterNickname(name.toUpperCase());
		GameHost.waitFor(() -> ShadowDialog.getLatestDialog() != asked
				&& ShadowDialog.getLatestDialog() instanceof MessageDialog);
		assertEquals(second.getString(R.string.tendatontai), ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", Preferences.getString(second, Preferences.memberIdKey));

		MessageDialog askedAgain = enterNickname("");
		assertFalse(askedAgain.isShowing());
		assertSame(askedAgain, ShadowDialog.getLatestDialog());
		assertEquals("", Preferences.getString(second, Preferences.memberIdKey));
	}

	@Test
	public void achievementsTabListsTheStoredRecord() {
		android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
		Preferences.putString(app, Preferences.memberIdKey, "1");
		Preferences.putString(app, Preferences.recordKey, "[{\"thoigian\":0,\"thang\":2345,\"roi\":10}]");
		PlusRanking ranking = Robolectric.buildActivity(PlusRanking.class).setup().get();

		ranking.findViewById(R.id.llThanhtich).performClick();
		View achievements = ranking.findViewById(R.id.lstThanhtich);
		assertEquals(View.VISIBLE, achievements.getVisibility());
		assertEquals(View.GONE, ranking.rankList.getVisibility());
		ListAdapter adapter = ((android.widget.ListView) achievements).getAdapter();
		assertEquals(1, adapter.getCount());
		View row = adapter.getView(0, null, (android.widget.ListView) achievements);
		assertEquals("+2 milliard € 345 million €", ((TextView) row.findViewById(R.id.item_txtRankScore)).getText().toString());

		ranking.findViewById(R.id.llBack).performClick();
		assertTrue(ranking.isFinishing());
	}
}
