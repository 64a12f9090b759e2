/*
 * Sound completion callback that calls afterResultSound on the game screen held in the
 * ResultDialogListener's play field.
 */
package studio.elmelin.moneydropplus;

import android.media.MediaPlayer;

class SoundEndListener implements android.media.MediaPlayer.OnCompletionListener {
    SoundEndListener(ResultDialogListener resultdialoglistener) {
        owner = resultdialoglistener;
    }

    public void onCompletion(MediaPlayer mediaplayer) {
    	owner.play.afterResultSound();
    }

    final ResultDialogListener owner;
}
