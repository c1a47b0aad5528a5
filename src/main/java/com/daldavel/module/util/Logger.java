package com.daldavel.module.util;

import android.util.Log;

/**
 * A module's log: lines reach the system log only after setLogged(true).
 */
public class Logger {

	/**
	 * Off by default, so nothing reaches the system log until a module turns it on.
	 */
	private boolean logged = false;

	public void setLogged(boolean enabled) {
		logged = enabled;
	}

	public void d(String tag, String msg) {
		if (logged) {
			Log.d(tag, msg);
		}
	}

	public void i(String tag, String msg) {
		if (logged) {
			Log.i(tag, msg);
		}
	}
}
