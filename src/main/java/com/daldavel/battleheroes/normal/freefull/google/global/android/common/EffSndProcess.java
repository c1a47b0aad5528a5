/*
 * Plays sound effects on a background thread. Play only raises a flag for an effect slot, and the
 * thread, polling every 20 ms, starts or restarts that slot's MediaPlayer and clears the flag.
 * Slots that are not playing count down an 8000 ms idle budget and release their player when it
 * runs out, so the next request creates it again. The constructor starts the never-ending thread
 * and reads gMain.mContext and gMain.util, so both must exist before construction.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

import android.content.Context;
import android.media.MediaPlayer;

public class EffSndProcess extends Thread {

    public EffSndProcess(GameMain gm)
    {
        gMain = gm;
        mContext = gMain.mContext;
        md = new MediaData[MAX_EFFSND_COUNT];
        for(int i=0;i<md.length;i++) md[i] = new MediaData();
        PlayMD = new boolean[md.length];
        gMain.util.SetArray(PlayMD, false);
        start();
    }
    
    GameMain gMain;
    /**
     * One per effect number; its methods are synchronized so the worker thread and Stop calls from
     * other threads do not touch mp at the same time.
     */
    class MediaData
    {
        final int REMAIN_TIME = 8000;
        MediaPlayer mp;
        long LastTime;
        int LoadedTime;
        boolean isLoaded;
        int PlayNum;
        MediaData()
        {
            isLoaded = false;
        }
        /**
         * While the player is playing, LastTime is refreshed and nothing is counted. Once it
         * stops, each check subtracts the time since the previous check from LoadedTime, so about
         * 400 idle polls of 20 ms free the player.
         */
        public synchronized void CheckTime(long curtime)
        {
            if(!isLoaded) return;
            try
            {
                if(mp != null && mp.isPlaying())
                {
                    LastTime = System.currentTimeMillis();
                    return;
                }
            } catch(Exception e){}
    
            int minustime = (int)(curtime - LastTime);
            LastTime = curtime;
    
            LoadedTime -= minustime;
            if(LoadedTime <= 0)
            {
                mp.release();
                mp = null;
                isLoaded = false;
            }
        }
        /**
         * A loaded player is rewound and restarted without reapplying vol or loop, which only take
         * effect when the player is created. Both paths reset the idle budget.
         */
        public synchronized void Play(int _num, float vol, boolean loop)
        {
            PlayNum = _num;
            if(isLoaded)
            {
                mp.seekTo(0);
                if(!mp.isPlaying())mp.start();
            }
            else
            {
                // effect sounds are consecutive raw resources starting at this id
                mp = MediaPlayer.create(mContext, 2131034129+_num);
                mp.setOnErrorListener(new MediaPlayer.OnErrorListener()
                {
                    public boolean onError(MediaPlayer mp, int what, int extra)
                    {
                        System.err.println("EffSound Error = "+PlayNum);
                        mp.release();
                        isLoaded = false;
                        return false;
                    }
                });
                mp.setVolume( vol, vol);
                mp.setLooping(loop);
                mp.start();
                isLoaded = true;
            }
    
            LoadedTime = REMAIN_TIME;
            LastTime = System.currentTimeMillis();
        }
        public synchronized void Stop()
        {
            try
            {
                if(mp != null)
                {
                    if(mp.isPlaying())mp.stop();
                    mp.release();
                }
                isLoaded = false;
                mp = null;
            }catch(Exception e){}
        }
    }
    
    final int MAX_STREAM_COUNT = 4;
    final int MAX_EFFSND_COUNT = 62;
    
    MediaData[] md;
    int NowFrameStream;
    Context mContext;
    boolean[] PlayMD;
    
    private void AllMediaDataTimeCheck()
    {
        long Curtime = System.currentTimeMillis();
        for(int i=0;i<md.length;i++)
        {
            if(PlayMD[i])
            {
                md[i].Play(i, 1.0f, false);    
                PlayMD[i] = false;
            }
            else
            {
                md[i].CheckTime(Curtime);
            }
        }
    }
    
    public void AllStop()
    {
        for(int i=0;i<MAX_EFFSND_COUNT;i++)Stop(i);
    }
    /**
     * Only marks the slot for the worker, which plays it at volume 1.0 without looping; left,
     * right and loop are not used. _num must be 0..61.
     */
    public boolean Play(int _num, float left, float right, boolean loop)
    {
        PlayMD[_num] = true;
        return true;
    }
    public void Stop(int _num)
    {
        md[_num].Stop();
    }
    public void run()
    {
        while(true)
        {
            AllMediaDataTimeCheck();
            Thread.yield();
            try {
                Thread.sleep(20);
            } catch (Exception e) {}
        }
    }
}
