// The start (a stand-in for the device): launches ksh2 under Robolectric and plays the GL thread,
// the clock, keys and touches. Lines on standard input:
//  tick [N]        N clock ticks of 50 ms, each followed by a frame
//  down KEY, up KEY  a key (KeyEvent name without KEYCODE_: STAR, MENU, BACK, ENTER, 5 ...)
//  down X Y, up X Y  a touch at pixel X, Y
//  restart         start the app again;  stop  stop the ranking server
// After each line it prints what the screen holds.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;

import jp.calberia.free.ksh2.Core;
import jp.calberia.free.ksh2.MainCanvas;
import jp.calberia.free.ksh2.ksh2;
import jp.calberia.free.nstu.TUText;
import jp.calberia.free.tuar.GLSurfaceViewEx;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Start {
	public ActivityController<ksh2> m_ac;
	public GLSurfaceViewEx m_view;
	public CountingGL m_gl = new CountingGL();

	public static void main(String[] args)
	{
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result r = JUnitCore.runClasses(Start.class);
		r.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(r.wasSuccessful() ? 0 : 1);
	}
	@Test public void play() throws Exception
	{
		RankServer rs = new RankServer();
		launch();
		print();
		BufferedReader br = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String s; (s = br.readLine()) != null; ) {
			String[] w = s.trim().split("\\s+");
			if (w[0].equals("tick")) tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
			else if (w[0].equals("restart")) launch();
			else if (w[0].equals("stop")) rs.stop();
			else if (w.length == 3) touch(w[0].equals("down"), Float.parseFloat(w[1]), Float.parseFloat(w[2]));
			else if (w.length == 2) key(w[0].equals("down"), KeyEvent.keyCodeFromString("KEYCODE_" + w[1]));
			else continue;
			print();
		}
	}
	// 起動：サーフェスを作り、最初のフレームを描く (前のアクティビティは閉じる)
	public ksh2 launch()
	{
		if (m_ac != null) m_ac.pause().stop().destroy();
		m_ac   = Robolectric.buildActivity(ksh2.class).setup();
		m_view = (GLSurfaceViewEx)((ViewGroup)m_ac.get().findViewById(android.R.id.content)).getChildAt(0);
		m_view.onSurfaceCreated(m_gl.m_gl, null);
		// The renderer is called directly here, with a null EGLConfig and the counting GL, unlike
		// GLSurfaceView, which calls it on its own GL thread.
		m_view.onSurfaceChanged(m_gl.m_gl, m_view.getWidth(), m_view.getHeight());
		frame();
		return m_ac.get();
	}
	public void frame()
	{
		m_gl.m_calls.clear();
		m_view.onDrawFrame(m_gl.m_gl);
	}
	public void tick(int n)
	{
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// Draws a frame on each tick whether or not call_wm_paint asked, unlike GLSurfaceView
			// in RENDERMODE_WHEN_DIRTY, which draws only after requestRender.
			frame();
		}
	}
	public void key(boolean down, int code)
	{
		m_ac.get().dispatchKeyEvent(new KeyEvent(down ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, code));
	}
	public void touch(boolean down, float x, float y)
	{
		m_view.dispatchTouchEvent(MotionEvent.obtain(0, 0, down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, x, y, 0));
	}
	public String opened()
	{
		android.content.Intent it = shadowOf(m_ac.get()).getNextStartedActivity();
		return (it == null) ? null : it.getDataString();
	}
	static int used(float[] x, int n)
	{
		int c = 0;
		for (int i = 0; i < n; i++) if (x[i] != 0.0f) c++;
		return c;
	}
	void print()
	{
		StringBuilder sb = new StringBuilder("state " + Core.s_iState + (Core.s_bPause ? " paused" : "") + "\n");
		for (TUText[] a : new TUText[][] {Core.s_tutScore, Core.s_tutBench, MainCanvas.s_tutTitle, MainCanvas.s_tutGameOver}) {
			for (int i = 0; a != null && i < a.length; i++) {
				if (a[i].m_bPut) sb.append(String.format("  [%s] (%.0f,%.0f)-(%.0f,%.0f)\n", a[i].m_str, a[i].m_left, a[i].m_top, a[i].m_right, a[i].m_bottom));
			}
		}
		sb.append("soft ").append(m_view.m_strSoft[0]).append(" | ").append(m_view.m_strSoft[1]).append('\n');
		sb.append("draws ");
		m_gl.m_calls.forEach((k, v) -> { if (k.startsWith("draw ")) sb.append(k.substring(5)).append('x').append(v).append(' '); });
		sb.append(String.format("\nship x %.0f z %.0f  enemies %d missiles %d bombs %d/%d shells %d capsules %d barrier %b\n",
			Core.m_fX, Core.m_fZ, used(Core.m_fEnemyX, 8), used(Core.m_fMissileX, 12), used(Core.s_fBombX, Core.s_iBomb), Core.s_iBomb,
			used(Core.m_fCannonX, 32), used(Core.m_fCapsuleX, 4), Core.s_bBarrier));
		sb.append("opened ").append(opened()).append("  finished ").append(m_ac.get().isFinishing()).append('\n');
		System.out.print(sb);
		System.out.flush();
	}
}
