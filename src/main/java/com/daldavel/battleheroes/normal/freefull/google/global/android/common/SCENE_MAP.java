package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

import com.flurry.android.FlurryAgent;

/**
 * Map scene; scroll positions ease toward their Target values by one fifth of the remaining gap
 * per call.
 *
 * Map scene that draws the squad selection screen and the shop. Animation counters here advance
 * once per draw call.
 *
 * Map scene state: upgrade screen, hero unlocks, tutorial pages and the mission-complete banner.
 * Button arrays hold per-button press flags and animation frames, and a button only takes a touch
 * while its frame is below 1.
 */
public class SCENE_MAP {
	// SCENE_MAP===============================================================================================
	/*****************************************************************************
	 기본 변수
	 *****************************************************************************/
	// 클래스 변수 선언
	GameMain gMain;
	ImageProcess im;
	FontManager fm;
	CommonUtil util;
	UserData ud;
	DataBase db;
	StageData sd;
	Mission mission;

	int WIDTH;
	int HEIGHT;

	final int MAP_STAGE = 0;
	final int MAP_UPGRADE = 1;
	final int MAP_SHOP = 2;
	final int MAP_SELECT = 3;
	final int MAP_TUTORIAL = 4;

	final int S_NONE = 0;
	final int S_GAME = 1;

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

	float StartFrame;//Map시작연출(워닝창나오기시작하는 프레임)
	boolean StartCheck;//맵에 등장했는지


	// 그림자원
	// MapMenu: 맵 관련 이미지 보관
	// Mission: 미션 관련 이미지 보관
	ImgStack MapBack, MapMenu, UnitIcon[], Mission, ItemIcon, Tutorial, SkillInfo[], UpGradeUnit;
	FXGStack LevelUp;
	FXGStack HeroFXG[];

	// 변수
	int HeroKind;
	// EventKind: Event종류
	int EventKind;		//현재 이벤트가 무엇인지
	int HeroOpen, TutorialPage, ItemOpen;
	//선택 캐릭터
	// SuccessMission: 미션클리어 창 열림 bool변수
	// FailMission: 미션실패창 열림 bool변수
	// ClearReward: 챌린지 클리어 후 보상획득 bool변수
	// EventOn: 현재 개최되어 있는 이벤트가 있는지 체크
	boolean SelectMission, SuccessMission, FailMission, 
	StageSelect, SuppliesOnOff, tutorialon, ClearReward, EventOn, CachePop;
	// MapState: 스테이지맵에 상태값
	// MapState: 0 : map of chapters, 1 : deck and hero , 2: shop
	int MapState, SelectTab, ChallengeFrame, GetMissionFrame, NextMapState, NextChapter, ItemNum, 
	SelectItemNum, ItemOpenFrame, ItemDataFrame, SelectItemOnOff, LvUp, LvUpFrame, 
	LevelUpGold, HeroOpenFrame, SelectMissionFrame, ClearRewardFrame,   GoldBuyFrame;
	// isMinionOpen: 미니언 창 열림 상태
	int isMinionOpen;		//현재 미니언창열린종류
	int Chapter, ScrollTouchNum, StageWindSound, TutorialFrame;

	// StateFrame: 스테이지맵에 프레임값
	// StageScrollX: 스테이지 화살표 눌렀을때 스크롤기능 
	// UpgradeTargetScrollX: 강화 화면을 열었을때 어느 영웅으로 포커싱 할것인가 
	float StateFrame, UpgradeScrollX, ChapterFrame, FXGFrame,
	BackScrollX, StageScrollX, ShopScrollX, UpgradeTargetScrollX, BackTargetScrollX, 
	StageTargetScrollX, ShopTargetScrollX;

	int UpgradeSelectTab, SelectCard[] = new int[2];
	int HeroImgNum[] = new int[60];
	// DontTouch: 버튼을 눌리지 않게하기 위한 boolean
	boolean TouchMoveUp, Upgradeon, UpgradeScrollCheck, 
	itemon, DontTouch, ShopScrollCheck;
	int SuccessChallengeFrame, FailChallengeFrame;
	// TapjoyCheck: Tapjoy버튼 관련 
	boolean ChallengeScrollCheck, OpenChallengeList, ShowChallenge, ShopOn, TapjoyCheck;
	float ChallengeScrollY, ChallengeTargetScrollY;
	// UIButtonFrame: UI버튼 관련
	// UIButtonFrame: 7 : 버튼 프레임수 
	int UIButtonFrame[] = new int[20], BestScoreFrame[] = new int[14];
	// ButtonCheck: 버튼관련
	// ButtonCheck: 누를때의 중복 처리를 위해서 중복 체크배열을 별도로 
	boolean ButtonCheck[] = new boolean[20];

	// buttons
	//선택 버튼
	//상점 버튼
	/**
	 * The size of each Frame array matches the size of its Check array below, so one index selects
	 * the same button in both.
	 */
	int SelectButtonFrame[] = new int[32], UpgradeButtonFrame[] = new int[22], ShopButtonFrame[] = new int[56], 
	SuppliesButtonFrame[] = new int[9], CacheButtonFrame[]=new int[10];
	//Upgrade는 10(pre+next)+4+6+2=22개
	boolean SelectButtonCheck[] = new boolean[32], UpgradeButtonCheck[] = new boolean[22], ShopButtonCheck[] = new boolean[56],
	SuppliesButtonCheck[] = new boolean[9], CacheButtonCheck[]=new boolean[10];
	int SuppliesState, SuppliesBuyFrame, CashBuyFrame, CacheTab;
	final float ScrollPower = 5.0f;
	int thirdUpGrade[] = new int[48];
	// TapjoyFrame: Tapjoy버튼 관련
	int TapjoyFrame, ClearHeroReward;
	int mapEventframe;
	final int EVENT_TIME = 180000;
	final int EVENT_INTERVAL = 10800000;
// Timestamps split into two parts: [0] = millis % 100000000, [1] = millis / 100000000
	// EventTime: 이벤트 시작시간([1]*100000000+[0])
	long EventInterval[] = new long[2], EventTime[] = new long[2];
	// SuppliesTrueFalse: 0 구매완료, 1 골드부족, 2 보석부족
	int SuppliesTrueFalse;
	// ClearStage: 클리어한 스테이지 번호
	int SuppliesFrame[] = new int[2], LeaderHeroNum, ClearStage;
	boolean SuppliesCheck[] = new boolean[2];							//일일보급상자 조건체크
	float Clouddat[][] = new float[3][4];
	/**
	 * Screen coordinates for the ten stage buttons, laid out as two rows of five.
	 */
	int 	stagepos[][] = { { 141, 126 }, { 251, 126 }, { 361, 126 }, { 471, 126 }, { 581, 126 }, 
			{ 141, 226 }, { 251, 226 }, { 361, 226 }, { 471, 226 }, { 581, 226 } };
	/**
	 * Twenty-four slots laid out as four rows of six, with 71 pixels between columns and 69
	 * between rows.
	 */
	int 	charpos[][] = { { 190, 98 }, { 261, 98 }, { 332, 98 }, { 403, 98 }, { 474, 98 }, { 545, 98 }, { 190, 167 }, { 261, 167 }, { 332, 167 },
			{ 403, 167 }, { 474, 167 }, { 545, 167 }, { 190, 236 }, { 261, 236 }, { 332, 236 }, { 403, 236 }, { 474, 236 }, { 545, 236 }, { 190, 305 },
			{ 261, 305 }, { 332, 305 }, { 403, 305 }, { 474, 305 }, { 545, 305 } };
	int 	selectpos[][] = { { 19, 167 }, { 90, 167 }, { 19, 237 }, { 90, 237 }, { 19, 307 }, { 90, 307 }, { 641, 167 }, { 712, 167 }, { 641, 237 }, { 712, 237 },
			{ 641, 307 }, { 712, 307 } };
	int 	herocardpos[][] = { { 70, 104 }, { 240, 104 }, { 410, 104 }, { 580, 104 }, { 70, 244 }, { 240, 244 }, { 410, 244 }, { 580, 244 } };
	int 	herocarditempos[][] = { { 142, 140 }, { 177, 140 }, { 312, 140 }, { 347, 140 }, { 482, 140 }, { 517, 140 }, { 652, 140 }, { 687, 140 }, 
			{ 142, 280 }, { 177, 280 }, { 312, 280 }, { 347, 280 }, { 482, 280 }, { 517, 280 }, { 652, 280 }, { 687, 280 } };
	int 	itemshoppos[][] = { { 14, 105 }, { 14, 225 }, { 195, 115 }, { 195, 235 }, { 23, 137 }, { 23, 257 }, { 106, 137 }, { 186, 137 }, { 106, 257 }, { 186, 257 } };
	int 	itemshoppos1[][] = { { 20, 97 }, { 133, 112 }, { 28, 103 }, { 41, 137 }, { 121, 137 }, { 69, 179 }, { 149, 179 }, { 91, 185 },
			{ 171, 185 } };

	public SCENE_MAP(GameMain gMain) {
		this.gMain = gMain;
		im = gMain.im;
		fm = gMain.fm;
		util = gMain.util;
		ud = gMain.ud;
		db = gMain.db;
		sd = new StageData();
		mission = new Mission(this);
		WIDTH = gMain.WIDTH;
		HEIGHT = gMain.HEIGHT;
		ClearReward = false;
		isMinionOpen = 0;
		// thirdUpGrade starts with all 48 entries at zero.
		util.SetArray(thirdUpGrade, 0);
		// Both event interval slots start at zero.
		EventInterval[0] = 0;
		EventInterval[1] = 0;
	}

	// Eases the back layer toward its target scroll position and clamps the target to the map width
	private void BackScrollCheck() {
		if (BackTargetScrollX < BackScrollX) {
			// Moves one fifth of the remaining gap per call, so the approach slows as it nears the
			// target; from 100 toward 0 the steps go 100, 80, 64, 51.2.
			BackScrollX -= (BackScrollX - BackTargetScrollX) / ScrollPower;
			// The one-fifth step never reaches the target exactly, so once within one pixel it
			// snaps there and the easing stops.
			if (Math.abs(BackScrollX - BackTargetScrollX) <= 1.0f)
				BackScrollX = BackTargetScrollX;
		} else if (BackTargetScrollX > BackScrollX) {
			// The same formula as the branch above: with the target greater, the negative gap
			// makes this subtraction move the position right.
			BackScrollX -= (BackScrollX - BackTargetScrollX) / ScrollPower;
			if (Math.abs(BackScrollX - BackTargetScrollX) <= 1.0f)
				BackScrollX = BackTargetScrollX;
		}
		
		// The target is clamped after easing, so a target set out of range still pulls the
		// position for one call before being pulled back into 0 to 1599.5 minus WIDTH.
		if (BackTargetScrollX < 0)
			BackTargetScrollX = 0;
		else if (BackTargetScrollX + WIDTH > 1599.5f)
			BackTargetScrollX = 1599.5f - WIDTH;

	}

 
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
	

	/*****************************************************************************
	 영웅 획득 보상
	 *****************************************************************************/
	private void ClearReward() {
		if (!ClearReward)
			return;

		if (HeroOpenFrame == 0)
			gMain.PlaySnd(52, false);

		if (HeroOpenFrame > 80) {
			// Fade-out over the last 20 frames: at frame 90 val is 1 - 10/20 = 0.5, at frame 100
			// it is 0.0. Colour and alpha are scaled together, so the whole banner darkens as it
			// fades.
			float val = 1.0f - (float) (HeroOpenFrame - 80) / 20.0f;
			im.gl10.glColor4f(val, val, val, val);
		}

		// The panel is two copies of frame 81 meeting at the centre; the right one is drawn
		// mirrored and shifted half a pixel left so the seam does not show a gap.
		im.DrawImgS(MapMenu, 81, WIDTH / 2 - MapMenu.si[81].wid, 153);
		im.DrawImgSCPDir(MapMenu, 81, WIDTH / 2 + MapMenu.si[81].wid
				- 0.5f, 153);

		im.DrawImgS(UnitIcon[0], ClearHeroReward + 6, 190, 187);
		im.DrawImgS(MapMenu, 42, 190, 187);

		fm.SetFontColor(255, 192, 0);
		fm.SetFontSize(24);
		fm.DrawStr(
				"[" + db.HERO_NAME[gMain.Language][db.HERO_NUM_TO_NUM[ClearHeroReward]]
						+ "]", 281, 197, 0);
		fm.SetFontColor(255, 255, 255);
		switch (gMain.Language) {
		case 0:
			fm.DrawStr("이 영웅을 플레이 하실 수 있습니다.", 281, 223, 0);
			break;
		case 1:
			fm.DrawStr("You can play with this Hero.", 281, 223, 0);
			break;
		case 2:
			fm.DrawStr("この英雄でプレイできます。", 281, 223, 0);
			break;
		case 3:
			fm.DrawStr("可以使用此英雄。", 281, 223, 0);
			break;
		case 4:
			fm.DrawStr("可以使用此英雄。", 281, 223, 0);
			break;
		}

		// Reset the tint so the fade does not leak into whatever is drawn next.
		im.gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

		HeroOpenFrame++;
		// The hero is unlocked only after the banner has run 101 frames, so leaving the scene
		// early leaves OpenHero unchanged and ClearReward still set.
		if (HeroOpenFrame > 100) {
			ClearReward = false;
			ud.OpenHero[db.HERO_NUM_TO_NUM[ClearHeroReward]] = true;
			int Count = 0;

			// The count covers only the first 24 slots of OpenHero; heroes at higher indices are
			// not included in the logged total.
			for (int i = 0; i < 24; i++)
				if (ud.OpenHero[i])
					Count++;
	
			// The same FlurryMap is reused for both events, so the Hero_Open event also carries
			// the "Count" entry put here.
			gMain.FlurryMap.put("Count", Count + "");
			gMain.Flurryagent.logEvent("Hero_Count_Accumulation",
					gMain.FlurryMap);

			gMain.FlurryMap.put("Clear",
					db.HERO_NUM_TO_NUM[ClearHeroReward] + "");
			gMain.Flurryagent.logEvent("Hero_Open", gMain.FlurryMap);

			// -1 marks that no reward is pending; ClearReward is already false, so this method
			// returns at once until a new reward is set.
			ClearHeroReward = -1;
			HeroOpenFrame = 0;
			gMain.SaveGame();
		}
	}

	/*****************************************************************************
	 클리어 골드 보상
	 *****************************************************************************/
	private void ClearRewardGold() {
		if (ClearRewardFrame == 0)
			gMain.PlaySnd(52, false);

		if (ClearRewardFrame > 120) {
			// Fades over frames 121 to 140: at frame 130 val is 1 - 10/20 = 0.5.
			float val = 1.0f - (float) (ClearRewardFrame - 120) / 20.0f;
			im.gl10.glColor4f(val, val, val, val);
		}

		im.DrawImgS(MapMenu, 81, WIDTH / 2 - MapMenu.si[81].wid, 153);
		im.DrawImgSCPDir(MapMenu, 81, WIDTH / 2 + MapMenu.si[81].wid
				- 0.5f, 153);

		fm.SetFontColor(255, 198, 0);
		fm.SetFontSize(24);
		fm.DrawStr(db.MapEtc[gMain.Language][25] + ThreeStarReward(ClearStage)
				+ db.MapEtc[gMain.Language][26], WIDTH / 2, 193, 20);

		fm.SetFontColor(255, 18, 0);
		fm.DrawStr(db.MapEtc[gMain.Language][27] + (ClearStage + 1)
				+ db.MapEtc[gMain.Language][28], WIDTH / 2, 223, 20);

		im.gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

		ClearRewardFrame++;
		if (ClearRewardFrame > 140) {
			ud.Gold = ud.Gold + ThreeStarReward(ClearStage);
			// EncodeGold is refreshed right after every change to Gold so the two values stay in
			// step.
			gMain.EncodeGold = util.GetEncode(ud.Gold);
			ud.StageBonusGold[ClearStage] = true;
			ClearRewardFrame = 0;
			gMain.SaveGame();
		}
	}

	/*****************************************************************************
	 배경 부분
	 *****************************************************************************/
	// 배경을 스크롤
	private void DrawBack() {
		im.DrawImgS(MapBack, 0, -BackScrollX, 0);
		// The second background tile starts at 799.5 rather than 800, overlapping by half a pixel
		// to hide the seam between the two tiles.
		im.DrawImgS(MapBack, 1, -BackScrollX + 799.5f, 0);
		DrawCloud(0);
		im.DrawImgS(MapBack, 2, 0, HEIGHT - MapBack.si[2].hei);
	}

	// 구름 그리기
	private void DrawCloud(int plus) {
		for (int i = 0; i < 3; i++) {
			// Cloud positions are kept in hundredths of a pixel; with plus = 0 this test always
			// passes, so clouds are drawn on every call.
			if (plus > -10 * 1000) {
				im.DrawImgSSize(MapBack, (int) (3 + Clouddat[i][2]), -BackScrollX
						+ Clouddat[i][0] / 100f + plus, Clouddat[i][1] / 100f,
						2);
			}
			// The position is moved after drawing, so each cloud shows where it was at the start
			// of the frame.
			Clouddat[i][0] -= Clouddat[i][3];
			// Once a cloud is 280 pixels past the left edge it respawns 0 to 49 pixels beyond the
			// right edge, at a random height, with sprite 3 to 8 and a speed of 0.5 to 0.99 pixels
			// per frame.
			if (Clouddat[i][0] <= -28 * 1000) {
				Clouddat[i][0] = -BackScrollX + (WIDTH + util.rand(50)) * 100;
				Clouddat[i][1] = util.rand(480) * 100;
				Clouddat[i][2] = util.rand(6);
				Clouddat[i][3] = util.rand(50) + 50;
			}
		}
	}

	/*****************************************************************************
	 설명 부분
	 *****************************************************************************/
	private void DrawExplanation(final int heroNum) {
		if (gMain.Language == 1) {
			// Column 12 holds the first skill's bonus as a fraction and column 15 the second's;
			// 0.25 prints as "+25%".
			if (db.HERO_DEFAULT_DATA[heroNum][12] > 0) {
				fm.SetFontSize(13);
				fm.SetFontColor(255, 255, 255);
				// Hero 46 takes its first-skill bonus from column 15 and its second from column
				// 12, the reverse of the other heroes.
				if (heroNum == 46) {
					fm.DrawStrWid(db.HERO_SKILL[gMain.Language][heroNum][0]
							+ " $08(" + gMain.HeroStatus[gMain.Language][6]
							+ " +"
							+ (int) (db.HERO_DEFAULT_DATA[heroNum][15] * 100)
							+ "%) $09" + db.HERO_SKILL[gMain.Language][heroNum][1], 414,
							162, 0, 300);
				} else if (heroNum == 41) {
					fm.DrawStrWid(db.HERO_SKILL[gMain.Language][heroNum][0]
							+ " $09" + "Transformation lasts for 7 seconds. " + db.HERO_SKILL[gMain.Language][heroNum][1],
							414, 162, 0, 300);
				} else if (heroNum == 40) {
					fm.DrawStrWid(
							db.HERO_SKILL[gMain.Language][heroNum][0] + " $09"
									+ " for 3 seconds. " + db.HERO_SKILL[gMain.Language][heroNum][1], 414, 162,
							0, 300);
				} else if (heroNum == 2) {
					fm.DrawStrWid(
							db.HERO_SKILL[gMain.Language][heroNum][0] + " $09"
									+ "$09" + " for 5 seconds. " + db.HERO_SKILL[gMain.Language][heroNum][1],
							414, 162, 0, 300);
				} else if (heroNum == 43) {
					fm.DrawStrWid(db.HERO_SKILL[gMain.Language][heroNum][0]
							+ " $09(" + gMain.HeroStatus[gMain.Language][6]
							+ " +"
							+ (int) (db.HERO_DEFAULT_DATA[heroNum][12] * 100)
							+ "%) $09" + db.HERO_SKILL[gMain.Language][heroNum][1], 414,
							162, 0, 300);
				} else {
					fm.DrawStrWid(db.HERO_SKILL[gMain.Language][heroNum][0]
							+ " $08(" + gMain.HeroStatus[gMain.Language][6]
							+ " +"
							+ (int) (db.HERO_DEFAULT_DATA[heroNum][12] * 100)
							+ "%) $09" + db.HERO_SKILL[gMain.Language][heroNum][1], 414,
							162, 0, 300);
				}

			} else {
				fm.SetFontSize(13);
				fm.SetFontColor(255, 255, 255);
				fm.DrawStrWid(db.HERO_SKILL[gMain.Language][heroNum][0] + " $09"
						+ db.HERO_SKILL[gMain.Language][heroNum][1], 414, 162, 0, 300);
			}
			if (db.HERO_DEFAULT_DATA[heroNum][15] > 0) {
				fm.SetFontSize(13);
				fm.SetFontColor(255, 255, 255);
				if (heroNum == 46) {
					fm.DrawStrWid(db.HERO_SKILL[gMain.Language][heroNum][2]
							+ " $08(" + gMain.HeroStatus[gMain.Language][6]
							+ " +"
							+ (int) (db.HERO_DEFAULT_DATA[heroNum][12] * 100)
							+ "%) $09" + db.HERO_SKILL[gMain.Language][heroNum][3], 414,
							312, 0, 300);
				} else {
					fm.DrawStrWid(db.HERO_SKILL[gMain.Language][heroNum][2]
							+ " $08(" + gMain.HeroStatus[gMain.Language][6]
							+ " +"
							+ (int) (db.HERO_DEFAULT_DATA[heroNum][15] * 100)
							+ "%) $09" + db.HERO_SKILL[gMain.Language][heroNum][3], 414,
							312, 0, 300);
				}
			} else {
				fm.SetFontSize(13);
				fm.SetFontColor(255, 255, 255);
				fm.DrawStrWid(db.HERO_SKILL[gMain.Language][heroNum][2] + " $09"
						+ db.HERO_SKILL[gMain.Language][heroNum][3], 414, 312, 0, 300);
			}
		} else { // 한글,일문,중문
			fm.SetFontSize(14);
			fm.SetFontColor(255, 255, 255);
			String App = "";
			// Hero 20 draws its first skill as one wrapped block, so no bonus line is shown for
			// it.
			if (heroNum == 20) {
				fm.DrawStrWid(
						db.HERO_SKILL[gMain.Language][heroNum][0] + "$09"
								+ db.HERO_SKILL[gMain.Language][heroNum][1], 414, 162,
						0, 300);
			} else {
				fm.DrawStr(db.HERO_SKILL[gMain.Language][heroNum][0], 414, 162, 0);
				if (db.HERO_DEFAULT_DATA[heroNum][12] > 0) {
					fm.SetFontSize(14);
					fm.SetFontColor(255, 255, 0);
					if (heroNum == 46) {
						fm.DrawStr(
								gMain.HeroStatus[gMain.Language][6]
										+ " +"
										+ (int) (db.HERO_DEFAULT_DATA[heroNum][15] * 100)
										+ "%", 414, 179, 0);
					} else if (heroNum == 41) {
						switch (gMain.Language) {
						case 0: {
							App = "$09변신 지속 7초";
						}
							break;
						case 1: {
							App = "$09Transformation lasts for 7 seconds.";
						}
							break;
						case 2: {
							App = "$09変身時間7秒";
						}
							break;
						case 3: {
							App = "$09变身7秒";
						}
							break;
						case 4: {
							App = "$09變身7秒";
						}
							break;
						}
						fm.DrawStr(App, 414, 179, 0);
					} else if (heroNum == 40) {
						switch (gMain.Language) {
						case 0: {
							App = "$09 3초 동안";
						}
							break;
						case 1: {
							App = "$09 for 3 seconds";
						}
							break;
						case 2: {
							App = "$09 3秒";
						}
							break;
						case 3: {
							App = "$09 3秒";
						}
							break;
						case 4: {
							App = "$09 3秒";
						}
							break;
						}
						fm.DrawStr(App, 414, 179, 0);
					} else if (heroNum == 2) {
						switch (gMain.Language) {
						case 0: {
							App = "$09 5초 동안";
						}
							break;
						case 1: {
							App = "$09 for 5 seconds";
						}
							break;
						case 2: {
							App = "$09 5秒";
						}
							break;
						case 3: {
							App = "$09 5秒";
						}
							break;
						case 4: {
							App = "$09 5秒";
						}
							break;
						}
						fm.DrawStr(App, 414, 179, 0);
					} else if (heroNum == 43) {
						fm.DrawStr(
								"$09"
										+ gMain.HeroStatus[gMain.Language][6]
										+ " +"
										+ (int) (db.HERO_DEFAULT_DATA[heroNum][12] * 100)
										+ "%", 414, 179, 0);
					} else {
						fm.DrawStr(gMain.HeroStatus[gMain.Language][6]
								+ " +"
								+ (int) (db.HERO_DEFAULT_DATA[heroNum][12] * 100)
								+ "%", 414, 179, 0);
					}

					fm.SetFontSize(14);
					fm.SetFontColor(0, 255, 180);
					fm.DrawStr(db.HERO_SKILL[gMain.Language][heroNum][1], 414, 194, 0);
				} else {
					fm.SetFontSize(14);
					fm.SetFontColor(0, 255, 180);
					fm.DrawStr(db.HERO_SKILL[gMain.Language][heroNum][1], 414, 179, 0);
				}
			}

			fm.SetFontSize(14);
			fm.SetFontColor(255, 255, 255);
			// Only Japanese hero 26 puts the bonus inline after the second skill name and wraps
			// it.
			if (gMain.Language == 2 && heroNum == 26) {
				fm.DrawStrWid(
						db.HERO_SKILL[gMain.Language][heroNum][2] + "$08"
								+ gMain.HeroStatus[gMain.Language][6] + " +"
								+ (int) (db.HERO_DEFAULT_DATA[heroNum][12] * 100)
								+ "%", 414, 312, 0, 300);
				fm.SetFontSize(14);
				fm.SetFontColor(0, 255, 180);
				fm.DrawStr(db.HERO_SKILL[gMain.Language][heroNum][3], 414,
						344, 0);
			} else {
				fm.DrawStr(db.HERO_SKILL[gMain.Language][heroNum][2], 414, 312, 0);
				if (db.HERO_DEFAULT_DATA[heroNum][15] > 0) {
					fm.SetFontSize(14);
					fm.SetFontColor(255, 255, 0);
					if (heroNum == 46) {
						fm.DrawStr(gMain.HeroStatus[gMain.Language][6] + " +"
								+ (int) (db.HERO_DEFAULT_DATA[heroNum][12] * 100) + "%",
								414, 329, 0);
					} else {
						fm.DrawStr(gMain.HeroStatus[gMain.Language][6] + " +"
								+ (int) (db.HERO_DEFAULT_DATA[heroNum][15] * 100) + "%",
								414, 329, 0);
					}

					fm.SetFontSize(14);
					fm.SetFontColor(0, 255, 180);
					fm.DrawStr(db.HERO_SKILL[gMain.Language][heroNum][3], 414, 344, 0);
				} else {
					fm.SetFontSize(14);
					fm.SetFontColor(0, 255, 180);
					fm.DrawStr(db.HERO_SKILL[gMain.Language][heroNum][3], 414, 329, 0);
				}
			}
		}
	}
	
	
	// Draws the tutorial overlay and text for the current TutorialPage
	private void DrawGameTutorial()
	{
		im.DrawImgS(Tutorial,0,0,0);
		// Language 0 skips sprites 15 and 16; every other language draws them over the backdrop.
		if(gMain.Language!=0)
		{
			im.DrawImgS(Tutorial,15,121,326);
			im.DrawImgS(Tutorial,16,324,384);
		}
		switch(TutorialPage)
		{
			case 0:
				// Centres box 1 horizontally: with a box 300 wide on a WIDTH of 800, x = 400 - 150
				// = 250.
				im.DrawImgS(Tutorial,1,WIDTH/2 - Tutorial.si[1].wid/2,200);
			
				fm.SetFontColor(255, 255, 255);
				fm.SetFontSize(26);
				// Text is capped 24 pixels narrower than its box so it stays inside the box edges.
				fm.DrawStrWidMaxSize(db.TUTORIAL[gMain.Language][0], WIDTH/2, 228,20,Tutorial.si[1].wid-24);
				TutorialFrame++;
				break;
			case 1:
				im.DrawImgS(Tutorial,5,341,125);
				// On most pages the text starts 14 pixels right of and 13 pixels below its box
				// (box at 146,72, text at 160,85), with each further line 20 pixels lower. Moving
				// a box means moving its text by the same amount.
				im.DrawImgS(Tutorial,2,146,72);
				
				fm.SetFontColor(255, 255, 255);
				fm.SetFontSize(16);
				fm.DrawStrWidMaxSize(db.TUTORIAL[gMain.Language][1], 160, 85,0,Tutorial.si[2].wid-24);
				fm.DrawStrWidMaxSize(db.TUTORIAL[gMain.Language][2], 160, 105,0,Tutorial.si[2].wid-24);
				TutorialFrame++;
				break;
			case 2:
				im.DrawImgS(Tutorial,5,341,125);
				im.DrawImgS(Tutorial,3,235,307);
				
				fm.SetFontColor(255, 255, 255);
				fm.SetFontSize(16);
				fm.DrawStrWidMaxSize(db.TUTORIAL[gMain.Language][3], 249, 320,0,Tutorial.si[3].wid-24);
				TutorialFrame++;
				break;
			case 3:
				im.DrawImgS(Tutorial,6,110,317);
				im.DrawImgS(Tutorial,3,215,299);
				
				fm.SetFontColor(255, 255, 255);
				fm.SetFontSize(16);
				fm.DrawStrWidMaxSize(db.TUTORIAL[gMain.Language][4], 229, 312,0,Tutorial.si[3].wid-24);
				TutorialFrame++;
				break;
			case 4:
				im.DrawImgS(Tutorial,7,104,374);
				im.DrawImgS(Tutorial,2,191,319);
				
				fm.SetFontColor(255, 255, 255);
				fm.SetFontSize(16);
				fm.DrawStrWidMaxSize(db.TUTORIAL[gMain.Language][5], 205, 332,0,Tutorial.si[2].wid-24);
				fm.DrawStrWidMaxSize(db.TUTORIAL[gMain.Language][6], 205, 352,0,Tutorial.si[2].wid-24);
				
				TutorialFrame++;
				break;
			case 5:
				im.DrawImgS(Tutorial,8,418,97);
				im.DrawImgSDir(Tutorial,8,382,97,Tutorial.si[8].wid,Tutorial.si[8].hei);
				
				im.DrawImgS(Tutorial,3,150,303);
				
				fm.SetFontColor(255, 255, 255);
				fm.SetFontSize(16);
				fm.DrawStrWidMaxSize(db.TUTORIAL[gMain.Language][7], 164, 316,0,Tutorial.si[3].wid-24);
				TutorialFrame++;
				break;
			case 6:
				im.DrawImgS(Tutorial,8,418,97);
				im.DrawImgSDir(Tutorial,8,382,97,Tutorial.si[8].wid,Tutorial.si[8].hei);
				
				im.DrawImgS(Tutorial,3,150,303);
				
				fm.SetFontColor(255, 255, 255);
				fm.SetFontSize(16);
				fm.DrawStrWidMaxSize(db.TUTORIAL[gMain.Language][8], 164, 316,0,Tutorial.si[3].wid-24);
				TutorialFrame++;
				break;
			case 7:
				im.DrawImgS(Tutorial,9,626,300);
				im.DrawImgS(Tutorial,4,93,265);
				
				fm.SetFontColor(255, 255, 255);
				fm.SetFontSize(16);
				fm.DrawStrWidMaxSize(db.TUTORIAL[gMain.Language][9], 107, 278,0,Tutorial.si[4].wid-24);
				TutorialFrame++;
				break;
			case 8:
				im.DrawImgS(Tutorial,10,398,328);
				im.DrawImgS(Tutorial,2,293,273);
				
				fm.SetFontColor(255, 255, 255);
				fm.SetFontSize(16);
				fm.DrawStrWidMaxSize(db.TUTORIAL[gMain.Language][10], 307,285,0,Tutorial.si[2].wid-24);
				fm.DrawStrWidMaxSize(db.TUTORIAL[gMain.Language][11], 307, 305,0,Tutorial.si[2].wid-24);
				
				TutorialFrame++;
				break;
			case 9:
				im.DrawImgS(Tutorial,11,1,0);
				im.DrawImgS(Tutorial,2,57,99);
				
				fm.SetFontColor(255, 255, 255);
				fm.SetFontSize(16);
				// Language 1 fits a third line (index 19) into the same box by using size 14 and a
				// 17-pixel line spacing.
				if(gMain.Language != 1)
				{
					fm.SetFontSize(16);
					fm.DrawStrWidMaxSize(db.TUTORIAL[gMain.Language][12], 71,112,0,Tutorial.si[2].wid-24);
					fm.DrawStrWidMaxSize(db.TUTORIAL[gMain.Language][13], 71,132,0,Tutorial.si[2].wid-24);
				}
				else
				{
						fm.SetFontSize(14);
						fm.DrawStrWidMaxSize(db.TUTORIAL[gMain.Language][12], 71,107,0,Tutorial.si[2].wid-24);
						fm.DrawStrWidMaxSize(db.TUTORIAL[gMain.Language][13], 71,124,0,Tutorial.si[2].wid-24);
						fm.DrawStrWidMaxSize(db.TUTORIAL[gMain.Language][19], 71,141,0,Tutorial.si[2].wid-24);
				}
				TutorialFrame++;
				break;
			case 10:
				im.DrawImgS(Tutorial,12,230,-1);
				
				// Language 1 switches to box 2 so there is room for the second line (index 20).
				// The width cap then follows box 2 as well.
				if(gMain.Language != 1)
				{
					im.DrawImgS(Tutorial,3,216,105);
					
					fm.SetFontColor(255, 255, 255);
					fm.SetFontSize(16);
					fm.DrawStrWidMaxSize(db.TUTORIAL[gMain.Language][14], 230, 118,0,Tutorial.si[3].wid-24);
				}
				else
				{
					im.DrawImgS(Tutorial,2,216,105);
					
					fm.SetFontColor(255, 255, 255);
					fm.SetFontSize(16);
					fm.DrawStrWidMaxSize(db.TUTORIAL[gMain.Language][14], 230, 118,0,Tutorial.si[2].wid-24);
					fm.DrawStrWidMaxSize(db.TUTORIAL[gMain.Language][20], 230, 138,0,Tutorial.si[2].wid-24);
				}	
				TutorialFrame++;
				break;
			case 11:
				im.DrawImgS(Tutorial,13,0,424);
				im.DrawImgS(Tutorial,4,100,394);
				
				fm.SetFontColor(255, 255, 255);
				fm.SetFontSize(16);
				fm.DrawStrWidMaxSize(db.TUTORIAL[gMain.Language][15], 114,407,0,Tutorial.si[4].wid-24);
				TutorialFrame++;
				break;
			case 12:
				im.DrawImgS(Tutorial,14,424,300);
				im.DrawImgS(Tutorial,2,125,245);
				
				fm.SetFontColor(255, 255, 255);
				fm.SetFontSize(16);
				fm.DrawStrWidMaxSize(db.TUTORIAL[gMain.Language][16], 139, 258,0,Tutorial.si[2].wid-24);
				fm.DrawStrWidMaxSize(db.TUTORIAL[gMain.Language][17], 139, 278,0,Tutorial.si[2].wid-24);
				
				TutorialFrame++;
				break;
			case 13:
				// The closing page reuses the centred layout of page 0.
				im.DrawImgS(Tutorial,1,WIDTH/2  - Tutorial.si[1].wid/2,200);
				
				fm.SetFontColor(255, 255, 255);
				fm.SetFontSize(26);
				fm.DrawStrWidMaxSize(db.TUTORIAL[gMain.Language][18], WIDTH/2, 228,20,Tutorial.si[1].wid-24);
				TutorialFrame++;
				break;
		}
		
	}

	private void DrawMapStage()
	{
		//가끔씩바람 부는 소리
		if(++StageWindSound%180 == 0 && gMain.ispause == false )
		{
			if( util.rand(100) <= 20	) gMain.PlaySnd(5, false);
		}
		
		//Tapjoy리워드 버튼 관련 루틴
		if(TapjoyCheck)
		{
			if(TapjoyFrame<7 )
			{
				TapjoyFrame++;
				if(TapjoyFrame>=7 ){
					TapjoyCheck=false;
				}
			}

		}
		else if(!TapjoyCheck)
		{	if(TapjoyFrame>0 ) TapjoyFrame--;

		}
		
		//각종 버튼 관련 루틴
		for(int i=0 ; i< 13 ; i++)
		{
			if(ButtonCheck[i] == true)
			{
				if(BestScoreFrame[i]<7)
				{
					// Only one best score board animates at a time; starting one resets the frames
					// of the first ten stage buttons.
					for (int j=0; j<10; j++)
					{
					    if (BestScoreFrame[j] > 0)
					    {
						if (j != i)
						    BestScoreFrame[j] = 0;
					    }
	
					}
					BestScoreFrame[i]++;
				}
						
				if(UIButtonFrame[i]<7)
				{
					UIButtonFrame[i]++;
					if(UIButtonFrame[i]>=7){
						ButtonCheck[i]=false;
						
					}
				}
			}
			else if(ButtonCheck[i] == false)
			{	if(UIButtonFrame[i]>0) UIButtonFrame[i]--;
			}
		}
		
		for(int i=17 ; i< 19 ; i++)//이벤트 및 챌린지 버튼 관련 루틴
		{
			if(ButtonCheck[i] == true)
			{
		
				if(UIButtonFrame[i]<7)
				{
					UIButtonFrame[i]++;
					if(UIButtonFrame[i]>=7){
						ButtonCheck[i]=false;
						
						
					}
				}
			}
			else if(ButtonCheck[i] == false)
			{	
				if(UIButtonFrame[i]>0) UIButtonFrame[i]--;
			}
		}

		DrawMapUI();//기본 UI그림(버튼이 아닌)

		//왼쪽 다음 스테이지 버튼 그림
		if(Chapter>0)
		{
			if(UIButtonFrame[10]>0)
			{
				im.DrawUIButtonDir(MapMenu, 0, (MapMenu.si[0].wid+15), HEIGHT/2-MapMenu.si[0].hei/2, 1+0.02f*UIButtonFrame[10]);
				// Arrow actions run elsewhere; here touch input is only re-enabled once the press
				// animation has shrunk back to frame 1.
				if(UIButtonFrame[10]==1)
				{
					if(ButtonCheck[10] == false)
					{
						DontTouch = false;
					}
				}
			}
			else im.DrawImgSCPDir(MapMenu, 0, (MapMenu.si[0].wid+15), HEIGHT/2-MapMenu.si[0].hei/2);
		}

		//오른쪽 다음 스테이지 버튼 그림
		if(Chapter < ud.openMapNo/10 && Chapter < 5)
		{
			if(UIButtonFrame[11]>0)
			{
				if(UIButtonFrame[11]==1)
				{
					if(ButtonCheck[11] == false)
					{
						DontTouch = false;
					}
				}
			
				im.DrawUIButton(MapMenu, 0, (WIDTH-15-MapMenu.si[0].wid), HEIGHT/2-MapMenu.si[0].hei/2, 1+0.02f*UIButtonFrame[11]);
			}
			else im.DrawImgS(MapMenu, 0, (WIDTH-15-MapMenu.si[0].wid), HEIGHT/2-MapMenu.si[0].hei/2);
		}
		
		// Five chapter pages of ten stages, each page 800 pixels wide and scrolled by
		// StageScrollX. Stage index is i+j*10.
		for(int j = 0 ; j<5 ; j++)
		{
			for(int i=0; i<10 ; i++)//스테이지 그리기
			{
				// Locked stages are drawn dimmed; the colour is reset to opaque white at the end
				// of each stage.
				if((i+j*10) > ud.openMapNo) im.gl10.glColor4f(0.5f, 0.5f, 0.5f, 0.5f);
				if(ud.nowMapNo==(i+j*10)) im.DrawImgS(MapMenu, 3,stagepos[i][0]-StageScrollX+j*800, stagepos[i][1]);
				else im.DrawImgS(MapMenu, 2,stagepos[i][0]-StageScrollX+j*800, stagepos[i][1]);//스테이지 그리기
				
				if(UIButtonFrame[i] > 0){
					if(UIButtonFrame[i]==1)
					{
						if(ButtonCheck[i] == false)
						{
							DontTouch = false;
						}
					}
					im.DrawUIButton(MapMenu, 2,stagepos[i][0]-StageScrollX+j*800 , stagepos[i][1], 1+0.02f*UIButtonFrame[i]);//버튼 UI그리기
				}
				if((i+j*10)<=ud.openMapNo && ud.mapClearGrade[(i+j*10)]!=0) im.DrawImgS(MapMenu, (8+ud.mapClearGrade[(i+j*10)]-1),stagepos[i][0]-StageScrollX+j*800, stagepos[i][1]-3);//클리어 등급 그리기
				// The draw button appears only on the newest open stage whose table entry 18 names
				// a hero not yet owned.
				if(i+j*10==ud.openMapNo && db.MAP_DATA[ud.openMapNo][18] > -1 && ud.OpenHero[db.HERO_NUM_TO_NUM[(int)db.MAP_DATA[ud.openMapNo][18]]] == false) im.DrawImgS(MapMenu, 5,stagepos[i][0]-StageScrollX+j*800+42, stagepos[i][1]-12);//히어로뽑기 위한 뽑기 버튼 추가
				if((i+j*10)<=ud.openMapNo)//몬스터 종족 표기(열린 스테이지)
				{
					if(db.MAP_DATA[i+j*10][21] >= 0) im.DrawImgS(MapMenu, 130+(int)db.MAP_DATA[i+j*10][21],stagepos[i][0]-StageScrollX+j*800+27, stagepos[i][1]+21);
				}
				else if(db.MAP_DATA[i+j*10][21] >= 0) im.DrawImgS(MapMenu, 133+(int)db.MAP_DATA[i+j*10][21],stagepos[i][0]-StageScrollX+j*800+27, stagepos[i][1]+21);//몬스터 종족 표기(닫힌 스테이지)
				
				int StageNum = 1+i+j*10;
				// Centres the dot plus digits under the stage icon; for stages 10 and above the
				// tens digit image is drawn before the ones digit.
				int MakeNumWid = (MapMenu.si[35].wid+NumLength(StageNum))/2;
				int PosX = MapMenu.si[2].wid/2 - MakeNumWid;
				im.DrawImgS(MapMenu, 35, stagepos[i][0]+PosX-StageScrollX+j*800, stagepos[i][1]+50);//스테이지 점
				
				int MakeNum = (1+i+j*10)/10;
				if(MakeNum!=0)
				{
					im.DrawImgS(MapMenu, (48+(MakeNum)),stagepos[i][0]+PosX+MapMenu.si[35].wid-StageScrollX-2+j*800, stagepos[i][1]+51);//스테이지 번호 십의 자리
					im.DrawImgS(MapMenu, (48+((1+i)+j*10)%10),stagepos[i][0]+PosX+MapMenu.si[35].wid+MapMenu.si[(MakeNum+48)].wid-StageScrollX-3+j*800, stagepos[i][1]+51);//스테이지 번호 일의 자리
				}
				else im.DrawImgS(MapMenu, (48+(1+i)%10),stagepos[i][0]+PosX+MapMenu.si[35].wid-StageScrollX+j*800, stagepos[i][1]+51);//스테이지 번호 일의 자리

				im.gl10.glColor4f(1f, 1f, 1f, 1f);
			}
		}
		
		for(int i=0; i< 20 ; i++)//활성화된 미션이 있는 스테이지 표시
		{
			// MissionStage encodes the stage index, so %10 picks the slot position and /10*800 the
			// chapter page offset.
			if(mission.MissionOn[i] && mission.MissionStage[i]!=0)//스테이지일 경우 미션 마크 추가
			{
				im.DrawImgS(Mission, gMain.Language+8,
						stagepos[(mission.MissionStage[i]%10)][0]+mission.MissionStage[i]/10*800-3-StageScrollX,
						stagepos[(mission.MissionStage[i]%10)][1]+MapMenu.si[3].hei-14);
			}
		}
		
		for(int j = 0 ; j<5 ; j++)
		{
			for(int i=0; i<10 ; i++)
			{
				// Shows the previous stage's best score board when the player has just started the
				// stage after a cleared one. Chapter-final stages (9, 19, 29, 39, 49) are excluded
				// because the next stage is on another chapter page.
				if(ud.nowMapNo!=-1 && //현재 시작한 스테이지가
						ud.nowMapNo==(i+j*10)-1 && //이전 스테이지이고
						ud.bestScore[(i+j*10)-1]!=0 && //베스트 스코어가 0 이 아니고 (즉 클리어를 했고)
						ud.nowMapNo!=49 && ud.nowMapNo!=39 && ud.nowMapNo!=29 && ud.nowMapNo!=19 && ud.nowMapNo!=9 && //챕터 마지막 스테이지가 아닐때
						BestScoreFrame[i-1] > 0
						)
				{
					// BestScoreFrame runs from 1 to 7, so 0.14285715f*frame (1/7 per frame) grows
					// the board to full size at frame 7 while the offsets slide it into place.
					im.DrawImgSSize(MapMenu, 128, stagepos[i-1][0]+j*800+32-StageScrollX+BestScoreFrame[i-1]*7-49, stagepos[i-1][1]+30-(MapMenu.si[128].hei-25)/7*BestScoreFrame[i-1]-25,0.14285715f*BestScoreFrame[i-1]);//지난 점수 판 표시
					fm.SetFontColor(255, 210, 0);
					fm.SetFontSize(2*BestScoreFrame[i-1]+4);
					fm.DrawStr("Best Score", stagepos[i-1][0]+j*800+32-StageScrollX+17+BestScoreFrame[i-1]*3-21, stagepos[i-1][1]+40-(MapMenu.si[128].hei-25)/7*BestScoreFrame[i-1]-25, 0);
				
					fm.SetFontColor(255, 255, 255);
			
					fm.DrawStr(ud.bestScore[(i+j*10)-1]+"", stagepos[i-1][0]+j*800+32-StageScrollX+MapMenu.si[128].wid-17+BestScoreFrame[i-1]*12-84, stagepos[i-1][1]+56-(MapMenu.si[128].hei-25)/7*BestScoreFrame[i-1]-25, 10);
				}
				
				// Chapter-final stages show their own best score board in place, since the
				// following stage is not on this page.
				if((49==i+j*10 || 39==i+j*10 || 29==i+j*10 || 19==i+j*10 || 9==i+j*10 ) &&
						ud.nowMapNo==(i+j*10) && //현재 스테이지가 챕터 마지막 스테이지면서
						ud.bestScore[(i+j*10)]!=0 && //베스트 스코어가 0 이 아니고 (즉 클리어를 했고)
						BestScoreFrame[i] > 0 
						)
				{
					im.DrawImgSSize(MapMenu, 128, stagepos[i][0]+j*800+32-StageScrollX+BestScoreFrame[i]*7-49, stagepos[i][1]+30-(MapMenu.si[128].hei-25)/7*BestScoreFrame[i]-25,0.14285715f*BestScoreFrame[i]);//지난 점수 판 표시
					fm.SetFontColor(255, 210, 0);
					fm.SetFontSize(2*BestScoreFrame[i]+4);
					fm.DrawStr("Best Score", stagepos[i][0]+j*800+32-StageScrollX+17+BestScoreFrame[i]*3-21, stagepos[i][1]+40-(MapMenu.si[128].hei-25)/7*BestScoreFrame[i]-25, 0);
					fm.SetFontColor(255, 255, 255);
					fm.DrawStr(ud.bestScore[(i+j*10)]+"", stagepos[i][0]+j*800+32-StageScrollX+MapMenu.si[128].wid-17+BestScoreFrame[i]*12-84, stagepos[i][1]+56-(MapMenu.si[128].hei-25)/7*BestScoreFrame[i]-25, 10);
				}
				
			}
		}
		
		//미니언 버튼UI그림
		im.DrawImgS(MapMenu, 31,608,315);
		if(UIButtonFrame[12]>0)
		{
			im.DrawUIButton(MapMenu, 31,608,315, 1+0.02f*UIButtonFrame[12]);
			if(UIButtonFrame[12]==1)
			{
				if(ButtonCheck[12] == false)
				{
					// The next stage's heroes are copied straight from the stage table into slots
					// 6 to 11, and only where the table entry is not -1.
					if(db.MAP_UNIT_PATERN[ud.nowMapNo][4] >-1)	ud.SelectHero[6] = db.MAP_UNIT_PATERN[ud.nowMapNo][5];
					if(db.MAP_UNIT_PATERN[ud.nowMapNo][8] >-1)	ud.SelectHero[7] = db.MAP_UNIT_PATERN[ud.nowMapNo][9];
					if(db.MAP_UNIT_PATERN[ud.nowMapNo][12] >-1) ud.SelectHero[8] = db.MAP_UNIT_PATERN[ud.nowMapNo][13];//넥스트 스테이지 장착용이기 때문에 props에서 장착하는것이 아니므로 스테이지 테이블에서 기록해서 바로 세팅한다.
					if(db.MAP_UNIT_PATERN[ud.nowMapNo][16] >-1)ud.SelectHero[9] = db.MAP_UNIT_PATERN[ud.nowMapNo][17];
					if(db.MAP_UNIT_PATERN[ud.nowMapNo][20] >-1)ud.SelectHero[10] = db.MAP_UNIT_PATERN[ud.nowMapNo][21];
					if(db.MAP_UNIT_PATERN[ud.nowMapNo][24] >-1)ud.SelectHero[11] = db.MAP_UNIT_PATERN[ud.nowMapNo][25];
					// MapState 3 with frames reset starts the transition to the next screen.
					MapState = 3;StateFrame=0;ChapterFrame=0;
					DontTouch = false;
				}	
			}
		}

		//Mainmenu에서 TapJoy버튼 UI그림	
		if(TapjoyFrame>0)
		{
			im.DrawUIButton(MapMenu, 129,672,52, 1+0.02f*TapjoyFrame);
			if(TapjoyFrame==1)
			{
				if(TapjoyCheck == false)
				{
					gMain.tapjoyManager.showOffers();
					DontTouch = false;
				}
			}
		}
		else im.DrawImgS(MapMenu, 129,672,52);
		
		if(EventOn)//현재 개최되어 있는 이벤트가 있다면 그려주는 루틴
		{
			im.DrawImgS(MapMenu, 28,30,306);//Event이미지 그리기
			im.DrawImgSRotateSize(MapMenu, 127,4,294, MapMenu.si[127].wid/2, MapMenu.si[127].hei/2, MapMenu.si[127].wid, MapMenu.si[127].hei, mapEventframe++);//이벤트 별 그려주기
			
			if(UIButtonFrame[17]>0)//Event버튼
			{
				im.DrawUIButton(MapMenu, 136,9,318, 1+0.02f*UIButtonFrame[17]);
				if(UIButtonFrame[17]==1)
				{
					if(ButtonCheck[17] == false)
					{
						// EventKind picks the target: 0 opens state 1, and 1 and 2 open state 2 on
						// tab 0 or 1.
						switch(EventKind)
						{
						case 0:
							MapState = 1;
							break;
						case 1:
							MapState = 2;SelectTab=0;
							break;
						case 2:
							MapState = 2;SelectTab=1;
							break;
						}		
					}
				}
			}
			else im.DrawImgS(MapMenu, 136,9,318);
			
			switch(EventKind)
			{
			case 0:
				fm.SetFontColor(255, 255, 255);
				fm.SetFontSize(19);
				fm.DrawStrWidMaxSize(db.EventStr[gMain.Language][0],90,322, 0,MapMenu.si[28].wid-68);
				fm.SetFontColor(255, 198, 0);
				fm.SetFontSize(15);
				// Remaining time is the event start (EventTime[1]*100000000 + EventTime[0], in
				// milliseconds) plus 180000 ms, minus now; e.g. 95000 ms left gives 1 minute and
				// 35 seconds, drawn as "01:35". A negative result is not clamped here.
				int Remin = (int)((((long)EventTime[1]*100000000)+EventTime[0]+180000-System.currentTimeMillis())/1000/60);		//남은 분
				int Resec = (int)((((long)EventTime[1]*100000000)+EventTime[0]+180000-System.currentTimeMillis())/1000%60);		//남은 초
				String min,sec;
				if(Remin<10) min = "0"+Remin;
				else min = Remin+"";
				if(Resec<10) sec = "0"+Resec;
				else sec = Resec+"";
				fm.DrawStr(min+":"+sec+db.EventStr[gMain.Language][1],91,345, 0);
				break;
			case 1:
				// Language 1 splits the event title over two smaller lines, so the timer moves
				// down to y 349.
				if(gMain.Language!=1)
				{
					fm.SetFontColor(255, 255, 255);
					fm.SetFontSize(19);
					fm.DrawStrWidMaxSize(db.EventStr[gMain.Language][2],90,322, 0,MapMenu.si[28].wid-68);
				}
				else
				{
					fm.SetFontColor(255, 255, 255);
					fm.SetFontSize(15);
					fm.DrawStr(db.EventStr[gMain.Language][2],90,318, 0);
					fm.DrawStr(db.EventStr[gMain.Language][4],90,333, 0);
				}
				fm.SetFontColor(255, 198, 0);
				fm.SetFontSize(15);		 
				int Remin2 = (int)((((long)EventTime[1]*100000000)+EventTime[0]+180000-System.currentTimeMillis())/1000/60);		//남은 분
				int Resec2 = (int)((((long)EventTime[1]*100000000)+EventTime[0]+180000-System.currentTimeMillis())/1000%60);		//남은 초
				String min2,sec2;
				if(Remin2<10) min2 = "0"+Remin2;
				else min2 = Remin2+"";
				if(Resec2<10) sec2 = "0"+Resec2;
				else sec2 = Resec2+"";
				if(gMain.Language!=1)
				{
					fm.DrawStr(min2+":"+sec2+db.EventStr[gMain.Language][1],91,345, 0);
				}
				else
				{
					fm.DrawStr(min2+":"+sec2+db.EventStr[gMain.Language][1],91,349, 0);
				}
				break;
			case 2:
				fm.SetFontColor(255, 255, 255);
				fm.SetFontSize(19);
				fm.DrawStrWidMaxSize(db.EventStr[gMain.Language][3],90,322, 0,MapMenu.si[28].wid-68);
				int Remin3 = (int)((((long)EventTime[1]*100000000)+EventTime[0]+180000-System.currentTimeMillis())/1000/60);		//남은 분
				int Resec3 = (int)((((long)EventTime[1]*100000000)+EventTime[0]+180000-System.currentTimeMillis())/1000%60);		//남은 초
				String min3,sec3;
				if(Remin3<10) min3 = "0"+Remin3;
				else min3 = Remin3+"";
				if(Resec3<10) sec3 = "0"+Resec3;
				else sec3 = Resec3+"";
				fm.SetFontColor(255, 198, 0);
				fm.SetFontSize(15);
				fm.DrawStr(min3+":"+sec3+db.EventStr[gMain.Language][1],91,345, 0);
				break;
			}
		}
		
		if(mission.MissionOn[0])//미션 온버튼 출력 루틴
		{
			// ChallengeFrame 0 to 20 slides the challenge panel in from off-screen left; it moves
			// out again while the list is shown.
			im.DrawImgS(Mission,0,ChallengeFrame*(Mission.si[0].wid)/20-Mission.si[0].wid,102);//Mission창 그리기
			
			if(UIButtonFrame[18]>0)//Challenge열기 버튼
			{
				im.DrawUIButton(Mission,1,ChallengeFrame*(Mission.si[0].wid)/20+45-Mission.si[0].wid,97, 1+0.02f*UIButtonFrame[18]);
				if(UIButtonFrame[18]==1)
				{
					if(ButtonCheck[18] == false)
					{
						OpenChallengeList = true;
						DontTouch = false;
						ShowChallenge = true;//챌린지 리스트 뛰울시 왼쪽버튼은 사라져야 한다.
					}
					
				}	
			}
			else im.DrawImgS(Mission,1,ChallengeFrame*(Mission.si[0].wid)/20+45-Mission.si[0].wid,97);
			
		
			im.DrawImgS(Mission,17,ChallengeFrame*(Mission.si[0].wid)/20+89-Mission.si[0].wid,102);
			im.DrawNumSize(ChallengeFrame*(Mission.si[0].wid)/20+103-Mission.si[0].wid, 110, mission.MissionNum+1, MapMenu, -1, 0, 20, 91, 0.6f);//미션넘버표시
			

			
			im.DrawImgS(Mission,2+gMain.Language,ChallengeFrame*(Mission.si[0].wid)/20+4-Mission.si[0].wid,119);//Challenge 글자 그리기
			
			if(mission.MissionNum>-1){	//새로운 챌린지가 세팅됬으면
				if(mission.isNew[mission.MissionNum])//처음 설정된거면
					im.DrawImgS(Mission,7,ChallengeFrame*(Mission.si[0].wid)/20+5-Mission.si[0].wid,92);
			}
				
			if(ChallengeFrame<20 && ShowChallenge==false) ChallengeFrame++;
			if(ChallengeFrame>0 && ShowChallenge==true) ChallengeFrame--;
		

		}

		//챌린지 버튼 눌렀을때 챌린지 리스트가 뜨는 루틴
		if(OpenChallengeList)
		{
			ChallengeList();
		}
		
		
		//Minion이랑 다른부분 안겹치게 하기 위해
		//첫번째로 Minion을 처리하고 그다음엔 Mission로 처리한다.
		if(isMinionOpen>0)
		{
			OpenMinion();
		}
		else if (ClearReward){
			ClearReward();
		}
		else if(SuccessMission)//챌린지 클리어 루틴
		{	
			SuccessChallenge();
			
		}
		else if(FailMission)//챌린지 실패 루틴
		{
			FailChallenge();
		}
		else if(mission.isMission)//챌린지 버튼눌렀을때 루틴
		{
			OpenChallenge();
		}
		else if(ud.StagePlus[ClearStage]==true && ud.StageBonusGold[ClearStage]==false){
			 ClearRewardGold();
		}
	
		if(ud.Tutorial) DrawTutorial(0);
	}

/*
 * This file is one part of a larger class. It holds the map scene's per-frame
 * drawing routine, which animates the map buttons and chapter panel and draws
 * the hero portrait, gold and crystal counters. Members used here but declared
 * elsewhere in the class:
 *   private void SetHeroFXG(int index)
 */
	/**
	 * Runs every frame. It advances the button press animations, draws the panel for the current
	 * MapState and then the gold and crystal counters. A press only takes effect in the frame its
	 * animation has almost finished, so a screen switch lags the tap by about 13 frames.
	 */
	private void DrawMapUI() {
		// A pressed button (check true) grows one frame per call up to 7. Then its check is
		// cleared and it shrinks back toward 0. Scale is 1+0.02*frame, so at most 1.14.
		for(int i = 13; i < 17 ; i++) {
			if(ButtonCheck[i]) {
				if(UIButtonFrame[i] < 7) {
					UIButtonFrame[i]++;
					if(UIButtonFrame[i] >= 7)
						ButtonCheck[i] = false;
				}
			}
			else {
				if(UIButtonFrame[i] > 0)
					UIButtonFrame[i]--;
			}
		}
		
		// Same press animation for the two buttons on the shop screen, which use their own arrays.
		for(int i = 0; i < 2 ; i++) {
			if(ShopButtonCheck[i]) {
				if(ShopButtonFrame[i] < 7) {
					ShopButtonFrame[i]++;
					if(ShopButtonFrame[i] >= 7)
						ShopButtonCheck[i] = false;
				}
			}
			else {
				if(ShopButtonFrame[i] > 0)
					ShopButtonFrame[i]--;
			}
		}
		
		switch(MapState) {
		case 0: // map of chapters
			im.DrawImgS(MapMenu, 14, 0, 26);	// menu background
			im.DrawImgS(MapMenu, 15, -13+9, -5+3); // decoration
			// ChapterFrame below 0 means no fade is running, and NextChapter below 0 means no
			// chapter change is pending.
			if(NextChapter < 0 && ChapterFrame < 0) // chapter title
				im.DrawImgS(MapMenu, Chapter+19, 80, 24);
			else // transition
			{
				float temp2;
				// Alpha runs from 0/20 up to 19/20 (0 to 0.95), then the fade ends.
				temp2 = ChapterFrame / 20;
				im.gl10.glColor4f(temp2, temp2, temp2, temp2);
				if(NextChapter < 0) // 순환하지 않고 현재 chapter
					im.DrawImgS(MapMenu, Chapter+19, 80, 24);
				else
					im.DrawImgS(MapMenu, NextChapter+19, 80, 24);
				// Resets the tint so later draws are not faded too.
				im.gl10.glColor4f(1, 1, 1, 1);
				ChapterFrame++;
				// An exact float compare works only because ChapterFrame starts at 0 and only ever
				// gains whole steps. A fractional start would never reach 20, and the fade would
				// never end.
				if(ChapterFrame == 20) {
					ChapterFrame = -1;
					// The pending chapter becomes current only once its fade-in is complete.
					if(NextChapter != -1) Chapter = NextChapter;
					NextChapter = -1;
				}
			}
			im.DrawImgS(MapMenu, 4, 8, 419); // 버튼 배경
			im.DrawImgS(MapMenu, 30, 7, 381); // 탭
			im.DrawImgS(MapMenu, 27, 102, 432); // 스테이지 선택 버튼
			
			if(UIButtonFrame[13] > 0) {
				im.DrawUIButton(MapMenu, 24, 177, 419, 1+0.02f*UIButtonFrame[13]); // 버튼 배경
				// No break, so this picks the last open hero among the 24. If none is open,
				// SelectHero[0] stays negative, and the index on the next line needs a value of 0
				// or more.
				if(ud.SelectHero[0] < 0) {
					for(int i = 0; i < 24; i++)
					{
						if(ud.OpenHero[i]) // 열린 것을 찾는다. 
							ud.SelectHero[0] = db.HERO_NUM[i];
					}
				}
				im.DrawUIButton(gMain.game.HeroLeader, db.HERO_NUM_TO_NUM[ud.SelectHero[0]], 160-gMain.game.HeroLeader.si[db.HERO_NUM_TO_NUM[ud.SelectHero[0]]].cx, 342-gMain.game.HeroLeader.si[db.HERO_NUM_TO_NUM[ud.SelectHero[0]]].cy, 0.8f+0.02f*UIButtonFrame[13]);// portrait
				im.DrawUIButton(MapMenu, 25, 266, 432, 1+0.02f*UIButtonFrame[13]);
				// The switch fires on the way back down, frame 1 with the check already cleared.
				// It happens once, because the next frame takes the counter to 0.
				if(UIButtonFrame[13] == 1 && ButtonCheck[13] == false) {
					DontTouch = false;
					MapState = 1;
					// Only scroll offsets 0, 800 and 1600 map to tabs 0 to 2. Any other offset
					// leaves UpgradeSelectTab unchanged.
					if(UpgradeTargetScrollX == 0)
						UpgradeSelectTab = 0;
					if(UpgradeTargetScrollX == 800)
						UpgradeSelectTab = 1;
					if(UpgradeTargetScrollX == 1600)
						UpgradeSelectTab = 2;
					// Restarts the title fade-in for the new screen.
					ChapterFrame = 0;
					SetHeroFXG(0);
					DontTouch = false;
				}
			}
			else {
				im.DrawImgS(MapMenu, 24, 177, 419); // 버튼 배경
				if(ud.SelectHero[0] < 0) {
					for(int i = 0; i < 24; i++) {
						if(ud.OpenHero[i]) // 열린 것을 찾는다. 
							ud.SelectHero[0] = db.HERO_NUM[i];
					}
				}
				// Unlike the pressed branch, this one skips the portrait when no hero is open.
				if(ud.SelectHero[0] > -1)
					im.DrawImgSSize(gMain.game.HeroLeader, db.HERO_NUM_TO_NUM[ud.SelectHero[0]], 160-gMain.game.HeroLeader.si[db.HERO_NUM_TO_NUM[ud.SelectHero[0]]].cx, 342-gMain.game.HeroLeader.si[db.HERO_NUM_TO_NUM[ud.SelectHero[0]]].cy, 0.8f); // portrait
				im.DrawImgS(MapMenu, 25, 266, 432);
			}
				
			if(UIButtonFrame[14] > 0) {
				im.DrawUIButton(MapMenu, 24, 346, 419, 1+0.02f*UIButtonFrame[14]);
				im.DrawUIButton(MapMenu, 29, 348, 386, 1+0.02f*UIButtonFrame[14]); // 내 탭
				im.DrawUIButton(MapMenu, 26, 438, 432, 1+0.02f*UIButtonFrame[14]); 
				if(UIButtonFrame[14] == 1 && ButtonCheck[14] == false) {
					DontTouch = false;
					MapState = 2;
					ChapterFrame = 0;
				}
			}
			else {
				im.DrawImgS(MapMenu, 24, 346, 419);
				im.DrawImgS(MapMenu, 29, 348, 386); // 내 탭
				im.DrawImgS(MapMenu, 26, 438, 432);
			}
			break;
		case 1: // 덱과 영웅 화면 			
			im.DrawImgS(MapMenu, 14, 0, 26); // menu background
			im.DrawImgS(MapMenu, 15, -13+9, -5+3); // decoration
			// Fixed title image, so only the fade runs here, with no chapter swap.
			if(ChapterFrame < 0) // chapter title
				im.DrawImgS(MapMenu, 16, 80, 24);
			else//transition
			{
				float temp = ChapterFrame / 20;
				im.gl10.glColor4f(temp, temp, temp, temp);
				im.DrawImgS(MapMenu, 16, 80, 24);
				im.gl10.glColor4f(1, 1, 1, 1);
				ChapterFrame++;
				if(ChapterFrame == 20) {
					ChapterFrame = -1;
				}
			}
			// In this state button 13 is the one that leads back to the chapter map.
			if(UIButtonFrame[13] > 0) {
				im.DrawUIButton(MapMenu, 24, 8, 419, 1+0.02f*UIButtonFrame[13]);// 버튼 배경
				im.DrawUIButton(MapMenu, 30, 7, 381, 1+0.02f*UIButtonFrame[13]);// 탭
				im.DrawUIButton(MapMenu, 27, 102, 432, 1+0.02f*UIButtonFrame[13]);
				if(UIButtonFrame[13] == 1 && ButtonCheck[13] == false) {
					DontTouch = false;
					MapState = 0;
					ChapterFrame = 0;
				}				
			}
			else {
				im.DrawImgS(MapMenu, 24, 8, 419);// 버튼 배경
				im.DrawImgS(MapMenu, 30, 7, 381);// 탭
				im.DrawImgS(MapMenu, 27, 102, 432); 
			}
			im.DrawImgS(MapMenu, 4, 177, 419);// 버튼 배경
			if(ud.SelectHero[0] < 0) {
				for(int i = 0; i < 24; i++) {
					if(ud.OpenHero[i]) // 열린 것을 찾는다. 
						ud.SelectHero[0] = db.HERO_NUM[i];
				}
			}
			// Indexes with SelectHero[0] without checking it, so it needs a hero chosen or at
			// least one open.
			im.DrawImgSSize(gMain.game.HeroLeader, db.HERO_NUM_TO_NUM[ud.SelectHero[0]], 160-gMain.game.HeroLeader.si[db.HERO_NUM_TO_NUM[ud.SelectHero[0]]].cx, 342-gMain.game.HeroLeader.si[db.HERO_NUM_TO_NUM[ud.SelectHero[0]]].cy, 0.8f);// portrait
			im.DrawImgS(MapMenu, 25, 266, 432); 
			if(UIButtonFrame[14] > 0) {
				im.DrawUIButton(MapMenu, 24, 346, 419, 1+0.02f*UIButtonFrame[14]);
				im.DrawUIButton(MapMenu, 29, 348, 386, 1+0.02f*UIButtonFrame[14]); // 내 탭
				im.DrawUIButton(MapMenu, 26, 438, 432, 1+0.02f*UIButtonFrame[14]); 
				if(UIButtonFrame[14] == 1 && ButtonCheck[14] == false) {
					DontTouch = false;
					MapState = 2;
					ChapterFrame = 0;
				}
			}
			else {
				im.DrawImgS(MapMenu, 24, 346, 419);
				im.DrawImgS(MapMenu, 29, 348, 386); // 내 탭
				im.DrawImgS(MapMenu, 26, 438, 432);
			}
			break;
		case 2:	
			im.DrawImgS(MapMenu, 14, 0, 26); // menu background
			im.DrawImgS(MapMenu, 15, -13+9, -5+3); // decoration
			if(ChapterFrame < 0) // chapter title
				im.DrawImgS(MapMenu, 17, 80, 24);
			else//transition
			{
				float temp = ChapterFrame / 20;
				im.gl10.glColor4f(temp, temp, temp, temp);
				im.DrawImgS(MapMenu, 17, 80, 24);
				im.gl10.glColor4f(1, 1, 1, 1); 
				ChapterFrame++;
				if(ChapterFrame == 20) {
					ChapterFrame = -1;
				}
			}
			// On the shop screen, the press animations come from ShopButtonFrame and
			// ShopButtonCheck instead of UIButtonFrame.
			if(ShopButtonFrame[0] > 0)	{
				im.DrawUIButton(MapMenu, 24, 8, 419, 1+0.02f*ShopButtonFrame[0]);// 버튼 배경
				im.DrawUIButton(MapMenu, 30, 7, 381, 1+0.02f*ShopButtonFrame[0]);// 탭
				im.DrawUIButton(MapMenu, 27, 102, 432,  1+0.02f*ShopButtonFrame[0]);
				if(ShopButtonFrame[0] == 1 && ShopButtonCheck[0] == false) {
					DontTouch = false;
					MapState = 0;
					ChapterFrame = 0;
				}
			}
			else {
				im.DrawImgS(MapMenu, 24, 8, 419);// 버튼 배경
				im.DrawImgS(MapMenu, 30, 7, 381);// 탭
				im.DrawImgS(MapMenu, 27, 102, 432); 
			}
			if(ShopButtonFrame[1] > 0) {
				im.DrawUIButton(MapMenu, 24, 177, 419,   1+0.02f*ShopButtonFrame[1]);// 버튼 배경
				if(ud.SelectHero[0] < 0) {
					for(int i = 0; i < 24; i++) {
						if(ud.OpenHero[i]) // 열린 것을 찾는다. 
							ud.SelectHero[0] = db.HERO_NUM[i];
					}
				}
				im.DrawUIButton(gMain.game.HeroLeader, db.HERO_NUM_TO_NUM[ud.SelectHero[0]], 160-gMain.game.HeroLeader.si[db.HERO_NUM_TO_NUM[ud.SelectHero[0]]].cx, 342-gMain.game.HeroLeader.si[db.HERO_NUM_TO_NUM[ud.SelectHero[0]]].cy, 0.8f+0.02f*ShopButtonFrame[1]);// portrait
				im.DrawUIButton(MapMenu, 25, 266, 432,  1+0.02f*ShopButtonFrame[1]); 
				if(ShopButtonFrame[1] == 1 && ShopButtonCheck[1] == false) {
					DontTouch = false;
					// Mirrors the switch to the hero screen in state 0, without the SetHeroFXG
					// call.
					MapState = 1;
					if(UpgradeTargetScrollX == 0)
						UpgradeSelectTab = 0;
					if(UpgradeTargetScrollX == 800)
						UpgradeSelectTab = 1;
					if(UpgradeTargetScrollX == 1600)
						UpgradeSelectTab = 2;
					ChapterFrame = 0;
				}
			}
			else {
				im.DrawImgS(MapMenu, 24, 177, 419); // 버튼 배경
				if(ud.SelectHero[0] < 0) {
					for(int i = 0; i < 24; i++)	{
						if(ud.OpenHero[i]) // 열린 것을 찾는다. 
							ud.SelectHero[0] = db.HERO_NUM[i];
					}
				}
				im.DrawImgSSize(gMain.game.HeroLeader, db.HERO_NUM_TO_NUM[ud.SelectHero[0]], 160-gMain.game.HeroLeader.si[db.HERO_NUM_TO_NUM[ud.SelectHero[0]]].cx, 342-gMain.game.HeroLeader.si[db.HERO_NUM_TO_NUM[ud.SelectHero[0]]].cy, 0.8f); // portrait
				im.DrawImgS(MapMenu, 25, 266, 432);
			}
			
			im.DrawImgS(MapMenu, 4, 346, 419); // 탭
			im.DrawImgS(MapMenu, 29, 348, 386); // 내 탭
			im.DrawImgS(MapMenu, 26, 438, 432);// 가게 버튼 
			
			
			break;
		}
		
		// Drawn in every state, after the state panel so it sits on top.
		im.DrawImgSSize(MapMenu, 11, 435, 12, 1.1f, 1);	// 골드 
		im.DrawImgS(MapMenu, 12, 621, 14); // 코인
			
		// Buttons 15 and 16 both open the shop on tab 1, from any state.
		if (UIButtonFrame[15] > 0) {
			im.DrawUIButton(MapMenu, 13, 583, 8, 1 + 0.02f * UIButtonFrame[15]);
			if (UIButtonFrame[15] == 1 && ButtonCheck[15] == false) {
				DontTouch = false;
				MapState = 2;
				SelectTab = 1;
				ChapterFrame = 0;
			}
		} else {
			im.DrawImgS(MapMenu, 13, 583, 8);
		}
		
		if(UIButtonFrame[16] > 0) {
			im.DrawUIButton(MapMenu, 13, 756, 8,  1+0.02f*UIButtonFrame[16]);
			if(UIButtonFrame[16] == 1 && ButtonCheck[16] == false) {
				DontTouch = false;
				MapState = 2;
				SelectTab = 1;
				ChapterFrame = 0;		
			}
		}
		else
			im.DrawImgS(MapMenu, 13, 756, 8);		
		
		im.DrawNumSizeGold(580, 26, ud.Gold, MapMenu, -1, 0, 10, 91, 0.7f);
		im.DrawNumSize(755, 26, ud.Cristal, MapMenu, -1, 0, 10, 91, 0.7f);		
	}


	/**
	 * 부대 선택창
	 */
	private void DrawSelect(){

		//버튼
		for(int i=0; i<30; i++)
		{
			if(SelectButtonCheck[i]){
				if(SelectButtonFrame[i]<7){
					SelectButtonFrame[i]++;
					//버튼 종료
					if(SelectButtonFrame[i]>=7)
						SelectButtonCheck[i]=false;
				}
			}
			else{
				if(SelectButtonFrame[i]>0)
					SelectButtonFrame[i]--;

			}
		}

		DrawMapUI();


		//==목록========================================
		im.DrawImgS(MapMenu, 14, 0, 26);

		//스테이지 시작시
		if(StateFrame>-1){
			im.gl10.glColor4f(StateFrame/20.0f, StateFrame/20.0f, StateFrame/20.0f, StateFrame/20.0f);
		}

		//챕터 전환
		if(ChapterFrame<0)
			im.DrawImgS(MapMenu, 18, 80, 24);
		else{
			im.gl10.glColor4f(ChapterFrame/20.0f, ChapterFrame/20.0f, ChapterFrame/20.0f, ChapterFrame/20.0f);
			im.DrawImgS(MapMenu, 18, 80, 24);
			im.gl10.glColor4f(1, 1, 1, 1);

			ChapterFrame++;
			if(ChapterFrame==20)
				ChapterFrame=-1;
		}

		//아군 적군 목록
		im.DrawImgS(MapMenu, 37, 0, 60, WIDTH, MapMenu.si[37].hei);//world menu_
		im.DrawImgS(MapMenu, 36, 0, 72);//아군
		im.DrawImgS(MapMenu, 36, 87.5f, 72);//아군
		im.DrawImgS(MapMenu, 39, 175.0f, 72);//진형

		im.DrawImgS(MapMenu, 38, 626.5f, 72);//적군
		im.DrawImgS(MapMenu, 38, 713.0f, 72);//적군
		im.DrawImgS(MapMenu, 40, 625.0f, 72);//진형

		for(int i=0; i<8; i++)
		{
			im.DrawImgS(UnitIcon[1], i+6, charpos[i][0], charpos[i][1]);
			im.DrawImgS(UnitIcon[1], i+26, charpos[i+8][0], charpos[i+8][1]);
			im.DrawImgS(UnitIcon[1], i+46, charpos[i+16][0], charpos[i+16][1]);
		}


		//선택 캐릭터
		if(SelectMissionFrame<10 && !SelectMission){
			SelectMissionFrame++;

			if(SelectMissionFrame==10)
				SelectMission=true;
		}
		else if(SelectMissionFrame>0 && SelectMission){
			SelectMissionFrame--;

			if(SelectMissionFrame==0)
				SelectMission=false;
		}

		
		//유저 보유 캐릭터
		for(int i=0; i<24; i++){

			// Maps the 24 hero slots onto three icon rows: 0..7→6..13, 8..15→26..33,
			// 16..23→46..53. anum-6 is the hero index, e.g. i=9 gives anum 27 and hero 21.
			int anum;
			if(i<8)
				anum=i+6;
			else if(i<16)
				anum=i-8+26;
			else
				anum=i-16+46;

			if(ud.OpenHero[i])
			{
				//부대가 가득 찼고 선택되지 않은 캐릭터는 어둡게 표시
				if(ud.SelectHero[0]>-1 && ud.SelectHero[1]>-1 && ud.SelectHero[2]>-1 && ud.SelectHero[3]>-1 && ud.SelectHero[4]>-1 && ud.SelectHero[5]>-1 && ud.SelectHero[0]!=anum-6 && ud.SelectHero[1]!=anum-6 && ud.SelectHero[2]!=anum-6 && ud.SelectHero[3]!=anum-6 && ud.SelectHero[4]!=anum-6 && ud.SelectHero[5]!=anum-6){
					im.gl10.glColor4f(0.2f, 0.2f, 0.2f, 0.2f);
					im.DrawImgS(UnitIcon[0], anum, charpos[i][0], charpos[i][1]);
					im.gl10.glColor4f(1, 1, 1, 1);
				}
				else{
					//캐릭터 표시
					im.DrawImgS(UnitIcon[0], anum, charpos[i][0], charpos[i][1]);
				}

				//보유-선택
				im.DrawImgS(MapMenu, 42, charpos[i][0], charpos[i][1]);

				for(int j=0; j<6; j++){
					// Slot 0 of SelectHero gets outline 43. Other selected slots get image 42
					// tinted cyan. The outline is hidden while the icon's press animation runs.
					if(ud.SelectHero[j]==anum-6 && SelectButtonFrame[i]==0){
						if(j==0)
							im.DrawImgS(MapMenu, 43, charpos[i][0], charpos[i][1]);
						else{
							im.gl10.glColor4f(0, 1, 0.9411765f, 1);
							im.DrawImgS(MapMenu, 42, charpos[i][0], charpos[i][1]);
							im.gl10.glColor4f(1, 1, 1, 1);
						}
					}
				}

				// Heroes the current mission requires pulse until they are put into the squad.
				if(mission.MissionMap(ud.nowMapNo) && mission.MissionHero(anum-6, ud.nowMapNo))
				{
					if(ud.SelectHero[0]!=anum-6 && ud.SelectHero[1]!=anum-6 && ud.SelectHero[2]!=anum-6 && ud.SelectHero[3]!=anum-6 && ud.SelectHero[4]!=anum-6 && ud.SelectHero[5]!=anum-6){
						im.DrawStartButton(UnitIcon[0], anum, charpos[i][0], charpos[i][1], 1+0.01f*SelectMissionFrame);
						im.DrawStartButton(MapMenu, 42, charpos[i][0], charpos[i][1], 1+0.01f*SelectMissionFrame);
						im.DrawStartButton(MapMenu, 44, charpos[i][0], charpos[i][1], 1+0.01f*SelectMissionFrame);
					}
				}

				//버튼
				if(SelectButtonFrame[i]>0){
					im.DrawUIButton(UnitIcon[0], anum, charpos[i][0], charpos[i][1], 1+0.02f*SelectButtonFrame[i]);
					im.DrawUIButton(MapMenu, 42, charpos[i][0], charpos[i][1], 1+0.02f*SelectButtonFrame[i]);
					im.DrawUIButton(MapMenu, 44, charpos[i][0], charpos[i][1], 1+0.02f*SelectButtonFrame[i]);

					im.DrawNumSize(charpos[i][0] + MapMenu.si[44].wid/2, charpos[i][1]+2, ud.HerosLevel[anum-6], MapMenu, -1, 0, 20, 91, 0.5f);

				}
				else{
					im.DrawImgS(MapMenu, 44, charpos[i][0], charpos[i][1]);

					im.DrawNumSize(charpos[i][0] + MapMenu.si[44].wid/2, charpos[i][1]+2, ud.HerosLevel[anum-6], MapMenu, -1, 0, 20, 91, 0.5f);
				}

				//부대가 가득 찼고 선택되지 않은 캐릭터는 어두운 아이콘
				if(ud.SelectHero[0]>-1 && ud.SelectHero[1]>-1 && ud.SelectHero[2]>-1 && ud.SelectHero[3]>-1 && ud.SelectHero[4]>-1 && ud.SelectHero[5]>-1 && ud.SelectHero[0]!=anum-6 && ud.SelectHero[1]!=anum-6 && ud.SelectHero[2]!=anum-6 && ud.SelectHero[3]!=anum-6 && ud.SelectHero[4]!=anum-6 && ud.SelectHero[5]!=anum-6){
					// HERO_CIRCUM of -1 means no badge. Otherwise the badge is image +130, or +133
					// for the dark variant used on locked heroes and on heroes excluded from a
					// full squad.
					if(db.HERO_CIRCUM[anum-6]>-1){
						im.DrawImgS(MapMenu, db.HERO_CIRCUM[anum-6]+133, charpos[i][0]+45, charpos[i][1]-5);
					}
				}
				else{
					if(db.HERO_CIRCUM[anum-6]>-1){
						im.DrawImgS(MapMenu, db.HERO_CIRCUM[anum-6]+130, charpos[i][0]+45, charpos[i][1]-5);
					}
				}
			}
			else
			{
				if(db.HERO_CIRCUM[anum-6]>-1)
					im.DrawImgS(MapMenu, db.HERO_CIRCUM[anum-6]+133, charpos[i][0]+45, charpos[i][1]-5);
			}
		}

		fm.SetFontSize(18);
		fm.SetFontColor(255, 255, 255);

		//보유 캐릭터
		im.DrawImgS(MapMenu, 41, 10.0f, 98);
		im.DrawImgS(MapMenu, 41, 633.0f, 98);

		switch(gMain.Language)
		{
		case 0:
			fm.DrawStr("아군 팀", 75.0f, 120, 0);
			fm.DrawStr("적군 팀", 696.0f, 120, 0);
			break;
		case 1:
			fm.DrawStr("Ally", 78.0f, 120, 0);
			fm.DrawStr("Enemy", 696.0f, 120, 0);
			break;
		case 2:
			fm.SetFontSize(16);
			fm.DrawStr("味方チーム", 70.0f, 120, 0);
			fm.SetFontSize(18);
			fm.DrawStr("敵チーム", 696.0f, 120, 0);
			break;
		case 3:
			fm.DrawStr("我军", 75.0f, 120, 0);
			fm.DrawStr("敌军", 696.0f, 120, 0);
			break;
		case 4:
			fm.DrawStr("我軍", 75.0f, 120, 0);
			fm.DrawStr("敵軍", 696.0f, 120, 0);
			break;
		}


		//선택
		for(int i=0; i<12; i++){

			im.gl10.glColor4f(0.5f, 0.5f, 0.5f, 0.5f);
			im.DrawImgS(UnitIcon[1], 1, selectpos[i][0], selectpos[i][1]);
			im.gl10.glColor4f(1, 1, 1, 1);

			if(i<6 && ud.SelectHero[i]>-1 && SelectButtonFrame[i+24]==0)
				im.DrawImgS(UnitIcon[0], ud.SelectHero[i]+6, selectpos[i][0], selectpos[i][1]);
			else if(i>5 && ud.SelectHero[i]>-1)
				im.DrawImgSCPDir(UnitIcon[0], ud.SelectHero[i]+6, selectpos[i][0]+UnitIcon[0].si[ud.SelectHero[i]+6].wid, selectpos[i][1]);

			if(i==0)
				im.DrawImgS(MapMenu, 43, selectpos[i][0], selectpos[i][1]);
			else if(i<6){
				im.gl10.glColor4f(0, 1, 0.9411765f, 1);
				im.DrawImgS(MapMenu, 42, selectpos[i][0], selectpos[i][1]);
				im.gl10.glColor4f(1, 1, 1, 1);
			}
			else{
				im.gl10.glColor4f(1, 0.36078432f, 0, 1);
				im.DrawImgS(MapMenu, 42, selectpos[i][0], selectpos[i][1]);
				im.gl10.glColor4f(1, 1, 1, 1);
			}

			//선택 버튼
			if(i<6 && SelectButtonFrame[i+24]>0 && ud.SelectHero[i]>=0){
				im.DrawUIButton(UnitIcon[0], ud.SelectHero[i]+6, selectpos[i][0], selectpos[i][1], 1+0.02f*SelectButtonFrame[i+24]);
				if(i==0)
					im.DrawUIButton(MapMenu, 43, selectpos[i][0], selectpos[i][1], 1+0.02f*SelectButtonFrame[i+24]);
				else{
					im.gl10.glColor4f(0, 1, 0.9411765f, 1);
					im.DrawUIButton(MapMenu, 42, selectpos[i][0], selectpos[i][1], 1+0.02f*SelectButtonFrame[i+24]);
					im.gl10.glColor4f(1, 1, 1, 1);
				}
				im.DrawUIButton(MapMenu, 44, selectpos[i][0], selectpos[i][1], 1+0.02f*SelectButtonFrame[i+24]);

				im.DrawNumSize(selectpos[i][0] + MapMenu.si[44].wid/2, selectpos[i][1]+2, ud.HerosLevel[ud.SelectHero[i]], MapMenu, -1, 0, 20, 91, 0.5f);
			}

			if(i<6 && ud.SelectHero[i]>-1)
			{
				im.DrawImgS(MapMenu, 44, selectpos[i][0], selectpos[i][1]);

				im.DrawNumSize(selectpos[i][0] + MapMenu.si[44].wid/2, selectpos[i][1]+2, ud.HerosLevel[ud.SelectHero[i]], MapMenu, -1, 0, 20, 91, 0.5f);
			}
			else if(i>5 && ud.SelectHero[i]>-1)
			{
				im.DrawImgS(MapMenu, 44, selectpos[i][0], selectpos[i][1]);

				// Enemy level comes from the map pattern, four entries per enemy starting at index
				// 4 (slot 6→4, slot 7→8), plus the stage bonus level.
				int herolevel = db.MAP_UNIT_PATERN[ud.nowMapNo][(i-6)*4+4]+ud.StagePlusLevel[ud.nowMapNo];
				im.DrawNumSize(selectpos[i][0] + MapMenu.si[44].wid/2, selectpos[i][1]+2, herolevel, MapMenu, -1, 0, 20, 91, 0.5f);
			}

			if(ud.SelectHero[i]>-1){
				if(db.HERO_CIRCUM[ud.SelectHero[i]]>-1){
					im.DrawImgS(MapMenu, db.HERO_CIRCUM[ud.SelectHero[i]]+130, selectpos[i][0]+45, selectpos[i][1]-5);
				}
			}
		}

		//스테이지 시작시
		if(StateFrame>-1){
			im.gl10.glColor4f(1, 1, 1, 1);

			StateFrame++;

			if(StateFrame==20)
				StateFrame=-1;
		}

		im.DrawImgS(MapMenu, 15, -4, -2);//월드 버튼
		DrawStartButton();

		// Runs after all drawing, so any change it makes shows on the next draw.
		SelectAlign();

		if(ud.Tutorial)
			DrawTutorial(1);

		//진형 설명
		if(OpenHeroCount()>1 && ud.MyCampTutorial)
			DrawTutorial(2);

	}

	/**
	 * 상점
	 */
	private void DrawShop()
	{
		//버튼
		for(int i=2; i<4; i++)
		{

			if(ShopButtonCheck[i]){
				if(ShopButtonFrame[i]<7){
					ShopButtonFrame[i]++;
					//버튼 종료
					if(ShopButtonFrame[i]>=7)
						ShopButtonCheck[i]=false;
				}
			}
			else{
				if(ShopButtonFrame[i]>0)
					ShopButtonFrame[i]--;

			}
		}


		if(ShopButtonCheck[55]){
			if(ShopButtonFrame[55]<7){
				ShopButtonFrame[55]++;
				//버튼 종료
				if(ShopButtonFrame[55]>=7)
					ShopButtonCheck[55]=false;
			}
		}
		else{
			if(ShopButtonFrame[55]>0)
				ShopButtonFrame[55]--;

		}
		im.DrawImgS(MapMenu, 58, -50, 0, WIDTH+100, HEIGHT);

		DrawMapUI();

		//상점 타이틀
		fm.SetFontColor(163, 163, 163);
		if(gMain.Language==1)
			fm.SetFontSize(14);
		else
			fm.SetFontSize(18);
		if(ShopButtonFrame[2]>0){		
			im.DrawUIButton(MapMenu, 102, 522, 370, 1+0.02f*ShopButtonFrame[2]);
			fm.DrawStringButton(gMain.ShopStatus[gMain.Language][2], 522+MapMenu.si[102].wid/2, 449, 20, ShopButtonFrame[2]);

			// The frame reaches 1 with Check cleared on the last step of the decay, so input is
			// re-enabled just as the press animation finishes.
			if(ShopButtonFrame[2]==1 && !ShopButtonCheck[2]){
				DontTouch=false;
			}
		}
		else{
			im.DrawImgS(MapMenu, 102, 522, 370);
			fm.DrawStr(gMain.ShopStatus[gMain.Language][2], 522+MapMenu.si[102].wid/2, 449, 20);
		}

		fm.SetFontSize(18);
		if(ShopButtonFrame[55]>0){		
			im.DrawUIButton(MapMenu, 114, 613, 370, 1+0.02f*ShopButtonFrame[55]);
			fm.DrawStringButton(gMain.ShopStatus[gMain.Language][0], 613+MapMenu.si[114].wid/2, 449, 20, ShopButtonFrame[55]);

			if(ShopButtonFrame[55]==1 && !ShopButtonCheck[55]){
				DontTouch=false;
			}
		}
		else{
			im.DrawImgS(MapMenu, 114, 613, 370);
			fm.DrawStr(gMain.ShopStatus[gMain.Language][0], 613+MapMenu.si[114].wid/2, 449, 20);
		}

		// The Japanese label for the third tab uses size 14. That size carries over into the
		// SelectTab switch for tabs 1 and 2.
		if(gMain.Language==2)
			fm.SetFontSize(14);
		if(ShopButtonFrame[3]>0){		
			im.DrawUIButton(MapMenu, 104, 703, 370, 1+0.02f*ShopButtonFrame[3]);
			fm.DrawStringButton(gMain.ShopStatus[gMain.Language][1], 703+MapMenu.si[104].wid/2, 449, 20, ShopButtonFrame[3]);
			if(ShopButtonFrame[3]==1 && !ShopButtonCheck[3]){
				DontTouch=false;
			}
		}
		else{
			im.DrawImgS(MapMenu, 104, 703, 370);
			fm.DrawStr(gMain.ShopStatus[gMain.Language][1], 703+MapMenu.si[104].wid/2, 449, 20);
		}

		//선택
		switch(SelectTab)
		{
		case 0:
			if(gMain.Language==1)
				fm.SetFontSize(14);
			else
				fm.SetFontSize(18);

			if(ShopButtonFrame[2]==0 && !ShopButtonCheck[2]){
				im.DrawImgS(MapMenu, 101, 522, 370);
				fm.SetFontColor(0, 216, 255);
				fm.DrawStr(gMain.ShopStatus[gMain.Language][2], 522+MapMenu.si[64].wid/2, 449, 20);
			}
			break;
		case 1: //캐쉬 상점
			if(ShopButtonFrame[3]==0 && !ShopButtonCheck[3]){
				im.DrawImgS(MapMenu, 103, 703, 370);
				fm.SetFontColor(0, 216, 255);
				fm.DrawStr(gMain.ShopStatus[gMain.Language][1], 703+MapMenu.si[64].wid/2, 449, 20);
			}
			break;
		case 2:
			if(ShopButtonFrame[55]==0 && !ShopButtonCheck[55]){
				im.DrawImgS(MapMenu, 113, 613, 370);
				fm.SetFontColor(0, 216, 255);
				fm.DrawStr(gMain.ShopStatus[gMain.Language][0], 613+MapMenu.si[113].wid/2, 449, 20);
			}
			break;
		}

		//이벤트 표시
		if(EventKind==1 && EventOn)
			im.DrawImgS(MapMenu, 136, 521, 370);
		if(EventKind==2 && EventOn)
			im.DrawImgS(MapMenu, 136, 703, 370);

		//상점 탭
		switch(SelectTab)
		{
		case 0:
			DrawShopItem();
			break;
		case 1: //캐쉬 상점
			DrawShopCache();
			break;
		case 2:
			DrawShopSupplies();
			break;
		}
	}

// This file is part 8 of 17 of the SCENE_MAP class. This part draws the shop cache panel,
// its item buttons and price labels, and the purchase popups, and handles buying.
// Members used here but declared in other parts:
//   private void DrawUpgradePopup()
	/**
	 * Draws the shop panel each frame, advances every button's press animation, opens the confirm
	 * popup and runs its purchase. Press state uses CacheButtonCheck/CacheButtonFrame for indices
	 * 0..9: 0..5, 8 and 9 are item buttons, 6 is the popup's cancel button and 7 is its buy
	 * button.
	 */
	private void DrawShopCache()
	{
		// A checked button grows its frame by one per call until it reaches 7, then unchecks. An
		// unchecked button shrinks back to 0. An action fires on the frame where it falls back to
		// 1 while unchecked, so each press acts once, about seven frames after release.
		for(int i=0;i<10;i++)
		{
			if(CacheButtonCheck[i])
			{
				// Only indices 0..7 are scanned here, so a pressed 8 or 9 does not cancel the
				// others. Any other checked button among 0..7 cancels this one and sets its frame
				// to -1, so only one button animates at a time.
				for(int j=0;j<8;j++)
				{
					if(j!=i && CacheButtonCheck[j])
					{
						CacheButtonCheck[i]=false;
						CacheButtonFrame[i]=-1;
					}
				}
				// Read as "< 7"; the unary plus changes nothing.
				if(CacheButtonFrame[i]<+7)
				{
					CacheButtonFrame[i]++;
					if(CacheButtonFrame[i]>=7)
						CacheButtonCheck[i]=false;
				}
			}
			else
			{
				if(CacheButtonFrame[i]>0)
					CacheButtonFrame[i]--;
			}
		}

		// Each item button is drawn scaled by 1 + 0.02 per frame. At frame 7 that gives 1.14.
		if(CacheButtonFrame[0]>0)
		{
			im.DrawUIButton(MapMenu,117,53,116,1.0f+0.02f*CacheButtonFrame[0]);
			fm.SetFontSize(24);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr("200,000",120,138,0);
			im.DrawImgS(MapMenu,71,267,136);
			fm.SetFontColor(94, 249, 255);
			fm.DrawStr("10",294,138,0);
			// This is the release edge described above: frame back to 1 and the button unchecked.
			// It opens the popup for this item with CacheTab 0.
			if(CacheButtonFrame[0]==1 && CacheButtonCheck[0]==false)
			{
				CacheTab=0;
				CachePop=true;
				DontTouch=false;
			}
		}
		else
		{
			im.DrawImgS(MapMenu,117,53,116);
			fm.SetFontSize(24);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr("200,000",120,138,0);
			im.DrawImgS(MapMenu,71,267,136);
			fm.SetFontColor(94, 249, 255);
			fm.DrawStr("10",294,138,0);
		}

		if(CacheButtonFrame[1]>0)
		{
			im.DrawUIButton(MapMenu,117,53,196,1.0f+0.02f*CacheButtonFrame[1]);
			fm.SetFontSize(24);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr("1,000,000",120,218,0);
			im.DrawImgS(MapMenu,71,267,216);
			fm.SetFontColor(94, 249, 255);
			fm.DrawStr("45",294,218,0);
			if(CacheButtonFrame[1]==1 && CacheButtonCheck[1]==false)
			{
				DontTouch=false;
				CacheTab=1;
				CachePop=true;
			}
		}
		else
		{
			im.DrawImgS(MapMenu,117,53,196);
			fm.SetFontSize(24);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr("1,000,000",120,218,0);
			im.DrawImgS(MapMenu,71,267,216);
			fm.SetFontColor(94, 249, 255);
			fm.DrawStr("45",294,218,0);
		}

		if(CacheButtonFrame[2]>0)
		{
			im.DrawUIButton(MapMenu,117,53,276,1.0f+0.02f*CacheButtonFrame[2]);
			fm.SetFontSize(24);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr("2,000,000",120,298,0);
			im.DrawImgS(MapMenu,71,267,296);
			fm.SetFontColor(94, 249, 255);
			fm.DrawStr("80",294,298,0);
			if(CacheButtonFrame[2]==1 && CacheButtonCheck[2]==false)
			{
				DontTouch=false;
				CacheTab=2;
				CachePop=true;
			}
		}
		else
		{
			im.DrawImgS(MapMenu,117,53,276);
			fm.SetFontSize(24);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr("2,000,000",120,298,0);
			im.DrawImgS(MapMenu,71,267,296);
			fm.SetFontColor(94, 249, 255);
			fm.DrawStr("80",294,298,0);
		}

		if(CacheButtonFrame[3]>0)
		{
			// Gem items use a different atlas and layout, with the count on top and the price
			// string below.
			im.DrawUIButton(Mission,18,396,124,1.0f+0.02f*CacheButtonFrame[3]);
			fm.SetFontSize(26);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr("10",461,144,0);
			fm.SetFontSize(24);
			fm.SetFontColor(255, 210, 0);
			fm.DrawStr("$$0.97",430,183,0);
			if(CacheButtonFrame[3]==1 && CacheButtonCheck[3]==false)
			{
				DontTouch=false;
				CacheTab=3;
				CachePop=true;
			}
		}
		else
		{
			im.DrawImgS(Mission,18,396,124);
			fm.SetFontSize(26);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr("10",461,144,0);
			fm.SetFontSize(24);
			fm.SetFontColor(255, 210, 0);
			fm.DrawStr("$$0.97",430,183,0);
		}

		if(CacheButtonFrame[4]>0)
		{
			im.DrawUIButton(Mission,18,516,124,1.0f+0.02f*CacheButtonFrame[4]);
			fm.SetFontSize(26);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr("55",581,144,0);
			fm.SetFontSize(24);
			fm.SetFontColor(255, 210, 0);
			fm.DrawStr("$$4.87",549,183,0);
			if(CacheButtonFrame[4]==1 && CacheButtonCheck[4]==false)
			{
				CacheTab=4;
				CachePop=true;
				DontTouch=false;
			}
		}
		else
		{
			im.DrawImgS(Mission,18,516,124);
			fm.SetFontSize(26);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr("55",581,144,0);
			fm.SetFontSize(24);
			fm.SetFontColor(255, 210, 0);
			fm.DrawStr("$$4.87",549,183,0);
		}

		if(CacheButtonFrame[5]>0)
		{
			im.DrawUIButton(Mission,18,636,124,1.0f+0.02f*CacheButtonFrame[5]);
			fm.SetFontSize(26);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr("120",692,144,0);
			fm.SetFontSize(24);
			fm.SetFontColor(255, 210, 0);
			fm.DrawStr("$$9.70",662,183,0);
			if(CacheButtonFrame[5]==1 && CacheButtonCheck[5]==false)
			{
				DontTouch=false;
				CacheTab=5;
				CachePop=true;
			}
		}
		else
		{
			im.DrawImgS(Mission,18,636,124);
			fm.SetFontSize(26);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr("120",692,144,0);
			fm.SetFontSize(24);
			fm.SetFontColor(255, 210, 0);
			fm.DrawStr("$$9.70",662,183,0);
		}

		// Button index 8 maps to CacheTab 6 and index 9 to CacheTab 7. The tab number does not
		// equal the button index here, because indices 6 and 7 are taken by the popup buttons.
		if(CacheButtonFrame[8]>0)
		{
			im.DrawUIButton(Mission,19,396,234,1.0f+0.02f*CacheButtonFrame[8]);
			fm.SetFontSize(26);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr("400",486,254,0);
			fm.SetFontSize(24);
			fm.SetFontColor(255, 210, 0);
			fm.DrawStr("$$29.33",447,293,0);
			if(CacheButtonFrame[8]==1 && CacheButtonCheck[8]==false)
			{
				DontTouch=false;
				CacheTab=6;
				CachePop=true;
			}
		}
		else
		{
			im.DrawImgS(Mission,19,396,234);
			fm.SetFontSize(26);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr("400",486,254,0);
			fm.SetFontSize(24);
			fm.SetFontColor(255, 210, 0);
			fm.DrawStr("$$29.33",447,293,0);
		}

		if(CacheButtonFrame[9]>0)
		{
			im.DrawUIButton(Mission,19,576,234,1.0f+0.02f*CacheButtonFrame[9]);
			fm.SetFontSize(26);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr("700",665,254,0);
			fm.SetFontSize(24);
			fm.SetFontColor(255, 210, 0);
			fm.DrawStr("$$49.87",627,293,0);
			if(CacheButtonFrame[9]==1 && CacheButtonCheck[9]==false)
			{
				DontTouch=false;
				CacheTab=7;
				CachePop=true;
			}
		}
		else
		{
			im.DrawImgS(Mission,19,576,234);
			fm.SetFontSize(26);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr("700",665,254,0);
			fm.SetFontSize(24);
			fm.SetFontColor(255, 210, 0);
			fm.DrawStr("$$49.87",627,293,0);
		}

		// CacheTab picks the popup body. 0..2 are gold bought with Cristal and 3..7 are gems
		// bought through gMain.BuyCashItem. Cancel sets it to -1, which also closes the popup.
		if(CachePop)
		{
			DrawUpgradePopup();
			fm.SetFontColor(255, 240, 0);
			fm.SetFontSize(22);
			
			switch(CacheTab){
			case 0: case 1: case 2:
				// gMain.Language 0..4 selects the string. Any other value draws no text.
				switch(gMain.Language){
				case 0:
					fm.DrawStr("[골드]",WIDTH/2,129,20);
					break;
				case 1:
					fm.DrawStr("[Gold]",WIDTH/2,129,20);
					break;
				case 2:
					fm.DrawStr("[ゴールド]",WIDTH/2,129,20);
					break;
				case 3:
					fm.DrawStr("[金币]",WIDTH/2,129,20);
					break;
				case 4:
					fm.DrawStr("[金幣]",WIDTH/2,129,20);
					break;
				}

				im.DrawImgS(MapMenu,116,(WIDTH-MapMenu.si[116].wid)/2,164);
				
				if(CacheTab==0)
				{
					fm.SetFontColor(255, 242, 33);
					fm.SetFontSize(20);
					fm.DrawStr("200,000",WIDTH/2,212,20);
					fm.SetFontColor(255, 255, 255);
					fm.SetFontSize(18);
					// The bonus line shows one tenth extra. That matches the Gold added at
					// purchase under the same EventOn and EventKind==2 condition.
					if(EventOn==true && EventKind==2)
						fm.DrawStr(db.MapEtc[gMain.Language][21]+" 20,000",WIDTH/2,231,20);
				}
				else if(CacheTab==1)
				{
					fm.SetFontColor(255, 242, 33);
					fm.SetFontSize(20);
					fm.DrawStr("1,000,000",WIDTH/2,212,20);
					fm.SetFontColor(255, 255, 255);
					fm.SetFontSize(18);
					if(EventOn==true && EventKind==2)
						fm.DrawStr(db.MapEtc[gMain.Language][21]+" 100,000",WIDTH/2,231,20);
				}
				else if(CacheTab==2)
				{
					fm.SetFontColor(255, 242, 33);
					fm.SetFontSize(20);
					fm.DrawStr("2,000,000",WIDTH/2,212,20);
					fm.SetFontColor(255, 255, 255);
					fm.SetFontSize(18);
					if(EventOn==true && EventKind==2)
						fm.DrawStr(db.MapEtc[gMain.Language][21]+" 200,000",WIDTH/2,231,20);
				}

				fm.SetFontSize(20);
				fm.SetFontColor(255, 170, 40);
				switch(gMain.Language){
				case 0:
					fm.DrawStr("'BUY'를 선택하시면 구매가 완료 됩니다.",WIDTH/2,249,20);
					fm.DrawStr("정말 구매하시겠습니까?",WIDTH/2,269,20);
					break;
				case 1:
					fm.DrawStr("Press 'BUY' to complete the purchase.",WIDTH/2,249,20);
					fm.DrawStr("Continue with payment?",WIDTH/2,269,20);
					break;
				case 2:
					fm.DrawStr("'BUY'を選択すると,購入が完了します。",WIDTH/2,249,20);
					fm.DrawStr("購入を完了しますか?",WIDTH/2,269,20);
					break;
				case 3:
					fm.DrawStr("选择'BUY'即可完成购买。",WIDTH/2,249,20);
					fm.DrawStr("真的要购买吗？",WIDTH/2,269,20);
					break;
				case 4:
					fm.DrawStr("選擇'BUY'即可完成購買。",WIDTH/2,249,20);
					fm.DrawStr("真的要購買嗎？",WIDTH/2,269,20);
					break;
				}

				// Cancel closes the popup on release. CacheTab=-1 keeps later branches in this
				// frame from matching any item.
				if(CacheButtonFrame[6]>0)
				{
					im.DrawUIButton(MapMenu,78,259,300,1.0f+0.02f*CacheButtonFrame[6]);
					if(CacheButtonFrame[6]==1 && CacheButtonCheck[6]==false)
					{
						DontTouch=false;
						CacheTab=-1;
						CachePop=false;
					}
				}
				else
					im.DrawImgS(MapMenu,78,259,300);

				if(CacheButtonFrame[7]>0)
				{
					im.DrawUIButton(MapMenu,80,409,300,1.0f+0.02f*CacheButtonFrame[7]);
					im.DrawImgS(MapMenu,71,450,330);
					if(CacheTab==0)
					{
						fm.SetFontColor(255, 255, 255);
						fm.SetFontSize(20);
						fm.DrawStr("10",477,333,0);
					}
					else if(CacheTab==1)
					{
						fm.SetFontColor(255, 255, 255);
						fm.SetFontSize(20);
						fm.DrawStr("45",477,333,0);
					}
					else if(CacheTab==2)
					{
						fm.SetFontColor(255, 255, 255);
						fm.SetFontSize(20);
						fm.DrawStr("80",477,333,0);
					}

					// Gold purchase. It checks the Cristal balance, logs the asset change, deducts
					// Cristal, adds gold and re-encodes both values. Lacking funds starts the "not
					// enough gems" toast instead.
					if(CacheButtonFrame[7]==1 && CacheButtonCheck[7]==false)
					{
						DontTouch=false;
						if(CacheTab==0)
						{
							if(ud.Cristal>=10)
							{								
								// The log gets the balance before, the cost and the balance after,
								// plus a code 4007+CacheTab. It is called before the deduction, so
								// ud.Cristal still holds the old balance here.
								gMain.http.SetAssetVarLog("106", "Shop_Cash", 4007+CacheTab, "Cash_Buy_", 6, ud.Cristal, 10, ud.Cristal-10);							
								ud.Cristal-=10;
								// Re-encode after every change to Cristal or Gold so the encoded
								// copy in gMain matches the new value.
								gMain.EncodeCristal=util.GetEncode(ud.Cristal);								
								// With the event active the gold grant includes 10% extra: 200,000
								// + 20,000 = 220,000.
								if(EventOn==true && EventKind==2)
									ud.Gold+=200000+20000;
								else
									ud.Gold+=200000;
								gMain.EncodeGold=util.GetEncode(ud.Gold);	
								GoldBuyFrame=1;
							}
							else
								CashBuyFrame=1;
						}
						// CacheTab is 0..2 and does not change inside these blocks, so at most one
						// of the three runs.
						if(CacheTab==1)
						{
							if(ud.Cristal>=45)
							{	
								gMain.http.SetAssetVarLog("106", "Shop_Cash", 4007+CacheTab, "Cash_Buy_", 7, ud.Cristal, 45, ud.Cristal-45);							
								ud.Cristal-=45;
								gMain.EncodeCristal=util.GetEncode(ud.Cristal);
								if(EventOn==true && EventKind==2)
									ud.Gold+=1000000+100000;
								else
									ud.Gold+=1000000;
								GoldBuyFrame=1;
								gMain.EncodeGold=util.GetEncode(ud.Gold);	
							}
							else
								CashBuyFrame=1;
						}
						if(CacheTab==2)
						{
							if(ud.Cristal>=80)
							{	
								gMain.http.SetAssetVarLog("106", "Shop_Cash", 4007+CacheTab, "Cash_Buy_", 8, ud.Cristal, 80, ud.Cristal-80);							
								ud.Cristal-=80;
								gMain.EncodeCristal=util.GetEncode(ud.Cristal);								
								if(EventOn==true && EventKind==2)
									ud.Gold+=2000000+200000;
								else
									ud.Gold+=2000000;
								GoldBuyFrame=1;
								gMain.EncodeGold=util.GetEncode(ud.Gold);	
							}
							else
								CashBuyFrame=1;
						}						
						// Saves on every buy release, including when funds were short and nothing
						// changed.
						gMain.SaveGame();
					}
				}
				else
				{
					// The unpressed layout draws image 71 at x 447, but the pressed one draws it
					// at 450.
					im.DrawImgS(MapMenu,80,409,300);
					im.DrawImgS(MapMenu,71,447,330);
					if(CacheTab==0)
					{
						fm.SetFontColor(255, 255, 255);
						fm.SetFontSize(20);
						fm.DrawStr("10",477,333,0);
					}
					else if(CacheTab==1)
					{
						fm.SetFontColor(255, 255, 255);
						fm.SetFontSize(20);
						fm.DrawStr("45",477,333,0);
					}
					else if(CacheTab==2)
					{
						fm.SetFontColor(255, 255, 255);
						fm.SetFontSize(20);
						fm.DrawStr("80",477,333,0);
					}
				}
				break;
			case 3: case 4: case 5: case 6: case 7:
				switch(gMain.Language){
				case 0:
					fm.DrawStr("[보석]",WIDTH/2,129,20);
					break;
				case 1:
					fm.DrawStr("[Gem]",WIDTH/2,129,20);
					break;
				case 2:
					fm.DrawStr("[宝石]",WIDTH/2,129,20);
					break;
				case 3:
					fm.DrawStr("[宝石]",WIDTH/2,129,20);
					break;
				case 4:
					fm.DrawStr("[寶石]",WIDTH/2,129,20);
					break;
				}

				im.DrawImgS(MapMenu,115,342,164);

				if(CacheTab==3)
				{
					fm.SetFontColor(255, 255, 255);
					fm.SetFontSize(24);
					switch(gMain.Language){
					case 0:
						fm.DrawStr("10개",403,180,0);
						break;
					case 1:
						fm.DrawStr("10 Gems",403,180,0);
						break;
					case 2:
						fm.DrawStr("10個",403,180,0);
						break;
					case 3:
						fm.DrawStr("10宝石",403,180,0);
						break;
					case 4:
						fm.DrawStr("10寶石",403,180,0);
						break;
					}
					fm.SetFontColor(255, 242, 33);
					fm.SetFontSize(20);
					fm.DrawStr("$$0.97",WIDTH/2,212,20);
				}
				else if(CacheTab==4)
				{

					fm.SetFontColor(255, 255, 255);
					fm.SetFontSize(24);
					switch(gMain.Language){
					case 0:
						fm.DrawStr("55개",403,180,0);
						break;
					case 1:
						fm.DrawStr("55 Gems",403,180,0);
						break;
					case 2:
						fm.DrawStr("55個",403,180,0);
						break;
					case 3:
						fm.DrawStr("55宝石",403,180,0);
						break;
					case 4:
						fm.DrawStr("55寶石",403,180,0);
						break;
					}
					fm.SetFontColor(255, 242, 33);
					fm.SetFontSize(20);
					fm.DrawStr("$$4.87",WIDTH/2,212,20);
				}
				else if(CacheTab==5)
				{

					fm.SetFontColor(255, 255, 255);
					fm.SetFontSize(24);
					switch(gMain.Language){
					case 0:
						fm.DrawStr("120개",403,180,0);
						break;
					case 1:
						fm.DrawStr("120 Gems",403,180,0);
						break;
					case 2:
						fm.DrawStr("120個",403,180,0);
						break;
					case 3:
						fm.DrawStr("120宝石",403,180,0);
						break;
					case 4:
						fm.DrawStr("120寶石",403,180,0);
						break;
					}
					fm.SetFontColor(255, 242, 33);
					fm.SetFontSize(20);
					fm.DrawStr("$$9.70",WIDTH/2,212,20);
				}
				else if(CacheTab==6)
				{

					fm.SetFontColor(255, 255, 255);
					fm.SetFontSize(24);
					switch(gMain.Language){
					case 0:
						fm.DrawStr("400개",403,180,0);
						break;
					case 1:
						fm.DrawStr("400 Gems",403,180,0);
						break;
					case 2:
						fm.DrawStr("400個",403,180,0);
						break;
					case 3:
						fm.DrawStr("400宝石",403,180,0);
						break;
					case 4:
						fm.DrawStr("400寶石",403,180,0);
						break;
					}
					fm.SetFontColor(255, 242, 33);
					fm.SetFontSize(20);
					fm.DrawStr("$$29.33",WIDTH/2,212,20);
				}
				else if(CacheTab==7)
				{

					fm.SetFontColor(255, 255, 255);
					fm.SetFontSize(24);
					switch(gMain.Language){
					case 0:
						fm.DrawStr("700개",403,180,0);
						break;
					case 1:
						fm.DrawStr("700 Gems",403,180,0);
						break;
					case 2:
						fm.DrawStr("700個",403,180,0);
						break;
					case 3:
						fm.DrawStr("700宝石",403,180,0);
						break;
					case 4:
						fm.DrawStr("700寶石",403,180,0);
						break;
					}
					fm.SetFontColor(255, 242, 33);
					fm.SetFontSize(20);
					fm.DrawStr("$$48.88",WIDTH/2,212,20);
				}

				// Price is spliced into the charge warning. Tabs outside 3..7 cannot reach here,
				// so it stays empty only if a new tab is added without a case.
				String Price="";
				switch(CacheTab){
				case 3:	Price="$$0.97";	break;
				case 4:	Price="$$4.87";	break;
				case 5:	Price="$$9.70";	break;
				case 6:	Price="$$29.33"; break;
				case 7:	Price="$$48.88"; break;
				}
				fm.SetFontColor(255, 170, 40);
				switch(gMain.Language){
				case 0:
					fm.DrawStr("'BUY'를 선택하시면 "+Price+"정보 이용료가",WIDTH/2,249,20);
					fm.DrawStr("부과됩니다. 정말 결제하시겠습니까?",WIDTH/2,269,20);
					break;
				case 1:
					fm.DrawStr("When you select 'BUY' "+Price+" will be charged.",WIDTH/2,249,20);
					fm.DrawStr("Continue with payment?",WIDTH/2,269,20);
					break;
				case 2:
					fm.DrawStr("「「BUY」を選択すると、 "+Price+"かかります。",WIDTH/2,249,20);
					fm.DrawStr("購入を完了しますか？",WIDTH/2,269,20);
					break;
				case 3:
					fm.DrawStr("选择BUY，会产生"+Price+"的信息费。",WIDTH/2,249,20);
					fm.DrawStr("真的要购买吗？",WIDTH/2,269,20);
					break;
				case 4:
					fm.DrawStr("選擇BUY，會產生"+Price+"的資訊費。",WIDTH/2,249,20);
					fm.DrawStr("真的要購買嗎？",WIDTH/2,269,20);
					break;
				}

				if(CacheButtonFrame[6]>0)
				{
					im.DrawUIButton(MapMenu,78,259,300,1.0f+0.02f*CacheButtonFrame[6]);
					if(CacheButtonFrame[6]==1 && CacheButtonCheck[6]==false)
					{
						CacheTab=-1;
						CachePop=false;
						DontTouch=false;
					}
				}
				else
					im.DrawImgS(MapMenu,78,259,300);

				if(CacheButtonFrame[7]>0)
				{
					DontTouch=false;
					im.DrawUIButton(MapMenu,80,409,300,1.0f+0.02f*CacheButtonFrame[7]);

					if(CacheTab==3)
					{
						fm.SetFontColor(255, 242, 33);
						fm.SetFontSize(20);
						fm.DrawStr("$$0.97",475,333,20);
					}
					else if(CacheTab==4)
					{
						fm.SetFontColor(255, 242, 33);
						fm.SetFontSize(20);
						fm.DrawStr("$$4.87",475,333,20);
					}
					else if(CacheTab==5)
					{
						fm.SetFontColor(255, 242, 33);
						fm.SetFontSize(20);
						fm.DrawStr("$$9.70",475,333,20);
					}
					else if(CacheTab==6)
					{
						fm.SetFontColor(255, 242, 33);
						fm.SetFontSize(20);
						fm.DrawStr("$$29.33",475,333,20);
					}
					else if(CacheTab==7)
					{
						fm.SetFontColor(255, 242, 33);
						fm.SetFontSize(20);
						fm.DrawStr("$$48.88",475,333,20);
					}

					// The buy-button release for gems hands off to BuyCashItem. Tabs 3..7 become
					// arguments 0..4. No balance changes happen here.
					if(CacheButtonFrame[7]==1 && CacheButtonCheck[7]==false)
					{
						// Gem tabs 3..7 map to cash items 0..4
						gMain.BuyCashItem(CacheTab-3);
					}
				}
				else
				{
					im.DrawImgS(MapMenu,80,409,300);
					if(CacheTab==3)
					{
						fm.SetFontColor(255, 242, 33);
						fm.SetFontSize(20);
						fm.DrawStr("$$0.97",475,333,20);
					}
					else if(CacheTab==4)
					{
						fm.SetFontColor(255, 242, 33);
						fm.SetFontSize(20);
						fm.DrawStr("$$4.87",475,333,20);
					}
					else if(CacheTab==5)
					{
						fm.SetFontColor(255, 242, 33);
						fm.SetFontSize(20);
						fm.DrawStr("$$9.70",475,333,20);
					}
					else if(CacheTab==6)
					{
						fm.SetFontColor(255, 242, 33);
						fm.SetFontSize(20);
						fm.DrawStr("$$29.33",475,333,20);
					}
					else if(CacheTab==7)
					{
						fm.SetFontColor(255, 242, 33);
						fm.SetFontSize(20);
						fm.DrawStr("$$48.88",475,333,20);
					}
				}
				break;
			}

			// Toast lifecycle: the frame counts up from 1. Past 80 it fades over 20 frames; at
			// frame 90, t = 0.5, giving half alpha. After 100 it resets to -1 then increments to
			// 0, which stops it.
			if(CashBuyFrame>0)
			{
				if(CashBuyFrame>80){
					// glColor4f tints every later draw, so the colour is reset to opaque white
					// after the text.
					float t=(float)(CashBuyFrame-80)/(float)(100-80);
					im.gl10.glColor4f(1.0f-t,1.0f-t,1.0f-t,1.0f-t);
				}

				// The box is made from image 47 drawn twice. The right half is the mirrored copy
				// placed next to the left one, and the 0.5 offset closes the seam.
				im.DrawImgS(MapMenu,47,WIDTH/2-MapMenu.si[47].wid,HEIGHT/2-(MapMenu.si[47].hei/2));
				im.DrawImgSCPDir(MapMenu,47,WIDTH/2+MapMenu.si[47].wid-0.5f,HEIGHT/2-(MapMenu.si[47].hei/2));
				fm.SetFontColor(255, 255, 255);
				fm.SetFontSize(24);

				switch(gMain.Language){
				case 0:
					fm.DrawStr("보석이 부족합니다. 보석을 구매해 주세요.",WIDTH/2,HEIGHT/2-15,20);
					break;
				case 1:
					fm.DrawStr("Not enough Gem. Buy more Gem.",WIDTH/2,HEIGHT/2-15,20);
					break;
				case 2:
					fm.DrawStr("宝石が足りません！宝石を購入しましょう。",WIDTH/2,HEIGHT/2-15,20);
					break;
				case 3:
					fm.DrawStr("宝石不足。请购买宝石。",WIDTH/2,HEIGHT/2-15,20);
					break;
				case 4:
					fm.DrawStr("寶石不足。請購買寶石。",WIDTH/2,HEIGHT/2-15,20);
					break;
				}

				im.gl10.glColor4f(1.0f,1.0f,1.0f,1.0f);
				if(CashBuyFrame>100){CashBuyFrame=-1;}
				CashBuyFrame++;
			}
			
			// Same fade timing as the cash toast, but it resets straight to 0 and re-enables touch
			// when done.
			if(GoldBuyFrame>0)
			{
				if(GoldBuyFrame>80){
					float t=(float)(GoldBuyFrame-80)/(float)(100-80);
					im.gl10.glColor4f(1.0f-t,1.0f-t,1.0f-t,1.0f-t);
				}

				im.DrawImgS(MapMenu,47,WIDTH/2-MapMenu.si[47].wid,HEIGHT/2-(MapMenu.si[47].hei/2));
				im.DrawImgSCPDir(MapMenu,47,WIDTH/2+MapMenu.si[47].wid-0.5f,HEIGHT/2-(MapMenu.si[47].hei/2));
				fm.SetFontColor(255, 234, 134);
				fm.SetFontSize(24);

				// GoldValue reads CacheTab, so the message is correct only while the popup still
				// holds the purchased tab. Once cancel sets it to -1 the text is empty.
				String GoldValue="";
				switch(CacheTab){
				case 0: GoldValue="200,000"; break;
				case 1: GoldValue="1,000,000"; break;
				case 2: GoldValue="2,000,000"; break;
				}
				
				switch(gMain.Language){
				case 0:
					fm.DrawStr(GoldValue+"골드를 구매하였습니다.",WIDTH/2,HEIGHT/2-15,20);
					break;
				case 1:
					fm.DrawStr(GoldValue+"Gold purchased",WIDTH/2,HEIGHT/2-15,20);
					break;
				case 2:
					fm.DrawStr(GoldValue+"ゴールドを購入しました。",WIDTH/2,HEIGHT/2-15,20);
					break;
				case 3:
					fm.DrawStr("已购买"+GoldValue+"金币。",WIDTH/2,HEIGHT/2-15,20);
					break;
				case 4:
					fm.DrawStr("已購買"+GoldValue+"金幣。",WIDTH/2,HEIGHT/2-15,20);
					break;
				}

				im.gl10.glColor4f(1.0f,1.0f,1.0f,1.0f);
				GoldBuyFrame++;
				if(GoldBuyFrame>100)
				{
					GoldBuyFrame=0;
					DontTouch=false;
				}
			}
		}
	}

    private void DrawShopItem()
    {
        float scrollBarOffset=0.0f;

        //按钮按下动画（放大后回落），弹窗按钮按下时其他按钮复位
        for(int i=4;i<55;i++) {
            // While popup button 53 or 54 is rising, every other button has its press cancelled
            // and its frame set to -1. This stops an item tap underneath the popup from firing in
            // the same frames. For i=53 only 54 is checked, and for i=54 only 53.
            for(int s=53;s<55;s++) {
                if(s!=i) {
                    if(ShopButtonCheck[s]) {
                        ShopButtonCheck[i]=false;
                        ShopButtonFrame[i]=-1;
                    }
                }
            }
            // Rising: the frame climbs by one per call until it reaches 7, then the check is
            // cleared so it falls back. Falling: it drops by one per call down to 0, and a -1
            // reset climbs back to 0 the same way.
            if(ShopButtonCheck[i]) {//真(上升)//伪(下降)
                if(ShopButtonFrame[i]<7) {
                    ShopButtonFrame[i]++;
                    if(ShopButtonFrame[i]>=7)
                        ShopButtonCheck[i]=false;
                }
            } else {
                if(ShopButtonFrame[i]>0)
                    ShopButtonFrame[i]--;
            }
        }

        // The grid is 3 pages of 2 rows by 4 columns, which is 24 heroes. The hero slot is
        // n+i*4+s*8. A page is 800 px wide, a column 190 px and a row 120 px, all shifted left by
        // ShopScrollX.
        for(int s=0;s<3;s++)//遍历三个页面
        {
            for(int i=0;i<2;i++)//两行
            {
                for(int n=0;n<4;n++)//四列
                {
                    //背景
                    im.DrawImgS(MapMenu, 105, -ShopScrollX+itemshoppos1[0][0] + n*190 + s*800, itemshoppos1[0][1] + i*120);

                    fm.SetFontSize(16);

                    // ud.OpenHero and the HERO_NAME / HERO_ICON_NUM tables are indexed by grid
                    // slot (0 to 23). The OpenHeroItem and HeroItemLevel arrays are indexed
                    // through db.HERO_NUM of that slot.
                    if((ud.OpenHero[n+i*4+s*8])){//已开启的勇者

                        float namePos=-ShopScrollX+itemshoppos1[1][0] + n*190 + s*800;

                        fm.SetFontColor(255, 216, 0);

                        fm.DrawStr("["+db.HERO_NAME[gMain.Language][n+i*4+s*8]+"]", namePos, itemshoppos1[1][1] + i*120, 20);

                        im.DrawImgSSize(UnitIcon[0], db.HERO_ICON_NUM[n+i*4+s*8], -ShopScrollX+itemshoppos1[2][0] + n*190 + s*800 - 14, itemshoppos1[2][1] + i*120 - 14, 0.5F, 0.5F);//开启勇者不变灰

                        im.DrawImgSSize(MapMenu, 42, -ShopScrollX+itemshoppos1[2][0] + n*190 + s*800 - 14, itemshoppos1[2][1] + i*120 - 14, 0.5F, 0.5F);

                        // q=0 and q=1 are the two item slots of a hero. The ItemNum branches below
                        // treat 0 as the weapon (bought with gold) and 1 as the armor (bought with
                        // gems).
                        for(int q=0; q<2; q++){

                            // Item icon index is n*2+s*16+q+i*8, which equals hero slot*2+q, and
                            // its button index is that plus 4. Example: s=1, i=1, n=2, q=1 gives
                            // hero 14, icon 29, button 33. SelectItemNum/2 and SelectItemNum%2
                            // depend on this mapping to recover the hero slot and q.
                            if(ud.OpenHeroItem[db.HERO_NUM[n+i*4+s*8]][q]){//装备已开启

                                im.DrawImgS(MapMenu, 89, -ShopScrollX+itemshoppos1[q+3][0] + n*190 + s*800, itemshoppos1[q+3][1] + i*120);
                                // While pressed, the icon is drawn scaled 1+frame*0.02, so frame 7
                                // gives 1.14 times.
                                if(ShopButtonFrame[n*2 +s*16 +q+i*8+4]>0) {

                                    //显示物品按下效果
                                    im.DrawUIButton(ItemIcon, n*2 + s*16+q+i*8, -ShopScrollX+itemshoppos1[q+3][0] + n*190 + s*800, itemshoppos1[q+3][1] + i*120, 1.0f +(ShopButtonFrame[n*2 +s*16 +q+i*8+4])*0.02f);

                                    im.DrawImgS(MapMenu, 6, -ShopScrollX+itemshoppos1[q+5][0] + n*190 + s*800, itemshoppos1[q+5][1] + i*120);//+号
                                    //显示装备强化等级，居中于标签
                                    float levelWidth=(float)NumLength(ud.HeroItemLevel[db.HERO_NUM[n+i*4+s*8]][q]) + MapMenu.si[7].wid;
                                    float levelOffset=(MapMenu.si[6].wid - levelWidth)/2.0f;

                                    im.DrawImgS(MapMenu, 7, -ShopScrollX+itemshoppos1[q+5][0] + n*190 + s*800 + levelOffset, itemshoppos1[q+7][1] + i*120 - 1);//显示数字标签
                                    // The number starts right after tag image 7, pulled 3 px left
                                    // so it touches the tag.
                                    im.DrawNum(-ShopScrollX+itemshoppos1[q+5][0] + n*190 + s*800 + levelOffset + MapMenu.si[7].wid - 3, itemshoppos1[q+7][1] + i*120 - 1, ud.HeroItemLevel[db.HERO_NUM[n+i*4+s*8]][q], MapMenu, -1, 0, 0, 48);//显示数字

                                    //选择物品，按强化等级决定弹窗
                                    if(ShopButtonFrame[n*2 +s*16 +q+i*8+4]==1 && !ShopButtonCheck[n*2 +s*16 +q+i*8+4])
                                    {itemon=true;
                                     DontTouch=false;
                                        // Popup mode from the item level: 0 means buy (0), 1 to 19
                                        // means enchant (1), and 20 or more means the max-level
                                        // notice (3). Levels below 0 leave SelectItemOnOff
                                        // unchanged.
                                        if(ud.HeroItemLevel[db.HERO_NUM[n+i*4+s*8]][q]==0){
                                            SelectItemOnOff=0;
                                        }
                                        else if(ud.HeroItemLevel[db.HERO_NUM[n+i*4+s*8]][q]>0 && ud.HeroItemLevel[db.HERO_NUM[n+i*4+s*8]][q]<20){
                                            SelectItemOnOff=1;
                                        }
                                        else if(ud.HeroItemLevel[db.HERO_NUM[n+i*4+s*8]][q]>=20){
                                            SelectItemOnOff=3;
                                        }
                                    }
                                }
                                else{
                                    im.DrawImgS(ItemIcon, n*2+s*16+q+i*8, -ShopScrollX+itemshoppos1[q+3][0] + n*190 + s*800, itemshoppos1[q+3][1] + i*120);

                                    im.DrawImgS(MapMenu, 6, -ShopScrollX+itemshoppos1[q+5][0] + n*190 +s*800, itemshoppos1[q+5][1] + i*120);

                                    //显示装备强化等级，居中于标签
                                    float levelWidth=(float)NumLength(ud.HeroItemLevel[db.HERO_NUM[n+i*4+s*8]][q]) + MapMenu.si[7].wid;
                                    float levelOffset=(MapMenu.si[6].wid - levelWidth)/2.0f;

                                    im.DrawImgS(MapMenu, 7, -ShopScrollX+itemshoppos1[q+5][0] + n*190 + s*800 + levelOffset, itemshoppos1[q+7][1] + i*120 - 1);//显示数字标签
                                    im.DrawNum(-ShopScrollX+itemshoppos1[q+5][0] + n*190 + s*800 + levelOffset + MapMenu.si[7].wid - 3, itemshoppos1[q+7][1] + i*120 - 1, ud.HeroItemLevel[db.HERO_NUM[n+i*4+s*8]][q], MapMenu, -1, 0, 0, 48);//显示数字
                                }
                            }
                            else{//装备未开启
                                im.DrawImgS(MapMenu, 111, -ShopScrollX+itemshoppos1[q+3][0] + n*190 + s*800, itemshoppos1[q+3][1] + i*120);//未开启的轮廓

                                // Grey tint for locked items. GL colour state persists, so it is
                                // reset to white after the item is drawn.
                                im.gl10.glColor4f(0.5f, 0.5f, 0.5f, 0.5f);
                                if(ShopButtonFrame[n*2 +s*16 +q+i*8+4]>0) {

                                    //显示物品按下效果
                                    im.DrawUIButton(ItemIcon, n*2 + s*16+q+i*8, -ShopScrollX+itemshoppos1[q+3][0] + n*190 + s*800, itemshoppos1[q+3][1] + i*120, 1.0f +(ShopButtonFrame[n*2 +s*16 +q+i*8+4])*0.02f);

                                    //选择物品，弹出购买窗口
                                    if(ShopButtonFrame[n*2 +s*16 +q+i*8+4]==1 && !ShopButtonCheck[n*2 +s*16 +q+i*8+4])
                                    {itemon=true;
                                     DontTouch=false;
                                     // A locked item of an unlocked hero always opens the buy
                                     // popup, whatever its stored level.
                                     SelectItemOnOff=0;
                                    }
                                }else{
                                    // Locked items at rest are drawn darker (0.1) than while
                                    // pressed (0.5).
                                    im.gl10.glColor4f(0.1f, 0.1f, 0.1f, 0.5f);

                                    im.DrawImgS(ItemIcon, n*2+s*16+q+i*8, -ShopScrollX+itemshoppos1[q+3][0] + n*190 + s*800, itemshoppos1[q+3][1] + i*120);
                                }

                                im.gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                            }
                        }
                    }
                    //未开启的勇者显示
                    else if(!(ud.OpenHero[n+i*4+s*8])){

                        float namePos=-ShopScrollX+itemshoppos1[1][0] + n*190 + s*800;

                        fm.SetFontColor(172, 147, 98);

                        fm.DrawStr("["+db.HERO_NAME[gMain.Language][n+i*4+s*8]+"]", namePos, itemshoppos1[1][1] + i*120, 20);//未开启勇者的名字

                        // The grey tint must be set before the icon draw and reset right after, or
                        // the name and later images would be tinted too.
                        im.gl10.glColor4f(0.5f, 0.5f, 0.5f, 0.5f);

                        im.DrawImgSSize(UnitIcon[1], db.HERO_ICON_NUM[n+i*4+s*8], -ShopScrollX+itemshoppos1[2][0] + n*190 + s*800 - 14, itemshoppos1[2][1] + i*120 - 14, 0.5F, 0.5F);//未开启的变灰勇者图标

                        im.gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

                        for(int q=0; q<2; q++){

                            im.DrawImgS(MapMenu, 111, -ShopScrollX+itemshoppos1[q+3][0] + n*190 + s*800, itemshoppos1[q+3][1] + i*120);//未开启的装备轮廓
                            //变灰
                            im.gl10.glColor4f(0.5f, 0.5f, 0.5f, 0.5f);
                            if(ShopButtonFrame[n*2 +s*16 +q+i*8+4]>0) {

                                //显示物品按下效果
                                im.DrawUIButton(ItemIcon, n*2 + s*16+q+i*8, -ShopScrollX+itemshoppos1[q+3][0] + n*190 + s*800, itemshoppos1[q+3][1] + i*120, 1.0f +(ShopButtonFrame[n*2 +s*16 +q+i*8+4])*0.02f);

                                //选择物品，提示需先开启英雄
                                if(ShopButtonFrame[n*2 +s*16 +q+i*8+4]==1 && !ShopButtonCheck[n*2 +s*16 +q+i*8+4])
                                {
                                DontTouch=false;itemon=true;
                                SelectItemOnOff=2;
                                }
                            }else{
                                im.gl10.glColor4f(0.1f, 0.1f, 0.1f, 0.5f);

                                im.DrawImgS(ItemIcon, n*2+s*16+q+i*8, -ShopScrollX+itemshoppos1[q+3][0] + n*190 + s*800, itemshoppos1[q+3][1] + i*120);
                            }
                            //还原颜色
                            im.gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                        }
                    }
                }
            }
        }

        //滚动条
        im.DrawImgS(MapMenu, 106, WIDTH/2-MapMenu.si[106].wid/2, 350);

        // The scroll thumb moves 25 px for every 200 px of scroll. Example: ShopScrollX 800 (one
        // page) moves it 100 px, and 1600 moves it 200 px from x 251.
        scrollBarOffset=ShopScrollX / 200.f*25;

        im.DrawImgS(MapMenu, 107, 251+scrollBarOffset, 349);

        // The popup draws over the grid. Its buttons use indices 52 to 54, which the animation
        // loop above already updates.
        if(itemon){
            DrawUpgradePopup();

            fm.SetFontColor(255, 240, 0);
            fm.SetFontSize(22);
            fm.DrawStr("[" +db.HERO_ITEM_NAME[gMain.Language][SelectItemNum]+"]" , WIDTH/2, 128, 20);//装备名称

            im.DrawImgS(MapMenu, 89, 207, 170);//装备放大图

            im.DrawImgS(ItemIcon, SelectItemNum, 207, 170);

            // Label 6 sits in the lower right corner of the enlarged item frame (image 89), offset
            // 2 px outward.
            im.DrawImgS(MapMenu, 6, MapMenu.si[89].wid + 207 - MapMenu.si[6].wid + 2, MapMenu.si[89].hei + 170 - MapMenu.si[6].hei + 2);

            //显示装备强化等级
            float levelWidth=(float)NumLength(ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]) + MapMenu.si[7].wid;
            float levelOffset=(MapMenu.si[6].wid - levelWidth)/2.0f;
            im.DrawImgS(MapMenu, 7, MapMenu.si[89].wid + 207 + 2 - MapMenu.si[6].wid + levelOffset, MapMenu.si[89].hei + 170 - MapMenu.si[6].hei + 7);

            im.DrawNum(MapMenu.si[89].wid + 207- MapMenu.si[6].wid-1+levelOffset+ MapMenu.si[7].wid, MapMenu.si[89].hei + 170 - MapMenu.si[6].hei + 7, ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2], MapMenu, -1, 0, 0, 48);

            //能力值列表
            im.DrawImgS(MapMenu, 74, 294, 165);//分割线
            im.DrawImgS(MapMenu, 74, 294, 165+24);
            im.DrawImgS(MapMenu, 74, 294, 165+24+24);
            // g counts the stat rows shown, so present stats pack upward with no gaps. Row g is
            // drawn at y 165+(g-1)*24.
            int g=0;

            for(int i=0; i<7; i++)
            {
                // In HERO_ITEM_DATA, odd columns 1 to 13 hold a stat's first value and the next
                // even column its second. A stat is listed only when its odd column is positive.
                // Columns 15 and 16 are the gold and gem prices.
                if(db.HERO_ITEM_DATA[SelectItemNum][i*2+1]>0)
                {
                    // Stat column k maps to HeroStatus name index (13-k)/2, so column 1 uses name
                    // 6 and column 13 uses name 0.
                    switch(i*2+1){
                        case 1:
                            g++;
                            im.DrawImgS(MapMenu, 82, 294, 165+g*24-24);
                            fm.SetFontColor(255,255,255);
                            // Language 2 uses a smaller label font (14 instead of 16).
                            if(gMain.Language!=2)
                                fm.SetFontSize(16);
                            else fm.SetFontSize(14);
                            fm.DrawStr(gMain.HeroStatus[gMain.Language][6], 330.0f, 165+g*24-24+4, 0);
                            // The left value is the stat at the current level. The value after
                            // "Next" is the same call at level+1.
                            fm.DrawStr("+"+(int)(gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][1], db.HERO_ITEM_DATA[SelectItemNum][2], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2], 1))+"%", 460.0f, 165+g*24-24+5, 10);
                            fm.SetFontSize(14);
                            fm.SetFontColor(216,238,33);
                            fm.DrawStr("Next", 479, 165+g*24-24+6, 0);
                            fm.SetFontColor(255,255,255);
                            fm.DrawStr("+"+(int)(gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][1], db.HERO_ITEM_DATA[SelectItemNum][2], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]+1, 1))+"%", 595, 165+g*24-24+5, 10);
                            break;
                        case 3:
                            g++;
                            im.DrawImgS(MapMenu, 86, 294, 165+g*24-24);
                            fm.SetFontColor(255,255,255);
                            if(gMain.Language!=2)
                                fm.SetFontSize(16);
                            else fm.SetFontSize(14);
                            fm.DrawStr(gMain.HeroStatus[gMain.Language][5], 330.0f, 165+g*24-24+4, 0);
                            fm.DrawStr("+"+(int)(gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][3], db.HERO_ITEM_DATA[SelectItemNum][4], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2], 3))+"%", 460.0f, 165+g*24-24+5, 10);
                            fm.SetFontSize(14);
                            fm.SetFontColor(216,238,33);
                            fm.DrawStr("Next", 479, 165+g*24-24+6, 0);
                            fm.SetFontColor(255,255,255);
                            fm.DrawStr("+"+(int)(gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][3], db.HERO_ITEM_DATA[SelectItemNum][4], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]+1, 3))+"%", 595, 165+g*24-24+5, 10);
                            break;
                        case 5:
                            g++;
                            im.DrawImgS(MapMenu, 85, 294, 165+g*24-24);
                            fm.SetFontColor(255,255,255);
                            if(gMain.Language!=2)
                                fm.SetFontSize(16);
                            else fm.SetFontSize(14);
                            fm.DrawStr(gMain.HeroStatus[gMain.Language][4], 330.0f, 165+g*24-24+4, 0);
                            fm.DrawStr("+"+(int)(gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][5], db.HERO_ITEM_DATA[SelectItemNum][6], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2], 5))+"%", 460.0f, 165+g*24-24+5, 10);
                            fm.SetFontSize(14);
                            fm.SetFontColor(216,238,33);
                            fm.DrawStr("Next", 479, 165+g*24-24+6, 0);
                            fm.SetFontColor(255,255,255);
                            fm.DrawStr("+"+(int)(gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][5], db.HERO_ITEM_DATA[SelectItemNum][6], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]+1, 5))+"%", 595, 165+g*24-24+5, 10);
                            break;
                        case 7:
                            g++;
                            im.DrawImgS(MapMenu, 83, 294, 165+g*24-24);
                            fm.SetFontColor(255,255,255);
                            if(gMain.Language!=2)
                                fm.SetFontSize(16);
                            else fm.SetFontSize(14);
                            fm.DrawStr(gMain.HeroStatus[gMain.Language][3], 330.0f, 165+g*24-24+4, 0);
                            // Column 7 is formatted by Ponit_String2 and shows no percent sign,
                            // unlike the other stats.
                            fm.DrawStr("+"+gMain.Ponit_String2(gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][7], db.HERO_ITEM_DATA[SelectItemNum][8], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2], 7)), 460.0f, 165+g*24-24+5, 10);
                            fm.SetFontSize(14);
                            fm.SetFontColor(216,238,33);
                            fm.DrawStr("Next", 479, 165+g*24-24+6, 0);
                            fm.SetFontColor(255,255,255);
                            fm.DrawStr("+"+gMain.Ponit_String2(gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][7], db.HERO_ITEM_DATA[SelectItemNum][8], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]+1, 7)), 595, 165+g*24-24+5, 10);
                            break;
                        case 9:
                            g++;
                            im.DrawImgS(MapMenu, 84, 294, 165+g*24-24);
                            fm.SetFontColor(255,255,255);
                            if(gMain.Language!=2)
                                fm.SetFontSize(16);
                            else fm.SetFontSize(14);
                            fm.DrawStr(gMain.HeroStatus[gMain.Language][2], 330.0f, 165+g*24-24+4, 0);
                            fm.DrawStr("+"+(int)(gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][9], db.HERO_ITEM_DATA[SelectItemNum][10], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2], 9))+"%", 460.0f, 165+g*24-24+5, 10);
                            fm.SetFontSize(14);
                            fm.SetFontColor(216,238,33);
                            fm.DrawStr("Next", 479, 165+g*24-24+6, 0);
                            fm.SetFontColor(255,255,255);
                            fm.DrawStr("+"+(int)(gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][9], db.HERO_ITEM_DATA[SelectItemNum][10], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]+1, 9))+"%", 595, 165+g*24-24+5, 10);
                            break;
                        case 11:
                            g++;
                            im.DrawImgS(MapMenu, 87, 294, 165+g*24-24);
                            fm.SetFontColor(255,255,255);
                            if(gMain.Language!=2)
                                fm.SetFontSize(16);
                            else fm.SetFontSize(14);
                            fm.DrawStr(gMain.HeroStatus[gMain.Language][1], 330.0f, 165+g*24-24+4, 0);
                            // Column 11 is multiplied by 10 and shown as a whole number with no
                            // percent sign.
                            fm.DrawStr("+"+(int)(gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][11], db.HERO_ITEM_DATA[SelectItemNum][12], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2], 11)*10.0f), 460.0f, 165+g*24-24+5, 10);
                            fm.SetFontSize(14);
                            fm.SetFontColor(216,238,33);
                            fm.DrawStr("Next", 479, 165+g*24-24+6, 0);
                            fm.SetFontColor(255,255,255);
                            fm.DrawStr("+"+(int)(gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][11], db.HERO_ITEM_DATA[SelectItemNum][12], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]+1, 11)*10.0f), 595, 165+g*24-24+5, 10);
                            break;
                        case 13:
                            g++;
                            im.DrawImgS(MapMenu, 82, 294, 165+g*24-24);
                            fm.SetFontColor(255,255,255);
                            if(gMain.Language!=2)
                                fm.SetFontSize(16);
                            else fm.SetFontSize(14);
                            fm.DrawStr(gMain.HeroStatus[gMain.Language][0], 330.0f, 165+g*24-24+4, 0);
                            fm.DrawStr("+"+(int)(gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][13], db.HERO_ITEM_DATA[SelectItemNum][14], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2], 13))+"%", 460.0f, 165+g*24-24+5, 10);
                            fm.SetFontSize(14);
                            fm.SetFontColor(216,238,33);
                            fm.DrawStr("Next", 479, 165+g*24-24+6, 0);
                            fm.SetFontColor(255,255,255);
                            fm.DrawStr("+"+(int)(gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][13], db.HERO_ITEM_DATA[SelectItemNum][14], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]+1, 13))+"%", 595, 165+g*24-24+5, 10);
                            break;
                    }
                }
            }

            fm.SetFontSize(20);

            // SelectItemOnOff: 0 buy, 1 enchant, 2 hero locked, 3 max level, and -1 closed.
            switch(SelectItemOnOff){
                case 0://购买
                    fm.SetFontColor(236, 178, 38);

                    // Language index 0 to 4. Any other value draws no message text.
                    switch(gMain.Language){
                    case 0 : fm.DrawStr("장비를 구입하면", WIDTH/2, 255, 20);
                             fm.DrawStr("해당 영웅에 자동으로 장착됩니다.", WIDTH/2, 275, 20);
                             break;
                    case 1 :
                        fm.DrawStr("This item will be equipped automatically", WIDTH/2, 255, 20);
                        fm.DrawStr("by corresponding Hero when you buy it.", WIDTH/2, 275, 20);
                        break;
                    case 2 :
                        fm.DrawStr("装備を買うと", WIDTH/2, 255, 20);
                        fm.DrawStr("英雄に自動的に装着されます。", WIDTH/2, 275, 20);
                        break;
                    case 3 :
                        fm.DrawStr("购买的装备", WIDTH/2, 255, 20);
                        fm.DrawStr("会自动装备到该英雄。", WIDTH/2, 275, 20);
                        break;
                    case 4 :
                        fm.DrawStr("購買的裝備", WIDTH/2, 255, 20);
                        fm.DrawStr("會自動裝備到該英雄。", WIDTH/2, 275, 20);
                        break;
                    }

                    //取消
                    if(ShopButtonFrame[53]>0) {
                        im.DrawUIButton(MapMenu, 78, 260-1, 300, 1.0f +(ShopButtonFrame[53])*0.02f);
                        // Cancel closes the popup and sets the mode back to -1, so the next item
                        // tap decides the mode again.
                        if(ShopButtonFrame[53]==1 && !ShopButtonCheck[53])
                        {DontTouch=false;itemon=false;
                        SelectItemOnOff=-1;}
                    } else {
                        im.DrawImgS(MapMenu, 78, 260-1, 300);
                    }

                    //确认购买
                    if(ShopButtonFrame[54]>0) {
                        im.DrawUIButton(MapMenu, 80, 410-1, 300, 1.0f +(ShopButtonFrame[54])*0.02f);
                        // Confirm fires once at the end of its press animation, the same as item
                        // taps.
                        if(ShopButtonFrame[54]==1 && !ShopButtonCheck[54])
                        {DontTouch=false;
                            //武器用金币购买
                            if(ItemNum==0)
                            {
                                // The asset log records the balance before, the price, and the
                                // balance after, so it is sent before the deduction. In the gem
                                // branch it is sent before the balance check.
                                if(ud.Gold>=db.HERO_ITEM_DATA[SelectItemNum][15]){
                                    //log
                                    gMain.http.SetAssetVarLog("103","Shop_Equip",SelectItemNum+2001,"Equip_Buy_",SelectItemNum,
                                            ud.Gold,(int)db.HERO_ITEM_DATA[SelectItemNum][15],
                                            (ud.Gold-(int)db.HERO_ITEM_DATA[SelectItemNum][15]));
                                    gMain.PlaySnd(1,false);
                                    // Each change to the plain value is followed by refreshing its
                                    // encoded copy in gMain. Later code must keep that pairing or
                                    // the two values will disagree.
                                    ud.Gold-= (int)db.HERO_ITEM_DATA[SelectItemNum][15];//金币减少
                                    gMain.EncodeGold=util.GetEncode(ud.Gold);

                                    // After a purchase the popup switches to enchant mode. Level
                                    // goes from 0 to 1 and the item is marked open.
                                    SelectItemOnOff=1;
                                    ud.OpenHeroItem[db.HERO_NUM[HeroKind]][ItemNum]=true;
                                    ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]= ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]+1;
                                    // FlurryMap is shared and gets keys added before each
                                    // logEvent. A later event also carries the keys put for
                                    // earlier events.
                                    gMain.FlurryMap.put("Open",""+ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]);
                                    gMain.Flurryagent.logEvent("Item_Weapon",gMain.FlurryMap);
                                    gMain.FlurryMap.put("Gold","Equip_Buy_Weapon");
                                    gMain.Flurryagent.logEvent("Resource_Spend",gMain.FlurryMap);

                                    //加密
                                    gMain.EncodeHeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]=util.GetEncode(ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]);
                                    // The save comes after all the values and encoded copies are
                                    // updated, so the saved state includes the purchase.
                                    gMain.SaveGame();//保存
                                    // ItemOpen 4 starts the "equipped" notice. 0 and 1 start the
                                    // not-enough-gold and not-enough-gem notices.
                                    ItemOpen=4;
                                }
                                else{
                                    //金币不足
                                    gMain.PlaySnd(2,false);
                                    ItemOpen=0;
                                }
                            }
                            //防具用宝石购买
                            if(ItemNum==1)
                            {
                                gMain.http.SetAssetVarLog("103","Shop_Equip",SelectItemNum+2001,"Equip_Buy_",SelectItemNum,
                                        ud.Cristal,(int)db.HERO_ITEM_DATA[SelectItemNum][16],
                                        (ud.Cristal-(int)db.HERO_ITEM_DATA[SelectItemNum][16]));
                                if(ud.Cristal>=db.HERO_ITEM_DATA[SelectItemNum][16]){
                                    gMain.PlaySnd(1,false);

                                    ud.Cristal-= (int)db.HERO_ITEM_DATA[SelectItemNum][16];//宝石减少
                                    gMain.EncodeCristal=util.GetEncode(ud.Cristal);
                                    SelectItemOnOff=1;
                                    ud.OpenHeroItem[db.HERO_NUM[HeroKind]][ItemNum]=true;
                                    ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]= ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]+1;
                                    gMain.FlurryMap.put("Open",""+ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]);
                                    gMain.Flurryagent.logEvent("Item_Equip",gMain.FlurryMap);
                                    gMain.FlurryMap.put("Gem", "Equip_Buy_Armor");
                                    gMain.Flurryagent.logEvent("Resource_Spend",gMain.FlurryMap);

                                    //加密
                                    gMain.EncodeHeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]=util.GetEncode(ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]);
                                    gMain.SaveGame();//保存

                                    ItemOpen=4;
                                }
                                else{
                                    //宝石不足
                                    gMain.PlaySnd(2,false);
                                    ItemOpen=1;
                                }
                            }
                        }
                        // This break skips the idle confirm image and the price, which are drawn
                        // below only when the button is not pressed.
                        break;
                    }
                    im.DrawImgS(MapMenu, 80, 410-1, 300);
                    //价格
                    if((int)db.HERO_ITEM_DATA[SelectItemNum][16]==0){
                        // DrawNumSizeGold returns the drawn width. The currency icon is placed
                        // just left of the number, which is centred at x 483.
                        float priceWidth=im.DrawNumSizeGold(337+146, 333, (int)db.HERO_ITEM_DATA[SelectItemNum][15], MapMenu, -1, 0, 20,91,0.7f);

                        im.DrawImgS(MapMenu, 112, 337+146-priceWidth/2 - MapMenu.si[112].wid, 333);
                    }
                    if((int)db.HERO_ITEM_DATA[SelectItemNum][15]==0){
                        float priceWidth=im.DrawNumSize(337+146, 333, (int)db.HERO_ITEM_DATA[SelectItemNum][16], MapMenu, -1, 0, 20,91,0.7f);

                        im.DrawImgS(MapMenu, 71, 337+146-priceWidth/2 - MapMenu.si[71].wid, 333);
                    }
                    break;

                case 1://强化
                    fm.SetFontColor(236, 178, 38);

                    switch(gMain.Language){
                    case 0 : fm.DrawStr("\uc544\uc774\ud15c \uac15\ud654 \uc2e4\ud328\uc2dc", WIDTH/2, 255, 20);
                             fm.DrawStr("\ud604\uc7ac \uac15\ud654\ub2e8\uacc4\uc5d0\uc11c -1\uc774 \ub429\ub2c8\ub2e4.", WIDTH/2, 275, 20);
                             break;
                    case 1 : fm.DrawStr("Enchant level is reduced by -1 from current", WIDTH/2, 255, 20);
                             fm.DrawStr("enchant level when you fail enchant.", WIDTH/2, 275, 20);
                             break;
                    case 2 : fm.DrawStr("\u30a2\u30a4\u30c6\u30e0\u5f37\u5316\u5931\u6557\u6642", WIDTH/2, 255, 20);
                             fm.DrawStr("\u73fe\u5728\u306e\u5f37\u5316\u6bb5\u968e\u3088\u308a1\u4e0b\u304c\u308a\u307e\u3059\u3002", WIDTH/2, 275, 20);
                             break;
                    case 3 : fm.DrawStr("\u9053\u5177\u5f3a\u5316\u5931\u8d25\u65f6", WIDTH/2, 255, 20);
                             fm.DrawStr("\u5728\u5f53\u524d\u7684\u5f3a\u5316\u9636\u6bb5\u4e2d-1\u3002", WIDTH/2, 275, 20);
                             break;
                    case 4 : fm.DrawStr("\u9053\u5177\u5f37\u5316\u5931\u6557\u6642", WIDTH/2, 255, 20);
                             fm.DrawStr("\u5728\u7576\u524d\u7684\u5f37\u5316\u968e\u6bb5\u4e2d-1\u3002", WIDTH/2, 275, 20);
                             break;
                    }

                    //取消
                    if(ShopButtonFrame[53]>0) {
                        im.DrawUIButton(MapMenu, 78, 260-1, 300, 1.0f +(ShopButtonFrame[53])*0.02f);
                        if(ShopButtonFrame[53]==1 && !ShopButtonCheck[53])
                        {DontTouch=false;itemon=false;
                        SelectItemOnOff=-1;}
                    } else {
                        im.DrawImgS(MapMenu, 78, 260-1, 300);
                    }
                    //强化按钮
                    if(ShopButtonFrame[54]>0) {
                        im.DrawUIButton(MapMenu, 109, 410-1, 300, 1.0f +(ShopButtonFrame[54])*0.02f);
                        if(ShopButtonFrame[54]==1 && !ShopButtonCheck[54])
                        {DontTouch=false;
                            // The enchant cost comes from HERO_ITEM_ENCHANT_GOLD at the current
                            // level, so the level must stay within that table's range.
                            gMain.http.SetAssetVarLog("104","Equip_Upgrade",
                                    ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]+2000+48,"Equip_Upgrade_",
                                    ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]-1,
                                    ud.Gold,db.HERO_ITEM_ENCHANT_GOLD[ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]],
                                    ud.Gold-db.HERO_ITEM_ENCHANT_GOLD[ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]]);

                            //武器强化
                            if(ItemNum==0)
                            {
                                // Weapon and armor enchant both cost gold.
                                if(ud.Gold>=db.HERO_ITEM_ENCHANT_GOLD[ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]]){

                                    // On success and on failure alike the cost is deducted before
                                    // the level changes. Changing the order would charge the price
                                    // of the new level.
                                    if(GetEnchant(ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum], SelectItemNum)){
                                        //强化成功，等级+1
                                        ud.Gold-=db.HERO_ITEM_ENCHANT_GOLD[ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]];

                                        gMain.EncodeGold=util.GetEncode(ud.Gold);

                                        ud.OpenHeroItem[db.HERO_NUM[HeroKind]][ItemNum]=true;

                                        // On success the level rises by one. The popup stays open
                                        // in enchant mode so the player can enchant again, until
                                        // the level passes 19: then it shows the max-level notice.
                                        ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]= ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]+1;
                                        gMain.FlurryMap.put("Upgrade",""+ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]);
                                        gMain.Flurryagent.logEvent("Item_Weapon",gMain.FlurryMap);

                                        gMain.FlurryMap.put("Gold","Equip_Upgrade_Weapon");
                                        gMain.Flurryagent.logEvent("Resource_Spend",gMain.FlurryMap);

                                        //加密
                                        gMain.EncodeHeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]=util.GetEncode(ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]);
                                        if(ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]>19)
                                            SelectItemOnOff=3;

                                        itemon=true;

                                        ItemOpen=2;

                                        gMain.PlaySnd(58,false);
                                    }else{
                                        //强化失败，等级-1
                                        ud.Gold-=db.HERO_ITEM_ENCHANT_GOLD[ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]];

                                        gMain.EncodeGold=util.GetEncode(ud.Gold);

                                        ud.OpenHeroItem[db.HERO_NUM[HeroKind]][ItemNum]=true;

                                        // On failure the level drops by one, so a level 1 item
                                        // goes back to 0 while OpenHeroItem stays true.
                                        ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]= ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]-1;
                                        gMain.FlurryMap.put("Gold","Equip_Upgrade_Weapon");
                                        gMain.Flurryagent.logEvent("Resource_Spend",gMain.FlurryMap);
                                        gMain.FlurryMap.put("Upgrade",""+ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]);
                                        gMain.Flurryagent.logEvent("Item_Weapon",gMain.FlurryMap);

                                        //加密
                                        gMain.EncodeHeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]=util.GetEncode(ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]);

                                        // itemon stays true after a failure too, so the popup
                                        // remains open behind the result notice.
                                        itemon=true;

                                        ItemOpen=3;

                                        gMain.PlaySnd(59,false);
                                    }

                                    // The save runs once after either outcome, while the gold
                                    // check passed.
                                    gMain.SaveGame();//保存

                                }else{
                                    //金币不足
                                    gMain.PlaySnd(2,false);
                                    ItemOpen=0;
                                }
                            }
                            //防具强化
                            if(ItemNum==1)
                            {
                                if(ud.Gold>=db.HERO_ITEM_ENCHANT_GOLD[ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]]){

                                    if(GetEnchant(ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum], SelectItemNum)){
                                        ud.Gold-=db.HERO_ITEM_ENCHANT_GOLD[ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]];
                                        gMain.EncodeGold=util.GetEncode(ud.Gold);

                                        ud.OpenHeroItem[db.HERO_NUM[HeroKind]][ItemNum]=true;
                                        ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]= ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]+1;
                                        gMain.FlurryMap.put("Upgrade",""+ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]);
                                        gMain.Flurryagent.logEvent("Item_Equip",gMain.FlurryMap);

                                        gMain.FlurryMap.put("Gold","Equip_Upgrade_Armor");
                                        gMain.Flurryagent.logEvent("Resource_Spend",gMain.FlurryMap);

                                        //加密
                                        gMain.EncodeHeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]=util.GetEncode(ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]);
                                        if(ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]>19)
                                            SelectItemOnOff=3;

                                        itemon=true;

                                        ItemOpen=2;

                                        gMain.PlaySnd(58,false);
                                    }else{
                                        ud.Gold-=db.HERO_ITEM_ENCHANT_GOLD[ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]];

                                        gMain.EncodeGold=util.GetEncode(ud.Gold);

                                        ud.OpenHeroItem[db.HERO_NUM[HeroKind]][ItemNum]=true;

                                        ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]= ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]-1;
                                        gMain.FlurryMap.put("Upgrade",""+ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]);
                                        gMain.Flurryagent.logEvent("Item_Equip",gMain.FlurryMap);

                                        gMain.FlurryMap.put("Gold","Equip_Upgrade_Armor");
                                        gMain.Flurryagent.logEvent("Resource_Spend",gMain.FlurryMap);
                                        //加密
                                        gMain.EncodeHeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]=util.GetEncode(ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]);

                                        itemon=true;

                                        ItemOpen=3;

                                        gMain.PlaySnd(59,false);
                                    }

                                    gMain.SaveGame();//保存

                                }else{
                                    //金币不足
                                    gMain.PlaySnd(2,false);
                                    ItemOpen=0;
                                }
                            }
                        }
                        break;
                    }
                    //强化按钮
                    im.DrawImgS(MapMenu, 109, 410-1, 300);

                    //强化费用
                    float enchantPriceWidth=im.DrawNumSizeGold(337+146, 333, db.HERO_ITEM_ENCHANT_GOLD[ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]], MapMenu, -1, 0, 20,91,0.7f);

                    im.DrawImgS(MapMenu, 112, 337+146-enchantPriceWidth/2 - MapMenu.si[112].wid, 333);

                    break;
                case 2://英雄未开启
                    fm.SetFontColor(255,40,40);//红色

                    switch(gMain.Language){
                    case 0 : fm.DrawStr("이 영웅의 장비를 구입하려면", WIDTH/2, 255, 20);
                             fm.DrawStr("영웅을 먼저 활성화 해야 합니다.", WIDTH/2, 275, 20);
                             break;
                    case 1 : fm.DrawStr("You must activate the Hero first",WIDTH/2,255,20);
                             fm.DrawStr("to buy this Hero Item.",WIDTH/2,275,20);
                             break;
                    case 2 : fm.DrawStr("この英雄の装備を購入するには",WIDTH/2,255,20);
                             fm.DrawStr("先に英雄を活性化させてください。",WIDTH/2,275,20);
                             break;
                    case 3 : fm.DrawStr("若想够买此英雄的装备，",WIDTH/2,255,20);
                             fm.DrawStr("就需要先激活英雄。",WIDTH/2,275,20);
                             break;
                    case 4 : fm.DrawStr("若想夠買此英雄的裝備，",WIDTH/2,255,20);
                             fm.DrawStr("就需要先啟動英雄。",WIDTH/2,275,20);
                             break;
                    }

                    //取消
                    if(ShopButtonFrame[52]>0) {
                        // Mode 2 has only a centred cancel, using button 52 instead of 53.
                        im.DrawUIButton(MapMenu, 78, WIDTH/2-MapMenu.si[78].wid/2, 300, 1.0f +(ShopButtonFrame[52])*0.02f);
                        if(ShopButtonFrame[52]==1 && !ShopButtonCheck[52])
                        {DontTouch=false;itemon=false;SelectItemOnOff=-1;
                        }
                    } else {
                        im.DrawImgS(MapMenu, 78, WIDTH/2-MapMenu.si[78].wid/2, 300);
                    }
                    break;
                // Mode 3 is reached for levels 20 and up and offers no action besides cancel.
                case 3://已达最高强化等级
                    fm.SetFontColor(236, 178, 38);

                    switch(gMain.Language){
                    case 0 : fm.DrawStr("더 이상 인챈트 할수 없습니다.", WIDTH/2, 265, 20);
                             break;
                    case 1 : fm.DrawStr("Cannot enchant any more.",WIDTH/2,265,20);
                             break;
                    case 2 : fm.DrawStr("これ以上、強化できません！", WIDTH/2, 265, 20);
                             break;
                    case 3 : fm.DrawStr("無法再強化。", WIDTH/2, 265, 20);
                             break;
                    case 4 : fm.DrawStr("無法再強化。", WIDTH/2, 265, 20);
                             break;
                    }

                    //取消
                    if(ShopButtonFrame[52]>0) {
                        im.DrawUIButton(MapMenu, 78, WIDTH/2-MapMenu.si[78].wid/2, 300, 1.0f +(ShopButtonFrame[52])*0.02f);
                        if(ShopButtonFrame[52]==1 && !ShopButtonCheck[52])
                        {itemon=false;
                        DontTouch=false;
                        SelectItemOnOff=-1;
                        }
                    } else {
                        im.DrawImgS(MapMenu, 78, WIDTH/2-MapMenu.si[78].wid/2, 300);
                    }
                    break;
            }

            //结果提示，最后20帧淡出
            if(ItemOpen==0){//金币不足

                if(ItemOpenFrame>80)
                    im.gl10.glColor4f(1.0f-((float)(ItemOpenFrame-80)/20),1.0f-((float)(ItemOpenFrame-80)/20) , 1.0f-((float)(ItemOpenFrame-80)/20) , 1.0f-((float)(ItemOpenFrame-80)/20));

                // The panel is built from two halves of image 47: the left half ends at screen
                // centre, and a mirrored copy starts just right of it.
                float panelX=(WIDTH/2-MapMenu.si[47].wid);

                float panelY=(HEIGHT/2-MapMenu.si[47].hei/2);

                im.DrawImgS(MapMenu, 47, panelX, panelY);

                im.DrawImgSCPDir(MapMenu, 47, WIDTH/2+MapMenu.si[47].wid-0.5f, HEIGHT/2-MapMenu.si[47].hei/2);

                fm.SetFontColor(255, 255, 255);

                fm.SetFontSize( 24);
                switch(gMain.Language){
                case 0 : fm.DrawStr("금화가 부족합니다. 금화를 구매해 주세요.", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 1 : fm.DrawStr("Not enough Gold. Buy more Gold.", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 2 : fm.DrawStr("金貨が足りません！金貨を購入しましょう。", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 3 : fm.DrawStr("金币不足。请购买金币。", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 4 : fm.DrawStr("金幣不足。請購買金幣。", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                }

                // Colour is reset before leaving the block so later draws are not faded.
                im.gl10.glColor4f(1,1,1, 1);

                // A not-enough-currency notice also closes the popup and shop and moves to
                // MapState 2, tab 1. The enchant and buy notices only clear themselves and leave
                // the popup open.
                if(ItemOpenFrame>100){
                    ItemOpen=-1;
                    itemon=false;

                    ShopOn=false;

                    MapState=2;
                    SelectTab=1;

                    ItemOpenFrame=0;
                    ChapterFrame=0;
                    DontTouch=false;
                }
                ItemOpenFrame++;

            }else
            if(ItemOpen==1){//宝石不足

                if(ItemOpenFrame>80)
                    im.gl10.glColor4f(1.0f-((float)(ItemOpenFrame-80)/20),1.0f-((float)(ItemOpenFrame-80)/20) , 1.0f-((float)(ItemOpenFrame-80)/20) , 1.0f-((float)(ItemOpenFrame-80)/20));

                float panelX=(WIDTH/2-MapMenu.si[47].wid);

                float panelY=(HEIGHT/2-MapMenu.si[47].hei/2);

                im.DrawImgS(MapMenu, 47, panelX, panelY);

                im.DrawImgSCPDir(MapMenu, 47, WIDTH/2+MapMenu.si[47].wid-0.5f, HEIGHT/2-MapMenu.si[47].hei/2);

                fm.SetFontColor(255, 255, 255);
                fm.SetFontSize( 24);
                switch(gMain.Language){
                case 0 : fm.DrawStr("보석이 부족합니다. 보석을 구매해 주세요.", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 1 : fm.DrawStr("Not enough Gem. Buy more Gem.", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 2 : fm.DrawStr("宝石が足りません！宝石を購入しましょう。", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 3 : fm.DrawStr("宝石不足。请购买宝石。", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 4 : fm.DrawStr("寶石不足。請購買寶石。", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                }

                im.gl10.glColor4f(1,1,1, 1);

                if(ItemOpenFrame>100){
                    ItemOpen=-1;
                    itemon=false;

                    ShopOn=false;

                    MapState=2;
                    SelectTab=1;

                    ItemOpenFrame=0;
                    ChapterFrame=0;
                    DontTouch=false;
                }
                ItemOpenFrame++;

            }else
            if(ItemOpen==2){//强化成功

                if(ItemOpenFrame>80)
                    im.gl10.glColor4f(1.0f-((float)(ItemOpenFrame-80)/20),1.0f-((float)(ItemOpenFrame-80)/20) , 1.0f-((float)(ItemOpenFrame-80)/20) , 1.0f-((float)(ItemOpenFrame-80)/20));

                float panelX=(WIDTH/2-MapMenu.si[47].wid);

                float panelY=(HEIGHT/2-MapMenu.si[47].hei/2);

                im.DrawImgS(MapMenu, 47, panelX, panelY);

                im.DrawImgSCPDir(MapMenu, 47, WIDTH/2+MapMenu.si[47].wid-0.5f, HEIGHT/2-MapMenu.si[47].hei/2);

                fm.SetFontColor(255, 234, 134);

                fm.SetFontSize( 24);
                switch(gMain.Language){
                // The level shown is the value after the increase, since the success path raised
                // it before setting ItemOpen 2.
                case 0 : fm.DrawStr("(+"+ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]+")강화에 성공했습니다.", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 1 : fm.DrawStr("(+"+ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]+")Enchant Successed.", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 2 : fm.DrawStr("(+"+ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]+")強化に成功しました。", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 3 : fm.DrawStr("(+"+ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]+")强化成功。", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 4 : fm.DrawStr("(+"+ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]+")強化成功。", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                }

                im.gl10.glColor4f(1,1,1, 1);

                // After success only the notice is cleared. itemon, ShopOn and the map state are
                // left as they are.
                if(ItemOpenFrame>100){
                    ItemOpen=-1;

                    ItemOpenFrame=0;

                    DontTouch=false;
                }
                ItemOpenFrame++;

            }else
            if(ItemOpen==3){//强化失败

                if(ItemOpenFrame>80)
                    im.gl10.glColor4f(1.0f-((float)(ItemOpenFrame-80)/20),1.0f-((float)(ItemOpenFrame-80)/20) , 1.0f-((float)(ItemOpenFrame-80)/20) , 1.0f-((float)(ItemOpenFrame-80)/20));

                float panelX=(WIDTH/2-MapMenu.si[47].wid);

                float panelY=(HEIGHT/2-MapMenu.si[47].hei/2);

                im.DrawImgS(MapMenu, 47, panelX, panelY);

                im.DrawImgSCPDir(MapMenu, 47, WIDTH/2+MapMenu.si[47].wid-0.5f, HEIGHT/2-MapMenu.si[47].hei/2);

                fm.SetFontColor(255, 0, 0);

                fm.SetFontSize( 24);
                switch(gMain.Language){
                case 0 : fm.DrawStr("강화에 실패했습니다.", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 1 : fm.DrawStr("Enchant failed.", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 2 : fm.DrawStr("強化に失敗しました…", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 3 : fm.DrawStr("强化失败。", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 4 : fm.DrawStr("強化失敗。", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                }

                im.gl10.glColor4f(1,1,1, 1);

                if(ItemOpenFrame>100){
                    ItemOpen=-1;

                    ItemOpenFrame=0;

                    DontTouch=false;
                }
                ItemOpenFrame++;

            }else
            if(ItemOpen==4){//装备完成

                if(ItemOpenFrame>80)
                    im.gl10.glColor4f(1.0f-((float)(ItemOpenFrame-80)/20),1.0f-((float)(ItemOpenFrame-80)/20) , 1.0f-((float)(ItemOpenFrame-80)/20) , 1.0f-((float)(ItemOpenFrame-80)/20));

                float panelX=(WIDTH/2-MapMenu.si[47].wid);

                float panelY=(HEIGHT/2-MapMenu.si[47].hei/2);

                im.DrawImgS(MapMenu, 47, panelX, panelY);

                im.DrawImgSCPDir(MapMenu, 47, WIDTH/2+MapMenu.si[47].wid-0.5f, HEIGHT/2-MapMenu.si[47].hei/2);

                fm.SetFontColor(255, 234, 134);

                fm.SetFontSize( 24);
                switch(gMain.Language){
                case 0 : fm.DrawStr("장비가 장착되었습니다", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 1 : fm.DrawStr("Item equipped.", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 2 : fm.DrawStr("装置を装着しました！", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 3 : fm.DrawStr("装备已配备", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 4 : fm.DrawStr("裝備已配備", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                }

                im.gl10.glColor4f(1,1,1, 1);

                if(ItemOpenFrame>100){
                    ItemOpen=-1;

                    ItemOpenFrame=0;

                    DontTouch=false;
                }
                ItemOpenFrame++;
            }
        }
    }
	
	/**
	 * Draws the supplies shop page and also advances its button and popup animations and runs
	 * purchases, so it must be called once per frame. Slots 0-2 of the button arrays are the three
	 * minion cards, 3 the demolish upgrade, 4 the clear-gold upgrade, 5 the popup Ok, 6 the popup
	 * Upgrade and 8 the centred single Ok.
	 */
	private void DrawShopSupplies() {
    	int cnt;
        // Press animation for all nine button slots: a pressed button counts up to 9 and then
        // releases its check, and a released button counts back down to 0. Example: a press gives
        // frames 1..9, then 8..1, then 0.
        for(cnt=0; cnt<9; cnt++){	
        	if(SuppliesButtonCheck[cnt]) {
        		if(SuppliesButtonFrame[cnt] < 9) {
        			SuppliesButtonFrame[cnt]++;
        			if(SuppliesButtonFrame[cnt] >= 9) SuppliesButtonCheck[cnt] = false;
        		}
        	} else if(SuppliesButtonFrame[cnt] > 0) {
        		SuppliesButtonFrame[cnt]--;
        	}
        }
        
        for(cnt=0;cnt<3;cnt++){
        	im.DrawImgS(MapMenu, 1, 29+250*cnt, 97);
        	im.DrawImgSDir(MapMenu, 1, 271-0.5f+250*cnt, 97, MapMenu.si[1].wid, MapMenu.si[1].hei);
        	
        	im.DrawImgS(MapMenu, 120, 131+250*cnt, 107);
        	// When openMapNo is 0 only the first card can be bought; cards 1 and 2 show locked
        	// text instead of a buy button.
        	if(ud.openMapNo == 0) {
        		if(cnt != 0) { 
    				fm.SetFontColor(255, 159, 46);
    				fm.SetFontSize(17);
        			if(gMain.Language==2){
        				// Language 2 splits the locked text over three lines, and the other
        				// languages join parts 3 and 4 with the card index between them.
        				fm.DrawStr(db.MapEtc[gMain.Language][3]+cnt, 439+(cnt-1)*250, 186, 20);
        				fm.DrawStr(db.MapEtc[gMain.Language][4], 439+(cnt-1)*250, 204, 20);
        				fm.DrawStr(db.MapEtc[gMain.Language][5], 439+(cnt-1)*250, 222, 20);
        			}else{
        				fm.DrawStr(db.MapEtc[gMain.Language][3]+cnt+db.MapEtc[gMain.Language][4], 439+(cnt-1)*250, 199, 20);
            			fm.DrawStr(db.MapEtc[gMain.Language][5], 439+(cnt-1)*250, 217, 20);
        			}
    			} else {
        			if(SuppliesButtonFrame[cnt] > 0) {
        				im.DrawUIButton(MapMenu, 79, 122+250*cnt, 187, 1+SuppliesButtonFrame[cnt]*0.02f);
                		// The press fires when the frame falls back to 1 with the check cleared,
                		// that is on the last frame of the release, so the popup opens only after
                		// the button has bounced back.
                		if(SuppliesButtonFrame[cnt] == 1 && !SuppliesButtonCheck[cnt]) {
                			DontTouch = false;
                			SuppliesOnOff = true;
                			SuppliesState = cnt;
                		}
        			} else im.DrawImgS(MapMenu, 79, 122+250*cnt, 187);
        			// The coin icon's x is derived from the width of the drawn price so the icon
        			// sits just left of the centred number. Example: with width 40 and icon width
        			// 20, card 0 puts the icon at 197-20-20 = 157.
        			float width = im.DrawNumSize(197+250*cnt, 220, GetUnitPrice(cnt,ud.MinionLevel[cnt]), MapMenu, -1, 0, 20, 91, 0.7f);
            		im.DrawImgS(MapMenu, 112, 197-width/2-MapMenu.si[112].wid+250*cnt, 219);
    			}
        	} else if(ud.openMapNo == 1) {
        		if(cnt == 2) { 
    				fm.SetFontColor(255, 159, 46);
    				fm.SetFontSize(17);
        			if(gMain.Language==2){
        				fm.DrawStr(db.MapEtc[gMain.Language][3]+cnt, 439+(cnt-1)*250, 186, 20);
        				fm.DrawStr(db.MapEtc[gMain.Language][4], 439+(cnt-1)*250, 204, 20);
        				fm.DrawStr(db.MapEtc[gMain.Language][5], 439+(cnt-1)*250, 222, 20);
        			}else{
        				fm.DrawStr(db.MapEtc[gMain.Language][3]+cnt+db.MapEtc[gMain.Language][4], 439+(cnt-1)*250, 199, 20);
            			fm.DrawStr(db.MapEtc[gMain.Language][5], 439+(cnt-1)*250, 217, 20);
        			}
    			} else {
        			if(SuppliesButtonFrame[cnt] > 0) {
        				im.DrawUIButton(MapMenu, 79, 122+250*cnt, 187, 1+SuppliesButtonFrame[cnt]*0.02f);
                		if(SuppliesButtonFrame[cnt] == 1 && !SuppliesButtonCheck[cnt]) {
                			DontTouch = false;
                			SuppliesOnOff = true;
                			SuppliesState = cnt;
                		}
        			} else im.DrawImgS(MapMenu, 79, 122+250*cnt, 187);
        			float width = im.DrawNumSize(197+250*cnt, 220, GetUnitPrice(cnt,ud.MinionLevel[cnt]), MapMenu, -1, 0, 20, 91, 0.7f);
            		im.DrawImgS(MapMenu, 112, 197-width/2-MapMenu.si[112].wid+250*cnt, 219);
    			}
        	} else {
        		// From level 50 an extra overlay (image 119) is drawn on the buy button and no
        		// price is shown.
        		if(ud.MinionLevel[cnt] >= 50) {
        			if(SuppliesButtonFrame[cnt] > 0) {
        				im.DrawUIButton(MapMenu, 79, 122+250*cnt, 187, 1+SuppliesButtonFrame[cnt]*0.02f);
        				im.DrawUIButton(MapMenu, 119, 122+42+250*cnt, 220, 1+SuppliesButtonFrame[cnt]*0.02f);
            		
                		if(SuppliesButtonFrame[cnt] == 1 && !SuppliesButtonCheck[cnt]) {
                			DontTouch = false;
                			SuppliesOnOff = true;
                			SuppliesState = cnt;
                		}
        			} else {
        				im.DrawImgS(MapMenu, 79, 122+250*cnt, 187);
        				im.DrawImgS(MapMenu, 119, 122+42+250*cnt, 220);
        			}
        		} else {
        			if(SuppliesButtonFrame[cnt] > 0) {
        				im.DrawUIButton(MapMenu, 79, 122+250*cnt, 187, 1+SuppliesButtonFrame[cnt]*0.02f);
                		if(SuppliesButtonFrame[cnt] == 1 && !SuppliesButtonCheck[cnt]) {
                			DontTouch = false;
                			SuppliesOnOff = true;
                			SuppliesState = cnt;
                		}
        			} else im.DrawImgS(MapMenu, 79, 122+250*cnt, 187);
        			float width = im.DrawNumSizeGold(197+250*cnt, 220, GetUnitPrice(cnt,ud.MinionLevel[cnt]), MapMenu, -1, 0, 20, 91, 0.7f);
            		im.DrawImgS(MapMenu, 112, 197-width/2-MapMenu.si[112].wid+250*cnt, 219);
        		}
        	}
        	
        	im.DrawImgS(MapMenu, 85, 139+250*cnt, 111);
			im.DrawImgS(MapMenu, 82, 142+250*cnt, 135);

			// Each card has a fixed x offset of 250 per column, so cards 0, 1 and 2 use text x
			// values 202, 452 and 702.
			switch(cnt){
        		case 0:
        			im.DrawImgS(MapMenu, 121, 49, 110);
        			
        			fm.SetFontColor(255, 255, 255);	
        			fm.SetFontSize(18);
					
					// Stat columns 6/7 and 0/1 of MINION_DEFAULT_DATA are turned into the
					// current-level values, truncated to int for display.
					fm.DrawStr(""+(int)gMain.GetStatByLevel(db.MINION_DEFAULT_DATA[0][6], db.MINION_DEFAULT_DATA[0][7], ud.MinionLevel[0], -1, -1, true), 202, 115, 20);
					fm.DrawStr(""+(int)gMain.GetStatByLevel(db.MINION_DEFAULT_DATA[0][0], db.MINION_DEFAULT_DATA[0][1], ud.MinionLevel[0], -1, -1, true), 202, 139, 20);

					fm.SetFontColor(174, 255, 0);
					fm.SetFontSize(16);
					fm.DrawStrWidMaxSize(db.MapEtc[gMain.Language][6]+" "+gMain.game.MaxMinion(0,ud.MinionLevel[0])+db.MapEtc[gMain.Language][7], 189, 163, 20, 130f);
					
					fm.SetFontColor(255, 255, 255);
					fm.SetFontSize(22);
					// Language 1 squeezes the card title into 85 pixels instead of drawing it at
					// full width.
					if(gMain.Language != 1) {
						fm.DrawStr(db.MapEtc[gMain.Language][8], 50, 192, 0);
					} else {
						fm.DrawStrWidMaxSize(db.MapEtc[gMain.Language][8], 37, 192, 0, 85f);
					}
					
					fm.SetFontColor(255, 220, 0);
					fm.SetFontSize(17);
					fm.DrawStr("LEVEL "+ud.MinionLevel[0], 80, 222, 20);
        			break;
        		case 1:
        			im.DrawImgS(MapMenu, 123, 305, 113);
        			
        			fm.SetFontColor(255, 255, 255);	
        			fm.SetFontSize(18);
					
					fm.DrawStr(""+(int)gMain.GetStatByLevel(db.MINION_DEFAULT_DATA[1][6], db.MINION_DEFAULT_DATA[1][7], ud.MinionLevel[1], -1, -1, true), 452, 115, 20);
					fm.DrawStr(""+(int)gMain.GetStatByLevel(db.MINION_DEFAULT_DATA[1][0], db.MINION_DEFAULT_DATA[1][1], ud.MinionLevel[1], -1, -1, true), 452, 139, 20);

					fm.SetFontColor(174, 255, 0);
					fm.SetFontSize(16);
					fm.DrawStrWidMaxSize(db.MapEtc[gMain.Language][6]+" "+gMain.game.MaxMinion(1,ud.MinionLevel[1])+db.MapEtc[gMain.Language][7], 439, 163, 20, 130f);
					
					fm.SetFontColor(255, 255, 255);
					fm.SetFontSize(22);
					if(gMain.Language == 1 || gMain.Language == 3||  gMain.Language == 4){
						fm.DrawStrWidMaxSize(db.MapEtc[gMain.Language][9], 287, 192, 0, 85f);
					} else {
						fm.DrawStr(db.MapEtc[gMain.Language][9], 300, 192, 0);
					}
					
					fm.SetFontColor(255, 220, 0);
					fm.SetFontSize(17);
					fm.DrawStr("LEVEL "+ud.MinionLevel[1], 330, 222, 20);
            		break;
        		case 2:
        			im.DrawImgS(MapMenu, 126, 538, 98);
        			
        			fm.SetFontColor(255, 255, 255);	
        			fm.SetFontSize(18);
					
					fm.DrawStr(""+(int)gMain.GetStatByLevel(db.MINION_DEFAULT_DATA[2][6], db.MINION_DEFAULT_DATA[2][7], ud.MinionLevel[2], -1, -1, true), 702, 115, 20);
					fm.DrawStr(""+(int)gMain.GetStatByLevel(db.MINION_DEFAULT_DATA[2][0], db.MINION_DEFAULT_DATA[2][1], ud.MinionLevel[2], -1, -1, true), 702, 139, 20);

					fm.SetFontColor(174, 255, 0);
					fm.SetFontSize(16);
					fm.DrawStrWidMaxSize(db.MapEtc[gMain.Language][6]+" "+gMain.game.MaxMinion(2,ud.MinionLevel[2])+db.MapEtc[gMain.Language][7], 689, 163, 20, 120f);

					fm.SetFontColor(255, 255, 255);
					fm.SetFontSize(22);
					if(gMain.Language == 1){
						fm.DrawStrWidMaxSize(db.MapEtc[gMain.Language][10], 537, 192, 0, 85f);
					} else {
						fm.DrawStr(db.MapEtc[gMain.Language][10], 550, 192, 0);
					}
					
					fm.SetFontColor(255, 220, 0);
					fm.SetFontSize(17);
					fm.DrawStr("LEVEL "+ud.MinionLevel[2], 580, 222, 20);
            		break;
        	}
        }
        
        //데몰리줌
        im.DrawImgS(MapMenu, 125, 29, 267);
        im.DrawImgSDir(MapMenu, 125, 396.5f, 267, MapMenu.si[125].wid, MapMenu.si[125].hei);
        im.DrawImgS(MapMenu, 122, 160, 280);
        
        if(gMain.Language != 1) {
        	fm.SetFontColor(255, 255, 255);
        	fm.SetFontSize(22);
        	fm.DrawStrWidMaxSize(db.MapEtc[gMain.Language][11], 102, 291, 20, 120f);
        	
        	fm.SetFontColor(174, 255, 0);	
        	fm.SetFontSize(18);
        	// The level shown is DemolishLevel+1, so level 0 is displayed as 1.
        	fm.DrawStr(db.MapEtc[gMain.Language][12]+(ud.DemolishLevel+1)+db.MapEtc[gMain.Language][13], 102, 322, 20);
        } else {
        	fm.SetFontColor(255, 255, 255);
        	fm.SetFontSize(14);
        	fm.DrawStr(db.MapEtc[gMain.Language][11], 102, 291, 20);
        	
        	fm.SetFontColor(174, 255, 0);	
        	fm.SetFontSize(14);
        	fm.DrawStrWidMaxSize(db.MapEtc[gMain.Language][12], 102, 312, 20, 120f);
        	fm.DrawStrWidMaxSize(db.MapEtc[gMain.Language][13]+" "+(ud.DemolishLevel+1), 102, 328, 20, 120f);
        }
        
        
        // DemolishLevel 0-3 can still be upgraded and shows a gem price from DEMOLISH_TOWER; 4 is
        // the top level and shows the overlay instead. The popup reads DEMOLISH_TOWER[4] once
        // right after the last purchase, so it must have 5 entries.
        if(ud.DemolishLevel < 4){
        	if(SuppliesButtonFrame[3] > 0) {
        		im.DrawUIButton(MapMenu, 79, 253, 283, 1+SuppliesButtonFrame[3]*0.02f);
                if(SuppliesButtonFrame[3] == 1 && !SuppliesButtonCheck[3]) {
                	DontTouch = false;
                	SuppliesOnOff = true;
                	SuppliesState = 3;
                }
			} else im.DrawImgS(MapMenu, 79, 253, 283);
        	// Centres the gem icon (image 71) to the left of the price, using the same
        	// width-of-number method as the card prices.
        	float num01 = 325 - im.DrawNumSize(325, 316, db.DEMOLISH_TOWER[ud.DemolishLevel], MapMenu, -1, 0, 20, 91, 0.7f)/2 - MapMenu.si[71].wid;
        	im.DrawImgS(MapMenu, 71, num01, 315);
        }
        else if(ud.DemolishLevel == 4) {
        	if(SuppliesButtonFrame[3] > 0) {
    			im.DrawUIButton(MapMenu, 79, 253, 283, 1+SuppliesButtonFrame[3]*0.02f);
        		im.DrawUIButton(MapMenu, 119, 295, 316, 1+SuppliesButtonFrame[3]*0.02f);
        		
            	if(SuppliesButtonFrame[3] == 1 && !SuppliesButtonCheck[3]) {
            		DontTouch = false;
            		SuppliesOnOff = true;
            		SuppliesState = 3;
            	}
    		} else {
    			im.DrawImgS(MapMenu, 79, 253, 283);
    			im.DrawImgS(MapMenu, 119, 295, 316);
    		}
        }
        
        //클리어 골드
        im.DrawImgS(MapMenu, 125, 403, 267);
        im.DrawImgSDir(MapMenu, 125, 770.5f, 267, MapMenu.si[125].wid, MapMenu.si[125].hei);
        im.DrawImgS(MapMenu, 124, 548, 280);
        
        if(gMain.Language != 1) {
        	fm.SetFontColor(255, 255, 255);
        	
        	if(gMain.Language == 2) {
        		fm.SetFontSize(20);
        	} else {
        		fm.SetFontSize(22);
        	}
        	fm.DrawStr(db.MapEtc[gMain.Language][14], 475, 283, 20);
        
        	fm.SetFontColor(255, 220, 0);
        	fm.SetFontSize(17);
        	fm.DrawStr("LEVEL "+(ud.ClearGoldLevel+1), 475, 308, 20);
        
        	fm.SetFontColor(174, 255, 0);
        	fm.SetFontSize(17);
        	fm.DrawStrWidMaxSize(db.MapEtc[gMain.Language][15]+db.CLEAR_GOLD[ud.ClearGoldLevel]+"%", 475, 329, 20, 120f);
        } else {
        	fm.SetFontColor(255, 255, 255);
    		fm.SetFontSize(20);
        	fm.DrawStr(db.MapEtc[gMain.Language][14], 440, 293, 20);
        
        	fm.SetFontColor(255, 220, 0);
        	fm.SetFontSize(15);
        	fm.DrawStr("LEVEL "+(ud.ClearGoldLevel+1), 502, 297, 20);
        
        	fm.SetFontColor(174, 255, 0);
        	fm.SetFontSize(14);
        	fm.DrawStrWidMaxSize(db.MapEtc[gMain.Language][15], 475, 313, 20, 120f);
        	fm.DrawStrWidMaxSize(db.MapEtc[gMain.Language][24]+" "+db.CLEAR_GOLD[ud.ClearGoldLevel]+"%", 475, 329, 20, 120f);
        }
        
        // ClearGoldLevel 0-8 is upgradable and 9 is the top level; CLEARGOLD_UP_GOLD needs 10
        // entries (the popup reads [9] once after the last purchase) and CLEAR_GOLD 10.
        if(ud.ClearGoldLevel < 9){
        	if(SuppliesButtonFrame[4] > 0) {
             	im.DrawUIButton(MapMenu, 79, 627, 283, 1+SuppliesButtonFrame[4]*0.02f);
                
             	if(SuppliesButtonFrame[4] == 1 && !SuppliesButtonCheck[4]) {
                	DontTouch = false;
                	SuppliesOnOff = true;
                	SuppliesState = 4;
                }
             } else {
             	im.DrawImgS(MapMenu, 79, 627, 283);
             }
        	
        	// The number is drawn centred at 701 but the icon is placed from 695 using the width
        	// of image 112 while drawing image 71, so moving either value shifts the icon.
        	float num01 = 695 - im.DrawNumSize(701, 316, db.CLEARGOLD_UP_GOLD[ud.ClearGoldLevel], MapMenu, -1, 0, 20, 91, 0.7f)/2 - MapMenu.si[112].wid;
        	im.DrawImgS(MapMenu, 71, num01, 314);
        } else if(ud.ClearGoldLevel == 9) {
        	if(SuppliesButtonFrame[4] > 0) {
             	im.DrawUIButton(MapMenu, 79, 627, 283, 1+SuppliesButtonFrame[4]*0.02f);
                im.DrawUIButton(MapMenu, 119, 669, 313, 1+SuppliesButtonFrame[4]*0.02f);
                
             	if(SuppliesButtonFrame[4] == 1 && !SuppliesButtonCheck[4]) {
                	DontTouch = false;
                	SuppliesOnOff = true;
                	SuppliesState = 4;
                }
             } else {
             	im.DrawImgS(MapMenu, 79, 627, 283);
                im.DrawImgS(MapMenu, 119, 669, 313);
             }
        }
	    
        /*Upgrade Popup*/
	    if(SuppliesOnOff) {
	    	DrawUpgradePopup();
	    	
	    	fm.SetFontColor(255, 255, 255);
	    	fm.SetFontSize(22);
	    	
	    	// Popup body for the selected item: 0-2 minions, 3 demolish, 4 clear gold.
	    	switch(SuppliesState){
	    		case 0:
	    		case 1:
	    		case 2:
	    			switch(SuppliesState){
	    	    		case 0:
	    	    			fm.DrawStr(db.MapEtc[gMain.Language][8], 373, 128, 0);
	    	    			im.DrawImgS(MapMenu, 121, 213, 160);
	    	    			break;
	    	    		case 1:
	    	    			fm.DrawStr(db.MapEtc[gMain.Language][9], 373, 128, 0);
	    	    			im.DrawImgS(MapMenu, 123, 213, 160);
	    	    			break;
	    	    		case 2:
	    	    			fm.DrawStr(db.MapEtc[gMain.Language][10], 373, 128, 0);
	    	    			im.DrawImgS(MapMenu, 126, 208, 150);
	    	    			break;
	    	    	}
	    			
	    			fm.SetFontSize(18);
	    			fm.SetFontColor(255, 222, 0);
	    			fm.DrawStr("LEVEL "+ud.MinionLevel[SuppliesState], 253, 228, 20);

	    	    	for(int i=0; i<3; i++) {
	    	    		im.DrawImgS(MapMenu, 74, 304, 171+i*24);
	    	    		
						fm.SetFontSize(17);
						fm.SetFontColor(216, 238, 33);
						fm.DrawStr("Next", 488, 175+i*24, 0);
	    	        }
	    	    	
	    	    	im.DrawImgS(MapMenu, 85, 310, 171);
	    	    	im.DrawImgS(MapMenu, 82, 312, 196);
	    	    	
	    			fm.SetFontSize(18);
	    	    	fm.SetFontColor(255, 255, 255);
	    	        fm.DrawStr(gMain.HeroStatus[gMain.Language][4], 339, 174, 0);
	    	        fm.DrawStr(gMain.HeroStatus[gMain.Language][6], 339, 198, 0);
					fm.DrawStrWidMaxSize(db.MapEtc[gMain.Language][6], 318, 222, 0, 120f);
						
	    			fm.DrawStr(""+(int)gMain.GetStatByLevel(db.MINION_DEFAULT_DATA[SuppliesState][6], db.MINION_DEFAULT_DATA[SuppliesState][7], ud.MinionLevel[SuppliesState], -1, -1, true), 468, 177, 10);
	    			fm.DrawStr(""+(int)gMain.GetStatByLevel(db.MINION_DEFAULT_DATA[SuppliesState][0], db.MINION_DEFAULT_DATA[SuppliesState][1], ud.MinionLevel[SuppliesState], -1, -1, true), 468, 201, 10);
			    	fm.DrawStr(""+gMain.game.MaxMinion(SuppliesState,ud.MinionLevel[SuppliesState]), 468, 225, 10);
	    			
			    	fm.SetFontSize(17);
			    	fm.SetFontColor(213, 213, 213);
	    			fm.DrawStr(""+(int)gMain.GetStatByLevel(db.MINION_DEFAULT_DATA[SuppliesState][6], db.MINION_DEFAULT_DATA[SuppliesState][7], ud.MinionLevel[SuppliesState]+1, -1, -1, true), 595, 176, 10);
	    			fm.DrawStr(""+(int)gMain.GetStatByLevel(db.MINION_DEFAULT_DATA[SuppliesState][0], db.MINION_DEFAULT_DATA[SuppliesState][1], ud.MinionLevel[SuppliesState]+1, -1, -1, true), 595, 200, 10);
			    	fm.DrawStr(""+gMain.game.MaxMinion(SuppliesState,ud.MinionLevel[SuppliesState]+1), 595, 224, 10);
			    	
	    			// Minion level cap depends on map progress: ((openMapNo-card)/10)*10+10.
	    			// Example: openMapNo 25 and card 1 give (24/10)*10+10 = 30, so levels below 30
	    			// may be upgraded.
	    			if(((ud.openMapNo-SuppliesState)/10)*10 + 10 > ud.MinionLevel[SuppliesState]) {
	    				// [Ok][Upgrade]
	    	    		if(SuppliesButtonFrame[5] > 0) {
	    	    			im.DrawUIButton(MapMenu, 78, 259, 300, 1+SuppliesButtonFrame[5]*0.02f);
	    		        	if(SuppliesButtonFrame[5] == 1 && !SuppliesButtonCheck[5]) {
	    		        		DontTouch = false;
	    		        		// Ok closes the popup by setting SuppliesState to -1, which is why
	    		        		// the price and text below test SuppliesState before indexing with
	    		        		// it.
	    		        		SuppliesState = -1;
	    		        		SuppliesOnOff = false;
	    		        	}
	    	    		} else im.DrawImgS(MapMenu, 78, 259, 300);
	    	        		
	    	    		//Upgrade
	    	            if(SuppliesButtonFrame[6] > 0) {
	    	            	im.DrawUIButton(MapMenu, 79, 409, 300, 1+SuppliesButtonFrame[6]*0.02f);
	    	        		if(SuppliesButtonFrame[6] == 1 && !SuppliesButtonCheck[6]) {
	    	        			DontTouch = false;
	    	        			//구매하는 곳
	    	        			if(ud.Gold>=GetUnitPrice(SuppliesState, ud.MinionLevel[SuppliesState]))
	    						{
	    		        			gMain.http.SetAssetVarLog("105", "Shop_Supplies", SuppliesState+3001, "Supplies_Buy_", SuppliesState, ud.Gold , GetUnitPrice(SuppliesState, ud.MinionLevel[SuppliesState]), ud.Gold - GetUnitPrice(SuppliesState, ud.MinionLevel[SuppliesState]) );
	    	        				gMain.PlaySnd(1, false);
	    	        				ud.Gold -= GetUnitPrice(SuppliesState, ud.MinionLevel[SuppliesState]);
	    	        				gMain.EncodeGold = util.GetEncode(ud.Gold);
	    	        				// The level is raised only after the price was taken, because
	    	        				// GetUnitPrice depends on the current level.
	    	        				ud.MinionLevel[SuppliesState]++;
		    						gMain.FlurryMap.put("Affairs_"+SuppliesState, ""+ud.MinionLevel[SuppliesState]);
		    						gMain.Flurryagent.logEvent("Affairs", gMain.FlurryMap);
		    						gMain.FlurryMap.put("Gold", "Affairs_"+SuppliesState);
		    						gMain.Flurryagent.logEvent("Resource_Spend", gMain.FlurryMap);
		    						// The encoded copies of gold and level must be refreshed
		    						// together with the plain values, or the two fall out of step.
		    						gMain.EncodeMinionLevel[SuppliesState] = util.GetEncode(ud.MinionLevel[SuppliesState]);
	    	        				SuppliesTrueFalse = 0;								//종류 - 0 구매하기 
	    	        				SuppliesCheck[0] = true;
	    	        				gMain.SaveGame();
	    						} else {
	    							gMain.PlaySnd(2, false);
	    							// Not enough gold starts the failure banner (case 1 below) and
	    							// leaves gold and level untouched.
	    							SuppliesTrueFalse = 1;						//종류 - 1 금화가 부족
	    						}
	    	        		}
	    	            } else im.DrawImgS(MapMenu, 79, 409, 300);

	    	            if(SuppliesState >= 0)
	    	            {
		    				float width = im.DrawNumSizeGold(484, 333, GetUnitPrice(SuppliesState, ud.MinionLevel[SuppliesState]), MapMenu, -1, 0, 20, 91, 0.7f);
		    	    		im.DrawImgS(MapMenu, 112, 484-width/2-MapMenu.si[112].wid, 332);
	    	            }
	    			} else if(ud.MinionLevel[SuppliesState] == 50) {
	    				// [Ok]
	    	    		if(SuppliesButtonFrame[8] > 0) {
	    	    			im.DrawUIButton(MapMenu, 78, WIDTH/2 - MapMenu.si[78].wid/2, 300, 1+SuppliesButtonFrame[8]*0.02f);
	    		        	if(SuppliesButtonFrame[8] == 1 && !SuppliesButtonCheck[8]) {
	    		        		DontTouch = false;
	    		        		SuppliesState = -1;
	    		        		SuppliesOnOff = false;
	    		        	}
	    	    		} else im.DrawImgS(MapMenu, 78, WIDTH/2 - MapMenu.si[78].wid/2, 300);
	    			} else {
	    				// [Ok]
	    	    		if(SuppliesButtonFrame[8] > 0) {
	    	    			im.DrawUIButton(MapMenu, 78, WIDTH/2 - MapMenu.si[78].wid/2, 300, 1+SuppliesButtonFrame[8]*0.02f);
	    		        	if(SuppliesButtonFrame[8] == 1 && !SuppliesButtonCheck[8]) {
	    		        		DontTouch = false;
	    		        		SuppliesState = -1;
	    		        		SuppliesOnOff = false;
	    		        	}
	    	    		} else im.DrawImgS(MapMenu, 78, WIDTH/2 - MapMenu.si[78].wid/2, 300);
	    			}
	    			
	    			if(SuppliesState > -1) {
	    				if(ud.MinionLevel[SuppliesState] == 50) {
	    					fm.SetFontColor(255, 255, 255);
	    	    			fm.SetFontSize(18);
	    	    			fm.DrawStr(db.MapEtc[gMain.Language][16], 400, 262, 20);
	    				} else {
	    	    			fm.SetFontColor(255, 255, 255);
	    	    			fm.SetFontSize(18);
	    	    			
                            switch(gMain.Language){
                            case 0:
                            case 2: {
                            	// Languages 0 and 2 put the cap number before the text; 1, 3 and 4
                            	// wrap it between two text parts.
                            	fm.DrawStr( ((((ud.openMapNo-SuppliesState)/10)*10) + 10) + db.MapEtc[gMain.Language][17], 400 , 262 - 10, 20);
                            	// The stage hint is shown only when MinionUpgradeAble returns
                            	// below 50.
                            	if( MinionUpgradeAble(SuppliesState) < 50 ) {
                            		fm.DrawStr( "Stage "+MinionUpgradeAble(SuppliesState)+ db.MapEtc[gMain.Language][18] , 400, 273, 20);
                            	}
                           		break;
                            }
                            case 1:
                            case 3:
                            case 4:{
                            	fm.DrawStr( db.MapEtc[gMain.Language][17]+ ((((ud.openMapNo-SuppliesState)/10)*10) + 10)+ db.MapEtc[gMain.Language][22] , 400, 262 - 10, 20);
                            	if(  MinionUpgradeAble(SuppliesState) < 50 ) {
                            		fm.DrawStr( db.MapEtc[gMain.Language][18] + "Stage "+MinionUpgradeAble(SuppliesState)+ db.MapEtc[gMain.Language][23] , 400,  273 , 20);
                            	}
                            	break;
                            }
	    			     }
	    			}
	    			}
	    			
	    			break;
	    		case 3:
	    			fm.SetFontColor(255, 240, 0);
	    			fm.SetFontSize(22);
	    			fm.DrawStr(db.MapEtc[gMain.Language][11], WIDTH/2, 128, 20);

	    			im.DrawImgS(MapMenu, 122, 352, 157);
	    			
	    			fm.SetFontColor(174, 255, 0);
	    			fm.SetFontSize(18);
	    			if(gMain.Language != 1) {
	    				fm.DrawStr(db.MapEtc[gMain.Language][12]+(ud.DemolishLevel+1)+db.MapEtc[gMain.Language][13], WIDTH/2, 228, 20);
	    			}else{
	    				fm.DrawStr(db.MapEtc[gMain.Language][12]+db.MapEtc[gMain.Language][13]+" "+(ud.DemolishLevel+1), WIDTH/2, 228, 20);
	    			}
	    			
	    			fm.SetFontSize(18);
                	fm.SetFontColor(255, 255, 255);
                	fm.DrawStr(db.MapEtc[gMain.Language][19], WIDTH/2, 253, 20);
                	fm.DrawStr(db.MapEtc[gMain.Language][20], WIDTH/2, 273, 20);
	
	    			if(ud.DemolishLevel < 4){
	        	    	if(SuppliesButtonFrame[5] > 0) {
	        	    		im.DrawUIButton(MapMenu, 78, 259, 300, 1+SuppliesButtonFrame[5]*0.02f);
	        	        	if(SuppliesButtonFrame[5] == 1 && !SuppliesButtonCheck[5]) {
	        	        		DontTouch = false;
	        	        		SuppliesState = -1;
	        	        		SuppliesOnOff = false;
	        	        	}
	        	    	} else im.DrawImgS(MapMenu, 78, 259, 300);
	        	    		
	        	    	//업그레이드
	                    if(SuppliesButtonFrame[6] > 0) {
	                    	im.DrawUIButton(MapMenu, 79, 409, 300, 1+SuppliesButtonFrame[6]*0.02f);
	            		if(SuppliesButtonFrame[6] == 1 && !SuppliesButtonCheck[6]) {
	            			DontTouch = false;
            				// Demolish upgrades are paid in Cristal, not gold, and a shortfall
            				// sets SuppliesTrueFalse to 2 for the gem banner.
            				if(ud.Cristal>=db.DEMOLISH_TOWER[ud.DemolishLevel] ){
            		        	// The log item id is DemolishLevel+3004, read before the level is
            		        	// raised.
            		        	gMain.http.SetAssetVarLog("105", "Shop_Supplies", ud.DemolishLevel+3004, "Supplies_Buy_", ud.DemolishLevel+3, ud.Cristal , db.DEMOLISH_TOWER[ud.DemolishLevel], ud.Cristal - db.DEMOLISH_TOWER[ud.DemolishLevel] );
            		        	gMain.PlaySnd(1, false);
            		        	
            		        	ud.Cristal -= db.DEMOLISH_TOWER[ud.DemolishLevel];
            		        	gMain.EncodeCristal = util.GetEncode(ud.Cristal);
            		        	ud.DemolishLevel++;
            		        	gMain.FlurryMap.put("Affairs_Attack", ""+ud.DemolishLevel);
            		    		gMain.Flurryagent.logEvent("Affairs", gMain.FlurryMap);
            		    		gMain.FlurryMap.put("Gem", "Affairs_Attack");
            		    		gMain.Flurryagent.logEvent("Resource_Spend", gMain.FlurryMap);
            		    		gMain.EncodeDemolishLevel = util.GetEncode(ud.DemolishLevel);
            		        	SuppliesTrueFalse = 0;
	            				SuppliesCheck[0] = true;
	            				gMain.SaveGame();
            				} else {
            					gMain.PlaySnd(2, false);
            					SuppliesTrueFalse = 2;									
            				}
	            		}
	                    } else im.DrawImgS(MapMenu, 79, 409, 300);
    				
	                    // Rechecked because Ok above may have closed the popup in this same frame.
	                    if(SuppliesOnOff) {
	                    	float width = im.DrawNumSize(483, 333, db.DEMOLISH_TOWER[ud.DemolishLevel], MapMenu, -1, 0, 20, 91, 0.7f);
	    		    		im.DrawImgS(MapMenu, 71, 483-width/2-MapMenu.si[71].wid, 333);
	                	}
	    			} else {
	    	    		if(SuppliesButtonFrame[8] > 0) {
	    	    			im.DrawUIButton(MapMenu, 78, WIDTH/2 - MapMenu.si[78].wid/2, 300, 1+SuppliesButtonFrame[8]*0.02f);
	    		        	if(SuppliesButtonFrame[8] == 1 && !SuppliesButtonCheck[8]) {
	    		        		DontTouch = false;
	    		        		SuppliesState = -1;
	    		        		SuppliesOnOff = false;
	    		        	}
	    	    		} else im.DrawImgS(MapMenu, 78, WIDTH/2 - MapMenu.si[78].wid/2, 300);
	    			}
	    			break;
	    		case 4:
	    			fm.SetFontColor(255, 240, 0);
	    			fm.SetFontSize(22);
	    			switch(gMain.Language){
	    				// Title and description for the clear-gold popup are built from literals
	    				// per language rather than from MapEtc.
	    				case 0:	fm.DrawStr("[보상 골드]", WIDTH/2, 128, 20); break;
	    				case 1:	fm.DrawStr("[Gold Reward]", WIDTH/2, 128, 20); break;
	    				case 2:	fm.DrawStr("[報酬ゴールド]", WIDTH/2, 128, 20); break;
	    				case 3:	fm.DrawStr("[奖励金币]", WIDTH/2, 128, 20); break;
	    				case 4:	fm.DrawStr("[獎勵金幣]", WIDTH/2, 128, 20); break;
	    			}

	    			im.DrawImgS(MapMenu, 124, 358, 157);
	    			
	    			fm.SetFontColor(225, 180, 0);
	    			fm.SetFontSize(20);
	    			fm.DrawStr("LEVEL "+(ud.ClearGoldLevel+1), WIDTH/2, 228, 20);
	    			
	    			fm.SetFontSize(18);
	    			fm.SetFontColor(255, 255, 255);
	    			switch(gMain.Language){
	    				case 0:
	    					fm.DrawStr("클리어 보상 골드 "+db.CLEAR_GOLD[ud.ClearGoldLevel]+"%", WIDTH/2, 254, 20);
	    					fm.SetFontColor(216, 238, 33);
	    					// Below level 9 the next percentage is read from CLEAR_GOLD[level+1];
	    					// at 9 a top-level message is shown so the array is not read past its
	    					// end.
	    					if(ud.ClearGoldLevel < 9) {
	    						fm.DrawStr("NEXT "+db.CLEAR_GOLD[ud.ClearGoldLevel+1]+"%", WIDTH/2, 276, 20);
	    					} else {
	    						fm.DrawStr("최고 레벨입니다.", WIDTH/2, 276, 20);
	    					}
	    					break;
	    				case 1:
	    					fm.DrawStr("Clear Reward - Gold "+db.CLEAR_GOLD[ud.ClearGoldLevel]+"%", WIDTH/2, 254, 20);
	    					fm.SetFontColor(216, 238, 33);
	    					if(ud.ClearGoldLevel < 9) {
	    						fm.DrawStr("NEXT "+db.CLEAR_GOLD[ud.ClearGoldLevel+1]+"%", WIDTH/2, 276, 20);
	    					} else {
	    						fm.DrawStr("Highest Level.", WIDTH/2, 276, 20);
	    					}
	    					break;
	    				case 2:
	    					fm.DrawStr("クリア報酬ゴールド "+db.CLEAR_GOLD[ud.ClearGoldLevel]+"%", WIDTH/2, 254, 20);
	    					fm.SetFontColor(216, 238, 33);
	    					if(ud.ClearGoldLevel < 9) {
	    						fm.DrawStr("NEXT "+db.CLEAR_GOLD[ud.ClearGoldLevel+1]+"%", WIDTH/2, 276, 20);
	    					} else {
	    						fm.DrawStr("最高レベルです！", WIDTH/2, 276, 20);
	    					}
	    					break;
	    				case 3:
	    					fm.DrawStr("过关奖励金币 "+db.CLEAR_GOLD[ud.ClearGoldLevel]+"%", WIDTH/2, 254, 20);
	    					fm.SetFontColor(216, 238, 33);
	    					if(ud.ClearGoldLevel < 9) {
	    						fm.DrawStr("NEXT "+db.CLEAR_GOLD[ud.ClearGoldLevel+1]+"%", WIDTH/2, 276, 20);
	    					} else {
	    						fm.DrawStr("已达最高等级。", WIDTH/2, 276, 20);
	    					}
	    					break;
	    				case 4:
	    					fm.DrawStr("過關獎勵金幣 "+db.CLEAR_GOLD[ud.ClearGoldLevel]+"%", WIDTH/2, 254, 20);
	    					fm.SetFontColor(216, 238, 33);
	    					if(ud.ClearGoldLevel < 9) {
	    						fm.DrawStr("NEXT "+db.CLEAR_GOLD[ud.ClearGoldLevel+1]+"%", WIDTH/2, 276, 20);
	    					} else {
	    						fm.DrawStr("已達最高等級。", WIDTH/2, 276, 20);
	    					}
	    					break;
	    			}
	    			
	    			if(ud.ClearGoldLevel < 9){
	    				// [Ok][Upgrade]
	    	    		if(SuppliesButtonFrame[5] > 0) {
	    	    			im.DrawUIButton(MapMenu, 78, 259, 300, 1+SuppliesButtonFrame[5]*0.02f);
	    		        	if(SuppliesButtonFrame[5] == 1 && !SuppliesButtonCheck[5]) {
	    		        		DontTouch = false;
	    		        		SuppliesState = -1;
	    		        		SuppliesOnOff = false;
	    		        	}
	    	    		} else im.DrawImgS(MapMenu, 78, 259, 300);
	    	        		
	    	            //업그레이드
	    	            if(SuppliesButtonFrame[6] > 0) {
	    	            	im.DrawUIButton(MapMenu, 79, 409, 300, 1+SuppliesButtonFrame[6]*0.02f);
	    	        		if(SuppliesButtonFrame[6] == 1 && !SuppliesButtonCheck[6]) {
	    	        			DontTouch = false;
	    	        			if(ud.Cristal>=db.CLEARGOLD_UP_GOLD[ud.ClearGoldLevel] ){
	    	        				gMain.PlaySnd(1, false);
	    	                    	
	    	                    	// Item id ClearGoldLevel+3008, taken before the level
	    	                    	// increases.
	    	                    	gMain.http.SetAssetVarLog("105", "Shop_Supplies", ud.ClearGoldLevel+3008, "Supplies_Buy_", ud.ClearGoldLevel+7, ud.Cristal, db.CLEARGOLD_UP_GOLD[ud.ClearGoldLevel], ud.Cristal - db.CLEARGOLD_UP_GOLD[ud.ClearGoldLevel]);
	    	                    	ud.Cristal -= db.CLEARGOLD_UP_GOLD[ud.ClearGoldLevel];
	    	                    	gMain.EncodeCristal = util.GetEncode(ud.Cristal);
	    	                    	ud.ClearGoldLevel++;
	    	                    	gMain.FlurryMap.put("Affairs_Gold", ""+ud.ClearGoldLevel);
	    		    				gMain.Flurryagent.logEvent("Affairs", gMain.FlurryMap);
	    		    				gMain.FlurryMap.put("Gem", "Affairs_Gold");
	    		    				gMain.Flurryagent.logEvent("Resource_Spend", gMain.FlurryMap);
	    		    				gMain.EncodeClearGoldLevel = util.GetEncode(ud.ClearGoldLevel);
	    	                    	SuppliesTrueFalse = 0;
	    	        				SuppliesCheck[0] = true;
	    	        				gMain.SaveGame();
	    	                    } else {
	    	                    	gMain.PlaySnd(2, false);
	    	                    	SuppliesTrueFalse = 2;
	    	    				}
	    	        		}
	    	            } else im.DrawImgS(MapMenu, 79, 409, 300);
	    				
	    	            if(SuppliesOnOff) {
	    	            	float width = im.DrawNumSize(487, 333, db.CLEARGOLD_UP_GOLD[ud.ClearGoldLevel], MapMenu, -1, 0, 20, 91, 0.7f);
	    	    			im.DrawImgS(MapMenu, 71, 481-width/2-MapMenu.si[112].wid, 332);
	    	            }
	    			} else {
	    	    		if(SuppliesButtonFrame[8] > 0) {
	    	    			im.DrawUIButton(MapMenu, 78, WIDTH/2 - MapMenu.si[78].wid/2, 300, 1+SuppliesButtonFrame[8]*0.02f);
	    		        	if(SuppliesButtonFrame[8] == 1 && !SuppliesButtonCheck[8]) {
	    		        		DontTouch = false;
	    		        		SuppliesState = -1;
	    		        		SuppliesOnOff = false;
	    		        	}
	    	    		} else im.DrawImgS(MapMenu, 78, WIDTH/2 - MapMenu.si[78].wid/2, 300);
	    			}
	    			
	    			break;
	    	}
	    	/*Button Animation Effect*/ 	        	 
			for(int i = 0; i < 2; i++){
				if(SuppliesCheck[i]){
					if(SuppliesFrame[i] < 20) {
						SuppliesFrame[i]++;
						if(SuppliesFrame[i] >= 20) {
							SuppliesCheck[i] = false;
						}
					}
				}
				else
				{				
					if(SuppliesFrame[i] > 0)
					{
						SuppliesFrame[i]--;
					}
				}
			}	        	        

			// SuppliesTrueFalse: 0 bought, 1 not enough gold, 2 not enough gems, -1 nothing to
			// show.
			switch(SuppliesTrueFalse)
			{
				case 0:
					if(SuppliesCheck[0])
					{	
						// The bought item image fades and grows over 20 frames. Example: at frame
						// 10 alpha is 0.5 and scale 1.7.
						float fcol = 1.0f - ((float)SuppliesFrame[0]/20);
						im.gl10.glColor4f(fcol ,fcol ,fcol, fcol);
						if(SuppliesState == 0) im.DrawStartButton(MapMenu, 121, 213 , 160, 1+0.07f * SuppliesFrame[0]);
						else if(SuppliesState == 1) im.DrawStartButton(MapMenu, 123, 213 , 160, 1+0.07f * SuppliesFrame[0]);
						else if(SuppliesState == 2) im.DrawStartButton(MapMenu, 126, 208 , 150, 1+0.07f * SuppliesFrame[0]);
						else if(SuppliesState == 3) im.DrawStartButton(MapMenu, 122, 352 , 157, 1+0.07f * SuppliesFrame[0]);
						else if(SuppliesState == 4) im.DrawStartButton(MapMenu, 124, 358 , 157, 1+0.07f * SuppliesFrame[0]);
						else if(SuppliesState == 5) im.DrawStartButton(MapMenu, 127, WIDTH/2 -MapMenu.si[127].wid/2 , 161, 1+0.07f * SuppliesFrame[0]);
						// The GL colour is reset to opaque white so later drawing is not faded.
						im.gl10.glColor4f(1.0f,1.0f,1.0f,1.0f);
					}
		        		
					if(SuppliesCheck[1])
					{
						float fcol = 1.0f - ((float)SuppliesFrame[1]/20);
						im.gl10.glColor4f(fcol ,fcol ,fcol, fcol);

						if(SuppliesState == 0 || SuppliesState == 1) im.DrawStartButton(MapMenu, 121, WIDTH/2 -MapMenu.si[121].wid/2, 161, 1+0.07f * SuppliesFrame[1]);
						else if(SuppliesState == 2) im.DrawStartButton(MapMenu, 122, 352 , 157, 1+0.07f * SuppliesFrame[1]);
						else if(SuppliesState == 3) im.DrawStartButton(MapMenu, 123, 374 , 163, 1+0.07f * SuppliesFrame[1]);
						else if(SuppliesState == 4) im.DrawStartButton(MapMenu, 124, 358 , 157, 1+0.07f * SuppliesFrame[1]);
						im.gl10.glColor4f(1.0f,1.0f,1.0f,1.0f);
					}
	        		
	        		// Halfway through the success animation the second select button is flagged.
	        		if(SuppliesFrame[0] == 10 && SuppliesCheck[0]){
	        			SelectButtonCheck[1] = true;
	        		}
	        		
	        		// The success state ends only after both animations have finished counting
	        		// back to zero.
	        		if(!SuppliesCheck[0] && !SuppliesCheck[1] && SuppliesFrame[0] == 0 && SuppliesFrame[1] == 0){
	        			SuppliesTrueFalse = -1;
	        		}
					break;
				case 1:
		        	// The failure banner stays fully opaque for 80 frames, then fades over 20.
		        	// Example: frame 90 gives alpha 0.5.
		        	if(SuppliesBuyFrame > 80){
		        		float fcol = 1.0f - ((float)(SuppliesBuyFrame-80)/20);
						im.gl10.glColor4f(fcol ,fcol ,fcol, fcol);
		        	}
					
		        	im.DrawImgS(MapMenu, 47, WIDTH/2 - MapMenu.si[47].wid , HEIGHT/2 - MapMenu.si[47].hei/2);
		            im.DrawImgSCPDir(MapMenu, 47, WIDTH/2 + MapMenu.si[47].wid -0.5f , HEIGHT/2 - MapMenu.si[47].hei/2);
		            fm.SetFontColor(255, 255, 255);
		            fm.SetFontSize(24);
		            switch(gMain.Language){
		            	case 0:	fm.DrawStr("금화가 부족합니다. 금화를 구매해 주세요.", WIDTH/2, HEIGHT/2-15, 20); break;
		            	case 1:	fm.DrawStr("Not enough Gold. Buy more Gold.", WIDTH/2, HEIGHT/2-15, 20); break;
		            	case 2:	fm.DrawStr("金貨が足りません！金貨を購入しましょう。", WIDTH/2, HEIGHT/2-15, 20); break;
		            	case 3:	fm.DrawStr("金币不足。请购买金币。", WIDTH/2, HEIGHT/2-15, 20); break;
		            	case 4:	fm.DrawStr("金幣不足。請購買金幣。", WIDTH/2, HEIGHT/2-15, 20); break;
		            }
					im.gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
					
					// After about 100 frames the popup closes and the view switches to MapState 2
					// with tab 1, and the frame counter is reset for the next banner.
					if(SuppliesBuyFrame > 100) {
						SuppliesTrueFalse = -1;
						SuppliesState = -1;
						SuppliesOnOff = false;
						
						ShopOn 		= false;
						MapState       = 2;
						SelectTab      = 1;
						SuppliesBuyFrame = 0;	
						ChapterFrame = 0;
					}
					
					// Counted after the reset check, so a new banner starts from 1 on its first
					// drawn frame.
					SuppliesBuyFrame++;
					break;
				case 2:
		        	if(SuppliesBuyFrame > 80){
		        		float fcol = 1.0f - ((float)(SuppliesBuyFrame-80)/20);
						im.gl10.glColor4f(fcol ,fcol ,fcol, fcol);
		        	}
					
		        	im.DrawImgS(MapMenu, 47, WIDTH/2 - MapMenu.si[47].wid , HEIGHT/2 - MapMenu.si[47].hei/2);
		            im.DrawImgSCPDir(MapMenu, 47, WIDTH/2 + MapMenu.si[47].wid -0.5f , HEIGHT/2 - MapMenu.si[47].hei/2);
		        	fm.SetFontColor(255, 255, 255);
		        	fm.SetFontSize(24);
		            switch(gMain.Language){
		            case 0:	fm.DrawStr("보석이 부족합니다. 보석을 구매해 주세요.", WIDTH/2, HEIGHT/2-15, 20); break;
		        	case 1:	fm.DrawStr("Not enough Gem. Buy more Gem.", WIDTH/2, HEIGHT/2-15, 20); break;
		        	case 2:	fm.DrawStr("宝石が足りません！宝石を購入しましょう。", WIDTH/2, HEIGHT/2-15, 20); break;
		        	case 3:	fm.DrawStr("宝石不足。请购买宝石。", WIDTH/2, HEIGHT/2-15, 20); break;
		        	case 4:	fm.DrawStr("寶石不足。請購買寶石。", WIDTH/2, HEIGHT/2-15, 20); break;
		            }
					im.gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
					
					if(SuppliesBuyFrame > 100){
						SuppliesTrueFalse = -1;
						SuppliesState = -1;
						SuppliesOnOff = false;
						
						ShopOn 		= false;
						MapState       = 2;
						SelectTab      = 1;
						SuppliesBuyFrame = 0;	
						ChapterFrame = 0;
					}
					
					SuppliesBuyFrame++;
					break;
			}		
		}	     
	}

// Draws the start button and animates its press and highlight states.
	/**
	 * Runs once per frame; the side arrows slide outward while StartCheck is set and back while it
	 * is clear, so they swing between 0 and 30 pixels.
	 */
	private void DrawStartButton()
	{
		if(StartCheck)
		{
			if(StartFrame < 30)
			{
				StartFrame += 1.5f;
				// At 30 the arrows turn back; 20 steps of 1.5 take them out.
				if(StartFrame >= 30)
					StartCheck = false;
			}
		}
		else
		{
			if(StartFrame > 0)
				StartFrame -= 1.5f;
		}
		// Slots 30 and 31 are the two press pulses: each climbs to 20 frames, clears its check,
		// then counts back to 0.
		for(int i = 30; i < 32; i++)
		{
			if(SelectButtonCheck[i])
			{
				if(SelectButtonFrame[i] < 20)
				{
					SelectButtonFrame[i]++;
					if(SelectButtonFrame[i] >= 20)
						SelectButtonCheck[i] = false;
				}
			}
			else
			{
				if(SelectButtonFrame[i] > 0)
					SelectButtonFrame[i]--;
			}
		}

		if(SelectButtonFrame[30] == 0)
			im.DrawImgS(MapMenu, 32, WIDTH / 2 - MapMenu.si[32].wid / 2, 415);

		if(ud.SelectHero[0] > -1)
		{
			im.DrawImgS(MapMenu, 32, WIDTH / 2 - MapMenu.si[32].wid / 2, 415);
			if(SelectButtonFrame[30] > 0 || SelectButtonFrame[31] > 0)
			{
				if(SelectButtonCheck[30] || SelectButtonCheck[31])
				{
					if(SelectButtonCheck[30])
					{
						// Fades the overlay as the pulse grows: at frame 10 alpha is 0.5 and scale
						// is 1.7.
						im.gl10.glColor4f( 1.0f-(float)(SelectButtonFrame[30])/20.0f,
                                1.0f-(float)(SelectButtonFrame[30])/20.0f,
                                1.0f-(float)(SelectButtonFrame[30])/20.0f,
								1.0f-(float)(SelectButtonFrame[30])/20.0f );
						im.DrawStartButton(	MapMenu, 33,
								WIDTH / 2 - MapMenu.si[33].wid / 2,
								415,
                                (1.0f+0.07f*(float)(SelectButtonFrame[30])));
						im.gl10.glColor4f(1, 1, 1, 1);
					}
					if(SelectButtonCheck[31])
					{
						im.gl10.glColor4f(1.0f-(float)(SelectButtonFrame[31])/20.0f,1.0f-(float)(SelectButtonFrame[31])/20.0f,1.0f-(float)(SelectButtonFrame[31])/20.0f, 1.0f-(float)(SelectButtonFrame[31])/20.0f);
						im.DrawStartButton(	MapMenu,
											33,
											WIDTH / 2 - MapMenu.si[33].wid / 2,
											415,
											(1.0f+0.07f*(float)(SelectButtonFrame[31])) );
						im.gl10.glColor4f(1, 1, 1, 1);
					}
					// Halfway through the first pulse, start the second one
					if(SelectButtonFrame[30] == 10)
					{
						if(SelectButtonCheck[30])
							SelectButtonCheck[31] = true;
					}
				}
				// The second pulse reaches 20 and clears its check, so frame 19 is met with the
				// check false only on the way back down.
				if(SelectButtonFrame[31] == 19)
				{
					if(SelectButtonCheck[31] == false)
					{
						gMain.NextScene(100);
					}
				}
			}
			else
			{
				im.DrawImgS(MapMenu, 33, WIDTH / 2 - MapMenu.si[33].wid / 2, 415);
			}

			// Restarts the arrow swing once it has fully returned, only while a hero is selected.
			if(StartCheck == false && StartFrame == 0)
				StartCheck = true;
			im.gl10.glColor4f(1, 1, 1, 1);
		}
		else
		{
			// Without a selected hero the arrows are drawn dimmed at half strength.
			im.gl10.glColor4f(0.5f, 0.5f, 0.5f, 0.5f);
		}
		im.DrawImgS(MapMenu, 34, WIDTH / 2 - MapMenu.si[33].wid / 2 - MapMenu.si[34].wid - 20 - StartFrame, 410);
		im.DrawImgSCPDir(	MapMenu, 34,
							WIDTH / 2 + MapMenu.si[33].wid / 2 + MapMenu.si[34].wid + 20 + StartFrame, 410);

		im.gl10.glColor4f(1, 1, 1, 1);
	}

	
// This file is an excerpt of the SCENE_MAP class. It holds the code that draws the map tutorial
// messages for each tutorial step, with the text chosen by the game language.
	/**
	 * Draws the tutorial panel for one step: 0 is map selection, 1 is leader hero selection, 2 is
	 * team hero selection. Any other value draws nothing. Language codes outside 0 to 4 draw the
	 * panel with no text.
	 */
	private void DrawTutorial(int tutorialnum)
	{
		switch ( tutorialnum )
		{
		// Map Selection
		case 0:
			// A negative nowMapNo means no map is chosen yet, so the hint asks the player to touch
			// the stage. Map 0 moves on to the READY hint. Any other map draws nothing.
			if ( ud.nowMapNo < 0 )
			{
				// The panel is built from two copies of image 47. The left copy ends at the screen
				// centre, and the mirrored copy starts there, less half a pixel so no seam shows.
				// Together they make a box 2*wid wide.
				im.DrawImgS(MapMenu, 47, WIDTH/2-MapMenu.si[47].wid,53);
				im.DrawImgSCPDir(MapMenu, 47,WIDTH/2+MapMenu.si[47].wid-0.5f,53);
				
				fm.SetFontSize(24);
				fm.SetFontColor(255, 255, 255);
				
				switch ( gMain.Language )
				{
				case 0:
					// The text is centred at WIDTH/2 and its width is capped at the panel width
					// less 24, leaving 12 pixels of margin on each side.
					fm.DrawStrWidMaxSize("[STAGE 1]을 터치하여 진행할 전장을 선택합니다.", WIDTH/2, 74, 20, MapMenu.si[47].wid*2-24);
					break;
				case 1:
					fm.DrawStrWidMaxSize("Touch [STAGE 1] and select the Battle Field.", WIDTH/2, 74, 20, MapMenu.si[47].wid*2-24);
					break;
				case 2:
					fm.DrawStrWidMaxSize("[STAGE 1]をタッチして戦場を選択します。", WIDTH/2, 74, 20, MapMenu.si[47].wid*2-24);
					break;
				case 3:
					fm.DrawStrWidMaxSize("点击[STAGE 1]选择要进行的战场。", WIDTH/2, 74, 20, MapMenu.si[47].wid*2-24);
					break;
				case 4:
					fm.DrawStrWidMaxSize("點擊[STAGE 1]選擇要進行的戰場。", WIDTH/2, 74, 20, MapMenu.si[47].wid*2-24);
					break;	
				}
				// Resets the GL color to opaque white after the text. TutorialFrame counts the
				// frames this hint has been shown.
				im.gl10.glColor4f(1, 1, 1, 1);
				TutorialFrame++;
			}
			else if ( ud.nowMapNo == 0 )
			{
				im.DrawImgS(MapMenu, 47, WIDTH/2-MapMenu.si[47].wid,53);
				im.DrawImgSCPDir(MapMenu, 47,WIDTH/2+MapMenu.si[47].wid-0.5f,53);
				
				fm.SetFontSize(24);
				fm.SetFontColor(255, 255, 255);
	
				switch ( gMain.Language )
				{
				case 0:
					fm.DrawStrWidMaxSize("[READY]를 터치하면 영웅 선택화면으로 이동합니다.", WIDTH/2, 74, 20, MapMenu.si[47].wid*2-24);
					break;
				case 1:
					fm.DrawStrWidMaxSize("Touch [READY] to go to Hero Selection page.", WIDTH/2, 74, 20, MapMenu.si[47].wid*2-24);
					break;
				case 2:
					fm.DrawStrWidMaxSize("[READY]をタッチすると、英雄選択画面に移動します。", WIDTH/2, 74, 20, MapMenu.si[47].wid*2-24);
					break;
				case 3:
					fm.DrawStrWidMaxSize("点击[READY]会移动到英雄选择画面。", WIDTH/2, 74, 20, MapMenu.si[47].wid*2-24);
					break;
				case 4:
					fm.DrawStrWidMaxSize("點擊[READY]會移動到英雄選擇畫面。", WIDTH/2, 74, 20, MapMenu.si[47].wid*2-24);
					break;
				}		
				im.gl10.glColor4f(1, 1, 1, 1);
				TutorialFrame++;	
			}
			break;
		// Hero Select
		case 1:
			if ( ud.SelectHero[0] < 0 )
			{
				// Marks that the leader hint was shown while the leader slot was empty. Step 1
				// uses this flag to keep a preselected leader, and step 2 uses it to allow its
				// fade.
				tutorialon = true;
				// The hero panel uses image 81 at y 334. The two main lines go at 363 and 387, and
				// the hint line at 426.
				im.DrawImgS(MapMenu, 81, WIDTH/2-MapMenu.si[81].wid,334);
				im.DrawImgSCPDir(MapMenu, 81,WIDTH/2+MapMenu.si[81].wid-0.5f,334);
				
				fm.SetFontSize(24);
				fm.SetFontColor(255, 255, 255);
	
				switch ( gMain.Language )
				{
				case 0:
					fm.DrawStrWidMaxSize("처음 영웅을 선택하면 [Leader]슬롯에 장착됩니다.", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
					fm.DrawStrWidMaxSize("[Leader] 영웅은 직접 조정 할 수 있습니다.", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
					break;
				case 1:
					fm.DrawStrWidMaxSize("The Hero selected for the first time is inserted in the [Leader] slot.", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
					fm.DrawStrWidMaxSize("You can directly control the [Leader] Hero.", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
					break;
				case 2:
					fm.DrawStrWidMaxSize("最初に選択した英雄は[Leader]スロットに装着されます。", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
					fm.DrawStrWidMaxSize("[Leader]英雄は直接操作することができます。", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
					break;
				case 3:
					fm.DrawStrWidMaxSize("选择第一个英雄时，英雄会安置在[Leader]槽。", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
					fm.DrawStrWidMaxSize("[Leader]英雄可以亲自操控。", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
					break;
				case 4:
					fm.DrawStrWidMaxSize("選擇第一個英雄時，英雄會安置在[Leader]槽。", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
					fm.DrawStrWidMaxSize("[Leader]英雄可以親自操控。", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
					break;
				}
				
				// The orange size-20 hint is set inside each language case, so an unknown language
				// keeps the size-24 white settings. The GL color is not reset in this branch.
				switch ( gMain.Language )
				{
				case 0:
					fm.SetFontSize(20);
					fm.SetFontColor(255, 156, 0);
					fm.DrawStrWidMaxSize("장착된 영웅 슬롯을 터치하면 장착 해제를 할 수 있습니다.", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
					break;
				case 1:
					fm.SetFontSize(20);
					fm.SetFontColor(255, 156, 0);
					fm.DrawStrWidMaxSize("Touch the slotted Hero to remove the Hero.", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
					break;
				case 2:
					fm.SetFontSize(20);
					fm.SetFontColor(255, 156, 0);
					fm.DrawStrWidMaxSize("装着英雄のスロットをタッチすると、装着解除できます。", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
					break;
				case 3:
					fm.SetFontSize(20);
					fm.SetFontColor(255, 156, 0);
					fm.DrawStrWidMaxSize("点击已使用的英雄槽就可以解除英雄。", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
					break;
				case 4:
					fm.SetFontSize(20);
					fm.SetFontColor(255, 156, 0);
					fm.DrawStrWidMaxSize("點擊已使用的英雄槽就可以解除英雄。", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
					break;
				}
				
			}
			else if ( ud.SelectHero[0] > -1 )
			{
				if ( !tutorialon )
				{
					// Until this step has been shown with no leader chosen, any leader already set
					// is cleared. This makes the player pick the leader while the tutorial text is
					// on screen.
					ud.SelectHero[0] = -1;
				}
				
				// The fade only works if TutorialFrame is near 0 when this branch first runs.
				// While no leader is chosen the counter is not advanced here, so it keeps whatever
				// value earlier code left.
				if ( TutorialFrame < 20 )
				{
					// Fades the panel out over 20 frames. Every channel, alpha included, is set to
					// 1 - TutorialFrame/20, so frame 0 draws at full strength and frame 10 at 0.5.
					// Once TutorialFrame reaches 20 nothing is drawn.
					im.gl10.glColor4f(1-(float)TutorialFrame/20.f, 1-(float)TutorialFrame/20.f, 1-(float)TutorialFrame/20.f, 1-(float)TutorialFrame/20.f);
					im.DrawImgS(MapMenu, 81, WIDTH/2-MapMenu.si[81].wid,334);
					im.DrawImgSCPDir(MapMenu, 81,WIDTH/2+MapMenu.si[81].wid-0.5f,334);
					
					fm.SetFontSize(24);
					fm.SetFontColor(255, 255, 255);
		
					switch ( gMain.Language )
					{
					case 0:
						fm.DrawStrWidMaxSize("처음 영웅을 선택하면 [Leader]슬롯에 장착됩니다.", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
						fm.DrawStrWidMaxSize("[Leader] 영웅은 직접 조정 할 수 있습니다.", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
						break;
					case 1:
						fm.DrawStrWidMaxSize("The Hero selected for the first time is inserted in the [Leader] slot.", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
						fm.DrawStrWidMaxSize("You can directly control the [Leader] Hero.", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
						break;
					case 2:
						fm.DrawStrWidMaxSize("最初に選択した英雄は[Leader]スロットに装着されます。", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
						fm.DrawStrWidMaxSize("[Leader]英雄は直接操作することができます。", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
						break;
					case 3:
						fm.DrawStrWidMaxSize("选择第一个英雄时，英雄会安置在[Leader]槽。", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
						fm.DrawStrWidMaxSize("[Leader]英雄可以亲自操控。", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
						break;
					case 4:
						fm.DrawStrWidMaxSize("選擇第一個英雄時，英雄會安置在[Leader]槽。", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
						fm.DrawStrWidMaxSize("[Leader]英雄可以親自操控。", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
						break;
					}
					
					switch ( gMain.Language )
					{
					case 0:
						fm.SetFontSize(20);
						fm.SetFontColor(255, 156, 0);
						fm.DrawStrWidMaxSize("장착된 영웅 슬롯을 터치하면 장착 해제를 할 수 있습니다.", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
						break;
					case 1:
						fm.SetFontSize(20);
						fm.SetFontColor(255, 156, 0);
						fm.DrawStrWidMaxSize("Touch the slotted Hero to remove the Hero.", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
						break;
					case 2:
						fm.SetFontSize(20);
						fm.SetFontColor(255, 156, 0);
						fm.DrawStrWidMaxSize("装着英雄のスロットをタッチすると、装着解除できます。", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
						break;
					case 3:
						fm.SetFontSize(20);
						fm.SetFontColor(255, 156, 0);
						fm.DrawStrWidMaxSize("点击已使用的英雄槽就可以解除英雄。", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
						break;
					case 4:
						fm.SetFontSize(20);
						fm.SetFontColor(255, 156, 0);
						fm.DrawStrWidMaxSize("點擊已使用的英雄槽就可以解除英雄。", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
						break;
					}
					// Puts the GL color back to opaque white so later drawing is not left tinted
					// or faded by this panel.
					im.gl10.glColor4f(1, 1, 1, 1);
					TutorialFrame++;
				}
			}
			break;
		case 2:
			// The team hero hint shows only while the leader slot is filled and the second slot is
			// still empty.
			if ( ud.SelectHero[0] > -1 && ud.SelectHero[1] < 0 )
			{
				im.DrawImgS(MapMenu, 81, WIDTH/2-MapMenu.si[81].wid,334);
				im.DrawImgSCPDir(MapMenu, 81,WIDTH/2+MapMenu.si[81].wid-0.5f,334);
				
				fm.SetFontSize(24);
				fm.SetFontColor(255, 255, 255);
				
				switch ( gMain.Language )
				{
				case 0:
					fm.DrawStrWidMaxSize("영입한 추가 영웅을 터치하여 동료영웅 슬롯에", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
					fm.DrawStrWidMaxSize("장착하면 전투 중에 그 영웅을 출전시킬 수 있습니다.", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
					break;
				case 1:
					fm.DrawStrWidMaxSize("Touch the recruited Heroes to insert them in the Team Hero slot.", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
					fm.DrawStrWidMaxSize("Slotted Hero can be used in combat.", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
					break;
				case 2:
					fm.DrawStrWidMaxSize("追加した英雄をタッチして仲間英雄スロットに", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
					fm.DrawStrWidMaxSize("装着すると、戦闘中に出場させることができます。", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
					break;
				case 3:
					fm.DrawStrWidMaxSize("点击招募的英雄并加入伙伴英雄槽 ", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
					fm.DrawStrWidMaxSize("就可以在战斗中让该英雄上阵。", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
					break;
				case 4:
					fm.DrawStrWidMaxSize("點擊招募的英雄並加入夥伴英雄槽 ", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
					fm.DrawStrWidMaxSize("就可以在戰鬥中讓該英雄上陣。", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
					break;
				}
				
				switch ( gMain.Language )
				{
				case 0:
					fm.SetFontSize(20);
					fm.SetFontColor(255, 156, 0);
					fm.DrawStrWidMaxSize("장착된 영웅 슬롯을 터치하면 장착 해제를 할 수 있습니다.", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
					break;
				case 1:
					fm.SetFontSize(20);
					fm.SetFontColor(255, 156, 0);
					fm.DrawStrWidMaxSize("Touch the slotted Hero to remove the Hero.", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
					break;
				case 2:
					fm.SetFontSize(20);
					fm.SetFontColor(255, 156, 0);
					fm.DrawStrWidMaxSize("装着英雄のスロットをタッチすると、装着解除できます。", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
					break;
				case 3:
					fm.SetFontSize(20);
					fm.SetFontColor(255, 156, 0);
					fm.DrawStrWidMaxSize("点击已使用的英雄槽就可以解除英雄。", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
					break;
				case 4:
					fm.SetFontSize(20);
					fm.SetFontColor(255, 156, 0);
					fm.DrawStrWidMaxSize("點擊已使用的英雄槽就可以解除英雄。", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
					break;
				}
				
			}
			else if ( ud.SelectHero[1] > -1 && tutorialon )
			{
				if ( TutorialFrame < 20 )
				{
					// Same 20-frame fade as step 1, started once the second hero slot is filled.
					// It is drawn only while tutorialon is set, so this fade runs only if step 1
					// was shown with an empty leader slot.
					im.gl10.glColor4f(1-(float)TutorialFrame/20.f, 1-(float)TutorialFrame/20.f, 1-(float)TutorialFrame/20.f, 1-(float)TutorialFrame/20.f);
					im.DrawImgS(MapMenu, 81, WIDTH/2-MapMenu.si[81].wid,334);
					im.DrawImgSCPDir(MapMenu, 81,WIDTH/2+MapMenu.si[81].wid-0.5f,334);
					
					fm.SetFontSize(24);
					fm.SetFontColor(255, 255, 255);

					switch ( gMain.Language )
					{
					case 0:
						fm.DrawStrWidMaxSize("영입한 추가 영웅을 터치하여 동료영웅 슬롯에", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
						fm.DrawStrWidMaxSize("장착하면 전투 중에 그 영웅을 출전시킬 수 있습니다.", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
						break;
					case 1:
						fm.DrawStrWidMaxSize("Touch the recruited Heroes to insert them in the Team Hero slot.", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
						fm.DrawStrWidMaxSize("Slotted Hero can be used in combat.", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
						break;
					case 2:
						fm.DrawStrWidMaxSize("追加の英雄をタッチして、仲間英雄スロットに", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
						fm.DrawStrWidMaxSize("装着すると、戦闘中に出場させることができます!", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
						break;
					case 3:
						fm.DrawStrWidMaxSize("点击招募的英雄并加入伙伴英雄槽 ", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
						fm.DrawStrWidMaxSize("就可以在战斗中让该英雄上阵。", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
						break;
					case 4:
						fm.DrawStrWidMaxSize("點擊招募的英雄並加入夥伴英雄槽 ", WIDTH/2, 363, 20, MapMenu.si[81].wid*2-24);
						fm.DrawStrWidMaxSize("就可以在戰鬥中讓該英雄上陣。", WIDTH/2, 387, 20, MapMenu.si[81].wid*2-24);
						break;
					}
					
					switch ( gMain.Language )
					{
					case 0:
						fm.SetFontSize(20);
						fm.SetFontColor(255, 156, 0);
						fm.DrawStrWidMaxSize("장착된 영웅 슬롯을 터치하면 장착 해제를 할 수 있습니다.", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
						break;
					case 1:
						fm.SetFontSize(20);
						fm.SetFontColor(255, 156, 0);
						fm.DrawStrWidMaxSize("Touch the slotted Hero to remove the Hero.", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
						break;
					case 2:
						fm.SetFontSize(20);
						fm.SetFontColor(255, 156, 0);
						fm.DrawStrWidMaxSize("装着英雄のスロットをタッチすると、装着解除できます。", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
						break;
					case 3:
						fm.SetFontSize(20);
						fm.SetFontColor(255, 156, 0);
						fm.DrawStrWidMaxSize("点击已使用的英雄槽就可以解除英雄。", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
						break;
					case 4:
						fm.SetFontSize(20);
						fm.SetFontColor(255, 156, 0);
						fm.DrawStrWidMaxSize("點擊已使用的英雄槽就可以解除英雄。", WIDTH/2, 426, 20, MapMenu.si[81].wid*2-24);
						break;
					}
					im.gl10.glColor4f(1, 1, 1, 1);
					TutorialFrame++;
				}
			}
			break;
		}
	}
	
		
	private void DrawUpGrade()
	{
		int i, j;
		
		for (i = 0; i < 17; i++)
			if (UpgradeButtonCheck[i])
			{
				if (UpgradeButtonFrame[i] < 7){
					UpgradeButtonFrame[i]++;
					if (UpgradeButtonFrame[i] >= 7)
					UpgradeButtonCheck[i] = false;
				}
			}
			else if (UpgradeButtonFrame[i] > 0)
				UpgradeButtonFrame[i]--;
		for (i = 17; i < 22; i++)
			if (UpgradeButtonCheck[i])
			{
				if (UpgradeButtonFrame[i] < 7){
					UpgradeButtonFrame[i]++;
					if(UpgradeButtonFrame[i] >= 7)
					UpgradeButtonCheck[i] = false;
				}
			}
			else if (UpgradeButtonFrame[i] > 0)
				UpgradeButtonFrame[i]--;
		im.DrawImgS(MapMenu, 58, -50, 0, WIDTH+100, HEIGHT);
		
		
		DrawMapUI();
		
		fm.SetFontColor(163, 163, 163);
		fm.SetFontSize(18);
		
		if (UpgradeButtonFrame[2] > 0)
		{
			im.DrawUIButton(MapMenu, 60, 522, 370, 1.0f + 0.02f * UpgradeButtonFrame[2]);
			fm.DrawStringButton(gMain.HeroKind[gMain.Language][2], 522 + MapMenu.si[64].wid / 2, 449, 20, UpgradeButtonFrame[2]);
		}
		else
		{
			im.DrawImgS(MapMenu, 60, 522, 370);
			fm.DrawStr(gMain.HeroKind[gMain.Language][2], 522 + MapMenu.si[64].wid / 2, 449, 20);
		}
		if (UpgradeButtonFrame[3] > 0)
		{
			im.DrawUIButton(MapMenu, 62, 613, 370, 1.0f + 0.02f * UpgradeButtonFrame[3]);
			fm.DrawStringButton(gMain.HeroKind[gMain.Language][1], 613 + MapMenu.si[64].wid / 2, 449, 20, UpgradeButtonFrame[3]);
		}
		else
		{
			im.DrawImgS(MapMenu, 62, 613, 370);
			fm.DrawStr(gMain.HeroKind[gMain.Language][1], 613 + MapMenu.si[64].wid / 2, 449, 20);
		}
		if (UpgradeButtonFrame[4] > 0)
		{
			im.DrawUIButton(MapMenu, 64, 703, 370, 1.0f + 0.02f * UpgradeButtonFrame[4]);
			fm.DrawStringButton(gMain.HeroKind[gMain.Language][0], 703 + MapMenu.si[64].wid / 2, 449, 20, UpgradeButtonFrame[4]);
		}
		else
		{
			im.DrawImgS(MapMenu, 64, 703, 370);
			fm.DrawStr(gMain.HeroKind[gMain.Language][0], 703 + MapMenu.si[64].wid / 2, 449, 20);
		}
		
		switch (UpgradeSelectTab)
		{	
		case 0:
			if (!Upgradeon)
			{
				SelectCard[0] = 0;
				SelectCard[1] = 0;
			}
			if (UpgradeButtonFrame[2] == 0 && !UpgradeButtonCheck[2])
			{
				im.DrawImgS(MapMenu, 59, 522, 370);
				fm.SetFontColor(255, 198, 0);
				fm.DrawStr(gMain.HeroKind[gMain.Language][2], 522 + MapMenu.si[64].wid / 2, 449, 20);
			}
			
			break;
		case 1:
			if (!Upgradeon)
			{
				SelectCard[0] = 20;
				SelectCard[1] = 8;
			}
	
			if (UpgradeButtonFrame[3] == 0 && !UpgradeButtonCheck[3])
			{
				im.DrawImgS(MapMenu, 61, 613, 370);
				fm.SetFontColor(255, 198, 0);
				fm.DrawStr(gMain.HeroKind[gMain.Language][1], 613 + MapMenu.si[64].wid / 2, 449, 20);
			}
			
			break;
		case 2:
			if (!Upgradeon)
			{
				SelectCard[0] = 40;
				SelectCard[1] = 16;
			}
			
			if (UpgradeButtonFrame[4] == 0 && !UpgradeButtonCheck[4])
			{
				im.DrawImgS(MapMenu, 63, 703, 370);
				fm.SetFontColor(255, 198, 0);
				fm.DrawStr(gMain.HeroKind[gMain.Language][0], 703 + MapMenu.si[64].wid / 2, 449, 20);
			}
			
			break;
		default: break;
		}
		
		for (j = 0; j < 3; j++)
		{
			for (i = 0; i < 8; i++)
			{
				if (ud.OpenHero[j * 8 + i])
				{
					im.DrawImgS(UpGradeUnit, j * 8 + i, -UpgradeScrollX + herocardpos[i][0] + j * 800, herocardpos[i][1]);
					if (db.HERO_CIRCUM[j * 20 + i] >= 0)
						im.DrawImgS(MapMenu, db.HERO_CIRCUM[j * 20 + i] + 130, -UpgradeScrollX + herocardpos[i][0] + j * 800 - 7, herocardpos[i][1]-5);
					
					fm.SetFontColor(255, 204, 0);
					fm.SetFontSize(14);
					fm.DrawStr("Level . "+ud.HerosLevel[j * 20 + i], -UpgradeScrollX + herocardpos[i][0] + 78 + j * 800, herocardpos[i][1] +6, 0);
					fm.SetFontColor(255, 255, 255);
					fm.SetFontSize(14);
					fm.DrawStr(db.HERO_NAME[gMain.Language][j * 8 + i], -UpgradeScrollX + herocardpos[i][0] + 78 + j * 800, herocardpos[i][1] + 21, 0);
					
					if (ud.HerosLevel[j*20+i] < db.HERO_DEFAULT_DATA[j*20+i][20])
					{
						im.DrawImgS(MapMenu, 65, -UpgradeScrollX + herocardpos[i][0] + j * 800, herocardpos[i][1] + UpGradeUnit.si[0].hei);
						im.DrawImgS(MapMenu, 66, -UpgradeScrollX + herocardpos[i][0] + 8 + j * 800, herocardpos[i][1] + UpGradeUnit.si[0].hei + 7);
										
						// exp bar width in proportion to the current exp
						float a = MapMenu.si[67].wid*ud.HeroExp[j*20+i][0]/ud.HeroExp[j*20+i][1];
			
						im.DrawImgS(MapMenu, 67, -UpgradeScrollX + herocardpos[i][0] + 9 + j * 800, herocardpos[i][1] + UpGradeUnit.si[0].hei + 8, 0, 0, (int)a, MapMenu.si[67].hei);											
						im.DrawImgS(MapMenu, 68, -UpgradeScrollX + herocardpos[i][0] + 126 + j * 800, herocardpos[i][1] + UpGradeUnit.si[0].hei);
						fm.SetFontColor(0, 0, 0);
						fm.SetFontSize(14);
						fm.DrawStr("Next Level", -UpgradeScrollX + herocardpos[i][0] + 8 + j*800, herocardpos[i][1] + UpGradeUnit.si[0].hei + 18, 0);
						fm.DrawStr((ud.HeroExp[j*20+i][1]-ud.HeroExp[j*20+i][0])+"exp", -UpgradeScrollX + herocardpos[i][0] + 146 + j*800, herocardpos[i][1] + UpGradeUnit.si[0].hei + 18, 10);
					}
					else
					{
						im.DrawImgS(MapMenu, 70, -UpgradeScrollX + herocardpos[i][0] + j * 800, herocardpos[i][1] + UpGradeUnit.si[0].hei);
					}
					if (ud.OpenHeroItem[j*20+i][0])
						im.DrawImgSRotate(ItemIcon, (j * 8 + i) * 2, -UpgradeScrollX + herocarditempos[i * 2][0] + j * 800, herocarditempos[i * 2][1], 0.5f, 0.5f, 0f, 0f, 0f);
					else
					{
						im.gl10.glColor4f(0.2f, 0.2f, 0.2f, 0.3f);
						im.DrawImgSRotate(ItemIcon, (j * 8 + i) * 2, -UpgradeScrollX + herocarditempos[i * 2][0] + j * 800, herocarditempos[i * 2][1], 0.5f, 0.5f, 0, 0, 0);
						im.gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
					}
					if (ud.OpenHeroItem[j*20+i][1])
						im.DrawImgSRotate(ItemIcon, (j * 8 + i) * 2 + 1, -UpgradeScrollX + herocarditempos[i * 2 + 1][0] + j * 800, herocarditempos[i * 2 + 1][1], 0.5f, 0.5f, 0f, 0f, 0f);
					else
					{
						im.gl10.glColor4f(0.2f, 0.2f, 0.2f, 0.3f);
						im.DrawImgSRotate(ItemIcon, (j * 8 + i) * 2 + 1, -UpgradeScrollX + herocarditempos[i * 2 + 1][0] + j * 800, herocarditempos[i * 2 + 1][1], 0.5f, 0.5f, 0, 0, 0);
						im.gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
					}					
				}
				else
				{
					im.DrawImgS(UpGradeUnit, j * 8 + i+24, -UpgradeScrollX + herocardpos[i][0] + j * 800, herocardpos[i][1]);
					if (db.HERO_CIRCUM[j * 20 + i] >= 0)
						im.DrawImgS(MapMenu, db.HERO_CIRCUM[j * 20 + i] + 133, -UpgradeScrollX + herocardpos[i][0] + j * 800 - 7, herocardpos[i][1] - 5);
					
					fm.SetFontColor(180, 180, 180);
					fm.SetFontSize(14);
					fm.DrawStr("Level . "+ud.HerosLevel[j * 20 + i], -UpgradeScrollX + herocardpos[i][0] + 78 + j * 800, herocardpos[i][1] + 6 , 0);
					fm.SetFontColor(213, 213, 213);
					fm.SetFontSize(14);
					fm.DrawStr(db.HERO_NAME[gMain.Language][j * 8 + i], -UpgradeScrollX + herocardpos[i][0] + 78 + j * 800, herocardpos[i][1] + 21, 0);
					im.DrawImgS(MapMenu, 69, -UpgradeScrollX + herocardpos[i][0] + j * 800, herocardpos[i][1] + UpGradeUnit.si[0].hei);					
					fm.SetFontColor(255, 255, 255);
					fm.SetFontSize(16);
					fm.DrawStr("Unlock", -UpgradeScrollX + herocardpos[i][0] + 6 + j * 800, herocardpos[i][1] + UpGradeUnit.si[0].hei + 6, 0);	
					
					// card slots 0, 2 and 5 are unlocked with gold, the others with gems
					if (i == 0 || i == 2 || i == 5)
					{
						im.DrawImgS(MapMenu, 112, -UpgradeScrollX + herocardpos[i][0] + 149 + j*800 - fm.GetFontWidth(util.SetMoneyNumber(db.HERO_OPEN_DATA[j * 8 + i]) + "") - MapMenu.si[112].wid - 1, herocardpos[i][1] + UpGradeUnit.si[0].hei + 12);
						fm.SetFontColor(255, 242, 23);
						fm.DrawStr(util.SetMoneyNumber(db.HERO_OPEN_DATA[j * 8 + i]) + "", -UpgradeScrollX + herocardpos[i][0] + 147 + j*800, herocardpos[i][1] + UpGradeUnit.si[0].hei + 16, 10);					
					}
					else
					{
						im.DrawImgS(MapMenu, 71, -UpgradeScrollX + herocardpos[i][0] + 149 + j*800 - fm.GetFontWidth(db.HERO_OPEN_DATA[j * 8 + i]+"") - MapMenu.si[71].wid - 1, herocardpos[i][1] + UpGradeUnit.si[0].hei+10);
						fm.SetFontColor(0, 255, 216);
						fm.DrawStr(db.HERO_OPEN_DATA[j * 8 + i]+"", -UpgradeScrollX + herocardpos[i][0] + 147 + j*800, herocardpos[i][1] + UpGradeUnit.si[0].hei + 16, 10);					
					}
					im.gl10.glColor4f(0.2f, 0.2f, 0.2f, 0.3f);
					im.DrawImgSRotate(ItemIcon, (j * 8 + i) * 2, -UpgradeScrollX + herocarditempos[i * 2][0] + j * 800, herocarditempos[i * 2][1], 0.5f, 0.5f, 0, 0, 0);
					im.DrawImgSRotate(ItemIcon, (j * 8 + i) * 2 + 1, -UpgradeScrollX + herocarditempos[i * 2 + 1][0] + j * 800, herocarditempos[i * 2 + 1][1], 0.5f, 0.5f, 0, 0, 0);
					im.gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				}
			}
		}
		
		if (Upgradeon)
		{
			// level-up cost follows the missing exp; event 0 takes 30% off
			if (EventOn && EventKind == 0)
				LevelUpGold = (ud.HeroExp[SelectCard[0]][1] - ud.HeroExp[SelectCard[0]][0]) * 7 * 7 / 10;
			else
				LevelUpGold = (ud.HeroExp[SelectCard[0]][1] - ud.HeroExp[SelectCard[0]][0]) * 7;
			
			im.DrawImgS(MapMenu,72, WIDTH / 2-MapMenu.si[72].wid, HEIGHT / 2-MapMenu.si[72].hei);
			im.DrawImgSCPDir(MapMenu, 72, WIDTH / 2 + MapMenu.si[72].wid-0.5f, HEIGHT / 2-MapMenu.si[72].hei);
			im.DrawImgSH(MapMenu, 72, WIDTH / 2 - MapMenu.si[72].wid, HEIGHT / 2 - 0.5f,MapMenu.si[72].wid,MapMenu.si[72].hei);
			im.DrawImgSHDir(MapMenu, 72, WIDTH / 2 - 0.5f, HEIGHT / 2 - 0.5f,MapMenu.si[72].wid,MapMenu.si[72].hei);
			
			fm.SetFontSize(18);
			fm.SetFontColor(93, 33, 3);
			// which HERO_GET_STAGE text to show
			int kind = 2;
			if (SelectCard[1] % 8 == 5) kind = 3;
			int stage =0;
			for(int k = 0; k < 50; k++)
			{
				if (SelectCard[0] == db.MAP_DATA[k][18])
				{
					kind = 1;
					stage=k+1;
					break;
				}
			}
			
			switch(kind)
			{
			case 1:
				if (ud.OpenHero[SelectCard[1]] == false)
					fm.DrawStr(db.HERO_GET_STAGE[gMain.Language][0]+stage+db.HERO_GET_STAGE[gMain.Language][3],WIDTH/2,44,20);
				break;
			case 2:
				if (ud.OpenHero[SelectCard[1]] == false)
					fm.DrawStr(db.HERO_GET_STAGE[gMain.Language][1],WIDTH/2,44,20);
				break;
			case 3:
				if (ud.OpenHero[SelectCard[1]] == false)
					fm.DrawStr(db.HERO_GET_STAGE[gMain.Language][2],WIDTH/2,44,20);
				break;
			default: break;
			}
			
			
			im.SetColor(0x60, 0x41, 0x22);
			im.FillRect(82, 64, 324, 298);
			im.DrawImgS(MapMenu, 90, 128, 178);
			im.FXGDraw(HeroFXG[0], 186, 193, (int)FXGFrame);
			FXGFrame += 1;
			
			switch (UpgradeSelectTab)
			{
			case 0:
				if (FXGFrame == 50)
					FXGFrame = 1;
				break;
			case 1:
			case 2:
				if (FXGFrame == 69)
					FXGFrame = 1;
				break;
			}
			
			im.DrawImgS(MapMenu, 73, 254, 81);
			im.DrawImgS(MapMenu, 88, 293, 115);
			im.DrawNumSize(361, 116, ud.HerosLevel[SelectCard[0]], MapMenu, 0, 0, 20, 48, 1.0f);
			fm.SetFontColor(255, 255, 255);
			fm.SetFontSize(24);
			fm.DrawStr(db.HERO_NAME[gMain.Language][SelectCard[1]], 330, 133, 20);
			
			for(int k = 0; k < 6; k++)
			{
				im.DrawImgS(MapMenu, 74, 91, k*24 + 210);
				fm.SetFontColor(216, 238, 33);
				fm.SetFontSize(14);
				fm.DrawStr("Next", 276, 216 + k * 24, 0);
				im.DrawImgS(MapMenu, k + 82, 96, k*24 + 210);
			}
			
			fm.SetFontColor(255, 255, 255);
			if (gMain.Language == 2)
				fm.SetFontSize(13);
			else
				fm.SetFontSize(15);
			fm.DrawStr(gMain.HeroStatus[gMain.Language][6], 127, 214, 0);
			fm.DrawStr(gMain.HeroStatus[gMain.Language][3], 127, 238, 0);
			fm.DrawStr(gMain.HeroStatus[gMain.Language][2], 127, 262, 0);
			fm.DrawStr(gMain.HeroStatus[gMain.Language][4], 127, 286, 0);
			fm.DrawStr(gMain.HeroStatus[gMain.Language][5], 127, 310, 0);
			fm.DrawStr(gMain.HeroStatus[gMain.Language][1], 127, 334, 0);
									

			j = (int)gMain.GetStatByLevel(db.HERO_DEFAULT_DATA[SelectCard[0]][0], db.HERO_DEFAULT_DATA[SelectCard[0]][1], ud.HerosLevel[SelectCard[0]], db.HERO_NUM_TO_NUM[SelectCard[0]]*2, 1, true);
			fm.DrawStr(j+"", 258, 214, 10);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr(gMain.Ponit_String(gMain.GetStatByLevel(db.HERO_DEFAULT_DATA[SelectCard[0]][7], db.HERO_DEFAULT_DATA[SelectCard[0]][8], ud.HerosLevel[SelectCard[0]], db.HERO_NUM_TO_NUM[SelectCard[0]]*2, 7, true)), 258, 238, 10);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr(gMain.Ponit_String(gMain.GetStatByLevel(db.HERO_DEFAULT_DATA[SelectCard[0]][10], db.HERO_DEFAULT_DATA[SelectCard[0]][11], ud.HerosLevel[SelectCard[0]], db.HERO_NUM_TO_NUM[SelectCard[0]]*2, 9, true))+"%", 258, 262, 10);
			fm.SetFontColor(255, 255, 255);
			j = (int)gMain.GetStatByLevel(db.HERO_DEFAULT_DATA[SelectCard[0]][5], db.HERO_DEFAULT_DATA[SelectCard[0]][6], ud.HerosLevel[SelectCard[0]], db.HERO_NUM_TO_NUM[SelectCard[0]]*2, 5, true);			
			fm.DrawStr(j+"", 258, 286, 10);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr(gMain.Ponit_String(gMain.GetStatByLevel(db.HERO_DEFAULT_DATA[SelectCard[0]][3], db.HERO_DEFAULT_DATA[SelectCard[0]][4], ud.HerosLevel[SelectCard[0]], db.HERO_NUM_TO_NUM[SelectCard[0]]*2, 3, true))+"%", 258, 310, 10);
			fm.SetFontColor(0, 255, 255);
			
			if (ud.OpenHeroItem[SelectCard[0]][0] && db.HERO_ITEM_DATA[db.HERO_NUM_TO_NUM[SelectCard[0]]*2][11] * 10 > 0)
			{
				j = (int)(db.HERO_DEFAULT_DATA[SelectCard[0]][9] * 10 + db.HERO_ITEM_DATA[db.HERO_NUM_TO_NUM[SelectCard[0]]*2][11] * 10);
				fm.DrawStr(j+"", 258, 334, 10);
			}
			else if (ud.OpenHeroItem[SelectCard[0]][1] && db.HERO_ITEM_DATA[db.HERO_NUM_TO_NUM[SelectCard[0]]*2+1][11] * 10 > 0)
			{
				j = (int)(db.HERO_DEFAULT_DATA[SelectCard[0]][9] * 10 + db.HERO_ITEM_DATA[db.HERO_NUM_TO_NUM[SelectCard[0]]*2+1][11] * 10);
				fm.DrawStr(j+"", 258, 334, 10);
			}
			else 
			{
				fm.SetFontColor(255, 255, 255);
				fm.DrawStr(""+(int)(db.HERO_DEFAULT_DATA[SelectCard[0]][9] * 10), 258, 334, 10);
			}
			fm.SetFontColor(213, 213, 213);
			fm.SetFontSize(14);
			
			if (ud.HerosLevel[SelectCard[0]] < db.HERO_DEFAULT_DATA[SelectCard[0]][20])
			{
				j = (int)gMain.GetStatByLevel(db.HERO_DEFAULT_DATA[SelectCard[0]][0], db.HERO_DEFAULT_DATA[SelectCard[0]][1], ud.HerosLevel[SelectCard[0]]+1, db.HERO_NUM_TO_NUM[SelectCard[0]]*2, 1, true);
				fm.DrawStr(j+"", 388, 216, 10);
				fm.SetFontColor(213, 213, 213);
				fm.DrawStr(gMain.Ponit_String(gMain.GetStatByLevel(db.HERO_DEFAULT_DATA[SelectCard[0]][7], db.HERO_DEFAULT_DATA[SelectCard[0]][8], ud.HerosLevel[SelectCard[0]]+1, db.HERO_NUM_TO_NUM[SelectCard[0]]*2, 7, true)), 388, 240, 10);
				fm.SetFontColor(213, 213, 213);
				fm.DrawStr(gMain.Ponit_String(gMain.GetStatByLevel(db.HERO_DEFAULT_DATA[SelectCard[0]][10], db.HERO_DEFAULT_DATA[SelectCard[0]][11], ud.HerosLevel[SelectCard[0]]+1, db.HERO_NUM_TO_NUM[SelectCard[0]]*2, 9, true))+"%", 388, 264, 10);
				fm.SetFontColor(213, 213, 213);
				j = (int)gMain.GetStatByLevel(db.HERO_DEFAULT_DATA[SelectCard[0]][5], db.HERO_DEFAULT_DATA[SelectCard[0]][6], ud.HerosLevel[SelectCard[0]]+1, db.HERO_NUM_TO_NUM[SelectCard[0]]*2, 5, true);
				fm.DrawStr(j+"", 388, 288, 10);
				fm.SetFontColor(213, 213, 213);
				fm.DrawStr(gMain.Ponit_String(gMain.GetStatByLevel(db.HERO_DEFAULT_DATA[SelectCard[0]][3], db.HERO_DEFAULT_DATA[SelectCard[0]][4], ud.HerosLevel[SelectCard[0]]+1, db.HERO_NUM_TO_NUM[SelectCard[0]]*2, 3, true))+"%", 388, 312, 10);
				fm.SetFontColor(0, 255, 255);
				
				if (ud.OpenHeroItem[SelectCard[0]][0] && db.HERO_ITEM_DATA[db.HERO_NUM_TO_NUM[SelectCard[0]]*2][11] * 10 > 0)
				{
					j = (int)(db.HERO_DEFAULT_DATA[SelectCard[0]][9] * 10 + db.HERO_ITEM_DATA[db.HERO_NUM_TO_NUM[SelectCard[0]]*2][11] * 10);
					fm.DrawStr(j+"", 388, 336, 10);
				}
				else if (ud.OpenHeroItem[SelectCard[0]][1] && db.HERO_ITEM_DATA[db.HERO_NUM_TO_NUM[SelectCard[0]]*2+1][11] * 10 > 0)
				{
					j = (int)(db.HERO_DEFAULT_DATA[SelectCard[0]][9] * 10 + db.HERO_ITEM_DATA[db.HERO_NUM_TO_NUM[SelectCard[0]]*2+1][11] * 10);
					fm.DrawStr(j+"", 388, 336, 10);
				}
				else 
				{
					fm.SetFontColor(213, 213, 213);
					fm.DrawStr(""+(int)(db.HERO_DEFAULT_DATA[SelectCard[0]][9] * 10), 388, 336, 10);
				}
				fm.SetFontColor(255, 255, 255);
			}
			else if (ud.HerosLevel[SelectCard[0]] == db.HERO_DEFAULT_DATA[SelectCard[0]][20])
			{
				fm.SetFontColor(255, 255, 255);
				fm.DrawStr("MAX", 388, 216, 10);
				fm.DrawStr("MAX", 388, 240, 10);
				fm.DrawStr("MAX", 388, 264, 10);
				fm.DrawStr("MAX", 388, 288, 10);
				fm.DrawStr("MAX", 388, 312, 10);
				fm.DrawStr("MAX", 388, 336, 10);				
			}
			
			im.DrawImgS(MapMenu, 75, 80, 365);
			im.DrawImgS(MapMenu, 89, 199, 367);
			im.DrawImgS(MapMenu, 89, 274, 367);
			
			if (ud.OpenHeroItem[SelectCard[0]][0])
			{
				im.DrawImgS(ItemIcon, SelectCard[1] * 2, 199, 367);

				if (UpgradeButtonFrame[17] > 0)
				{
					im.DrawUIButton(ItemIcon, SelectCard[1] * 2, 199, 367, 1.0f + 0.02f * UpgradeButtonFrame[17]);					
					if (UpgradeButtonFrame[17] == 1 && UpgradeButtonCheck[17])
					{
						itemon = true;
						SelectItemNum = SelectCard[1] * 2;

						if (!ud.OpenHero[SelectCard[1]])
							SelectItemOnOff = 2;
						else if (ud.HeroItemLevel[SelectCard[0]][0] == 0)
							SelectItemOnOff = 0;
						else if (ud.HeroItemLevel[SelectCard[0]][0] > 0 && ud.HeroItemLevel[SelectCard[0]][0] < 20)
							SelectItemOnOff = 1;
						else if (ud.HeroItemLevel[SelectCard[0]][0] >= 20)
							SelectItemOnOff = 3;
					}
				}
				im.DrawImgS(MapMenu, 6, 226, 411);
				float b = NumLength(ud.HeroItemLevel[db.HERO_NUM[SelectCard[1]]][0]) + MapMenu.si[7].wid;
				float c = (MapMenu.si[6].wid-b)/2;
				im.DrawImgS(MapMenu, 7, 226 + c, 416);
				im.DrawNum(226+c+MapMenu.si[7].wid-3, 416, ud.HeroItemLevel[db.HERO_NUM[SelectCard[1]]][0], MapMenu, -1, 0, 0, 48);
			}
			else
			{
				im.gl10.glColor4f(0.3f, 0.3f, 0.3f, 0.3f);
				im.DrawImgS(ItemIcon, SelectCard[1] * 2, 199, 367);
				if (UpgradeButtonFrame[17] > 0)
				{
					im.DrawUIButton(ItemIcon, SelectCard[1] * 2, 199, 367, 1.0f + 0.02f * UpgradeButtonFrame[17]);					
					if (UpgradeButtonFrame[17] == 1 && UpgradeButtonCheck[17])
					{
						itemon = true;
						SelectItemNum = SelectCard[1] * 2;
						
						if(!ud.OpenHero[SelectCard[1]])
							SelectItemOnOff = 2;
						else if (ud.HeroItemLevel[SelectCard[0]][0] == 0)
							SelectItemOnOff = 0;
						else if (ud.HeroItemLevel[SelectCard[0]][0] > 0 && ud.HeroItemLevel[SelectCard[0]][0] < 20)
							SelectItemOnOff = 1;
						else if (ud.HeroItemLevel[SelectCard[0]][0] >= 20)
							SelectItemOnOff = 3;
					}
				}
				im.gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f); 
			}
			
			if (ud.OpenHeroItem[SelectCard[0]][1])
			{
				im.DrawImgS(ItemIcon, SelectCard[1] * 2+1, 274, 367);
				if (UpgradeButtonFrame[18] > 0)
				{
					im.DrawUIButton(ItemIcon, SelectCard[1] * 2+1, 274, 367, 1.0f + 0.02f * UpgradeButtonFrame[18]);					
					if (UpgradeButtonFrame[18] == 1 && !UpgradeButtonCheck[18])
					{
						ItemNum = 1;
						itemon = true;
						SelectItemNum =SelectCard[1] * 2+1;
						
						if (!ud.OpenHero[SelectCard[1]])
							SelectItemOnOff = 2;
						else if (ud.HeroItemLevel[SelectCard[0]][1] == 0)
							SelectItemOnOff = 0;
						else if (ud.HeroItemLevel[SelectCard[0]][1] > 0 && ud.HeroItemLevel[SelectCard[0]][1] < 20)
							SelectItemOnOff = 1;
						else if (ud.HeroItemLevel[SelectCard[0]][1] >= 20)
							SelectItemOnOff = 3;
					}
				}
				im.DrawImgS(MapMenu, 6, 301, 411);
				float b = NumLength(ud.HeroItemLevel[db.HERO_NUM[SelectCard[1]]][1]) + MapMenu.si[7].wid;
				float c = (MapMenu.si[6].wid - b)/2;
				im.DrawImgS(MapMenu, 7, 301 + c, 416);
				im.DrawNum(301+c+MapMenu.si[7].wid-3, 416, ud.HeroItemLevel[db.HERO_NUM[SelectCard[1]]][1], MapMenu, -1, 0, 0, 48);
			}
			else
			{
				im.gl10.glColor4f(0.3f, 0.3f, 0.3f, 0.3f);
				im.DrawImgS(ItemIcon, SelectCard[1] * 2+1, 274, 367	);	
				if (UpgradeButtonFrame[18] > 0)
				{
					im.DrawUIButton(ItemIcon, SelectCard[1] * 2 + 1, 274, 367, 1.0f + 0.02f * UpgradeButtonFrame[18]);
					if (UpgradeButtonFrame[18] == 1 && UpgradeButtonCheck[18])
					{
						itemon = true;
						SelectItemNum = SelectCard[1] * 2+1;
						
						if (!ud.OpenHero[SelectCard[1]])
							SelectItemOnOff = 2;
						else if (ud.HeroItemLevel[SelectCard[0]][1] == 0)
							SelectItemOnOff = 0;	
						else if (ud.HeroItemLevel[SelectCard[0]][1] > 0 && ud.HeroItemLevel[SelectCard[0]][1] < 20)
							SelectItemOnOff = 1;
						else if (ud.HeroItemLevel[SelectCard[0]][1] >= 20)
							SelectItemOnOff = 3;
					}
				}
				im.gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			}
			im.FillRect(408, 64, 310, 148);
			im.FillRect(408, 214, 310, 148);
			if (SelectCard[0] < 27)
			{
				im.DrawImgS(SkillInfo[0], SelectCard[1]+SelectCard[1], 409, 65);
				im.DrawImgS(SkillInfo[0], SelectCard[1]+SelectCard[1]+1, 409, 215);
			}
			else
			{
				im.DrawImgS(SkillInfo[1], (SelectCard[1])+SelectCard[1] - 30, 409, 65);
				im.DrawImgS(SkillInfo[1], (SelectCard[1])+SelectCard[1] - 29, 409, 215);
			}
			
			im.DrawImgS(MapMenu, 76, 601, 66);
			im.DrawImgS(MapMenu, 77, 601, 216);
			
			DrawExplanation(SelectCard[0]);
			
			if(ud.OpenHero[SelectCard[1]])
			{
				if (ud.HerosLevel[SelectCard[0]] == db.HERO_DEFAULT_DATA[SelectCard[0]][20])
				{
					if (UpgradeButtonFrame[13] > 0)
					{
						im.DrawUIButton(MapMenu, 78, 583, 369, 1.0f + 0.02f * UpgradeButtonFrame[13]);
						if (UpgradeButtonFrame[13] == 1 && !UpgradeButtonCheck[13])
							Upgradeon = false;
					}
					else 
						im.DrawImgS(MapMenu, 78, 583, 369);
				}
				else
				{
					if (UpgradeButtonFrame[13] > 0)
					{
						im.DrawUIButton(MapMenu, 78, 433, 369, 1.0f + 0.02f * UpgradeButtonFrame[13]);				
						if (UpgradeButtonFrame[13] == 1 && !UpgradeButtonCheck[13])
						{
							LvUp = -1;
							Upgradeon = false;
						}
					}
					else
						im.DrawImgS(MapMenu, 78, 433, 369);
					if (UpgradeButtonFrame[15] > 0)
					{
						im.DrawUIButton(MapMenu, 79, 583, 369, 1.0f + 0.02f * UpgradeButtonFrame[15]);
						if (UpgradeButtonFrame[15] == 1 && !UpgradeButtonCheck[15] && LvUp == 0)
						{
							gMain.http.SetAssetVarLog("101","Upgrade_Hero",1001 + SelectCard[1],"Hero_LVup_",SelectCard[1],ud.Gold,LevelUpGold,ud.Gold - LevelUpGold);
							
							ud.HerosLevel[SelectCard[0]]++;
							gMain.FlurryMap.put(""+SelectCard[0], ""+ud.HerosLevel[SelectCard[0]]);
							gMain.Flurryagent.logEvent("Hero_Upgrade",gMain.FlurryMap);
							gMain.FlurryMap.put("Gold", "Hero_Upgrade");
							gMain.Flurryagent.logEvent("Resource_Spend",gMain.FlurryMap);
							gMain.EncodeHerosLevel[SelectCard[0]] = util.GetEncode(ud.HerosLevel[SelectCard[0]]);
							ud.Gold-=LevelUpGold;
							gMain.EncodeGold = util.GetEncode(ud.Gold);

							ud.HeroExp[SelectCard[0]][0] = 0;
							gMain.EncodeHeroExp[SelectCard[0]][0] = util.GetEncode(ud.HeroExp[SelectCard[0]][0]);
							ud.HeroExp[SelectCard[0]][1] = util.GetLevelUpExp(ud.HerosLevel[SelectCard[0]], SelectCard[0]);
							gMain.EncodeHeroExp[SelectCard[0]][1] = util.GetEncode(ud.HeroExp[SelectCard[0]][1]);

							gMain.SaveGame();
						}
					}
					else
					{
						im.DrawImgS(MapMenu, 79, 583, 369);
						float w = im.DrawNumSizeGold(655, 402, LevelUpGold, MapMenu, -1, 0, 20, 91, 0.7f);
						im.DrawImgS(MapMenu, 112, 655 - w / 2 - MapMenu.si[112].wid, 401);
					}
				}
			}
			else
			{
				if (UpgradeButtonFrame[13] > 0)
				{
					im.DrawUIButton(MapMenu, 78, 433, 369, 1.0f + 0.02f * UpgradeButtonFrame[13]);
					if (UpgradeButtonFrame[13] == 1 && !UpgradeButtonCheck[13])
					{
						HeroOpen = -1;
						Upgradeon = false;
					}
				}
				else
					im.DrawImgS(MapMenu, 78, 433, 369);
				
				if (UpgradeButtonFrame[16] > 0)
				{
					im.DrawUIButton(MapMenu, 80, 583, 369, 1.0f + 0.02f * UpgradeButtonFrame[16]);
					
					if (UpgradeButtonFrame[16] == 1 && !UpgradeButtonCheck[16] && HeroOpen == 0)
					{
						ud.OpenHero[SelectCard[1]] = true;
						
						int x = 0;
						for(int k = 0; k < 24; k++)
							{if(ud.OpenHero[k]==true){x++;}}
						gMain.FlurryMap.put("Count", ""+x);
						gMain.Flurryagent.logEvent("Hero_Count_Accumulation",gMain.FlurryMap);
						
						if (SelectCard[1] % 8 == 0 || SelectCard[1] % 8 == 2 || SelectCard[1] % 8 == 5)
						{
							gMain.http.SetAssetVarLog("102","Buy_Hero",1061 + SelectCard[1],"Hero_Buy_",SelectCard[1],ud.Gold,db.HERO_OPEN_DATA[SelectCard[1]],ud.Gold - db.HERO_OPEN_DATA[SelectCard[1]]);
							gMain.FlurryMap.put("Gold", "Hero_Recruit");
							gMain.Flurryagent.logEvent("Resource_Spend",gMain.FlurryMap);
							gMain.FlurryMap.put("Gold", ""+SelectCard[1]);
							gMain.Flurryagent.logEvent("Hero_Open",gMain.FlurryMap);
							ud.Gold-=db.HERO_OPEN_DATA[SelectCard[1]];
							gMain.EncodeGold = util.GetEncode(ud.Gold);
						}
						else
						{
							gMain.http.SetAssetVarLog("102","Buy_Hero",1061 + SelectCard[1],"Hero_Buy_",SelectCard[1],ud.Cristal,db.HERO_OPEN_DATA[SelectCard[1]],ud.Cristal - db.HERO_OPEN_DATA[SelectCard[1]]);
							gMain.FlurryMap.put("Gem", "Hero_Recruit");
							gMain.Flurryagent.logEvent("Resource_Spend",gMain.FlurryMap);	
							gMain.FlurryMap.put("Gem", ""+SelectCard[1]);
							gMain.Flurryagent.logEvent("Hero_Open",gMain.FlurryMap);
							ud.Cristal-=db.HERO_OPEN_DATA[SelectCard[1]];
							gMain.EncodeCristal = util.GetEncode(ud.Cristal);
						}
						gMain.SaveGame();
					}
				}
				else
				{
					im.DrawImgS(MapMenu, 80, 583, 369);
					if (SelectCard[1] % 8 == 0 || SelectCard[1] % 8 == 2 || SelectCard[1] % 8 == 5)
					{
						float w = im.DrawNumSizeGold(655, 402, db.HERO_OPEN_DATA[SelectCard[1]], MapMenu, -1, 0, 20, 91, 0.7f);
						im.DrawImgS(MapMenu, 112, 655 - w / 2 - MapMenu.si[112].wid, 400);
					}
					else
					{
						float w = im.DrawNumSize(655, 402, db.HERO_OPEN_DATA[SelectCard[1]], MapMenu, -1, 0, 20, 91, 0.7f);
						im.DrawImgS(MapMenu, 71, 655 - w / 2 - MapMenu.si[71].wid, 401);
					}
				}
			}
			fm.SetFontColor(255, 255, 255);
			fm.SetFontSize(15);
				switch (db.HERO_CIRCUM[SelectCard[0]])
				{
				case 0:
					im.DrawImgS(MapMenu, db.HERO_CIRCUM[SelectCard[0]] + 130, 251, 68);
					fm.DrawStrWidMaxSize(db.MapEtc[gMain.Language][0], 277, 73, 0,125);
					break;
				case 1:
					im.DrawImgS(MapMenu, db.HERO_CIRCUM[SelectCard[0]] + 130, 251, 68);
					fm.DrawStrWidMaxSize(db.MapEtc[gMain.Language][1], 277, 73, 0,125);
					break;
				case 2:
					im.DrawImgS(MapMenu, db.HERO_CIRCUM[SelectCard[0]] + 130, 251, 68);
					fm.DrawStrWidMaxSize(db.MapEtc[gMain.Language][2], 277, 73, 0,125);
					break;
				default: break;
				}
				
			switch (LvUp)
			{
			case 0:
				im.FXGDraw(LevelUp, 186, 193, LvUpFrame);
				LvUpFrame++;
				if (LvUpFrame == 59)
					LvUp = -1;
				break;
			case 1:
				// fade out over the last 20 frames
				if (LvUpFrame > 80)
				{
					float a = 1.0f-((LvUpFrame - 80) / 20f);
					im.gl10.glColor4f(a, a, a, a);
				}
				
				im.DrawImgS(MapMenu, 47, WIDTH / 2 - MapMenu.si[47].wid, HEIGHT / 2 - MapMenu.si[47].hei / 2);
				im.DrawImgSCPDir(MapMenu, 47, WIDTH / 2 + MapMenu.si[47].wid-0.5f, HEIGHT / 2 - MapMenu.si[47].hei / 2);
				fm.SetFontColor(255, 255, 255);
				fm.SetFontSize(24);
				switch (gMain.Language)
				{
				case 0:fm.DrawStr("\uc5c5\uadf8\ub808\uc774\ub4dc\ud560 \ub3c8\uc774 \uc5c4\uc11c\uc6a9",WIDTH/2,HEIGHT/2-15,20);break;
				case 1:fm.DrawStr("I'm broke! I can't upgrade.",WIDTH/2,HEIGHT/2-15,20);break;
				case 2:fm.DrawStr("\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u3059\u308b\u304a\u91d1\u304c\u306a\u3044\u3088\u3045\u2026",WIDTH/2,HEIGHT/2-15,20);break;
				case 3:fm.DrawStr("\u5347\u7ea7\u7528\u7684\u94b1\u4e0d\u591f\u54e6",WIDTH/2,HEIGHT/2-15,20);break;
				case 4:fm.DrawStr("\u5347\u7d1a\u7528\u7684\u9322\u4e0d\u5920\u54e6",WIDTH/2,HEIGHT/2-15,20);break;
				}
				
				im.gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				
				if (LvUpFrame > 100)
				{
					LvUp = -1;
					LvUpFrame = 0;
					Upgradeon = false;
					MapState = 2;
					SelectTab = 1;
					ChapterFrame=0;
				}
				LvUpFrame++;
				break;
			}
			
			
			switch(HeroOpen)
			{
			case 0:
				if (HeroOpenFrame > 80)
				{
					float a = 1.0f-((HeroOpenFrame - 80) / 20f);
					im.gl10.glColor4f(a, a, a, a);
				}
				
				im.DrawImgS(MapMenu, 81, WIDTH / 2 - MapMenu.si[81].wid, 153);
				im.DrawImgSCPDir(MapMenu, 81, WIDTH / 2 + MapMenu.si[81].wid-0.5f, 153);
				im.DrawImgS(UnitIcon[0], SelectCard[0] + 6, 190, 187);
				im.DrawImgS(MapMenu, 42, 190, 187);
				fm.SetFontColor(255, 192, 0);
				fm.SetFontSize(24);
				fm.DrawStr("["+ db.HERO_NAME[gMain.Language][SelectCard[1]] +"]", 281, 197, 0);
				fm.SetFontColor(255, 255, 255);
				switch (gMain.Language)
				{
				case 0:
					fm.DrawStr("\uc774 \uc601\uc6c5\uc744 \ud50c\ub808\uc774 \ud558\uc2e4 \uc218 \uc788\uc2b5\ub2c8\ub2e4.", 281, 223, 0);
					break;
				case 1:
					fm.DrawStr("You can play with this Hero.", 281, 223, 0);
					break;
				case 2:
					fm.DrawStr("\u3053\u306e\u82f1\u96c4\u3067\u30d7\u30ec\u30a4\u3067\u304d\u307e\u3059\u3002", 281, 223, 0);
					break;
				case 3:
					fm.DrawStr("\u53ef\u4ee5\u4f7f\u7528\u6b64\u82f1\u96c4\u3002", 281, 223, 0);
					break;
				case 4:
					fm.DrawStr("\u53ef\u4ee5\u4f7f\u7528\u6b64\u82f1\u96c4\u3002", 281, 223, 0);
					break;
				}
				im.gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				
				HeroOpenFrame++;
					if (HeroOpenFrame > 100)
					{
						HeroOpen = -1;
						Upgradeon = false;
						MapState = 1;
						ChapterFrame=0;
					}
					break;
			case 1:
				if (HeroOpenFrame > 80)
				{
					float a = 1.0f-((HeroOpenFrame - 80) / 20f);
					im.gl10.glColor4f(a, a, a, a);
				}
				
				im.DrawImgS(MapMenu, 47, WIDTH / 2 - MapMenu.si[47].wid, HEIGHT / 2 - MapMenu.si[47].hei / 2);
				im.DrawImgSCPDir(MapMenu, 47, WIDTH / 2 + MapMenu.si[47].wid-0.5f, HEIGHT / 2 - MapMenu.si[47].hei / 2);
				fm.SetFontColor(255, 255, 255);
				fm.SetFontSize(24);

				switch (gMain.Language)
				{
				case 0:fm.DrawStr("\ubcf4\uc11d\uc774 \ubd80\uc871\ud569\ub2c8\ub2e4. \ubcf4\uc11d\uc744 \uad6c\ub9e4\ud574 \uc8fc\uc138\uc694.",WIDTH/2,HEIGHT/2-15,20);break;
				case 1:fm.DrawStr("Not enough Gem. Buy more Gem.",WIDTH/2,HEIGHT/2-15,20);break;
				case 2:fm.DrawStr("\u5b9d\u77f3\u304c\u8db3\u308a\u307e\u305b\u3093!\u5b9d\u77f3\u3092\u8cfc\u5165\u3057\u307e\u3057\u3087\u3046!",WIDTH/2,HEIGHT/2-15,20);break;
				case 3:fm.DrawStr("\u5b9d\u77f3\u4e0d\u8db3\u3002\u8bf7\u8d2d\u4e70\u5b9d\u77f3\u3002",WIDTH/2,HEIGHT/2-15,20);break;
				case 4:fm.DrawStr("\u5bf6\u77f3\u4e0d\u8db3\u3002\u8acb\u8cfc\u8cb7\u5bf6\u77f3\u3002",WIDTH/2,HEIGHT/2-15,20);break;
				}
				
				im.gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				
				HeroOpenFrame++;
					if (HeroOpenFrame > 100)
					{
						HeroOpen = -1;
						Upgradeon = false;
						MapState = 2;
						SelectTab = 1;
						ChapterFrame=0;
					}
					break;
			case 2:
				if (HeroOpenFrame > 80)
				{
					float a = 1.0f-((HeroOpenFrame - 80) / 20f);
					im.gl10.glColor4f(a, a, a, a);
				}
				
				im.DrawImgS(MapMenu, 47, WIDTH / 2 - MapMenu.si[47].wid, HEIGHT / 2 - MapMenu.si[47].hei / 2);
				im.DrawImgSCPDir(MapMenu, 47, WIDTH / 2 + MapMenu.si[47].wid-0.5f, HEIGHT / 2 - MapMenu.si[47].hei / 2);
				fm.SetFontColor(255, 255, 255);
				fm.SetFontSize(24);

				switch (gMain.Language)
				{
				case 0:fm.DrawStr("\uae08\ud654\uac00 \ubd80\uc871\ud569\ub2c8\ub2e4. \uae08\ud654\ub97c \uad6c\ub9e4\ud574 \uc8fc\uc138\uc694.",WIDTH/2,HEIGHT/2-15,20);break;
				case 1:fm.DrawStr("Not enough Gold. Buy more Gold.",WIDTH/2,HEIGHT/2-15,20);break;
				case 2:fm.DrawStr("\u91d1\u8ca8\u304c\u8db3\u308a\u307e\u305b\u3093\uff01\u91d1\u8ca8\u3092\u8cfc\u5165\u3057\u307e\u3057\u3087\u3046\u3002",WIDTH/2,HEIGHT/2-15,20);break;
				case 3:fm.DrawStr("\u91d1\u5e01\u4e0d\u8db3\u3002\u8bf7\u8d2d\u4e70\u91d1\u5e01\u3002",WIDTH/2,HEIGHT/2-15,20);break;
				case 4:fm.DrawStr("\u91d1\u5e63\u4e0d\u8db3\u3002\u8acb\u8cfc\u8cb7\u91d1\u5e63\u3002",WIDTH/2,HEIGHT/2-15,20);break;
				}
				
				im.gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				
				HeroOpenFrame++;
					if (HeroOpenFrame > 100)
					{
						HeroOpen = -1;
						Upgradeon = false;
						MapState = 2;
						SelectTab = 1;
						ChapterFrame=0;
					}
					break;
			}
		}
		
		if(itemon)
			{
				DrawUpgradePopup();
			
			fm.SetFontColor(255, 240, 0);
			fm.SetFontSize(22);
			fm.DrawStr("["+db.HERO_ITEM_NAME[gMain.Language][SelectItemNum]+"]", WIDTH/2, 128, 20);
			
			im.DrawImgS(MapMenu, 89, 207, 170);
			im.DrawImgS(ItemIcon, SelectItemNum, 207, 170);	
			im.DrawImgS(MapMenu, 6, (207) + MapMenu.si[89].wid-MapMenu.si[6].wid+2, (170) + MapMenu.si[89].hei-MapMenu.si[6].hei+2);
			float b = NumLength(ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]) + MapMenu.si[7].wid;
			float c = (MapMenu.si[6].wid-b)/2;
			im.DrawImgS(MapMenu, 7, ( 207) + MapMenu.si[89].wid-MapMenu.si[6].wid+c+2, (170) +MapMenu.si[89].hei-MapMenu.si[6].hei+7);
			im.DrawNum((207) + MapMenu.si[89].wid-MapMenu.si[6].wid+c+MapMenu.si[7].wid-1, (170)  + MapMenu.si[89].hei-MapMenu.si[6].hei+7, ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2], MapMenu, -1, 0, 0, 48);
			
		im.DrawImgS(MapMenu, 74, 294, 165);
		im.DrawImgS(MapMenu, 74, 294, 189);
		im.DrawImgS(MapMenu, 74, 294, 213);
			int b1 = 0;
			 
			// one row for each stat the item raises
			for (int m = 0; m < 7; m++)
				 {		 
				 	if (db.HERO_ITEM_DATA[SelectItemNum][m * 2 + 1] > 0)
				 	{
				 		switch (m * 2 + 1)
				 		{
				 		case 1:
				 			im.DrawImgS(MapMenu, 82, 294, b1 * 24 + 165);
				 			fm.SetFontColor(255, 255, 255);
				 			if (gMain.Language != 2)
				 				fm.SetFontSize(16);
				 			else
				 				fm.SetFontSize(14);
				 			fm.DrawStr(gMain.HeroStatus[gMain.Language][6],330,b1*24+169,0);
				 			fm.DrawStr("+"+(int)gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][1], db.HERO_ITEM_DATA[SelectItemNum][2], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2], 1)+"%",460,b1*24+170,10);
				 			fm.SetFontSize(14);
				 			fm.SetFontColor(216,238,33);
				 			fm.DrawStr("Next",479,b1*24+171,0);
				 			fm.SetFontColor(255,255,255);
				 			fm.DrawStr("+"+(int)gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][1], db.HERO_ITEM_DATA[SelectItemNum][2], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2] + 1, 1)+"%",595,b1*24+170,10);
				 			b1++;
				 			break;
				 		case 3:
				 			im.DrawImgS(MapMenu, 86, 294, b1 * 24 + 165);
				 			fm.SetFontColor(255, 255, 255);
				 			if(gMain.Language!=2)
				 			fm.SetFontSize(16);
					 		else
				 			fm.SetFontSize(14);
				 			fm.DrawStr(gMain.HeroStatus[gMain.Language][5], 330, b1*24+169, 0);
				 			fm.DrawStr("+" + (int)gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][3], db.HERO_ITEM_DATA[SelectItemNum][4], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2], 3)+"%", 460, b1*24+170, 10);
				 			fm.SetFontSize(14);
				 			fm.SetFontColor(216, 238, 33);
				 			fm.DrawStr("Next", 479, b1*24+171, 0);
				 			fm.SetFontColor(255, 255, 255);
				 			fm.DrawStr("+" + (int)gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][3], db.HERO_ITEM_DATA[SelectItemNum][4], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2] + 1, 3)+"%", 595, b1*24+170, 10);
			
				 			b1++;
				 			break;
				 		case 5:
				 			im.DrawImgS(MapMenu, 85, 294, b1 * 24 + 165);
				 			fm.SetFontColor(255, 255, 255);
				 			if(gMain.Language!=2)
				 			fm.SetFontSize(16);
					 		else
				 			fm.SetFontSize(14);
					 		fm.DrawStr(gMain.HeroStatus[gMain.Language][4], 330, b1*24+169, 0);
					 		fm.DrawStr("+" + (int)gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][5], db.HERO_ITEM_DATA[SelectItemNum][6], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2], 5)+"%", 460, b1*24+170, 10);
					 		fm.SetFontSize(14);
					 		fm.SetFontColor(216, 238, 33);
					 		fm.DrawStr("Next", 479, b1*24+171, 0);
					 		fm.SetFontColor(255, 255, 255);
					 		fm.DrawStr("+" + (int)gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][5], db.HERO_ITEM_DATA[SelectItemNum][6], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2] + 1, 5)+"%", 595, b1 * 24 + 170, 10);
					 		b1++;
					 		break;
				 		case 7:
				 			im.DrawImgS(MapMenu, 83, 294, b1*24+165);
				 			fm.SetFontColor(255, 255, 255);
				 			if(gMain.Language!=2)
				 			fm.SetFontSize(16);
					 		else
				 			fm.SetFontSize(14);
				 			fm.DrawStr(gMain.HeroStatus[gMain.Language][3], 330, b1*24+169, 0);
				 			fm.DrawStr("+" + gMain.Ponit_String2(gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][7], db.HERO_ITEM_DATA[SelectItemNum][8], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2], 7)), 460, b1*24+170, 10);
				 			fm.SetFontSize(14);
				 			fm.SetFontColor(216, 238, 33);
				 			fm.DrawStr("Next", 479, b1*24+171, 0);
				 			fm.SetFontColor(255, 255, 255);
				 			fm.DrawStr("+" + gMain.Ponit_String2(gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][7], db.HERO_ITEM_DATA[SelectItemNum][8], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2] + 1, 7)), 595, b1*24+170, 10);
				 			b1++;
				 			break;
				 		case 9:
				 			im.DrawImgS(MapMenu, 84, 294, b1*24+165);
				 			fm.SetFontColor(255, 255, 255);
				 			if(gMain.Language!=2)
				 			fm.SetFontSize(16);
					 		else
				 			fm.SetFontSize(14);
				 			fm.DrawStr(gMain.HeroStatus[gMain.Language][2], 330, b1*24+169, 0);
				 			fm.DrawStr("+"+(int)gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][9], db.HERO_ITEM_DATA[SelectItemNum][10], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2], 9)+"%", 460, b1*24+170, 10);
				 			fm.SetFontSize(14);
				 			fm.SetFontColor(216, 238, 33);
				 			fm.DrawStr("Next", 479, b1*24+171, 0);
				 			fm.SetFontColor(255, 255, 255);
				 			fm.DrawStr("+"+(int)gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][9], db.HERO_ITEM_DATA[SelectItemNum][10], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2] + 1, 9)+"%", 595, b1*24+170, 10);
				 			b1++;
				 			break;
				 		case 11:
				 			im.DrawImgS(MapMenu, 87, 294, b1*24+165);
				 			fm.SetFontColor(255, 255, 255);
				 			if(gMain.Language!=2)
				 			fm.SetFontSize(16);
					 		else
				 			fm.SetFontSize(14);
				 			fm.DrawStr(gMain.HeroStatus[gMain.Language][1], 330, b1*24+169, 0);
				 			fm.DrawStr("+"+(int)(gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][11], db.HERO_ITEM_DATA[SelectItemNum][12], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2], 11)*10), 460, b1*24+170, 10);
				 			fm.SetFontSize(14);
				 			fm.SetFontColor(216, 238, 33);
				 			fm.DrawStr("Next", 479, b1*24+171, 0);
				 			fm.SetFontColor(255, 255, 255);
				 			fm.DrawStr("+"+(int)(gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][11], db.HERO_ITEM_DATA[SelectItemNum][12], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2] + 1, 11)*10), 595, b1*24+170, 10);
				 			b1++;
				 			break;
				 		case 13:
				 			im.DrawImgS(MapMenu, 82, 294, b1*24+165);
				 			fm.SetFontColor(255, 255, 255);
				 			if(gMain.Language!=2)
				 			fm.SetFontSize(16);
					 		else
				 			fm.SetFontSize(14);
				 			fm.DrawStr(gMain.HeroStatus[gMain.Language][0], 330, b1*24+169, 0);
				 			fm.DrawStr("+" + (int)gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][13], db.HERO_ITEM_DATA[SelectItemNum][14], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2], 13)+"%", 460, b1*24+170, 10);
				 			fm.SetFontSize(14);
				 			fm.SetFontColor(216, 238, 33);
				 			fm.DrawStr("Next", 479, b1*24+171, 0);
				 			fm.SetFontColor(255, 255, 255);
				 			fm.DrawStr("+" + (int)gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][13], db.HERO_ITEM_DATA[SelectItemNum][14], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2] + 1, 13)+"%", 595, b1*24+170, 10);
				 			b1++;
				 			break;
				 		default: break;
				 		}
					}
				}			
			
			fm.SetFontSize(20);
			
			switch (SelectItemOnOff)
			{
			case 0:
				fm.SetFontColor(236, 178, 38);
				switch (gMain.Language)
				{
				case 0:
					fm.DrawStr("\uc7a5\ube44\ub97c \uad6c\uc785\ud558\uba74", WIDTH/2,255,20);
					fm.DrawStr("\ud574\ub2f9 \uc601\uc6c5\uc5d0 \uc790\ub3d9\uc73c\ub85c \uc7a5\ucc29\ub429\ub2c8\ub2e4.", WIDTH/2,275,20);
					break;
				case 1:
					fm.DrawStr("This item will be equipped automatically", WIDTH/2,255,20);
					fm.DrawStr("by corresponding Hero when you buy it.", WIDTH/2,275,20);
					break;
				case 2:
					fm.DrawStr("\u88c5\u5099\u3092\u8cb7\u3046\u3068", WIDTH/2,255,20);
					fm.DrawStr("\u82f1\u96c4\u306b\u81ea\u52d5\u7684\u306b\u88c5\u7740\u3055\u308c\u307e\u3059\u3002", WIDTH/2,275,20);
					break;
				case 3:
					fm.DrawStr("\u8d2d\u4e70\u7684\u88c5\u5907", WIDTH/2,255,20);
					fm.DrawStr("\u4f1a\u81ea\u52a8\u88c5\u5907\u5230\u8be5\u82f1\u96c4\u3002", WIDTH/2,275,20);
					break;
				case 4:
					fm.DrawStr("\u8cfc\u8cb7\u7684\u88dd\u5099", WIDTH/2,255,20);
					fm.DrawStr("\u6703\u81ea\u52d5\u88dd\u5099\u5230\u8a72\u82f1\u96c4\u3002", WIDTH/2,275,20);
					break;
				}

				if (UpgradeButtonFrame[19] > 0)
				{
					im.DrawUIButton(MapMenu, 78, 259, 300, 1.0f + 0.02f * UpgradeButtonFrame[19]);
					
					if (UpgradeButtonFrame[19] == 1 && !UpgradeButtonCheck[19])
					{
						DontTouch = false;
						itemon = false;
						SelectItemOnOff = -1;
					}
				}
				else
					im.DrawImgS(MapMenu, 78, 259, 300);
				if (UpgradeButtonFrame[20] > 0)
				{
					im.DrawUIButton(MapMenu, 80, 409, 300, 1.0f + 0.02f * UpgradeButtonFrame[20]);
					
					if (UpgradeButtonFrame[20] == 1 && !UpgradeButtonCheck[20])
					{
						DontTouch = false;
						// even item numbers cost gold, odd ones gems
						if (SelectItemNum % 2 == 0)
						{
							if (ud.Gold >= db.HERO_ITEM_DATA[SelectItemNum][15])
							{
								gMain.http.SetAssetVarLog("103","Shop_Equip",2001 + SelectItemNum,"Equip_Buy_",SelectItemNum,ud.Gold,(int)db.HERO_ITEM_DATA[SelectItemNum][15],(ud.Gold - (int)db.HERO_ITEM_DATA[SelectItemNum][15]));
								gMain.PlaySnd(1, false);
								ud.Gold -= (int)db.HERO_ITEM_DATA[SelectItemNum][15];
								gMain.EncodeGold = util.GetEncode(ud.Gold);
								SelectItemOnOff = 1;
								ud.OpenHeroItem[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2] = true;
								ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]++;
								gMain.FlurryMap.put("Open", ""+ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]);
								gMain.Flurryagent.logEvent("Item_Weapon",gMain.FlurryMap);	
										
								gMain.FlurryMap.put("Gold", "Equip_Buy_Weapon");
								gMain.Flurryagent.logEvent("Resource_Spend",gMain.FlurryMap);
								gMain.EncodeHeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2] = util.GetEncode(ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]);
								gMain.SaveGame();
								ItemOpen = 4;
							}
							else 
							{
								gMain.PlaySnd(2, false);
								ItemOpen = 0;					
							}
						}
						else 
						{	
									gMain.http.SetAssetVarLog("103","Shop_Equip",2001 + SelectItemNum,"Equip_Buy_",SelectItemNum,ud.Cristal,(int)db.HERO_ITEM_DATA[SelectItemNum][16],(ud.Cristal - (int)db.HERO_ITEM_DATA[SelectItemNum][16]));
							if (ud.Cristal >= db.HERO_ITEM_DATA[SelectItemNum][16])
							{
								gMain.PlaySnd(1, false);
								ud.Cristal -= (int)db.HERO_ITEM_DATA[SelectItemNum][16];
								gMain.EncodeCristal = util.GetEncode(ud.Cristal);
								SelectItemOnOff = 1;					
								ud.OpenHeroItem[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2] = true;
								ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]++;
								gMain.FlurryMap.put("Gem", "Equip_Buy_Armor");
								gMain.Flurryagent.logEvent("Resource_Spend",gMain.FlurryMap);
								gMain.FlurryMap.put("Open", ""+ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]);
								gMain.Flurryagent.logEvent("Item_Equip",gMain.FlurryMap);
								
								gMain.EncodeHeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2] = util.GetEncode(ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]);
								gMain.SaveGame();
					    		ItemOpen = 4;				   				
							}
							else 
							{
							    gMain.PlaySnd(2, false);
								ItemOpen = 1;
							}
						}
					}
				}
				else
				{
					im.DrawImgS(MapMenu, 80, 409, 300);
					if ((int)db.HERO_ITEM_DATA[SelectItemNum][16] == 0)
					{
						j = (int)db.HERO_ITEM_DATA[SelectItemNum][15];
						float w = im.DrawNumSizeGold(483, 333, j, MapMenu, -1, 0, 20, 91, 0.7f);
						im.DrawImgS(MapMenu, 112, 483 - w / 2 - MapMenu.si[112].wid, 333);
					}
					if ((int)db.HERO_ITEM_DATA[SelectItemNum][15] == 0)
					{
						j = (int)db.HERO_ITEM_DATA[SelectItemNum][16];
						float w = im.DrawNumSize(483, 333, j, MapMenu, -1, 0, 20, 91, 0.7f);
						im.DrawImgS(MapMenu, 71, 483 - w / 2 - MapMenu.si[71].wid, 333);
					}
				}
				break;
			case 1:
				fm.SetFontColor(236, 178, 38);
				switch (gMain.Language)
				{
				case 0:
					fm.DrawStr("\uc544\uc774\ud15c \uac15\ud654 \uc2e4\ud328\uc2dc", WIDTH/2,255,20);
					fm.DrawStr("\ud604\uc7ac \uac15\ud654\ub2e8\uacc4\uc5d0\uc11c -1\uc774 \ub429\ub2c8\ub2e4.", WIDTH/2,275,20);
					break;
				case 1:
					fm.DrawStr("Enchant level is reduced by -1 from current", WIDTH/2,255,20);
					fm.DrawStr("enchant level when you fail enchant.", WIDTH/2,275,20);
					break;
				case 2:
					fm.DrawStr("\u30a2\u30a4\u30c6\u30e0\u5f37\u5316\u306b\u5931\u6557\u3059\u308b\u3068", WIDTH/2,255,20);
					fm.DrawStr("\u73fe\u5728\u306e\u5f37\u5316\u6bb5\u968e\u3088\u308a1\u4e0b\u304c\u308a\u307e\u3059\u3002", WIDTH/2,275,20);
					break;
				case 3:
					fm.DrawStr("\u9053\u5177\u5f3a\u5316\u5931\u8d25\u65f6", WIDTH/2,255,20);
					fm.DrawStr("\u5728\u5f53\u524d\u7684\u5f3a\u5316\u9636\u6bb5\u4e2d-1\u3002", WIDTH/2,275,20);
					break;
				case 4:
					fm.DrawStr("\u9053\u5177\u5f37\u5316\u5931\u6557\u6642", WIDTH/2,255,20);
					fm.DrawStr("\u5728\u7576\u524d\u7684\u5f37\u5316\u968e\u6bb5\u4e2d-1\u3002", WIDTH/2,275,20);
					break;
				}
				
				if (UpgradeButtonFrame[19] > 0)
				{

				im.DrawUIButton(MapMenu, 78, 259, 300, 1.0f + 0.02f * UpgradeButtonFrame[19]);

					if (UpgradeButtonFrame[19] == 1 && !UpgradeButtonCheck[19])
					{
						DontTouch = false;
						itemon = false;
						SelectItemOnOff = -1;
					}
				}
				else
					im.DrawImgS(MapMenu, 78, 259, 300);
				if (UpgradeButtonFrame[20] > 0)
				{
					im.DrawUIButton(MapMenu, 109, 409, 300, 1.0f + 0.02f * UpgradeButtonFrame[20]);
					if (UpgradeButtonFrame[20] == 1 && !UpgradeButtonCheck[20])
					{
						DontTouch = false;
								gMain.http.SetAssetVarLog("104","Equip_Upgrade",ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2] + 2048,"Equip_Upgrade_",ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2] - 1,ud.Gold,db.HERO_ITEM_ENCHANT_GOLD[ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]],ud.Gold - db.HERO_ITEM_ENCHANT_GOLD[ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]]);

						if (ItemNum == 0)
						{
							if (ud.Gold >= db.HERO_ITEM_ENCHANT_GOLD[ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]])
							{	
								if(GetEnchant(ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2],SelectItemNum))
								{
									ud.Gold -= db.HERO_ITEM_ENCHANT_GOLD[ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]];
									gMain.EncodeGold = util.GetEncode(ud.Gold);
									ud.OpenHeroItem[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2] = true;
									ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]++;
									gMain.FlurryMap.put("Upgrade", ""+ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]);
									gMain.Flurryagent.logEvent("Item_Weapon",gMain.FlurryMap);	
									gMain.FlurryMap.put("Gold", "Equip_Upgrade_Weapon");
									gMain.Flurryagent.logEvent("Resource_Spend",gMain.FlurryMap);
									gMain.EncodeHeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2] = util.GetEncode(ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]);
									if(ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2] > 19)
									SelectItemOnOff = 3;
									itemon = true;
									ItemOpen = 2;
									gMain.PlaySnd(58, false);
								}
								else 
								{
									ud.Gold -= db.HERO_ITEM_ENCHANT_GOLD[ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]];
									gMain.EncodeGold = util.GetEncode(ud.Gold);
									ud.OpenHeroItem[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2] = true;
									ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]--;
									gMain.FlurryMap.put("Gold", "Equip_Upgrade_Weapon");
									gMain.Flurryagent.logEvent("Resource_Spend",gMain.FlurryMap);
									gMain.FlurryMap.put("Upgrade", ""+ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]);
									gMain.Flurryagent.logEvent("Item_Weapon",gMain.FlurryMap);	
									gMain.EncodeHeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2] = util.GetEncode(ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]);
									itemon = true;
									ItemOpen = 3;
									gMain.PlaySnd(59, false);
								}
								gMain.SaveGame();
							}
							else 
							{
								gMain.PlaySnd(2, false);
								ItemOpen = 0;
							}				
						}
						else if (ItemNum == 1)
						{
							if (ud.Gold >= db.HERO_ITEM_ENCHANT_GOLD[ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]])
							{
								if(GetEnchant(ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2],SelectItemNum))
								{	
									ud.Gold -= db.HERO_ITEM_ENCHANT_GOLD[ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]];
									gMain.EncodeGold = util.GetEncode(ud.Gold);
									ud.OpenHeroItem[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2] = true;
									ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]++;
									gMain.FlurryMap.put("Gold", "Equip_Upgrade_Armor");
									gMain.Flurryagent.logEvent("Resource_Spend",gMain.FlurryMap);
									gMain.FlurryMap.put("Upgrade", ""+ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]);
									gMain.Flurryagent.logEvent("Item_Equip",gMain.FlurryMap);	
									gMain.EncodeHeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2] = util.GetEncode(ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]);
									if(ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2] > 19)
									SelectItemOnOff = 3;
									itemon = true;
									ItemOpen = 2;
									gMain.PlaySnd(58, false);
								}
								else 
								{
									ud.Gold -= db.HERO_ITEM_ENCHANT_GOLD[ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]];
									gMain.EncodeGold = util.GetEncode(ud.Gold);
									ud.OpenHeroItem[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2] = true;
									ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]--;
									gMain.FlurryMap.put("Gold", "Equip_Upgrade_Armor");
									gMain.Flurryagent.logEvent("Resource_Spend",gMain.FlurryMap);
									gMain.FlurryMap.put("Upgrade", ""+ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]);
									gMain.Flurryagent.logEvent("Item_Equip",gMain.FlurryMap);	
									gMain.EncodeHeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2] = util.GetEncode(ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]);
									itemon = true;
									ItemOpen = 3;
									gMain.PlaySnd(59, false);
								}
								gMain.SaveGame();
							}
							else 
							{
								gMain.PlaySnd(2, false);
								ItemOpen = 0;
							}
						}
					}
				}
				else
				{
					im.DrawImgS(MapMenu, 109, 409, 300);
					
					j = db.HERO_ITEM_ENCHANT_GOLD[ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]];
					float w = im.DrawNumSizeGold(483, 333, j, MapMenu, -1, 0, 20, 91, 0.7f);					
					im.DrawImgS(MapMenu, 112, 483 - w / 2 - MapMenu.si[112].wid, 333);
				}
				break;
			case 2:
				fm.SetFontColor(255, 40, 40);
				
				switch (gMain.Language)
				{
				case 0:
					fm.DrawStr("\uc774 \uc601\uc6c5\uc758 \uc7a5\ube44\ub97c \uad6c\uc785\ud558\ub824\uba74",WIDTH/2,255,20);
					fm.DrawStr("\uc601\uc6c5\uc744 \uba3c\uc800 \ud65c\uc131\ud654 \ud574\uc57c \ud569\ub2c8\ub2e4.", WIDTH/2,275,20);
					break;
				case 1:
					fm.DrawStr("You must activate the Hero first", WIDTH/2,255,20);
					fm.DrawStr("to buy this Hero Item.", WIDTH/2,275,20);
					break;
				case 2:
					fm.DrawStr("\u3053\u306e\u82f1\u96c4\u306e\u88c5\u5099\u3092\u8cfc\u5165\u3059\u308b\u306b\u306f", WIDTH/2,255,20);
					fm.DrawStr("\u5148\u306b\u82f1\u96c4\u3092\u6d3b\u6027\u5316\u3055\u305b\u3066\u304f\u3060\u3055\u3044\u3002", WIDTH/2,275,20);
					break;
				case 3:
					fm.DrawStr("\u82e5\u60f3\u591f\u4e70\u6b64\u82f1\u96c4\u7684\u88c5\u5907\uff0c", WIDTH/2,255,20);
					fm.DrawStr("\u5c31\u9700\u8981\u5148\u6fc0\u6d3b\u82f1\u96c4\u3002", WIDTH/2,275,20);
					break;
				case 4:
					fm.DrawStr("\u82e5\u60f3\u5920\u8cb7\u6b64\u82f1\u96c4\u7684\u88dd\u5099\uff0c", WIDTH/2,255,20);
					fm.DrawStr("\u5c31\u9700\u8981\u5148\u555f\u52d5\u82f1\u96c4\u3002", WIDTH/2,275,20);
					break;
				}
				if (UpgradeButtonFrame[21] > 0)
				{
					im.DrawUIButton(MapMenu, 78, WIDTH/2 - MapMenu.si[78].wid/2, 300, 1.0f + 0.02f * UpgradeButtonFrame[21]);
					
					if (UpgradeButtonFrame[21] == 1 && !UpgradeButtonCheck[21])
					{
						DontTouch = false;
						itemon=false;
						SelectItemOnOff = -1;
					}
				}
				else
					im.DrawImgS(MapMenu, 78, WIDTH/2 - MapMenu.si[78].wid/2, 300);
				break;
			case 3:
				fm.SetFontColor(236, 178, 38);
				switch (gMain.Language)
				{
				case 0:
					fm.DrawStr("\ub354 \uc774\uc0c1 \uc778\uccb8\ud2b8 \ud560\uc218 \uc5c6\uc2b5\ub2c8\ub2e4.", WIDTH/2,265,20);
					break;
				case 1:
					fm.DrawStr("Cannot enchant any more.", WIDTH/2,265,20);
					break;
				case 2:
					fm.DrawStr("\u3053\u308c\u4ee5\u4e0a\u3001\u5f37\u5316\u3067\u304d\u307e\u305b\u3093\uff01", WIDTH/2,265,20);
					break;
				case 3:
					fm.DrawStr("\u7121\u6cd5\u518d\u5f37\u5316\u3002", WIDTH/2,265,20);
					break;
				case 4:
					fm.DrawStr("\u7121\u6cd5\u518d\u5f37\u5316\u3002", WIDTH/2,265,20);
					break;
				}
				if (UpgradeButtonFrame[21] > 0)
				{
					im.DrawUIButton(MapMenu, 78, WIDTH/2 - MapMenu.si[78].wid/2, 300, 1.0f + 0.02f * UpgradeButtonFrame[21]);
					
					if (UpgradeButtonFrame[21] == 1 && !UpgradeButtonCheck[21])
					{
						itemon = false;
						DontTouch = false;
						SelectItemOnOff = -1;
					}
				}
				else
					im.DrawImgS(MapMenu, 78, WIDTH/2 - MapMenu.si[78].wid/2, 300);
				break;
			}
			
			switch(ItemOpen)
			{
			case 0:
				if(ItemOpenFrame>80)
				{
	    		  	float alpha_push = 1.0f-((ItemOpenFrame-80)/20f);
	    		  	im.gl10.glColor4f(alpha_push,alpha_push,alpha_push, alpha_push);
	    	  	}
				
				im.DrawImgS(MapMenu,47, WIDTH / 2-MapMenu.si[47].wid, HEIGHT / 2-MapMenu.si[47].hei/2);
				im.DrawImgSCPDir(MapMenu, 47, WIDTH / 2 + MapMenu.si[47].wid-0.5f, HEIGHT / 2-MapMenu.si[47].hei/2);	
				fm.SetFontColor(255,255,255);
				fm.SetFontSize(24);
				switch (gMain.Language)
				{
				case 0:fm.DrawStr("\uae08\ud654\uac00 \ubd80\uc871\ud569\ub2c8\ub2e4. \uae08\ud654\ub97c \uad6c\ub9e4\ud574 \uc8fc\uc138\uc694.",WIDTH/2,HEIGHT/2-15,20);break;
				case 1:fm.DrawStr("Not enough Gold. Buy more Gold.",WIDTH/2,HEIGHT/2-15,20);break;
				case 2:fm.DrawStr("\u91d1\u8ca8\u304c\u8db3\u308a\u307e\u305b\u3093\uff01\u91d1\u8ca8\u3092\u8cfc\u5165\u3057\u307e\u3057\u3087\u3046\u3002",WIDTH/2,HEIGHT/2-15,20);break;
				case 3:fm.DrawStr("\u91d1\u5e01\u4e0d\u8db3\u3002\u8bf7\u8d2d\u4e70\u91d1\u5e01\u3002",WIDTH/2,HEIGHT/2-15,20);break;
				case 4:fm.DrawStr("\u91d1\u5e63\u4e0d\u8db3\u3002\u8acb\u8cfc\u8cb7\u91d1\u5e63\u3002",WIDTH/2,HEIGHT/2-15,20);break;
				}
				
				im.gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				if(ItemOpenFrame>100)
				{
					ItemOpen = -1;
					itemon = false;
					ShopOn = false;
					MapState = 2;
					SelectTab = 1;
					ItemOpenFrame = 0;
					ChapterFrame = 0;
					DontTouch = false;
					Upgradeon = false;
				}
				ItemOpenFrame++;
				break;
			case 1:
				if(ItemOpenFrame>80)
				{
	    		  	float alpha_push = 1.0f-((ItemOpenFrame-80)/20f);
	    		  	im.gl10.glColor4f(alpha_push,alpha_push,alpha_push, alpha_push);
	    	  	}
				
				im.DrawImgS(MapMenu,47, WIDTH / 2-MapMenu.si[47].wid, HEIGHT / 2-MapMenu.si[47].hei/2);
				im.DrawImgSCPDir(MapMenu, 47, WIDTH / 2 + MapMenu.si[47].wid-0.5f, HEIGHT / 2-MapMenu.si[47].hei/2);
                fm.SetFontColor(255,255,255);
                fm.SetFontSize(24);
                switch (gMain.Language)
                {
                case 0:fm.DrawStr("\ubcf4\uc11d\uc774 \ubd80\uc871\ud569\ub2c8\ub2e4. \ubcf4\uc11d\uc744 \uad6c\ub9e4\ud574 \uc8fc\uc138\uc694.",WIDTH/2,HEIGHT/2-15,20);break;
                case 1:fm.DrawStr("Not enough Gem. Buy more Gem.",WIDTH/2,HEIGHT/2-15,20);break;
                case 2:fm.DrawStr("\u5b9d\u77f3\u304c\u8db3\u308a\u307e\u305b\u3093\uff01\u5b9d\u77f3\u3092\u8cfc\u5165\u3057\u307e\u3057\u3087\u3046\u3002",WIDTH/2,HEIGHT/2-15,20);break;
                case 3:fm.DrawStr("\u5b9d\u77f3\u4e0d\u8db3\u3002\u8bf7\u8d2d\u4e70\u5b9d\u77f3\u3002",WIDTH/2,HEIGHT/2-15,20);break;
                case 4:fm.DrawStr("\u5bf6\u77f3\u4e0d\u8db3\u3002\u8acb\u8cfc\u8cb7\u5bf6\u77f3\u3002",WIDTH/2,HEIGHT/2-15,20);break;
                }
                
                im.gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                if(ItemOpenFrame>100)
                {
                    ItemOpen = -1;
                    itemon = false;
                    ShopOn = false;
                    MapState = 2;
                    SelectTab = 1;
                    ItemOpenFrame = 0;
                    ChapterFrame = 0;
                    DontTouch = false;
                    Upgradeon = false;
                }
                ItemOpenFrame++;
                break;
			case 2:
                if (ItemOpenFrame > 80)
                {
                    float a = 1.0f-((ItemOpenFrame - 80) / 20f);
                    im.gl10.glColor4f(a, a, a, a);
                }
                
                im.DrawImgS(MapMenu, 47, WIDTH / 2 - MapMenu.si[47].wid, HEIGHT / 2 - MapMenu.si[47].hei/2);
                im.DrawImgSCPDir(MapMenu, 47, WIDTH / 2 + MapMenu.si[47].wid-0.5f, HEIGHT / 2 - MapMenu.si[47].hei/2);
                fm.SetFontColor(255, 234, 134);
                fm.SetFontSize(24);
                switch (gMain.Language)
                {
                case 0:fm.DrawStr("("+"+"+ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]+")" + "\uac15\ud654\uc5d0 \uc131\uacf5\ud588\uc2b5\ub2c8\ub2e4.", WIDTH/2, HEIGHT/2-15,20);break;
                case 1:fm.DrawStr("("+"+"+ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]+")"+"Enchant Successful.",WIDTH/2, HEIGHT/2-15,20);break;
                case 2:fm.DrawStr("("+"+"+ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]+")"+"\u5f37\u5316\u306b\u6210\u529f\u3057\u307e\u3057\u305f\u3002",WIDTH/2, HEIGHT/2-15,20);break;
                case 3:fm.DrawStr("("+"+"+ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]+")"+"\u5f3a\u5316\u6210\u529f\u3002",WIDTH/2, HEIGHT/2-15,20);break;
                case 4:fm.DrawStr("("+"+"+ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]+")"+"\u5f37\u5316\u6210\u529f\u3002",WIDTH/2, HEIGHT/2-15,20);break;
                }
                im.gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                
                if (ItemOpenFrame > 100)
                {
                    ItemOpen = -1;
                    ItemOpenFrame = 0;
                    DontTouch = false;
                }
                ItemOpenFrame++;
                break;
			case 3:
				if (ItemOpenFrame > 80)
				{
					float a = 1.0f-((ItemOpenFrame - 80) / 20f);
					im.gl10.glColor4f(a, a, a, a);
				}
				
				im.DrawImgS(MapMenu, 47, WIDTH / 2 - MapMenu.si[47].wid, HEIGHT / 2 - MapMenu.si[47].hei/2);
				im.DrawImgSCPDir(MapMenu, 47, WIDTH / 2 + MapMenu.si[47].wid-0.5f, HEIGHT / 2 - MapMenu.si[47].hei/2);
                fm.SetFontColor(255, 0, 0);
                fm.SetFontSize(24);
                switch (gMain.Language)
                {
                case 0:fm.DrawStr("\uac15\ud654\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4.", WIDTH/2, HEIGHT/2-15,20);break;
                case 1:fm.DrawStr("Enchant failed.", WIDTH/2, HEIGHT/2-15,20);break;
                case 2:fm.DrawStr("\u5f37\u5316\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u2026", WIDTH/2, HEIGHT/2-15,20);break;
                case 3:fm.DrawStr("\u5f3a\u5316\u5931\u8d25\u3002", WIDTH/2, HEIGHT/2-15,20);break;
                case 4:fm.DrawStr("\u5f37\u5316\u5931\u6557\u3002", WIDTH/2, HEIGHT/2-15,20);break;
                }
                im.gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                
                if (ItemOpenFrame > 100)
                {
                    ItemOpen = -1;
                    ItemOpenFrame = 0;
                    DontTouch = false;
                }
                ItemOpenFrame++;
                break;
			case 4:
				if (ItemOpenFrame > 80)
				{
					float a = 1.0f-((ItemOpenFrame - 80) / 20f);
					im.gl10.glColor4f(a, a, a, a);
				}
				
				im.DrawImgS(MapMenu, 47, WIDTH / 2 - MapMenu.si[47].wid, HEIGHT / 2 - MapMenu.si[47].hei/2);
				im.DrawImgSCPDir(MapMenu, 47, WIDTH / 2 + MapMenu.si[47].wid-0.5f, HEIGHT / 2 - MapMenu.si[47].hei/2);
                fm.SetFontColor(255, 234, 134);
                fm.SetFontSize(24);
				
				switch (gMain.Language)
                {
                case 0:fm.DrawStr("\uc7a5\ube44\uac00 \uc7a5\ucc29\ub418\uc5c8\uc2b5\ub2c8\ub2e4", WIDTH/2, HEIGHT/2-15,20);break;
                case 1:fm.DrawStr("Item equipped.", WIDTH/2, HEIGHT/2-15,20);break;
                case 2:fm.DrawStr("\u88c5\u7f6e\u3092\u88c5\u7740\u3057\u307e\u3057\u305f\uff01", WIDTH/2, HEIGHT/2-15,20);break;
                case 3:fm.DrawStr("\u88c5\u5907\u5df2\u914d\u5907", WIDTH/2, HEIGHT/2-15,20);break;
                case 4:fm.DrawStr("\u88dd\u5099\u5df2\u914d\u5099", WIDTH/2, HEIGHT/2-15,20);break;
                }
                im.gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                
                if (ItemOpenFrame > 100)
                {
                    ItemOpen = -1;
                    ItemOpenFrame = 0;
                    DontTouch = false;
                }
                ItemOpenFrame++;
                break;
			}
		}
	}
	
// This file is an excerpt of a larger class. It holds the fields and the
// map-screen routines that draw the upgrade popup, the challenge and minion
// unlock messages, and the stage, chapter and mission button handling.
	private void DrawUpgradePopup() {
		
		// Popup background, drawn as four mirrored quarters
		im.DrawImgS( MapMenu, 108, WIDTH /2 -MapMenu.si[108].wid, HEIGHT /2 -MapMenu.si[108].hei);
		im.DrawImgSCPDir( MapMenu, 108, WIDTH /2 +MapMenu.si[108].wid-0.5f, HEIGHT /2 -MapMenu.si[108].hei);
		im.DrawImgSH( MapMenu, 108, WIDTH /2 -MapMenu.si[108].wid, HEIGHT /2 -0.5f, MapMenu.si[108].wid, MapMenu.si[108].hei);
		im.DrawImgSHDir( MapMenu, 108, WIDTH /2 -0.5f, HEIGHT /2 -0.5f, MapMenu.si[108].wid, MapMenu.si[108].hei);
		
	}
		
	private void FailChallenge() {
		
		if(FailChallengeFrame > 0) {
		
				if(FailChallengeFrame == 0) {
					gMain.PlaySnd(52, false);
				}
				
				// The box fades over frames 81 to 100. At frame 90 every channel is 1 - 10/20 =
				// 0.5.
				if(FailChallengeFrame > 80) {	// fade out the message box
					im.gl10.glColor4f( 1.f-(float)(FailChallengeFrame-80)/ 20.f, 1.f-(float)(FailChallengeFrame-80)/ 20.f, 1.f-(float)(FailChallengeFrame-80)/ 20.f, 1.f-(float)(FailChallengeFrame-80)/ 20.f);
				}
				
				im.DrawImgS( MapMenu, 47, WIDTH /2 -MapMenu.si[47].wid, 176);
				im.DrawImgSCPDir( MapMenu, 47, WIDTH /2 +MapMenu.si[47].wid-0.5f, 176);
			
				fm.SetFontColor( 255, 45, 40);
				fm.SetFontSize( 24);
				fm.DrawStr( mission.RewardTag +db.MISSION[gMain.Language][2], WIDTH/2, 194, 20);
				
				// Full white is restored so that later draws are not tinted by the fade.
				im.gl10.glColor4f(1f, 1f, 1f, 1f);
				
				FailChallengeFrame++;
				// The message ends after frame 101. The win state is then cleared and the game
				// saved.
				if(FailChallengeFrame > 100) {
					
					gMain.game.isWin = 0;
					
					FailMission = false;
					gMain.SaveGame();
				}
		}

	}
	
	private int GetUnitPrice(int unitType, int level) {
		
		int unitprice=0;
		
		switch(unitType) {
		case 0:
			// Price grows linearly from a base per unit type. For example, type 0 at level 3 costs
			// 500 + 2*100 = 700, and type 2 at level 1 costs 1000. Any other unitType returns 0.
			unitprice = 500 +(level-1) *100;
			break;
		case 1:
			unitprice = 600 +(level-1) *150;
			break;
		case 2:
			unitprice = 1000 +(level-1) *300;
			break;
		}
		
		return unitprice;
	}
	
	// Touch handling on the map screen
	private void MapButtonCheck( int action, float x, float y) {
		
		// No map touches are accepted while a mission popup or a mission result is showing.
		if(mission.isMission || SuccessMission || FailMission) {
			return;
		}
		
		// Wait while a stage bonus is pending
		if(ud.StagePlus[ClearStage] == true && ud.StageBonusGold[ClearStage] == false)
			return;
		
		if(OpenChallengeList) {	// challenge list is shown
			// This button reacts on action 1, while the stage nodes react on action 0. Both the
			// action value and the button frame must match.
			if(UIButtonFrame[19] < 1 && util.InRect( 735, 91, Mission.si[13].wid, Mission.si[13].hei, x, y) && action == 1 && !ud.Tutorial) {
				
				DontTouch = true;
				ButtonCheck[19] = true;
				gMain.PlaySnd( 60, false);
			}

		} else {
			
			// Stage nodes of the current chapter
			for(int i=0; i<10; i++) {
				// A node is touchable only when its global stage number Chapter*10+i is at most
				// openMapNo. For example, Chapter 1 with openMapNo 13 enables nodes 0 to 3 only.
				if( Chapter*10 +i < ud.openMapNo +1) {
					if(UIButtonFrame[i] < 1) {
						if(util.InRect(stagepos[i][0], stagepos[i][1], MapMenu.si[2].wid, MapMenu.si[2].hei, x, y) && action == 0) {
							DontTouch = true;
							// Selected stage touched again: enter it
							if(ud.nowMapNo == Chapter*10+i) {
								
								// Pattern columns come in groups of four. When column 4k is above
								// -1, column 4k+1 is copied into SelectHero[5+k], for k from 1 to
								// 6.
								if(db.MAP_UNIT_PATERN[ud.nowMapNo][4] > -1) {
									ud.SelectHero[6] = db.MAP_UNIT_PATERN[ud.nowMapNo][5];
									
								}
								if(db.MAP_UNIT_PATERN[ud.nowMapNo][8] > -1) {
									ud.SelectHero[7] = db.MAP_UNIT_PATERN[ud.nowMapNo][9];
								}
								if(db.MAP_UNIT_PATERN[ud.nowMapNo][12] > -1) {
									ud.SelectHero[8] = db.MAP_UNIT_PATERN[ud.nowMapNo][13];
								}
								if(db.MAP_UNIT_PATERN[ud.nowMapNo][16] > -1) {
									ud.SelectHero[9] = db.MAP_UNIT_PATERN[ud.nowMapNo][17];
								}
								if(db.MAP_UNIT_PATERN[ud.nowMapNo][20] > -1) {
									ud.SelectHero[10] = db.MAP_UNIT_PATERN[ud.nowMapNo][21];
								}
								if(db.MAP_UNIT_PATERN[ud.nowMapNo][24] > -1) {
									ud.SelectHero[11] = db.MAP_UNIT_PATERN[ud.nowMapNo][25];
								}
								
								
								DontTouch = false;
								MapState = 3;
								StateFrame = 0;
								ChapterFrame = 0;
								
							}
							ButtonCheck[i] = true;
							gMain.PlaySnd( 0, false);
							// This runs on the entering tap too, so the selection and its encoded
							// copy always match the last touched node.
							ud.nowMapNo = Chapter*10+i;
							gMain.EncodenowMapNo = util.GetEncode(ud.nowMapNo);
							
							if(ud.Tutorial) {
								TutorialFrame = 0;
							}
						}
					}
				}
			}
			
			// Previous chapter arrow
			if(UIButtonFrame[10] < 1 && BackScrollX > 0 && BackTargetScrollX == BackScrollX && util.InRect( 15, HEIGHT/2 -MapMenu.si[0].hei/2 , MapMenu.si[0].wid, MapMenu.si[0].hei, x, y)) {
				ButtonCheck[10] = true;			
				// One chapter step moves the background by 200 and the stage layer by 800. The
				// arrows only act while the background is not scrolling, because the target must
				// equal the current position. Keeping BackScrollX between 0 and 800 allows five
				// chapter positions.
				BackTargetScrollX = BackScrollX -200;
				StageTargetScrollX = StageScrollX -800;
				DontTouch = true;
				NextChapter = Chapter -1;
				gMain.PlaySnd( 7, false);
			}
			
			// Next chapter arrow, only up to the last opened chapter
			if(UIButtonFrame[11] < 1 && BackScrollX < 800 && BackTargetScrollX == BackScrollX && Chapter < ud.openMapNo / 10 && util.InRect( WIDTH -15 -MapMenu.si[0].wid, HEIGHT/2 -MapMenu.si[0].hei/2, MapMenu.si[0].wid, MapMenu.si[0].hei , x, y)) {
				ButtonCheck[11] = true;
				DontTouch = true;
				BackTargetScrollX = BackScrollX +200;
				StageTargetScrollX = StageScrollX +800;
				NextChapter = Chapter +1;						
				gMain.PlaySnd( 7, false);
			}
			
			if(UIButtonFrame[12] < 1 && ud.nowMapNo > -1 && util.InRect( 608, 315, MapMenu.si[31].wid, MapMenu.si[31].hei , x, y)) {
				DontTouch = true;
				ButtonCheck[12] = true;
				gMain.PlaySnd( 60, false);
				
				if(ud.Tutorial) {
					TutorialFrame = 0;
				}
			}			
			
			if(UIButtonFrame[13] < 1 && util.InRect( 177, 419, MapMenu.si[24].wid, MapMenu.si[24].hei , x, y) && action == 0 && !ud.Tutorial) {
				DontTouch = true;
				ButtonCheck[13] = true;
				gMain.PlaySnd( 60, false);
			}
			if(UIButtonFrame[14] < 1 && util.InRect( 346, 419, MapMenu.si[24].wid, MapMenu.si[24].hei , x, y) && action == 0 && !ud.Tutorial) {
				DontTouch = true;
				ButtonCheck[14] = true;
				gMain.PlaySnd( 60, false);
			}
			
			// Tapjoy button
			if(TapjoyFrame < 1 && util.InRect( 672, 52, MapMenu.si[129].wid, MapMenu.si[129].hei , x, y) && action == 0 && !ud.Tutorial) {
				DontTouch = true;
				TapjoyCheck = true;
				gMain.PlaySnd( 60, false);
			}
			
			// Mission list
			if(UIButtonFrame[17] < 1 && util.InRect( 14, 314, 298, 58, x, y) && action == 1 && !ud.Tutorial) {
				ButtonCheck[17] = true;
				gMain.PlaySnd( 60, false);
			}
			
			// Mission Open
			if(UIButtonFrame[18] < 1 && util.InRect( 0, 97, Mission.si[0].wid+10, Mission.si[0].hei+10, x, y) && action == 1 && !ud.Tutorial && mission.MissionOn[0]) {
				DontTouch = true;
				ButtonCheck[18] = true;
				gMain.PlaySnd( 60, false);
			}
			
		}
		
	}
	
	private int MinionUpgradeAble( int minionType) {
		
		int unitNo = 0;
		
		switch(minionType) {
		case 0:
			// Each minion type steps in tens and is offset by its type number. With openMapNo 23,
			// type 0 gives 30, type 1 gives (22/10)*10+11 = 31, and type 2 gives (21/10)*10+12 =
			// 32.
			unitNo = ((ud.openMapNo /10)*10) +10;
			break;
		case 1:
			// Integer division truncates toward zero, so openMapNo 0 gives (-1/10) = 0 here and
			// the result is 11.
			unitNo = (((ud.openMapNo-1) /10)*10) +10+1;
			break;
		case 2:
			unitNo = (((ud.openMapNo-2) /10)*10) +10+2;
			break;
		}
		
		return unitNo;
	}	
	
	private void OpenChallenge() {

		if(GetMissionFrame < 20) {
			// The popup fades in over frames 0 to 19 (alpha = frame/20) and fades out over frames
			// 160 to 179. It closes at frame 180, which also resets the counter for the next
			// mission.
			im.gl10.glColor4f( GetMissionFrame/20f, GetMissionFrame/20f, GetMissionFrame/20f, GetMissionFrame/20f);
		}
		if(GetMissionFrame > 160 && GetMissionFrame < 180) {
			im.gl10.glColor4f( 1f-((GetMissionFrame-160)/20f), 1f-((GetMissionFrame-160)/20f), 1f-((GetMissionFrame-160)/20f), 1f-((GetMissionFrame-160)/20f));
		}
		
		im.DrawImgS( MapMenu, 81, WIDTH /2 -MapMenu.si[81].wid, 141);
		im.DrawImgSDir( MapMenu, 81, WIDTH /2 +MapMenu.si[81].wid-0.5f, 141, MapMenu.si[81].wid, MapMenu.si[81].hei);
		im.DrawImgS( Mission, 1, 157, 170);
		im.DrawImgS( Mission, 2+gMain.Language, 155, 216);
		fm.SetFontColor( 255, 255, 255);
		if(gMain.Language != 1) {
			fm.SetFontSize( 18);
		} else {
			fm.SetFontSize( 16);
		}
		
		String strHour, strMinute;
		if(mission.Hour[mission.MissionNum] < 10) {
			// Hours and minutes are zero-padded to two digits, so 7 shows as "07".
			strHour = "0" +(mission.Hour[mission.MissionNum]);
		} else {
			strHour = "" +(mission.Hour[mission.MissionNum]);
		}
		if(mission.Minute[mission.MissionNum] < 10) {
			strMinute = "0" +(mission.Minute[mission.MissionNum]);
		} else {
			strMinute = "" +(mission.Minute[mission.MissionNum]);
		}		
		
		// The month is shown as the stored value plus one.
		fm.DrawStr( mission.curYear[mission.MissionNum] +"/" +(mission.curMonth[mission.MissionNum]+1) +"/" +mission.curDay[mission.MissionNum] +" " +strHour +":" +strMinute, 247, 180, 0);
		fm.SetFontColor( 255, 198, 0);
		// The stage number is displayed one-based.
		fm.DrawStr( "[STAGE" +(mission.MissionStage[mission.MissionNum]+1) +"]", 417, 180, 0);
		
		
		fm.SetFontColor( 162, 255, 0);
		
		fm.DrawStr( "-" +mission.MissionTag[mission.MissionNum] +"-", 247, 200, 0);
		
		fm.SetFontColor( 255, 213, 123);
		fm.DrawStr( db.MISSION[gMain.Language][3] +mission.ClearReward[mission.MissionNum] +"Gold)", 247, 220, 0);
		
		im.gl10.glColor4f( 1f, 1f, 1f, 1f);
		
		GetMissionFrame++;
		
		if(GetMissionFrame == 180) {
			mission.isMission = false;
			GetMissionFrame = 0;
		}
	}

	private int OpenHeroCount() {
		int count = 0;
		// Only the first 24 entries of OpenHero are counted.
		for(int i=0; i<24; i++) {
			if(ud.OpenHero[i]) {
				count++;
			}
		}
		return count;
	}
	
	private void OpenMinion() {
		
		if(isMinionOpen > 0) {
		
			if(HeroOpenFrame == 0) {
				gMain.PlaySnd(52, false);
			}
			
			if(HeroOpenFrame > 80) {	// fade out the message box
				im.gl10.glColor4f( 1.f-(float)(HeroOpenFrame-80)/ 20.f, 1.f-(float)(HeroOpenFrame-80)/ 20.f, 1.f-(float)(HeroOpenFrame-80)/ 20.f, 1.f-(float)(HeroOpenFrame-80)/ 20.f);
			}
			
			im.DrawImgS( MapMenu, 81, WIDTH /2 -MapMenu.si[81].wid, 153);
			im.DrawImgSCPDir( MapMenu, 81, WIDTH /2 +MapMenu.si[81].wid-0.5f, 153);
			
			if(isMinionOpen == 1) {
				im.DrawImgS( MapMenu, 123, 190, 187);
			} else {
				im.DrawImgS( MapMenu, 126, 185, 180);
			}
			
			fm.SetFontColor( 255, 192, 0);
			fm.SetFontSize( 24);
			if(isMinionOpen == 1) {
				fm.DrawStr( db.MapEtc[gMain.Language][9] +" OPEN!!", 281, 197, 0);
			} else {
				fm.DrawStr( db.MapEtc[gMain.Language][10] +" OPEN!!", 281, 197, 0);	
			}
			fm.SetFontColor( 255, 255, 255);
			switch(gMain.Language) {
			case 0:
				fm.DrawStr( "\uc774 \ubcd1\uc0ac\ub97c \uc0ac\uc6a9\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.", 281, 223, 0);
				break;
			case 1:
				fm.DrawStr( "You can use this Soldier.", 281, 223, 0);
				break;
			case 2:
				fm.DrawStr( "\u3053\u306e\u5175\u58eb\u3092\u4f7f\u7528\u3067\u304d\u307e\u3059\u3002", 281, 223, 0);
				break;
			case 3:
				fm.DrawStr( "\u53ef\u4ee5\u4f7f\u7528\u8be5\u58eb\u5175\u3002", 281, 223, 0);
				break;
			case 4:
				fm.DrawStr( "\u53ef\u4ee5\u4f7f\u7528\u8a72\u58eb\u5175\u3002", 281, 223, 0);
				break;			
			}
			
			im.gl10.glColor4f( 1f, 1f, 1f, 1f);
			
			HeroOpenFrame++;
			// Resetting the frame to 0 lets the next unlock play its sound and fade again from the
			// start.
			if(HeroOpenFrame > 100) {
				isMinionOpen = 0;
				
				gMain.SaveGame();
				HeroOpenFrame = 0;
			}

		}
		
	}
	
	private void SelectAlign() {	// move selected units forward into empty slots
		
		// This is a single forward pass that pulls a slot's right neighbour into it when the slot
		// is empty. Slot 0 is never touched, and index 5 is read as a neighbour. A run of two
		// empty slots only moves a unit one place per call.
		for(int i=1; i<5; i++) {
			if(ud.SelectHero[i] < 0 && ud.SelectHero[i+1] > -1) {
				ud.SelectHero[i] = ud.SelectHero[i+1];
				ud.SelectHero[i+1] = -1;
			}
		}
		
	}
	

	private void SelectButtonCheck(int Action, float touchX, float touchY) {
		int i;
		int HeroNo = 0;
		// Slots 0-23 map to HeroNo in three blocks of eight: 0-7 give 6-13, 8-15 give 26-33, 16-23
		// give 46-53. SelectHero stores HeroNo - 6, so slot 9 gives HeroNo 27 and stores 21.
		for(i = 0; i < 24; i++) {
			if(i < 8) HeroNo = i + 6;
			else if(i < 16) HeroNo = (i - 8) + 26;
			else HeroNo = (i - 16) + 46;
			// A frame count of 1 or more means the button is still animating from an earlier
			// press, so further touches on it are ignored until the frame drops below 1.
			if(SelectButtonFrame[i] < 1) {
				if(util.InRect(charpos[i][0], charpos[i][1], UnitIcon[0].si[1].wid, UnitIcon[0].si[1].hei, touchX, touchY)) {
					if(Action == 0) {
						// Locked heroes ignore the touch entirely; no sound plays and no selection
						// changes.
						if(ud.OpenHero[i]) {
							// A hero already in any of the six party slots is removed from that
							// slot first, so one touch on an icon toggles it out rather than
							// adding a duplicate.
							if(ud.SelectHero[0] == HeroNo - 6) {
								SelectButtonCheck[i] = true;
								gMain.PlaySnd(13, false);
								ud.SelectHero[0] = -1;
							}
							else if(ud.SelectHero[1] == HeroNo - 6) {
								SelectButtonCheck[i] = true;
								gMain.PlaySnd(13, false);
								ud.SelectHero[1] = -1;
							}
							else if(ud.SelectHero[2] == HeroNo - 6) {
								SelectButtonCheck[i] = true;
								gMain.PlaySnd(13, false);
								ud.SelectHero[2] = -1;
							}
							else if(ud.SelectHero[3] == HeroNo - 6) {
								SelectButtonCheck[i] = true;
								gMain.PlaySnd(13, false);
								ud.SelectHero[3] = -1;
							}
							else if(ud.SelectHero[4] == HeroNo - 6) {
								SelectButtonCheck[i] = true;
								gMain.PlaySnd(13, false);
								ud.SelectHero[4] = -1;
							}
							else if(ud.SelectHero[5] == HeroNo - 6) {
								SelectButtonCheck[i] = true;
								gMain.PlaySnd(13, false);
								ud.SelectHero[5] = -1;
							}
							else if((ud.SelectHero[0] == -1) || (ud.SelectHero[1] == -1) || (ud.SelectHero[2] == -1) || (ud.SelectHero[3] == -1) || (ud.SelectHero[4] == -1) || (ud.SelectHero[5] == -1)) {
								// The hero goes into the lowest-numbered empty slot. The matching
								// party-slot button (index 24 + slot) is flagged together with the
								// hero icon.
								if(ud.SelectHero[0] < 0) {
									ud.SelectHero[0] = HeroNo - 6;
									SelectButtonCheck[24] = true;
								}
								else if(ud.SelectHero[1] < 0) {
									ud.SelectHero[1] = HeroNo - 6;
									SelectButtonCheck[25] = true;
								}
								else if(ud.SelectHero[2] < 0) {
									ud.SelectHero[2] = HeroNo - 6;
									SelectButtonCheck[26] = true;
								}
								else if(ud.SelectHero[3] < 0) {
									ud.SelectHero[3] = HeroNo - 6;
									SelectButtonCheck[27] = true;
								}
								else if(ud.SelectHero[4] < 0) {
									ud.SelectHero[4] = HeroNo - 6;
									SelectButtonCheck[28] = true;
								}
								else if(ud.SelectHero[5] < 0) {
									ud.SelectHero[5] = HeroNo - 6;
									SelectButtonCheck[29] = true;
								}
								SelectButtonCheck[i] = true;
								gMain.PlaySnd(13, false);
							}
						}
					}
				}
			}
		}

		// Party slots use button indices 24-29 and positions selectpos[0..5]. A touch on a filled
		// slot empties it and plays sound 14.
		if(SelectButtonFrame[24] < 1) {
			if(util.InRect(selectpos[0][0], selectpos[0][1], UnitIcon[0].si[1].wid, UnitIcon[0].si[1].hei, touchX, touchY)) {
				if((ud.SelectHero[0] > -1) && (Action == 0)) {
					ud.SelectHero[0] = -1;
					gMain.PlaySnd(14, false);
					// Emptying slot 0 during the main tutorial restarts the tutorial animation.
					if(ud.Tutorial == true) TutorialFrame = 0;
				}
			}
		}
		if(SelectButtonFrame[25] < 1) {
			if( util.InRect(selectpos[1][0], selectpos[1][1], UnitIcon[0].si[1].wid, UnitIcon[0].si[1].hei, touchX, touchY)) {
				if((ud.SelectHero[1] > -1) && (Action == 0)) {
					ud.SelectHero[1] = -1;
					gMain.PlaySnd(14, false);
					// Slot 1 checks the camp tutorial flag, not the main tutorial flag.
					if(ud.MyCampTutorial == true) TutorialFrame = 0;
				}
			}
		}
		if(SelectButtonFrame[26] < 1) {
			if( util.InRect(selectpos[2][0], selectpos[2][1], UnitIcon[0].si[1].wid, UnitIcon[0].si[1].hei, touchX, touchY)) {
				if((ud.SelectHero[2] > -1) && (Action == 0)) {
					ud.SelectHero[2] = -1;
					gMain.PlaySnd(14, false);
				}
			}
		}
		if(SelectButtonFrame[27] < 1) {
			if( util.InRect(selectpos[3][0], selectpos[3][1], UnitIcon[0].si[1].wid, UnitIcon[0].si[1].hei, touchX, touchY)) {
				if((ud.SelectHero[3] > -1) && (Action == 0)) {
					ud.SelectHero[3] = -1;
					gMain.PlaySnd(14, false);
				}
			}
		}
		if(SelectButtonFrame[28] < 1) {
			if( util.InRect(selectpos[4][0], selectpos[4][1], UnitIcon[0].si[1].wid, UnitIcon[0].si[1].hei, touchX, touchY)) {
				if((ud.SelectHero[4] > -1) && (Action == 0)) {
					ud.SelectHero[4] = -1;
					gMain.PlaySnd(14, false);
				}
			}
		}
		if(SelectButtonFrame[29] < 1) {
			if( util.InRect(selectpos[5][0], selectpos[5][1], UnitIcon[0].si[1].wid, UnitIcon[0].si[1].hei, touchX, touchY)) {
				if((ud.SelectHero[5] > -1) && (Action == 0)) {
					ud.SelectHero[5] = -1;
					gMain.PlaySnd(14, false);
				}
			}
		}

		// The start button responds to Action 1, while the selection buttons above respond to
		// Action 0. It needs a hero in slot 0, and NextMapState == 0 stops a second press from
		// starting the transition again.
		if(SelectButtonFrame[30] < 1) {
			if(util.InRect(WIDTH/2 - MapMenu.si[33].wid/2, 415, MapMenu.si[33].wid, MapMenu.si[33].hei, touchX, touchY)) {
				if((ud.SelectHero[0] > -1) && (NextMapState == 0) && (Action == 1)) {
					if(!ud.Tutorial) {
						SelectButtonCheck[30] = true;
						NextMapState = 1;

						// the camp tutorial ends once more than one hero is open
						if(OpenHeroCount() > 1 && ud.MyCampTutorial) ud.MyCampTutorial = false;
						gMain.SaveGame();
					}
					else {
						// During the tutorial the press moves to MapState 4 with the tutorial
						// reset to its first frame and page. No save happens and NextMapState
						// stays unchanged.
						MapState = 4;
						TutorialFrame = 0;
						TutorialPage = 0;
					}
					gMain.PlaySnd(4, false);
				}
			}
		}
	}

	private void SetHeroFXG(int Level) {
		// Relies on the hero_level resources being consecutive ids, so Level is added as an offset
		// from the first one.
		HeroFXG[0].SetFXG(R.raw.hero_level + Level);
	}

	private void ShopButtonCheck(int Action, float touchX, float touchY) {
		int i=0, j=0, k=0;

		if(ShopButtonFrame[0] < 1) {
			if(util.InRect(8, 419, MapMenu.si[24].wid, MapMenu.si[24].hei, touchX, touchY)) {
				// Top-level shop buttons are ignored while the item, supplies or cache popup is
				// open, so a touch can't reach through a popup.
				if((Action == 0) && (!itemon) && (!SuppliesOnOff) && !CachePop) {
					DontTouch = true;
					ShopButtonCheck[0] = true;
					gMain.PlaySnd(60, false);
				}
			}
		}
		if(ShopButtonFrame[1] < 1) {
			if(util.InRect(177, 419, MapMenu.si[24].wid, MapMenu.si[24].hei, touchX, touchY)) {
				if((Action == 0) && (!itemon) && (!SuppliesOnOff) && !CachePop) {
					DontTouch = true;
					ShopButtonCheck[1] = true;
					gMain.PlaySnd(60, false);
				}
			}
		}
		if(ShopButtonFrame[2] < 1) {
			if(util.InRect(522, 370, MapMenu.si[60].wid, MapMenu.si[60].hei, touchX, touchY)) {
				if((Action == 0) && (!itemon) && (!SuppliesOnOff) && !CachePop) {
					DontTouch = true;
					ShopButtonCheck[2] = true;
					// Tab ids: 0 items, 1 cache, 2 supplies. Button 55 selects tab 2 even though
					// it sits between buttons 2 and 3 on screen.
					SelectTab = 0;
					gMain.PlaySnd(60, false);
				}
			}
		}
		if(ShopButtonFrame[3] < 1) {
			if(util.InRect(703, 370, MapMenu.si[60].wid, MapMenu.si[60].hei, touchX, touchY)) {
				if((Action == 0) && (!itemon) && (!SuppliesOnOff) && !CachePop) {
					DontTouch = true;
					ShopButtonCheck[3] = true;
					SelectTab = 1;
					gMain.PlaySnd(60, false);
				}
			}
		}
		if(ShopButtonFrame[55] < 1) {
			if(util.InRect(613, 370, MapMenu.si[60].wid, MapMenu.si[60].hei, touchX, touchY)) {
				if((Action == 0) && (!itemon) && (!SuppliesOnOff) && !CachePop) {
					DontTouch = true;
					ShopButtonCheck[55] = true;
					SelectTab = 2;
					gMain.PlaySnd(60, false);
				}
			}
		}

		if(SelectTab == 0) { // item tab
			for(i = 0; i < 3; i++) {
				for(j = 0; j < 2; j++) {
					for(k = 0; k < 4; k++) {
						// The item grid covers 3 pages (i, 800 px apart), 2 rows (j, 120 px apart)
						// and 4 columns (k, 190 px apart), with two buttons per cell. Button index
						// = 4 + i*16 + j*8 + k*2 + item, which covers 4-51. For i=1, j=0, k=2,
						// item 1 this gives 25, SelectItemNum 21 and HeroKind 10.
						if(ShopButtonFrame[4 + i*16 + j*8 + k*2+0] < 1) {
							if(util.InRect(itemshoppos1[3+0][0]-ShopScrollX + k*190 + i*800, itemshoppos1[3+0][1] + j*120, MapMenu.si[89].wid, MapMenu.si[89].hei, touchX, touchY)) {
								// Item cells fire on Action 1, and only while the shop isn't
								// scrolling. This keeps a drag from being read as a purchase tap.
								if(!ShopScrollCheck && (Action == 1) && (!itemon) && (!ShopOn)) {
									ShopButtonCheck[4 + i*16 + j*8 + k*2+0] = true;
									SelectItemNum = i*16 + j*8 + k*2+0;
									HeroKind = i*8 + j*4 + k;
									ItemNum = 0;
									ShopOn = true;
									DontTouch = true;
									gMain.PlaySnd(60, false);
								}
							}
						}
						if(ShopButtonFrame[4 + i*16 + j*8 + k*2+1] < 1) {
							if(util.InRect(itemshoppos1[3+1][0]-ShopScrollX + k*190 + i*800, itemshoppos1[3+1][1] + j*120, MapMenu.si[89].wid, MapMenu.si[89].hei, touchX, touchY)) {
								if(!ShopScrollCheck && (Action == 1) && (!itemon) && (!ShopOn)) {
									ShopButtonCheck[4 + i*16 + j*8 + k*2+1] = true;
									SelectItemNum = i*16 + j*8 + k*2+1;
									HeroKind = i*8 + j*4 + k;
									ItemNum = 1;
									ShopOn = true;
									DontTouch = true;
									gMain.PlaySnd(60, false);
								}
							}
						}
					}
				}
			}

			// SelectItemOnOff 2 or 3 shows a single centred button (52). Values 0 or 1 show a pair
			// at x 259 and 409 (53 and 54). Only 52 and 53 clear ShopOn.
			if((SelectItemOnOff == 2) || (SelectItemOnOff == 3)) {
				if(ShopButtonFrame[52] < 1) {
					if(util.InRect(WIDTH/2-MapMenu.si[78].wid/2, 300, MapMenu.si[78].wid, MapMenu.si[78].hei, touchX, touchY)) {
						if((Action == 0) && (itemon)) {
							ShopButtonCheck[52] = true;
							DontTouch = true;
							ShopOn = false;
							gMain.PlaySnd(60, false);
						}
					}
				}
			}
			else if((SelectItemOnOff == 1) || (SelectItemOnOff == 0)) {
				if(ShopButtonFrame[53] < 1) {
					if(util.InRect(259, 300, MapMenu.si[78].wid, MapMenu.si[78].hei, touchX, touchY)) {
						if((Action == 0) && (itemon)) {
							ShopButtonCheck[53] = true;
							DontTouch = true;
							ShopOn = false;
							gMain.PlaySnd(60, false);
						}
					}
				}
				if(ShopButtonFrame[54] < 1) {
					if(util.InRect(409, 300, MapMenu.si[78].wid, MapMenu.si[78].hei, touchX, touchY)) {
						if((Action == 0) && (itemon)) {
							ShopButtonCheck[54] = true;
							DontTouch = true;
						}
					}
				}
			}
		}
		if(SelectTab == 1) { // cache tab
			if(CacheButtonFrame[0] < 1) {
				// Width comes from sprite 117 and height from sprite 118.
				if(util.InRect(53, 116, MapMenu.si[117].wid, MapMenu.si[118].hei, touchX, touchY)) {
					if((Action == 0) && (!CachePop)) {
						DontTouch = true;
						CacheButtonCheck[0] = true;
						gMain.PlaySnd(60, false);
					}
				}
			}
			if(CacheButtonFrame[1] < 1) {
				if(util.InRect(53, 196, MapMenu.si[117].wid, MapMenu.si[118].hei, touchX, touchY)) {
					if((Action == 0) && (!CachePop)) {
						DontTouch = true;
						CacheButtonCheck[1] = true;
						gMain.PlaySnd(60, false);
					}
				}
			}
			if(CacheButtonFrame[2] < 1) {
				if(util.InRect(53, 276, MapMenu.si[117].wid, MapMenu.si[118].hei, touchX, touchY)) {
					if((Action == 0) && (!CachePop)) {
						DontTouch = true;
						CacheButtonCheck[2] = true;
						gMain.PlaySnd(60, false);
					}
				}
			}
			if(CacheButtonFrame[3] < 1) {
				if(util.InRect(396, 124, Mission.si[18].wid, Mission.si[18].hei, touchX, touchY)) {
					if((Action == 0) && (!CachePop)) {
						DontTouch = true;
						CacheButtonCheck[3] = true;
						gMain.PlaySnd(60, false);
					}
				}
			}
			if(CacheButtonFrame[4] < 1) {
				if(util.InRect(516, 124, Mission.si[18].wid, Mission.si[18].hei, touchX, touchY)) {
					if((Action == 0) && (!CachePop)) {
						DontTouch = true;
						CacheButtonCheck[4] = true;
						gMain.PlaySnd(60, false);
					}
				}
			}
			if(CacheButtonFrame[5] < 1) {
				if(util.InRect(636, 124, Mission.si[18].wid, Mission.si[18].hei, touchX, touchY)) {
					if((Action == 0) && (!CachePop)) {
						DontTouch = true;
						CacheButtonCheck[5] = true;
						gMain.PlaySnd(60, false);
					}
				}
			}

			// Buttons 6 and 7 are the cache popup's own buttons, so they act only while CachePop
			// is true. All other cache buttons act only while it is false.
			if(CacheButtonFrame[6] < 1) {
				if(util.InRect(259, 300, MapMenu.si[78].wid, MapMenu.si[78].hei, touchX, touchY)) {
					if((Action == 0) && (CachePop)) {
						DontTouch = true;
						CacheButtonCheck[6] = true;
						gMain.PlaySnd(60, false);
					}
				}
			}
			if(CacheButtonFrame[7] < 1) {
				if(util.InRect(409, 300, MapMenu.si[80].wid, MapMenu.si[80].hei, touchX, touchY)) {
					if((Action == 0) && (CachePop)) {
						DontTouch = true;
						CacheButtonCheck[7] = true;
						gMain.PlaySnd(1, false);
					}
				}
			}
			if(CacheButtonFrame[8] < 1) {
				if(util.InRect(396, 234, Mission.si[19].wid, Mission.si[19].hei, touchX, touchY)) {
					if((Action == 0) && (!CachePop)) {
						DontTouch = true;
						CacheButtonCheck[8] = true;
						gMain.PlaySnd(60, false);
					}
				}
			}
			if(CacheButtonFrame[9] < 1) {
				if(util.InRect(576, 234, Mission.si[19].wid, Mission.si[19].hei, touchX, touchY)) {
					if((Action == 0) && (!CachePop)) {
						DontTouch = true;
						CacheButtonCheck[9] = true;
						gMain.PlaySnd(60, false);
					}
				}
			}
		}
		if(SelectTab == 2) { // supplies tab
			if(SuppliesButtonFrame[0] < 1) {
				if(util.InRect(122, 187, MapMenu.si[79].wid, MapMenu.si[79].hei, touchX, touchY)) {
					if((Action == 0) && (!SuppliesOnOff)) {
						DontTouch = true;
						SuppliesButtonCheck[0] = true;
						gMain.PlaySnd(60, false);
					}
				}
			}
			if(SuppliesButtonFrame[1] < 1) {
				if(util.InRect(372, 187, MapMenu.si[79].wid, MapMenu.si[79].hei, touchX, touchY)) {
					// The second and third supply entries unlock by progress: the second needs
					// openMapNo != 0, the third needs openMapNo > 1.
					if(ud.openMapNo != 0) {
						if((Action == 0) && (!SuppliesOnOff)) {
							DontTouch = true;
							SuppliesButtonCheck[1] = true;
							gMain.PlaySnd(60, false);
						}
					}
				}
			}
			if(SuppliesButtonFrame[2] < 1) {
				if(util.InRect(622, 187, MapMenu.si[79].wid, MapMenu.si[79].hei, touchX, touchY)) {
					if(ud.openMapNo > 1) {
						if((Action == 0) && (!SuppliesOnOff)) {
							DontTouch = true;
							SuppliesButtonCheck[2] = true;
							gMain.PlaySnd(60, false);
						}
					}
				}
			}

			if(SuppliesButtonFrame[3] < 1) {
				if(util.InRect(253, 283, MapMenu.si[79].wid, MapMenu.si[79].hei, touchX, touchY)) {
					if((Action == 0) && (!SuppliesOnOff)) {
						DontTouch = true;
						SuppliesButtonCheck[3] = true;
						gMain.PlaySnd(60, false);
					}
				}
			}

			if(SuppliesButtonFrame[4] < 1) {
				if(util.InRect(628, 283, MapMenu.si[79].wid, MapMenu.si[79].hei, touchX, touchY)) {
					if((Action == 0) && (!SuppliesOnOff)) {
						DontTouch = true;
						SuppliesButtonCheck[4] = true;
						gMain.PlaySnd(60, false);
					}
				}
			}

			if(SuppliesButtonFrame[5] < 1) {
				if(util.InRect(259, 300, MapMenu.si[79].wid, MapMenu.si[79].hei, touchX, touchY)) {
					if((Action == 0) && (SuppliesOnOff)) {
						// The pair of popup buttons appears only while an upgrade is still
						// possible. For states 0-2 the cap is ((openMapNo - state)/10)*10 + 10;
						// with openMapNo 23 and state 1 the cap is 30, so a minion level below 30
						// can still rise. State 3 caps at DemolishLevel 4, state 4 caps at
						// ClearGoldLevel 9, and state 5 always qualifies.
						if( ((SuppliesState == 0) && ((((ud.openMapNo - SuppliesState)/10)*10)+10 > ud.MinionLevel[SuppliesState])) ||
								((SuppliesState == 1) && ((((ud.openMapNo - SuppliesState)/10)*10)+10 > ud.MinionLevel[SuppliesState])) ||
								((SuppliesState == 5)) ||
								((SuppliesState == 2) && ((((ud.openMapNo - SuppliesState)/10)*10)+10 > ud.MinionLevel[SuppliesState])) ||
								((SuppliesState == 3) && (ud.DemolishLevel < 4)) ||
								((ud.ClearGoldLevel < 9) && (SuppliesState == 4))
						) {
							DontTouch = true;
							SuppliesButtonCheck[5] = true;
							gMain.PlaySnd(60, false);
						}
					}
				}
			}
			if(SuppliesButtonFrame[6] < 1) {
				if(util.InRect(409, 300, MapMenu.si[79].wid, MapMenu.si[79].hei, touchX, touchY)) {
					if((Action == 0) && (SuppliesOnOff)) {
						if( ((SuppliesState == 0) && ((((ud.openMapNo - SuppliesState)/10)*10)+10 > ud.MinionLevel[SuppliesState])) ||
								((SuppliesState == 1) && ((((ud.openMapNo - SuppliesState)/10)*10)+10 > ud.MinionLevel[SuppliesState])) ||
								((SuppliesState == 5)) ||
								((SuppliesState == 2) && ((((ud.openMapNo - SuppliesState)/10)*10)+10 > ud.MinionLevel[SuppliesState])) ||
								((SuppliesState == 3) && (ud.DemolishLevel < 4)) ||
								((ud.ClearGoldLevel < 9) && (SuppliesState == 4))
						) {
							// Unlike its neighbours, this button plays no sound.
							DontTouch = true;
							SuppliesButtonCheck[6] = true;
						}
					}
				}
			}
			if(SuppliesButtonFrame[8] < 1) {
				if(util.InRect(WIDTH/2-MapMenu.si[78].wid/2, 300, MapMenu.si[78].wid, MapMenu.si[78].hei, touchX, touchY)) {
					if((Action == 0) && (SuppliesOnOff)) {
						// The single centred button covers states 0, 1, 2 and 5 and the maxed-out
						// cases of states 3 and 4. For states 0-2 and 5 it can therefore overlap
						// the pair above.
						if( (SuppliesState == 0) || (SuppliesState == 1) || (SuppliesState == 5) ||
								((ud.DemolishLevel == 4) && (SuppliesState == 3)) || (SuppliesState == 2) || ((ud.ClearGoldLevel == 9) && (SuppliesState == 4))) {
							DontTouch = true;
							SuppliesButtonCheck[8] = true;
							gMain.PlaySnd(60, false);
						}
					}
				}
			}
		}
	}

	private void ShopScrollCheck() {
		if(ShopTargetScrollX < ShopScrollX) {
			// Each frame moves a fifth of the remaining distance. From a gap of 100 the steps go
			// 100, 80, 64 and so on, snapping to the target once within 1 px. The same formula
			// serves both directions.
			ShopScrollX -= (ShopScrollX - ShopTargetScrollX) / 5.0f;
			if(Math.abs(ShopScrollX - ShopTargetScrollX) <= 1) {
				ShopScrollX = ShopTargetScrollX;
				// Clearing the flag here is what re-enables item taps, and it happens only when
				// the scroll lands exactly on the target.
				ShopScrollCheck = false;
			}
		}
		else if(ShopTargetScrollX > ShopScrollX) {
			ShopScrollX -= (ShopScrollX - ShopTargetScrollX) / 5.0f;
			if(Math.abs(ShopScrollX - ShopTargetScrollX) <= 1) {
				ShopScrollX = ShopTargetScrollX;
				ShopScrollCheck = false;
			}
		}

		if(ShopTargetScrollX < 0) {
			ShopTargetScrollX = 0;
		}
		else if(ShopTargetScrollX + WIDTH > 1600 + 800) {
			ShopTargetScrollX = (1600 + 800) - WIDTH;
		}
	}

	private void StageScrollCheck() {
		if(StageTargetScrollX < StageScrollX) {
			StageScrollX -= (StageScrollX - StageTargetScrollX) / 5.0f;
			if(Math.abs(StageScrollX - StageTargetScrollX) <= 1) StageScrollX = StageTargetScrollX;
		}
		else if(StageTargetScrollX > StageScrollX) {
			StageScrollX -= (StageScrollX - StageTargetScrollX) / 5.0f;
			if(Math.abs(StageScrollX - StageTargetScrollX) <= 1) StageScrollX = StageTargetScrollX;
		}

		if(StageTargetScrollX < 0) {
			StageTargetScrollX = 0;
		}
		else if(StageTargetScrollX + WIDTH > 4000) {
			StageTargetScrollX = 4000 - WIDTH;
		}
	}


    /**
     * Draws the mission-complete banner while SuccessChallengeFrame is positive, one frame per
     * call. Past frame 100 it clears the win and mission flags, adds the reward gold and saves.
     */
    private void SuccessChallenge() {
        if(this.SuccessChallengeFrame > 0) {
            if(this.SuccessChallengeFrame == 0) {
                this.gMain.PlaySnd(52, false);
            }

            // fade the banner out over its last 20 frames
            if(this.SuccessChallengeFrame > 80) {
                float fade = 1f - (this.SuccessChallengeFrame - 80) / 20f;
                this.im.gl10.glColor4f(fade, fade, fade, fade);
            }

            this.im.DrawImgS(this.MapMenu, 81, this.WIDTH / 2 - this.MapMenu.si[81].wid, 140f);
            this.im.DrawImgSCPDir(this.MapMenu, 81, this.WIDTH / 2 + this.MapMenu.si[81].wid - 0.5f, 140f);
            this.fm.SetFontColor(186, 0xFF, 0);
            this.fm.SetFontSize(24);
            FontManager font = this.fm;
            String text = this.mission.RewardTag + this.db.MISSION[this.gMain.Language][0];
            // Integer division happens before the float conversion, so an odd WIDTH such as 801
            // centres at 400.
            float centerX = this.WIDTH / 2;
            font.DrawStr(text, centerX, 181f, 0x14);
            this.fm.SetFontColor(0xFF, 230, 0);
            // Languages 0 and 2 put the amount before MISSION entry 1. Languages 1, 3 and 4 place
            // it between entries 1 and 20. Any other language draws no gold line.
            switch(this.gMain.Language) {
                case 0: 
                case 2: {
                    FontManager goldFont = this.fm;
                    String goldText = this.mission.RewardGold + this.db.MISSION[this.gMain.Language][1];
                    float goldX = this.WIDTH / 2;
                    goldFont.DrawStr(goldText, goldX, 211f, 0x14);
                    break;
                }
                case 1: 
                case 3: 
                case 4: {
                    FontManager goldFont = this.fm;
                    String goldText = this.db.MISSION[this.gMain.Language][1] + this.mission.RewardGold + this.db.MISSION[this.gMain.Language][20];
                    float goldX = this.WIDTH / 2;
                    goldFont.DrawStr(goldText, goldX, 211f, 0x14);
                    break;
                }
                default: {
                    break;
                }
            }

            // Reset the colour so the fade above does not tint later draws.
            this.im.gl10.glColor4f(1f, 1f, 1f, 1f);
            ++this.SuccessChallengeFrame;
            if(this.SuccessChallengeFrame > 100) {
                this.gMain.game.isWin = 0;
                this.SuccessMission = false;
                // The encoded copy is rebuilt from the new total so it matches ud.Gold when the
                // game is saved.
                this.ud.Gold += this.mission.RewardGold;
                this.gMain.EncodeGold = this.util.GetEncode(this.ud.Gold);
                this.gMain.SaveGame();
            }
        }
    }

    // gold reward for three stars: base per group of ten stages plus 200 per stage within the group
    private int ThreeStarReward(int stage) {
        int reward = 0;
        switch(stage / 10) {
            case 0: {
                reward = stage % 10 * 200 + 500;
                break;
            }
            case 1: {
                reward = stage % 10 * 200 + 3000;
                break;
            }
            case 2: {
                reward = stage % 10 * 200 + 6000;
                break;
            }
            case 3: {
                reward = stage % 10 * 200 + 9500;
                break;
            }
            case 4: {
                reward = stage % 10 * 200 + 15500;
                break;
            }
            default: {
                break;
            }
        }

        return reward;
    }

    /**
     * Top-bar buttons 15 and 16 react only to touch type 1, and only when no tutorial, item panel,
     * supplies panel, cache popup or upgrade view is open. DontTouch is set so the same touch does
     * nothing else.
     */
    private void TotalButtonCheck(int touchType, float x, float y) {
        if(this.UIButtonFrame[15] < 1 && this.util.InRect(445f, 12f, this.MapMenu.si[11].wid, this.MapMenu.si[11].hei, x, y) && (!this.ud.Tutorial) && (!this.itemon) && (!this.SuppliesOnOff) && (!this.CachePop) && (!this.Upgradeon) && touchType == 1) {
            this.DontTouch = true;

            this.ButtonCheck[15] = true;
            this.gMain.PlaySnd(60, false);
        }

        if(this.UIButtonFrame[16] < 1 && this.util.InRect(621f, 14f, this.MapMenu.si[12].wid, this.MapMenu.si[12].hei, x, y) && (!this.ud.Tutorial) && (!this.itemon) && (!this.SuppliesOnOff) && (!this.CachePop) && (!this.Upgradeon) && touchType == 1) {
            this.DontTouch = true;

            this.ButtonCheck[16] = true;
            this.gMain.PlaySnd(60, false);
        }
    }

    /**
     * A touch is ignored until the current page has shown for more than 60 frames. Page 13 is the
     * last one: it ends the tutorial, saves, then changes scene, so the flag is stored before
     * leaving.
     */
    private void TutorialTouch(int touchType, float x, float y) {
        if(touchType == 0 && this.TutorialFrame > 60) {
            if(this.TutorialPage == 13) {
                this.TutorialFrame = 0;
                this.ud.Tutorial = false;
                this.gMain.SaveGame();
                GameMain main = this.gMain;
                main.NextScene(100);
            }
            else if(this.TutorialPage < 13) {
                this.TutorialFrame = 0;
                ++this.TutorialPage;
            }
        }
    }

    /**
     * Handles touches on the upgrade screen. With no hero selected, it handles the two bottom
     * buttons, three tab buttons and hero cards. With a hero selected, it handles unlock, level-up
     * and item buttons.
     */
    private void UpgradeButtonCheck(int touchType, float x, float y) {
        if(!this.Upgradeon) {
            if(this.UIButtonFrame[13] < 1 && this.util.InRect(8f, 419f, this.MapMenu.si[24].wid, this.MapMenu.si[24].hei, x, y) && (!this.Upgradeon) && touchType == 0) {
                this.DontTouch = true;

                this.ButtonCheck[13] = true;
                this.gMain.PlaySnd(60, false);
            }

            if(this.UIButtonFrame[14] < 1 && this.util.InRect(346f, 419f, this.MapMenu.si[24].wid, this.MapMenu.si[24].hei, x, y) && (!this.Upgradeon) && touchType == 0) {
                this.DontTouch = true;

                this.ButtonCheck[14] = true;
                this.gMain.PlaySnd(60, false);
            }

            if(this.UpgradeButtonFrame[2] < 1 && this.util.InRect(522f, 370f, this.MapMenu.si[60].wid, this.MapMenu.si[60].hei, x, y) && (!this.Upgradeon) && touchType == 0) {
                this.UpgradeButtonCheck[2] = true;
                // Each tab jumps the scroll target by one 800-pixel page: tab 0 is 0, tab 1 is
                // 800, tab 2 is 1600.
                this.UpgradeTargetScrollX = 0f;
                this.UpgradeSelectTab = 0;
                this.gMain.PlaySnd(60, false);
            }

            if(this.UpgradeButtonFrame[3] < 1 && this.util.InRect(613f, 370f, this.MapMenu.si[60].wid, this.MapMenu.si[60].hei, x, y) && (!this.Upgradeon) && touchType == 0) {
                this.UpgradeButtonCheck[3] = true;
                this.UpgradeTargetScrollX = 800f;
                this.UpgradeSelectTab = 1;
                this.gMain.PlaySnd(60, false);
            }

            if(this.UpgradeButtonFrame[4] < 1 && this.util.InRect(703f, 370f, this.MapMenu.si[60].wid, this.MapMenu.si[60].hei, x, y) && (!this.Upgradeon) && touchType == 0) {
                this.UpgradeButtonCheck[4] = true;
                this.UpgradeTargetScrollX = 1600f;
                this.UpgradeSelectTab = 2;
                this.gMain.PlaySnd(60, false);
            }

            // hero cards on each of the three 800-pixel-wide pages
            int page;
            for(page = 0; page < 3; ++page) {
                // Card hit boxes shift left by the current scroll and right by page * 800. They
                // react only to touch type 1 when no scroll is running and the touch was not a
                // drag. Setting Upgradeon makes every later card check in this call fail, so one
                // touch selects at most one card.
                if(this.UpgradeButtonFrame[5] < 1 && this.util.InRect(-this.UpgradeScrollX + this.herocardpos[0][0] + page * 800, this.herocardpos[0][1], this.UpGradeUnit.si[0].wid, this.UpGradeUnit.si[0].hei + this.MapMenu.si[69].hei, x, y) && (!this.Upgradeon) && touchType == 1 && !this.UpgradeScrollCheck && !this.TouchMoveUp) {
                    this.Upgradeon = true;
                    this.SelectCard[0] += 0;
                    this.SelectCard[1] += 0;
                    this.FXGFrame = 1f;
                    this.HeroFXG[0].DeleteFXG();
                    this.SetHeroFXG(this.SelectCard[1]);
                    this.gMain.PlaySnd(60, false);
                }

                if(this.UpgradeButtonFrame[6] < 1 && this.util.InRect(-this.UpgradeScrollX + this.herocardpos[1][0] + page * 800, this.herocardpos[1][1], this.UpGradeUnit.si[0].wid, this.UpGradeUnit.si[0].hei + this.MapMenu.si[69].hei, x, y) && (!this.Upgradeon) && touchType == 1 && !this.UpgradeScrollCheck && !this.TouchMoveUp) {
                    this.Upgradeon = true;
                    // Card slot i adds i to both SelectCard entries before its effects are loaded.
                    this.SelectCard[0] += 1;
                    this.SelectCard[1] += 1;
                    this.FXGFrame = 1f;
                    this.HeroFXG[0].DeleteFXG();
                    this.SetHeroFXG(this.SelectCard[1]);
                    this.gMain.PlaySnd(60, false);
                }

                if(this.UpgradeButtonFrame[7] < 1 && this.util.InRect(-this.UpgradeScrollX + this.herocardpos[2][0] + page * 800, this.herocardpos[2][1], this.UpGradeUnit.si[0].wid, this.UpGradeUnit.si[0].hei + this.MapMenu.si[69].hei, x, y) && (!this.Upgradeon) && touchType == 1 && !this.UpgradeScrollCheck && !this.TouchMoveUp) {
                    this.Upgradeon = true;
                    this.SelectCard[0] += 2;
                    this.SelectCard[1] += 2;
                    this.FXGFrame = 1f;
                    this.HeroFXG[0].DeleteFXG();
                    this.SetHeroFXG(this.SelectCard[1]);
                    this.gMain.PlaySnd(60, false);
                }

                if(this.UpgradeButtonFrame[8] < 1 && this.util.InRect(-this.UpgradeScrollX + this.herocardpos[3][0] + page * 800, this.herocardpos[3][1], this.UpGradeUnit.si[0].wid, this.UpGradeUnit.si[0].hei + this.MapMenu.si[69].hei, x, y) && (!this.Upgradeon) && touchType == 1 && !this.UpgradeScrollCheck && !this.TouchMoveUp) {
                    this.Upgradeon = true;
                    this.SelectCard[0] += 3;
                    this.SelectCard[1] += 3;
                    this.FXGFrame = 1f;
                    this.HeroFXG[0].DeleteFXG();
                    this.SetHeroFXG(this.SelectCard[1]);
                    this.gMain.PlaySnd(60, false);
                }

                if(this.UpgradeButtonFrame[9] < 1 && this.util.InRect(-this.UpgradeScrollX + this.herocardpos[4][0] + page * 800, this.herocardpos[4][1], this.UpGradeUnit.si[0].wid, this.UpGradeUnit.si[0].hei + this.MapMenu.si[69].hei, x, y) && (!this.Upgradeon) && touchType == 1 && !this.UpgradeScrollCheck && !this.TouchMoveUp) {
                    this.Upgradeon = true;
                    this.SelectCard[0] += 4;
                    this.SelectCard[1] += 4;
                    this.FXGFrame = 1f;
                    this.HeroFXG[0].DeleteFXG();
                    this.SetHeroFXG(this.SelectCard[1]);
                    this.gMain.PlaySnd(60, false);
                }

                if(this.UpgradeButtonFrame[10] < 1 && this.util.InRect(-this.UpgradeScrollX + this.herocardpos[5][0] + page * 800, this.herocardpos[5][1], this.UpGradeUnit.si[0].wid, this.UpGradeUnit.si[0].hei + this.MapMenu.si[69].hei, x, y) && (!this.Upgradeon) && touchType == 1 && !this.UpgradeScrollCheck && !this.TouchMoveUp) {
                    this.Upgradeon = true;
                    this.SelectCard[0] += 5;
                    this.SelectCard[1] += 5;
                    this.FXGFrame = 1f;
                    this.HeroFXG[0].DeleteFXG();
                    this.SetHeroFXG(this.SelectCard[1]);
                    this.gMain.PlaySnd(60, false);
                }

                if(this.UpgradeButtonFrame[11] < 1 && this.util.InRect(-this.UpgradeScrollX + this.herocardpos[6][0] + page * 800, this.herocardpos[6][1], this.UpGradeUnit.si[0].wid, this.UpGradeUnit.si[0].hei + this.MapMenu.si[69].hei, x, y) && (!this.Upgradeon) && touchType == 1 && !this.UpgradeScrollCheck && !this.TouchMoveUp) {
                    this.Upgradeon = true;
                    this.SelectCard[0] += 6;
                    this.SelectCard[1] += 6;
                    this.FXGFrame = 1f;
                    this.HeroFXG[0].DeleteFXG();
                    this.SetHeroFXG(this.SelectCard[1]);
                    this.gMain.PlaySnd(60, false);
                }

                if(this.UpgradeButtonFrame[12] < 1 && this.util.InRect(-this.UpgradeScrollX + this.herocardpos[7][0] + page * 800, this.herocardpos[7][1], this.UpGradeUnit.si[0].wid, this.UpGradeUnit.si[0].hei + this.MapMenu.si[69].hei, x, y) && (!this.Upgradeon) && touchType == 1 && !this.UpgradeScrollCheck && !this.TouchMoveUp) {
                    this.Upgradeon = true;
                    this.SelectCard[0] += 7;
                    this.SelectCard[1] += 7;
                    this.FXGFrame = 1f;
                    this.HeroFXG[0].DeleteFXG();
                    this.SetHeroFXG(this.SelectCard[1]);
                    this.gMain.PlaySnd(60, false);
                }
            }
        }

        if(this.Upgradeon) {
            if(!this.itemon) {
                if(this.ud.OpenHero[this.SelectCard[1]]) {
                    // At max level (HERO_DEFAULT_DATA column 20) button 13 sits at x 583. Below
                    // max it sits at x 433 and shares x 583 with the level-up button.
                    if(this.ud.HerosLevel[this.SelectCard[0]] == this.db.HERO_DEFAULT_DATA[this.SelectCard[0]][20] && this.UpgradeButtonFrame[13] < 1 && this.util.InRect(583f, 369f, this.MapMenu.si[78].wid, this.MapMenu.si[78].hei, x, y) && touchType == 0) {
                        this.UpgradeButtonCheck[13] = true;
                        this.gMain.PlaySnd(60, false);
                    }

                    if(this.ud.HerosLevel[this.SelectCard[0]] < this.db.HERO_DEFAULT_DATA[this.SelectCard[0]][20] && this.UpgradeButtonFrame[13] < 1 && this.util.InRect(433f, 369f, this.MapMenu.si[78].wid, this.MapMenu.si[78].hei, x, y) && touchType == 0) {
                        this.UpgradeButtonCheck[13] = true;
                        this.gMain.PlaySnd(60, false);
                    }

                    // LvUp must be -1, so a new level-up cannot start while one is showing. LvUp 0
                    // means enough gold, and 1 means too little.
                    if(this.ud.HerosLevel[this.SelectCard[0]] < this.db.HERO_DEFAULT_DATA[this.SelectCard[0]][20] && this.UpgradeButtonFrame[15] < 1 && this.util.InRect(583f, 369f, this.MapMenu.si[78].wid, this.MapMenu.si[78].hei, x, y) && touchType == 0 && this.LvUp == -1) {
                        this.UpgradeButtonCheck[15] = true;
                        if(this.ud.Gold >= this.LevelUpGold) {
                            // Only the outcome state is set here; gold is not taken in this
                            // method.
                            this.LvUp = 0;
                            this.LvUpFrame = 0;
                            this.gMain.PlaySnd(1, false);
                        }
                        else {
                            this.LvUp = 1;
                            this.LvUpFrame = 0;
                            this.gMain.PlaySnd(2, false);
                        }
                    }
                }
                else {
                    if(this.UpgradeButtonFrame[13] < 1 && this.util.InRect(433f, 369f, this.MapMenu.si[78].wid, this.MapMenu.si[78].hei, x, y) && touchType == 0) {
                        this.UpgradeButtonCheck[13] = true;
                        this.gMain.PlaySnd(60, false);
                    }

                    if(this.UpgradeButtonFrame[16] < 1 && this.util.InRect(583f, 369f, this.MapMenu.si[78].wid, this.MapMenu.si[78].hei, x, y) && touchType == 0) {
                        this.UpgradeButtonCheck[16] = true;
                        // heroes 0, 2 and 5 of each group of eight are bought with gold, the rest with crystals
                        if((this.SelectCard[1] % 8 == 0 || this.SelectCard[1] % 8 == 2) || this.SelectCard[1] % 8 == 5) {
                            // HeroOpen 0 means affordable, 2 means short of gold, and 1 means
                            // short of crystals. The price comes from HERO_OPEN_DATA in either
                            // currency.
                            if(this.ud.Gold >= this.db.HERO_OPEN_DATA[this.SelectCard[1]]) {
                                this.HeroOpen = 0;
                                this.HeroOpenFrame = 0;
                                this.gMain.PlaySnd(1, false);
                            }
                            else {
                                this.HeroOpen = 2;
                                this.HeroOpenFrame = 0;
                                this.gMain.PlaySnd(2, false);
                            }
                        }
                        else if(this.ud.Cristal >= this.db.HERO_OPEN_DATA[this.SelectCard[1]]) {
                            this.HeroOpen = 0;
                            this.HeroOpenFrame = 0;
                            this.gMain.PlaySnd(1, false);
                        }
                        else {
                            this.HeroOpen = 1;
                            this.HeroOpenFrame = 0;
                            this.gMain.PlaySnd(2, false);
                        }
                    }
                }
            }

            // Buttons 17 and 18 act as a pair: pressing one clears the other's frame and flag, so
            // at most one is active.
            if(this.UpgradeButtonFrame[17] < 1 && this.util.InRect(199f, 367f, this.MapMenu.si[89].wid, this.MapMenu.si[89].hei, x, y) && touchType == 0 && (!this.itemon)) {
                this.UpgradeButtonCheck[17] = true;
                this.UpgradeButtonFrame[18] = 0;
                this.UpgradeButtonCheck[18] = false;
                this.gMain.PlaySnd(0, false);
            }

            if(this.UpgradeButtonFrame[18] < 1 && this.util.InRect(274f, 367f, this.MapMenu.si[89].wid, this.MapMenu.si[89].hei, x, y) && touchType == 0 && (!this.itemon)) {
                this.UpgradeButtonCheck[18] = true;
                this.UpgradeButtonFrame[17] = 0;
                this.UpgradeButtonCheck[17] = false;
                this.gMain.PlaySnd(0, false);
            }

            if(this.itemon) {
                if(this.UpgradeButtonFrame[19] < 1 && this.util.InRect(259f, 300f, this.MapMenu.si[78].wid, this.MapMenu.si[78].hei, x, y) && touchType == 0) {
                    this.UpgradeButtonCheck[19] = true;
                    this.gMain.PlaySnd(0, false);
                }

                if(this.UpgradeButtonFrame[20] < 1 && this.util.InRect(409f, 300f, this.MapMenu.si[109].wid, this.MapMenu.si[109].hei, x, y) && touchType == 0) {
                    this.DontTouch = true;

                    this.UpgradeButtonCheck[20] = true;
                    this.gMain.PlaySnd(0, false);
                }

                // Integer division on WIDTH and width centres this button before the float
                // conversion.
                if(this.UpgradeButtonFrame[21] < 1 && this.util.InRect(this.WIDTH / 2 - this.MapMenu.si[78].wid / 2, 300f, this.MapMenu.si[78].wid, this.MapMenu.si[78].hei, x, y) && touchType == 0) {
                    this.UpgradeButtonCheck[21] = true;
                    this.gMain.PlaySnd(0, false);
                }
            }
        }
    }

    /**
     * Eases UpgradeScrollX toward its target by one fifth of the gap per call. For example, going
     * from 0 to 800 the first step is 160 and the next is 128. Within 1 pixel it snaps to the
     * target and ends the scroll.
     */
    private void UpgradeScrollCheck() {
        if(this.UpgradeTargetScrollX < this.UpgradeScrollX) {
            this.UpgradeScrollX -= (this.UpgradeScrollX - this.UpgradeTargetScrollX) / 5f;
            if(Math.abs(this.UpgradeScrollX - this.UpgradeTargetScrollX) <= 1f) {
                this.UpgradeScrollX = this.UpgradeTargetScrollX;
                this.UpgradeScrollCheck = false;
            }
        }
        else if(this.UpgradeTargetScrollX > this.UpgradeScrollX) {
            this.UpgradeScrollX -= (this.UpgradeScrollX - this.UpgradeTargetScrollX) / 5f;
            if(Math.abs(this.UpgradeScrollX - this.UpgradeTargetScrollX) <= 1f) {
                this.UpgradeScrollX = this.UpgradeTargetScrollX;
                this.UpgradeScrollCheck = false;
            }
        }

        // The clamp runs after the step, so an out-of-range target is followed for one frame
        // before it is limited to 0 .. 2400 - WIDTH.
        if(this.UpgradeTargetScrollX < 0f) {
            this.UpgradeTargetScrollX = 0f;
        }
        else if(this.UpgradeTargetScrollX + this.WIDTH > 2400f) {
            this.UpgradeTargetScrollX = 2400 - this.WIDTH;
        }
    }

    // rolls an enchant; event kind 1 halves the roll range, and after two failures in a row the next roll succeeds
    public boolean GetEnchant(int grade, int slot) {
        boolean success = false;
        int roll = this.EventOn && this.EventKind == 1 ? this.util.rand(50) : this.util.rand(100);
        if(roll > this.db.ENCHANT_PERCENT[grade] && this.thirdUpGrade[slot] != 2) {
            ++this.thirdUpGrade[slot];
        }
        else {
            this.thirdUpGrade[slot] = 0;
            success = true;
        }

        return success;
    }

    /**
     * Frees every image stack and effect the map scene loaded, then drops the references. Each
     * stack is deleted before its field is nulled, because the field is the only handle passed to
     * DeleteImgStack. The hero leader image held by the game object is also freed here.
     */
    public void MapDeleteImg() {
        this.im.DeleteImgStack(this.MapBack);
        this.MapBack = null;
        this.im.DeleteImgStack(this.MapMenu);
        this.MapMenu = null;
        this.im.DeleteImgStack(this.UnitIcon[0]);
        this.UnitIcon[0] = null;
        this.im.DeleteImgStack(this.UnitIcon[1]);
        this.UnitIcon[1] = null;
        this.UnitIcon = null;
        this.im.DeleteImgStack(this.UpGradeUnit);
        this.UpGradeUnit = null;
        this.im.DeleteImgStack(this.SkillInfo[0]);
        this.SkillInfo[0] = null;
        this.im.DeleteImgStack(this.SkillInfo[1]);
        this.SkillInfo[1] = null;
        this.SkillInfo = null;
        this.im.DeleteImgStack(this.ItemIcon);
        this.ItemIcon = null;
        this.im.DeleteImgStack(this.Tutorial);
        this.Tutorial = null;
        this.im.DeleteImgStack(this.gMain.game.HeroLeader);
        this.gMain.game.HeroLeader = null;
        int i;
        for(i = 0; i < this.HeroFXG.length; ++i) {
            // Only hero effects with loaded frames are deleted; every slot is nulled either way.
            if(this.HeroFXG[i].fxgcount > 0) {
                this.HeroFXG[i].DeleteFXG();
            }

            this.HeroFXG[i] = null;
        }

        this.HeroFXG = null;
        this.im.DeleteImgStack(this.Mission);
        this.Mission = null;
        // LevelUp is deleted without a count check, unlike the hero effects above.
        this.LevelUp.DeleteFXG();
        this.LevelUp = null;
    }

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
