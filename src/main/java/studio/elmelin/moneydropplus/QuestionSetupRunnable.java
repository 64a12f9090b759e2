/*
 * Sets up the current question on the game screen. It builds the title, loads the question's
 * answers from the database, lays them out in the four boxes and finds the correct one. It then
 * clears the selection and starts music. After two seconds it posts QuestionStartRunnable, which
 * passes TimerStartRunnable to the answer board animation.
 */
package studio.elmelin.moneydropplus;

import android.view.View;

import studio.elmelin.data.QuestionDatabase;
import studio.elmelin.model.Answer;

class QuestionSetupRunnable implements java.lang.Runnable {

	final PlusPlay owner;

	QuestionSetupRunnable(PlusPlay plusplay) {
		owner = plusplay;
	}

	public void run() {
		String title;
		owner.playLayout.setVisibility(View.VISIBLE);
		owner.loadingLayout.setVisibility(View.GONE);

		// questionNumber counts from 1 while the arrays count from 0, so question 3 with topic 1
		// reads categories[2][1].
		title = owner.getString(R.string.questnum)
				+ owner.questionNumber + " - " + owner.getString(R.string.chude)
				+ " "
				+ owner.questionSet.categories[owner.questionNumber - 1][owner.topicIndex]
				.getName();

		owner.question = owner.questionSet.questions[owner.questionNumber - 1][owner.topicIndex];

		String content = owner.question.getContent();
		// The database is opened only to read this question's answers and is closed right after.
		QuestionDatabase database = new QuestionDatabase(owner);
		owner.answers = database.loadAnswers(owner.question.getId());
		database.close();

		owner.titleText.setText(title);
		owner.questionText.setText(content);

		// Setting answer boxes (empty)
		owner.answerBox1.setBackgroundResource(R.drawable.bg_scr1_null);
		owner.answerBox2.setBackgroundResource(R.drawable.bg_scr2_null);
		owner.answerBox3.setBackgroundResource(R.drawable.bg_scr3_null);
		owner.answerBox4.setBackgroundResource(R.drawable.bg_scr4_null);

		owner.answerText1
		        .setVisibility(View.VISIBLE);
		owner.answerText2
		        .setVisibility(View.VISIBLE);
		owner.answerText3
		        .setVisibility(View.VISIBLE);
		owner.answerText4
		        .setVisibility(View.VISIBLE);
		owner.collectButton.setVisibility(View.INVISIBLE);
		owner.placeButton.setVisibility(View.INVISIBLE);
		
		// Four or more answers fill boxes 1 to 4, and any extra answers are not shown. Three
		// answers leave box 4 blank; two use boxes 2 and 3, with boxes 1 and 4 blank.
		// AnswerClickListener maps taps by this layout.
		if (owner.answers.size() > 0) {
			if (owner.answers.size() > 3) {
				owner.answerText1.setText(((Answer) owner.answers.get(0)).getContent());
				owner.answerText2.setText(((Answer) owner.answers.get(1)).getContent());
				owner.answerText3.setText(((Answer) owner.answers.get(2)).getContent());
				owner.answerText4.setText(((Answer) owner.answers.get(3)).getContent());
			} else if (owner.answers.size() > 2) {
				owner.answerText1.setText(((Answer) owner.answers.get(0)).getContent());
				owner.answerText2.setText(((Answer) owner.answers.get(1)).getContent());
				owner.answerText3.setText(((Answer) owner.answers.get(2)).getContent());
				owner.answerText4.setText("");
				owner.answerBox4.setBackgroundResource(R.drawable.bg_scr4);
			} else {
				owner.answerText1.setText("");
				owner.answerText2.setText(((Answer) owner.answers.get(0)).getContent());
				owner.answerText3.setText(((Answer) owner.answers.get(1)).getContent());
				owner.answerText4.setText("");
				owner.answerBox1.setBackgroundResource(R.drawable.bg_scr1);
				owner.answerBox4.setBackgroundResource(R.drawable.bg_scr4);
			}
		}

		// correctAnswer is an index into answers, not a box. The last entry with getIsAnswer() > 0
		// wins, and it stays 0 when none is marked. Example: flags 0, 1, 0 give 1.
		owner.correctAnswer = 0;
		for (int i = 0; i < owner.answers.size(); i++) {
			if (((Answer) owner.answers.get(i)).getIsAnswer() > 0) {
				owner.correctAnswer = i;
			}
		}

		// -1 means no answer is chosen; the collect handler checks for it.
		owner.selectedAnswer = -1;
		owner.playMusic(R.raw.dem60giay, null);

		owner.updateView();
		owner.handler
		        .postDelayed(
		                new QuestionStartRunnable(this),
		                2000L);
	}
}
