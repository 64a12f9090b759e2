/*
 * Retry dialog button handler. Without a member id it asks for a nickname first; otherwise it
 * finishes the activity when showFinalResult() returns false.
 */
package studio.elmelin.moneydropplus;

import android.content.DialogInterface;

class RetryDialogClickListener implements
        android.content.DialogInterface.OnClickListener {

	final PlusPlay owner;

	RetryDialogClickListener(PlusPlay plusplay) {
		owner = plusplay;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		if (owner.memberId.length() <= 0) {
			owner.showNicknameDialog(new RetryClickListener(this));
		} else if (!owner.showFinalResult()) {
			owner.finish();
		}
		
	}
}
