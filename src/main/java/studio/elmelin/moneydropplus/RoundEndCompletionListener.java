/*
 * Sound completion callback that moves the game on by calling continueGame once the sound
 * finishes.
 */
package studio.elmelin.moneydropplus;

import android.media.MediaPlayer;

class RoundEndCompletionListener implements
        android.media.MediaPlayer.OnCompletionListener {
	RoundEndCompletionListener(PlusPlay plusplay) {
		owner = plusplay;
	}

	public void onCompletion(MediaPlayer mediaplayer) {
	    owner.continueGame();
	}

	final PlusPlay owner;
}
