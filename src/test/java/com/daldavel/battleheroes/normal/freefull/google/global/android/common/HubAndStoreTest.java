package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.android.vending.billing.BillingService;
import com.daldavel.hub.api.CSHub;
import com.tapjoy.TapjoyConnect;

import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The jobs that reach outside services through GameMain: hub backup and restore, gem purchase, Tapjoy gold. */
@RunWith(RobolectricTestRunner.class)
public class HubAndStoreTest {

	/** Option page: sign-in asked for, restore with nothing backed up, backup, then restore on a new phone, once the save can be written. */
	@Test
	public void saveIsBackedUpAndRestoredThroughTheHub() throws Exception {
		GameHost first = StartTest.newGame(new float[] { 200, 250 });
		GameMain g = first.gMain;
		g.ud.Gold = 12345;
		g.EncodeGold = g.util.GetEncode(12345);
		g.SaveGame();
		first.close();

		GameHost second = new GameHost();
		g = second.gMain;
		second.frames(500);
		second.tap(562, 116);
		assertEquals(1, g.title.TitleStatus);
		second.tap(461, 147);
		assertEquals(g.HublogMessage[g.Language], second.dialogText());
		second.press("cancel");
		second.tap(461, 207);
		assertEquals(g.HublogMessage[g.Language], second.dialogText());
		second.press("ok"); // opens the hub, where the user logs in
		assertTrue(CSHub.isUserLoggedIn());
		long uid = g.HUB_SAVE_UID;
		assertTrue(uid != 0);
		second.press("cancel"); // closes the hub
		second.tap(461, 207);
		assertEquals(g.DataRestoreExist[g.Language], second.dialogText());
		second.press("ok");
		second.tap(461, 147);
		assertEquals(g.DataBackUpMessage[g.Language], second.dialogText()); // its OK exits: never pressed
		assertFalse(StartTest.saveFile().exists());
		second.close();

		TelephonyManager tm = (TelephonyManager) second.activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("new-phone");
		GameHost third = new GameHost();
		g = third.gMain;
		third.frames(500);
		assertTrue(CSHub.isUserLoggedIn());
		assertEquals(uid, g.HUB_SAVE_UID);
		third.tap(562, 116);
		// the save can't be written (a folder stands in its place): the hub keeps its copy and says so
		assertTrue(StartTest.saveFile().mkdir());
		third.tap(461, 207);
		third.press("ok");
		third.frames(2);
		assertEquals(g.NotNetworkMessage[g.Language], third.dialogText());
		third.press("ok");
		assertTrue(StartTest.saveFile().delete());
		third.tap(461, 207);
		assertEquals(g.DataRestoreText[g.Language], third.dialogText());
		third.press("ok");
		third.frames(2);
		assertEquals(g.DataRestoreMessage[g.Language], third.dialogText()); // its OK exits: never pressed
		byte[] save = Files.readAllBytes(StartTest.saveFile().toPath());
		assertArrayEquals(g.getUDID().getBytes(), Arrays.copyOf(save, 32));
		assertTrue(g.LoadGame());
		assertEquals(12345, g.ud.Gold);
		assertTrue(g.ud.OpenHero[0]);
		third.close();
	}

	/** Shop cash tab, 55-gem pack: the store's default answer cancels; a paid purchase adds 55 gems once. */
	@Test
	public void gemPurchaseCancelledUnpaidAndCreditedOnceWhenPaid() throws Exception {
		GameHost host = StartTest.newGame(new float[] { 200, 250 });
		GameMain g = host.gMain;
		g.ud.Tutorial = false;
		host.tap(346, 419);
		host.tap(703, 370);
		host.tap(516, 124);
		int gems = g.ud.Cristal;
		host.tap(409, 300);
		assertTrue(host.status().contains(" toast=\"BUY_CANCELED"));
		assertEquals(gems, g.ud.Cristal);

		BillingService.setNextPurchasePaid();
		host.tap(409, 300);
		for (long end = System.currentTimeMillis() + 10000; g.ud.Cristal == gems && System.currentTimeMillis() < end;) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertEquals(gems + 55, g.ud.Cristal);
		g.IsinappStart();
		host.frames(60);
		assertEquals(gems + 55, g.ud.Cristal);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("BUY_SUCCESS"));
		host.close();
	}

	/** TAPJOY_CLOSE asks for the points: awarded points go to gold once, are spent and saved; none add nothing. */
	@Test
	public void tapjoyPointsAreCreditedToGoldOnce() throws Exception {
		GameHost host = StartTest.newGame(new float[] { 200, 250 });
		GameMain g = host.gMain;
		g.ud.Tutorial = false;
		int gold = g.ud.Gold;
		TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(250, g.tapjoyManager);
		host.tap(690, 70);
		host.step("pause");
		host.step("resume");
		host.frames(41);
		assertEquals(gold + 250, g.ud.Gold);
		host.step("pause");
		host.step("resume");
		host.frames(41);
		assertEquals(gold + 250, g.ud.Gold);
		assertTrue(g.LoadGame());
		assertEquals(gold + 250, g.ud.Gold);
		host.close();
	}
}
