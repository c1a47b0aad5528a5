// Stand-in for the ixmenex CPE reward SDK's NetworkResult (kr.co.ixmenex.api): the RESULT_CODE of a
// parsed server reply.
package kr.co.ixmenex.api;

import java.util.Map;

public class NetworkResult {

	private final int code;

	private NetworkResult(int code) {
		this.code = code;
	}

	public static NetworkResult a(Map<String, String> map) {
		return new NetworkResult(Integer.parseInt(map.get("RESULT_CODE")));
	}

	public int a() {
		return code;
	}
}
