/*
 * Dialog button handler that starts the in-app purchase for the item in MainPlus.purchaseInfo. It
 * asks the billing service for a buy intent, using the current time as the developer payload
 * string. It launches the intent with request code 1001, so the result returns to MainPlus through
 * onActivityResult.
 */
package studio.elmelin.moneydropplus;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.Toast;

class PurchaseClickListener implements DialogInterface.OnClickListener
{
	final MainPlus activity;
	
	PurchaseClickListener(MainPlus _ref)
	{
		activity = _ref;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Bundle buyIntentBundle;
		try {
			buyIntentBundle = activity.billingService.getBuyIntent(3, activity.getPackageName(), activity.purchaseInfo, "inapp", "" + System.currentTimeMillis());
			// A missing BUY_INTENT makes pendingIntent null, and the resulting exception reaches
			// the last catch, which shows no message.
			PendingIntent pendingIntent = (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT");
			activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
		}
		catch (RemoteException e1) {
			Toast.makeText(activity.context, "Network error.", Toast.LENGTH_SHORT).show();
			e1.printStackTrace();
		} catch (IntentSender.SendIntentException e1) {
			Toast.makeText(activity.context, "Network error.", Toast.LENGTH_SHORT).show();
			e1.printStackTrace();
		} catch (Exception e1) {
		}
	}

}
