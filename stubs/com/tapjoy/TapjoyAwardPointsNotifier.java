// Stand-in for the Tapjoy SDK's TapjoyAwardPointsNotifier (com.tapjoy): tells the balance after an award.
package com.tapjoy;

public interface TapjoyAwardPointsNotifier {

	public void getAwardPointsResponse(String currencyName, int pointTotal);

	public void getAwardPointsResponseFailed(String error);
}
