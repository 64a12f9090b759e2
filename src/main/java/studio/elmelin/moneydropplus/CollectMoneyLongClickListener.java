/*
 * Long press on the collect button takes all money off the selected answer back into the held
 * money, with an optional click sound; the press is always consumed.
 */
package studio.elmelin.moneydropplus;

import android.media.MediaPlayer;
import android.view.View;

class CollectMoneyLongClickListener implements
        android.view.View.OnLongClickListener {

	final PlusPlay owner;

	CollectMoneyLongClickListener(PlusPlay plusplay) {
		owner = plusplay;
	}

	public boolean onLongClick(View view) {
		if (owner.soundOn) {
			// A click sound still playing is stopped and released before a new player replaces it.
			if (owner.clickPlayer != null) {
				owner.clickPlayer.stop();
				owner.clickPlayer.release();
			}
			owner.clickPlayer = MediaPlayer.create(owner.getBaseContext(), R.raw.click);
			owner.clickPlayer.start();
		}
		
		// No answer chosen (-1, as set when a question is set up) makes the press do nothing.
		// Example: money 100 and answer 300 become money 400 and answer 0.
		if (owner.selectedAnswer >= 0) {
			owner.money += owner.answerMoney[owner.selectedAnswer];
			owner.moneyView.setMoney(owner.money);
			owner.answerMoney[owner.selectedAnswer] = 0;
			owner.collectButton.setVisibility(View.INVISIBLE);
			owner.updateView();
		}
		return true;
	}
}
