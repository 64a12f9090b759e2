/*
 * Close-button handler that dismisses the dialog, then runs the negative listener if the negative
 * button is visible, otherwise the positive listener, passing which 0; the chosen listener must
 * already have been set.
 */
package studio.elmelin.moneydropplus;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final MessageDialog dialog;

	CloseClickListener(MessageDialog dlg) {
		dialog = dlg;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (dialog.negativeButton.getVisibility() == View.VISIBLE) {
			dialog.negativeListener.onClick(dialog, 0);
		} else {
			dialog.positiveListener.onClick(dialog, 0);
		}
	}
}
