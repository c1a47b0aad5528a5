/*
 * Per-image record holding position and size values, eight coordinate floats and a collision byte
 * array. MakeCollision sizes that array from colsiz, so colsiz must be set first.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

public class StackImage {
    float[]		coordpointer	= new float[8];

    byte[] 		collision;
    int 		colsiz			= 0;
    int 		ry				= 0;
    int 		rx				= 0;

    int 		cy				= 0;
    int 		cx				= 0;

    int 		hei				= 0;
    int 		wid				= 0;

	public void Delete() 
	{
	    coordpointer 	= null;
	    collision 		= null;
	}

	public void MakeCollision() 
	{
		collision = null;
		collision = new byte[ colsiz ];
	}

}
