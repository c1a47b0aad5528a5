/*
 * Renders strings into cached textures, draws them through ImageProcess, and draws a speech box
 * around text. Each draw call looks up a TextData entry keyed by text, size, RGB color and wrap
 * width. On a miss, MakeTextTexture splits the string into lines when it exceeds the wrap width,
 * and MakeTexture paints each line into a bitmap, uploads it to a free ImageData slot and appends
 * an entry, with lines chained through NextText. Strings may carry markup: "$n" breaks a line,
 * "$$" prints one '$', and '$' plus two digits picks a FontChangeColor row. SetNewFrame marks
 * every entry, each draw unmarks the entries it uses, and DeleteNowFrame deletes whatever is still
 * marked.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class FontManager {

	Paint FontPaint							= null;
	
		int FontSize						= 0;
		/**
		 * Wrap width for new textures and part of the cache key; 0 means no splitting. DrawStrWid
		 * and DrawStrWidSize set it for one call only.
		 */
		int FontMaxWid						= 0;
		
    	/**
    	 * Current RGB triple, used both as cache key and as paint color; a color code inside a
    	 * string overwrites it while painting, so that color stays in effect after the call.
    	 */
    	int[] FontColor						= null;
    	
    	/**
    	 * Number of live TextData entries; entries 0..TextCount-1 stay packed and new ones are
    	 * appended at index TextCount.
    	 */
    	int TextCount						= 0;

    GameMain gMain						= null;
    ImageProcess im						= null;
    
    	/**
    	 * TextData entries and ImageData slots are indexed separately: an entry reaches its slot
    	 * through imgnum, and a slot is free while Loading is false.
    	 */
    	FontManagerData[] TextData			= null;
    	FontManagerImage[] ImageData		= null;
    		final int MAX_TEXT_COUNT		= 250;

    	/**
    	 * True marks an entry not drawn since the last SetNewFrame, which DeleteNowFrame then
    	 * removes.
    	 */
    	boolean[] TextDrawCheck				= null;

    final int POS_LEFT						= 0;
    final int POS_RIGHT						= 10;
    final int POS_CENTER					= 20;
    
    boolean EnterText						= false;
    
	/**
	 * Palette indexed by the two digits after '$', so with these 14 rows valid codes run from "00"
	 * to "13"; "$02" paints 255,0,0.
	 */
	int[][] FontChangeColor					= 
	{
		{ 0, 0, 0 },		// 검은색
		{ 255, 255, 255 },
		{ 255, 0, 0 },		// 빨간색
		{ 227, 150, 0 },	// 오렌지
		{ 90, 136, 0 },		// 녹색
		{ 85, 85, 85 },		// 회색
		{ 181, 59, 59 },	// 빨강색
		{ 132, 64, 196 },	// 보라색
		
		{ 255, 255, 0 },
		{ 0, 255, 180 },
		{ 255, 198, 0 },
		{ 0, 255, 234 },
		{ 255, 230, 0 },
		
		{ 40, 247, 255 },	// 청녹
	};
	
	/**
	 * Preallocates every entry and slot so drawing never allocates them; gMain.im must already be
	 * set because it is read here.
	 */
	public FontManager(GameMain main) {
		gMain = main;
		im = gMain.im;
		TextCount = 0;
		FontMaxWid = 0;

      	TextDrawCheck = new boolean[MAX_TEXT_COUNT];    			
		TextData = new FontManagerData[MAX_TEXT_COUNT];
		ImageData = new FontManagerImage[MAX_TEXT_COUNT];

		for (int i = 0; i < MAX_TEXT_COUNT; i++) {
			TextData[i] = new FontManagerData();
			ImageData[i] = new FontManagerImage();
            ImageData[i].img = new ImgStack();                                      
		}    

      	FontColor = new int[3];
      	
      	FontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

      	SetFontSize( 50 );
      	SetFontColor(0, 0, 0);
		FontPaint.setTypeface( Typeface.SERIF );	        	
		
	} //constructor
	
	/**
	 * Linear search over live entries; only entries with isFirst set can match, and -1 means a
	 * miss.
	 */
	private int GetTextNum(String str) {
		int num = -1;

		for (int i = 0; i < TextCount; i++) {
			if(		TextData[i].isFirst &&
					TextData[i].Text.compareTo(str) == 0 && 
					FontSize == TextData[i].Size	&&
					FontColor[0] == TextData[i].Color[0] &&
					FontColor[1] == TextData[i].Color[1] &&
					FontColor[2] == TextData[i].Color[2] &&
					TextData[i].MaxFontWid == FontMaxWid	)
			{
				num = i;
				break;
			}
		}
		
		return num;			
	}
	
	private void MakeTexture(String str, String text, int len, int ret) {
    	float x = 0;

    	//문자열 크기 유동적 계산
    	Rect r = new Rect();
        FontPaint.getTextBounds( str, 0, str.length(), r );

        // Both branches yield bottom minus top when top is not positive: top -36 and bottom 9 give
        // 45, top -36 and bottom -2 give 34.
        int htemp = 0;
        
        if (r.bottom > 0) {
        	htemp = Math.abs(r.top) + Math.abs(r.bottom);
        }
        else {
        	htemp = Math.abs(r.top) - Math.abs(r.bottom);
        }
      
    	// The bitmap size comes from Get2MultiPller while the drawn area stays len by htemp; their
    	// ratio becomes the texture coordinate range below.
    	int l = gMain.util.Get2MultiPller(len);
     	int h = gMain.util.Get2MultiPller(htemp);
     	
     	Bitmap b = null;
		b = Bitmap.createBitmap(l, h, Bitmap.Config.ARGB_8888 );

     	Canvas canvas = new Canvas( b );
     	
     	FontPaint.setColor(Color.rgb(FontColor[0], FontColor[1], FontColor[2]));
     	
     	int i = 0;
     	
     	// Putting the baseline at -top places the top of the tallest glyph on the bitmap's first
     	// row.
     	float y = -r.top;
     	
     	// The key color is stored before any color code changes FontColor, so lookups match on the
     	// starting color.
     	TextData[ret].Color[0] = FontColor[0];
		TextData[ret].Color[1] = FontColor[1];
		TextData[ret].Color[2] = FontColor[2];

		//문자열 바뀌어야 할 경우 바뀐다. (색변화 색으로 표현 및 개행 문자 사용)
     	while (i < str.length()) {
     		// Characters are drawn one at a time so markup can be skipped; the checks read i+1 and
     		// i+2 without bounds tests, so a '$' must not end the string.
     		if (str.charAt(i) == '$') {
     			if (str.charAt(i+1) == 'n') {
     				i++;
     			}
     			else if (str.charAt(i+1) == '$') {
     				i++;
     				canvas.drawText(str.substring(i, i+1), x, y, FontPaint);
    				x += GetFontWidth(str.substring(i, i+1));    
     			}
     			else {
     				int temp = 0;
     				temp = Integer.parseInt(str.substring(i+1, i+3));
					i+=2;
					
     				FontColor[0] = FontChangeColor[temp][0];
     				FontColor[1] = FontChangeColor[temp][1];
     				FontColor[2] = FontChangeColor[temp][2];
     				
     				FontPaint.setColor( Color.rgb( FontColor[0], FontColor[1], FontColor[2] ) );
     			}		
     		}
     		else {
    			canvas.drawText(str.substring(i, i+1), x, y, FontPaint);
    			x += GetFontWidth(str.substring(i, i+1));    
     		}

			i++;
    	}
     	
    	// Every segment stores the whole source text as Text, so a chain is found by the full
    	// string.
    	TextData[ret].isFirst = true;
		TextData[ret].NextText = -1;
		TextData[ret].Text = text;
		TextData[ret].Size = FontSize;
		TextData[ret].MaxFontWid = FontMaxWid;

		// When every slot is loading this returns -1 and an error line is printed.
		int imgnum = GetImageNum();

		//그릴 이미지가 없으면 오류발생
		if (imgnum < 0) {
			System.err.println("??????????????????????");
		}
		
		TextData[ret].imgnum = imgnum;

        ImageData[TextData[ret].imgnum].img.count = 1;
        ImageData[TextData[ret].imgnum].img.MakeStackImage();
        
		ImageData[TextData[ret].imgnum].img.width = l;
        ImageData[TextData[ret].imgnum].img.height = h;
              
        ImageData[TextData[ret].imgnum].img.si[0].wid = len;
        ImageData[TextData[ret].imgnum].img.si[0].hei = htemp;

        // Entries 0, 1, 3 and 4 are 0 and the rest are drawn-to-bitmap size ratios: wid 100 over
        // width 128 makes entries 2 and 6 equal 0.78125.
        ImageData[TextData[ret].imgnum].img.si[0].coordpointer[4] = ImageData[TextData[ret].imgnum].img.si[0].coordpointer[0] = 0;
        ImageData[TextData[ret].imgnum].img.si[0].coordpointer[3] = ImageData[TextData[ret].imgnum].img.si[0].coordpointer[1] = 0;

    	ImageData[TextData[ret].imgnum].img.si[0].coordpointer[2] = ImageData[TextData[ret].imgnum].img.si[0].coordpointer[6] = (float)ImageData[TextData[ret].imgnum].img.si[0].wid / ImageData[TextData[ret].imgnum].img.width;
    	ImageData[TextData[ret].imgnum].img.si[0].coordpointer[5] = ImageData[TextData[ret].imgnum].img.si[0].coordpointer[7] = (float)ImageData[TextData[ret].imgnum].img.si[0].hei / ImageData[TextData[ret].imgnum].img.height;

        ImageData[TextData[ret].imgnum].img.mTexture = new Texture();
        im.CreateTextureFromBitmap(ImageData[TextData[ret].imgnum].img.mTexture, b );
        ImageData[TextData[ret].imgnum].Loading = true;

        //Bitmap에 그려진 TextureBuffer를 생성한 후 Recycle이 필요하다.
        b.recycle();
        
        // TextCount grows by one per segment, which is why callers reread TextCount after each
        // MakeTexture to get the next index.
        TextCount++;
	}
	
	//Draw Function
	public void DeleteNowFrame() {
		// Deleting shifts later entries into slot i, so i steps back to examine the entry that
		// moved in.
		for (int i = 0; i < TextCount; i++) {
			if (TextDrawCheck[i]) {
				DeleteText(i);
				i--;
			}		
		}
	}
	
	/**
	 * Frees the entry's texture and slot, then closes the gap by pulling later entries down one
	 * place. Decrementing NextText keeps links aligned: after deleting entry 3, an entry at 6
	 * linking to 7 sits at 5 and links to 6.
	 */
	public void DeleteText(int no) {

		//해당 텍스쳐의 TextureData를 삭제한다.
		im.DeleteImgStack(ImageData[ TextData[no].imgnum ].img);
			
		ImageData[ TextData[no].imgnum ].Loading = false;

		//배열 재정리
		for (int i = no; i < TextCount; i++) {
			TextData[i].Set(TextData[i+1]);

			if (TextData[i].NextText >= 0) {
				TextData[i].NextText--;
			}
			
			TextDrawCheck[i] = TextDrawCheck[i+1];
		}

		TextCount--;

		//최종 현재TextData에 대한 정보를 제거한다.
		TextData[TextCount].Text = "";
		// The vacated slot gets empty text and color -1 so it holds no stale key.
		TextData[TextCount].Color[0] = TextData[TextCount].Color[1] = TextData[TextCount].Color[2] = -1;
	}
	
	/**
	 * Returns the summed height of the drawn lines, each texture height plus 2; an empty string
	 * draws nothing and returns 0. A miss builds the chain at index TextCount with the current
	 * FontMaxWid.
	 */
	public float DrawStr(String str, float x, float y, int pos)	{
		float ret = 0;
		int NowData = 0;
		int num = 0;
		
		if (str.length() > 0) {
			num = GetTextNum(str);
		
		if (num < 0) {
			num = TextCount;
			MakeTextTexture(str, FontMaxWid, num);
		}
		
		NowData = num;

		//개행문자가 추가될 경우 다음줄의 문자열을 출력한다.
		while (true) {
			// Clearing the mark keeps this entry alive through the next DeleteNowFrame.
			TextDrawCheck[NowData] = false;

	    	ret += (ImageData[TextData[NowData].imgnum].img.si[0].hei+2);

			// Widths are scaled by im.fgob but heights are not; right alignment ends at x and
			// center alignment centers on x.
			switch (pos) {
			case POS_LEFT:
				this.im.DrawImgS( ImageData[TextData[NowData].imgnum].img, 0, x, y, ImageData[TextData[NowData].imgnum].img.si[0].wid * im.fgob, ImageData[TextData[NowData].imgnum].img.si[0].hei );
				break;
			case POS_RIGHT:
				im.DrawImgS( ImageData[TextData[NowData].imgnum].img, 0, x - (ImageData[TextData[NowData].imgnum].img.si[0].wid * im.fgob), y, ImageData[TextData[NowData].imgnum].img.si[0].wid * im.fgob, ImageData[TextData[NowData].imgnum].img.si[0].hei );
				break;
			case POS_CENTER:
				im.DrawImgS( ImageData[TextData[NowData].imgnum].img, 0, x - ( (ImageData[TextData[NowData].imgnum].img.si[0].wid * im.fgob) / 2), y, ImageData[TextData[NowData].imgnum].img.si[0].wid * im.fgob, ImageData[TextData[NowData].imgnum].img.si[0].hei );
				break;
			}
			
			if (TextData[NowData].NextText < 0) {
				break;
			}

			// With Language 1 the step is at least FontSize plus 2: a 20-pixel font over an
			// 18-pixel texture steps 22 rather than 20.
			if (gMain.Language == 1 && FontSize > ImageData[TextData[NowData].imgnum].img.si[0].hei) {
				y += (FontSize+2);
			}
			else {
				y += ImageData[TextData[NowData].imgnum].img.si[0].hei+2;
			}

			NowData = TextData[NowData].NextText;
		}
		
		}
		return ret;
	}
	
	public void DrawStrEdge(String str, float x, float y, int pos) {
		//외곽선이 있는 것처럼 연출하기 위해서 상하좌우 4개의 주변 픽셀에 동일한 문자를 그린다.
		DrawStr(str, x-1, y, pos);
		DrawStr(str, x+1, y, pos);
		DrawStr(str, x, y-1, pos);
		DrawStr(str, x, y+1, pos);		
	}
	
	/**
	 * Same lookup and chain walk as DrawStr, but sizes scale by sizex, sizey and im.fgob, and the
	 * returned height sums (hei+2)*sizey*fgob. Null returns 0.
	 */
	public float DrawStrSize(String str, float x, float y, int pos, float sizex, float sizey) {
		float ret = 0;
		int NowData = 0;
		int num = 0;
		
		if (str != null && str.length() > 0) {
			num = GetTextNum(str);
		
			if (num < 0) {
				num = TextCount;
				MakeTextTexture(str, FontMaxWid, num);
			}
			
			NowData = num;

			//개행문자가 추가될 경우 다음줄의 문자열을 출력한다.
			while (true) {
				TextDrawCheck[NowData] = false;

		    	ret += ( (ImageData[TextData[NowData].imgnum].img.si[0].hei + 2) * sizey * im.fgob );

				switch (pos) {
				case POS_LEFT:
					this.im.DrawImgS( ImageData[TextData[NowData].imgnum].img, 0, x, y, (ImageData[TextData[NowData].imgnum].img.si[0].wid * sizex) * im.fgob, (ImageData[TextData[NowData].imgnum].img.si[0].hei * sizey) * im.fgob );
					break;
				case POS_RIGHT:
					im.DrawImgS( ImageData[TextData[NowData].imgnum].img, 0, x - ( (ImageData[TextData[NowData].imgnum].img.si[0].wid * sizex) * im.fgob), y, (ImageData[TextData[NowData].imgnum].img.si[0].wid * sizex) * im.fgob, (ImageData[TextData[NowData].imgnum].img.si[0].hei * sizey) * im.fgob );
					break;
				case POS_CENTER:
					im.DrawImgS( ImageData[TextData[NowData].imgnum].img, 0, x - ( ( (ImageData[TextData[NowData].imgnum].img.si[0].wid * sizex) / 2) * im.fgob), y, (ImageData[TextData[NowData].imgnum].img.si[0].wid * sizex) * im.fgob, (ImageData[TextData[NowData].imgnum].img.si[0].hei * sizey) * im.fgob  );
					break;
				}	
				
				if (TextData[NowData].NextText < 0) {
					break;
				}
				
				NowData = TextData[NowData].NextText;
				
				// y advances by the next line's height, after NowData has moved, whereas DrawStr
				// uses the line just drawn.
				y += ( (ImageData[TextData[NowData].imgnum].img.si[0].hei + 2) * sizey) * im.fgob;
			}
		
		}
		return ret;
	}
	
	/**
	 * Both the lookup and any new wrapping use MaxWid; afterwards FontMaxWid is reset to 0, not to
	 * its earlier value.
	 */
	public void DrawStrWid(String str, float x, float y, int pos, int MaxWid ) {
		FontMaxWid = MaxWid;
		DrawStr( str, x, y, pos);
		FontMaxWid = 0;
	}
	
	public void DrawStrWidMaxSize(String str, float x, float y, int pos, float maxSize ) {
		int num = GetTextNum(str);

		if (num < 0) {
			num = TextCount;
			MakeTextTexture(str, FontMaxWid, num);
		}

		// Uniform scale fitting the first entry's width into maxSize: wid 200, fgob 1 and maxSize
		// 150 give 0.75.
		float size = ((float)maxSize) / (ImageData[TextData[num].imgnum].img.si[0].wid * im.fgob);
		
		if ((ImageData[TextData[num].imgnum].img.si[0].wid * im.fgob) > maxSize) {
			// Moves down by half the height lost to scaling: height 40 at 0.75 loses 10, so y
			// grows by 5.
			y += ( ( ImageData[TextData[num].imgnum].img.si[0].hei - ((float)ImageData[TextData[num].imgnum].img.si[0].hei * size) ) / 2 );
			DrawStrSize(str, x, y, pos, size, size );
		} else {
			DrawStr(str, x, y, pos );
		}
	}
	
	public void DrawStrWidSize(String str, float x, float y, int pos, int MaxWid, float size_x, float size_y ) {
		FontMaxWid = MaxWid;
		DrawStrSize(str, x, y, pos, size_x, size_y );
		FontMaxWid = 0;
	}
	
	/**
	 * Draws through DrawUIButton at scale 1 + 0.02*size for left and center but 1 + 0.05*size for
	 * right, so size 5 gives 1.1 and 1.25; offsets here are not scaled by im.fgob.
	 */
	public float DrawStringButton(String str, float x, float y, int pos, int size) {
		float ret = 0;
		int NowData = 0;
		int num = -1;
		
		if (str.length() > 0) {
			for (int i = 0; i < TextCount; i++) {
				if(	TextData[i].isFirst &&
				TextData[i].Text.compareTo(str) == 0 && 
				FontSize == TextData[i].Size	&&
				FontColor[0] == TextData[i].Color[0] && 
				FontColor[1] == TextData[i].Color[1] &&
				FontColor[2] == TextData[i].Color[2] &&
				TextData[i].MaxFontWid == FontMaxWid	)
				{
					num = i;
					break;
				}
			}
			
			if (num < 0) {
				num = TextCount;
				MakeTextTexture(str, FontMaxWid, num);
			}
			
			NowData = num;

			//개행문자가 추가될 경우 다음줄의 문자열을 출력한다.
			while (true) {
				TextDrawCheck[NowData] = false;

		    	ret += (ImageData[TextData[NowData].imgnum].img.si[0].hei+2);

				switch (pos) {
				case POS_LEFT:
					this.im.DrawUIButton( ImageData[TextData[NowData].imgnum].img, 0, x, y, 1.0f + (0.02f * size) );
					break;
				case POS_RIGHT:
					im.DrawUIButton( ImageData[TextData[NowData].imgnum].img, 0, x - (ImageData[TextData[NowData].imgnum].img.si[0].wid), y, 1.0f + (0.05f * size) );
					break;
				case POS_CENTER:
					im.DrawUIButton( ImageData[TextData[NowData].imgnum].img, 0, x - (ImageData[TextData[NowData].imgnum].img.si[0].wid/2), y, 1.0f + (0.02f * size) );
					break;
				}	
				
				if (TextData[NowData].NextText < 0) {
					break;
				}
				
				NowData = TextData[NowData].NextText;
				
				y += (ImageData[TextData[NowData].imgnum].img.si[0].hei+2);
			}
		
		}
		return ret;
	}
	
	//Paint Function
	public float GetFontWidth( String str ) {
		// Raw Paint width that counts markup characters as ordinary text; GetStrWidth skips them.
		return FontPaint.measureText( str );
	}
	
	/**
	 * Returns the first free slot in index order, or -1 when all MAX_TEXT_COUNT slots are loading.
	 */
	public int GetImageNum() {
		int ret = -1;
        for (int i = 0; i < MAX_TEXT_COUNT; i++) {
            if (!ImageData[i].Loading) {
                ret = i;
                break;
            }
        }
                
        return ret;
	}
	
	/**
	 * "$$" counts one '$', while "$n", color codes and a trailing lone '$' add nothing. Each +=
	 * truncates to int, so three characters of 10.6 give 10, 20, 30 rather than 31.8.
	 */
	public int GetStrWidth( String str ) {
		int ret = 0;
		int i = 0;
		
		//문자열 길이를 계산한다.
		while (i < str.length()) {
			if (str.charAt(i) == '$') {
				if (i+1 < str.length()) {
					if (str.charAt(i+1) == '$') {
						ret += GetFontWidth( str.substring(i, i+1) );    
						i++;
					}
					else if (str.charAt(i+1) == 'n') {
						i++;
					}
					else {
						i += 2;
					}
				}
			}
			else {
				ret += GetFontWidth( str.substring(i, i+1) );    
			}
				
			i++;
		}
		
		return ret;
	}
	
	/**
	 * Splitting happens only when maxwid is positive and the visible width exceeds it, so "$n"
	 * breaks lines only then; otherwise the string becomes one texture and MakeTexture skips "$n".
	 */
	public void MakeTextTexture(String str, int maxwid, int ret) {
		String temp;
		int len = GetStrWidth( str );
		int templen = 0;
		
		int i = 0;
		
		int starti = 0;

		//문자열 길이가 출력할 문자열의 최대 길이보다 길면 분할해서 출력한다.
		if (maxwid > 0 && len > maxwid) {
			//최종 문자열이 될때까지 반복한다.
			for (; i < str.length(); i++) {
				if (str.charAt(i) == '$') {
					if (str.charAt(i+1) == '$') {
						i++;
					}
					else if (str.charAt(i+1) == 'n') {
						
						//두줄이상 연속으로 넘어가는 문장에 대해 처음에만 isFirst = true;처리를 한다.
						if (starti > 0) {
							TextData[ret].isFirst = false;
						}
						
						//현재 가능한 만큼의 문자열을 텍스쳐로 만들어서 추가한다.
						temp = str.substring(starti, i);
						len = GetStrWidth( temp );

						//텍스쳐를 만든다.
						MakeTexture( temp, str, len, ret );

						//다음 텍스쳐 위치를 지정한다.
						TextData[ret].NextText = ret+1;

						// The next segment starts at this "$n" pair, which MakeTexture skips when
						// drawing.
						templen = 0;

						//첫부분 i값을 기록한다.
						starti = i;
						
						//만들어 질 텍스쳐 위치 번호를 증가시킨다.
						ret = TextCount;
					}
					else {
						//색 변경 코드는 건너뛴다.
						i+=2;
						continue;
					}
				}
				// Adding this character would pass maxwid, so the text before it is flushed as a
				// segment.
				if (templen + GetFontWidth( str.substring(i, i+1) ) > maxwid ) {
					//2줄이 넘을 경우 처음줄에만 isFirst = true;처리를 한다.
					if (starti > 0) {
						TextData[ret].isFirst = false;
					}

					// ASCII letters (65-90, 97-122) or an apostrophe mark a word that should not
					// be cut in the middle.
					if ((str.charAt(i) >= 65 && str.charAt(i) <= 90) || (str.charAt(i) >= 97 && str.charAt(i) <= 122) || str.charAt(i) == '\'') {
						if ((str.charAt(i-1) >= 65 && str.charAt(i-1) <= 90) || (str.charAt(i-1) >= 97 && str.charAt(i-1) <= 122) || str.charAt(i) == '\'') {
							int j = 0;
							
							// j walks back over letters to the first non-letter. For "hello world"
							// overflowing at 'r' (index 8), j stops at 3 on the space: "hello"
							// becomes a segment, the next starts at the space, and templen becomes
							// the width of " wo".
							while (j < i) {
								//단어의 시작이 나올때까지 j를 증가시킨다.
								if (	(str.charAt(i-j) >= 65 && str.charAt(i-j) <= 90) || (str.charAt(i-j) >= 97 && str.charAt(i-j) <= 122) || str.charAt(i) == '\'' ) {
									j++;
									continue;
								}

								//현재의 문장이 가능한 만큼은 분할해서 적어준다.
								MakeTexture( str.substring(starti, i-j), str, GetStrWidth( str.substring(starti, i-j) ), ret );
								
								//다음 텍스쳐 위치를 지정한다.
								TextData[ret].NextText = ret+1;
								
								//첫부분 i값을 기록한다.
								starti = i-j;
								
								//템프길이를 리셋한다.
								templen = GetStrWidth( str.substring(starti, i) );
								
								//만들어 질 텍스쳐 위치를 지정한다.
								ret = TextCount;
								break;
							}
						}
						else {
							MakeTexture( str.substring(starti, i), str, GetStrWidth( str.substring(starti, i-1) ), ret );
							
							//다음 텍스쳐 위치를 지정한다.
							TextData[ret].NextText = ret+1;
							
							i--;
							
							//첫부분 i값을 기록한다.
							starti = i;
							
							//템프길이를 리셋한다.
							templen = 0;
							
							//만들어 질 텍스쳐 위치를 지정한다.
							ret = TextCount;
						}
					}
					else {
						// A non-letter overflow character starts the next segment.
						MakeTexture( str.substring(starti, i), str, GetStrWidth( str.substring(starti, i) ), ret );
						
						//다음 텍스쳐 위치를 지정한다.
						TextData[ret].NextText = ret+1;

						//첫부분 i값을 기록한다.
						starti = i;
							
						//템프길이를 리셋한다.
						templen = 0;
						
						//만들어 질 텍스쳐 위치를 지정한다.
						ret = TextCount;
					}
				}	        
				
				templen += GetFontWidth( str.substring(i, i+1) );
			}
			// Flushes the remaining text as the last segment; clearing its isFirst keeps
			// GetTextNum from matching it, and NextText -1 ends the draw loops.
			MakeTexture( str.substring(starti, i), str, GetStrWidth( str.substring(starti, i) ), ret );

			TextData[ret].isFirst = false;

			//다음 텍스쳐 위치를 지정한다.
			TextData[ret].NextText = -1;			
		}
		else {
			//문자열 길이가 한줄에 출력될 수 있을경우 바로 출력한다.
			MakeTexture( str, str, len, ret );
		}		

		EnterText = false;		
	}
	
	public void SetFontColor(int r, int g, int b) {
		FontColor[0] = r;
		FontColor[1] = g;
		FontColor[2] = b;
	}
	
	/**
	 * Sets both the Paint used for measuring and the cache key, so the same text at another size
	 * builds a new texture.
	 */
	public void SetFontSize(int size) {
		FontPaint.setTextSize(size);
		FontSize = size;
	}
	
	/**
	 * Marks every slot, not just live entries, so draw calls made afterwards decide which entries
	 * survive DeleteNowFrame.
	 */
	public void SetNewFrame() {
		
		//새로운 Frame에 문자열 텍스쳐를 사용할 수 있도록 설정한다.
		for (int i = 0; i < MAX_TEXT_COUNT; i++) {
			TextDrawCheck[i] = true;
		}
	}
	
	/**
	 * Draws a box from UIImg slices centered at x with its bottom near y. The font size (20, or 18
	 * for Language 1) and black color remain set afterwards.
	 */
	public void drawTalkBoxWid(float x, float y, int wid, String str) {
		int boxgabx = gMain.game.UIImg.si[87].wid - 1;
		float haveline = 0;
		
		float strWid = 0;
		int boxhei = 0;

		int lineheight = 23;	//줄간격 (내용문의 줄간격(2줄 이상))
		
		SetFontSize(20);
		
		if (gMain.Language == 1) {
			SetFontSize(18);
		}
		
		SetFontColor(0,0,0);
		
		// GetFontWidth counts markup characters, so strings with color codes measure wider than
		// their visible text.
		strWid = GetFontWidth(str);
		
		// Text wider than wid gets the tall box; otherwise the box shrinks to the text width.
		if ( strWid > wid) {
			boxhei = gMain.game.UIImg.si[89].hei;
			haveline = 10;
		}
		else {
			wid = (int) strWid;
		}
		
		int line = (int)strWid / (wid-2);
		
		if (haveline > 0) {
			if (line < 2) {
				boxhei = gMain.game.UIImg.si[89].hei;				
			} else {
				boxhei = gMain.game.UIImg.si[89].hei + (line*lineheight/2);
			}
		} else{
			boxhei = gMain.game.UIImg.si[84].hei;
		}
		
		// Top edge tiles step by slice 87's width minus 1, overlapping by a pixel; repeat+1 copies
		// cover the width and the clip trims the overshoot.
		int repeat = wid/boxgabx;
		
		//상단 부분 그리기

		im.SetColor(255, 255, 255);
		im.FillRect(x-(wid/2)-2, y-boxhei+10, wid+4, boxhei-20);

		im.SetClip(x-(wid/2)-2, y-boxhei-50+1, x+(wid/2)+1, y+50);
			
		for (int i=0; i < repeat+1; i++) {			
			im.DrawImgS(gMain.game.UIImg, 86, x-(wid/2)+(boxgabx*i)-1, (int)y-boxhei);
			im.DrawImgS(gMain.game.UIImg, 87, x-(wid/2)+(boxgabx*i)-1, (int)y-gMain.game.UIImg.si[87].hei);
		}
		
		im.FreeClip();
		im.DrawImgS(gMain.game.UIImg, 88, x-(gMain.game.UIImg.si[88].wid/2), y-gMain.game.UIImg.si[88].hei);

		// Tall boxes wrap text with DrawStrWid at the box width so its lines fit inside; short
		// boxes draw it unwrapped with DrawStr.
		if (strWid > 0 && haveline > 0) {
		//중간 부분 그리기
			if (line >= 2) {
				for(int j=0; j < line+1; j++) {
					im.DrawImgS(gMain.game.UIImg, 89, x-(wid/2)-gMain.game.UIImg.si[89].wid, y-boxhei+(lineheight*j/2));				
					im.DrawImgS(gMain.game.UIImg, 90, x+(wid/2), y-boxhei+(lineheight*j/2));				
				}
			
				im.FillRect(x-(wid/2)-gMain.game.UIImg.si[89].wid+3, y-boxhei+16, wid+4, boxhei-50);
				im.FillRect(x-(wid/2)+7, y-boxhei+17, wid+6, boxhei-50);
			} else {
				im.DrawImgS(gMain.game.UIImg, 89, x-(wid/2)-gMain.game.UIImg.si[89].wid, y-boxhei/2-(gMain.game.UIImg.si[89].hei/2));				
				im.DrawImgS(gMain.game.UIImg, 90, x+(wid/2), y-boxhei/2-(gMain.game.UIImg.si[90].hei/2));
			}

	//문자열 출력
			DrawStrWid( str, x, (y-boxhei)+15, POS_CENTER, wid );
		} else {
			im.DrawImgS(gMain.game.UIImg, 84, x-(wid/2)-gMain.game.UIImg.si[84].wid, y-boxhei/2-(gMain.game.UIImg.si[84].hei/2));				
			im.DrawImgS(gMain.game.UIImg, 85, x+(wid/2), y-boxhei/2-(gMain.game.UIImg.si[85].hei/2));
			if (strWid > 0) {
				DrawStr(str, x, (y-boxhei)+20, POS_CENTER);
			}
		}
	}
}
