/*
 * Builds the battle screen's interface strip in steps chosen by MakeBuff's Mode. Modes 1 to 3 load
 * atlas resources into the scene's ImgStacks, record each entry's atlas position in XYPos, and
 * keep each decoded bitmap in a field. Mode 4 copies pieces of those bitmaps onto one canvas and
 * turns the result into game.UIBuff. Mode 4 needs modes 1 to 3 to have run first. It also clears
 * the bitmap fields, so it cannot run again unless the atlases are loaded again.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.InputStream;

public class MakeGameUIBuff
{
	Bitmap	UIBit;
	Bitmap	IconBit;
	Bitmap	SkillIconBit;
	Bitmap	HeroBit;
	
	/**
	 * Atlas kinds pick the first index of XYPos and the bitmap field that a load fills. They are
	 * numbered differently from MakeBuff's Mode values 1 to 4.
	 */
	final int	MODE_UI				= 0;
	final int	MODE_ICON			= 1;
	final int	MODE_SKILL_ICON		= 2;
	final int	MODE_HERO_LEADER	= 3;

	/**
	 * Holds the source x,y of each entry, per atlas kind, with room for 230 entries. A larger
	 * count throws ArrayIndexOutOfBoundsException, which LoadStackData catches.
	 */
	int[][][]	XYPos	= new int[ 4 ][ 230 ][ 2 ];

	SCENE_GAME game;
	
	CommonUtil		util;
	ImageProcess	imageProcess;
	
	public void MakeBuff( int Mode )
	{
		switch( Mode )
		{
		case 1:
			{
				game.UIImg		= new ImgStack();
				LoadStackData( game.UIImg, R.raw.gameui, MODE_UI );
			}
			break;

		case 2:
			{
				game.UnitIcon[0]	= new ImgStack();
				LoadStackData( game.UnitIcon[0], R.raw.uniticon, MODE_ICON );
			}
			break;

		case 3:
			{
				game.SkillIcon	= new ImgStack();
				LoadStackData( game.SkillIcon, R.raw.skill_icon, MODE_SKILL_ICON );
				
				game.HeroLeader = new ImgStack();
				LoadStackData( game.HeroLeader, R.raw.hero_l, MODE_HERO_LEADER );
			}
			break;
			
		case 4:
			{	
				// The strip spans the screen width and is as tall as UI entries 1 and 13 plus 26
				// pixels. The bitmap is allocated at the sizes TextureImgSize returns, and the
				// drawn width and height are passed on separately.
				int width = game.WIDTH;
				int height = game.UIImg.si[1].hei + game.UIImg.si[13].hei + 26;						
				int newwid = imageProcess.TextureImgSize( width );
				int newhei = imageProcess.TextureImgSize( height );
				Bitmap bitmap = Bitmap.createBitmap( newwid, newhei, Bitmap.Config.ARGB_8888 );
				Canvas canvas = new Canvas( bitmap );
				DrawBuffByGame( width, height, canvas );

				// Once the strip is drawn these references are dropped, so a later mode 4 call
				// would hand null bitmaps to drawBitmap.
				this.HeroBit = null;
				this.IconBit = null;
				this.UIBit = null;
				this.SkillIconBit = null;
				
				game.UIBuff = new ImgStack();
				imageProcess.CreateOneStack( game.UIBuff,
						bitmap,
						width, height,
						newwid, newhei );
			}
			break;
		}
	}

	private void DrawBuffByGame( int buffwid, int buffhei, Canvas canvas )
	{
		// Each From rect is an entry's place in its atlas, and each To rect is a place of the same
		// size in the strip, so no piece is scaled.
		Rect From = new Rect();
		Rect To = new Rect();

		// BACKGROUND
		SetRect( From, 1, 0, game.UIImg );
		SetRect( To, 1, 0, 30, game.UIImg );
		canvas.drawBitmap( UIBit, From,	To, null );

		// TIME
		SetRect( From, 13, 0, game.UIImg );
		SetRect( To, 13, 0, 137, game.UIImg );
		canvas.drawBitmap( UIBit, From,	To, null );
		
		// SKILL
		{
			// BACKGROUND
			SetRect( From, 18, 0, game.UIImg );
			// Places the entry's right edge 9 pixels from the screen's right edge. The frame below
			// sits at x 9.
			SetRect( To, 18, game.WIDTH - game.UIImg.si[18].wid - 9, 150, game.UIImg );
			canvas.drawBitmap( UIBit, From, To, null );
			
			// FRAME
			SetRect( From, 17, 0, game.UIImg );
			SetRect( To, 17, 9, 150, game.UIImg );
			canvas.drawBitmap( UIBit, From, To, null );
		}
		
		// CHARGE GAUGE
		{
			// BACKGROUND
			SetRect( From, 5, 0, game.UIImg );
			SetRect( To, 5, 301, 36, game.UIImg );
			canvas.drawBitmap( UIBit, From, To, null );
		}
		
		// HERO LEADER
		{
			SetRect( From, game.db.HERO_NUM_TO_NUM[game.ud.SelectHero[0]], 3, game.HeroLeader );
			// Subtracting the entry's cx and cy puts its point (cx, cy) at (-8, 1) in the strip.
			SetRect( To, game.db.HERO_NUM_TO_NUM[game.ud.SelectHero[0]], -8-game.HeroLeader.si[game.db.HERO_NUM_TO_NUM[game.ud.SelectHero[0]]].cx, 1-game.HeroLeader.si[game.db.HERO_NUM_TO_NUM[game.ud.SelectHero[0]]].cy, game.HeroLeader );
			canvas.drawBitmap( HeroBit, From, To, null );
		}

		// GOLD
		SetRect( From, 6, 0, game.UIImg );
		SetRect( To, 6, 54, 14, game.UIImg );
		canvas.drawBitmap( UIBit, From, To, null );
		
		SetRect( From, 79, 0, game.UIImg );
		SetRect( To, 79, 518, 19, game.UIImg );
		canvas.drawBitmap( UIBit, From, To, null );
		
		// GOLD BACK
		SetRect( From, 7, 0, game.UIImg );
		SetRect( To, 7, 636, 17, game.UIImg );
		canvas.drawBitmap( UIBit, From, To, null );

		// UNIT ICON
		int xxx;
		for( int i = 1; i < 6; i++ )
		{
			// Five slots 70 pixels apart: slot 1 is at x 412 and slot 5 at x 692.
			xxx = 412 + ((i-1)*70);
			// A selected unit n uses icon 6+n, so 2 gives icon 8. A negative value means an empty
			// slot, which uses icon 1.
			game.SlotImgNum[i] = game.ud.SelectHero[i] >= 0 ? 6+game.ud.SelectHero[i] : 1;

			SetRect( From, game.SlotImgNum[i], 1, game.UnitIcon[0] );
			SetRect( To, game.SlotImgNum[i], xxx, 51, game.UnitIcon[0] );
			
			// The touch rect is in screen space. Strip row 51 becomes HEIGHT - buffhei + 51, which
			// matches only if the strip's top is drawn at HEIGHT - buffhei.
			util.InsertRect( game.SlotRect[i], xxx, game.HEIGHT - buffhei + 51, game.UnitIcon[0].si[game.SlotImgNum[i]].wid, game.UnitIcon[0].si[game.SlotImgNum[i]].hei );
			
			canvas.drawBitmap( IconBit, From, To, null );
		}
		
		// BUFF BACKGROUND
		SetRect( From, 8, 0, game.UIImg );
		SetRect( To, 8, 119, 58, game.UIImg );
		canvas.drawBitmap( UIBit, From, To, null );
		
		SetRect( From, 94, 0, game.UIImg );
		SetRect( To, 94, 119, 78, game.UIImg );
		canvas.drawBitmap( UIBit, From, To, null );
		
		// SKILL ICON
		game.SkillIconNum[0] = game.db.HERO_SKILL_ICON_NUM[0][game.ud.SelectHero[0]];
		SetRect( From, game.SkillIconNum[0], 2, game.SkillIcon );
		SetRect( To, game.SkillIconNum[0], 112, 90, game.SkillIcon );
		canvas.drawBitmap( SkillIconBit, From, To, null );
		
		game.SkillIconNum[1] = game.db.HERO_SKILL_ICON_NUM[1][game.ud.SelectHero[0]];
		SetRect( From, game.SkillIconNum[1], 2, game.SkillIcon );
		SetRect( To, game.SkillIconNum[1], 211, 90, game.SkillIcon );
		canvas.drawBitmap( SkillIconBit, From, To, null );
	}
	
	/**
	 * Reads width, height and count as 4-byte ints. Each entry then has 4 skipped bytes, then x,
	 * y, wid, hei, cx, cy, rx, ry and colsiz, then colsiz more skipped bytes. Everything after the
	 * last entry is an encoded image.
	 */
	private void LoadImgStackArray(ImgStack imgStack, byte[] bytes, int index, int mode)
	{
		imgStack.width = util.getInt(bytes, index);
		index+=4;
		imgStack.height = util.getInt(bytes, index);
		index+=4;
		imgStack.count = util.getInt(bytes, index);
		index+=4;

		imgStack.MakeStackImage();
		
		for (int i = 0; i < imgStack.count; ++i)
		{
			index+=4;
			XYPos[mode][i][0] = util.getInt(bytes, index);
			index+=4;
			XYPos[mode][i][1] = util.getInt(bytes, index);
			index+=4;
			imgStack.si[i].wid = util.getInt(bytes, index);
			index+=4;
			imgStack.si[i].hei = util.getInt(bytes, index);
			index+=4;
			imgStack.si[i].cx = util.getInt(bytes, index);
			index+=4;
			imgStack.si[i].cy = util.getInt(bytes, index);
			index+=4;
			imgStack.si[i].rx = util.getInt(bytes, index);
			index+=4;
			imgStack.si[i].ry = util.getInt(bytes, index);
			index+=4;
			imgStack.si[i].colsiz = util.getInt(bytes, index);
			index+=4;
			if (imgStack.si[i].colsiz > 0)
				index += imgStack.si[i].colsiz;
			
			// Texture coordinates are fractions of the atlas size, in the order top-left,
			// top-right, bottom-left, bottom-right. For example, x 64 and wid 32 in a 512-wide
			// atlas give u from 0.125 to 0.1875.
			imgStack.si[i].coordpointer[0] = imgStack.si[i].coordpointer[4] = ((float)XYPos[mode][i][0] /(float)imgStack.width);
			imgStack.si[i].coordpointer[1] = imgStack.si[i].coordpointer[3] = ((float)XYPos[mode][i][1] /(float)imgStack.height);
			imgStack.si[i].coordpointer[2] = imgStack.si[i].coordpointer[6] = ((float)(XYPos[mode][i][0] + imgStack.si[i].wid)
						/(float)imgStack.width);
			imgStack.si[i].coordpointer[5] = imgStack.si[i].coordpointer[7] = ((float)(XYPos[mode][i][1] + imgStack.si[i].hei) 
						/(float)imgStack.height);
		}
		
		// read bmp
		imgStack.mTexture = new Texture();
		// The bitmap is kept in this kind's field so mode 4 can draw from it later.
		switch (mode)
		{
		case MODE_UI:
			UIBit = BitmapFactory.decodeByteArray(bytes, index, bytes.length - index);
			imageProcess.CreateTextureFromBitmap(imgStack.mTexture, UIBit);
			break;
		case MODE_ICON:
			IconBit = BitmapFactory.decodeByteArray(bytes, index, bytes.length - index);
			imageProcess.CreateTextureFromBitmap(imgStack.mTexture, IconBit);
			break;
		case MODE_HERO_LEADER:
			HeroBit = BitmapFactory.decodeByteArray(bytes, index, bytes.length - index);
			imageProcess.CreateTextureFromBitmap(imgStack.mTexture, HeroBit);
			break;
		case MODE_SKILL_ICON:
			SkillIconBit = BitmapFactory.decodeByteArray(bytes, index, bytes.length - index);
			imageProcess.CreateTextureFromBitmap(imgStack.mTexture, SkillIconBit);
			break;
		}
	}	
	
	/**
	 * Sizes the buffer by available() and fills it with one read(). Any exception is only printed,
	 * which can leave the stack partly filled and the bitmap field unset.
	 */
	private void LoadStackData(ImgStack imgStack, int resourcefile, int mode)
	{
		try
		{
			InputStream inputStream = imageProcess.mContext.getResources().openRawResource(resourcefile);
			byte[] bytes = new byte[inputStream.available()];
			inputStream.read(bytes);
			inputStream.close();
			LoadImgStackArray(imgStack, bytes, 0, mode);
		}
		catch (Exception e)
		{
			System.err.println("Error : " + e);
		}
	}
	
	/**
	 * Builds a destination rect: the entry's size placed at Left, Top.
	 */
	private void SetRect( Rect rect, int Num, int Left, int Top, ImgStack Img )
	{
		rect.left	= Left;
		rect.top	= Top;
		rect.right	= rect.left + Img.si[Num].wid;
		rect.bottom	= rect.top + Img.si[Num].hei;
	}
	
	/**
	 * Builds a source rect: the entry's size placed at its recorded atlas position for mode.
	 */
	private void SetRect( Rect rect, int Num, int mode, ImgStack imgStack )
	{
		rect.left	= XYPos[mode][Num][0];
		rect.top	= XYPos[mode][Num][1];
		rect.right	= rect.left + imgStack.si[Num].wid;
		rect.bottom	= rect.top + imgStack.si[Num].hei;
	}

	/**
	 * game.im and game.util must already be set, because they are cached here.
	 */
	public MakeGameUIBuff(SCENE_GAME game)
	{
		this.game = game;
		this.imageProcess = game.im;
		this.util = game.util;
	}
}
