/*
 * Follow-up for the nickname dialog opened on retry; it finishes the activity only when
 * showFinalResult() returns false.
 */
package studio.elmelin.moneydropplus;

import android.view.View;

class RetryClickListener implements android.view.View.OnClickListener {
	RetryClickListener(RetryDialogClickListener retrydialogclicklistener) {
		parent = retrydialogclicklistener;
	}

	public void onClick(View view) {
		if (!parent.owner.showFinalResult()) {
			parent.owner.finish();
		}		
	}

	final RetryDialogClickListener parent;
}
