/*
 * Sound completion callback that holds a dialog given at construction and shows it once the sound
 * ends.
 */
package studio.elmelin.moneydropplus;

import android.media.MediaPlayer;

class ShowDialogOnCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
	
	private final MessageDialog dialog;
	final PlusPlay owner;
    
	ShowDialogOnCompletionListener(PlusPlay plusplay, MessageDialog dialog) {
        this.dialog = dialog;
        owner = plusplay;
    }

    public void onCompletion(MediaPlayer mediaplayer) {
    	dialog.show();
    }

    
}
