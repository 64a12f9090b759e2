/*
 * Dialog button handler that copies the dialog's input text into MainPlus.nickname. Only when the
 * text is non-empty does it start a NicknameSubmitTask with a progress dialog to register it.
 */
package studio.elmelin.moneydropplus;

import android.content.DialogInterface;

class NicknameClickListener implements DialogInterface.OnClickListener
{
	final MainPlus activity;
	
	NicknameClickListener(MainPlus _ref)
	{
		activity = _ref;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.nickname = activity.dialog.inputField.getText().toString();
		
		if(activity.nickname.length() > 0)
		{
			NicknameSubmitTask nicknameTask = new NicknameSubmitTask(activity, true);
			nicknameTask.execute();
		}
	}
}
