// Stand-in for the Tapjoy SDK's TapjoySpendPointsNotifier (com.tapjoy): tells the balance after a spend.
package com.tapjoy;

public interface TapjoySpendPointsNotifier {

	public void getSpendPointsResponse(String currencyName, int pointTotal);

	public void getSpendPointsResponseFailed(String error);
}
