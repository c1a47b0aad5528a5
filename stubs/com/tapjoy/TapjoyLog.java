// Stand-in for the Tapjoy SDK's TapjoyLog (com.tapjoy): the stand-in writes no log of its own.
package com.tapjoy;

public class TapjoyLog {

	public static void enableLogging(boolean enable) {
	}
}
