package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

/**
 * Map scene; scroll positions ease toward their Target values by one fifth of the remaining gap
 * per call.
 */
public class SCENE_MAP {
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

	float StartFrame;//Map시작연출(워닝창나오기시작하는 프레임)
	boolean StartCheck;//맵에 등장했는지


	ImgStack MapBack, MapMenu, UnitIcon[], Mission, ItemIcon, Tutorial, SkillInfo[], UpGradeUnit;
	FXGStack LevelUp;
	FXGStack HeroFXG[];

	int HeroKind;
	int EventKind;		//현재 이벤트가 무엇인지
	int HeroOpen, TutorialPage, ItemOpen;
	boolean SelectMission, SuccessMission, FailMission, 
	StageSelect, SuppliesOnOff, tutorialon, ClearReward, EventOn, CachePop;
	int MapState, SelectTab, ChallengeFrame, GetMissionFrame, NextMapState, NextChapter, ItemNum, 
	SelectItemNum, ItemOpenFrame, ItemDataFrame, SelectItemOnOff, LvUp, LvUpFrame, 
	LevelUpGold, HeroOpenFrame, SelectMissionFrame, ClearRewardFrame,   GoldBuyFrame;
	int isMinionOpen;		//현재 미니언창열린종류
	int Chapter, ScrollTouchNum, StageWindSound, TutorialFrame;

	float StateFrame, UpgradeScrollX, ChapterFrame, FXGFrame,
	BackScrollX, StageScrollX, ShopScrollX, UpgradeTargetScrollX, BackTargetScrollX, 
	StageTargetScrollX, ShopTargetScrollX;

	int UpgradeSelectTab, SelectCard[] = new int[2];
	int HeroImgNum[] = new int[60];
	boolean TouchMoveUp, Upgradeon, UpgradeScrollCheck, 
	itemon, DontTouch, ShopScrollCheck;
	int SuccessChallengeFrame, FailChallengeFrame;
	boolean ChallengeScrollCheck, OpenChallengeList, ShowChallenge, ShopOn, TapjoyCheck;
	float ChallengeScrollY, ChallengeTargetScrollY;
	int UIButtonFrame[] = new int[20], BestScoreFrame[] = new int[14];
	boolean ButtonCheck[] = new boolean[20];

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
	int TapjoyFrame, ClearHeroReward;
	int mapEventframe;
	final int EVENT_TIME = 180000;
	final int EVENT_INTERVAL = 10800000;
	long EventInterval[] = new long[2], EventTime[] = new long[2];
	int SuppliesTrueFalse;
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

}
