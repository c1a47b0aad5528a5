// Stand-in for the hub SDK's settings (CSHubSettings): holds what the game passes.
package com.daldavel.hub.api;

import android.content.Context;

import java.util.HashMap;

public class CSHubSettings {
	public final String gameCode;
	public final String packageName;
	public final HashMap<String, Object> options;

	public CSHubSettings(Context context, String gameCode, String packageName, HashMap<String, Object> options) {
		this.gameCode = gameCode;
		this.packageName = packageName;
		this.options = options;
	}
}
