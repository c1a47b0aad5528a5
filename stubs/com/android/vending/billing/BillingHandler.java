/*
 * Stand-in for the billing service's result handler: the store backend extends it, and the
 * BillingService stand-in reports to the registered one.
 */
package com.android.vending.billing;

import android.app.Activity;

public abstract class BillingHandler {

	public BillingHandler(Activity activity) {
	}

	/**
	 * Store response code: 0 ok, 1 user canceled, 2 to 6 errors.
	 */
	public abstract void onCheckBillingSupportedResponse(int resultCode);

	public abstract void onError(int type, int code);

	public abstract void onPurchaseStateChange();

	public abstract void onRestoreTransactionResponse(int code);
}
