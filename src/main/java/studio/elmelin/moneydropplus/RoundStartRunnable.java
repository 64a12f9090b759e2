/*
 * Runnable that starts the next round on the game screen when it runs.
 */
package studio.elmelin.moneydropplus;

class RoundStartRunnable implements java.lang.Runnable {
    RoundStartRunnable(PlusPlay plusplay) {
        owner = plusplay;
    }

    public void run()
    {
        owner.startRound();
    }

    final PlusPlay owner;
}
