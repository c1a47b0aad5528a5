package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Title options, help and hub button; hero select; the map's stages, chapters, tutorial, event, rewards. */
@RunWith(RobolectricTestRunner.class)
public class TitleAndMapTest {

	/** Option, sound: 0 stops the music (no player) and the option file keeps it; 1 plays it again. */
	@Test
	public void soundOptionStopsTheMusicAndIsKept() throws Exception {
		GameHost host = title();
		GameMain g = host.gMain;
		assertNotNull(g.mp);
		host.tap(572, 126);
		assertEquals(1, g.title.TitleStatus);
		host.tap(74, 157);
		assertEquals(0, g.Sound);
		assertNull(g.mp);
		assertEquals(0, option(g, 0));
		host.tap(74, 157);
		assertEquals(1, g.Sound);
		assertTrue(g.mp.isPlaying());
		assertEquals(1, option(g, 0));
		host.tap(737, 52);
		assertEquals(0, g.title.TitleStatus);
		host.close();
	}

	/** Option, language: each press moves to the next of five; the label follows, the option file keeps it. */
	@Test
	public void languageCyclesItsTextsAndIsKept() throws Exception {
		GameHost host = title();
		GameMain g = host.gMain;
		assertEquals(1, g.Language);
		host.tap(572, 126);
		host.tap(74, 217);
		assertEquals(2, g.Language);
		assertEquals(2, option(g, 4));
		assertTrue(drawn(g, "JAPANESE") && !drawn(g, "ENGLISH"));
		for (int i = 0; i < 3; i++)
			host.tap(74, 217);
		assertEquals(0, g.Language);
		assertEquals(0, option(g, 4));
		assertTrue(drawn(g, "KOREAN"));
		host.close();
	}

	/** A first start in Chinese outside mainland China and Taiwan is in English, as other languages are. */
	@Test
	@Config(qualifiers = "zh-rHK")
	public void chineseOutsideChinaAndTaiwanStartsInEnglish() throws Exception {
		GameHost host = new GameHost();
		assertEquals(1, host.gMain.Language);
		host.close();
	}

	/** Help shows the contacts; its terms button opens the language's page; close returns to the title. */
	@Test
	public void helpTermsOpenTheLanguagesPage() throws Exception {
		GameHost host = title();
		GameMain g = host.gMain;
		host.tap(606, 197);
		assertEquals(2, g.title.TitleStatus);
		assertTrue(drawn(g, "support@support.example"));
		host.tap(338, 295);
		Intent view = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://m.member.publisher.example/mobilepolicy.jsp?lang=en", view.getDataString());
		g.Language = 0;
		host.tap(338, 295);
		assertEquals("http://www.publisher.example/kr/customer/agreement_mobile.asp",
				shadowOf(host.activity).getNextStartedActivity().getDataString());
		host.tap(737, 52);
		assertEquals(0, g.title.TitleStatus);
		host.close();
	}

	/** The hub button shows on the title and signs in; Start hides it. */
	@Test
	public void hubButtonShowsOnTheTitleOnly() throws Exception {
		GameHost host = title();
		GameMain g = host.gMain;
		assertEquals(View.VISIBLE, g.hubButton.getVisibility());
		g.hubButton.performClick();
		host.frames(1);
		assertTrue(g.isHubLogin);
		assertFalse(g.HUB_UID.isEmpty());
		host.tap(620, 70);
		assertEquals(View.GONE, g.hubButton.getVisibility());
		host.close();
	}

	/**
	 * Without a save the title's ranking asks for a leader first. On the hero select each area picks its hero and
	 * confirm opens it; confirming without a pick opens the first (melee) hero.
	 */
	@Test
	public void eachStartingHeroAndTheLeaderDialog() throws Exception {
		GameHost host = title();
		GameMain g = host.gMain;
		host.tap(549, 266);
		assertEquals(g.LeaderCharacterSelect[g.Language], host.dialogText());
		host.press("ok");
		host.tap(620, 70);
		host.frames(60);
		float[][] areas = { { 200, 250 }, { 380, 150 }, { 530, 280 } };
		for (int i = 0; i < 3; i++) {
			host.tap(areas[i][0], areas[i][1]);
			assertEquals(i, g.select.HeroSelect);
		}
		assertOnlyHeroOpen(confirm(host), 16);

		assertOnlyHeroOpen(confirm(StartTest.newGame(areas[1])), 8);

		host = title();
		host.tap(620, 70);
		host.frames(60);
		assertOnlyHeroOpen(confirm(host), 0);
	}

	/** A stage above openMapNo does not answer; a first tap selects a stage, a second enters team select. */
	@Test
	public void stageSelectThenEnter() throws Exception {
		GameHost host = StartTest.newGame(new float[] { 200, 250 });
		GameMain g = host.gMain;
		host.tap(481, 136);
		assertEquals(0, g.ud.nowMapNo);
		g.ud.openMapNo = 5;
		g.EncodeopenMapNo = g.util.GetEncode(5);
		host.tap(481, 136);
		assertEquals(3, g.util.GetDecode(g.EncodenowMapNo));
		assertEquals(0, g.map.MapState);
		host.tap(481, 136);
		assertEquals(3, g.map.MapState);
		int[] p = g.db.MAP_UNIT_PATERN[3];
		for (int k = 1; k <= 6; k++)
			assertEquals(p[4 * k] > -1 ? p[4 * k + 1] : -1, g.ud.SelectHero[5 + k]);
		assertTrue(g.ud.SelectHero[6] > -1);
		host.close();
	}

	/** Arrows and swipes change the chapter a step at a time, forward only up to openMapNo/10. */
	@Test
	public void chapterArrowsAndSwipe() throws Exception {
		GameHost host = StartTest.newGame(new float[] { 200, 250 });
		GameMain g = host.gMain;
		g.ud.openMapNo = 25;
		g.EncodeopenMapNo = g.util.GetEncode(25);
		host.tap(755, 240);
		assertChapter(host, 1);
		swipe(host, 500, 380);
		assertChapter(host, 2);
		host.tap(755, 240);
		assertChapter(host, 2);
		swipe(host, 380, 500);
		assertChapter(host, 1);
		host.tap(45, 240);
		assertChapter(host, 0);
		host.close();
	}

	/**
	 * New game: READY, the leader picked in team select, Start opens the tutorial; pages 0-13, and the last one
	 * saves and starts the battle.
	 */
	@Test
	public void tutorialPagesEndInASaveAndTheBattle() throws Exception {
		GameHost host = StartTest.newGame(new float[] { 200, 250 });
		GameMain g = host.gMain;
		host.tap(620, 330);
		assertEquals(3, g.map.MapState);
		assertEquals(-1, g.ud.SelectHero[0]);
		host.tap(222, 130);
		assertEquals(0, g.ud.SelectHero[0]);
		host.tap(400, 440);
		assertEquals(4, g.map.MapState);
		assertEquals(0, g.map.TutorialPage);
		host.tap(400, 240);
		assertEquals(0, g.map.TutorialPage);
		for (int page = 1; page <= 13; page++) {
			host.frames(45);
			host.tap(400, 240);
			assertEquals(page, g.map.TutorialPage);
		}
		host.frames(45);
		host.touch(MotionEvent.ACTION_DOWN, 400, 240);
		// the touch alone, without the frame's loading that would start the battle
		g.TouchCheck();
		assertEquals(1, g.GameState);
		assertEquals(100, g.NextGameState);
		assertTrue(g.LoadGame());
		assertFalse(g.ud.Tutorial);
		host.close();
	}

	/** The level-up event takes 30% off the upgrade screen's level-up price until it ends. */
	@Test
	public void timedEventCutsTheLevelUpPrice() throws Exception {
		GameHost host = StartTest.newGame(new float[] { 200, 250 });
		GameMain g = host.gMain;
		SCENE_MAP m = g.map;
		g.ud.Tutorial = false;
		long now = System.currentTimeMillis();
		m.EventOn = true;
		m.EventKind = 0;
		m.EventTime[0] = m.EventInterval[0] = now % 100000000L;
		m.EventTime[1] = m.EventInterval[1] = now / 100000000L;
		host.tap(24, 330);
		assertEquals(1, m.MapState);
		host.tap(80, 114);
		int missing = g.ud.HeroExp[0][1] - g.ud.HeroExp[0][0];
		assertEquals(missing * 7 * 7 / 10, m.LevelUpGold);
		m.EventTime[0] = (now - 181000L) % 100000000L;
		m.EventTime[1] = (now - 181000L) / 100000000L;
		host.frames(2);
		assertFalse(m.EventOn);
		assertEquals(missing * 7, m.LevelUpGold);
		host.close();
	}

	/** openMapNo 4: the review dialog once; OK opens the review page and gives 3 gems after the banner. */
	@Test
	public void reviewRewardGivesThreeGems() throws Exception {
		GameHost host = StartTest.newGame(new float[] { 200, 250 });
		GameMain g = host.gMain;
		int gems = g.ud.Cristal;
		g.ud.openMapNo = 4;
		g.EncodeopenMapNo = g.util.GetEncode(4);
		host.frames(1);
		assertEquals(g.ReviewMessage[g.Language], host.dialogText());
		assertTrue(g.ud.ReviewOn);
		host.press("ok");
		assertEquals(Intent.ACTION_VIEW, shadowOf(host.activity).getNextStartedActivity().getAction());
		host.frames(100);
		assertEquals(gems, g.ud.Cristal);
		host.frames(2);
		assertEquals(gems + 3, g.ud.Cristal);
		host.frames(150);
		assertEquals(gems + 3, g.ud.Cristal);
		assertTrue(g.LoadGame());
		assertEquals(gems + 3, g.ud.Cristal);
		host.close();
	}

	/**
	 * openMapNo 3, past the three-star banner's frame 98: the hub dialog; signing in on the dashboard gives 10,000
	 * gold once.
	 */
	@Test
	public void hubFirstLoginGivesTenThousandGoldOnce() throws Exception {
		GameHost host = StartTest.newGame(new float[] { 200, 250 });
		GameMain g = host.gMain;
		g.ud.openMapNo = 3;
		g.EncodeopenMapNo = g.util.GetEncode(3);
		g.ud.StagePlus[0] = true;
		host.frames(98);
		assertEquals(null, host.dialog());
		host.frames(2);
		assertEquals(g.EventHubMessage[g.Language], host.dialogText());
		assertTrue(g.ud.HubLogIn);
		host.frames(60);
		assertTrue(g.ud.StageBonusGold[0]);
		int gold = g.ud.Gold;
		host.press("ok");
		assertTrue(g.isHubLogin);
		host.frames(150);
		assertEquals(gold + 10000, g.ud.Gold);
		host.frames(150);
		assertEquals(gold + 10000, g.ud.Gold);
		assertTrue(g.LoadGame());
		assertTrue(g.ud.HubLogIn);
		assertEquals(gold + 10000, g.ud.Gold);
		host.close();
	}

	static GameHost title() throws Exception {
		GameHost host = new GameHost();
		host.frames(500);
		return host;
	}

	/** Confirm on the hero select, then the load to the map. */
	static GameHost confirm(GameHost host) {
		if (host.gMain.GameState == 30) {
			host.tap(600, 420);
			host.frames(150);
		}
		return host;
	}

	static void assertOnlyHeroOpen(GameHost host, int slot) {
		GameMain g = host.gMain;
		assertEquals(90, g.GameState);
		for (int s : new int[] { 0, 8, 16 })
			assertEquals(s == slot, g.ud.OpenHero[s]);
		assertTrue(g.LoadGame());
		assertTrue(g.ud.OpenHero[slot]);
		host.close();
		StartTest.saveFile().delete();
	}

	static void swipe(GameHost host, float from, float to) {
		host.touch(MotionEvent.ACTION_DOWN, from, 100);
		host.frames(1);
		host.touch(MotionEvent.ACTION_MOVE, to, 100);
		host.frames(1);
		host.touch(MotionEvent.ACTION_UP, to, 100);
		host.frames(1);
	}

	static void assertChapter(GameHost host, int chapter) {
		host.frames(40);
		assertEquals(chapter, host.gMain.map.Chapter);
		assertEquals(chapter * 200, host.gMain.map.BackScrollX, 0);
		assertEquals(chapter * 800, host.gMain.map.StageScrollX, 0);
	}

	/** The strings the last frame drew. */
	static boolean drawn(GameMain g, String s) {
		for (int i = 0; i < g.fm.TextCount; i++)
			if (s.equals(g.fm.TextData[i].Text))
				return true;
		return false;
	}

	/** The int at byte offset at of the option file. */
	static int option(GameMain g, int at) throws Exception {
		byte[] b = Files.readAllBytes(RuntimeEnvironment.getApplication().getFileStreamPath("SaveOption").toPath());
		return g.util.getInt(b, at);
	}
}
