/*
 * Handles the device-unlock broadcast: it clears the game's pause flag, resumes the last
 * background track when gMain.mp is set, and puts a game that is unfinished and not in pause state
 * 1 or 2 into pause state 3.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver
{
	GameMain gMain;

	public MyReceiver(GameMain gMain)
	{
		this.gMain = gMain;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals("android.intent.action.USER_PRESENT"))
		{
			gMain.ispause = false;
			if(gMain.mp!=null)
			{
				System.err.println("Lock off");
				gMain.PlaySnd(gMain.LastBackNum,true);
			}
			if(gMain.game.GamePauseState != 2 && gMain.game.GamePauseState !=1 && gMain.game.Game_WIN_LOSE == false)
			{
				gMain.game.GamePause = true;
				gMain.game.GamePauseState = 3;
			}
			// Unregisters after one unlock, so the receiver must be registered again to catch the
			// next one.
			if (this != null)
				context.unregisterReceiver(this);
		}
	}
}
