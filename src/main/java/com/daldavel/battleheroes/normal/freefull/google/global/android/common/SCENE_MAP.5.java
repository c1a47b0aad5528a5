package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

public class SCENE_MAP {
	GameMain gMain;
	ImageProcess im;
	FontManager fm;
	CommonUtil util;
	UserData ud;
	DataBase db;
	Mission mission;

	ImgStack MapMenu;//맵 관련 이미지 보관
	ImgStack Mission;//미션 관련 이미지 보관
	
	int WIDTH, HEIGHT;
	int mapEventframe;

	float ChapterFrame;
	int Chapter;
	int SelectTab;
	int EventKind;//Event종류
	
	boolean DontTouch;//버튼을 눌리지 않게하기 위한 boolean
	float StageScrollX;//스테이지 화살표 눌렀을때 스크롤기능 
	
	int TapjoyFrame;//Tapjoy버튼 관련
	boolean TapjoyCheck;//Tapjoy버튼 관련 
	int[] UIButtonFrame;//UI버튼 관련
	boolean ButtonCheck[];//버튼관련
	int[] BestScoreFrame;
	boolean EventOn;//현재 개최되어 있는 이벤트가 있는지 체크
	long EventTime[];//이벤트 시작시간([1]*100000000+[0])
	
	boolean ShowChallenge;
	boolean OpenChallengeList;
	
	boolean SuccessMission;//미션클리어 창 열림 bool변수
	boolean FailMission;//미션실패창 열림 bool변수
	
	boolean ClearReward;//챌린지 클리어 후 보상획득 bool변수
	
	int MapState;//스테이지맵에 상태값
	float StateFrame;//스테이지맵에 프레임값
	int ClearStage;//클리어한 스테이지 번호
	
	int isMinionOpen;//미니언 창 열림 상태
	
	int StageWindSound,ChallengeFrame;
	int[][] stagepos;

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
}
