package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

import java.util.Arrays;

/**
 * Game data. A hero has a slot (0..23, card and shop order, three pages of eight) and a kind
 * (0..7 near, 20..27 distance, 40..47 magic); HERO_NUM and HERO_NUM_TO_NUM convert between the
 * two. Rows for kind numbers that are no hero stay empty. Text tables are [language][entry],
 * language 0..4 = KOR, ENG, JPN, CHS, CHT, with English labels in every language.
 */
public class DataBase {

	// slot -> kind, and kind -> slot (-1 for numbers that are no hero)
	int[] HERO_NUM = {0, 1, 2, 3, 4, 5, 6, 7, 20, 21, 22, 23, 24, 25, 26, 27, 40, 41, 42, 43, 44, 45, 46, 47};
	int[] HERO_NUM_TO_NUM = new int[48];
	// by slot: uniticon frame, kind + 6 like every other hero icon draw
	int[] HERO_ICON_NUM = new int[24];
	// by slot: unlock price, gold for slots 0, 2 and 5 of each page, gems for the others
	int[] HERO_OPEN_DATA = {3000, 30, 5000, 40, 50, 8000, 60, 70,
			6000, 60, 10000, 80, 100, 16000, 120, 140,
			9000, 90, 15000, 120, 150, 24000, 180, 210};
	// by kind: hazard the hero withstands, -1 none, 0 fire, 1 plague, 2 thunder (as MAP_DATA column 21)
	int[] HERO_CIRCUM = new int[48];
	// [skill][kind]: skill_icon frame, slot * 2 + skill
	int[][] HERO_SKILL_ICON_NUM = new int[2][48];
	// by kind: ATK, ATK factor per level, range, DEF %, DEF factor, HP, HP factor, ATK speed, ATK speed
	// added per level, move speed, critical %, critical factor, skill 0 power, range, cooldown
	// (frames), skill 1 power, range, cooldown, -, -, max level
	float[][] HERO_DEFAULT_DATA = new float[48][];
	// by kind: animation frames wait, walk start, walk end (exclusive), attack start, attack end, hit,
	// skill 0 start, end, skill 1 start, end (start -1: the skill is a timed buff without animation)
	int[][] HERO_FRAME = new int[48][];
	// by kind: first EffectImg frame of the hero's hit spark, and the number of frames
	int[][] HERO_EFFECT = new int[48][];
	// by item (slot * 2, + 1 for the armour): -, then value at item level 1 and value added per level
	// of ATK %, DEF, HP %, ATK speed, critical, move speed, cooldown cut %, then gold price, gem price
	float[][] HERO_ITEM_DATA = new float[48][];

	// by item level: gold for one enchant try, and the try succeeds when rand(100) <= the percent
	int[] HERO_ITEM_ENCHANT_GOLD = {500, 1000, 1500, 2000, 2500, 3000, 3500, 4000, 4500, 5000, 5500,
			6000, 6500, 7000, 7500, 8000, 8500, 9000, 9500, 10000, 10500};
	/**
	 * Same item-level index as the gold above; both hold 21 entries, and the last two levels keep
	 * 5%.
	 */
	int[] ENCHANT_PERCENT = {99, 95, 90, 85, 80, 75, 70, 65, 60, 55, 50, 45, 40, 35, 30, 25, 20, 15, 10, 5, 5};

	// by minion kind (soldier, bowman, knight): ATK, ATK factor per level, range, -, DEF %, DEF
	// factor, HP, HP factor, ATK speed, ATK speed added per level, move speed
	float[][] MINION_DEFAULT_DATA = {
		{10, 1.05f, 40, 0, 5, 1.01f, 100, 1.05f, 1, 0.01f, 1},
		{8, 1.05f, 200, 0, 2, 1.01f, 70, 1.05f, 1, 0.01f, 1},
		{15, 1.05f, 50, 0, 10, 1.01f, 200, 1.05f, 0.8f, 0.01f, 0.8f}};
	// wait, walk start, walk end (exclusive), attack start, attack end, hit, die start, die end
	int[][] MINION_FRAME = {
		{0, 1, 21, 21, 40, 30, 41, 60},
		{0, 1, 21, 21, 40, 30, 41, 60},
		{0, 1, 21, 21, 40, 30, 41, 60}};

	// by stage: enemy towers 0..2 ATK and HP at 3/4, 6/7, 9/10, own nexus at 11/12, enemy nexus at
	// 13/14 (HP counts hits: TowerProcess.DamageTower takes 1 a hit), gold at 17, hero kind won by the
	// clear at 18 (-1 none), hazard at 21 (as HERO_CIRCUM)
	float[][] MAP_DATA = new float[50][];
	// by stage: minion levels at 1 (own) and 2 (enemy); enemy hero k (0..5) at 4 + 4k: level (-1 no
	// hero), kind, -, respawn seconds
	int[][] MAP_UNIT_PATERN = new int[50][];

	// gem price from demolish level L to L + 1, and from clear-gold level L to L + 1; the supplies
	// popup draws the entry at the top level (4, 9) once more right after the last purchase
	int[] DEMOLISH_TOWER = {30, 50, 80, 100, 120};
	int[] CLEARGOLD_UP_GOLD = {10, 20, 30, 40, 50, 60, 70, 80, 90, 100};
	// clear-gold bonus % at clear-gold level L
	int[] CLEAR_GOLD = {0, 10, 20, 30, 40, 50, 60, 70, 80, 90};

	// by slot
	String[][] HERO_NAME = new String[5][];
	// by item
	String[][] HERO_ITEM_NAME = new String[5][];
	// by kind: skill 0 name, skill 0 text, skill 1 name, skill 1 text
	String[][][] HERO_SKILL = new String[5][][];
	// by slot: line of the hero entering as an enemy; minion line
	String[][][] HERO_TALK = new String[5][][];
	// by slot: three battle lines, result line, three lines as an ally
	String[][][] MY_HERO_TALK = new String[5][][];
	String[][] GAME_TIP = new String[5][];
	// 0..31 by mission kind * 4; 1, 6 and 9 are followed by a stage number and 32, 33, 34
	String[][] MissionLetter = new String[5][];
	String[][] TUTORIAL = new String[5][];
	// "clear stage" + n + [3]; other heroes [1], slot 5 of a page [2]
	String[][] HERO_GET_STAGE = new String[5][];
	// event titles 0, 2 (ENG adds [4] below), 3, and [1] after the time left
	String[][] EventStr = new String[5][];
	String[][] MISSION = new String[5][];
	String[][] MapEtc = new String[5][];

	/**
	 * Builds every table from per-page patterns. Heroes of one page share stats and item values,
	 * and stages scale with their number.
	 */
	DataBase()
	{
		// One row per page (near, distance, magic), in HERO_DEFAULT_DATA's column order.
		float[][] stat = {
			{50, 1.06f, 80, 25, 1.02f, 1500, 1.06f, 1.5f, 0.02f, 1.5f, 5, 1.02f, 2, 150, 600, 2, 200, 900, 0, 0, 50},
			{50, 1.06f, 250, 15, 1.02f, 1000, 1.06f, 1.5f, 0.02f, 1.5f, 10, 1.02f, 2, 250, 600, 2, 300, 900, 0, 0, 50},
			{55, 1.06f, 200, 15, 1.02f, 900, 1.06f, 1.2f, 0.02f, 1.4f, 5, 1.02f, 2, 200, 600, 2, 250, 900, 0, 0, 50}};
		// by slot: skill 0 start, end, skill 1 start, end; UnitProcess runs frames start .. end - 1,
		// which hold every frame SkillProcess acts on. Start -1: a timed buff (UnitProcess.UseSkill)
		// Slot 4's skill 1 starts at 84, past frame 83, where its skill 0 shield (400) acts while on
		int[][] win = {
			{78, 109, -1, -1}, {49, 108, 117, 125}, {67, 75, 109, 117}, {50, 91, 131, 139},
			{81, 89, 84, 155}, {70, 124, 167, 175}, {68, 76, 98, 135}, {71, 95, 128, 148},
			{68, 86, 97, 138}, {106, 114, 143, 171}, {68, 130, 153, 166}, {85, 108, 132, 173},
			{92, 112, 124, 188}, {111, 119, -1, -1}, {71, 109, 110, 158}, {81, 118, 143, 181},
			{91, 99, 137, 165}, {-1, -1, 106, 114}, {69, 77, 137, 145}, {69, 116, 128, 164},
			{-1, -1, 118, 126}, {86, 129, 178, 186}, {124, 132, 69, 100}, {69, 98, 118, 131}};
		// Must run before the slot loop, which writes only the 24 hero kinds. Every other entry
		// stays -1.
		Arrays.fill(HERO_NUM_TO_NUM, -1);
		Arrays.fill(HERO_CIRCUM, -1);
		for (int s = 0; s < 24; s++) {
			int k = HERO_NUM[s];
			HERO_NUM_TO_NUM[k] = s;
			HERO_ICON_NUM[s] = k + 6;
			// Slots cycle none, fire, plague, thunder: slot 6 gives 6 % 4 - 1 = 1, plague.
			HERO_CIRCUM[k] = s % 4 - 1;
			HERO_SKILL_ICON_NUM[0][k] = s * 2;
			HERO_SKILL_ICON_NUM[1][k] = s * 2 + 1;
			// The row itself is stored, not a copy. A page's eight kinds share one array, so
			// writing one kind's stats changes all eight.
			HERO_DEFAULT_DATA[k] = stat[s / 8];
			// Shared by all heroes: wait 0, walk 1..20, attack 21..48 with the hit on 35. Only the
			// skill frames differ.
			HERO_FRAME[k] = new int[] {0, 1, 21, 21, 49, 35, win[s][0], win[s][1], win[s][2], win[s][3]};
			// Two spark frames per slot from 13: slot 0 uses 13-14, slot 23 uses 59-60.
			HERO_EFFECT[k] = new int[] {13 + s * 2, 2};
			// the weapon (gold) raises ATK and critical, the armour (gems) DEF and HP
			HERO_ITEM_DATA[s * 2] = new float[] {0, 10, 2, 0, 0, 0, 0, 0, 0, 5, 1, 0, 0, 0, 0, 2000 * (s / 8 + 1), 0};
			// Prices grow by page: the weapon of slot 10 costs 4000 gold, the armour of slot 20 60
			// gems.
			HERO_ITEM_DATA[s * 2 + 1] = new float[] {0, 0, 0, 5, 1, 10, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 20 * (s / 8 + 1)};
		}

		// Stage 0 has tower HP 12, 10 and 8, nexus HP 30 and 20, and 100 gold; stage 9 has 550
		// gold. Tower HP is never 0, so SetGame always places all three towers.
		for (int st = 0; st < 50; st++) {
			// Stages 9, 19 .. 49 reward slots 3, 7, 11, 15 and 19. The hazard cycles none, fire,
			// plague, thunder from stage 0.
			MAP_DATA[st] = new float[] {0, 0, 0, 12 + 1.2f * st, 12 + st, 0, 10 + st, 10 + st,
					0, 8 + 0.8f * st, 8 + st, 40 + 4 * st, 30 + st, 15 + 1.5f * st, 20 + st,
					0, 0, 100 + 50 * st, st % 10 == 9 ? HERO_NUM[st / 10 * 4 + 3] : -1, 0, 0, st % 4 - 1};
			int[] p = MAP_UNIT_PATERN[st] = new int[28];
			// Both camps' minions level with the stage: level 1 on stage 0.
			p[1] = p[2] = st + 1;
			// from stage 3 one enemy hero, one more every ten stages
			for (int k = 0; k < 6; k++) {
				// Heroes 0..st/10 from stage 3: one on stages 3..9, two on 10..19, up to five on
				// 40..49. Hero 5 never appears within 50 stages.
				boolean on = st >= 3 && k <= st / 10;
				p[4 + 4 * k] = on ? st / 2 + 1 : -1;
				// Enemies step five slots apart: stage 12 brings slots 12 and 17 (kinds 24 and 41)
				// at level 7.
				p[5 + 4 * k] = on ? HERO_NUM[(st + 5 * k) % 24] : -1;
				// Written for heroes that are off too, since SetGame copies all six respawn times.
				p[7 + 4 * k] = 30;
			}
		}

		String[] name = {"Warrior 1", "Warrior 2", "Warrior 3", "Warrior 4", "Warrior 5", "Warrior 6", "Warrior 7", "Warrior 8",
			"Archer 1", "Archer 2", "Archer 3", "Archer 4", "Archer 5", "Archer 6", "Archer 7", "Archer 8",
			"Mage 1", "Mage 2", "Mage 3", "Mage 4", "Mage 5", "Mage 6", "Mage 7", "Mage 8"};
		String[] item = new String[48], tip = new String[39], letter = new String[35], tutorial = new String[21];
		String[][] skill = new String[48][], talk = new String[24][], myTalk = new String[24][];
		for (int s = 0; s < 24; s++) {
			String n = name[s];
			item[s * 2] = n + " weapon";
			item[s * 2 + 1] = n + " armour";
			// Indexed by kind, unlike the other text tables, so rows of non-hero kinds stay null.
			skill[HERO_NUM[s]] = new String[] {n + " skill 1", "Skill 1 effect", n + " skill 2", "Skill 2 effect"};
			talk[s] = new String[] {n + " appears", "Minion line " + (s + 1)};
			myTalk[s] = new String[] {n + " line 1", n + " line 2", n + " line 3", n + " result line",
				n + " ally line 1", n + " ally line 2", n + " ally line 3"};
		}
		for (int i = 0; i < 39; i++)
			tip[i] = "Tip " + (i + 1);
		for (int i = 0; i < 32; i++)
			letter[i] = "Mission letter " + (i + 1) + (i == 1 || i == 6 || i == 9 ? ": stage " : "");
		// The three entries after the stage number share one suffix.
		letter[32] = letter[33] = letter[34] = " is the target";
		for (int i = 0; i < 21; i++)
			tutorial[i] = "Tutorial text " + (i + 1);
		// Every language gets the same array object, so writing an entry in one language changes
		// all five.
		Arrays.fill(HERO_NAME, name);
		Arrays.fill(HERO_ITEM_NAME, item);
		Arrays.fill(HERO_SKILL, skill);
		Arrays.fill(HERO_TALK, talk);
		Arrays.fill(MY_HERO_TALK, myTalk);
		Arrays.fill(GAME_TIP, tip);
		Arrays.fill(MissionLetter, letter);
		Arrays.fill(TUTORIAL, tutorial);
		Arrays.fill(HERO_GET_STAGE, new String[] {"Clear stage ", "Unlock to get this hero", "Special hero: unlock it", " to get this hero"});
		Arrays.fill(EventStr, new String[] {"Level-up sale", " left", "Enchant bonus", "Gold bonus", "event"});

		// 0 and 2 follow the mission tag; 4 follows a hero name; 5..11 tag mission kinds 1..7 and
		// 12..19 are the second lines of kinds 0..7. The gold line is n + [1] in KOR and JPN, else
		// [1] + n + [20].
		String[] mission = {" complete", "Reward ", " failed", "(Reward ", " hunt", "Thunder stage", "Plague stage",
			"Fire stage", "Three chosen heroes", "Chosen leader", "Solo", "Full tower", "must lead",
			"Lead with a thunder-proof hero", "Lead with a plague-proof hero", "Lead with a fire-proof hero",
			"Take three listed heroes", "Lead with a listed hero", "Fight alone", "Keep your tower at full HP", " Gold"};
		// A copy, so the KOR/JPN change below leaves the other languages' table untouched.
		String[] missionKJ = mission.clone();
		missionKJ[1] = " Gold";
		// KOR and JPN (0, 2) share one table, the other three another.
		MISSION[0] = MISSION[2] = missionKJ;
		MISSION[1] = MISSION[3] = MISSION[4] = mission;

		// ENG layout; the other languages join 12 + n + 13 and 15 + n + "%", and KOR and JPN also
		// put the number before 17 and 18
		String[] etc = {"Fire", "Plague", "Thunder", "Clear stage ", " first", "to unlock", "Max", " units",
			"Soldier", "Bowman", "Knight", "Demolish", "Demolish upgrade ", "Level", "Clear gold", "Bonus on clear",
			"Max level", "Max level ", "Clear ", "Raises the demolish level", "one step per purchase", "Bonus gold",
			" for now", " to raise it", "Now", "3-star reward ", " Gold", "Stage ", " 3-star clear"};
		String[] etcJoined = etc.clone();
		etcJoined[12] = "Demolish Lv.";
		etcJoined[13] = " upgrade";
		etcJoined[15] = "Clear bonus +";
		// Cloned from etcJoined, so KOR and JPN keep the joined 12, 13 and 15 and change only 17
		// and 18.
		String[] etcKJ = etcJoined.clone();
		etcKJ[17] = " max level for now";
		etcKJ[18] = " clear raises it";
		MapEtc[0] = MapEtc[2] = etcKJ;
		MapEtc[1] = etc;
		MapEtc[3] = MapEtc[4] = etcJoined;
	}
}
