/*
 * Runs the hero selection screen. SetSelect loads the image stack, and it must run before
 * SelectLoop because drawing reads select. Each frame, SelectLoop steps two press animations and
 * draws the background, the highlighted hero, a bottom strip, a description for the chosen hero
 * and the confirm button. SelectTouch turns presses into a hero choice or a confirm press. When
 * the confirm animation winds back down, the chosen hero is unlocked, logged to Flurry, saved, and
 * scene 90 is requested.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

import com.flurry.android.FlurryAgent;

public class SCENE_SELECT {
	
	GameMain 		gMain;
	ImageProcess 	im;
	FontManager 	fm;
	CommonUtil 		util;
	
	int WIDTH;
	int HEIGHT;
	
	//=================================================================
	// ImgStack 
	//=================================================================		
	ImgStack 	select;
	//=================================================================
	
	//=================================================================
	// Variable
	//=================================================================		
	int[] 		UIButtonFrame 		= new int[2];
	/**
	 * Index 0 is the hero pick and index 1 the confirm button. A flag stays true while its
	 * UIButtonFrame counter rises.
	 */
	boolean[] 	ButtonCheck			= new boolean[2];
	
	/**
	 * Draw positions for images 1 to 3, indexed by HeroSelect.
	 */
	int[][] 	selectpos = {{97,114},{307,56},{348,93}};
	
	int  		HeroSelect;	
	//=================================================================


    public SCENE_SELECT( GameMain gameMain )
    {
    	gMain = gameMain;
    	im 		= gMain.im;
    	fm 		= gMain.fm;
    	util 	= gMain.util;
    	WIDTH	= gMain.WIDTH;
  		HEIGHT	= gMain.HEIGHT;    
  		
    }

	public void SetSelect() 
	{		
		HeroSelect 		= 0;
		
		SelectImgLoad();
	}

	public void SelectImgLoad() 
	{		
		select 	= new ImgStack();		
		im.LoadImgStack	(select,R.raw.select_hero	);
	}

	public void SelectDeleteImg() 
	{
		im.DeleteImgStack(select);
		select = null;
		// The loop and touch handlers read these arrays, so nothing may call them after this.
		UIButtonFrame = null;
		ButtonCheck = null;
	}

	public void SelectLoop() 
	{
		// After a press, a counter rises to 5, clears its flag there, then falls back. For
		// example, the frames run 1,2,3,4,5,4,3,2,1,0.
		for( int i = 0; i < 2 ;i++ )
		{
			if( ButtonCheck[i] ) 
			{
				if( UIButtonFrame[i] < 5 )
				{
					UIButtonFrame[ i ]++;
					if( UIButtonFrame[ i ] >= 5 )
					{
						ButtonCheck[ i ] = false;
					}
				}
			} else {
				if( UIButtonFrame[ i ] > 0 ) 
				{
					UIButtonFrame[ i ]--;
				}
			} 
		}		
 	 	 // BACK GROUND
		im.DrawImgS(select, 0, 0, 0);	  	
		 
		if( UIButtonFrame[ 0 ] > 0 ) 
		{
			// Scale grows by 0.01 per frame and peaks at 1.05 on frame 5.
			im.DrawStartButton( select, HeroSelect + 1, selectpos[HeroSelect][0],selectpos[HeroSelect][1],1 + 0.01f * UIButtonFrame[ 0 ] );					
			 
		} else {
			im.DrawImgS(select, HeroSelect + 1, selectpos[HeroSelect][0],selectpos[HeroSelect][1]			);
		} 
		 
		// Image 4 is stretched to 1000 wide from x -100, with its bottom edge on HEIGHT.
		im.DrawImgS(select, 4, -100, HEIGHT - select.si[4].hei, 1000, select.si[4].hei	);

		fm.SetFontColor(255, 255, 255 );
		// Language 1 gets size 20 and every other value gets 23.
		if( gMain.Language != 1 )  
		{
			fm.SetFontSize( 23 );
		} else {
			fm.SetFontSize( 20 );
		}

		switch( HeroSelect )
		{
		case 0:
			
			// Language values 0 to 4 pick a version of the same description. Any other value draws
			// no text.
			switch( gMain.Language ) 
			{
			case 0: fm.DrawStrWid("근접 히어로는 엄청난 파워와 단단한 방어력과 체력으로 적을 제압합니다."		  	, 70, 415, 0, 490);
					break;
			case 1: fm.DrawStrWid(  "Near Hero uses overwhelming power, strong DEF and HP to eliminate the enemies."		  		   	, 70, 415, 0, 490);
					break;
			case 2: fm.DrawStrWid( 	"近距離ヒーローは、もの凄いパワーと高い防御力、体力で敵を制圧します。"								, 70, 415, 0, 490);
					break;
			case 3: fm.DrawStrWid( 	"近战英雄以强大的力量、坚固的防御力和体力制伏敌人。"						             							, 70, 415, 0, 490);	
					break;
			case 4: fm.DrawStrWid( 	"近戰英雄以強大的力量、堅固的防禦力和體力制伏敵人。"	             							, 70, 415, 0, 490);	
					break;
			}
			break;
		case 1:
			switch( gMain.Language ) 
			{
			case 0: fm.DrawStrWid(	"원거리 히어로는 원거리 무기로 무장해 빠른 공격과 기동력으로 적을 제압합니다."										   , 70, 415, 0, 490);
					break;
			case 1: fm.DrawStrWid(  "Distance Hero is equipped with distant attack weapons. It uses rapid attack and movement speed to eliminate the enemies."		, 70, 415, 0, 490);
					break;
			case 2: fm.DrawStrWid( 	"遠距離ヒーローは遠距離武器を使い、速い攻撃と機動力で敵を制圧します。"								, 70, 415, 0, 490);
					break;
			case 3: fm.DrawStrWid( 	"远程英雄配备远距离武器，并以快速攻击和机动力制伏敌人。"						             							, 70, 415, 0, 490);	
					break;
			case 4: fm.DrawStrWid( 	"遠端英雄配備遠距離武器，並以快速攻擊和機動力制伏敵人。"	             							, 70, 415, 0, 490);	
					break;
			}
			break;
		case 2:
			switch( gMain.Language ) 
			{
			case 0: fm.DrawStrWid(	"법사 히어로는 원소계의 마법력으로 강력한 스킬을 구사하여 적을 제압합니다."												, 70, 415, 0, 490);
					break;
			case 1: fm.DrawStrWid(  "Mage Hero uses dimensional magic to launch powerful sills to eliminate the enemies."		, 70, 415, 0, 490);
					break;
			case 2: fm.DrawStrWid( 	"魔法使いヒーローは元素系の魔法力で強力なスキルを駆使して敵を制圧します。"								, 70, 415, 0, 490);
					break;
			case 3: fm.DrawStrWid( 	"魔法英雄会用元素系魔力施展强大技能来制伏敌人。"						             							, 70, 415, 0, 490);	
					break;
			case 4: fm.DrawStrWid( 	"魔法英雄會用元素系魔力施展強大技能來制伏敵人。"	             							, 70, 415, 0, 490);	
					break;
			}
			break;
		}	
		
		if( UIButtonFrame[ 1 ] > 0 ) 
		{
			// Scale grows by 0.02 per frame, reaching 1.10 at frame 5.
			im.DrawUIButton (select, 5 , 565, 401, 1 + 0.02f * UIButtonFrame[ 1 ] 						);
			
			// Frame 1 with the flag cleared only occurs on the way down, so the confirm runs once,
			// after the full animation.
			if( UIButtonFrame[1] == 1 && !ButtonCheck[ 1 ]  ) 
			{
				switch( HeroSelect )
				{
				case 0:
					// Hero choices 0, 1 and 2 unlock OpenHero slots 0, 8 and 16.
					gMain.ud.OpenHero[ 0 ] 	= true;
					gMain.FlurryMap.put("First", "0");
					FlurryAgent.logEvent("Hero_Open", gMain.FlurryMap);
					break;
				case 1:
					gMain.ud.OpenHero[ 8 ] 	= true;
					gMain.FlurryMap.put("Clear", "8");
					FlurryAgent.logEvent("Hero_Open", gMain.FlurryMap);
					break;
				case 2:
					gMain.ud.OpenHero[ 16 ] = true;
					gMain.FlurryMap.put("Clear", "16");
					FlurryAgent.logEvent("Hero_Open", gMain.FlurryMap);
					break;
				}
				
				gMain.SaveGame();
				gMain.NextScene( 90 );
			}
			
		} else {
			im.DrawImgS (select, 5 , 565, 401 						);
		} 
	}

	public void SelectTouch(TouchData touch) 
	{
		ButtonCheck( touch.act, touch.x, touch.y );
		
		switch( touch.act )
		{
		case 0:
			// Rewriting a press (0) as 2 stops the same TouchData from matching the act == 0 tests
			// again.
			touch.act = 2;
			break;
		}		
	}

	private void ButtonCheck(int act, float x, float y) 
	{		
		// Hero areas ignore touches while UIButtonFrame[0] is nonzero, so the choice cannot change
		// mid-animation. If areas overlap, the later test wins.
		if( UIButtonFrame[ 0 ] < 1 && util.InRect( 135			, 152			, 189,	244	, x, y ) && act == 0 ) 
		{			
			ButtonCheck[ 0 ] = true;
			gMain.PlaySnd(0, false);
			HeroSelect = 0;
		} 
		
		if( UIButtonFrame[ 0 ] < 1 && util.InRect( 324			, 52			, 127,	228	, x, y ) && act == 0 ) 
		{			
			ButtonCheck[ 0 ] = true;
			gMain.PlaySnd(0, false);
			HeroSelect = 1;
		} 
		
		if( UIButtonFrame[ 0 ] < 1 && util.InRect( 451			, 169			, 176,	237	, x, y ) && act == 0 ) 
		{			
			ButtonCheck[ 0 ] = true;
			gMain.PlaySnd(0, false);
			HeroSelect = 2;
		} 
		
		// The hit area takes image 5's own size at 565,401, where the button is drawn.
		if( UIButtonFrame[ 1 ] < 1 && util.InRect( 565			, 401			, select.si[5].wid,	select.si[5].hei	, x, y ) && act == 0 ) 
		{			
			ButtonCheck[ 1 ] = true;
			gMain.PlaySnd(0, false);
		} 
		
	}
}
