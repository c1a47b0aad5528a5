package com.daldavel.tapjoy;

import android.Manifest;

/**
 * Module version and the permissions the Tapjoy module needs.
 */
public interface Constants {

	public static final String Version = "1.0.0";

	/**
	 * Both are normal permissions, granted at install without a runtime request.
	 */
	public static final String[] PERMISSION = { Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE };
}
