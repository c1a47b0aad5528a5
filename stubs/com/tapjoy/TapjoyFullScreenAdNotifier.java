// Stand-in for the Tapjoy SDK's TapjoyFullScreenAdNotifier (com.tapjoy): tells whether a full screen ad is ready.
package com.tapjoy;

public interface TapjoyFullScreenAdNotifier {

	public void getFullScreenAdResponse();

	public void getFullScreenAdResponseFailed(int error);
}
