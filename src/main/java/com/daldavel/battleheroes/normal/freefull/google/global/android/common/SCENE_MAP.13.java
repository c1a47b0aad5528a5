package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

public class SCENE_MAP
{
	int MapState;
	FXGStack HeroFXG[];
	FXGStack LevelUp;
	float FXGFrame;
	boolean DontTouch;
	
	int HeroKind;
	int ItemNum;
	int LevelUpGold, LvUp;
	int EventKind;
	boolean EventOn;
	int[] SelectCard;
	boolean Upgradeon;
	int LvUpFrame;
	
	int[][] herocardpos;
	int[][] herocarditempos;
	
	GameMain gMain;
	ImageProcess im;
	FontManager fm;
	CommonUtil util;
	UserData ud;
	DataBase db;
	
	int WIDTH, HEIGHT;
	
	int HeroOpen, HeroOpenFrame, ItemOpen, ItemOpenFrame;
	boolean ShopOn, itemon;
	int SelectTab;
	float ChapterFrame;
	
	int SelectItemNum;
	
	int SelectItemOnOff;
	
		int UpgradeSelectTab;
		ImgStack MapMenu;
		ImgStack ItemIcon;
		ImgStack UpGradeUnit;
		ImgStack[] SkillInfo;
		ImgStack[] UnitIcon;
		int[] UpgradeButtonFrame;
		boolean[] UpgradeButtonCheck;
		
		float UpgradeScrollX;
		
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
								gMain.http.SetAssetVarLog("103","Shop_Equip",2001 + SelectItemNum,"Equip_Buy_",SelectItemNum,ud.Gold,(int)db.HERO_ITEM_DATA[SelectItemNum][15],(int)(ud.Gold - db.HERO_ITEM_DATA[SelectItemNum][15]));
								gMain.PlaySnd(1, false);
								ud.Gold -= db.HERO_ITEM_DATA[SelectItemNum][15];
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
									gMain.http.SetAssetVarLog("103","Shop_Equip",2001 + SelectItemNum,"Equip_Buy_",SelectItemNum,ud.Cristal,(int)db.HERO_ITEM_DATA[SelectItemNum][16],(int)(ud.Cristal - db.HERO_ITEM_DATA[SelectItemNum][16]));
							if (ud.Cristal >= db.HERO_ITEM_DATA[SelectItemNum][16])
							{
								gMain.PlaySnd(1, false);
								ud.Cristal -= db.HERO_ITEM_DATA[SelectItemNum][16];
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
								gMain.http.SetAssetVarLog("104","Equip_Upgrade",ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum] + 2048,"Equip_Upgrade_",ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum] - 1,ud.Gold,db.HERO_ITEM_ENCHANT_GOLD[ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]],ud.Gold - db.HERO_ITEM_ENCHANT_GOLD[ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]]);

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
}
