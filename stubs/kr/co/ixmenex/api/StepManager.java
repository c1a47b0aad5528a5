// Stand-in for the ixmenex CPE reward SDK's StepManager (kr.co.ixmenex.api): the reward step
// (0 new, 100 started, 200 action pending, 300 rewarded, negative after a refusal), kept in the
// app's preferences.
package kr.co.ixmenex.api;

import android.content.Context;

public class StepManager {

	private static final String PREFS = "ixmenex_cpe";
	private static final String STEP = "step";

	public static int a(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(STEP, 0);
	}

	public static void a(Context context, int step) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(STEP, step).commit();
	}
}
