/*
 * Pairs an ImgStack with a Loading flag that starts false.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

public class FontManagerImage
{
	boolean		Loading = false;
	ImgStack	img;

	public FontManagerImage()
	{
	}
}
