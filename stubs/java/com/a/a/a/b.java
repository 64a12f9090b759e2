// Stand-in for the Play billing binder adapter: no Play Store here, it always answers "not paid".
package com.a.a.a;

import android.os.Bundle;
import android.os.IBinder;

import com.inapp.billing.service.BillingService;

import java.util.ArrayList;

public class b {

	public static BillingService a(IBinder binder) {
		return new UnpaidService();
	}

	private static class UnpaidService implements BillingService {

		@Override
		public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
			ArrayList<String> details = new ArrayList<String>();
			ArrayList<String> ids = skusBundle == null ? null : skusBundle.getStringArrayList("ITEM_ID_LIST");
			if (ids != null) {
				for (String id : ids) {
					if ("no.advertising".equals(id)) {
						details.add("{\"productId\":\"no.advertising\",\"price\":\"0,99 \u20ac\"}");
					}
				}
			}
			Bundle result = new Bundle();
			result.putInt("RESPONSE_CODE", 0);
			result.putStringArrayList("DETAILS_LIST", details);
			return result;
		}

		@Override
		public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
			Bundle result = new Bundle();
			result.putInt("RESPONSE_CODE", 0);
			result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
			result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
			result.putStringArrayList("INAPP_DATA_SIGNATURE", new ArrayList<String>());
			return result;
		}

		@Override
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
			Bundle result = new Bundle();
			result.putInt("RESPONSE_CODE", 3);
			return result;
		}
	}
}
