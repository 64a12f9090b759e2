/*
 * Delayed step after question setup that passes TimerStartRunnable to the answer board animation,
 * so the timer starts from that animation.
 */
package studio.elmelin.moneydropplus;

class QuestionStartRunnable implements Runnable {
QuestionStartRunnable(QuestionSetupRunnable questionsetuprunnable) {
    parent = questionsetuprunnable;
}

public void run() {
	parent.owner.runAnimation(parent.owner.answerBoard, new TimerStartRunnable(
            this));
}

final QuestionSetupRunnable parent;
}
