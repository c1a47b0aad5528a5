package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

/**
 * A touch area: top-left corner and size, set by CommonUtil.InsertRect and tested by InRect.
 */
public class Button {
	/**
	 * Screen coordinates: controls are drawn and tested without ScrollX.
	 */
	int x;
	int y;
	int w;
	int h;
}
