/*
 * Holds the settings for one piece of text to draw: the text, image number, three color
 * components, size and width values. Set copies another entry's fields into this one.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

public class FontManagerData
{
	boolean	isFirst;
	String	Text;
	int		imgnum;
	int[]	Color = new int[3];

	float	Size;
	int		NextText;
	int		MaxFontWid;

	public FontManagerData()
	{
	}
	
	public void Set(FontManagerData Data)
	{
		this.isFirst	= Data.isFirst;
		this.Text		= String.valueOf(Data.Text);
		this.imgnum		= Data.imgnum;
		
		// The elements are copied one by one, so this object keeps its own color array.
		this.Color[0]	= Data.Color[0];
		this.Color[1]	= Data.Color[1];
		this.Color[2]	= Data.Color[2];
		
		this.Size		= Data.Size;
		this.NextText	= Data.NextText;
		this.MaxFontWid	= Data.MaxFontWid;
	}

}
