/*
 * Sound completion callback that keeps a dialog and shows it as soon as the playing sound has
 * finished.
 */
package studio.elmelin.moneydropplus;

import android.media.MediaPlayer;

class ShowDialogOnCompletionListenerAlt implements android.media.MediaPlayer.OnCompletionListener {
	
	private final MessageDialog dialog;
	final PlusPlay owner;
    
	ShowDialogOnCompletionListenerAlt(PlusPlay plusplay, MessageDialog dialog) {
        this.dialog = dialog;
        owner = plusplay;
    }

    public void onCompletion(MediaPlayer mediaplayer) {
    	dialog.show();
    }

    
}
