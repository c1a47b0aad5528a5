/*
 * Holds two independent logging paths: a static toast switch that gates ToastLog and stays off
 * until EnableToastLog is called, and instance Logging methods that write to the Android log at
 * the level given by the LOG_ constants. The overload that takes a stack trace prefixes the
 * message with a class, method and line.
 */
package com.igaworks.AdPOPcornTracerSDK.cores;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class ATLogger {
	/*
	 * Toast log
	 */
	private static boolean isEnableLog = false;

	public static void DisableToastLog() {
		ATLogger.isEnableLog = false;
	}

	public static void EnableToastLog() {
		ATLogger.isEnableLog = true;
	}

	public static void ToastLog(String message, Context context) {
		if (ATLogger.isEnableLog) {
			Toast.makeText(context, "[ADV]:" + message, Toast.LENGTH_LONG)
					.show();
		}
	}

	/*
	 * Log levels
	 */

	public static final int LOG_E = 0;
	public static final int LOG_W = 1;
	public static final int LOG_I = 2;
	public static final int LOG_D = 3;
	public static final int LOG_V = 4;

	public void Logging(String tag, String message, int level) {
		this.Logging(tag, null, message, level);
	}

	/**
	 * Callers build st with new Throwable().getStackTrace() inside their own method, so st[1]
	 * names the caller of that method rather than the method itself.
	 */
	public void Logging(String tag, StackTraceElement[] st, String message,
			int level) {

		try {
			String ProccedMessage = message;

			if (st != null) {
				ProccedMessage = "_CLASS_ = " + st[1].getClassName()
						+ "  _METHOD_ = " + st[1].getMethodName() + "  "
						+ "_LINE_ = " + st[1].getLineNumber() + "  "
						+ "_MESSAGE_ = " + message;
			}

			// Levels outside 0 to 4 fall to default and log nothing.
			switch (level) {
			case LOG_E:
				Log.e(tag, ProccedMessage);
				break;
			case LOG_W:
				Log.w(tag, ProccedMessage);
				break;
			case LOG_I:
				Log.i(tag, ProccedMessage);
				break;
			case LOG_D:
				Log.d(tag, ProccedMessage);
				break;
			case LOG_V:
				Log.v(tag, ProccedMessage);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			Log.e("AdPOPcornLog", "AdPOPcornLog Logging Error");
		}
	}
   
}
