/*
 * Runs every unit of both camps in a side-scrolling battle, with camp 0 advancing toward larger x
 * and camp 1 toward smaller x. It spawns minions and heroes into two fixed pools of UnitData and
 * advances each unit's state machine once per frame. It also resolves melee hits, projectile hits,
 * hazards and status effects, and draws units, gauges, effects and floating numbers. Loop is the
 * per-frame entry: it calls ActProcess for every live unit, applies fire, plague and thunder,
 * draws in depth order, then removes units flagged DeleteCheck and pays out gold and experience.
 * NewGameUnitInit must run before any insert or Loop call because it allocates the pools. Hero
 * skills go to SkillProcess, projectiles to game.aproc and towers to game.tproc, and combat stats
 * are mirrored in Encode fields through CheckEncodeUnit and CheckDecodeUnit.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

import javax.microedition.khronos.opengles.GL10;

public class UnitProcess {

	/**
	 * Screen size, copied from game once in the constructor. Drawing code skips anything whose
	 * screen x lies outside -100 to WIDTH+100, or -50 to WIDTH+50 for damage numbers.
	 */
	int WIDTH;
	int HEIGHT;
	
	SCENE_GAME game;
	ImageProcess im;
	CommonUtil util;
	UserData ud;
	DataBase db;
	SkillProcess skillproc;
	HitEffect hiteff;
	
	/**
	 * Capacity of each camp's pool. InsertMinion and InsertHero do nothing once unitcount for that
	 * camp reaches it, and DRAW_RANK has twice this many rows, one per unit of either camp.
	 */
	final int MAX_UNIT= 50;
	/**
	 * Number of frames a hero spends in US_HOME before US_GO_HOME. ChangeAct loads homedelay with
	 * it, and DrawUnit shows homedelay/HOME_DELAY as a shrinking gauge, so with 90 frames left the
	 * gauge draws at half its width.
	 */
	final int HOME_DELAY = 60*3;
	/**
	 * Screen y of the battle baseline. Unit y values are small offsets around 0 and every draw
	 * adds CY, so a unit at y = -3 is drawn at 287.
	 */
	final int CY = 290;
	/**
	 * TowerProcess draws at 200 plus this, so towers stand on the units' baseline CY.
	 */
	final int Unit_Stage_Poss_Y = 90;
	/**
	 * Two pools indexed [camp][slot]. Live units fill slots 0 to unitcount[camp]-1, and DeleteUnit
	 * keeps them contiguous by shifting later units down.
	 */
	UnitData [][] unit;
	/**
	 * Number of live entries at the front of each pool. InsertMinion and InsertHero raise it, and
	 * DeleteUnit lowers it.
	 */
	public int [] unitcount = new int [2];
	
	final int HERO_WID_GAP = 40;
	final int MINION_WID_GAP = 31;
	
	/**
	 * State codes held in UnitData.State. US_SKILL0 and US_SKILL1 must keep the values 60 and 61,
	 * because ChangeAct and ActProcess subtract 60 to get the skill slot and RunawayCheck tests
	 * the literals 60 to 62.
	 */
	final int US_WAIT = 0;
	final int US_WALK = 10;
	final int US_RUNAWAY = 11;
	final int US_ATTACK = 20;
	final int US_DIE = 30;
	final int US_HOME = 40;
	final int US_GO_HOME = 41;
	final int US_RESPONE = 50;
	final int US_RESPONE1 = 51;
	
	final int US_SKILL0 = 60;
	final int US_SKILL1 = 61;
	final int US_SKILL2 = 62;
	
	/**
	 * Status codes kept in UnitData.strange. The matching stopt row holds the strength in [0],
	 * frames left in [1], an animation counter in [2], a source flag in [3] and, for ST_MOVE_STOP,
	 * the pulse direction in [4].
	 */
	final int ST_NONE = 0;
	final int ST_MOVE_SLOW = 10;
	final int ST_MOVE_FAST = 11;
	final int ST_MOVE_STOP = 12;
	final int ST_MOVE_AIRBORN = 13;
	final int ST_ATT_SLOW = 20;
	final int ST_ATT_FAST = 21;
	final int ST_STURN = 30;
	final int ST_BLEEDING = 40;
	final int ST_BLIND = 50;
	final int ST_DEP_DOWN = 60;
	final int ST_DEP_UP =61;
	final int ST_ATT_DOWN = 70;
	final int ST_ATT_UP = 71;
	final int ST_CURSE = 80;
	
	
	public UnitProcess (SCENE_GAME game) {
		this.game = game;
		this.im = game.im;
		this.util = game.util;
		this.ud = game.ud;
		this.db = game.db;
		WIDTH = game.WIDTH;
		HEIGHT = game.HEIGHT;
		skillproc = new SkillProcess(this);
		hiteff = new HitEffect();
	}

	/**
	 * Per-kind count of camp 0 minions, with three kinds. When a camp 0 minion is removed,
	 * DeleteUnit lowers its entry, but never below 0.
	 */
	int MinionSu [] = new int [3];
	/**
	 * Base minion level per camp, read from the map table in NewGameUnitInit. Only entry 1 is read
	 * in this class, by InsertMinion for camp 1.
	 */
	int MinionLevel [] = new int [2];
	
	/**
	 * Allocates fresh pools for a new battle. It must run before any insert or Loop call, and
	 * again after DeleteAllUnit. It also empties the damage-number queue and reads minion base
	 * levels from columns 1 and 2 of db.MAP_UNIT_PATERN for ud.nowMapNo.
	 */
	public void NewGameUnitInit () {
		
		unit = new UnitData[2][MAX_UNIT];
		
		for (int k=0 ; k<MAX_UNIT ; k++) {
			unit [0][k] = new UnitData ();
			unit [1][k] = new UnitData ();
		}
		
		unitcount [1] = unitcount [0] = 0;
		
		MinionLevel[0] = db.MAP_UNIT_PATERN [ud.nowMapNo][1];
		MinionLevel[1] = db.MAP_UNIT_PATERN [ud.nowMapNo][2];
		
		DamageNumCount = 0;
	}
	
	/**
	 * Queue of floating gold rewards shown after enemy deaths. DeleteUnit appends at index
	 * DeleteSu, and GetDrawGold animates each entry for 40 frames and then removes it by shifting
	 * the rest down. The parallel arrays share one index per entry.
	 */
	int DeleteSu = 0;
	boolean DeleteHero[] = new boolean [MAX_UNIT];
	boolean DeleteMinion[] = new boolean [MAX_UNIT];
	float DeleteX[] = new float [MAX_UNIT];
	float DeleteY[] = new float [MAX_UNIT];
	int DeleteFrame[] = new int [MAX_UNIT];
	int DeleteLevel[] = new int [MAX_UNIT];
	int DeleteKind[] = new int [MAX_UNIT];
	
	
	/**
	 * Gold value of a minion by kind, rising one step every ten levels. For kind 1 at level 25,
	 * (25-1)/10 is 2 in integer division, giving 2*60+70 = 190; DeleteUnit pays half of that, 95.
	 * Unknown kinds return 0.
	 */
	public int InsertUnitGold (int kind, int level) {
		int value=0;
		switch (kind) {
		case 0:
			value = (level -1) /10 * 50 + 50;
			break;
		case 1:
			value = (level -1) /10 * 60 + 70;
			break;
		case 2:
			value = (level -1) /10 * 70 + 100;
			break;
			
		}
		return value;
		
	}
	/**
	 * Slot of the last enemy passed to DeleteUnit. Loop hands it to GetDrawGold.
	 */
	int DeleteNum=0;
	
	/**
	 * Screen position where the next damage number appears. Code that hits a unit sets it just
	 * before calling DamageUnit, which reads it through InsertDamageNumber. If that order changes,
	 * numbers appear at the previous hit's spot.
	 */
	float LastEffectXY [] = new float [2];
	
	/**
	 * Returns a point above the unit's feet: 40 higher for heroes and 33 for minions, in the same
	 * coordinates as y, without CY.
	 */
	public float GetTargetUnitY (int camp, int num) {
		if (unit[camp][num].isHero)
			return unit[camp][num].y -40;
		else
			return unit[camp][num].y -33;
	}
	
	
	/**
	 * Scratch table rebuilt by DrawAllUnit on every call. Each row is [slot, y, camp] for one live
	 * unit.
	 */
	int DRAW_RANK [][] = new int [ MAX_UNIT *2] [3];
	
	
	/**
	 * Draws effect image 0 as a shadow under a unit, centred on its x. The scale is 1 for minions,
	 * 1.5 for most heroes, and 2 or 3 for the listed hero kinds, so a kind 7 hero with a 40-pixel
	 * image gets an 80-pixel shadow.
	 */
	private void DrawShadow(UnitData dt) {
		float scale=1.0f;
		if (dt.isHero) {
			scale = 1.5f;
			switch (dt.kind) {
			case 1:
			case 4:
			case 5:
			case 6:
			case 24:
			case 44:
				scale = 3f;
				break;
			case 7:
			case 22:
				scale = 2f;
				break;
			}
			
			
		}
		
		float wid = game.EffectImg.si[0].wid * scale;
		float hei = game.EffectImg.si[0].hei * scale;
		float x = dt.x - game.ScrollX - wid / 2;
		float y = dt.y + CY - hei / 2;
		
		im.DrawImgS(game.EffectImg, 0, x, y, wid, hei);
		
	}
	/**
	 * Draws every live unit back to front. All units of both camps are ranked by y, so smaller y
	 * is drawn first and larger y is painted over it. A first pass draws every shadow, plus the
	 * under-body effect of hero 46, before any body, so no shadow falls on a unit. A second pass
	 * draws each body with its healing and over-body skill effects.
	 */
	private void DrawAllUnit () {
		
		
		int total = unitcount [0] + unitcount [1];
		
		for (int k=0 ; k < unitcount [0] ; k++) {
			DRAW_RANK [k][0] = k;
			DRAW_RANK [k][1] = (int) unit[0][k].y;
			DRAW_RANK [k][2] = 0;
		}
		for (int k=0 ; k < unitcount [1] ; k++) {
			DRAW_RANK [unitcount [0]+k][0] = k;
			DRAW_RANK [unitcount [0]+k][1] = (int) unit[1][k].y;
			DRAW_RANK [unitcount [0]+k][2] = 1;
		}
		
		// In-place exchange sort on y. Each pass swaps row a with any later row of smaller y, so
		// after pass a, row a holds the smallest remaining y.
		for (int a=0 ; a<total ; a++) {
			for (int b=a ; b<total ; b++) {
				if (DRAW_RANK [a][1] > DRAW_RANK[b][1]) {
					for (int k=0 ; k<3 ; k++) {
						int temp = DRAW_RANK [a][k];
						DRAW_RANK [a][k] = DRAW_RANK [b][k];
						DRAW_RANK [b][k] = temp;
					}
				}
			}
		}
		// Hero kind 46's skill 0 effect is drawn here, alongside the shadows, so it sits beneath
		// every unit body.
		for (int k=0; k<total ; k++) {
			if (unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].isHero)
				if (unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].kind == 46)
					if (unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].SkillOn[0]) {
						skillproc.DrawSkill_4600( unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]] );
					}
			if (!DontShadow)
				DrawShadow (unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]]);
		}
		for (int k=0 ; k < total ; k++) {
			DrawUnit ( unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]] );
			
			// A hero that has neither attacked nor been hit for more than 180 frames gets the
			// healing animation, which also schedules regeneration through Healing.
			if (unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].isHero)
				if (unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].HealingFrame > 60*3)
					Healing ( unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]] );
			
			
			if (unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].isHero)
				if ( unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].kind == 1 )
					if ( unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].SkillOn[1] ) {
						skillproc.DrawSkill_101(unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]]);
					}
			if (unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].isHero)
				if ( unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].kind == 2 )
					if ( unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].SkillOn[0] ) {
						skillproc.DrawSkill_200(unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]]);
						
					}
			if (unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].isHero)
				if ( unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].kind == 4 )
					if ( unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].SkillOn[0] )
						if ( unit [DRAW_RANK[k][2]][DRAW_RANK[k][0]].unbeatable ) {
							skillproc.DrawSkill_400( unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]]);
						}
			if (unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].isHero)
				if ( unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].kind == 21 )
					if ( unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].SkillOn[0] ) {
						skillproc.DrawSkill_2100(unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]]);
					}
			if (unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].isHero)
				if ( unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].kind == 25 )
					if ( unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].SkillOn[0] ) {
						skillproc.DrawSkill_2500(unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]]);
					}
			if (unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].isHero)
				if ( unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].kind == 26 )
					if ( unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].SkillOn[0] ) {
						skillproc.DrawSkill_2600(unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]]);
					}
			if (unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].isHero) {
				if ( unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].kind == 40) {
					if ( unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].SkillOn[1] ) {
						skillproc.DrawSkill_4001(unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]]);
					}
				}
				if ( unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].kind == 41)
					if ( unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].SkillOn[0] ) {
						skillproc.DrawSkill_4100(unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]]);
					}
				if ( unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].kind == 42)
					if ( unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].SkillOn[1] ) {
						skillproc.DrawSkill_4201(unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]]);
					}
				if ( unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].kind == 45)
					if ( unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].SkillOn[1] ) {
						skillproc.DrawSkill_4501(unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]]);
					}
				if ( unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].kind == 46)
					if ( unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].SkillOn[1] ) {
						skillproc.DrawSkill_4601(unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]]);
					}
				if ( unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].kind == 47)
					if ( unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]].SkillOn[0] ) {
						skillproc.DrawSkill_4700(unit[DRAW_RANK[k][2]][DRAW_RANK[k][0]]);
					}
			}
			
		}
		
		
	}
	/**
	 * State of the pulsing attack-range display, advanced in DrawUnit while the player's hero is
	 * drawn.
	 */
	float AttackRangeFrame;
	boolean AttackRangeCheck;
	boolean AttackRangeUpDownCheck;
	private void DrawAttackRange(UnitData dt) {
		
	}
	boolean DontShadow=false;
	/**
	 * Draws a unit's HP bar and, through DrawBuffIcon, its status icons above it, and counts
	 * DrawHPGage down once per call. DamageUnit sets DrawHPGage to 70, and DrawUnit draws a
	 * minion's bar only while it is positive, so a hit minion shows its bar for 70 draws and fades
	 * over the last 20.
	 */
	private void DrawHPGage(UnitData dt) {
		
		// A dying unit gets no bar, and its counter is zeroed so the bar does not return.
		if (dt.State == US_DIE) {
			dt.DrawHPGage = 0;
			return;
		}
		// Minion bar fade: the global colour is scaled by DrawHPGage * 0.05, so with 10 draws left
		// the bar is at half strength. The colour is reset to white at the end of the method.
		if ( !dt.isHero && dt.DrawHPGage < 20 )
			im.gl10.glColor4f(dt.DrawHPGage *0.05f, dt.DrawHPGage *0.05f, dt.DrawHPGage *0.05f, dt.DrawHPGage *0.05f);
		
		float tempx, tempy;
		if (dt.isHero) {
			tempx = dt.x - game.ScrollX - game.UIImg.si[25].wid /2;
			// Hero kind 1 in skill 0 positions the bar from im.LastFXGMinY instead of from its
			// image's MaxFrameHeight.
			if ( dt.kind == 1) {
				if (dt.State == US_SKILL0) {
					tempy = im.LastFXGMinY - game.UIImg.si[25].hei -2;
				} else {
					tempy = dt.y + CY - game.HeroFXG[game.HeroImgNum[dt.kind]].MaxFrameHeight -2 - game.UIImg.si[25].hei;
				}
			} else {
				tempy = dt.y + CY - game.HeroFXG[game.HeroImgNum[dt.kind]].MaxFrameHeight -2 - game.UIImg.si[25].hei;
			}
			
			if (dt.isMine) {
				// The bar fill is image 23's width times hp/maxhp, clamped at 0 after overkill, so
				// a 60-pixel bar at 250 of 1000 HP fills 15 pixels. The player's hero uses frame
				// 25, other camp 0 heroes frame 21, and enemies frame 0 with fill 24.
				float temphp = game.UIImg.si[23].wid * dt.hp[0] / dt.hp[1];
				if (temphp < 0)
					temphp=0;
				im.DrawImgS(game.UIImg, 25, tempx, tempy);
				im.DrawImgS(game.UIImg, 23, tempx +3, tempy +23, 0, 0, (int)temphp, game.UIImg.si[23].hei);
				im.DrawNumSize( tempx +30, tempy +9, dt.Level, game.UIImg, 0, 0, 20, 118, 0.5f);
				
				
			} else {
				float temphp = game.UIImg.si[23].wid * dt.hp[0] / dt.hp[1];
				if (temphp < 0)
					temphp=0;
				if ( dt.camp == 0 ) {
					im.DrawImgS(game.UIImg, 21, tempx, tempy);
					im.DrawImgS(game.UIImg, 23, tempx+3, tempy+22, 0, 0, (int)temphp, game.UIImg.si[23].hei);
				} else {
					im.DrawImgS(game.UIImg, 0, tempx, tempy);
					im.DrawImgS(game.UIImg, 24, tempx+3, tempy+22, 0, 0, (int)temphp, game.UIImg.si[23].hei);
				}
				im.DrawNumSize( tempx +30, tempy +8, dt.Level, game.UIImg, 0, 0, 20, 118, 0.5f);
				
			}
			
		} else {
			float temphp = game.UIImg.si[26].wid * dt.hp[0] / dt.hp[1];
			if (temphp < 0)
				temphp=0;
			tempx = dt.x - game.ScrollX - game.UIImg.si[22].wid/2;
			// Minion bars sit 82 pixels above the feet on screen.
			tempy = dt.y + CY - 75 -7;
			im.DrawImgS(game.UIImg, 22, tempx, tempy);
			if (dt.camp == 0)
				im.DrawImgS(game.UIImg, 26, tempx+1, tempy+1, 0, 0, (int)temphp, game.UIImg.si[26].hei);
			else
				im.DrawImgS(game.UIImg, 27, tempx+1, tempy+1, 0, 0, (int)temphp, game.UIImg.si[26].hei);
			
		}
		
		// Status icons stack upward from the bar's top edge, passed in as y.
		DrawBuffIcon(dt, tempy);
		
		if ( !dt.isHero && dt.DrawHPGage < 20 )
			im.gl10.glColor4f(1, 1, 1, 1);
		dt.DrawHPGage --;
	}
	int DrawBuffNum [] = new int [6];
	/**
	 * Draws up to six status icons in rows of three above y. Only six status kinds have icons, and
	 * SetStrange keeps one entry per kind, so DrawBuffNum's six slots are enough. The top row
	 * holds k % 3 icons (3 when that is 0) and later rows hold 3, so k = 5 gives a row of 2 above
	 * a row of 3, each centred on the unit.
	 */
	private void DrawBuffIcon(UnitData dt, float y) {
		int k, sang;
		k = 0;
		for (int count=0; count < dt.strangecount ; count++) {
			switch (dt.strange[count]) {
			case ST_MOVE_SLOW:
				DrawBuffNum [k++] = 116;
				break;
			case ST_ATT_SLOW:
				DrawBuffNum [k++] = 114;
				break;
			case ST_ATT_FAST:
				DrawBuffNum [k++] = 111;
				break;
			case ST_DEP_DOWN:
				DrawBuffNum [k++] = 115;
				break;
			case ST_DEP_UP:
				DrawBuffNum [k++] = 112;
				break;
			case ST_ATT_UP:
				DrawBuffNum [k++] = 110;
				break;
			}
		}
		if (k>0) {
			sang = k%3;
			if (sang==0)
				sang=3;
			float Icon_x = dt.x - (game.UIImg.si[116].wid +1) *sang /2;
			// k/4 + 1 rows are reserved, so four to six icons start two rows above the bar and one
			// to three icons start one row above it, plus 5 pixels.
			float Icon_y = y - (k/4+1) * (game.UIImg.si[116].hei +2) -5;
			for (int j=0 ; j<k ; j++) {
				im.DrawImgS(game.UIImg, DrawBuffNum[j], Icon_x - game.ScrollX, Icon_y);
				Icon_x += (game.UIImg.si[116].wid +1);
				
				// When three icons remain after this one, drawing moves down to a new row of
				// three, centred on the unit.
				if (k-j ==4) {
					Icon_x = dt.x - (game.UIImg.si[116].wid +1) *3 /2;
					Icon_y += (game.UIImg.si[116].hei +2);
				}
				
			}
			
		}
		
	}
	
	
	/**
	 * Draws one hit effect whose strength falls as fr counts down. InsertUnitEffect starts fr at
	 * 20 for hero effects, 15 for image 3 and 10 for images 6 to 8, matching the divisors here.
	 * Images 11 and 12 are rotated by fr*5. Other images grow from scale 0.8 toward 1.8 as they
	 * fade, so fr 10 of 20 gives colour 0.5 and scale 1.3.
	 */
	public void DrawUnitTowerEffect(int img, float x, float y, float fr) {
		float color = 1f * fr/20;
		if (img == 3)
			color = 1f * fr/15;
		if (img >= 6 && img <= 8)
			color = fr * 0.1f;
		im.gl10.glColor4f(color, color, color, color);
		switch (img) {
		case 6:
		case 7:
		case 8:
			im.DrawImgS(game.EffectImg, img, x-game.ScrollX, y);
			break;
		case 11:
		case 12:
			im.DrawImgSRotate(game.EffectImg, img, x-game.ScrollX, y, game.EffectImg.si[img].wid/2, game.EffectImg.si[img].hei/2, fr*5);
			break;
		default:
			im.DrawImgSSize(game.EffectImg, img, x-game.ScrollX, y, 0.8f+(1f-color));
			break;
		}
		im.gl10.glColor4f(1, 1, 1, 1);
	}
	
	/**
	 * Called from DrawAllUnit once a hero's HealingFrame passes 180. It loops the healing
	 * animation over 59 frames and, at every multiple of 60, sets PlusHP to 2% of max HP, which
	 * ActProcess then moves into hp[0]. With hp[1] of 1500, each step queues 30 HP.
	 */
	public void Healing(UnitData dt) {
		int f = ((dt.HealingFrame -60*3) % 59);
		im.FXGDraw(game.Healing, dt.x-game.ScrollX, dt.y+CY, f);
		if (dt.HealingFrame % 60 == 0) {
			dt.PlusHP = (int) (dt.hp[1] *0.02f);
		}
	}
	
	
	/**
	 * Queue of up to 100 floating damage numbers; each row is [x, y, type, value, frames left].
	 * Every row starts at 40 frames and all rows count down together, so the oldest expires first,
	 * and DeleteDamageNumber removes row 0.
	 */
	float DamageNum[][] = new float[100][5];
	int DamageNumCount=0;
	/**
	 * Writes the row at DamageNumCount and keeps it only when no result animation is running.
	 * Otherwise the row stays outside the count and the next insert overwrites it. y is lifted 30
	 * pixels.
	 */
	public void InsertDamageNumber (float dmg, float x, float y, int type) {
		DamageNum[DamageNumCount][0] = x;
		DamageNum[DamageNumCount][1] = y - 30f;
		DamageNum[DamageNumCount][2] = type;
		DamageNum[DamageNumCount][3] = dmg;
		DamageNum[DamageNumCount][4] = 40f;
		if (!game.resultAni.check)
			DamageNumCount++;
		
	}
	/**
	 * Drops row 0 by shifting every later row up one.
	 */
	private void DeleteDamageNumber() {
		for (int k=0 ; k < DamageNumCount-1 ; k++) {
			for (int j=0 ; j<DamageNum[0].length ; j++) {
				DamageNum[k][j] = DamageNum[k+1][j];
			}
		}
		DamageNumCount--;
	}
	
	/**
	 * Draws and ages every queued number. Type 0 is white at size 1, type 1 yellow at 1.2, type 2
	 * red at 1, and type 3 purple at 1.2. Odd types rise 1.5 pixels a frame and even types 1
	 * pixel. Ageing stops while the game is paused.
	 */
	private void DrawDamageNumber() {
		
		int color = 118;
		float size = 1f;
		for (int k=0 ; k < DamageNumCount ; k++) {
			if (DamageNum[k][0]-game.ScrollX > -50 && DamageNum[k][0]-game.ScrollX < WIDTH +50) {
				float Alpha;
				// Full strength for the first 20 of the 40 frames.
				if (DamageNum[k][4] > 20) {
					Alpha = 1f;
				} else {
					Alpha = 0.03f * (DamageNum[k][4] -20);
				}
				switch ((int)DamageNum[k][2]) {
				case 0:
					im.gl10.glColor4f(Alpha, Alpha, Alpha, Alpha);
					color = 128;
					size = 1f;
					break;
				case 1:
					im.gl10.glColor4f(Alpha, Alpha, 0f, Alpha);
					color = 128;
					size = 1.2f;
					break;
				case 2:
					im.gl10.glColor4f(Alpha, 0, 0f, Alpha);
					color = 118;
					size = 1f;
					break;
				case 3:
					im.gl10.glColor4f(Alpha/2, 0f, Alpha, Alpha);
					color = 118;
					size = 1.2f;
					break;
				}
				im.DrawNumSize( DamageNum[k][0]-game.ScrollX, DamageNum[k][1], (int) DamageNum[k][3], game.UIImg, 0, 0,
						20, color, size);
				im.gl10.glColor4f(1, 1, 1, 1);
			}
			if (!game.GamePause) {
				if ( DamageNum[k][2] % 2 == 1 )
					DamageNum[k][1] -= 1.5f;
				else
					DamageNum[k][1] -= 1f;
				
				DamageNum[k][4] --;
				// The expiring row is row 0, the oldest. Removing it shifts every row up, so k
				// steps back to stay aligned.
				if ( DamageNum[k][4] <= 0 ) {
					DeleteDamageNumber();
					k--;
				}
			}
		}
	}
	
	
	
	/**
	 * Animates the floating gold queue. Each entry rises one pixel per frame from above the dead
	 * unit (90 pixels up for heroes, 30 for minions) and shows the reward with a coin icon. It
	 * fades over the last 20 of its 40 frames, so frame 30 draws at alpha 0.5. The amounts are
	 * recomputed with the same formulas DeleteUnit paid out.
	 */
	public void GetDrawGold(int camp, int num) {
		for (int k=0 ; k < DeleteSu ; k++) {
			if ( DeleteHero[k] || DeleteMinion[k] ) {
				
				if ( 20 < DeleteFrame[k] ) {
					float alpha = 1f - (DeleteFrame[k] -20) / 20f;
					im.gl10.glColor4f(alpha, alpha, alpha, alpha);
				}
				if (DeleteHero[k]) {
					im.DrawNumSize( (DeleteX[k]-game.ScrollX), DeleteY[k] + CY - DeleteFrame[k] -90, game.InsertHeroGold (DeleteKind[k], DeleteLevel[k] )/10*5,
							game.UIImg, -1, 0, 0, 118, 0.7f);
					im.DrawImgS(game.UIImg, 55, DeleteX[k]-game.ScrollX-(game.UIImg.si[55].wid ), CY + DeleteY[k] - DeleteFrame[k] -90-3);
				} else {
					im.DrawNumSize( (DeleteX[k]-game.ScrollX), DeleteY[k] + CY - DeleteFrame[k] -30, InsertUnitGold (DeleteKind[k], DeleteLevel[k] ) *5 /10,
							game.UIImg, -1, 0, 0, 118, .7f);
					im.DrawImgS(game.UIImg, 55, (DeleteX[k]-game.ScrollX-(game.UIImg.si[55].wid ) ), CY + DeleteY[k] - DeleteFrame[k] -30-3);
				}
				DeleteFrame[k]++;
				
				// At 40 frames the entry is cleared and the later entries shift down.
				if (DeleteFrame[k] == 40) {
					DeleteFrame[k] = 0;
					DeleteHero[k] = false;
					DeleteLevel[k] = 0;
					DeleteKind[k] = 0;
					DeleteSu--;
					for (k=0; k<DeleteSu ; k++) {
						DeleteFrame[k] = DeleteFrame[k+1];
						DeleteHero[k] = DeleteHero[k+1];
						DeleteMinion[k] = DeleteMinion [k+1];
						DeleteX[k] = DeleteX[k+1];
						DeleteY[k] = DeleteY[k+1];
						DeleteLevel[k] = DeleteLevel[k+1];
						DeleteKind[k] = DeleteKind [k+1];
					}
				}
				
				im.gl10.glColor4f(1, 1, 1, 1);
			}
		}
		
	}
	
	/**
	 * Switches a unit to state tact and sets its first animation frame from db.HERO_FRAME or
	 * db.MINION_FRAME, whose columns hold per-state start frames. A request for US_ATTACK is
	 * ignored entirely while attdelay is above 0, so the unit keeps its current state.
	 */
	private void ChangeAct(UnitData dt, int tact) {
		if (tact==US_ATTACK)
			if (dt.attdelay > 0) {
				return;
			}
		dt.State = tact;
		switch (tact) {
		case US_WAIT:
			if (dt.isHero)
				dt.nowframe = db.HERO_FRAME [dt.kind] [0];
			else
				dt.nowframe = db.MINION_FRAME [dt.kind] [0];
			break;
		case US_WALK:
			if (dt.isHero)
				dt.nowframe = db.HERO_FRAME [dt.kind] [1];
			else
				dt.nowframe = db.MINION_FRAME [dt.kind] [1];
			break;
		// A fleeing hero faces back toward its own side: dir true for camp 0, false for camp 1.
		case US_RUNAWAY:
			if (dt.camp == 0)
				dt.dir = true;
			else
				dt.dir = false;
			dt.nowframe = db.HERO_FRAME [dt.kind] [1];
			break;
		// Entering attack resets HealingFrame. A computer-controlled hero may use the skill chosen
		// by skillproc.SkillUseCheck instead. In that case State is set to US_WAIT before UseSkill
		// moves the hero into the skill state.
		case US_ATTACK:
			dt.HealingFrame = 0;
			if (!dt.isMine)
				if (dt.isHero) {
					int sk = skillproc.SkillUseCheck(dt);
					if (sk>=0) {
						dt.State = US_WAIT;
						UseSkill (dt.camp, dt.countnum, sk);
						break;
					}
				}
			if (dt.isHero)
				dt.nowframe = db.HERO_FRAME [dt.kind] [3];
			else
				dt.nowframe = db.MINION_FRAME [dt.kind] [3];
			
			// Clearing both flags arms the single hit at the attack frame and the second hit used
			// by kinds 3 and 27.
			dt.thisFrameAttack = false;
			dt.thisFrameAttack2 = false;
			break;
		// Hero death starts at frame 46. ActProcess flags deletion at 67, and DrawUnit fades the
		// body out over those frames.
		case US_DIE:
			if (dt.isHero)
				dt.nowframe = 46;
			else
				dt.nowframe = db.MINION_FRAME [dt.kind] [6];
			break;
		// Home recall loops frames 97 to 127 until homedelay runs out.
		case US_HOME:
			dt.nowframe = 97;
			dt.homedelay = HOME_DELAY;
			break;
		case US_GO_HOME:
			dt.nowframe = 1;
			break;
		// The hero reappears 70 pixels inside its own end of the map: x 70 for camp 0,
		// MapLength-70 for camp 1.
		case US_RESPONE1:
			dt.nowframe = 23;
			if (dt.camp == 0)
				dt.x = 70;
			else
				dt.x = game.MapLength-70;
			break;
		// Records the running skill as kind*100 plus slot, so kind 41 in slot 0 gives 4100, the
		// code tested by ActProcess, DamageUnit and DrawUnit. The player's hero is turned to dir
		// false.
		case US_SKILL0:
			dt.skillkind [dt.State - 60] =
					dt.kind * 100 + (dt.State -60);
			if (dt.isMine)
				dt.dir = false;
			break;
		case US_SKILL1:
			dt.skillkind [dt.State - 60] =
				dt.kind * 100 + (dt.State -60);
			if (dt.isMine)
				dt.dir = false;
			break;
		}
	}
	
	/**
	 * Picks the opposing unit nearest along x that is alive and within dt.range plus a reach of 20
	 * for heroes or 15 for minions, and returns its slot or -1. A candidate whose distance lies
	 * within 5 of the best so far replaces it when its y is larger, without the range test. The
	 * best distance, or 99999 when none is found, is left in LastCheckLen for AttactEnemy.
	 */
	private int FindEnemy( UnitData dt ) {
		int camp = (dt.camp +1) % 2;
		int num = -1;
		float Length = 99999;
		float templen, targetrange;
		float temp_y = 0;
		for ( int k=0 ; k< unitcount [ camp ] ; k++ ) {
			if ( unit [camp] [k].State != US_DIE ) {
				templen = Math.abs( dt.x - unit [camp] [k].x );
				
				if ( unit[camp][k].isHero ) {
					targetrange = 20;
				} else {
					targetrange = 15;
				}
				
				if (Math.abs( templen - Length ) <= 5) {
					if (unit[camp][k].y > temp_y) {
						Length = templen;
						temp_y = unit[camp][k].y;
						num=k;
					}
				} else {
					if ( (Length > templen) && (dt.range + targetrange > templen)) {
						Length = templen;
						temp_y = unit[camp][k].y;
						num=k;
					}
				}
			}
		}
		LastCheckLen = Length;
		return num;
	}
	
	/**
	 * Set when the player's hero takes non-bleed damage.
	 */
	boolean Hit_Me=false;
	/**
	 * Removes a unit from its pool and applies the consequences. Enemy deaths pay gold and give
	 * experience, and camp 0 minion deaths lower MinionSu. The player's hero dying starts the
	 * result animation, and hero deaths clear HeroAppear flags and, for camp 1, set a respawn
	 * timer. Rewards and experience are read before the pool shifts, because they use slot num.
	 */
	private void DeleteUnit ( int camp, int num ) {
		
		if (camp == 1) {
			if (unit[camp][num].isHero) {
				
				// Hero reward: InsertHeroGold/10*5 is half the value rounded down to a multiple of
				// 5, so 123 pays 12*5 = 60.
				ud.Gold += game.InsertHeroGold( unit[camp][num].kind , unit[camp][num].Level ) /10*5;
				game.gMain.EncodeGold = util.GetEncode(ud.Gold);
				game.GoldfromEnemy += game.InsertHeroGold( unit[camp][num].kind , unit[camp][num].Level ) /10*5;
				// Experience is the killed unit's level times 10 for a hero or 1 for a minion.
				// HeroLevelUp reads it from unit[1][num], before the shift below.
				HeroLevelUp(num , 10);
				// A box drops when util.rand(5) returns 1.
				if (util.rand(5) == 1)
					game.bproc.InsertBox(unit[camp][num].x, unit[camp][num].y);
				DeleteHero [DeleteSu] = true;
				DeleteX [DeleteSu] = unit[camp][num].x;
				DeleteY [DeleteSu] = unit[camp][num].y;
			} else {
				ud.Gold += InsertUnitGold( unit[camp][num].kind , unit[camp][num].Level ) *5 / 10;
				game.gMain.EncodeGold = util.GetEncode(ud.Gold);
				game.GoldfromEnemy += InsertUnitGold( unit[camp][num].kind , unit[camp][num].Level ) *5 / 10;
				HeroLevelUp(num , 1);
				DeleteMinion [DeleteSu] = true;
				DeleteX [DeleteSu] = unit[camp][num].x;
				DeleteY [DeleteSu] = unit[camp][num].y;
			}
			
			DeleteLevel [DeleteSu] = unit[camp][num].Level;
			DeleteKind [DeleteSu] = unit[camp][num].kind;
			DeleteNum = num;
			DeleteSu ++;
		}
		
		
		if (camp == 0) {
			if ( !unit[camp][num].isHero )
				if (MinionSu [unit[camp][num].kind] > 0)
					MinionSu [unit[camp][num].kind]--;
		}
		// Death of the player's hero starts the result animation at frame 0 for camp 0. While
		// resultAni.check is set, DamageUnit returns -1 and no new damage numbers are kept.
		if (unit[camp][num].isMine) {
			
			game.MyHeroDeath = true;
			game.resultAni.check=true;
			game.Game_WIN_LOSE=true;
			game.resultAni.camp=0;
			game.resultAni.frame=0;
		}
		
		
		// An allied hero's death frees its selection slot among slots 1 to 5.
		if ( camp == 0 )
			if ( unit[camp][num].isHero ) {
				if (unit[camp][num].kind == ud.SelectHero[1])
					ud.HeroAppear[1]=false;
				if (unit[camp][num].kind == ud.SelectHero[2])
					ud.HeroAppear[2]=false;
				if (unit[camp][num].kind == ud.SelectHero[3])
					ud.HeroAppear[3]=false;
				if (unit[camp][num].kind == ud.SelectHero[4])
					ud.HeroAppear[4]=false;
				if (unit[camp][num].kind == ud.SelectHero[5])
					ud.HeroAppear[5]=false;
			}
		// Respawn timers come from columns 7, 11, 15, 19, 23 and 27 of the map row, one per enemy
		// hero slot, multiplied by 60. Only the first matching SelectHero slot is cleared.
		if ( camp == 1 )
			if ( unit[camp][num].isHero ) {
				if (unit[camp][num].kind == ud.SelectHero[6]) {
					ud.HeroAppear[6]=false;
					ud.HeroResponTime[0] = db.MAP_UNIT_PATERN [ud.nowMapNo][7] *60;
				} else if (unit[1][num].kind == ud.SelectHero[7]) {
					ud.HeroAppear[7]=false;
					ud.HeroResponTime[1] = db.MAP_UNIT_PATERN [ud.nowMapNo][11] *60;
				} else if (unit[1][num].kind == ud.SelectHero[8]) {
					ud.HeroAppear[8]=false;
					ud.HeroResponTime[2] = db.MAP_UNIT_PATERN [ud.nowMapNo][15] *60;
				} else if (unit[1][num].kind == ud.SelectHero[9]) {
					ud.HeroAppear[9]=false;
					ud.HeroResponTime[3] = db.MAP_UNIT_PATERN [ud.nowMapNo][19] *60;
				} else if (unit[1][num].kind == ud.SelectHero[10]) {
					ud.HeroAppear[10]=false;
					ud.HeroResponTime[4] = db.MAP_UNIT_PATERN [ud.nowMapNo][23] *60;
				} else if (unit[1][num].kind == ud.SelectHero[11]) {
					ud.HeroAppear[11]=false;
					ud.HeroResponTime[5] = db.MAP_UNIT_PATERN [ud.nowMapNo][27] *60;
				}
			}
		
		// Compacts the pool through UnitData.Get from each next slot. Slots past the new count
		// keep their contents until the next insert reinitialises them.
		for ( ; num < unitcount [camp]-1 ; num ++) {
			unit[camp][num].Get(unit[camp][num+1]);
		}
		
		unitcount [camp] --;
		
		// Camp 0 slot numbers have just shifted, so MyHeroNum is recomputed.
		if (camp == 0)
			GetMyHeroNum();
		
	}
	int MyHeroNum;
	/**
	 * Finds the player's hero in camp 0, or -1 if absent. MyHeroChangeAction and UseSkill return
	 * early on -1.
	 */
	private void GetMyHeroNum () {
		MyHeroNum=-1;
		for (int k=0 ; k < unitcount[0] ; k++) {
			if (unit [0][k].isMine) {
				MyHeroNum=k;
				break;
			}
		}
	}
	
	/**
	 * Decides whether a computer-controlled hero should flee. It says no while the hero is in a
	 * skill state, has a timed skill running, has no HP, or is a minion or the player's hero. It
	 * also says no while another unit of its camp reaches past it toward the enemy, or while a
	 * standing own tower lies further toward the enemy. Otherwise, maps below 10 flee when
	 * util.rand(5) returns 1, and later maps always flee.
	 */
	private boolean RunawayCheck( UnitData dt ) {
		boolean Ju=false;
		if ( (dt.State == 60) || (dt.State == 61) || (dt.State == 62) ) return Ju;
		if ( (dt.useskillframe[0] > 0) || (dt.useskillframe[1]>0) ) return Ju;
		if ( dt.hp[0] <= 0 ) return Ju;
		if (!dt.isHero) return Ju;
		if (dt.isMine) return Ju;
		
		for (int k=0 ; k<unitcount[dt.camp] ; k++) {
			if (dt.camp == 0) {
				if (dt.countnum == unit[dt.camp][k].countnum) continue;
				// For camp 0, an ally whose x plus range passes dt.x keeps the hero in the fight.
				// Camp 1 mirrors this with x minus range and ignores dying allies.
				if ( unit[dt.camp][k].x + unit[dt.camp][k].range > dt.x ) return Ju;
			} else if (dt.camp == 1) {
				if (dt.countnum == unit[dt.camp][k].countnum) continue;
				if ( ( unit[dt.camp][k].x - unit[dt.camp][k].range < dt.x )
						&& ( unit[dt.camp][k].State != US_DIE ) ) return Ju;
			}
		}
		for (int k=0 ; k<game.tproc.TowerCount ; k++) {
			if (game.tproc.td[k].camp == dt.camp)
				if ( !game.tproc.td[k].isDestroy )
					if ( ( (dt.camp == 0) && (game.tproc.td[k].x > dt.x ) )
						 || ( (dt.camp == 1) && (game.tproc.td[k].x < dt.x ) ) )
						return Ju;
		}
		if ( ( (ud.nowMapNo < 10) && (util.rand(5) == 1) ) || (ud.nowMapNo >= 10) )
			Ju = true;
		
		return Ju;
	}
	float LastCheckLen;
	
	/**
	 * Hands out experience from the kill of enemy slot num. The player's hero adds the enemy's
	 * level times divide to ud.HeroExp, and other camp 0 heroes bank the same amount in
	 * ud.HeroGetExp. Heroes at the level cap in column 20 of HERO_DEFAULT_DATA get nothing, and at
	 * most one level is gained per call.
	 */
	private void HeroLevelUp(int num , int divide) {
		
		for (int k=0; k<unitcount[0] ; k++) {
			if ( unit[0][k].isMine ) {
				if (ud.HerosLevel[unit[0][k].kind] != db.HERO_DEFAULT_DATA [unit[0][k].kind] [20]) {
					ud.HeroExp[unit[0][k].kind][0] += unit[1][num].Level * divide;
					game.gMain.EncodeHeroExp[unit[0][k].kind][0] = util.GetEncode(ud.HeroExp[unit[0][k].kind][0]);
					if ( ( ud.HerosLevel[unit[0][k].kind] < db.HERO_DEFAULT_DATA [unit[0][k].kind][20] ) &&
							( ud.HeroExp[unit[0][k].kind][0] >= ud.HeroExp[unit[0][k].kind][1] )
							&& unit[0][k].isMine) {
						game.gMain.PlaySnd(51, false);
						ud.HerosLevel[unit[0][k].kind] ++;
						game.gMain.EncodeHerosLevel[unit[0][k].kind] = util.GetEncode(ud.HerosLevel[unit[0][k].kind]);
						// Overflow carries over: at 95 of 100, a level 3 hero kill worth 30 brings
						// the total to 125, so the hero levels up and keeps 25 toward the new
						// threshold from util.GetLevelUpExp.
						ud.HeroExp[unit[0][k].kind][0] = ud.HeroExp[unit[0][k].kind][0] - ud.HeroExp[unit[0][k].kind][1];
						game.gMain.EncodeHeroExp[unit[0][k].kind][0] = util.GetEncode(ud.HeroExp[unit[0][k].kind][0]);
						ud.HeroExp[unit[0][k].kind][1] = util.GetLevelUpExp( ud.HerosLevel[unit[0][k].kind] , unit[0][k].kind );
						game.gMain.EncodeHeroExp[unit[0][k].kind][1] = util.GetEncode(ud.HeroExp[unit[0][k].kind][1]);
						unit [0][k].Level = ud.HerosLevel[unit[0][k].kind];
						// Stats are recomputed for the new level from the base and growth columns
						// 0/1, 3/4, 5/6, 7/8 and 10/11. HP is refilled, and move speed adds any
						// opened item bonuses as InsertHero does.
						unit [0][k].att = game.gMain.GetStatByLevel( db.HERO_DEFAULT_DATA[unit[0][k].kind][0], db.HERO_DEFAULT_DATA[unit[0][k].kind][1],
								unit[0][k].Level , db.HERO_NUM_TO_NUM [unit[0][k].kind] *2, 1, true );
						unit [0][k].range = db.HERO_DEFAULT_DATA[unit[0][k].kind][2];
						unit [0][k].dep = game.gMain.GetStatByLevel( db.HERO_DEFAULT_DATA[unit[0][k].kind][3], db.HERO_DEFAULT_DATA[unit[0][k].kind][4],
								unit[0][k].Level , db.HERO_NUM_TO_NUM [unit[0][k].kind] *2, 3, true );					
						unit [0][k].hp[1] = game.gMain.GetStatByLevel( db.HERO_DEFAULT_DATA[unit[0][k].kind][5], db.HERO_DEFAULT_DATA[unit[0][k].kind][6],
								unit[0][k].Level , db.HERO_NUM_TO_NUM [unit[0][k].kind] *2, 5, true );
						unit [0][k].hp[0] = unit[0][k].hp[1];
						unit [0][k].attspeed = game.gMain.GetStatByLevel( db.HERO_DEFAULT_DATA[unit[0][k].kind][7], db.HERO_DEFAULT_DATA[unit[0][k].kind][8],
								unit[0][k].Level , db.HERO_NUM_TO_NUM [unit[0][k].kind] *2, 7, true );
						ItemMove1 = 0;
						ItemMove2 = 0;
						if (ud.OpenHeroItem [db.HERO_NUM[db.HERO_NUM_TO_NUM[unit[0][k].kind]]][0] )
							ItemMove1 = (int) db.HERO_ITEM_DATA [db.HERO_NUM_TO_NUM[unit[0][k].kind]*2][11]*10;
						if (ud.OpenHeroItem [db.HERO_NUM[db.HERO_NUM_TO_NUM[unit[0][k].kind]]][1] )
							ItemMove2 = (int) db.HERO_ITEM_DATA [db.HERO_NUM_TO_NUM[unit[0][k].kind]*2+1][11]*10;
						unit [0][k].movespeed = db.HERO_DEFAULT_DATA[unit[0][k].kind][9] + ItemMove1 + ItemMove2;
						unit [0][k].cri = game.gMain.GetStatByLevel( db.HERO_DEFAULT_DATA[unit[0][k].kind][10], db.HERO_DEFAULT_DATA[unit[0][k].kind][11],
								unit[0][k].Level , db.HERO_NUM_TO_NUM [unit[0][k].kind] *2, 9, true );
						
						
						// Starts the 120-frame level-up display in DrawUnit. CheckEncodeUnit then
						// refreshes the encoded copies of the new stats.
						unit[0][k].LevelUp = true;
						unit[0][k].LevelUpFrame = 0;
						CheckEncodeUnit(unit[0][k]);
						
						
					}
				}
			} else if ( unit[0][k].isHero ) {
					if (ud.HerosLevel[unit[0][k].kind] != db.HERO_DEFAULT_DATA [unit[0][k].kind] [20]) {
						ud.HeroGetExp[unit[0][k].kind] += unit[1][num].Level * divide;
						game.gMain.EncodeHeroGetExp[unit[0][k].kind] = util.GetEncode(ud.HeroGetExp[unit[0][k].kind]);
					}
			}
		}
		
	}
	/**
	 * Drops every unit reference and both pools. NewGameUnitInit must run again before units are
	 * used.
	 */
	public void DeleteAllUnit () {
		for (int k=0 ; k < MAX_UNIT ; k++) {
			unit [0][k] = null;
			unit [1][k] = null;
		}
		unit = null;
	}
	
	/**
	 * Reports whether dt may move by Len along x. Half-widths are 41 for hero kinds 1 and 24, 43
	 * for kinds 4 to 6, 40 for other heroes, and 15 for minions. A move fails within 70 pixels of
	 * either map end, on any positive move past game.tproc.GetMoveMaxXByTower, or when it overlaps
	 * any opposing unit's span, dying units included. A hero at 500 moving +2 toward a minion at
	 * 555 is blocked, since 542 exceeds 540 and 458 is below 570; with the minion at 560 it may
	 * move.
	 */
	public boolean CanMove(UnitData dt, float Len) {
		boolean Fail=true;
		int temptargetcamp=(dt.camp+1)%2;
		float temptargetwid=0;
		float myhalfwid=0;
		
		if (dt.isHero) {
			if ( (dt.kind == 1)||(dt.kind==24) ) myhalfwid=41;
			else if ( (dt.kind == 4)||(dt.kind==5)||(dt.kind==6) ) myhalfwid = 43; else myhalfwid = 40;
		} else
			myhalfwid = 15;
		
		if ( (Len < 0) && (dt.x + Len - myhalfwid < 70) )
			return false;
		if ( (Len > 0) && (dt.x + Len + myhalfwid > game.MapLength - 70) )
			return false;
		
		if ( (Len > 0) && (dt.x + Len > game.tproc.GetMoveMaxXByTower(myhalfwid)) )
			return false;

		for (int k=0 ; k < unitcount[temptargetcamp] ; k++) {
			if (unit[temptargetcamp][k].isHero) {
				if ( (unit[temptargetcamp][k].kind == 1)||(unit[temptargetcamp][k].kind==24) ) temptargetwid=41;
				else if ( (unit[temptargetcamp][k].kind == 4)||(unit[temptargetcamp][k].kind==5)||(unit[temptargetcamp][k].kind==6) ) temptargetwid = 43; else temptargetwid = 40;
			} else
				temptargetwid = 15;
			if ( (dt.x + Len + myhalfwid > unit[temptargetcamp][k].x - temptargetwid)
					&& (dt.x + Len - myhalfwid < unit[temptargetcamp][k].x + temptargetwid) ) {
				return false;
			}
		}
		
		return Fail;
	}
	
	/**
	 * Drives the player's hero when game.AutoAttack is 1. Once the hero is in US_WAIT the
	 * manual-move flag clears. While it is clear, an attack is ordered whenever FindEnemy, or
	 * failing that FindEnemyTower with an unlimited distance, finds a target.
	 */
	public void AutoAttack ( UnitData dt ) {
		if ( game.AutoAttack == 1 ) {
			if ( unit[0][MyHeroNum].State == US_WAIT )
				game.AutoAttackMove = false;
			
			if ( !game.AutoAttackMove ) {
				dt.Target = FindEnemy (dt);
				if ( dt.Target >= 0 ) {
					MyHeroChangeAction ( 2 );
				} else {
					
					dt.Target = game.tproc.FindEnemyTower (dt, 99999);
					if ( dt.Target >= 0 ) {
						MyHeroChangeAction ( 2 );
					}
					
				}
				
			}
			
			
			}
		
	}
	
	/**
	 * Item cooldown reductions for the two skill slots, computed per hero in InsertHero.
	 */
	float ItemSkillcool [] = new float [2];
	int ItemMove1, ItemMove2;
	
	/**
	 * Chooses the person flag for curse damage whose source flag is 1.
	 */
	boolean isMyCurse=false;
	int hf=0;
	/**
	 * Frame counter for the decode pass in Loop.
	 */
	int Encodeframe=0;
	
	
	/**
	 * Applies a player command to their hero. 0 starts walking, or for hero kind 1 mid-skill
	 * steers the skill with the left or right button. 1 stops a walk. 2 attacks from waiting,
	 * walking or home and shows the attack range. 3 starts the home recall from waiting. Commands
	 * in other states are ignored. Walking sets AutoAttackMove so AutoAttack does not override the
	 * player.
	 */
	public void MyHeroChangeAction (int sl) {
		if (MyHeroNum < 0) return;
		switch (sl) {
		case 0:
			if ( (unit[0][MyHeroNum].State == US_WAIT) || (unit[0][MyHeroNum].State == US_HOME) ) {
				game.AutoAttackMove = true;
				ChangeAct (unit[0][MyHeroNum], US_WALK);
			} else {
				if ( unit[0][MyHeroNum].kind == 1 ) {
					if (game.ButtonCheck[0])
						unit[0][MyHeroNum].skillmove = -1;
					if (game.ButtonCheck[1])
						unit[0][MyHeroNum].skillmove = 1;
				}
			}
			break;
		case 1:
			if ( unit[0][MyHeroNum].State == US_WALK )
				ChangeAct (unit[0][MyHeroNum], US_WAIT);
			break;
		case 2:
			if ( (unit[0][MyHeroNum].State == US_WAIT) || (unit[0][MyHeroNum].State == US_WALK ) || (unit[0][MyHeroNum].State==US_HOME) ) {
				ChangeAct (unit[0][MyHeroNum], US_ATTACK);
				unit[0][MyHeroNum].dir = false;
				AttackRangeCheck=true;
			}
			break;
		case 3:
			if (unit[0][MyHeroNum].State == US_WAIT)
				ChangeAct (unit[0][MyHeroNum], US_HOME);
			break;
		}
	}
	
	/**
	 * Fires skill sk of unit num, resetting its cooldown to the full value and clearing AutoSkill.
	 * When column 6+2*sk of HERO_FRAME holds a start frame, the hero enters the skill state and
	 * plays up to the frame in column 7+2*sk; hero kind 1's skill 0 also repeats 10 times in
	 * ActProcess. Otherwise hero kinds 0, 25, 44 and 41 switch on a timed effect counted down by
	 * ActProcess, and other kinds only pay the cooldown.
	 */
	public void UseSkill (int camp, int num, int sk) {
		
		if (num < 0) return;
		
		unit[camp][num].skillcool[sk][0] = unit[camp][num].skillcool[sk][1];
		unit[camp][num].Encodeskillcool[sk][0] = util.GetEncode(unit[camp][num].skillcool[sk][0]);
		
		game.AutoSkill = 0;
		
		if (db.HERO_FRAME[unit[camp][num].kind][6+sk*2]>=0) {
			if ( (unit[camp][num].kind == 1) && (sk==0) )
				unit[camp][num].skillcontinuecount = 10;
			else
				unit[camp][num].skillcontinuecount = 0;
			
			unit[camp][num].skillmove = 0;
			
			ChangeAct (unit[camp][num], US_SKILL0 + sk);
			unit[camp][num].nowframe = db.HERO_FRAME [unit[camp][num].kind] [6+sk*2];
			
			unit[camp][num].skillendframe = db.HERO_FRAME[unit[camp][num].kind][6+sk*2+1];
			
		} else {
			
			// heroes whose skill has no animation frames apply a timed buff instead
			switch (unit[camp][num].kind) {
			case 0:
				unit[camp][num].skillpo = 1;
				unit[camp][num].skillkind[unit[camp][num].skillpo] =
						unit[camp][num].kind*100 + 1;
				unit[camp][num].SkillOn[1] = true;
				unit[camp][num].useskillframe[1] = unit[camp][num].maxskillframe[1] = 60*3;
				game.gMain.PlaySnd (28, false);
				break;
			case 25:
				unit[camp][num].skillpo = 1;
				unit[camp][num].skillkind[unit[camp][num].skillpo] =
						unit[camp][num].kind*100 + 1;
				unit[camp][num].useskillframe[1] = unit[camp][num].maxskillframe[1] = 60*3;
				unit[camp][num].skillFrame[1][0] = 126;
				unit[camp][num].SkillPosY[1][0] = unit[camp][num].y;
				unit[camp][num].SkillOn[1] = true;
				// Kind 25 gains 30% of its critical chance as a bonus, so cri 10 adds 3.
				// ActProcess clears the bonus when skill 2501 ends.
				unit[camp][num].PlusCri = unit[camp][num].cri * 0.3f;
				game.gMain.PlaySnd (28, false);
				break;
			case 44:
				unit[camp][num].skillpo = 0;
				unit[camp][num].skillkind[unit[camp][num].skillpo] =
						unit[camp][num].kind*100 + 0;
				unit[camp][num].useskillframe[0] = unit[camp][num].maxskillframe[0] = 60*3;
				unit[camp][num].skillFrame[0][0] = 70;
				unit[camp][num].SkillOn[0] = true;
				game.gMain.PlaySnd (36, false);
				break;
				
			case 41:
				unit[camp][num].skillpo = 0;
				unit[camp][num].skillkind[unit[camp][num].skillpo] =
						unit[camp][num].kind*100 + 0;
				unit[camp][num].useskillframe[0] = unit[camp][num].maxskillframe[0] = 60*7;
				unit[camp][num].SkillOn[0] = true;
				// Kind 41 gains, for 420 frames, attack +150%, attack speed +20%, dep +50% and
				// move speed +0.3, so att 100 becomes 250 in total. ActProcess zeroes all four
				// bonuses when skill 4100 ends.
				unit[camp][num].Plusatt = unit[camp][num].att *1.5f;
				unit[camp][num].EncodePlusatt = util.GetEncode(unit[camp][num].Plusatt);
				unit[camp][num].Plusattspeed = unit[camp][num].attspeed *0.2f;
				unit[camp][num].EncodePlusattspeed = util.GetEncode(unit[camp][num].Plusattspeed);
				unit[camp][num].Plusdef = unit[camp][num].dep *0.5f;
				unit[camp][num].EncodePlusdef = util.GetEncode(unit[camp][num].Plusdef);
				unit[camp][num].Plusmovespeed = 0.3f;
				unit[camp][num].EncodePlusmovespeed = util.GetEncode(unit[camp][num].Plusmovespeed);
				game.gMain.PlaySnd (44, false);
				break;
			}
		}
	}
	
	
	/**
	 * Applies dmg to dt and returns the damage as an int, or -1 when nothing was applied. The dep
	 * parameter is the attacker's critical chance in percent: a util.rand(10000) result below
	 * 100*dep is a critical hit, so dep 5 needs a roll below 500. The roll spreads damage around
	 * dmg, or around 2*dmg on a critical, and then removes dt's dep plus Plusdef as a percentage.
	 */
	public int DamageUnit (UnitData dt, float dmg, boolean person, float dep, boolean bleed) {
		// While the result animation runs, no damage is applied.
		if (game.resultAni.check)
			return -1;
		
		boolean crimiss = false;
		
		boolean HitEffect;
		if ( util.rand(10000) < (100f * dep) )
			crimiss=true;
		
		
		float damage;
		// Spread: dmg 100 gives 90 + util.rand(20) + 1 before defence, and a critical gives 180 +
		// util.rand(40) + 1.
		if ( crimiss )
			damage = dmg * 2 - dmg * 2 / 10 + util.rand((int) (dmg * 2 /5)) + 1;
		else
			damage = dmg - dmg / 10 + util.rand((int) (dmg / 5)) + 1;
		dt.DrawHPGage = 70;
		// dep 20 with Plusdef 0 gives 0.2, so 80% of the damage passes. ST_DEP_DOWN with strength
		// 0.5 halves that reduction to 0.1, and ST_DEP_UP raises it by the same rule.
		float deep = (dt.dep + dt.Plusdef) / 100;
		
		
		int st;
		st = isStrange( dt, ST_DEP_DOWN );
		if (st >= 0)
			deep -= dt.stopt [st][0] * deep;
		st = isStrange( dt, ST_DEP_UP );
		if (st >= 0)
			deep += dt.stopt [st][0] * deep;
		dt.Encodedep = util.GetEncode(dt.dep);
		damage *= 1-deep;
		
		// Skill 4400 running on its hero cuts damage by 30%.
		if (dt.isHero && (dt.skillkind[0] == 4400) && dt.SkillOn[0])
			damage *= 0.7f;
		
		// These skill states block all damage: kind 21 with skill 2100 recorded but not on, and
		// kind 1 with skill 101 on. A stunned hero in the first state also loses skill slot 0.
		if ( ( (dt.kind == 21) && (dt.skillkind[dt.skillpo] == 2100) && !dt.SkillOn[0] )
				|| ( (dt.kind == 1) && (dt.skillkind[dt.skillpo] == 101) && dt.SkillOn[1] ) ) {
			st = isStrange(dt, ST_STURN);
			if (st >= 0) {
				dt.SkillOn[0]=false;
				dt.skillkind[0] = -1;
			}
			return -1;
		}
		
		// Damage is raised to at least 1. A negative dmg, sent by a blinded attacker, yields 0.
		if (damage <= 1) damage = 1;
		if (dmg < 0) damage = 0;
		
		if (dt.isHero) {
			// Kind 4 with skill 400 active turns unbeatable on the first hit and takes nothing.
			// ActProcess clears unbeatable when the skill ends.
			if ( (dt.kind == 4) && (dt.skillkind[dt.skillpo] == 400) && dt.SkillOn[0] ) {
				if (!dt.unbeatable)
					dt.unbeatable = true;
				return -1;
			}
			// Hero kind 1 during skill 100 takes 0 damage but still gets the sounds, gauge and
			// death check below, and no hit effect.
			if (dt.kind == 1)
				if ( dt.skillkind [dt.skillpo] == 100 )
					damage = 0;
		}
		
		// hp[0] and its encoded copy change together, so CheckDecodeUnit stays in step.
		if ( !game.resultAni.check ) {
			dt.hp [0] -= damage;
			dt.Encodehp[0] = util.GetEncode(dt.hp[0]);
		}
		
		// Bleed damage plays the same sounds at reduced volume through PlayEfSnd.
		if (!bleed) {
			if (person)
				game.gMain.PlaySnd (12, false);
			else
				game.gMain.PlaySnd (15+util.rand(3), false);
		} else {
			if (dt.isMine)
				game.gMain.PlayEfSnd (12, 0.7f, 1f, false);
			else
				game.gMain.PlayEfSnd (15+util.rand(3), 0.4f, 1f, false);
		}
		// Any damage restarts a hero's regeneration countdown.
		if (dt.isHero)
			dt.HealingFrame = 0;
		if (dt.kind != 1)
			HitEffect = true;
		else if ( dt.skillkind [dt.skillpo] != 100 )
			HitEffect = true;
		else
			HitEffect = false;
		
		
		// On hits with person true, the screen spark is set unless bleed is set, and white or
		// yellow numbers are shown. Other hits show red or purple numbers, and only on the
		// player's hero. All numbers use LastEffectXY set by the caller.
		if (HitEffect) {
			if (person) {
				if (!bleed) {
					hiteff.RandomHitEffect = util.rand(2);
					hiteff.x = dt.x - game.ScrollX;
					hiteff.y = CY + dt.y;
					hiteff.isCri = crimiss;
					hiteff.HitFrame = 0;
					hiteff.HitEnemy = true;
				}
				if ( crimiss )
					InsertDamageNumber( damage, LastEffectXY[0], LastEffectXY[1], 1);
				else
					InsertDamageNumber( damage, LastEffectXY[0], LastEffectXY[1], 0);
			}
			else if (dt.isMine) { if ( crimiss )
					InsertDamageNumber( damage, LastEffectXY[0], LastEffectXY[1], 3);
				else
					InsertDamageNumber( damage, LastEffectXY[0], LastEffectXY[1], 2);
			} 
		}
		// Marks the player's hero as hit for the screen effect. HitMeFrame restarts only once its
		// previous run has passed 10.
		if ( dt.isMine && !bleed ) {
			Hit_Me = true;
			if (game.HitMeFrame > 10)
				game.HitMeFrame = 0;
		}
		
		// A killing blow moves the unit into US_DIE. Otherwise a surviving computer hero may start
		// to flee.
		if (dt.hp [0] <= 0) {
			ChangeAct(dt, US_DIE);
		} else {
			if ( dt.isHero )
				if ( RunawayCheck (dt) )
					if ( dt.State != US_RUNAWAY )
						ChangeAct (dt, US_RUNAWAY);
			
		}
		return (int) damage;
		
		
	}
	/**
	 * Applies fire patch set to every unit overlapping its 130-pixel span, with unit extents of 40
	 * for heroes and 31 for minions. Units whose Frame is exactly 90, as plague and thunder set
	 * it, are skipped, as is hero kind 1 with skill 0 on. Heroes lose 5% of max HP and minions
	 * 2.5%, and heroes whose HERO_CIRCUM entry is 0 are immune. Hit units are tinted orange for 30
	 * frames.
	 */
	public void InFire (int set) {
		
		for (int k=0 ; k<MAX_UNIT ; k++) {
			if (k < unitcount[0]) {
				int temp;
				if (unit[0][k].isHero)
					temp = 40;
				else
					temp = 31;
				
				if ( (unit[0][k].x + temp > game.FireX [set]) && (unit[0][k].x < game.FireX [set] + 130)
						&& ( (unit[0][k].kind != 1) || !unit[0][k].SkillOn[0] ) ) {
					if (unit[0][k].Frame != 90) {
						unit[0][k].Circumstance = 0;
						unit[0][k].Frame = 30;
						LastEffectXY[0] = unit[0][k].x -10 + util.rand(21);
						LastEffectXY[1] = CY + unit[0][k].y -50 + util.rand(40);
						if (unit[0][k].isHero) {
							if (db.HERO_CIRCUM [unit[0][k].kind] != 0 ) {
								DamageUnit( unit[0][k], unit[0][k].hp[1]/20, true, 0, true );
							} else {
								unit[0][k].Circumstance = -1;
								
							}
						} else {
							DamageUnit( unit[0][k], unit[0][k].hp[1]/40, true, 0, true );
						}
					}
				}
			}
			
			if (k < unitcount[1]) {
				int temp;
				if (unit[1][k].isHero)
					temp = 40;
				else
					temp = 31;
				
				if ( (unit[1][k].x + temp > game.FireX [set]) && (unit[1][k].x < game.FireX [set] + 130)
						&& ( (unit[1][k].kind != 1) || !unit[1][k].SkillOn[0] ) ) {
					if (unit[1][k].Frame != 90) {
						unit[1][k].Circumstance = 0;
						unit[1][k].Frame = 30;
						LastEffectXY[0] = unit[1][k].x -10 + util.rand(21);
						LastEffectXY[1] = CY + unit[1][k].y -50 + util.rand(40);
						if (unit[1][k].isHero) {
							if (db.HERO_CIRCUM [unit[1][k].kind] != 0 ) {
								DamageUnit( unit[1][k], unit[1][k].hp[1]/20, true, 0, true );
							} else {
								unit[1][k].Circumstance = -1;
								
							}
						} else {
							DamageUnit( unit[1][k], unit[1][k].hp[1]/40, true, 0, true );
						}
					}
				}
			}
		}
	}
	/**
	 * Works like InFire over x from PlagueX-171 to PlagueX+141. It tints units for 90 frames and
	 * takes 3% of max HP from heroes and 1.5% from minions, so 30 of 1000 HP for a hero. Heroes
	 * with HERO_CIRCUM 1 are immune. Unlike fire, it has no Frame 90 skip, so it re-tints on every
	 * call.
	 */
	public void InPlague() {
		for (int k=0 ; k<MAX_UNIT ; k++) {
			if (k < unitcount[0]) {
				int temp;
				if (unit[0][k].isHero)
					temp = 40;
				else
					temp = 31;
				
				if ( (unit[0][k].x + temp > game.PlagueX-171) && (unit[0][k].x < game.PlagueX + 141) ) {
					unit[0][k].Circumstance = 1;
					unit[0][k].Frame = 90;
					LastEffectXY[0] = unit[0][k].x -10 + util.rand(21);
					LastEffectXY[1] = CY + unit[0][k].y -50 + util.rand(40);
					if (unit[0][k].isHero) {
						if (db.HERO_CIRCUM [unit[0][k].kind] != 1 ) {
							DamageUnit( unit[0][k], unit[0][k].hp[1]*3f/100, true, 0, true );
						} else {
							unit[0][k].Circumstance = -1;
						}
					} else {
						DamageUnit( unit[0][k], unit[0][k].hp[1]*3f/200, true, 0, true );
					}
				}
			}
			
			if (k < unitcount[1]) {
				int temp;
				if (unit[1][k].isHero)
					temp = 40;
				else
					temp = 31;
				
				if ( (unit[1][k].x + temp > game.PlagueX-171) && (unit[1][k].x < game.PlagueX + 141) ) {
					unit[1][k].Circumstance = 1;
					unit[1][k].Frame = 90;
					LastEffectXY[0] = unit[1][k].x -10 + util.rand(21);
					LastEffectXY[1] = CY + unit[1][k].y -50 + util.rand(40);
					if (unit[1][k].isHero) {
						if (db.HERO_CIRCUM [unit[1][k].kind] != 1 ) {
							DamageUnit( unit[1][k], unit[1][k].hp[1]*3f/100, true, 0, true );
						} else {
							unit[1][k].Circumstance = -1;
						}
					} else {
						DamageUnit( unit[1][k], unit[1][k].hp[1]*3f/200, true, 0, true );
					}
				}
			}
		}
	}
	int ThunderNum=0;
	int DamageThunder[][] = new int [20][2];
	/**
	 * Strikes one random unit of either camp inside the bolt's span, which is 60 pixels in from
	 * each edge of ThunderImg frame 3. Heroes lose a fifth of max HP and minions a tenth, and
	 * heroes with HERO_CIRCUM 2 are immune. Loop calls it when ThunderAttackFrame is 5.
	 */
	public void InThunder() {
		
		// Each candidate row holds the slot in column 0 for camp 0 or in column 1 for camp 1, with
		// -1 in the other column, so the check below can tell which camp a row belongs to.
		ThunderNum=0;
		util.SetArray(DamageThunder, -1);
		
		for (int k=0 ; k<MAX_UNIT ; k++) {
			if (k < unitcount[0]) {
				int temp;
				if (unit[0][k].isHero)
					temp = 40;
				else
					temp = 31;
				
				if ( (unit[0][k].x + temp > game.ThunderX + 60) && (unit[0][k].x < game.ThunderX + (game.ThunderImg.si[3].wid - 60) ) ) {
					// Candidates beyond 20 are counted but not stored, and the pick draws only
					// from stored rows.
					if (ThunderNum < 20)
						DamageThunder [ThunderNum][0] = k;
					ThunderNum ++;
				}
			}
			
			if (k < unitcount[1]) {
				int temp;
				if (unit[1][k].isHero)
					temp = 40;
				else
					temp = 31;
				
				if ( (unit[1][k].x + temp > game.ThunderX + 60) && (unit[1][k].x < game.ThunderX + (game.ThunderImg.si[3].wid - 60) )) {
					if (ThunderNum < 20)
						DamageThunder [ThunderNum][1] = k;
					ThunderNum ++;
				}
			}
		}
		
		int ra = util.rand(Math.min(ThunderNum, 20));
		
		if (ThunderNum == 0) return;
		else {
			if ( DamageThunder[ra][1] >= 0 ) {
				LastEffectXY[0] = unit[1][ DamageThunder[ra][1] ].x -10 + util.rand(21);
				LastEffectXY[1] = CY + unit[1][ DamageThunder[ra][1] ].y -50 + util.rand(40);
				unit[1][ DamageThunder [ra][1] ].Circumstance = 2;
				unit[1][ DamageThunder [ra][1] ].Frame = 90;
				if ( unit[1][ DamageThunder [ra][1] ].isHero ) {
					if ( db.HERO_CIRCUM[ unit[1][ DamageThunder [ra][1] ].kind ] != 2 ) {
						DamageUnit( unit[1][ DamageThunder [ra][1] ], unit[1][ DamageThunder [ra][1] ].hp[1] / 5, true, 0, true );
					} else {
						unit[1][ DamageThunder [ra][1] ].Circumstance = -1;
					}
					
				} else {
					DamageUnit( unit[1][ DamageThunder [ra][1] ], unit[1][ DamageThunder [ra][1] ].hp[1] / 10, true, 0, true );
				}
			} else {
				if ( DamageThunder[ra][0] >= 0 ) {
					LastEffectXY[0] = unit[0][ DamageThunder[ra][0] ].x -10 + util.rand(21);
					LastEffectXY[1] = CY + unit[0][ DamageThunder[ra][0] ].y -50 + util.rand(40);
					unit[0][ DamageThunder [ra][0] ].Circumstance = 2;
					unit[0][ DamageThunder [ra][0] ].Frame = 90;
					if ( unit[0][ DamageThunder [ra][0] ].isHero ) {
						if ( db.HERO_CIRCUM[ unit[0][ DamageThunder [ra][0] ].kind ] != 2 ) {
							DamageUnit( unit[0][ DamageThunder [ra][0] ], unit[0][ DamageThunder [ra][0] ].hp[1] / 5, true, 0, true );
						} else {
							unit[0][ DamageThunder [ra][0] ].Circumstance = -1;
						}
						
					} else {
						DamageUnit( unit[0][ DamageThunder [ra][0] ], unit[0][ DamageThunder [ra][0] ].hp[1] / 10, true, 0, true );
					}
				}
			}
		}
		
	}
	
	
	/**
	 * Spawns a minion of kind in the next free slot of camp, off screen at x -50 for camp 0 or
	 * MapLength+50 for camp 1, waiting and facing the enemy. Camp 0 uses the player's per-kind
	 * level, and camp 1 uses the map base plus the stage bonus. Stats come from the base and
	 * growth columns of MINION_DEFAULT_DATA through GetStatByLevel. Does nothing when the camp is
	 * full.
	 */
	public void InsertMinion (int camp, int kind) {
		if (unitcount [camp] < MAX_UNIT) {
			UnitData dt = unit [camp] [unitcount [camp]];
			
			
			dt.Circumstance = -1;
			dt.Frame = 0;
			
			dt.isHero = false;
			dt.kind = kind;
			dt.State = US_WAIT;
			dt.isSplashAttack=false;
			dt.EffectCount = 0;
			// countnum is the unit's slot at spawn and serves as its identity in RunawayCheck and
			// MyCampDie.
			dt.countnum = unitcount [camp];
			dt.isPiercing = false;
			if (camp == 0)
				dt.Level = ud.MinionLevel[kind];
			else
				dt.Level = MinionLevel[camp] + ud.StagePlusLevel [ud.nowMapNo];
			dt.att = game.gMain.GetStatByLevel ( db.MINION_DEFAULT_DATA[kind][0], db.MINION_DEFAULT_DATA[kind][1],
					dt.Level , -1, -1, false);
			dt.range = db.MINION_DEFAULT_DATA[kind][2];
			dt.dep = game.gMain.GetStatByLevel ( db.MINION_DEFAULT_DATA[kind][4], db.MINION_DEFAULT_DATA[kind][5],
					dt.Level , -1, -1, false );
			dt.hp[0] = dt.hp[1] = game.gMain.GetStatByLevel ( db.MINION_DEFAULT_DATA[kind][6], db.MINION_DEFAULT_DATA[kind][7],
					dt.Level , -1, -1, false );
			dt.attspeed = game.gMain.GetStatByLevel ( db.MINION_DEFAULT_DATA[kind][8], db.MINION_DEFAULT_DATA[kind][9],
					dt.Level , -1, -2, false );
			dt.movespeed = db.MINION_DEFAULT_DATA[kind][10];
			dt.cri = 0;
			
			dt.Plusatt = 0;
			dt.Plusattspeed=0;
			dt.Plusdef=0;
			dt.PlusCri=0;
			dt.Plusmovespeed=0;
			if (camp == 0)
				dt.x = -50;
			else
				dt.x= game.MapLength+50;
			dt.AirBornY = 0;
			dt.starty = dt.y = util.rand(13) -7;
			dt.nowframe = 0;
			dt.camp = camp;
			dt.isMine = false;
			dt.strangecount = 0;
			dt.DrawHPGage = 0;
			dt.DeleteCheck = false;
			dt.useskillframe [0] = 0;
			dt.useskillframe [1] = 0;
			dt.skillkind[0] = dt.skillkind[1] = -1;
			unitcount [camp] ++;
			
			dt.skillpower[0] = dt.skillpower[1] = 0;
			dt.skillcool[0][0] = dt.skillcool[0][1] = 0;
			dt.skillcool[1][0] = dt.skillcool[1][1] = 0;
			dt.PiercingNum = -1;
			
			
			if (camp == 0)
				dt.dir = false;
			else
				dt.dir = true;
			
			// Only minions with util.rand(100) below 5 may speak. They show a line once the
			// 600-frame countdown TalkOnFrame meets the random TalkCheckFrame.
			if (util.rand(100)<5)
				dt.Talk=true;
			else
				dt.Talk=false;
			dt.TalkOn=false;
			dt.TalkFrame=0;
			dt.TalkCheckFrame=util.rand(600);
			dt.TalkOnFrame=600;
			
			CheckEncodeUnit(dt);
			
		}
		
		
	}
	
	
		
	/**
	 * Spawns a hero of kind in camp. The player's own hero appears at x 82, or 122 with
	 * tutaInfront, in US_RESPONE from frame 69 and fades in; other heroes start at their camp's
	 * map end. Camp 1 levels come from column 4 of the map row plus the stage bonus, and camp 0
	 * levels from the player's hero levels; the camp also goes to GetStatByLevel as _mycamp.
	 * Opened items raise move speed and cut skill cooldowns. Does nothing when the camp is full.
	 */
	public void InsertHero (int camp, int kind, boolean mine, boolean tutaInfront) {
		if (unitcount [camp] < MAX_UNIT) {
			
			UnitData dt = unit [camp] [unitcount [camp]];
			
			ItemSkillcool [0] = 0;
			ItemSkillcool [1] = 0;
			
			
			dt.isHero = true;
			
			dt.kind = kind;
			
			if (mine) {
				dt.State = US_RESPONE;
				if (tutaInfront)
					dt.x = 82 + 40;
				else
					dt.x = 82;
				
			} else {
				dt.State = US_WAIT;
				
				
				if (camp == 0)
					dt.x = 0;
				else
					dt.x= game.MapLength;
			}
			
			
			// game.MyHeroX tracks the player's hero x from spawn onward.
			if (mine)
				game.MyHeroX = dt.x;
			
			boolean _mycamp=false;
			if (camp == 0)
				_mycamp = true;
			
			dt.Circumstance = -1;
			dt.Frame = 0;
			dt.isPiercing = false;
			dt.isSplashAttack = false;
			dt.EffectCount = 0;
			dt.countnum = unitcount[camp];
			dt.AirBornY = 0;
			if (camp == 1)
				dt.Level = db.MAP_UNIT_PATERN[ud.nowMapNo][4] + ud.StagePlusLevel[ud.nowMapNo];
			else
				dt.Level = ud.HerosLevel[kind];
			
			dt.att = game.gMain.GetStatByLevel ( db.HERO_DEFAULT_DATA [kind][0], db.HERO_DEFAULT_DATA [kind][1],
					dt.Level , db.HERO_NUM_TO_NUM[dt.kind]*2, 1, _mycamp );
			dt.range = db.HERO_DEFAULT_DATA [kind][2];
			dt.dep = game.gMain.GetStatByLevel ( db.HERO_DEFAULT_DATA [kind][3], db.HERO_DEFAULT_DATA [kind][4],
					dt.Level , db.HERO_NUM_TO_NUM[dt.kind]*2, 3, _mycamp );
			dt.hp[0] = dt.hp[1] = game.gMain.GetStatByLevel ( db.HERO_DEFAULT_DATA [kind][5], db.HERO_DEFAULT_DATA [kind][6],
					dt.Level , db.HERO_NUM_TO_NUM[dt.kind]*2, 5, _mycamp );
			dt.attspeed = game.gMain.GetStatByLevel ( db.HERO_DEFAULT_DATA [kind][7], db.HERO_DEFAULT_DATA [kind][8],
					dt.Level , db.HERO_NUM_TO_NUM[dt.kind]*2, 7, _mycamp );
			// ItemMove1 and ItemMove2 are fields, not locals, so they are cleared first and a
			// value set for an earlier hero does not carry over.
			ItemMove1 = 0;
			ItemMove2 = 0;
			if (ud.OpenHeroItem [db.HERO_NUM[db.HERO_NUM_TO_NUM[dt.kind]]][0] && camp == 0)
				ItemMove1 = (int) db.HERO_ITEM_DATA [db.HERO_NUM_TO_NUM[dt.kind]*2][11]*10;
			if (ud.OpenHeroItem [db.HERO_NUM[db.HERO_NUM_TO_NUM[dt.kind]]][1] && camp == 0)
				ItemMove2 = (int) db.HERO_ITEM_DATA [db.HERO_NUM_TO_NUM[dt.kind]*2+1][11]*10;
			dt.movespeed = db.HERO_DEFAULT_DATA [kind][9] + ItemMove1 + ItemMove2;
			dt.cri = game.gMain.GetStatByLevel ( db.HERO_DEFAULT_DATA [kind][10], db.HERO_DEFAULT_DATA [kind][11],
					dt.Level , db.HERO_NUM_TO_NUM[dt.kind]*2, 9, _mycamp );
			dt.Plusatt = 0;
			dt.Plusattspeed = 0;
			dt.Plusdef = 0;
			
			dt.PlusCri = 0;
			dt.Plusmovespeed = 0;
			dt.starty = dt.y = util.rand(11) -5;
			dt.camp = camp;
			dt.isMine = mine;
			
			
			if (dt.isMine)
				dt.nowframe = 69;
			else
				dt.nowframe = 0;
			
			
			// Skill ranges come from columns 13 and 16 of HERO_DEFAULT_DATA.
			dt.SkillRange [0] = db.HERO_DEFAULT_DATA [dt.kind] [13];
			
			dt.SkillRange [1] = db.HERO_DEFAULT_DATA [dt.kind] [16];
			
			// Hero kind 0's second skill range is 1.5 times the width of frame 2 of its own image.
			switch (dt.kind) {
			case 0:
				dt.SkillRange [1] = game.HeroFXG [game.HeroImgNum [dt.kind]].img.si [2].wid * 3 /2;
				break;
			}
			
			dt.strangecount = 0;
			dt.DrawHPGage = 0;
			dt.DeleteCheck = false;
			dt.useskillframe [0] = 0;
			dt.useskillframe [1] = 0;
			dt.skillkind[0] = dt.skillkind[1] = -1;
			unitcount [camp] ++;
			
			
			// Skill power comes from columns 12 and 15 of HERO_DEFAULT_DATA, and each skill starts
			// ready with a cooldown of 0.
			dt.skillpower[0] = db.HERO_DEFAULT_DATA [kind][12];
			dt.skillpower[1] = db.HERO_DEFAULT_DATA [kind][15];
			dt.skillcool[0][0] = 0;
			dt.skillcool[1][0] = 0;
			
			// The item cooldown cut is a percentage of the base cooldown from GetStatByItemLevel:
			// base 600 with 20 takes 120 off, leaving 480. When both items qualify, the second
			// item's values replace the first's.
			if (ud.OpenHeroItem [dt.kind][0] )
				if (db.HERO_ITEM_DATA[db.HERO_NUM_TO_NUM[dt.kind]*2][13] > 0) {
					ItemSkillcool[0] = (db.HERO_DEFAULT_DATA [kind][14]) * (game.gMain.GetStatByItemLevel (db.HERO_ITEM_DATA[db.HERO_NUM_TO_NUM[dt.kind]*2][13],
							db.HERO_ITEM_DATA[db.HERO_NUM_TO_NUM[dt.kind]*2][14], ud.HeroItemLevel[dt.kind][0], 13) / 100f);
					
					ItemSkillcool[1] = (db.HERO_DEFAULT_DATA [kind][17]) * (game.gMain.GetStatByItemLevel ( db.HERO_ITEM_DATA[db.HERO_NUM_TO_NUM[dt.kind]*2][13],
							db.HERO_ITEM_DATA[db.HERO_NUM_TO_NUM[dt.kind]*2][14], ud.HeroItemLevel[dt.kind][0], 13) / 100f);
				}
			if (ud.OpenHeroItem [dt.kind][1] )
				if (db.HERO_ITEM_DATA[db.HERO_NUM_TO_NUM[dt.kind]*2+1][13] > 0) {
					ItemSkillcool[0] = (db.HERO_DEFAULT_DATA [kind][14]) * (game.gMain.GetStatByItemLevel ( db.HERO_ITEM_DATA[db.HERO_NUM_TO_NUM[dt.kind]*2+1][13],
							db.HERO_ITEM_DATA[db.HERO_NUM_TO_NUM[dt.kind]*2+1][14], ud.HeroItemLevel[dt.kind][1], 13) / 100f);
					
					ItemSkillcool[1] = (db.HERO_DEFAULT_DATA [kind][17]) * (game.gMain.GetStatByItemLevel ( db.HERO_ITEM_DATA[db.HERO_NUM_TO_NUM[dt.kind]*2+1][13],
							db.HERO_ITEM_DATA[db.HERO_NUM_TO_NUM[dt.kind]*2+1][14], ud.HeroItemLevel[dt.kind][1], 13) / 100f);
				}
			
			// hero 46 has its two skill cooldowns swapped
			if (dt.kind != 46) {
				
				dt.skillcool[0][1] = db.HERO_DEFAULT_DATA [kind][14] - ItemSkillcool[0];
				dt.skillcool[1][1] = db.HERO_DEFAULT_DATA [kind][17] - ItemSkillcool[1];
			} else {
				dt.skillcool[1][1] = db.HERO_DEFAULT_DATA [kind][14] - ItemSkillcool[0];
				dt.skillcool[0][1] = db.HERO_DEFAULT_DATA [kind][17] - ItemSkillcool[1];
			}
			dt.SkillOn [0] = dt.SkillOn [1] = false;
			dt.unbeatable = false;
			dt.PiercingNum = -1;
			if (camp == 0)
				dt.dir = false;
			else
				dt.dir = true;
			
			// tutaInfront also makes the hero speak at once for 180 frames.
			dt.TalkOn=tutaInfront;
			dt.TalkFrame=180;
			dt.TalkCheckFrame=0;
			dt.TalkOnFrame = 0;
			
			
			if (mine)
				GetMyHeroNum();
			
			
			// Encoded copies are taken only after every stat has been set.
			CheckEncodeUnit(dt);
		}
	}
	
	/**
	 * Returns true when another unit of dt's camp is in US_DIE. ActProcess then checks whether dt
	 * should flee.
	 */
	private boolean MyCampDie(UnitData dt) {
		int camp = dt.camp;
		boolean r = false;
		for (int k=0 ; k < unitcount[camp] ; k++) {
			if (unit[camp][k].State == US_DIE)
				if (unit[camp][k].countnum != dt.countnum) {
					r=true;
					break;
				}
		}
		return r;
	}
	
	/**
	 * Tests a projectile against every live opposing unit and applies its damage on contact. A
	 * hero is hit within 40 pixels of the point 48 above its y, and a minion within 31 pixels of
	 * the point 36 above. Non-piercing projectiles are flagged for removal at the first hit.
	 * Piercing ones tag each unit with their PiercingNum so a unit is struck once per projectile.
	 */
	public void CheckArrowHit ( ArrowData ar ) {
		
		int camp = (ar.camp +1)%2;
		float arx = ar.x;
		float ary = ar.y;
		// Projectile kind 5 is tested 10 pixels lower.
		if (ar.kind == 5)
			ary += 10;
		
		// Camp 1 projectiles other than kinds 0 and 1 are tested at x minus their image width.
		if ( ar.camp == 1 ) {
			switch (ar.kind) {
			case 0:
			case 1:
				break;
			default:
				arx = ar.x - game.HeroFXG[ar.FXGImgNum[0]].img.si[ar.FXGImgNum[1]].wid;
				break;
			}
		}
		for (int k=0 ; k<unitcount[camp] ; k++) {
			if ( unit[camp][k].State != US_DIE ) {
				float temptroll ;
				if ( unit[camp][k].isHero ) {
					temptroll = unit[camp][k].y-48;
					if ( util.GetLengthFloat( unit[camp][k].x , temptroll, arx, ary ) < 40 ) {
						// Meeting a unit already tagged with this projectile's number ends the
						// whole scan for this call.
						if ( ar.isPiercing) {
							if (ar.PiercingNum == unit[camp][k].PiercingNum)
								return;
							unit[camp][k].PiercingNum = ar.PiercingNum;
						}
						// Shifts the effect point back toward the shooter by a share of the
						// projectile image width: 20% for kinds 9 and 10, 30% for other kinds
						// above 9 except 11, 12, 14 and 16, and nothing otherwise. Minions use 40%
						// for that middle group.
						if ( (ar.kind != 9) && (ar.kind != 10) ) {
							if ( (ar.kind > 9) && (ar.kind != 11) && (ar.kind != 12) && (ar.kind != 14) && (ar.kind != 16) ) {
								if (ar.camp == 0)
									arx -= game.HeroFXG[ar.FXGImgNum[0]].img.si[ar.FXGImgNum[1]].wid * 0.3f;
								else
									arx += game.HeroFXG[ar.FXGImgNum[0]].img.si[ar.FXGImgNum[1]].wid * 0.3f;
							}
						} else if (ar.camp == 0)
							arx -= game.HeroFXG[ar.FXGImgNum[0]].img.si[ar.FXGImgNum[1]].wid * 0.2f;
						else
							arx += game.HeroFXG[ar.FXGImgNum[0]].img.si[ar.FXGImgNum[1]].wid * 0.2f;
						
						// The effect is inserted first so LastEffectXY is set before DamageUnit
						// reads it. Clearing hiteff.isSkill makes DrawHitEffect draw the normal
						// spark.
						InsertUnitEffect(unit [camp] [k], ar.srcKind, arx, ary, ar.srcHero );
						hiteff.isSkill = false;
						DamageUnit (unit[camp][k], ar.dmg, ar.isMine, ar.cri, false);
						
						if (ar.isPiercing == false) {
							ar.DeleteCheck = true;
							return;
						}
						
					}
				} else {
					temptroll = unit[camp][k].y-36;
					if ( util.GetLengthFloat( unit[camp][k].x , temptroll, arx, ary ) < 31 ) {
						if ( ar.isPiercing) {
							if (ar.PiercingNum == unit[camp][k].PiercingNum)
								return;
							unit[camp][k].PiercingNum = ar.PiercingNum;
						}
						if ( (ar.kind != 9) && (ar.kind != 10) ) {
							if ( (ar.kind > 9) && (ar.kind != 11) && (ar.kind != 12) && (ar.kind != 14) && (ar.kind != 16) ) {
								if (ar.camp == 0)
									arx -= game.HeroFXG[ar.FXGImgNum[0]].img.si[ar.FXGImgNum[1]].wid * 0.4f;
								else
									arx += game.HeroFXG[ar.FXGImgNum[0]].img.si[ar.FXGImgNum[1]].wid * 0.4f;
							}
						} else if (ar.camp == 0)
							arx -= game.HeroFXG[ar.FXGImgNum[0]].img.si[ar.FXGImgNum[1]].wid * 0.2f;
						else
							arx += game.HeroFXG[ar.FXGImgNum[0]].img.si[ar.FXGImgNum[1]].wid * 0.2f;
						
						InsertUnitEffect(unit [camp] [k], ar.srcKind,  arx, ary,  ar.srcHero );
						hiteff.isSkill = false;
						DamageUnit (unit[camp][k], ar.dmg, ar.isMine, ar.cri, false);
						
						if (ar.isPiercing == false) {
							ar.DeleteCheck = true;
							return;
						}
					}
				}
			}
		}
		
	}
	
	
	/**
	 * Per-frame entry for all units, and the order matters. ActProcess runs for both camps
	 * interleaved by slot, then the hazards, then drawing, then removal of DeleteCheck units. A
	 * unit that finishes dying this frame is therefore drawn once more before it is removed and
	 * its gold entry starts.
	 */
	public void Loop () {
		
		for (int k=0 ; k<MAX_UNIT ; k++) {
			if (k < unitcount [0]) {
				ActProcess(unit [0] [k]);
				
			}
			if (k < unitcount [1]) {
				ActProcess(unit [1] [k]);
				
			}
			// Stops once both camps' counts are passed.
			if ( (k >= unitcount[0]) && (k >= unitcount[1]) )
				break;
			
		}
		
		// Fire burns once per 60 frames, only while its frame is above 100 and below FireNum +
		// 600. The battle clock stands still while paused, so the hazards wait too.
		if (!game.GamePause) {
		for (int k=0 ; k<3 ; k++)
			if (game.BurnFire[k]) {
				if (game.PlayTime % 60 == 0)
					if (game.FireFrame[k] > 100)
						if (game.FireFrame[k] < game.FireNum[k] + 600)
							InFire(k);
						
			}
		
		// Plague fires on every 60th PlayTime frame while active.
		if (game.isPlague)
			if (game.PlayTime % 60 == 0)
				InPlague();
				
		
		if ( game.isThunderAttack)
			if (game.ThunderAttackFrame == 5)
				InThunder();
		}
		
		// Damage numbers are drawn after the units so they sit on top.
		DrawAllUnit();
		DrawDamageNumber();
		
		// DeleteUnit shifts later slots down, so k steps back to test the unit that moved into
		// this slot.
		for (int k=0 ; k<unitcount[0] ; k++) {
			if (unit[0][k].DeleteCheck) {
				DeleteUnit(0, k);
				k--;
			}
		}
		for (int k=0 ; k<unitcount[1] ; k++) {
			if (unit[1][k].DeleteCheck) {
				DeleteUnit(1, k);
				k--;
			}
		}
		
		// Floating gold is drawn after removals so a reward appears in the frame its unit is
		// removed.
		GetDrawGold(1, DeleteNum);
		
		// periodically restore stats from their encoded copies
		if (Encodeframe % 40 == 0) {
			for (int k=0 ; k<unitcount[0] ; k++)
				CheckDecodeUnit(unit[0][k]);
			for (int k=0 ; k<unitcount[1] ; k++)
				CheckDecodeUnit(unit[1][k]);
		}
		// Counts frames for the 40-frame decode pass, paused frames included.
		Encodeframe++;
	}
	
	
	/**
	 * Advances one unit by one frame. Timed skills, attack delay, cooldowns, regeneration,
	 * airborne motion, status effects, fleeing, speech and the player's auto attack come first,
	 * then the state machine, then status durations and HealingFrame. Nothing happens while the
	 * game is paused. Airborne and stunned units return early and skip the rest, including the
	 * status countdown at the end.
	 */
	private void ActProcess (UnitData dt) {
		if (game.GamePause) return;
		
		
		int st, k;
		
		for (k=0 ; k<2 ; k++) {
			if ( ( dt.useskillframe[k] > 0 ) && dt.SkillOn[k] )  {
				skillproc.SkillLoop (dt, k);
				// SkillLoop may pause the game, and the timer for that slot then stops ticking.
				if ( game.GamePause ) continue;
				// When a timed skill ends, its bonuses are removed by skill code: 2501 drops
				// PlusCri, 4100 drops the four stat bonuses, 4300 drops Plusatt, and 400 ends
				// unbeatable. The slot and its position and frame arrays are then cleared.
				if ( --dt.useskillframe[k] <= 0 ) {
					if ( dt.skillkind[k] == 2501 )
						dt.PlusCri = 0;
					if ( dt.skillkind[k] == 4100) {
						dt.Plusatt = 0;
						dt.EncodePlusatt = util.GetEncode(dt.Plusatt);
						dt.Plusattspeed = 0;
						dt.EncodePlusattspeed = util.GetEncode(dt.Plusattspeed);
						dt.Plusdef = 0;
						dt.EncodePlusdef = util.GetEncode(dt.Plusdef);
						dt.Plusmovespeed = 0;
						dt.EncodePlusmovespeed = util.GetEncode(dt.Plusmovespeed);
					}
					if ( dt.skillkind[k] == 4300 ) {
						dt.Plusatt = 0;
						dt.EncodePlusatt = util.GetEncode(dt.Plusatt);
					}
					if ( dt.skillkind[k] == 400 )
						dt.unbeatable = false;
					
					
					dt.skillkind[k] = -1;
					
					dt.SkillOn[k] = false;
					
					
					util.SetArray ( dt.SkillPosX [k], 0 );
					util.SetArray ( dt.SkillPosY [k], 0 );
					util.SetArray ( dt.skillFrame [k], 0 );
				}
				
			}
		}
		
		
		// attdelay counts down to 0, and ChangeAct refuses new attacks until then.
		if ( dt.attdelay > 0 ) {
			dt.attdelay --;
			if (dt.attdelay <= 0)
				dt.attdelay = 0;
			dt.Encodeattdelay = util.GetEncode(dt.attdelay);
		}
		// Skill cooldowns fall by one per frame, each with its encoded copy.
		for (k=0; k<2 ; k++)
			if (dt.skillcool[k][0] > 0) {
				dt.skillcool[k][0] --;
				dt.Encodeskillcool[k][0] = util.GetEncode( dt.skillcool[k][0] );
			}
		
		
		
		// Regeneration drains PlusHP into hp[0] in steps of a fifth, or 1 once it is 5 or less,
		// stopping at max HP. From 30 the steps are 6, then 4.8, then 3.84, and so on.
		if (dt.PlusHP > 0) {
			float temp;
			if (dt.PlusHP > 5)
				temp = dt.PlusHP / 5 ;
			else
				temp = 1;
			dt.PlusHP -= temp;
			dt.hp [0] += temp;
			if (dt.hp [0] >= dt.hp [1]) {
				dt.PlusHP = 0;
				dt.hp [0] = dt.hp [1];
			}
			dt.Encodehp[0] = util.GetEncode(dt.hp[0]);
		}
		
		
		
		// Airborne motion. A negative AirBornY moves the unit up and shrinks by a factor of 1.3
		// each frame; once it is above -0.5 it flips to falling. The fall speed then grows by 1.3
		// a frame until y reaches 0, where the unit lands exactly. Starting at -5, the unit rises
		// 5, then 3.85, then 2.96, and it is held in US_WAIT throughout.
		if (dt.AirBornY != 0) {
			if (dt.State != US_WAIT)
				ChangeAct(dt, US_WAIT);
			dt.y += dt.AirBornY;
			 
			if (dt.AirBornY < 0) {
				dt.AirBornY /= 1.3f;
				if (dt.AirBornY > -0.5f)
					dt.AirBornY = -dt.AirBornY;
				return;
			}
			
			
			dt.AirBornY *= 1.3f;
			if (dt.y >= 0) {
				dt.y = 0;
				dt.AirBornY = 0;
			}
			
			return;
		}

		
		if (dt.State != US_DIE) {
			// Stun holds the unit in US_WAIT at frame 0 and counts its own duration here, because
			// the early return skips the shared countdown.
			st = isStrange (dt, ST_STURN );
			if ( st >= 0 ) {
					dt.State = US_WAIT;
		            dt.nowframe = 0;
		            if ( (dt.stopt[st][1]-=1) <= 0 ) {
						DeleteStrange (dt, st);
					}
					return;
			}
			// Bleeding hits once per 60 frames, when frames left modulo 60 is 1, for t percent of
			// max HP; t 2 on 1000 HP takes 20 before defence. Source flag 0 sends person false,
			// and other flags send true.
			st = isStrange (dt, ST_BLEEDING );
			if ( st >= 0 ) {
				if (dt.stopt [st][1] % 60 == 1) {
					LastEffectXY [0] = dt.x;
					LastEffectXY [1] = CY + dt.y -50;
	        		int temp = (int) ( dt.hp[1] / 100f * (dt.stopt [st][0]) );
	        		if (dt.stopt[st][3]==0)
						DamageUnit ( dt , temp, false, 0, false);
					else
						DamageUnit ( dt , temp, true, 0, false);
				}
				
			}
			// Curse hits every 60 frames for the flat amount t. Sources flagged 1 use isMyCurse to
			// pick the person flag.
			st = isStrange (dt, ST_CURSE );
	        if ( st >= 0 ) {
				if (dt.stopt [st][1] % 60 == 1) {
					LastEffectXY [0] = dt.x;
					LastEffectXY [1] = CY + dt.y -50;
					if (dt.stopt [st][3] == 1) {
						if (isMyCurse)
							DamageUnit ( dt ,	dt.stopt [st][0] , true, 0, false);
						else
							DamageUnit ( dt ,	dt.stopt [st][0]  , false, 0, false);
					} else
						DamageUnit ( dt ,	dt.stopt [st][0]  , true, 0, false);
	            }
	        
			}
		}
		
        
        // Another unit of the same camp dying can make a computer hero flee.
        if ( ( MyCampDie(dt) ) && ( RunawayCheck(dt) ) )
			if ( dt.State != US_RUNAWAY )
				ChangeAct (dt, US_RUNAWAY);
        
        if (dt.State!=US_DIE) {	
        	// Speech starts once, when TalkOnFrame counts down to TalkCheckFrame. After 600 frames
        	// the chance is gone.
        	if (dt.Talk) {
        		if (dt.TalkOnFrame == dt.TalkCheckFrame) {
        			dt.TalkOn=true;
        			dt.TalkFrame = 180;
        		}
        		if ( --dt.TalkOnFrame <= 0)
        			dt.Talk=false;
        	}
        }
		
		
		if (dt.isMine) {
			AutoAttack (dt);
		}
		
		
		switch (dt.State) {
		case US_WAIT:
			
			
			// A waiting computer unit attacks an enemy unit in reach, else an enemy tower, else
			// walks on. The player's hero stands at frame 0 and only fires auto skills while auto
			// mode is on.
			if ( !dt.isMine ) {
				dt.Target = FindEnemy(dt);
				if (dt.Target < 0) {
					dt.Target = game.tproc.FindEnemyTower (dt, 99999);
					if ( dt.Target < 0)
						ChangeAct (dt, US_WALK);
					else
						ChangeAct (dt, US_ATTACK);
				} else
					ChangeAct (dt, US_ATTACK);
			} else {
				dt.nowframe = 0;
				if (game.AutoAttack > 0)
					if (game.AutoSkill > 0) {
						if (game.AutoSkill == 1)
							UseSkill (0, MyHeroNum, 0);
						if (game.AutoSkill == 2)
							UseSkill (0, MyHeroNum, 1);
					}
					
			}
			break;
		case US_WALK:
    		float tempspeed = (dt.movespeed + dt.Plusmovespeed);
    		st = isStrange( dt, ST_MOVE_SLOW );
    		if ( st >= 0 )
    			tempspeed *= dt.stopt[st][0];
    		st = isStrange( dt, ST_MOVE_STOP );
    		if ( st >= 0 )
    			tempspeed *= dt.stopt[st][0];
    		st = isStrange( dt, ST_MOVE_AIRBORN );
    		if ( st >= 0 )
    			tempspeed *= dt.stopt[st][0];
    		// Animation advances by the slowed speed over the base speed: one frame per tick with
    		// no status, half with a 0.5 slow. The walk cycle wraps from column 2 back to column
    		// 1.
    		dt.nowframe += tempspeed / dt.movespeed;
			// The player's hero moves by the buttons and records its x in game.MyHeroX. Computer
			// units walk toward the enemy: camp 0 toward larger x, camp 1 toward smaller x.
			if ( dt.isMine ) {
				if (game.ButtonCheck[0]) {
					if (CanMove(dt, -tempspeed))
						dt.x -= tempspeed;
					
					dt.dir = true;
					game.MyHeroX = dt.x;
				}
				if (game.ButtonCheck[1]) {
					if (CanMove(dt, tempspeed))
						dt.x += tempspeed;
					dt.dir = false;	
					game.MyHeroX = dt.x;
				}
				
			} else {
				if (dt.camp == 0)
					if (CanMove(dt, tempspeed))
						dt.x += tempspeed;
				if (dt.camp == 1)
					if (CanMove(dt, -tempspeed))
						dt.x -= tempspeed;
			}
			if (dt.isHero) {
				
				if (dt.nowframe >= db.HERO_FRAME [dt.kind] [2])
					dt.nowframe -= (db.HERO_FRAME [dt.kind][2] - db.HERO_FRAME [dt.kind][1]);
			}
			else {
				if (dt.nowframe >= db.MINION_FRAME [dt.kind] [2])
					dt.nowframe -= (db.MINION_FRAME [dt.kind] [2] - db.MINION_FRAME [dt.kind] [1]);
			}
			
			
			
			// Walking computer units prefer a tower target over a unit.
			if ( !dt.isMine ) {
				
				dt.Target = game.tproc.FindEnemyTower (dt, 99999);
				if (dt.Target < 0) {
					dt.Target = FindEnemy(dt);
					if (dt.Target >= 0)
						ChangeAct (dt, US_ATTACK);
						
				} else
					ChangeAct (dt, US_ATTACK);
			}
			
			// AutoSkill fires during any unit's turn, always on the player's hero slot. UseSkill
			// clears AutoSkill, so each request fires once.
			if ( game.AutoAttack > 0 )
				if ( game.AutoSkill > 0 ) {
					if (game.AutoSkill ==1)
						UseSkill (0, MyHeroNum, 0);
					if (game.AutoSkill ==2)
						UseSkill (0, MyHeroNum, 1);
				}
			
			break;
		case US_RUNAWAY:
			tempspeed = (dt.movespeed + dt.Plusmovespeed);
    		st = isStrange( dt, ST_MOVE_SLOW );
    		if ( st >= 0 )
    			tempspeed *= dt.stopt[st][0];
    		st = isStrange( dt, ST_MOVE_STOP );
    		if ( st >= 0 )
    			tempspeed *= dt.stopt[st][0];
    		st = isStrange( dt, ST_MOVE_AIRBORN );
    		if ( st >= 0 )
    			tempspeed *= dt.stopt[st][0];
			dt.nowframe += tempspeed / dt.movespeed;
			// Fleeing computer heroes run home but stop 70 pixels from their map end.
			if ( !dt.isMine )
				if (dt.camp == 0) {
					if (dt.x > 70)
						dt.x -= tempspeed;
				}
				else	{
					if (dt.x < game.MapLength - 70)
						dt.x += tempspeed;
				}
				
				
			if (dt.isHero) {
				
				if (dt.nowframe >= db.HERO_FRAME [dt.kind] [2])
					dt.nowframe -= (db.HERO_FRAME [dt.kind][2] - db.HERO_FRAME [dt.kind][1]);
			}
			else {
				if (dt.nowframe >= db.MINION_FRAME [dt.kind] [2])
					dt.nowframe -= (db.MINION_FRAME [dt.kind] [2] - db.MINION_FRAME [dt.kind] [1]);
			}
			// A flee ends when RunawayCheck says no. On maps below 10 this is tested once every
			// 200 PlayTime frames, on later maps every frame, and the hero then turns around and
			// waits.
			if ( ( !dt.isMine ) && ( ( ( ud.nowMapNo < 10 ) && ( game.PlayTime % 200 == 0 ) ) || ( ud.nowMapNo >= 10 ) ) ) {
				
				
				if ( !RunawayCheck( dt ) ) {
					if (dt.dir)
						dt.dir = false;
					else
						dt.dir = true;
					ChangeAct(dt, US_WAIT);
				}
			}
			break;
		case US_ATTACK:
			
			// Attack animation speed is attspeed plus its bonus, times the ST_ATT_SLOW strength,
			// times 1 plus the ST_ATT_FAST strength; 1.0 with a 0.5 haste gives 1.5 frames per
			// tick.
			tempspeed = (dt.attspeed + dt.Plusattspeed);
    		st = isStrange( dt, ST_ATT_SLOW );
    		if ( st >= 0 )
    			tempspeed *= dt.stopt[st][0];
    		st = isStrange(dt, ST_ATT_FAST );
    		if ( st >= 0 )
    			tempspeed *= (1 + dt.stopt[st][0]);
    		dt.nowframe += tempspeed;
			
    		if (game.AutoAttack > 0)
				if (game.AutoSkill > 0) {
					if (game.AutoSkill ==1)
						UseSkill (0, MyHeroNum, 0);
					if (game.AutoSkill ==2)
						UseSkill (0, MyHeroNum, 1);
				}
    		
			int endframe;
			int attackframe;
    		if (dt.isHero) {
				
				attackframe = db.HERO_FRAME [ dt.kind ] [5];
				
				endframe = db.HERO_FRAME [ dt.kind ] [4];
			}
			else {
				
				attackframe = db.MINION_FRAME [ dt.kind ] [5];
				endframe = db.MINION_FRAME [ dt.kind ] [4];
			}
			
			
			if (dt.camp == 0)
				dt.dir = false;
			else
				dt.dir = true;
			
			

			// The hit lands once, on the first tick the frame reaches column 5 of the frame table,
			// with a sound chosen by hero kind.
			if ( ( !dt.thisFrameAttack ) && (dt.nowframe >= attackframe) ) {
				if (dt.isHero) {
					switch (dt.kind) {
					
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
						game.gMain.PlaySnd (7, false);
						break;
					case 20:
					case 21:
					case 24:
					case 25:
					case 26:
						game.gMain.PlaySnd (8, false);
						break;
					case 22:
					case 23:
						game.gMain.PlaySnd (10, false);
						break;
					case 27:
						game.gMain.PlaySnd (9, false);
						break;
					case 40:
					case 41:
					case 42:
					case 43:
					case 44:
					case 45:
					case 46:
					case 47:
						game.gMain.PlaySnd (11, false);
						break;
					}
				}
				
				AttactEnemy (dt);
			} else {
				// kinds 3 and 27 strike a second time within one attack animation
				if ( dt.kind == 3 ) {
					if ( ( ! dt.thisFrameAttack2 ) && (dt.nowframe >= 45) ) {
						game.gMain.PlaySnd (7, false);
						AttactEnemy (dt);
						dt.thisFrameAttack2 = true;
					}
				} else if ( dt.kind == 27 ) {
					if ( ( ! dt.thisFrameAttack2 ) && (dt.nowframe >= 47) ) {
						game.gMain.PlaySnd (9, false);
						AttactEnemy (dt);
						dt.thisFrameAttack2 = true;
					}
				}
				
			}
			
			
			
			// At the end frame, attdelay becomes 40 / attspeed ticks (20 at speed 2, bonus speed
			// not counted), and the unit then flees or waits.
			if (dt.nowframe >= endframe) {
				
				dt.attdelay =	40 / dt.attspeed;
				dt.Encodeattdelay = util.GetEncode(dt.attdelay);
				if ( RunawayCheck( dt ) && ( dt.State != US_RUNAWAY ) )
					ChangeAct (dt, US_RUNAWAY);
				else ChangeAct (dt, US_WAIT);
				
				
			}
			break;
		// Death plays to frame 67 for heroes, or to column 7 for minions, and Loop then removes
		// the unit.
		case US_DIE:
			int endframemove;
			if (dt.isHero)
				endframemove = 67;
			else
				endframemove = db.MINION_FRAME [dt.kind] [7];
			
			dt.nowframe ++;
			if ( dt.nowframe >= endframemove )
				dt.DeleteCheck = true;
			
			break;
		case US_HOME:
			dt.nowframe ++;
			// Home recall loops frames 97 to 127. After HOME_DELAY ticks the hero fades out
			// through US_GO_HOME frames 1 to 21 and reappears through US_RESPONE1 frames 23 to 44
			// at its base.
			if (dt.nowframe > 127)
				dt.nowframe = 97;
			if ( --dt.homedelay <= 0 )
				ChangeAct (dt, US_GO_HOME);
			break;
		case US_GO_HOME:
			dt.nowframe ++;
			if ( dt.nowframe > 21 )
				ChangeAct (dt, US_RESPONE1);
			break;
		// The player's spawn fade-in runs frames 69 to 90.
		case US_RESPONE:
			dt.nowframe ++;
			if (dt.nowframe > 90)
				ChangeAct (dt, US_WAIT);
			break;
		case US_RESPONE1:
			dt.nowframe ++;
			if (dt.nowframe > 44)
				ChangeAct (dt, US_WAIT);
			break;
		case US_SKILL0:
		case US_SKILL1:
			// Only a hero with HP left runs its skill: SkillLoop applies the skill's logic each
			// tick. Hero kind 1 repeats its skill 0 motion while skillcontinuecount lasts, moving
			// at twice movespeed, steered by skillmove for the player. When the frame reaches
			// skillendframe, slots whose timers have run out are cleared and the hero waits.
			if ( (dt.isHero) && (dt.hp[0] > 0) ) {
				skillproc.SkillLoop (dt, dt.State - 60);
				int SSkillKind = dt.skillkind[0];
	
				
				if (dt.skillcontinuecount > 0) {
					switch (dt.kind) {
					case 1:
						// Counts above 5 jump back to frame 92. Counts 5 down to 1 then jump to
						// 92, 91, 90, 89 and 88, so each later repeat is a frame longer before the
						// run ends at 96.
						if (dt.nowframe >= 96) {
							if (dt.skillcontinuecount <= 5)
								dt.nowframe = 87 + dt.skillcontinuecount;
							else 
								dt.nowframe = 92;
							dt.skillcontinuecount--;
						}
						if ( !dt.isMine ) {
							if (dt.camp == 0) {
								if (CanMove(dt, dt.movespeed *2)) {
									dt.x += dt.movespeed *2;
								}
							}
							else {
								if (CanMove(dt, -dt.movespeed *2)) {
									dt.x -= dt.movespeed *2;
								}
							}
						}
						else {
							if (dt.skillmove != 0) {
								if (CanMove(dt, dt.skillmove * dt.movespeed * 2)) {
									dt.x += dt.skillmove * dt.movespeed *2;
								}
								if (dt.skillmove < 0) {
									dt.dir = true;
								} else {
									dt.dir = false;
								}
								dt.skillmove = 0;
							}
							
						}
																		
					}
					
				}
				
				if ( (dt.nowframe += 1) >= dt.skillendframe ) {
					
					if (dt.SkillOn[0])
						if (dt.useskillframe[0] <= 0) {
							dt.SkillOn[0] = false;
							dt.skillkind[0] = -1;
						}
					if (dt.SkillOn[1])
						if (dt.useskillframe[1] <= 0) {
							dt.SkillOn[1] = false;
							dt.skillkind[1] = -1;
						}
					ChangeAct (dt, US_WAIT);
				}
				
			}
			
			
			break;
			
		}
		
		
		// Every status loses one frame and is removed at 0. k steps back because DeleteStrange
		// shifts the rest down.
		for (k=0 ; k < dt.strangecount ; k++) {
			if ( --dt.stopt[k][1] <= 0) {
				DeleteStrange (dt, k);
				k--;
			}
		}
		
		// HealingFrame counts ticks since the hero last attacked or was hit.
		dt.HealingFrame++;
	}
	
	
	/**
	 * Makes the same choice as FindEnemy for a tower, with reaches of 40 for heroes and 31 for
	 * minions, and leaves LastCheckLen untouched.
	 */
	public int FindEnemyForTower (TowerData dt) {
		int camp = (dt.camp +1) % 2;
		int num = -1;
		float Length = 99999;
		float templen, targetrange;
		float temp_y = 0;
		for ( int k=0 ; k < unitcount [camp] ; k++ ) {
			if ( unit [camp] [k].State != US_DIE ) {
				
				templen = Math.abs( dt.x - unit [camp] [k].x );
				
				if ( unit[camp][k].isHero ) {
					targetrange = HERO_WID_GAP;
				} else {
					targetrange = MINION_WID_GAP;
				}
				if (Math.abs( templen - Length ) <= 5) {
					if ( unit[camp][k].y > temp_y ) {
						Length = templen;
						temp_y = unit[camp][k].y;
						num=k;
					}
				} else {
					if ( (Length > templen) && (dt.range + targetrange > templen) ) {
						Length = templen;
						temp_y = unit[camp][k].y;
						num=k;
					}
				}
				
			}
		}
		return num;
	} 
	
	
	/**
	 * Resolves one attack by dt. Damage is att plus Plusatt, and a blinded attacker sends a
	 * negative value, which DamageUnit turns into 0. Ranged hero kinds launch a projectile from a
	 * kind-specific height through game.aproc.InsertArrow and stop. Others hit the tower that
	 * FindEnemyTower, given LastCheckLen, returns, or else the unit FindEnemy chose. Minion kind 1
	 * fires projectile 0 at either kind of target.
	 */
	private void AttactEnemy(UnitData dt) {
		float dmg;
		int camp = (dt.camp+1)%2;
		
		
		int st;
		dmg = dt.att + dt.Plusatt;
		dt.thisFrameAttack = true;
		st = isStrange (dt, ST_BLIND);
		if ( st >= 0 ) dmg = -1;
		st = isStrange (dt, ST_ATT_UP);
		// The attack-up buff adds t times the current value. For example,
		// att 100 with t = 0.2 becomes 100 + 0.2 * 100 = 120.
		if ( st >= 0 ) dmg += dt.stopt[st][0] * dmg;
		
		// ranged heroes fire a projectile instead of hitting directly
		if (dt.isHero) {
			
			switch (dt.kind) {
			
			case 20:
				game.aproc.InsertArrow(dt, dmg, dt.x, dt.y-23, dt.range, 2);
				return;
			case 21:
				game.aproc.InsertArrow(dt, dmg, dt.x, dt.y-27, dt.range, 3);
				return;
			case 22:
				game.aproc.InsertArrow(dt, dmg, dt.x, dt.y-29, dt.range, 4);
				return;
			case 23:
				game.aproc.InsertArrow(dt, dmg, dt.x, dt.y-31, dt.range, 5);
				return;
			case 24:
				game.aproc.InsertArrow(dt, dmg, dt.x, dt.y-55, dt.range, 6);
				return;
			case 25:
				game.aproc.InsertArrow(dt, dmg, dt.x, dt.y-33, dt.range, 7);
				return;
			case 26:
				game.aproc.InsertArrow(dt, dmg, dt.x, dt.y-38, dt.range, 8);
				// Hero kind 26 with a skill recorded also fires projectile 17 from 40 pixels
				// behind and 99 pixels up.
				if (dt.skillkind[0] != -1) {							
					if (dt.camp == 0) {
						game.aproc.InsertArrow ( dt, dmg, dt.x-40, dt.y -99, dt.range, 17);
					} else {
						game.aproc.InsertArrow ( dt, dmg, dt.x+40, dt.y -99, dt.range, 17);
					}
					
				}
				return;
			case 40:
				game.aproc.InsertArrow(dt, dmg, dt.x, dt.y-23, dt.range, 9);
				return;
			case 41:
				game.aproc.InsertArrow(dt, dmg, dt.x, dt.y-23, dt.range, 10);
				return;
			case 42:
				game.aproc.InsertArrow(dt, dmg, dt.x, dt.y-23, dt.range, 11);
				return;
			case 43:
				game.aproc.InsertArrow(dt, dmg, dt.x, dt.y-23, dt.range, 12);
				return;
			case 44:
				game.aproc.InsertArrow(dt, dmg, dt.x, dt.y-53, dt.range, 13);
				return;
			case 45:
				game.aproc.InsertArrow(dt, dmg, dt.x, dt.y-37, dt.range, 14);
				return;
			case 46:
				game.aproc.InsertArrow(dt, dmg, dt.x, dt.y-27, dt.range, 15);
				return;
			case 47:
				game.aproc.InsertArrow(dt, dmg, dt.x, dt.y-26, dt.range, 16);
				return;
			}
			
		}
		
		
		// Must run before FindEnemyTower below, which reads the LastCheckLen it leaves.
		dt.Target = FindEnemy (dt);
		
		
		int TowerFight=1;
		int _result = game.tproc.FindEnemyTower( dt , LastCheckLen );
		if ( _result >= 0 ) {
			dt.Target = _result;
			TowerFight=0;
			
		}
		
		
		if ( dt.Target >= 0 )
			if (TowerFight != 0) {
				// Minion kind 1 shoots projectile 0 over exactly the distance to its target.
				if ( !dt.isHero && (dt.kind == 1) )
					game.aproc.InsertArrow(dt, dmg, dt.x, dt.y-24, unit [camp] [dt.Target].x - dt.x, 0);
				else {
					InsertUnitEffect(unit [camp] [dt.Target], dt);
					hiteff.isSkill = false;
					DamageUnit (unit[camp][dt.Target] , dmg, dt.isMine, dt.cri, false);
				}
			} else {
				// HeroMinion records whether a hero or a minion last struck the tower.
				if (dt.isHero)
					game.tproc.td [dt.Target].HeroMinion = true;
				else {
					game.tproc.td [dt.Target].HeroMinion = false;
					if (dt.kind == 1) {
						game.aproc.InsertArrow(dt, dmg, dt.x, dt.y-24, game.tproc.td [dt.Target].x - dt.x, 0);
						return;
					}
				}
				float temp;
				if (game.tproc.td[dt.Target].camp == 0) {
					temp = -1;
				} else {
					temp = 1;
				}
				// Hero kind 27 places the hit effect at the tip of its reach when that falls on
				// the tower image. Otherwise it uses a random point across the tower, 5 pixels in
				// from each edge.
				if ( (dt.isHero) && (dt.kind ==27) ) {
					float halfwid;
					if (game.tproc.td [dt.Target].isNexus == 0) 
						halfwid = game.TowerImg.si[0].wid /2;
					else
						halfwid = game.TowerImg.si[1].wid /2;
					
					if ( (dt.x + (dt.range * temp) >= game.tproc.td [dt.Target].x - halfwid )
							&& (dt.x + (dt.range * temp) <= game.tproc.td [dt.Target].x + halfwid ) ) {
						game.tproc.InsertTowerEffect (game.tproc.td [dt.Target], dt.x + (dt.range * temp),
								game.tproc.td [dt.Target].y - util.rand(30) - 20, dt, 0, false);
					} else {
						game.tproc.InsertTowerEffect (game.tproc.td [dt.Target],
								game.tproc.td [dt.Target].x - halfwid + 5 + util.rand((int)halfwid *2 -10 ),
								game.tproc.td [dt.Target].y - util.rand(30) - 20, dt, 0, false			);
					}
				} else
					game.tproc.InsertTowerEffect (game.tproc.td [dt.Target], dt.x + (dt.range * temp),
							game.tproc.td [dt.Target].y - util.rand(30) - 20, dt, 0, false);
				
				game.tproc.DamageTower( game.tproc.td [dt.Target] , dmg, dt.isMine );
			}
		
	}
	/**
	 * Records a hit effect on Unit near its body, at most three at once per unit. Extra effects
	 * are dropped, but LastEffectXY is still set. Hero attackers use their kind's range from
	 * HERO_EFFECT for 20 frames, and minions use images 6 to 8 for 10 frames.
	 */
	public void InsertUnitEffect (UnitData Unit, UnitData dt) {
		LastEffectXY [0] = Unit.x -10 + util.rand(21);
		LastEffectXY [1] = CY + Unit.y -50 + util.rand(40);
		if (Unit.EffectCount < 3) {
			int tempimg;
			if ( dt.isHero ) {
				tempimg = (db.HERO_EFFECT [dt.kind][0]) + util.rand( db.HERO_EFFECT [dt.kind][1] );
				Unit.EffectData[Unit.EffectCount][3] = 20;
			} else {
				tempimg = 6+util.rand(3);
				Unit.EffectData[Unit.EffectCount][3] = 10;
			}
			Unit.EffectData[Unit.EffectCount][0] = LastEffectXY [0] - game.EffectImg.si [tempimg].wid /2;
			Unit.EffectData[Unit.EffectCount][1] = LastEffectXY [1] - game.EffectImg.si [tempimg].hei /2;
			Unit.EffectData[Unit.EffectCount][2] = tempimg;
			Unit.EffectCount ++;
		}
	}

	
	/**
	 * Projectile variant: the effect sits near the (x, y) given by the projectile, and a kind
	 * below 0 uses image 3 for 15 frames. It also starts the screen hit spark at that point.
	 */
	private void InsertUnitEffect (UnitData Unit, int kind, float x, float y, boolean srchero) {
		LastEffectXY [0] = x-4 + util.rand(9);
		LastEffectXY [1] = CY + y -4 +util.rand(9);
		if (Unit.EffectCount < 3) {
			int tempimg;
			if (kind >= 0) {
				if ( srchero ) {
					tempimg = (db.HERO_EFFECT [kind][0]) + util.rand( db.HERO_EFFECT [kind][1] );
					Unit.EffectData[Unit.EffectCount][3] = 20;
				} else {
					tempimg = 6+util.rand(3);
					Unit.EffectData[Unit.EffectCount][3] = 10;
				}
			} else {
				tempimg = 3;
				Unit.EffectData[Unit.EffectCount][3] = 15;
			}
			Unit.EffectData[Unit.EffectCount][0] = LastEffectXY [0] - game.EffectImg.si [tempimg].wid /2;
			Unit.EffectData[Unit.EffectCount][1] = LastEffectXY [1] - game.EffectImg.si [tempimg].hei /2;
			Unit.EffectData[Unit.EffectCount][2] = tempimg;
			hiteff.x = x;
			hiteff.y = y;
			hiteff.HitFrame = 0;
			hiteff.HitEnemy = true;
			Unit.EffectCount ++;
		}
		
	}
	/**
	 * Removes effect num by shifting the later effects down.
	 */
	private void DeleteUnitEffect (UnitData dt, int num) {
		for (int j=num ; j < dt.EffectCount-1 ; j++) {
			for (int k=0 ; k < dt.EffectData[0].length ; k++) {
				dt.EffectData [j][k] = dt.EffectData [j+1][k];
			}
		}
		dt.EffectCount--;
	}
	
	/**
	 * Returns the index of status st in dt.strange, or -1.
	 */
	public int isStrange( UnitData dt, int st ) {
		for (int k=0 ; k<dt.strangecount ; k++) {
			if ( dt.strange [k] == st )
				return k;
		}
		return -1;
	}
	
	/**
	 * Removes status num by shifting the later statuses and their stopt columns 0 to 3 down.
	 */
	private void DeleteStrange (UnitData dt, int num) {
		for (int j=num ; j < dt.strangecount-1 ; j++) {
			dt.strange [j] = dt.strange [j+1];
			dt.stopt [j][0] = dt.stopt [j+1][0];
			dt.stopt [j][1] = dt.stopt [j+1][1];
			dt.stopt [j][2] = dt.stopt [j+1][2];
			dt.stopt [j][3] = dt.stopt [j+1][3];
		}
		
		dt.strangecount --;	
	}
	
	/**
	 * Applies status kind to every unit of camp within range of x on either side. The source flag
	 * comes from the target's own isMine, with my as the view flag.
	 */
	public void StrangeByRange ( int camp, float x, float range, int kind, float t, float Len, boolean my) {
		for (int k=0 ; k<unitcount[camp] ; k++) {
			if ( (unit[camp][k].x >= x - range) && (unit[camp][k].x <= x + range) ) {
				SetStrange(unit[camp][k], kind, t, Len, unit[camp][k].isMine, my );
			}
		}
	}
	/**
	 * Adds or refreshes a status. An existing entry of the same kind is overwritten with the new
	 * strength and duration; otherwise a new entry is appended. stopt[3] becomes 2 when view is
	 * set, else 1 when my is set, else 0. When every slot is used, the call changes nothing, even
	 * for a kind already present.
	 */
	public void SetStrange(UnitData dt, int kind, float t, float Len, boolean my, boolean view) {
		
		int k;
		if (dt.strangecount < dt.strange.length) {
			
			// reuse the slot of an effect of the same kind, else append
			k = dt.strangecount;
			for (int j=0 ; j<dt.strangecount ; j++) {
				if (dt.strange[j] == kind) {
					k=j;
					break;
				}
			}
			dt.strange [k] = kind;
			dt.stopt [k][0] = t;
			dt.stopt [k][1] = Len;
			dt.stopt [k][2] = 0;
			dt.stopt [k][4] = 0;
			if (view)
				dt.stopt [k][3] = 2;
			else
				if (my)
					dt.stopt [k][3] = 1;
				else
					dt.stopt [k][3] = 0;
					
			if (k >= dt.strangecount)
				dt.strangecount ++;
		}
	}
	
	/**
	 * Draws one unit when it is within 100 pixels of the screen, with its bar, effects, status
	 * overlays and speech. It also ages the unit's hit effects, tint timer, level-up display and
	 * speech counters.
	 */
	private void DrawUnit (UnitData dt) {
		
		if (dt.x-game.ScrollX > -100 && dt.x-game.ScrollX < WIDTH +100) {
			boolean hero = dt.isHero;
			
			if (hero) {
				
				int img = game.HeroImgNum[dt.kind];
				int fra = (int) dt.nowframe;
				if ( ( dt.State==US_DIE ) || ( dt.State == US_HOME ) ||
						( dt.State == US_RESPONE ) || ( dt.State == US_GO_HOME)
						|| (dt.State == US_RESPONE1) )
					fra = 0;
				
				
				// Fades in at 0.05 per frame from frame 69 for the spawn and frame 23 for the
				// return. Fades out from frame 46 for death and frame 1 for leaving, so death
				// frame 56 draws at alpha 0.5.
				if (dt.State == US_RESPONE) {
					float temp = (dt.nowframe-69) *0.05f;
					im.gl10.glColor4f(1, 1, 1, temp );
					
				} else if ( dt.State == US_DIE) {
					float temp = 1-((dt.nowframe-46)*0.05f);
					im.gl10.glColor4f(1, 1, 1, temp );
				} else if (dt.State == US_GO_HOME) {
					float temp = 1-((dt.nowframe-1)*0.05f);
					im.gl10.glColor4f(1, 1, 1, temp );
				} else if (dt.State == US_RESPONE1) {
					float temp = (dt.nowframe-23) *0.05f;
					im.gl10.glColor4f(1, 1, 1, temp );
				}
				// Hazard tint while Frame counts down: circumstance 0 (fire) is orange, 1 (plague)
				// pale yellow, and 2 (thunder) dark. It reverts at 0.
				if ( dt.Frame > 0 ) {
					switch (dt.Circumstance) {
					case 0:
						im.gl10.glColor4f(1, 0.7f, 0, 1 );
						break;
					case 1:
						im.gl10.glColor4f(1, 1f, 0.5f, 1 );
						break;
					case 2:
						im.gl10.glColor4f(0.2f, 0.2f, 0.2f, 1 );
						break;
					}
					dt.Frame--;
					if (dt.Frame == 0) {
						dt.Circumstance = -1;
						im.gl10.glColor4f(1, 1, 1, 1);
					}
				}
				
				
				// Glow pass for skills 2501 (between 9 and 170 frames in), 4300, and 4400 (between
				// 10 and 170 frames in). For the first two the hero is drawn once normally and
				// again with additive blending in orange; 4400 draws a single black-tinted pass
				// instead. The blend is restored afterwards.
				if ( 
						( ( (dt.skillkind[dt.skillpo] == 2501) && (dt.maxskillframe[1] - dt.useskillframe[1] < 170) && (dt.maxskillframe[1] - dt.useskillframe[1] > 9) ) ||
										( ( dt.skillkind[dt.skillpo] == 4300 ) ) || 
										( dt.skillkind[dt.skillpo] == 4400 ) && (dt.maxskillframe[0] - dt.useskillframe[0] < 170) && (dt.maxskillframe[0] - dt.useskillframe[0] > 10) )
										){
					im.FXGNoSet = true;
					if (dt.skillkind[dt.skillpo] != 4400) {
						if (dt.dir)
							im.FXGDrawDir( game.HeroFXG[img], dt.x - game.ScrollX, CY + dt.y, fra );
						else
							im.FXGDraw( game.HeroFXG[img], dt.x - game.ScrollX, CY + dt.y, fra );
						im.gl10.glColor4f ( 0.8f, 0.3f, 0f, 1 );
						im.gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
					} else if (dt.skillkind[dt.skillpo] == 4400) {
						im.SkillKind = 4400;
						im.gl10.glColor4f ( 0, 0, 0, 1 );
					}
					if (dt.dir)
						im.FXGDrawDir( game.HeroFXG[img], dt.x - game.ScrollX, CY + dt.y, fra );
					else
						im.FXGDraw( game.HeroFXG[img], dt.x - game.ScrollX, CY + dt.y, fra );
					if (dt.skillkind[dt.skillpo] != 4400)
						im.gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
					im.gl10.glColor4f ( 1, 1, 1, 1 );
					im.FXGNoSet = false;
				} else if ( dt.skillkind[dt.skillpo] != 2501 )
					if ( dt.skillkind[dt.skillpo] != 4400 ){
					im.SkillKind = -1;
					
					// Kind 41 swaps image pieces 4 and 3 in the shared frame data during skill
					// 4100, and swaps them back near its end or when no skill runs. The change
					// persists in game.HeroFXG until it is swapped back.
					if ( ( dt.skillkind[dt.skillpo] == 4100 )
							&& ( dt.maxskillframe[0] - dt.useskillframe[0] > 17 )
							&& ( dt.maxskillframe[0] - dt.useskillframe[0] < dt.maxskillframe[0] - 18 ) ) {
						for (int k=0; k<game.HeroFXG[img].fd [fra].imgcount; k++)
							if (game.HeroFXG[img].fd [fra].id[k].imgnum == 4)
								game.HeroFXG[img].fd [fra].id[k].imgnum = 3;
					}
					if ( ( dt.skillkind[dt.skillpo] == 4100 )
							&& ( dt.maxskillframe[0] - dt.useskillframe[0] >= dt.maxskillframe[0] - 18 )
							|| ( dt.kind == 41 && dt.skillkind[dt.skillpo] == -1 ) ) {
						for (int k=0; k<game.HeroFXG[img].fd [fra].imgcount; k++)	{
							if (game.HeroFXG[img].fd [fra].id[k].imgnum == 3)
								game.HeroFXG[img].fd [fra].id[k].imgnum = 4;
								
						}
					}
					if (dt.dir)
						im.FXGDrawDir( game.HeroFXG[img], dt.x - game.ScrollX, CY + dt.y, fra );
					else
						im.FXGDraw( game.HeroFXG[img], dt.x - game.ScrollX, CY + dt.y, fra );
				}
				im.gl10.glColor4f(1, 1, 1, 1 );
				
				
				// Attack-range pulse: AttackRangeFrame climbs by 1 to 4, then swings by 0.1
				// between 5 and 10 while game.AttackRange stays set, and decays by 0.5 to 0 once
				// the check is off. The player's hero re-arms the check on every draw.
				if (AttackRangeCheck) {
					if (AttackRangeFrame == 4)
						AttackRangeUpDownCheck=true;
					if ( AttackRangeFrame > 4 ) {
						if (AttackRangeUpDownCheck) {
							AttackRangeFrame += 0.1f;
							if (AttackRangeFrame >= 10)
								AttackRangeUpDownCheck = false;
						} else {
							AttackRangeFrame -= 0.1f;
							if (AttackRangeFrame <= 5) {
								if (game.AttackRange)
									AttackRangeUpDownCheck = true;
								else
									AttackRangeCheck = false;
							}
						}
						
					} else
						AttackRangeFrame +=1f;
				} else if (AttackRangeFrame > 0) {
					AttackRangeFrame -=0.5f;
					if (AttackRangeFrame < 0)
						AttackRangeFrame = 0;
				}
				if (dt.isMine) {
					AttackRangeCheck = true;
					game.AttackRange = true;
					float temp = 0.1f*AttackRangeFrame;
					im.gl10.glColor4f(temp, temp, temp, temp);
					DrawAttackRange( dt );
					im.gl10.glColor4f(1, 1, 1, 1 );
				}
				
				

				// Teleport animation over the hero during death, spawn and recall, at full colour
				// except while at home.
				if ( (dt.State == US_DIE) || (dt.State == US_HOME) ||
						( dt.State == US_RESPONE ) || ( dt.State == US_GO_HOME)
						|| (dt.State == US_RESPONE1) ) {
					if (dt.State != US_HOME)
						im.gl10.glColor4f(1, 1, 1, 1);
					im.FXGDraw(game.TelFXG, dt.x - game.ScrollX, CY + dt.y, (int) dt.nowframe);
				}
				
				
				if (dt.State == US_HOME) {
					DrawDownGage (dt, 29, dt.homedelay, HOME_DELAY, 0);
				}
				
				
				// Skill timers for the listed kinds are shown as a gauge under the hero.
				if (dt.SkillOn[0])
					switch (dt.kind) {
					case 2:
					case 4:
					case 26:
					case 40:
					case 41:
					case 43:
					case 44:
					case 46:
						DrawDownGage (dt, 65, dt.useskillframe[0], dt.maxskillframe[0], 8);
						
						break;
					}
				
				if (dt.SkillOn[1])
					switch (dt.kind) {
					case 0:
					case 25:
						DrawDownGage (dt, 65, dt.useskillframe[1], dt.maxskillframe[1], 8);				
						
						break;						
					}
				
				
				// Level-up burst for 59 frames and banner for 120. The name and level text are
				// hidden on frames 18 to 26 and from frame 98.
				if (dt.LevelUp) {
					if (dt.LevelUpFrame<59)
						im.FXGDraw(game.LevelUp, dt.x - game.ScrollX, CY + dt.y, dt.LevelUpFrame);
					if (dt.LevelUpFrame<120) {
						im.FXGDraw(game.levelpop, 0, 0, dt.LevelUpFrame);
						if ( ( ( dt.LevelUpFrame <18 ) || ( dt.LevelUpFrame >= 27 ) ) && ( dt.LevelUpFrame < 98 ) ) {
							game.fm.SetFontColor(255,210,0);
							game.fm.SetFontSize(18);
							game.fm.DrawStr(game.db.HERO_NAME[game.gMain.Language][ game.db.HERO_NUM_TO_NUM[dt.kind] ], WIDTH /2, 57, 20);
							game.fm.SetFontSize(22);
							game.fm.DrawStr("LEVEL "+ dt.Level, WIDTH /2, 76, 20);
						}
					}
					dt.LevelUpFrame++;
					if (dt.LevelUpFrame == 120) {
						dt.LevelUp = false;
						
					}
					
				}
			} else {
				
				if ( dt.Frame > 0 ) {
					switch (dt.Circumstance) {
					case 0:
						im.gl10.glColor4f(1, 0.7f, 0, 1 );
						break;
					case 1:
						im.gl10.glColor4f(1, 1f, 0.5f, 1 );
						break;
					case 2:
						im.gl10.glColor4f(0.2f, 0.2f, 0.2f, 1 );
						break;
					}
					dt.Frame--;
					if (dt.Frame == 0) {
						dt.Circumstance = -1;
					}
				}
				// Minion images are laid out three per camp, so camp 1 kind 2 uses UnitImg[5].
				// Camp 1 is drawn mirrored.
				int img = dt.camp*3 +dt.kind;
				if (dt.camp == 0)
					im.DrawImgSCP( game.UnitImg [img], (int)dt.nowframe, 				
							dt.x-game.ScrollX, CY+dt.y );
				else
					im.DrawImgSCPDir( game.UnitImg [img], (int)dt.nowframe, 				
							dt.x-game.ScrollX, CY+dt.y );
				im.gl10.glColor4f(1, 1, 1, 1);
				
			}
			
			// Heroes show a bar on every draw, and minions only after being hit.
			if (hero)
				DrawHPGage (dt);
			else {
				if (dt.DrawHPGage > 0)
					DrawHPGage (dt);
			}
			
		}
		// Hit effects draw additively and age only while the game is not paused. k steps back
		// after a removal.
		if (dt.EffectCount > 0) {
			im.gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
			
			for (int k=0 ; k<dt.EffectCount ; k++) {
				if (dt.x-game.ScrollX > -100 && dt.x-game.ScrollX < WIDTH +100)
					DrawUnitTowerEffect ((int)dt.EffectData[k][2], dt.EffectData[k][0], dt.EffectData[k][1], dt.EffectData[k][3]);
				if ( !game.GamePause )
					if ( --dt.EffectData[k][3] <= 0) {
						DeleteUnitEffect(dt, k);
						k--;
					}
			}
			im.gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
		
		
		if (dt.x-game.ScrollX > -100 && dt.x-game.ScrollX < WIDTH +100)	
			DrawStrange( dt );
		
		if (dt.TalkOn) {
			if (dt.TalkFrame > 0) {
				if (dt.isHero) {
					float talky = CY + dt.y - 100;
					if (dt.kind == 1)
						talky -= 20;
					if (dt.camp==0) {
						if (dt.isMine) {
							if (game.resultAni.check)
								game.fm.drawTalkBoxWid(dt.x - game.ScrollX, talky, 200, db.MY_HERO_TALK [game.gMain.Language] [db.HERO_NUM_TO_NUM[dt.kind]][3]);
							else {
								if (dt.TalkFrame == 180)
									dt.TalkNum = util.rand(3);
								game.fm.drawTalkBoxWid(dt.x - game.ScrollX, talky, 200, db.MY_HERO_TALK [game.gMain.Language] [db.HERO_NUM_TO_NUM[dt.kind]][dt.TalkNum]);
							}
						} else {
							if (dt.TalkFrame == 180)
								dt.TalkNum = util.rand(3) +4;
							game.fm.drawTalkBoxWid(dt.x - game.ScrollX, talky, 200, db.MY_HERO_TALK [game.gMain.Language] [db.HERO_NUM_TO_NUM[dt.kind]][dt.TalkNum]);
						}
					} else
						im.DrawInsertHeroTalk( game.TalkFace, dt.kind, dt.TalkFrame);
				} else {
					if (dt.TalkFrame == 180)
						dt.TalkNum = util.rand(24);
					game.fm.drawTalkBoxWid(dt.x - game.ScrollX, CY+dt.y -60, 200, db.HERO_TALK [game.gMain.Language] [dt.TalkNum][1]);
				}
				
			}
		}
		--dt.TalkFrame;
		if (dt.TalkFrame <= 0)
			dt.TalkOn=false;
		
	}
	
	/**
	 * Draws status overlays at the unit's head and advances their animation counters in stopt[2].
	 * It also moves a unit with no HP left into US_DIE.
	 */
	private void DrawStrange (UnitData dt) {
		
		int st;
		
		float x, y;
		
		x = dt.x - game.ScrollX;
		
		int img = game.HeroImgNum[dt.kind];
		if (dt.State != US_DIE) {
			if (dt.hp[0] <= 0)
				ChangeAct(dt, US_DIE);
			if (dt.isHero) {
				if (dt.dir) {
					x = dt.x - game.ScrollX - game.HeroFXG[img].HeadPosX;
				} else
					x = dt.x - game.ScrollX + game.HeroFXG[img].HeadPosX;
				y = CY + dt.y + game.HeroFXG[img].HeadPosY +15;
				if (dt.kind == 1 )
					y -= 20;
			}
			else
				y = CY + dt.y -60;
			
			
			st = isStrange (dt, ST_STURN);
			if ( st >= 0 ) {
				int ff;
				ff = (int) dt.stopt [st][2];
				if (dt.kind == 26 && dt.isHero)
					im.DrawImgSCP( game.StrangeImg [1], ff, x, y - 130);
				else
					im.DrawImgSCP( game.StrangeImg [1], ff, x, y);
				
				dt.stopt[st][2] = (dt.stopt[st][2] +1) % (game.StrangeImg[1].count);
			}
			
			
			st = isStrange (dt, ST_BLEEDING);
			if (st >= 0) {
				int ff = (int) dt.stopt[st][2];
				im.DrawImgSCP( game.StrangeImg [0], ff, x, y);
				dt.stopt[st][2] = (dt.stopt[st][2] + 1) % (game.StrangeImg[0].count);
				
			}
			
			st = isStrange (dt, ST_BLIND);
			if (st >= 0) {
				if (dt.isHero)
					y += (game.HeroFXG[img].HeadPosHei - game.StrangeImg[2].si[20].hei) / 2f;
				int ff = (int) dt.stopt[st][2];
				im.DrawImgSCP( game.StrangeImg [2], ff, x, y);
				dt.stopt[st][2] = (dt.stopt[st][2] + 1) % (game.StrangeImg[2].count);
				
			}
			
			// Root overlay: stopt[2] swings between 0 and 0.1 in steps of 0.01, with stopt[4] as
			// the direction, and squashes the image height by that share.
			st = isStrange (dt, ST_MOVE_STOP);
			if (st >= 0) {
				y = CY + dt.y +5;
				x = dt.x - game.ScrollX;
				int ff =  (int) dt.stopt[st][2];
				float temp = 1 - dt.stopt[st][2];
				im.DrawImgSSize (game.HeroFXG[game.HeroImgNum[41]].img, 2, x - game.HeroFXG[game.HeroImgNum[41]].img.si[2].wid/2 , y - game.HeroFXG[game.HeroImgNum[41]].img.si[2].hei*temp, 1, temp);
				if (dt.stopt[st][4] == 0) {
					dt.stopt[st][2] += 0.01f;
					if (dt.stopt[st][2] >= 0.1)
						dt.stopt[st][4] = 1;
				} else {
					dt.stopt[st][2] -= 0.01f;
					if (dt.stopt[st][2] <= 0)
						dt.stopt[st][4] = 0;
				}
			}
			// Curse uses frames 152 to 167 of hero 42's image, cycling through 16 frames.
			st = isStrange (dt, ST_CURSE);
			if (st >= 0) {
				int ff = (int) dt.stopt[st][2];
				ff %= 16;
				ff += 152;
				float cursey = y - 70;
				if (dt.kind == 26)
					cursey -= 120;
				if (dt.dir)
					im.FXGDrawDir(game.HeroFXG[game.HeroImgNum[42]], x, cursey + game.HeroFXG[game.HeroImgNum[42]].img.si[9].hei , ff);
				else
					im.FXGDraw(game.HeroFXG[game.HeroImgNum[42]], x, cursey + game.HeroFXG[game.HeroImgNum[42]].img.si[9].hei , ff);
				dt.stopt[st][2] ++;
								
			}
			
		}
		
	}
	/**
	 * Draws a gauge under the unit, r pixels below its base, filled to fra/maxfra of image array's
	 * width.
	 */
	private void DrawDownGage( UnitData dt, int array, float fra, float maxfra, float r ) {
		float wid = game.UIImg.si[array].wid * fra/maxfra;
		if (wid < 0)
			wid = 0;
		float temp_x = dt.x-game.ScrollX -game.UIImg.si[28].wid/2;
		float temp_y = CY + dt.y + 10 + r;
		im.DrawImgS(game.UIImg, 28, temp_x, temp_y);
		im.DrawImgS(game.UIImg, array, temp_x+1, temp_y+1, 0, 0, (int) wid, game.UIImg.si[array].hei);
		
	}
	/**
	 * Reads every combat stat back through util.GetDecode from its Encode field, and Loop runs it
	 * for all units every 40 frames. Code that changes one of these stats also refreshes the
	 * matching Encode field, as UseSkill, DamageUnit and ActProcess do.
	 */
	public void CheckDecodeUnit(UnitData dt) {
		int k,j;
		for (k=0 ; k<2 ; k++) {
			dt.hp[k] = util.GetDecode(dt.Encodehp[k], dt.hp[k]);
			dt.skillpower[k] = util.GetDecode(dt.Encodeskillpower[k], dt.skillpower[k]);
			for (j=0 ; j<2 ; j++) {
				dt.skillcool[k][j] = util.GetDecode(dt.Encodeskillcool[k][j], dt.skillcool[k][j]);
			}
		}
	
		dt.att = util.GetDecode(dt.Encodeatt, dt.att);
		dt.dep = util.GetDecode(dt.Encodedep, dt.dep);
		dt.attdelay = util.GetDecode(dt.Encodeattdelay, dt.attdelay);
		dt.attspeed = util.GetDecode(dt.Encodeattspeed, dt.attspeed);
		dt.movespeed = util.GetDecode(dt.Encodemovespeed, dt.movespeed);
		dt.cri = util.GetDecode(dt.Encodecri, dt.cri);
		dt.Plusatt = util.GetDecode(dt.EncodePlusatt, dt.Plusatt);
		dt.Plusattspeed = util.GetDecode(dt.EncodePlusattspeed, dt.Plusattspeed);
		dt.Plusdef = util.GetDecode(dt.EncodePlusdef, dt.Plusdef);
		dt.Plusmovespeed = util.GetDecode(dt.EncodePlusmovespeed, dt.Plusmovespeed);
	}
	
	
	/**
	 * Refreshes every Encode field from the current stats. It is called after spawning and after
	 * levelling up.
	 */
	public void CheckEncodeUnit(UnitData dt) {
		int k,j;
		for (k=0 ; k<2 ; k++) {
			dt.Encodehp[k] = util.GetEncode(dt.hp[k]);
			dt.Encodeskillpower[k] = util.GetEncode(dt.skillpower [k]);
			for (j=0 ; j<2 ; j++) {
				dt.Encodeskillcool[k][j] = util.GetEncode(dt.skillcool[k][j]);
			}
		}
		
		dt.Encodeatt = util.GetEncode(dt.att);
		dt.Encodedep = util.GetEncode(dt.dep);
		dt.Encodeattdelay = util.GetEncode(dt.attdelay);
		dt.Encodeattspeed = util.GetEncode(dt.attspeed);
		dt.Encodemovespeed = util.GetEncode(dt.movespeed);
		dt.Encodecri = util.GetEncode(dt.cri);
		dt.EncodePlusatt = util.GetEncode(dt.Plusatt);
		dt.EncodePlusattspeed = util.GetEncode(dt.Plusattspeed);
		dt.EncodePlusdef = util.GetEncode(dt.Plusdef);
		dt.EncodePlusmovespeed = util.GetEncode(dt.Plusmovespeed);
	}
	
	/**
	 * Draws the screen hit spark set by DamageUnit or InsertUnitEffect, using game.HitEnemy frames
	 * from 20 for critical hits, or from 10 or 0 by RandomHitEffect. It runs for 10 frames. Skill
	 * hits are not drawn here.
	 */
	public void DrawHitEffect () {
		if (hiteff.HitEnemy)
			if (hiteff.isSkill) {
			} else {
				if (hiteff.isCri) {
					im.FXGDraw(game.HitEnemy, hiteff.x, hiteff.y -30, hiteff.HitFrame +20);
				} else {
					if (hiteff.RandomHitEffect == 0) {
						im.FXGDraw(game.HitEnemy, hiteff.x, hiteff.y -30, hiteff.HitFrame +10);
					} else {
						im.FXGDraw(game.HitEnemy, hiteff.x, hiteff.y -30, hiteff.HitFrame);
					}
				}
				if (hiteff.HitFrame > 8) {
					hiteff.HitEnemy = false;
					hiteff.HitFrame = 0;
				}
				hiteff.HitFrame ++;
			}
	}
	
}
