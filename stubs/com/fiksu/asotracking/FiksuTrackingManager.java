// Stand-in for the Fiksu tracking SDK (com.fiksu.asotracking.FiksuTrackingManager): install and
// registration events. No tracking server is reached, so nothing is sent.
package com.fiksu.asotracking;

import android.app.Application;
import android.content.Context;

public class FiksuTrackingManager {

	public static void initialize(Application application) {
	}

	public static void uploadRegistrationEvent(Context context, String username) {
	}
}
