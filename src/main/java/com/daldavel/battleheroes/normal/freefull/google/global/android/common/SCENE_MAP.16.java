package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

/**
 * Map scene state: upgrade screen, hero unlocks, tutorial pages and the mission-complete banner.
 * Button arrays hold per-button press flags and animation frames, and a button only takes a touch
 * while its frame is below 1.
 */
public class SCENE_MAP {
    float FXGFrame;
    FXGStack[] HeroFXG;
    ImgStack ItemIcon;
    FXGStack LevelUp;
    int LevelUpGold;
    int LvUp;
    int LvUpFrame;
    ImgStack MapBack;
    ImgStack MapMenu;
    ImgStack Mission;
    ImgStack[] SkillInfo;
    int SuccessChallengeFrame;
    ImgStack[] UnitIcon;
    ImgStack UpGradeUnit;
    boolean UpgradeScrollCheck;
    float UpgradeScrollX;
    int UpgradeSelectTab;
    float UpgradeTargetScrollX;
    boolean Upgradeon;
    boolean itemon;
    boolean TouchMoveUp;
    boolean DontTouch;
    int[] UIButtonFrame;
    boolean[] ButtonCheck;
    int[] UpgradeButtonFrame;
    boolean[] UpgradeButtonCheck;
    int[] thirdUpGrade;
    boolean EventOn;
    boolean SuccessMission;
    int[] SelectCard;
    int[][] herocardpos;
    GameMain gMain;
    ImageProcess im;
    FontManager fm;
    CommonUtil util;
    UserData ud;
    DataBase db;
    Mission mission;
    boolean CachePop;
    boolean SuppliesOnOff;
    int EventKind;
    int HeroOpen;
    int HeroOpenFrame;
    ImgStack Tutorial;
    int TutorialFrame;
    int TutorialPage;
    int WIDTH;

    /**
     * Draws the mission-complete banner while SuccessChallengeFrame is positive, one frame per
     * call. Past frame 100 it clears the win and mission flags, adds the reward gold and saves.
     */
    private void SuccessChallenge() {
        if(this.SuccessChallengeFrame > 0) {
            if(this.SuccessChallengeFrame == 0) {
                this.gMain.PlaySnd(52, false);
            }

            // fade the banner out over its last 20 frames
            if(this.SuccessChallengeFrame > 80) {
                float fade = 1f - (this.SuccessChallengeFrame - 80) / 20f;
                this.im.gl10.glColor4f(fade, fade, fade, fade);
            }

            this.im.DrawImgS(this.MapMenu, 81, this.WIDTH / 2 - this.MapMenu.si[81].wid, 140f);
            this.im.DrawImgSCPDir(this.MapMenu, 81, this.WIDTH / 2 + this.MapMenu.si[81].wid - 0.5f, 140f);
            this.fm.SetFontColor(186, 0xFF, 0);
            this.fm.SetFontSize(24);
            FontManager font = this.fm;
            String text = this.mission.RewardTag + this.db.MISSION[this.gMain.Language][0];
            // Integer division happens before the float conversion, so an odd WIDTH such as 801
            // centres at 400.
            float centerX = this.WIDTH / 2;
            font.DrawStr(text, centerX, 181f, 0x14);
            this.fm.SetFontColor(0xFF, 230, 0);
            // Languages 0 and 2 put the amount before MISSION entry 1. Languages 1, 3 and 4 place
            // it between entries 1 and 20. Any other language draws no gold line.
            switch(this.gMain.Language) {
                case 0: 
                case 2: {
                    FontManager goldFont = this.fm;
                    String goldText = this.mission.RewardGold + this.db.MISSION[this.gMain.Language][1];
                    float goldX = this.WIDTH / 2;
                    goldFont.DrawStr(goldText, goldX, 211f, 0x14);
                    break;
                }
                case 1: 
                case 3: 
                case 4: {
                    FontManager goldFont = this.fm;
                    String goldText = this.db.MISSION[this.gMain.Language][1] + this.mission.RewardGold + this.db.MISSION[this.gMain.Language][20];
                    float goldX = this.WIDTH / 2;
                    goldFont.DrawStr(goldText, goldX, 211f, 0x14);
                    break;
                }
                default: {
                    break;
                }
            }

            // Reset the colour so the fade above does not tint later draws.
            this.im.gl10.glColor4f(1f, 1f, 1f, 1f);
            ++this.SuccessChallengeFrame;
            if(this.SuccessChallengeFrame > 100) {
                this.gMain.game.isWin = 0;
                this.SuccessMission = false;
                // The encoded copy is rebuilt from the new total so it matches ud.Gold when the
                // game is saved.
                this.ud.Gold += this.mission.RewardGold;
                this.gMain.EncodeGold = this.util.GetEncode(this.ud.Gold);
                this.gMain.SaveGame();
            }
        }
    }

    // gold reward for three stars: base per group of ten stages plus 200 per stage within the group
    private int ThreeStarReward(int stage) {
        int reward = 0;
        switch(stage / 10) {
            case 0: {
                reward = stage % 10 * 200 + 500;
                break;
            }
            case 1: {
                reward = stage % 10 * 200 + 3000;
                break;
            }
            case 2: {
                reward = stage % 10 * 200 + 6000;
                break;
            }
            case 3: {
                reward = stage % 10 * 200 + 9500;
                break;
            }
            case 4: {
                reward = stage % 10 * 200 + 15500;
                break;
            }
            default: {
                break;
            }
        }

        return reward;
    }

    /**
     * Top-bar buttons 15 and 16 react only to touch type 1, and only when no tutorial, item panel,
     * supplies panel, cache popup or upgrade view is open. DontTouch is set so the same touch does
     * nothing else.
     */
    private void TotalButtonCheck(int touchType, float x, float y) {
        if(this.UIButtonFrame[15] < 1 && this.util.InRect(445f, 12f, this.MapMenu.si[11].wid, this.MapMenu.si[11].hei, x, y) && (!this.ud.Tutorial) && (!this.itemon) && (!this.SuppliesOnOff) && (!this.CachePop) && (!this.Upgradeon) && touchType == 1) {
            this.DontTouch = true;

            this.ButtonCheck[15] = true;
            this.gMain.PlaySnd(60, false);
        }

        if(this.UIButtonFrame[16] < 1 && this.util.InRect(621f, 14f, this.MapMenu.si[12].wid, this.MapMenu.si[12].hei, x, y) && (!this.ud.Tutorial) && (!this.itemon) && (!this.SuppliesOnOff) && (!this.CachePop) && (!this.Upgradeon) && touchType == 1) {
            this.DontTouch = true;

            this.ButtonCheck[16] = true;
            this.gMain.PlaySnd(60, false);
        }
    }

    /**
     * A touch is ignored until the current page has shown for more than 60 frames. Page 13 is the
     * last one: it ends the tutorial, saves, then changes scene, so the flag is stored before
     * leaving.
     */
    private void TutorialTouch(int touchType, float x, float y) {
        if(touchType == 0 && this.TutorialFrame > 60) {
            if(this.TutorialPage == 13) {
                this.TutorialFrame = 0;
                this.ud.Tutorial = false;
                this.gMain.SaveGame();
                GameMain main = this.gMain;
                main.NextScene(100);
            }
            else if(this.TutorialPage < 13) {
                this.TutorialFrame = 0;
                ++this.TutorialPage;
            }
        }
    }

    /**
     * Handles touches on the upgrade screen. With no hero selected, it handles the two bottom
     * buttons, three tab buttons and hero cards. With a hero selected, it handles unlock, level-up
     * and item buttons.
     */
    private void UpgradeButtonCheck(int touchType, float x, float y) {
        if(!this.Upgradeon) {
            if(this.UIButtonFrame[13] < 1 && this.util.InRect(8f, 419f, this.MapMenu.si[24].wid, this.MapMenu.si[24].hei, x, y) && (!this.Upgradeon) && touchType == 0) {
                this.DontTouch = true;

                this.ButtonCheck[13] = true;
                this.gMain.PlaySnd(60, false);
            }

            if(this.UIButtonFrame[14] < 1 && this.util.InRect(346f, 419f, this.MapMenu.si[24].wid, this.MapMenu.si[24].hei, x, y) && (!this.Upgradeon) && touchType == 0) {
                this.DontTouch = true;

                this.ButtonCheck[14] = true;
                this.gMain.PlaySnd(60, false);
            }

            if(this.UpgradeButtonFrame[2] < 1 && this.util.InRect(522f, 370f, this.MapMenu.si[60].wid, this.MapMenu.si[60].hei, x, y) && (!this.Upgradeon) && touchType == 0) {
                this.UpgradeButtonCheck[2] = true;
                // Each tab jumps the scroll target by one 800-pixel page: tab 0 is 0, tab 1 is
                // 800, tab 2 is 1600.
                this.UpgradeTargetScrollX = 0f;
                this.UpgradeSelectTab = 0;
                this.gMain.PlaySnd(60, false);
            }

            if(this.UpgradeButtonFrame[3] < 1 && this.util.InRect(613f, 370f, this.MapMenu.si[60].wid, this.MapMenu.si[60].hei, x, y) && (!this.Upgradeon) && touchType == 0) {
                this.UpgradeButtonCheck[3] = true;
                this.UpgradeTargetScrollX = 800f;
                this.UpgradeSelectTab = 1;
                this.gMain.PlaySnd(60, false);
            }

            if(this.UpgradeButtonFrame[4] < 1 && this.util.InRect(703f, 370f, this.MapMenu.si[60].wid, this.MapMenu.si[60].hei, x, y) && (!this.Upgradeon) && touchType == 0) {
                this.UpgradeButtonCheck[4] = true;
                this.UpgradeTargetScrollX = 1600f;
                this.UpgradeSelectTab = 2;
                this.gMain.PlaySnd(60, false);
            }

            // hero cards on each of the three 800-pixel-wide pages
            int page;
            for(page = 0; page < 3; ++page) {
                // Card hit boxes shift left by the current scroll and right by page * 800. They
                // react only to touch type 1 when no scroll is running and the touch was not a
                // drag. Setting Upgradeon makes every later card check in this call fail, so one
                // touch selects at most one card.
                if(this.UpgradeButtonFrame[5] < 1 && this.util.InRect(-this.UpgradeScrollX + this.herocardpos[0][0] + page * 800, this.herocardpos[0][1], this.UpGradeUnit.si[0].wid, this.UpGradeUnit.si[0].hei + this.MapMenu.si[69].hei, x, y) && (!this.Upgradeon) && touchType == 1 && !this.UpgradeScrollCheck && !this.TouchMoveUp) {
                    this.Upgradeon = true;
                    this.SelectCard[0] += 0;
                    this.SelectCard[1] += 0;
                    this.FXGFrame = 1f;
                    this.HeroFXG[0].DeleteFXG();
                    this.SetHeroFXG(this.SelectCard[1]);
                    this.gMain.PlaySnd(60, false);
                }

                if(this.UpgradeButtonFrame[6] < 1 && this.util.InRect(-this.UpgradeScrollX + this.herocardpos[1][0] + page * 800, this.herocardpos[1][1], this.UpGradeUnit.si[0].wid, this.UpGradeUnit.si[0].hei + this.MapMenu.si[69].hei, x, y) && (!this.Upgradeon) && touchType == 1 && !this.UpgradeScrollCheck && !this.TouchMoveUp) {
                    this.Upgradeon = true;
                    // Card slot i adds i to both SelectCard entries before its effects are loaded.
                    this.SelectCard[0] += 1;
                    this.SelectCard[1] += 1;
                    this.FXGFrame = 1f;
                    this.HeroFXG[0].DeleteFXG();
                    this.SetHeroFXG(this.SelectCard[1]);
                    this.gMain.PlaySnd(60, false);
                }

                if(this.UpgradeButtonFrame[7] < 1 && this.util.InRect(-this.UpgradeScrollX + this.herocardpos[2][0] + page * 800, this.herocardpos[2][1], this.UpGradeUnit.si[0].wid, this.UpGradeUnit.si[0].hei + this.MapMenu.si[69].hei, x, y) && (!this.Upgradeon) && touchType == 1 && !this.UpgradeScrollCheck && !this.TouchMoveUp) {
                    this.Upgradeon = true;
                    this.SelectCard[0] += 2;
                    this.SelectCard[1] += 2;
                    this.FXGFrame = 1f;
                    this.HeroFXG[0].DeleteFXG();
                    this.SetHeroFXG(this.SelectCard[1]);
                    this.gMain.PlaySnd(60, false);
                }

                if(this.UpgradeButtonFrame[8] < 1 && this.util.InRect(-this.UpgradeScrollX + this.herocardpos[3][0] + page * 800, this.herocardpos[3][1], this.UpGradeUnit.si[0].wid, this.UpGradeUnit.si[0].hei + this.MapMenu.si[69].hei, x, y) && (!this.Upgradeon) && touchType == 1 && !this.UpgradeScrollCheck && !this.TouchMoveUp) {
                    this.Upgradeon = true;
                    this.SelectCard[0] += 3;
                    this.SelectCard[1] += 3;
                    this.FXGFrame = 1f;
                    this.HeroFXG[0].DeleteFXG();
                    this.SetHeroFXG(this.SelectCard[1]);
                    this.gMain.PlaySnd(60, false);
                }

                if(this.UpgradeButtonFrame[9] < 1 && this.util.InRect(-this.UpgradeScrollX + this.herocardpos[4][0] + page * 800, this.herocardpos[4][1], this.UpGradeUnit.si[0].wid, this.UpGradeUnit.si[0].hei + this.MapMenu.si[69].hei, x, y) && (!this.Upgradeon) && touchType == 1 && !this.UpgradeScrollCheck && !this.TouchMoveUp) {
                    this.Upgradeon = true;
                    this.SelectCard[0] += 4;
                    this.SelectCard[1] += 4;
                    this.FXGFrame = 1f;
                    this.HeroFXG[0].DeleteFXG();
                    this.SetHeroFXG(this.SelectCard[1]);
                    this.gMain.PlaySnd(60, false);
                }

                if(this.UpgradeButtonFrame[10] < 1 && this.util.InRect(-this.UpgradeScrollX + this.herocardpos[5][0] + page * 800, this.herocardpos[5][1], this.UpGradeUnit.si[0].wid, this.UpGradeUnit.si[0].hei + this.MapMenu.si[69].hei, x, y) && (!this.Upgradeon) && touchType == 1 && !this.UpgradeScrollCheck && !this.TouchMoveUp) {
                    this.Upgradeon = true;
                    this.SelectCard[0] += 5;
                    this.SelectCard[1] += 5;
                    this.FXGFrame = 1f;
                    this.HeroFXG[0].DeleteFXG();
                    this.SetHeroFXG(this.SelectCard[1]);
                    this.gMain.PlaySnd(60, false);
                }

                if(this.UpgradeButtonFrame[11] < 1 && this.util.InRect(-this.UpgradeScrollX + this.herocardpos[6][0] + page * 800, this.herocardpos[6][1], this.UpGradeUnit.si[0].wid, this.UpGradeUnit.si[0].hei + this.MapMenu.si[69].hei, x, y) && (!this.Upgradeon) && touchType == 1 && !this.UpgradeScrollCheck && !this.TouchMoveUp) {
                    this.Upgradeon = true;
                    this.SelectCard[0] += 6;
                    this.SelectCard[1] += 6;
                    this.FXGFrame = 1f;
                    this.HeroFXG[0].DeleteFXG();
                    this.SetHeroFXG(this.SelectCard[1]);
                    this.gMain.PlaySnd(60, false);
                }

                if(this.UpgradeButtonFrame[12] < 1 && this.util.InRect(-this.UpgradeScrollX + this.herocardpos[7][0] + page * 800, this.herocardpos[7][1], this.UpGradeUnit.si[0].wid, this.UpGradeUnit.si[0].hei + this.MapMenu.si[69].hei, x, y) && (!this.Upgradeon) && touchType == 1 && !this.UpgradeScrollCheck && !this.TouchMoveUp) {
                    this.Upgradeon = true;
                    this.SelectCard[0] += 7;
                    this.SelectCard[1] += 7;
                    this.FXGFrame = 1f;
                    this.HeroFXG[0].DeleteFXG();
                    this.SetHeroFXG(this.SelectCard[1]);
                    this.gMain.PlaySnd(60, false);
                }
            }
        }

        if(this.Upgradeon) {
            if(!this.itemon) {
                if(this.ud.OpenHero[this.SelectCard[1]]) {
                    // At max level (HERO_DEFAULT_DATA column 20) button 13 sits at x 583. Below
                    // max it sits at x 433 and shares x 583 with the level-up button.
                    if(this.ud.HerosLevel[this.SelectCard[0]] == this.db.HERO_DEFAULT_DATA[this.SelectCard[0]][20] && this.UpgradeButtonFrame[13] < 1 && this.util.InRect(583f, 369f, this.MapMenu.si[78].wid, this.MapMenu.si[78].hei, x, y) && touchType == 0) {
                        this.UpgradeButtonCheck[13] = true;
                        this.gMain.PlaySnd(60, false);
                    }

                    if(this.ud.HerosLevel[this.SelectCard[0]] < this.db.HERO_DEFAULT_DATA[this.SelectCard[0]][20] && this.UpgradeButtonFrame[13] < 1 && this.util.InRect(433f, 369f, this.MapMenu.si[78].wid, this.MapMenu.si[78].hei, x, y) && touchType == 0) {
                        this.UpgradeButtonCheck[13] = true;
                        this.gMain.PlaySnd(60, false);
                    }

                    // LvUp must be -1, so a new level-up cannot start while one is showing. LvUp 0
                    // means enough gold, and 1 means too little.
                    if(this.ud.HerosLevel[this.SelectCard[0]] < this.db.HERO_DEFAULT_DATA[this.SelectCard[0]][20] && this.UpgradeButtonFrame[15] < 1 && this.util.InRect(583f, 369f, this.MapMenu.si[78].wid, this.MapMenu.si[78].hei, x, y) && touchType == 0 && this.LvUp == -1) {
                        this.UpgradeButtonCheck[15] = true;
                        if(this.ud.Gold >= this.LevelUpGold) {
                            // Only the outcome state is set here; gold is not taken in this
                            // method.
                            this.LvUp = 0;
                            this.LvUpFrame = 0;
                            this.gMain.PlaySnd(1, false);
                        }
                        else {
                            this.LvUp = 1;
                            this.LvUpFrame = 0;
                            this.gMain.PlaySnd(2, false);
                        }
                    }
                }
                else {
                    if(this.UpgradeButtonFrame[13] < 1 && this.util.InRect(433f, 369f, this.MapMenu.si[78].wid, this.MapMenu.si[78].hei, x, y) && touchType == 0) {
                        this.UpgradeButtonCheck[13] = true;
                        this.gMain.PlaySnd(60, false);
                    }

                    if(this.UpgradeButtonFrame[16] < 1 && this.util.InRect(583f, 369f, this.MapMenu.si[78].wid, this.MapMenu.si[78].hei, x, y) && touchType == 0) {
                        this.UpgradeButtonCheck[16] = true;
                        // heroes 0, 2 and 5 of each group of eight are bought with gold, the rest with crystals
                        if((this.SelectCard[1] % 8 == 0 || this.SelectCard[1] % 8 == 2) || this.SelectCard[1] % 8 == 5) {
                            // HeroOpen 0 means affordable, 2 means short of gold, and 1 means
                            // short of crystals. The price comes from HERO_OPEN_DATA in either
                            // currency.
                            if(this.ud.Gold >= this.db.HERO_OPEN_DATA[this.SelectCard[1]]) {
                                this.HeroOpen = 0;
                                this.HeroOpenFrame = 0;
                                this.gMain.PlaySnd(1, false);
                            }
                            else {
                                this.HeroOpen = 2;
                                this.HeroOpenFrame = 0;
                                this.gMain.PlaySnd(2, false);
                            }
                        }
                        else if(this.ud.Cristal >= this.db.HERO_OPEN_DATA[this.SelectCard[1]]) {
                            this.HeroOpen = 0;
                            this.HeroOpenFrame = 0;
                            this.gMain.PlaySnd(1, false);
                        }
                        else {
                            this.HeroOpen = 1;
                            this.HeroOpenFrame = 0;
                            this.gMain.PlaySnd(2, false);
                        }
                    }
                }
            }

            // Buttons 17 and 18 act as a pair: pressing one clears the other's frame and flag, so
            // at most one is active.
            if(this.UpgradeButtonFrame[17] < 1 && this.util.InRect(199f, 367f, this.MapMenu.si[89].wid, this.MapMenu.si[89].hei, x, y) && touchType == 0 && (!this.itemon)) {
                this.UpgradeButtonCheck[17] = true;
                this.UpgradeButtonFrame[18] = 0;
                this.UpgradeButtonCheck[18] = false;
                this.gMain.PlaySnd(0, false);
            }

            if(this.UpgradeButtonFrame[18] < 1 && this.util.InRect(274f, 367f, this.MapMenu.si[89].wid, this.MapMenu.si[89].hei, x, y) && touchType == 0 && (!this.itemon)) {
                this.UpgradeButtonCheck[18] = true;
                this.UpgradeButtonFrame[17] = 0;
                this.UpgradeButtonCheck[17] = false;
                this.gMain.PlaySnd(0, false);
            }

            if(this.itemon) {
                if(this.UpgradeButtonFrame[19] < 1 && this.util.InRect(259f, 300f, this.MapMenu.si[78].wid, this.MapMenu.si[78].hei, x, y) && touchType == 0) {
                    this.UpgradeButtonCheck[19] = true;
                    this.gMain.PlaySnd(0, false);
                }

                if(this.UpgradeButtonFrame[20] < 1 && this.util.InRect(409f, 300f, this.MapMenu.si[109].wid, this.MapMenu.si[109].hei, x, y) && touchType == 0) {
                    this.DontTouch = true;

                    this.UpgradeButtonCheck[20] = true;
                    this.gMain.PlaySnd(0, false);
                }

                // Integer division on WIDTH and width centres this button before the float
                // conversion.
                if(this.UpgradeButtonFrame[21] < 1 && this.util.InRect(this.WIDTH / 2 - this.MapMenu.si[78].wid / 2, 300f, this.MapMenu.si[78].wid, this.MapMenu.si[78].hei, x, y) && touchType == 0) {
                    this.UpgradeButtonCheck[21] = true;
                    this.gMain.PlaySnd(0, false);
                }
            }
        }
    }

    /**
     * Eases UpgradeScrollX toward its target by one fifth of the gap per call. For example, going
     * from 0 to 800 the first step is 160 and the next is 128. Within 1 pixel it snaps to the
     * target and ends the scroll.
     */
    private void UpgradeScrollCheck() {
        if(this.UpgradeTargetScrollX < this.UpgradeScrollX) {
            this.UpgradeScrollX -= (this.UpgradeScrollX - this.UpgradeTargetScrollX) / 5f;
            if(Math.abs(this.UpgradeScrollX - this.UpgradeTargetScrollX) <= 1f) {
                this.UpgradeScrollX = this.UpgradeTargetScrollX;
                this.UpgradeScrollCheck = false;
            }
        }
        else if(this.UpgradeTargetScrollX > this.UpgradeScrollX) {
            this.UpgradeScrollX -= (this.UpgradeScrollX - this.UpgradeTargetScrollX) / 5f;
            if(Math.abs(this.UpgradeScrollX - this.UpgradeTargetScrollX) <= 1f) {
                this.UpgradeScrollX = this.UpgradeTargetScrollX;
                this.UpgradeScrollCheck = false;
            }
        }

        // The clamp runs after the step, so an out-of-range target is followed for one frame
        // before it is limited to 0 .. 2400 - WIDTH.
        if(this.UpgradeTargetScrollX < 0f) {
            this.UpgradeTargetScrollX = 0f;
        }
        else if(this.UpgradeTargetScrollX + this.WIDTH > 2400f) {
            this.UpgradeTargetScrollX = 2400 - this.WIDTH;
        }
    }

    // rolls an enchant; event kind 1 halves the roll range, and after two failures in a row the next roll succeeds
    public boolean GetEnchant(int grade, int slot) {
        boolean success = false;
        int roll = this.EventOn && this.EventKind == 1 ? this.util.rand(50) : this.util.rand(100);
        if(roll > this.db.ENCHANT_PERCENT[grade] && this.thirdUpGrade[slot] != 2) {
            ++this.thirdUpGrade[slot];
        }
        else {
            this.thirdUpGrade[slot] = 0;
            success = true;
        }

        return success;
    }

    /**
     * Frees every image stack and effect the map scene loaded, then drops the references. Each
     * stack is deleted before its field is nulled, because the field is the only handle passed to
     * DeleteImgStack. The hero leader image held by the game object is also freed here.
     */
    public void MapDeleteImg() {
        this.im.DeleteImgStack(this.MapBack);
        this.MapBack = null;
        this.im.DeleteImgStack(this.MapMenu);
        this.MapMenu = null;
        this.im.DeleteImgStack(this.UnitIcon[0]);
        this.UnitIcon[0] = null;
        this.im.DeleteImgStack(this.UnitIcon[1]);
        this.UnitIcon[1] = null;
        this.UnitIcon = null;
        this.im.DeleteImgStack(this.UpGradeUnit);
        this.UpGradeUnit = null;
        this.im.DeleteImgStack(this.SkillInfo[0]);
        this.SkillInfo[0] = null;
        this.im.DeleteImgStack(this.SkillInfo[1]);
        this.SkillInfo[1] = null;
        this.SkillInfo = null;
        this.im.DeleteImgStack(this.ItemIcon);
        this.ItemIcon = null;
        this.im.DeleteImgStack(this.Tutorial);
        this.Tutorial = null;
        this.im.DeleteImgStack(this.gMain.game.HeroLeader);
        this.gMain.game.HeroLeader = null;
        int i;
        for(i = 0; i < this.HeroFXG.length; ++i) {
            // Only hero effects with loaded frames are deleted; every slot is nulled either way.
            if(this.HeroFXG[i].fxgcount > 0) {
                this.HeroFXG[i].DeleteFXG();
            }

            this.HeroFXG[i] = null;
        }

        this.HeroFXG = null;
        this.im.DeleteImgStack(this.Mission);
        this.Mission = null;
        // LevelUp is deleted without a count check, unlike the hero effects above.
        this.LevelUp.DeleteFXG();
        this.LevelUp = null;
    }
}
