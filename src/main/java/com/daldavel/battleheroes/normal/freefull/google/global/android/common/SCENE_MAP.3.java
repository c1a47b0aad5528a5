package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

public class SCENE_MAP {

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
	int WIDTH, HEIGHT;
	int ClearHeroReward,HeroOpenFrame;
	int ClearStage;
	boolean ClearReward;
	int ClearRewardFrame;


	// 그림자원
	ImgStack MapMenu,MapBack;
	ImgStack[] UnitIcon;

	// 변수
	float BackScrollX;
	float[][] Clouddat;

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
	
}
