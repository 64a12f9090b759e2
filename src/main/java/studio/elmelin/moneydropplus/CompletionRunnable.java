/*
 * Runnable that calls a completion listener with the game's soundPlayer, read when it runs, so
 * that a completion call can be posted to run later.
 */
package studio.elmelin.moneydropplus;

class CompletionRunnable implements java.lang.Runnable {
	final PlusPlay owner;
	private final android.media.MediaPlayer.OnCompletionListener listener;

	CompletionRunnable(PlusPlay plusplay,
			android.media.MediaPlayer.OnCompletionListener oncompletionlistener) {
		owner = plusplay;
		listener = oncompletionlistener;
	}

	public void run() {
		listener.onCompletion(owner.soundPlayer);
	}
}
