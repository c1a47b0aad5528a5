// Stand-in for the Chartboost SDK (com.chartboost.sdk): interstitial ads. No ad server is
// reached, so no interstitial is ever cached and every load ends in didFailToLoadInterstitial.
package com.chartboost.sdk;

import android.app.Activity;

public class ChartBoost {

	private static ChartBoost shared = null;

	private ChartBoostDelegate delegate = null;

	public static synchronized ChartBoost getSharedChartBoost(Activity activity) {
		if (shared == null) {
			shared = new ChartBoost();
		}
		return shared;
	}

	public void setDelegate(ChartBoostDelegate delegate) {
		this.delegate = delegate;
	}

	/**
	 * Ignored here, unlike the Chartboost SDK, which keeps the id for its requests.
	 */
	public void setAppId(String appId) {
	}

	public void setAppSignature(String appSignature) {
	}

	/** Would report the install to the ad server; there is none. */
	public void install() {
	}

	public void cacheInterstitial() {
		load();
	}

	/** Nothing is ever cached, so showing loads first, and that load fails. */
	public void showInterstitial() {
		load();
	}

	private void load() {
		if (delegate != null && delegate.shouldRequestInterstitial()) {
			delegate.didFailToLoadInterstitial();
		}
	}
}
