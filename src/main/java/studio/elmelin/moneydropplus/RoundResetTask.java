/*
 * Runnable that prepares the PlusPlay screen for the next topic choice. It optionally advances the
 * question counter, writes the two topic names for that question, clears answer boxes, marks, slot
 * money and stored stakes, shows the topic cards, hides the answer board, buttons and result
 * panel, updates the title and plays the topic sound.
 */
package studio.elmelin.moneydropplus;

import android.view.View;

class RoundResetTask implements Runnable {

    final PlusPlay play;
	/**
	 * True replays the current question without advancing questionNumber.
	 */
	private final boolean repeatRound;

	RoundResetTask(PlusPlay play, boolean repeatRound) {
		this.play = play;
		this.repeatRound = repeatRound;
	}

	@Override
	public void run() {
		// After this step questionNumber must lie between 1 and the length of categories, or the
		// topic lookups below go out of bounds.
		if (!repeatRound) {
			play.questionNumber++;
		}

		// Reset màn hình
		play.topicIndex = -1;
		play.totalMoney += 0;
		// questionNumber is 1-based. For example, question 3 reads its two topics from
		// categories[2][0] and categories[2][1].
		play.topicOneText.setText(play.questionSet.categories[play.questionNumber - 1][0].getName());
		play.topicTwoText.setText(play.questionSet.categories[play.questionNumber - 1][1].getName());
		play.answerBox1.setBackgroundResource(R.drawable.bg_scr1);
		play.answerBox2.setBackgroundResource(R.drawable.bg_scr2);
		play.answerBox3.setBackgroundResource(R.drawable.bg_scr3);
		play.answerBox4.setBackgroundResource(R.drawable.bg_scr4);
		play.answerMark1.setVisibility(View.GONE);
		play.answerMark2.setVisibility(View.GONE);
		play.answerMark3.setVisibility(View.GONE);
		play.answerMark4.setVisibility(View.GONE);
		// Slot money and answerMoney are both cleared, so the shown and stored stakes start the round
		// at zero.
		play.moneySlots[0].setMoney(0);
		play.moneySlots[1].setMoney(0);
		play.moneySlots[2].setMoney(0);
		play.moneySlots[3].setMoney(0);
		// Cleared together with the stakes so no answer from the previous round carries over.
		play.selectedAnswer = -1;
		play.answerMoney = new int[4];
		play.topicPanel.setVisibility(View.VISIBLE);
		play.topicOneCard.setVisibility(View.VISIBLE);
		play.topicTwoCard.setVisibility(View.VISIBLE);
		play.answerBoard.setVisibility(View.GONE);

		play.placeButton.setVisibility(View.INVISIBLE);
		play.collectButton.setVisibility(View.INVISIBLE);

		// Title is questnum text, the number, a dash and the luachonchude text; for question 3
		// that is questnum followed by "3 - " and luachonchude.
		play.titleText.setText(play.getString(R.string.questnum) + play.questionNumber + " - " + play.getString(R.string.luachonchude));

		play.answerBox1.setBackgroundResource(R.drawable.bg_scr1);
		play.answerBox2.setBackgroundResource(R.drawable.bg_scr2);
		play.answerBox3.setBackgroundResource(R.drawable.bg_scr3);
		play.answerBox4.setBackgroundResource(R.drawable.bg_scr4);

		play.answerMark1.setVisibility(View.GONE);
		play.answerMark2.setVisibility(View.GONE);
		play.answerMark3.setVisibility(View.GONE);
		play.answerMark4.setVisibility(View.GONE);

		play.resultPanel.setVisibility(View.GONE);
		play.answerMoney = new int[4];

		// Any sound still playing is stopped first so only the topic sound is heard.
		play.stopSound();
		play.playSound(play.topicSound, null);
	}
}
