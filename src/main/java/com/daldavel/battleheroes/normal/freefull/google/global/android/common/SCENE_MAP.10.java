package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

public class SCENE_MAP {
    float ChapterFrame;
    ImgStack MapMenu;
    int MapState;
    int SelectTab;
    boolean ShopOn;
    int SuppliesBuyFrame;
    boolean SuppliesOnOff;
    int SuppliesState;
    int SuppliesTrueFalse;						//0 구매완료, 1 골드부족, 2 보석부족
    boolean DontTouch;
    boolean[] SelectButtonCheck;
    int[] SuppliesButtonFrame;
    boolean[] SuppliesButtonCheck;
    int[] SuppliesFrame;
    boolean[] SuppliesCheck;
    GameMain      gMain;
	ImageProcess  im;
	FontManager	  fm;
	CommonUtil	  util;
	UserData      ud;
    DataBase    db;
    int  WIDTH;
    int  HEIGHT;
	
	/**
	 * Draws the supplies shop page and also advances its button and popup animations and runs
	 * purchases, so it must be called once per frame. Slots 0-2 of the button arrays are the three
	 * minion cards, 3 the demolish upgrade, 4 the clear-gold upgrade, 5 the popup Ok, 6 the popup
	 * Upgrade and 8 the centred single Ok.
	 */
	private void DrawShopSupplies() {
    	int cnt;
        // Press animation for all nine button slots: a pressed button counts up to 9 and then
        // releases its check, and a released button counts back down to 0. Example: a press gives
        // frames 1..9, then 8..1, then 0.
        for(cnt=0; cnt<9; cnt++){	
        	if(SuppliesButtonCheck[cnt]) {
        		if(SuppliesButtonFrame[cnt] < 9) {
        			SuppliesButtonFrame[cnt]++;
        			if(SuppliesButtonFrame[cnt] >= 9) SuppliesButtonCheck[cnt] = false;
        		}
        	} else if(SuppliesButtonFrame[cnt] > 0) {
        		SuppliesButtonFrame[cnt]--;
        	}
        }
        
        for(cnt=0;cnt<3;cnt++){
        	im.DrawImgS(MapMenu, 1, 29+250*cnt, 97);
        	im.DrawImgSDir(MapMenu, 1, 271-0.5f+250*cnt, 97, MapMenu.si[1].wid, MapMenu.si[1].hei);
        	
        	im.DrawImgS(MapMenu, 120, 131+250*cnt, 107);
        	// When openMapNo is 0 only the first card can be bought; cards 1 and 2 show locked
        	// text instead of a buy button.
        	if(ud.openMapNo == 0) {
        		if(cnt != 0) { 
    				fm.SetFontColor(255, 159, 46);
    				fm.SetFontSize(17);
        			if(gMain.Language==2){
        				// Language 2 splits the locked text over three lines, and the other
        				// languages join parts 3 and 4 with the card index between them.
        				fm.DrawStr(db.MapEtc[gMain.Language][3]+cnt, 439+(cnt-1)*250, 186, 20);
        				fm.DrawStr(db.MapEtc[gMain.Language][4], 439+(cnt-1)*250, 204, 20);
        				fm.DrawStr(db.MapEtc[gMain.Language][5], 439+(cnt-1)*250, 222, 20);
        			}else{
        				fm.DrawStr(db.MapEtc[gMain.Language][3]+cnt+db.MapEtc[gMain.Language][4], 439+(cnt-1)*250, 199, 20);
            			fm.DrawStr(db.MapEtc[gMain.Language][5], 439+(cnt-1)*250, 217, 20);
        			}
    			} else {
        			if(SuppliesButtonFrame[cnt] > 0) {
        				im.DrawUIButton(MapMenu, 79, 122+250*cnt, 187, 1+SuppliesButtonFrame[cnt]*0.02f);
                		// The press fires when the frame falls back to 1 with the check cleared,
                		// that is on the last frame of the release, so the popup opens only after
                		// the button has bounced back.
                		if(SuppliesButtonFrame[cnt] == 1 && !SuppliesButtonCheck[cnt]) {
                			DontTouch = false;
                			SuppliesOnOff = true;
                			SuppliesState = cnt;
                		}
        			} else im.DrawImgS(MapMenu, 79, 122+250*cnt, 187);
        			// The coin icon's x is derived from the width of the drawn price so the icon
        			// sits just left of the centred number. Example: with width 40 and icon width
        			// 20, card 0 puts the icon at 197-20-20 = 157.
        			float width = im.DrawNumSize(197+250*cnt, 220, GetUnitPrice(cnt,ud.MinionLevel[cnt]), MapMenu, -1, 0, 20, 91, 0.7f);
            		im.DrawImgS(MapMenu, 112, 197-width/2-MapMenu.si[112].wid+250*cnt, 219);
    			}
        	} else if(ud.openMapNo == 1) {
        		if(cnt == 2) { 
    				fm.SetFontColor(255, 159, 46);
    				fm.SetFontSize(17);
        			if(gMain.Language==2){
        				fm.DrawStr(db.MapEtc[gMain.Language][3]+cnt, 439+(cnt-1)*250, 186, 20);
        				fm.DrawStr(db.MapEtc[gMain.Language][4], 439+(cnt-1)*250, 204, 20);
        				fm.DrawStr(db.MapEtc[gMain.Language][5], 439+(cnt-1)*250, 222, 20);
        			}else{
        				fm.DrawStr(db.MapEtc[gMain.Language][3]+cnt+db.MapEtc[gMain.Language][4], 439+(cnt-1)*250, 199, 20);
            			fm.DrawStr(db.MapEtc[gMain.Language][5], 439+(cnt-1)*250, 217, 20);
        			}
    			} else {
        			if(SuppliesButtonFrame[cnt] > 0) {
        				im.DrawUIButton(MapMenu, 79, 122+250*cnt, 187, 1+SuppliesButtonFrame[cnt]*0.02f);
                		if(SuppliesButtonFrame[cnt] == 1 && !SuppliesButtonCheck[cnt]) {
                			DontTouch = false;
                			SuppliesOnOff = true;
                			SuppliesState = cnt;
                		}
        			} else im.DrawImgS(MapMenu, 79, 122+250*cnt, 187);
        			float width = im.DrawNumSize(197+250*cnt, 220, GetUnitPrice(cnt,ud.MinionLevel[cnt]), MapMenu, -1, 0, 20, 91, 0.7f);
            		im.DrawImgS(MapMenu, 112, 197-width/2-MapMenu.si[112].wid+250*cnt, 219);
    			}
        	} else {
        		// From level 50 an extra overlay (image 119) is drawn on the buy button and no
        		// price is shown.
        		if(ud.MinionLevel[cnt] >= 50) {
        			if(SuppliesButtonFrame[cnt] > 0) {
        				im.DrawUIButton(MapMenu, 79, 122+250*cnt, 187, 1+SuppliesButtonFrame[cnt]*0.02f);
        				im.DrawUIButton(MapMenu, 119, 122+42+250*cnt, 220, 1+SuppliesButtonFrame[cnt]*0.02f);
            		
                		if(SuppliesButtonFrame[cnt] == 1 && !SuppliesButtonCheck[cnt]) {
                			DontTouch = false;
                			SuppliesOnOff = true;
                			SuppliesState = cnt;
                		}
        			} else {
        				im.DrawImgS(MapMenu, 79, 122+250*cnt, 187);
        				im.DrawImgS(MapMenu, 119, 122+42+250*cnt, 220);
        			}
        		} else {
        			if(SuppliesButtonFrame[cnt] > 0) {
        				im.DrawUIButton(MapMenu, 79, 122+250*cnt, 187, 1+SuppliesButtonFrame[cnt]*0.02f);
                		if(SuppliesButtonFrame[cnt] == 1 && !SuppliesButtonCheck[cnt]) {
                			DontTouch = false;
                			SuppliesOnOff = true;
                			SuppliesState = cnt;
                		}
        			} else im.DrawImgS(MapMenu, 79, 122+250*cnt, 187);
        			float width = im.DrawNumSizeGold(197+250*cnt, 220, GetUnitPrice(cnt,ud.MinionLevel[cnt]), MapMenu, -1, 0, 20, 91, 0.7f);
            		im.DrawImgS(MapMenu, 112, 197-width/2-MapMenu.si[112].wid+250*cnt, 219);
        		}
        	}
        	
        	im.DrawImgS(MapMenu, 85, 139+250*cnt, 111);
			im.DrawImgS(MapMenu, 82, 142+250*cnt, 135);

			// Each card has a fixed x offset of 250 per column, so cards 0, 1 and 2 use text x
			// values 202, 452 and 702.
			switch(cnt){
        		case 0:
        			im.DrawImgS(MapMenu, 121, 49, 110);
        			
        			fm.SetFontColor(255, 255, 255);	
        			fm.SetFontSize(18);
					
					// Stat columns 6/7 and 0/1 of MINION_DEFAULT_DATA are turned into the
					// current-level values, truncated to int for display.
					fm.DrawStr(""+(int)gMain.GetStatByLevel(db.MINION_DEFAULT_DATA[0][6], db.MINION_DEFAULT_DATA[0][7], ud.MinionLevel[0], -1, -1, true), 202, 115, 20);
					fm.DrawStr(""+(int)gMain.GetStatByLevel(db.MINION_DEFAULT_DATA[0][0], db.MINION_DEFAULT_DATA[0][1], ud.MinionLevel[0], -1, -1, true), 202, 139, 20);

					fm.SetFontColor(174, 255, 0);
					fm.SetFontSize(16);
					fm.DrawStrWidMaxSize(db.MapEtc[gMain.Language][6]+" "+gMain.game.MaxMinion(0,ud.MinionLevel[0])+db.MapEtc[gMain.Language][7], 189, 163, 20, 130f);
					
					fm.SetFontColor(255, 255, 255);
					fm.SetFontSize(22);
					// Language 1 squeezes the card title into 85 pixels instead of drawing it at
					// full width.
					if(gMain.Language != 1) {
						fm.DrawStr(db.MapEtc[gMain.Language][8], 50, 192, 0);
					} else {
						fm.DrawStrWidMaxSize(db.MapEtc[gMain.Language][8], 37, 192, 0, 85f);
					}
					
					fm.SetFontColor(255, 220, 0);
					fm.SetFontSize(17);
					fm.DrawStr("LEVEL "+ud.MinionLevel[0], 80, 222, 20);
        			break;
        		case 1:
        			im.DrawImgS(MapMenu, 123, 305, 113);
        			
        			fm.SetFontColor(255, 255, 255);	
        			fm.SetFontSize(18);
					
					fm.DrawStr(""+(int)gMain.GetStatByLevel(db.MINION_DEFAULT_DATA[1][6], db.MINION_DEFAULT_DATA[1][7], ud.MinionLevel[1], -1, -1, true), 452, 115, 20);
					fm.DrawStr(""+(int)gMain.GetStatByLevel(db.MINION_DEFAULT_DATA[1][0], db.MINION_DEFAULT_DATA[1][1], ud.MinionLevel[1], -1, -1, true), 452, 139, 20);

					fm.SetFontColor(174, 255, 0);
					fm.SetFontSize(16);
					fm.DrawStrWidMaxSize(db.MapEtc[gMain.Language][6]+" "+gMain.game.MaxMinion(1,ud.MinionLevel[1])+db.MapEtc[gMain.Language][7], 439, 163, 20, 130f);
					
					fm.SetFontColor(255, 255, 255);
					fm.SetFontSize(22);
					if(gMain.Language == 1 || gMain.Language == 3||  gMain.Language == 4){
						fm.DrawStrWidMaxSize(db.MapEtc[gMain.Language][9], 287, 192, 0, 85f);
					} else {
						fm.DrawStr(db.MapEtc[gMain.Language][9], 300, 192, 0);
					}
					
					fm.SetFontColor(255, 220, 0);
					fm.SetFontSize(17);
					fm.DrawStr("LEVEL "+ud.MinionLevel[1], 330, 222, 20);
            		break;
        		case 2:
        			im.DrawImgS(MapMenu, 126, 538, 98);
        			
        			fm.SetFontColor(255, 255, 255);	
        			fm.SetFontSize(18);
					
					fm.DrawStr(""+(int)gMain.GetStatByLevel(db.MINION_DEFAULT_DATA[2][6], db.MINION_DEFAULT_DATA[2][7], ud.MinionLevel[2], -1, -1, true), 702, 115, 20);
					fm.DrawStr(""+(int)gMain.GetStatByLevel(db.MINION_DEFAULT_DATA[2][0], db.MINION_DEFAULT_DATA[2][1], ud.MinionLevel[2], -1, -1, true), 702, 139, 20);

					fm.SetFontColor(174, 255, 0);
					fm.SetFontSize(16);
					fm.DrawStrWidMaxSize(db.MapEtc[gMain.Language][6]+" "+gMain.game.MaxMinion(2,ud.MinionLevel[2])+db.MapEtc[gMain.Language][7], 689, 163, 20, 120f);

					fm.SetFontColor(255, 255, 255);
					fm.SetFontSize(22);
					if(gMain.Language == 1){
						fm.DrawStrWidMaxSize(db.MapEtc[gMain.Language][10], 537, 192, 0, 85f);
					} else {
						fm.DrawStr(db.MapEtc[gMain.Language][10], 550, 192, 0);
					}
					
					fm.SetFontColor(255, 220, 0);
					fm.SetFontSize(17);
					fm.DrawStr("LEVEL "+ud.MinionLevel[2], 580, 222, 20);
            		break;
        	}
        }
        
        //데몰리줌
        im.DrawImgS(MapMenu, 125, 29, 267);
        im.DrawImgSDir(MapMenu, 125, 396.5f, 267, MapMenu.si[125].wid, MapMenu.si[125].hei);
        im.DrawImgS(MapMenu, 122, 160, 280);
        
        if(gMain.Language != 1) {
        	fm.SetFontColor(255, 255, 255);
        	fm.SetFontSize(22);
        	fm.DrawStrWidMaxSize(db.MapEtc[gMain.Language][11], 102, 291, 20, 120f);
        	
        	fm.SetFontColor(174, 255, 0);	
        	fm.SetFontSize(18);
        	// The level shown is DemolishLevel+1, so level 0 is displayed as 1.
        	fm.DrawStr(db.MapEtc[gMain.Language][12]+(ud.DemolishLevel+1)+db.MapEtc[gMain.Language][13], 102, 322, 20);
        } else {
        	fm.SetFontColor(255, 255, 255);
        	fm.SetFontSize(14);
        	fm.DrawStr(db.MapEtc[gMain.Language][11], 102, 291, 20);
        	
        	fm.SetFontColor(174, 255, 0);	
        	fm.SetFontSize(14);
        	fm.DrawStrWidMaxSize(db.MapEtc[gMain.Language][12], 102, 312, 20, 120f);
        	fm.DrawStrWidMaxSize(db.MapEtc[gMain.Language][13]+" "+(ud.DemolishLevel+1), 102, 328, 20, 120f);
        }
        
        
        // DemolishLevel 0-3 can still be upgraded and shows a gem price from DEMOLISH_TOWER; 4 is
        // the top level and shows the overlay instead, so DEMOLISH_TOWER must have at least 4
        // entries.
        if(ud.DemolishLevel < 4){
        	if(SuppliesButtonFrame[3] > 0) {
        		im.DrawUIButton(MapMenu, 79, 253, 283, 1+SuppliesButtonFrame[3]*0.02f);
                if(SuppliesButtonFrame[3] == 1 && !SuppliesButtonCheck[3]) {
                	DontTouch = false;
                	SuppliesOnOff = true;
                	SuppliesState = 3;
                }
			} else im.DrawImgS(MapMenu, 79, 253, 283);
        	// Centres the gem icon (image 71) to the left of the price, using the same
        	// width-of-number method as the card prices.
        	float num01 = 325 - im.DrawNumSize(325, 316, db.DEMOLISH_TOWER[ud.DemolishLevel], MapMenu, -1, 0, 20, 91, 0.7f)/2 - MapMenu.si[71].wid;
        	im.DrawImgS(MapMenu, 71, num01, 315);
        }
        else if(ud.DemolishLevel == 4) {
        	if(SuppliesButtonFrame[3] > 0) {
    			im.DrawUIButton(MapMenu, 79, 253, 283, 1+SuppliesButtonFrame[3]*0.02f);
        		im.DrawUIButton(MapMenu, 119, 295, 316, 1+SuppliesButtonFrame[3]*0.02f);
        		
            	if(SuppliesButtonFrame[3] == 1 && !SuppliesButtonCheck[3]) {
            		DontTouch = false;
            		SuppliesOnOff = true;
            		SuppliesState = 3;
            	}
    		} else {
    			im.DrawImgS(MapMenu, 79, 253, 283);
    			im.DrawImgS(MapMenu, 119, 295, 316);
    		}
        }
        
        //클리어 골드
        im.DrawImgS(MapMenu, 125, 403, 267);
        im.DrawImgSDir(MapMenu, 125, 770.5f, 267, MapMenu.si[125].wid, MapMenu.si[125].hei);
        im.DrawImgS(MapMenu, 124, 548, 280);
        
        if(gMain.Language != 1) {
        	fm.SetFontColor(255, 255, 255);
        	
        	if(gMain.Language == 2) {
        		fm.SetFontSize(20);
        	} else {
        		fm.SetFontSize(22);
        	}
        	fm.DrawStr(db.MapEtc[gMain.Language][14], 475, 283, 20);
        
        	fm.SetFontColor(255, 220, 0);
        	fm.SetFontSize(17);
        	fm.DrawStr("LEVEL "+(ud.ClearGoldLevel+1), 475, 308, 20);
        
        	fm.SetFontColor(174, 255, 0);
        	fm.SetFontSize(17);
        	fm.DrawStrWidMaxSize(db.MapEtc[gMain.Language][15]+db.CLEAR_GOLD[ud.ClearGoldLevel]+"%", 475, 329, 20, 120f);
        } else {
        	fm.SetFontColor(255, 255, 255);
    		fm.SetFontSize(20);
        	fm.DrawStr(db.MapEtc[gMain.Language][14], 440, 293, 20);
        
        	fm.SetFontColor(255, 220, 0);
        	fm.SetFontSize(15);
        	fm.DrawStr("LEVEL "+(ud.ClearGoldLevel+1), 502, 297, 20);
        
        	fm.SetFontColor(174, 255, 0);
        	fm.SetFontSize(14);
        	fm.DrawStrWidMaxSize(db.MapEtc[gMain.Language][15], 475, 313, 20, 120f);
        	fm.DrawStrWidMaxSize(db.MapEtc[gMain.Language][24]+" "+db.CLEAR_GOLD[ud.ClearGoldLevel]+"%", 475, 329, 20, 120f);
        }
        
        // ClearGoldLevel 0-8 is upgradable and 9 is the top level; CLEARGOLD_UP_GOLD needs 9
        // entries and CLEAR_GOLD 10.
        if(ud.ClearGoldLevel < 9){
        	if(SuppliesButtonFrame[4] > 0) {
             	im.DrawUIButton(MapMenu, 79, 627, 283, 1+SuppliesButtonFrame[4]*0.02f);
                
             	if(SuppliesButtonFrame[4] == 1 && !SuppliesButtonCheck[4]) {
                	DontTouch = false;
                	SuppliesOnOff = true;
                	SuppliesState = 4;
                }
             } else {
             	im.DrawImgS(MapMenu, 79, 627, 283);
             }
        	
        	// The number is drawn centred at 701 but the icon is placed from 695 using the width
        	// of image 112 while drawing image 71, so moving either value shifts the icon.
        	float num01 = 695 - im.DrawNumSize(701, 316, db.CLEARGOLD_UP_GOLD[ud.ClearGoldLevel], MapMenu, -1, 0, 20, 91, 0.7f)/2 - MapMenu.si[112].wid;
        	im.DrawImgS(MapMenu, 71, num01, 314);
        } else if(ud.ClearGoldLevel == 9) {
        	if(SuppliesButtonFrame[4] > 0) {
             	im.DrawUIButton(MapMenu, 79, 627, 283, 1+SuppliesButtonFrame[4]*0.02f);
                im.DrawUIButton(MapMenu, 119, 669, 313, 1+SuppliesButtonFrame[4]*0.02f);
                
             	if(SuppliesButtonFrame[4] == 1 && !SuppliesButtonCheck[4]) {
                	DontTouch = false;
                	SuppliesOnOff = true;
                	SuppliesState = 4;
                }
             } else {
             	im.DrawImgS(MapMenu, 79, 627, 283);
                im.DrawImgS(MapMenu, 119, 669, 313);
             }
        }
	    
        /*Upgrade Popup*/
	    if(SuppliesOnOff) {
	    	DrawUpgradePopup();
	    	
	    	fm.SetFontColor(255, 255, 255);
	    	fm.SetFontSize(22);
	    	
	    	// Popup body for the selected item: 0-2 minions, 3 demolish, 4 clear gold.
	    	switch(SuppliesState){
	    		case 0:
	    		case 1:
	    		case 2:
	    			switch(SuppliesState){
	    	    		case 0:
	    	    			fm.DrawStr(db.MapEtc[gMain.Language][8], 373, 128, 0);
	    	    			im.DrawImgS(MapMenu, 121, 213, 160);
	    	    			break;
	    	    		case 1:
	    	    			fm.DrawStr(db.MapEtc[gMain.Language][9], 373, 128, 0);
	    	    			im.DrawImgS(MapMenu, 123, 213, 160);
	    	    			break;
	    	    		case 2:
	    	    			fm.DrawStr(db.MapEtc[gMain.Language][10], 373, 128, 0);
	    	    			im.DrawImgS(MapMenu, 126, 208, 150);
	    	    			break;
	    	    	}
	    			
	    			fm.SetFontSize(18);
	    			fm.SetFontColor(255, 222, 0);
	    			fm.DrawStr("LEVEL "+ud.MinionLevel[SuppliesState], 253, 228, 20);

	    	    	for(int i=0; i<3; i++) {
	    	    		im.DrawImgS(MapMenu, 74, 304, 171+i*24);
	    	    		
						fm.SetFontSize(17);
						fm.SetFontColor(216, 238, 33);
						fm.DrawStr("Next", 488, 175+i*24, 0);
	    	        }
	    	    	
	    	    	im.DrawImgS(MapMenu, 85, 310, 171);
	    	    	im.DrawImgS(MapMenu, 82, 312, 196);
	    	    	
	    			fm.SetFontSize(18);
	    	    	fm.SetFontColor(255, 255, 255);
	    	        fm.DrawStr(gMain.HeroStatus[gMain.Language][4], 339, 174, 0);
	    	        fm.DrawStr(gMain.HeroStatus[gMain.Language][6], 339, 198, 0);
					fm.DrawStrWidMaxSize(db.MapEtc[gMain.Language][6], 318, 222, 0, 120f);
						
	    			fm.DrawStr(""+(int)gMain.GetStatByLevel(db.MINION_DEFAULT_DATA[SuppliesState][6], db.MINION_DEFAULT_DATA[SuppliesState][7], ud.MinionLevel[SuppliesState], -1, -1, true), 468, 177, 10);
	    			fm.DrawStr(""+(int)gMain.GetStatByLevel(db.MINION_DEFAULT_DATA[SuppliesState][0], db.MINION_DEFAULT_DATA[SuppliesState][1], ud.MinionLevel[SuppliesState], -1, -1, true), 468, 201, 10);
			    	fm.DrawStr(""+gMain.game.MaxMinion(SuppliesState,ud.MinionLevel[SuppliesState]), 468, 225, 10);
	    			
			    	fm.SetFontSize(17);
			    	fm.SetFontColor(213, 213, 213);
	    			fm.DrawStr(""+(int)gMain.GetStatByLevel(db.MINION_DEFAULT_DATA[SuppliesState][6], db.MINION_DEFAULT_DATA[SuppliesState][7], ud.MinionLevel[SuppliesState]+1, -1, -1, true), 595, 176, 10);
	    			fm.DrawStr(""+(int)gMain.GetStatByLevel(db.MINION_DEFAULT_DATA[SuppliesState][0], db.MINION_DEFAULT_DATA[SuppliesState][1], ud.MinionLevel[SuppliesState]+1, -1, -1, true), 595, 200, 10);
			    	fm.DrawStr(""+gMain.game.MaxMinion(SuppliesState,ud.MinionLevel[SuppliesState]+1), 595, 224, 10);
			    	
	    			// Minion level cap depends on map progress: ((openMapNo-card)/10)*10+10.
	    			// Example: openMapNo 25 and card 1 give (24/10)*10+10 = 30, so levels below 30
	    			// may be upgraded.
	    			if(((ud.openMapNo-SuppliesState)/10)*10 + 10 > ud.MinionLevel[SuppliesState]) {
	    				// [Ok][Upgrade]
	    	    		if(SuppliesButtonFrame[5] > 0) {
	    	    			im.DrawUIButton(MapMenu, 78, 259, 300, 1+SuppliesButtonFrame[5]*0.02f);
	    		        	if(SuppliesButtonFrame[5] == 1 && !SuppliesButtonCheck[5]) {
	    		        		DontTouch = false;
	    		        		// Ok closes the popup by setting SuppliesState to -1, which is why
	    		        		// the price and text below test SuppliesState before indexing with
	    		        		// it.
	    		        		SuppliesState = -1;
	    		        		SuppliesOnOff = false;
	    		        	}
	    	    		} else im.DrawImgS(MapMenu, 78, 259, 300);
	    	        		
	    	    		//Upgrade
	    	            if(SuppliesButtonFrame[6] > 0) {
	    	            	im.DrawUIButton(MapMenu, 79, 409, 300, 1+SuppliesButtonFrame[6]*0.02f);
	    	        		if(SuppliesButtonFrame[6] == 1 && !SuppliesButtonCheck[6]) {
	    	        			DontTouch = false;
	    	        			//구매하는 곳
	    	        			if(ud.Gold>=GetUnitPrice(SuppliesState, ud.MinionLevel[SuppliesState]))
	    						{
	    		        			gMain.http.SetAssetVarLog("105", "Shop_Supplies", SuppliesState+3001, "Supplies_Buy_", SuppliesState, ud.Gold , GetUnitPrice(SuppliesState, ud.MinionLevel[SuppliesState]), ud.Gold - GetUnitPrice(SuppliesState, ud.MinionLevel[SuppliesState]) );
	    	        				gMain.PlaySnd(1, false);
	    	        				ud.Gold -= GetUnitPrice(SuppliesState, ud.MinionLevel[SuppliesState]);
	    	        				gMain.EncodeGold = util.GetEncode(ud.Gold);
	    	        				// The level is raised only after the price was taken, because
	    	        				// GetUnitPrice depends on the current level.
	    	        				ud.MinionLevel[SuppliesState]++;
		    						gMain.FlurryMap.put("Affairs_"+SuppliesState, ""+ud.MinionLevel[SuppliesState]);
		    						gMain.Flurryagent.logEvent("Affairs", gMain.FlurryMap);
		    						gMain.FlurryMap.put("Gold", "Affairs_"+SuppliesState);
		    						gMain.Flurryagent.logEvent("Resource_Spend", gMain.FlurryMap);
		    						// The encoded copies of gold and level must be refreshed
		    						// together with the plain values, or the two fall out of step.
		    						gMain.EncodeMinionLevel[SuppliesState] = util.GetEncode(ud.MinionLevel[SuppliesState]);
	    	        				SuppliesTrueFalse = 0;								//종류 - 0 구매하기 
	    	        				SuppliesCheck[0] = true;
	    	        				gMain.SaveGame();
	    						} else {
	    							gMain.PlaySnd(2, false);
	    							// Not enough gold starts the failure banner (case 1 below) and
	    							// leaves gold and level untouched.
	    							SuppliesTrueFalse = 1;						//종류 - 1 금화가 부족
	    						}
	    	        		}
	    	            } else im.DrawImgS(MapMenu, 79, 409, 300);

	    	            if(SuppliesState >= 0)
	    	            {
		    				float width = im.DrawNumSizeGold(484, 333, GetUnitPrice(SuppliesState, ud.MinionLevel[SuppliesState]), MapMenu, -1, 0, 20, 91, 0.7f);
		    	    		im.DrawImgS(MapMenu, 112, 484-width/2-MapMenu.si[112].wid, 332);
	    	            }
	    			} else if(ud.MinionLevel[SuppliesState] == 50) {
	    				// [Ok]
	    	    		if(SuppliesButtonFrame[8] > 0) {
	    	    			im.DrawUIButton(MapMenu, 78, WIDTH/2 - MapMenu.si[78].wid/2, 300, 1+SuppliesButtonFrame[8]*0.02f);
	    		        	if(SuppliesButtonFrame[8] == 1 && !SuppliesButtonCheck[8]) {
	    		        		DontTouch = false;
	    		        		SuppliesState = -1;
	    		        		SuppliesOnOff = false;
	    		        	}
	    	    		} else im.DrawImgS(MapMenu, 78, WIDTH/2 - MapMenu.si[78].wid/2, 300);
	    			} else {
	    				// [Ok]
	    	    		if(SuppliesButtonFrame[8] > 0) {
	    	    			im.DrawUIButton(MapMenu, 78, WIDTH/2 - MapMenu.si[78].wid/2, 300, 1+SuppliesButtonFrame[8]*0.02f);
	    		        	if(SuppliesButtonFrame[8] == 1 && !SuppliesButtonCheck[8]) {
	    		        		DontTouch = false;
	    		        		SuppliesState = -1;
	    		        		SuppliesOnOff = false;
	    		        	}
	    	    		} else im.DrawImgS(MapMenu, 78, WIDTH/2 - MapMenu.si[78].wid/2, 300);
	    			}
	    			
	    			if(SuppliesState > -1) {
	    				if(ud.MinionLevel[SuppliesState] == 50) {
	    					fm.SetFontColor(255, 255, 255);
	    	    			fm.SetFontSize(18);
	    	    			fm.DrawStr(db.MapEtc[gMain.Language][16], 400, 262, 20);
	    				} else {
	    	    			fm.SetFontColor(255, 255, 255);
	    	    			fm.SetFontSize(18);
	    	    			
                            switch(gMain.Language){
                            case 0:
                            case 2: {
                            	// Languages 0 and 2 put the cap number before the text; 1, 3 and 4
                            	// wrap it between two text parts.
                            	fm.DrawStr( ((((ud.openMapNo-SuppliesState)/10)*10) + 10) + db.MapEtc[gMain.Language][17], 400 , 262 - 10, 20);
                            	// The stage hint is shown only when MinionUpgradeAble returns
                            	// below 50.
                            	if( MinionUpgradeAble(SuppliesState) < 50 ) {
                            		fm.DrawStr( "Stage "+MinionUpgradeAble(SuppliesState)+ db.MapEtc[gMain.Language][18] , 400, 273, 20);
                            	}
                           		break;
                            }
                            case 1:
                            case 3:
                            case 4:{
                            	fm.DrawStr( db.MapEtc[gMain.Language][17]+ ((((ud.openMapNo-SuppliesState)/10)*10) + 10)+ db.MapEtc[gMain.Language][22] , 400, 262 - 10, 20);
                            	if(  MinionUpgradeAble(SuppliesState) < 50 ) {
                            		fm.DrawStr( db.MapEtc[gMain.Language][18] + "Stage "+MinionUpgradeAble(SuppliesState)+ db.MapEtc[gMain.Language][23] , 400,  273 , 20);
                            	}
                            	break;
                            }
	    			     }
	    			}
	    			}
	    			
	    			break;
	    		case 3:
	    			fm.SetFontColor(255, 240, 0);
	    			fm.SetFontSize(22);
	    			fm.DrawStr(db.MapEtc[gMain.Language][11], WIDTH/2, 128, 20);

	    			im.DrawImgS(MapMenu, 122, 352, 157);
	    			
	    			fm.SetFontColor(174, 255, 0);
	    			fm.SetFontSize(18);
	    			if(gMain.Language != 1) {
	    				fm.DrawStr(db.MapEtc[gMain.Language][12]+(ud.DemolishLevel+1)+db.MapEtc[gMain.Language][13], WIDTH/2, 228, 20);
	    			}else{
	    				fm.DrawStr(db.MapEtc[gMain.Language][12]+db.MapEtc[gMain.Language][13]+" "+(ud.DemolishLevel+1), WIDTH/2, 228, 20);
	    			}
	    			
	    			fm.SetFontSize(18);
                	fm.SetFontColor(255, 255, 255);
                	fm.DrawStr(db.MapEtc[gMain.Language][19], WIDTH/2, 253, 20);
                	fm.DrawStr(db.MapEtc[gMain.Language][20], WIDTH/2, 273, 20);
	
	    			if(ud.DemolishLevel < 4){
	        	    	if(SuppliesButtonFrame[5] > 0) {
	        	    		im.DrawUIButton(MapMenu, 78, 259, 300, 1+SuppliesButtonFrame[5]*0.02f);
	        	        	if(SuppliesButtonFrame[5] == 1 && !SuppliesButtonCheck[5]) {
	        	        		DontTouch = false;
	        	        		SuppliesState = -1;
	        	        		SuppliesOnOff = false;
	        	        	}
	        	    	} else im.DrawImgS(MapMenu, 78, 259, 300);
	        	    		
	        	    	//업그레이드
	                    if(SuppliesButtonFrame[6] > 0) {
	                    	im.DrawUIButton(MapMenu, 79, 409, 300, 1+SuppliesButtonFrame[6]*0.02f);
	            		if(SuppliesButtonFrame[6] == 1 && !SuppliesButtonCheck[6]) {
	            			DontTouch = false;
            				// Demolish upgrades are paid in Cristal, not gold, and a shortfall
            				// sets SuppliesTrueFalse to 2 for the gem banner.
            				if(ud.Cristal>=db.DEMOLISH_TOWER[ud.DemolishLevel] ){
            		        	// The log item id is DemolishLevel+3004, read before the level is
            		        	// raised.
            		        	gMain.http.SetAssetVarLog("105", "Shop_Supplies", ud.DemolishLevel+3004, "Supplies_Buy_", ud.DemolishLevel+3, ud.Cristal , db.DEMOLISH_TOWER[ud.DemolishLevel], ud.Cristal - db.DEMOLISH_TOWER[ud.DemolishLevel] );
            		        	gMain.PlaySnd(1, false);
            		        	
            		        	ud.Cristal -= db.DEMOLISH_TOWER[ud.DemolishLevel];
            		        	gMain.EncodeCristal = util.GetEncode(ud.Cristal);
            		        	ud.DemolishLevel++;
            		        	gMain.FlurryMap.put("Affairs_Attack", ""+ud.DemolishLevel);
            		    		gMain.Flurryagent.logEvent("Affairs", gMain.FlurryMap);
            		    		gMain.FlurryMap.put("Gem", "Affairs_Attack");
            		    		gMain.Flurryagent.logEvent("Resource_Spend", gMain.FlurryMap);
            		    		gMain.EncodeDemolishLevel = util.GetEncode(ud.DemolishLevel);
            		        	SuppliesTrueFalse = 0;
	            				SuppliesCheck[0] = true;
	            				gMain.SaveGame();
            				} else {
            					gMain.PlaySnd(2, false);
            					SuppliesTrueFalse = 2;									
            				}
	            		}
	                    } else im.DrawImgS(MapMenu, 79, 409, 300);
    				
	                    // Rechecked because Ok above may have closed the popup in this same frame.
	                    if(SuppliesOnOff) {
	                    	float width = im.DrawNumSize(483, 333, db.DEMOLISH_TOWER[ud.DemolishLevel], MapMenu, -1, 0, 20, 91, 0.7f);
	    		    		im.DrawImgS(MapMenu, 71, 483-width/2-MapMenu.si[71].wid, 333);
	                	}
	    			} else {
	    	    		if(SuppliesButtonFrame[8] > 0) {
	    	    			im.DrawUIButton(MapMenu, 78, WIDTH/2 - MapMenu.si[78].wid/2, 300, 1+SuppliesButtonFrame[8]*0.02f);
	    		        	if(SuppliesButtonFrame[8] == 1 && !SuppliesButtonCheck[8]) {
	    		        		DontTouch = false;
	    		        		SuppliesState = -1;
	    		        		SuppliesOnOff = false;
	    		        	}
	    	    		} else im.DrawImgS(MapMenu, 78, WIDTH/2 - MapMenu.si[78].wid/2, 300);
	    			}
	    			break;
	    		case 4:
	    			fm.SetFontColor(255, 240, 0);
	    			fm.SetFontSize(22);
	    			switch(gMain.Language){
	    				// Title and description for the clear-gold popup are built from literals
	    				// per language rather than from MapEtc.
	    				case 0:	fm.DrawStr("[보상 골드]", WIDTH/2, 128, 20); break;
	    				case 1:	fm.DrawStr("[Gold Reward]", WIDTH/2, 128, 20); break;
	    				case 2:	fm.DrawStr("[報酬ゴールド]", WIDTH/2, 128, 20); break;
	    				case 3:	fm.DrawStr("[奖励金币]", WIDTH/2, 128, 20); break;
	    				case 4:	fm.DrawStr("[獎勵金幣]", WIDTH/2, 128, 20); break;
	    			}

	    			im.DrawImgS(MapMenu, 124, 358, 157);
	    			
	    			fm.SetFontColor(225, 180, 0);
	    			fm.SetFontSize(20);
	    			fm.DrawStr("LEVEL "+(ud.ClearGoldLevel+1), WIDTH/2, 228, 20);
	    			
	    			fm.SetFontSize(18);
	    			fm.SetFontColor(255, 255, 255);
	    			switch(gMain.Language){
	    				case 0:
	    					fm.DrawStr("클리어 보상 골드 "+db.CLEAR_GOLD[ud.ClearGoldLevel]+"%", WIDTH/2, 254, 20);
	    					fm.SetFontColor(216, 238, 33);
	    					// Below level 9 the next percentage is read from CLEAR_GOLD[level+1];
	    					// at 9 a top-level message is shown so the array is not read past its
	    					// end.
	    					if(ud.ClearGoldLevel < 9) {
	    						fm.DrawStr("NEXT "+db.CLEAR_GOLD[ud.ClearGoldLevel+1]+"%", WIDTH/2, 276, 20);
	    					} else {
	    						fm.DrawStr("최고 레벨입니다.", WIDTH/2, 276, 20);
	    					}
	    					break;
	    				case 1:
	    					fm.DrawStr("Clear Reward - Gold "+db.CLEAR_GOLD[ud.ClearGoldLevel]+"%", WIDTH/2, 254, 20);
	    					fm.SetFontColor(216, 238, 33);
	    					if(ud.ClearGoldLevel < 9) {
	    						fm.DrawStr("NEXT "+db.CLEAR_GOLD[ud.ClearGoldLevel+1]+"%", WIDTH/2, 276, 20);
	    					} else {
	    						fm.DrawStr("Highest Level.", WIDTH/2, 276, 20);
	    					}
	    					break;
	    				case 2:
	    					fm.DrawStr("クリア報酬ゴールド "+db.CLEAR_GOLD[ud.ClearGoldLevel]+"%", WIDTH/2, 254, 20);
	    					fm.SetFontColor(216, 238, 33);
	    					if(ud.ClearGoldLevel < 9) {
	    						fm.DrawStr("NEXT "+db.CLEAR_GOLD[ud.ClearGoldLevel+1]+"%", WIDTH/2, 276, 20);
	    					} else {
	    						fm.DrawStr("最高レベルです！", WIDTH/2, 276, 20);
	    					}
	    					break;
	    				case 3:
	    					fm.DrawStr("过关奖励金币 "+db.CLEAR_GOLD[ud.ClearGoldLevel]+"%", WIDTH/2, 254, 20);
	    					fm.SetFontColor(216, 238, 33);
	    					if(ud.ClearGoldLevel < 9) {
	    						fm.DrawStr("NEXT "+db.CLEAR_GOLD[ud.ClearGoldLevel+1]+"%", WIDTH/2, 276, 20);
	    					} else {
	    						fm.DrawStr("已达最高等级。", WIDTH/2, 276, 20);
	    					}
	    					break;
	    				case 4:
	    					fm.DrawStr("過關獎勵金幣 "+db.CLEAR_GOLD[ud.ClearGoldLevel]+"%", WIDTH/2, 254, 20);
	    					fm.SetFontColor(216, 238, 33);
	    					if(ud.ClearGoldLevel < 9) {
	    						fm.DrawStr("NEXT "+db.CLEAR_GOLD[ud.ClearGoldLevel+1]+"%", WIDTH/2, 276, 20);
	    					} else {
	    						fm.DrawStr("已達最高等級。", WIDTH/2, 276, 20);
	    					}
	    					break;
	    			}
	    			
	    			if(ud.ClearGoldLevel < 9){
	    				// [Ok][Upgrade]
	    	    		if(SuppliesButtonFrame[5] > 0) {
	    	    			im.DrawUIButton(MapMenu, 78, 259, 300, 1+SuppliesButtonFrame[5]*0.02f);
	    		        	if(SuppliesButtonFrame[5] == 1 && !SuppliesButtonCheck[5]) {
	    		        		DontTouch = false;
	    		        		SuppliesState = -1;
	    		        		SuppliesOnOff = false;
	    		        	}
	    	    		} else im.DrawImgS(MapMenu, 78, 259, 300);
	    	        		
	    	            //업그레이드
	    	            if(SuppliesButtonFrame[6] > 0) {
	    	            	im.DrawUIButton(MapMenu, 79, 409, 300, 1+SuppliesButtonFrame[6]*0.02f);
	    	        		if(SuppliesButtonFrame[6] == 1 && !SuppliesButtonCheck[6]) {
	    	        			DontTouch = false;
	    	        			if(ud.Cristal>=db.CLEARGOLD_UP_GOLD[ud.ClearGoldLevel] ){
	    	        				gMain.PlaySnd(1, false);
	    	                    	
	    	                    	// Item id ClearGoldLevel+3008, taken before the level
	    	                    	// increases.
	    	                    	gMain.http.SetAssetVarLog("105", "Shop_Supplies", ud.ClearGoldLevel+3008, "Supplies_Buy_", ud.ClearGoldLevel+7, ud.Cristal, db.CLEARGOLD_UP_GOLD[ud.ClearGoldLevel], ud.Cristal - db.CLEARGOLD_UP_GOLD[ud.ClearGoldLevel]);
	    	                    	ud.Cristal -= db.CLEARGOLD_UP_GOLD[ud.ClearGoldLevel];
	    	                    	gMain.EncodeCristal = util.GetEncode(ud.Cristal);
	    	                    	ud.ClearGoldLevel++;
	    	                    	gMain.FlurryMap.put("Affairs_Gold", ""+ud.ClearGoldLevel);
	    		    				gMain.Flurryagent.logEvent("Affairs", gMain.FlurryMap);
	    		    				gMain.FlurryMap.put("Gem", "Affairs_Gold");
	    		    				gMain.Flurryagent.logEvent("Resource_Spend", gMain.FlurryMap);
	    		    				gMain.EncodeClearGoldLevel = util.GetEncode(ud.ClearGoldLevel);
	    	                    	SuppliesTrueFalse = 0;
	    	        				SuppliesCheck[0] = true;
	    	        				gMain.SaveGame();
	    	                    } else {
	    	                    	gMain.PlaySnd(2, false);
	    	                    	SuppliesTrueFalse = 2;
	    	    				}
	    	        		}
	    	            } else im.DrawImgS(MapMenu, 79, 409, 300);
	    				
	    	            if(SuppliesOnOff) {
	    	            	float width = im.DrawNumSize(487, 333, db.CLEARGOLD_UP_GOLD[ud.ClearGoldLevel], MapMenu, -1, 0, 20, 91, 0.7f);
	    	    			im.DrawImgS(MapMenu, 71, 481-width/2-MapMenu.si[112].wid, 332);
	    	            }
	    			} else {
	    	    		if(SuppliesButtonFrame[8] > 0) {
	    	    			im.DrawUIButton(MapMenu, 78, WIDTH/2 - MapMenu.si[78].wid/2, 300, 1+SuppliesButtonFrame[8]*0.02f);
	    		        	if(SuppliesButtonFrame[8] == 1 && !SuppliesButtonCheck[8]) {
	    		        		DontTouch = false;
	    		        		SuppliesState = -1;
	    		        		SuppliesOnOff = false;
	    		        	}
	    	    		} else im.DrawImgS(MapMenu, 78, WIDTH/2 - MapMenu.si[78].wid/2, 300);
	    			}
	    			
	    			break;
	    	}
	    	/*Button Animation Effect*/ 	        	 
			for(int i = 0; i < 2; i++){
				if(SuppliesCheck[i]){
					if(SuppliesFrame[i] < 20) {
						SuppliesFrame[i]++;
						if(SuppliesFrame[i] >= 20) {
							SuppliesCheck[i] = false;
						}
					}
				}
				else
				{				
					if(SuppliesFrame[i] > 0)
					{
						SuppliesFrame[i]--;
					}
				}
			}	        	        

			// SuppliesTrueFalse: 0 bought, 1 not enough gold, 2 not enough gems, -1 nothing to
			// show.
			switch(SuppliesTrueFalse)
			{
				case 0:
					if(SuppliesCheck[0])
					{	
						// The bought item image fades and grows over 20 frames. Example: at frame
						// 10 alpha is 0.5 and scale 1.7.
						float fcol = 1.0f - ((float)SuppliesFrame[0]/20);
						im.gl10.glColor4f(fcol ,fcol ,fcol, fcol);
						if(SuppliesState == 0) im.DrawStartButton(MapMenu, 121, 213 , 160, 1+0.07f * SuppliesFrame[0]);
						else if(SuppliesState == 1) im.DrawStartButton(MapMenu, 123, 213 , 160, 1+0.07f * SuppliesFrame[0]);
						else if(SuppliesState == 2) im.DrawStartButton(MapMenu, 126, 208 , 150, 1+0.07f * SuppliesFrame[0]);
						else if(SuppliesState == 3) im.DrawStartButton(MapMenu, 122, 352 , 157, 1+0.07f * SuppliesFrame[0]);
						else if(SuppliesState == 4) im.DrawStartButton(MapMenu, 124, 358 , 157, 1+0.07f * SuppliesFrame[0]);
						else if(SuppliesState == 5) im.DrawStartButton(MapMenu, 127, WIDTH/2 -MapMenu.si[127].wid/2 , 161, 1+0.07f * SuppliesFrame[0]);
						// The GL colour is reset to opaque white so later drawing is not faded.
						im.gl10.glColor4f(1.0f,1.0f,1.0f,1.0f);
					}
		        		
					if(SuppliesCheck[1])
					{
						float fcol = 1.0f - ((float)SuppliesFrame[1]/20);
						im.gl10.glColor4f(fcol ,fcol ,fcol, fcol);

						if(SuppliesState == 0 || SuppliesState == 1) im.DrawStartButton(MapMenu, 121, WIDTH/2 -MapMenu.si[121].wid/2, 161, 1+0.07f * SuppliesFrame[1]);
						else if(SuppliesState == 2) im.DrawStartButton(MapMenu, 122, 352 , 157, 1+0.07f * SuppliesFrame[1]);
						else if(SuppliesState == 3) im.DrawStartButton(MapMenu, 123, 374 , 163, 1+0.07f * SuppliesFrame[1]);
						else if(SuppliesState == 4) im.DrawStartButton(MapMenu, 124, 358 , 157, 1+0.07f * SuppliesFrame[1]);
						im.gl10.glColor4f(1.0f,1.0f,1.0f,1.0f);
					}
	        		
	        		// Halfway through the success animation the second select button is flagged.
	        		if(SuppliesFrame[0] == 10 && SuppliesCheck[0]){
	        			SelectButtonCheck[1] = true;
	        		}
	        		
	        		// The success state ends only after both animations have finished counting
	        		// back to zero.
	        		if(!SuppliesCheck[0] && !SuppliesCheck[1] && SuppliesFrame[0] == 0 && SuppliesFrame[1] == 0){
	        			SuppliesTrueFalse = -1;
	        		}
					break;
				case 1:
		        	// The failure banner stays fully opaque for 80 frames, then fades over 20.
		        	// Example: frame 90 gives alpha 0.5.
		        	if(SuppliesBuyFrame > 80){
		        		float fcol = 1.0f - ((float)(SuppliesBuyFrame-80)/20);
						im.gl10.glColor4f(fcol ,fcol ,fcol, fcol);
		        	}
					
		        	im.DrawImgS(MapMenu, 47, WIDTH/2 - MapMenu.si[47].wid , HEIGHT/2 - MapMenu.si[47].hei/2);
		            im.DrawImgSCPDir(MapMenu, 47, WIDTH/2 + MapMenu.si[47].wid -0.5f , HEIGHT/2 - MapMenu.si[47].hei/2);
		            fm.SetFontColor(255, 255, 255);
		            fm.SetFontSize(24);
		            switch(gMain.Language){
		            	case 0:	fm.DrawStr("금화가 부족합니다. 금화를 구매해 주세요.", WIDTH/2, HEIGHT/2-15, 20); break;
		            	case 1:	fm.DrawStr("Not enough Gold. Buy more Gold.", WIDTH/2, HEIGHT/2-15, 20); break;
		            	case 2:	fm.DrawStr("金貨が足りません！金貨を購入しましょう。", WIDTH/2, HEIGHT/2-15, 20); break;
		            	case 3:	fm.DrawStr("金币不足。请购买金币。", WIDTH/2, HEIGHT/2-15, 20); break;
		            	case 4:	fm.DrawStr("金幣不足。請購買金幣。", WIDTH/2, HEIGHT/2-15, 20); break;
		            }
					im.gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
					
					// After about 100 frames the popup closes and the view switches to MapState 2
					// with tab 1, and the frame counter is reset for the next banner.
					if(SuppliesBuyFrame > 100) {
						SuppliesTrueFalse = -1;
						SuppliesState = -1;
						SuppliesOnOff = false;
						
						ShopOn 		= false;
						MapState       = 2;
						SelectTab      = 1;
						SuppliesBuyFrame = 0;	
						ChapterFrame = 0;
					}
					
					// Counted after the reset check, so a new banner starts from 1 on its first
					// drawn frame.
					SuppliesBuyFrame++;
					break;
				case 2:
		        	if(SuppliesBuyFrame > 80){
		        		float fcol = 1.0f - ((float)(SuppliesBuyFrame-80)/20);
						im.gl10.glColor4f(fcol ,fcol ,fcol, fcol);
		        	}
					
		        	im.DrawImgS(MapMenu, 47, WIDTH/2 - MapMenu.si[47].wid , HEIGHT/2 - MapMenu.si[47].hei/2);
		            im.DrawImgSCPDir(MapMenu, 47, WIDTH/2 + MapMenu.si[47].wid -0.5f , HEIGHT/2 - MapMenu.si[47].hei/2);
		        	fm.SetFontColor(255, 255, 255);
		        	fm.SetFontSize(24);
		            switch(gMain.Language){
		            case 0:	fm.DrawStr("보석이 부족합니다. 보석을 구매해 주세요.", WIDTH/2, HEIGHT/2-15, 20); break;
		        	case 1:	fm.DrawStr("Not enough Gem. Buy more Gem.", WIDTH/2, HEIGHT/2-15, 20); break;
		        	case 2:	fm.DrawStr("宝石が足りません！宝石を購入しましょう。", WIDTH/2, HEIGHT/2-15, 20); break;
		        	case 3:	fm.DrawStr("宝石不足。请购买宝石。", WIDTH/2, HEIGHT/2-15, 20); break;
		        	case 4:	fm.DrawStr("寶石不足。請購買寶石。", WIDTH/2, HEIGHT/2-15, 20); break;
		            }
					im.gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
					
					if(SuppliesBuyFrame > 100){
						SuppliesTrueFalse = -1;
						SuppliesState = -1;
						SuppliesOnOff = false;
						
						ShopOn 		= false;
						MapState       = 2;
						SelectTab      = 1;
						SuppliesBuyFrame = 0;	
						ChapterFrame = 0;
					}
					
					SuppliesBuyFrame++;
					break;
			}		
		}	     
	}
}
