/*
 * Runs the towers of one battle: each side's nexus, its defence towers and its flags, all kept in
 * the fixed td table of 20 slots and counted by TowerCount. Loop is called once per frame and runs
 * TowerAct then DrawTower on each entry in the order it was inserted. TowerAct charges a shot
 * while an enemy is in reach and hands the arrow to game.aproc. CheckArrowHit tests arrows against
 * towers pixel by pixel, adds a hit effect and calls DamageTower. When hp reaches zero,
 * TowerChangeCamp starts the destruction animation and sets the win/lose state or the gold reward.
 * hp, attspeed, att and dep are also kept as encoded copies through util, so every write to them
 * is followed by re-encoding.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

import javax.microedition.khronos.opengles.GL10;

public class TowerProcess 
{
	SCENE_GAME 	game;
	ImageProcess im;
	CommonUtil 	 util;
	UserData 	 ud;
	DataBase 	 db;
	
	/**
	 * Screen size copied from the game; WIDTH is also used to test whether a tower is on screen
	 * and to find the right-hand scroll limit.
	 */
	int	WIDTH, HEIGHT;
	/**
	 * Ground baseline on screen, set to 200 plus the unit stage offset; tower y values are small
	 * negative offsets above it (nexus -5, tower -2, flag -10).
	 */
	int	CY;
	
	/**
	 * Slots are filled in order from index 0 by the Insert methods, so only indices below
	 * TowerCount are live.
	 */
	TowerData td[];
	int TowerCount;
	/**
	 * A single counter shared by all towers that TowerAct increments per tower per frame;
	 * DecodeTower runs only on the call where it equals 40.
	 */
	int DecodeFrame;
	
	
	/**
	 * -1 means no nexus HP popup; otherwise it holds the camp of the nexus that was last hit, with
	 * HPPopupframe set to 330 frames and NexusHP holding that nexus's current and maximum hp.
	 */
	int HPPopup = -1;
	int HPPopupframe = 0;
	float NexusHP[] = new float[2];
	
	/**
	 * Weapon muzzle offset per isNexus value: row 0 is the nexus, row 1 the tower. For camp 0 the
	 * x offset is counted back from the image's right edge, for camp 1 from its left edge, so the
	 * two sides mirror each other.
	 */
	float TowerPos[][] = new float[][]{{115, 85},//넥서스 무기 
												{38, 30}};//타워 무기		
											
	
	
	/**
	 * Keeps shortcuts to the game's shared helpers and allocates all 20 TowerData objects up
	 * front, so the Insert methods only overwrite fields and never allocate.
	 */
	public TowerProcess(SCENE_GAME gm)
	{
		game = gm;
		
		im		= game.im;
		util 	= game.util;
		ud		= game.ud;
		db		= game.db;
		WIDTH 	= game.WIDTH;
		HEIGHT 	= game.HEIGHT;
		
		//자기 게임에 맞추어서 적당히 쓰시기 바랍니다
		CY = 200 + game.uproc.Unit_Stage_Poss_Y;
		
		td = new TowerData[20];
		for(int k = 0; k<td.length; k++)
			td[k] = new TowerData();
	}	
	
	
	
	/********************
	 * 행위 및 이벤트 처리 파트
	 *****************/
	private void DeleteTowerEffect(TowerData t, int c)
	{
		// Removes effect row c by shifting every later row down one place. Example: with
		// EffectCount 3 and c 0, rows 1 and 2 move to 0 and 1 and the count drops to 2.
		int j;
		int delerow = c;
		
		for(int i=delerow; i<t.EffectCount-1; i++)
		{
			for(j=0; j<t.EffectData[0].length; j++)
				t.EffectData[i][j] = t.EffectData[i+1][j];
		}
		
		t.EffectCount--;
	}
	
	
	
	
	
	
	/********************
	 * 그리기 파트
	 *****************/
	private void DrawTower(TowerData t)
	{
		// Draws one tower each frame and also advances its destruction and hit-effect timers, so
		// it must run exactly once per tower per frame.
		float x, y, z = 1;
		
		// Once destroyed, the rubble base image 5 is drawn under everything else.
		if(t.isDestroy)
		{			
			x = t.x - game.ScrollX;
			x -= game.TowerImg.si[5].wid/2;
			y = CY + t.y - game.TowerImg.si[5].hei;

			im.DrawImgS(game.TowerImg, 5, x+6, y+26);
		}

		// DestroyCheck stays true only while the destruction animation plays; DestroyFrame counts
		// its frames.
		if(t.DestroyCheck == true)
		{
			if(t.isNexus == 0)
			{
				x = t.x - game.ScrollX - game.TowerImg.si[t.imgnum].wid/2;
				y = CY + t.y - game.TowerImg.si[t.imgnum].hei;
				
				if(t.DestroyFrame < 80)
					im.DrawImgS(game.TowerImg, t.imgnum, x, y);
				
				if(t.camp == 0)
					im.FXGDraw(game.NexusDestroy, x+182, y+78, t.DestroyFrame);
				else
					im.FXGDrawDir(game.NexusDestroy, x+120, y+78, t.DestroyFrame);
				
				// The animation ends when DestroyFrame reaches the effect's frame count; the nexus
				// image itself disappears from frame 80 onward.
				if((++t.DestroyFrame) >= game.NexusDestroy.fxgcount)
				{
					t.DestroyCheck = false;
				}
				
				// Halfway point of the nexus explosion: the result animation starts for the losing
				// camp, and if the enemy nexus (camp 1) fell, the player's hero speaks for 180
				// frames.
				if(t.DestroyFrame == 40)
				{
					game.resultAni.check = true;
					game.resultAni.camp = t.camp;
					game.resultAni.frame = 0;
					
					if( game.uproc.MyHeroNum > -1 && t.camp == 1)
					{
						game.uproc.unit[0][game.uproc.MyHeroNum].TalkOn = true;
						game.uproc.unit[0][game.uproc.MyHeroNum].TalkFrame = 180;
					}
				}
			}
			else if(t.isNexus == 1)
			{
				// The tower explosion is placed using the size of the next image, imgnum plus one,
				// which wraps back to 1 after 2: imgnum 1 uses image 2, and imgnum 2 uses image 1.
				int k = t.imgnum + 1; 
				if(k > 2) k = 1;
				
				x = t.x - game.ScrollX - game.TowerImg.si[k].wid/2;
				y = CY + t.y - game.TowerImg.si[k].hei;
				
				im.FXGDraw(game.TowerDestroy, x+54, y+45, t.DestroyFrame);
				
				if((++t.DestroyFrame) >= game.TowerDestroy.fxgcount)
					t.DestroyCheck = false;
			}
		}
		else if(!t.isDestroy)
		{
			//넥서스와 타워의 공격범위 표시 부분을 적당히 바꾸기 바랍니다
			if((t.isNexus <= 1) && (t.DrawRange > 0))
			{
				// DrawRange grows and shrinks between 0 and 20 in TowerAct, so z runs from 0 to 1
				// and fades the range disc in while a target is held and out after it is lost. The
				// additive blend makes black invisible; camp 0 is grey to white and camp 1 is red.
				x = t.x - game.ScrollX;
				y = CY + t.y - 10;
							
				z = 0.05f * t.DrawRange;
				
				im.gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
				if(t.camp == 0)
					im.gl10.glColor4f(z, z, z, z*1.0f);
				else
					im.gl10.glColor4f(z, 0.0f, 0.0f, z*1.0f);
				
				// Scales image 4 horizontally so that its width equals the attack diameter: with
				// range 280 the disc is 560 pixels wide, centred on the tower.
				z = t.range * 2 / game.EffectImg.si[4].wid;
				im.DrawImgS(	game.EffectImg,
								4, 
								x - z*(game.EffectImg.si[4].wid/2),
								y - (game.EffectImg.si[4].hei/2),
								z*(game.EffectImg.si[4].wid),
								game.EffectImg.si[4].hei);
				im.gl10.glColor4f(1, 1, 1, 1);
				im.gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
			}
			
			// The tower is anchored at its bottom centre: x is its centre and CY plus y is the
			// line its base stands on.
			x = t.x - game.ScrollX - game.TowerImg.si[t.imgnum].wid/2;
			y = CY + t.y - game.TowerImg.si[t.imgnum].hei;
			
			im.DrawImgS(game.TowerImg, t.imgnum, x, y);
			
			switch(t.isNexus)
			{
			case 0:
				if(t.camp == 0)
					x =  x + game.TowerImg.si[t.imgnum].wid - TowerPos[t.isNexus][0];
				else
					x = x + TowerPos[t.isNexus][0];
				
				y = y + TowerPos[t.isNexus][1];
				
				// While a shot charges, attspeed[0] runs from 0 up to attspeed[1], so the glow
				// scales from 0.2 to 1.2 times its size.
				if(t.attspeed[0] >= 0)
				{
					z = 0.2f + 1.0f * t.attspeed[0] / t.attspeed[1];
					im.DrawImgS(	game.EffectImg,
									2, 
									x - z*(game.EffectImg.si[2].wid/2),
									y - z*(game.EffectImg.si[2].hei/2),
									z*(game.EffectImg.si[2].wid),
									z*game.EffectImg.si[2].hei);
				}
				
				// When idle (attspeed[0] is -1) the spinning orb only pulses with EffectSize[1]
				// between 0 and 0.15. While charging, it darkens from 1 to 0.2 and grows by up to
				// 0.9 more.
				if(t.attspeed[0] < 0)
					z = 0.6f + t.EffectSize[1];
				else
				{
					z = 1 - 0.8f * t.attspeed[0] / t.attspeed[1];
					im.gl10.glColor4f(z, z, z, z);
					z = 0.6f + t.EffectSize[1] + 0.9f * t.attspeed[0] / t.attspeed[1];
				}
				
				im.gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
				
				im.DrawImgSRotateSize(	game.EffectImg,
										1, 
										x - z*(game.EffectImg.si[1].wid/2),
										y - z*(game.EffectImg.si[1].hei/2),
										z*(game.EffectImg.si[1].wid/2),
										z*(game.EffectImg.si[1].hei/2),
										z*game.EffectImg.si[1].wid,
										z*game.EffectImg.si[1].hei,
										t.EffectFrame);
				
				im.gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
				if(t.attspeed[0] >= 0)
					im.gl10.glColor4f(1, 1, 1, 1);
				break;
			case 1:
				if(t.attspeed[0] >= 0)
				{
					if(t.camp == 0)
						x =  x + game.TowerImg.si[t.imgnum].wid - TowerPos[t.isNexus][0];
					else
						x = x + TowerPos[t.isNexus][0];
					
					y = y + TowerPos[t.isNexus][1];
					
					// Towers draw a charge glow only while charging, with brightness rising up to
					// 0.9 as the charge fills.
					z = 0.9f * t.attspeed[0] / t.attspeed[1];
					im.gl10.glColor4f(z, z, z, z);
					// In the last 20 frames before firing, the glow stays at full size and jitters
					// vertically by a few pixels.
					if( (t.attspeed[0]+20) > t.attspeed[1])
					{
						z = 1;
						y = y + (t.attspeed[1]-t.attspeed[0])%4/2.0f*1.5f;
					}
					else
					{
						// Before that, the glow shrinks from 5 times its size toward 1. Example:
						// with attspeed[1] 60, z is 5 at 0, 3 at 20 and 1 at 40.
						z = 5 - ((4 * t.attspeed[0]) / (t.attspeed[1]-20));							
					}
					im.gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
					im.DrawImgS(	game.EffectImg,
									2, 
									x - z*(game.EffectImg.si[2].wid/2),
									y - z*(game.EffectImg.si[2].hei/2),
									z*(game.EffectImg.si[2].wid),
									z*game.EffectImg.si[2].hei);
					im.gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
					im.gl10.glColor4f(1, 1, 1, 1);
				}
				break;
			case 2:
				//표시해야할 이펙트나 안그리는게 나으면 여기에서 구현하세요;;
				break;
			}
		}
	
		// Once a nexus explosion passes frame 80, the matching ruin image is drawn: image 8 for
		// the camp-0 nexus (imgnum 0) and image 9 for the camp-1 nexus (imgnum 3).
		if( (t.imgnum == 0) &&
			(t.DestroyFrame > 80))
		{
			x = t.x - game.ScrollX - game.TowerImg.si[8].wid/2;
			y = CY + t.y - game.TowerImg.si[8].hei;
				
			im.DrawImgS(game.TowerImg, 8, x-6, y+26);
		}
		else if( (t.imgnum == 3) &&
				(t.DestroyFrame > 80))
		{
			x = t.x - game.ScrollX - game.TowerImg.si[9].wid/2;
			y = CY + t.y - game.TowerImg.si[9].hei;
				
			im.DrawImgS(game.TowerImg, 9, x+6, y+26);
		}
		
		// Only standing towers show an HP bar here; nexus health is reported through the HPPopup
		// fields instead.
		if(t.DestroyCheck == false)
		{
			if(t.isNexus == 1)
			{
				if(!t.isDestroy)
					DrawTowerHPGage(t);
			}
		}
		
		im.gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
		for(int i=0; i<t.EffectCount; i++)
		{
			// Effects are drawn only when the tower is within 100 pixels of the visible area.
			// Their lifetimes still count down off screen, but not while the game is paused.
			if( (t.x-game.ScrollX > -100)&&(t.x-game.ScrollX < (WIDTH+100)) )
				game.uproc.DrawUnitTowerEffect((int)t.EffectData[i][2], t.EffectData[i][0], t.EffectData[i][1], t.EffectData[i][3]);
			if(!game.GamePause)
			{
				t.EffectData[i][3] -= 1;
				if(t.EffectData[i][3] <= 0)
				{
					DeleteTowerEffect(t, i);
					// The next row has just shifted into slot i, so i is stepped back to process
					// that row.
					i--;
				}
			}				
		}
		im.gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	/**
	 * Fills the bar in proportion to hp[0]/hp[1]. Example: at 50 of 100 hp the red bar is half of
	 * image 75's width. The nexus branch uses a frame stretched to double width.
	 */
	private void DrawTowerHPGage(TowerData t)
	{
		float l, x, y;
		
		if(t.isNexus == 0)
		{
			l = (game.UIImg.si[75].wid * 2 + 2) * t.hp[0] / t.hp[1];
			
			x = t.x - game.UIImg.si[28].wid - game.ScrollX;
			y = CY + t.y - game.TowerImg.si[t.imgnum].hei - 20;
			
			im.DrawImgS(game.UIImg, 28, x , y + 18, game.UIImg.si[28].wid * 2, game.UIImg.si[28].hei);
			im.DrawImgS(game.UIImg, 75, x + 1, y + 19, l , game.UIImg.si[75].hei);
		}
		else
		{
			l = (game.UIImg.si[75].wid) * t.hp[0] / t.hp[1];
			
			x = t.x - (game.UIImg.si[28].wid / 2) - game.ScrollX;
			y = CY + t.y - game.TowerImg.si[t.imgnum].hei - 20;
			
			im.DrawImgS(game.UIImg, 28, x , y + 18);
			im.DrawImgS(game.UIImg, 75, x + 1, y + 19, l , game.UIImg.si[75].hei);
		}
		
		
	}
	
	/**
	 * Runs the attack cycle for one nexus or tower. Paused games, flags and destroyed or exploding
	 * towers are skipped, though the shared decode counter still advances for them.
	 */
	private void TowerAct(TowerData t)
	{
		if(!game.GamePause)
		{
			int ent;
			float a = 0;
			
			if( (!t.isDestroy)&&
				(!t.DestroyCheck)&&
				(t.isNexus < 2) )
			{
				// The idle pulse walks EffectSize[1] up and down by 0.002 per frame between 0 and
				// 0.15, and EffectSize[0] holds the direction.
				if(t.attspeed[0] < 0)
				{
					if(t.EffectSize[0] == 0)
					{
						t.EffectSize[1] += 0.002f;
						if(t.EffectSize[1] >= 0.15f)
							t.EffectSize[0] = 1;						
					}
					else
					{
						t.EffectSize[1] -= 0.002f;
						if(t.EffectSize[1] <= 0.0f)
							t.EffectSize[0] = 0;
					}					
				}
				
				// The index returned points into unit[(camp+1)%2], the opposing camp's unit list;
				// a negative value means no target.
				ent = game.uproc.FindEnemyForTower(t);
				if(ent >= 0)
				{
					t.attspeed[0]++;
					
					// A charge is complete. The arrow starts at the muzzle, found from the image's
					// top-left corner plus TowerPos, and is aimed at the target's current
					// position.
					if(t.attspeed[0] >= t.attspeed[1])
					{
						float Pos_X = t.x - game.TowerImg.si[t.imgnum].wid/2;
						float Pos_Y = t.y - game.TowerImg.si[t.imgnum].hei;
						
						Pos_Y = Pos_Y + this.TowerPos[t.isNexus][1];
						
						if(t.camp == 0)
							Pos_X = Pos_X + (game.TowerImg.si[t.imgnum].wid - this.TowerPos[t.isNexus][0]);
						else
							Pos_X = Pos_X + this.TowerPos[t.isNexus][0];
						
						float Target_X = game.uproc.unit[(t.camp+1)%2][ent].x;			
						float Target_Y = game.uproc.GetTargetUnitY((t.camp+1)%2, ent);
						
						game.aproc.InsertTowerArrow(t, t.att, Pos_X, Pos_Y, Target_X, Target_Y, ent);
						
						// Each shot cuts one frame from the charge time, down to a floor of 30, so
						// a tower that keeps firing speeds up from 60 frames toward 30 per shot.
						if(t.attspeed[1] > 30)
							t.attspeed[1]--;
						else if(t.attspeed[1] < 30)
							t.attspeed[1] = 30;
							
						t.attspeed[0] = -1;
					}
					
					// The spin speed of the effect rises with the charge, up to 6 degrees per
					// frame just before a shot.
					a = 6 * t.attspeed[0] / t.attspeed[1];
					
					if(t.DrawRange < 20)
						t.DrawRange++;
				}
				else
				{
					// Without a target, the charge decays by a factor of 1.2 per frame and snaps
					// back to idle (-1) at 1 or below. Example: 10 becomes about 8.3, then 6.9.
					// The charge time is reset to 40.
					if(t.attspeed[0] >= 0) 
						t.attspeed[0] /= 1.2f;
					a = 1f * 0.5f;
					if(t.attspeed[0] <= 1)
						t.attspeed[0] = -1;
					else 
						a = 6 * t.attspeed[0] / t.attspeed[1];
					
					if(t.DrawRange > 0)
						t.DrawRange--;
					t.attspeed[1] = 40;
				}
				
				// Camp 0 spins forward and camp 1 spins backward; both keep the angle within 0 to
				// 360.
				if(t.camp == 0)
				{				
					t.EffectFrame = (t.EffectFrame + a) % 360.0f;
				}
				else
				{				
					t.EffectFrame = t.EffectFrame - a;
					if(t.EffectFrame <= 0) t.EffectFrame += 360.0f;
				}
			}
			
			if( DecodeFrame == 40)
				DecodeTower(t);
			DecodeFrame++;
		}
	}
	
	
	
	/**
	 * Despite its name, this does not switch camps. It marks the tower destroyed, starts its
	 * explosion, and applies the outcome for what was lost.
	 */
	private void TowerChangeCamp(TowerData t)
	{
		t.DestroyCheck = true;
		t.DestroyFrame = 0;
		t.isDestroy = true;
		
		// If a nexus falls, the game ends and the camera scrolls to that nexus: to the left end
		// for camp 0, or to the right end (MapLength minus WIDTH) for camp 1.
		if(( t.camp == 0) && (t.isNexus == 0))
		{
			game.Game_WIN_LOSE = true;
			game.TargetScrollX = 0;
		}
		else if(( t.camp == 1) && (t.isNexus == 0))
		{
			game.Game_WIN_LOSE = true;
			game.TargetScrollX = game.MapLength - WIDTH;
		}

		
		// Each enemy tower destroyed pays half of column 17 of the current map's data in gold,
		// re-encodes the gold, and shows a reward notice at the tower for 180 frames, unless a
		// grade notice is already showing.
		if((t.camp == 1) && (t.isNexus == 1))
		{
			game.TdInsert = true;
			
			game.TowerX = t.x;
			game.TowerY = t.y;
			
			ud.Gold += (int)db.MAP_DATA[ud.nowMapNo][17]/2;
			game.gMain.EncodeGold = util.GetEncode(ud.Gold);
			game.GoldfromEnemy += (int)db.MAP_DATA[ud.nowMapNo][17]/2;
			
			game.TdInsertMaxFrame = 180;
			game.TdInsertFrame = game.TdInsertMaxFrame;
			
			if(!game.GradeInsertOn)
				game.TdInsertOn = true;
		}
				
	}
	
	
	
	//화살 때렸나 안때렸나
	public void CheckArrowHit(ArrowData a)
	{
		// Camp-1 arrows of kind 2 and above are tested with their x moved left by the width of
		// their effect image; kinds 0 and 1 are tested at their own x.
		float ArrowX, ArrowY;
		ArrowX = a.x;
		ArrowY = a.y;
		if(a.camp == 1)
		{
			switch(a.kind)
			{
			case 0:
			case 1: break;
			default:
				ArrowX -= game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid;
				break;
			}
		}
		
		int targetCamp = a.camp;
		
		for(int i=0; i<TowerCount; i++)
		{
			// Only standing enemy nexuses and towers can be hit; flags (isNexus 2) are ignored.
			if( (td[i].camp != targetCamp)&&
				(td[i].isNexus != 2)&&
				(td[i].isDestroy == false))
			{
				// First a bounding-box test. The tower spans x ± width/2 horizontally, and from y
				// minus height up to its base y vertically.
				if( (ArrowX >= td[i].x - game.TowerImg.si[td[i].imgnum].wid/2)&&
					(ArrowX <= td[i].x + game.TowerImg.si[td[i].imgnum].wid/2)&&
					(ArrowY >= td[i].y - game.TowerImg.si[td[i].imgnum].hei)&&
					(ArrowY <= td[i].y))
				{
					int insu = (int)(ArrowX - (td[i].x - game.TowerImg.si[td[i].imgnum].wid/2));
					int insu2= (int)(ArrowY - (td[i].y - game.TowerImg.si[td[i].imgnum].hei));
					
					// Then a pixel test: the hit point's column and row inside the image select
					// bit width*row+col of the collision mask. Example: width 64, column 10, row 3
					// gives bit 202.
					if(util.GetArrayBit(game.TowerImg.si[td[i].imgnum].collision, (game.TowerImg.si[td[i].imgnum].wid*insu2)+insu))
					{
						// For some arrow kinds, the hit effect is moved back by 20% or 40% of the
						// effect image's width before it is placed.
						if((a.kind == 9) || (a.kind == 10))
						{
							if(targetCamp == 0)
								ArrowX -= (game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid)*(2/10.0f);
							else
								ArrowX += (game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid)*(2/10.0f);

						}
						else if( (a.kind > 10) &&
								 (a.kind != 11) &&
								 (a.kind != 12) &&
								 (a.kind != 14) &&
								 (a.kind != 16) )
						{
							if(a.camp == 0)
								ArrowX -= (game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid) * (4.0f/10);
							else
								ArrowX += (game.HeroFXG[a.FXGImgNum[0]].img.si[a.FXGImgNum[1]].wid) * (4.0f/10);
						}						
					
						InsertTowerEffect(td[i], ArrowX, ArrowY, null, a.srcKind, a.srcHero);
						
						if(a.srcHero) td[i].HeroMinion = true;
						else td[i].HeroMinion = false;
						
						// A non-piercing arrow stops at the first tower it hits; a piercing one
						// goes on to test the rest.
						DamageTower(td[i], a.dmg, a.isMine); 
						a.DeleteCheck = true;
						if(!a.isPiercing) return; 
					}
				}
			}
		}
	}
	
	
	/**
	 * Each hit removes a fixed amount of hp: 1, or DemolishLevel+2 when a camp-1 tower's last hit
	 * came from a hero. Hits do nothing once the tower is exploding or destroyed, and hp no longer
	 * drops after the result animation starts.
	 */
	public void DamageTower(TowerData t, float i, boolean isMine)
	{			
		i = (i - i/10 + util.rand((int)(i/5)) + 1);
		
		if( (!t.DestroyCheck) &&
			(!t.isDestroy) )
		{			
			float dmg;
			dmg = 1;
			
			if(t.camp == 1)
			{
				if(t.HeroMinion)
					dmg = ud.DemolishLevel + 2.0f;
			}
			
			if(!game.resultAni.check)
				t.hp[0] -= dmg;
			
			
			// The encoded copy must follow every hp change, or the next DecodeTower would restore
			// the old value.
			t.Encodehp[0] = util.GetEncode(t.hp[0]);
			
			
			if(t.isNexus == 0)
			{
				HPPopup = t.camp;
				HPPopupframe = 330;
				
				NexusHP[0] = t.hp[0];
				NexusHP[1] = t.hp[1];
			}
			
			game.gMain.PlaySnd(23, false);
			if(t.hp[0] <= 0)
			{
				if(t.isNexus == 0)
					game.gMain.PlaySnd(24, false);
				else if(t.isNexus == 1)
					game.gMain.PlaySnd(20, false);
				TowerChangeCamp(t);	
			}
		}
	}
	
	
	
	/**
	 * Reloads the hp, charge, attack and dep values from their encoded copies, using the current
	 * plain values as the second argument to GetDecode.
	 */
	public void DecodeTower(TowerData t)
	{
		for(int i =0; i<2; i++)
		{
			t.hp[i] = util.GetDecode(t.Encodehp[i], t.hp[i]);
			t.attspeed[i] = util.GetDecode(t.Encodeattspeed[i], t.attspeed[i]);
		}
		t.att = util.GetDecode(t.Encodeatt, t.att);
		t.dep = util.GetDecode(t.Encodedep, t.dep);
	}
	
	
	/**
	 * Stores encoded copies of hp, attspeed, att and dep. Call it after setting those fields so
	 * DecodeTower restores matching values.
	 */
	public void EncodeTower(TowerData t)
	{
		for(int i =0; i<2; i++)
		{
			t.Encodehp[i] = util.GetEncode(t.hp[i]);
			t.Encodeattspeed[i] = util.GetEncode(t.attspeed[i]);
		}
		t.Encodeatt = util.GetEncode(t.att);
		t.Encodedep = util.GetEncode(t.dep);
	}
	
	
	
	
	/**
	 * Returns the index of the nearest enemy tower or nexus within the unit's range plus a reach
	 * allowance, or -1. The allowance is 16 for a tower, and half of image 3's width minus 60 for
	 * a nexus. dis is the starting distance limit. Example: range 100 with a tower 110 away is a
	 * hit, since 110 < 116.
	 */
	public int FindEnemyTower(UnitData u, float dis)
	{
		int i;
		int ent = -1;
		float gap;
		float enemy_gap;
		
		for(i=0; i<TowerCount; i++)
		{
			if( (td[i].camp != u.camp)&&
				(td[i].isNexus != 2)&&
				(td[i].isDestroy == false))
			{
				gap = Math.abs(u.x - td[i].x );
				if(td[i].isNexus == 0)
					enemy_gap = game.TowerImg.si[3].wid/2 - 60;
				else
					enemy_gap = 16.0f;
				
				if( (gap < u.range+enemy_gap)&&
					(gap < dis))
				{
					dis = gap;
					ent = i;
				}
			}
		}
		
		return ent;
	}
	
	
	//네 유닛이 움직이거나 추적해야할 적 타워의 최소 좌표
	public float GetMoveMaxXByTower(float off)
	{
		// Finds how far right camp-0 units may advance: the front edge of the nearest camp-1 nexus
		// (left edge + 40) or tower (x - 32), starting from MapLength. Example: a tower at 900
		// with off 20 gives 848.
		int i;
		float a;
		float d = game.MapLength;
		
		for(i=0; i<TowerCount; i++)
		{
			if( (td[i].camp != 0)&&
				(td[i].isNexus != 2)&&
				(td[i].isDestroy == false))
			{
				if(td[i].isNexus == 0)
					a = ((td[i].x - game.TowerImg.si[3].wid/2) + 40);
				else
					a = (td[i].x - 32);
					
				if(a < d)
					d = a;
			}
		}		
		
		return (d - off);
	}
	
	
	
	
	/**
	 * Adds a flag marker at the next free slot. Flags have no stats and are skipped by combat,
	 * targeting and hit tests. Inserting past 20 entries throws ArrayIndexOutOfBoundsException.
	 */
	public void InsertFlag(float x, int camp)
	{
		td[TowerCount].isNexus = 2;
		td[TowerCount].kind = 0;
		td[TowerCount].x = x;
		td[TowerCount].y = -10;
		td[TowerCount].camp = camp;
		
		if(camp == 0)
			td[TowerCount].imgnum = 6;
		else
			td[TowerCount].imgnum = 7;
		
		td[TowerCount].DestroyCheck = false;
		td[TowerCount].isDestroy = false;
		
		TowerCount++;
	}
	
	
	
	/**
	 * Adds a nexus that reads attack and hp from the map data: columns 11 and 12 for camp 0, or 13
	 * and 14 for camp 1. It starts idle with a 60-frame charge, a range of 280, and a random spin
	 * angle and pulse phase.
	 */
	public void InsertNexus(float x, int camp, int mapno)
	{
		td[TowerCount].isNexus = 0;		
		td[TowerCount].kind = 0;		
		td[TowerCount].x = x;		
		td[TowerCount].y = -5;		
		td[TowerCount].camp = camp;
		
		if(camp == 0)
		{
			td[TowerCount].imgnum = 0;
			td[TowerCount].att = db.MAP_DATA[mapno][11];
			td[TowerCount].hp[0] = td[TowerCount].hp[1] = db.MAP_DATA[mapno][12];
		}
		else
		{
			td[TowerCount].imgnum = 3;
			td[TowerCount].att = db.MAP_DATA[mapno][13];
			td[TowerCount].hp[0] = td[TowerCount].hp[1] = db.MAP_DATA[mapno][14];
		}
		td[TowerCount].HeroMinion = false;
		td[TowerCount].DestroyCheck = false;		
		td[TowerCount].isDestroy = false;
		
		
		
		td[TowerCount].range = 280;
		td[TowerCount].attspeed[0] = -1;
		td[TowerCount].attspeed[1] = 60;
		
		td[TowerCount].EffectFrame = util.rand(360);
		td[TowerCount].EffectSize[0] = util.rand(2);
		td[TowerCount].EffectSize[1] = 0.01f*util.rand(15);
		
		td[TowerCount].DrawRange = 0;
		
		EncodeTower(td[TowerCount]);
		
		TowerCount++;
	}
	
	/**
	 * Adds a defence tower. insu 0, 1 or 2 selects column offset 0, 3 or 6, so insu 2 reads attack
	 * from column 9 and hp from column 10. Only camp-1 towers read attack and hp here.
	 */
	public void InsertTower(int kind, float x, int camp, int mapno, int insu)
	{
		td[TowerCount].isNexus = 1;		
		td[TowerCount].kind = kind;		
		td[TowerCount].x = x;		
		td[TowerCount].y = -2;		
		td[TowerCount].camp = camp;	
		
		switch(insu)
		{
		case 0: insu = 0; break;
		case 1: insu = 3; break;
		case 2: insu = 6; break;
		}
		
		if(camp == 0)
		{
			td[TowerCount].imgnum = 1;
		}
		else
		{
			td[TowerCount].imgnum = 2;
			td[TowerCount].att = db.MAP_DATA[mapno][3+insu];
			td[TowerCount].hp[0] = td[TowerCount].hp[1] = db.MAP_DATA[mapno][4+insu];			
		}
		td[TowerCount].HeroMinion = false;
		td[TowerCount].DestroyCheck = false;		
		td[TowerCount].isDestroy = false;
		
		td[TowerCount].range = 280;
		td[TowerCount].attspeed[0] = -1;
		td[TowerCount].attspeed[1] = 60;
		
		td[TowerCount].DrawRange = 0;
		
		EncodeTower(td[TowerCount]);

		TowerCount++;
	}
	
	
	
	/**
	 * Records a jittered hit point of ±4 pixels in LastEffectXY for the unit code, even when no
	 * effect is added. It then adds at most 3 effects per tower. Hero sources pick from their
	 * HERO_EFFECT range, other sources pick sprites 6 to 8, and a source of -1 uses sprite 3.
	 */
	public void InsertTowerEffect(TowerData t, float x, float y, UnitData u, int sk, boolean sh)
	{		
		int ind;
		game.uproc.LastEffectXY[0] = x - 4 + util.rand(9);
		game.uproc.LastEffectXY[1] = CY + y - 4 + util.rand(9);
		
		if(t.EffectCount < 3)
		{
			if(u == null)
			{
				if(sk >= 0)
				{
					if(sh)
					{
						ind = game.db.HERO_EFFECT[sk][0] + util.rand(game.db.HERO_EFFECT[sk][1]);
						t.EffectData[t.EffectCount][3] = 20;
					}
					else
					{
						ind = 6 + util.rand(3);
						t.EffectData[t.EffectCount][3] = 10;
					}	
				}
				else
				{
					ind = 3;
					t.EffectData[t.EffectCount][3] = 15;
				}			
			}
			else
			{
				if(u.isHero)
				{
					ind = game.db.HERO_EFFECT[u.kind][0] + util.rand(game.db.HERO_EFFECT[u.kind][1]);
					t.EffectData[t.EffectCount][3] = 20;
				}
				else
				{
					ind = 6 + util.rand(3);
					t.EffectData[t.EffectCount][3] = 10;
				}
			}
			
			
			// Each effect row is stored as the sprite's top-left x and y, then the sprite index,
			// then the frames left to live.
			t.EffectData[t.EffectCount][0] = game.uproc.LastEffectXY[0]-game.EffectImg.si[ind].wid/2;
			t.EffectData[t.EffectCount][1] = game.uproc.LastEffectXY[1]-game.EffectImg.si[ind].hei/2;
			t.EffectData[t.EffectCount][2] = ind;
			t.EffectData[t.EffectCount][3] = 10;
			t.EffectCount++;
		}
	}
	
	
	/**
	 * Acting before drawing means each frame shows the charge and rotation state after this
	 * frame's update.
	 */
	public void Loop()
	{
		for(int i=0; i<TowerCount; i++)
		{
			TowerAct(td[i]);
			DrawTower(td[i]);
		}
	}
	
	
	
	
	
	
	
	
	
	
}
