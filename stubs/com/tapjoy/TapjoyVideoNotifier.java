// Stand-in for the Tapjoy SDK's TapjoyVideoNotifier (com.tapjoy): tells the state of a video ad.
package com.tapjoy;

public interface TapjoyVideoNotifier {

	public void videoStart();

	public void videoComplete();

	public void videoError(int statusCode);
}
