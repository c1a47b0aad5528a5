package com.daldavel.module.inapp;

import android.app.Activity;

import com.daldavel.module.inapp.googleinapp.GoogleInAppBilling;

/**
 * The game's entry to in-app purchase: passes each call to the Google store backend, whose results
 * reach the given callback.
 */
public class InApp {

	private DefaultBilling billing;

	public InApp(Activity activity, InAppCallback callback) {
		// Always the Google backend; the callback is set before any call can produce a result.
		billing = new GoogleInAppBilling(activity);
		billing.callback = callback;
	}

	/**
	 * Returns 1 on success; CCR is kept by the backend as its callback reference.
	 */
	public int iapInitialize(int CCR, String[] version, String appid, boolean autoVerify) {
		// The backend takes the same values with CCR moved last.
		return billing.iapInitialize(version, appid, autoVerify, CCR);
	}

	public void iapStoreStart() {
		billing.iapStoreStart();
	}

	public void iapBuyItem(String pid, int quantity, String hubUid, String orderKey) {
		billing.iapBuyItem(pid, quantity, hubUid, orderKey);
	}

	public void iapBuyFinish() {
		billing.iapBuyFinish();
	}

	public void onActivityPaused() {
		billing.pause();
	}

	public void onActivityResumed() {
		billing.resume();
	}
}
