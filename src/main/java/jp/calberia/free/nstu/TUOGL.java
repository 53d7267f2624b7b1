/*
 * Draws flat-coloured 2D shapes on the GL10 in m_gl, which onDrawFrame sets before painting. Each
 * draw sets the colour, copies the vertices into a new direct native-order buffer and draws one
 * vertex per x,y pair.
 */
package jp.calberia.free.nstu;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class TUOGL {
	public static GL10 m_gl;

	public static void clear()
	{
		m_gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
	}
	public static void drawLine(float stx, float sty, float enx, float eny, int col, float w)
	{
		m_gl.glLineWidth(w);
		draw(GL10.GL_LINES, col, stx, sty, enx, eny);
	}
	public static void fillRect(float x, float y, float w, float h, int col)
	{
		// Corners top-left, top-right, bottom-left, bottom-right make two strip triangles.
		draw(GL10.GL_TRIANGLE_STRIP, col, x, y, x + w, y, x, y + h, x + w, y + h);
	}
	static void draw(int mode, int col, float... v)
	{
		color(col);
		m_gl.glVertexPointer(2, GL10.GL_FLOAT, 0, buffer(v));
		m_gl.glDrawArrays(mode, 0, v.length / 2);
	}
	public static void color(int rgb)
	{
		// Alpha is always 1; 0xc0c0c0 gives about 0.753 per channel.
		m_gl.glColor4f((rgb >> 16 & 255) / 255f, (rgb >> 8 & 255) / 255f, (rgb & 255) / 255f, 1);
	}
	public static FloatBuffer buffer(float... v)
	{
		FloatBuffer fb = ByteBuffer.allocateDirect(v.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		fb.put(v).position(0);
		return fb;
	}
}
