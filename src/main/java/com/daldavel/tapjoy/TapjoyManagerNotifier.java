package com.daldavel.tapjoy;

/**
 * Receives TapjoyManager's results on the UI thread: 1 points balance, 2 full screen ad, 3 spent,
 * 4 awarded, 5 back from a Tapjoy screen; negative codes are the failures. points is the
 * balance last reported.
 */
public interface TapjoyManagerNotifier {

	/**
	 * On a failure, points still carries the last reported balance.
	 */
	public void onTapjoyResultInUi(int result, int points);
}
