// Stand-in for the hub SDK's dashboard (Dashboard): a dialog that shows the signed-in account and
// offers to log out. Once it is open the user logs in, as a user would on the real dashboard, so
// open() returns before the login (GameMain reads the login state right after open(0)); its pages
// are not told apart. Called on the UI thread.
package com.daldavel.hub.api.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.daldavel.hub.api.CSHub;

public class Dashboard {
	static Dialog dialog;

	public static void open() {
		open(0);
	}

	public static void open(int page) {
		dialog = new AlertDialog.Builder(CSHub.activity).setTitle("Hub").setMessage("")
				.setPositiveButton("Log out", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						CSHub.logOut();
					}
				}).setNegativeButton("Close", null).create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (dialog == d)
					dialog = null;
				CSHub.delegate.onDashboardDisappear();
			}
		});
		dialog.show();
		CSHub.delegate.onDashboardAppear();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!CSHub.isUserLoggedIn())
					CSHub.logIn();
				if (dialog != null)
					((AlertDialog) dialog).setMessage(CSHub.account().nickname);
			}
		});
	}

	public static boolean isOpen() {
		return dialog != null;
	}
}
