/*
 * Static entry points for drawing: clearing, lines, rectangles and the camera go straight to TUOGL
 * and GLU, while models and transforms are rendered through the single shared Graphics3D in s_g3d,
 * which setGraphics3D can replace.
 */
package jp.calberia.free.tudj;

import android.opengl.GLU;

import jp.calberia.free.nstu.TUOGL;

public class TU3DLib {
	public static Graphics3D s_g3d = new Graphics();

	public static void clear() {
		TUOGL.clear();
	}
	
	public static void clearColor(int col) {
	}

	public static void render(TUModel tm, Transform tra) {
		render(tm.getTU3DBuf(), tra);
	}

	public static boolean renderOGL(TU3DBuf t3, Transform tra) {
		return false;
	}

	public static boolean renderG3D(TU3DBuf t3, Transform tra) {
		if (s_g3d == null) {
			return false;
		}

		s_g3d.renderObject3D(t3.getGroup(), tra);
		return true;
	}

	/**
	 * renderOGL returns false for every input, so each call falls through to renderG3D, which
	 * skips drawing without error when s_g3d is null.
	 */
	public static void render(TU3DBuf t3, Transform tra) {
		if (!renderOGL(t3, tra)) {
			renderG3D(t3, tra);
		}
	}

	public static void setGraphics3D(Graphics g) {
		s_g3d = g;
	}

	public static void setTransform(Transform t) {
		s_g3d.setTransform(t);
	}

	public static void drawLine(float stx, float sty, float enx, float eny, int col, float w) {
		TUOGL.drawLine(stx, sty, enx, eny, col, w);
	}

	public static void fillRect(float x, float y, float w, float h, int col) {
		TUOGL.fillRect(x, y, w, h, col);
	}

	public static void lookAt(float ex, float ey, float ez, float cx, float cy, float cz, float ux, float uy, float uz) {
		GLU.gluLookAt(TUOGL.m_gl, ex, ey, ez, cx, cy, cz, ux, uy, uz);
	}

	public static void setParallelView(float s, float d) {
		// The casts truncate toward zero, so a scale of 2.9 reaches setParallelView as 2.
		s_g3d.setParallelView((int) s, (int) d);
	}

	public static void flushBuffer() {
		s_g3d.flushBuffer();
	}

}
