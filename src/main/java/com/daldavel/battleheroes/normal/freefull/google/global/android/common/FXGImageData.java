/*
 * Placement and drawing values for one image within a frame, filled field by field by
 * FXGStack.SetFXG; w and h are not read there.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

public class FXGImageData {
    public float x;
    public float y;
    public float w;
    public float h;
    public float sx;
    public float sy;
    public float angle;
    public float scalex;
    public float scaley;
    public float alpha;
    public int imgnum;
    public boolean addmode;
    public float[] multi = new float[4];
    public int[] offset = new int[3];
}
