package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

import android.graphics.Rect;

/**
 * Battle scene. The camps' nexuses stand at both ends of a MAP_LENGTH wide field; the player's
 * camp (0) is on the left. ScrollX is the world x of the screen's left edge.
 */
public class SCENE_GAME {
	GameMain gMain;
	ImageProcess im;
	CommonUtil util;
	UserData ud;
	DataBase db;
	FontManager fm;

	int WIDTH, HEIGHT;

	/**
	 * World pixels. Nexuses stand at 100 and 1500, flags at 250 and 1350, enemy towers at 1300,
	 * 1050 and 800.
	 */
	final int MAP_LENGTH = 1600;
	final int START_END = 90;			// frames of the opening: READY, then FIGHT
	final int RESULT_END = 60;			// frames the result darkens before its panel and OK
	final int MINION_TIME = 300;		// frames between minion waves
	final int THUNDER_TIME = 240;		// frames between thunder strikes
	final int FIRE_TIME = 900;			// a fire zone's cycle: lit from frame 100 to FireNum+600

	final int IMG_UI = 0;
	final int IMG_UNITICON = 1;
	final int IMG_SKILLICON = 2;
	final int IMG_UIBUFF = 3;
	final int IMG_EFFECT = 4;
	final int IMG_TOWER = 5;
	final int IMG_UNIT = 6;
	final int IMG_STRANGE = 7;
	final int IMG_TALKFACE = 8;
	final int IMG_UNITFXG = 9;
	final int IMG_HIT = 10;
	final int IMG_DESTROY = 11;
	final int IMG_BOX = 12;
	final int IMG_HERO = 13;			// one hero animation per frame from here

	// Controls (Btn): move left and right (their ButtonCheck), pause, auto, home (the leader's
	// picture in the strip), the two skills, the pause panel's resume and quit (the quit's OK once
	// asked), the result's OK; BT_SLOT+i is hero slot i (SlotRect)
	final int BT_NONE = -1, BT_LEFT = 0, BT_RIGHT = 1, BT_PAUSE = 2, BT_AUTO = 3, BT_HOME = 4;
	/**
	 * BT_SLOT shares BT_OK's value. Only BT_SLOT+1..+5 are returned (slot 0 is the leader, under
	 * BT_HOME), and those are tested against SlotRect, never Btn.
	 */
	final int BT_SKILL = 5, BT_RESUME = 7, BT_QUIT = 8, BT_OK = 9, BT_SLOT = 9;
	Button Btn[] = new Button[10];
	/**
	 * Indexed by TouchData.ID, so finger IDs must stay below 5. BT_NONE when the finger holds
	 * nothing.
	 */
	int TouchBtn[] = new int[5];		// the control each finger pressed

	UnitProcess uproc;
	TowerProcess tproc;
	ArrowProcess aproc;
	BoxProcess bproc;
	MakeGameUIBuff mbuff;

	boolean GamePause, Game_WIN_LOSE, isGameQuit, MyHeroDeath;
	int GamePauseState;
	int isWin;							// 0 none, 1 won, 2 lost; read by the map after the battle
	AniData StartAni = new AniData(), resultAni = new AniData();

	float ScrollX, TargetScrollX, MapLength, MyHeroX;
	boolean ButtonCheck[] = new boolean[2];
	int AutoAttack, AutoSkill;
	boolean AutoAttackMove, AttackRange;
	int HitMeFrame, PlayTime, MinionFrame, GoldfromEnemy, StageGetGold, StageGetCristal, PiercingNum;

	boolean BurnFire[] = new boolean[3];
	float FireX[] = new float[3];
	int FireFrame[] = new int[3], FireNum[] = new int[3];
	boolean isPlague, isThunderAttack;
	float PlagueX, ThunderX;
	int ThunderAttackFrame;

	boolean TdInsert, TdInsertOn, GradeInsertOn;
	float TowerX, TowerY;
	int TdInsertFrame, TdInsertMaxFrame;

	ImgStack UIImg, UIBuff, SkillIcon, HeroLeader, EffectImg, TowerImg, ThunderImg, TalkFace;
	ImgStack UnitIcon[], UnitImg[], StrangeImg[];
	/**
	 * HeroImgNum is by hero kind: the HeroFXG index of that kind's animation.
	 */
	int SlotImgNum[] = new int[6], SkillIconNum[] = new int[2], HeroImgNum[] = new int[60];
	int HeroKind[] = new int[12];		// the kind of each HeroFXG
	Rect SlotRect[] = new Rect[6];
	FXGStack HeroFXG[];
	FXGStack TelFXG, LevelUp, levelpop, Healing, HitEnemy, NexusDestroy, TowerDestroy, GoldBox, SilverBox;

	public SCENE_GAME(GameMain gMain) {
		this.gMain = gMain;
		im = gMain.im;
		util = gMain.util;
		ud = gMain.ud;
		db = gMain.db;
		fm = gMain.fm;
		WIDTH = gMain.WIDTH;
		HEIGHT = gMain.HEIGHT;
		for(int i=0; i<SlotRect.length; i++)
			SlotRect[i] = new Rect();
		for(int i=0; i<Btn.length; i++)
			Btn[i] = new Button();
	}

	/**
	 * Builds the processes of a new battle (TowerProcess reads uproc), the structures of stage
	 * ud.nowMapNo and its hazard. The leader enters once its animation is loaded.
	 */
	public void SetGame() {
		int m = ud.nowMapNo;
		uproc = new UnitProcess(this);
		tproc = new TowerProcess(this);
		aproc = new ArrowProcess(this);
		bproc = new BoxProcess(this);
		mbuff = new MakeGameUIBuff(this);
		uproc.NewGameUnitInit();
		bproc.NewGameBoxInit();

		// The pause may still be set from the map by a resume or an unlock
		GamePause = false;
		GamePauseState = 0;
		Game_WIN_LOSE = false;
		isGameQuit = false;
		MyHeroDeath = false;
		StartAni.check = true;
		StartAni.frame = 0;
		resultAni.check = false;
		resultAni.frame = 0;
		TdInsert = TdInsertOn = GradeInsertOn = false;
		// 11 is one past the flash's last frame (DrawUI shows it while <= 10), so the battle
		// starts without the red flash.
		HitMeFrame = 11;
		// The player's hero only attacks through auto mode (UnitProcess.AutoAttack)
		AutoAttack = 1;
		AutoAttackMove = false;
		// 0 is no queued skill; SkillTouch stores skill + 1.
		AutoSkill = 0;
		util.SetArray(ButtonCheck, false);
		util.SetArray(TouchBtn, BT_NONE);
		PlayTime = 0;
		// 0 makes the first wave come on the first battle frame after the opening, then every
		// MINION_TIME.
		MinionFrame = 0;
		PiercingNum = 0;
		GoldfromEnemy = StageGetGold = StageGetCristal = 0;

		MapLength = MAP_LENGTH;
		ScrollX = TargetScrollX = 0;

		tproc.InsertNexus(100, 0, m);
		tproc.InsertNexus(MapLength-100, 1, m);
		// Enemy tower k stands where the stage gives it hp (MAP_DATA columns 3+3k att, 4+3k hp)
		for(int k=0; k<3; k++)
			if(db.MAP_DATA[m][4+k*3] > 0)
				tproc.InsertTower(k, MapLength-300-k*250, 1, m, k);
		tproc.InsertFlag(250, 0);
		tproc.InsertFlag(MapLength-250, 1);

		// Enemy hero k first comes after its respawn delay
		util.SetArray(ud.HeroAppear, false);
		for(int k=0; k<6; k++)
			ud.HeroResponTime[k] = db.MAP_UNIT_PATERN[m][7+k*4]*60;

		util.SetArray(BurnFire, false);
		isPlague = false;
		isThunderAttack = false;
		// Column 21: 0 fire, 1 plague, 2 thunder. -1 matches no case and leaves the stage clear.
		switch((int)db.MAP_DATA[m][21]) {
		case 0:
			for(int k=0; k<3; k++) {
				BurnFire[k] = true;
				// Zones 130 wide centred on the quarter points: x 335, 735 and 1135.
				FireX[k] = MapLength*(k+1)/4-65;
				FireFrame[k] = 0;
				// Random extra frames per zone for both the cycle and the lit span, drawn again
				// each cycle.
				FireNum[k] = util.rand(300);
			}
			break;
		case 1:
			isPlague = true;
			PlagueX = MapLength/2;
			break;
		case 2:
			isThunderAttack = true;
			ThunderAttackFrame = 0;
			ThunderX = MapLength/2;
			break;
		}

		if(UnitIcon == null)
			UnitIcon = new ImgStack[2];
		// One animation per hero kind of both camps
		int n = 0;
		util.SetArray(HeroImgNum, 0);
		// HeroKind keeps each kind once, in first-seen order across both camps. SelectHero {3, 20,
		// 3, ..} gives HeroKind {3, 20}, HeroImgNum[3] = 0 and [20] = 1.
		for(int k=0; k<12; k++) {
			if(ud.SelectHero[k] < 0) continue;
			int j = 0;
			while(j < n && HeroKind[j] != ud.SelectHero[k]) j++;
			if(j == n)
				HeroKind[n++] = ud.SelectHero[k];
			HeroImgNum[ud.SelectHero[k]] = j;
		}
		// One animation per distinct kind, loaded by GameImgLoading frames IMG_HERO ..
		// IMG_HERO+n-1.
		HeroFXG = new FXGStack[n];
	}

	/**
	 * Loads one image group per call, in order of frame; returns true after the last, once the
	 * leader has entered the field.
	 */
	public boolean GameImgLoading(int frame) {
		boolean fin = false;
		switch(frame) {
		case IMG_UI:
			mbuff.MakeBuff(1);
			break;
		case IMG_UNITICON:
			mbuff.MakeBuff(2);
			break;
		case IMG_SKILLICON:
			mbuff.MakeBuff(3);
			break;
		case IMG_UIBUFF:
			mbuff.MakeBuff(4);
			{
				// The move buttons stand on the field's bottom corners, pause at its top right; auto
				// between the skills and the slots, home on the leader's picture (drawn at -8,1)
				int y = HEIGHT-UIBuff.si[0].hei;
				util.InsertRect(Btn[BT_LEFT], 10, y-80, UIImg.si[9].wid, UIImg.si[9].hei);
				util.InsertRect(Btn[BT_RIGHT], WIDTH-10-UIImg.si[11].wid, y-80, UIImg.si[11].wid, UIImg.si[11].hei);
				util.InsertRect(Btn[BT_PAUSE], WIDTH-10-UIImg.si[2].wid, 30, UIImg.si[2].wid, UIImg.si[2].hei);
				util.InsertRect(Btn[BT_AUTO], 316, y+70, UIImg.si[14].wid, UIImg.si[14].hei);
				util.InsertRect(Btn[BT_HOME], 0, y+1, 102, 120);
				for(int sk=0; sk<2; sk++)
					util.InsertRect(Btn[BT_SKILL+sk], 112+99*sk, y+90, SkillIcon.si[SkillIconNum[sk]].wid, SkillIcon.si[SkillIconNum[sk]].hei);
				// Panels are centred: pause (RESUME over QUIT) and result (OK at its foot)
				util.InsertRect(Btn[BT_RESUME], WIDTH/2-UIImg.si[30].wid/2, 160, UIImg.si[30].wid, UIImg.si[30].hei);
				util.InsertRect(Btn[BT_QUIT], WIDTH/2-UIImg.si[32].wid/2, 250, UIImg.si[32].wid, UIImg.si[32].hei);
				util.InsertRect(Btn[BT_OK], WIDTH/2-UIImg.si[37].wid/2, 310, UIImg.si[37].wid, UIImg.si[37].hei);
			}
			break;
		case IMG_EFFECT:
			EffectImg = new ImgStack();
			im.LoadImgStack(EffectImg, R.raw.game_effect);
			break;
		case IMG_TOWER:
			TowerImg = new ImgStack();
			im.LoadImgStack(TowerImg, R.raw.game_tower);
			break;
		case IMG_UNIT:
			{
				int res[] = { R.raw.game_unit0, R.raw.game_unit1, R.raw.game_unit2,
						R.raw.game_unit3, R.raw.game_unit4, R.raw.game_unit5 };
				UnitImg = new ImgStack[6];
				for(int i=0; i<UnitImg.length; i++) {
					UnitImg[i] = new ImgStack();
					im.LoadImgStack(UnitImg[i], res[i]);
				}
			}
			break;
		case IMG_STRANGE:
			{
				int res[] = { R.raw.game_bleed, R.raw.game_stun, R.raw.game_blind };
				StrangeImg = new ImgStack[3];
				for(int i=0; i<StrangeImg.length; i++) {
					StrangeImg[i] = new ImgStack();
					im.LoadImgStack(StrangeImg[i], res[i]);
				}
			}
			break;
		case IMG_TALKFACE:
			TalkFace = new ImgStack();
			im.LoadImgStack(TalkFace, R.raw.game_talkface);
			// ThunderImg exists only on thunder stages; BattleProcess and DrawCircumstance read it
			// only while isThunderAttack.
			if(isThunderAttack) {
				ThunderImg = new ImgStack();
				im.LoadImgStack(ThunderImg, R.raw.game_thunder);
			}
			break;
		case IMG_UNITFXG:
			TelFXG = new FXGStack(gMain);
			TelFXG.SetFXG(R.raw.game_tele);
			LevelUp = new FXGStack(gMain);
			LevelUp.SetFXG(R.raw.levelup);
			levelpop = new FXGStack(gMain);
			levelpop.SetFXG(R.raw.game_levelpop);
			break;
		case IMG_HIT:
			Healing = new FXGStack(gMain);
			Healing.SetFXG(R.raw.game_healing);
			HitEnemy = new FXGStack(gMain);
			HitEnemy.SetFXG(R.raw.game_hit);
			break;
		case IMG_DESTROY:
			NexusDestroy = new FXGStack(gMain);
			NexusDestroy.SetFXG(R.raw.game_nexus_destroy);
			TowerDestroy = new FXGStack(gMain);
			TowerDestroy.SetFXG(R.raw.game_tower_destroy);
			break;
		case IMG_BOX:
			GoldBox = new FXGStack(gMain);
			GoldBox.SetFXG(R.raw.game_goldbox);
			SilverBox = new FXGStack(gMain);
			SilverBox.SetFXG(R.raw.game_silverbox);
			break;
		default:
			{
				// The battle's heroes reuse the map's hero animations
				int i = frame-IMG_HERO;
				// Frames IMG_HERO..IMG_HERO+n-1 load the animations; frame IMG_HERO+n enters the
				// leader and ends the loading.
				if(i < HeroFXG.length) {
					HeroFXG[i] = new FXGStack(gMain);
					// The raw id is hero_level plus the slot, so those resources must follow in
					// slot order.
					HeroFXG[i].SetFXG(R.raw.hero_level+db.HERO_NUM_TO_NUM[HeroKind[i]]);
					HeroFXG[i].GetMaxHeightByFrame(db.HERO_FRAME[HeroKind[i]][0]);
				} else {
					// InsertHero reads the hero's animation, so the leader enters last
					uproc.InsertHero(0, ud.SelectHero[0], true, false);
					fin = true;
				}
			}
			break;
		}
		return fin;
	}

	/**
	 * The processes check GamePause themselves and still draw. The battle clock (PlayTime) and what
	 * the scene moves itself stop while paused; spawning and the hazards start after the opening.
	 */
	public void GameLoop() {
		// Only the logic is paused. The drawing below runs every frame, so the pause panel draws
		// over a frozen field.
		if(!GamePause) {
			if(StartAni.check) {
				if(++StartAni.frame >= START_END)
					StartAni.check = false;
			} else
				BattleProcess();
			ScrollCheck();
			PlayTime++;
		}

		im.ClearLCD(0.45f, 0.65f, 0.9f, 1f);
		im.SetColor(0x6b, 0x8e, 0x3d);
		im.FillRect(0, 250, WIDTH, HEIGHT-250);
		DrawCircumstance();

		// Drawn back to front: towers, boxes, units, arrows and hit effects, then the UI and
		// overlays on top.
		tproc.Loop();
		bproc.Loop();
		uproc.Loop();
		aproc.Loop();
		uproc.DrawHitEffect();

		DrawUI();

		if(StartAni.check) {
			// Fades from black over the opening. Image 39 shows for the first 45 frames, 40 for
			// the rest.
			im.SetColorf(0, 0, 0, 1f-(float)StartAni.frame/START_END);
			im.FillRect(0, 0, WIDTH, HEIGHT);
			DrawCenter(StartAni.frame < START_END/2 ? 39 : 40, 190);
		}
		switch(GamePauseState) {
		case 3:
			// The pause panel; once QUIT is pressed its OK asks for the quit, which back cancels
			im.SetColorf(0, 0, 0, 0.5f);
			im.FillRect(0, 0, WIDTH, HEIGHT);
			DrawCenter(20, HEIGHT/2-UIImg.si[20].hei/2);
			DrawButton(BT_RESUME, 30);
			DrawButton(BT_QUIT, isGameQuit ? 37 : 32);
			break;
		}
		if(resultAni.check) {
			// Stops at RESULT_END; only OK takes it past, and that ends the battle below.
			if(resultAni.frame < RESULT_END)
				resultAni.frame++;
			im.SetColorf(0, 0, 0, 0.6f*resultAni.frame/RESULT_END);
			im.FillRect(0, 0, WIDTH, HEIGHT);
			if(resultAni.frame >= RESULT_END) {
				// WIN with the stars EndGame gives, or LOSE; the gold the battle brought; OK
				DrawCenter(36, 90);
				DrawCenter(resultAni.camp == 1 ? 34 : 35, 40);
				if(resultAni.camp == 1)
					for(int i=0; i<3; i++)
						im.DrawImgS(UIImg, i < GetGrade() ? 42 : 43, WIDTH/2-70+i*50, 180);
				im.DrawNumSize(WIDTH/2+15, 245, GoldfromEnemy+StageGetGold, UIImg, -1, 0, im.POS_CENTER, 118, 1f);
				im.DrawImgS(UIImg, 55, WIDTH/2-60, 248);
				DrawButton(BT_OK, 37);
			}
		}
		// Past RESULT_END: the result's OK or a quit ends the battle
		if(resultAni.frame > RESULT_END)
			EndGame();
	}

	/**
	 * A press picks the control under the finger (TouchBtn): the skills, slots, auto, home and the
	 * bonus boxes act on it; a held move button walks the hero; pause, the pause panel's buttons
	 * and the result's OK act when released over them. A finger's last delivery has ReleaseCheck
	 * (act 1, or a second finger lifted, which keeps act 2).
	 */
	public void GameTouch(TouchData td) {
		// Read before the switch, so a hold or release acts on the control first pressed, not on
		// what lies under the finger now.
		int bt = TouchBtn[td.ID];
		switch(td.act) {
		case 0:
			bt = TouchBtn[td.ID] = FindButton(td.x, td.y);
			PressButton(bt, td.x, td.y);
			// Later deliveries for this finger take the held path.
			td.act = 2;
			// fall through: the press is the first frame held
		case 2:
			// Walks from a wait (auto attack waits for it), steers hero 1's skill
			if((bt == BT_LEFT || bt == BT_RIGHT) && Playing())
				uproc.MyHeroChangeAction(0);
			break;
		}
		// over is true when the finger lifts on the control it pressed. The move buttons stop
		// either way.
		if(td.ReleaseCheck) {
			ReleaseButton(bt, FindButton(td.x, td.y) == bt);
			TouchBtn[td.ID] = BT_NONE;
		}
	}

	// Gameplay takes input outside the opening, the pause and a decided battle's result
	private boolean Playing() {
		return !StartAni.check && !GamePause && !Game_WIN_LOSE && !resultAni.check;
	}

	// The control under x,y that takes touches now
	private int FindButton(float x, float y) {
		int from = BT_LEFT, to = BT_SKILL+1;
		// The result takes only OK, and only once its panel shows.
		if(resultAni.check) {
			if(resultAni.frame < RESULT_END)
				return BT_NONE;
			from = to = BT_OK;
		} else if(GamePause) {
			from = BT_RESUME;
			to = BT_QUIT;
		} else if(!Playing())
			return BT_NONE;
		else
			for(int i=1; i<6; i++)
				if(util.InRect(SlotRect[i], x, y))
					return BT_SLOT+i;
		// Playing: move, pause, auto, home and the skills (0..6). Paused: resume and quit.
		for(int i=from; i<=to; i++)
			if(util.InRect(Btn[i], (int)x, (int)y))
				return i;
		return BT_NONE;
	}

	private void PressButton(int bt, float x, float y) {
		switch(bt) {
		case BT_NONE:
			if(Playing())
				BoxTouch(x, y);
			break;
		case BT_LEFT:
		case BT_RIGHT:
			ButtonCheck[bt] = true;
			break;
		case BT_AUTO:
			// Toggles between 0 and 1.
			AutoAttack = 1-AutoAttack;
			break;
		case BT_HOME:
			uproc.MyHeroChangeAction(3);
			break;
		case BT_SKILL:
		case BT_SKILL+1:
			SkillTouch(bt-BT_SKILL);
			break;
		default:
			if(bt > BT_SLOT)
				SlotTouch(bt-BT_SLOT);
			break;
		}
	}

	// Pause, resume and quit as GameMain.BackKeyCheck does them
	private void ReleaseButton(int bt, boolean over) {
		switch(bt) {
		case BT_LEFT:
		case BT_RIGHT:
			ButtonCheck[bt] = false;
			// Runs on every release of a move button, even one lifted off it.
			uproc.MyHeroChangeAction(1);
			break;
		case BT_PAUSE:
			if(over) {
				if(gMain.mp != null)
					gMain.mp.pause();
				GamePause = true;
				GamePauseState = 3;
			}
			break;
		case BT_RESUME:
			if(over) {
				gMain.PlaySnd(gMain.LastBackNum, true);
				GamePause = false;
				GamePauseState = 0;
				isGameQuit = false;
			}
			break;
		case BT_QUIT:
			// Takes two presses: the first turns QUIT into its OK picture, the second quits.
			if(over && !isGameQuit)
				isGameQuit = true;
			else if(over) {
				// Quitting gives the battle up: the map gets a loss
				resultAni.camp = 0;
				// RESULT_END + 1 makes GameLoop call EndGame on its next pass, without showing the
				// result panel.
				resultAni.frame = RESULT_END+1;
			}
			break;
		case BT_OK:
			// RESULT_END to RESULT_END + 1, which GameLoop takes as the end of the battle.
			if(over)
				resultAni.frame++;
			break;
		}
	}

	/**
	 * A ready skill: queued while auto is on (UnitProcess starts it from a wait, walk or attack),
	 * else started at once from those states. UseSkill itself does not check the cool-down.
	 */
	private void SkillTouch(int sk) {
		int n = uproc.MyHeroNum;
		// skillcool[sk][0] is the time left; above 0 the skill is not ready.
		if(n < 0 || uproc.unit[0][n].skillcool[sk][0] > 0)
			return;
		// 0 means nothing queued, so skill sk is stored as sk + 1.
		if(AutoAttack > 0)
			AutoSkill = sk+1;
		else if(uproc.unit[0][n].State < uproc.US_DIE)
			uproc.UseSkill(0, n, sk);
	}

	// Sends slot i's hero into the field for its price; refused while it is out or gold is short
	private void SlotTouch(int i) {
		int k = ud.SelectHero[i];
		if(k < 0 || ud.HeroAppear[i] || ud.Gold < InsertHeroGold(k, ud.HerosLevel[k]))
			return;
		// EncodeGold follows every change to ud.Gold.
		ud.Gold -= InsertHeroGold(k, ud.HerosLevel[k]);
		gMain.EncodeGold = util.GetEncode(ud.Gold);
		uproc.InsertHero(0, k, false, false);
		// While set, SlotTouch refuses the slot and DrawUI covers it.
		ud.HeroAppear[i] = true;
	}

	// A tap on a standing box takes one of its HP; BoxProcess opens it at 0
	private void BoxTouch(float x, float y) {
		for(int i=0; i<bproc.boxcount; i++) {
			BoxData b = bproc.box[i];
			// Box x is in the world, so ScrollX is taken off; y is measured from the ground line
			// at 290.
			if(b.State == bproc.BOX_NONE && b.HP[0] > 0 && util.InRect(b.boxX-ScrollX, 290+b.boxY, b.boxW, b.boxH, x, y)) {
				b.HP[0]--;
				// Only the first box under the finger takes the tap.
				bproc.ChangeAct(b, bproc.BOX_TOUCH);
				return;
			}
		}
	}

	/**
	 * True while any finger holds bt. Free fingers hold BT_NONE, which matches no control.
	 */
	private boolean Held(int bt) {
		for(int i=0; i<TouchBtn.length; i++)
			if(TouchBtn[i] == bt)
				return true;
		return false;
	}

	// A control's picture, the next frame while a finger holds it
	private void DrawButton(int bt, int img) {
		im.DrawImgS(UIImg, Held(bt) ? img+1 : img, Btn[bt].x, Btn[bt].y);
	}

	private void DrawCenter(int img, float y) {
		im.DrawImgS(UIImg, img, WIDTH/2-UIImg.si[img].wid/2, y);
	}

	// One frame of the running battle
	private void BattleProcess() {
		if(!Game_WIN_LOSE) {
			// A minion wave: one of each kind per camp, up to MaxMinion alive. Kind k comes from
			// stage k on: the enemy's on that stage, the player's once the map has opened it.
			if(--MinionFrame <= 0) {
				MinionFrame = MINION_TIME;
				for(int k=0; k<3; k++) {
					if(ud.openMapNo >= k && uproc.MinionSu[k] < MaxMinion(k, ud.MinionLevel[k])) {
						uproc.InsertMinion(0, k);
						uproc.MinionSu[k]++;
					}
					if(ud.nowMapNo >= k && MinionCount(1, k) < MaxMinion(k, uproc.MinionLevel[1]))
						uproc.InsertMinion(1, k);
				}
			}
			// Enemy heroes come back after their respawn delay (set again by UnitProcess.DeleteUnit)
			for(int k=0; k<6; k++) {
				if(ud.SelectHero[6+k] < 0 || ud.HeroAppear[6+k]) continue;
				if(ud.HeroResponTime[k] > 0)
					ud.HeroResponTime[k]--;
				else {
					uproc.InsertHero(1, ud.SelectHero[6+k], false, false);
					ud.HeroAppear[6+k] = true;
				}
			}
			// The camera follows the player's hero until the battle is decided
			TargetScrollX = MyHeroX-WIDTH/2;
		}

		// The hazards keep running after the battle is decided. With FireNum 120 a zone is lit on
		// frames 101..719 and its cycle restarts at 1020.
		for(int k=0; k<3; k++)
			if(BurnFire[k] && ++FireFrame[k] >= FIRE_TIME+FireNum[k]) {
				FireFrame[k] = 0;
				FireNum[k] = util.rand(300);
			}
		if(isThunderAttack && ++ThunderAttackFrame >= THUNDER_TIME) {
			ThunderAttackFrame = 0;
			// Keeps the strike's picture within the field's width.
			ThunderX = util.rand((int)MapLength-ThunderImg.si[3].wid);
		}

		// Counts up to 11 and stays there; setting it lower elsewhere restarts the red flash.
		if(HitMeFrame <= 10)
			HitMeFrame++;
		if(TdInsert && --TdInsertFrame <= 0)
			TdInsert = TdInsertOn = false;
		if(tproc.HPPopupframe > 0)
			tproc.HPPopupframe--;
	}

	// ScrollX eases toward TargetScrollX by a fifth of the gap, as the map's scrolls do
	private void ScrollCheck() {
		// Clamped first, so the camera never shows past either end of the field.
		if(TargetScrollX < 0)
			TargetScrollX = 0;
		else if(TargetScrollX > MapLength-WIDTH)
			TargetScrollX = MapLength-WIDTH;
		// A gap of 100 closes to 80, then 64. The snap below ends the approach once it is within 1
		// pixel.
		ScrollX -= (ScrollX-TargetScrollX)/5;
		if(Math.abs(ScrollX-TargetScrollX) <= 1)
			ScrollX = TargetScrollX;
	}

	private int MinionCount(int camp, int kind) {
		int n = 0;
		for(int i=0; i<uproc.unitcount[camp]; i++)
			if(!uproc.unit[camp][i].isHero && uproc.unit[camp][i].kind == kind)
				n++;
		return n;
	}

	// Fire and plague zones are tinted on the ground; thunder plays its strike
	private void DrawCircumstance() {
		for(int k=0; k<3; k++)
			if(BurnFire[k] && FireFrame[k] > 100 && FireFrame[k] < FireNum[k]+600) {
				im.SetColorf(0.4f, 0.12f, 0, 0.4f);
				im.FillRect(FireX[k]-ScrollX, 270, 130, 40);
			}
		if(isPlague) {
			im.SetColorf(0.2f, 0.3f, 0, 0.3f);
			im.FillRect(PlagueX-171-ScrollX, 270, 312, 40);
		}
		if(isThunderAttack && ThunderAttackFrame < ThunderImg.count)
			im.DrawImgS(ThunderImg, ThunderAttackFrame, ThunderX-ScrollX, 310-ThunderImg.si[ThunderAttackFrame].hei);
	}

	/**
	 * The bottom strip with the gold, the slots' prices and the leader's skill cool-downs, the
	 * controls, then the nexus HP and tower gold popups and the flash when the player's hero is hit.
	 */
	private void DrawUI() {
		float y = HEIGHT-UIBuff.si[0].hei;
		im.DrawImgS(UIBuff, 0, 0, y);
		im.DrawNumSize(636+UIImg.si[7].wid-10, y+17+(UIImg.si[7].hei-UIImg.si[118].hei*0.7f)/2, ud.Gold, UIImg, -1, 0, im.POS_RIGHT, 118, 0.7f);

		// A slot is covered while its hero is out or the gold is short, lit while pressed
		for(int i=1; i<6; i++) {
			int k = ud.SelectHero[i];
			if(k < 0) continue;
			int gold = InsertHeroGold(k, ud.HerosLevel[k]);
			if(ud.HeroAppear[i] || ud.Gold < gold)
				im.DrawImgS(UIImg, 16, SlotRect[i].left, SlotRect[i].top);
			else if(Held(BT_SLOT+i))
				im.DrawImgS(UIImg, 47, SlotRect[i].left, SlotRect[i].top);
			im.DrawNumSize((SlotRect[i].left+SlotRect[i].right)/2, SlotRect[i].bottom+1, gold, UIImg, -1, 0, im.POS_CENTER, 118, 0.6f);
		}
		im.DrawImgS(UIImg, ButtonCheck[0] ? 10 : 9, Btn[BT_LEFT].x, Btn[BT_LEFT].y);
		im.DrawImgS(UIImg, ButtonCheck[1] ? 12 : 11, Btn[BT_RIGHT].x, Btn[BT_RIGHT].y);
		DrawButton(BT_PAUSE, 2);
		im.DrawImgS(UIImg, AutoAttack == 1 ? 15 : 14, Btn[BT_AUTO].x, Btn[BT_AUTO].y);

		if(uproc.MyHeroNum >= 0)
			for(int sk=0; sk<2; sk++) {
				float cool[] = uproc.unit[0][uproc.MyHeroNum].skillcool[sk];
				if(cool[0] > 0) {
					StackImage si = SkillIcon.si[SkillIconNum[sk]];
					im.SetColorf(0, 0, 0, 0.6f);
					// Shades the share of the cool-down left: 300 of 600 covers the top half of
					// the icon.
					im.FillRect(112+99*sk, y+90, si.wid, si.hei*cool[0]/cool[1]);
				}
			}

		if(tproc.HPPopupframe > 0) {
			float w = UIImg.si[28].wid*2;
			float x = (tproc.HPPopup == 0) ? 10 : WIDTH-10-w;
			// The bar's width scales with HP; negative HP is drawn as empty.
			float l = (UIImg.si[75].wid*2+2)*tproc.NexusHP[0]/tproc.NexusHP[1];
			if(l < 0) l = 0;
			im.DrawImgS(UIImg, 28, x, 10, w, UIImg.si[28].hei);
			im.DrawImgS(UIImg, 75, x+1, 11, l, UIImg.si[75].hei);
		}

		if(TdInsertOn) {
			// The gold rises one pixel for every three frames of TdInsertFrame's countdown.
			float ty = 290+TowerY-120-(TdInsertMaxFrame-TdInsertFrame)/3f;
			// Shows half of the stage gold (MAP_DATA column 17).
			im.DrawNumSize(TowerX-ScrollX, ty, (int)db.MAP_DATA[ud.nowMapNo][17]/2, UIImg, -1, 0, 0, 118, 0.7f);
			im.DrawImgS(UIImg, 55, TowerX-ScrollX-UIImg.si[55].wid, ty-3);
		}

		if(HitMeFrame <= 10) {
			// Red that fades from 0.3 at frame 0 to none at frame 10.
			float a = (10-HitMeFrame)*0.03f;
			im.SetColorf(a, 0, 0, a);
			im.FillRect(0, 0, WIDTH, HEIGHT);
		}
	}

	/**
	 * Applies the result and returns to the map (the result's OK, or a quit). resultAni.camp is the
	 * camp that lost, so 1 is a win. On a win the stage gets its grade (GetGrade) and score (gold
	 * won from enemies plus 1000 per star), the next stage opens and the stage's reward hero is
	 * offered. tproc stays for the map's missions.
	 */
	void EndGame() {
		int n = ud.nowMapNo;
		// camp is the loser, so 1 (the enemy) means a win.
		isWin = (resultAni.camp == 1) ? 1 : 2;
		// Stage gold and crystals are kept on a loss too.
		ud.Gold += StageGetGold;
		ud.Cristal += StageGetCristal;
		if(isWin == 1) {
			int grade = GetGrade();
			if(ud.mapClearGrade[n] < grade)
				ud.mapClearGrade[n] = grade;
			// A long, but encoded as int. For example, 2500 enemy gold and 3 stars score 5500.
			long score = GoldfromEnemy+grade*1000;
			if(ud.bestScore[n] < score) {
				ud.bestScore[n] = score;
				gMain.EncodebestScore[n] = util.GetEncode((int)score);
			}
			if(grade == 3)
				ud.StagePlus[n] = true;
			// The clear-gold bonus applies to enemy gold only: 500 at level 3 (30%) adds 150.
			ud.Gold += GoldfromEnemy*db.CLEAR_GOLD[ud.ClearGoldLevel]/100;
			// Only clearing the highest open stage opens the next, and never past MAX_STAGE - 1.
			if(n == ud.openMapNo && ud.openMapNo < ud.MAX_STAGE-1) {
				ud.openMapNo++;
				gMain.EncodeopenMapNo = util.GetEncode(ud.openMapNo);
				// Stages 1 and 2 open the second and third minion
				if(ud.openMapNo <= 2)
					gMain.map.isMinionOpen = ud.openMapNo;
			}
			gMain.map.ClearStage = n;
			gMain.map.ClearHeroReward = (int)db.MAP_DATA[n][18];
			// The reward is offered only if its hero is not open yet; otherwise it is set to -1.
			if(gMain.map.ClearHeroReward >= 0 && !ud.OpenHero[db.HERO_NUM_TO_NUM[gMain.map.ClearHeroReward]])
				gMain.map.ClearReward = true;
			else
				gMain.map.ClearHeroReward = -1;
		}
		// Gold and crystals can change on every path, so both are re-encoded before saving.
		gMain.EncodeGold = util.GetEncode(ud.Gold);
		gMain.EncodeCristal = util.GetEncode(ud.Cristal);
		gMain.SaveGame();
		gMain.NextScene(gMain.GS_PLAY_MAP);
	}

	// Stars of a win by the own nexus's HP: 3 at full, 2 from half, else 1
	int GetGrade() {
		int grade = 1;
		for(int i=0; i<tproc.TowerCount; i++)
			if(tproc.td[i].camp == 0 && tproc.td[i].isNexus == 0)
				grade = 1+(int)(2*tproc.td[i].hp[0]/tproc.td[i].hp[1]);
		return grade;
	}

	// Price of sending a hero in; a kill of an enemy hero pays half of it
	public int InsertHeroGold(int kind, int level) {
		// kind / 20 is the page: near 200, distance 300, magic 400, plus 100 for every ten levels
		// from level 11. Kind 21 at level 15 costs 400.
		return (kind/20)*100+200+(level-1)/10*100;
	}

	// Most minions of a kind alive at once: 5, 4 and 3, and one more every 10 levels
	public int MaxMinion(int kind, int level) {
		// A knight at level 21: 5 - 2 + 2 = 5.
		return 5-kind+(level-1)/10;
	}

	public void DeleteGameImg() {
		im.DeleteImgStack(UIImg);
		UIImg = null;
		im.DeleteImgStack(UIBuff);
		UIBuff = null;
		im.DeleteImgStack(SkillIcon);
		SkillIcon = null;
		im.DeleteImgStack(HeroLeader);
		HeroLeader = null;
		im.DeleteImgStack(UnitIcon[0]);
		UnitIcon[0] = null;
		im.DeleteImgStack(EffectImg);
		EffectImg = null;
		im.DeleteImgStack(TowerImg);
		TowerImg = null;
		im.DeleteImgStack(TalkFace);
		TalkFace = null;
		im.DeleteImgStack(ThunderImg);
		ThunderImg = null;
		for(int i=0; i<UnitImg.length; i++)
			im.DeleteImgStack(UnitImg[i]);
		UnitImg = null;
		for(int i=0; i<StrangeImg.length; i++)
			im.DeleteImgStack(StrangeImg[i]);
		StrangeImg = null;

		for(int i=0; i<HeroFXG.length; i++)
			HeroFXG[i].DeleteFXG();
		HeroFXG = null;
		FXGStack fxg[] = { TelFXG, LevelUp, levelpop, Healing, HitEnemy, NexusDestroy, TowerDestroy, GoldBox, SilverBox };
		for(int i=0; i<fxg.length; i++)
			fxg[i].DeleteFXG();
		TelFXG = LevelUp = levelpop = Healing = HitEnemy = NexusDestroy = TowerDestroy = GoldBox = SilverBox = null;

		uproc.DeleteAllUnit();
	}
}
