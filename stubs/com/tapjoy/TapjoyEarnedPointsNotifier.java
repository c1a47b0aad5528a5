// Stand-in for the Tapjoy SDK's TapjoyEarnedPointsNotifier (com.tapjoy): tells points earned on Tapjoy's offers.
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier {

	public void earnedTapPoints(int amount);
}
