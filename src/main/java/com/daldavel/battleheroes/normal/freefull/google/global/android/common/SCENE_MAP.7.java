package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

/**
 * Map scene that draws the squad selection screen and the shop. Animation counters here advance
 * once per draw call.
 */
public class SCENE_MAP {

	float		StateFrame;

	float		ChapterFrame;

	//선택 캐릭터
	boolean		SelectMission;
	int			SelectMissionFrame;

	ImgStack	MapMenu;
	ImgStack[]	UnitIcon;

	boolean		DontTouch;

	//선택 버튼
	int[]		SelectButtonFrame;
	boolean[]	SelectButtonCheck;

	//상점 버튼
	int			SelectTab;
	int[]		ShopButtonFrame;
	boolean[]	ShopButtonCheck;


	int			EventKind;
	boolean		EventOn;

	int[][]		charpos;
	int[][]		selectpos;

	GameMain		gMain;
	ImageProcess	im;
	FontManager		fm;
	UserData		ud;
	DataBase		db;
	Mission			mission;

	int WIDTH,HEIGHT;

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
}
