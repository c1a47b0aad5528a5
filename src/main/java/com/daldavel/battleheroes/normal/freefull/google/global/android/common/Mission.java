/*
 * Keeps up to 20 pending missions in parallel per-slot arrays. Slots 0 to MissionNum are occupied,
 * and MissionNum is -1 when there are none. Get draws a random kind allowed by the player's
 * progress (ud.openMapNo) and picks a target stage, hero and gold reward for it. It then either
 * keeps the new slot or rolls it back and returns false. MissionHero and MissionMap answer
 * questions about the slots that target a stage. MissionClear judges a stage result, sets
 * RewardGold and RewardTag, and compacts the arrays through MissionArray so that occupied slots
 * stay contiguous.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

import java.util.Calendar;

public class Mission
{
	/**
	 * Shared context: random numbers (util), player progress (ud), static tables (db) and language
	 * and game state (gMain) are all reached through it.
	 */
	SCENE_MAP map;

	/**
	 * Per-slot arrays indexed 0 to 19 in parallel; MissionArray shifts all of them together, so
	 * any new per-slot array must be shifted there too.
	 */
	boolean [] isNew = new boolean[20];
	boolean [] MissionOn = new boolean[20];
	
	/**
	 * Creation time of each slot, read from Calendar; curMonth is zero-based because
	 * Calendar.MONTH is.
	 */
	int [] curYear = new int [20];
	int [] curMonth = new int [20];
	int [] curDay = new int [20];
	int [] Hour = new int [20];
	int [] Minute = new int [20];
	
	/**
	 * Target stage per slot; 0 marks an empty or rolled-back slot, which is why MissionMap rejects
	 * stage 0.
	 */
	int [] MissionStage = new int[20];
	/**
	 * Kind 0 to 7, chosen in Get and tested in MissionClear and MissionHero.
	 */
	int [] MissionKind = new int[20];
	String [] MissionTag = new String [20];
	/**
	 * Dialogue index with four entries per kind: kind*4 plus 0 to 3.
	 */
	int [] MissionTalk = new int[20];
	int [] ClearReward = new int[20];
	/**
	 * Target hero index, used only by kind 0; -1 means no target.
	 */
	int [] ToHero = new int[20];
	
	boolean isMission;
	
	/**
	 * MissionNum is the index of the highest occupied slot.
	 */
	int MissionNum, MissionGetNum, MissionClearNum;
	
	/**
	 * Set by MissionClear from the last slot it matched, whether or not that mission's condition
	 * was met.
	 */
	int RewardGold;
	
	String RewardTag;
	
	public Mission(SCENE_MAP map)
	{
		this.map = map;
		isMission = false;
		
		// Starts with no slots; Get increments before writing, so the first mission lands in slot
		// 0.
		MissionNum = -1;
		MissionGetNum = 0;
		MissionClearNum = 0;
		
		RewardGold = 0;
		this.map.util.SetArray(isNew, false);
		this.map.util.SetArray(MissionStage, 0);
		this.map.util.SetArray(ClearReward, 0);
		// The -1 is the no-target value that MissionHero checks for kind 0.
		this.map.util.SetArray(ToHero, -1);
	} 

	/**
	 * Tries to add one mission and returns true only when a slot was kept. Every false path after
	 * the increment undoes it with MissionNum--, so a failed call leaves the count unchanged.
	 */
	public boolean Get()
	{
		// rand picks the kind, rand2 offsets the stage and randG scales the reward; each is drawn
		// once per call.
		int rand = this.map.util.rand(20);
		int rand2 = this.map.util.rand(9);
		int randG = this.map.util.rand(3);
		int count = 0;
		
		Calendar cal = Calendar.getInstance();
		MissionNum++;
		// All 20 slots are in use: undo the increment and fall through to return false.
		if(MissionNum == 20) 
		{
			MissionNum--;
		}
		else
		{
			if(MissionNum < 0) MissionNum = 0;

			// Weighted kind: kind 0 takes 4 of the 20 values, kinds 6 and 7 take three each, and
			// kinds 1 to 5 take two each.
			switch (rand)
			{
			case 0: case 1: case 2: case 3:
				MissionKind[MissionNum] = 0;
				break;
			case 4: case 5:
				MissionKind[MissionNum] = 1;
				break;
			case 6: case 7:
				MissionKind[MissionNum] = 2;
				break;
			case 8: case 9:
				MissionKind[MissionNum] = 3;
				break;
			case 10: case 11:
				MissionKind[MissionNum] = 4;
				break;
			case 12: case 13:
				MissionKind[MissionNum] = 5;
				break;
			case 14: case 15: case 16:
				MissionKind[MissionNum] = 6;
				break;
			case 17: case 18: case 19:
				MissionKind[MissionNum] = 7;
				break;
			}
			// Gate kinds by progress. Below map 5 nothing is allowed; below 8 kinds 0, 4 and 5;
			// below 9 kind 1 is added; below 15 kind 6; below 20 kind 7; below 21 kind 2; below 25
			// kind 3. From 25 every kind passes, and a rejected roll returns false rather than
			// rerolling.
			if(this.map.ud.openMapNo < 5)
			{
				MissionNum--;
				return false;
			}
			else if(this.map.ud.openMapNo < 8)
			{
				if(MissionKind[MissionNum] == 5 || MissionKind[MissionNum] == 0 || MissionKind[MissionNum] == 4)
				{
				}
				else
				{
					MissionNum--;
					return false;
				}
			}
			else if(this.map.ud.openMapNo < 9)
			{
				if(MissionKind[MissionNum] == 1 || MissionKind[MissionNum] == 5 || MissionKind[MissionNum] == 0 || MissionKind[MissionNum] == 4)
				{
				}
				else
				{
					MissionNum--;
					return false;
				}
			}
			else if(this.map.ud.openMapNo < 15)
			{
				if(MissionKind[MissionNum] == 6 || MissionKind[MissionNum] == 1 || MissionKind[MissionNum] == 5 || MissionKind[MissionNum] == 0 || MissionKind[MissionNum] == 4)
				{
				}
				else
				{
					MissionNum--;
					return false;
				}
			}
			else if(this.map.ud.openMapNo < 20)
			{
				if(MissionKind[MissionNum] == 7 || MissionKind[MissionNum] == 6 || MissionKind[MissionNum] == 1 || MissionKind[MissionNum] == 5 || MissionKind[MissionNum] == 0 || MissionKind[MissionNum] == 4)
				{
				}
				else
				{
					MissionNum--;
					return false;
				}
			}
			else if(this.map.ud.openMapNo < 21)
			{
				if(MissionKind[MissionNum] == 7 || MissionKind[MissionNum] == 2 || MissionKind[MissionNum] == 6 || MissionKind[MissionNum] == 1 || MissionKind[MissionNum] == 5 || MissionKind[MissionNum] == 0 || MissionKind[MissionNum] == 4)
				{
				}
				else
				{
					MissionNum--;
					return false;
				}
			}
			else if(this.map.ud.openMapNo < 25)
			{
				if(MissionKind[MissionNum] == 3 || MissionKind[MissionNum] == 7 || MissionKind[MissionNum] == 2 || MissionKind[MissionNum] == 6 || MissionKind[MissionNum] == 1 || MissionKind[MissionNum] == 5 || MissionKind[MissionNum] == 0 || MissionKind[MissionNum] == 4)
				{
				}
				else
				{
					MissionNum--;
					return false;
				}
			}
			curYear[MissionNum] = cal.get(Calendar.YEAR);
			curMonth[MissionNum] = cal.get(Calendar.MONTH);
			curDay[MissionNum] = cal.get(Calendar.DAY_OF_MONTH);
			
			Hour[MissionNum] = cal.get(Calendar.HOUR_OF_DAY);
			Minute[MissionNum] = cal.get(Calendar.MINUTE);
			
			isMission = true;
			MissionOn[MissionNum] = true;
			isNew[MissionNum] = true;
			
			// For example, kind 3 gives a talk index from 12 to 15.
			MissionTalk[MissionNum] = (MissionKind[MissionNum] * 4) + this.map.util.rand(4);

			switch (MissionKind[MissionNum])
			{
			case 0:
				// Places the stage near current progress: openMapNo 12 with rand2 4 gives 7, and
				// openMapNo 8 with rand2 5 gives 8 - 2 = 6.
				if(this.map.ud.openMapNo > 9)	MissionStage[MissionNum] = (this.map.ud.openMapNo - 9) + rand2;
				else							MissionStage[MissionNum] = this.map.ud.openMapNo - (rand2/2);
				
				// Stages below 3 are raised to 3. A stage whose pattern column 5 is -1 is moved to
				// the next stage, because that column feeds the hero name in the tag below.
				if(MissionStage[MissionNum] < 3) MissionStage[MissionNum] = 3;
				if(this.map.db.MAP_UNIT_PATERN[MissionStage[MissionNum]][5] == -1) MissionStage[MissionNum]++;
				// One time in five the target is a hero that is not yet open, otherwise it is an
				// open one; both loops retry random indices until one fits.
				if(this.map.util.rand(5) == 0)
				{
					while(true)
					{
						int rand3 = this.map.util.rand(24);
						if(this.map.ud.OpenHero[rand3] == false)
						{
							ToHero[MissionNum] = rand3;
							break;
						}
						else
						{
							count = 0;
							for(int i=0; i<24; i++) if(this.map.ud.OpenHero[i] == true) count++;
							// When all 24 heroes are open there is no locked target, so the
							// mission is switched off and the slot is given back.
							if(count==24) 
							{
								isMission = false;
								MissionOn[MissionNum] = false;
								isNew[MissionNum] = false;
								MissionStage[MissionNum] = 0;
								MissionNum--;
								return false;
							}
						}
					}
				}
				else
				{
					while(true)
					{
						int rand3 = this.map.util.rand(24);
						if(this.map.ud.OpenHero[rand3] == true)
						{
							ToHero[MissionNum] = rand3;
							break;
						}
					}
				}
				MissionTag[MissionNum] = this.map.db.HERO_NAME[this.map.gMain.Language][this.map.db.HERO_NUM_TO_NUM[this.map.db.MAP_UNIT_PATERN[MissionStage[MissionNum]][5]]]+this.map.db.MISSION[this.map.gMain.Language][4];
				// The reward reads column 17 of the last row of the stage's block of ten: stage 23
				// reads row 29, and with randG 1 that value is multiplied by 4.
				ClearReward[MissionNum] = (int)this.map.db.MAP_DATA[MissionStage[MissionNum]/10*10 + 9][17]*(randG+3);
				break;
				
			case 1:
				// Kinds 1 to 3 need column 21 of the computed stage to be 2, 1 or 0 respectively.
				// The stage formula is kind 0's without the clamp, and after 11 failed checks the
				// slot is dropped.
				while(true)
				{
					if(this.map.ud.openMapNo > 9 && this.map.db.MAP_DATA[this.map.ud.openMapNo - 9 + rand2][21] == 2.0f)
					{
						MissionStage[MissionNum] = (this.map.ud.openMapNo - 9) + rand2;
						MissionTag[MissionNum] = this.map.db.MISSION[this.map.gMain.Language][5];
						ClearReward[MissionNum] = (int)this.map.db.MAP_DATA[MissionStage[MissionNum]/10*10 + 9][17]*(randG+3);
						break;
					}
					else if(this.map.ud.openMapNo <= 9 && this.map.db.MAP_DATA[this.map.ud.openMapNo - (rand2/2)][21] == 2.0f)
					{
						MissionStage[MissionNum] = this.map.ud.openMapNo - (rand2/2);
						MissionTag[MissionNum] = this.map.db.MISSION[this.map.gMain.Language][5];
						ClearReward[MissionNum] = (int)this.map.db.MAP_DATA[MissionStage[MissionNum]/10*10 + 9][17]*(randG+3);
						break;
					}
					else
					{
						count++;
						if(count == 11)
						{
							MissionOn[MissionNum] = false;
							MissionNum--;
							isMission = false;
							return false;
						}
					}
				}
				break;
				
			case 2:
				while(true)
				{
					if(this.map.ud.openMapNo > 9 && this.map.db.MAP_DATA[this.map.ud.openMapNo - 9 + rand2][21] == 1.0f)
					{
						MissionStage[MissionNum] = (this.map.ud.openMapNo - 9) + rand2;
						MissionTag[MissionNum] = this.map.db.MISSION[this.map.gMain.Language][6];
						ClearReward[MissionNum] = (int)this.map.db.MAP_DATA[MissionStage[MissionNum]/10*10 + 9][17]*(randG+4);
						break;
					}
					else if(this.map.ud.openMapNo <= 9 && this.map.db.MAP_DATA[this.map.ud.openMapNo - (rand2/2)][21] == 1.0f)
					{
						MissionStage[MissionNum] = this.map.ud.openMapNo - (rand2/2);
						MissionTag[MissionNum] = this.map.db.MISSION[this.map.gMain.Language][6];
						ClearReward[MissionNum] = (int)this.map.db.MAP_DATA[MissionStage[MissionNum]/10*10 + 9][17]*(randG+4);
						break;
					}
					else
					{
						count++;
						if(count == 11)
						{
							MissionOn[MissionNum] = false;
							MissionNum--;
							isMission = false;
							return false;
						}
					}
				}
				break;
				
			case 3:
				while(true)
				{
					if(this.map.ud.openMapNo > 9 && this.map.db.MAP_DATA[this.map.ud.openMapNo - 9 + rand2][21] == 0)
					{
						MissionStage[MissionNum] = (this.map.ud.openMapNo - 9) + rand2;
						MissionTag[MissionNum] = this.map.db.MISSION[this.map.gMain.Language][7];
						ClearReward[MissionNum] = (int)this.map.db.MAP_DATA[MissionStage[MissionNum]/10*10 + 9][17]*(randG+4);
						break;
					}
					else if(this.map.ud.openMapNo <= 9 && this.map.db.MAP_DATA[this.map.ud.openMapNo - (rand2/2)][21] == 0)
					{
						MissionStage[MissionNum] = this.map.ud.openMapNo - (rand2/2);
						MissionTag[MissionNum] = this.map.db.MISSION[this.map.gMain.Language][7];
						ClearReward[MissionNum] = (int)this.map.db.MAP_DATA[MissionStage[MissionNum]/10*10 + 9][17]*(randG+4);
						break;
					}
					else
					{
						count++;
						if(count == 11)
						{
							isMission = false;
							MissionOn[MissionNum] = false;
							MissionNum--;
							return false;
						}
					}
				}
				break;
				
			// Reward multipliers: randG+3 for kinds 0, 1, 4 and 5, randG+4 for kinds 2, 3 and 6,
			// and randG+5 for kind 7.
			case 4:
				// At openMapNo 9 or below this still subtracts 9, so openMapNo 8 with rand2 6
				// yields 2, which the clamp raises to 3.
				if(this.map.ud.openMapNo > 9)	MissionStage[MissionNum] = (this.map.ud.openMapNo - 9) + rand2;
				else 							MissionStage[MissionNum] = (this.map.ud.openMapNo - 9) + rand2/2;
				
				if(MissionStage[MissionNum] < 3) MissionStage[MissionNum] = 3;
				MissionTag[MissionNum] = this.map.db.MISSION[this.map.gMain.Language][8];
				ClearReward[MissionNum] = (int)this.map.db.MAP_DATA[MissionStage[MissionNum]/10*10 + 9][17]*(randG+3);
				break;
				
			case 5:
				if(this.map.ud.openMapNo > 9)	MissionStage[MissionNum] = (this.map.ud.openMapNo - 9) + rand2;
				else 							MissionStage[MissionNum] = (this.map.ud.openMapNo - 9) + rand2/2;
				
				if(MissionStage[MissionNum] < 3) MissionStage[MissionNum] = 3;
				MissionTag[MissionNum] = this.map.db.MISSION[this.map.gMain.Language][9];
				ClearReward[MissionNum] = (int)this.map.db.MAP_DATA[MissionStage[MissionNum]/10*10 + 9][17]*(randG+3);
				break;
				
			case 6:
				if(this.map.ud.openMapNo > 9)	MissionStage[MissionNum] = (this.map.ud.openMapNo - 9) + rand2;
				else 							MissionStage[MissionNum] = (this.map.ud.openMapNo - 9) + rand2/2;
				
				if(MissionStage[MissionNum] < 3) MissionStage[MissionNum] = 3;
				MissionTag[MissionNum] = this.map.db.MISSION[this.map.gMain.Language][10];
				ClearReward[MissionNum] = (int)this.map.db.MAP_DATA[MissionStage[MissionNum]/10*10 + 9][17]*(randG+4);
				break;
				
			case 7:
				if(this.map.ud.openMapNo > 9)	MissionStage[MissionNum] = (this.map.ud.openMapNo - 9) + rand2;
				else 							MissionStage[MissionNum] = (this.map.ud.openMapNo - 9) + rand2/2;
				
				if(MissionStage[MissionNum] < 3) MissionStage[MissionNum] = 3;
				MissionTag[MissionNum] = this.map.db.MISSION[this.map.gMain.Language][11];
				ClearReward[MissionNum] = (int)this.map.db.MAP_DATA[MissionStage[MissionNum]/10*10 + 9][17]*(randG+5);
				break;
			}
			// Rejects a stage equal to openMapNo and any stage already held by a lower slot, so no
			// two slots share a stage; each rejection resets the slot's stage to 0.
			if(MissionStage[MissionNum] == this.map.ud.openMapNo)
			{
				MissionOn[MissionNum] = false;
				isNew[MissionNum] = false;
				isMission = false;
				MissionStage[MissionNum] = 0;
				MissionNum--;
				return false;
			}
			else
			{
				for(int i=0;i<MissionNum;i++)
				{
					if(MissionStage[i] == MissionStage[MissionNum])
					{
						isMission = false;
						MissionOn[MissionNum] = false;
						isNew[MissionNum] = false;
						MissionStage[MissionNum] = 0;
						MissionNum--;
						return false;
					}
				}
				return true;
			}
		}
		// Reached only from the full-slots branch.
		return false;
	}

	/**
	 * Removes the first slot whose MissionOn is false by shifting every later slot down one place
	 * in all the parallel arrays, then decrements MissionNum; only one slot is removed per call.
	 * For example, with slots 0 to 3 filled and slot 1 off, slots 2 and 3 move to 1 and 2 and
	 * MissionNum goes from 3 to 2. Slot 19 keeps its old values, which are now also copied into
	 * slot 18.
	 */
	public void MissionArray()
	{
		for (int i = 0; i < 20; i++)
		{
			if (!MissionOn[i])
			{
				for (int j = i; j < 19; j++)
				{
					isNew[j] = isNew[j + 1];
					MissionOn[j] = MissionOn[j + 1];
					curYear[j] = curYear[j + 1];
					curMonth[j] = curMonth[j + 1];
					curDay[j] = curDay[j + 1];
					Hour[j] = Hour[j + 1];
					Minute[j] = Minute[j + 1];
					MissionStage[j] = MissionStage[j + 1];
					MissionKind[j] = MissionKind[j + 1];
					MissionTag[j] = MissionTag[j + 1];
					MissionTalk[j] = MissionTalk[j + 1];
					ClearReward[j] = ClearReward[j + 1];
					ToHero[j] = ToHero[j + 1];
				}
				MissionNum--;
				break;
			}
		}
	}

	/**
	 * For each slot that targets the given stage, switches it off, records its reward and then
	 * tests the kind's condition against the party or the towers. On success the slot is removed
	 * and true is returned. Otherwise the switch ends, MissionArray still removes the switched-off
	 * slot and the scan continues, so a matched mission is used up whether or not it was met.
	 */
	public boolean MissionClear(int stage) 
	{
		int rand = 0;
		for (int i = 0; i < 20; i++) {
			if (stage == MissionStage[i]) {
				switch (MissionKind[i]) {
				case 0: {
					MissionOn[i] = false;
					RewardGold = ClearReward[i];
					if (this.map.mission.MissionNum > -1)
						RewardTag = this.map.db.HERO_NAME[this.map.gMain.Language][this.map.db.HERO_NUM_TO_NUM [this.map.db.MAP_UNIT_PATERN[MissionStage[i]][5]]]
										+ this.map.db.MISSION[this.map.gMain.Language][4];
					// Met when the lead hero (SelectHero[0]), mapped through HERO_NUM_TO_NUM, is
					// the target hero.
					if (ToHero[i] == this.map.db.HERO_NUM_TO_NUM[this.map.ud.SelectHero[0]]) {
						MissionArray();
						return true;
					}
					break;
				}

				case 1: {
					MissionOn[i] = false;
					RewardGold = ClearReward[i];
					RewardTag = this.map.db.MISSION[this.map.gMain.Language][5];
					// Kinds 1 to 3 test the lead hero's HERO_CIRCUM value against 2, 1 and 0
					// respectively.
					if (this.map.db.HERO_CIRCUM[this.map.ud.SelectHero[0]] == 2) {
						MissionArray();
						return true;
					}
					break;
				}

				case 2: {
					MissionOn[i] = false;
					RewardGold = ClearReward[i];
					RewardTag = this.map.db.MISSION[this.map.gMain.Language][6];
					if (this.map.db.HERO_CIRCUM[this.map.ud.SelectHero[0]] == 1) {
						MissionArray();
						return true;
					}
					break;
				}

				case 3: {
					MissionOn[i] = false;
					RewardGold = ClearReward[i];
					RewardTag = this.map.db.MISSION[this.map.gMain.Language][7];
					if (this.map.db.HERO_CIRCUM[this.map.ud.SelectHero[0]] == 0) {
						MissionArray();
						return true;
					}
					break;
				}

				case 4: {
					MissionOn[i] = false;
					RewardGold = ClearReward[i];
					RewardTag = this.map.db.MISSION[this.map.gMain.Language][8];

					// rand serves as a counter here: the mission is met when at least 3 of the six
					// party slots hold one of the listed hero numbers.
					for (int j = 0; j < 6; j++) {
						if (this.map.ud.SelectHero[j] == 2
								|| this.map.ud.SelectHero[j] == 20
								|| this.map.ud.SelectHero[j] == 23
								|| this.map.ud.SelectHero[j] == 26
								|| this.map.ud.SelectHero[j] == 43
								|| this.map.ud.SelectHero[j] == 45)
							rand++;
					}
					if (rand > 2) {
						MissionArray();
						return true;
					}
					break;
				}

				case 5: {
					MissionOn[i] = false;
					RewardGold = ClearReward[i];
					RewardTag = this.map.db.MISSION[this.map.gMain.Language][9];
					if (this.map.ud.SelectHero[0] == 20
							|| this.map.ud.SelectHero[0] == 25
							|| this.map.ud.SelectHero[0] == 26) {
						MissionArray();
						return true;
					}
					break;
				}

				case 6: {
					MissionOn[i] = false;
					RewardGold = ClearReward[i];
					RewardTag = this.map.db.MISSION [this.map.gMain.Language][10];
					if (this.map.ud.SelectHero[1] < 0) {
						MissionArray();
						return true;
					}
					break;
				}

				case 7: {
					MissionOn[i] = false;
					RewardGold = ClearReward[i];
					RewardTag = this.map.db.MISSION[this.map.gMain.Language][11];
					// Met if any tower with camp 0 that is not a nexus has hp[0] equal to hp[1].
					for (int j = 0; j < this.map.gMain.game.tproc.TowerCount; j++) {
						if (this.map.gMain.game.tproc.td[j].camp == 0
								&& this.map.gMain.game.tproc.td[j].isNexus == 0) {
							if (this.map.gMain.game.tproc.td[j].hp[0] == this.map.gMain.game.tproc.td[j].hp[1]) {
								MissionArray();
								return true;
							}
						}
					}
					break;
				}
				}
				MissionArray();
			}
		}
		return false;
	}
	
	/**
	 * Returns false if any slot for this stage sets a condition the hero fails, and true when none
	 * does or no slot targets the stage. Each break only leaves the switch, so later slots are
	 * still checked. Kinds 6 and 7 always give false, as does a kind-0 slot with ToHero at -1.
	 */
	public boolean MissionHero(int hero, int stage)
	{
		for(int i=0;i<20;i++)
		{
			if(stage == MissionStage[i])
			{
				switch (MissionKind[i])
				{
				case 0:
					if(ToHero[i] == -1) return false;
					// Here the target is compared through HERO_NUM, whereas MissionClear maps the
					// party value through HERO_NUM_TO_NUM.
					if(this.map.db.HERO_NUM[ToHero[i]] == hero) break;
					else return false;
					
				case 1: if(this.map.db.HERO_CIRCUM[hero] == 2) break;	else return false;
				case 2: if(this.map.db.HERO_CIRCUM[hero] == 1) break;	else return false;
				case 3: if(this.map.db.HERO_CIRCUM[hero] == 0) break;	else return false;
				case 4:
					if(hero == 2 || hero == 20 || hero == 23 || hero == 26 || hero == 43 || hero == 45) break; else return false;
					
				case 5: if(hero == 20 || hero == 25 || hero == 26) break; else return false;
				case 6: return false;
				case 7: return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * True when some slot targets the stage; the first matching slot decides, and stage 0 always
	 * gives false because empty slots hold 0.
	 */
	public boolean MissionMap(int stage)
	{
		for(int i=0;i<20;i++)
		{
			if(stage == MissionStage[i])
			{
				if(stage != 0) return true;
				else return false;
			}
		}
		return false;
	}
}
