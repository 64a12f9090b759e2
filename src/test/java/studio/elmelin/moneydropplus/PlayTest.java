/*
 * Plays the game screen under Robolectric, from the topic choice through betting, the reveal, the
 * restart after losing, winning the eighth question and quitting early. The helpers work on a live
 * PlusPlay: askQuestionWith swaps in a question with a chosen number of answers, box maps an
 * answer to its box as the activity does, and stopAndReveal waits for the result dialog. The tests
 * that record a result register a member through the live web service and poll it until the score
 * shows in the ranking.
 */
package studio.elmelin.moneydropplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import studio.elmelin.data.Encryptor;
import studio.elmelin.data.Preferences;
import studio.elmelin.data.QuestionDatabase;
import studio.elmelin.data.WebService;
import studio.elmelin.model.Question;

/** The game screen, from the topic choice to the end of a game. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	/**
	 * Same bank as PlusPlay.startMoney, shown as 1000 million.
	 */
	private static final int START = 1000000000;

	@Before
	public void setUp() {
		GameHost.setUp();
	}

	private static PlusPlay startPlay() {
		PlusPlay play = Robolectric.buildActivity(PlusPlay.class).setup().get();
		// Start-up is asynchronous, so a round can be played only after the topic panel shows.
		GameHost.waitFor(() -> play.topicPanel.getVisibility() == View.VISIBLE);
		return play;
	}

	/** Puts a question with that many answers under the first topic of the current round. */
	private static void askQuestionWith(PlusPlay play, int answers) {
		QuestionDatabase data = new QuestionDatabase(play);
		// The bound value arrives as text, and SQLite never matches an integer count against text,
		// hence the CAST.
		Cursor c = data.db.rawQuery("SELECT Question_Id FROM Answer GROUP BY Question_Id HAVING count(*) = CAST(? AS INTEGER) LIMIT 1",
				new String[] { "" + answers });
		c.moveToFirst();
		Question q = new Question();
		q.setId(c.getInt(0));
		q.setContent("?");
		c.close();
		data.close();
		// Replaces the current round's first-topic question, so it must run before the first topic
		// is chosen.
		play.questionSet.questions[play.questionNumber - 1][0] = q;
	}

	private static void chooseFirstTopic(PlusPlay play) {
		play.topicOneCard.performClick();
		// The question is in play once the clock runs.
		GameHost.waitFor(() -> play.timerRunning);
	}

	private static View box(PlusPlay play, int answer) {
		View[] boxes = { play.answerBox1, play.answerBox2, play.answerBox3, play.answerBox4 };
		// Same mapping as boxOf: with 2 answers, answer 0 is in box 2 and answer 1 in box 3.
		return boxes[play.answers.size() == 2 ? answer + 1 : answer];
	}

	private static MessageDialog shown() {
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		// Null unless the latest dialog is still showing.
		return dialog != null && dialog.isShowing() ? (MessageDialog) dialog : null;
	}

	private static MessageDialog stopAndReveal(PlusPlay play) {
		play.stopButton.performClick();
		// The result dialog comes only after the click sound, so the test waits for both the
		// stopped clock and the dialog.
		GameHost.waitFor(() -> !play.timerRunning && shown() != null);
		return shown();
	}

	private static void betAllOn(PlusPlay play, int answer) {
		box(play, answer).performClick();
		assertEquals(View.VISIBLE, play.placeButton.getVisibility());
		GameHost.assertOnScreen(play.placeButton);
		// A handled long press returns true, which shows that the stake was placed.
		assertTrue(play.placeButton.performLongClick());
	}

	@Test
	public void aQuestionIsPlayedThroughToTheNextTopics() {
		PlusPlay play = startPlay();
		GameHost.assertOnScreen(play.topicOneCard, play.topicTwoCard);
		String topic = play.topicOneText.getText().toString();
		chooseFirstTopic(play);
		assertTrue(play.titleText.getText().toString().endsWith(topic));
		assertTrue(play.questionText.getText().length() > 0);
		assertEquals(View.VISIBLE, play.answerBoard.getVisibility());
		assertEquals(View.VISIBLE, play.stopButton.getVisibility());
		GameHost.assertOnScreen(play.moneyView, play.questionText, play.answerBox1, play.answerBox2, play.answerBox3,
				play.answerBox4, play.stopButton);

		betAllOn(play, play.correctAnswer);
		// Tapping the box again, now that it holds money, offers the collect button.
		box(play, play.correctAnswer).performClick();
		GameHost.assertOnScreen(play.collectButton);
		assertEquals(START, play.answerMoney[play.correctAnswer]);
		assertEquals(0, play.money);

		MessageDialog result = stopAndReveal(play);
		// The result dialog must be smaller than the game window.
		assertTrue(result.getWindow().getDecorView().getHeight() < play.getWindow().getDecorView().getHeight());
		View[] marks = { play.answerMark1, play.answerMark2, play.answerMark3, play.answerMark4 };
		// Marks follow the same box shift as the answers.
		int shift = play.answers.size() == 2 ? 1 : 0;
		assertEquals(View.VISIBLE, marks[play.correctAnswer + shift].getVisibility());
		assertEquals(START, play.totalMoney);

		result.positiveButton.performClick();
		GameHost.waitFor(() -> play.topicPanel.getVisibility() == View.VISIBLE);
		assertEquals(2, play.questionNumber);
		assertEquals(START, play.money);
		assertEquals("Question 2 - Choisissez un thème", play.titleText.getText().toString());
	}

	@Test
	public void blankBoxesIgnoreTapsTheLastEmptyBoxIsRefusedAndCollectTakesTheStakeBack() {
		PlusPlay play = startPlay();
		askQuestionWith(play, 2);
		chooseFirstTopic(play);
		assertEquals("", play.answerText1.getText().toString());
		play.answerBox1.performClick();
		play.answerBox4.performClick();
		assertEquals(-1, play.selectedAnswer);
		play.answerBox3.performClick();
		assertEquals(1, play.selectedAnswer);

		betAllOn(play, 1);
		box(play, 0).performClick();
		// With all money on answer 1, filling answer 0 would leave no empty box, so the long press
		// is refused.
		assertFalse(play.placeButton.performLongClick());
		assertEquals(0, play.answerMoney[0]);

		box(play, 1).performClick();
		assertEquals(View.VISIBLE, play.collectButton.getVisibility());
		// Collecting returns the whole stake to money and hides the button.
		play.collectButton.performLongClick();
		assertEquals(START, play.money);
		assertEquals(0, play.answerMoney[1]);
		assertEquals(View.INVISIBLE, play.collectButton.getVisibility());

		PlusPlay three = startPlay();
		askQuestionWith(three, 3);
		chooseFirstTopic(three);
		// With 3 answers only box 4 is blank, and box 3 selects answer 2.
		three.answerBox4.performClick();
		assertEquals(-1, three.selectedAnswer);
		three.answerBox3.performClick();
		assertEquals(2, three.selectedAnswer);
	}

	@Test
	public void clockRunningOutDropsTheWrongStakeThenRetryStartsAgain() {
		PlusPlay play = startPlay();
		chooseFirstTopic(play);
		// Any index other than the right one is wrong, and every question has at least 2 answers.
		int wrong = play.correctAnswer == 0 ? 1 : 0;
		betAllOn(play, wrong);
		MoneyIM slot = play.moneySlots[play.answers.size() == 2 ? wrong + 1 : wrong];

		GameHost.waitFor(() -> play.startTime > 0);
		// Moving the start 61 seconds back makes the clock run out on its next tick.
		play.startTime -= 61000;
		GameHost.waitFor(() -> !play.timerRunning && shown() != null);
		assertTrue(Integer.parseInt(play.timerText.getText().toString()) <= 0);
		assertEquals(0, play.totalMoney);
		// The wrong slot's money reaches 0 only as the drop plays out, so the test waits for it.
		GameHost.waitFor(() -> slot.money == 0);

		shown().positiveButton.performClick();
		// With all money lost, OK leads to the hettien dialog, whose play-again button restarts at
		// question 1 with the full bank.
		GameHost.waitFor(() -> shown() != null && shown().titleView.getText().toString()
				.equals(play.getString(R.string.hettien)));
		shown().positiveButton.performClick();
		GameHost.waitFor(() -> play.topicPanel.getVisibility() == View.VISIBLE);
		assertEquals(1, play.questionNumber);
		assertEquals(START, play.money);
		assertFalse(play.isFinishing());
	}

	private static JSONObject lastRecord() throws Exception {
		// Records of the default language are read from the bare key; the last entry is the newest
		// game.
		JSONArray records = new JSONArray(Preferences.getString(RuntimeEnvironment.getApplication(), Preferences.recordKey));
		return records.getJSONObject(records.length() - 1);
	}

	@Test
	public void theEighthQuestionWonIsRecordedAndUploaded() throws Exception {
		WebService ws = new WebService();
		// A newly registered member makes the upload and the ranking lookup possible.
		String code = Encryptor.encrypt("studio.elmelin.moneydrop", ws.fetchTimes());
		String memberId = ws.registerMember(RuntimeEnvironment.getApplication(), code, "Gagnant" + System.nanoTime());
		Preferences.putString(RuntimeEnvironment.getApplication(), Preferences.memberIdKey, memberId);

		PlusPlay play = startPlay();
		// Starting on question 8 makes the first won question end the game.
		play.questionNumber = 8;
		chooseFirstTopic(play);
		betAllOn(play, play.correctAnswer);
		stopAndReveal(play).positiveButton.performClick();
		GameHost.waitFor(() -> shown() != null && shown().titleView.getText().toString()
				.equals(play.getString(R.string.tongket)));

		JSONObject record = lastRecord();
		// 1,000,000,000 kept becomes 1000 million won, and nothing dropped gives 0.
		assertEquals(1000, record.getInt("thang"));
		assertEquals(0, record.getInt("roi"));
		GameHost.waitFor(() -> {
			try {
				JSONObject rank = new JSONObject(ws.rankMember(play, memberId, code));
				// Rank is 1-based, so the member's row sits at Rank - 1 in RankTable.
				return rank.getJSONArray("RankTable").getJSONObject(rank.getInt("Rank") - 1).getInt("ScorePositive") == 1000;
			} catch (Exception e) {
				return false;
			}
		});
		shown().positiveButton.performClick();
		assertTrue(play.isFinishing());
	}

	@Test
	public void quittingEarlyJustClosesButFromQuestionFiveAsksANicknameAndKeepsTheResult() throws Exception {
		PlusPlay early = startPlay();
		// Leaving before question 5 only closes the screen, and no record is written.
		early.memberId = "1";
		early.onBackPressed();
		shown().positiveButton.performClick();
		assertTrue(early.isFinishing());
		assertEquals("", Preferences.getString(early, Preferences.recordKey));

		PlusPlay play = startPlay();
		// From question 5, quitting asks for a nickname when no member id is stored. The record
		// then holds the untouched bank of 1000 million.
		play.questionNumber = 5;
		play.onBackPressed();
		shown().positiveButton.performClick();
		MessageDialog nickname = play.nicknameDialog;
		assertTrue(nickname.isShowing());
		play.memberId = "0"; // as the server's error reply leaves it
		nickname.inputField.setText("Sortant" + System.nanoTime());
		nickname.positiveButton.performClick();
		GameHost.waitFor(play::isFinishing);

		assertTrue(Integer.parseInt(Preferences.getString(play, Preferences.memberIdKey)) > 0);
		assertEquals(1000, lastRecord().getInt("thang"));
	}
}
