package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

/*
 * This file is one part of a larger class. It holds the map scene's per-frame
 * drawing routine, which animates the map buttons and chapter panel and draws
 * the hero portrait, gold and crystal counters. Members used here but declared
 * elsewhere in the class:
 *   private void SetHeroFXG(int index)
 */
public class SCENE_MAP {

	// SCENE_MAP===============================================================================================
	int SelectTab, Chapter, NextChapter;	
	float ChapterFrame;
	GameMain gMain;
	UserData ud;
	DataBase db;
	int[] UIButtonFrame; // 7 : 버튼 프레임수 
	boolean[] ButtonCheck; // 누를때의 중복 처리를 위해서 중복 체크배열을 별도로 
	float UpgradeTargetScrollX; // 강화 화면을 열었을때 어느 영웅으로 포커싱 할것인가 
	
	boolean DontTouch;
	int MapState ; // 0 : map of chapters, 1 : deck and hero , 2: shop
	ImgStack MapMenu;
	int UpgradeSelectTab;
	int[] ShopButtonFrame;
	boolean[] ShopButtonCheck;
	
	ImageProcess im;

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

}
