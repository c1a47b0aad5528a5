package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

public class SCENE_MAP {
	GameMain gMain;
	DataBase db;
	ImageProcess im;
	FontManager fm;
	
	ImgStack Tutorial;
	
	int WIDTH;
	
	int TutorialPage;
	int TutorialFrame;
	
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
}
