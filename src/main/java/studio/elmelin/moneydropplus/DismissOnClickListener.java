/*
 * Dialog button handler that only closes the dialog whose button was pressed.
 */
package studio.elmelin.moneydropplus;

import android.content.DialogInterface;

class DismissOnClickListener implements
        android.content.DialogInterface.OnClickListener {

	final PlusPlay owner;

	DismissOnClickListener(PlusPlay plusplay) {
		owner = plusplay;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
