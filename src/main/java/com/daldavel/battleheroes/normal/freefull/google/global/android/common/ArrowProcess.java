/*
 * Runs a fixed pool of up to 100 projectiles for the battle scene: minion arrows, tower shots and
 * hero effect shots. InsertArrow and InsertTowerArrow fill slot ad[ArrowCount] with a start
 * position, velocity and lifetime. Each frame, Loop draws every live entry, advances it with
 * ArrowAct, and compacts the array with DeleteArrow once an entry is flagged, so live entries stay
 * packed at the front. Hit tests go to the unit and tower processors of the shared SCENE_GAME.
 * Drawing uses its ImageProcess and GL10 context, and each draw branch restores any blend mode or
 * colour it changes.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

import javax.microedition.khronos.opengles.GL10;

public class ArrowProcess
{
	// 着弾後に消えていく状態
	final int AS_END					= 10;

	SCENE_GAME	game;
	ImageProcess	im;
	CommonUtil		util;
	UserData ud;
	DataBase	db;
	int	WIDTH, HEIGHT;

	/**
	 * Pool whose objects are created once and reused; DeleteArrow copies contents between slots
	 * instead of moving references.
	 */
	ArrowData[]		ad;
	/**
	 * Number of live entries, held in ad[0] to ad[ArrowCount-1]; the next insert writes
	 * ad[ArrowCount].
	 */
	int	ArrowCount;

	final int	MAX_ARROW				= 100;						// 同時出現可能数
	final int	MINION_ARROW_FRAME		= 35;						// ミニオンの矢の飛行フレーム数

	final int AS_FIRE					= 0;						// 飛んでる状態

	public ArrowProcess(SCENE_GAME g) {
		game = g;
		im = game.im;
		util = game.util;
		ud = game.ud;
		db = game.db;
		WIDTH = game.WIDTH;
		HEIGHT = game.HEIGHT;

		// All MAX_ARROW objects are allocated up front, so inserting never allocates during play.
		ad = new ArrowData[MAX_ARROW];
		for(int i = 0; i < ad.length; ++i) {
			ad[i] = new ArrowData();
		}
	}

	// 飛び道具の実行
	private void ArrowAct(ArrowData a) {
		// While paused nothing moves and no frame counter advances, but Loop still draws the arrow
		// in place.
		if(game.GamePause) {
			return;
		}

		switch(a.State){
			case AS_FIRE:
				// Both hit checks run before movement; if either flags the arrow, it is removed
				// this frame without moving.
				game.uproc.CheckArrowHit(a);
				game.tproc.CheckArrowHit(a);

				if(a.DeleteCheck == true) {
					return;
				} else {
					a.x += a.xmove;
					a.y += a.ymove;
					// yplus acts as per-frame vertical acceleration, so kind 0 arrows follow a
					// parabola.
					a.ymove += a.yplus;
				}

				switch(a.kind) {
					case 0:
								break;
					case 1:
								break;
					case 2:	case 3:	case 4:	case 5:
					case 6:	case 7:	case 8:	case 9:
					case 10: case 11: case 12: case 13:
					case 14: case 15: case 16: case 17:
						// Lifetime counter for effect shots; with EndFrame 30 the shot is flagged
						// on its 30th update even if it hit nothing.
						a.NowFrame += 1.0f;
						
						if(a.NowFrame >= a.EndFrame){
							a.DeleteCheck = true;
						}
						
						// クルクル回る設定
						int AngleMove=0;
						if(a.kind==3){
							AngleMove=20;
						} else if(a.kind==9||a.kind==10||a.kind==11){
							AngleMove=5;
						}else if(a.kind==16){
							AngleMove=15;
						}
						// Camp 0 spins by adding and camp 1 by subtracting, and both wrap Angle
						// back into 0 to 360.
						if(a.camp==0){
							a.Angle=(a.Angle+AngleMove)%360;
						}else{
							a.Angle=a.Angle-AngleMove;
							if(a.Angle<0) a.Angle+=360.0f;
						}
						// 上下に揺れながら飛ぶ
						if(a.kind==15){
							// The cycle is 40 frames long: frames 0–9 accelerate down at 0.12,
							// frames 10–29 accelerate up, and frames 30–39 accelerate down again,
							// so kind 15 weaves along its path.
							if(a.NowFrame%(10+15+15)<10){
								a.yplus=0.12f;
							} else if(a.NowFrame%(10+15+15)<(10+20)){
								a.yplus=-0.12f;
							} else {
								a.yplus=0.12f;
							}
						}
						break;
					default:
						break;
				}

				// Landing is tested only while the arrow moves down. Kinds 2 to 16 have ymove 0,
				// so they never land and end by lifetime or hit instead. On landing, yplus is set
				// to 50 to serve as the fade countdown.
				if(a.ymove > 0) {
					if(a.y >= a.endy) {
						a.State = AS_END;
						a.yplus = 50;
					}
				}
				break;

			case AS_END:
				// Counts down 50 frames; DrawArrow uses 0.02 * yplus as alpha, so the arrow fades
				// from 1.0 to 0.
				a.yplus -= 1.0f;
				if(a.yplus <= 0) {
					a.DeleteCheck = true;
					return;
				}
				break;

			default:
				break;
		}
	}

	// 飛び道具の削除
	private void DeleteArrow(int t) {
		// Copies each later entry down one slot, keeping order; the stale copy left in the old
		// last slot is overwritten by the next insert.
		for(int i = t; i < ArrowCount - 1; ++i) {
			ad[i].Get(ad[i + 1]);
		}
		ArrowCount--;
	}

	// 矢の表示
	private void DrawArrow(ArrowData a) {
		float x, y;
		float ww;
		float hh;

		// Screen x; arrows more than 100 pixels off either edge are not drawn but are still
		// updated by Loop.
		x = a.x - game.ScrollX;

		if(x < -100 || x > WIDTH + 100)
			return;

		switch(a.kind) {
			case 0:
				{
					// Kind 0 is rotated to its current velocity, so the arrow tilts as it rises
					// and falls.
					float arrowAngle = util.GetAngleFloat(0.0f, 0.0f, a.xmove, a.ymove);
					int imgNo;
					if(a.camp==0){
						imgNo = 1;
					}else{
						imgNo = 4;
					}
					x = x - game.UnitImg[imgNo].si[74].wid;
					ww = game.UnitImg[imgNo].si[74].wid;
					hh = game.UnitImg[imgNo].si[74].hei / 2;

					if(a.State == AS_FIRE) {
						im.DrawImgSRotate(game.UnitImg[imgNo], 74, x, 290 + a.y - hh, (int)ww, (int)hh, arrowAngle);
					} else if(a.State == AS_END) {
						// 着弾後はフェードアウト
						float alph = 0.02f * a.yplus;
						// All four channels get the same factor, consistent with the GL_ONE,
						// GL_ONE_MINUS_SRC_ALPHA blend used elsewhere; yplus 25 gives 0.5.
						im.gl10.glColor4f(alph, alph, alph, alph);
						im.DrawImgSRotate(game.UnitImg[imgNo], 74, x, 290 + a.y, (int)ww, (int)hh - (int)hh, 0, 0,
								game.UnitImg[imgNo].si[74].wid - 6, game.UnitImg[imgNo].si[74].hei, arrowAngle);
						im.gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
					}
				}
				break;
 			case 1:
 				// タワーの弾
				x = (a.x - game.ScrollX - game.EffectImg.si[2].wid / 2);
				{
					y = 290 + a.y - game.EffectImg.si[2].hei / 2;
					// Additive blending makes the tower shot glow; the normal blend is restored
					// right after so later sprites are unaffected.
					im.gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
					im.DrawImgS(game.EffectImg, 2, x, y);
					im.gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
				}
				break;
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
				float angle;
				angle=a.Angle;
				if(a.camp==1){
					// Camp 1 sprites are turned 180 degrees to face the other way.
					angle=(angle+180)%360;
				}

				// KIND 3 = 回転矢
				x = (a.x - game.ScrollX - game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid);
				if(a.kind==3) {
					ww = (game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid)*6/10;
				} else {
					ww = (game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid)/2;
				}
				hh = (game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].hei)/2;

				if(a.kind!=13 && a.kind!=14){// 点滅しない弾
					// Fades over the last 5 frames: with EndFrame 30, NowFrame 27 gives alpha 0.6.
					if(a.NowFrame > (a.EndFrame - 5)) {
						float alph = (a.EndFrame - a.NowFrame) * 0.2f;
						im.gl10.glColor4f(alph, alph, alph, alph);
					}
				}
				else if(a.kind==13 || a.kind==14){// 点滅する弾
					float alph;
					// 20-frame blink: alpha falls from 1.0 to 0.55 over frames 0–9, then rises
					// from 0.5 to 0.95 over frames 10–19, and the end fade scales it further.
					if(a.NowFrame%20 < 10) {
						alph = 1.0f - (0.05f) * (a.NowFrame%20);
					} else {
						alph = (0.05f) * (a.NowFrame%20);
					}

					if(a.NowFrame > (a.EndFrame - 5)){
						alph = alph * ((a.EndFrame - a.NowFrame) * 0.2f);
						im.gl10.glColor4f(alph, alph, alph, alph);
					}else{
						im.gl10.glColor4f(alph, alph, alph, alph);
					}
				}

				// 加算合成する
				if(a.kind == 5 || a.kind == 10 || a.kind == 12) {
					im.gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
				}


				// Camp 1 kind 14 is drawn unrotated at full sprite size with DrawImgSDir.
				if(a.camp==1 & a.kind==14){
					im.DrawImgSDir(game.HeroFXG[a.FXGImgNum[0]].img, a.FXGImgNum[1], x+game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid, 290 + a.y - hh,game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid,game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].hei);
				}else{
					im.DrawImgSRotate(game.HeroFXG[a.FXGImgNum[0]].img, a.FXGImgNum[1], x, 290 + a.y - (int)hh,
							(int)ww,(int)hh,
							angle);
				}

				// 加算合成を戻す
				if(a.kind == 5 || a.kind == 10 || a.kind == 12) {
					im.gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
				}

				// Resets the colour whenever a branch above changed it.
				if(a.NowFrame > (a.EndFrame - 5) || a.kind==13 || a.kind==14) {
					im.gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				}
				break;



			case 12:
				// Local alpha value; within this case it hides the pool field of the same name.
				float ad;

				angle=a.Angle;
				if(a.camp==1){
					angle=(angle+180)%360;
				}

				x = (a.x - game.ScrollX );

				// 貫通スキル
				if(a.skillKind==4300) {
					x = x - (game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid)*1.2f;
					ww = (game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid)*1.2f/2.0f;
					hh = (game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].hei)*1.2f/2.0f;
				} else {
					x = x - (game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid);
					ww = (game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid)/2;
					hh = (game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].hei)/2;
				}

				if(a.NowFrame > (a.EndFrame - 5)) {
					ad = (a.EndFrame - a.NowFrame) * 0.2f;
					im.gl10.glColor4f(ad, ad, ad, ad);
				}

				// Kind 12 is always drawn additively, then the normal blend is restored.
				im.gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
				im.DrawImgSRotate(game.HeroFXG[a.FXGImgNum[0]].img, a.FXGImgNum[1], x, 290 + a.y - (int)hh,
						(int)ww,(int)hh, angle);
				im.gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

				if(a.NowFrame > (a.EndFrame - 5) || a.kind==13 || a.kind==14) {
					im.gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				}

				break;
			default:
				break;
		}
	}

	/**
	 * Divides h by the sum of Y+i+1 for i from 0 to Time-1, accumulated in an int so each step
	 * truncates. With Y 0 and Time 3, t is 6, so h 12 returns 2. A Time of 0 or less leaves t at
	 * 0, and the float division gives infinity or NaN.
	 */
	public float GetYMoveData( float h, float Y, float Time ) {
		float ret;
		int t = 0;
		int i;

		for(i = 0; i < Time; ++i) {
			t += Y + i + 1;
		}

		ret = h / t;
		return ret;
	}

	public void InsertArrow(UnitData ud, float dmg, float st_x, float st_y, float endx, int kind) {
		ArrowData a;

		// When the pool is full the new arrow is silently dropped.
		if(ArrowCount < MAX_ARROW) {
			a = ad[ArrowCount];
		} else {
			return;
		}

		a.x = st_x;
		a.y = st_y;
		
		a.srcHero=ud.isHero;
		a.srcKind=ud.kind;
		
		a.Angle=0;
		a.GetHP=false;
		
		// Effect shots start level, with no vertical speed, acceleration or landing height.
		if(kind>=2 && kind<=16) {
			a.ymove = 0;
			a.yplus = 0;
			a.endy = 0;
		}
		if(kind==17) {
			a.ymove = 0;
			a.yplus = 0;
			a.endy = 0;
		}
		a.isPiercing=false;// 貫通スキル以外ではこの値はfalseのまま

		// Hero shots take their effect image set from the hero's kind; each case below picks the
		// frame in FXGImgNum[1].
		if(ud.isHero) {
			a.FXGImgNum[0] = game.HeroImgNum[ud.kind];
		}
		
		switch(kind) {
			case 0:
				if(ud.camp == 0) {
					a.x = a.x + game.UnitImg[1].si[74].wid;
				}
				// Minion arrow taking 35 frames to cover endx. Setting yplus to -2*ymove/35 makes
				// the vertical speed exactly reverse after 35 frames, bringing the arrow back to
				// its start height. For example, endx 300 gives xmove about 8.57, ymove -4 and
				// yplus about 0.229.
				a.xmove = (endx / 35);
				a.ymove = -1200 / Math.abs( (endx) );
				a.yplus = -(2*a.ymove) / 35.0f ;
				
				// Randomises the landing height from util.rand so the arrows do not all stop on
				// one line.
				a.endy = ( util.rand(20+1) - 5 );
				a.isPiercing = false;
				break;
			case 2:
				a.EndFrame = 30.0f;
				a.FXGImgNum[1] = 10;
				
				// Camp 0 starts one sprite width ahead and endx is cut by the same width; some
				// kinds add a fixed extra gap to both.
				if(ud.camp == 0) {
					a.x += game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid;
				}

				endx = endx - (game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid);
				break;
			case 3:
				a.EndFrame = 30.0f;
				a.FXGImgNum[1] = 12;

				if(ud.camp == 0)	{
					a.x += game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid;
				}
				
				endx = endx - (game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid);
				a.Angle = util.rand(360);
				break;
			case 4:
				a.EndFrame = 25.0f;
				a.FXGImgNum[1] = 13;

				if(ud.camp == 0)	{
					a.x += game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid + 24;
				}else{
					a.x -= 24;
				}

				endx = endx - (game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid + 24);
				break;
			case 5:
				a.EndFrame = 25.0f;
				a.FXGImgNum[1] = 8;

				if(ud.camp == 0)	{
					a.x += game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid + 24;
				}else{
					a.x -= 24;
				}

				endx = endx - (game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid + 24);
				break;
			case 6:
				a.EndFrame = 25.0f;
				a.FXGImgNum[1] = 7;
				
				if(ud.camp == 0)	{
					a.x += game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid + 14;
				}else{
					a.x -= 14;
				}

				endx = endx - (game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid + 14);
				break;
			case 7:
				a.EndFrame = 30.0f;
				a.FXGImgNum[1] = 8;

				if(ud.camp == 0)	{
					a.x += game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid;
				}

				endx = endx - (game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid);
				break;
			case 8:
				a.EndFrame = 30.0f;
				a.FXGImgNum[1] = 4;

				if(ud.camp == 0)	{
					a.x += game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid;
				}
				
				endx = endx - (game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid);
				break;
			case 9:
				a.EndFrame = 37.0f;
				a.FXGImgNum[1] = 10;

				if(ud.camp == 0)	{
					a.x += game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid;
				}

				endx = endx - (game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid);
				a.Angle = util.rand(360);
				break;
			case 10:
				a.EndFrame = 37.0f;
				a.FXGImgNum[1] = 11;

				if(ud.camp == 0)	{
					a.x += game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid;
				}

				endx = endx - (game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid);
				a.Angle = util.rand(360);
				break;
			case 11:
				a.EndFrame = 37.0f;
				a.FXGImgNum[1] = 6;

				if(ud.camp == 0)	{
					a.x += game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid;
				}

				endx = endx - (game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid);
				a.Angle = util.rand(360);
				break;
			case 12:
				a.EndFrame = 35.0f;

				// Skill 4300 makes a piercing shot: it takes a number from the game's running
				// counter, gets 1.5 times the range, and uses a larger frame scaled by 1.2.
				if( ud.skillkind[ud.skillpo]==4300 ){
					a.PiercingNum=game.PiercingNum;
					endx*=1.5f;
					a.isPiercing = true;
					a.FXGImgNum[1] = 12;

					game.PiercingNum++;
				}else{
					a.isPiercing = false;
					a.FXGImgNum[1] = 10;
				}

				if(ud.camp == 0)	{
					if( ud.skillkind[ud.skillpo]==4300 ){
						a.x = (float)(a.x + game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid * 1.2);
					}else{
						a.x += game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid;
					}
				}

				if( ud.skillkind[ud.skillpo]==4300 ){
					endx = (float)(endx - (game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid * 1.2) );
				}else{
					endx = endx - (game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid);
				}
				break;
			case 13:
				a.EndFrame = 37.0f;
				a.FXGImgNum[1] = 2;

				if(ud.camp == 0)	{
					a.x += game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid + 55;
				}else{
					a.x -= 55;
				}

				endx = endx - (game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid + 55);
				break;
			case 14:
				a.EndFrame = 39.0f;
				a.FXGImgNum[1] = 15;

				if(ud.camp == 0)	{
					a.x += game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid;
				}

				endx = endx - (game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid);
				break;
			case 15:
				a.EndFrame = 37.0f;
				a.FXGImgNum[1] = 7;

				if(ud.camp == 0)	{
					a.x += game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid;
				}

				endx = endx - (game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid);
				break;
			case 16:
				a.EndFrame = 35.0f;
				a.FXGImgNum[1] = 12;

				if(ud.camp == 0)	{
					a.x += game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid + 15;
				}else{
					a.x -= 15;
				}

				endx = endx - (game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid + 15);
				a.Angle = util.rand(360);
				break;
			case 17:
				a.EndFrame = 45.0f;
				a.FXGImgNum[1] = 0;

				if(ud.camp == 0)	{
					a.x += game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid;
				}

				endx = endx - (game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid);
				break;

			default:
				// Kinds not listed, including 1, are given no motion.
				a.xmove = 0; a.ymove = 0; a.yplus = 0;
				a.isPiercing = false;
				break;
		}

		if( (kind>=2 && kind<=16) ) {
			a.NowFrame = 0.0f;
			// Spreads the distance evenly over the lifetime. For example, endx 400 with a kind 2
			// sprite 40 wide gives 360 / 30 = 12 per frame. The value is negated for camp 1.
			a.xmove = endx / a.EndFrame;

			if(ud.camp == 1)
				a.xmove = -a.xmove;
		}

		if( (kind==17) ) {
			a.NowFrame = 0.0f;
			a.xmove = endx / a.EndFrame;

			if(ud.camp == 1)
				a.xmove = -a.xmove;

			// Kind 17 also moves down 75 pixels over its 45 frames. Because endy is 0, it switches
			// to the landing fade once y reaches 0 while moving down.
			a.ymove = 75 / a.EndFrame;
		}

		a.dmg = dmg;
		a.kind = kind;
		
		// Skill and critical values are fixed at fire time.
		a.skillKind = ud.skillkind[ud.skillpo];
		
		
		a.camp = ud.camp;
		a.isMine = ud.isMine;
		a.State = AS_FIRE;
		a.DeleteCheck = false;
		a.cri = ud.cri + ud.PlusCri;
		
		ArrowCount++;
	}
	
	public void InsertTowerArrow(TowerData td , float dmg, float start_x, float start_y , float target_x, float target_y , int kind ){

		ArrowData a;

		if(ArrowCount < MAX_ARROW) {
			a = ad[ArrowCount];
		} else {
			return;
		}

		a.x = start_x;
		a.y = start_y;
		a.srcHero=false;
		a.srcKind=-1;
		
		// Adding 90 degrees turns sin and cos into cos and sin of the angle, so xmove = 10 cos and
		// ymove = 10 sin: speed 10 along that angle. An angle of 0 gives xmove 10 and ymove 0, and
		// the extra 360 changes nothing.
		float angle=0.0f;
		angle = (util.GetAngleFloat(a.x, a.y,
				target_x,target_y)
				+(90+360));
		
		a.xmove = (float) 10 * (float) Math.sin( angle * Math.PI / 180 );
		a.ymove = -(float) 10 * (float) Math.cos (angle * Math.PI / 180 );

		a.yplus = 0;
		// Tower shots have no gravity and no lifetime, so they end on a hit or when moving down
		// past y 100.
		a.endy = 100;

		a.isPiercing = false;
		a.dmg = dmg;
		// Kind 1 selects the glowing tower-shot drawing in DrawArrow.
		a.kind = 1;
		a.camp = td.camp;
		a.isMine = false;
		a.State = AS_FIRE;
		a.DeleteCheck = false;
		a.cri = 0;
		ArrowCount++;
	}

	// 全処理
	public void Loop()
	{
		for(int i = 0; i < ArrowCount; ++i)
		{
			// Drawing happens before the update, so each frame shows the position from the
			// previous step.
			DrawArrow(ad[i]);

			ArrowAct(ad[i]);

			if(ad[i].DeleteCheck == true)
			{
				DeleteArrow(i);
				// Steps back so the entry shifted into slot i is also processed this frame.
				i--;
			}
		}
	}
}
