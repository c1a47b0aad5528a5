package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The battle through its touches (SCENE_GAME.GameTouch), from a new game's first stage: the slot,
 * the skills, moving, a bonus box, the pause menu, the activity's pause, and a stage won to its end.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleTest {

	/** Slot 1 sends its hero for InsertHeroGold; with the gold short nothing changes. */
	@Test
	public void aSlotSendsItsHeroForItsGoldAndRefusesWhenShort() throws Exception {
		GameHost host = battle();
		GameMain m = host.gMain;
		SCENE_GAME g = m.game;
		// Slot 1's price for hero kind 2 at its saved level; gold is set on both sides of it.
		int cost = g.InsertHeroGold(2, m.ud.HerosLevel[2]);
		// One short of the price: the tap must leave gold, the slot and the field unchanged.
		UpgradeShopTest.gold(m, cost-1);
		host.tap(444, 402);
		assertEquals(cost-1, m.ud.Gold);
		assertFalse(m.ud.HeroAppear[1]);
		assertEquals(0, heroes(g, 2));

		UpgradeShopTest.gold(m, cost+5);
		host.tap(444, 402);
		// cost+5 minus cost leaves exactly 5.
		assertEquals(5, m.ud.Gold);
		assertTrue(m.ud.HeroAppear[1]);
		assertEquals(1, heroes(g, 2));
		host.close();
	}

	/**
	 * A ready skill fires (queued in auto mode, at once with auto off); during its cool-down a tap
	 * neither queues nor restarts it.
	 */
	@Test
	public void aSkillFiresWhenReadyAndNotDuringItsCoolDown() throws Exception {
		GameHost host = battle();
		SCENE_GAME g = host.gMain.game;
		float[][] cool = g.uproc.unit[0][g.uproc.MyHeroNum].skillcool;
		host.tap(136, 433);
		// Firing restarts the cool-down near its full length, [0][1]; the 30 leaves room for it
		// counting down a little.
		assertTrue(cool[0][0] > cool[0][1]-30);
		float left = cool[0][0];
		// A second tap during the cool-down must neither queue the skill (AutoSkill stays 0) nor
		// restart the count.
		host.tap(136, 433);
		assertEquals(0, g.AutoSkill);
		assertTrue(cool[0][0] < left);

		// This button turns auto mode off, so the next skill fires at once.
		host.tap(356, 409);
		assertEquals(0, g.AutoAttack);
		host.touch(MotionEvent.ACTION_DOWN, 235, 433);
		// Held one frame only: the skill must already have fired, its cool-down within 1 of full.
		host.frames(1);
		assertEquals(cool[1][1], cool[1][0], 1);
		host.touch(MotionEvent.ACTION_UP, 235, 433);
		host.close();
	}

	/** Holding the right button walks the hero right, the left one back. */
	@Test
	public void theMoveButtonsMoveTheHero() throws Exception {
		GameHost host = battle();
		SCENE_GAME g = host.gMain.game;
		float x = g.MyHeroX;
		host.touch(MotionEvent.ACTION_DOWN, 745, 274);
		// Sixty frames right must gain more than 30; thirty frames left below must lose more than
		// 15.
		host.frames(60);
		host.touch(MotionEvent.ACTION_UP, 745, 274);
		// Two frames after release let the button state clear before ButtonCheck[1] is read.
		host.frames(2);
		assertFalse(g.ButtonCheck[1]);
		assertTrue(g.MyHeroX > x+30);
		x = g.MyHeroX;
		host.touch(MotionEvent.ACTION_DOWN, 55, 274);
		host.frames(30);
		host.touch(MotionEvent.ACTION_UP, 55, 274);
		host.frames(2);
		assertTrue(g.MyHeroX < x-15);
		host.close();
	}

	/**
	 * A box dropped on the field opens after its HP in taps; its gold goes to the stage's loot, and
	 * the opened box plays to its end and is gone.
	 */
	@Test
	public void tappingABoxUntilItBreaksAddsItsLoot() throws Exception {
		GameHost host = battle();
		SCENE_GAME g = host.gMain.game;
		g.bproc.InsertBox(400, 0);
		BoxData box = g.bproc.box[0];
		// Lets the dropped box settle before the taps.
		host.frames(60);
		// One tap per point of full HP, HP[1], must bring HP[0] to 0.
		for (int i = box.HP[1]; i > 0; i--)
			host.tap(400, 270);
		assertEquals(0, box.HP[0]);
		int gold = box.Gold;
		assertTrue(gold > 0);
		assertEquals(gold, g.StageGetGold);
		// The opened box plays out and is removed, and its gold is not counted a second time.
		host.frames(60);
		assertEquals(0, g.bproc.boxcount);
		assertEquals(gold, g.StageGetGold);
		host.close();
	}

	/**
	 * The activity's pause pauses the battle and its resume keeps it paused; RESUME goes on. The
	 * pause button pauses; QUIT asks, back cancels the asking, and its OK gives up to the map.
	 */
	@Test
	public void thePauseMenuResumesAndQuitsToTheMap() throws Exception {
		GameHost host = battle();
		SCENE_GAME g = host.gMain.game;
		// The activity's pause then resume must leave the battle in the pause menu, state 3.
		host.step("pause");
		host.step("resume");
		assertTrue(g.GamePause);
		assertEquals(3, g.GamePauseState);
		int time = g.PlayTime;
		host.tap(400, 190);
		assertFalse(g.GamePause);
		assertEquals(0, g.GamePauseState);
		// PlayTime counts only while the battle is not paused.
		assertTrue(g.PlayTime > time);

		host.tap(762, 54);
		assertTrue(g.GamePause);
		assertEquals(3, g.GamePauseState);
		time = g.PlayTime;
		// QUIT only asks; back must clear isGameQuit and stay paused, so PlayTime stays still.
		host.tap(400, 280);
		assertTrue(g.isGameQuit);
		host.back();
		assertFalse(g.isGameQuit);
		assertEquals(time, g.PlayTime);
		// QUIT again, then its OK at the same spot: the map is GameState 90, with stage 0 still
		// the open one.
		host.tap(400, 280);
		host.tap(400, 280);
		host.frames(100);
		assertEquals(90, host.gMain.GameState);
		assertEquals(0, host.gMain.ud.openMapNo);
		host.close();
	}

	/**
	 * The new profile's melee hero at level 1 wins the stage by taps: walk right, let auto fight,
	 * the skills. Its own hits reach the enemy nexus (HeroMinion). The result's OK hands isWin 1 to
	 * the map, which opens the next stage with the clear's grade, and the save is written.
	 */
	@Test
	public void aStagePlayedToItsEndReturnsToTheMapWithTheResult() throws Exception {
		GameHost host = battle();
		GameMain m = host.gMain;
		SCENE_GAME g = m.game;
		boolean nexusHit = false;
		// Up to 30 rounds of a long press right, 200 frames of auto fighting and both skills,
		// until the result screen starts.
		for (int i = 0; i < 30 && !g.resultAni.check; i++) {
			host.tap(745, 274, 120);
			// Sampled after every frame, so a short-lived HeroMinion is not missed.
			for (int f = 0; f < 200; f++, nexusHit |= g.tproc.td[1].HeroMinion)
				host.frames(1);
			host.tap(136, 433);
			host.tap(235, 433);
		}
		// Plays the result animation to its end before OK is pressed.
		host.frames(g.RESULT_END);
		assertEquals(1, g.resultAni.camp);
		assertTrue(nexusHit);
		// Read before OK, so the test can show that OK writes a new save.
		byte[] save = Files.readAllBytes(StartTest.saveFile().toPath());
		host.touch(MotionEvent.ACTION_DOWN, 400, 340);
		// Held two frames so the press is seen before the release.
		host.frames(2);
		host.touch(MotionEvent.ACTION_UP, 400, 340);
		// Waits at most 5 frames to leave the battle state, 100.
		for (int i = 0; i < 5 && m.GameState == 100; i++)
			host.frames(1);
		assertNotEquals(100, m.GameState);
		assertEquals(1, g.isWin);
		host.frames(100);
		assertEquals(90, m.GameState);
		// Winning stage 0 opens stage 1.
		assertEquals(1, m.ud.openMapNo);
		assertTrue(m.ud.mapClearGrade[0] >= 1);
		assertFalse(Arrays.equals(save, Files.readAllBytes(StartTest.saveFile().toPath())));
		host.close();
	}

	/**
	 * The second stage burns: units walking through a fire zone lose HP to it, the towers shoot, kills pay
	 * gold into ud.Gold and GoldfromEnemy, and the leader gains exp.
	 */
	@Test
	public void fireTowersAndKillsOnAStageWithAHazard() throws Exception {
		GameHost host = MissionRewardTest.map(1);
		MissionRewardTest.play(host, 280, 150);
		GameMain m = host.gMain;
		SCENE_GAME g = m.game;
		assertTrue(g.BurnFire[0]);
		int gold = m.ud.Gold;
		boolean burnt = false, shot = false;
		// Up to 6000 frames, stopping once a burn, an arrow and enemy gold have all been seen.
		for (int f = 0; f < 6000 && !(burnt && shot && g.GoldfromEnemy > 0); f++) {
			host.frames(1);
			for (int i = 0; i < g.uproc.unitcount[0]; i++)
				burnt |= g.uproc.unit[0][i].Circumstance == 0 && g.uproc.unit[0][i].Frame == 30;
			shot |= g.aproc.ArrowCount > 0;
		}
		assertTrue(burnt && shot);
		assertTrue(g.GoldfromEnemy > 0);
		// All gold gained in the run comes from kills: the total is the start plus GoldfromEnemy.
		assertEquals(gold + g.GoldfromEnemy, m.ud.Gold);
		// The exp may already have turned into a level, so either counts.
		assertTrue(m.ud.HeroExp[0][0] > 0 || m.ud.HerosLevel[0] > 1);
		host.close();
	}

	/**
	 * Hero 46 leads; its first skill button places the five bursts. A pause of 200 frames while
	 * they play holds their frames, and after RESUME the barrage plays to its end.
	 */
	@Test
	public void aPauseDuringTheBarrageHoldsItsBursts() throws Exception {
		GameHost host = battle(46);
		SCENE_GAME g = host.gMain.game;
		UnitData hero = g.uproc.unit[0][g.uproc.MyHeroNum];
		assertEquals(46, hero.kind);
		host.touch(MotionEvent.ACTION_DOWN, 136, 433);
		host.frames(1);
		host.touch(MotionEvent.ACTION_UP, 136, 433);
		// Waits up to 120 frames for the barrage to start.
		for (int i = 0; i < 120 && !hero.SkillOn[1]; i++)
			host.frames(1);
		assertEquals(4601, hero.skillkind[1]);
		host.frames(5);
		// Back pauses the battle here, like the pause button.
		host.back();
		assertTrue(g.GamePause);
		host.frames(200);
		// The counts the barrage reaches after 5 played frames; 200 paused frames must not advance
		// them.
		assertEquals(39, hero.useskillframe[1]);
		assertEquals(6, hero.skillFrame[1][0]);
		host.tap(400, 190);
		assertFalse(g.GamePause);
		for (int i = 0; i < 60 && hero.SkillOn[1]; i++)
			host.frames(1);
		assertFalse(hero.SkillOn[1]);
		host.close();
	}

	/** Eleven boxes breaking at once queue ten reward panels, and the first panel ends in turn. */
	@Test
	public void boxesBrokenFasterThanTheirPanelsEndQueueTen() throws Exception {
		GameHost host = battle();
		BoxProcess b = host.gMain.game.bproc;
		b.InsertBox(400, 0);
		// Eleven breaks each queue a panel, but the queue stops at MAX_BOX.
		for (int i = 0; i < 11; i++)
			b.ChangeAct(b.box[0], b.BOX_BOMB);
		assertEquals(b.MAX_BOX, b.countbox);
		// 181 frames end the first panel and not the next, leaving MAX_BOX-1.
		host.frames(181);
		assertEquals(b.MAX_BOX-1, b.countbox);
		host.close();
	}

	/** Stage 3's thunder over forty units strikes one of them. */
	@Test
	public void thunderOverMoreThanTwentyUnitsStrikesOne() throws Exception {
		GameHost host = MissionRewardTest.map(3);
		MissionRewardTest.play(host, 501, 156);
		SCENE_GAME g = host.gMain.game;
		UnitProcess u = g.uproc;
		assertTrue(g.isThunderAttack);
		// Twenty per camp, forty in all, so ThunderNum goes past the table's 20 rows.
		for (int camp = 0; camp < 2; camp++)
			while (u.unitcount[camp] < 20)
				u.InsertMinion(camp, 0);
		host.frames(150);
		g.ThunderAttackFrame = 0;
		// a seed whose strike, drawn over all the units, would pick one past the table's 20 rows
		g.util.random = new Random(42);
		for (int f = 0; f < 5; f++) {
			for (int camp = 0; camp < 2; camp++)
				for (int i = 0; i < u.unitcount[camp]; i++)
					u.unit[camp][i].x = g.ThunderX + g.ThunderImg.si[3].wid/2;
			host.frames(1);
		}
		assertTrue(u.ThunderNum > 20);
		int struck = 0;
		for (int camp = 0; camp < 2; camp++)
			for (int i = 0; i < u.unitcount[camp]; i++)
				if (u.unit[camp][i].Circumstance == 2)
					struck++;
		// Exactly one unit must be struck (Circumstance 2), whichever the seed picks.
		assertEquals(1, struck);
		host.close();
	}

	/** Hero 44's defence skill takes 30% off the hits on itself, and none off an enemy's. */
	@Test
	public void heroFortyFoursDefenceShieldsItselfAlone() throws Exception {
		GameHost host = battle(44);
		UnitProcess u = host.gMain.game.uproc;
		UnitData hero = u.unit[0][u.MyHeroNum];
		host.tap(356, 409);
		host.tap(136, 433);
		assertTrue(hero.SkillOn[0]);
		u.InsertMinion(1, 0);
		UnitData enemy = u.unit[1][u.unitcount[1]-1];
		for (UnitData d : new UnitData[] { hero, enemy }) {
			// Defence zeroed and HP set to 1000 on both, so only the skill changes the damage.
			d.dep = d.Plusdef = 0;
			d.hp[0] = 1000;
		}
		u.DamageUnit(enemy, 100, true, 0, false);
		assertTrue(enemy.hp[0] <= 910);
		u.DamageUnit(hero, 100, false, 0, false);
		// The hero loses at most 78 of 100, against the enemy's 90 or more.
		assertTrue(hero.hp[0] >= 922);
		host.close();
	}

	/** Hero 4's second skill, cast while its first one's shield lasts, lets the shield run down. */
	@Test
	public void heroFoursSecondSkillLeavesItsShieldRunningDown() throws Exception {
		GameHost host = battle(4);
		UnitProcess u = host.gMain.game.uproc;
		UnitData hero = u.unit[0][u.MyHeroNum];
		host.tap(356, 409);
		host.tap(136, 433);
		host.frames(60);
		assertTrue(hero.SkillOn[0]);
		int left = hero.useskillframe[0];
		host.tap(235, 433);
		// The second skill takes over the hero's state while the first one's shield keeps counting
		// down.
		assertEquals(u.US_SKILL1, hero.State);
		assertTrue(hero.useskillframe[0] < left);
		host.close();
	}

	/** Hero 45's barrage slows the enemies within its bursts' reach, not those far beyond. */
	@Test
	public void heroFortyFivesBarrageSlowsOnlyWithinItsReach() throws Exception {
		GameHost host = battle(45);
		UnitProcess u = host.gMain.game.uproc;
		UnitData hero = u.unit[0][u.MyHeroNum];
		host.tap(356, 409);
		hero.x = 1200;
		host.tap(235, 433);
		for (int i = 0; i < 200 && !hero.SkillOn[1]; i++)
			host.frames(1);
		u.InsertMinion(1, 0);
		u.InsertMinion(1, 0);
		UnitData near = u.unit[1][u.unitcount[1]-2], far = u.unit[1][u.unitcount[1]-1];
		// near stands 200 ahead of the hero, far 800 behind.
		near.x = hero.x + 200;
		far.x = hero.x - 800;
		host.frames(1);
		// isStrange gives 0 or more when the effect is on the unit.
		assertTrue(u.isStrange(near, 10) >= 0);
		assertTrue(u.isStrange(far, 10) < 0);
		host.close();
	}

	static GameHost battle() throws Exception {
		return battle(-1);
	}

	/**
	 * A new game's first stage with hero kind 2 in slot 1 (and the given leader, unless -1), past
	 * its opening: the stage node, the leader picked again, Start, the tutorial's 14 pages.
	 */
	static GameHost battle(int leader) throws Exception {
		GameHost host = StartTest.newGame(new float[] { 200, 250 });
		host.tap(170, 150);
		host.tap(220, 130);
		if (leader >= 0)
			host.gMain.ud.SelectHero[0] = leader;
		host.gMain.ud.SelectHero[1] = 2;
		host.tap(400, 440);
		assertEquals(4, host.gMain.map.MapState);
		for (int i = 0; i < 14; i++) {
			// Each page waits 61 frames before it takes the tap.
			host.frames(61);
			host.tap(400, 240);
		}
		host.frames(150);
		assertEquals(100, host.gMain.GameState);
		// The start animation has ended, so touches reach the battle.
		assertFalse(host.gMain.game.StartAni.check);
		return host;
	}

	static int heroes(SCENE_GAME g, int kind) {
		int n = 0;
		for (int i = 0; i < g.uproc.unitcount[0]; i++)
			if (g.uproc.unit[0][i].isHero && g.uproc.unit[0][i].kind == kind)
				n++;
		return n;
	}
}
