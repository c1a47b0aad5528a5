// Stand-in for the hub SDK's key/value store (LocalStorage): the app's private SharedPreferences.
package com.daldavel.hub.api.resource;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class LocalStorage {
	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("LocalStorage", Context.MODE_PRIVATE);
	}

	public static void setHashValueWithKey(Context context, HashMap<String, String> values) {
		SharedPreferences.Editor e = prefs(context).edit();
		for (Map.Entry<String, String> v : values.entrySet())
			e.putString(v.getKey(), v.getValue());
		e.commit();
	}

	public static void removeDataValueWithKey(Context context, String... keys) {
		SharedPreferences.Editor e = prefs(context).edit();
		for (String k : keys)
			e.remove(k);
		e.commit();
	}

	// missing keys map to null
	public static HashMap<String, String> getHashDataValueWithKey(Context context, String... keys) {
		HashMap<String, String> values = new HashMap<String, String>();
		for (String k : keys)
			values.put(k, prefs(context).getString(k, null));
		return values;
	}
}
