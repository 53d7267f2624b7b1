/*
 * Checks the title after launch: windows loaded and placed from the asset rows, the soft labels,
 * and the back key finishing the activity; also that a model asset loads and draws through the
 * counting GL, and that saved values return on relaunch.
 */
package jp.calberia.free.ksh2;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import java.io.IOException;

import jp.calberia.free.nstu.TUOGL;
import jp.calberia.free.tudj.TU3DLib;
import jp.calberia.free.tudj.TUModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.Start;

@RunWith(RobolectricTestRunner.class)
public class TitleTest {
	Start st = new Start();

	@Before public void launch()
	{
		st.launch();
		st.tick(1);
	}
	@Test public void startShowsTitleAndBackQuits()
	{
		assertEquals(2, Core.s_iState);
		assertEquals("KSH2", MainCanvas.s_tutTitle[0].m_str);
		assertTrue(MainCanvas.s_tutTitle[0].m_bPut && Core.s_tutBench[0].m_bPut && !MainCanvas.s_tutGameOver[0].m_bPut);
		assertEquals("順位", st.m_view.m_strSoft[0]);
		assertEquals("終了", st.m_view.m_strSoft[1]);
		// CountingGL counts glDrawArrays per colour last set; the title frame draws once in
		// c0c0c0.
		assertEquals(1, st.m_gl.count("draw c0c0c0"));
		st.key(true, KeyEvent.KEYCODE_BACK);
		assertTrue(st.m_ac.get().isFinishing());
	}
	@Test public void tsvRowsBecomePlacedWindows()
	{
		assertEquals(3, Core.s_tutBench.length);
		assertEquals("START", Core.s_tutBench[0].m_str);
		// 20 cells at 320 px over 60 columns put the left edge at 106.67 px.
		assertEquals(20 * 320 / 60f, Core.s_tutBench[0].m_left, 0.01f);
		assertEquals(46 * st.m_view.getHeight() / 60f, Core.s_tutBench[0].m_bottom, 0.01f);
		assertEquals("000", Core.s_tutBench[1].m_str);
		Core.s_tutBench[1].setIntToStringZ(42, 3);
		assertEquals("042", Core.s_tutBench[1].m_str);
	}
	@Test public void modelIsLoadedAndDrawn() throws IOException
	{
		st.m_gl.m_calls.clear();
		// Outside a frame TUOGL.m_gl is set by hand; onDrawFrame normally sets it.
		TUOGL.m_gl = st.m_gl.m_gl;
		TU3DLib.render(new TUModel("resource:///Cannon"), null);
		assertEquals(1, st.m_gl.count("draw ff80ff"));
		try {
			new TUModel("resource:///None");
			fail();
		} catch (IOException e) {
		}
	}
	@Test public void savedValuesAreReadBackAndShown()
	{
		Core.m_iHiScore    = 1234;
		Core.m_iBenchScore = 19;
		Core.m_iBenchArea  = 150400;
		Core.saveGame();
		Core.m_iHiScore = Core.m_iBenchScore = Core.m_iBenchArea = 0;
		launch();
		assertEquals(150400, Core.m_iBenchArea);
		// The bench score shows in three digits and the hi score in eight.
		assertEquals("019", Core.s_tutBench[1].m_str);
		assertEquals("00001234", Core.s_tutScore[3].m_str);
	}
}
