/*
 * Positive-button handler: invokes the caller's listener first, passing which 0, and dismisses
 * afterwards only when the listener has not already closed the dialog.
 */
package studio.elmelin.moneydropplus;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {

	private final DialogInterface.OnClickListener listener;

	final MessageDialog dialog;

	PositiveClickListener(MessageDialog dialog, DialogInterface.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		listener.onClick(dialog, 0);
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
