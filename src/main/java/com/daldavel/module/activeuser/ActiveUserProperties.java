package com.daldavel.module.activeuser;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Properties;

/**
 * The module's key/value set, kept in the app's private storage.
 * Keys: "referrer", "send_referrer" (Y/N), "agree_version" (the agreed TermsManager version).
 */
public final class ActiveUserProperties {
	private static final String PREFS_NAME = "activeuser";
	/**
	 * One set for the whole process; load and store lock the class.
	 */
	private static final Properties properties = new Properties();

	public static void setProperty(String key, String value) {
		properties.setProperty(key, value);
	}

	public static String getProperty(String key) {
		return properties.getProperty(key);
	}

	/**
	 * Replaces the set in memory with the stored one.
	 */
	static synchronized void loadProperties(Context context) {
		// Clearing first drops keys set in memory but never stored.
		properties.clear();
		Map<String, ?> stored = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getAll();
		for (Map.Entry<String, ?> e : stored.entrySet()) {
			// Every stored value becomes text, e.g. a boolean true reads back as "true".
			properties.setProperty(e.getKey(), String.valueOf(e.getValue()));
		}
	}

	/**
	 * Writes every key in memory; stored keys not in memory stay.
	 */
	public static synchronized void storeProperties(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		for (String key : properties.stringPropertyNames()) {
			editor.putString(key, properties.getProperty(key));
		}
		// Writes at once and returns only when done.
		editor.commit();
	}
}
