/*
 * Draws single-colour boxes on TUOGL.m_gl. renderObject3D applies the view transform from
 * setTransform and then the object's own inside a pushed matrix, and draws the Group's 36
 * vertices, 12 triangles; setParallelView resets the projection and model-view first.
 */
package jp.calberia.free.tudj;

import javax.microedition.khronos.opengles.GL10;

import jp.calberia.free.nstu.TUOGL;

public class Graphics implements Graphics3D {
	Transform m_tra;

	public void renderObject3D(Group g, Transform t)
	{
		GL10 gl = TUOGL.m_gl;
		gl.glPushMatrix();
		if (m_tra != null) gl.glMultMatrixf(m_tra.m_f, 0);
		if (t != null) gl.glMultMatrixf(t.m_f, 0);
		TUOGL.color(g.m_iRGB);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, g.m_fb);
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 36);
		gl.glPopMatrix();
	}
	public void setTransform(Transform t)
	{
		m_tra = t;
	}
	// 平行投影：幅 width、高さ height (奥行きは ±width)
	public void setParallelView(int width, int height)
	{
		GL10 gl = TUOGL.m_gl;
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(-width / 2f, width / 2f, -height / 2f, height / 2f, -width, width);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}
	public void flushBuffer()
	{
		TUOGL.m_gl.glFlush();
	}
}
