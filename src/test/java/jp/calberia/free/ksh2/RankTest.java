package jp.calberia.free.ksh2;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.RankServer;
import stubs.Start;

@RunWith(RobolectricTestRunner.class)
public class RankTest {
	Start st = new Start();
	RankServer rs;

	@Before public void launch() throws Exception
	{
		rs = new RankServer();
		st.launch();
		st.tick(1);
	}
	String menu(int hi)
	{
		Core.m_iHiScore = hi;
		st.key(true, KeyEvent.KEYCODE_MENU);
		assertTrue(st.m_ac.get().isFinishing());
		return st.opened();
	}
	@Test public void hiScoreIsSentAndEntryOpened()
	{
		assertEquals("http://ranking.example/rank7_entry.php?ap=ksh2&ra=1&dt=1", menu(500));
		assertEquals(0, Core.m_iHiScore);
		st.launch();
		assertEquals(0, Core.m_iHiScore);
	}
	@Test public void noHiScoreOpensRankingPage()
	{
		assertEquals("http://ranking.example/rank7_put.php?ap=ksh2", menu(0));
	}
	@Test public void noReplyOpensNothingAndKeepsHiScore()
	{
		rs.stop();
		assertNull(menu(500));
		assertEquals(500, Core.m_iHiScore);
	}
}
