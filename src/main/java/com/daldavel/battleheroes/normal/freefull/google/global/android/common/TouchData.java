/*
 * One touch event. Act is -1 before any event, then 0, 1 or 2 for press, release or move.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

public class TouchData 
{
	final int TOUCH_PRESS 	= 0;
	final int TOUCH_RELEASE = 1;
	final int TOUCH_MOVE 	= 2;

	int 	act			= -1;
    int 	ID;
    float 	x;
    float 	y;
    float 	firstx;
    float 	firsty;
     
    float[] maxpower 	= new float[2];
    boolean ReleaseCheck;
    int 	mode;
}
