/*
 * Last step of question setup. It replaces any live timer thread with a new one, marks the timer
 * running and lets the player answer.
 */
package studio.elmelin.moneydropplus;

class TimerStartRunnable implements Runnable {
TimerStartRunnable(QuestionStartRunnable questionstartrunnable) {
    parent = questionstartrunnable;
}

public void run() {
	if (parent.parent.owner.timerThread != null
            && parent.parent.owner.timerThread.isAlive()) {
		// Interrupting the old thread ends its loop, so only the new timer posts ticks.
		parent.parent.owner.timerThread.interrupt();
    }
	parent.parent.owner.timerThread = new TickerThread(parent.parent.owner);
	parent.parent.owner.timerThread.start();
	parent.parent.owner.timerRunning = true;
	parent.parent.owner.beginAnswering();
}

final QuestionStartRunnable parent;
}
