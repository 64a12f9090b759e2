/*
 * Click listener that opens the purchase dialog through MainPlus.showPurchaseDialog for whichever
 * view was clicked.
 */
package studio.elmelin.moneydropplus;

import android.view.View;

class MainClickListener implements View.OnClickListener
{
	final MainPlus activity;
	
	MainClickListener(MainPlus _ref)
	{
		activity = _ref;
	}
	
	@Override
	public void onClick(View v) {
		activity.showPurchaseDialog();
	}
}
