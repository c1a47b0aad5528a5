/*
 * One animation frame: imgcount must be set before FXGImageDataSet allocates that many empty image
 * entries.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

public class FXGData {
    public void FXGImageDataSet()
    {
        id = new FXGImageData[imgcount];
        for(int i=0;i<id.length;i++)
        {
            id[i] = new FXGImageData();
        }
    }

    int imgcount;
    FXGImageData[] id;
}
