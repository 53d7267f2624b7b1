/*
 * Line and filled-rectangle drawing by rgb or Paint, which GLSurfaceViewEx does with GL.
 */
package jp.calberia.free.tuar;

import android.graphics.Paint;

public interface DrawInterface {
	void drawLine(float left, float top, float right, float bottom, int rgb);
	void drawLine(float left, float top, float right, float bottom, Paint pa);
	void drawRect(float left, float top, float right, float bottom, Paint pa);
}
