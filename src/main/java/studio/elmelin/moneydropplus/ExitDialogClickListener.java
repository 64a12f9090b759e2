/*
 * Exit dialog button handler. Without a member id it first asks for a nickname and leaves the exit
 * to ExitClickListener; otherwise it runs the same exit steps directly.
 */
package studio.elmelin.moneydropplus;

import android.content.DialogInterface;

class ExitDialogClickListener implements
        android.content.DialogInterface.OnClickListener {

	final PlusPlay owner;

	ExitDialogClickListener(PlusPlay plusplay) {
		owner = plusplay;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		if (owner.memberId.length() <= 0) {
			owner.showNicknameDialog(new ExitClickListener(this));
		} else {
			if ((owner.questionNumber >= 5) && (!owner.showFinalResult())) {
				owner.finish();
			}
			owner.finish();
		}
	}
}
