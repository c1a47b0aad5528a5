package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the map gives after a battle (challenges, stage clear rewards), Demolish in battle, and the
 * jobs around the scenes: back on a title overlay, the activity's pause on the map, effect sounds,
 * ads, banner and analytics. Battles are won by the three minions raised to level 60.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionRewardTest {

	/**
	 * A won ordinary stage offers a challenge (odds and pick from a fixed seed: kind 0 on
	 * the open melee hero, stage 3, reward MAP_DATA[9][17]*4); the list opens and closes; stage 3 won
	 * with that leader pays the reward once, saved. The next offer, given up in battle, fails; either
	 * way the challenge is gone.
	 */
	@Test
	public void aChallengeIsOfferedClearedAndRewardedOrFailed() throws Exception {
		GameHost host = map(5);
		GameMain g = host.gMain;
		SCENE_MAP m = g.map;
		Mission ms = m.mission;
		long now = System.currentTimeMillis();
		// now is split at 10^8. For example, now = 1234567890123 gives [0] = 67890123 and [1] =
		// 12345.
		m.EventInterval[0] = now % 100000000L; // no event roll
		m.EventInterval[1] = now / 100000000L;
		play(host, 170, 150);
		// Seed 72 is installed after the battle ends and before the map's SetUp, which draws the
		// offer from it.
		win(host, 72);
		assertTrue(ms.isMission && ms.MissionOn[0]);
		assertEquals(3, ms.MissionStage[0]);
		// 2200 = MAP_DATA[9][17] * 4, so MAP_DATA[9][17] is 550.
		assertEquals(2200, ms.ClearReward[0]);
		assertEquals(1, ms.MissionGetNum);
		host.frames(400); // the popup, then stage 0's three-star bonus
		assertFalse(ms.isMission);
		host.tap(30, 120); // list (0,97)
		assertTrue(m.OpenChallengeList);
		host.tap(750, 105); // close (735,91)
		assertFalse(m.OpenChallengeList || ms.isNew[0]);

		play(host, 501, 156);
		win(host, -1);
		assertTrue(m.SuccessMission);
		int gold = g.ud.Gold;
		// The reward lands on the 100th frame exactly: nothing after 99 frames, all of it one
		// frame later.
		host.frames(99);
		assertEquals(gold, g.ud.Gold);
		host.frames(1);
		assertEquals(gold + 2200, g.ud.Gold);
		assertFalse(ms.MissionOn[0]);
		// LoadGame reads the save back, so the reward and the cleared challenge are on disk, not
		// only in ud.
		assertTrue(g.LoadGame());
		assertEquals(gold + 2200, g.ud.Gold);
		assertEquals(-1, ms.MissionNum);
		host.frames(150);

		play(host, 170, 150);
		win(host, 72);
		assertTrue(ms.MissionOn[0]);
		host.frames(200);
		play(host, 501, 156);
		host.frames(150); // past READY/FIGHT
		// The three taps are pause, QUIT and the confirm dialog's OK.
		host.tap(762, 54); // pause, QUIT, its OK
		host.tap(400, 280);
		host.tap(400, 280);
		toMap(host);
		assertTrue(m.FailMission);
		assertFalse(ms.MissionOn[0]);
		// The fail banner is gone within 100 frames, and MissionNum stays -1.
		host.frames(100);
		assertFalse(m.FailMission);
		assertEquals(-1, ms.MissionNum);
		host.close();
	}

	/**
	 * An offer refused (seed 238 draws kind 0 on the open stage 6) leaves no challenge, so
	 * winning stage 6 shows no challenge banner.
	 */
	@Test
	public void aRefusedOfferLeavesNoChallenge() throws Exception {
		GameHost host = map(6);
		SCENE_MAP m = host.gMain.map;
		long now = System.currentTimeMillis();
		m.EventInterval[0] = now % 100000000L;
		m.EventInterval[1] = now / 100000000L;
		play(host, 170, 150);
		win(host, 238);
		assertEquals(-1, m.mission.MissionNum);
		host.frames(400);
		play(host, 281, 256); // stage 6 (251,226)
		win(host, -1);
		assertFalse(m.SuccessMission || m.FailMission);
		assertTrue(m.mission.MissionNum >= -1);
		host.close();
	}

	/**
	 * Clearing stage 1 opens the third minion with its banner. Stage 9, whose MAP_DATA[9][18]
	 * names hero kind 3, shows the hero banner, then opens the hero; its three stars pay
	 * ThreeStarReward(9) = 2300 once; both saved.
	 */
	@Test
	public void aClearedStageOpensItsMinionOrHeroAndPaysThreeStars() throws Exception {
		GameHost host = map(1);
		GameMain g = host.gMain;
		SCENE_MAP m = g.map;
		play(host, 281, 156);
		win(host, -1);
		// 2 holds while the minion banner shows and drops to 0 when it ends, 101 frames later.
		assertEquals(2, m.isMinionOpen);
		host.frames(101);
		assertEquals(0, m.isMinionOpen);
		host.frames(150);

		open(g, 9);
		play(host, 611, 256);
		win(host, -1);
		assertTrue(m.ClearReward);
		// The hero banner runs 100 frames; the hero opens on the next frame.
		host.frames(100);
		assertFalse(g.ud.OpenHero[3]);
		host.frames(1);
		assertTrue(g.ud.OpenHero[3]);
		int gold = g.ud.Gold;
		// Waits at most 400 frames for the three-star bonus, then checks it paid 2300.
		for (int i = 0; i < 400 && !g.ud.StageBonusGold[9]; i++)
			host.frames(1);
		assertEquals(gold + 2300, g.ud.Gold);
		assertTrue(g.LoadGame());
		assertTrue(g.ud.OpenHero[3] && g.ud.StageBonusGold[9]);
		assertEquals(gold + 2300, g.ud.Gold);
		host.close();
	}

	/** At DemolishLevel 2 the hero's hit on the first enemy tower (x 800) takes 4 HP. */
	@Test
	public void demolishMakesTheHerosHitOnATowerTakeMore() throws Exception {
		GameHost host = map(0);
		GameMain g = host.gMain;
		g.ud.DemolishLevel = 2;
		g.EncodeDemolishLevel = g.util.GetEncode(2);
		play(host, 170, 150);
		host.frames(150);
		TowerData t = g.game.tproc.td[4];
		// A raw down and up, not tap(), so the hero walks for 450 frames before the finger lifts.
		host.touch(MotionEvent.ACTION_DOWN, 745, 274);
		host.frames(450);
		host.touch(MotionEvent.ACTION_UP, 745, 274);
		// hp[1] is compared with hp[0]; the loop stops at the first frame they differ, or after
		// 200 frames.
		for (int i = 0; i < 200 && t.hp[0] == t.hp[1]; i++)
			host.frames(1);
		assertTrue(t.HeroMinion);
		// Delta 0 means the difference must be exactly 4.
		assertEquals(t.hp[1] - 4, t.hp[0], 0);
		host.close();
	}

	/** Back on a title overlay (option, help) returns to the main menu, without the quit dialog. */
	@Test
	public void backOnATitleOverlayReturnsToTheMainMenu() throws Exception {
		GameHost host = TitleAndMapTest.title();
		// The Option and Help buttons each open an overlay that back must close.
		for (float[] b : new float[][] { { 572, 126 }, { 606, 197 } }) {
			host.tap(b[0], b[1]);
			assertNotEquals(0, host.gMain.title.TitleStatus);
			host.back();
			assertEquals(0, host.gMain.title.TitleStatus);
			assertNull(host.dialog());
		}
		host.close();
	}

	/**
	 * On the map the activity's pause zeroes ud and stops the music, no frame is drawn until
	 * its resume restores both; behind the lock screen the music waits for the unlock.
	 */
	@Test
	public void pauseOnTheMapZeroesUdAndResumeRestoresIt() throws Exception {
		GameHost host = map(3);
		GameMain g = host.gMain;
		int gold = g.ud.Gold;
		host.step("pause");
		// No frame is drawn while paused, so the zeroed ud and the stopped music come from the
		// pause itself.
		host.step("frames 41");
		assertTrue(g.ispause);
		assertEquals(0, g.ud.Gold);
		assertEquals(0, g.ud.openMapNo);
		assertFalse(g.mp.isPlaying());
		host.step("resume");
		assertEquals(gold, g.ud.Gold);
		assertEquals(3, g.ud.openMapNo);
		assertTrue(g.mp.isPlaying());

		host.step("pause");
		// In restricted input mode the keyguard reads as locked, so resume leaves the game paused
		// and silent.
		shadowOf((KeyguardManager) host.activity.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
		host.step("resume");
		assertTrue(g.ispause);
		assertFalse(g.mp.isPlaying());
		// ACTION_USER_PRESENT is the unlock. Its receiver runs only when the looper idles.
		host.activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		ShadowLooper.idleMainLooper();
		assertFalse(g.ispause);
		assertTrue(g.mp.isPlaying());
		host.close();
	}

	/** A title button's effect sound is played by the effect thread; with Sound off none is. */
	@Test
	public void anEffectSoundIsPlayedByItsThreadUnlessMuted() throws Exception {
		GameHost host = TitleAndMapTest.title();
		EffSndProcess ep = host.gMain.ep;
		assertFalse(ep.md[0].isLoaded);
		host.tap(572, 126); // Option: effect 0
		// The effect thread loads on its own, so this polls for up to 1 s.
		for (int i = 0; i < 100 && !ep.md[0].isLoaded; i++)
			Thread.sleep(10);
		assertTrue(ep.md[0].isLoaded);
		// PlayMD is already cleared once the sound has been played.
		assertFalse(ep.PlayMD[0]);
		host.tap(74, 157); // Sound off, then effect 60
		// A fixed 100 ms wait: with Sound off, nothing should be queued or loaded in that time.
		Thread.sleep(100);
		assertFalse(ep.PlayMD[60] || ep.md[60].isLoaded);
		host.close();
	}

	/**
	 * The title shows the news banner and loads a Chartboost ad; Start turns Chartboost off
	 * (a load is then cancelled, 1) and hides the banner; the new game's hero goes to Flurry.
	 */
	@Test
	public void adsBannerAndAnalyticsFollowTheTitle() throws Exception {
		GameHost host = TitleAndMapTest.title();
		GameMain g = host.gMain;
		assertEquals(View.VISIBLE, news(host).getVisibility());
		List<Integer> cb = new ArrayList<>();
		// The notifier records each Chartboost code in order, so the list shows both loads, before
		// and after Start.
		g.cb.setNotifier(cb::add);
		g.cb.loadInterstitial();
		host.tap(620, 70);
		g.cb.loadInterstitial();
		assertEquals(Arrays.asList(0, 4, 1), cb);
		assertEquals(View.GONE, news(host).getVisibility());
		host.frames(60);
		host.tap(200, 250);
		host.tap(600, 420);
		List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("FlurryAgent");
		assertTrue(log.get(log.size() - 1).msg.startsWith("Hero_Open"));
		host.close();
	}

	/** A new game, tutorial over, at openMapNo open, with the three minions at level 60. */
	static GameHost map(int open) throws Exception {
		GameHost host = StartTest.newGame(new float[] { 200, 250 });
		GameMain g = host.gMain;
		g.ud.Tutorial = false;
		open(g, open);
		for (int i = 0; i < 3; i++) {
			g.ud.MinionLevel[i] = 60;
			g.EncodeMinionLevel[i] = g.util.GetEncode(60);
		}
		return host;
	}

	static void open(GameMain g, int n) {
		g.ud.openMapNo = n;
		g.EncodeopenMapNo = g.util.GetEncode(n);
	}

	/** The stage node at x,y (a tap selects, a second enters team select), then Start. */
	static void play(GameHost host, float x, float y) {
		host.tap(x, y);
		// A first tap may already enter team select (MapState 3); otherwise the second tap enters
		// it.
		if (host.gMain.map.MapState != 3)
			host.tap(x, y);
		host.tap(400, 440);
		host.frames(40);
		assertEquals(100, host.gMain.GameState);
	}

	/** Plays the battle to a win and its OK; the map's SetUp then draws from a seed (-1: none). */
	static void win(GameHost host, long seed) {
		SCENE_GAME game = host.gMain.game;
		// Runs up to 100 x 100 frames until the result animation has checked the outcome.
		for (int i = 0; i < 100 && !game.resultAni.check; i++)
			host.frames(100);
		host.frames(game.RESULT_END);
		assertEquals(1, game.resultAni.camp);
		// A raw down and up, so only 2 frames pass between them on the result screen.
		host.touch(MotionEvent.ACTION_DOWN, 400, 340);
		host.frames(2);
		host.touch(MotionEvent.ACTION_UP, 400, 340);
		for (int i = 0; i < 5 && host.gMain.GameState == 100; i++)
			host.frames(1);
		// The seed replaces util.random after the battle is left and before the map's SetUp draws
		// from it.
		if (seed >= 0)
			host.gMain.util.random = new Random(seed);
		toMap(host);
	}

	static void toMap(GameHost host) {
		// Gives up after 200 frames; the assert then reports a GameState other than 90.
		for (int i = 0; i < 200 && host.gMain.GameState != 90; i++)
			host.frames(1);
		assertEquals(90, host.gMain.GameState);
	}

	static View news(GameHost host) {
		ViewGroup root = host.activity.findViewById(android.R.id.content);
		// Finds the news banner by its "News" text among the content root's children; returns null
		// if none matches.
		for (int i = 0; i < root.getChildCount(); i++)
			if (root.getChildAt(i) instanceof TextView && "News".equals(((TextView) root.getChildAt(i)).getText().toString()))
				return root.getChildAt(i);
		return null;
	}
}
