package studio.elmelin.moneydropplus;

import android.view.View;

class PlaySoundClickListener implements android.view.View.OnClickListener {
	PlaySoundClickListener(PlusPlay plusplay) {
		owner = plusplay;
	}

	/**
	 * Hides all three action buttons during the clock sound. The question ends when the sound
	 * finishes.
	 */
	public void onClick(View view) {
		(owner).stopButton.setVisibility(4);
		(owner).collectButton.setVisibility(4);
		(owner).placeButton.setVisibility(4);
		(owner).playSound(R.raw.dungdongho,
		        new PlaySoundCompletionListener(this));
	}

	final PlusPlay owner;
}
