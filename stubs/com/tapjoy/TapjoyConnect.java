// Stand-in for the Tapjoy SDK's TapjoyConnect (com.tapjoy): the virtual currency balance and the
// offer wall. No Tapjoy server is reached: the balance is kept here, starts at zero on each
// connect and grows only by awardTapPoints; offers, videos and full screen ads are never shown.
package com.tapjoy;

import android.content.Context;

public class TapjoyConnect {

	private static final String CURRENCY = "points";

	private static TapjoyConnect instance = null;

	private int pointTotal = 0;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		instance = new TapjoyConnect();
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void actionComplete(String actionId) {
	}

	/**
	 * The notifier is dropped, so earnedTapPoints never fires; the Tapjoy SDK calls it when points
	 * are earned.
	 */
	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
	}

	public void initVideoAd(TapjoyVideoNotifier notifier) {
	}

	public void setUserID(String userId) {
	}

	public void showOffers() {
	}

	public void showOffersWithCurrencyID(String currencyId, boolean enableCurrencySelector) {
	}

	public void enablePaidAppWithActionID(String actionId) {
	}

	public synchronized void getTapPoints(TapjoyNotifier notifier) {
		notifier.getUpdatePoints(CURRENCY, pointTotal);
	}

	public synchronized void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		if (amount < 0 || amount > pointTotal) {
			notifier.getSpendPointsResponseFailed("Balance too low");
			return;
		}
		pointTotal -= amount;
		notifier.getSpendPointsResponse(CURRENCY, pointTotal);
	}

	public synchronized void awardTapPoints(int amount, TapjoyAwardPointsNotifier notifier) {
		if (amount < 0) {
			notifier.getAwardPointsResponseFailed("Negative award");
			return;
		}
		pointTotal += amount;
		notifier.getAwardPointsResponse(CURRENCY, pointTotal);
	}

	/** No ad server: there is never a full screen ad. */
	public void getFullScreenAd(TapjoyFullScreenAdNotifier notifier) {
		notifier.getFullScreenAdResponseFailed(0);
	}

	public void showFullScreenAd() {
	}
}
