package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

// Draws the start button and animates its press and highlight states.
public class SCENE_MAP
{
	GameMain gMain = null;
	ImageProcess im = null;
	UserData ud = null;

	int WIDTH;

	boolean StartCheck = false;

	float StartFrame = 0;

	ImgStack MapMenu;

	/**
	 * Runs once per frame; the side arrows slide outward while StartCheck is set and back while it
	 * is clear, so they swing between 0 and 30 pixels.
	 */
	private void DrawStartButton()
	{
		if(StartCheck)
		{
			if(StartFrame < 30)
			{
				StartFrame += 1.5f;
				// At 30 the arrows turn back; 20 steps of 1.5 take them out.
				if(StartFrame >= 30)
					StartCheck = false;
			}
		}
		else
		{
			if(StartFrame > 0)
				StartFrame -= 1.5f;
		}
		// Slots 30 and 31 are the two press pulses: each climbs to 20 frames, clears its check,
		// then counts back to 0.
		for(int i = 30; i < 32; i++)
		{
			if(SelectButtonCheck[i])
			{
				if(SelectButtonFrame[i] < 20)
				{
					SelectButtonFrame[i]++;
					if(SelectButtonFrame[i] >= 20)
						SelectButtonCheck[i] = false;
				}
			}
			else
			{
				if(SelectButtonFrame[i] > 0)
					SelectButtonFrame[i]--;
			}
		}

		if(SelectButtonFrame[30] == 0)
			im.DrawImgS(MapMenu, 32, WIDTH / 2 - MapMenu.si[32].wid / 2, 415);

		if(ud.SelectHero[0] > -1)
		{
			im.DrawImgS(MapMenu, 32, WIDTH / 2 - MapMenu.si[32].wid / 2, 415);
			if(SelectButtonFrame[30] > 0 || SelectButtonFrame[31] > 0)
			{
				if(SelectButtonCheck[30] || SelectButtonCheck[31])
				{
					if(SelectButtonCheck[30])
					{
						// Fades the overlay as the pulse grows: at frame 10 alpha is 0.5 and scale
						// is 1.7.
						im.gl10.glColor4f( 1.0f-(float)(SelectButtonFrame[30])/20.0f,
                                1.0f-(float)(SelectButtonFrame[30])/20.0f,
                                1.0f-(float)(SelectButtonFrame[30])/20.0f,
								1.0f-(float)(SelectButtonFrame[30])/20.0f );
						im.DrawStartButton(	MapMenu, 33,
								WIDTH / 2 - MapMenu.si[33].wid / 2,
								415,
                                (1.0f+0.07f*(float)(SelectButtonFrame[30])));
						im.gl10.glColor4f(1, 1, 1, 1);
					}
					if(SelectButtonCheck[31])
					{
						im.gl10.glColor4f(1.0f-(float)(SelectButtonFrame[31])/20.0f,1.0f-(float)(SelectButtonFrame[31])/20.0f,1.0f-(float)(SelectButtonFrame[31])/20.0f, 1.0f-(float)(SelectButtonFrame[31])/20.0f);
						im.DrawStartButton(	MapMenu,
											33,
											WIDTH / 2 - MapMenu.si[33].wid / 2,
											415,
											(1.0f+0.07f*(float)(SelectButtonFrame[31])) );
						im.gl10.glColor4f(1, 1, 1, 1);
					}
					// Halfway through the first pulse, start the second one
					if(SelectButtonFrame[30] == 10)
					{
						if(SelectButtonCheck[30])
							SelectButtonCheck[31] = true;
					}
				}
				// The second pulse reaches 20 and clears its check, so frame 19 is met with the
				// check false only on the way back down.
				if(SelectButtonFrame[31] == 19)
				{
					if(SelectButtonCheck[31] == false)
					{
						gMain.NextScene(100);
					}
				}
			}
			else
			{
				im.DrawImgS(MapMenu, 33, WIDTH / 2 - MapMenu.si[33].wid / 2, 415);
			}

			// Restarts the arrow swing once it has fully returned, only while a hero is selected.
			if(StartCheck == false && StartFrame == 0)
				StartCheck = true;
			im.gl10.glColor4f(1, 1, 1, 1);
		}
		else
		{
			// Without a selected hero the arrows are drawn dimmed at half strength.
			im.gl10.glColor4f(0.5f, 0.5f, 0.5f, 0.5f);
		}
		im.DrawImgS(MapMenu, 34, WIDTH / 2 - MapMenu.si[33].wid / 2 - MapMenu.si[34].wid - 20 - StartFrame, 410);
		im.DrawImgSCPDir(	MapMenu, 34,
							WIDTH / 2 + MapMenu.si[33].wid / 2 + MapMenu.si[34].wid + 20 + StartFrame, 410);

		im.gl10.glColor4f(1, 1, 1, 1);
	}

	boolean[] SelectButtonCheck;
	int SelectButtonFrame[];
}
