// Stand-in for the AdPOPcorn tracer SDK's ATBase64 (com.igaworks.AdPOPcornTracerSDK.cores):
// Base64 of a string's UTF-8 bytes, handed on to android.util.Base64.
package com.igaworks.AdPOPcornTracerSDK.cores;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class ATBase64 {

	/** A null string (no Android id) encodes as "". */
	public static String encodeString(String s) {
		if (s == null) {
			return "";
		}
		return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}
