/*
 * Shows the opening logo sequence. The constructor loads a title image stack and a logo animation.
 * LogoLoop draws one frame per call and advances frame, and LogoDeleteImg releases both, after
 * which LogoLoop must not run.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

public class SCENE_LOGO
{
	GameMain gMain;
	
	
	ImgStack Logo_Title;
	FXGStack Logo_FXG;
	
	int frame;
	
	ImageProcess im;
	
	int WIDTH;
	int HEIGHT;
	
	public SCENE_LOGO(GameMain gMain)
	{
		this.gMain = gMain;
		im = this.gMain.im;
		WIDTH = this.gMain.WIDTH;
		HEIGHT = this.gMain.HEIGHT;
		
		frame = 0;
		
		LogoImgLoading();
	}
	
	public void LogoDeleteImg()
	{
		im.DeleteImgStack(Logo_Title);
		Logo_Title = null;
		
		Logo_FXG.DeleteFXG();
		Logo_FXG = null;
		
	}
	
	public void LogoImgLoading()
	{
		Logo_Title = new ImgStack();
		im.LoadImgStack(Logo_Title, R.raw.title_bg);
		
		Logo_FXG = new FXGStack(gMain);
		Logo_FXG.SetFXG(R.raw.ddd_logo);
	}	
	
	public void LogoLoop()
	{					
		im.ClearLCD(1.0f, 1.0f, 1.0f, 1.0f);
		
		// Fade over a 90-frame cycle in steps of 1/45: frame 30 gives 0.667, frame 45 jumps back
		// to 1.0, and frame 60 gives 0.667 again.
		if(frame%90<45)	im.gl10.glColor4f(((frame%90)*0.022222223f), ((frame%90)*0.022222223f), ((frame%90)*0.022222223f), ((frame%90)*0.022222223f));
		else 			im.gl10.glColor4f(1.0f-((frame%90-45)*0.022222223f), 1.0f-((frame%90-45)*0.022222223f), 1.0f-((frame%90-45)*0.022222223f), 1.0f-((frame%90-45)*0.022222223f));
		
		// Images 15 and 16 each fade in and out over 90 frames. The animation then plays its
		// frames 0 to 94, and from frame 275 the last frame holds while NextScene(20) is requested
		// on every call.
		if(frame<90)
		{
			im.DrawImgS(Logo_Title, 15, (WIDTH/2)-(Logo_Title.si[15].wid/2), (HEIGHT/2)-(Logo_Title.si[15].hei/2));
		}
		else if( frame < 180)
		{
			im.DrawImgS(Logo_Title, 16, (WIDTH/2)-(Logo_Title.si[16].wid/2), (HEIGHT/2)-(Logo_Title.si[16].hei/2));
		}
		else if(frame < 275)
		{
			im.gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			im.FXGDraw(Logo_FXG, 0, 0, frame-180);
			
		}
		else
		{
			im.gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			im.FXGDraw(Logo_FXG, 0, 0, 94);
			gMain.NextScene(20);
		}
		
		if(gMain.Language == 0)	im.DrawImgS(Logo_Title, 54, WIDTH-Logo_Title.si[54].wid-20, 20);
		
		frame++;
		
		im.gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	}
}
