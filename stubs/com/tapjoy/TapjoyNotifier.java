// Stand-in for the Tapjoy SDK's TapjoyNotifier (com.tapjoy): tells the points balance.
package com.tapjoy;

public interface TapjoyNotifier {

	public void getUpdatePoints(String currencyName, int pointTotal);

	public void getUpdatePointsFailed(String error);
}
