/*
 * Describes a texture atlas: its size, a count of entries, their StackImage array and the GL
 * texture. Set count before MakeStackImage builds the entries. Delete frees the texture and the
 * entries.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

import javax.microedition.khronos.opengles.GL10;

public class ImgStack
{
	int			width		= 0;
	int			height		= 0;

	int			count		= 0;
	StackImage	si[];
	Texture		mTexture;
	
	public ImgStack()
	{
	}
	
	public void Delete( GL10 gl )
	{
		if( mTexture != null )
		{
			gl.glDeleteTextures( 1, mTexture.ID, 0 );
			mTexture.Delete();
			mTexture = null;
		}
		for( int i = 0; i < count; i++ )
		{
			si[i].Delete();
			si[i] = null;
		}
		si = null;
		count = 0;
	}
	
	public void MakeStackImage()
	{
		if( si != null )
		{
			for( int i = 0; i < si.length; i++ )
			{
				si[i].Delete();
				si[i] = null;
			}
			si = null;
		}
		
		// Holds exactly count fresh entries.
		si	= new StackImage[count];
		for( int i = 0; i < count; i++ )
			si[i] = new StackImage();
	}
}
