// Stand-in for the push module (Push): it registered the app with C2DM/GCM, services that are
// retired, so here it registers nothing.
package com.daldavel.module.push;

import android.app.Activity;

public class Push {
	Activity activity;

	public Push(Activity activity, boolean a, boolean b) {
		this.activity = activity;
	}

	public void destroy() {
		activity = null;
	}
}
