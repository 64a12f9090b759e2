/*
 * Completion callback for the sound started by PlaySoundClickListener. It ends the question on the
 * game screen reached through that listener.
 */
package studio.elmelin.moneydropplus;

import android.media.MediaPlayer;

class PlaySoundCompletionListener implements
        android.media.MediaPlayer.OnCompletionListener {
	PlaySoundCompletionListener(PlaySoundClickListener playsoundclicklistener) {
		parent = playsoundclicklistener;
	}

	public void onCompletion(MediaPlayer mediaplayer) {
		parent.owner.endQuestion();
	}

	final PlaySoundClickListener parent;
}
