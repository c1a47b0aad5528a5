/*
 * Checks the module's network calls against a GameServerStub running on loopback. The @Before
 * method starts the server and sets its addresses as system properties, and the @After method
 * stops it and clears them. One test sends an install referrer and waits for it to be marked sent.
 * The other publishes a newer version and waits for the update dialog.
 */
package com.daldavel.module.activeuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.daldavel.module.activeuser.downloadcheck.InstallReceiver;

import gameserver.GameServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

// The module's network tasks against the server stand-in on loopback.
@RunWith(RobolectricTestRunner.class)
public class ActiveUserServerTest {
	/**
	 * JUnit makes a new instance for each test method, so each test gets its own activity and
	 * preferences.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final GameServerStub server = new GameServerStub();

	@Before
	public void startServer() throws Exception {
		server.start();
		server.setProperties();
	}

	@After
	public void stopServer() {
		server.stop();
		// Clears both properties so that tests which run later in the same JVM see no server
		// address.
		System.clearProperty("game.server");
		System.clearProperty("activeuser.server");
	}

	@Test
	public void referrerReachesServerAndIsMarkedSent() throws Exception {
		// The referrer is sent in the background, so the loop below polls the stored flag for up
		// to 100 × 50 ms = 5 s.
		new InstallReceiver().onReceive(activity, new Intent("com.android.vending.INSTALL_REFERRER")
				.putExtra("referrer", "utm_source=test"));
		SharedPreferences sp = activity.getSharedPreferences("activeuser", Context.MODE_PRIVATE);
		for (int i = 0; i < 100 && !"Y".equals(sp.getString("send_referrer", null)); i++) {
			Thread.sleep(50);
		}
		assertEquals("Y", sp.getString("send_referrer", null));
		assertEquals("utm_source=test", server.referrer());
	}

	@Test
	public void newerVersionOnServerOffersUpdate() throws Exception {
		server.setVersion("1.0.1_0");
		new ActiveUser(activity).showAppVersionCheckDialog();
		// Each pass idles the main looper, so work posted by the version check can build and show
		// the dialog; the wait is also capped at 5 s.
		for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// The dialog's message must name the server's version.
		assertTrue(shadowOf(d).getMessage().toString().contains("1.0.1_0"));
	}
}
