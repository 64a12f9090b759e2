/*
 * Nickname dialog button handler. It copies the typed text into the game's nickname and, only when
 * that text is non-empty, starts NicknameTask in progress mode.
 */
package studio.elmelin.moneydropplus;

import android.content.DialogInterface;

class NicknameSubmitListener implements
        android.content.DialogInterface.OnClickListener {

	final PlusPlay owner;

	NicknameSubmitListener(PlusPlay plusplay) {
		owner = plusplay;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		owner.nickname = owner.nicknameDialog.inputField.getText().toString();
		if (owner.nickname.length() > 0) {
			new NicknameTask(owner, true).execute(new Void[0]);
		}
	}
}
