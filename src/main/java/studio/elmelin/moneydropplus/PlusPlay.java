/*
 * Runs one game of betting a bank on the answers of 8 questions. onCreate only binds views, wires
 * the listener objects and reads the sound and member settings; the game itself begins in
 * onSyncDone, which sets the bank, builds a new board through resetState and plays the start
 * sound. A round then passes through the topic choice in onClick, startRound, the answering phase
 * and endQuestion. endQuestion stops the clock, keeps only the stake on the right answer and adds
 * everything else to droppedMoney. Money fields hold euros in int, while dialogs and records
 * divide them by one million. All sounds share one MediaPlayer, which each playSound call
 * replaces.
 */
package studio.elmelin.moneydropplus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import studio.elmelin.data.Preferences;
import studio.elmelin.model.Answer;
import studio.elmelin.model.Board;
import studio.elmelin.model.Question;
import studio.elmelin.task.UploadScoreTask;

/**
 * The game screen: 8 questions, each on one of two topics, with the bank spread over the answer
 * boxes before the clock runs out. Money is counted in euros; a record keeps it in millions.
 */
public class PlusPlay extends Activity implements View.OnClickListener {
	/**
	 * Box views are numbered by screen position 1 to 4; an answer index reaches its box through
	 * boxOf.
	 */
	LinearLayout answerBox1, answerBox2, answerBox3, answerBox4;
	TextView answerText1, answerText2, answerText3, answerText4;
	TextView answerMark1, answerMark2, answerMark3, answerMark4;
	/**
	 * Answers of the current question, read as Answer objects; its size decides how many entries
	 * of answerMoney and which boxes are in use.
	 */
	ArrayList answers;
	/**
	 * Index into answers, not a box number; endQuestion maps it through boxOf to place the mark.
	 */
	int correctAnswer;
	/**
	 * -1 while no answer box is selected.
	 */
	int selectedAnswer = -1;

	/**
	 * 1,000,000,000 euros, shown as 1000 million; this fits in an int, whose limit is about 2.1
	 * billion.
	 */
	int startMoney = 1000000000;
	/**
	 * Money not yet placed on any answer.
	 */
	int money;
	/**
	 * Stake per answer index, not per box; entries beyond answers.size() are not read.
	 */
	int[] answerMoney = new int[4];
	/**
	 * Money kept after the latest reveal; showFinalResult reports it.
	 */
	int totalMoney;
	/**
	 * Sum over the game of every euro not kept at a reveal, whether it was placed or not.
	 */
	private int droppedMoney;
	MoneyIM moneyView;
	/**
	 * Indexed by box, like the answer views.
	 */
	MoneyIM[] moneySlots = new MoneyIM[4];
	Button placeButton, collectButton, stopButton;

	Board questionSet;
	/**
	 * 1-based number of the question being played.
	 */
	int questionNumber = 1;
	/**
	 * -1 while no topic is chosen; onClick accepts a tap only then, and endQuestion sets it back.
	 */
	int topicIndex = -1;
	LinearLayout topicPanel, topicOneCard, topicTwoCard;
	TextView topicOneText, topicTwoText;
	int topicSound = R.raw.khoidong;
	Question question;
	TextView titleText, questionText, answerText;
	LinearLayout playLayout, loadingLayout, answerBoard, resultPanel;
	/**
	 * Created while the activity is built on the main thread, so its posts run on the main thread.
	 */
	Handler handler = new Handler();
	/**
	 * Set by onSyncDone and cleared by continueGame, so only the first round after a new game
	 * repeats the current question instead of advancing.
	 */
	boolean restarted;

	TextView timerText;
	long startTime;
	TickerThread timerThread;
	/**
	 * Lets endQuestion run once per question, whether the clock or the stop button reaches it
	 * first.
	 */
	boolean timerRunning;

	boolean soundOn;
	/**
	 * soundPlayer is the one player playSound uses, and it is null when nothing plays.
	 */
	MediaPlayer clickPlayer, soundPlayer;

	Context context;
	/**
	 * An empty id means the player is not registered; showFinalResult then uploads nothing.
	 */
	String memberId;
	String nickname = "";
	MessageDialog nicknameDialog;
	/**
	 * Stored by showNicknameDialog together with the dialog it opens.
	 */
	View.OnClickListener nicknameListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, because the Preferences calls below use it.
		context = this;
		setContentView(R.layout.play);

		titleText = (TextView) findViewById(R.id.titleText);
		timerText = (TextView) findViewById(R.id.timerText);
		moneyView = (MoneyIM) findViewById(R.id.moneyView);
		loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
		topicPanel = (LinearLayout) findViewById(R.id.topicPanel);
		topicOneCard = (LinearLayout) findViewById(R.id.topicOneCard);
		topicTwoCard = (LinearLayout) findViewById(R.id.topicTwoCard);
		topicOneText = (TextView) findViewById(R.id.topicOneText);
		topicTwoText = (TextView) findViewById(R.id.topicTwoText);
		playLayout = (LinearLayout) findViewById(R.id.playLayout);
		questionText = (TextView) findViewById(R.id.questionText);
		answerBoard = (LinearLayout) findViewById(R.id.answerBoard);
		answerBox1 = (LinearLayout) findViewById(R.id.answerBox1);
		answerBox2 = (LinearLayout) findViewById(R.id.answerBox2);
		answerBox3 = (LinearLayout) findViewById(R.id.answerBox3);
		answerBox4 = (LinearLayout) findViewById(R.id.answerBox4);
		answerText1 = (TextView) findViewById(R.id.answerText1);
		answerText2 = (TextView) findViewById(R.id.answerText2);
		answerText3 = (TextView) findViewById(R.id.answerText3);
		answerText4 = (TextView) findViewById(R.id.answerText4);
		answerMark1 = (TextView) findViewById(R.id.answerMark1);
		answerMark2 = (TextView) findViewById(R.id.answerMark2);
		answerMark3 = (TextView) findViewById(R.id.answerMark3);
		answerMark4 = (TextView) findViewById(R.id.answerMark4);
		moneySlots[0] = (MoneyIM) findViewById(R.id.moneySlot1);
		moneySlots[1] = (MoneyIM) findViewById(R.id.moneySlot2);
		moneySlots[2] = (MoneyIM) findViewById(R.id.moneySlot3);
		moneySlots[3] = (MoneyIM) findViewById(R.id.moneySlot4);
		placeButton = (Button) findViewById(R.id.placeButton);
		collectButton = (Button) findViewById(R.id.collectButton);
		stopButton = (Button) findViewById(R.id.stopButton);
		resultPanel = (LinearLayout) findViewById(R.id.resultPanel);
		answerText = (TextView) findViewById(R.id.answerText);

		// Each listener gets the box's screen position 0 to 3, not an answer index.
		answerBox1.setOnClickListener(new AnswerClickListener(this, 0));
		answerBox2.setOnClickListener(new AnswerClickListener(this, 1));
		answerBox3.setOnClickListener(new AnswerClickListener(this, 2));
		answerBox4.setOnClickListener(new AnswerClickListener(this, 3));
		// Placing and collecting money react only to long presses.
		placeButton.setOnLongClickListener(new BonusLongClickListener(this));
		collectButton.setOnLongClickListener(new CollectMoneyLongClickListener(this));
		stopButton.setOnClickListener(new PlaySoundClickListener(this));
		topicOneCard.setOnClickListener(this);
		topicTwoCard.setOnClickListener(this);

		// The banner loads only while the noAd setting is false.
		if (!Preferences.getBoolean(context, "noAd")) {
			AdView adView = (AdView) findViewById(R.id.ad);
			adView.setAdListener(new PlayAdListener(this));
			adView.loadAd(new AdRequest.Builder().build());
		}

		soundOn = Preferences.getBoolean(context, Preferences.soundKey);
		memberId = Preferences.getString(context, Preferences.memberIdKey);
		// Nothing is set up for play here; money and the board are first set in onSyncDone.
		new NicknameTask(this, false).execute(new Void[0]);
	}

	/** The server time is synced: a new game begins once the start sound ends. */
	void onSyncDone() {
		// money must be set before resetState, which copies it into totalMoney and into the money
		// view.
		money = startMoney;
		resetState();
		// Makes the first continueGame repeat the current round, so the game opens on question 1.
		restarted = true;
		loadingLayout.setVisibility(View.GONE);
		// With sound off, playSound still runs this listener by posting it to the handler.
		playSound(R.raw.khoidong, new RoundEndCompletionListener(this));
	}

	/** A new game from question 1 with a new board; money is set by the caller. */
	void resetState() {
		questionNumber = 1;
		totalMoney = money;
		droppedMoney = 0;
		// A new array clears every stake left from the last game.
		answerMoney = new int[4];
		questionSet = new Board();
		questionSet.populate(context);
		moneyView.setMoney(money);
	}

	/** After a restart the current question is asked again, otherwise the next one. */
	void continueGame() {
		nextRound(restarted);
		restarted = false;
	}

	void nextRound(boolean repeatRound) {
		// The play area hides at once, while the reset itself runs later on the main loop through
		// the handler.
		playLayout.setVisibility(View.GONE);
		handler.post(new RoundResetTask(this, repeatRound));
	}

	/** A topic card was chosen: the topics slide away, then the question starts. */
	@Override
	public void onClick(View v) {
		// A second tap, or a tap during the slide-out, is ignored until endQuestion clears
		// topicIndex.
		if (topicIndex >= 0)
			return;
		// Only the two cards use this listener, so any view other than the first card means topic
		// 1.
		topicIndex = (v == topicOneCard) ? 0 : 1;
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
		animation.setAnimationListener(new HideAfterAnimationListener(this, topicPanel, new RoundStartRunnable(this)));
		topicPanel.startAnimation(animation);
	}

	void startRound() {
		// The loading view is shown before the setup is posted, so the setup runs only after this
		// call returns.
		loadingLayout.setVisibility(View.VISIBLE);
		handler.post(new QuestionSetupRunnable(this));
	}

	void runAnimation(View view, Runnable action) {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
		animation.setAnimationListener(new ShowThenRunAnimationListener(this, view, action));
		view.startAnimation(animation);
	}

	void beginAnswering() {
		stopButton.setVisibility(View.VISIBLE);
	}

	/** At least one shown answer must stay empty. */
	boolean onlyOneEmptyLeft() {
		// Counts only the answers shown. Example: with 4 answers and stakes on 3 of them, empty is
		// 1 and the result is true, so a caller can refuse to fill the last empty box.
		int empty = 0;
		for (int i = 0; i < answers.size(); i++) {
			if (answerMoney[i] == 0)
				empty++;
		}
		return empty <= 1;
	}

	/** With two answers, answer i stands in box i + 1. */
	private int boxOf(int answer) {
		// With 2 answers they use the middle boxes: answer 0 goes to box index 1 and answer 1 to
		// index 2. With 3 or 4 answers the index is the box.
		return answers.size() == 2 ? answer + 1 : answer;
	}

	void updateView() {
		moneyView.setMoney(money);
		// All slots are zeroed first, so boxes this question does not use show nothing.
		for (int i = 0; i < 4; i++)
			moneySlots[i].setMoney(0);
		for (int i = 0; i < answers.size(); i++)
			moneySlots[boxOf(i)].setMoney(answerMoney[i]);
	}

	/** The clock ran out or the player stopped: the right answer shows and the rest drops. */
	void endQuestion() {
		// A second call for the same question returns here.
		if (!timerRunning)
			return;
		timerRunning = false;
		// Both the flag and an interrupt are used, the interrupt to wake the thread if it is
		// sleeping or waiting.
		timerThread.running = false;
		timerThread.interrupt();
		topicIndex = -1;
		stopButton.setVisibility(View.INVISIBLE);
		placeButton.setVisibility(View.INVISIBLE);
		collectButton.setVisibility(View.INVISIBLE);

		// Only the stake on the right answer survives, and money still unplaced is lost with the
		// wrong stakes. Example: 200 million unplaced, 300 million on a wrong answer and 500
		// million on the right one give staked 1000 million and kept 500 million, so 500 million
		// is added to droppedMoney.
		int kept = answerMoney[correctAnswer];
		int staked = money;
		for (int i = 0; i < answers.size(); i++) {
			staked += answerMoney[i];
			if (i != correctAnswer && answerMoney[i] > 0) {
				MoneyIM slot = moneySlots[boxOf(i)];
				// Sizes are kept at least 1 because Bitmap.createBitmap rejects a zero width or
				// height, as a slot not yet laid out would have.
				Bitmap mask = Bitmap.createBitmap(Math.max(1, slot.getWidth()), Math.max(1, slot.getHeight()), Bitmap.Config.ARGB_8888);
				mask.eraseColor(Color.BLACK);
				// Each losing slot gets a black mask of its own size and one blank frame, and then
				// its paints are rebuilt.
				slot.setFrames(mask, new Bitmap[] { Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888) });
				slot.initPaints();
			}
		}
		droppedMoney += staked - kept;
		money = kept;
		totalMoney = kept;
		moneyView.setMoney(money);

		TextView[] marks = { answerMark1, answerMark2, answerMark3, answerMark4 };
		// The mark goes on the box that holds the right answer, found through boxOf.
		marks[boxOf(correctAnswer)].setVisibility(View.VISIBLE);
		String rightAnswer = getString(R.string.dapandung) + ((Answer) answers.get(correctAnswer)).getContent();
		answerText.setText(rightAnswer);
		resultPanel.setVisibility(View.VISIBLE);

		MessageDialog dialog = new MessageDialog(this);
		dialog.setTitle(getString(R.string.ketqua));
		// Shown in whole millions by integer division, so 999,999 euros shows as 0.
		dialog.setMessage(rightAnswer + "\n" + getString(R.string.conlai) + (money / 1000000) + " million €");
		dialog.setPositiveButton(getString(R.string.ok), new ResultDialogListener(this));
		// Not cancelable, so the game goes on only through the OK button.
		dialog.setCancelable(false);
		// The dialog goes to the click sound's completion listener instead of being shown here.
		playSound(R.raw.click, new ShowDialogOnCompletionListener(this, dialog));
	}

	/** All money dropped: play again with the starting money, or quit. */
	void afterResultSound() {
		MessageDialog dialog = new MessageDialog(this);
		dialog.setTitle(getString(R.string.hettien));
		dialog.setPositiveButton(getString(R.string.choilai), new ResetClickListener(this));
		// The quit button uses the same listener that finishGame calls directly.
		dialog.setNegativeButton(getString(R.string.thoat), new RetryDialogClickListener(this));
		dialog.setCancelable(false);
		dialog.show();
	}

	/** The 8th question is won: the game ends as quitting does. */
	void finishGame() {
		// The listener is called directly with a null dialog, so its onClick must not use that
		// argument.
		new RetryDialogClickListener(this).onClick(null, 0);
	}

	/**
	 * Keeps the game's record and, for a registered player, uploads the score and shows the final
	 * result. Returns false when nothing is shown.
	 */
	boolean showFinalResult() {
		// Whole millions: 1,000,000,000 kept gives 1000, and 999,999 gives 0.
		int won = totalMoney / 1000000;
		int dropped = droppedMoney / 1000000;
		String lang = Preferences.getString(context, Preferences.languageKey);
		// French records use the bare record key; any other language adds its code to the key.
		if (lang.equals("fr")) lang = "";
		try {
			String stored = Preferences.getString(context, Preferences.recordKey + lang);
			// With nothing stored yet the array starts empty, and this game's record is appended
			// to it.
			JSONArray records = new JSONArray(stored.length() > 0 ? stored : "[]");
			JSONObject record = new JSONObject();
			record.put("thoigian", System.currentTimeMillis());
			record.put("thang", won);
			record.put("roi", dropped);
			records.put(record);
			// The record is saved before the member check below, so unregistered players keep it
			// too.
			Preferences.putString(context, Preferences.recordKey + lang, records.toString());
		} catch (JSONException e) {
			// A JSON failure loses only this record; the member check and upload below still run.
			e.printStackTrace();
		}

		// Without a member id there is no upload and no dialog, and the false result tells the
		// caller so.
		if (memberId.length() <= 0)
			return false;
		// The upload runs in the background, and the dialog does not wait for it.
		new UploadScoreTask(context, won, dropped).execute();

		MessageDialog dialog = new MessageDialog(this);
		dialog.setTitle(getString(R.string.tongket));
		dialog.setMessage(getString(R.string.tienthang) + won + " million €\n" + getString(R.string.tienroi) + dropped + " million €");
		dialog.setPositiveButton(getString(R.string.ok), new FinishDialogListener(this));
		dialog.setCancelable(false);
		dialog.show();
		return true;
	}

	void showNicknameDialog(View.OnClickListener listener) {
		// The listener is kept in a field rather than handed to the dialog.
		nicknameListener = listener;
		nicknameDialog = new MessageDialog(this);
		nicknameDialog.setTitle(getString(R.string.nhapnickname));
		nicknameDialog.showInputField();
		nicknameDialog.setPositiveButton(getString(R.string.xong), new NicknameSubmitListener(this));
		nicknameDialog.show();
	}

	/** With sound off, the completion still runs. */
	void playSound(int soundId, MediaPlayer.OnCompletionListener listener) {
		// Any previous sound is stopped and released first, so only one player sounds at a time.
		stopSound();
		if (!soundOn) {
			// With sound off the completion is posted rather than run inline, so callers see it
			// arrive later, as it would after a real sound.
			if (listener != null)
				handler.post(new CompletionRunnable(this, listener));
			return;
		}
		soundPlayer = MediaPlayer.create(context, soundId);
		soundPlayer.setOnCompletionListener(listener);
		soundPlayer.start();
	}

	/** The clock's music runs as long as the clock, on the same player as the sounds. */
	void playMusic(int soundId, MediaPlayer.OnCompletionListener listener) {
		playSound(soundId, listener);
	}

	void stopSound() {
		if (soundPlayer != null) {
			soundPlayer.stop();
			// Released and nulled, so a repeated call, as from onDestroy, does nothing.
			soundPlayer.release();
			soundPlayer = null;
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the back key never leaves the game without this dialog.
		MessageDialog dialog = new MessageDialog(this);
		dialog.setMessage(getString(R.string.thoatgame));
		dialog.setPositiveButton(getString(R.string.thoat), new ExitDialogClickListener(this));
		dialog.setNegativeButton(getString(R.string.huy), new DismissOnClickListener(this));
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null-checked because no clock may have run before the screen closes.
		if (timerThread != null)
			timerThread.interrupt();
		stopSound();
	}
}
