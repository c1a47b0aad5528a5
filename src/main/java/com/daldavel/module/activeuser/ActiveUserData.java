package com.daldavel.module.activeuser;

import android.content.Context;

/**
 * The module's shared data: the app's package and version, and its stored properties.
 */
public final class ActiveUserData {
	/**
	 * Set only by create() and read by the module's other classes.
	 */
	static String packageName;
	static String versionName;

	/**
	 * Prepares the data from any context, so a receiver can use the module without ActiveUser.
	 */
	public static void create(Context context) {
		packageName = context.getPackageName();
		try {
			// On failure versionName keeps its earlier value, null at first, and the properties
			// still load.
			versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		ActiveUserProperties.loadProperties(context);
	}
}
