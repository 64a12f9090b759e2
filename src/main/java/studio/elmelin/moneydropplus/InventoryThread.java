/*
 * Background thread that queries in-app billing for the "no.advertising" item and for items
 * already owned. The item details set MainPlus.purchaseInfo from productId and productName from
 * price, which PurchaseClickListener uses to start a purchase. If any owned item is returned, the
 * owned-items query sets the noAd preference to true. It calls activity.billingService directly,
 * so that field must be set before the thread starts.
 */
package studio.elmelin.moneydropplus;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import studio.elmelin.data.Preferences;

class InventoryThread extends Thread
{
	final MainPlus activity;
	
	InventoryThread(MainPlus _ref)
	{
		activity = _ref;
	}
	
	@Override
	public void run()
	{
		ArrayList<String> skuList = new ArrayList<String>();
		skuList.add("no.advertising");

		Bundle querySkus = new Bundle();
		querySkus.putStringArrayList("ITEM_ID_LIST", skuList);

		try
		{
			// Billing API version 3 with item type "inapp"; a RESPONSE_CODE of 0 means success in
			// this API.
			Bundle skuDetails = activity.billingService.getSkuDetails(3, activity.getPackageName(), "inapp", querySkus);

			int response = skuDetails.getInt("RESPONSE_CODE");
			if (response == 0)
			{
				ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");

				// With several detail entries the last one wins, since each overwrites the same
				// two fields.
				for (String thisResponse : responseList)
				{
					JSONObject object = new JSONObject(thisResponse);
					activity.purchaseInfo = object.getString("productId");
					activity.productName = object.getString("price");
				}
			}

			// A null continuation token asks for the first page of owned items.
			Bundle ownedItems = activity.billingService.getPurchases(3, activity.getPackageName(), "inapp", (String) null);
		
			response = ownedItems.getInt("RESPONSE_CODE");

			if (response == 0)
			{
				ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
				ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE");
				String continuationToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");

				// An empty list leaves noAd untouched; this loop only ever sets it to true.
				for (int i = 0; i < purchaseDataList.size(); ++i)
				{
					String purchaseData = purchaseDataList.get(i);
					String sku = ownedSkus.get(i);

					Preferences.putBoolean(activity.context, "noAd", true); // Da mua
				}
			}
		}
		catch(RemoteException ex)
		{
			ex.printStackTrace();
		}
		catch(JSONException ex)
		{
			ex.printStackTrace();
		}
	}
}
