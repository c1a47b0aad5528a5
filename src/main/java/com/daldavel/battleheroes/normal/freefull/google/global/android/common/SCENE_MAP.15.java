package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

public class SCENE_MAP {
	GameMain 				gMain;					
	CommonUtil 				util;
	UserData 				ud;

	ImgStack				MapMenu;

	int						ItemNum;
	int						HeroKind;
	int						SelectItemNum;
	int						SelectItemOnOff;
	boolean					itemon;
	int						SelectTab;
	boolean					ShopOn;

	float 					StageTargetScrollX;
	float 					StageScrollX;

	float 					ShopTargetScrollX;
	float 					ShopScrollX;

	boolean					DontTouch;
	int						WIDTH;

	int						MapState;
	boolean					SuppliesOnOff;
	int						SuppliesState;

	int		TutorialFrame;
	int		TutorialPage;

	boolean   CachePop;

	int		NextMapState;

	boolean ShopScrollCheck;

	// buttons
	int[]		SelectButtonFrame;
	boolean[]		SelectButtonCheck;

	int[]		ShopButtonFrame;
	boolean[]  	ShopButtonCheck;

	int[]		SuppliesButtonFrame;
	boolean[]  	SuppliesButtonCheck;

	int[]		CacheButtonFrame;
	boolean[]  	CacheButtonCheck;

	ImgStack[]				UnitIcon;
	ImgStack				Mission;

	int[][] charpos;
	int[][] selectpos;
	int[][] itemshoppos1;

	FXGStack[] 				HeroFXG;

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

}
