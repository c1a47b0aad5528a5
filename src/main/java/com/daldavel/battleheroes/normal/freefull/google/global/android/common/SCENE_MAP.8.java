package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

// This file is part 8 of 17 of the SCENE_MAP class. This part draws the shop cache panel,
// its item buttons and price labels, and the purchase popups, and handles buying.
// Members used here but declared in other parts:
//   private void DrawUpgradePopup()
public class SCENE_MAP {

	boolean CachePop;
	int CacheTab;
	int CashBuyFrame;
	int EventKind;
	int GoldBuyFrame;
	ImgStack MapMenu;
	ImgStack Mission;
	boolean DontTouch;
	int[] CacheButtonFrame;
	boolean[] CacheButtonCheck;
	boolean EventOn;

	GameMain gMain;
	ImageProcess im;
	FontManager fm;
	CommonUtil util;
	UserData ud;
	DataBase db;

	int WIDTH;
	int HEIGHT;

	/**
	 * Draws the shop panel each frame, advances every button's press animation, opens the confirm
	 * popup and runs its purchase. Press state uses CacheButtonCheck/CacheButtonFrame for indices
	 * 0..9: 0..5, 8 and 9 are item buttons, 6 is the popup's cancel button and 7 is its buy
	 * button.
	 */
	private void DrawShopCache()
	{
		// A checked button grows its frame by one per call until it reaches 7, then unchecks. An
		// unchecked button shrinks back to 0. An action fires on the frame where it falls back to
		// 1 while unchecked, so each press acts once, about seven frames after release.
		for(int i=0;i<10;i++)
		{
			if(CacheButtonCheck[i])
			{
				// Only indices 0..7 are scanned here, so a pressed 8 or 9 does not cancel the
				// others. Any other checked button among 0..7 cancels this one and sets its frame
				// to -1, so only one button animates at a time.
				for(int j=0;j<8;j++)
				{
					if(j!=i && CacheButtonCheck[j])
					{
						CacheButtonCheck[i]=false;
						CacheButtonFrame[i]=-1;
					}
				}
				// Read as "< 7"; the unary plus changes nothing.
				if(CacheButtonFrame[i]<+7)
				{
					CacheButtonFrame[i]++;
					if(CacheButtonFrame[i]>=7)
						CacheButtonCheck[i]=false;
				}
			}
			else
			{
				if(CacheButtonFrame[i]>0)
					CacheButtonFrame[i]--;
			}
		}

		// Each item button is drawn scaled by 1 + 0.02 per frame. At frame 7 that gives 1.14.
		if(CacheButtonFrame[0]>0)
		{
			im.DrawUIButton(MapMenu,117,53,116,1.0f+0.02f*CacheButtonFrame[0]);
			fm.SetFontSize(24);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr("200,000",120,138,0);
			im.DrawImgS(MapMenu,71,267,136);
			fm.SetFontColor(94, 249, 255);
			fm.DrawStr("10",294,138,0);
			// This is the release edge described above: frame back to 1 and the button unchecked.
			// It opens the popup for this item with CacheTab 0.
			if(CacheButtonFrame[0]==1 && CacheButtonCheck[0]==false)
			{
				CacheTab=0;
				CachePop=true;
				DontTouch=false;
			}
		}
		else
		{
			im.DrawImgS(MapMenu,117,53,116);
			fm.SetFontSize(24);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr("200,000",120,138,0);
			im.DrawImgS(MapMenu,71,267,136);
			fm.SetFontColor(94, 249, 255);
			fm.DrawStr("10",294,138,0);
		}

		if(CacheButtonFrame[1]>0)
		{
			im.DrawUIButton(MapMenu,117,53,196,1.0f+0.02f*CacheButtonFrame[1]);
			fm.SetFontSize(24);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr("1,000,000",120,218,0);
			im.DrawImgS(MapMenu,71,267,216);
			fm.SetFontColor(94, 249, 255);
			fm.DrawStr("45",294,218,0);
			if(CacheButtonFrame[1]==1 && CacheButtonCheck[1]==false)
			{
				DontTouch=false;
				CacheTab=1;
				CachePop=true;
			}
		}
		else
		{
			im.DrawImgS(MapMenu,117,53,196);
			fm.SetFontSize(24);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr("1,000,000",120,218,0);
			im.DrawImgS(MapMenu,71,267,216);
			fm.SetFontColor(94, 249, 255);
			fm.DrawStr("45",294,218,0);
		}

		if(CacheButtonFrame[2]>0)
		{
			im.DrawUIButton(MapMenu,117,53,276,1.0f+0.02f*CacheButtonFrame[2]);
			fm.SetFontSize(24);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr("2,000,000",120,298,0);
			im.DrawImgS(MapMenu,71,267,296);
			fm.SetFontColor(94, 249, 255);
			fm.DrawStr("80",294,298,0);
			if(CacheButtonFrame[2]==1 && CacheButtonCheck[2]==false)
			{
				DontTouch=false;
				CacheTab=2;
				CachePop=true;
			}
		}
		else
		{
			im.DrawImgS(MapMenu,117,53,276);
			fm.SetFontSize(24);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr("2,000,000",120,298,0);
			im.DrawImgS(MapMenu,71,267,296);
			fm.SetFontColor(94, 249, 255);
			fm.DrawStr("80",294,298,0);
		}

		if(CacheButtonFrame[3]>0)
		{
			// Gem items use a different atlas and layout, with the count on top and the price
			// string below.
			im.DrawUIButton(Mission,18,396,124,1.0f+0.02f*CacheButtonFrame[3]);
			fm.SetFontSize(26);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr("10",461,144,0);
			fm.SetFontSize(24);
			fm.SetFontColor(255, 210, 0);
			fm.DrawStr("$$0.97",430,183,0);
			if(CacheButtonFrame[3]==1 && CacheButtonCheck[3]==false)
			{
				DontTouch=false;
				CacheTab=3;
				CachePop=true;
			}
		}
		else
		{
			im.DrawImgS(Mission,18,396,124);
			fm.SetFontSize(26);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr("10",461,144,0);
			fm.SetFontSize(24);
			fm.SetFontColor(255, 210, 0);
			fm.DrawStr("$$0.97",430,183,0);
		}

		if(CacheButtonFrame[4]>0)
		{
			im.DrawUIButton(Mission,18,516,124,1.0f+0.02f*CacheButtonFrame[4]);
			fm.SetFontSize(26);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr("55",581,144,0);
			fm.SetFontSize(24);
			fm.SetFontColor(255, 210, 0);
			fm.DrawStr("$$4.87",549,183,0);
			if(CacheButtonFrame[4]==1 && CacheButtonCheck[4]==false)
			{
				CacheTab=4;
				CachePop=true;
				DontTouch=false;
			}
		}
		else
		{
			im.DrawImgS(Mission,18,516,124);
			fm.SetFontSize(26);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr("55",581,144,0);
			fm.SetFontSize(24);
			fm.SetFontColor(255, 210, 0);
			fm.DrawStr("$$4.87",549,183,0);
		}

		if(CacheButtonFrame[5]>0)
		{
			im.DrawUIButton(Mission,18,636,124,1.0f+0.02f*CacheButtonFrame[5]);
			fm.SetFontSize(26);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr("120",692,144,0);
			fm.SetFontSize(24);
			fm.SetFontColor(255, 210, 0);
			fm.DrawStr("$$9.70",662,183,0);
			if(CacheButtonFrame[5]==1 && CacheButtonCheck[5]==false)
			{
				DontTouch=false;
				CacheTab=5;
				CachePop=true;
			}
		}
		else
		{
			im.DrawImgS(Mission,18,636,124);
			fm.SetFontSize(26);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr("120",692,144,0);
			fm.SetFontSize(24);
			fm.SetFontColor(255, 210, 0);
			fm.DrawStr("$$9.70",662,183,0);
		}

		// Button index 8 maps to CacheTab 6 and index 9 to CacheTab 7. The tab number does not
		// equal the button index here, because indices 6 and 7 are taken by the popup buttons.
		if(CacheButtonFrame[8]>0)
		{
			im.DrawUIButton(Mission,19,396,234,1.0f+0.02f*CacheButtonFrame[8]);
			fm.SetFontSize(26);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr("400",486,254,0);
			fm.SetFontSize(24);
			fm.SetFontColor(255, 210, 0);
			fm.DrawStr("$$29.33",447,293,0);
			if(CacheButtonFrame[8]==1 && CacheButtonCheck[8]==false)
			{
				DontTouch=false;
				CacheTab=6;
				CachePop=true;
			}
		}
		else
		{
			im.DrawImgS(Mission,19,396,234);
			fm.SetFontSize(26);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr("400",486,254,0);
			fm.SetFontSize(24);
			fm.SetFontColor(255, 210, 0);
			fm.DrawStr("$$29.33",447,293,0);
		}

		if(CacheButtonFrame[9]>0)
		{
			im.DrawUIButton(Mission,19,576,234,1.0f+0.02f*CacheButtonFrame[9]);
			fm.SetFontSize(26);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr("700",665,254,0);
			fm.SetFontSize(24);
			fm.SetFontColor(255, 210, 0);
			fm.DrawStr("$$49.87",627,293,0);
			if(CacheButtonFrame[9]==1 && CacheButtonCheck[9]==false)
			{
				DontTouch=false;
				CacheTab=7;
				CachePop=true;
			}
		}
		else
		{
			im.DrawImgS(Mission,19,576,234);
			fm.SetFontSize(26);
			fm.SetFontColor(255, 255, 255);
			fm.DrawStr("700",665,254,0);
			fm.SetFontSize(24);
			fm.SetFontColor(255, 210, 0);
			fm.DrawStr("$$49.87",627,293,0);
		}

		// CacheTab picks the popup body. 0..2 are gold bought with Cristal and 3..7 are gems
		// bought through gMain.BuyCashItem. Cancel sets it to -1, which also closes the popup.
		if(CachePop)
		{
			DrawUpgradePopup();
			fm.SetFontColor(255, 240, 0);
			fm.SetFontSize(22);
			
			switch(CacheTab){
			case 0: case 1: case 2:
				// gMain.Language 0..4 selects the string. Any other value draws no text.
				switch(gMain.Language){
				case 0:
					fm.DrawStr("[골드]",WIDTH/2,129,20);
					break;
				case 1:
					fm.DrawStr("[Gold]",WIDTH/2,129,20);
					break;
				case 2:
					fm.DrawStr("[ゴールド]",WIDTH/2,129,20);
					break;
				case 3:
					fm.DrawStr("[金币]",WIDTH/2,129,20);
					break;
				case 4:
					fm.DrawStr("[金幣]",WIDTH/2,129,20);
					break;
				}

				im.DrawImgS(MapMenu,116,(WIDTH-MapMenu.si[116].wid)/2,164);
				
				if(CacheTab==0)
				{
					fm.SetFontColor(255, 242, 33);
					fm.SetFontSize(20);
					fm.DrawStr("200,000",WIDTH/2,212,20);
					fm.SetFontColor(255, 255, 255);
					fm.SetFontSize(18);
					// The bonus line shows one tenth extra. That matches the Gold added at
					// purchase under the same EventOn and EventKind==2 condition.
					if(EventOn==true && EventKind==2)
						fm.DrawStr(db.MapEtc[gMain.Language][21]+" 20,000",WIDTH/2,231,20);
				}
				else if(CacheTab==1)
				{
					fm.SetFontColor(255, 242, 33);
					fm.SetFontSize(20);
					fm.DrawStr("1,000,000",WIDTH/2,212,20);
					fm.SetFontColor(255, 255, 255);
					fm.SetFontSize(18);
					if(EventOn==true && EventKind==2)
						fm.DrawStr(db.MapEtc[gMain.Language][21]+" 100,000",WIDTH/2,231,20);
				}
				else if(CacheTab==2)
				{
					fm.SetFontColor(255, 242, 33);
					fm.SetFontSize(20);
					fm.DrawStr("2,000,000",WIDTH/2,212,20);
					fm.SetFontColor(255, 255, 255);
					fm.SetFontSize(18);
					if(EventOn==true && EventKind==2)
						fm.DrawStr(db.MapEtc[gMain.Language][21]+" 200,000",WIDTH/2,231,20);
				}

				fm.SetFontSize(20);
				fm.SetFontColor(255, 170, 40);
				switch(gMain.Language){
				case 0:
					fm.DrawStr("'BUY'를 선택하시면 구매가 완료 됩니다.",WIDTH/2,249,20);
					fm.DrawStr("정말 구매하시겠습니까?",WIDTH/2,269,20);
					break;
				case 1:
					fm.DrawStr("Press 'BUY' to complete the purchase.",WIDTH/2,249,20);
					fm.DrawStr("Continue with payment?",WIDTH/2,269,20);
					break;
				case 2:
					fm.DrawStr("'BUY'を選択すると,購入が完了します。",WIDTH/2,249,20);
					fm.DrawStr("購入を完了しますか?",WIDTH/2,269,20);
					break;
				case 3:
					fm.DrawStr("选择'BUY'即可完成购买。",WIDTH/2,249,20);
					fm.DrawStr("真的要购买吗？",WIDTH/2,269,20);
					break;
				case 4:
					fm.DrawStr("選擇'BUY'即可完成購買。",WIDTH/2,249,20);
					fm.DrawStr("真的要購買嗎？",WIDTH/2,269,20);
					break;
				}

				// Cancel closes the popup on release. CacheTab=-1 keeps later branches in this
				// frame from matching any item.
				if(CacheButtonFrame[6]>0)
				{
					im.DrawUIButton(MapMenu,78,259,300,1.0f+0.02f*CacheButtonFrame[6]);
					if(CacheButtonFrame[6]==1 && CacheButtonCheck[6]==false)
					{
						DontTouch=false;
						CacheTab=-1;
						CachePop=false;
					}
				}
				else
					im.DrawImgS(MapMenu,78,259,300);

				if(CacheButtonFrame[7]>0)
				{
					im.DrawUIButton(MapMenu,80,409,300,1.0f+0.02f*CacheButtonFrame[7]);
					im.DrawImgS(MapMenu,71,450,330);
					if(CacheTab==0)
					{
						fm.SetFontColor(255, 255, 255);
						fm.SetFontSize(20);
						fm.DrawStr("10",477,333,0);
					}
					else if(CacheTab==1)
					{
						fm.SetFontColor(255, 255, 255);
						fm.SetFontSize(20);
						fm.DrawStr("45",477,333,0);
					}
					else if(CacheTab==2)
					{
						fm.SetFontColor(255, 255, 255);
						fm.SetFontSize(20);
						fm.DrawStr("80",477,333,0);
					}

					// Gold purchase. It checks the Cristal balance, logs the asset change, deducts
					// Cristal, adds gold and re-encodes both values. Lacking funds starts the "not
					// enough gems" toast instead.
					if(CacheButtonFrame[7]==1 && CacheButtonCheck[7]==false)
					{
						DontTouch=false;
						if(CacheTab==0)
						{
							if(ud.Cristal>=10)
							{								
								// The log gets the balance before, the cost and the balance after,
								// plus a code 4007+CacheTab. It is called before the deduction, so
								// ud.Cristal still holds the old balance here.
								gMain.http.SetAssetVarLog("106", "Shop_Cash", 4007+CacheTab, "Cash_Buy_", 6, ud.Cristal, 10, ud.Cristal-10);							
								ud.Cristal-=10;
								// Re-encode after every change to Cristal or Gold so the encoded
								// copy in gMain matches the new value.
								gMain.EncodeCristal=util.GetEncode(ud.Cristal);								
								// With the event active the gold grant includes 10% extra: 200,000
								// + 20,000 = 220,000.
								if(EventOn==true && EventKind==2)
									ud.Gold+=200000+20000;
								else
									ud.Gold+=200000;
								gMain.EncodeGold=util.GetEncode(ud.Gold);	
								GoldBuyFrame=1;
							}
							else
								CashBuyFrame=1;
						}
						// CacheTab is 0..2 and does not change inside these blocks, so at most one
						// of the three runs.
						if(CacheTab==1)
						{
							if(ud.Cristal>=45)
							{	
								gMain.http.SetAssetVarLog("106", "Shop_Cash", 4007+CacheTab, "Cash_Buy_", 7, ud.Cristal, 45, ud.Cristal-45);							
								ud.Cristal-=45;
								gMain.EncodeCristal=util.GetEncode(ud.Cristal);
								if(EventOn==true && EventKind==2)
									ud.Gold+=1000000+100000;
								else
									ud.Gold+=1000000;
								GoldBuyFrame=1;
								gMain.EncodeGold=util.GetEncode(ud.Gold);	
							}
							else
								CashBuyFrame=1;
						}
						if(CacheTab==2)
						{
							if(ud.Cristal>=80)
							{	
								gMain.http.SetAssetVarLog("106", "Shop_Cash", 4007+CacheTab, "Cash_Buy_", 8, ud.Cristal, 80, ud.Cristal-80);							
								ud.Cristal-=80;
								gMain.EncodeCristal=util.GetEncode(ud.Cristal);								
								if(EventOn==true && EventKind==2)
									ud.Gold+=2000000+200000;
								else
									ud.Gold+=2000000;
								GoldBuyFrame=1;
								gMain.EncodeGold=util.GetEncode(ud.Gold);	
							}
							else
								CashBuyFrame=1;
						}						
						// Saves on every buy release, including when funds were short and nothing
						// changed.
						gMain.SaveGame();
					}
				}
				else
				{
					// The unpressed layout draws image 71 at x 447, but the pressed one draws it
					// at 450.
					im.DrawImgS(MapMenu,80,409,300);
					im.DrawImgS(MapMenu,71,447,330);
					if(CacheTab==0)
					{
						fm.SetFontColor(255, 255, 255);
						fm.SetFontSize(20);
						fm.DrawStr("10",477,333,0);
					}
					else if(CacheTab==1)
					{
						fm.SetFontColor(255, 255, 255);
						fm.SetFontSize(20);
						fm.DrawStr("45",477,333,0);
					}
					else if(CacheTab==2)
					{
						fm.SetFontColor(255, 255, 255);
						fm.SetFontSize(20);
						fm.DrawStr("80",477,333,0);
					}
				}
				break;
			case 3: case 4: case 5: case 6: case 7:
				switch(gMain.Language){
				case 0:
					fm.DrawStr("[보석]",WIDTH/2,129,20);
					break;
				case 1:
					fm.DrawStr("[Gem]",WIDTH/2,129,20);
					break;
				case 2:
					fm.DrawStr("[宝石]",WIDTH/2,129,20);
					break;
				case 3:
					fm.DrawStr("[宝石]",WIDTH/2,129,20);
					break;
				case 4:
					fm.DrawStr("[寶石]",WIDTH/2,129,20);
					break;
				}

				im.DrawImgS(MapMenu,115,342,164);

				if(CacheTab==3)
				{
					fm.SetFontColor(255, 255, 255);
					fm.SetFontSize(24);
					switch(gMain.Language){
					case 0:
						fm.DrawStr("10개",403,180,0);
						break;
					case 1:
						fm.DrawStr("10 Gems",403,180,0);
						break;
					case 2:
						fm.DrawStr("10個",403,180,0);
						break;
					case 3:
						fm.DrawStr("10宝石",403,180,0);
						break;
					case 4:
						fm.DrawStr("10寶石",403,180,0);
						break;
					}
					fm.SetFontColor(255, 242, 33);
					fm.SetFontSize(20);
					fm.DrawStr("$$0.97",WIDTH/2,212,20);
				}
				else if(CacheTab==4)
				{

					fm.SetFontColor(255, 255, 255);
					fm.SetFontSize(24);
					switch(gMain.Language){
					case 0:
						fm.DrawStr("55개",403,180,0);
						break;
					case 1:
						fm.DrawStr("55 Gems",403,180,0);
						break;
					case 2:
						fm.DrawStr("55個",403,180,0);
						break;
					case 3:
						fm.DrawStr("55宝石",403,180,0);
						break;
					case 4:
						fm.DrawStr("55寶石",403,180,0);
						break;
					}
					fm.SetFontColor(255, 242, 33);
					fm.SetFontSize(20);
					fm.DrawStr("$$4.87",WIDTH/2,212,20);
				}
				else if(CacheTab==5)
				{

					fm.SetFontColor(255, 255, 255);
					fm.SetFontSize(24);
					switch(gMain.Language){
					case 0:
						fm.DrawStr("120개",403,180,0);
						break;
					case 1:
						fm.DrawStr("120 Gems",403,180,0);
						break;
					case 2:
						fm.DrawStr("120個",403,180,0);
						break;
					case 3:
						fm.DrawStr("120宝石",403,180,0);
						break;
					case 4:
						fm.DrawStr("120寶石",403,180,0);
						break;
					}
					fm.SetFontColor(255, 242, 33);
					fm.SetFontSize(20);
					fm.DrawStr("$$9.70",WIDTH/2,212,20);
				}
				else if(CacheTab==6)
				{

					fm.SetFontColor(255, 255, 255);
					fm.SetFontSize(24);
					switch(gMain.Language){
					case 0:
						fm.DrawStr("400개",403,180,0);
						break;
					case 1:
						fm.DrawStr("400 Gems",403,180,0);
						break;
					case 2:
						fm.DrawStr("400個",403,180,0);
						break;
					case 3:
						fm.DrawStr("400宝石",403,180,0);
						break;
					case 4:
						fm.DrawStr("400寶石",403,180,0);
						break;
					}
					fm.SetFontColor(255, 242, 33);
					fm.SetFontSize(20);
					fm.DrawStr("$$29.33",WIDTH/2,212,20);
				}
				else if(CacheTab==7)
				{

					fm.SetFontColor(255, 255, 255);
					fm.SetFontSize(24);
					switch(gMain.Language){
					case 0:
						fm.DrawStr("700개",403,180,0);
						break;
					case 1:
						fm.DrawStr("700 Gems",403,180,0);
						break;
					case 2:
						fm.DrawStr("700個",403,180,0);
						break;
					case 3:
						fm.DrawStr("700宝石",403,180,0);
						break;
					case 4:
						fm.DrawStr("700寶石",403,180,0);
						break;
					}
					fm.SetFontColor(255, 242, 33);
					fm.SetFontSize(20);
					fm.DrawStr("$$48.88",WIDTH/2,212,20);
				}

				// Price is spliced into the charge warning. Tabs outside 3..7 cannot reach here,
				// so it stays empty only if a new tab is added without a case.
				String Price="";
				switch(CacheTab){
				case 3:	Price="$$0.97";	break;
				case 4:	Price="$$4.87";	break;
				case 5:	Price="$$9.70";	break;
				case 6:	Price="$$29.33"; break;
				case 7:	Price="$$48.88"; break;
				}
				fm.SetFontColor(255, 170, 40);
				switch(gMain.Language){
				case 0:
					fm.DrawStr("'BUY'를 선택하시면 "+Price+"정보 이용료가",WIDTH/2,249,20);
					fm.DrawStr("부과됩니다. 정말 결제하시겠습니까?",WIDTH/2,269,20);
					break;
				case 1:
					fm.DrawStr("When you select 'BUY' "+Price+" will be charged.",WIDTH/2,249,20);
					fm.DrawStr("Continue with payment?",WIDTH/2,269,20);
					break;
				case 2:
					fm.DrawStr("「「BUY」を選択すると、 "+Price+"かかります。",WIDTH/2,249,20);
					fm.DrawStr("購入を完了しますか？",WIDTH/2,269,20);
					break;
				case 3:
					fm.DrawStr("选择BUY，会产生"+Price+"的信息费。",WIDTH/2,249,20);
					fm.DrawStr("真的要购买吗？",WIDTH/2,269,20);
					break;
				case 4:
					fm.DrawStr("選擇BUY，會產生"+Price+"的資訊費。",WIDTH/2,249,20);
					fm.DrawStr("真的要購買嗎？",WIDTH/2,269,20);
					break;
				}

				if(CacheButtonFrame[6]>0)
				{
					im.DrawUIButton(MapMenu,78,259,300,1.0f+0.02f*CacheButtonFrame[6]);
					if(CacheButtonFrame[6]==1 && CacheButtonCheck[6]==false)
					{
						CacheTab=-1;
						CachePop=false;
						DontTouch=false;
					}
				}
				else
					im.DrawImgS(MapMenu,78,259,300);

				if(CacheButtonFrame[7]>0)
				{
					DontTouch=false;
					im.DrawUIButton(MapMenu,80,409,300,1.0f+0.02f*CacheButtonFrame[7]);

					if(CacheTab==3)
					{
						fm.SetFontColor(255, 242, 33);
						fm.SetFontSize(20);
						fm.DrawStr("$$0.97",475,333,20);
					}
					else if(CacheTab==4)
					{
						fm.SetFontColor(255, 242, 33);
						fm.SetFontSize(20);
						fm.DrawStr("$$4.87",475,333,20);
					}
					else if(CacheTab==5)
					{
						fm.SetFontColor(255, 242, 33);
						fm.SetFontSize(20);
						fm.DrawStr("$$9.70",475,333,20);
					}
					else if(CacheTab==6)
					{
						fm.SetFontColor(255, 242, 33);
						fm.SetFontSize(20);
						fm.DrawStr("$$29.33",475,333,20);
					}
					else if(CacheTab==7)
					{
						fm.SetFontColor(255, 242, 33);
						fm.SetFontSize(20);
						fm.DrawStr("$$48.88",475,333,20);
					}

					// The buy-button release for gems hands off to BuyCashItem. Tabs 3..7 become
					// arguments 0..4. No balance changes happen here.
					if(CacheButtonFrame[7]==1 && CacheButtonCheck[7]==false)
					{
						// Gem tabs 3..7 map to cash items 0..4
						gMain.BuyCashItem(CacheTab-3);
					}
				}
				else
				{
					im.DrawImgS(MapMenu,80,409,300);
					if(CacheTab==3)
					{
						fm.SetFontColor(255, 242, 33);
						fm.SetFontSize(20);
						fm.DrawStr("$$0.97",475,333,20);
					}
					else if(CacheTab==4)
					{
						fm.SetFontColor(255, 242, 33);
						fm.SetFontSize(20);
						fm.DrawStr("$$4.87",475,333,20);
					}
					else if(CacheTab==5)
					{
						fm.SetFontColor(255, 242, 33);
						fm.SetFontSize(20);
						fm.DrawStr("$$9.70",475,333,20);
					}
					else if(CacheTab==6)
					{
						fm.SetFontColor(255, 242, 33);
						fm.SetFontSize(20);
						fm.DrawStr("$$29.33",475,333,20);
					}
					else if(CacheTab==7)
					{
						fm.SetFontColor(255, 242, 33);
						fm.SetFontSize(20);
						fm.DrawStr("$$48.88",475,333,20);
					}
				}
				break;
			}

			// Toast lifecycle: the frame counts up from 1. Past 80 it fades over 20 frames; at
			// frame 90, t = 0.5, giving half alpha. After 100 it resets to -1 then increments to
			// 0, which stops it.
			if(CashBuyFrame>0)
			{
				if(CashBuyFrame>80){
					// glColor4f tints every later draw, so the colour is reset to opaque white
					// after the text.
					float t=(float)(CashBuyFrame-80)/(float)(100-80);
					im.gl10.glColor4f(1.0f-t,1.0f-t,1.0f-t,1.0f-t);
				}

				// The box is made from image 47 drawn twice. The right half is the mirrored copy
				// placed next to the left one, and the 0.5 offset closes the seam.
				im.DrawImgS(MapMenu,47,WIDTH/2-MapMenu.si[47].wid,HEIGHT/2-(MapMenu.si[47].hei/2));
				im.DrawImgSCPDir(MapMenu,47,WIDTH/2+MapMenu.si[47].wid-0.5f,HEIGHT/2-(MapMenu.si[47].hei/2));
				fm.SetFontColor(255, 255, 255);
				fm.SetFontSize(24);

				switch(gMain.Language){
				case 0:
					fm.DrawStr("보석이 부족합니다. 보석을 구매해 주세요.",WIDTH/2,HEIGHT/2-15,20);
					break;
				case 1:
					fm.DrawStr("Not enough Gem. Buy more Gem.",WIDTH/2,HEIGHT/2-15,20);
					break;
				case 2:
					fm.DrawStr("宝石が足りません！宝石を購入しましょう。",WIDTH/2,HEIGHT/2-15,20);
					break;
				case 3:
					fm.DrawStr("宝石不足。请购买宝石。",WIDTH/2,HEIGHT/2-15,20);
					break;
				case 4:
					fm.DrawStr("寶石不足。請購買寶石。",WIDTH/2,HEIGHT/2-15,20);
					break;
				}

				im.gl10.glColor4f(1.0f,1.0f,1.0f,1.0f);
				if(CashBuyFrame>100){CashBuyFrame=-1;}
				CashBuyFrame++;
			}
			
			// Same fade timing as the cash toast, but it resets straight to 0 and re-enables touch
			// when done.
			if(GoldBuyFrame>0)
			{
				if(GoldBuyFrame>80){
					float t=(float)(GoldBuyFrame-80)/(float)(100-80);
					im.gl10.glColor4f(1.0f-t,1.0f-t,1.0f-t,1.0f-t);
				}

				im.DrawImgS(MapMenu,47,WIDTH/2-MapMenu.si[47].wid,HEIGHT/2-(MapMenu.si[47].hei/2));
				im.DrawImgSCPDir(MapMenu,47,WIDTH/2+MapMenu.si[47].wid-0.5f,HEIGHT/2-(MapMenu.si[47].hei/2));
				fm.SetFontColor(255, 234, 134);
				fm.SetFontSize(24);

				// GoldValue reads CacheTab, so the message is correct only while the popup still
				// holds the purchased tab. Once cancel sets it to -1 the text is empty.
				String GoldValue="";
				switch(CacheTab){
				case 0: GoldValue="200,000"; break;
				case 1: GoldValue="1,000,000"; break;
				case 2: GoldValue="2,000,000"; break;
				}
				
				switch(gMain.Language){
				case 0:
					fm.DrawStr(GoldValue+"골드를 구매하였습니다.",WIDTH/2,HEIGHT/2-15,20);
					break;
				case 1:
					fm.DrawStr(GoldValue+"Gold purchased",WIDTH/2,HEIGHT/2-15,20);
					break;
				case 2:
					fm.DrawStr(GoldValue+"ゴールドを購入しました。",WIDTH/2,HEIGHT/2-15,20);
					break;
				case 3:
					fm.DrawStr("已购买"+GoldValue+"金币。",WIDTH/2,HEIGHT/2-15,20);
					break;
				case 4:
					fm.DrawStr("已購買"+GoldValue+"金幣。",WIDTH/2,HEIGHT/2-15,20);
					break;
				}

				im.gl10.glColor4f(1.0f,1.0f,1.0f,1.0f);
				GoldBuyFrame++;
				if(GoldBuyFrame>100)
				{
					GoldBuyFrame=0;
					DontTouch=false;
				}
			}
		}
	}
}
