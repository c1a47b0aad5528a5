/*
 * Tests the active-user module without a server. Each test calls start(), which wires a
 * UserAgreeNotifier that appends every result to results. The terms dialog is driven by finding
 * its checkboxes and pressing its buttons. Stored preferences show whether the agreement is
 * remembered and whether the referrer is sent. The last test checks version comparison.
 */
package com.daldavel.module.activeuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.daldavel.module.activeuser.downloadcheck.InstallReceiver;
import com.daldavel.module.activeuser.useragree.TermsManager;
import com.daldavel.module.activeuser.useragree.UserAgreeNotifier;
import com.daldavel.module.util.VersionEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActiveUserTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * Holds the result codes in the order the notifier received them; a 0 means agreed.
	 */
	private final List<Integer> results = new ArrayList<Integer>();

	/**
	 * With ui false, start runs with the agreement UI left disabled. Idling the main looper runs
	 * the work that start posts before the caller asserts.
	 */
	private ActiveUser start(boolean ui) {
		ActiveUser au = new ActiveUser(activity);
		if (ui) {
			au.setEnableUserAgreeUI();
		}
		au.setUserAgreeNotifier(new UserAgreeNotifier() {
			@Override
			public void onUserAgreeResult(int result) {
				results.add(result);
			}
		});
		au.start();
		ShadowLooper.idleMainLooper();
		return au;
	}

	/**
	 * Walks the tree depth first in child order, so the first checkbox in the layout lands at
	 * index 0; views other than CheckBox and ViewGroup are skipped.
	 */
	private static void collectChecks(View v, List<CheckBox> out) {
		if (v instanceof CheckBox) {
			out.add((CheckBox) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collectChecks(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	// Shows the terms, checks all rows but the first `unchecked`, and presses agree.
	private AlertDialog agree(int unchecked) {
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		List<CheckBox> checks = new ArrayList<CheckBox>();
		collectChecks(d.getWindow().getDecorView(), checks);
		// Expects one checkbox per terms data row.
		assertEquals(TermsManager.getInstance().getData().length, checks.size());
		// For example, unchecked = 1 with 3 rows checks indices 1 and 2 and leaves the first row
		// clear.
		for (int i = unchecked; i < checks.size(); i++) {
			checks.get(i).setChecked(true);
		}
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		return d;
	}

	@Test
	public void withoutAgreementUiStartGivesZeroAtOnce() {
		start(false);
		assertEquals(List.of(0), results);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void agreeingToAllRowsGivesZeroAndIsRemembered() {
		start(true);
		assertTrue(results.isEmpty());
		assertTrue(!agree(0).isShowing());
		assertEquals(List.of(0), results);
		// Agreeing stores the terms version code under "agree_version", and the second start reads
		// it back.
		assertEquals(TermsManager.getInstance().getVersionCode(), activity
				.getSharedPreferences("activeuser", Context.MODE_PRIVATE).getString("agree_version", null));

		// Resets the latest dialog, so the assertNull below can only pass if the second start
		// opens no dialog.
		ShadowDialog.reset();
		start(true);
		assertEquals(List.of(0, 0), results);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void uncheckedRowShowsErrorAndDeclineGivesNonZero() {
		start(true);
		AlertDialog d = agree(1);
		// A missing check shows the terms error message as a toast, keeps the dialog open and
		// reports no result.
		assertEquals(TermsManager.getInstance().getErrmsg(), ShadowToast.getTextOfLatestToast());
		assertTrue(d.isShowing());
		assertTrue(results.isEmpty());

		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, results.size());
		assertTrue(results.get(0) != 0);
	}

	@Test
	public void referrerIsStoredAndNotMarkedSentWithoutServer() throws Exception {
		// Saves the property and restores it in the finally block, so a server address set outside
		// the test survives. If no address was set, the property stays cleared.
		String server = System.getProperty("activeuser.server");
		System.clearProperty("activeuser.server");
		try {
			new InstallReceiver().onReceive(activity, new Intent("com.android.vending.INSTALL_REFERRER")
					.putExtra("referrer", "utm_source=test"));
			SharedPreferences sp = activity.getSharedPreferences("activeuser", Context.MODE_PRIVATE);
			// Waits up to 5 s for the send attempt to write the key at all; "N" means the send
			// failed and the referrer is kept.
			for (int i = 0; i < 100 && !sp.contains("send_referrer"); i++) {
				Thread.sleep(50);
			}
			assertEquals("utm_source=test", sp.getString("referrer", null));
			assertEquals("N", sp.getString("send_referrer", null));
		} finally {
			if (server != null) {
				System.setProperty("activeuser.server", server);
			}
		}
	}

	@Test
	public void versionComparesPartsAsNumbers() throws Exception {
		VersionEx v = new VersionEx(1, 10, 0, "0", 0);
		assertEquals(0, v.compare("1.10.0_0"));
		// This case shows that parts compare as numbers: 10 > 9, although "1.10" sorts before
		// "1.9" as text.
		assertTrue(v.compare("1.9.5_0") > 0);
		assertTrue(v.compare("1.10.1_0") < 0);
		// "2.0_0" has fewer parts but compares higher, because 2 > 1 is decided by the first part.
		assertTrue(v.compare("2.0_0") < 0);
	}
}
