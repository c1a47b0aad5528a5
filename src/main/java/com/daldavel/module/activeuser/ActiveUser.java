/*
 * Gates the game's start on the user agreeing to the terms and offers app updates. The constructor
 * loads the shared package name, version and stored properties; start() compares the stored
 * "agree_version" with TermsManager's version code and either reports 0 at once or shows the terms
 * dialog. In that dialog, agreeing with every box checked stores the version and reports 0, and
 * disagreeing reports 1. The version check blocks on the network in its own thread and shows its
 * dialog back on the UI thread. The dialog field is shared by showTerms, its button handlers and
 * destroy().
 */
package com.daldavel.module.activeuser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.daldavel.module.activeuser.useragree.TermsManager;
import com.daldavel.module.activeuser.useragree.UserAgreeNotifier;
import com.daldavel.module.util.VersionEx;

import java.util.ArrayList;

/**
 * User agreement and version check of the app. start() reports the agreement result to the
 * UserAgreeNotifier on the UI thread.
 */
public class ActiveUser {
	private final Activity activity;
	private boolean enableUserAgreeUI = false;
	private UserAgreeNotifier notifier = null;
	/**
	 * The terms dialog while it is shown, else null, so destroy() can dismiss it.
	 */
	private AlertDialog dialog = null;

	public ActiveUser(Activity activity) {
		this.activity = activity;
		// Must run before start() or the version check, since both read what it loads.
		ActiveUserData.create(activity);
	}

	/**
	 * Asks for the agreement in start(); without it start() reports 0 at once.
	 */
	public void setEnableUserAgreeUI() {
		enableUserAgreeUI = true;
	}

	public void setUserAgreeNotifier(UserAgreeNotifier notifier) {
		this.notifier = notifier;
	}

	public void start() {
		String agreed = ActiveUserProperties.getProperty("agree_version");
		// A first run has no stored "agree_version", so the terms are shown unless the UI was
		// never enabled.
		if (!enableUserAgreeUI || TermsManager.getInstance().getVersionCode().equals(agreed)) {
			report(notifier, 0);
		} else {
			showTerms(notifier);
		}
	}

	public void destroy() {
		notifier = null;
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Shows the terms again; agreeing stores the version, no result is reported.
	 */
	public void showUserAgreeTerms() {
		showTerms(null);
	}

	/**
	 * Asks the server for the latest version and offers the update when the installed one is older.
	 */
	public void showAppVersionCheckDialog() {
		// processNetworkTask blocks for up to its connect and read timeouts, so it runs off the UI
		// thread.
		new Thread() {
			@Override
			public void run() {
				try {
					final ActiveUserNetwork.ReceivedVersionData r =
							(ActiveUserNetwork.ReceivedVersionData)ActiveUserNetwork.processNetworkTask("version.s2c");
					// The installed version is older when compare returns below 0.
					if (r.isSuccessed && toVersion(ActiveUserData.versionName).compare(toVersion(r.version).toString()) < 0) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// A dialog needs a live window, so none is shown once the activity
								// is finishing.
								if (!activity.isFinishing()) {
									showUpdate(r.version);
								}
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private void showUpdate(String latest) {
		new AlertDialog.Builder(activity)
				.setMessage("A new version (" + latest + ") is available.")
				.setPositiveButton("Update", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + ActiveUserData.packageName)));
					}
				})
				.setNegativeButton("Later", null)
				.show();
	}

	// "major.minor.patch_status_revision"; a missing status is "0" and a missing revision 0, as in VersionEx.compare.
	private static VersionEx toVersion(String s) {
		// Example: "1.4_beta" gives p = {"1.4","beta"}, v = {1,4,0}, status "beta" and revision 0.
		// A part that is not a number throws, and the version check's catch stops the check.
		String[] p = s.trim().split("_");
		String[] n = p[0].split("\\.");
		int[] v = new int[3];
		for (int i = 0; i < n.length && i < 3; i++) {
			v[i] = Integer.parseInt(n[i].trim());
		}
		return new VersionEx(v[0], v[1], v[2], p.length > 1 ? p[1] : "0", p.length > 2 ? Integer.parseInt(p[2]) : 0);
	}

	private void showTerms(final UserAgreeNotifier n) {
		final TermsManager terms = TermsManager.getInstance();
		final String[][] data = terms.getData();
		final ArrayList<CheckBox> checks = new ArrayList<CheckBox>();
		LinearLayout list = new LinearLayout(activity);
		list.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < data.length; i++) {
			// Only rows isTerms accepts get a checkbox, so checks holds one box per shown row.
			if (!terms.isTerms(i)) {
				continue;
			}
			// Final so each detail button's listener shows its own row.
			final String[] row = data[i];
			LinearLayout line = new LinearLayout(activity);
			CheckBox check = new CheckBox(activity);
			check.setText(row[TermsManager.TERMS_TITLE_IDX]);
			checks.add(check);
			// Width 0 with weight 1 lets the checkbox take the space the detail button leaves.
			line.addView(check, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			Button detail = new Button(activity);
			detail.setText(terms.getDetailText());
			detail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(activity)
							.setTitle(row[TermsManager.TERMS_TITLE_IDX])
							.setMessage(row[TermsManager.TERMS_MESSAGE_IDX])
							.setPositiveButton(terms.getConfirmText(), null)
							.show();
				}
			});
			line.addView(detail);
			list.addView(line);
		}
		ScrollView scroll = new ScrollView(activity);
		scroll.addView(list);

		// Not cancelable, so back cannot close the dialog without a result.
		final AlertDialog d = new AlertDialog.Builder(activity)
				.setView(scroll)
				.setCancelable(false)
				.setPositiveButton(terms.getAgreementText(), null)
				.setNegativeButton(terms.getDisagreementText(), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface di, int which) {
						// The dialog closes itself after this click; only the field needs
						// clearing.
						dialog = null;
						report(n, 1);
					}
				})
				.show();
		dialog = d;
		// Set after show() so an unchecked row keeps the dialog open.
		d.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (CheckBox c : checks) {
					if (!c.isChecked()) {
						Toast.makeText(activity, terms.getErrmsg(), Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// With this stored, the next start() sees the same version code and reports 0
				// without a dialog. If no row was shown, checks is empty and agreeing passes at
				// once.
				ActiveUserProperties.setProperty("agree_version", terms.getVersionCode());
				ActiveUserProperties.storeProperties(activity);
				d.dismiss();
				dialog = null;
				report(n, 0);
			}
		});
	}

	private void report(final UserAgreeNotifier n, final int result) {
		// showUserAgreeTerms passes null, and start() passes null before a notifier is set, so
		// those results are dropped.
		if (n == null) {
			return;
		}
		// Runs at once when already on the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				n.onUserAgreeResult(result);
			}
		});
	}
}
