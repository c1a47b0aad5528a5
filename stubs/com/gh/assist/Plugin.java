// Stand-in for com.gh.assist.Plugin, a third-party plugin started first in onCreate. Nothing else
// about it is visible in the game, so it does nothing.
package com.gh.assist;

import android.app.Activity;

public class Plugin {

	public static void init(Activity activity) {
	}
}
