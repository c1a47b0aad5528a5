// Stand-in for the Chartboost SDK's delegate (com.chartboost.sdk): the calls the SDK makes back.
package com.chartboost.sdk;

import android.view.View;

public interface ChartBoostDelegate {

	public boolean shouldDisplayInterstitial(View interstitialView);

	public boolean shouldRequestInterstitial();

	public void didFailToLoadInterstitial();

	public void didDismissInterstitial(View interstitialView);

	public void didCloseInterstitial(View interstitialView);

	public void didClickInterstitial(View interstitialView);
}
