// Stand-in for the Play in-app billing service interface: only the three calls the app makes.
package com.inapp.billing.service;

import android.os.Bundle;
import android.os.RemoteException;

public interface BillingService {

	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;
}
