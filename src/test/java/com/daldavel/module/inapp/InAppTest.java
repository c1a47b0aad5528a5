/*
 * Drives one gem purchase through InApp with auto verify on. BillingService requests are run by
 * hand, one started intent at a time. A dynamic-proxy callback records each call and, on
 * BUY_SUCCESS, calls iapBuyFinish and releases a latch. The tests check the cancelled, paid and
 * paid-while-paused paths.
 */
package com.daldavel.module.inapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.BillingDatabase;
import com.android.vending.billing.BillingService;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A gem purchase through InApp, as GameMain makes it (auto verify on), against the store stand-in;
 * the callback finishes a success the way GameMain does, with iapBuyFinish.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppTest {

	static final String PID = "com.daldavel.battleheroes.normal.freefull.google.global.android.common.55gems";

	/**
	 * A concurrent list, because the success path is awaited through a latch rather than assumed
	 * to run on the test thread.
	 */
	final List<String> results = new CopyOnWriteArrayList<>();
	final CountDownLatch success = new CountDownLatch(1);
	Activity activity;
	InApp inApp;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Records every callback as its method name and first argument, for example "BUY_SUCCESS "
		// + PID.
		InAppCallback callback = (InAppCallback) Proxy.newProxyInstance(InAppCallback.class.getClassLoader(),
				new Class<?>[] { InAppCallback.class }, (proxy, m, args) -> {
					results.add(m.getName() + " " + args[0]);
					if (m.getName().equals("BUY_SUCCESS")) {
						inApp.iapBuyFinish();
						success.countDown();
					}
					return null;
				});
		inApp = new InApp(activity, callback);
		// Expects 1 from initialization; the last argument true is the auto verify setting.
		assertEquals(1, inApp.iapInitialize(1, null, activity.getPackageName(), true));
		inApp.iapStoreStart();
		// A nanoTime suffix gives each run its own order id.
		inApp.iapBuyItem(PID, 1, "", "order" + System.nanoTime());
	}

	/** Runs the next request the code sent to the billing service, as Android would. */
	boolean runService() {
		// Takes the next intent the code started, so a loop calling this method ends once no
		// request is queued.
		Intent intent = shadowOf(activity).getNextStartedService();
		if (intent != null) {
			Robolectric.buildService(BillingService.class, intent).create().startCommand(0, 1);
		}
		return intent != null;
	}

	int sentRows() {
		BillingDatabase database = new BillingDatabase(activity);
		// Counts the purchase rows stored as sent and not yet finished.
		int rows = database.getSendedData().length;
		database.close();
		return rows;
	}

	void expectSuccessOnce() throws Exception {
		assertTrue(success.await(10, TimeUnit.SECONDS));
		assertEquals(0, sentRows());
		// Starting the store again must not report the purchase a second time; results must still
		// hold exactly one BUY_SUCCESS.
		inApp.iapStoreStart();
		assertEquals(Arrays.asList("BUY_SUCCESS " + PID), results);
	}

	@Test
	public void unpaidPurchaseIsCancelled() {
		while (runService()) {
		}
		assertEquals(Arrays.asList("BUY_CANCELED " + PID), results);
		assertEquals(0, sentRows());
	}

	@Test
	public void paidPurchaseSucceedsOnce() throws Exception {
		BillingService.setNextPurchasePaid();
		while (runService()) {
		}
		expectSuccessOnce();
	}

	@Test
	public void paidWhilePausedSucceedsOnResume() throws Exception {
		BillingService.setNextPurchasePaid();
		// Runs one request, then pauses before running the next, so the paid answer arrives while
		// InApp is paused: a row is stored and no callback fires until resume.
		runService();
		inApp.onActivityPaused();
		runService();
		assertEquals(1, sentRows());
		assertTrue(results.isEmpty());
		inApp.onActivityResumed();
		expectSuccessOnce();
	}
}
