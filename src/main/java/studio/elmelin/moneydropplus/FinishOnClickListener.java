/*
 * Dialog button handler that closes the game activity by calling its finish method.
 */
package studio.elmelin.moneydropplus;

import android.content.DialogInterface;

class FinishOnClickListener implements
        android.content.DialogInterface.OnClickListener {

	final PlusPlay owner;

	FinishOnClickListener(PlusPlay plusplay) {
		owner = plusplay;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		owner.finish();
	}
}
