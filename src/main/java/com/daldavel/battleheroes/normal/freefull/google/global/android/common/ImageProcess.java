/*
 * Draws the game's 2D graphics through OpenGL ES 1.1 in a logical space of gMain.WIDTH by
 * gMain.HEIGHT, which insertVertices scales to the real LCD size with xgob and ygob. Image stacks
 * are loaded from packed byte arrays or single bitmaps into one GL texture each, with a texture
 * rectangle per entry. Each sprite draw fills a four-vertex triangle strip, points the GL vertex
 * and texcoord arrays at the texture's buffers, binds the texture and draws. Number, effect (FXG)
 * and button helpers build on those draws and change the shared GL colour and blend around them,
 * several resetting white and GL_ONE, GL_ONE_MINUS_SRC_ALPHA afterwards. SetGL must run before any
 * GL call, and the scratch arrays and buffers held in fields are reused on every call, so calls
 * must not overlap.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.opengl.GLES11;
import android.opengl.GLU;
import android.opengl.GLUtils;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11ExtensionPack;

public class ImageProcess
{
	GameMain gMain;
	CommonUtil util;
	Context mContext;
	int LCDWIDTH;
	int LCDHEIGHT;
	
	GL10 gl10;
	GL11 gl11;
	GL11ExtensionPack gl11ext;
	GLU glu;
	/**
	 * RGBA in 0..1 filled by the SetColor and SetColorf overloads and read only by the untextured
	 * draws DrawLine, FillRect and Test.
	 */
	float[] colorset;	
	/**
	 * Eight-float scratch quad, (x0,y0),(x1,y0),(x0,y1),(x1,y1). It is reused as texture
	 * coordinates by the sub-region draws and as vertices by FillRect.
	 */
	float[] RectVerticle;
	/**
	 * Scratch texture coordinates written by CheckClipStack when it trims a quad to the clip
	 * rectangle.
	 */
	float[] stackVertices;
	/**
	 * 32 bytes hold exactly eight floats, one quad. The buffer is direct and in native order
	 * because the GL pointer calls read it outside the Java heap.
	 */
	ByteBuffer	byteRectBuffer;
	FloatBuffer	floatRectBuffer;
	/**
	 * Thirteen slots hold up to ten decimal digits plus the three separator slots DrawNumSizeGold
	 * inserts.
	 */
	int[] digits;
	/**
	 * Per-column [first opaque row, span] table filled by GetHeightYData. Its length equals the
	 * width of the entry it was built from.
	 */
	int[][] GetHeightY;
	/**
	 * Entry index whose collision bits LoadImgStackArray turns into GetHeightY during the next
	 * load. It is -1 when no profile is requested and is reset to -1 once the profile is built.
	 */
	int GetHeightYNum;
	/**
	 * Logical-to-screen scale factors. For example, LCDWIDTH 1280 over WIDTH 800 gives xgob 1.6.
	 */
	float xgob, ygob;
	float fgob;
	/**
	 * When true, FXGSet and FXGReset leave colour and blend untouched, and the offset tint pass of
	 * the FXG draws is skipped.
	 */
	boolean FXGNoSet;
	int FXGNoSetUseNum;
	
	int SkillKind;
	/**
	 * Smallest top y among the visible layers drawn by the FXG methods. FXGDraw restarts it at
	 * 99999; FXGDrawDir keeps lowering whatever value is already there.
	 */
	float LastFXGMinY;
	int KindNum;

	/**
	 * These values select alignment in the DrawNum family and are also passed as the anchor
	 * argument to fm.DrawStr for the comma glyph.
	 */
	final int POS_LEFT = 0, POS_RIGHT = 10, POS_CENTER = 20;

	/**
	 * Copies the screen and logical sizes from GameMain, so xgob and ygob are fixed for the
	 * object's lifetime. No GL call is made here; SetGL supplies the context later.
	 */
	public ImageProcess(GameMain GMain) {
		gMain = GMain;
		util = gMain.util;
		mContext = gMain.mContext;
		LCDWIDTH = gMain.LCDWIDTH;
		LCDHEIGHT = gMain.LCDHEIGHT;

		colorset = new float[4];
		RectVerticle = new float[4 * 2];
		stackVertices = new float[4 * 2];
		
		// Shared vertex buffer for FillRect, created once so that each rectangle does not
		// allocate.
		byteRectBuffer = ByteBuffer.allocateDirect(4 * 8);
		byteRectBuffer.order(ByteOrder.nativeOrder());
		floatRectBuffer = byteRectBuffer.asFloatBuffer();
			
		digits = new int[13];
		xgob = (float) LCDWIDTH / gMain.WIDTH;
		ygob = (float) LCDHEIGHT / gMain.HEIGHT;

		fgob = ygob / xgob;
		fgob = 1.0f;
		// FreeClip only clears the flag, so calling it before clip is allocated is harmless.
		// Clipping stays off until SetClip is called.
		FreeClip(); 
		clip = new float[4];
		GetHeightYNum = -1;
		FXGNoSet = false;
	}
	
	/**
	 * The casts throw ClassCastException if the supplied GL object does not also implement GL11
	 * and GL11ExtensionPack. gl10, gl11 and gl11ext all refer to this same object.
	 */
	public void SetGL(GL10 gl) {
		gl10 = gl;
		gl11 = (GL11) gl;
		gl11ext = (GL11ExtensionPack) gl11;
	}
	
	/**
	 * Clears both the colour and the depth buffer to the given colour, with each channel in 0..1.
	 */
	public void ClearLCD(float r, float g, float b, float a) {
		gl11.glClearColor(r, g, b, a);
		gl11.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

	}

	/**
	 * Builds a one-entry stack from a bitmap already padded to w by h, showing only its top-left
	 * width by height part. For example, width 300 and w 512 give u1 = 300/512 = 0.586.
	 */
	public void CreateOneStack(ImgStack stack, Bitmap bmp, int width,
			int height, int w, int h) {
		stack.count = 1;
		stack.MakeStackImage();
		stack.width = w;
		stack.height = h;

		stack.si[0].wid = width;
		stack.si[0].hei = height;
		// The indices follow insertVertices' vertex order: [0],[1] is top-left, [2],[3] top-right,
		// [4],[5] bottom-left and [6],[7] bottom-right, so u and v pair with the matching corner.
		stack.si[0].coordpointer[0] = stack.si[0].coordpointer[4] = 0f;
		stack.si[0].coordpointer[1] = stack.si[0].coordpointer[3] = 0f;
		stack.si[0].coordpointer[2] = stack.si[0].coordpointer[6] = (float) stack.si[0].wid
				/ stack.width;
		stack.si[0].coordpointer[5] = stack.si[0].coordpointer[7] = (float) stack.si[0].hei
				/ stack.height;
		stack.mTexture = new Texture();
		CreateTextureFromBitmap(stack.mTexture, bmp);

	}

	// Uploads the bitmap as a linear-filtered 2D texture
	public void CreateTextureFromBitmap(Texture tex, Bitmap bmp) {
		// Needs SetGL first. glGenTextures writes the new texture name into tex.ID[0], and binding
		// it makes the following parameter and upload calls apply to it.
		gl11.glGenTextures(1, tex.ID, 0);

		GLES11.glBindTexture(GL11.GL_TEXTURE_2D, tex.ID[0]);
		GLES11.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER,
				GL11.GL_LINEAR);
		GLES11.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER,
				GL11.GL_LINEAR);
		// Uploads mip level 0 only. That matches the GL_LINEAR min filter, which needs no mipmaps.
		GLUtils.texImage2D(GL11.GL_TEXTURE_2D, 0, bmp, 0);

		// insertVertices multiplies by xgob and ygob, so tex.tex holds a 1 by 1 quad in screen
		// units rather than plain 0..1 values.
		insertVertices(tex.tex, 0, 0, 1, 1);

		tex.x = 0;
		tex.y = 0;
		tex.w = bmp.getWidth();
		tex.h = bmp.getHeight();
		tex.setCreateTextureRegion();
	}

	/**
	 * A null stack is ignored. Otherwise the stack's own Delete receives the GL10 handle.
	 */
	public void DeleteImgStack(ImgStack ig) {
		if (ig != null) ig.Delete(gl10);
	}

	/**
	 * Draws entry num at its natural size with its top-left at (x, y) in logical units.
	 */
	public void DrawImgS(ImgStack ig, int num, float x, float y) {
		// With clipping on, CheckClipStack builds the trimmed vertex and texcoord arrays itself. A
		// false result means nothing is visible, so the method returns before binding.
		if (useClip) {
			if (!CheckClipStack(ig, num, x, y, ig.si[num].wid,
					ig.si[num].hei))
				return;
		} else {
			insertVertices(ig.mTexture.ver, x, y, ig.si[num].wid,
					ig.si[num].hei);
			ig.mTexture.setTextureRegion(ig.si[num].coordpointer);
			GLES11.glTexCoordPointer(2, GL10.GL_FLOAT, 0, ig.mTexture.fTexBuffer);
			ig.mTexture.resetTex();
			ig.mTexture.setVerticesRegion();
			GLES11.glVertexPointer(2, GL10.GL_FLOAT, 0, ig.mTexture.fVerBuffer);
		}
		// Binding and drawing are shared by the clipped and unclipped paths. Both have already
		// pointed GL at this texture's vertex and texcoord buffers.
		GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, ig.mTexture.ID[0]);
		GLES11.glDrawArrays(GLES11.GL_TRIANGLE_STRIP, 0, 4);		
	}

	/**
	 * Same as the overload above, but the quad is stretched to w by h in logical units.
	 */
	public void DrawImgS(ImgStack ig, int num, float x, float y, float w, float h) {
		if (useClip) {
			if (!CheckClipStack(ig, num, x, y, w, h))
				return;
		} else {
			insertVertices(ig.mTexture.ver, x, y, w, h);
			ig.mTexture.setTextureRegion(ig.si[num].coordpointer);
			GLES11.glTexCoordPointer(2, GL10.GL_FLOAT, 0, ig.mTexture.fTexBuffer);
			ig.mTexture.resetTex();
			ig.mTexture.setVerticesRegion();
			GLES11.glVertexPointer(2, GL10.GL_FLOAT, 0, ig.mTexture.fVerBuffer);
		}
		GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, ig.mTexture.ID[0]);
		GLES11.glDrawArrays(GLES11.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * Draws only the imgw by imgh pixel area starting imgx, imgy inside entry num, offset from the
	 * entry's top-left texture coordinate. For example, with ig.width 256, u0 0.5 and imgx 32, u0
	 * becomes 0.625, and imgw 64 makes u1 0.875. This overload ignores the clip rectangle.
	 */
	public void DrawImgS(ImgStack ig, int num, float locx, float locy,
			int imgx, int imgy, int imgw, int imgh) {
		insertVertices(ig.mTexture.ver, locx, locy, imgw, imgh);
		RectVerticle[0] = RectVerticle[4] = ig.si[num].coordpointer[0]
				+ imgx / (float) ig.width;
		RectVerticle[1] = RectVerticle[3] = ig.si[num].coordpointer[1]
				+ imgy / (float) ig.height;
		RectVerticle[2] = RectVerticle[6] = RectVerticle[0] + imgw
				/ (float) ig.width;
		RectVerticle[5] = RectVerticle[7] = RectVerticle[1] + imgh
				/ (float) ig.height;
		ig.mTexture.setTextureRegion(RectVerticle);
		GLES11.glTexCoordPointer(2, GL10.GL_FLOAT, 0, ig.mTexture.fTexBuffer);
		ig.mTexture.resetTex();
		ig.mTexture.setVerticesRegion();
		GLES11.glVertexPointer(2, GL10.GL_FLOAT, 0, ig.mTexture.fVerBuffer);

		GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, ig.mTexture.ID[0]);
		GLES11.glDrawArrays(GLES11.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * Positions entry num so that the point (cx, cy) of ig.si[num], measured from its top-left,
	 * lands on (x, y).
	 */
	public void DrawImgSCP(ImgStack ig, int num, float x, float y) {
		insertVertices(ig.mTexture.ver, x - ig.si[num].cx, y
				- ig.si[num].cy, ig.si[num].wid,
				ig.si[num].hei);
		ig.mTexture.setTextureRegion(ig.si[num].coordpointer);
		GLES11.glTexCoordPointer(2, GL10.GL_FLOAT, 0, ig.mTexture.fTexBuffer);
		ig.mTexture.resetTex();
		ig.mTexture.setVerticesRegion();
		GLES11.glVertexPointer(2, GL10.GL_FLOAT, 0, ig.mTexture.fVerBuffer);
		GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, ig.mTexture.ID[0]);
		GLES11.glDrawArrays(GLES11.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * Mirrored version of DrawImgSCP. The start simplifies to x + cx, and the negative width runs
	 * the quad leftward to x + cx - wid, so the image flips about x.
	 */
	public void DrawImgSCPDir(ImgStack ig, int num, float x, float y) {
		insertVertices(ig.mTexture.ver, (ig.si[num].wid + x)
				- (ig.si[num].wid - ig.si[num].cx), y
				- ig.si[num].cy, -ig.si[num].wid,
				ig.si[num].hei);
		ig.mTexture.setTextureRegion(ig.si[num].coordpointer);
		GLES11.glTexCoordPointer(2, GL10.GL_FLOAT, 0, ig.mTexture.fTexBuffer);
		ig.mTexture.resetTex();
		ig.mTexture.setVerticesRegion();
		GLES11.glVertexPointer(2, GL10.GL_FLOAT, 0, ig.mTexture.fVerBuffer);
		GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, ig.mTexture.ID[0]);
		GLES11.glDrawArrays(GLES11.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * A negative width makes insertVertices place the right edge at x - w, so the mirrored image
	 * occupies x - w .. x rather than x .. x + w.
	 */
	public void DrawImgSDir(ImgStack ig, int num, float x, float y, float w,
			float h) {
		insertVertices(ig.mTexture.ver, x, y, -w, h);
		ig.mTexture.setTextureRegion(ig.si[num].coordpointer);
		GLES11.glTexCoordPointer(2, GL10.GL_FLOAT, 0, ig.mTexture.fTexBuffer);
		ig.mTexture.resetTex();
		ig.mTexture.setVerticesRegion();
		GLES11.glVertexPointer(2, GL10.GL_FLOAT, 0, ig.mTexture.fVerBuffer);
		GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, ig.mTexture.ID[0]);
		GLES11.glDrawArrays(GLES11.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * Flips vertically inside the same box: the quad starts at y + h and runs upward by h. With
	 * clipping on, CheckClipStack builds the quad instead.
	 */
	public void DrawImgSH(ImgStack ig, int num, float x, float y, float w,
			float h) {
		if (useClip) {
			if (!CheckClipStack(ig, num, x, y, w, h))
				return;
		} else {
			insertVertices(ig.mTexture.ver, x, y + h, w, -h);
			ig.mTexture.setTextureRegion(ig.si[num].coordpointer);
			GLES11.glTexCoordPointer(2, GL10.GL_FLOAT, 0, ig.mTexture.fTexBuffer);
			ig.mTexture.resetTex();
			ig.mTexture.setVerticesRegion();
			GLES11.glVertexPointer(2, GL10.GL_FLOAT, 0, ig.mTexture.fVerBuffer);
		}
		GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, ig.mTexture.ID[0]);
		GLES11.glDrawArrays(GLES11.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * Negating both width and height starting from the far corner keeps the x..x+w, y..y+h box
	 * while turning the image upside down and mirrored.
	 */
	public void DrawImgSHDir(ImgStack ig, int num, float x, float y, float w,
			float h) {
		if (useClip) {
			if (!CheckClipStack(ig, num, x, y, w, h))
				return;
		} else {
			insertVertices(ig.mTexture.ver, x + w, y + h, -w, -h);
			ig.mTexture.setTextureRegion(ig.si[num].coordpointer);
			GLES11.glTexCoordPointer(2, GL10.GL_FLOAT, 0, ig.mTexture.fTexBuffer);
			ig.mTexture.resetTex();
			ig.mTexture.setVerticesRegion();
			GLES11.glVertexPointer(2, GL10.GL_FLOAT, 0, ig.mTexture.fVerBuffer);
		}
		GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, ig.mTexture.ID[0]);
		GLES11.glDrawArrays(GLES11.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * Rotates about the point (px, py) of the scaled image. The quad is built around the origin
	 * offset by -px, -py, then translated to locx + px, locy + py and turned by angle degrees
	 * about z.
	 */
	public void DrawImgSRotate(ImgStack ig, int num, float locx, float locy,
			float scaleX, float scaleY, float px, float py, float angle) {
		insertVertices(ig.mTexture.ver, -px, -py, ig.si[num].wid
				* scaleX, ig.si[num].hei * scaleY);
		// The push/pop pair keeps the rotation from leaking into later draws that rely on the
		// untransformed modelview matrix.
		GLES11.glPushMatrix();
		// The translation is multiplied by xgob and ygob by hand because only the vertices, not
		// the matrix, pass through insertVertices.
		GLES11.glTranslatef((locx + px) * xgob, (locy + py) * ygob, 0);
		GLES11.glRotatef((float) (angle), 0.0f, 0.0f, 1.0f);
		ig.mTexture.setTextureRegion(ig.si[num].coordpointer);
		GLES11.glTexCoordPointer(2, GL10.GL_FLOAT, 0, ig.mTexture.fTexBuffer);
		ig.mTexture.resetTex();
		ig.mTexture.setVerticesRegion();
		GLES11.glVertexPointer(2, GL10.GL_FLOAT, 0, ig.mTexture.fVerBuffer);
		GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, ig.mTexture.ID[0]);
		GLES11.glDrawArrays(GLES11.GL_TRIANGLE_STRIP, 0, 4);

		GLES11.glPopMatrix();
	}

	/**
	 * Unscaled version with an integer pivot. A pivot of (0, 0) rotates about the image's top-left
	 * corner.
	 */
	public void DrawImgSRotate(ImgStack ig, int num, float locx, float locy,
			int px, int py, float angle) {
		insertVertices(ig.mTexture.ver, -px, -py, ig.si[num].wid,
				ig.si[num].hei);
		GLES11.glPushMatrix();
		GLES11.glTranslatef((locx + px) * xgob, (locy + py) * ygob, 0);
		GLES11.glRotatef((float) (angle), 0.0f, 0.0f, 1.0f);
		ig.mTexture.setTextureRegion(ig.si[num].coordpointer);
		GLES11.glTexCoordPointer(2, GL10.GL_FLOAT, 0, ig.mTexture.fTexBuffer);
		ig.mTexture.resetTex();
		ig.mTexture.setVerticesRegion();
		GLES11.glVertexPointer(2, GL10.GL_FLOAT, 0, ig.mTexture.fVerBuffer);
		GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, ig.mTexture.ID[0]);
		GLES11.glDrawArrays(GLES11.GL_TRIANGLE_STRIP, 0, 4);

		GLES11.glPopMatrix();
	}

	/**
	 * Combines the sub-region texture coordinates of the eight-argument DrawImgS with the pivot
	 * rotation of the overloads above. The pivot (px, py) is measured inside the imgw by imgh
	 * area.
	 */
	public void DrawImgSRotate(ImgStack ig, int num, float locx, float locy,
			int px, int py, int imgx, int imgy, int imgw, int imgh, float angle) {
		insertVertices(ig.mTexture.ver, -px, -py, imgw, imgh);
		RectVerticle[0] = RectVerticle[4] = ig.si[num].coordpointer[0]
				+ imgx / (float) ig.width;
		RectVerticle[1] = RectVerticle[3] = ig.si[num].coordpointer[1]
				+ imgy / (float) ig.height;
		RectVerticle[2] = RectVerticle[6] = RectVerticle[0] + imgw
				/ (float) ig.width;
		RectVerticle[5] = RectVerticle[7] = RectVerticle[1] + imgh
				/ (float) ig.height;
		ig.mTexture.setTextureRegion(RectVerticle);
		GLES11.glPushMatrix();
		GLES11.glTranslatef((px + locx) * xgob, (py + locy) * ygob, 0);
		GLES11.glRotatef((float) (angle), 0.0f, 0.0f, 1.0f);
		GLES11.glTexCoordPointer(2, GL10.GL_FLOAT, 0, ig.mTexture.fTexBuffer);
		ig.mTexture.resetTex();
		ig.mTexture.setVerticesRegion();
		GLES11.glVertexPointer(2, GL10.GL_FLOAT, 0, ig.mTexture.fVerBuffer);
		GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, ig.mTexture.ID[0]);
		GLES11.glDrawArrays(GLES11.GL_TRIANGLE_STRIP, 0, 4);

		GLES11.glPopMatrix();
	}

	/**
	 * Pivots on the entry's centre. The quad spans half a width and half a height either side of
	 * the origin, and the matrix moves the origin to the image centre at locx + wid/2, locy +
	 * hei/2.
	 */
	public void DrawImgSRotateCenter(ImgStack ig, int num, float locx,
			float locy, float angle) {
		insertVertices(ig.mTexture.ver, -ig.si[num].wid / 2,
				-ig.si[num].hei / 2, (float)ig.si[num].wid, ig.si[num].hei);
		GLES11.glPushMatrix();
		GLES11.glTranslatef((ig.si[num].wid / 2 + locx) * xgob,
				(ig.si[num].hei / 2 + locy) * ygob, 0);
		GLES11.glRotatef((float) (angle), 0.0f, 0.0f, 1.0f);
		ig.mTexture.setTextureRegion(ig.si[num].coordpointer);
		GLES11.glTexCoordPointer(2, GL10.GL_FLOAT, 0, ig.mTexture.fTexBuffer);
		ig.mTexture.resetTex();
		ig.mTexture.setVerticesRegion();
		GLES11.glVertexPointer(2, GL10.GL_FLOAT, 0, ig.mTexture.fVerBuffer);
		GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, ig.mTexture.ID[0]);
		GLES11.glDrawArrays(GLES11.GL_TRIANGLE_STRIP, 0, 4);

		GLES11.glPopMatrix();
	}

	public void DrawImgSRotateCenterDir(ImgStack ig, int num, float locx,
			float locy, float angle) {
		// Starts at +wid/2 and runs -wid, so the quad spans the same centred box as
		// DrawImgSRotateCenter but mirrored left to right.
		insertVertices(ig.mTexture.ver, ig.si[num].wid / 2,
				-ig.si[num].hei / 2, -ig.si[num].wid,
				ig.si[num].hei);
		GLES11.glPushMatrix();
		GLES11.glTranslatef((ig.si[num].wid / 2 + locx) * xgob,
				(ig.si[num].hei / 2 + locy) * ygob, 0);
		GLES11.glRotatef((float) (angle), 0.0f, 0.0f, 1.0f);
		ig.mTexture.setTextureRegion(ig.si[num].coordpointer);
		GLES11.glTexCoordPointer(2, GL10.GL_FLOAT, 0, ig.mTexture.fTexBuffer);
		ig.mTexture.resetTex();
		ig.mTexture.setVerticesRegion();
		GLES11.glVertexPointer(2, GL10.GL_FLOAT, 0, ig.mTexture.fVerBuffer);
		GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, ig.mTexture.ID[0]);
		GLES11.glDrawArrays(GLES11.GL_TRIANGLE_STRIP, 0, 4);

		GLES11.glPopMatrix();
	}

	/**
	 * Mirrored form of the scaled pivot rotation: the quad runs leftward from +px by wid*scaleX.
	 * The FXG Dir methods pass 360 - angle so that the rotation direction mirrors too.
	 */
	public void DrawImgSRotateDir(ImgStack ig, int num, float locx, float locy,
			float scaleX, float scaleY, float px, float py, float angle) {
		insertVertices(ig.mTexture.ver, px, -py, -ig.si[num].wid
				* scaleX, ig.si[num].hei * scaleY);
		GLES11.glPushMatrix();
		GLES11.glTranslatef((locx + px) * xgob, (locy + py) * ygob, 0);
		GLES11.glRotatef((float) (angle), 0.0f, 0.0f, 1.0f);
		ig.mTexture.setTextureRegion(ig.si[num].coordpointer);
		GLES11.glTexCoordPointer(2, GL10.GL_FLOAT, 0, ig.mTexture.fTexBuffer);
		ig.mTexture.resetTex();
		ig.mTexture.setVerticesRegion();
		GLES11.glVertexPointer(2, GL10.GL_FLOAT, 0, ig.mTexture.fVerBuffer);
		GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, ig.mTexture.ID[0]);
		GLES11.glDrawArrays(GLES11.GL_TRIANGLE_STRIP, 0, 4);

		GLES11.glPopMatrix();
	}

	/**
	 * Like the scaled pivot rotation, but the quad is given an explicit w by h instead of a scale
	 * of the entry size.
	 */
	public void DrawImgSRotateSize(ImgStack ig, int num, float locx,
			float locy, float px, float py, float w, float h, float angle) {
		insertVertices(ig.mTexture.ver, -px, -py, w, h);
		GLES11.glPushMatrix();
		GLES11.glTranslatef((locx + px) * xgob, (locy + py) * ygob, 0);
		GLES11.glRotatef((float) (angle), 0.0f, 0.0f, 1.0f);
		ig.mTexture.setTextureRegion(ig.si[num].coordpointer);
		GLES11.glTexCoordPointer(2, GL10.GL_FLOAT, 0, ig.mTexture.fTexBuffer);
		ig.mTexture.resetTex();
		ig.mTexture.setVerticesRegion();
		GLES11.glVertexPointer(2, GL10.GL_FLOAT, 0, ig.mTexture.fVerBuffer);
		GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, ig.mTexture.ID[0]);
		GLES11.glDrawArrays(GLES11.GL_TRIANGLE_STRIP, 0, 4);

		GLES11.glPopMatrix();
	}

	/**
	 * Scales about the image centre. For example, wid 100 and scale 1.2 give width 120 and shift x
	 * by (100 - 120) / 2 = -10, so the centre stays put.
	 */
	public void DrawImgSSize(ImgStack ig, int num, float locx, float locy,
			float scale) {
		DrawImgS(ig, num,
				locx + (ig.si[num].wid - ig.si[num].wid
						* scale) / 2,
				locy + (ig.si[num].hei - ig.si[num].hei
						* scale) / 2, ig.si[num].wid * scale,
				ig.si[num].hei * scale);
	}

	/**
	 * Same as above with separate x and y factors.
	 */
	public void DrawImgSSize(ImgStack ig, int num, float locx, float locy,
			float sclx, float scly) {
		DrawImgS(ig, num,
				locx + (ig.si[num].wid - ig.si[num].wid
						* sclx) / 2,
				locy + (ig.si[num].hei - ig.si[num].hei
						* scly) / 2, ig.si[num].wid * sclx,
				ig.si[num].hei * scly);
	}

	/**
	 * Produces the same geometry as DrawImgSSize with one scale; cx and cy are not consulted.
	 */
	public void DrawImgSSizeCP(ImgStack ig, int num, float locx, float locy,
			float scale) {
		DrawImgS(ig, num,
				locx + (ig.si[num].wid - ig.si[num].wid
						* scale) / 2,
				locy + (ig.si[num].hei - ig.si[num].hei
						* scale) / 2, ig.si[num].wid * scale,
				ig.si[num].hei * scale);
	}

	/**
	 * The locx and locy offsets keep a scaled button centred on the unscaled box, as DrawImgSSize
	 * does.
	 */
	public void DrawUIButton(ImgStack ig, int num, float x, float y, float scale) {
		float locx, locy;
		locx = x - (ig.si[num].wid * scale - ig.si[num].wid) / 2;
		locy = y - (ig.si[num].hei * scale - ig.si[num].hei) / 2;
		DrawImgS(ig, num, locx, locy, ig.si[num].wid * scale,
				ig.si[num].hei * scale);
		// The second pass uses additive GL_ONE, GL_ONE blending on top of the first, which
		// brightens the button.
		gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
		DrawImgS(ig, num, locx, locy, ig.si[num].wid * scale,
				ig.si[num].hei * scale);
		// Puts back the premultiplied-alpha blend that FXGReset and Test also set, so later draws
		// blend normally.
		gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	/**
	 * Mirrored variant of DrawUIButton; DrawImgSDir places the flipped quad to the left of locx.
	 */
	public void DrawUIButtonDir(ImgStack ig, int num, float x, float y,
			float scale) {
		float locx, locy;
		locx = x - (ig.si[num].wid * scale - ig.si[num].wid) / 2;
		locy = y - (ig.si[num].hei * scale - ig.si[num].hei) / 2;
		DrawImgSDir(ig, num, locx, locy, ig.si[num].wid * scale,
				ig.si[num].hei * scale);
		gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
		DrawImgSDir(ig, num, locx, locy, ig.si[num].wid * scale,
				ig.si[num].hei * scale);
		gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	/**
	 * Same centring as DrawUIButton with a single normal pass and no highlight.
	 */
	public void DrawStartButton(ImgStack ig, int num, float x, float y,
			float scale) {
		float locx, locy;
		locx = x - (ig.si[num].wid * scale - ig.si[num].wid) / 2;
		locy = y - (ig.si[num].hei * scale - ig.si[num].hei) / 2;
		DrawImgS(ig, num, locx, locy, ig.si[num].wid * scale,
				ig.si[num].hei * scale);
	}

	/**
	 * luminous acts as a fade-in counter. For Language 1 the fade runs over 0..40, otherwise over
	 * 0..20, and values past the limit leave the current colour unchanged.
	 */
	public void DrawInsertHeroTalk(ImgStack ig, int num, float luminous) {
		if (gMain.Language != 1) {
			if (luminous <= 20) {
				// All four channels get the same factor, which fades the image evenly under the
				// premultiplied-alpha blend. For example, luminous 10 with a limit of 20 gives
				// 0.5.
				gl10.glColor4f(luminous / 20.0f, luminous / 20.0f,
						luminous / 20.0f, luminous / 20.0f);
			}
		} else {
			if (luminous <= 40) {
				gl10.glColor4f(luminous / 40.0f, luminous / 40.0f,
						luminous / 40.0f, luminous / 40.0f);
			}
		}
		// Entry 0 is drawn at the fixed logical spot (520, 86). The entry num + 1 is right-aligned
		// to gMain.WIDTH with its bottom level with the bottom of entry 0, at 86 + hei of entry 0.
		DrawImgS(ig, 0, 520, 86);
		DrawImgS(ig, num + 1, gMain.WIDTH - ig.si[num + 1].wid,
				((ig.si[0].hei + 86) - ig.si[num + 1].hei));
		gMain.fm.SetFontColor(255, 255, 255);
		gMain.fm.SetFontSize(18);
		// The full text width divided by 150, the wrap width passed to DrawStrWid below, estimates
		// the number of lines.
		int TalkLine = (int) gMain.fm
				.GetFontWidth(gMain.db.HERO_TALK[gMain.Language][gMain.db.HERO_NUM_TO_NUM[num]][0]) / 150;
		// Only Language 1 shrinks the font as the line estimate grows: 18 below 3 lines, 16 below
		// 4, 14 below 5, and 13 otherwise.
		if (gMain.Language == 1) {
			if (TalkLine < 3) {
				gMain.fm.SetFontSize(18);
			} else if (TalkLine < 4) {
				gMain.fm.SetFontSize(16);
			} else if (TalkLine < 5) {
				gMain.fm.SetFontSize(14);
			} else {
				gMain.fm.SetFontSize(13);
			}
		}

		gMain.fm.DrawStrWid(
				gMain.db.HERO_TALK[gMain.Language][gMain.db.HERO_NUM_TO_NUM[num]][0],
				520 + 32, 96, 0, 150);
		// The colour is reset to white only in the branch that set it above, so the fade colour
		// does not spill into later draws.
		if (gMain.Language != 1) {
			if (luminous <= 20) {
				gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			}
		} else {
			if (luminous <= 40) {
				gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			}
		}
	}

	/**
	 * Draws Num with digit images found at ig.si[FrameStart + d]. It returns the total horizontal
	 * advance in logical units. spaceY is the gap added after each digit, and Digit is the minimum
	 * digit count.
	 */
	public int DrawNum(float x, float y, int Num, ImgStack ig, int spaceY,
			int Digit, int Position, int FrameStart) {
		int locationy = 0;
		int returnnum = 0;
		gMain.util.SetArray(digits, 0);

		// length ends up as the index of the highest digit
		int length = 0;
		// Collects digits least significant first. For Num 305 this gives FrameStart+5, +0, +3,
		// with length ending at 2, the index of the most significant digit. A negative Num stops
		// after one entry, FrameStart + (Num % 10).
		for (int i = 0; i < 10; i++) {
			digits[length] = FrameStart + (Num % 10);
			length++;
			if (Num >= 10) {
				Num /= 10;
			} else {
				length = i;
				i = 10;
			}
		}
		// Pads with the FrameStart image, the zero digit, up to Digit places. For example, 305
		// with Digit 5 draws 00305, with length becoming 4.
		if (length < Digit - 1) {
			for (int i = Digit - 1; i > length; i--) {
				digits[i] = (byte) FrameStart;
			}
			length = Digit - 1;
		}

		// POS_RIGHT shifts left by the full width so that x becomes the right edge. POS_CENTER
		// shifts by half of it. POS_LEFT leaves locationy at 0.
		if (Position == POS_CENTER || Position == POS_RIGHT) {
			if (Position == POS_CENTER) {
				for (int i = length; i >= 0; i--) {
					locationy += ig.si[digits[i]].wid + spaceY;
				}

				locationy = locationy / 2;

			} else if (Position == POS_RIGHT) {
				for (int i = length; i >= 0; i--) {
					locationy += ig.si[digits[i]].wid + spaceY;
				}

			}

		}
		// Walks from the most significant index down to 0, so digits are drawn left to right.
		// returnnum doubles as the running x offset.
		for (int i = length; i >= 0; i--) {
			DrawImgS(ig, digits[i], x + returnnum - locationy, y);
			returnnum += ig.si[digits[i]].wid + spaceY;
		}
		return returnnum;
	}

	/**
	 * Scaled form of DrawNum. locationy and returnnum are ints, so each compound += truncates the
	 * float width * scale + spaceY. Padded slots are not set to FrameStart; they keep the value
	 * SetArray(digits, 0) wrote.
	 */
	public int DrawNumSize(float x, float y, int Num, ImgStack ig, int spaceY,
			int Digit, int Position, int FrameStart, float scale) {
		int locationy = 0;
		int returnnum = 0;
		gMain.util.SetArray(digits, 0);

		int length = 0;
		for (int i = 0; i < 10; i++) {
			digits[length] = FrameStart + (Num % 10);
			length++;
			if (Num >= 10) {
				Num /= 10;
			} else {
				length = i;
				i = 10;
			}
		}
		if (length < Digit - 1) {
			length = Digit - 1;
		}

		if (Position == POS_CENTER || Position == POS_RIGHT) {
			if (Position == POS_CENTER) {
				for (int i = length; i >= 0; i--) {
					locationy += ig.si[digits[i]].wid * scale
							+ spaceY;
				}

				locationy = locationy / 2;

			} else if (Position == POS_RIGHT) {
				for (int i = length; i >= 0; i--) {
					locationy += ig.si[digits[i]].wid * scale
							+ spaceY;
				}

			}

		}
		for (int i = length; i >= 0; i--) {
			DrawImgS(ig, digits[i], x + returnnum - locationy, y,
					ig.si[digits[i]].wid * scale,
					ig.si[digits[i]].hei * scale);
			returnnum += ig.si[digits[i]].wid * scale + spaceY;
		}

		return returnnum;
	}

	/**
	 * Like DrawNumSize but inserts a comma after every three digits. Slot value 44 marks a
	 * separator, so ig must have an entry at index 44, whose height is used for the comma's
	 * placement.
	 */
	public int DrawNumSizeGold(float x, float y, int Num, ImgStack ig,
			int spaceY, int Digit, int Position, int FrameStart, float scale) {
		int locationy = 0;
		int returnnum = 0;
		gMain.util.SetArray(digits, 0);

		// frame 44 marks a thousands separator
		int length = 0;
		// Slots 3, 7 and 11 become separators. For Num 1234567, slots 0..8 hold
		// 7,6,5,sep,4,3,2,sep,1 and length ends at 8, which draws as 1,234,567. For Num 123, the
		// loop ends at slot 2 with no separator.
		for (int i = 0; i < 13; i++) {
			if (i == 3 || i == 7 || i == 11) {
				digits[length] = 44;
				length++;
			} else {
				digits[length] = FrameStart + (Num % 10);
				length++;
				if (Num >= 10) {
					Num /= 10;
				} else {
					length = i;
					i = 13;
				}
			}
		}
		if (length < Digit - 1) {
			length = Digit - 1;
		}

		if (Position == POS_CENTER || Position == POS_RIGHT) {
			if (Position == POS_CENTER) {
				for (int i = length; i >= 0; i--) {
					// Separator slots are left out of the alignment width even though the drawing
					// loop still advances 3 + spaceY for each of them.
					if (i != 3 && i != 7 && i != 11) {
						locationy += ig.si[digits[i]].wid * scale
								+ spaceY;
					}
				}

				locationy = locationy / 2;

			} else if (Position == POS_RIGHT) {
				for (int i = length; i >= 0; i--) {
					if (i != 3 && i != 7 && i != 11) {
						locationy += ig.si[digits[i]].wid * scale
								+ spaceY;
					}
				}

			}

		}
		for (int i = length; i >= 0; i--) {
			// digits[i - 1] is the digit drawn just right of the comma, and its scaled height sets
			// the comma's baseline. Only POS_CENTER and POS_RIGHT draw the comma text.
			if (digits[i] == 44) {
				gMain.fm.SetFontColor(255, 255, 255);
				gMain.fm.SetFontSize(18);

				if (Position == POS_CENTER) {
					gMain.fm.DrawStr(
							",",
							x
									+ returnnum
									- locationy
									+ 2
									,
							y
									+ (ig.si[digits[i - 1]].hei * scale)
									- ((ig.si[digits[i]].hei * scale) / 2),
							20);
				}
				if (Position == POS_RIGHT) {
					gMain.fm.DrawStr(
							",",
							x
									+ returnnum
									- locationy
									+ 4
									,
							y
									+ (ig.si[digits[i - 1]].hei * scale)
									- ((ig.si[digits[i]].hei * scale) / 2),
							10);
				}
				// Every separator advances 3 + spaceY whatever the alignment, and this is included
				// in the returned width.
				returnnum += 3 + spaceY;
			} else {
				DrawImgS(ig, digits[i], x + returnnum - locationy, y,
						ig.si[digits[i]].wid * scale,
						ig.si[digits[i]].hei * scale);
				returnnum += ig.si[digits[i]].wid * scale + spaceY;
			}
		}

		return returnnum;
	}

	/**
	 * Mirrored draw of effect frame FxNum: x offsets are subtracted from locx, and rotated layers
	 * use 360 - angle. Layers with alpha 0 or less are skipped entirely, including the colour
	 * set-up.
	 */
	public void FXGDrawDir(FXGStack fxg, float locx, float locy,
			int FxNum) {
		FXGImageData id;
		float srcx, srcy;
		int j;
		FXGData fd = fxg.fd[FxNum];
		for (j = 0; j < fd.imgcount; j++) {
			if (fd.id[j].alpha > 0.0f) {
				id = fd.id[j];
				FXGSet(id);
				srcy = locy + id.y + id.sy * id.scaley;

				// This method does not reset LastFXGMinY first, so the result also covers whatever
				// was drawn before the call.
				if (srcy < this.LastFXGMinY) {
					this.LastFXGMinY = srcy;
				}
				// For SkillKind 4400, layer image 4 is drawn with entry 0 and image 5 with its own
				// entry. After every layer but the last, the colour is then set to opaque black.
				if (this.SkillKind == 4400
						&& (id.imgnum == 4 || id.imgnum == 5)) {
					if (id.imgnum == 4) {
						if (id.angle != 0) {
							srcx = locx - id.x + id.sx * id.scalex;
							DrawImgSRotateDir(fxg.img, 0, srcx, srcy,
									id.scalex, id.scaley, -id.sx * id.scalex,
									-id.sy * id.scalex, 360 - id.angle);
						} else {
							srcx = locx - (id.x + id.sx * id.scalex);
							DrawImgSDir(fxg.img, 0, srcx, srcy, id.scalex
									* fxg.img.si[0].wid, id.scaley
									* fxg.img.si[0].hei);
						}

					} else {
						if (id.angle != 0) {
							srcx = locx - id.x + id.sx * id.scalex;
							DrawImgSRotateDir(fxg.img, id.imgnum, srcx, srcy,
									id.scalex, id.scaley, -id.sx * id.scalex,
									-id.sy * id.scalex, 360 - id.angle);
						} else {
							srcx = locx - (id.x + id.sx * id.scalex);
							DrawImgSDir(fxg.img, id.imgnum, srcx, srcy, id.scalex
									* fxg.img.si[id.imgnum].wid, id.scaley
									* fxg.img.si[id.imgnum].hei);
						}
					}
					// This black persists into the next layer unless this layer's offset pass or
					// FXGReset, or the next layer's FXGSet, overwrites the colour.
					if (j < fd.imgcount - 1)
						gl10.glColor4f(0.0f, 0.0f, 0.0f, 1.0f);

				} else {
					if (id.angle != 0) {
						srcx = locx - id.x + id.sx * id.scalex;
						DrawImgSRotateDir(fxg.img, id.imgnum, srcx, srcy, id.scalex,
								id.scaley, -id.sx * id.scalex, -id.sy * id.scalex,
								360 - id.angle);
					} else {
						srcx = locx - (id.x + id.sx * id.scalex);
						DrawImgSDir(fxg.img, id.imgnum, srcx, srcy, id.scalex
								* fxg.img.si[id.imgnum].wid, id.scaley
								* fxg.img.si[id.imgnum].hei);
					}

				}
				// The second additive pass tints the layer by offset/255. Its alpha is the mean of
				// the three offsets halved; for example, offset (255, 0, 0) draws colour (1, 0, 0,
				// 0.167).
				if (!FXGNoSet
						&& (id.offset[0] > 0 || id.offset[1] > 0 || id.offset[2] > 0)) {
					gl10.glColor4f(id.offset[0] / (float) 255,
							id.offset[1] / (float) 255,
							id.offset[2] / (float) 255,
							(id.offset[0] + id.offset[1] + id.offset[2])
									/ (float) (255 * 3) / 2);
					gl11.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
					if (id.angle != 0) {
						DrawImgSRotateDir(fxg.img, id.imgnum, srcx, srcy, id.scalex,
								id.scaley, -id.sx * id.scalex, -id.sy * id.scalex,
								360 - id.angle);
					} else {
						DrawImgSDir(fxg.img, id.imgnum, srcx, srcy, id.scalex
								* fxg.img.si[id.imgnum].wid, id.scaley
								* fxg.img.si[id.imgnum].hei);
					}

				}
				FXGReset(id);
			}
		}
	}
	
	/**
	 * Draws effect frame FxNum layer by layer at locx, locy. Each visible layer is placed at locx
	 * + x + sx * scalex and drawn plain or rotated, then optionally tinted, with colour and blend
	 * set up and undone by FXGSet and FXGReset.
	 */
	public void FXGDraw(FXGStack fxg, float locx, float locy, int FxNum) {
		FXGImageData id;
		float srcx, srcy;
		int j;
		// 99999 is a sentinel above any on-screen y, so the first drawn layer always replaces it.
		LastFXGMinY = 99999;
		FXGData fd = fxg.fd[FxNum];
		for (j = 0; j < fd.imgcount; j++) {
			if (fd.id[j].alpha > 0.0f) {
				id = fd.id[j];
				FXGSet(id);
				srcx = locx + id.x + id.sx * id.scalex;
				srcy = locy + id.y + id.sy * id.scaley;
				if (srcy < this.LastFXGMinY) {
					this.LastFXGMinY = srcy;
				}
				// The same 4400 substitution as in FXGDrawDir applies here only when FxNum is
				// below 90.
				if (this.SkillKind == 4400
						&& (id.imgnum == 4 || id.imgnum == 5) && FxNum < 90) {
					if (id.imgnum == 4) {
						if (id.angle != 0) {
							DrawImgSRotate(fxg.img, 0, srcx, srcy, id.scalex,
									id.scaley, -id.sx * id.scalex,
									-id.sy * id.scalex, id.angle);
						} else
							DrawImgS(fxg.img, 0, srcx, srcy, id.scalex
									* fxg.img.si[0].wid, id.scaley
									* fxg.img.si[0].hei);
					} else {
						if (id.angle != 0) {
							DrawImgSRotate(fxg.img, id.imgnum, srcx, srcy,
									id.scalex, id.scaley, -id.sx * id.scalex,
									-id.sy * id.scalex, id.angle);
						} else
							DrawImgS(fxg.img, id.imgnum, srcx, srcy, id.scalex
									* fxg.img.si[id.imgnum].wid, id.scaley
									* fxg.img.si[id.imgnum].hei);
					}
					if (j < fd.imgcount - 1)
						gl10.glColor4f(0.0f, 0.0f, 0.0f, 1.0f);
				} else {
					if (id.angle != 0) {
						DrawImgSRotate(fxg.img, id.imgnum, srcx, srcy, id.scalex,
								id.scaley, -id.sx * id.scalex, -id.sy * id.scalex,
								id.angle);
					} else
						DrawImgS(fxg.img, id.imgnum, srcx, srcy, id.scalex
								* fxg.img.si[id.imgnum].wid, id.scaley
								* fxg.img.si[id.imgnum].hei);
				}
				// Same offset tint pass as in FXGDrawDir, drawn with the unmirrored primitives.
				if (!FXGNoSet
						&& (id.offset[0] > 0 || id.offset[1] > 0 || id.offset[2] > 0)) {
					gl10.glColor4f(id.offset[0] / (float) 255,
							id.offset[1] / (float) 255, id.offset[2]
									/ (float) 255,
							(id.offset[0] + id.offset[1] + id.offset[2])
									/ (float) (255 * 3) / 2);
					gl11.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
					if (id.angle != 0) {
						DrawImgSRotate(fxg.img, id.imgnum, srcx, srcy, id.scalex,
								id.scaley, -id.sx * id.scalex, -id.sy * id.scalex,
								id.angle);
					} else
						DrawImgS(fxg.img, id.imgnum, srcx, srcy, id.scalex
								* fxg.img.si[id.imgnum].wid, id.scaley
								* fxg.img.si[id.imgnum].hei);
				}
				FXGReset(id);
			}
		}
	}

	/**
	 * Draws the frame scaled by scale about locx, locy, multiplying positions, sizes and pivots by
	 * it. This method has no SkillKind special case and does not touch LastFXGMinY.
	 */
	public void FXGDrawSize(FXGStack fxg, float locx, float locy, int FxNum,
			float scale) {
		FXGImageData id;
		float srcx, srcy;
		float offx, sclx, scly;
		int j;
		FXGData fd = fxg.fd[FxNum];
		for (j = 0; j < fd.imgcount; j++) {
			if (fd.id[j].alpha > 0.0f) {
				id = fd.id[j];
				FXGSet(id);
				srcx = locx + (id.x * scale) + (id.sx * id.scalex * scale);
				srcy = locy + (id.y * scale) + (id.sy * id.scaley * scale);
				// For either sign of scalex, px works out to -sx * scalex * scale. The sign flip
				// only changes py, which becomes -sy * |scalex| * scale; for example, sx 10 and
				// scalex -2 give px 20.
				offx = -id.sx;
				sclx = id.scalex;
				scly = id.scalex;
				if (id.scalex < 0) {
					offx = -offx;
					sclx = -sclx;
					scly = -scly;
				}
				if (id.angle != 0) {
					DrawImgSRotate(fxg.img, id.imgnum, srcx, srcy, id.scalex
							* scale, id.scaley * scale, offx * sclx * scale,
							-id.sy * scly * scale, id.angle);
				} else
					DrawImgS(fxg.img, id.imgnum, srcx, srcy, id.scalex * scale
							* fxg.img.si[id.imgnum].wid, id.scaley
							* scale * fxg.img.si[id.imgnum].hei);
				if (!FXGNoSet
						&& (id.offset[0] > 0 || id.offset[1] > 0 || id.offset[2] > 0)) {
					gl10.glColor4f(id.offset[0] / (float) 255,
							id.offset[1] / (float) 255, id.offset[2]
									/ (float) 255,
							(id.offset[0] + id.offset[1] + id.offset[2])
									/ (float) (255 * 3) / 2);
					gl11.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
					if (id.angle != 0) {
						DrawImgSRotate(fxg.img, id.imgnum, srcx, srcy, id.scalex
								* scale, id.scaley * scale, offx * sclx * scale,
								-id.sy * scly * scale, id.angle);
					} else
						DrawImgS(fxg.img, id.imgnum, srcx, srcy, id.scalex
								* scale * fxg.img.si[id.imgnum].wid,
								id.scaley * scale
										* fxg.img.si[id.imgnum].hei);
				}
				FXGReset(id);
			}
		}
	}

	/**
	 * Mirrored and scaled: the rotated branch subtracts only x * scale and adds the sx term, while
	 * the plain branch subtracts the whole (x + sx * scalex) * scale from locx.
	 */
	public void FXGDrawSizeDir(FXGStack fxg, float locx, float locy,
			int FxNum, float scale) {
		FXGImageData id;
		float srcx, srcy;
		int j;
		FXGData fd = fxg.fd[FxNum];
		for (j = 0; j < fd.imgcount; j++) {
			if (fd.id[j].alpha > 0.0f) {
				id = fd.id[j];
				FXGSet(id);
				srcy = locy + (id.y * scale)
						+ (id.sy * id.scaley * scale);
				if (id.angle != 0) {
					srcx = locx - (id.x * scale)
							+ (id.sx * id.scalex * scale);
					DrawImgSRotateDir(fxg.img, id.imgnum, srcx, srcy, id.scalex
							* scale, id.scaley * scale, -id.sx * id.scalex
							* scale, -id.sy * id.scalex * scale, 360 - id.angle);
				} else {
					srcx = locx
							- ((id.x + id.sx * id.scalex) * scale);
					DrawImgSDir(fxg.img, id.imgnum, srcx, srcy, id.scalex
							* scale * fxg.img.si[id.imgnum].wid,
							id.scaley * scale
									* fxg.img.si[id.imgnum].hei);
				}

				if (!FXGNoSet
						&& (id.offset[0] > 0 || id.offset[1] > 0 || id.offset[2] > 0)) {
					gl10.glColor4f(id.offset[0] / (float) 255,
							id.offset[1] / (float) 255, id.offset[2]
									/ (float) 255,
							(id.offset[0] + id.offset[1] + id.offset[2])
									/ (float) (255 * 3) / 2);
					gl11.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
					if (id.angle != 0) {
						DrawImgSRotateDir(fxg.img, id.imgnum, srcx, srcy, id.scalex
								* scale, id.scaley * scale, -id.sx * id.scalex
								* scale, -id.sy * id.scalex * scale,
								360 - id.angle);
					} else {
						DrawImgSDir(fxg.img, id.imgnum, srcx, srcy, id.scalex
								* scale * fxg.img.si[id.imgnum].wid,
								id.scaley * scale
										* fxg.img.si[id.imgnum].hei);
					}

				}

				FXGReset(id);
			}
		}
	}

	/**
	 * If any multi channel is below 1, the colour is premultiplied as rgb * alpha * multi[3] with
	 * alpha multi[3] * alpha. For example, multi (1, 0.5, 1, 0.8) with alpha 0.5 gives (0.4, 0.2,
	 * 0.4, 0.4). Otherwise, alpha below 1 greys all four channels equally.
	 */
	private void FXGSet(FXGImageData id) {
		if (!FXGNoSet) {
			if (id.multi[0] < 1.0f || id.multi[1] < 1.0f
					|| id.multi[2] < 1.0f || id.multi[3] < 1.0f) {
				gl10.glColor4f(id.multi[0] * id.alpha * id.multi[3], id.multi[1]
						* id.alpha * id.multi[3], id.multi[2] * id.alpha
						* id.multi[3], id.multi[3] * id.alpha);
			} else if (id.alpha < 1.0f) {
				gl10.glColor4f(id.alpha, id.alpha, id.alpha, id.alpha);
			}
			// addmode switches to additive blending for this layer. FXGReset undoes it.
			if (id.addmode) {
				gl11.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
			}
		}
		
	}

	/**
	 * Resets only what the layer could have changed: white colour when alpha, multi or offset
	 * altered it, and the premultiplied-alpha blend when addmode or the offset pass made it
	 * additive.
	 */
	private void FXGReset(FXGImageData id) {
		if (!FXGNoSet) {
			if (id.alpha < 1.0f || id.multi[0] < 1.0f || id.multi[1] < 1.0f
					|| id.multi[2] < 1.0f || id.multi[3] < 1.0f || id.offset[0] > 0
					|| id.offset[1] > 0 || id.offset[2] > 0)
				gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			if (id.addmode || id.offset[0] > 0 || id.offset[1] > 0
					|| id.offset[2] > 0)
				gl11.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	/**
	 * Texturing must be off for untextured geometry, otherwise the line samples the bound texture.
	 * Both settings, plus white colour, are put back afterwards.
	 */
	public void DrawLine(float x, float y, float x2, float y2) {
		GLES11.glColor4f(colorset[0], colorset[1], colorset[2], colorset[3]);
		GLES11.glDisable(GL11.GL_TEXTURE_2D);

		// createFloatBuffer allocates a new direct buffer on every call.
		float line[] = { x * xgob, y * ygob, x2 * xgob, y2 * ygob };
		GLES11.glVertexPointer(2, GL10.GL_FLOAT, 0, createFloatBuffer(line));
		GLES11.glDrawArrays(GL10.GL_LINES, 0, 2);
		GLES11.glEnable(GL11.GL_TEXTURE_2D);
		GLES11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		

	}

	/**
	 * Only the first two DrawImgS overloads, DrawImgSH and DrawImgSHDir consult this flag. The
	 * other draws ignore the clip rectangle.
	 */
	boolean useClip;
	public void FreeClip() {
		useClip = false;
	}

	/**
	 * Clip rectangle as left, top, right, bottom in logical units, set by SetClip.
	 */
	float[] clip;

	/**
	 * Trims the w by h quad at (x, y) to the clip rectangle and shrinks the texture coordinates by
	 * the same amount. It sets the GL array pointers itself, returning false without setting them
	 * when nothing remains.
	 */
	private boolean CheckClipStack(ImgStack ig, int num, float x, float y,
			float w, float h) {
		float sx = w, sy = h;
		float imgx = 0, imgy = 0;

		// Example: clip left 100, x 80 and w 50 give imgx 20, sx 30 and x 100, so the first 20
		// logical units of the image are cut off.
		if (x < clip[0]) {
			imgx = clip[0] - x;
			sx = w - imgx;
			x = clip[0];
		}
		if (x + sx > clip[2])
			sx -= (x + sx - clip[2]);
		if (y < clip[1]) {
			imgy = clip[1] - y;
			sy = h - imgy;
			y = clip[1];
		}
		if (y + sy > clip[3])
			sy -= (y + sy - clip[3]);

		if (sx <= 0 || sy <= 0)
			return false;
		insertVertices(ig.mTexture.ver, x, y, sx, sy);
		System.arraycopy(ig.si[num].coordpointer, 0, stackVertices, 0,
				stackVertices.length);
		// widmag converts logical units back to source pixels for stretched draws. For example,
		// entry wid 50 drawn at w 100 gives 0.5, so 20 cut units remove 10 texels.
		float widmag = ig.si[num].wid / w;
		float heimag = ig.si[num].hei / h;
		// The compound += adds the offset to the top-left u and v copied from coordpointer, then
		// copies the result into the paired corner index.
		stackVertices[0] = stackVertices[4] += imgx * widmag / ig.width;
		stackVertices[1] = stackVertices[3] += imgy * heimag / ig.height;
		stackVertices[2] = stackVertices[6] = stackVertices[0] + sx * widmag
				/ ig.width;
		stackVertices[5] = stackVertices[7] = stackVertices[1] + sy * heimag
				/ ig.height;
		ig.mTexture.setTextureRegion(stackVertices);
		GLES11.glTexCoordPointer(2, GL10.GL_FLOAT, 0, ig.mTexture.fTexBuffer);
		ig.mTexture.resetTex();
		ig.mTexture.setVerticesRegion();
		GLES11.glVertexPointer(2, GL10.GL_FLOAT, 0, ig.mTexture.fVerBuffer);
		return true;
	}

	/**
	 * Coordinates are logical, like those of the draw calls, and right and bottom are edges rather
	 * than a width and height.
	 */
	public void SetClip(float left, float top, float right, float bottom) {
		clip[0] = left;
		clip[1] = top;
		clip[2] = right;
		clip[3] = bottom;
		useClip = true;
	}

	/**
	 * Integer channels 0..255 are divided by 255 into GL's 0..1 range, with alpha fixed at fully
	 * opaque.
	 */
	public void SetColor(int color1, int color2, int color3) {
		colorset[0] = color1 / 255.0f;
		colorset[1] = color2 / 255.0f;
		colorset[2] = color3 / 255.0f;
		colorset[3] = 1.0f;
	}

	public void SetColor(int color1, int color2, int color3, int color4) {
		colorset[0] = color1 / 255.0f;
		colorset[1] = color2 / 255.0f;
		colorset[2] = color3 / 255.0f;
		colorset[3] = color4 / 255.0f;
	}

	public void SetColorf(float color1, float color2, float color3) {
		colorset[0] = color1;
		colorset[1] = color2;
		colorset[2] = color3;
		colorset[3] = 1.0f;
	}

	public void SetColorf(float color1, float color2, float color3, float color4) {
		colorset[0] = color1;
		colorset[1] = color2;
		colorset[2] = color3;
		colorset[3] = color4;
	}

	/**
	 * Draws an untextured rectangle in colorset, using RectVerticle and the shared floatRectBuffer
	 * instead of allocating.
	 */
	public void FillRect(float locx, float locy, float width, float height) {
		GLES11.glColor4f(colorset[0], colorset[1], colorset[2], colorset[3]);
		GLES11.glDisable(GL11.GL_TEXTURE_2D);

		insertVertices(RectVerticle, locx, locy, width, height);
		// The first rewind lets put overwrite from index 0. The second moves the position back to
		// 0 so that GL reads the eight floats from the start.
		floatRectBuffer.rewind();
		floatRectBuffer.put(RectVerticle);
		floatRectBuffer.rewind();
		GLES11.glVertexPointer(2, GL10.GL_FLOAT, 0, floatRectBuffer);
		GLES11.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		GLES11.glEnable(GL11.GL_TEXTURE_2D);
		GLES11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	}

	/**
	 * Loads a packed stack from a raw resource id, first deleting the stack's previous texture
	 * when it already holds entries. Any exception is printed to stderr and leaves the stack
	 * partly or wholly unloaded.
	 */
	public void LoadImgStack(ImgStack is, int id) {
		try {
			if (is.count > 0) {
				DeleteImgStack(is);
			}
			InputStream inputStream = mContext.getResources().openRawResource(
					id);
			 // The whole stream is read into one array sized from available(), and
			 // LoadImgStackArray then parses it from offset 0.
			 byte[] b = new byte[inputStream.available()];
			inputStream.read(b);
			inputStream.close();
			LoadImgStackArray(is, b, 0);
		} catch (Exception e) {
			System.err.println("Error : " + e);
		}
	}

	/**
	 * Parses a stack starting at pos. The header holds width, height and count as 4-byte ints read
	 * by util.getInt. Each entry takes 40 bytes plus colsiz collision bytes, and the remaining
	 * bytes are an encoded image for BitmapFactory.
	 */
	public void LoadImgStackArray(ImgStack is, byte[] b, int pos) {
		int p = pos;
		is.width = util.getInt(b, p);
		p += 4;
		is.height = util.getInt(b, p);
		p += 4;
		is.count = util.getInt(b, p);
		p += 4;
		is.MakeStackImage();
		for (int i = 0; i < is.count; i++) {
			// The first 4-byte field of each entry record is skipped.
			p += 4;
			int imgx = util.getInt(b, p);
			p += 4;
			int imgy = util.getInt(b, p);
			p += 4;
			is.si[i].wid = util.getInt(b, p);
			p += 4;
			is.si[i].hei = util.getInt(b, p);
			p += 4;
			is.si[i].cx = util.getInt(b, p);
			p += 4;
			is.si[i].cy = util.getInt(b, p);
			p += 4;
			is.si[i].rx = util.getInt(b, p);
			p += 4;
			is.si[i].ry = util.getInt(b, p);
			p += 4;
			is.si[i].colsiz = util.getInt(b, p);
			p += 4;
			// Collision data is copied only when colsiz is positive, and p advances past it so the
			// next record lines up.
			if (is.si[i].colsiz > 0) {
				is.si[i].MakeCollision();
				System.arraycopy(b, p, is.si[i].collision, 0, (int) is.si[i].colsiz);
				p += is.si[i].colsiz;
			
				if(GetHeightYNum == i){
				}
			}
			// Converts pixel rectangles to 0..1 texture coordinates. For example, an atlas width
			// of 512 with imgx 128 and wid 64 gives u0 0.25 and u1 0.375.
			is.si[i].coordpointer[0] = is.si[i].coordpointer[4] = imgx
					/ (float) is.width;
			is.si[i].coordpointer[1] = is.si[i].coordpointer[3] = imgy
					/ (float) is.height;
			is.si[i].coordpointer[2] = is.si[i].coordpointer[6] = (imgx + is.si[i].wid)
					/ (float) is.width;
			is.si[i].coordpointer[5] = is.si[i].coordpointer[7] = (imgy + is.si[i].hei)
					/ (float) is.height;
		}

		 // Everything after the last entry record is taken as the image data.
		 Bitmap bmp = BitmapFactory.decodeByteArray(b, p, b.length - p);
		// Builds the column profile only when an entry was requested and it has collision data,
		// then clears the request so the next load does not repeat it.
		if(GetHeightYNum >=0 && is.si[GetHeightYNum].colsiz > 0){
			GetHeightYData(is.si[GetHeightYNum], is.si[GetHeightYNum].wid
					, is.si[GetHeightYNum].hei);
			GetHeightYNum=-1;
		}
		
		is.mTexture = new Texture();
		CreateTextureFromBitmap(is.mTexture, bmp);
	}

	
	/**
	 * Wraps one encoded image of size bytes at pos into a single-entry stack. The image is copied
	 * to the top-left of a power-of-two ARGB_8888 bitmap, and the texture coordinates cover only
	 * the original area.
	 */
	public void LoadImgStackByteArray(ImgStack is, byte[] b, int pos, int size) {
		Bitmap bmp2 = BitmapFactory.decodeByteArray(b, pos, size);
		// Example: 300 by 100 becomes a 512 by 128 canvas, so u1 is 300/512 = 0.586 and v1 is
		// 100/128 = 0.781.
		Bitmap bmp = Bitmap.createBitmap(TextureImgSize(bmp2.getWidth()), TextureImgSize(bmp2.getHeight()),Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bmp);
		int originalWid = bmp2.getWidth();
		int originalHei = bmp2.getHeight();
		
		// The decoded bitmap is drawn at the origin, so the unused padding lies to the right and
		// below.
		canvas.drawBitmap(bmp2, 0,0, null);
		bmp2.recycle();
		
		
		is.count=1;
		is.MakeStackImage();
		is.width = bmp.getWidth();
		is.height = bmp.getHeight();
		

		is.si[0].wid=originalWid;
		is.si[0].hei=originalHei;
		
		is.si[0].coordpointer[0] = is.si[0].coordpointer[4]
		    = 0;
		is.si[0].coordpointer[1] = is.si[0].coordpointer[3]
		    = 0;
		is.si[0].coordpointer[2] = is.si[0].coordpointer[6] 
				= (is.si[0].wid + 0) / (float) is.width;
		is.si[0].coordpointer[5] = is.si[0].coordpointer[7]
				= (is.si[0].hei + 0) / (float) is.height;
		
		is.mTexture = new Texture();
		CreateTextureFromBitmap(is.mTexture, bmp);
		// Recycling right after the upload is allowed because texImage2D has already copied the
		// pixels into GL.
		bmp.recycle();
	}
	
	// Smallest power of two (at least 2) that fits the given size
	public int TextureImgSize(int width) {
		// For example, 300 gives 512, 64 gives 64, and 0 or 1 give 2.
		int size = 2;
		do {
			if (width <= size) {
				break;
			}
			size *= 2;
		} while (true);
		return size;
	}

	/**
	 * Copies ver into a new direct, native-order buffer with position 0, which is the form the GL
	 * pointer calls read.
	 */
	public FloatBuffer createFloatBuffer(float[] ver) {
		ByteBuffer bbuf = ByteBuffer.allocateDirect(ver.length * 4);
		bbuf.order(ByteOrder.nativeOrder());
		FloatBuffer fver = bbuf.asFloatBuffer();
		fver.put(ver);
		fver.position(0);
		return fver;
	}

	/**
	 * Writes a quad in triangle-strip order, (x,y), (x+w,y), (x,y+h), (x+w,y+h), after scaling to
	 * screen units. For example, xgob 2, ygob 1.5 and (10, 20, 30, 40) give corners (20,30),
	 * (80,30), (20,90), (80,90). Negative sizes mirror the quad.
	 */
	public void insertVertices(float[] vertices, float x, float y, float width,
			float height) {
		x *= xgob;
		y *= ygob;
		width *= xgob;
		height *= ygob;

		vertices[0] = x;
		vertices[1] = y;

		vertices[2] = x + width;
		vertices[3] = y;

		vertices[4] = x;
		vertices[5] = y + height;

		vertices[6] = x + width;
		vertices[7] = y + height;
	}

	/**
	 * Draws degreenum untextured triangles between radii 100 and 200 around (cx, cy), each taking
	 * 3 vertices or 6 floats. Angle 0 points up, since y uses cy - r * cos.
	 */
	public void Test(float cx, float cy, int Degree, int degreenum) {
		boolean tri = true;
		float[] line = new float[degreenum * 2 * 3];

		GLES11.glColor4f(colorset[0], colorset[1], colorset[2], colorset[3]);
		GLES11.glDisable(GL11.GL_TEXTURE_2D);
		int d = 1;
		gl10.glPointSize(20 * ygob);
		for (int i = 0; i < degreenum; i++) {
			if (tri) {
				// Even i: two outer points at (i/2 + Degree) and (i/2 + Degree + 1) degrees, plus
				// the inner point at the first angle.
				float rad1 = (float) ((((i / 2) * (d) + Degree) * Math.PI) / 180);
				float rad2 = (float) ((((i / 2) + Degree + 1) * d * Math.PI) / 180);
				line[i * 6 + 0] = (cx + 200 * (float) Math.sin(rad1)) * xgob;
				line[i * 6 + 1] = (cy - 200 * (float) Math.cos(rad1)) * ygob;
				line[i * 6 + 2] = (cx + 200 * (float) Math.sin(rad2)) * xgob;
				line[i * 6 + 3] = (cy - 200 * (float) Math.cos(rad2)) * ygob;
				line[i * 6 + 4] = (cx + 100 * (float) Math.sin(rad1)) * xgob;
				line[i * 6 + 5] = (cy - 100 * (float) Math.cos(rad1)) * ygob;
			} else {
				// Odd i: two inner points at (i/2 + Degree - 1) and (i/2 + Degree) degrees, plus
				// the outer point at the second angle.
				float rad1 = (float) ((((i / 2) + Degree - 1) * d * Math.PI) / 180);
				float rad2 = (float) ((((i / 2) + Degree) * d * Math.PI) / 180);
				line[i * 6 + 0] = (cx + 100 * (float) Math.sin(rad1)) * xgob;
				line[i * 6 + 1] = (cy - 100 * (float) Math.cos(rad1)) * ygob;
				line[i * 6 + 2] = (cx + 100 * (float) Math.sin(rad2)) * xgob;
				line[i * 6 + 3] = (cy - 100 * (float) Math.cos(rad2)) * ygob;
				line[i * 6 + 4] = (cx + 200 * (float) Math.sin(rad2)) * xgob;
				line[i * 6 + 5] = (cy - 200 * (float) Math.cos(rad2)) * ygob;
			}
			tri = !(tri);
		}
		GLES11.glVertexPointer(2, GL10.GL_FLOAT, 0, createFloatBuffer(line));
		GLES11.glDrawArrays(GL10.GL_TRIANGLES, 0, degreenum * 3);

		GLES11.glEnable(GL11.GL_TEXTURE_2D);
		GLES11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		// Ends with the premultiplied-alpha blend also used by FXGReset and DrawUIButton.
		gl11.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	/**
	 * Collision bits are read row-major as y * width + x through util.GetArrayBit. GetHeightY[x]
	 * holds the first set row and the distance to the last set row; a column with no set bit gives
	 * [-1, 1].
	 */
	public void GetHeightYData(StackImage Stack,int width, int height){
		GetHeightY = new int[width][2];
		int y =0, x =0;
		int Start =0, end=0;
		
		// per column: first opaque row and the span down to the last one
		for(x = 0; x<width; x++){
			Start =-1;
			end =0;
			for(y=0;y<height;y++){
				if(util.GetArrayBit(Stack.collision,y*width+x)){
					if(Start < 0) Start =y;
					end = y;
				}
			}
			GetHeightY[x][0] = Start;
			GetHeightY[x][1] = end-Start;
		}
	}
	/**
	 * For each column of bmp, stores offsety plus the first row whose ARGB value is non-zero.
	 * Columns that are fully zero keep their earlier values, and the array needs at least
	 * bmp.getWidth() rows.
	 */
	public void GetPixData(Bitmap bmp,int [][]GetHeightY, int offsety){
		int[] pixels = new int[bmp.getWidth()*bmp.getHeight()];
		
		bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
		 
		for ( int x = 0; x < bmp.getWidth(); x++) {
			for (int y = 0; y < bmp.getHeight();y++) {
				if(pixels[y*bmp.getWidth()+x] != 0){
					GetHeightY[x][0] = offsety+y;
					// Setting y to the height ends the inner loop, so only the topmost non-zero
					// pixel is kept.
					y = bmp.getHeight();
				}
			}
		}
		
	}
}
