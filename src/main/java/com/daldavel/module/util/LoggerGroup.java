package com.daldavel.module.util;

import android.content.Context;

/**
 * Makes the Logger of a module; each starts with logging off.
 */
public class LoggerGroup {

	public static Logger createLogger(String name, Context context) {
		// Each call returns a separate Logger, so switching one leaves the others unchanged.
		return new Logger();
	}
}
