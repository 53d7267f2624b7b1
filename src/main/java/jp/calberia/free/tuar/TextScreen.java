/*
 * Gathers a frame's text on one ARGB bitmap; put uploads it as texture 1, stretches it over a
 * rectangle of the bitmap's size and erases it for the next frame. drawText needs init first.
 */
package jp.calberia.free.tuar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

import jp.calberia.free.nstu.TUOGL;

// Text layer over the GL frame, cut into a grid of iCols x iRows cells that TUText places by.
public class TextScreen {
	public static int s_iCols;
	public static int s_iRows;
	static Bitmap s_bmp;
	static Canvas s_cv;

	public static void init(int iCols, int iRows, int width, int height)
	{
		s_iCols = iCols;
		s_iRows = iRows;
		s_bmp   = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		s_cv    = new Canvas(s_bmp);
	}
	public static void drawText(String str, float x, float y, float size, int rgb, Paint.Align align)
	{
		Paint pa = new Paint();
		pa.setColor(ARG.getColorOfRGB(rgb));
		pa.setTextSize(size);
		pa.setTextAlign(align);
		s_cv.drawText(str, x, y, pa);
	}
	static void put(GL10 gl)
	{
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 1);
		// GL's default min filter wants mipmaps, which this texture lacks, so it is set to linear.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, s_bmp, 0);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// Texture corners follow fillRect's order, so the bitmap stays upright under to2D.
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, TUOGL.buffer(0, 0, 1, 0, 0, 1, 1, 1));
		// White leaves texture colours unchanged under GL's default modulate mode.
		TUOGL.fillRect(0, 0, s_bmp.getWidth(), s_bmp.getHeight(), 0xffffff);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		s_bmp.eraseColor(0);
	}
}
