package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

public class SCENE_MAP
{
	GameMain gMain;
	ImageProcess im;
	DataBase db;
	FontManager fm;
	Mission mission;
	ImgStack Mission;
	
	boolean ButtonCheck[];
	int UIButtonFrame[];
	int WIDTH;
	boolean DontTouch;
	boolean ShowChallenge, OpenChallengeList;
	float ChallengeScrollY, ChallengeTargetScrollY;
	boolean ChallengeScrollCheck;
 
 /**
  * Draws the challenge list popup with its close-button animation, the clipped rows of active
  * missions and the scrollbar. Called once per frame.
  */
 private void ChallengeList()
	{
		// While ButtonCheck[19] is set, the close button grows one frame per call up to 7, then
		// the flag clears. The frame then counts back down, so the press plays out over about 13
		// frames.
		if (ButtonCheck[19])
		{
			if (UIButtonFrame[19] < 7) {
				UIButtonFrame[19] ++;
				if (UIButtonFrame[19] >= 7)
					ButtonCheck[19] = false;
			}
		}
		else 
		{
			if (UIButtonFrame[19] > 0)
				UIButtonFrame[19] --;
		}
		
		im.DrawImgSSize(Mission, 16, WIDTH / 2, 80, 109, 1.0f);
		
		//목록 닫기 버튼.
		if (UIButtonFrame[19] > 0) {
			im.DrawUIButton(Mission, 13, 737, 91, 1.0f + UIButtonFrame[19] * 0.02f);
			// The list closes on the way back down, when the frame reaches 1. Every isNew flag is
			// cleared, so entries stop showing as new only after the list has been seen and
			// closed.
			if (UIButtonFrame[19] == 1 && ButtonCheck[19] == false)
			{
				ShowChallenge = false;
				OpenChallengeList = false;
				DontTouch = false;
				// All 20 slots are cleared, matching the fixed slot count the row loop below
				// walks.
				for (int i = 0; i < 20; i++) {
					mission.isNew[i] = false;
				}
			}
		} else {
			im.DrawImgS(Mission, 13, 737, 91);
		}
		
		im.DrawImgS(Mission, 1, 44, 60);
		//텍스트 타이틀
		im.DrawImgS(Mission, 2 + gMain.Language, 3, 82);
		
		// Rows outside this window are clipped, so rows that scroll past the top or bottom are cut
		// off here.
		im.SetClip(0, 123, 732, 388);
		// Row offset is (MissionNum - i) * 90, so slot MissionNum sits at the top and lower slots
		// stack below it. With MissionNum 5, slot 3 is 180 pixels further down. Walking from 19
		// down keeps draw order top to bottom.
		for (int i = 19; i >= 0; i--)
		{
			// 리스트 배경
			if (mission.MissionOn[i] == true)
			{
				if (mission.isNew[i])
				{
					im.DrawImgS(Mission, 7, 11, 122 + (mission.MissionNum - i) * 90 + ChallengeScrollY);
				}
				fm.SetFontColor(255, 255, 255);
				if(gMain.Language == 1 || gMain.Language == 2)
				{
					if(gMain.Language == 2)
						fm.SetFontSize(16);
					else
						fm.SetFontSize(15);
				}
				else
					fm.SetFontSize(18);
				//Mission일자 설정
				String Hour = "";
				String Minute = "";
				// Hour and minute are padded to two digits, so 9:5 shows as 09:05.
				if(mission.Hour[i] < 10)
					Hour = "0" + mission.Hour[i];
				else
					Hour = "" + mission.Hour[i];
				
				if(mission.Minute[i] < 10)
					Minute = "0" + mission.Minute[i];
				else
					Minute = "" + mission.Minute[i];
				// The month is shown plus one, so a stored 0 prints as 1.
				fm.DrawStr(mission.curYear[i] + "/" + (mission.curMonth[i] + 1) + "/" + mission.curDay[i] + " " + Hour + ":" + Minute, 55, 125 + (mission.MissionNum - i) * 90 + ChallengeScrollY, 0);
				fm.SetFontColor(255, 198, 0);
				// Stage indices start at 0, so they are shown plus one.
				fm.DrawStr("[STAGE" + (mission.MissionStage[i] + 1) + "]", 216, 125 + (mission.MissionNum - i) * 90 + ChallengeScrollY, 0);
				fm.SetFontColor(162, 255, 0);
				
				//Mission이름 설정
				switch(mission.MissionKind[i])
				{
					case 0:
						// For kind 0, the hero name comes from column 5 of the stage's unit
						// pattern, mapped through HERO_NUM_TO_NUM.
						fm.DrawStr("-" + db.HERO_NAME[gMain.Language][db.HERO_NUM_TO_NUM[db.MAP_UNIT_PATERN[mission.MissionStage[i]][5]]] + db.MISSION[gMain.Language][4] + "-", 320, 125 + (mission.MissionNum - i) * 90 + ChallengeScrollY, 0);
						break;
					case 1:
						fm.DrawStr("-" + db.MISSION[gMain.Language][5] + "-", 320, 125 + (mission.MissionNum - i) * 90 + ChallengeScrollY, 0);
						break;
					case 2:
						fm.DrawStr("-" + db.MISSION[gMain.Language][6] + "-", 320, 125 + (mission.MissionNum - i) * 90 + ChallengeScrollY, 0);
						break;
					case 3:
						fm.DrawStr("-" + db.MISSION[gMain.Language][7] + "-", 320, 125 + (mission.MissionNum - i) * 90 + ChallengeScrollY, 0);
						break;
					case 4:
						fm.DrawStr("-" + db.MISSION[gMain.Language][8] + "-", 320, 125 + (mission.MissionNum - i) * 90 + ChallengeScrollY, 0);
						break;
					case 5:
						fm.DrawStr("-" + db.MISSION[gMain.Language][9] + "-", 320, 125 + (mission.MissionNum - i) * 90 + ChallengeScrollY, 0);
						break;
					case 6:
						fm.DrawStr("-" + db.MISSION[gMain.Language][10] + "-", 320, 125 + (mission.MissionNum - i) * 90 + ChallengeScrollY, 0);
						break;
					case 7:
						fm.DrawStr("-" + db.MISSION[gMain.Language][11] + "-", 320, 125 + (mission.MissionNum - i) * 90 + ChallengeScrollY, 0);
						break;
				}
				fm.SetFontColor(255, 213, 123); //ff d5 7b
				switch(mission.MissionKind[i])
				{
					case 0:
						// A ToHero of -1 or below means no recipient, and the line is skipped.
						if (mission.ToHero[i] > -1)
							fm.DrawStr("- To " + db.HERO_NAME[gMain.Language][mission.ToHero[i]] + "$11 " + db.MISSION[gMain.Language][12], 55, 146 + (mission.MissionNum - i) * 90 + ChallengeScrollY, 0);
						break;
					case 1:
						fm.DrawStr(db.MISSION[gMain.Language][13], 55, 146 + (mission.MissionNum - i) * 90 + ChallengeScrollY, 0);
						break;
					case 2:
						fm.DrawStr(db.MISSION[gMain.Language][14], 55, 146 + (mission.MissionNum - i) * 90 + ChallengeScrollY, 0);
						break;
					case 3:
						fm.DrawStr(db.MISSION[gMain.Language][15], 55, 146 + (mission.MissionNum - i) * 90 + ChallengeScrollY, 0);
						break;
					case 4:
						fm.DrawStr(db.MISSION[gMain.Language][16], 55, 146 + (mission.MissionNum - i) * 90 + ChallengeScrollY, 0);
						break;
					case 5:
						fm.DrawStr(db.MISSION[gMain.Language][17], 55, 146 + (mission.MissionNum - i) * 90 + ChallengeScrollY, 0);
						break;
					case 6:
						fm.DrawStr(db.MISSION[gMain.Language][18], 55, 146 + (mission.MissionNum - i) * 90 + ChallengeScrollY, 0);
						break;
					case 7:
						fm.DrawStr(db.MISSION[gMain.Language][19], 55, 146 + (mission.MissionNum - i) * 90 + ChallengeScrollY, 0);
						break; 
				}
				
				fm.SetFontColor(255, 213, 123);
				
				//Mission Talk설정.
				if(mission.MissionTalk[i] == 1 || mission.MissionTalk[i] == 6 || mission.MissionTalk[i] == 9)
				{
					if(mission.MissionTalk[i] == 1)
						fm.DrawStrWid(db.MissionLetter[gMain.Language][mission.MissionTalk[i]] + (mission.MissionStage[i] + 1) + db.MissionLetter[gMain.Language][32], 60, 167 + (mission.MissionNum - i) * 90 + ChallengeScrollY, 0, 660);	
					if(mission.MissionTalk[i] == 6)
						fm.DrawStrWid(db.MissionLetter[gMain.Language][mission.MissionTalk[i]] + (mission.MissionStage[i] + 1) + db.MissionLetter[gMain.Language][33], 60, 167 + (mission.MissionNum - i) * 90 + ChallengeScrollY, 0, 660);
					if(mission.MissionTalk[i] == 9)
						fm.DrawStrWid(db.MissionLetter[gMain.Language][mission.MissionTalk[i]] + (mission.MissionStage[i] + 1) + db.MissionLetter[gMain.Language][34], 60, 167 + (mission.MissionNum - i) * 90 + ChallengeScrollY, 0, 660);
				}
				else
					fm.DrawStrWid(db.MissionLetter[gMain.Language][mission.MissionTalk[i]], 60, 167 + (mission.MissionNum - i) * 90 + ChallengeScrollY, 0, 660);
				
				//Mission 보상 설정
				if (db.MAP_UNIT_PATERN[mission.MissionStage[i]][5] > -1)
						switch(gMain.Language)
						{
							case 0:
								fm.DrawStr("- From " + db.HERO_NAME[gMain.Language][db.HERO_NUM_TO_NUM[db.MAP_UNIT_PATERN[mission.MissionStage[i]][5]]] + "$10 " + "(보상 " + mission.ClearReward[i] + " Gold)", 710, 188 + (mission.MissionNum - i) * 90 + ChallengeScrollY, 10);
								break;
							case 1:
								fm.DrawStr("- From " + db.HERO_NAME[gMain.Language][db.HERO_NUM_TO_NUM[db.MAP_UNIT_PATERN[mission.MissionStage[i]][5]]] + "$10 " + "(Reward " + mission.ClearReward[i] + " Gold)", 710, 188 + (mission.MissionNum - i) * 90 + ChallengeScrollY, 10);
								break;
							case 2:
								fm.DrawStr("- From " + db.HERO_NAME[gMain.Language][db.HERO_NUM_TO_NUM[db.MAP_UNIT_PATERN[mission.MissionStage[i]][5]]] + "$10 " + "(報酬 " + mission.ClearReward[i] + " Gold)", 710, 188 + (mission.MissionNum - i) * 90 + ChallengeScrollY, 10);
								break;
							case 3:
								fm.DrawStr("- From " + db.HERO_NAME[gMain.Language][db.HERO_NUM_TO_NUM[db.MAP_UNIT_PATERN[mission.MissionStage[i]][5]]] + "$10 " + "(奖励 " + mission.ClearReward[i] + " Gold)", 710, 188 + (mission.MissionNum - i) * 90 + ChallengeScrollY, 10);
								break;
							case 4:
								fm.DrawStr("- From " + db.HERO_NAME[gMain.Language][db.HERO_NUM_TO_NUM[db.MAP_UNIT_PATERN[mission.MissionStage[i]][5]]] + "$10 " + "(獎勵 " + mission.ClearReward[i] + " Gold)", 710, 188 + (mission.MissionNum - i) * 90 + ChallengeScrollY, 10);
								break;
						}
						else
							switch(gMain.Language)
							{
								case 0:
									fm.DrawStr("$10 " + "(보상 " + mission.ClearReward[i] + " Gold)", 710, 188 + (mission.MissionNum - i) * 90 + ChallengeScrollY, 10);
									break;
								case 1:
									fm.DrawStr("$10 " + "(Reward " + mission.ClearReward[i] + " Gold)", 710, 188 + (mission.MissionNum - i) * 90 + ChallengeScrollY, 10);
									break;
								case 2:
									fm.DrawStr("$10 " + "(報酬 " + mission.ClearReward[i] + " Gold)", 710, 188 + (mission.MissionNum - i) * 90 + ChallengeScrollY, 10);
									break;
								case 3:
									fm.DrawStr("$10 " + "(奖励 " + mission.ClearReward[i] + " Gold)", 710, 188 + (mission.MissionNum - i) * 90 + ChallengeScrollY, 10);
									break;
								case 4:
									fm.DrawStr("$10 " + "(獎勵 " + mission.ClearReward[i] + " Gold)", 710, 188 + (mission.MissionNum - i) * 90 + ChallengeScrollY, 10);
									break;
							}
			}
		}
		im.FreeClip();
	
		
		//UI 버튼, 스크롤바.
		im.DrawImgS(Mission, 14, 760, 156);
		// With two or fewer missions nothing scrolls, and the thumb stays at the top.
		if(mission.MissionNum > 2)
		{
			if(ChallengeScrollY > 0)
				im.DrawImgS(Mission, 15, 760, 156);
			else
			{
				// Past the lower limit the thumb is pinned to the bottom of the track.
				if(ChallengeTargetScrollY < -((mission.MissionNum - 2) * 90))
					im.DrawImgS(Mission, 15, 760, 156 + (Mission.si[14].hei - Mission.si[15].hei));
				else
					im.DrawImgS(Mission, 15, 760, 156 + ((-ChallengeScrollY) * (Mission.si[14].hei - Mission.si[15].hei)) / ((mission.MissionNum - 2) * 90));
			}
		}
		else
			im.DrawImgS(Mission, 15, 760, 156);
	}
 
 /**
  * Eases ChallengeScrollY toward its target and clamps the target to the scrollable range. Called
  * once per frame.
  */
 private void ChallengeScrollCheck()
 {
  if (ChallengeTargetScrollY < ChallengeScrollY) {
   // Each call covers a fifth of the remaining distance. From 0 toward -100, the value goes to
   // -20, then -36, then -48.8, and so on. Once within 1 pixel it snaps to the target and
   // ChallengeScrollCheck clears.
   ChallengeScrollY -= (ChallengeScrollY - ChallengeTargetScrollY) / 5.0f;
   if (Math.abs(ChallengeScrollY - ChallengeTargetScrollY) <= 1.0f) {
    ChallengeScrollY = ChallengeTargetScrollY;
    ChallengeScrollCheck = false;
   }
  }
  else if (ChallengeTargetScrollY > ChallengeScrollY) {
   ChallengeScrollY -= (ChallengeScrollY - ChallengeTargetScrollY) / 5.0f;
   if (Math.abs(ChallengeScrollY - ChallengeTargetScrollY) <= 1.0f) {
    ChallengeScrollY = ChallengeTargetScrollY;
    ChallengeScrollCheck = false;
   }
  }
  
  // Two rows fit in view, so the target is kept between -(MissionNum - 2) * 90 and 0. The clamp
  // runs after the easing step, so an out-of-range target is used for one frame before it is
  // pulled back.
  if (mission.MissionNum <= 2)
  {
   ChallengeTargetScrollY = 0;
  }
  else
  {
   if (ChallengeTargetScrollY > 0)
    ChallengeTargetScrollY = 0.0f;
   else if (ChallengeTargetScrollY < -((mission.MissionNum - 2) * 90))
    ChallengeTargetScrollY = -((mission.MissionNum - 2) * 90);
  }
 }
	
}
