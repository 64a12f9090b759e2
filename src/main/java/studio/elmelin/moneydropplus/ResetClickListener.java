/*
 * Restart dialog button handler. It gives back the starting money, resets the game state, marks
 * the game as restarted and continues play.
 */
package studio.elmelin.moneydropplus;

import android.content.DialogInterface;

class ResetClickListener implements android.content.DialogInterface.OnClickListener {
    ResetClickListener(PlusPlay plusplay) {
        owner = plusplay;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        owner.money = owner.startMoney;
        owner.resetState();
        owner.restarted = true;
        owner.continueGame();
    }

    final PlusPlay owner;
}
