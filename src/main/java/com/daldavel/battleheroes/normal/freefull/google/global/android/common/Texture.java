/*
 * Holds a texture handle plus eight vertex and eight texture-coordinate floats, copied into direct
 * buffers in native byte order. Each update rewinds, writes and rewinds again, so readers start at
 * position 0.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Texture {

	public int[] 			ID			= new int[1];
	public float[] 			ver			= new float[8];
	public float[] 			tex			= new float[8];
	public FloatBuffer 		fVerBuffer;
	/**
	 * 8 floats times 4 bytes.
	 */
	public ByteBuffer 		bVerBuffer 	= ByteBuffer.allocateDirect(  ver.length * 4 );
	
	public ByteBuffer 		bTexBuffer;
	public FloatBuffer 		fTexBuffer;
	
	public float 			x;
	public float 			y;
	public float 			w;
	public float 			h;
	
	public float 			texw;
	public float 			texh;

	public Texture  () {
		bVerBuffer.order(ByteOrder.nativeOrder());
		fVerBuffer = bVerBuffer.asFloatBuffer();
		// -1 means no handle has been assigned yet.
		ID[0] = -1;
	}

	public void Delete() {
		bVerBuffer = null;
		bTexBuffer = null;
		fTexBuffer = null;
		fVerBuffer = null;
		ver = null;
		tex = null;
	}
	
	public void resetTex() {
		// fTexBuffer stays null until setCreateTextureRegion runs.
		fTexBuffer.rewind();
	}
	
	/*----------------------------------------------------------------------
	 * update Texture region
	 *---------------------------------------------------------------------*/
	public void resetTextureRegion() {
		fTexBuffer.rewind();
		fTexBuffer.put(tex);
		fTexBuffer.rewind();
	}
	public void setTextureRegion(float[] texRegion) {
		fTexBuffer.rewind();
		// More than 8 floats overflows the buffer.
		fTexBuffer.put(texRegion);
		fTexBuffer.rewind();
	}
	
	
	public void setCreateTextureRegion() {
		
		// 32 bytes hold the 8 tex floats.
		bTexBuffer = ByteBuffer.allocateDirect( 32 );
		bTexBuffer.order(ByteOrder.nativeOrder());
		
		fTexBuffer = bTexBuffer.asFloatBuffer();
		fTexBuffer.put(tex);
		fTexBuffer.position(0);
	}
	
	public void setVerticesRegion() {
		fVerBuffer.rewind();
		fVerBuffer.put(ver);
		fVerBuffer.rewind();
	}
	
	
	
}
