/*
 * Loads a frame animation from a raw resource and keeps it until DeleteFXG. SetFXG parses the
 * frame and per-image records, then hands the remaining bytes to ImageProcess to build the
 * ImgStack the images draw from. GetMaxHeightByFrame measures one loaded frame and finds its head
 * image, leaving the results in the Head and MaxFrameHeight fields. The ImageProcess and Context
 * are taken from gMain at construction, so gMain.im must already be set.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

import android.content.Context;

import java.io.InputStream;

public class FXGStack {
    
    int fxgcount;
    ImgStack img;
    FXGData[] fd;
    
    ImageProcess im;
    Context mContext;
    GameMain gMain;
    public FXGStack(GameMain gm)
    {
        gMain = gm; 
        im = gMain.im;
        mContext = gMain.mContext;
    }
    
    /**
     * Does nothing if no image stack is loaded. Otherwise it frees the stack through ImageProcess
     * and drops all frame data, so SetFXG must run again before GetMaxHeightByFrame.
     */
    public void DeleteFXG()
    {
        if(img == null) return;
        im.DeleteImgStack(img);
        for(int i=0;i<fxgcount;i++)
        {
            for(int j=0;j<fd[i].imgcount;j++)
            {
                fd[i].id[j].multi = null;
                fd[i].id[j].offset = null;
                fd[i].id[j] = null;
            }
            fd[i].id = null;
            fd[i] = null;
        }
        fd = null;
        img = null;
    }
    
    float HeadPosX, HeadPosY;
    float MaxFrameHeight;
    float HeadPosHei;
    /**
     * Finds the smallest y + sy*scaley among the frame's images, starting from 9999, and stores
     * its absolute value: tops of -40 and -25 give 40. A frame with no images leaves 9999. The
     * head position comes from the first image whose sprite has ry equal to 1, shifted by half
     * that sprite's width; if none matches, the Head fields keep their earlier values.
     */
    public void GetMaxHeightByFrame(int _frame)
    {
        float maxhei = 9999.0f;
        float hei;
        for(int i=0;i<fd[_frame].imgcount;i++)
        {
            hei = fd[_frame].id[i].y+fd[_frame].id[i].sy*fd[_frame].id[i].scaley;
            if(hei < maxhei)
            {
                maxhei = hei;
            }
        }
        MaxFrameHeight = Math.abs(maxhei);
        
        for(int i=0;i<fd[_frame].imgcount;i++)
        {
            if(img.si[fd[_frame].id[i].imgnum].ry == 1)
            {
                HeadPosX = fd[_frame].id[i].x+fd[_frame].id[i].sx*fd[_frame].id[i].scalex+img.si[fd[_frame].id[i].imgnum].wid/2;
                HeadPosY = fd[_frame].id[i].y+fd[_frame].id[i].sy*fd[_frame].id[i].scaley;
                HeadPosHei = img.si[fd[_frame].id[i].imgnum].hei;
                break;
            }
        }
    }
    
    float nowframe;
    /**
     * The resource is little-endian: an int frame count, then for each frame an int image count
     * and 65 bytes per image. Each image holds eight floats, an int image number, four multi
     * floats, three offset ints and one addmode byte, where 1 means true. Any exception is
     * swallowed, which can leave fd partly filled and img unset.
     */
    public void SetFXG(int resid)
    {
        nowframe = 0.0f;
        
        try
        {
            InputStream is = mContext.getResources().openRawResource(resid);
            
            byte[] buf = new byte[is.available()];
            is.read(buf);
            is.close();
            int pos = 0;
            
            fxgcount = gMain.util.getInt(buf, pos);
            pos += 4;
            fd = new FXGData[fxgcount];
            for(int i=0;i<fd.length;i++)
            {
                fd[i] = new FXGData();
                fd[i].imgcount = gMain.util.getInt(buf, pos);
                pos += 4;
                fd[i].FXGImageDataSet();
                for(int j=0;j<fd[i].imgcount;j++)
                {
                    fd[i].id[j].x = gMain.util.getFloat(buf, pos);
                    pos += 4;
                    fd[i].id[j].y = gMain.util.getFloat(buf, pos);
                    pos += 4;
                    fd[i].id[j].sx = gMain.util.getFloat(buf, pos);
                    pos += 4;
                    fd[i].id[j].sy = gMain.util.getFloat(buf, pos);
                    pos += 4;
                    fd[i].id[j].angle = gMain.util.getFloat(buf, pos);
                    pos += 4;
                    fd[i].id[j].scalex = gMain.util.getFloat(buf, pos);
                    pos += 4;
                    fd[i].id[j].scaley = gMain.util.getFloat(buf, pos);
                    pos += 4;
                    fd[i].id[j].alpha = gMain.util.getFloat(buf, pos);
                    pos += 4;
                    fd[i].id[j].imgnum = gMain.util.getInt(buf, pos);
                    pos += 4;
                    fd[i].id[j].multi[0] = gMain.util.getFloat(buf, pos);
                    pos += 4;
                    fd[i].id[j].multi[1] = gMain.util.getFloat(buf, pos);
                    pos += 4;
                    fd[i].id[j].multi[2] = gMain.util.getFloat(buf, pos);
                    pos += 4;
                    fd[i].id[j].multi[3] = gMain.util.getFloat(buf, pos);
                    pos += 4;
                    fd[i].id[j].offset[0] = gMain.util.getInt(buf, pos);
                    pos += 4;
                    fd[i].id[j].offset[1] = gMain.util.getInt(buf, pos);
                    pos += 4;
                    fd[i].id[j].offset[2] = gMain.util.getInt(buf, pos);
                    pos += 4;
                    
                    if(buf[pos] == 1) fd[i].id[j].addmode = true;
                    else fd[i].id[j].addmode = false;
                    pos++;
                }
            }
            img = new ImgStack();
            // The image stack data starts right after the last image record, at pos.
            im.LoadImgStackArray(img, buf, pos);
            
        }
        catch(Exception e){}
    }
    
}
