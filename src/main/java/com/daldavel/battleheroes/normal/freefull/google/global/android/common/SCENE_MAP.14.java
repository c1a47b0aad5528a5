package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

// This file is an excerpt of a larger class. It holds the fields and the
// map-screen routines that draw the upgrade popup, the challenge and minion
// unlock messages, and the stage, chapter and mission button handling.
public class SCENE_MAP {
	
	int MapState;
	float StateFrame;
	float ChapterFrame;
	float BackScrollX, BackTargetScrollX;
	float StageScrollX, StageTargetScrollX;
	boolean DontTouch;
	boolean OpenChallengeList;
	int ClearStage;
	int Chapter;
	int NextChapter;
	boolean TapjoyCheck;
	int TapjoyFrame;
	int isMinionOpen;
	int HeroOpenFrame;
	int[] UIButtonFrame;
	boolean[] ButtonCheck;
	int GetMissionFrame;
	int FailChallengeFrame;
	boolean SuccessMission, FailMission;
	int TutorialFrame;
	
	GameMain gMain;
	ImageProcess im;
	FontManager fm;
	CommonUtil util;
	UserData ud;
	DataBase db;
	
	int[][] stagepos;
	
	ImgStack MapMenu;
	ImgStack Mission;
	Mission mission;
	
	int WIDTH, HEIGHT;
	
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
	
}
