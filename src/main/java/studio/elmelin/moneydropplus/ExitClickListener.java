/*
 * Follow-up for the nickname dialog opened on exit. From question 5 on it first asks the game to
 * show the final result, and in every case the activity is finished.
 */
package studio.elmelin.moneydropplus;

import android.view.View;

class ExitClickListener implements android.view.View.OnClickListener {
	ExitClickListener(ExitDialogClickListener exitdialogclicklistener) {
		parent = exitdialogclicklistener;
	}

	public void onClick(View view) {

		if ((parent.owner.questionNumber >= 5) && (!parent.owner.showFinalResult())) {
			parent.owner.finish();
		}
		parent.owner.finish();
	}

	final ExitDialogClickListener parent;
}
