// Stand-in for the ixmenex CPE reward SDK's HttpsURLConnecter (kr.co.ixmenex.api): posts the
// parameters to the reward server. That server is not here and is not reached: every post
// comes back with an empty reply, which the caller treats as a failed request (-5000).
package kr.co.ixmenex.api;

import android.content.Context;

import java.net.URL;
import java.util.Map;

public class HttpsURLConnecter {

	public HttpsURLConnecter(URL url, Context context) {
	}

	public void a(Map<String, String> params) {
	}

	public Object a() {
		return "";
	}
}
