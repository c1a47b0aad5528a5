package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The program's start: launch to the title, a new game to the map, save and option across starts. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Launch through the logo to the title; the title's art is what the code's loaders read. */
	@Test
	public void startReachesTheTitle() throws Exception {
		GameHost host = new GameHost();
		assertEquals(10, host.gMain.GameState);
		host.frames(300);
		assertEquals(20, host.gMain.GameState);
		assertEquals(0, host.gMain.title.TitleStatus);
		assertTrue(host.gl.calls > 0);
		host.back();
		assertEquals(host.gMain.QuitMessage[host.gMain.Language], host.dialogText());
		host.press("neutral");
		assertEquals(null, host.dialog());
		host.close();
	}

	/** Fingers that move after another lifted keep their own places; a sixth finger is left out. */
	@Test
	public void eachMovingFingerKeepsItsOwnPlace() throws Exception {
		GameHost host = new GameHost();
		host.frames(300);
		move(host, 1, 2); // finger 0 lifted: fingers 1 and 2 are the event's first two
		assertEquals(100, host.gMain.td[1].x, 0.01f);
		assertEquals(200, host.gMain.td[2].x, 0.01f);
		move(host, 0, 1, 2, 3, 4, 5);
		assertEquals(500, host.gMain.td[4].x, 0.01f);
		host.close();
	}

	/** A move of the given fingers, the n-th of them at x = 100 * (n + 1) of the game screen. */
	private void move(GameHost host, int... ids) {
		MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[ids.length];
		MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[ids.length];
		for (int n = 0; n < ids.length; n++) {
			p[n] = new MotionEvent.PointerProperties();
			p[n].id = ids[n];
			c[n] = new MotionEvent.PointerCoords();
			c[n].x = 100 * (n + 1) * host.gMain.im.xgob;
			c[n].y = 240 * host.gMain.im.ygob;
		}
		long now = SystemClock.uptimeMillis();
		host.gMain.onTouch(host.gMain, MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, ids.length, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** Every raw image and FXG loads with the code's own loaders, with the frames its drawers index. */
	@Test
	public void everyImageLoadsWithTheFramesItsDrawersIndex() throws Exception {
		GameHost host = new GameHost();
		String[] stacks = { "loading 5", "title_bg 59", "select_hero 6", "uniticon 54", "uniticon_gray 54",
				"itemicon 48", "bg_map 9", "menu 137", "unti_up 48", "skillinfo00 30", "skillinfo01 18", "tutorial 17",
				"hero_l 24", "mission 20", "gameui 138", "skill_icon 48", "game_effect 61", "game_tower 10",
				"game_unit0 75", "game_unit5 75", "game_bleed 24", "game_stun 24", "game_blind 21", "game_thunder 4",
				"game_talkface 49" };
		for (String s : stacks) {
			ImgStack is = new ImgStack();
			host.gMain.im.LoadImgStack(is, R.raw.class.getDeclaredField(s.split(" ")[0]).getInt(null));
			assertTrue(s, is.count >= Integer.parseInt(s.split(" ")[1]) && is.mTexture != null);
		}
		String[] fxgs = { "ddd_logo 95", "title1 35", "title2 63", "title3 181", "title4 181", "levelup 59",
				"game_tele 128", "game_levelpop 120", "game_healing 59", "game_hit 30", "game_nexus_destroy 40",
				"game_tower_destroy 40", "game_goldbox 133", "game_silverbox 133" };
		for (String s : fxgs)
			assertFxg(host, s, R.raw.class.getDeclaredField(s.split(" ")[0]).getInt(null), Integer.parseInt(s.split(" ")[1]));
		for (int slot = 0; slot < 24; slot++)
			assertFxg(host, "hero_level+" + slot, R.raw.hero_level + slot, 264);
		host.close();
	}

	private void assertFxg(GameHost host, String name, int id, int frames) {
		FXGStack f = new FXGStack(host.gMain);
		f.SetFXG(id);
		assertTrue(name, f.fxgcount >= frames && f.img.mTexture != null);
	}

	/** New game: the hero picked on the select screen is open on the map, and the save is written. */
	@Test
	public void newGameReachesTheMapWithTheChosenHero() throws Exception {
		GameHost host = newGame(new float[] { 380, 150 });
		assertEquals(90, host.gMain.GameState);
		assertTrue(host.gMain.ud.OpenHero[8]);
		assertFalse(host.gMain.ud.OpenHero[0]);
		assertTrue(saveFile().exists());
		host.close();
	}

	/** The save and option files of one run are loaded by the next; another device's save is refused. */
	@Test
	public void saveAndOptionCarryOverToTheNextStartOnThisDeviceOnly() throws Exception {
		GameHost first = newGame(new float[] { 200, 250 });
		first.gMain.Language = 3;
		first.gMain.SaveOption();
		byte[] save = Files.readAllBytes(saveFile().toPath());
		assertEquals(20017, save.length);
		assertArrayEquals(first.gMain.getUDID().getBytes(), java.util.Arrays.copyOf(save, 32));
		byte[] eight = new byte[8]; // the save's eight-byte values read back whole
		first.gMain.util.Long_Byte(eight, (1L << 40) | 0x80000001L, 0);
		assertEquals((1L << 40) | 0x80000001L, first.gMain.util.getLong(eight, 0));
		first.close();

		GameHost second = new GameHost();
		assertEquals(3, second.gMain.Language);
		second.frames(500);
		assertTrue(second.gMain.title.isLoadGame);
		assertTrue(second.gMain.ud.OpenHero[0]);
		second.tap(620, 70);
		second.frames(150);
		assertEquals(90, second.gMain.GameState);
		second.close();

		TelephonyManager tm = (TelephonyManager) second.activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("another-device");
		GameHost third = new GameHost();
		third.frames(500);
		assertFalse(third.gMain.title.isLoadGame);
		third.close();
	}

	/** Title, start, the hero select screen: tap a hero at hero, then confirm. */
	static GameHost newGame(float[] hero) throws Exception {
		GameHost host = new GameHost();
		host.frames(500);
		host.tap(620, 70);
		host.frames(60);
		assertEquals(30, host.gMain.GameState);
		host.tap(hero[0], hero[1]);
		host.tap(600, 420);
		host.frames(150);
		assertNotNull(host.gMain.map);
		return host;
	}

	static File saveFile() {
		return org.robolectric.RuntimeEnvironment.getApplication().getFileStreamPath("GameSave");
	}
}
