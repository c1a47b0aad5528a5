/*
 * Runs the title screen of the game. Each frame, TitleLoop draws the background, the intro
 * animation and four main-menu buttons, then draws an overlay panel (option, help, notice or gift)
 * chosen by TitleStatus; the ranking panel replaces the whole screen instead. Touches go first to
 * TitleTouch, which routes them by TitleStatus to hit-test methods; these only set a pressed flag
 * and play a sound. The per-frame draw code then animates that button's frame counter up to 7 and
 * back down, and runs the button's action on the frame where the counter is back at 1 and the flag
 * is clear. SetTitle must run before TitleLoop, because it loads the images every draw reads;
 * TitleDeleteImg frees them, together with the unit and item icons it stored on the shared game
 * and map objects.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

import android.content.Intent;
import android.net.Uri;

import com.daldavel.hub.api.CSHub;

public class SCENE_TITLE {
//	 TITLE
	final int Title_Main = 0;
	final int Title_Option = 1;
	final int Title_Help = 2;
	final int Title_Rank = 3;
	final int Title_Notice = 4;
	final int Title_Gift = 5;
	
	/**
	 * Selects which panel is drawn and which touch handler runs; it holds one of the six Title_*
	 * values.
	 */
	int TitleStatus;
	
	/**
	 * Title is the title sprite sheet. Buttons, panels and icons are picked by index into it, and
	 * their sizes are read from Title.si for hit-testing and layout.
	 */
	ImgStack Title;
	/**
	 * fxgTitle holds the four intro animations, loaded from consecutive resource ids by
	 * TitleImgLoading.
	 */
	FXGStack [] fxgTitle;
	int WIDTH, HEIGHT;
	int[] Rank = new int[10], TotalStage = new int[10], HeroLV = new int[10], ItemGrade = new int[10];
	/**
	 * Press-animation counters for the four main buttons, from 0 to 7. A button is drawn at scale
	 * 1+0.02*counter, so a full press peaks at 1.14.
	 */
	int [] UIButtonFrame = new int[4];
	int RankInitFrame;
	int [] OptionButtonFrame = new int[5];
	int [] RankButtonFrame = new int[2];
	int [] HelpButtonFrame = new int[2];
	int GiftButtonFrame;
	int NoticeButtonFrame;
	/**
	 * Set by a touch on a main button and cleared by TitleLoop once that button's counter reaches
	 * 7 or another button is also pressed.
	 */
	boolean [] ButtonCheck = new boolean [4];
	boolean [] OptionButtonCheck = new boolean [5];
	boolean [] HelpButtonCheck = new boolean [2];
	boolean [] RankButtonCheck = new boolean [2];
	/**
	 * Ranking list offsets in pixels: 0 shows the top of the list and more negative values scroll
	 * further down. RankScrollY eases toward RankTargetScrollY, and RankScrollCheck stays true
	 * while that easing is in progress.
	 */
	float RankTargetScrollY;
	float RankScrollY;
	boolean RankScrollCheck;
	boolean GiftButtonCheck;
	boolean NoticeButtonCheck;
	/**
	 * Blocks main-menu touches in TitleButtonCheck while a ranking request is pending.
	 */
	boolean Donttouch;
	boolean isLoadGame;
	
	/**
	 * Counts intro frames up to 180. The main buttons appear, and the notice check runs, only at
	 * 180.
	 */
	int frame;
	/**
	 * Rotation in degrees for the spinning intro sprite, advanced 0.3 per frame, so one full turn
	 * takes 1200 frames.
	 */
	float angle;
	
	/**
	 * When set, DrawOption calls NetworkErr once gMain.NetworkInfo() reports true, and it clears
	 * the flag first so the error is raised only once per setting.
	 */
	boolean NetworkOn;
	
	GameMain gMain;
	ImageProcess im;
	CommonUtil util;
	boolean isinit = false;
	
	/**
	 * Caches the GameMain subsystems and screen size. Images are not loaded here; SetTitle does
	 * that.
	 */
	public SCENE_TITLE(GameMain g){
		gMain = g;
		im = gMain.im;
		util = gMain.util;
		WIDTH = gMain.WIDTH;
		HEIGHT = gMain.HEIGHT;
		
		NetworkOn = false;
	}
	
	/**
	 * Resets intro, scroll and status state, records in isLoadGame whether LoadGame found saved
	 * data, loads the title images and shows the hub button and banner. Button counters are not
	 * reset here.
	 */
	public void SetTitle(){
		frame = 0;
		angle = 0;
		TitleStatus = Title_Main;
		RankTargetScrollY = 0;
		RankScrollY = 0;
		RankScrollCheck = false;
		Donttouch = false;
		
		// 게임 정보가 담겨져 있나 체크 없으면 이름짓기가 나옴..
		if(gMain.LoadGame()){
			isLoadGame = true;
		}
		else {
			isLoadGame = false;
		}
		
		TitleImgLoading();
		
		// isLoadGame later decides whether Start, Backup and Ranking proceed or send the player
		// elsewhere.
		gMain.setHubButton(1);
		gMain.showBanner();
		gMain.cb.loadInterstitial();
	}
	
	/**
	 * Frees the images set up by TitleImgLoading and nulls every reference, including the arrays
	 * themselves. Nothing may draw the title screen afterwards until TitleImgLoading runs again.
	 */
	public void TitleDeleteImg(){
		
		im.DeleteImgStack(Title);
		Title = null;
		
		for(int i=0;i<fxgTitle.length;i++){
			fxgTitle[i].DeleteFXG();
			fxgTitle[i] = null;
		}
		fxgTitle = null;
		
		im.DeleteImgStack(gMain.game.UnitIcon[0]);
		gMain.game.UnitIcon[0] = null;
		im.DeleteImgStack(gMain.game.UnitIcon[1]);
		gMain.game.UnitIcon[1] = null;
		gMain.game.UnitIcon = null;
		
		im.DeleteImgStack(gMain.map.ItemIcon);
		gMain.map.ItemIcon = null;
	}
	
	/**
	 * Loads the title sheet, the four intro animations, unit icon sheet 0 and the item icon sheet.
	 * The ranking rows draw their hero and item icons from the last two.
	 */
	public void TitleImgLoading(){
		Title = new ImgStack();
		im.LoadImgStack(Title, R.raw.title_bg);
		fxgTitle = new FXGStack[4];
		for(int i=0;i<fxgTitle.length;i++){
			fxgTitle[i] = new FXGStack(gMain);
			// The resource id is title1+i, so the four animation resources must have consecutive
			// ids.
			fxgTitle[i].SetFXG(R.raw.title1+i);
		}

		// Only slot 0 of the two-slot UnitIcon array is loaded here.
		gMain.game.UnitIcon = new ImgStack[2];
		gMain.game.UnitIcon[0] = new ImgStack();
		im.LoadImgStack(gMain.game.UnitIcon[0], R.raw.uniticon);
		
		gMain.map.ItemIcon = new ImgStack();
		im.LoadImgStack(gMain.map.ItemIcon, R.raw.itemicon);
	}
	
	/**
	 * Advances the button animations, then draws either the ranking panel or the main title with
	 * any overlay on top of it.
	 */
	public void TitleLoop(){
		for(int i=0;i<4;i++){
			if(ButtonCheck[i]){
				// If two main buttons are pressed in the same window, the lower-index one is
				// cancelled, so only the highest-index press survives. For example, with 1 and 3
				// both set, 1 is cleared and 3 goes on.
				for(int j=0;j<4;j++){
					if(j==i) continue;
					if(ButtonCheck[j]) {
						ButtonCheck[i] = false;
						UIButtonFrame[i]=-1;
					}
				}
				// A cancelled button was set to -1 above, so this increment brings it to 0 with no
				// action fired.
				if(UIButtonFrame[i]<7){
					UIButtonFrame[i]++;
					if(UIButtonFrame[i] >= 7) ButtonCheck[i] = false;
				}
			}else {
				if(UIButtonFrame[i]>0) UIButtonFrame[i]--;
			}
		}
		// isRankon is set outside this code once ranking data arrives. Until then, Title_Rank
		// keeps drawing the main screen.
		if(TitleStatus == Title_Rank && gMain.isRankon){
			RankScrollCheck();
			DrawRank();
		}
		else {
			im.ClearLCD(1, 0, 0, 1);
			im.DrawImgS(Title, 0, 0, 0);
			// On intro frame 1, an interstitial ad is loaded and an http request with protocol 2
			// is queued.
			if(frame == 1){
				gMain.cb.loadInterstitial();
				gMain.http.isSend = true;
				gMain.http.ProtocolNum = 2;
			}
			// Each animation is clamped to its last frame: 62 for fxgTitle[1] and 34 for
			// fxgTitle[0]. That way they stop and hold while frame keeps counting to 180.
			if(frame < 62){
				im.FXGDraw(fxgTitle[1], 0, 0, frame);
			}else {
				im.FXGDraw(fxgTitle[1], 0, 0, 62);
			}
			if(frame < 35){
				im.FXGDraw(fxgTitle[0], 0, 0, frame);
			}else {
				im.FXGDraw(fxgTitle[0], 0, 0, 34);
			}
			// After frame 21, image 4 of fxgTitle[0] is drawn at scale 3 and rotated about its
			// scaled center. The pivot is 158*3/2 = 237, so the top-left is (546-237, 176-237) =
			// (309, -61).
			if(frame > 21){
				im.DrawImgSRotate(fxgTitle[0].img, 4, 546-158*3/2, 176-158*3/2, 3, 3
						,158*3/2, 158*3/2, angle);
				angle+=0.3f;
				if(angle > 360) angle -= 360;
			}
			im.FXGDraw(fxgTitle[2], 0, 0, frame);
			im.FXGDraw(fxgTitle[3], 0, 0, frame);
			// frame stops at 180, so every block under frame == 180 runs on every frame from then
			// on.
			if(frame<180) frame++;
			if(frame == 180){
				// This runs every frame, which is why closing the notice sets NoticeSize to 0;
				// otherwise the notice would reopen at once.
				if(gMain.http.NoticeSize > 0){
					TitleStatus = Title_Notice;
				}
				if(UIButtonFrame[0] > 0){
					im.DrawUIButton(Title, 1, 583, 46, 1+ 0.02f*UIButtonFrame[0]);
					// The action fires on the way back down: after the counter peaks at 7 and the
					// flag is cleared, the decrement reaches 1. Start then goes to scene 90 when a
					// save exists, and to scene 30 when none does.
					if(UIButtonFrame[0] == 1 && !ButtonCheck[0]){
						gMain.cb.setEnable(false);
						gMain.setHubButton(2);
						gMain.hideBanner();
						if(isLoadGame == true){
							gMain.NextScene(90);
						}else {
							gMain.NextScene(30);
						}
					}
				}else {
					im.DrawImgS(Title, 1, 583, 46);
				}
			
			// Options and Help only switch TitleStatus, so their panels are drawn below by the
			// overlay dispatch.
			if(UIButtonFrame[1] > 0){
				if(UIButtonFrame[1] == 1 && !ButtonCheck[1]){
					gMain.cb.setEnable(false);
					TitleStatus = Title_Option;
				}
				im.DrawUIButton(Title, 2, 562, 116, 1+ 0.02f*UIButtonFrame[1]);
			}else {
				im.DrawImgS(Title, 2, 562, 116);
			}
			if(UIButtonFrame[2] > 0){
				if(UIButtonFrame[2] == 1 && !ButtonCheck[2]){
					gMain.cb.setEnable(false);
					TitleStatus = Title_Help;
				}
				im.DrawUIButton(Title, 3, 596, 187, 1+ 0.02f*UIButtonFrame[2]);
			}else {
				im.DrawImgS(Title, 3, 596, 187);
			}
			// The ranking button needs saved data and a logged-in hub user; otherwise it hands off
			// to character creation or hub join and clears Donttouch.
			if(UIButtonFrame[3] > 0){
				if(UIButtonFrame[3] == 1 && !ButtonCheck[3]){
					if(isLoadGame == false){
						gMain.DontCreateCharater();
						Donttouch = false;
					}
					else {
						if(CSHub.isUserLoggedIn() == false){
							gMain.GetHubJoin();
							Donttouch = false;
						}
						else {
							// Donttouch stays set here. Main-menu touches remain blocked until the
							// ranking reply, the http time-out or the network-error dialog's OK clears it.
							gMain.cb.setEnable(false);
							gMain.http.isSend = true;
							gMain.http.ProtocolNum = 0;
							gMain.http.isRanking = true;
							gMain.ud.InitRanking = false;
						}
					}
				}
				im.DrawUIButton(Title, 4, 539, 256, 1+ 0.02f*UIButtonFrame[3]);
			}else {
				im.DrawImgS(Title, 4, 539, 256);
			}
			}
			// Each credit line is drawn twice: first with an edge in black, then filled in color
			// at the same spot, giving an outline.
			gMain.fm.SetFontColor(0, 0, 0);
			gMain.fm.SetFontSize(17);
			gMain.fm.DrawStrEdge("Ⓒ2013 Example Studio, All rights reserved.", 15, 437, 0);
			gMain.fm.DrawStrEdge("Published by Example Publisher V.1.0.0", 15, 456, 0);
			gMain.fm.SetFontColor(0xff, 0xd2, 0xa0);
			gMain.fm.DrawStr("Ⓒ2013 Example Studio, All rights reserved.", 15, 437, 0);
			gMain.fm.DrawStr("Published by Example Publisher V.1.0.0", 15, 456, 0);
			
			// Overlays are drawn after the main buttons so they cover them, but the main buttons
			// keep animating underneath.
			if(TitleStatus == Title_Gift){
				DrawGift();
			}
			if(TitleStatus == Title_Notice){
				DrawNotice();
			}
			if(TitleStatus == Title_Option){
				DrawOption();
			}
			if(TitleStatus == Title_Help){
				DrawHelp();
			}
		}
	}
	/**
	 * Dispatches the touch to the handler for the current panel, then handles ranking swipes.
	 */
	public void TitleTouch(TouchData temptouch){
		switch (TitleStatus) {
		case Title_Main:
			TitleButtonCheck(temptouch.act, temptouch.x, temptouch.y);
			break;
		case Title_Option:
			TitleOptionButtonCheck(temptouch.act, temptouch.x, temptouch.y);
			break;
		case Title_Help:
			TitleHelpButtonCheck(temptouch.act, temptouch.x, temptouch.y);
			break;
		case Title_Rank:
			TitleRankButtonCheck(temptouch.act, temptouch.x, temptouch.y);
			break;
		case Title_Notice:
			TitleNoticeCheck(temptouch.act, temptouch.x, temptouch.y);
			break;
		case Title_Gift:
			GiftNoticeCheck(temptouch.act, temptouch.x, temptouch.y);
			break;
		}
		// act 0 is a press and act 2 a move, judging by how firsty is used below.
		switch(temptouch.act){
		case 2:
			// A positive delta means the finger moved up since the last event.
			float abs = temptouch.firsty - temptouch.y;
			// A swipe counts only when it moves more than 10 px inside the list area (x 44–732, y
			// 140–460), while no scroll is running and no gift is pending.
			if(Math.abs(temptouch.firsty - temptouch.y) > 10
					&& RankTargetScrollY == RankScrollY
					&& temptouch.x > 44 && temptouch.x < 732
					&& temptouch.y > 140 && temptouch.y < 460
					&& TitleStatus == Title_Rank && !RankScrollCheck
					&& gMain.http.GiftSu == 0
					){
				// A swipe moves one page of 360 px, which is 9 rows of 40 px. Finger up scrolls
				// further down the list. RankScrollCheck clamps the target to the list bounds.
				if(abs > 0) RankTargetScrollY = RankScrollY - 360 * 1;
				else RankTargetScrollY = RankScrollY + 360 * 1;
				RankScrollCheck = true;
			}
			// firsty is reset on every move, so the 10 px threshold applies to the change since
			// the last event, not to the whole drag.
			temptouch.firsty = temptouch.y;
			break;
		case 0:
			temptouch.firsty = temptouch.y;
			// The press is rewritten as a move on the shared TouchData after the panel handler has
			// already seen act 0, so only that handler reacts to the press itself.
			temptouch.act = 2;
			break;
		}
	}
	
	
	/**
	 * Close buttons here and below accept touches in a rectangle 10 px larger than the close
	 * image, and only when the button isn't already animating.
	 */
	private void TitleNoticeCheck(int act, float x, float y) {
		if(NoticeButtonFrame < 1 && util.InRect(737, 34, Title.si[21].wid+10, Title.si[21].hei+10, x, y)){
			if(act == 0){
				NoticeButtonCheck = true;
				gMain.PlaySnd(60, false);
			}
		}
	}

	private void GiftNoticeCheck(int act, float x, float y) {
		if(GiftButtonFrame < 1 && util.InRect(737, 34, Title.si[21].wid+10, Title.si[21].hei+10, x, y)){
			if(act == 0){
				GiftButtonCheck = true;
				gMain.PlaySnd(60, false);
			}
		}
	}

	private void TitleRankButtonCheck(int act, float x, float y) {
		if(RankButtonFrame[0] < 1 && util.InRect(737, 34, Title.si[21].wid+10, Title.si[21].hei+10, x, y)){
			if(act == 0){
				RankButtonCheck[0] = true;
				gMain.PlaySnd(60, false);
			}
		}
	}

	private void TitleHelpButtonCheck(int act, float x, float y) {
		if(HelpButtonFrame[0] < 1 && util.InRect(727, 42, Title.si[21].wid+10, Title.si[21].hei+10, x, y)){
			if(act == 0){
				HelpButtonCheck[0] = true;
				gMain.PlaySnd(60, false);
			}
		}
		if(HelpButtonFrame[1] < 1 && util.InRect(328, 285, Title.si[27].wid+10, Title.si[27].hei+10, x, y)){
			if(act == 0){
				HelpButtonCheck[1] = true;
				gMain.PlaySnd(60, false);
			}
		}
	}

	private void TitleOptionButtonCheck(int act, float x, float y) {
		if(OptionButtonFrame[0] < 1 && util.InRect(64, 147, Title.si[5].wid, Title.si[5].hei, x, y)){
			if(act == 0){
				// Sound is toggled and saved at touch time, unlike the other option buttons, which
				// act when their animation ends. Sound always alternates between 0 and 1.
				gMain.Sound = (gMain.Sound+1)%2;
				gMain.SaveOption();
				OptionButtonCheck[0] = true;
				gMain.PlaySnd(0, true);
				gMain.PlaySnd(60, false);
			}
		}
		if(OptionButtonFrame[1] < 1 && util.InRect(64, 207, Title.si[6].wid, Title.si[6].hei, x, y)){
			if(act == 0){
				OptionButtonCheck[1] = true;
				gMain.PlaySnd(60, false);
			}
		}
		if(OptionButtonFrame[2] < 1 && util.InRect(461, 147, Title.si[7].wid, Title.si[7].hei, x, y)){
			if(act == 0){
				OptionButtonCheck[2] = true;
				gMain.PlaySnd(60, false);
			}
		}
		if(OptionButtonFrame[3] < 1 && util.InRect(461, 207, Title.si[8].wid, Title.si[8].hei, x, y)){
			if(act == 0){
				OptionButtonCheck[3] = true;
				gMain.PlaySnd(60, false);
			}
		}
		if(OptionButtonFrame[4] < 1 && util.InRect(727, 42, Title.si[21].wid+10, Title.si[21].hei+10, x, y)){
			if(act == 0){
				OptionButtonCheck[4] = true;
				gMain.PlaySnd(60, false);
			}
		}
	}


	
	private void TitleButtonCheck(int act, float x, float y) {
		// Touches are ignored until one frame before the buttons appear, and while a ranking
		// request holds Donttouch.
		if(frame < 179 || Donttouch == true) return;
		if(UIButtonFrame[0] < 1 && util.InRect(583, 46, Title.si[1].wid, Title.si[1].hei, x, y)){
			if(act == 0){
				ButtonCheck[0] = true;
				gMain.PlaySnd(0, false);
			}
		}
		if(UIButtonFrame[1] < 1 && util.InRect(562, 116, Title.si[2].wid, Title.si[2].hei, x, y)){
			if(act == 0){
				ButtonCheck[1] = true;
				gMain.PlaySnd(0, false);
			}
		}
		if(UIButtonFrame[2] < 1 && util.InRect(596, 187, Title.si[3].wid, Title.si[3].hei, x, y)){
			if(act == 0){
				ButtonCheck[2] = true;
				gMain.PlaySnd(0, false);
			}
		}
		if(UIButtonFrame[3] < 1 && util.InRect(539, 256, Title.si[4].wid, Title.si[4].hei, x, y)){
			if(act == 0){
				Donttouch = true;
				ButtonCheck[3] = true;
				gMain.PlaySnd(0, false);
			}
		}
	}
	/**
	 * Shows the newest notice, at index NoticeSize-1. DrawNotice is reached only while NoticeSize
	 * > 0, because TitleLoop switches to it on that condition.
	 */
	private void DrawNotice() {
		if(NoticeButtonCheck){
			if(NoticeButtonFrame < 7){
				NoticeButtonFrame++;
				if(NoticeButtonFrame >= 7) NoticeButtonCheck = false;
			}
		}else {
			if(NoticeButtonFrame>0) NoticeButtonFrame--;
		}
		im.DrawImgSSize(Title, 18, WIDTH/2, 0, 109, 1);
		gMain.fm.SetFontColor(0xff, 0xff, 0xff); // 폰트 색 
		gMain.fm.SetFontSize(48);
		if(gMain.Language == 0) gMain.fm.DrawStr("공지사항", 10, 49, 0);
		else gMain.fm.DrawStr("Notice", 10, 49, 0);
		gMain.fm.SetFontSize(20);
		gMain.fm.DrawStr(""+gMain.http.RegDate[gMain.http.NoticeSize-1],WIDTH/2, 148, 20);
		gMain.fm.DrawStrWid(""+gMain.http.Comment[gMain.http.NoticeSize-1], WIDTH/2, 198,
				20, 300);
		if(NoticeButtonFrame > 0){
			im.DrawUIButton(Title, 21, 732, 47, 1+ 0.02f*NoticeButtonFrame);
			// Setting NoticeSize to 0 drops all notices at once, not only the one shown, and stops
			// TitleLoop from reopening the panel.
			if(NoticeButtonFrame == 1 && !NoticeButtonCheck){
				gMain.http.NoticeSize = 0;
				TitleStatus = Title_Main;
			}
		}else {
			im.DrawImgS(Title, 21, 732, 47);
		}
	}

	/**
	 * Animates the help close and terms buttons, then draws the title, contact lines and terms
	 * button for the current Language (0–4).
	 */
	private void DrawHelp() {
		for(int i =0;i<2;i++){
			if(HelpButtonCheck[i]){
				if(HelpButtonFrame[i]<7){
					HelpButtonFrame[i]++;
					if(HelpButtonFrame[i] >= 7) HelpButtonCheck[i] = false;
				}
			}else {
				if(HelpButtonFrame[i]>0) HelpButtonFrame[i]--;
			}
		}
		
		im.DrawImgSSize(Title, 18, WIDTH/2, 0, 109, 1);
		im.DrawImgS(Title, 3, 10, 49);
		gMain.fm.SetFontColor(0xff, 0xff, 0xff); // 폰트 색 
		gMain.fm.SetFontSize(24);
		switch (gMain.Language) {
		case 0:
			gMain.fm.DrawStr("브레이브히어로즈", WIDTH/2, 128, 20);
			break;
		case 1:
			gMain.fm.DrawStr("Brave Heroes", WIDTH/2, 128, 20);
			break;
		case 2:
			gMain.fm.DrawStr("ブレイブヒーロー", WIDTH/2, 128, 20);
			break;
		case 3:
			gMain.fm.DrawStr("萌军敢死队", WIDTH/2, 128, 20);
			break;
		case 4:
			gMain.fm.DrawStr("萌軍敢死隊", WIDTH/2, 128, 20);
			break;
		}
		gMain.fm.SetFontSize(20);
		// Languages 2 and 0 each get their own contact lines; every other language uses the shared
		// fallback.
		if(gMain.Language == 2){ // HUB_JP
			gMain.fm.DrawStr("infojp@support.example", WIDTH/2, 178, 20);
			gMain.fm.DrawStr("m.publisher.example", WIDTH/2, 213, 20);
		}
		else if(gMain.Language == 0){ // 국문
			gMain.fm.DrawStr("555-0100", WIDTH/2, 163, 20);
			gMain.fm.DrawStr("support@support.example", WIDTH/2, 188, 20);
			gMain.fm.DrawStr("www.publisher.example", WIDTH/2, 213, 20);
		}
		else {
			gMain.fm.DrawStr("support@support.example", WIDTH/2, 178, 20);
			gMain.fm.DrawStr("www.publisher.example", WIDTH/2, 213, 20);
		}
		if(HelpButtonFrame[0] > 0){
			im.DrawUIButton(Title, 21, 732, 47, 1+ 0.02f*HelpButtonFrame[0]);
			if(HelpButtonFrame[0] == 1 && !HelpButtonCheck[0]){
				
				TitleStatus = Title_Main;
			}
		}else {
			im.DrawImgS(Title, 21, 732, 47);
		}
		// Language 0 has its own terms image (27). Languages 1–4 use images 54+Language, that is
		// 55–58, and each opens a language-specific page through an ACTION_VIEW intent.
		switch (gMain.Language) {
		case 0:
			if(HelpButtonFrame[1] > 0){
				im.DrawUIButton(Title, 27, 328, 285, 1+ 0.02f*HelpButtonFrame[1]);
				if(HelpButtonFrame[1] == 1 && !HelpButtonCheck[1]){
					Intent intent = new Intent(Intent.ACTION_VIEW,  
							Uri.parse("http://www.publisher.example/kr/customer/agreement_mobile.asp"));
					gMain.mContext.startActivity(intent);
				}
			}else {
				im.DrawImgS(Title, 27, 328, 285);
			}
			break;		
		case 1:
		case 2:
		case 3:
		case 4:
			if(HelpButtonFrame[1] > 0){
				im.DrawUIButton(Title, 54+gMain.Language, 328, 285, 1+ 0.02f*HelpButtonFrame[1]);
				if(HelpButtonFrame[1] == 1 && !HelpButtonCheck[1]){
					String HubTerm = "";
					switch (gMain.Language) {
					case 1:
						HubTerm = "http://m.member.publisher.example/mobilepolicy.jsp?lang=en";
						break;
					case 2:
						HubTerm = "http://m.member.publisher.example/mobilepolicy.jsp?lang=jp";
						break;
					case 3:
						HubTerm = "http://m.member.publisher.example/mobilepolicy.jsp?lang=cn";
						break;
					case 4:
						HubTerm = "http://m.member.publisher.example/mobilepolicy.jsp?lang=ch";
						break;
					}
					Intent intent = new Intent(Intent.ACTION_VIEW,  
							Uri.parse(HubTerm));
					gMain.mContext.startActivity(intent);
				}
			}else {
				im.DrawImgS(Title, 54+gMain.Language, 328, 285);
			}
			break;
		}
	}

	/**
	 * Animates the five option buttons and draws the sound, language, backup and restore controls.
	 * It also polls the backup, restore and network flags every frame while the panel is open.
	 */
	private void DrawOption() {
		for(int i =0;i<5;i++){
			if(OptionButtonCheck[i]){
				if(OptionButtonFrame[i]<7){
					OptionButtonFrame[i]++;
					if(OptionButtonFrame[i] >= 7) OptionButtonCheck[i] = false;
				}
			}else {
				if(OptionButtonFrame[i]>0) OptionButtonFrame[i]--;
			}
		}
		im.DrawImgSSize(Title, 18, WIDTH/2, 0, 109, 1);
		im.DrawImgS(Title, 2, 10, 49);
		if(OptionButtonFrame[0] > 0){
			im.DrawUIButton(Title, 5, 64, 147, 1 + (float)OptionButtonFrame[0]*0.02f);
		}else {
			im.DrawImgS(Title, 5, 64, 147);
		}
		if(gMain.Sound == 1){
			im.DrawImgS(Title, 9, 274, 150);
		}else {
			im.DrawImgS(Title, 12, 274, 150);
		}
		if(OptionButtonFrame[1] > 0){
			im.DrawUIButton(Title, 6, 64, 207, 1 + (float)OptionButtonFrame[1]*0.02f);
			if(OptionButtonFrame[1] == 1 && !OptionButtonCheck[1]){
				// Language cycles 0→1→2→3→4→0 and is saved right away; the label below changes on
				// the next draw.
				gMain.Language = (gMain.Language+1)%5;
				gMain.SaveOption();
			}
		}else {
			im.DrawImgS(Title, 6, 64, 207);
		}
		gMain.fm.SetFontColor(0xff, 0xff, 0xff); // 폰트 색 
		gMain.fm.SetFontSize(24);
		switch (gMain.Language) {
		case 0:
			// The language label sits three quarters of the way across the button image and one
			// third of the way down it.
			gMain.fm.DrawStr("KOREAN", 64 + Title.si[6].wid*3/4, 207+ Title.si[6].hei/3, 20);
			break;
		case 1:
			gMain.fm.DrawStr("ENGLISH", 64 + Title.si[6].wid*3/4, 207+ Title.si[6].hei/3, 20);
			break;
		case 2:
			gMain.fm.DrawStr("JAPANESE", 64 + Title.si[6].wid*3/4, 207+ Title.si[6].hei/3, 20);
			break;
		case 3:
			gMain.fm.DrawStr("CHS", 64 + Title.si[6].wid*3/4, 207+ Title.si[6].hei/3, 20);
			break;
		case 4:
			gMain.fm.DrawStr("CHT", 64 + Title.si[6].wid*3/4, 207+ Title.si[6].hei/3, 20);
			break;
		}
		
		if(OptionButtonFrame[2] > 0){
			im.DrawUIButton(Title, 7, 461, 147, 1 + (float)OptionButtonFrame[2]*0.02f);
			// Backup runs ExistData only when a save exists and the hub user is logged in;
			// otherwise it falls back to character creation or hub join.
			if(OptionButtonFrame[2] == 1 && !OptionButtonCheck[2]){
				if(isLoadGame == false){
					gMain.DontCreateCharater();
				}
				else {
					if(CSHub.isUserLoggedIn() == false){
						gMain.GetHubJoin();
					}
					else {
						gMain.ExistData();
					}
				}
			}
		}else {
			im.DrawImgS(Title, 7, 461, 147);
		}
		if(OptionButtonFrame[3] > 0){
			im.DrawUIButton(Title, 8, 461, 207, 1 + (float)OptionButtonFrame[3]*0.02f);
			if(OptionButtonFrame[3] == 1 && !OptionButtonCheck[3]){
				if(CSHub.isUserLoggedIn() == false){
					gMain.GetHubJoin();
				}
				else {
					gMain.Restore();
				}
			}
		}else {
			im.DrawImgS(Title, 8, 461, 207);
		}
		if(OptionButtonFrame[4] > 0){
			im.DrawUIButton(Title, 21, 732, 47, 1+ 0.02f*OptionButtonFrame[4]);
			if(OptionButtonFrame[4] == 1 && !OptionButtonCheck[4]){
				TitleStatus = Title_Main;
			}
		}else {
			im.DrawImgS(Title, 21, 732, 47);
		}
		
		// These flags are set outside this code, and the work runs from here only while the
		// options panel is being drawn.
		if(gMain.DatabackUp){
			gMain.DataBackup();
		}
		if(gMain.DataRestoreT){
			gMain.DataRestore();
		}
		
		if(gMain.NetworkInfo() && NetworkOn){
			NetworkOn = false;
			gMain.NetworkErr();
		}
	}

	/**
	 * Draws the ranking screen: the player's own row, the scrollable list, the scroll bar and the
	 * one-time notice about ranking updates.
	 */
	private void DrawRank() {
		for(int i =0;i<2;i++){
			if(RankButtonCheck[i]){
				if(RankButtonFrame[i]<7){
					RankButtonFrame[i]++;
					if(RankButtonFrame[i] >= 7) RankButtonCheck[i] = false;
				}
			}else {
				if(RankButtonFrame[i]>0) RankButtonFrame[i]--;
			}
		}
		float Y;
		// An empty reply leaves the ranking screen, re-enables main-menu touches and calls
		// NoobieToHttp.
		if(gMain.http.RankNum == 0){
			gMain.isRankon = false;
			Donttouch = false;
			TitleStatus = Title_Main;
			gMain.setHubButton(1);
			gMain.NoobieToHttp();
			return;
		}
		im.DrawImgS(Title, 0, 0, 0);
		im.DrawImgSSize(Title, 19, WIDTH/2, 0, 109, 1);
		im.DrawImgS(Title, 4, 12, 31);
		// The last entry, RankNum-1, holds the player's own rank; it is shown in the header next
		// to HUB_NICK and the summed score.
		StringBuffer str = new StringBuffer();
		str.append(new StringBuilder().append(gMain.http.Rank[gMain.http.RankNum-1]).append(". ").toString());	
		str.append(new StringBuilder().append(gMain.HUB_NICK).toString());	
		gMain.fm.SetFontSize(22);
		gMain.fm.SetFontColor(0xff, 0xff, 0xff);
		gMain.fm.DrawStr(""+str, WIDTH/2-24, 32, 20);
		gMain.fm.SetFontSize(20);
		gMain.fm.SetFontColor(0xff, 0xdb, 0x4b);
		gMain.fm.DrawStr(""+RankScore(), WIDTH/2-24, 59, 20);
		
		
		// Shows the player's selected hero with its level, then the hero's two item icons
		// (HERO_NUM_TO_NUM*2 and *2+1) with their item levels.
		im.DrawImgS(gMain.game.UnitIcon[0], gMain.ud.SelectHero[0]+6, 502, 23);
		im.DrawImgS(Title, 32, 502, 23);
		im.DrawNumSize(502+Title.si[32].wid/2, 25,
				gMain.ud.HerosLevel[gMain.ud.SelectHero[0]], Title, -1, 0, 20, 44, 0.5f);
		im.DrawImgS(Title, 33, 575, 21);
		im.DrawImgS(gMain.map.ItemIcon, 
				gMain.db.HERO_NUM_TO_NUM[gMain.ud.SelectHero[0]]*2,
				575, 21);
		im.DrawImgS(Title, 30, 603, 63);
		im.DrawImgS(Title, 31, 607, 68);
		im.DrawNum(627, 68, gMain.ud.HeroItemLevel[gMain.ud.SelectHero[0]][0],
				Title, -1, 0, 20, 34);
		im.DrawImgS(Title, 33, 645, 21);
		im.DrawImgS(gMain.map.ItemIcon, 
				gMain.db.HERO_NUM_TO_NUM[gMain.ud.SelectHero[0]]*2+1,
				645, 21);
		im.DrawImgS(Title, 30, 673, 63);
		im.DrawImgS(Title, 31, 677, 68);
		im.DrawNum(697, 68, gMain.ud.HeroItemLevel[gMain.ud.SelectHero[0]][1],
				Title, -1, 0, 20, 34);
		
		if(RankButtonFrame[0] > 0){
			im.DrawUIButton(Title, 21, 732, 30, 1+ 0.02f*RankButtonFrame[0]);
			if(RankButtonFrame[0] == 1 && !RankButtonCheck[0]){
				gMain.isRankon = false;
				TitleStatus = Title_Main;
				gMain.setHubButton(1);
			}
		}else {
			im.DrawImgS(Title, 21, 732, 30);
		}
		
		// The list draws the other RankNum-1 entries, each clipped to the 104–464 band, which is 9
		// rows of 40 px.
		for(int j=0;j<gMain.http.RankNum-1;j++){
			im.SetClip(46, 104, 732, 464);
			// With RankNum 20 the list has 19 rows (760 px). The lowest scroll of -400 puts rows
			// 10–18 in view.
			Y = 109+40*j+RankScrollY;
			im.DrawImgS(Title, 20, 47, Y-4);
			// The top three rows get their own badge images, 24 to 26.
			if(j == 0 || j == 1 || j == 2) im.DrawImgS(Title, 24+j, 62, Y);
			str.setLength(0);
			gMain.fm.SetFontSize(22);
			gMain.fm.SetFontColor(0xff, 0xff, 0xff);
			gMain.fm.DrawStr(""+(j+1)+"."+gMain.http.HubID[j], 102, Y+6, 0);
			gMain.fm.SetFontColor(0xff, 0xdb, 0x4b);	
			gMain.fm.DrawStr(""+gMain.http.Score[j], 448, Y +6, 10);
			
			im.DrawImgS(Title, 32, 459+46, Y+3);
			im.DrawNumSize(459+46+Title.si[32].wid/2, Y+5,
					gMain.http.HeroLV[j], Title, -1, 0, 20, 44, 0.5f);
			
			im.DrawImgSSizeCP(gMain.game.UnitIcon[0], gMain.http.HeroNum[j]+6, 508, Y-15, 0.5f);
			im.DrawImgSSizeCP(gMain.map.ItemIcon, 
					gMain.db.HERO_NUM_TO_NUM[gMain.http.HeroNum[j]]*2,
					508+44, Y-15, 0.5f);
			im.DrawImgS(Title, 30, 603, Y +7);
			im.DrawImgS(Title, 31, 607, Y+12);
			im.DrawNum(627, Y+12, gMain.http.FirstGrade[j],
					Title, -1, 0, 20, 34);
			im.DrawImgSSizeCP(gMain.map.ItemIcon, 
					gMain.db.HERO_NUM_TO_NUM[gMain.http.HeroNum[j]]*2+1,
					508+119, Y-15, 0.5f);
			im.DrawImgS(Title, 30, 677, Y+7);
			im.DrawImgS(Title, 31, 681, Y+12);
			im.DrawNum(701, Y+12, gMain.http.SecondGrade[j],
					Title, -1, 0, 20, 34);
			im.FreeClip();
		}
		
		im.DrawImgS(Title, 22, 750, 105);
		// The scroll-bar thumb maps scroll 0 … -(RankNum-10)*40 onto the track's free height. For
		// example, RankNum 20 at scroll -200 puts the thumb halfway down, and positions outside
		// the range pin it to an end.
		if(gMain.http.RankNum > 10){
			if(RankScrollY > 0){
				im.DrawImgS(Title, 23, 749 , 105-1);
			}else if(RankScrollY < -((gMain.http.RankNum-10)*40)){
				im.DrawImgS(Title, 23, 749, 105+Title.si[22].hei-Title.si[23].hei-1);
			}else {
				im.DrawImgS(Title, 23, 749,
						104-RankScrollY*(Title.si[22].hei-Title.si[23].hei)/(40*(gMain.http.RankNum-10)));
			}
		}else {
			im.DrawImgS(Title, 23, 749,
					(int) (105)-1);
		}
		
		// InitRanking is cleared when the ranking request is sent. The message then shows for 140
		// frames and sets it back to true.
		if(gMain.ud.InitRanking == false){
			if(RankInitFrame > 120){
				// Over frames 121–140 the color fades linearly; at frame 130, f is 0.5.
				float f = 1-(RankInitFrame-120)/20.0f;
				im.gl10.glColor4f(f, f, f, f);
			}
			RankInitFrame++;
			im.DrawImgS(Title, 17, (gMain.WIDTH - Title.si[17].wid)/2,
					(gMain.HEIGHT - Title.si[17].hei)/2);
			gMain.fm.SetFontSize(22);
			gMain.fm.SetFontColor(0xff, 0xff, 0xff);
			switch (gMain.Language) {
			case 0:
				gMain.fm.DrawStr("랭킹 데이터는 1시간 이후에 반영됩니다.", gMain.WIDTH/2,
						gMain.HEIGHT/2-12, 20);
				break;
			case 1:
				gMain.fm.DrawStr("Ranking Data will be reflected in 1 hour.", gMain.WIDTH/2,
						gMain.HEIGHT/2-12, 20);
				break;
			case 2:
				gMain.fm.DrawStr("ランキングデータは1時間後に反映されます。", gMain.WIDTH/2,
						gMain.HEIGHT/2-12, 20);
				break;
			case 3:
				gMain.fm.DrawStr("排名数据将会在1小时后刷新", gMain.WIDTH/2,
						gMain.HEIGHT/2-12, 20);
				break;
			case 4:
				gMain.fm.DrawStr("排名資料將會在1小時後刷新", gMain.WIDTH/2,
						gMain.HEIGHT/2-12, 20);
				break;
			}
			// The color is reset to opaque white so the fade does not tint anything drawn later.
			im.gl10.glColor4f(1, 1, 1, 1);
			if(RankInitFrame == 120+20){
				gMain.ud.InitRanking = true;
			}
			return;
		}
	}

	/**
	 * Eases the scroll offset a fifth of the remaining distance per frame. It snaps to the target
	 * once within 1 px and then clears RankScrollCheck, which allows the next swipe.
	 */
	private void RankScrollCheck() {
		if(RankTargetScrollY < RankScrollY){
			RankScrollY -= (RankScrollY-RankTargetScrollY)/5;
			if(Math.abs(RankScrollY-RankTargetScrollY) <=1){
				RankScrollY = RankTargetScrollY;
				RankScrollCheck = false;
			}
		}
		else if(RankTargetScrollY > RankScrollY){
			RankScrollY -= (RankScrollY-RankTargetScrollY)/5;
			if(Math.abs(RankScrollY-RankTargetScrollY) <=1){
				RankScrollY = RankTargetScrollY;
				RankScrollCheck = false;
			}
		}
		
		// The clamp runs after the easing step. A swipe past either end therefore takes one step
		// toward the unclamped target, then eases back to the limit: for example, with RankNum 12
		// a target of -360 becomes -80.
		if(gMain.http.RankNum < 10) RankTargetScrollY = 0;
		else {
			if(RankTargetScrollY > 0) RankTargetScrollY = 0;
			else {
				if(RankTargetScrollY < -((gMain.http.RankNum-10)*40)){
					RankTargetScrollY = -((gMain.http.RankNum-10)*40);
				}
			}
		}
	}
	
	/**
	 * Sums the first 50 entries of bestScore as an int; this is the total shown beside the
	 * player's name.
	 */
	public int RankScore(){
		int TempScore = 0;
		for(int i =0;i<50;i++) TempScore+=gMain.ud.bestScore[i];
		return TempScore;
	}

	
	/**
	 * Shows the newest pending gift, at index GiftSu-1, and grants it when closed. Once none
	 * remain, it queues a ranking request.
	 */
	private void DrawGift() {
		if(GiftButtonCheck){
			if(GiftButtonFrame < 7){
				GiftButtonFrame++;
				if(GiftButtonFrame >= 7) GiftButtonCheck = false;
			}
		}else {
			if(GiftButtonFrame>0) GiftButtonFrame--;
		}

		im.DrawImgSSize(Title, 18, WIDTH/2, 0, 109, 1);
		
		gMain.fm.SetFontSize(48);
		gMain.fm.SetFontColor(0xff, 0xff, 0xff);
		gMain.fm.DrawStr("GIFT", WIDTH/2, 100, 20);
		// Type 1 grants Gold (icon 29) and type 2 grants Cristal (icon 28). Any other type shows
		// nothing but is still consumed on close.
		if(gMain.http.GiftSu-1 >= 0){
			switch(gMain.http.GiftType[gMain.http.GiftSu - 1]){
			case 1:
				gMain.fm.SetFontSize(22);
				gMain.fm.SetFontColor(0xff, 0xff, 0xff);
				gMain.fm.DrawStr
				(gMain.http.Comment[gMain.http.GiftSu-1], WIDTH/2, 170, 20);
				// The icon is shifted left by half the count text's width, and the text sits to
				// the right of the image's half width, so the pair is centered together.
				int wid = (int) gMain.fm.GetFontWidth(gMain.Ponit_String3(gMain.http.GiftCount[gMain.http.GiftSu-1]));
				gMain.fm.DrawStr(gMain.Ponit_String3(gMain.http.GiftCount[gMain.http.GiftSu-1]),
						WIDTH/2+ Title.si[29].wid/2, 213, 20);
				im.DrawImgS(Title, 29, WIDTH/2-Title.si[29].wid/2-wid/2, 200);
				break;
			case 2:
				gMain.fm.SetFontSize(22);
				gMain.fm.SetFontColor(0xff, 0xff, 0xff);
				gMain.fm.DrawStr
				(gMain.http.Comment[gMain.http.GiftSu-1], WIDTH/2, 170, 20);
				gMain.fm.DrawStr(gMain.Ponit_String3(gMain.http.GiftCount[gMain.http.GiftSu-1]),
						WIDTH/2+ Title.si[28].wid/2, 220, 20);
				wid = (int) gMain.fm.GetFontWidth(gMain.Ponit_String3(gMain.http.GiftCount[gMain.http.GiftSu-1]));
				im.DrawImgS(Title, 28, WIDTH/2-Title.si[28].wid/2-wid/2, 200);
				break;
			}
			
			if(GiftButtonFrame > 0){
				im.DrawUIButton(Title, 21, 732, 47, 1+ 0.02f*GiftButtonFrame);
				if(GiftButtonFrame == 1 && !GiftButtonCheck){
					// Before adding, the asset change is logged with the old balance, the amount
					// and the new balance. Afterwards the encoded copy in gMain is refreshed from
					// the new value.
					switch(gMain.http.GiftType[gMain.http.GiftSu - 1]){
					case 1:
						gMain.http.SetAssetVarLog
						("109",
								"Item_Gift",
								gMain.http.GiftType[gMain.http.GiftSu-1]+7000,
								"Item_Get_",
								gMain.http.GiftType[gMain.http.GiftSu-1]-1,
								gMain.ud.Gold, gMain.http.GiftCount[gMain.http.GiftSu-1],
								gMain.ud.Gold+gMain.http.GiftCount[gMain.http.GiftSu-1]
								);
						gMain.ud.Gold += gMain.http.GiftCount[gMain.http.GiftSu-1];
						gMain.EncodeGold = util.GetEncode(gMain.ud.Gold);
						break;
					case 2:
						gMain.http.SetAssetVarLog
						("109",
								"Item_Gift",
								gMain.http.GiftType[gMain.http.GiftSu-1]+7000,
								"Item_Get_",
								gMain.http.GiftType[gMain.http.GiftSu-1]-1,
								gMain.ud.Cristal, gMain.http.GiftCount[gMain.http.GiftSu-1],
								gMain.ud.Cristal+gMain.http.GiftCount[gMain.http.GiftSu-1]
								);
						gMain.ud.Cristal += gMain.http.GiftCount[gMain.http.GiftSu-1];
						gMain.EncodeCristal = util.GetEncode(gMain.ud.Cristal);
						break;
					}
					// Decrementing GiftSu moves the panel on to the next gift on the following
					// frame. The game is saved after each grant.
					if(gMain.http.GiftSu-1 >= 0){
						gMain.http.GiftSu--;
						gMain.SaveGame();
					}
				}
			}else {
				im.DrawImgS(Title, 21, 732, 47);
			}
		}else {
			// With no gifts left, GiftSu is normalized to 0, which also re-enables ranking swipes.
			// The same ranking request as the main ranking button is then queued.
			gMain.http.GiftSu = 0;
			gMain.http.isSend = true;
			gMain.http.isRanking = true;
			gMain.http.ProtocolNum = 0;
		}
	}
}
