/*
 * UI-thread step of the question timer that shows whole seconds left out of 60 and ends the
 * question at zero.
 */
package studio.elmelin.moneydropplus;

class TickUpdateRunnable implements Runnable {
TickUpdateRunnable(TickerThread tickerthread) {
    ticker = tickerthread;
}

public void run() {
	// Division truncates: a start 25,500 ms ago gives 60 - 25 = 35.
	long secondsLeft = 60L - (System.currentTimeMillis() - ticker.owner.startTime) / 1000L;
	ticker.owner.timerText.setText("" + secondsLeft);
	if (secondsLeft <= 0L)
		ticker.owner.endQuestion();
	}

	final TickerThread ticker;
}
