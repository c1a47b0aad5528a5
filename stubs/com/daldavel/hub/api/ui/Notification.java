// Stand-in for the hub SDK's notices (Notification): a toast. Called on the UI thread.
package com.daldavel.hub.api.ui;

import android.widget.Toast;

import com.daldavel.hub.api.CSHub;

public class Notification {
	public static void playWelcome(String nickname, Object listener) {
		Toast.makeText(CSHub.activity, "Welcome, " + nickname, Toast.LENGTH_SHORT).show();
	}
}
