/*
 * Runs the per-frame behaviour of hero skills. SkillLoop takes a unit and a skill slot, sets the
 * unit's facing from its camp, and dispatches on that slot's skillkind to one ProcessSkill method.
 * That method compares the unit's nowframe with fixed frame numbers to play sounds, damage units
 * of the other camp through UnitProcess, call StrangeByRange or SetStrange, move units, or arm a
 * lingering effect by writing skillpo, skillkind, useskillframe, maxskillframe, SkillPosX and
 * SkillOn. The public DrawSkill methods draw those lingering effects and apply their hits, reading
 * maxskillframe minus useskillframe as frames elapsed since arming, so each depends on the fields
 * its arming method set. In the one-sided hits, camp 0 strikes toward higher x and camp 1 toward
 * lower x. SkillUseCheck picks which slot a unit may start, from skillcool values and SkillCheck
 * tests.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

public class SkillProcess {

	/**
	 * References taken from the UnitProcess in the constructor. Through uproc the skills read the
	 * unit arrays and counts, and write the shared hiteff, DontShadow and isMyCurse fields.
	 */
	SCENE_GAME game;
	ImageProcess im;
	UnitProcess uproc;
	CommonUtil util;
	/**
	 * Used only by SkillUseCheck to decide whether a slot's skill may start.
	 */
	SkillCheck sc;

	/**
	 * Takes game, util and im from the given UnitProcess, so that object must already hold them. A
	 * null uproc throws a NullPointerException on the first field read.
	 */
	public SkillProcess(UnitProcess uproc) {
		this.uproc = uproc;

		this.game = this.uproc.game;
		this.util = this.uproc.util;
		this.im = this.uproc.im;
		this.sc = new SkillCheck(this.game);
	}

	/**
	 * Draws sprite drawIndex of the hero's effect sheet at the unit's x and at starty + 290,
	 * scaled to wallscalex by wallscaley. It grows over 10 frames while useskillframe is within 10
	 * of maxskillframe, and shrinks once useskillframe drops below 10. skillIndex picks which
	 * slot's counters drive these ramps.
	 */
	private void DrawWall(UnitData ud, int skillIndex, int drawIndex, float wallscalex, float wallscaley) {

		float sx = 0;
		float sy = 0;
		// Start ramp: grade counts frames elapsed since arming. With maxskillframe 300 and
		// useskillframe 297, grade is 3 and sx is 0.3 × wallscalex. At 290 and below, the middle
		// branch gives full scale.
		if (ud.useskillframe[skillIndex] > (ud.maxskillframe[skillIndex] - 10)) {
			int grade = ud.maxskillframe[skillIndex] - ud.useskillframe[skillIndex];
			sx = (wallscalex / 10.0f) * grade;
			sy = (wallscaley / 10.0f) * grade;
		} else if (ud.useskillframe[skillIndex] < 10) {
			// End ramp: grade is useskillframe itself, so 4 gives 0.4 of full size and 0 draws at
			// zero scale. When maxskillframe is under 20 the two ramps overlap, and the start ramp
			// is tested first.
			int grade = ud.useskillframe[skillIndex];
			sx = (wallscalex / 10.0f) * grade;
			sy = (wallscaley / 10.0f) * grade;
		} else {
			// Between the ramps the sprite is drawn at the full requested scale.
			sx = wallscalex;
			sy = wallscaley;
		}

		// The offsets are half of the unscaled sprite width and height, taken from the unit's
		// screen x (world x minus ScrollX) and from starty + 290. The scale passed to DrawImgSSize
		// is not applied to them.
		float limitx = ud.x - game.ScrollX - game.HeroFXG[game.HeroImgNum[ud.kind]].img.si[drawIndex].wid / 2;
		float limity = (ud.starty + 290) - game.HeroFXG[game.HeroImgNum[ud.kind]].img.si[drawIndex].hei / 2;
		im.DrawImgSSize(game.HeroFXG[game.HeroImgNum[ud.kind]].img, drawIndex, limitx, limity, sx, sy);
	}

	/**
	 * Three-hit melee. At nowframe 91, 98 and 103 it damages every enemy within SkillRange[0] + 70
	 * px in front of the hero by att × skillpower[0]. It then moves each hit enemy 50, 40 and 30
	 * px toward the hero when CanMove allows. Frame 80 only plays the wind-up sound.
	 */
	private void ProcessSkill_0(UnitData kud) {

		// Camps are 0 and 1, so (camp + 1) % 2 gives the other camp: 0 becomes 1 and 1 becomes 0.
		// The same formula picks the target camp in every method here.
		int enemyCamp = (kud.camp + 1) % 2;
		float pushPX = 0;

		float dam = kud.att * kud.skillpower[0];
		// The reach adds 70 to the stored range. A SkillRange[0] of 150 lets camp 0 hit enemies
		// from kud.x to kud.x + 220.
		float skillRange = kud.SkillRange[0] + 70;

		// SkillOn[0] is set on every call, not only on hit frames.
		kud.SkillOn[0] = true;

		// The cast to int lets the switch match the exact hit frames. On any other frame pushPX
		// stays 0, and the hit block below runs only on these same three frames, so damage never
		// comes with a zero move.
		switch((int)kud.nowframe) {
			case 91: pushPX = 50;	break;
			case 98: pushPX = 40;	break;
			case 103: pushPX = 30;	break;
		}

		if (kud.nowframe == 80) {
			game.gMain.PlaySnd(27, false);
		}

		// Sound 27 plays again on each hit frame; the hit block is skipped on all other frames.
		if(kud.nowframe == 91 || kud.nowframe == 98 || kud.nowframe == 103) {
			game.gMain.PlaySnd(27, false);

			int i = 0;
			for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				// Units in State 30 are skipped, here and in the other target loops that test
				// State.
				if(uproc.unit[enemyCamp][i].State != 30) {
					// Camp 0 hits the closed interval [kud.x, kud.x + skillRange]. The enemy is
					// then moved by -pushPX, toward lower x and so toward the hero.
					if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.x && uproc.unit[enemyCamp][i].x <= kud.x + skillRange) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
						// CanMove gets the same signed offset that is then applied, so a unit
						// moves only when that check passes. A blocked unit still takes the
						// damage.
						if(uproc.CanMove(uproc.unit[enemyCamp][i], -pushPX)) {
							uproc.unit[enemyCamp][i].x -= pushPX;
						}
					} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.x - skillRange && uproc.unit[enemyCamp][i].x <= kud.x) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
						// For camp 1 the targets lie at lower x, so adding pushPX likewise moves
						// them toward the hero.
						if(uproc.CanMove(uproc.unit[enemyCamp][i], pushPX)) {
							uproc.unit[enemyCamp][i].x += pushPX;
						}
					}
				}
			}
		}
	}

	/**
	 * Slot-1 aura that acts on every call. It applies StrangeByRange to the hero's own camp around
	 * kud.x. Each time useskillframe[1] is a multiple of 40, it damages every enemy within
	 * SkillRange[1] on either side and adds half of each hit's dam to the hero's PlusHP. SkillLoop
	 * follows it with a DrawWall of sprite 2 at 3 × 2 scale.
	 */
	private void ProcessSkill_1(UnitData kud) {

		int i;
		int unitcamp = kud.camp;
		int enemyCamp = (unitcamp + 1) % 2;
		float range = kud.SkillRange[1];

		// Passes unitcamp, the hero's own side, with power 0.5 and fixed arguments 21 and 120. It
		// runs on every call, not just on pulse frames.
		uproc.StrangeByRange(unitcamp, kud.x, range, 21, 0.5f, 120, kud.isMine);

		// The pulse fires whenever useskillframe[1] is a multiple of 40, e.g. 240, 200 and 160.
		if(kud.useskillframe[1] % 40 == 0) {
			float dam = kud.att * kud.skillpower[1];
			for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				if(uproc.unit[enemyCamp][i].State != 30) {
					// The box is symmetric, [kud.x - range, kud.x + range], unlike the one-sided
					// boxes of most skills here.
					if (uproc.unit[enemyCamp][i].x >= kud.x - range && uproc.unit[enemyCamp][i].x <= kud.x + range) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
						// With three enemies in range and dam of 80, PlusHP grows by 120 in one
						// pulse. The amount uses dam as computed here, not whatever DamageUnit
						// finally deals.
						kud.PlusHP += dam * 0.5f;
					}
				}
			}
		}
	}

	/**
	 * Single slam. Sound 29 plays at frame 51. At frame 102 it plays sound 30, calls
	 * StrangeByRange with range 100 on the enemy camp, and deals att × skillpower[0] to enemies
	 * within 100 px in front.
	 */
	private void ProcessSkill_100(UnitData kud) {

		int enemyCamp = (kud.camp + 1) % 2;

		float dam = kud.att * kud.skillpower[0];

		kud.SkillOn[0] = true;

		if(kud.nowframe == 51) {
			game.gMain.PlaySnd(29, false);
		}
		if(kud.nowframe == 102) {
			game.gMain.PlaySnd(30, false);
			int i = 0;
			// Here dam itself is the power argument, where most methods pass skillpower. The call
			// runs once per cast, before the damage loop, whether or not any enemy is in front.
			uproc.StrangeByRange(enemyCamp, kud.x, 100, 30, dam, 120, kud.isMine);

			for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				if(uproc.unit[enemyCamp][i].State != 30) {
					// Both ends are inclusive: for camp 0 an enemy exactly at kud.x + 100 is hit,
					// and one at kud.x + 100.5 is not.
					if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.x && uproc.unit[enemyCamp][i].x <= kud.x + 100) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.x - 100 && uproc.unit[enemyCamp][i].x <= kud.x) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					}
				}
			}
		}
	}

	/**
	 * At frame 119 turns slot 1 into a 240-frame lingering effect of kind 101, anchored at the
	 * hero's current x. DrawSkill_101 reads its anchor from SkillPosX[1][0] and its counter from
	 * skillFrame[1][0], both written here.
	 */
	private void ProcessSkill_101(UnitData kud) {
		if (kud.nowframe == 119) {
			kud.skillpo = 1;
			kud.skillkind[kud.skillpo] = 101;
			// Setting both counters to 240 makes maxskillframe minus useskillframe 0, the first
			// elapsed frame DrawSkill_101 handles.
			kud.useskillframe[1] = kud.maxskillframe[1] = 240;
			kud.SkillPosX[1][0] = kud.x;
			kud.skillFrame[1][0] = 0;
			kud.SkillOn[1] = true;
		}
	}

	/**
	 * At frame 69 arms slot 0 as kind 200 for 300 frames and plays sound 32. Once SkillOn[0] is
	 * set, SkillLoop's case 200 draws sprite 12 as a wall through DrawWall.
	 */
	private void ProcessSkill_200(UnitData kud) {
		if(kud.nowframe == 69) {
			kud.skillpo = 0;
			kud.skillkind[kud.skillpo] = 200;
			kud.useskillframe[0] = kud.maxskillframe[0] = 300;
			kud.SkillOn[0] = true;
			game.gMain.PlaySnd(32, false);
		}
	}

	/**
	 * Retreat with a self effect. Every call moves the hero 150 / 18 ≈ 8.33 px away from the
	 * enemy, so 18 calls cover 150 px. It also calls SetStrange with 21, 1.5 and 240 on the hero
	 * itself.
	 */
	private void ProcessSkill_2000(UnitData kud) {

		float back = 0;
		back = 150 / 18.0f;

		kud.SkillOn[0] = true;

		if(kud.nowframe == 70) {
			game.gMain.PlaySnd(29, false);
		}
		// Camp 0 retreats toward lower x and stops at 70. Camp 1 retreats toward higher x and
		// stops at MapLength - 70. Either way the hero stays at least 70 px from the map edge
		// behind it.
		if(kud.camp == 0) {
			kud.x -= back;
			if(kud.x <= 70) {
				kud.x = 70;
			}
		} else {
			kud.x += back;
			if(kud.x >= game.MapLength - 70) {
				kud.x = game.MapLength - 70;
			}
		}

		// kud.isMine fills both boolean parameters.
		uproc.SetStrange(kud, 21, 1.5f, 240, kud.isMine, kud.isMine);
	}

	/**
	 * Travelling wave. At frame 99 a 10 px band is set at the hero, and on each later frame it
	 * moves forward 9 px. Every frame after 99 damages enemies whose x lies inside the band: frame
	 * 100 covers [9, 19] px ahead, and frame 110 covers [99, 109].
	 */
	private void ProcessSkill_2001(UnitData kud) {

		int enemyCamp = (kud.camp + 1) % 2;

		float dam = kud.att * kud.skillpower[1];

		kud.SkillOn[1] = true;

		// Without a call at exactly frame 99, the band continues from whatever MinRange and
		// MaxRange last held. ProcessSkill_2200 and ProcessSkill_2300 write the same fields.
		if(kud.nowframe == 99) {
			kud.MinRange = 0;
			kud.MaxRange = 10;
		} else if (kud.nowframe > 99) {
			// Steps of 9 on a band 10 wide overlap by 1 px. An enemy standing 18 to 19 px ahead
			// lies in both the frame 100 and frame 101 bands, so it is hit twice.
			kud.MinRange += 9;
			kud.MaxRange += 9;
		}

		if(kud.nowframe == 118) {
			game.gMain.PlaySnd(35, false);
		}

		// There is no upper frame limit: damage continues on every call with nowframe above 99,
		// and the band keeps moving out.
		if(kud.nowframe > 99) {
			int i = 0;
			for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				if(uproc.unit[enemyCamp][i].State != 30) {
					if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.x + kud.MinRange && uproc.unit[enemyCamp][i].x <= kud.x + kud.MaxRange) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.x - kud.MaxRange && uproc.unit[enemyCamp][i].x <= kud.x - kud.MinRange) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					}
				}
			}
		}
	}

	/**
	 * Plays sound 30 at frame 111, calls StrangeByRange on the enemy camp, then damages enemies in
	 * front. The reach is the width of sprite 10 in the hero's effect sheet, so changing that art
	 * changes the hit area.
	 */
	private void ProcessSkill_201(UnitData kud) {

		int i;
		int unitcamp = kud.camp;
		int enemyCamp = (unitcamp + 1) % 2;
		float range = game.HeroFXG[game.HeroImgNum[kud.kind]].img.si[10].wid;
		float power = kud.skillpower[1];

		kud.SkillOn[1] = true;

		if(kud.nowframe == 111) {
			game.gMain.PlaySnd(30, false);

			// Runs once per cast, before the damage loop and regardless of it, with skillpower[1]
			// as power.
			uproc.StrangeByRange(enemyCamp, kud.x, range, 30, power, 120, kud.isMine);
			float dam = 0;
			for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				if(uproc.unit[enemyCamp][i].State != 30) {
					if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.x && uproc.unit[enemyCamp][i].x <= kud.x + range) {
						// dam is recomputed for each target but comes out the same every time.
						dam = kud.att * kud.skillpower[1];
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.x - range && uproc.unit[enemyCamp][i].x <= kud.x) {
						dam = kud.att * kud.skillpower[1];
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					}
				}
			}
		}
	}

	/**
	 * At frame 108 records the hero's x in SkillPosX[0][0], jumps the hero 150 px away from the
	 * enemy, and arms slot 0 as kind 2100 for 15 frames. DrawSkill_2100 then strikes from the
	 * recorded spot, not from where the hero lands.
	 */
	private void ProcessSkill_2100(UnitData kud) {
		if (kud.nowframe == 108) {
			if (kud.camp == 0) {
				kud.SkillPosX[0][0] = kud.x;
				// Camp 0 jumps toward lower x and stops at 70; camp 1 jumps toward higher x and
				// stops at MapLength - 70.
				kud.x -= 150;
				if (kud.x <= 70) {
					kud.x = 70;
				}
			} else {
				kud.SkillPosX[0][0] = kud.x;
				kud.x += 150;
				if (kud.x >= game.MapLength - 70) {
					kud.x = game.MapLength - 70;
				}
			}

			kud.skillpo = 0;
			kud.skillkind[kud.skillpo] = 2100;
			// DrawSkill_2100 divides by a fixed 15 for its growth and fade. Changing this duration
			// alone changes the final scale and alpha it reaches.
			kud.useskillframe[0] = kud.maxskillframe[0] = 15;
			kud.SkillOn[0] = true;
		}
	}

	/**
	 * Three hits at frames 145, 155 and 165. Each plays sound 37 and damages enemies within 400 px
	 * in front by att × skillpower[1].
	 */
	private void ProcessSkill_2101(UnitData kud) {

		int i;
		int unitcamp = kud.camp;
		int enemyCamp = (unitcamp + 1) % 2;

		float dam = kud.att * kud.skillpower[1];

		if(kud.nowframe == 145 || kud.nowframe == 155 || kud.nowframe == 165) {
			game.gMain.PlaySnd(37, false);
			float range = 400;
			for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				if(uproc.unit[enemyCamp][i].State != 30) {
					if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.x && uproc.unit[enemyCamp][i].x <= kud.x + range) {
						dam = kud.att * kud.skillpower[1];
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);

						float power = kud.skillpower[1] + 1.0f;
						// StrangeByRange sits inside the loop with power skillpower[1] + 1. Four
						// enemies in range apply the same 400 px call four times in that frame,
						// and with no enemy in range there is no call.
						uproc.StrangeByRange(enemyCamp, kud.x, range, 40, power, 120, kud.isMine);
					} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.x - range && uproc.unit[enemyCamp][i].x <= kud.x) {
						dam = kud.att * kud.skillpower[1];
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);

						float power = kud.skillpower[1] + 1.0f;
						uproc.StrangeByRange(enemyCamp, kud.x, range, 40, power, 120, kud.isMine);
					}
				}
			}
		}
	}

	/**
	 * Records the hero's x at frame 70. At frames 110, 117 and 124 it damages enemies in a band
	 * 130 to 280 px in front of that spot, so the hit area stays put if the hero moves. Sound 35
	 * plays at 93, 102 and 110.
	 */
	private void ProcessSkill_2200(UnitData kud) {

		int enemyCamp = (kud.camp + 1) % 2;

		float dam = kud.att * kud.skillpower[0];

		if(kud.nowframe == 70) {
			kud.SkillPosX[0][0] = kud.x;
		}
		if(kud.nowframe == 93 || kud.nowframe == 102 || kud.nowframe == 110) {
			game.gMain.PlaySnd(35, false);
		}

		if(kud.nowframe == 110 || kud.nowframe == 117 || kud.nowframe == 124) {
			// Written on each hit frame before the loop, replacing whatever the travelling waves
			// of kinds 2001 and 2300 left in the same fields.
			kud.MinRange = 130;
			kud.MaxRange = 280;
			int i = 0;
			for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				if(uproc.unit[enemyCamp][i].State != 30) {
					// With the recorded spot at 500, the band is [630, 780] for camp 0 and [220,
					// 370] for camp 1.
					if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.SkillPosX[0][0] + kud.MinRange && uproc.unit[enemyCamp][i].x <= kud.SkillPosX[0][0] + kud.MaxRange) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.SkillPosX[0][0] - kud.MaxRange && uproc.unit[enemyCamp][i].x <= kud.SkillPosX[0][0] - kud.MinRange) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					}
				}
			}
		}
	}

	/**
	 * Sound 38 plays at frame 155. At frame 160 a single blast damages enemies within 200 px in
	 * front, calls StrangeByRange, and shoves each hit enemy 42 px further away.
	 */
	private void ProcessSkill_2201(UnitData kud) {

		int i;
		int unitcamp = kud.camp;
		int enemyCamp = (unitcamp + 1) % 2;

		float dam = kud.att * kud.skillpower[1];

		if(kud.nowframe == 155) {
			game.gMain.PlaySnd(38, false);
		} else if(kud.nowframe == 160) {
			float range = 200;
			float power = 0;
			for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				if(uproc.unit[enemyCamp][i].State != 30) {
					if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.x && uproc.unit[enemyCamp][i].x <= kud.x + range) {
						dam = kud.att * kud.skillpower[1];
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);

						power = kud.skillpower[1];
						// This call sits in the loop, so it repeats once for each enemy hit.
						uproc.StrangeByRange(enemyCamp, kud.x, range, 50, power, 120, kud.isMine);

						// The shove changes x directly. Camp 0's targets move toward higher x,
						// away from the hero.
						uproc.unit[enemyCamp][i].x += 42;
					} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.x - range && uproc.unit[enemyCamp][i].x <= kud.x) {
						dam = kud.att * kud.skillpower[1];
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);

						power = kud.skillpower[1];
						uproc.StrangeByRange(enemyCamp, kud.x, range, 50, power, 120, kud.isMine);

						uproc.unit[enemyCamp][i].x -= 42;
					}
				}
			}
		}
	}

	/**
	 * Travelling wave in 26 px steps. Frame 87 plays sound 39 and sets a [0, 10] band. Frames 88
	 * to 102 move the band forward, each step starting where the last one ended, and damage
	 * enemies inside it.
	 */
	private void ProcessSkill_2300(UnitData kud) {

		int enemyCamp = (kud.camp + 1) % 2;

		float dam = kud.att * kud.skillpower[0];

		if(kud.nowframe == 87) {
			kud.MinRange = 0;
			kud.MaxRange = 10;

			game.gMain.PlaySnd(39, false);
		} else if (kud.nowframe > 87 && kud.nowframe <= 102) {
			// Per-frame bands: frame 88 is [10, 36], frame 89 is [36, 62], and frame 102 is [374,
			// 400], fifteen steps of 26 beyond the first 10 px. Both ends are inclusive, so an
			// enemy exactly on a shared boundary is hit on two frames.
			kud.MinRange = kud.MaxRange;
			kud.MaxRange += 26;
		}

		// Only frames 87 to 102 run this test, once the band has been reset at frame 87.
		if(kud.nowframe >= 87 && kud.nowframe < 103) {
			int i = 0;
			for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				if(uproc.unit[enemyCamp][i].State != 30) {
					if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.x + kud.MinRange && uproc.unit[enemyCamp][i].x <= kud.x + kud.MaxRange) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.x - kud.MaxRange && uproc.unit[enemyCamp][i].x <= kud.x - kud.MinRange) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					}
				}
			}
		}
	}

	/**
	 * Sound 35 plays at frame 134. At frame 167 it plays sound 38 and deals att × skillpower[1] to
	 * enemies within 400 px in front.
	 */
	private void ProcessSkill_2301(UnitData kud) {

		int i;
		int unitcamp = kud.camp;
		int enemyCamp = (unitcamp + 1) % 2;

		float dam = kud.att * kud.skillpower[1];

		if(kud.nowframe == 134) {
			game.gMain.PlaySnd(35, false);
		} else if(kud.nowframe == 167) {
			game.gMain.PlaySnd(38, false);

			float range = 400;
			for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				if(uproc.unit[enemyCamp][i].State != 30) {
					if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.x && uproc.unit[enemyCamp][i].x <= kud.x + range) {
						dam = kud.att * kud.skillpower[1];
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.x - range && uproc.unit[enemyCamp][i].x <= kud.x) {
						dam = kud.att * kud.skillpower[1];
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					}
				}
			}
		}
	}

	/**
	 * Three hits at frames 94, 100 and 106. Each plays sound 50 and damages enemies within 400 px
	 * in front by att × skillpower[0].
	 */
	private void ProcessSkill_2400(UnitData kud) {

		int enemyCamp = (kud.camp + 1) % 2;

		float dam = kud.att * kud.skillpower[0];

		if(kud.nowframe == 94 || kud.nowframe == 100 || kud.nowframe == 106) {
			game.gMain.PlaySnd(50, false);
			float range = 400;
			int i = 0;
			for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				if(uproc.unit[enemyCamp][i].State != 30) {
					if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.x && uproc.unit[enemyCamp][i].x <= kud.x + range) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.x - range && uproc.unit[enemyCamp][i].x <= kud.x) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					}
				}
			}
		}
	}

	/**
	 * Records the hero's x at frame 126 and strikes at frame 182. The hit band, 100 to 450 px in
	 * front of the recorded spot, ignores any movement in between.
	 */
	private void ProcessSkill_2401(UnitData kud) {

		int enemyCamp = (kud.camp + 1) % 2;

		float dam = kud.att * kud.skillpower[1];

		if(kud.nowframe == 126) {
			kud.SkillPosX[1][0] = kud.x;
			game.gMain.PlaySnd(29, false);
		}
		if(kud.nowframe == 182) {
			game.gMain.PlaySnd(39, false);

			int i = 0;
			for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				if(uproc.unit[enemyCamp][i].State != 30) {
					// With the spot at 1000, the band is [1100, 1450] for camp 0 and [550, 900]
					// for camp 1.
					if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.SkillPosX[1][0] + 100 && uproc.unit[enemyCamp][i].x <= kud.SkillPosX[1][0] + 450) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.SkillPosX[1][0] - 450 && uproc.unit[enemyCamp][i].x <= kud.SkillPosX[1][0] - 100) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					}
				}
			}
		}
	}

	/**
	 * At frame 113 arms slot 0 as kind 2500 for 40 frames and plays sound 40. DrawSkill_2500 moves
	 * this projectile and tests its hits.
	 */
	private void ProcessSkill_2500(UnitData kud) {
		if (kud.nowframe == 113) {
			kud.skillpo = 0;
			kud.skillkind[kud.skillpo] = 2500;
			kud.useskillframe[0] = kud.maxskillframe[0] = 40;
			// Here SkillPosX[0][0] is an offset from the hero, not a world x. DrawSkill_2500 adds
			// it to kud.x and raises it by 10 on each unpaused frame, starting 20 px out.
			kud.SkillPosX[0][0] = 20;
			// DrawSkill_2500 counts this up and clears the isPiercing marks when it reaches 39.
			kud.skillFrame[0][0] = 0;
			kud.SkillOn[0] = true;
			game.gMain.PlaySnd(40, false);
		}
	}

	/**
	 * Draws the slot-1 effect animation at the hero, frame by frame from skillFrame[1][0]. The
	 * first 135 frames are always drawn; later ones only while maxskillframe[1] minus
	 * useskillframe[1] is at least 171. The counter is only ever raised here, never reset.
	 */
	private void ProcessSkill_2501(UnitData kud) {

		int hiter = game.HeroImgNum[kud.kind];

		// kud.dir, set by SkillLoop from the camp just before this call, picks the mirrored draw
		// for camp 1.
		if(kud.skillFrame[1][0] < 135) {
			if(kud.dir) {
				im.FXGDrawDir(game.HeroFXG[hiter], kud.x - game.ScrollX, kud.starty + 290, kud.skillFrame[1][0]);
			} else {
				im.FXGDraw(game.HeroFXG[hiter], kud.x - game.ScrollX, kud.starty + 290, kud.skillFrame[1][0]);
			}
			kud.skillFrame[1][0] ++;
		} else {
			// Past animation frame 135, drawing and counting resume only once 171 or more slot-1
			// frames have elapsed. Until then the counter holds at 135 and nothing is drawn.
			if(kud.maxskillframe[1] - kud.useskillframe[1] >= 171) {
				if(kud.dir) {
					im.FXGDrawDir(game.HeroFXG[hiter], kud.x - game.ScrollX, kud.starty + 290, kud.skillFrame[1][0]);
				} else {
					im.FXGDraw(game.HeroFXG[hiter], kud.x - game.ScrollX, kud.starty + 290, kud.skillFrame[1][0]);
				}
				kud.skillFrame[1][0] ++;
			}
		}
	}

	/**
	 * Sound 32 plays at frame 73. At frame 103 it gives slot 0 a 600-frame duration and sets
	 * SkillOn[0]. Unlike the other arming methods, it leaves skillpo and skillkind unchanged.
	 */
	private void ProcessSkill_2600(UnitData kud) {
		if (kud.nowframe == 73) {
			game.gMain.PlaySnd(32, false);
		}
		if (kud.nowframe == 103) {
			kud.useskillframe[0] = kud.maxskillframe[0] = 600;
			kud.SkillOn[0] = true;
		}
	}

	/**
	 * Backward dash with a blast. Frames 112 to 142 move the hero 5 px per frame away from the
	 * enemy, up to 155 px over 31 frames, clamped 70 px from the map edge. Frames 131 to 152 draw
	 * effect frames 199 to 220 at the hero. Frame 140 damages enemies within 400 px in front and
	 * calls StrangeByRange. Sounds play at 113 and 129.
	 */
	private void ProcessSkill_2601(UnitData kud) {

		int i;
		int unitcamp = kud.camp;
		int enemyCamp = (unitcamp + 1) % 2;

		float dam = kud.att * kud.skillpower[1];

		if(kud.nowframe == 113) {
			game.gMain.PlaySnd(29, false);
		} else if(kud.nowframe == 129) {
			game.gMain.PlaySnd(41, false);
		}

		if(kud.nowframe >= 112 && kud.nowframe <= 142) {
			if(kud.camp == 0) {
				kud.x -= 5;
				if(kud.x < 70) {
					kud.x = 70;
				}
			} else {
				kud.x += 5;
				if(kud.x > game.MapLength - 70) {
					kud.x = game.MapLength - 70;
				}
			}
		}

		if(kud.nowframe >= 131) {
			if(kud.nowframe < 131 + 22) {
				int hiter = game.HeroImgNum[kud.kind];

				// Frame 131 draws 199 and frame 152 draws 220; the cast drops any fractional part
				// of the offset.
				int PlusA = (int)(kud.nowframe - 131);
				int FrameA = 199 + PlusA;

				if(kud.dir) {
					im.FXGDrawDir(game.HeroFXG[hiter], kud.x - game.ScrollX, kud.starty + 290, FrameA);
				} else {
					im.FXGDraw(game.HeroFXG[hiter], kud.x - game.ScrollX, kud.starty + 290, FrameA);
				}
			}
			// 131 + 9 is frame 140. The StrangeByRange call in the loop runs once for each enemy
			// hit.
			if(kud.nowframe == 131 + 9) {
				float range = 400;
				float power = 0;
				for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
					if(uproc.unit[enemyCamp][i].State != 30) {
						if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.x && uproc.unit[enemyCamp][i].x <= kud.x + range) {
							dam = kud.att * kud.skillpower[1];
							uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
							if (kud.isMine) {
								uproc.hiteff.isSkill = true;
							}
							uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);

							power = kud.skillpower[1];
							uproc.StrangeByRange(enemyCamp, kud.x, range, 30, power, 120, kud.isMine);
						} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.x - range && uproc.unit[enemyCamp][i].x <= kud.x) {
							dam = kud.att * kud.skillpower[1];
							uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
							if (kud.isMine) {
								uproc.hiteff.isSkill = true;
							}
							uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);

							power = kud.skillpower[1];
							uproc.StrangeByRange(enemyCamp, kud.x, range, 30, power, 120, kud.isMine);
						}
					}
				}
			}
		}
	}

	/**
	 * Backstep with single-target shots. Frames 83 to 112 move the hero 5 px per frame away from
	 * the enemy, 150 px over 30 frames. Frames 88, 95 and 102 each damage one enemy within 400 px
	 * in front.
	 */
	private void ProcessSkill_2700(UnitData kud) {

		int enemyCamp = (kud.camp + 1) % 2;

		float dam = kud.att * kud.skillpower[0];

		if(kud.nowframe >= 83 && kud.nowframe <= 112) {
			if(kud.camp == 0) {
				kud.x -= 5;
				if(kud.x < 70) {
					kud.x = 70;
				}
			} else {
				kud.x += 5;
				if(kud.x > game.MapLength - 70) {
					kud.x = game.MapLength - 70;
				}
			}
		}
		if(kud.nowframe == 88 || kud.nowframe == 95 || kud.nowframe == 102) {
			game.gMain.PlaySnd(43, false);
			float range = 400;
			int i = 0;
			for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				if(uproc.unit[enemyCamp][i].State != 30) {
					if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.x && uproc.unit[enemyCamp][i].x <= kud.x + range) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
						// The break ends the loop after the first match. Only the lowest-index
						// enemy in range is hit, which need not be the nearest.
						break;
					} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.x - range && uproc.unit[enemyCamp][i].x <= kud.x) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
						break;
					}
				}
			}
		}
	}

	/**
	 * Six single-target shots, six frames apart from 145 to 175. Each plays sound 42 and damages
	 * the first enemy in array order within 400 px in front.
	 */
	private void ProcessSkill_2701(UnitData kud) {

		int i;
		int unitcamp = kud.camp;
		int enemyCamp = (unitcamp + 1) % 2;

		float dam = kud.att * kud.skillpower[1];

		if(kud.nowframe == 145 || kud.nowframe == 151 || kud.nowframe == 157 || kud.nowframe == 163 || kud.nowframe == 169 || kud.nowframe == 175) {
			game.gMain.PlaySnd(42, false);
			float range = 400;
			for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				if(uproc.unit[enemyCamp][i].State != 30) {
					if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.x && uproc.unit[enemyCamp][i].x <= kud.x + range) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
						break;
					} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.x - range && uproc.unit[enemyCamp][i].x <= kud.x) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
						break;
					}
				}
			}
		}
	}

	/**
	 * Forward rush in three parts: frames up to 64, 65 to 74, and 75 to 85. In each part the hero
	 * moves 3 px per frame toward the enemy. The last frame of each part damages enemies within
	 * 100 px in front and knocks them back 42, 27 and 33 px. After frame 85 the method does
	 * nothing.
	 */
	private void ProcessSkill_300(UnitData kud) {

		int enemyCamp = (kud.camp + 1) % 2;
		float dam = kud.att * kud.skillpower[0];
		if(kud.nowframe <= 64) {
			if (kud.camp == 0) {
				// Camp 0 advances only while the next step stays below the limit
				// GetMoveMaxXByTower(40) returns. At the limit it steps back 3 px instead, so the
				// hero moves back and forth around that limit rather than stopping.
				if (kud.x + 3 < game.tproc.GetMoveMaxXByTower(40)) {
					kud.x += 3;
				} else {
					kud.x -= 3;
				}
			} else {
				// Camp 1 moves toward lower x without any limit check.
				kud.x -= 3;
			}
			if(kud.nowframe == 64) {
				game.gMain.PlaySnd(33, false);
				int i = 0;
				for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
					if(uproc.unit[enemyCamp][i].State != 30) {
						if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.x && uproc.unit[enemyCamp][i].x <= kud.x + 100) {
							uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
							if (kud.isMine) {
								uproc.hiteff.isSkill = true;
							}
							uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
							// Knockback changes x directly, away from the hero. The three parts
							// differ only in the hit frame and this distance.
							uproc.unit[enemyCamp][i].x += 42;
						} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.x - 100 && uproc.unit[enemyCamp][i].x <= kud.x) {
							uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
							if (kud.isMine) {
								uproc.hiteff.isSkill = true;
							}
							uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
							uproc.unit[enemyCamp][i].x -= 42;
						}
					}
				}
			}
		} else if(kud.nowframe <= 74) {
			// Second part, frames 65 to 74: the same movement, with the hit at 74 and a 27 px
			// knockback.
			if (kud.camp == 0) {
				if (kud.x + 3 < game.tproc.GetMoveMaxXByTower(40)) {
					kud.x += 3;
				} else {
					kud.x -= 3;
				}
			} else {
				kud.x -= 3;
			}
			if(kud.nowframe == 74) {
				game.gMain.PlaySnd(33, false);
				int i = 0;
				for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
					if(uproc.unit[enemyCamp][i].State != 30) {
						if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.x && uproc.unit[enemyCamp][i].x <= kud.x + 100) {
							uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
							if (kud.isMine) {
								uproc.hiteff.isSkill = true;
							}
							uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
							uproc.unit[enemyCamp][i].x += 27;
						} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.x - 100 && uproc.unit[enemyCamp][i].x <= kud.x) {
							uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
							if (kud.isMine) {
								uproc.hiteff.isSkill = true;
							}
							uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
							uproc.unit[enemyCamp][i].x -= 27;
						}
					}
				}
			}
		} else if(kud.nowframe <= 85) {
			// Third part, frames 75 to 85: the same movement, with the hit at 85 and a 33 px
			// knockback.
			if (kud.camp == 0) {
				if (kud.x + 3 < game.tproc.GetMoveMaxXByTower(40)) {
					kud.x += 3;
				} else {
					kud.x -= 3;
				}
			} else {
				kud.x -= 3;
			}
			if(kud.nowframe == 85) {
				game.gMain.PlaySnd(33, false);
				int i = 0;
				for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
					if(uproc.unit[enemyCamp][i].State != 30) {
						if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.x && uproc.unit[enemyCamp][i].x <= kud.x + 100) {
							uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
							if (kud.isMine) {
								uproc.hiteff.isSkill = true;
							}
							uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
							uproc.unit[enemyCamp][i].x += 33;
						} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.x - 100 && uproc.unit[enemyCamp][i].x <= kud.x) {
							uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
							if (kud.isMine) {
								uproc.hiteff.isSkill = true;
							}
							uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
							uproc.unit[enemyCamp][i].x -= 33;
						}
					}
				}
			}
		}
	}

	/**
	 * Launcher. At frame 133 it plays sound 27, calls StrangeByRange with range 150 on the enemy
	 * camp, then damages enemies within 150 px in front and sets their AirBornY.
	 */
	private void ProcessSkill_301(UnitData kud) {

		int i;
		int unitcamp = kud.camp;
		int enemyCamp = (unitcamp + 1) % 2;
		float power = kud.skillpower[1];

		float dam = 0;
		float range = 150;

		if(kud.nowframe == 133) {
			game.gMain.PlaySnd(27, false);
			power = kud.skillpower[1];
			uproc.StrangeByRange(enemyCamp, kud.x, range, 30, power, 120, kud.isMine);
			for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				if(uproc.unit[enemyCamp][i].State != 30) {
					if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.x && uproc.unit[enemyCamp][i].x <= kud.x + range) {
						dam = kud.att * kud.skillpower[1];
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						// AirBornY becomes -25 minus util.rand(10); if rand returns 4, the value
						// is -29.
						uproc.unit[enemyCamp][i].AirBornY = -25 - util.rand(10);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.x - range && uproc.unit[enemyCamp][i].x <= kud.x) {
						dam = kud.att * kud.skillpower[1];
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						uproc.unit[enemyCamp][i].AirBornY = -25 - util.rand(10);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					}
				}
			}
		}
	}

	/**
	 * At frame 83 arms slot 0 as kind 400 for 180 frames and plays sound 28. The frame counter
	 * starts at 0 for DrawSkill_400's fade.
	 */
	private void ProcessSkill_400(UnitData kud) {
		if (kud.nowframe == 83) {
			kud.skillpo = 0;
			kud.skillkind[kud.skillpo] = 400;
			kud.useskillframe[0] = kud.maxskillframe[0] = 180;
			kud.skillFrame[0][0] = 0;
			kud.SkillOn[0] = true;
			game.gMain.PlaySnd(28, false);
		}
	}

	/**
	 * At frame 93 arms slot 0 as kind 4000 for 180 frames and plays sound 45. SkillLoop's case
	 * 4000 then runs DrawSkill_4000 on every call while SkillOn[0] holds.
	 */
	private void ProcessSkill_4000(UnitData kud) {
		if (kud.nowframe == 93) {
			kud.skillpo = 0;
			kud.skillkind[kud.skillpo] = 4000;
			kud.useskillframe[0] = kud.maxskillframe[0] = 180;
			kud.SkillOn[0] = true;
			game.gMain.PlaySnd(45, false);
		}
	}

	/**
	 * Sounds play at frames 139, 149 and 159. At frame 148 it arms slot 1 as kind 4001 for 100
	 * frames, with three projectiles that DrawSkill_4001 releases ten frames apart.
	 */
	private void ProcessSkill_4001(UnitData kud) {
		if (kud.nowframe == 139 || kud.nowframe == 149 || kud.nowframe == 159) {
			game.gMain.PlaySnd(46, false);
		}

		// 149 - 1 is frame 148, one frame before the middle sound.
		if(kud.nowframe == 149 - 1) {
			kud.skillpo = 1;
			kud.skillkind[kud.skillpo] = 4001;
			kud.SkillOn[1] = true;
			kud.useskillframe[1] = kud.maxskillframe[1] = 100;
			int i = 0;
			// All three projectiles start at the hero's x with SkillPosY 200. A skillFrame of 1
			// marks one as live; DrawSkill_4001 sets it to 0 when it hits.
			for(i = 0;i < 3;i ++) {
				kud.SkillPosX[1][i] = kud.x;
				kud.SkillPosY[1][i] = 200;
				kud.skillFrame[1][i] = 1;
			}
		}
	}

	/**
	 * Sets uproc.DontShadow at frame 85 and clears it at frame 149. At frame 113 it plays sound
	 * 27, calls StrangeByRange with range 300, and damages enemies within 300 px in front.
	 */
	private void ProcessSkill_401(UnitData kud) {

		int i;
		int unitcamp = kud.camp;
		int enemyCamp = (unitcamp + 1) % 2;
		float power = kud.skillpower[1];

		float dam = 0;
		float range = 300;

		// DontShadow lives on the shared UnitProcess. It stays true from frame 85 until this
		// method runs again at exactly frame 149.
		if(kud.nowframe == 85) {
			uproc.DontShadow = true;
		}
		if(kud.nowframe == 149) {
			uproc.DontShadow = false;
		}

		if(kud.nowframe == 113) {
			game.gMain.PlaySnd(27, false);
			power = kud.skillpower[1];
			uproc.StrangeByRange(enemyCamp, kud.x, range, 60, power, 120, kud.isMine);
			for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				if(uproc.unit[enemyCamp][i].State != 30) {
					if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.x && uproc.unit[enemyCamp][i].x <= kud.x + range) {
						dam = kud.att * kud.skillpower[1];
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.x - range && uproc.unit[enemyCamp][i].x <= kud.x) {
						dam = kud.att * kud.skillpower[1];
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					}
				}
			}
		}
	}

	private void ProcessSkill_4100(UnitData kud) {
	}

	/**
	 * At frame 108 damages every enemy within 700 px in front. On every call it also calls
	 * StrangeByRange with power 0 and range 700, and sets SkillOn[1].
	 */
	private void ProcessSkill_4101(UnitData kud) {

		int enemyCamp = (kud.camp + 1) % 2;
		kud.SkillOn[1] = true;

		float dam = 0;
		if(kud.nowframe == 108) {
			game.gMain.PlaySnd(45, false);
		}
		// The multiplier comes from row 41, column 15 of HERO_DEFAULT_DATA, not from
		// kud.skillpower.
		dam = kud.att * game.db.HERO_DEFAULT_DATA[41][15];
		float range = 700;
		int i = 0;
		// The loop runs on every call but acts only when nowframe is 108.
		for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
			if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.x && uproc.unit[enemyCamp][i].x <= kud.x + range) {
				if (kud.nowframe == 108) {
					uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
					if (kud.isMine) {
						uproc.hiteff.isSkill = true;
					}
					uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
				}
			} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.x - range && uproc.unit[enemyCamp][i].x <= kud.x) {
				if (kud.nowframe == 108) {
					uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
					if (kud.isMine) {
						uproc.hiteff.isSkill = true;
					}
					uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
				}
			}
		}
		float power = 0;
		// Runs on every call with power 0, not only on the damage frame.
		uproc.StrangeByRange(enemyCamp, kud.x, range, 12, power, 120, kud.isMine);
	}

	/**
	 * Sound 44 plays at frame 71. On every call it sets uproc.isMyCurse from kud.isMine and calls
	 * StrangeByRange on the enemy camp with range 400, att × skillpower[0] as power, and 180 as
	 * the last numeric argument.
	 */
	private void ProcessSkill_4200(UnitData kud) {

		int enemyCamp = (kud.camp + 1) % 2;
		if(kud.nowframe == 71) {
			game.gMain.PlaySnd(44, false);
		}

		float dam = kud.att * kud.skillpower[0];

		// isMyCurse is a single flag on the shared UnitProcess, written just before
		// StrangeByRange. It holds the value from whichever hero ran this method last.
		if(kud.isMine) {
			uproc.isMyCurse = true;
		} else {
			uproc.isMyCurse = false;
		}
		float range = 400;
		uproc.StrangeByRange(enemyCamp, kud.x, range, 80, dam, 180, kud.isMine);
	}

	/**
	 * At frame 139 arms slot 1 as kind 4201 for 95 frames and plays sound 28. The centre is set
	 * 300 px in front of the hero. DrawSkill_4201 pulls enemies toward that centre and strikes at
	 * elapsed frame 87.
	 */
	private void ProcessSkill_4201(UnitData kud) {
		if (kud.nowframe == 139) {
			kud.skillpo = 1;
			kud.skillkind[kud.skillpo] = 4201;
			kud.useskillframe[1] = kud.maxskillframe[1] = 95;
			kud.SkillOn[1] = true;
			// A camp other than 0 or 1 leaves SkillPosX[1][0] unchanged.
			if (kud.camp == 0) {
				kud.SkillPosX[1][0] = kud.x + 300;
			} else if (kud.camp == 1) {
				kud.SkillPosX[1][0] = kud.x - 300;
			}

			game.gMain.PlaySnd(28, false);
		}
	}

	/**
	 * Sound 45 plays at frame 71. At frame 110 it arms slot 0 as kind 4300 for 300 frames and sets
	 * Plusatt to the hero's current att.
	 */
	private void ProcessSkill_4300(UnitData kud) {
		if(kud.nowframe == 71) {
			game.gMain.PlaySnd(45, false);
		}
		if(kud.nowframe == 110) {
			kud.skillpo = 0;
			kud.skillkind[kud.skillpo] = 4300;
			kud.useskillframe[0] = kud.maxskillframe[0] = 300;
			kud.SkillOn[0] = true;
			kud.Plusatt = kud.att;
			// EncodePlusatt is derived from Plusatt right after Plusatt is set, so the two are
			// written together.
			kud.EncodePlusatt = util.GetEncode(kud.Plusatt);
		}
	}

	/**
	 * Hits at frames 138, 148 and 158, each damaging enemies within 400 px in front by att ×
	 * skillpower[1].
	 */
	private void ProcessSkill_4301(UnitData kud) {
		int enemyCamp = (kud.camp + 1) % 2;

		// Each sound leads its hit by eight frames: 130 before 138, 140 before 148, and 150 before
		// 158.
		if(kud.nowframe == 130 || kud.nowframe == 140 || kud.nowframe == 150) {
			game.gMain.PlaySnd(47, false);
		}
		if(kud.nowframe == 138 || kud.nowframe == 148 || kud.nowframe == 158) {
			float dam = kud.att * kud.skillpower[1];
			int i = 0;
			float range = 400;
			for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				if(uproc.unit[enemyCamp][i].State != 30) {
					if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.x && uproc.unit[enemyCamp][i].x <= kud.x + range) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.x - range && uproc.unit[enemyCamp][i].x <= kud.x) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					}
				}
			}
		}
	}

	/**
	 * Draws the slot-0 animation at the hero from skillFrame[0][0]. The first 81 frames are always
	 * drawn; later ones only once 170 or more slot-0 frames have elapsed. When elapsed is 0 or
	 * below, it also sets im.SkillKind to -1.
	 */
	private void ProcessSkill_4400(UnitData kud) {

		int hiter = game.HeroImgNum[kud.kind];

		if(kud.skillFrame[0][0] < 81) {
			if(kud.dir) {
				im.FXGDrawDir(game.HeroFXG[hiter], kud.x - game.ScrollX, kud.starty + 290, kud.skillFrame[0][0]);
			} else {
				im.FXGDraw(game.HeroFXG[hiter], kud.x - game.ScrollX, kud.starty + 290, kud.skillFrame[0][0]);
			}
			kud.skillFrame[0][0] ++;
		} else {
			if(kud.maxskillframe[0] - kud.useskillframe[0] >= 170) {
				if(kud.dir) {
					im.FXGDrawDir(game.HeroFXG[hiter], kud.x - game.ScrollX, kud.starty + 290, kud.skillFrame[0][0]);
				} else {
					im.FXGDraw(game.HeroFXG[hiter], kud.x - game.ScrollX, kud.starty + 290, kud.skillFrame[0][0]);
				}
				kud.skillFrame[0][0] ++;
			}
		}
		// Elapsed is 0 when useskillframe equals maxskillframe, as right after arming, so this
		// line also runs then.
		if(kud.maxskillframe[0] - kud.useskillframe[0] <= 0) {
			im.SkillKind = -1;
		}
	}

	/**
	 * At frame 120 plays sound 49 and damages enemies within 450 px in front by att ×
	 * skillpower[1].
	 */
	private void ProcessSkill_4401(UnitData kud) {
		int enemyCamp = (kud.camp + 1) % 2;

		if(kud.nowframe == 120) {
			game.gMain.PlaySnd(49, false);
			float dam = kud.att * kud.skillpower[1];
			int i = 0;
			float range = 450;
			for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				if(uproc.unit[enemyCamp][i].State != 30) {
					if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.x && uproc.unit[enemyCamp][i].x <= kud.x + range) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.x - range && uproc.unit[enemyCamp][i].x <= kud.x) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					}
				}
			}
		}
	}

	/**
	 * Sound 45 plays at frame 88. At frame 123 it plays sound 34, calls StrangeByRange with range
	 * 350, then deals att × skillpower[0] to enemies within 350 px in front.
	 */
	private void ProcessSkill_4500(UnitData kud) {

		int i;
		int unitcamp = kud.camp;
		int enemyCamp = (unitcamp + 1) % 2;

		float dam = kud.att * kud.skillpower[0];

		if(kud.nowframe == 88) {
			game.gMain.PlaySnd(45, false);
		}
		if(kud.nowframe == 123) {
			game.gMain.PlaySnd(34, false);
			// dam serves as both the StrangeByRange power and the damage dealt below.
			uproc.StrangeByRange(enemyCamp, kud.x, 350, 30, dam, 120, kud.isMine);
			for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				if(uproc.unit[enemyCamp][i].State != 30) {
					if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.x && uproc.unit[enemyCamp][i].x <= kud.x + 350) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.x - 350 && uproc.unit[enemyCamp][i].x <= kud.x) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					}
				}
			}
		}
	}

	/**
	 * At frame 180 arms slot 1 as kind 4501 for 60 frames. It sets seven burst positions from 50
	 * to 350 px in front and resets their frame counters.
	 */
	private void ProcessSkill_4501(UnitData kud) {
		if(kud.nowframe == 180) {
			kud.skillpo = 1;
			kud.skillkind[kud.skillpo] = 4501;
			kud.useskillframe[1] = kud.maxskillframe[1] = 60;
			kud.SkillOn[1] = true;

			if (kud.camp == 0) {
				// Array order sets timing, because DrawSkill_4501 starts burst j at elapsed 5 × j.
				// The bursts therefore appear at 100, 300, 50, 150, 350, 250 and 200 px. Entries 2
				// and 4, at 50 and 350 px, bound the damage band.
				kud.SkillPosX[1][0] = kud.x + 100;
				kud.SkillPosX[1][1] = kud.x + 300;
				kud.SkillPosX[1][2] = kud.x + 50;
				kud.SkillPosX[1][3] = kud.x + 150;
				kud.SkillPosX[1][4] = kud.x + 350;
				kud.SkillPosX[1][5] = kud.x + 250;
				kud.SkillPosX[1][6] = kud.x + 200;
			} else if (kud.camp == 1) {
				kud.SkillPosX[1][0] = kud.x - 100;
				kud.SkillPosX[1][1] = kud.x - 300;
				kud.SkillPosX[1][2] = kud.x - 50;
				kud.SkillPosX[1][3] = kud.x - 150;
				kud.SkillPosX[1][4] = kud.x - 350;
				kud.SkillPosX[1][5] = kud.x - 250;
				kud.SkillPosX[1][6] = kud.x - 200;
			}

			int i = 0;
			// These counters are what DrawSkill_4501 adds to frame 182 for each burst.
			for(i = 0;i < 7;i ++) {
				kud.skillFrame[1][i] = 0;
			}
		}
	}

	/**
	 * Sound 49 plays at frame 71. At frame 94 it arms slot 0 as kind 4600 for 300 frames, with the
	 * effect fixed at the hero's current x.
	 */
	private void ProcessSkill_4600(UnitData kud) {
		if (kud.nowframe == 71) {
			game.gMain.PlaySnd(49, false);
		}
		if (kud.nowframe == 94) {
			kud.skillpo = 0;
			kud.skillkind[kud.skillpo] = 4600;
			kud.useskillframe[0] = kud.maxskillframe[0] = 300;
			kud.SkillPosX[0][0] = kud.x;
			kud.SkillOn[0] = true;
		}
	}

	/**
	 * At frame 126 arms slot 1 as kind 4601 for 44 frames. It sets five burst positions from 50 to
	 * 350 px in front; entries 1 and 3, at 50 and 350 px, bound DrawSkill_4601's damage band.
	 */
	private void ProcessSkill_4601(UnitData kud) {
		if(kud.nowframe == 126) {
			kud.skillpo = 1;
			kud.skillkind[kud.skillpo] = 4601;
			kud.useskillframe[1] = kud.maxskillframe[1] = 44;
			if (kud.camp == 0) {
				kud.SkillPosX[1][0] = kud.x + 150;
				kud.SkillPosX[1][1] = kud.x + 50;
				kud.SkillPosX[1][2] = kud.x + 250;
				kud.SkillPosX[1][3] = kud.x + 350;
				kud.SkillPosX[1][4] = kud.x + 200;
			} else if (kud.camp == 1) {
				kud.SkillPosX[1][0] = kud.x - 150;
				kud.SkillPosX[1][1] = kud.x - 50;
				kud.SkillPosX[1][2] = kud.x - 250;
				kud.SkillPosX[1][3] = kud.x - 350;
				kud.SkillPosX[1][4] = kud.x - 200;
			}

			int i = 0;
			// Seven counters are reset, while only five positions are written here.
			for(i = 0;i < 7;i ++) {
				kud.skillFrame[1][i] = 0;
			}
			kud.SkillOn[1] = true;
		}
	}

	/**
	 * Sound 49 plays at frame 71. At frame 92 it arms slot 0 as kind 4700 for 190 frames, starting
	 * 50 px in front of the hero.
	 */
	private void ProcessSkill_4700(UnitData kud) {
		if(kud.nowframe == 71) {
			game.gMain.PlaySnd(49, false);
		}

		if(kud.nowframe == 92) {
			kud.skillpo = 0;
			kud.skillkind[kud.skillpo] = 4700;
			kud.useskillframe[0] = kud.maxskillframe[0] = 190;
			kud.skillFrame[0][0] = 0;

			if(kud.camp == 0) {
				kud.SkillPosX[0][0] = kud.x + 50;
			} else {
				kud.SkillPosX[0][0] = kud.x - 50;
			}

			// SkillPosX[0][1] holds a length, not a position. It is the width of sprite 0, which
			// DrawSkill_4700 uses as the hit band's length.
			kud.SkillPosX[0][1] = game.HeroFXG[game.HeroImgNum[kud.kind]].img.si[0].wid;

			kud.SkillOn[0] = true;
		}
	}

	/**
	 * Sound 27 plays at frame 120. At frame 125 it calls StrangeByRange with range 370, then deals
	 * att × skillpower[1] to enemies within 370 px in front, launching each with AirBornY of -25
	 * minus util.rand(10).
	 */
	private void ProcessSkill_4701(UnitData kud) {

		int i;
		int unitcamp = kud.camp;
		int enemyCamp = (unitcamp + 1) % 2;

		float dam = 0;
		float range = 370;
		float power = 0;

		if(kud.nowframe == 120) {
			game.gMain.PlaySnd(27, false);
		}
		if(kud.nowframe == 125) {
			power = kud.skillpower[1];
			uproc.StrangeByRange(enemyCamp, kud.x, range, 30, power, 120, kud.isMine);
			for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				if(uproc.unit[enemyCamp][i].State != 30) {
					if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.x && uproc.unit[enemyCamp][i].x <= kud.x + range) {
						dam = kud.att * kud.skillpower[1];
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						uproc.unit[enemyCamp][i].AirBornY = -25 - util.rand(10);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.x - range && uproc.unit[enemyCamp][i].x <= kud.x) {
						dam = kud.att * kud.skillpower[1];
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						uproc.unit[enemyCamp][i].AirBornY = -25 - util.rand(10);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					}
				}
			}
		}
	}

	/**
	 * Three swings at frames 72, 95 and 118. Each plays sound 30 and deals att × skillpower[0] to
	 * enemies within 200 px in front. Only the third also calls StrangeByRange, once per enemy
	 * hit, with dam as its power.
	 */
	private void ProcessSkill_500(UnitData kud) {

		int i;
		int unitcamp = kud.camp;
		int enemyCamp = (unitcamp + 1) % 2;

		float dam = kud.att * kud.skillpower[0];

		if(kud.nowframe == 72) {
			game.gMain.PlaySnd(30, false);
			for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				if(uproc.unit[enemyCamp][i].State != 30) {
					if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.x && uproc.unit[enemyCamp][i].x <= kud.x + 200) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.x - 200 && uproc.unit[enemyCamp][i].x <= kud.x) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					}
				}
			}
		} else if (kud.nowframe == 95) {
			game.gMain.PlaySnd(30, false);
			for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				if(uproc.unit[enemyCamp][i].State != 30) {
					if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.x && uproc.unit[enemyCamp][i].x <= kud.x + 200) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.x - 200 && uproc.unit[enemyCamp][i].x <= kud.x) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					}
				}
			}
		} else if (kud.nowframe == 118) {
			game.gMain.PlaySnd(30, false);
			for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				if(uproc.unit[enemyCamp][i].State != 30) {
					if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.x && uproc.unit[enemyCamp][i].x <= kud.x + 200) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
						uproc.StrangeByRange(enemyCamp, kud.x, 200, 30, dam, 120, kud.isMine);
					} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.x - 200 && uproc.unit[enemyCamp][i].x <= kud.x) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
						uproc.StrangeByRange(enemyCamp, kud.x, 200, 30, dam, 120, kud.isMine);
					}
				}
			}
		}
	}

	/**
	 * At frame 169 plays sound 34 and damages enemies within 250 px in front by att ×
	 * skillpower[1]. StrangeByRange runs once for each enemy hit.
	 */
	private void ProcessSkill_501(UnitData kud) {

		int i;
		int unitcamp = kud.camp;
		int enemyCamp = (unitcamp + 1) % 2;

		float dam = 0;
		float range = 250;
		float power = 0;

		if(kud.nowframe == 169) {
			game.gMain.PlaySnd(34, false);
			for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				if(uproc.unit[enemyCamp][i].State != 30) {
					if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.x && uproc.unit[enemyCamp][i].x <= kud.x + range) {
						dam = kud.att * kud.skillpower[1];
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);

						power = kud.skillpower[1];
						uproc.StrangeByRange(enemyCamp, kud.x, range, 40, power, 120, kud.isMine);
					} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.x - range && uproc.unit[enemyCamp][i].x <= kud.x) {
						dam = kud.att * kud.skillpower[1];
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);

						power = kud.skillpower[1];
						uproc.StrangeByRange(enemyCamp, kud.x, range, 40, power, 120, kud.isMine);
					}
				}
			}
		}
	}

	/**
	 * At frame 70 plays sound 27 and calls StrangeByRange with range 200 once. It then damages
	 * enemies within 200 px in front by att × skillpower[0].
	 */
	private void ProcessSkill_600(UnitData kud) {

		int i;
		int unitcamp = kud.camp;
		int enemyCamp = (unitcamp + 1) % 2;

		float dam = kud.att * kud.skillpower[0];
		float range = 200;
		float power = 0;

		if(kud.nowframe == 70) {
			game.gMain.PlaySnd(27, false);
			power = kud.skillpower[0];
			uproc.StrangeByRange(enemyCamp, kud.x, range, 60, power, 120, kud.isMine);
			for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				if(uproc.unit[enemyCamp][i].State != 30) {
					if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.x && uproc.unit[enemyCamp][i].x <= kud.x + range) {
						dam = kud.att * kud.skillpower[0];
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.x - range && uproc.unit[enemyCamp][i].x <= kud.x) {
						dam = kud.att * kud.skillpower[0];
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					}
				}
			}
		}
	}

	/**
	 * Sound 29 plays at frame 100. At frame 129 it plays sound 34 and deals att × skillpower[1] to
	 * enemies within 300 px in front, calling StrangeByRange once for each enemy hit.
	 */
	private void ProcessSkill_601(UnitData kud) {

		int i;
		int unitcamp = kud.camp;
		int enemyCamp = (unitcamp + 1) % 2;

		float dam = kud.att * kud.skillpower[1];
		float range = 300;
		float power = 0;

		if(kud.nowframe == 100) {
			game.gMain.PlaySnd(29, false);
		}
		if(kud.nowframe == 129) {
			game.gMain.PlaySnd(34, false);
			for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				if(uproc.unit[enemyCamp][i].State != 30) {
					if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.x && uproc.unit[enemyCamp][i].x <= kud.x + range) {
						dam = kud.att * kud.skillpower[1];
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);

						power = kud.skillpower[1];
						uproc.StrangeByRange(enemyCamp, kud.x, range, 30, power, 120, kud.isMine);

					} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.x - range && uproc.unit[enemyCamp][i].x <= kud.x) {
						dam = kud.att * kud.skillpower[1];
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);

						power = kud.skillpower[1];
						uproc.StrangeByRange(enemyCamp, kud.x, range, 30, power, 120, kud.isMine);
					}
				}
			}
		}
	}

	/**
	 * Three hits with a growing reach. Frames 73, 80 and 89 play sound 33 and damage enemies
	 * within 300, 330 and 360 px in front.
	 */
	private void ProcessSkill_700(UnitData kud) {

		int unitcamp = kud.camp;
		int enemyCamp = (unitcamp + 1) % 2;

		float dam = kud.att * kud.skillpower[0];
		float range = 300;

		if(kud.nowframe == 73 || kud.nowframe == 80 || kud.nowframe == 89) {
			game.gMain.PlaySnd(33, false);

			// The switch is reached only on the three hit frames, so range is always set here:
			// frame 89 gives 300 + 60 = 360.
			switch ((int)kud.nowframe) {
				case 73:	range = 300;	break;
				case 80:	range = 300 + 30;	break;
				case 89:		range = 300 + 60;	break;
			}

			int i = 0;
			for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				if(uproc.unit[enemyCamp][i].State != 30) {
					if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.x && uproc.unit[enemyCamp][i].x <= kud.x + range) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.x - range && uproc.unit[enemyCamp][i].x <= kud.x) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					}
				}
			}
		}
	}

	/**
	 * Two hits at frames 130 and 142, each with sound 36. Each damages enemies within 300 px in
	 * front and calls StrangeByRange once per enemy hit, with 180 as its last numeric argument.
	 */
	private void ProcessSkill_701(UnitData kud) {

		int i;
		int unitcamp = kud.camp;
		int enemyCamp = (unitcamp + 1) % 2;

		float dam = kud.att * kud.skillpower[1];
		float range = 300;
		float power = 0;

		if(kud.nowframe == 130 || kud.nowframe == 142) {
			game.gMain.PlaySnd(36, false);
			for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				if(uproc.unit[enemyCamp][i].State != 30) {
					if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.x && uproc.unit[enemyCamp][i].x <= kud.x + range) {
						dam = kud.att * kud.skillpower[1];
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);

						power = kud.skillpower[1];
						uproc.StrangeByRange(enemyCamp, kud.x, range, 40, power, 180, kud.isMine);

					} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.x - range && uproc.unit[enemyCamp][i].x <= kud.x) {
						dam = kud.att * kud.skillpower[1];
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);

						power = kud.skillpower[1];
						uproc.StrangeByRange(enemyCamp, kud.x, range, 40, power, 180, kud.isMine);
					}
				}
			}
		}
	}

	/**
	 * Draws and resolves kind 101 in three phases, by elapsed frames e = maxskillframe[1] -
	 * useskillframe[1] out of 240. For e 0 to 82 it plays effect frames 157 to 239 at the anchor,
	 * with hits at e 57 and at e 58, 68 and 78 in bands that slide forward. For e 83 to 226 it
	 * loops frames 242 to 248 while a hit band travels out 2 px per frame and strikes every 10
	 * frames. From e 227 it loops frames 249 to 263 at the final offset.
	 */
	public void DrawSkill_101(UnitData kud) {

		int hiter = game.HeroImgNum[kud.kind];
		int unitcamp = kud.camp;
		int enemyCamp = (unitcamp + 1) % 2;

		float dam = 0;
		float MaxX[] = new float[4];

		dam = kud.att * kud.skillpower[1];

		if(kud.maxskillframe[1] - kud.useskillframe[1] < 83) {
			// Phase one holds PlusX at 0, so the middle phase starts its travel from the anchor.
			kud.PlusX = 0;

			// Because e is below 83, the modulo never wraps and FrameA is simply 157 + e.
			int FrameA = (kud.maxskillframe[1] - kud.useskillframe[1]) % 84 + 157;

			if(FrameA == 157) {
				game.gMain.PlaySnd(31, false);
			}
			if(kud.camp == 1) {
				im.FXGDrawDir(game.HeroFXG[hiter], kud.SkillPosX[1][0] - game.ScrollX, kud.starty + 290, FrameA);
			} else {
				im.FXGDraw(game.HeroFXG[hiter], kud.SkillPosX[1][0] - game.ScrollX, kud.starty + 290, FrameA);
			}

			// FrameA 214 is e 57. The band runs forward from the anchor by the width of sprite 4.
			if(FrameA == 157 + 57) {
				int i = 0;
				for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
					if(uproc.unit[enemyCamp][i].State != 30) {
						int k = 0;
						// each enemy in range is hit three times
						for(k = 1;k < 4;k ++) {
							if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.SkillPosX[1][0] && uproc.unit[enemyCamp][i].x <= kud.SkillPosX[1][0] + game.HeroFXG[game.HeroImgNum[kud.kind]].img.si[4].wid) {
								dam = kud.att * kud.skillpower[1];
								float power = kud.skillpower[1];
								uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
								if (kud.isMine) {
									uproc.hiteff.isSkill = true;
								}
								uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
							} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.SkillPosX[1][0] - game.HeroFXG[game.HeroImgNum[kud.kind]].img.si[4].wid && uproc.unit[enemyCamp][i].x <= kud.SkillPosX[1][0]) {
								dam = kud.att * kud.skillpower[1];
								float power = kud.skillpower[1];
								uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
								if (kud.isMine) {
									uproc.hiteff.isSkill = true;
								}
								uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
							}
						}
					}
				}
				// Resetting the counter times the sliding hits: e 58 is the first frame with
				// skillFrame 0.
				kud.skillFrame[1][0] = 0;
			} else if(FrameA > 214) {
				// The band slides 4.2 px per counter step: counter 10 at e 68 gives a 42 px gap,
				// and counter 20 at e 78 gives 84 px.
				float gap = kud.skillFrame[1][0] * 4.2f;
				// Hits land when the counter reads 0, 10 or 20, i.e. at e 58, 68 and 78; the
				// counter is raised after the test.
				if(kud.skillFrame[1][0] % 10 == 0) {
					int i = 0;
					for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
						if(uproc.unit[enemyCamp][i].State != 30) {
							int k = 0;
							for(k = 1;k < 4;k ++) {
								if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.SkillPosX[1][0] + gap && uproc.unit[enemyCamp][i].x <= kud.SkillPosX[1][0] + game.HeroFXG[game.HeroImgNum[kud.kind]].img.si[4].wid + gap) {
									dam = kud.att * kud.skillpower[1];
									float power = kud.skillpower[1];
									uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
									if (kud.isMine) {
										uproc.hiteff.isSkill = true;
									}
									uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
								} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.SkillPosX[1][0] - game.HeroFXG[game.HeroImgNum[kud.kind]].img.si[4].wid - gap && uproc.unit[enemyCamp][i].x <= kud.SkillPosX[1][0] - gap) {
									dam = kud.att * kud.skillpower[1];
									float power = kud.skillpower[1];
									uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
									if (kud.isMine) {
										uproc.hiteff.isSkill = true;
									}
									uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
								}
							}
						}
					}
				}
				kud.skillFrame[1][0] ++;
			}
		} else if(kud.maxskillframe[1] - kud.useskillframe[1] > 226) {
			// Last phase, from e 227: draws a 15-frame loop starting at 249, with no hits. It is
			// shifted by PlusX, which reaches 288 by the end of the middle phase when every frame
			// from 83 to 226 was processed.
			int FrameA = (kud.maxskillframe[1] - kud.useskillframe[1]) % 15 + 249;
			if(kud.camp == 1) {
				im.FXGDrawDir(game.HeroFXG[hiter], kud.SkillPosX[1][0] - game.ScrollX - kud.PlusX, kud.starty + 290, FrameA);
			} else {
				im.FXGDraw(game.HeroFXG[hiter], kud.SkillPosX[1][0] - game.ScrollX + kud.PlusX, kud.starty + 290, FrameA);
			}
		} else if (kud.maxskillframe[1] - kud.useskillframe[1] > 82 && kud.maxskillframe[1] - kud.useskillframe[1] < 227) {
			// Middle phase, e 83 to 226: a 7-frame loop from 242, drawn at the anchor shifted by
			// PlusX, which grows 2 px each frame.
			int FrameA = (kud.maxskillframe[1] - kud.useskillframe[1]) % 7 + 242;
			if(kud.camp == 1) {
				im.FXGDrawDir(game.HeroFXG[hiter], kud.SkillPosX[1][0] - game.ScrollX - kud.PlusX, kud.starty + 290, FrameA);
			} else {
				im.FXGDraw(game.HeroFXG[hiter], kud.SkillPosX[1][0] - game.ScrollX + kud.PlusX, kud.starty + 290, FrameA);
			}
			// The counter keeps rising from the 25 it reached at the end of phase one. It first
			// becomes a multiple of 10 at 30, on e 87.
			kud.skillFrame[1][0] ++;
			// Near edge of the band: anchor plus PlusX plus 105 plus a third of sprite 4's width,
			// mirrored for camp 1. With the anchor at 400, PlusX 8 and a width of 90, camp 0's
			// band at e 87 is [543, 633].
			if(kud.camp == 1) {
				MaxX[0] = kud.SkillPosX[1][0] - kud.PlusX - 105 - game.HeroFXG[game.HeroImgNum[kud.kind]].img.si[4].wid / 3;
			} else {
				MaxX[0] = kud.SkillPosX[1][0] + kud.PlusX + 105 + game.HeroFXG[game.HeroImgNum[kud.kind]].img.si[4].wid / 3;
			}
			kud.PlusX += 2;
			float splitx = 0;
			splitx = game.HeroFXG[game.HeroImgNum[kud.kind]].img.si[4].wid / 3;
			MaxX[1] = MaxX[0] + splitx;
			MaxX[2] = MaxX[0] + 2 * splitx;
			MaxX[3] = MaxX[0] + 3 * splitx;
			// Every 10 counter steps, the band from MaxX[0] out by one sprite 4 width is tested,
			// three times per enemy through the k loop.
			if(kud.skillFrame[1][0] % 10 == 0) {
				int i = 0;
				for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
					if(uproc.unit[enemyCamp][i].State != 30) {
						int k = 0;
						for(k = 1;k < 4;k ++) {
							if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= MaxX[0] && uproc.unit[enemyCamp][i].x <= MaxX[0] + game.HeroFXG[game.HeroImgNum[kud.kind]].img.si[4].wid) {
								dam = kud.att * kud.skillpower[1];
								float power = kud.skillpower[1];
								uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
								if (kud.isMine) {
									uproc.hiteff.isSkill = true;
								}
								uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
							} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= MaxX[0] - game.HeroFXG[game.HeroImgNum[kud.kind]].img.si[4].wid && uproc.unit[enemyCamp][i].x <= MaxX[0]) {
								dam = kud.att * kud.skillpower[1];
								float power = kud.skillpower[1];
								uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
								if (kud.isMine) {
									uproc.hiteff.isSkill = true;
								}
								uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Support field for kind 200. It loops effect frames 125 to 168 at the hero and calls
	 * StrangeByRange on the hero's own camp on every call. Every 20 frames of useskillframe it
	 * adds to the PlusHP of allies within range on either side.
	 */
	public void DrawSkill_200(UnitData kud) {

		int hiter = game.HeroImgNum[kud.kind];

		// Half of sprite 12's width at a 1.6 scale, the same x scale SkillLoop passes to DrawWall
		// for kind 200. The range therefore matches half the drawn wall: a 200 px sprite gives 160
		// px.
		float range = game.HeroFXG[hiter].img.si[12].wid * 1.6f / 2;

		// A 44-frame loop: elapsed 0 draws 125, elapsed 43 draws 168, and elapsed 44 wraps back to
		// 125.
		int Frame = (kud.maxskillframe[0] - kud.useskillframe[0]) % 44 + 125;

		if(kud.dir) {
			im.FXGDrawDir(game.HeroFXG[hiter], kud.x - game.ScrollX, kud.starty + 290, Frame);
		} else {
			im.FXGDraw(game.HeroFXG[hiter], kud.x - game.ScrollX, kud.starty + 290, Frame);
		}

		float power = kud.skillpower[0];
		// Targets kud.camp, the hero's own side, with power skillpower[0] and fixed arguments 61
		// and 10.
		uproc.StrangeByRange(kud.camp, kud.x, range, 61, power, 10, kud.isMine);
		if(kud.useskillframe[0] % 20 == 0) {
			float heal = kud.att * kud.skillpower[0];
			int i = 0;
			for(i = 0;i < uproc.unitcount[kud.camp];i ++) {
				if(uproc.unit[kud.camp][i].State != 30) {
					if (uproc.unit[kud.camp][i].x >= kud.x - range && uproc.unit[kud.camp][i].x <= kud.x + range) {
						// Each qualifying unit gets 0.4 × att × skillpower[0]: att 100 and power
						// 1.5 add 60.
						uproc.unit[kud.camp][i].PlusHP += heal * 0.4f;
					}
				}
			}
		}
	}

	/**
	 * Draws and resolves kind 2100 over its 15 frames. Sprite 2 is drawn at the spot recorded
	 * before the jump, growing and fading. At elapsed frame 2, enemies within one sprite width in
	 * front of that spot take damage and a 42 px shove.
	 */
	public void DrawSkill_2100(UnitData kud) {

		int enemyCamp = (kud.camp + 1) % 2;

		float dam = kud.att * kud.skillpower[0];
		float limitx = 0;
		float limity = 0;
		float ScaleX = 0;
		float ScaleY = 0;
		// Scale grows linearly from 1 at elapsed 0 to 1 + 14/15 ≈ 1.93 at elapsed 14.
		ScaleX = 1 + (kud.maxskillframe[0] - kud.useskillframe[0]) / 15.0f;
		ScaleY = 1 + (kud.maxskillframe[0] - kud.useskillframe[0]) / 15.0f;
		if (kud.camp == 0) {
			limitx = kud.SkillPosX[0][0] - game.ScrollX - game.HeroFXG[game.HeroImgNum[kud.kind]].img.si[2].wid / 2;
		} else {
			limitx = kud.SkillPosX[0][0] - game.ScrollX + game.HeroFXG[game.HeroImgNum[kud.kind]].img.si[2].wid / 2;
		}
		limity = kud.starty + 290 - game.HeroFXG[game.HeroImgNum[kud.kind]].img.si[2].hei + 20;
		// Alpha falls the other way: 1 at elapsed 0, 0.6 at elapsed 6, and about 0.07 at elapsed
		// 14.
		float alpha = 1 - (kud.maxskillframe[0] - kud.useskillframe[0]) / 15.0f;
		// All four colour channels take the alpha value. The colour is reset to opaque white after
		// the draw so later draws are not tinted.
		im.gl10.glColor4f(alpha, alpha, alpha, alpha);
		im.DrawImgSSize(game.HeroFXG[game.HeroImgNum[kud.kind]].img, 2, limitx, limity, ScaleX, ScaleY);
		im.gl10.glColor4f(1, 1, 1, 1);
		float range = game.HeroFXG[game.HeroImgNum[kud.kind]].img.si[2].wid;
		// useskillframe equal to maxskillframe - 2 is elapsed frame 2, so the hit lands once per
		// cast.
		if (kud.maxskillframe[0] - 2 == kud.useskillframe[0]) {
			game.gMain.PlaySnd(29, false);
			int i = 0;
			for (i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				if (uproc.unit[enemyCamp][i].State != 30) {
					// The hit box is anchored at SkillPosX[0][0], the pre-jump x, not at the
					// hero's current x.
					if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.SkillPosX[0][0] && uproc.unit[enemyCamp][i].x <= kud.SkillPosX[0][0] + range) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
						uproc.unit[enemyCamp][i].x += 42;
					} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.SkillPosX[0][0] - range && uproc.unit[enemyCamp][i].x <= kud.SkillPosX[0][0]) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
						uproc.unit[enemyCamp][i].x -= 42;
					}
				}
			}
		}
	}

	/**
	 * Moving projectile for kind 2500. Sprite 2 is drawn SkillPosX[0][0] px out from the hero.
	 * Each enemy at or behind its leading edge is damaged once, tracked by the enemy's isPiercing
	 * flag. The offset grows 10 px and the counter by 1 on each unpaused call.
	 */
	public void DrawSkill_2500(UnitData kud) {

		int enemyCamp = (kud.camp + 1) % 2;

		float dam = kud.att * kud.skillpower[0];
		float limitx = 0;
		float limity = 0;
		// With x 500, ScrollX 0, sprite width 100 and offset 20, limitx is 470 for camp 0 and 530
		// for camp 1. Adding back ScrollX and one width forward gives leading edges of 570 and
		// 430.
		if (kud.camp == 0) {
			limitx = kud.x - game.ScrollX - game.HeroFXG[game.HeroImgNum[kud.kind]].img.si[2].wid / 2 + kud.SkillPosX[0][0];
		} else {
			limitx = kud.x - game.ScrollX - game.HeroFXG[game.HeroImgNum[kud.kind]].img.si[2].wid / 2 - kud.SkillPosX[0][0] + game.HeroFXG[game.HeroImgNum[kud.kind]].img.si[2].wid;
		}
		limity = kud.starty + 290 - game.HeroFXG[game.HeroImgNum[kud.kind]].img.si[2].hei / 2 - 40;
		float range = game.HeroFXG[game.HeroImgNum[kud.kind]].img.si[2].wid;
		if (kud.camp == 0) {
			im.DrawImgS(game.HeroFXG[game.HeroImgNum[kud.kind]].img, 2, limitx, limity);
		} else {
			im.DrawImgSCPDir(game.HeroFXG[game.HeroImgNum[kud.kind]].img, 2, limitx, limity);
		}
		int i = 0;
		for (i = 0;i < uproc.unitcount[enemyCamp];i ++) {
			if (uproc.unit[enemyCamp][i].State != 30) {
				// Only the leading edge is tested. Any enemy at or below it for camp 0, or at or
				// above it for camp 1, counts, however far behind the projectile it is.
				if (kud.camp == 0 && uproc.unit[enemyCamp][i].x <= game.ScrollX + limitx + range) {
					// isPiercing stops a second hit on the same enemy during the flight. The flag
					// is stored on the enemy unit, so other code reading it sees it too.
					if (!uproc.unit[enemyCamp][i].isPiercing) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
						uproc.unit[enemyCamp][i].isPiercing = true;
					}
				} else if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= game.ScrollX + limitx - range) {
					if (!uproc.unit[enemyCamp][i].isPiercing) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
						uproc.unit[enemyCamp][i].isPiercing = true;
					}
				}
			}
		}
		// On the 40th unpaused step the counter reads 39, and isPiercing is cleared on every
		// enemy, State 30 units included.
		if (kud.skillFrame[0][0] == 39) {
			int i2 = 0;
			for (i2 = 0;i2 < uproc.unitcount[enemyCamp];i2 ++) {
				uproc.unit[enemyCamp][i2].isPiercing = false;
			}
		}
		// While the game is paused, the projectile is drawn and tested but stays in place.
		if (!game.GamePause) {
			kud.SkillPosX[0][0] += 10;
			kud.skillFrame[0][0]++;
		}
	}

	/**
	 * Draws kind 2600's effect at the hero in one of two loops, chosen by the hero's own State and
	 * nowframe; any other State draws nothing. Camp, not dir, picks the mirrored draw.
	 */
	public void DrawSkill_2600(UnitData kud) {

		int hiter = game.HeroImgNum[kud.kind];

		int Frame = 0;

		// States 0 and 10, and State 20 before nowframe 46, use a 19-frame loop from 156 to 174.
		if(kud.State == 0 || kud.State == 10 || (kud.State == 20 && kud.nowframe < 46)) {
			Frame = (kud.maxskillframe[0] - kud.useskillframe[0]) % 19 + 156;
			if(kud.camp == 0) {
				im.FXGDraw(game.HeroFXG[hiter], kud.x - game.ScrollX, kud.starty + 290, Frame);
			} else {
				im.FXGDrawDir(game.HeroFXG[hiter], kud.x - game.ScrollX, kud.starty + 290, Frame);
			}
		} else if (kud.State == 20 && kud.nowframe >= 46) {
			// From nowframe 46 of State 20, a 23-frame loop from 175 to 197 is used.
			Frame = (kud.maxskillframe[0] - kud.useskillframe[0]) % 23 + 175;
			if(kud.camp == 0) {
				im.FXGDraw(game.HeroFXG[hiter], kud.x - game.ScrollX, kud.starty + 290, Frame);
			} else {
				im.FXGDrawDir(game.HeroFXG[hiter], kud.x - game.ScrollX, kud.starty + 290, Frame);
			}
		}
	}

	/**
	 * Fades sprite 151 at the hero over 10 calls, then clears kud.unbeatable. The counter wraps
	 * back to 0, so each further call starts the fade again and the flag is cleared every 10
	 * calls.
	 */
	public void DrawSkill_400(UnitData kud) {

		int hiter = 0;

		if(kud.skillFrame[0][0] < 10) {
			hiter = game.HeroImgNum[kud.kind];
			// Counter 0 draws at full strength and counter 3 at 0.7; the tint is reset to white
			// after the draw.
			float fade = 1.0f - kud.skillFrame[0][0] / 10.0f;
			im.gl10.glColor4f(fade, fade, fade, fade);
			if(kud.dir) {
				im.FXGDrawDir(game.HeroFXG[hiter], kud.x - game.ScrollX, kud.starty + 290, 151);
			} else {
				im.FXGDraw(game.HeroFXG[hiter], kud.x - game.ScrollX, kud.starty + 290, 151);
			}
			im.gl10.glColor4f(1, 1, 1, 1);
			kud.skillFrame[0][0] ++;

			// Reaching 10 puts the counter back to 0 before the next call.
			if(kud.skillFrame[0][0] == 10) {
				kud.skillFrame[0][0] = 0;
				kud.unbeatable = false;
			}
		}
	}

	/**
	 * Ward for kind 4000, which SkillLoop runs while SkillOn[0] holds. It calls StrangeByRange on
	 * the hero's own camp and draws sprite 1 as a wall through DrawWall. Every 20 frames of
	 * useskillframe it adds 0.4 × att × skillpower[0] to the PlusHP of allies within range on
	 * either side.
	 */
	public void DrawSkill_4000(UnitData kud) {

		// Half of sprite 1's width at the 1.6 x scale DrawWall uses below, so the range matches
		// half the drawn wall.
		float range = game.HeroFXG[game.HeroImgNum[kud.kind]].img.si[1].wid * 1.6f / 2;

		// Power is skillpower[0] minus 1, so a skillpower of 1.3 passes 0.3.
		float power = kud.skillpower[0] - 1.0f;
		uproc.StrangeByRange(kud.camp, kud.x, range, 71, power, 120, kud.isMine);
		DrawWall(kud, 0, 1, 1.6f, 1.2f);
		if(kud.useskillframe[0] % 20 == 0) {
			float heal = kud.att * kud.skillpower[0];
			int i = 0;
			for(i = 0;i < uproc.unitcount[kud.camp];i ++) {
				if(uproc.unit[kud.camp][i].State != 30) {
					if (uproc.unit[kud.camp][i].x >= kud.x - range && uproc.unit[kud.camp][i].x <= kud.x + range) {
						uproc.unit[kud.camp][i].PlusHP += heal * 0.4f;
					}
				}
			}
		}
	}

	/**
	 * Three lobbed projectiles for kind 4001. Projectile j is drawn and moved while elapsed slot-1
	 * frames lie in its window and its skillFrame[1][j] is still 1. It travels 5 px per unpaused
	 * frame toward the enemy, with SkillPosY growing by 0.9, 1.0 or 0.8. On touching enemies it
	 * damages them and stops.
	 */
	public void DrawSkill_4001(UnitData kud) {

		int i;
		int hiter = game.HeroImgNum[kud.kind];
		int unitcamp = kud.camp;
		int enemyCamp = (unitcamp + 1) % 2;

		float dam = 0;
		dam = kud.att * kud.skillpower[1];

		// Cleared before the draws below.
		im.FXGNoSet = false;

		// Projectile 0 is live for elapsed 0 to 59, projectile 1 for 11 to 69, and projectile 2
		// for 21 to 79. After elapsed 79 none is drawn.
		if((kud.maxskillframe[1] - kud.useskillframe[1]) < 60 && kud.skillFrame[1][0] == 1) {
			im.DrawImgS(game.HeroFXG[game.HeroImgNum[kud.kind]].img, 0, kud.SkillPosX[1][0] - game.ScrollX, kud.SkillPosY[1][0]);

			// Paused frames draw the projectile but neither move it nor test hits.
			if(!game.GamePause) {
				if(kud.camp == 0) {
					kud.SkillPosX[1][0] += 5.f;
					kud.SkillPosY[1][0] += 0.9f;
					for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
						if(uproc.unit[enemyCamp][i].State != 30) {
							// The test is made after the move, against a window of half sprite 0's
							// width on each side of the projectile's new x.
							if (uproc.unit[enemyCamp][i].x >= kud.SkillPosX[1][0] - game.HeroFXG[hiter].img.si[0].wid / 2 && uproc.unit[enemyCamp][i].x <= kud.SkillPosX[1][0] + game.HeroFXG[hiter].img.si[0].wid / 2) {
								uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
								if (kud.isMine) {
									uproc.hiteff.isSkill = true;
								}
								uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
								// The flag is cleared inside the loop, so every enemy in the
								// window on that frame is hit before the projectile stops.
								kud.skillFrame[1][0] = 0;
							}
						}
					}
				}
				if(kud.camp == 1) {
					kud.SkillPosX[1][0] -= 5.f;
					kud.SkillPosY[1][0] += 0.9f;
					for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
						if(uproc.unit[enemyCamp][i].State != 30) {
							if (uproc.unit[enemyCamp][i].x <= kud.SkillPosX[1][0] + game.HeroFXG[hiter].img.si[0].wid / 2 && uproc.unit[enemyCamp][i].x >= kud.SkillPosX[1][0] - game.HeroFXG[hiter].img.si[0].wid / 2) {
								uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
								if (kud.isMine) {
									uproc.hiteff.isSkill = true;
								}
								uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
								kud.skillFrame[1][0] = 0;
							}
						}
					}
				}
			}
		}

		// Projectile 1 follows the same rules, with a window starting 10 frames later and
		// SkillPosY growing by 1 per frame.
		if((kud.maxskillframe[1] - kud.useskillframe[1]) > 10 && (kud.maxskillframe[1] - kud.useskillframe[1]) < 70 && kud.skillFrame[1][1] == 1) {
			im.DrawImgS(game.HeroFXG[game.HeroImgNum[kud.kind]].img, 0, kud.SkillPosX[1][1] - game.ScrollX, kud.SkillPosY[1][1]);

			if(!game.GamePause) {
				if(kud.camp == 0) {
					kud.SkillPosX[1][1] += 5.f;
					kud.SkillPosY[1][1] += 1f;
					for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
						if(uproc.unit[enemyCamp][i].State != 30) {
							if (uproc.unit[enemyCamp][i].x >= kud.SkillPosX[1][1] - game.HeroFXG[hiter].img.si[0].wid / 2 && uproc.unit[enemyCamp][i].x <= kud.SkillPosX[1][1] + game.HeroFXG[hiter].img.si[0].wid / 2) {
								uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
								if (kud.isMine) {
									uproc.hiteff.isSkill = true;
								}
								uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
								kud.skillFrame[1][1] = 0;
							}
						}
					}
				}
				if(kud.camp == 1) {
					kud.SkillPosX[1][1] -= 5.f;
					kud.SkillPosY[1][1] += 1f;
					for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
						if(uproc.unit[enemyCamp][i].State != 30) {
							if (uproc.unit[enemyCamp][i].x <= kud.SkillPosX[1][1] + game.HeroFXG[hiter].img.si[0].wid / 2 && uproc.unit[enemyCamp][i].x >= kud.SkillPosX[1][1] - game.HeroFXG[hiter].img.si[0].wid / 2) {
								uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
								if (kud.isMine) {
									uproc.hiteff.isSkill = true;
								}
								uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
								kud.skillFrame[1][1] = 0;
							}
						}
					}
				}
			}
		}

		// Projectile 2 has a window starting 20 frames after the first and SkillPosY growing by
		// 0.8 per frame.
		if((kud.maxskillframe[1] - kud.useskillframe[1]) > 20 && (kud.maxskillframe[1] - kud.useskillframe[1]) < 80 && kud.skillFrame[1][2] == 1) {
			im.DrawImgS(game.HeroFXG[game.HeroImgNum[kud.kind]].img, 0, kud.SkillPosX[1][2] - game.ScrollX, kud.SkillPosY[1][2]);

			if(!game.GamePause) {
				if(kud.camp == 0) {
					kud.SkillPosX[1][2] += 5.f;
					kud.SkillPosY[1][2] += 0.8f;
					for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
						if(uproc.unit[enemyCamp][i].State != 30) {
							if (uproc.unit[enemyCamp][i].x >= kud.SkillPosX[1][2] - game.HeroFXG[hiter].img.si[0].wid / 2 && uproc.unit[enemyCamp][i].x <= kud.SkillPosX[1][2] + game.HeroFXG[hiter].img.si[0].wid / 2) {
								uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
								if (kud.isMine) {
									uproc.hiteff.isSkill = true;
								}
								uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
								kud.skillFrame[1][2] = 0;
							}
						}
					}
				}
				if(kud.camp == 1) {
					kud.SkillPosX[1][2] -= 5.f;
					kud.SkillPosY[1][2] += 0.8f;
					for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
						if(uproc.unit[enemyCamp][i].State != 30) {
							if (uproc.unit[enemyCamp][i].x <= kud.SkillPosX[1][2] + game.HeroFXG[hiter].img.si[0].wid / 2 && uproc.unit[enemyCamp][i].x >= kud.SkillPosX[1][2] - game.HeroFXG[hiter].img.si[0].wid / 2) {
								uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
								if (kud.isMine) {
									uproc.hiteff.isSkill = true;
								}
								uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
								kud.skillFrame[1][2] = 0;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Draws kind 4100's animation at the hero and deals no hits. It shows frames 72 to 87 for
	 * elapsed 1 to 16, and a second sequence from 89 while useskillframe[0] is below 18.
	 */
	public void DrawSkill_4100(UnitData kud) {

		int hiter = game.HeroImgNum[kud.kind];

		// Elapsed 0 and 17 draw nothing from this branch. The modulo never wraps here, so FrameA
		// is 71 + elapsed.
		if(kud.maxskillframe[0] - kud.useskillframe[0] > 0 && kud.maxskillframe[0] - kud.useskillframe[0] < 17) {
			int FrameA = (kud.maxskillframe[0] - kud.useskillframe[0]) % 17 + 71;
			if(kud.dir) {
				im.FXGDrawDir(game.HeroFXG[hiter], kud.x - game.ScrollX, kud.starty + 290, FrameA);
			} else {
				im.FXGDraw(game.HeroFXG[hiter], kud.x - game.ScrollX, kud.starty + 290, FrameA);
			}
		} else if (kud.maxskillframe[0] - kud.useskillframe[0] > kud.maxskillframe[0] - 18) {
			// The test equals useskillframe[0] < 18. With maxskillframe 180, useskillframe 17
			// gives elapsed 163 and frame 90, and useskillframe 0 gives frame 89.
			int FrameA = (kud.maxskillframe[0] - kud.useskillframe[0]) % 18 + 89;
			if(kud.dir) {
				im.FXGDrawDir(game.HeroFXG[hiter], kud.x - game.ScrollX, kud.starty + 290, FrameA);
			} else {
				im.FXGDraw(game.HeroFXG[hiter], kud.x - game.ScrollX, kud.starty + 290, FrameA);
			}
		}
	}

	/**
	 * Pull field for kind 4201. It draws frames 168 to 262 over the 95 frames and pulls every
	 * enemy within 400 px of the centre a little toward it on each call. At FrameA 255, elapsed
	 * 87, it damages every enemy within 400 px on either side of the centre.
	 */
	public void DrawSkill_4201(UnitData kud) {

		int hiter = game.HeroImgNum[kud.kind];
		int unitcamp = kud.camp;
		int enemyCamp = (unitcamp + 1) % 2;

		float dam = 0;
		dam = kud.att * kud.skillpower[1];
		// Elapsed stays below 95, so FrameA is 168 + elapsed.
		int FrameA = (kud.maxskillframe[1] - kud.useskillframe[1]) % 95 + 168;
		// The draw is offset 175 px behind the centre for camp 0 and 175 px ahead of it for camp
		// 1.
		if(kud.camp == 0) {
			im.FXGDraw(game.HeroFXG[hiter], kud.SkillPosX[1][0] - 175 - game.ScrollX, kud.starty + 290, FrameA);
		} else if(kud.camp == 1) {
			im.FXGDrawDir(game.HeroFXG[hiter], kud.SkillPosX[1][0] + 175 - game.ScrollX, kud.starty + 290, FrameA);
		}
		// pull enemies within 400 toward the skill center
		int i = 0;
		// The pull does not depend on the hero's camp.
		for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
			if(uproc.unit[enemyCamp][i].State != 30) {
				if (uproc.unit[enemyCamp][i].x >= kud.SkillPosX[1][0] && uproc.unit[enemyCamp][i].x <= kud.SkillPosX[1][0] + 400) {
					// Each call moves an enemy one fortieth of its distance to the centre: 200 px
					// away moves 5 px, and 40 px away moves 1 px. CanMove decides whether it moves
					// at all.
					if(uproc.CanMove(uproc.unit[enemyCamp][i], (uproc.unit[enemyCamp][i].x - kud.SkillPosX[1][0]) / 40.f)) {
						uproc.unit[enemyCamp][i].x -= (uproc.unit[enemyCamp][i].x - kud.SkillPosX[1][0]) / 40.f;
						// The clamp stops an enemy from crossing past the centre.
						if(uproc.unit[enemyCamp][i].x < kud.SkillPosX[1][0]) {
							uproc.unit[enemyCamp][i].x = kud.SkillPosX[1][0];
						}
					}
				} else if (uproc.unit[enemyCamp][i].x >= kud.SkillPosX[1][0] - 400 && uproc.unit[enemyCamp][i].x <= kud.SkillPosX[1][0]){
					if(uproc.CanMove(uproc.unit[enemyCamp][i], (kud.SkillPosX[1][0] - uproc.unit[enemyCamp][i].x) / 40.f)) {
						uproc.unit[enemyCamp][i].x += (kud.SkillPosX[1][0] - uproc.unit[enemyCamp][i].x) / 40.f;
						if(uproc.unit[enemyCamp][i].x > kud.SkillPosX[1][0]) {
							uproc.unit[enemyCamp][i].x = kud.SkillPosX[1][0];
						}
					}
				}
			}
		}
		// FrameA 255 is elapsed 87 of the 95 frames. For either camp, the blast reaches 400 px on
		// both sides.
		if(FrameA == 255) {
			game.gMain.PlaySnd(27, false);
			for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				if(uproc.unit[enemyCamp][i].State != 30) {
					if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.SkillPosX[1][0] - 400 && uproc.unit[enemyCamp][i].x <= kud.SkillPosX[1][0] + 400) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					}
					if (kud.camp == 1 && uproc.unit[enemyCamp][i].x >= kud.SkillPosX[1][0] - 400 && uproc.unit[enemyCamp][i].x <= kud.SkillPosX[1][0] + 400) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					}
				}
			}
		}
	}

	/**
	 * Seven staggered bursts for kind 4501. Burst j is drawn from its own counter while elapsed
	 * slot-1 frames lie strictly between 5 × j and 28 + 5 × j, with burst 0 starting at elapsed 0.
	 * StrangeByRange runs on every call. At elapsed 25, 40 and 55, enemies across the band from
	 * burst 2 to burst 4 are damaged.
	 */
	public void DrawSkill_4501(UnitData kud) {

		int hiter = game.HeroImgNum[kud.kind];
		int unitcamp = kud.camp;
		int enemyCamp = (unitcamp + 1) % 2;

		int i = 0;

		int FrameA = 0;

		if(kud.maxskillframe[1] - kud.useskillframe[1] < 28) {
			// The sprite frame is 182 plus the burst's own counter, and sound 48 plays when that
			// counter reads 2.
			FrameA = kud.skillFrame[1][0] + 182;
			if(FrameA == 182 + 2) {
				game.gMain.PlaySnd(48, false);
			}
			if(kud.camp == 0) {
				im.FXGDraw(game.HeroFXG[hiter], kud.SkillPosX[1][0] - game.ScrollX, kud.starty + 290, FrameA);
			} else {
				im.FXGDrawDir(game.HeroFXG[hiter], kud.SkillPosX[1][0] - game.ScrollX, kud.starty + 290, FrameA);
			}
			// Counters advance only on unpaused frames, while each window test uses elapsed
			// frames.
			if(!game.GamePause) {
				kud.skillFrame[1][0] ++;
			}
		}
		// Each following burst opens 5 frames after the one before.
		if(kud.maxskillframe[1] - kud.useskillframe[1] > 5 && kud.maxskillframe[1] - kud.useskillframe[1] < 33) {
			FrameA = kud.skillFrame[1][1] + 182;
			if(FrameA == 182 + 2) {
				game.gMain.PlaySnd(48, false);
			}
			if(kud.camp == 0) {
				im.FXGDraw(game.HeroFXG[hiter], kud.SkillPosX[1][1] - game.ScrollX, kud.starty + 290, FrameA);
			} else {
				im.FXGDrawDir(game.HeroFXG[hiter], kud.SkillPosX[1][1] - game.ScrollX, kud.starty + 290, FrameA);
			}
			if(!game.GamePause) {
				kud.skillFrame[1][1] ++;
			}
		}
		if(kud.maxskillframe[1] - kud.useskillframe[1] > 10 && kud.maxskillframe[1] - kud.useskillframe[1] < 38) {
			FrameA = kud.skillFrame[1][2] + 182;
			if(FrameA == 182 + 2) {
				game.gMain.PlaySnd(48, false);
			}
			if(kud.camp == 0) {
				im.FXGDraw(game.HeroFXG[hiter], kud.SkillPosX[1][2] - game.ScrollX, kud.starty + 290, FrameA);
			} else {
				im.FXGDrawDir(game.HeroFXG[hiter], kud.SkillPosX[1][2] - game.ScrollX, kud.starty + 290, FrameA);
			}
			if(!game.GamePause) {
				kud.skillFrame[1][2] ++;
			}
		}
		if(kud.maxskillframe[1] - kud.useskillframe[1] > 15 && kud.maxskillframe[1] - kud.useskillframe[1] < 43) {
			FrameA = kud.skillFrame[1][3] + 182;
			if(FrameA == 182 + 2) {
				game.gMain.PlaySnd(48, false);
			}
			if(kud.camp == 0) {
				im.FXGDraw(game.HeroFXG[hiter], kud.SkillPosX[1][3] - game.ScrollX, kud.starty + 290, FrameA);
			} else {
				im.FXGDrawDir(game.HeroFXG[hiter], kud.SkillPosX[1][3] - game.ScrollX, kud.starty + 290, FrameA);
			}
			if(!game.GamePause) {
				kud.skillFrame[1][3] ++;
			}
		}
		if(kud.maxskillframe[1] - kud.useskillframe[1] > 20 && kud.maxskillframe[1] - kud.useskillframe[1] < 48) {
			FrameA = kud.skillFrame[1][4] + 182;
			if(FrameA == 182 + 2) {
				game.gMain.PlaySnd(48, false);
			}
			if(kud.camp == 0) {
				im.FXGDraw(game.HeroFXG[hiter], kud.SkillPosX[1][4] - game.ScrollX, kud.starty + 290, FrameA);
			} else {
				im.FXGDrawDir(game.HeroFXG[hiter], kud.SkillPosX[1][4] - game.ScrollX, kud.starty + 290, FrameA);
			}
			if(!game.GamePause) {
				kud.skillFrame[1][4] ++;
			}
		}
		if(kud.maxskillframe[1] - kud.useskillframe[1] > 25 && kud.maxskillframe[1] - kud.useskillframe[1] < 53) {
			FrameA = kud.skillFrame[1][5] + 182;
			if(FrameA == 182 + 2) {
				game.gMain.PlaySnd(48, false);
			}
			if(kud.camp == 0) {
				im.FXGDraw(game.HeroFXG[hiter], kud.SkillPosX[1][5] - game.ScrollX, kud.starty + 290, FrameA);
			} else {
				im.FXGDrawDir(game.HeroFXG[hiter], kud.SkillPosX[1][5] - game.ScrollX, kud.starty + 290, FrameA);
			}
			if(!game.GamePause) {
				kud.skillFrame[1][5] ++;
			}
		}
		if(kud.maxskillframe[1] - kud.useskillframe[1] > 30 && kud.maxskillframe[1] - kud.useskillframe[1] < 58) {
			FrameA = kud.skillFrame[1][6] + 182;
			if(FrameA == 182 + 2) {
				game.gMain.PlaySnd(48, false);
			}
			if(kud.camp == 0) {
				im.FXGDraw(game.HeroFXG[hiter], kud.SkillPosX[1][6] - game.ScrollX, kud.starty + 290, FrameA);
			} else {
				im.FXGDrawDir(game.HeroFXG[hiter], kud.SkillPosX[1][6] - game.ScrollX, kud.starty + 290, FrameA);
			}
			if(!game.GamePause) {
				kud.skillFrame[1][6] ++;
			}
		}
		float power = kud.skillpower[1];
		// The range is the distance from the hero to SkillPosX[1][4], the farthest burst.
		uproc.StrangeByRange(enemyCamp, kud.x, Math.abs(kud.SkillPosX[1][4] - kud.x), 10, power, 120, kud.isMine);
		// dam starts as att but is replaced by att × skillpower[1] before any hit.
		float dam = kud.att;
		// The hit frames are elapsed 25, 40 and 55.
		if((kud.maxskillframe[1] - kud.useskillframe[1]) == 25 || (kud.maxskillframe[1] - kud.useskillframe[1]) == 40 || (kud.maxskillframe[1] - kud.useskillframe[1]) == 55) {
			for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				if(uproc.unit[enemyCamp][i].State != 30) {
					// With the hero at 1000 and a sprite 4 width of 80, the band is [1010, 1390]
					// for camp 0; camp 1 mirrors it to [610, 990].
					if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.SkillPosX[1][2] - game.HeroFXG[hiter].img.si[4].wid / 2 && uproc.unit[enemyCamp][i].x <= kud.SkillPosX[1][4] + game.HeroFXG[hiter].img.si[4].wid / 2) {
						dam = kud.att * kud.skillpower[1];
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					}
					if (kud.camp == 1 && uproc.unit[enemyCamp][i].x <= kud.SkillPosX[1][2] + game.HeroFXG[hiter].img.si[4].wid / 2 && uproc.unit[enemyCamp][i].x >= kud.SkillPosX[1][4] - game.HeroFXG[hiter].img.si[4].wid / 2) {
						dam = kud.att * kud.skillpower[1];
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					}
				}
			}
		}
	}

	/**
	 * Standing hazard for kind 4600. It draws frame 196 at the recorded x. When useskillframe[0]
	 * is a multiple of 60, it damages enemies in front of that x across the width of sprite 9.
	 */
	public void DrawSkill_4600(UnitData kud) {

		int hiter = game.HeroImgNum[kud.kind];
		int unitcamp = kud.camp;
		int enemyCamp = (unitcamp + 1) % 2;

		float dam = 0;
		dam = kud.att * kud.skillpower[0];

		if(kud.camp == 0) {
			im.FXGDraw(game.HeroFXG[hiter], kud.SkillPosX[0][0] - game.ScrollX, kud.starty + 290, 196);
		} else {
			im.FXGDrawDir(game.HeroFXG[hiter], kud.SkillPosX[0][0] - game.ScrollX, kud.starty + 290, 196);
		}
		// With 300 frames the pulses come at useskillframe 300, 240, 180, 120 and 60, and at 0 if
		// the method runs then.
		if((kud.useskillframe[0] % 60) == 0) {
			int i = 0;
			for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				if(uproc.unit[enemyCamp][i].State != 30) {
					if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.SkillPosX[0][0] && uproc.unit[enemyCamp][i].x <= kud.SkillPosX[0][0] + game.HeroFXG[game.HeroImgNum[kud.kind]].img.si[9].wid) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					}
					// Camp 1's band reaches 60 px further than camp 0's.
					if (kud.camp == 1 && uproc.unit[enemyCamp][i].x <= kud.SkillPosX[0][0] && uproc.unit[enemyCamp][i].x >= kud.SkillPosX[0][0] - game.HeroFXG[game.HeroImgNum[kud.kind]].img.si[9].wid - 60) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					}
				}
			}
		}
	}

	/**
	 * Five staggered bursts for kind 4601. Burst j is drawn from its own counter in a window that
	 * opens 5 × j frames in. At elapsed 14, 26 and 38, enemies between bursts 1 and 3 are damaged.
	 */
	public void DrawSkill_4601(UnitData kud) {

		int hiter = game.HeroImgNum[kud.kind];
		int unitcamp = kud.camp;
		int enemyCamp = (unitcamp + 1) % 2;

		float dam = 0;
		dam = kud.att * kud.skillpower[1];

		int FrameA = 0;

		im.FXGNoSet = false;

		if(kud.maxskillframe[1] - kud.useskillframe[1] < 23) {
			// The sprite frame is 171 plus the burst's counter, and sound 48 plays when a counter
			// reads 1.
			FrameA = kud.skillFrame[1][0] + 171;
			if(FrameA == 171 + 1) {
				game.gMain.PlaySnd(48, false);
			}
			if(kud.camp == 0) {
				im.FXGDraw(game.HeroFXG[hiter], kud.SkillPosX[1][0] - game.ScrollX, kud.starty + 290, FrameA);
			} else {
				im.FXGDrawDir(game.HeroFXG[hiter], kud.SkillPosX[1][0] - game.ScrollX, kud.starty + 290, FrameA);
			}
			if(!game.GamePause) {
				kud.skillFrame[1][0] ++;
			}
		}
		if(kud.maxskillframe[1] - kud.useskillframe[1] > 5 && kud.maxskillframe[1] - kud.useskillframe[1] < 28) {
			FrameA = kud.skillFrame[1][1] + 171;
			if(FrameA == 171 + 1) {
				game.gMain.PlaySnd(48, false);
			}
			if(kud.camp == 0) {
				im.FXGDraw(game.HeroFXG[hiter], kud.SkillPosX[1][1] - game.ScrollX, kud.starty + 290, FrameA);
			} else {
				im.FXGDrawDir(game.HeroFXG[hiter], kud.SkillPosX[1][1] - game.ScrollX, kud.starty + 290, FrameA);
			}
			if(!game.GamePause) {
				kud.skillFrame[1][1] ++;
			}
		}
		if(kud.maxskillframe[1] - kud.useskillframe[1] > 10 && kud.maxskillframe[1] - kud.useskillframe[1] < 33) {
			FrameA = kud.skillFrame[1][2] + 171;
			if(FrameA == 171 + 1) {
				game.gMain.PlaySnd(48, false);
			}
			if(kud.camp == 0) {
				im.FXGDraw(game.HeroFXG[hiter], kud.SkillPosX[1][2] - game.ScrollX, kud.starty + 290, FrameA);
			} else {
				im.FXGDrawDir(game.HeroFXG[hiter], kud.SkillPosX[1][2] - game.ScrollX, kud.starty + 290, FrameA);
			}
			if(!game.GamePause) {
				kud.skillFrame[1][2] ++;
			}
		}
		if(kud.maxskillframe[1] - kud.useskillframe[1] > 15 && kud.maxskillframe[1] - kud.useskillframe[1] < 38) {
			FrameA = kud.skillFrame[1][3] + 171;
			if(FrameA == 171 + 1) {
				game.gMain.PlaySnd(48, false);
			}
			if(kud.camp == 0) {
				im.FXGDraw(game.HeroFXG[hiter], kud.SkillPosX[1][3] - game.ScrollX, kud.starty + 290, FrameA);
			} else {
				im.FXGDrawDir(game.HeroFXG[hiter], kud.SkillPosX[1][3] - game.ScrollX, kud.starty + 290, FrameA);
			}
			if(!game.GamePause) {
				kud.skillFrame[1][3] ++;
			}
		}
		if(kud.maxskillframe[1] - kud.useskillframe[1] > 20 && kud.maxskillframe[1] - kud.useskillframe[1] < 43) {
			FrameA = kud.skillFrame[1][4] + 171;
			if(FrameA == 171 + 1) {
				game.gMain.PlaySnd(48, false);
			}
			if(kud.camp == 0) {
				im.FXGDraw(game.HeroFXG[hiter], kud.SkillPosX[1][4] - game.ScrollX, kud.starty + 290, FrameA);
			} else {
				im.FXGDrawDir(game.HeroFXG[hiter], kud.SkillPosX[1][4] - game.ScrollX, kud.starty + 290, FrameA);
			}
			if(!game.GamePause) {
				kud.skillFrame[1][4] ++;
			}
		}
		if((kud.maxskillframe[1] - kud.useskillframe[1]) == 14 || (kud.maxskillframe[1] - kud.useskillframe[1]) == 26 || (kud.maxskillframe[1] - kud.useskillframe[1]) == 38) {
			int i = 0;
			for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				if(uproc.unit[enemyCamp][i].State != 30) {
					// The band extends one full sprite 0 width beyond bursts 1 and 3: the hero at
					// 1000 with width 60 gives [990, 1410] for camp 0.
					if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.SkillPosX[1][1] - game.HeroFXG[hiter].img.si[0].wid && uproc.unit[enemyCamp][i].x <= kud.SkillPosX[1][3] + game.HeroFXG[hiter].img.si[0].wid) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					}
					if (kud.camp == 1 && uproc.unit[enemyCamp][i].x <= kud.SkillPosX[1][1] + game.HeroFXG[hiter].img.si[0].wid && uproc.unit[enemyCamp][i].x >= kud.SkillPosX[1][3] - game.HeroFXG[hiter].img.si[0].wid) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					}
				}
			}
		}
	}

	/**
	 * Drifting wall for kind 4700. It draws frame 158 at SkillPosX[0][0], fades it over the last
	 * frames, and moves it 0.8 px toward the enemy on each unpaused call. Whenever
	 * useskillframe[0] is a multiple of 40, it damages enemies across the band of length
	 * SkillPosX[0][1] in front of it.
	 */
	public void DrawSkill_4700(UnitData kud) {

		int hiter = game.HeroImgNum[kud.kind];
		int unitcamp = kud.camp;
		int enemyCamp = (unitcamp + 1) % 2;

		float dam = 0;
		dam = kud.att * kud.skillpower[0];

		// The condition equals useskillframe[0] > 10; from 10 down, the else branch fades the
		// wall.
		if(kud.maxskillframe[0] - kud.useskillframe[0] < kud.maxskillframe[0] - 10) {
			if(kud.camp == 0) {
				im.FXGDraw(game.HeroFXG[hiter], kud.SkillPosX[0][0] - game.ScrollX, kud.starty + 290, 158);
			} else {
				im.FXGDrawDir(game.HeroFXG[hiter], kud.SkillPosX[0][0] - game.ScrollX, kud.starty + 290, 158);
			}
		} else {
			// skillFrame[0][0], zeroed when the skill was armed, counts the fading frames: 0 draws
			// at full strength, 5 at half, and 10 is invisible.
			float fade = 1.0f - kud.skillFrame[0][0] / 10.0f;
			im.gl10.glColor4f(fade, fade, fade, fade);
			if(kud.camp == 0) {
				im.FXGDraw(game.HeroFXG[hiter], kud.SkillPosX[0][0] - game.ScrollX, kud.starty + 290, 158);
			} else {
				im.FXGDrawDir(game.HeroFXG[hiter], kud.SkillPosX[0][0] - game.ScrollX, kud.starty + 290, 158);
			}
			im.gl10.glColor4f(1, 1, 1, 1);
			kud.skillFrame[0][0] ++;
		}
		// Over 190 unpaused frames the wall drifts 152 px.
		if(!game.GamePause) {
			if(kud.camp == 0) {
				kud.SkillPosX[0][0] += 0.8f;
			} else {
				kud.SkillPosX[0][0] -= 0.8f;
			}
		}
		// With 190 frames the pulses come at useskillframe 160, 120, 80 and 40, and at 0 if the
		// method runs then.
		if((kud.useskillframe[0] % 40) == 0) {
			int i = 0;
			for(i = 0;i < uproc.unitcount[enemyCamp];i ++) {
				if(uproc.unit[enemyCamp][i].State != 30) {
					if (kud.camp == 0 && uproc.unit[enemyCamp][i].x >= kud.SkillPosX[0][0] && uproc.unit[enemyCamp][i].x <= kud.SkillPosX[0][0] + kud.SkillPosX[0][1]) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					}
					// Camp 1's band is 50 px longer than camp 0's.
					if (kud.camp == 1 && uproc.unit[enemyCamp][i].x <= kud.SkillPosX[0][0] && uproc.unit[enemyCamp][i].x >= kud.SkillPosX[0][0] - kud.SkillPosX[0][1] - 50) {
						uproc.InsertUnitEffect(uproc.unit[enemyCamp][i], kud);
						if (kud.isMine) {
							uproc.hiteff.isSkill = true;
						}
						uproc.DamageUnit(uproc.unit[enemyCamp][i], dam, kud.isMine, kud.cri, false);
					}
				}
			}
		}
	}

	/**
	 * Per-frame entry for one skill slot of one unit. It sets dir from the camp, then runs the
	 * ProcessSkill method for skillkind[i]. Kinds 1, 200 and 4000 also draw a wall or their
	 * DrawSkill step, and an unlisted kind does nothing.
	 */
	public void SkillLoop(UnitData kud, int i) {

		// dir is false for camp 0 and true otherwise. Methods that read dir use it to choose
		// FXGDrawDir, the mirrored draw.
		if (kud.camp == 0) {
			kud.dir = false;
		} else {
			kud.dir = true;
		}
		switch (kud.skillkind[i]) {
			case 0:		ProcessSkill_0(kud);	break;
			// Slot 1's counters drive this wall: sprite 2 at 3 × 2 scale.
			case 1:		ProcessSkill_1(kud);	DrawWall(kud, 1, 2, 3.0f, 2.0f);	break;
			case 100:	ProcessSkill_100(kud);	break;
			case 101:	ProcessSkill_101(kud);	break;
			// The wall is drawn only while SkillOn[0] is set, which ProcessSkill_200 does at frame
			// 69.
			case 200:	ProcessSkill_200(kud);	if (kud.SkillOn[0]) {DrawWall(kud, 0, 12, 1.6f, 1.2f);}	break;
			case 201:	ProcessSkill_201(kud);	break;
			case 300:	ProcessSkill_300(kud);	break;
			case 301:	ProcessSkill_301(kud);	break;
			case 400:	ProcessSkill_400(kud);	break;
			case 401:	ProcessSkill_401(kud);	break;
			case 500:	ProcessSkill_500(kud);	break;
			case 501:	ProcessSkill_501(kud);	break;
			case 600:	ProcessSkill_600(kud);	break;
			case 601:	ProcessSkill_601(kud);	break;
			case 700:	ProcessSkill_700(kud);	break;
			case 701:	ProcessSkill_701(kud);	break;
			case 2000:	ProcessSkill_2000(kud);	break;
			case 2001:	ProcessSkill_2001(kud);	break;
			case 2100:	ProcessSkill_2100(kud);	break;
			case 2101:	ProcessSkill_2101(kud);	break;
			case 2200:	ProcessSkill_2200(kud);	break;
			case 2201:	ProcessSkill_2201(kud);	break;
			case 2300:	ProcessSkill_2300(kud);	break;
			case 2301:	ProcessSkill_2301(kud);	break;
			case 2400:	ProcessSkill_2400(kud);	break;
			case 2401:	ProcessSkill_2401(kud);	break;
			case 2500:	ProcessSkill_2500(kud);	break;
			case 2501:	ProcessSkill_2501(kud);	break;
			case 2600:	ProcessSkill_2600(kud);	break;
			case 2601:	ProcessSkill_2601(kud);	break;
			case 2700:	ProcessSkill_2700(kud);	break;
			case 2701:	ProcessSkill_2701(kud);	break;
			case 4000:	ProcessSkill_4000(kud);	if (kud.SkillOn[0]) {DrawSkill_4000(kud);}	break;
			case 4001:	ProcessSkill_4001(kud);	break;
			case 4100:	ProcessSkill_4100(kud);	break;
			case 4101:	ProcessSkill_4101(kud);	break;
			case 4200:	ProcessSkill_4200(kud);	break;
			case 4201:	ProcessSkill_4201(kud);	break;
			case 4300:	ProcessSkill_4300(kud);	break;
			case 4301:	ProcessSkill_4301(kud);	break;
			case 4400:	ProcessSkill_4400(kud);	break;
			case 4401:	ProcessSkill_4401(kud);	break;
			case 4500:	ProcessSkill_4500(kud);	break;
			case 4501:	ProcessSkill_4501(kud);	break;
			// Kind 4600 runs ProcessSkill_4601, and kind 4601 runs ProcessSkill_4600.
			case 4600:	ProcessSkill_4601(kud);	break;
			case 4601:	ProcessSkill_4600(kud);	break;
			case 4700:	ProcessSkill_4700(kud);	break;
			case 4701:	ProcessSkill_4701(kud);	break;
		}
	}

	/**
	 * Returns the slot a unit may start, 0 or 1. It returns -1 when the unit is in State 60 or 61,
	 * when neither slot qualifies, or when its kind is in none of the three groups. A slot
	 * qualifies when skillcool[slot][0] is 0 or below and the group's SkillCheck test passes.
	 */
	public int SkillUseCheck(UnitData kud) {
		int result = -1;
		if (kud.State == 60 || kud.State == 61) {
			return result;
		}
		// i is never changed, so each "return i" returns slot 0 and skillcool[i][0] reads slot 0.
		int i = 0;
		for (int i2 = 0;i2 < 2;i2 ++) {
			// The kind selects which pair of SkillCheck tests applies; the first two groups test
			// slot 0 before slot 1.
			switch (kud.kind) {
				case 0:
				case 1:
				case 3:
				case 5:
				case 6:
				case 7:
				case 22:
				case 23:
				case 24:
				case 25:
				case 42:
				case 43:
				case 45:
				case 46:
				case 47:
				{
					if (kud.skillcool[i][0] <= 0 && sc.CheckSkill_0(kud)) {
						return i;
					}
					if (kud.skillcool[1][0] <= 0 && sc.CheckSkill_1(kud)) {
						return 1;
					}
				}
				break;
				case 2:
				case 4:
				case 20:
				case 21:
				case 27:
				case 40:
				case 44:
				{
					if (kud.skillcool[i][0] <= 0 && sc.CheckSkill_100(kud)) {
						return i;
					}
					if (kud.skillcool[1][0] <= 0 && sc.CheckSkill_101(kud)) {
						return 1;
					}
				}
				break;
				case 26:
				case 41:
				{
					// Kinds 26 and 41 test slot 1 first. When both slots qualify they return 1,
					// where the other groups return 0.
					if (kud.skillcool[1][0] <= 0 && sc.CheckSkill_201(kud)) {
						return 1;
					}
					if (kud.skillcool[0][0] <= 0 && sc.CheckSkill_200(kud)) {
						return i;
					}
				}
				break;
			}
		}
		// Reached only when nothing qualified, so result is still -1.
		return result;
	}
}
