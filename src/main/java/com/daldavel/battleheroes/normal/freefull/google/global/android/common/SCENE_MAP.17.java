package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

import com.flurry.android.FlurryAgent;

public class SCENE_MAP {
GameMain gMain;
ImageProcess im;
CommonUtil util;
UserData ud;
Mission mission;

static final int IMG_CLASS_MAPACTION = 0;
static final int IMG_CLASS_MAPMENU = 1;
static final int IMG_CLASS_UNITICON = 2;
static final int IMG_CLASS_UNITICON_GRAY = 3;
static final int IMG_CLASS_UNIT_UP = 4;
static final int IMG_CLASS_SKILLINFO00 = 5;
static final int IMG_CLASS_SKILLINFO01 = 6;
static final int IMG_CLASS_ITEMICON = 7;
static final int IMG_CLASS_BURSTEFFECT = 8;
static final int IMG_CLASS_TUTORIAL = 9;
static final int IMG_CLASS_HEROL = 10;
static final int IMG_CLASS_MISSION = 11;
static final int IMG_CLASS_LEVELUP = 12;
static final int IMG_CLASS_OVER = 80;

ImgStack MapBack;
ImgStack MapMenu;
ImgStack UnitIcon[];
ImgStack UpGradeUnit;
ImgStack SkillInfo[];
ImgStack ItemIcon;
FXGStack HeroFXG[];
ImgStack Tutorial;
ImgStack Mission;
FXGStack LevelUp;

boolean TouchMoveUp;



int StageWindSound;
int MapState;
int NextMapState;
float ChapterFrame;
int Chapter;
int NextChapter;
int ChallengeFrame;

int TutorialFrame;
int LvUp;
int HeroOpen;
int ItemOpen;
int SuppliesTrueFalse;
int isMinionOpen;
boolean DontTouch;
boolean EventOn;
// Timestamps split into two parts: [0] = millis % 100000000, [1] = millis / 100000000
long[] EventInterval;
long[] EventTime;

boolean OpenChallengeList;
int EventKind;
int CashBuyFrame;
int GoldBuyFrame;
int SelectMissionFrame;
int GetMissionFrame;
int SuccessChallengeFrame;
int FailChallengeFrame;
int TapjoyFrame;
boolean TapjoyCheck;
boolean SelectMission;
boolean SuccessMission;
boolean FailMission;
boolean ClearReward;

int mapEventframe;
int[] UIButtonFrame;
boolean[] ButtonCheck;
boolean[] SelectButtonCheck;
boolean[] UpgradeButtonCheck;
boolean[] ShopButtonCheck;
int[] BestScoreFrame;
boolean ChallengeScrollCheck;
float ChallengeScrollY;
float ChallengeTargetScrollY;

float BackScrollX;
float BackTargetScrollX;
boolean UpgradeScrollCheck;
float UpgradeScrollX;
float UpgradeTargetScrollX;
int UpgradeSelectTab;
boolean Upgradeon;
boolean ShopScrollCheck;
float ShopScrollX;
float ShopTargetScrollX;
boolean itemon;

float StageScrollX;
float StageTargetScrollX;

float[][] Clouddat;

public void NewGame()
{
	LvUp = -1;
	HeroOpen = -1;
	ItemOpen = -1;
	SuppliesTrueFalse = -1;
	isMinionOpen = 0;
	ClearReward = false;
	TutorialFrame = 0;
	MapState = 0;
	NextMapState = 0;
	Chapter = 0;
	NextChapter = -1;
	ChapterFrame = 0;
	ud.SelectHero[6] = -1; ud.SelectHero[7] = -1;
	ud.SelectHero[8] = -1; ud.SelectHero[9] = -1;
	ud.SelectHero[10] = -1; ud.SelectHero[11] = -1;
	BackScrollX = 0;
	BackTargetScrollX = 0;
	StageScrollX = 0;
	StageTargetScrollX = 0;

	for(int i=0; i<ud.HerosLevel.length; i++)
	{
		ud.HeroExp[i][1] = util.GetLevelUpExp(ud.HerosLevel[i], i);
		gMain.EncodeHeroExp[i][1] = util.GetEncode(ud.HeroExp[i][1]);
	}

	for(int i=0; i<3; i++)
	{
		Clouddat[i][0] = -28000;
	}
}

/**
 * Returns the pixel width of a number drawn with the menu digit sprites si[48..57] (digit d uses
 * si[48+d]), starting at -2 and losing 2 more before the units digit as spacing. A tens digit of 0
 * adds nothing, so single digits are narrower. Only values 0..99 are handled; for larger values
 * the tens part matches no case.
 */
public int NumLength(int data)
{
    int pos = -2;
    int number[] = {data/10, data%10};

    for(int i=0; i<2; i++)
    {
    	if(i == 1) pos = pos-2;
        switch(number[i])
        {
            case 0:
            {
                if(i != 0) pos = pos + MapMenu.si[48].wid;
            }break;

            case 1: pos = pos + MapMenu.si[49].wid; break;
            case 2: pos = pos + MapMenu.si[50].wid; break;
            case 3: pos = pos + MapMenu.si[51].wid; break;
            case 4: pos = pos + MapMenu.si[52].wid; break;
            case 5: pos = pos + MapMenu.si[53].wid; break;
            case 6: pos = pos + MapMenu.si[54].wid; break;
            case 7: pos = pos + MapMenu.si[55].wid; break;
            case 8: pos = pos + MapMenu.si[56].wid; break;
            case 9: pos = pos + MapMenu.si[57].wid; break;
        }
    }
    return pos;
}

boolean ShowChallenge;
public void SetUp()
{
	StageWindSound = 0;
	TutorialFrame = 0;
	CashBuyFrame = -1;
	SuccessChallengeFrame = 0;
	FailChallengeFrame = 1;
	TapjoyFrame = 0;
	TapjoyCheck = false;
	LvUp = -1;
	HeroOpen = -1;
	ItemOpen = -1;
	SuppliesTrueFalse = -1;
	MapState = 0;
	NextMapState = 0;
	NextChapter = -1;
	GoldBuyFrame = 0;
	ChallengeFrame = 0;
	GetMissionFrame = 0;
	ShowChallenge = false;
	ChallengeScrollCheck = false;
	OpenChallengeList = false;
	mission.isMission = false;
	SuccessMission = false;
	FailMission = false;
	
	// at most one event roll every three hours
	if(System.currentTimeMillis() > EventInterval[1]*100000000L + EventInterval[0] + 10800000L)
	{
			// Only a roll of 1 out of rand(4) can start an event; any other roll still restarts
			// the 3-hour wait below, so a miss costs a full interval.
			int pro = util.rand(4);
			if(pro == 1) {
				// When the roll hits but an event is already on or openMapNo is 2 or less, neither
				// timestamp changes, so the next SetUp rolls again.
				if(!EventOn && ud.openMapNo > 2) {			
				EventOn = true;
				EventKind = util.rand(3);
				// Both halves are stored in the same split form as the field comment describes;
				// e.g. millis 1234567890123 gives low 67890123 and high 12345.
				EventInterval[0] = System.currentTimeMillis()%100000000;
				EventInterval[1] = System.currentTimeMillis()/100000000;
				EventTime[0] = System.currentTimeMillis()%100000000;
				EventTime[1] = System.currentTimeMillis()/100000000;
				// Saves right away so the event and its start time survive a restart.
				gMain.SaveGame();
				}
			}
			else {
				EventInterval[0] = System.currentTimeMillis()%100000000;
				EventInterval[1] = System.currentTimeMillis()/100000000;
			}
			
		}
		// A challenge map's result feeds MissionClear; a normal map's win may instead hand out a
		// new challenge.
		if(mission.MissionMap(ud.nowMapNo)) {
		if(gMain.game.isWin == 1) {
			if(mission.MissionClear(ud.nowMapNo)){
				SuccessMission = true;
				SuccessChallengeFrame = 1;
				gMain.FlurryMap.put("Count", mission.MissionClearNum +"");
				FlurryAgent.logEvent("ChallengePlay", gMain.FlurryMap);
				
			}
			else
			{
				FailMission = true;
				FailChallengeFrame = 1;
			}
		}
		else if(gMain.game.isWin == 2)
		{
			// On a loss MissionClear is still called for its side effects; its result is ignored
			// and the challenge always counts as failed.
			mission.MissionClear(ud.nowMapNo);
			FailMission = true;
			FailChallengeFrame = 1;
		}
		} else {
		if(gMain.game.isWin ==1) {
			// A new challenge is offered only while MissionOn[19] is false, and only when rand(10)
			// > 6 succeeds.
			if(!mission.MissionOn[19] && util.rand(10) > 6) {
				if(mission.Get())
				{
					mission.isMission = true;
			        mission.MissionGetNum++;
			        gMain.FlurryMap.put("Count", mission.MissionGetNum +"");
			        FlurryAgent.logEvent("Challenge", gMain.FlurryMap);
					gMain.SaveGame();
				}
			}
		}
		}
		// The result is cleared here so re-entering the map does not process the same outcome
		// twice.
		gMain.game.isWin = 0;
		// During the tutorial the current map is forced to -1, so the chapter then comes from
		// openMapNo.
		if(ud.Tutorial)
		ud.nowMapNo = -1;
		// Maps are grouped ten per chapter: map 23 is chapter 2.
		if(ud.nowMapNo == -1)
		Chapter = ud.openMapNo / 10;
		else
		Chapter = ud.nowMapNo / 10;
		ud.SelectHero[6] = -1; ud.SelectHero[7] = -1;
		ud.SelectHero[8] = -1; ud.SelectHero[9] = -1;
		ud.SelectHero[10] = -1; ud.SelectHero[11] = -1;
		mapEventframe = 0;
		SelectMissionFrame = 0;
		SelectMission = false;
		
		// Each chapter is 200 px of background and 800 px of stage strip; only the targets are set
		// here, so the scroll animates toward them.
		BackTargetScrollX = Chapter * 200;
		StageTargetScrollX = Chapter * 800;

		for(int i=0; i<10; i++)
		{
		BestScoreFrame[i] = 0;
		}
		
		// The digit map%10 picks the stage slot in the chapter whose best score animates, e.g. map
		// 23 gives slot 3.
		if(ud.nowMapNo != -1) {
		    int BestScore = ud.nowMapNo%10;
		    BestScoreFrame[BestScore] = 7;
		}
		
		// Recomputes the exp needed for each hero's next level and its encoded copy, so
		// gMain.EncodeHeroExp stays in step with ud.HeroExp.
		for(int i=0; i<ud.HerosLevel.length; i++)
	    {
			ud.HeroExp[i][1] = util.GetLevelUpExp(ud.HerosLevel[i], i);
			gMain.EncodeHeroExp[i][1] = util.GetEncode(ud.HeroExp[i][1]);
	    }
		
		for(int i=0; i<3; i++)
	    {
		    // Puts every cloud far off to the left, so the clouds restart from outside the view.
		    Clouddat[i][0] = -28000;
	    }
		
		for(int i=0; i<10; i++)
		{
			ButtonCheck[i] = false;
			UIButtonFrame[i] = 0;
		}
}

/**
 * Loads one image group per call, selected by kind; it returns true only for IMG_CLASS_OVER. Kinds
 * must be loaded in order, because UNITICON_GRAY and SKILLINFO01 fill slot 1 of arrays created by
 * UNITICON and SKILLINFO00.
 */
public boolean MapImgLoading(int kind) {
	boolean fin = false;
	switch(kind) {
		case IMG_CLASS_MAPACTION:
		{
			MapBack = new ImgStack();
			im.LoadImgStack(MapBack, R.raw.bg_map);

		}
		break;
		
		case IMG_CLASS_MAPMENU:
		{
			MapMenu = new ImgStack();
			im.LoadImgStack(MapMenu, R.raw.menu);	

		}
		break;
		
		case IMG_CLASS_UNITICON:
		{
			UnitIcon = new ImgStack[2];
			UnitIcon[0] = new ImgStack();
			im.LoadImgStack(UnitIcon[0], R.raw.uniticon);	
						
		}
		break;
		case IMG_CLASS_UNITICON_GRAY:
		{
			UnitIcon[1] = new ImgStack();
			im.LoadImgStack(UnitIcon[1], R.raw.uniticon_gray);

		}
		break;
		
		case IMG_CLASS_UNIT_UP:
		{	
			UpGradeUnit = new ImgStack();
			im.LoadImgStack(UpGradeUnit, R.raw.unti_up);
		}
		break;
		
		case IMG_CLASS_SKILLINFO00:
		{	
			SkillInfo = new ImgStack[2];
			SkillInfo[0] = new ImgStack();
			im.LoadImgStack(SkillInfo[0], R.raw.skillinfo00);

		}
		break;
		
		case IMG_CLASS_SKILLINFO01:
		{	
			SkillInfo[1] = new ImgStack();
			im.LoadImgStack(SkillInfo[1], R.raw.skillinfo01);

		}
		break;
		
		case IMG_CLASS_ITEMICON:
		{	
			ItemIcon = new ImgStack();
			im.LoadImgStack(ItemIcon, R.raw.itemicon);

		}
		break;
		
		case IMG_CLASS_BURSTEFFECT:
		{	
			HeroFXG = new FXGStack[1];
			for(int i=0; i<HeroFXG.length; i++)
				HeroFXG[i] = new FXGStack(gMain);			

		}
		break;
		
		case IMG_CLASS_TUTORIAL:
		{	
			Tutorial = new ImgStack();
			im.LoadImgStack(Tutorial, R.raw.tutorial);

		}
		break;
		
		case IMG_CLASS_HEROL:
		{	
			gMain.game.HeroLeader = new ImgStack();
			im.LoadImgStack(gMain.game.HeroLeader, R.raw.hero_l);

		}
		break;
		
		case IMG_CLASS_MISSION:
		{	
			Mission = new ImgStack();
			im.LoadImgStack(Mission, R.raw.mission);

		}
		break;
		
		case IMG_CLASS_LEVELUP:
		{	
			LevelUp = new FXGStack(gMain);
			LevelUp.SetFXG(R.raw.levelup);

		}
		break;
		
		case IMG_CLASS_OVER:
		{
			fin = true;
		}
		break;
	}
	return fin;
}

/**
 * State 0 is the stage map, 1 upgrade, 2 shop, 3 select and 4 the tutorial; the tutorial draws its
 * own screen with no background.
 */
public void MapLoop()
{
	if(MapState != 4)
    DrawBack();

    switch(MapState)
    {
        case 0:
        {
            BackScrollCheck();
            DrawMapStage();
            StageScrollCheck();
            ChallengeScrollCheck();
        }break;

        case 1:
        {
        	DrawUpGrade();
            UpgradeScrollCheck();
        }break;

        case 2:
        {	
        	DrawShop();
            ShopScrollCheck();
        }break;

        case 3:
        {
            DrawSelect();
        }break;
        
        case 4:
        {
            DrawGameTutorial();
        }break;
    }

}

public void MapTouch(TouchData td) {
	// While a hero, item or clear-reward popup is open, touches are ignored entirely.
	if(HeroOpen > -1 || ItemOpen > -1 || ClearReward)
	{
		
	}
	else
	{
		if(SuppliesTrueFalse > -1 || DontTouch)
			return;
		else if(isMinionOpen > 0)
		{
			return;
		}
		else if(GoldBuyFrame > 0) return;
		// The shared buttons are skipped in the tutorial, where only TutorialTouch reacts.
		if(MapState != 4)
		TotalButtonCheck(td.act, td.x, td.y);		
		
		if(MapState == 0)
	    {
	        MapButtonCheck(td.act, td.x, td.y);
	    }
	    else if(MapState == 3)
	    {
	    	SelectButtonCheck(td.act, td.x, td.y);
	    }
	    else if(MapState == 1)
	    {
	    	UpgradeButtonCheck(td.act, td.x, td.y);
	    }
	    else if(MapState == 2)
	    {
	    	ShopButtonCheck(td.act, td.x, td.y);
	    }
	    else if(MapState == 4) {
	    	TutorialTouch(td.act, td.x, td.y);
	    }
		
		
		// Act 0 (press) records the start point and turns itself into act 2, so the next event is
		// treated as a drag from there.
		switch(td.act)
		{
		case 0:
		{
			td.firsty = td.y;
			td.firstx = td.x;
			td.act = 2;
		}
		break;
		case 1:
		{
			TouchMoveUp = false;
		}
		break;
		case 2:
		{
			
			float movey = td.firsty - td.y;
			float movex = td.firstx - td.x;
			if(OpenChallengeList)
			{
				// A vertical drag of more than 10 px pages the challenge list by 270 px, but only
				// once the previous scroll has settled and only inside the list area.
				if(Math.abs(td.firsty - td.y) > 10)
			    {
			        if(ChallengeTargetScrollY == ChallengeScrollY)
			        {
			            if(td.x > 44 && td.x < 1280 - 548)
			            {
			                if(td.y > 140 && td.y < 460)
			                {
			                    if(MapState == 0 && !ChallengeScrollCheck)
			                    {
			                    	if(movey > 0)
			                    	ChallengeTargetScrollY = ChallengeScrollY - 270*1;
			                    	else
			                    	ChallengeTargetScrollY = ChallengeScrollY + 270*1;
			                    	ChallengeScrollCheck = true;

			                    }
			                }
			            }
			        }
			    }
				// The drag origin is reset after each check, so each page step needs a fresh 10 px
				// of movement.
				td.firsty = td.y;
			}
			else
			{
				
				// A left swipe of more than 20 px advances the chapter only up to the last opened
				// one (openMapNo/10) and only once the last scroll has finished.
				if(movex > 20 && (BackScrollX < 800))
				{
					if(BackTargetScrollX == BackScrollX)
					{
						if(Chapter < ud.openMapNo/10)
						{
							if(MapState == 0)
					        {
					            BackTargetScrollX = BackScrollX + 200;
					            StageTargetScrollX = StageScrollX + 800;

					            NextChapter = Chapter + 1;
					        }
							
						}
					}			
				}
				else if(movex < -20 && BackScrollX > 0)
				{
					if(BackTargetScrollX == BackScrollX)
					{
						if(MapState == 0)
				        {
				            BackTargetScrollX = BackScrollX - 200;
				            StageTargetScrollX = StageScrollX - 800;

				            NextChapter = Chapter - 1;
				        }
					}			
				}
				if(Math.abs(td.firstx - td.x) > 10)
			    {
					if(ShopTargetScrollX == ShopScrollX)
			        {
						if(!itemon)
			            {
			            	if(td.y > 76 && td.y < 370)
				            {
				                if(MapState == 2 )
				                {
				                	if(movex > 0)
					                ShopTargetScrollX = ShopScrollX + 800*1;
					                else
					                ShopTargetScrollX = ShopScrollX - 800*1;
				                	ShopScrollCheck = true;
				                }
				            }
						}
			        }
				}
				if(Math.abs(td.firstx - td.x) > 10)
			    {
					if(UpgradeTargetScrollX == UpgradeScrollX)
			        {
						if(!Upgradeon)
			            {
			            	if(td.y > 76 && td.y < 370)
				            {
				                if(MapState == 1 )
				                {
				                	UpgradeScrollCheck = true;
				                	TouchMoveUp = true;
				                	// A left swipe moves the upgrade tabs 0->1->2 and a right
				                	// swipe 2->1->0; at either end the scroll target still moves
				                	// but the tab stays.
				                	if(movex > 0) {
					                UpgradeTargetScrollX = UpgradeScrollX + 800*1;
					                if(UpgradeSelectTab == 0)
					                {
					                	UpgradeButtonCheck[3] = true;
					                	UpgradeSelectTab = 1;
					                	gMain.PlaySnd(60, false); 
					                }
					                else if(UpgradeSelectTab == 1)
					                {
					                	UpgradeButtonCheck[4] = true;
					                	UpgradeSelectTab = 2;
					                	gMain.PlaySnd(60, false); 
					                }
					               }
					                else {
					                UpgradeTargetScrollX = UpgradeScrollX - 800*1;
					                if(UpgradeSelectTab == 2)
					                {
					                	UpgradeButtonCheck[3] = true;
					                	UpgradeSelectTab = 1;
					                	gMain.PlaySnd(60, false); 
					                }
					                else if(UpgradeSelectTab == 1)
					                {
					                	UpgradeButtonCheck[2] = true;
					                	UpgradeSelectTab = 0;
					                	gMain.PlaySnd(60, false); 
					                }
					                }
				                }
				            }
						}
			        }
				}
				
			}
			td.firstx = td.x;
		}
		break;
		
		}
		
	}
}

}
