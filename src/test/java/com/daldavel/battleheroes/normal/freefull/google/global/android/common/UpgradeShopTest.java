package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The map's upgrade screen, shop and team select (MapState 1, 2, 3) and the back key on each tab,
 * by taps on a new game (melee hero, tutorial passed). Each action runs when its button's press
 * animation falls back, within a tap's frames; the results banners last 100 frames.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeShopTest {

	static final int START = 888888642; // gold and gems of a new profile (UserData.New)

	/** A level-up takes LevelUpGold; short of gold it is refused and the cash shop opens. */
	@Test
	public void heroLevelUpIsPaidInGoldAndRefusedWhenShort() throws Exception {
		GameHost host = map();
		GameMain g = host.gMain;
		host.tap(250, 450); // Upgrade tab (177,419)
		host.tap(150, 150); // card 0, the melee hero
		assertEquals(25 * 7, g.map.LevelUpGold); // (exp needed - exp had) * 7
		// Deleting the save first shows that the level-up itself writes it.
		StartTest.saveFile().delete();
		host.tap(650, 400); // Level up (583,369)
		assertEquals(2, g.ud.HerosLevel[0]);
		// 175 = 25 * 7, the LevelUpGold shown before the level-up.
		assertEquals(START - 175, g.ud.Gold);
		assertEquals(0, g.ud.HeroExp[0][0]);
		// 101 is the level-up's action id. VarLogNum - 1 is the latest log entry.
		assertEquals("101", lastLog(g));
		assertTrue(StartTest.saveFile().exists());
		host.frames(60);
		// After 60 frames the level-up banner is over (LvUp -1).
		assertEquals(-1, g.map.LvUp);

		// One gold short of the new level's price.
		int shortOfGold = g.map.LevelUpGold - 1;
		gold(g, shortOfGold);
		host.tap(650, 400);
		// LvUp 1 is the refusal. After its 100 frames the shop opens on tab 1.
		assertEquals(1, g.map.LvUp);
		host.frames(100);
		assertEquals(2, g.ud.HerosLevel[0]);
		assertEquals(shortOfGold, g.ud.Gold);
		assertEquals(2, g.map.MapState);
		assertEquals(1, g.map.SelectTab);
		host.close();
	}

	/** A locked card is bought with gems (slot 1) or gold (slot 2); a shortfall opens the cash shop. */
	@Test
	public void recruitHeroPaysGemsOrGold() throws Exception {
		GameHost host = map();
		GameMain g = host.gMain;
		host.tap(250, 450);
		host.tap(320, 150); // card 1
		host.tap(650, 400); // Unlock (583,369)
		assertTrue(g.ud.OpenHero[1]);
		// Card 1 costs 30 gems and no gold.
		assertEquals(START - 30, g.ud.Cristal);
		assertEquals(START, g.ud.Gold);
		assertEquals("102", lastLog(g));
		host.frames(100);
		assertFalse(g.map.Upgradeon);

		// One gold short of card 2's 5000.
		gold(g, 4999);
		host.tap(490, 150); // card 2, 5000 gold
		host.tap(650, 400);
		// HeroOpen 2 marks the refusal; the card stays locked.
		assertEquals(2, g.map.HeroOpen);
		host.frames(100);
		assertFalse(g.ud.OpenHero[2]);
		assertEquals(4999, g.ud.Gold);
		assertEquals(2, g.map.MapState);
		assertEquals(1, g.map.SelectTab);
		host.close();
	}

	/**
	 * Hero 0's weapon (gold) and armour (gems) from its card, hero 1's from shop tab 0, each
	 * for exactly its price at a new profile's balance, and each 103 log ends at the balance shown.
	 */
	@Test
	public void buyEquipmentFromTheCardAndTheShop() throws Exception {
		GameHost host = map();
		GameMain g = host.gMain;
		host.tap(250, 450);
		host.tap(150, 150);
		host.tap(229, 397); // weapon icon (199,367)
		assertEquals(0, g.map.SelectItemOnOff);
		host.tap(500, 330); // Buy (409,300)
		assertTrue(g.ud.OpenHeroItem[0][0]);
		assertEquals(1, g.ud.HeroItemLevel[0][0]);
		assertEquals(START - 2000, g.ud.Gold);
		assertEquals("103", lastLog(g));
		// AmountCurr records the balance after the purchase, in the currency paid.
		assertEquals("" + g.ud.Gold, g.ud.AmountCurr[g.http.VarLogNum - 1]);
		assertEquals(4, g.map.ItemOpen);
		host.frames(100);
		// Cancel closes the result popup so the next icon can be tapped.
		host.tap(300, 330); // Cancel (259,300)
		host.tap(304, 397); // armour icon (274,367)
		host.tap(500, 330);
		assertTrue(g.ud.OpenHeroItem[0][1]);
		assertEquals(START - 20, g.ud.Cristal);
		assertEquals("" + g.ud.Cristal, g.ud.AmountCurr[g.http.VarLogNum - 1]);
		host.frames(100);
		host.tap(300, 330);
		host.tap(500, 400); // Close (433,369)
		assertFalse(g.map.Upgradeon);

		g.ud.OpenHero[1] = true;
		host.tap(420, 450); // Shop (346,419)
		host.tap(560, 410); // item tab (522,370)
		for (float x : new float[] { 260, 340 }) { // hero 1's weapon (231,137), armour (311,137)
			host.tap(x, 167);
			assertEquals(0, g.map.SelectItemOnOff);
			host.tap(500, 330);
			assertEquals(4, g.map.ItemOpen);
			assertEquals("" + (x == 260 ? g.ud.Gold : g.ud.Cristal), g.ud.AmountCurr[g.http.VarLogNum - 1]);
			host.frames(100);
			host.tap(300, 330);
		}
		assertTrue(g.ud.OpenHeroItem[1][0] && g.ud.OpenHeroItem[1][1]);
		// Two weapons at 2000 gold each and two armours at 20 gems each.
		assertEquals(START - 4000, g.ud.Gold);
		assertEquals(START - 40, g.ud.Cristal);
		host.close();
	}

	/**
	 * An enchant costs HERO_ITEM_ENCHANT_GOLD[level] either way. After two failures on a slot
	 * it succeeds (+1), here from the hero card, and the card's 104 log names the item enchanted
	 * (its level + 2048); at level 19 (5%) in the shop, a roll from a generator whose next 64 rolls
	 * all exceed 5 fails (-1). A success there that reaches 20 turns the popup to the max-level
	 * notice, and a further press takes nothing.
	 */
	@Test
	public void enchantSucceedsAfterTwoFailuresAndFailsAboveThePercent() throws Exception {
		GameHost host = map();
		GameMain g = host.gMain;
		itemLevel(g, 1);
		host.tap(250, 450);
		host.tap(150, 150);
		host.tap(304, 397); // armour icon (274,367)
		assertEquals(1, g.map.SelectItemOnOff);
		// thirdUpGrade counts failures per slot. At 2 the next enchant succeeds and the count
		// returns to 0.
		g.map.thirdUpGrade[1] = 2;
		host.tap(500, 330); // Enchant (409,300)
		assertEquals(2, g.ud.HeroItemLevel[0][1]);
		// The enchant at level 1 costs 1000 gold.
		assertEquals(START - 1000, g.ud.Gold);
		assertEquals(0, g.map.thirdUpGrade[1]);
		assertEquals(2, g.map.ItemOpen);
		assertEquals("104", lastLog(g));
		host.frames(100);
		host.tap(300, 330);
		g.ud.OpenHeroItem[0][0] = true;
		g.ud.HeroItemLevel[0][0] = 5;
		g.EncodeHeroItemLevel[0][0] = g.util.GetEncode(5);
		host.tap(229, 397); // weapon icon (199,367)
		g.map.thirdUpGrade[0] = 2;
		host.tap(500, 330);
		assertEquals(6, g.ud.HeroItemLevel[0][0]);
		// 2053 = 2048 + 5, the level the weapon had when it was enchanted.
		assertEquals("2053", g.ud.ItemID[g.http.VarLogNum - 1]);
		host.frames(100);
		host.tap(300, 330);
		host.tap(500, 400);

		itemLevel(g, 19);
		host.tap(420, 450);
		host.tap(560, 410);
		host.tap(150, 167);
		assertEquals(1, g.map.SelectItemOnOff);
		// With seed 67 the 5% roll fails, so the level drops from 19 to 18.
		g.util.random = new Random(67);
		host.tap(500, 330);
		assertEquals(18, g.ud.HeroItemLevel[0][1]);
		// The enchant at level 5 cost 3000 and the one at level 19 cost 10000.
		assertEquals(START - 1000 - 3000 - 10000, g.ud.Gold);
		// The failure raises the count from the 0 left by the earlier success to 1.
		assertEquals(1, g.map.thirdUpGrade[1]);
		assertEquals(3, g.map.ItemOpen);
		host.frames(100);

		itemLevel(g, 19);
		g.map.thirdUpGrade[1] = 2;
		host.tap(500, 330);
		assertEquals(20, g.ud.HeroItemLevel[0][1]);
		// SelectItemOnOff 3 is the max-level notice.
		assertEquals(3, g.map.SelectItemOnOff);
		host.frames(100);
		int logs = g.http.VarLogNum;
		host.tap(500, 330);
		host.frames(100);
		assertEquals(20, g.ud.HeroItemLevel[0][1]);
		// Only the two enchants from 19 were charged; the press at 20 takes no gold and writes no
		// log.
		assertEquals(START - 1000 - 3000 - 20000, g.ud.Gold);
		assertEquals(logs, g.http.VarLogNum);
		host.close();
	}

	/** The soldier upgrade takes GetUnitPrice gold and raises MinionLevel with its copy. */
	@Test
	public void minionUpgradeIsPaidInGoldAndRefusedWhenShort() throws Exception {
		GameHost host = map();
		GameMain g = host.gMain;
		host.tap(420, 450);
		host.tap(650, 410); // supplies tab (613,370)
		host.tap(190, 220); // soldier card (122,187)
		assertTrue(g.map.SuppliesOnOff);
		host.tap(500, 330); // Upgrade (409,300)
		assertEquals(2, g.ud.MinionLevel[0]);
		// The encoded copy rises with the level, so the check within the next 40 frames finds them
		// equal.
		assertEquals(2, g.util.GetDecode(g.EncodeMinionLevel[0]));
		assertEquals(START - 500, g.ud.Gold);
		assertEquals("105", lastLog(g));
		assertEquals(0, g.map.SuppliesTrueFalse);
		host.frames(40);

		gold(g, 599); // level 2 costs 600
		host.tap(500, 330);
		// SuppliesTrueFalse 1 is the refusal for gold; 2 is the refusal for gems.
		assertEquals(1, g.map.SuppliesTrueFalse);
		host.frames(100);
		assertEquals(2, g.ud.MinionLevel[0]);
		assertEquals(599, g.ud.Gold);
		assertEquals(1, g.map.SelectTab);
		host.close();
	}

	/**
	 * Demolish and clear-gold levels are bought with gems; short of gems it is refused. The
	 * last levels (4, 9) are bought too, and the popup is drawn after each.
	 */
	@Test
	public void demolishAndClearGoldArePaidInGems() throws Exception {
		GameHost host = map();
		GameMain g = host.gMain;
		host.tap(420, 450);
		host.tap(650, 410);
		host.tap(320, 310); // demolish card (253,283)
		// One gem short of demolish level 1's 30 gems.
		gems(g, 29);
		host.tap(500, 330);
		assertEquals(2, g.map.SuppliesTrueFalse);
		host.frames(100);
		assertEquals(0, g.ud.DemolishLevel);
		assertEquals(29, g.ud.Cristal);
		assertEquals(1, g.map.SelectTab);

		gems(g, START);
		host.tap(650, 410);
		host.tap(320, 310);
		host.tap(500, 330);
		assertEquals(1, g.ud.DemolishLevel);
		assertEquals(START - 30, g.ud.Cristal);
		host.frames(40);
		host.tap(300, 330); // OK (259,300) closes the popup
		host.tap(700, 310); // clear-gold card (628,283)
		host.tap(500, 330);
		assertEquals(1, g.ud.ClearGoldLevel);
		// Clear-gold level 1 costs 10 gems on top of demolish's 30.
		assertEquals(START - 40, g.ud.Cristal);
		assertEquals(START, g.ud.Gold);
		assertEquals("105", lastLog(g));
		host.frames(40); // past CheckEncodingData: the encoded copies agree
		assertEquals(1, g.ud.DemolishLevel);
		assertEquals(1, g.ud.ClearGoldLevel);

		host.tap(300, 330);
		g.ud.DemolishLevel = 3;
		g.EncodeDemolishLevel = g.util.GetEncode(3);
		g.ud.ClearGoldLevel = 8;
		g.EncodeClearGoldLevel = g.util.GetEncode(8);
		host.tap(320, 310);
		host.tap(500, 330);
		host.frames(40);
		host.tap(400, 330); // OK at the top level (325,300)
		host.tap(700, 310);
		host.tap(500, 330);
		host.frames(40);
		assertEquals(4, g.ud.DemolishLevel);
		assertEquals(9, g.ud.ClearGoldLevel);
		// The two top levels cost 190 gems together.
		assertEquals(START - 40 - 100 - 90, g.ud.Cristal);
		host.close();
	}

	/** 200,000 gold for 10 gems; short of gems nothing changes, and the game saves either way. */
	@Test
	public void goldIsBoughtWithGems() throws Exception {
		GameHost host = map();
		GameMain g = host.gMain;
		host.tap(420, 450);
		host.tap(740, 410); // cash tab (703,370)
		host.tap(200, 150); // 200,000 gold pack (53,116)
		assertTrue(g.map.CachePop);
		host.tap(500, 330); // Buy (409,300)
		assertEquals(START - 10, g.ud.Cristal);
		assertEquals(START + 200000, g.ud.Gold);
		assertTrue(g.map.GoldBuyFrame > 0);
		assertEquals("106", lastLog(g));
		assertEquals("4007", g.ud.ItemID[g.http.VarLogNum - 1]);
		host.frames(100);

		// One gem short of the pack's 10.
		gems(g, 9);
		StartTest.saveFile().delete();
		host.tap(500, 330);
		assertEquals(9, g.ud.Cristal);
		assertEquals(START + 200000, g.ud.Gold);
		// CashBuyFrame is the refusal banner, and the save is written even so.
		assertTrue(g.map.CashBuyFrame > 0);
		assertTrue(StartTest.saveFile().exists());
		host.close();
	}

	/** Icons fill the first free party slot and a second tap takes them out; Start needs a leader. */
	@Test
	public void teamSelectAddsRemovesAndStartsWithALeader() throws Exception {
		GameHost host = map();
		GameMain g = host.gMain;
		g.ud.OpenHero[1] = g.ud.OpenHero[8] = true;
		host.tap(170, 150); // stage 0 (141,126), already chosen: team select
		assertEquals(3, g.map.MapState);
		assertEquals(0, g.ud.SelectHero[0]); // the leader the map picked
		host.tap(220, 125); // the melee hero's icon (190,98): out
		assertEquals(-1, g.ud.SelectHero[0]);
		host.tap(400, 440); // Start (300,415) without a leader
		// NextMapState stays 0 because Start is ignored without a leader.
		assertEquals(0, g.map.NextMapState);
		host.tap(360, 195); // slot 8, kind 20 (332,167): leader
		host.tap(220, 125); // kind 0: slot 1
		host.tap(290, 125); // slot 1, kind 1 (261,98): slot 2
		assertArrayEquals(new int[] { 20, 0, 1, -1, -1, -1 }, Arrays.copyOf(g.ud.SelectHero, 6));
		host.tap(120, 195); // party slot 1 (90,167): out, and the rest moves up
		assertArrayEquals(new int[] { 20, 1, -1, -1, -1, -1 }, Arrays.copyOf(g.ud.SelectHero, 6));
		StartTest.saveFile().delete();
		host.tap(400, 440);
		assertEquals(1, g.map.NextMapState);
		assertTrue(StartTest.saveFile().exists());
		host.frames(40);
		assertEquals(100, g.GameState);
		host.close();
	}

	/** The tabs and counters switch screens; back closes a popup, then returns to the map, then saves and leaves for the title. */
	@Test
	public void mapTabsAndTheBackKey() throws Exception {
		GameHost host = map();
		GameMain g = host.gMain;
		g.ud.Tutorial = true;
		host.back(); // no effect during the tutorial
		assertEquals(90, g.GameState);
		g.ud.Tutorial = false;

		host.tap(250, 450);
		host.tap(150, 150);
		host.back();
		assertFalse(g.map.Upgradeon);
		assertEquals(1, g.map.MapState);
		host.tap(420, 450); // upgrade screen -> shop
		assertEquals(2, g.map.MapState);
		host.tap(250, 450); // shop -> upgrade
		assertEquals(1, g.map.MapState);
		host.back();
		assertEquals(0, g.map.MapState);

		host.tap(500, 25); // gold counter (445,12): shop tab 1
		assertEquals(2, g.map.MapState);
		assertEquals(1, g.map.SelectTab);
		host.tap(200, 150);
		host.back();
		assertFalse(g.map.CachePop);
		assertEquals(2, g.map.MapState);
		host.back();
		assertEquals(0, g.map.MapState);
		assertEquals(0, g.map.SelectTab);

		host.tap(170, 150);
		assertEquals(3, g.map.MapState);
		// A stage-placed party slot; leaving team select clears it back to -1.
		g.ud.SelectHero[6] = 3;
		host.back();
		assertEquals(0, g.map.MapState);
		assertEquals(-1, g.ud.SelectHero[6]);

		StartTest.saveFile().delete();
		// Back on the plain map saves, and after 60 frames the game is on the title (20).
		host.back();
		assertTrue(StartTest.saveFile().exists());
		host.frames(60);
		assertEquals(20, g.GameState);
		host.close();
	}

	/** A new game with the melee hero, on the map with the tutorial over. */
	private static GameHost map() throws Exception {
		GameHost host = StartTest.newGame(new float[] { 200, 250 });
		// The back key and these taps are ignored while the tutorial is on.
		host.gMain.ud.Tutorial = false;
		return host;
	}

	static void gold(GameMain g, int n) {
		g.ud.Gold = n;
		// Both copies are set together; otherwise CheckEncodingData would find them different.
		g.EncodeGold = g.util.GetEncode(n);
	}

	private static void gems(GameMain g, int n) {
		g.ud.Cristal = n;
		g.EncodeCristal = g.util.GetEncode(n);
	}

	/** The melee hero's armour, bought, at level n. */
	private static void itemLevel(GameMain g, int n) {
		g.ud.OpenHeroItem[0][1] = true;
		g.ud.HeroItemLevel[0][1] = n;
		g.EncodeHeroItemLevel[0][1] = g.util.GetEncode(n);
	}

	private static String lastLog(GameMain g) {
		return g.ud.ActionID[g.http.VarLogNum - 1];
	}
}
