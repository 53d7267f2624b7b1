/*
 * GL view that is its own renderer and draws on request through call_wm_paint rather than
 * continuously. Each frame hands gl to TUOGL, clears to the background colour, runs the wm_paint
 * hook, then switches to a pixel projection, writes the two soft labels onto TextScreen's bitmap
 * and lays the bitmap over the frame. Touch down and up go to overridable hooks.
 */
package jp.calberia.free.tuar;

import android.content.Context;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.calberia.free.nstu.TUOGL;

public class GLSurfaceViewEx extends GLSurfaceView implements GLSurfaceView.Renderer, DrawInterface
{
	public int m_iOrtho;
	public int m_iVPX = 1;
	public int m_iVPY = 1;
	public int m_iVWidth;
	public int m_iVHeight;
	public String[] m_strSoft = new String[2];
	int m_iBG;

	public GLSurfaceViewEx(Context context)
	{
		super(context);
		setRenderer(this);
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}
	public void setBackgroundOfRGB(int rgb) { m_iBG = rgb; }
	public void setSoftLabel(int i, String str) { m_strSoft[i] = str; }
	public void call_wm_paint() { requestRender(); }
	public void wm_paint() {}
	public boolean onTouchDown(float x, float y) { return false; }
	public boolean onTouchUp(float x, float y) { return false; }
	@Override public boolean onTouchEvent(MotionEvent e)
	{
		// When its parent dispatches, a false return for a down leaves this view without the rest
		// of that gesture, so onTouchUp is not called.
		if (e.getAction() == MotionEvent.ACTION_DOWN) return onTouchDown(e.getX(), e.getY());
		if (e.getAction() == MotionEvent.ACTION_UP) return onTouchUp(e.getX(), e.getY());
		return true;
	}
	////////////////////////////////////////////////////////////////////////
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		// Vertex arrays stay on for the surface's life, which TUOGL.draw needs.
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		gl.glViewport(0, 0, width, height);
		m_iVWidth  = width / m_iVPX;
		m_iVHeight = height / m_iVPY;
	}
	public void onDrawFrame(GL10 gl)
	{
		TUOGL.m_gl = gl;
		gl.glClearColor((m_iBG >> 16 & 255) / 255f, (m_iBG >> 8 & 255) / 255f, (m_iBG & 255) / 255f, 1);
		TUOGL.clear();
		wm_paint();
		if (TextScreen.s_bmp == null) return;
		to2D();
		// Labels are 1/24 of the height, 20 px on a 480 px view, with the baseline a quarter size
		// above the bottom.
		float size = m_iVHeight / 24f;
		if (m_strSoft[0] != null) TextScreen.drawText(m_strSoft[0], 0, m_iVHeight - size / 4, size, 0xffffff, Paint.Align.LEFT);
		if (m_strSoft[1] != null) TextScreen.drawText(m_strSoft[1], m_iVWidth, m_iVHeight - size / 4, size, 0xffffff, Paint.Align.RIGHT);
		TextScreen.put(gl);
	}
	public void to2D()
	{
		GL10 gl = TUOGL.m_gl;
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Bottom and top are swapped so y grows downward, as on the text bitmap's Canvas.
		gl.glOrthof(0, m_iVWidth, m_iVHeight, 0, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}
	////////////////////////////////////////////////////////////////////////
	public void drawLine(float left, float top, float right, float bottom, int rgb)
	{
		TUOGL.drawLine(left, top, right, bottom, rgb, 1);
	}
	public void drawLine(float left, float top, float right, float bottom, Paint pa)
	{
		drawLine(left, top, right, bottom, pa.getColor() & 0xffffff);
	}
	public void drawRect(float left, float top, float right, float bottom, Paint pa)
	{
		TUOGL.fillRect(left, top, right - left, bottom - top, pa.getColor() & 0xffffff);
	}
}
