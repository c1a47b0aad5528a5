// Stand-in for the Flurry analytics SDK (com.flurry.android.FlurryAgent): sessions and events.
// No analytics server is reached; events are written to the log while logging is on.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {

	private static boolean logEvents = false;

	/**
	 * Empty here, whereas Flurry itself opens a session with this key.
	 */
	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}

	public static void setLogEvents(boolean enable) {
		logEvents = enable;
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		if (logEvents) {
			Log.i("FlurryAgent", eventId + " " + parameters);
		}
	}
}
