/*
 * Stand-in for the store's billing service. It answers unpaid: billing is supported, and a purchase
 * request ends cancelled (response code 1), unless a test has called setNextPurchasePaid(). A paid
 * purchase is stored as the store backend reads it, an orders array holding the product id and the
 * developer payload, with no signature (this stand-in has no key and signs nothing), then reported
 * as a purchase state change.
 */
package com.android.vending.billing;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.daldavel.module.inapp.DefaultBilling;
import com.daldavel.module.inapp.googleinapp.GoogleInAppBilling;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingService extends Service {

	private static BillingHandler handler;
	private static boolean nextPurchasePaid;

	public void setContext(Context context) {
		attachBaseContext(context);
	}

	public static void registerHandler(BillingHandler billingHandler) {
		handler = billingHandler;
	}

	public static void unregisterHandler() {
		handler = null;
	}

	/**
	 * Test hook: the next purchase request is answered as paid.
	 */
	public static void setNextPurchasePaid() {
		nextPurchasePaid = true;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent.getAction();
		if (action.equals(Utility.getString(20) + Utility.getString(14))) {
			if (handler != null) {
				handler.onCheckBillingSupportedResponse(0);
			}
		} else if (action.equals(Utility.getString(20) + Utility.getString(15))) {
			boolean paid = nextPurchasePaid;
			nextPurchasePaid = false;
			if (paid) {
				store(intent.getStringExtra(Utility.getString(28)), intent.getStringExtra(Utility.getString(29)));
			}
			if (handler != null) {
				if (paid) {
					handler.onPurchaseStateChange();
				} else {
					handler.onCheckBillingSupportedResponse(1);
				}
			} else if (paid) {
				// Nobody hears the answer while the activity is paused; resume replays stored rows.
				GoogleInAppBilling.isCBSuccess = false;
			}
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	private void store(String productId, String payload) {
		String signedData;
		try {
			JSONObject order = new JSONObject().put(Utility.getString(28), productId).put(Utility.getString(29), payload);
			signedData = new JSONObject().put(Utility.getString(4), new JSONArray().put(order)).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		BillingDatabase database = new BillingDatabase(this);
		if (DefaultBilling.autoVerify) {
			database.updateSendedData(signedData, signedData, null, 1, signedData, null);
		} else {
			database.updatePurchase(signedData, null, (int) (System.currentTimeMillis() / 1000), null);
		}
		database.close();
	}
}
