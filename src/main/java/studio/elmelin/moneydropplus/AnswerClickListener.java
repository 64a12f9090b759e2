/*
 * Handles a tap on one of the four answer boxes. It turns the box index (0 to 3) into an answer
 * index in the game screen's selectedAnswer and highlights only that box. It then shows the place
 * button when money is held, and the collect button when the chosen answer already holds money.
 */
package studio.elmelin.moneydropplus;

import android.view.View;

class AnswerClickListener implements android.view.View.OnClickListener {

	public AnswerClickListener(PlusPlay plusplay, int index) {
		owner = plusplay;
		this.index = index;
	}

	public void onClick(View view) {
		// Taps on blank boxes are ignored: box 1 when there are two answers, box 4 when there are
		// two or three.
		if (owner.answers == null
		        || (index == 0 && owner.answers.size() == 2)
		        || (index == 3 && owner.answers.size() < 4))
			return;
		// topicIndex picks the question in QuestionSetupRunnable, so a negative value stops any
		// selection.
		if (owner.topicIndex < 0)
			return;
		// With two answers they sit in boxes 2 and 3, so box index 1 or 2 becomes answer 0 or 1;
		// e.g. tapping index 2 selects answer 1.
		owner.selectedAnswer = index;
		if (owner.answers.size() == 2)
			owner.selectedAnswer = index - 1;
		
		// All four boxes are reset first so that only the tapped box stays highlighted.
		owner.answerBox1.setBackgroundResource(R.drawable.bg_scr1_null);
		owner.answerBox2.setBackgroundResource(R.drawable.bg_scr2_null);
		owner.answerBox4.setBackgroundResource(R.drawable.bg_scr4_null);
		owner.answerBox3.setBackgroundResource(R.drawable.bg_scr3_null);

		switch (index) {
		case 0:
			owner.answerBox1.setBackgroundResource(R.drawable.bg_scr1_choose);
			break;
		case 1:
			owner.answerBox2.setBackgroundResource(R.drawable.bg_scr2_choose);
			break;
		case 2:
			owner.answerBox3.setBackgroundResource(R.drawable.bg_scr3_choose);
			break;
		case 3:
			owner.answerBox4.setBackgroundResource(R.drawable.bg_scr4_choose);
			break;
		}

		if (owner.money > 0) {
			owner.placeButton.setVisibility(View.VISIBLE);
		} else {
			owner.placeButton.setVisibility(View.INVISIBLE);
		}

		// selectedAnswer is an answer index here, not a box index, so with two answers this reads
		// the money of the mapped answer.
		if (owner.answerMoney[owner.selectedAnswer] > 0) {
			owner.collectButton.setVisibility(View.VISIBLE);
		} else {
			owner.collectButton.setVisibility(View.INVISIBLE);
		}
	}

	final PlusPlay owner;
	int index;
}
