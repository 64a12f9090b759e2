/*
 * Completion callback for the chienthang sound started by ResultDialogListener; it ends the game
 * through that listener's PlusPlay instance.
 */
package studio.elmelin.moneydropplus;

import android.media.MediaPlayer;

class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    final ResultDialogListener parentListener;

    SoundCompletionListener(ResultDialogListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        parentListener.play.finishGame();
    }
}
