/*
 * Background thread for the question timer. It records the start time, then every 200 ms posts a
 * TickUpdateRunnable to the UI thread while running is true.
 */
package studio.elmelin.moneydropplus;

class TickerThread extends Thread {
	final PlusPlay owner;
	boolean running;

	TickerThread(PlusPlay plusplay) {
		super();
		running = true;
		owner = plusplay;
	}

	public void run() {
		owner.startTime = System.currentTimeMillis();

		do {
			try {
				Thread.sleep(200L);
			} catch (InterruptedException interruptedexception) {
				// Interruption is the only exit from this loop; setting running to false only
				// stops the posts.
				break;
			}

			if (running)
				owner.runOnUiThread(new TickUpdateRunnable(this));
		} while (true);
	}

}
