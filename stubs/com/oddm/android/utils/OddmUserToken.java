// Stand-in for com.oddm.android.utils.OddmUserToken, the ad network's shared user token. The
// token comes from that network's own apps and server, neither of which is here, so there is
// none (null, which the tracer treats as no token).
package com.oddm.android.utils;

import android.content.Context;

public class OddmUserToken {

	public static OddmUserToken getInstance(Context context) {
		return new OddmUserToken();
	}

	public String getUserToken() {
		return null;
	}
}
