/*
 * When the nickname dialog is dismissed and MainPlus.nickname is still empty, this shows the
 * nicknamebotrong toast and reopens the same dialog, so dismissing without a name brings it back.
 */
package studio.elmelin.moneydropplus;

import android.content.DialogInterface;
import android.widget.Toast;

class NicknameDismissListener implements DialogInterface.OnDismissListener
{
	final MainPlus activity;
	
	NicknameDismissListener(MainPlus _ref)
	{
		activity = _ref;
	}
	
	@Override
	public void onDismiss(DialogInterface di) {
		if(activity.nickname.length() == 0)
		{
			Toast.makeText(activity.context, activity.getString(R.string.nicknamebotrong), Toast.LENGTH_SHORT).show();
			activity.dialog.show();
		}
	}
}
