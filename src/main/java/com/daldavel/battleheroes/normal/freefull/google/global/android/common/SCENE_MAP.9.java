package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

public class SCENE_MAP {

    boolean itemon;
    boolean DontTouch;

    int ItemOpen;
    int ItemOpenFrame;

    int[][] itemshoppos1;

    int HeroKind;
    int SelectItemNum;
    int SelectItemOnOff;
    int MapState;
    int SelectTab;
    int ItemNum;

    float ShopScrollX;
    float ChapterFrame;

    boolean ShopOn;

    int ShopButtonFrame[];
    boolean ShopButtonCheck[];

    ImgStack ItemIcon;
    ImgStack MapMenu;
    ImgStack[] UnitIcon;

    GameMain gMain;
    ImageProcess im;
    FontManager fm;
    CommonUtil util;
    UserData ud;
    DataBase db;
    int WIDTH;
    int HEIGHT;

    private void DrawShopItem()
    {
        float scrollBarOffset=0.0f;

        //按钮按下动画（放大后回落），弹窗按钮按下时其他按钮复位
        for(int i=4;i<55;i++) {
            // While popup button 53 or 54 is rising, every other button has its press cancelled
            // and its frame set to -1. This stops an item tap underneath the popup from firing in
            // the same frames. For i=53 only 54 is checked, and for i=54 only 53.
            for(int s=53;s<55;s++) {
                if(s!=i) {
                    if(ShopButtonCheck[s]) {
                        ShopButtonCheck[i]=false;
                        ShopButtonFrame[i]=-1;
                    }
                }
            }
            // Rising: the frame climbs by one per call until it reaches 7, then the check is
            // cleared so it falls back. Falling: it drops by one per call down to 0, and a -1
            // reset climbs back to 0 the same way.
            if(ShopButtonCheck[i]) {//真(上升)//伪(下降)
                if(ShopButtonFrame[i]<7) {
                    ShopButtonFrame[i]++;
                    if(ShopButtonFrame[i]>=7)
                        ShopButtonCheck[i]=false;
                }
            } else {
                if(ShopButtonFrame[i]>0)
                    ShopButtonFrame[i]--;
            }
        }

        // The grid is 3 pages of 2 rows by 4 columns, which is 24 heroes. The hero slot is
        // n+i*4+s*8. A page is 800 px wide, a column 190 px and a row 120 px, all shifted left by
        // ShopScrollX.
        for(int s=0;s<3;s++)//遍历三个页面
        {
            for(int i=0;i<2;i++)//两行
            {
                for(int n=0;n<4;n++)//四列
                {
                    //背景
                    im.DrawImgS(MapMenu, 105, -ShopScrollX+itemshoppos1[0][0] + n*190 + s*800, itemshoppos1[0][1] + i*120);

                    fm.SetFontSize(16);

                    // ud.OpenHero and the HERO_NAME / HERO_ICON_NUM tables are indexed by grid
                    // slot (0 to 23). The OpenHeroItem and HeroItemLevel arrays are indexed
                    // through db.HERO_NUM of that slot.
                    if((ud.OpenHero[n+i*4+s*8])){//已开启的勇者

                        float namePos=-ShopScrollX+itemshoppos1[1][0] + n*190 + s*800;

                        fm.SetFontColor(255, 216, 0);

                        fm.DrawStr("["+db.HERO_NAME[gMain.Language][n+i*4+s*8]+"]", namePos, itemshoppos1[1][1] + i*120, 20);

                        im.DrawImgSSize(UnitIcon[0], db.HERO_ICON_NUM[n+i*4+s*8], -ShopScrollX+itemshoppos1[2][0] + n*190 + s*800 - 14, itemshoppos1[2][1] + i*120 - 14, 0.5F, 0.5F);//开启勇者不变灰

                        im.DrawImgSSize(MapMenu, 42, -ShopScrollX+itemshoppos1[2][0] + n*190 + s*800 - 14, itemshoppos1[2][1] + i*120 - 14, 0.5F, 0.5F);

                        // q=0 and q=1 are the two item slots of a hero. The ItemNum branches below
                        // treat 0 as the weapon (bought with gold) and 1 as the armor (bought with
                        // gems).
                        for(int q=0; q<2; q++){

                            // Item icon index is n*2+s*16+q+i*8, which equals hero slot*2+q, and
                            // its button index is that plus 4. Example: s=1, i=1, n=2, q=1 gives
                            // hero 14, icon 29, button 33. SelectItemNum/2 and SelectItemNum%2
                            // depend on this mapping to recover the hero slot and q.
                            if(ud.OpenHeroItem[db.HERO_NUM[n+i*4+s*8]][q]){//装备已开启

                                im.DrawImgS(MapMenu, 89, -ShopScrollX+itemshoppos1[q+3][0] + n*190 + s*800, itemshoppos1[q+3][1] + i*120);
                                // While pressed, the icon is drawn scaled 1+frame*0.02, so frame 7
                                // gives 1.14 times.
                                if(ShopButtonFrame[n*2 +s*16 +q+i*8+4]>0) {

                                    //显示物品按下效果
                                    im.DrawUIButton(ItemIcon, n*2 + s*16+q+i*8, -ShopScrollX+itemshoppos1[q+3][0] + n*190 + s*800, itemshoppos1[q+3][1] + i*120, 1.0f +(ShopButtonFrame[n*2 +s*16 +q+i*8+4])*0.02f);

                                    im.DrawImgS(MapMenu, 6, -ShopScrollX+itemshoppos1[q+5][0] + n*190 + s*800, itemshoppos1[q+5][1] + i*120);//+号
                                    //显示装备强化等级，居中于标签
                                    float levelWidth=(float)NumLength(ud.HeroItemLevel[db.HERO_NUM[n+i*4+s*8]][q]) + MapMenu.si[7].wid;
                                    float levelOffset=(MapMenu.si[6].wid - levelWidth)/2.0f;

                                    im.DrawImgS(MapMenu, 7, -ShopScrollX+itemshoppos1[q+5][0] + n*190 + s*800 + levelOffset, itemshoppos1[q+7][1] + i*120 - 1);//显示数字标签
                                    // The number starts right after tag image 7, pulled 3 px left
                                    // so it touches the tag.
                                    im.DrawNum(-ShopScrollX+itemshoppos1[q+5][0] + n*190 + s*800 + levelOffset + MapMenu.si[7].wid - 3, itemshoppos1[q+7][1] + i*120 - 1, ud.HeroItemLevel[db.HERO_NUM[n+i*4+s*8]][q], MapMenu, -1, 0, 0, 48);//显示数字

                                    //选择物品，按强化等级决定弹窗
                                    if(ShopButtonFrame[n*2 +s*16 +q+i*8+4]==1 && !ShopButtonCheck[n*2 +s*16 +q+i*8+4])
                                    {itemon=true;
                                     DontTouch=false;
                                        // Popup mode from the item level: 0 means buy (0), 1 to 19
                                        // means enchant (1), and 20 or more means the max-level
                                        // notice (3). Levels below 0 leave SelectItemOnOff
                                        // unchanged.
                                        if(ud.HeroItemLevel[db.HERO_NUM[n+i*4+s*8]][q]==0){
                                            SelectItemOnOff=0;
                                        }
                                        else if(ud.HeroItemLevel[db.HERO_NUM[n+i*4+s*8]][q]>0 && ud.HeroItemLevel[db.HERO_NUM[n+i*4+s*8]][q]<20){
                                            SelectItemOnOff=1;
                                        }
                                        else if(ud.HeroItemLevel[db.HERO_NUM[n+i*4+s*8]][q]>=20){
                                            SelectItemOnOff=3;
                                        }
                                    }
                                }
                                else{
                                    im.DrawImgS(ItemIcon, n*2+s*16+q+i*8, -ShopScrollX+itemshoppos1[q+3][0] + n*190 + s*800, itemshoppos1[q+3][1] + i*120);

                                    im.DrawImgS(MapMenu, 6, -ShopScrollX+itemshoppos1[q+5][0] + n*190 +s*800, itemshoppos1[q+5][1] + i*120);

                                    //显示装备强化等级，居中于标签
                                    float levelWidth=(float)NumLength(ud.HeroItemLevel[db.HERO_NUM[n+i*4+s*8]][q]) + MapMenu.si[7].wid;
                                    float levelOffset=(MapMenu.si[6].wid - levelWidth)/2.0f;

                                    im.DrawImgS(MapMenu, 7, -ShopScrollX+itemshoppos1[q+5][0] + n*190 + s*800 + levelOffset, itemshoppos1[q+7][1] + i*120 - 1);//显示数字标签
                                    im.DrawNum(-ShopScrollX+itemshoppos1[q+5][0] + n*190 + s*800 + levelOffset + MapMenu.si[7].wid - 3, itemshoppos1[q+7][1] + i*120 - 1, ud.HeroItemLevel[db.HERO_NUM[n+i*4+s*8]][q], MapMenu, -1, 0, 0, 48);//显示数字
                                }
                            }
                            else{//装备未开启
                                im.DrawImgS(MapMenu, 111, -ShopScrollX+itemshoppos1[q+3][0] + n*190 + s*800, itemshoppos1[q+3][1] + i*120);//未开启的轮廓

                                // Grey tint for locked items. GL colour state persists, so it is
                                // reset to white after the item is drawn.
                                im.gl10.glColor4f(0.5f, 0.5f, 0.5f, 0.5f);
                                if(ShopButtonFrame[n*2 +s*16 +q+i*8+4]>0) {

                                    //显示物品按下效果
                                    im.DrawUIButton(ItemIcon, n*2 + s*16+q+i*8, -ShopScrollX+itemshoppos1[q+3][0] + n*190 + s*800, itemshoppos1[q+3][1] + i*120, 1.0f +(ShopButtonFrame[n*2 +s*16 +q+i*8+4])*0.02f);

                                    //选择物品，弹出购买窗口
                                    if(ShopButtonFrame[n*2 +s*16 +q+i*8+4]==1 && !ShopButtonCheck[n*2 +s*16 +q+i*8+4])
                                    {itemon=true;
                                     DontTouch=false;
                                     // A locked item of an unlocked hero always opens the buy
                                     // popup, whatever its stored level.
                                     SelectItemOnOff=0;
                                    }
                                }else{
                                    // Locked items at rest are drawn darker (0.1) than while
                                    // pressed (0.5).
                                    im.gl10.glColor4f(0.1f, 0.1f, 0.1f, 0.5f);

                                    im.DrawImgS(ItemIcon, n*2+s*16+q+i*8, -ShopScrollX+itemshoppos1[q+3][0] + n*190 + s*800, itemshoppos1[q+3][1] + i*120);
                                }

                                im.gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                            }
                        }
                    }
                    //未开启的勇者显示
                    else if(!(ud.OpenHero[n+i*4+s*8])){

                        float namePos=-ShopScrollX+itemshoppos1[1][0] + n*190 + s*800;

                        fm.SetFontColor(172, 147, 98);

                        fm.DrawStr("["+db.HERO_NAME[gMain.Language][n+i*4+s*8]+"]", namePos, itemshoppos1[1][1] + i*120, 20);//未开启勇者的名字

                        // The grey tint must be set before the icon draw and reset right after, or
                        // the name and later images would be tinted too.
                        im.gl10.glColor4f(0.5f, 0.5f, 0.5f, 0.5f);

                        im.DrawImgSSize(UnitIcon[1], db.HERO_ICON_NUM[n+i*4+s*8], -ShopScrollX+itemshoppos1[2][0] + n*190 + s*800 - 14, itemshoppos1[2][1] + i*120 - 14, 0.5F, 0.5F);//未开启的变灰勇者图标

                        im.gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

                        for(int q=0; q<2; q++){

                            im.DrawImgS(MapMenu, 111, -ShopScrollX+itemshoppos1[q+3][0] + n*190 + s*800, itemshoppos1[q+3][1] + i*120);//未开启的装备轮廓
                            //变灰
                            im.gl10.glColor4f(0.5f, 0.5f, 0.5f, 0.5f);
                            if(ShopButtonFrame[n*2 +s*16 +q+i*8+4]>0) {

                                //显示物品按下效果
                                im.DrawUIButton(ItemIcon, n*2 + s*16+q+i*8, -ShopScrollX+itemshoppos1[q+3][0] + n*190 + s*800, itemshoppos1[q+3][1] + i*120, 1.0f +(ShopButtonFrame[n*2 +s*16 +q+i*8+4])*0.02f);

                                //选择物品，提示需先开启英雄
                                if(ShopButtonFrame[n*2 +s*16 +q+i*8+4]==1 && !ShopButtonCheck[n*2 +s*16 +q+i*8+4])
                                {
                                DontTouch=false;itemon=true;
                                SelectItemOnOff=2;
                                }
                            }else{
                                im.gl10.glColor4f(0.1f, 0.1f, 0.1f, 0.5f);

                                im.DrawImgS(ItemIcon, n*2+s*16+q+i*8, -ShopScrollX+itemshoppos1[q+3][0] + n*190 + s*800, itemshoppos1[q+3][1] + i*120);
                            }
                            //还原颜色
                            im.gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                        }
                    }
                }
            }
        }

        //滚动条
        im.DrawImgS(MapMenu, 106, WIDTH/2-MapMenu.si[106].wid/2, 350);

        // The scroll thumb moves 25 px for every 200 px of scroll. Example: ShopScrollX 800 (one
        // page) moves it 100 px, and 1600 moves it 200 px from x 251.
        scrollBarOffset=ShopScrollX / 200.f*25;

        im.DrawImgS(MapMenu, 107, 251+scrollBarOffset, 349);

        // The popup draws over the grid. Its buttons use indices 52 to 54, which the animation
        // loop above already updates.
        if(itemon){
            DrawUpgradePopup();

            fm.SetFontColor(255, 240, 0);
            fm.SetFontSize(22);
            fm.DrawStr("[" +db.HERO_ITEM_NAME[gMain.Language][SelectItemNum]+"]" , WIDTH/2, 128, 20);//装备名称

            im.DrawImgS(MapMenu, 89, 207, 170);//装备放大图

            im.DrawImgS(ItemIcon, SelectItemNum, 207, 170);

            // Label 6 sits in the lower right corner of the enlarged item frame (image 89), offset
            // 2 px outward.
            im.DrawImgS(MapMenu, 6, MapMenu.si[89].wid + 207 - MapMenu.si[6].wid + 2, MapMenu.si[89].hei + 170 - MapMenu.si[6].hei + 2);

            //显示装备强化等级
            float levelWidth=(float)NumLength(ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]) + MapMenu.si[7].wid;
            float levelOffset=(MapMenu.si[6].wid - levelWidth)/2.0f;
            im.DrawImgS(MapMenu, 7, MapMenu.si[89].wid + 207 + 2 - MapMenu.si[6].wid + levelOffset, MapMenu.si[89].hei + 170 - MapMenu.si[6].hei + 7);

            im.DrawNum(MapMenu.si[89].wid + 207- MapMenu.si[6].wid-1+levelOffset+ MapMenu.si[7].wid, MapMenu.si[89].hei + 170 - MapMenu.si[6].hei + 7, ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2], MapMenu, -1, 0, 0, 48);

            //能力值列表
            im.DrawImgS(MapMenu, 74, 294, 165);//分割线
            im.DrawImgS(MapMenu, 74, 294, 165+24);
            im.DrawImgS(MapMenu, 74, 294, 165+24+24);
            // g counts the stat rows shown, so present stats pack upward with no gaps. Row g is
            // drawn at y 165+(g-1)*24.
            int g=0;

            for(int i=0; i<7; i++)
            {
                // In HERO_ITEM_DATA, odd columns 1 to 13 hold a stat's first value and the next
                // even column its second. A stat is listed only when its odd column is positive.
                // Columns 15 and 16 are the gold and gem prices.
                if(db.HERO_ITEM_DATA[SelectItemNum][i*2+1]>0)
                {
                    // Stat column k maps to HeroStatus name index (13-k)/2, so column 1 uses name
                    // 6 and column 13 uses name 0.
                    switch(i*2+1){
                        case 1:
                            g++;
                            im.DrawImgS(MapMenu, 82, 294, 165+g*24-24);
                            fm.SetFontColor(255,255,255);
                            // Language 2 uses a smaller label font (14 instead of 16).
                            if(gMain.Language!=2)
                                fm.SetFontSize(16);
                            else fm.SetFontSize(14);
                            fm.DrawStr(gMain.HeroStatus[gMain.Language][6], 330.0f, 165+g*24-24+4, 0);
                            // The left value is the stat at the current level. The value after
                            // "Next" is the same call at level+1.
                            fm.DrawStr("+"+(int)(gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][1], db.HERO_ITEM_DATA[SelectItemNum][2], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2], 1))+"%", 460.0f, 165+g*24-24+5, 10);
                            fm.SetFontSize(14);
                            fm.SetFontColor(216,238,33);
                            fm.DrawStr("Next", 479, 165+g*24-24+6, 0);
                            fm.SetFontColor(255,255,255);
                            fm.DrawStr("+"+(int)(gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][1], db.HERO_ITEM_DATA[SelectItemNum][2], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]+1, 1))+"%", 595, 165+g*24-24+5, 10);
                            break;
                        case 3:
                            g++;
                            im.DrawImgS(MapMenu, 86, 294, 165+g*24-24);
                            fm.SetFontColor(255,255,255);
                            if(gMain.Language!=2)
                                fm.SetFontSize(16);
                            else fm.SetFontSize(14);
                            fm.DrawStr(gMain.HeroStatus[gMain.Language][5], 330.0f, 165+g*24-24+4, 0);
                            fm.DrawStr("+"+(int)(gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][3], db.HERO_ITEM_DATA[SelectItemNum][4], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2], 3))+"%", 460.0f, 165+g*24-24+5, 10);
                            fm.SetFontSize(14);
                            fm.SetFontColor(216,238,33);
                            fm.DrawStr("Next", 479, 165+g*24-24+6, 0);
                            fm.SetFontColor(255,255,255);
                            fm.DrawStr("+"+(int)(gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][3], db.HERO_ITEM_DATA[SelectItemNum][4], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]+1, 3))+"%", 595, 165+g*24-24+5, 10);
                            break;
                        case 5:
                            g++;
                            im.DrawImgS(MapMenu, 85, 294, 165+g*24-24);
                            fm.SetFontColor(255,255,255);
                            if(gMain.Language!=2)
                                fm.SetFontSize(16);
                            else fm.SetFontSize(14);
                            fm.DrawStr(gMain.HeroStatus[gMain.Language][4], 330.0f, 165+g*24-24+4, 0);
                            fm.DrawStr("+"+(int)(gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][5], db.HERO_ITEM_DATA[SelectItemNum][6], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2], 5))+"%", 460.0f, 165+g*24-24+5, 10);
                            fm.SetFontSize(14);
                            fm.SetFontColor(216,238,33);
                            fm.DrawStr("Next", 479, 165+g*24-24+6, 0);
                            fm.SetFontColor(255,255,255);
                            fm.DrawStr("+"+(int)(gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][5], db.HERO_ITEM_DATA[SelectItemNum][6], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]+1, 5))+"%", 595, 165+g*24-24+5, 10);
                            break;
                        case 7:
                            g++;
                            im.DrawImgS(MapMenu, 83, 294, 165+g*24-24);
                            fm.SetFontColor(255,255,255);
                            if(gMain.Language!=2)
                                fm.SetFontSize(16);
                            else fm.SetFontSize(14);
                            fm.DrawStr(gMain.HeroStatus[gMain.Language][3], 330.0f, 165+g*24-24+4, 0);
                            // Column 7 is formatted by Ponit_String2 and shows no percent sign,
                            // unlike the other stats.
                            fm.DrawStr("+"+gMain.Ponit_String2(gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][7], db.HERO_ITEM_DATA[SelectItemNum][8], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2], 7)), 460.0f, 165+g*24-24+5, 10);
                            fm.SetFontSize(14);
                            fm.SetFontColor(216,238,33);
                            fm.DrawStr("Next", 479, 165+g*24-24+6, 0);
                            fm.SetFontColor(255,255,255);
                            fm.DrawStr("+"+gMain.Ponit_String2(gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][7], db.HERO_ITEM_DATA[SelectItemNum][8], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]+1, 7)), 595, 165+g*24-24+5, 10);
                            break;
                        case 9:
                            g++;
                            im.DrawImgS(MapMenu, 84, 294, 165+g*24-24);
                            fm.SetFontColor(255,255,255);
                            if(gMain.Language!=2)
                                fm.SetFontSize(16);
                            else fm.SetFontSize(14);
                            fm.DrawStr(gMain.HeroStatus[gMain.Language][2], 330.0f, 165+g*24-24+4, 0);
                            fm.DrawStr("+"+(int)(gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][9], db.HERO_ITEM_DATA[SelectItemNum][10], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2], 9))+"%", 460.0f, 165+g*24-24+5, 10);
                            fm.SetFontSize(14);
                            fm.SetFontColor(216,238,33);
                            fm.DrawStr("Next", 479, 165+g*24-24+6, 0);
                            fm.SetFontColor(255,255,255);
                            fm.DrawStr("+"+(int)(gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][9], db.HERO_ITEM_DATA[SelectItemNum][10], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]+1, 9))+"%", 595, 165+g*24-24+5, 10);
                            break;
                        case 11:
                            g++;
                            im.DrawImgS(MapMenu, 87, 294, 165+g*24-24);
                            fm.SetFontColor(255,255,255);
                            if(gMain.Language!=2)
                                fm.SetFontSize(16);
                            else fm.SetFontSize(14);
                            fm.DrawStr(gMain.HeroStatus[gMain.Language][1], 330.0f, 165+g*24-24+4, 0);
                            // Column 11 is multiplied by 10 and shown as a whole number with no
                            // percent sign.
                            fm.DrawStr("+"+(int)(gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][11], db.HERO_ITEM_DATA[SelectItemNum][12], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2], 11)*10.0f), 460.0f, 165+g*24-24+5, 10);
                            fm.SetFontSize(14);
                            fm.SetFontColor(216,238,33);
                            fm.DrawStr("Next", 479, 165+g*24-24+6, 0);
                            fm.SetFontColor(255,255,255);
                            fm.DrawStr("+"+(int)(gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][11], db.HERO_ITEM_DATA[SelectItemNum][12], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]+1, 11)*10.0f), 595, 165+g*24-24+5, 10);
                            break;
                        case 13:
                            g++;
                            im.DrawImgS(MapMenu, 82, 294, 165+g*24-24);
                            fm.SetFontColor(255,255,255);
                            if(gMain.Language!=2)
                                fm.SetFontSize(16);
                            else fm.SetFontSize(14);
                            fm.DrawStr(gMain.HeroStatus[gMain.Language][0], 330.0f, 165+g*24-24+4, 0);
                            fm.DrawStr("+"+(int)(gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][13], db.HERO_ITEM_DATA[SelectItemNum][14], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2], 13))+"%", 460.0f, 165+g*24-24+5, 10);
                            fm.SetFontSize(14);
                            fm.SetFontColor(216,238,33);
                            fm.DrawStr("Next", 479, 165+g*24-24+6, 0);
                            fm.SetFontColor(255,255,255);
                            fm.DrawStr("+"+(int)(gMain.GetStatByItemLevel(db.HERO_ITEM_DATA[SelectItemNum][13], db.HERO_ITEM_DATA[SelectItemNum][14], ud.HeroItemLevel[db.HERO_NUM[SelectItemNum/2]][SelectItemNum%2]+1, 13))+"%", 595, 165+g*24-24+5, 10);
                            break;
                    }
                }
            }

            fm.SetFontSize(20);

            // SelectItemOnOff: 0 buy, 1 enchant, 2 hero locked, 3 max level, and -1 closed.
            switch(SelectItemOnOff){
                case 0://购买
                    fm.SetFontColor(236, 178, 38);

                    // Language index 0 to 4. Any other value draws no message text.
                    switch(gMain.Language){
                    case 0 : fm.DrawStr("장비를 구입하면", WIDTH/2, 255, 20);
                             fm.DrawStr("해당 영웅에 자동으로 장착됩니다.", WIDTH/2, 275, 20);
                             break;
                    case 1 :
                        fm.DrawStr("This item will be equipped automatically", WIDTH/2, 255, 20);
                        fm.DrawStr("by corresponding Hero when you buy it.", WIDTH/2, 275, 20);
                        break;
                    case 2 :
                        fm.DrawStr("装備を買うと", WIDTH/2, 255, 20);
                        fm.DrawStr("英雄に自動的に装着されます。", WIDTH/2, 275, 20);
                        break;
                    case 3 :
                        fm.DrawStr("购买的装备", WIDTH/2, 255, 20);
                        fm.DrawStr("会自动装备到该英雄。", WIDTH/2, 275, 20);
                        break;
                    case 4 :
                        fm.DrawStr("購買的裝備", WIDTH/2, 255, 20);
                        fm.DrawStr("會自動裝備到該英雄。", WIDTH/2, 275, 20);
                        break;
                    }

                    //取消
                    if(ShopButtonFrame[53]>0) {
                        im.DrawUIButton(MapMenu, 78, 260-1, 300, 1.0f +(ShopButtonFrame[53])*0.02f);
                        // Cancel closes the popup and sets the mode back to -1, so the next item
                        // tap decides the mode again.
                        if(ShopButtonFrame[53]==1 && !ShopButtonCheck[53])
                        {DontTouch=false;itemon=false;
                        SelectItemOnOff=-1;}
                    } else {
                        im.DrawImgS(MapMenu, 78, 260-1, 300);
                    }

                    //确认购买
                    if(ShopButtonFrame[54]>0) {
                        im.DrawUIButton(MapMenu, 80, 410-1, 300, 1.0f +(ShopButtonFrame[54])*0.02f);
                        // Confirm fires once at the end of its press animation, the same as item
                        // taps.
                        if(ShopButtonFrame[54]==1 && !ShopButtonCheck[54])
                        {DontTouch=false;
                            //武器用金币购买
                            if(ItemNum==0)
                            {
                                // The asset log records the balance before, the price, and the
                                // balance after, so it is sent before the deduction. In the gem
                                // branch it is sent before the balance check.
                                if(ud.Gold>=db.HERO_ITEM_DATA[SelectItemNum][15]){
                                    //log
                                    gMain.http.SetAssetVarLog("103","Shop_Equip",SelectItemNum+2001,"Equip_Buy_",SelectItemNum,
                                            ud.Gold,(int)db.HERO_ITEM_DATA[SelectItemNum][15],
                                            (int)(ud.Gold-db.HERO_ITEM_DATA[SelectItemNum][15]));
                                    gMain.PlaySnd(1,false);
                                    // Each change to the plain value is followed by refreshing its
                                    // encoded copy in gMain. Later code must keep that pairing or
                                    // the two values will disagree.
                                    ud.Gold-= db.HERO_ITEM_DATA[SelectItemNum][15];//金币减少
                                    gMain.EncodeGold=util.GetEncode(ud.Gold);

                                    // After a purchase the popup switches to enchant mode. Level
                                    // goes from 0 to 1 and the item is marked open.
                                    SelectItemOnOff=1;
                                    ud.OpenHeroItem[db.HERO_NUM[HeroKind]][ItemNum]=true;
                                    ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]= ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]+1;
                                    // FlurryMap is shared and gets keys added before each
                                    // logEvent. A later event also carries the keys put for
                                    // earlier events.
                                    gMain.FlurryMap.put("Open",""+ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]);
                                    gMain.Flurryagent.logEvent("Item_Weapon",gMain.FlurryMap);
                                    gMain.FlurryMap.put("Gold","Equip_Buy_Weapon");
                                    gMain.Flurryagent.logEvent("Resource_Spend",gMain.FlurryMap);

                                    //加密
                                    gMain.EncodeHeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]=util.GetEncode(ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]);
                                    // The save comes after all the values and encoded copies are
                                    // updated, so the saved state includes the purchase.
                                    gMain.SaveGame();//保存
                                    // ItemOpen 4 starts the "equipped" notice. 0 and 1 start the
                                    // not-enough-gold and not-enough-gem notices.
                                    ItemOpen=4;
                                }
                                else{
                                    //金币不足
                                    gMain.PlaySnd(2,false);
                                    ItemOpen=0;
                                }
                            }
                            //防具用宝石购买
                            if(ItemNum==1)
                            {
                                gMain.http.SetAssetVarLog("103","Shop_Equip",SelectItemNum+2001,"Equip_Buy_",SelectItemNum,
                                        ud.Cristal,(int)db.HERO_ITEM_DATA[SelectItemNum][16],
                                        (int)(ud.Cristal-db.HERO_ITEM_DATA[SelectItemNum][16]));
                                if(ud.Cristal>=db.HERO_ITEM_DATA[SelectItemNum][16]){
                                    gMain.PlaySnd(1,false);

                                    ud.Cristal-= db.HERO_ITEM_DATA[SelectItemNum][16];//宝石减少
                                    gMain.EncodeCristal=util.GetEncode(ud.Cristal);
                                    SelectItemOnOff=1;
                                    ud.OpenHeroItem[db.HERO_NUM[HeroKind]][ItemNum]=true;
                                    ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]= ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]+1;
                                    gMain.FlurryMap.put("Open",""+ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]);
                                    gMain.Flurryagent.logEvent("Item_Equip",gMain.FlurryMap);
                                    gMain.FlurryMap.put("Gem", "Equip_Buy_Armor");
                                    gMain.Flurryagent.logEvent("Resource_Spend",gMain.FlurryMap);

                                    //加密
                                    gMain.EncodeHeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]=util.GetEncode(ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]);
                                    gMain.SaveGame();//保存

                                    ItemOpen=4;
                                }
                                else{
                                    //宝石不足
                                    gMain.PlaySnd(2,false);
                                    ItemOpen=1;
                                }
                            }
                        }
                        // This break skips the idle confirm image and the price, which are drawn
                        // below only when the button is not pressed.
                        break;
                    }
                    im.DrawImgS(MapMenu, 80, 410-1, 300);
                    //价格
                    if((int)db.HERO_ITEM_DATA[SelectItemNum][16]==0){
                        // DrawNumSizeGold returns the drawn width. The currency icon is placed
                        // just left of the number, which is centred at x 483.
                        float priceWidth=im.DrawNumSizeGold(337+146, 333, (int)db.HERO_ITEM_DATA[SelectItemNum][15], MapMenu, -1, 0, 20,91,0.7f);

                        im.DrawImgS(MapMenu, 112, 337+146-priceWidth/2 - MapMenu.si[112].wid, 333);
                    }
                    if((int)db.HERO_ITEM_DATA[SelectItemNum][15]==0){
                        float priceWidth=im.DrawNumSize(337+146, 333, (int)db.HERO_ITEM_DATA[SelectItemNum][16], MapMenu, -1, 0, 20,91,0.7f);

                        im.DrawImgS(MapMenu, 71, 337+146-priceWidth/2 - MapMenu.si[71].wid, 333);
                    }
                    break;

                case 1://强化
                    fm.SetFontColor(236, 178, 38);

                    switch(gMain.Language){
                    case 0 : fm.DrawStr("\uc544\uc774\ud15c \uac15\ud654 \uc2e4\ud328\uc2dc", WIDTH/2, 255, 20);
                             fm.DrawStr("\ud604\uc7ac \uac15\ud654\ub2e8\uacc4\uc5d0\uc11c -1\uc774 \ub429\ub2c8\ub2e4.", WIDTH/2, 275, 20);
                             break;
                    case 1 : fm.DrawStr("Enchant level is reduced by -1 from current", WIDTH/2, 255, 20);
                             fm.DrawStr("enchant level when you fail enchant.", WIDTH/2, 275, 20);
                             break;
                    case 2 : fm.DrawStr("\u30a2\u30a4\u30c6\u30e0\u5f37\u5316\u5931\u6557\u6642", WIDTH/2, 255, 20);
                             fm.DrawStr("\u73fe\u5728\u306e\u5f37\u5316\u6bb5\u968e\u3088\u308a1\u4e0b\u304c\u308a\u307e\u3059\u3002", WIDTH/2, 275, 20);
                             break;
                    case 3 : fm.DrawStr("\u9053\u5177\u5f3a\u5316\u5931\u8d25\u65f6", WIDTH/2, 255, 20);
                             fm.DrawStr("\u5728\u5f53\u524d\u7684\u5f3a\u5316\u9636\u6bb5\u4e2d-1\u3002", WIDTH/2, 275, 20);
                             break;
                    case 4 : fm.DrawStr("\u9053\u5177\u5f37\u5316\u5931\u6557\u6642", WIDTH/2, 255, 20);
                             fm.DrawStr("\u5728\u7576\u524d\u7684\u5f37\u5316\u968e\u6bb5\u4e2d-1\u3002", WIDTH/2, 275, 20);
                             break;
                    }

                    //取消
                    if(ShopButtonFrame[53]>0) {
                        im.DrawUIButton(MapMenu, 78, 260-1, 300, 1.0f +(ShopButtonFrame[53])*0.02f);
                        if(ShopButtonFrame[53]==1 && !ShopButtonCheck[53])
                        {DontTouch=false;itemon=false;
                        SelectItemOnOff=-1;}
                    } else {
                        im.DrawImgS(MapMenu, 78, 260-1, 300);
                    }
                    //强化按钮
                    if(ShopButtonFrame[54]>0) {
                        im.DrawUIButton(MapMenu, 109, 410-1, 300, 1.0f +(ShopButtonFrame[54])*0.02f);
                        if(ShopButtonFrame[54]==1 && !ShopButtonCheck[54])
                        {DontTouch=false;
                            // The enchant cost comes from HERO_ITEM_ENCHANT_GOLD at the current
                            // level, so the level must stay within that table's range.
                            gMain.http.SetAssetVarLog("104","Equip_Upgrade",
                                    ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]+2000+48,"Equip_Upgrade_",
                                    ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]-1,
                                    ud.Gold,db.HERO_ITEM_ENCHANT_GOLD[ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]],
                                    ud.Gold-db.HERO_ITEM_ENCHANT_GOLD[ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]]);

                            //武器强化
                            if(ItemNum==0)
                            {
                                // Weapon and armor enchant both cost gold.
                                if(ud.Gold>=db.HERO_ITEM_ENCHANT_GOLD[ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]]){

                                    // On success and on failure alike the cost is deducted before
                                    // the level changes. Changing the order would charge the price
                                    // of the new level.
                                    if(GetEnchant(ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum], SelectItemNum)){
                                        //强化成功，等级+1
                                        ud.Gold-=db.HERO_ITEM_ENCHANT_GOLD[ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]];

                                        gMain.EncodeGold=util.GetEncode(ud.Gold);

                                        ud.OpenHeroItem[db.HERO_NUM[HeroKind]][ItemNum]=true;

                                        // On success the level rises by one. The popup stays open
                                        // in enchant mode so the player can enchant again.
                                        ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]= ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]+1;
                                        gMain.FlurryMap.put("Upgrade",""+ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]);
                                        gMain.Flurryagent.logEvent("Item_Weapon",gMain.FlurryMap);

                                        gMain.FlurryMap.put("Gold","Equip_Upgrade_Weapon");
                                        gMain.Flurryagent.logEvent("Resource_Spend",gMain.FlurryMap);

                                        //加密
                                        gMain.EncodeHeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]=util.GetEncode(ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]);

                                        itemon=true;

                                        ItemOpen=2;

                                        gMain.PlaySnd(58,false);
                                    }else{
                                        //强化失败，等级-1
                                        ud.Gold-=db.HERO_ITEM_ENCHANT_GOLD[ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]];

                                        gMain.EncodeGold=util.GetEncode(ud.Gold);

                                        ud.OpenHeroItem[db.HERO_NUM[HeroKind]][ItemNum]=true;

                                        // On failure the level drops by one, so a level 1 item
                                        // goes back to 0 while OpenHeroItem stays true.
                                        ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]= ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]-1;
                                        gMain.FlurryMap.put("Gold","Equip_Upgrade_Weapon");
                                        gMain.Flurryagent.logEvent("Resource_Spend",gMain.FlurryMap);
                                        gMain.FlurryMap.put("Upgrade",""+ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]);
                                        gMain.Flurryagent.logEvent("Item_Weapon",gMain.FlurryMap);

                                        //加密
                                        gMain.EncodeHeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]=util.GetEncode(ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]);

                                        // itemon stays true after a failure too, so the popup
                                        // remains open behind the result notice.
                                        itemon=true;

                                        ItemOpen=3;

                                        gMain.PlaySnd(59,false);
                                    }

                                    // The save runs once after either outcome, while the gold
                                    // check passed.
                                    gMain.SaveGame();//保存

                                }else{
                                    //金币不足
                                    gMain.PlaySnd(2,false);
                                    ItemOpen=0;
                                }
                            }
                            //防具强化
                            if(ItemNum==1)
                            {
                                if(ud.Gold>=db.HERO_ITEM_ENCHANT_GOLD[ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]]){

                                    if(GetEnchant(ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum], SelectItemNum)){
                                        ud.Gold-=db.HERO_ITEM_ENCHANT_GOLD[ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]];
                                        gMain.EncodeGold=util.GetEncode(ud.Gold);

                                        ud.OpenHeroItem[db.HERO_NUM[HeroKind]][ItemNum]=true;
                                        ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]= ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]+1;
                                        gMain.FlurryMap.put("Upgrade",""+ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]);
                                        gMain.Flurryagent.logEvent("Item_Equip",gMain.FlurryMap);

                                        gMain.FlurryMap.put("Gold","Equip_Upgrade_Armor");
                                        gMain.Flurryagent.logEvent("Resource_Spend",gMain.FlurryMap);

                                        //加密
                                        gMain.EncodeHeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]=util.GetEncode(ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]);

                                        itemon=true;

                                        ItemOpen=2;

                                        gMain.PlaySnd(58,false);
                                    }else{
                                        ud.Gold-=db.HERO_ITEM_ENCHANT_GOLD[ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]];

                                        gMain.EncodeGold=util.GetEncode(ud.Gold);

                                        ud.OpenHeroItem[db.HERO_NUM[HeroKind]][ItemNum]=true;

                                        ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]= ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]-1;
                                        gMain.FlurryMap.put("Upgrade",""+ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]);
                                        gMain.Flurryagent.logEvent("Item_Equip",gMain.FlurryMap);

                                        gMain.FlurryMap.put("Gold","Equip_Upgrade_Armor");
                                        gMain.Flurryagent.logEvent("Resource_Spend",gMain.FlurryMap);
                                        //加密
                                        gMain.EncodeHeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]=util.GetEncode(ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]);

                                        itemon=true;

                                        ItemOpen=3;

                                        gMain.PlaySnd(59,false);
                                    }

                                    gMain.SaveGame();//保存

                                }else{
                                    //金币不足
                                    gMain.PlaySnd(2,false);
                                    ItemOpen=0;
                                }
                            }
                        }
                        break;
                    }
                    //强化按钮
                    im.DrawImgS(MapMenu, 109, 410-1, 300);

                    //强化费用
                    float enchantPriceWidth=im.DrawNumSizeGold(337+146, 333, db.HERO_ITEM_ENCHANT_GOLD[ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]], MapMenu, -1, 0, 20,91,0.7f);

                    im.DrawImgS(MapMenu, 112, 337+146-enchantPriceWidth/2 - MapMenu.si[112].wid, 333);

                    break;
                case 2://英雄未开启
                    fm.SetFontColor(255,40,40);//红色

                    switch(gMain.Language){
                    case 0 : fm.DrawStr("이 영웅의 장비를 구입하려면", WIDTH/2, 255, 20);
                             fm.DrawStr("영웅을 먼저 활성화 해야 합니다.", WIDTH/2, 275, 20);
                             break;
                    case 1 : fm.DrawStr("You must activate the Hero first",WIDTH/2,255,20);
                             fm.DrawStr("to buy this Hero Item.",WIDTH/2,275,20);
                             break;
                    case 2 : fm.DrawStr("この英雄の装備を購入するには",WIDTH/2,255,20);
                             fm.DrawStr("先に英雄を活性化させてください。",WIDTH/2,275,20);
                             break;
                    case 3 : fm.DrawStr("若想够买此英雄的装备，",WIDTH/2,255,20);
                             fm.DrawStr("就需要先激活英雄。",WIDTH/2,275,20);
                             break;
                    case 4 : fm.DrawStr("若想夠買此英雄的裝備，",WIDTH/2,255,20);
                             fm.DrawStr("就需要先啟動英雄。",WIDTH/2,275,20);
                             break;
                    }

                    //取消
                    if(ShopButtonFrame[52]>0) {
                        // Mode 2 has only a centred cancel, using button 52 instead of 53.
                        im.DrawUIButton(MapMenu, 78, WIDTH/2-MapMenu.si[78].wid/2, 300, 1.0f +(ShopButtonFrame[52])*0.02f);
                        if(ShopButtonFrame[52]==1 && !ShopButtonCheck[52])
                        {DontTouch=false;itemon=false;SelectItemOnOff=-1;
                        }
                    } else {
                        im.DrawImgS(MapMenu, 78, WIDTH/2-MapMenu.si[78].wid/2, 300);
                    }
                    break;
                // Mode 3 is reached for levels 20 and up and offers no action besides cancel.
                case 3://已达最高强化等级
                    fm.SetFontColor(236, 178, 38);

                    switch(gMain.Language){
                    case 0 : fm.DrawStr("더 이상 인챈트 할수 없습니다.", WIDTH/2, 265, 20);
                             break;
                    case 1 : fm.DrawStr("Cannot enchant any more.",WIDTH/2,265,20);
                             break;
                    case 2 : fm.DrawStr("これ以上、強化できません！", WIDTH/2, 265, 20);
                             break;
                    case 3 : fm.DrawStr("無法再強化。", WIDTH/2, 265, 20);
                             break;
                    case 4 : fm.DrawStr("無法再強化。", WIDTH/2, 265, 20);
                             break;
                    }

                    //取消
                    if(ShopButtonFrame[52]>0) {
                        im.DrawUIButton(MapMenu, 78, WIDTH/2-MapMenu.si[78].wid/2, 300, 1.0f +(ShopButtonFrame[52])*0.02f);
                        if(ShopButtonFrame[52]==1 && !ShopButtonCheck[52])
                        {itemon=false;
                        DontTouch=false;
                        SelectItemOnOff=-1;
                        }
                    } else {
                        im.DrawImgS(MapMenu, 78, WIDTH/2-MapMenu.si[78].wid/2, 300);
                    }
                    break;
            }

            //结果提示，最后20帧淡出
            if(ItemOpen==0){//金币不足

                if(ItemOpenFrame>80)
                    im.gl10.glColor4f(1.0f-((float)(ItemOpenFrame-80)/20),1.0f-((float)(ItemOpenFrame-80)/20) , 1.0f-((float)(ItemOpenFrame-80)/20) , 1.0f-((float)(ItemOpenFrame-80)/20));

                // The panel is built from two halves of image 47: the left half ends at screen
                // centre, and a mirrored copy starts just right of it.
                float panelX=(WIDTH/2-MapMenu.si[47].wid);

                float panelY=(HEIGHT/2-MapMenu.si[47].hei/2);

                im.DrawImgS(MapMenu, 47, panelX, panelY);

                im.DrawImgSCPDir(MapMenu, 47, WIDTH/2+MapMenu.si[47].wid-0.5f, HEIGHT/2-MapMenu.si[47].hei/2);

                fm.SetFontColor(255, 255, 255);

                fm.SetFontSize( 24);
                switch(gMain.Language){
                case 0 : fm.DrawStr("금화가 부족합니다. 금화를 구매해 주세요.", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 1 : fm.DrawStr("Not enough Gold. Buy more Gold.", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 2 : fm.DrawStr("金貨が足りません！金貨を購入しましょう。", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 3 : fm.DrawStr("金币不足。请购买金币。", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 4 : fm.DrawStr("金幣不足。請購買金幣。", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                }

                // Colour is reset before leaving the block so later draws are not faded.
                im.gl10.glColor4f(1,1,1, 1);

                // A not-enough-currency notice also closes the popup and shop and moves to
                // MapState 2, tab 1. The enchant and buy notices only clear themselves and leave
                // the popup open.
                if(ItemOpenFrame>100){
                    ItemOpen=-1;
                    itemon=false;

                    ShopOn=false;

                    MapState=2;
                    SelectTab=1;

                    ItemOpenFrame=0;
                    ChapterFrame=0;
                    DontTouch=false;
                }
                ItemOpenFrame++;

            }else
            if(ItemOpen==1){//宝石不足

                if(ItemOpenFrame>80)
                    im.gl10.glColor4f(1.0f-((float)(ItemOpenFrame-80)/20),1.0f-((float)(ItemOpenFrame-80)/20) , 1.0f-((float)(ItemOpenFrame-80)/20) , 1.0f-((float)(ItemOpenFrame-80)/20));

                float panelX=(WIDTH/2-MapMenu.si[47].wid);

                float panelY=(HEIGHT/2-MapMenu.si[47].hei/2);

                im.DrawImgS(MapMenu, 47, panelX, panelY);

                im.DrawImgSCPDir(MapMenu, 47, WIDTH/2+MapMenu.si[47].wid-0.5f, HEIGHT/2-MapMenu.si[47].hei/2);

                fm.SetFontColor(255, 255, 255);
                fm.SetFontSize( 24);
                switch(gMain.Language){
                case 0 : fm.DrawStr("보석이 부족합니다. 보석을 구매해 주세요.", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 1 : fm.DrawStr("Not enough Gem. Buy more Gem.", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 2 : fm.DrawStr("宝石が足りません！宝石を購入しましょう。", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 3 : fm.DrawStr("宝石不足。请购买宝石。", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 4 : fm.DrawStr("寶石不足。請購買寶石。", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                }

                im.gl10.glColor4f(1,1,1, 1);

                if(ItemOpenFrame>100){
                    ItemOpen=-1;
                    itemon=false;

                    ShopOn=false;

                    MapState=2;
                    SelectTab=1;

                    ItemOpenFrame=0;
                    ChapterFrame=0;
                    DontTouch=false;
                }
                ItemOpenFrame++;

            }else
            if(ItemOpen==2){//强化成功

                if(ItemOpenFrame>80)
                    im.gl10.glColor4f(1.0f-((float)(ItemOpenFrame-80)/20),1.0f-((float)(ItemOpenFrame-80)/20) , 1.0f-((float)(ItemOpenFrame-80)/20) , 1.0f-((float)(ItemOpenFrame-80)/20));

                float panelX=(WIDTH/2-MapMenu.si[47].wid);

                float panelY=(HEIGHT/2-MapMenu.si[47].hei/2);

                im.DrawImgS(MapMenu, 47, panelX, panelY);

                im.DrawImgSCPDir(MapMenu, 47, WIDTH/2+MapMenu.si[47].wid-0.5f, HEIGHT/2-MapMenu.si[47].hei/2);

                fm.SetFontColor(255, 234, 134);

                fm.SetFontSize( 24);
                switch(gMain.Language){
                // The level shown is the value after the increase, since the success path raised
                // it before setting ItemOpen 2.
                case 0 : fm.DrawStr("(+"+ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]+")강화에 성공했습니다.", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 1 : fm.DrawStr("(+"+ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]+")Enchant Successed.", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 2 : fm.DrawStr("(+"+ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]+")強化に成功しました。", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 3 : fm.DrawStr("(+"+ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]+")强化成功。", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 4 : fm.DrawStr("(+"+ud.HeroItemLevel[db.HERO_NUM[HeroKind]][ItemNum]+")強化成功。", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                }

                im.gl10.glColor4f(1,1,1, 1);

                // After success only the notice is cleared. itemon, ShopOn and the map state are
                // left as they are.
                if(ItemOpenFrame>100){
                    ItemOpen=-1;

                    ItemOpenFrame=0;

                    DontTouch=false;
                }
                ItemOpenFrame++;

            }else
            if(ItemOpen==3){//强化失败

                if(ItemOpenFrame>80)
                    im.gl10.glColor4f(1.0f-((float)(ItemOpenFrame-80)/20),1.0f-((float)(ItemOpenFrame-80)/20) , 1.0f-((float)(ItemOpenFrame-80)/20) , 1.0f-((float)(ItemOpenFrame-80)/20));

                float panelX=(WIDTH/2-MapMenu.si[47].wid);

                float panelY=(HEIGHT/2-MapMenu.si[47].hei/2);

                im.DrawImgS(MapMenu, 47, panelX, panelY);

                im.DrawImgSCPDir(MapMenu, 47, WIDTH/2+MapMenu.si[47].wid-0.5f, HEIGHT/2-MapMenu.si[47].hei/2);

                fm.SetFontColor(255, 0, 0);

                fm.SetFontSize( 24);
                switch(gMain.Language){
                case 0 : fm.DrawStr("강화에 실패했습니다.", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 1 : fm.DrawStr("Enchant failed.", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 2 : fm.DrawStr("強化に失敗しました…", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 3 : fm.DrawStr("强化失败。", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 4 : fm.DrawStr("強化失敗。", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                }

                im.gl10.glColor4f(1,1,1, 1);

                if(ItemOpenFrame>100){
                    ItemOpen=-1;

                    ItemOpenFrame=0;

                    DontTouch=false;
                }
                ItemOpenFrame++;

            }else
            if(ItemOpen==4){//装备完成

                if(ItemOpenFrame>80)
                    im.gl10.glColor4f(1.0f-((float)(ItemOpenFrame-80)/20),1.0f-((float)(ItemOpenFrame-80)/20) , 1.0f-((float)(ItemOpenFrame-80)/20) , 1.0f-((float)(ItemOpenFrame-80)/20));

                float panelX=(WIDTH/2-MapMenu.si[47].wid);

                float panelY=(HEIGHT/2-MapMenu.si[47].hei/2);

                im.DrawImgS(MapMenu, 47, panelX, panelY);

                im.DrawImgSCPDir(MapMenu, 47, WIDTH/2+MapMenu.si[47].wid-0.5f, HEIGHT/2-MapMenu.si[47].hei/2);

                fm.SetFontColor(255, 234, 134);

                fm.SetFontSize( 24);
                switch(gMain.Language){
                case 0 : fm.DrawStr("장비가 장착되었습니다", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 1 : fm.DrawStr("Item equipped.", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 2 : fm.DrawStr("装置を装着しました！", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 3 : fm.DrawStr("装备已配备", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                case 4 : fm.DrawStr("裝備已配備", WIDTH/2, HEIGHT/2-15, 20);
                         break;
                }

                im.gl10.glColor4f(1,1,1, 1);

                if(ItemOpenFrame>100){
                    ItemOpen=-1;

                    ItemOpenFrame=0;

                    DontTouch=false;
                }
                ItemOpenFrame++;
            }
        }
    }
}
