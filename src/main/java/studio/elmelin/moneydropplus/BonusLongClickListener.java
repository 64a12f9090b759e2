/*
 * Long press on the place button moves all held money onto the selected answer, after an optional
 * click sound, and refreshes the screen.
 */
package studio.elmelin.moneydropplus;

import android.media.MediaPlayer;
import android.view.View;

class BonusLongClickListener implements
        android.view.View.OnLongClickListener {

	final PlusPlay owner;

	BonusLongClickListener(PlusPlay plusplay) {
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

		// The move is refused when onlyOneEmptyLeft() is true and the selected answer still holds
		// nothing; false is then returned, so the press is not consumed.
		if (!owner.onlyOneEmptyLeft()
				|| owner.answerMoney[owner.selectedAnswer] != 0) {
			if (owner.selectedAnswer < 0) {
				return true;
			}

			// Example: held money 500 and answer money 200 become answer 700 and money 0.
			owner.answerMoney[owner.selectedAnswer] += owner.money;
			owner.moneyView.setMoney(owner.money);
			owner.money = 0;
			owner.placeButton.setVisibility(View.INVISIBLE);
			owner.updateView();
			return true;
		}
		return false;
	}
}
