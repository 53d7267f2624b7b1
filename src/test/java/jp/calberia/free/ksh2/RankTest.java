/*
 * Drives the ranking menu against a local RankServer: a high score is sent, cleared and saved as
 * 0, and the entry page opens; with none the ranking page opens; with no reply nothing opens and
 * the score stays. In every case the activity finishes.
 */
package jp.calberia.free.ksh2;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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
	String menu(int hi) throws Exception
	{
		Core.m_iHiScore = hi;
		st.key(true, KeyEvent.KEYCODE_MENU);
		return opened();
	}
	String opened() throws Exception
	{
		// 500 polls of 10 ms give the background request up to five seconds.
		for (int i = 0; i < 500 && !st.m_ac.get().isFinishing(); i++) Thread.sleep(10);
		assertTrue(st.m_ac.get().isFinishing());
		return st.opened();
	}
	@Test public void screenKeepsRunningWhileServerIsBusy() throws Exception
	{
		CountDownLatch held = new CountDownLatch(1), done = new CountDownLatch(1);
		new Thread(() -> {
			// Holding the server's lock stalls the request; the key press must still return
			// without finishing, so the request runs off the key handler.
			synchronized (rs.m_scores) {
				held.countDown();
				try { done.await(2, TimeUnit.SECONDS); } catch (InterruptedException e) {}
			}
		}).start();
		held.await();
		Core.m_iHiScore = 500;
		st.key(true, KeyEvent.KEYCODE_MENU);
		boolean finished = st.m_ac.get().isFinishing();
		done.countDown();
		assertFalse(finished);
		assertEquals("http://ranking.example/rank7_entry.php?ap=ksh2&ra=1&dt=1", opened());
	}
	@Test public void hiScoreIsSentAndEntryOpened() throws Exception
	{
		// An empty server ranks the score first of one entry, as the page address carries.
		assertEquals("http://ranking.example/rank7_entry.php?ap=ksh2&ra=1&dt=1", menu(500));
		assertEquals(0, Core.m_iHiScore);
		st.launch();
		assertEquals(0, Core.m_iHiScore);
	}
	@Test public void noHiScoreOpensRankingPage() throws Exception
	{
		assertEquals("http://ranking.example/rank7_put.php?ap=ksh2", menu(0));
	}
	@Test public void noReplyOpensNothingAndKeepsHiScore() throws Exception
	{
		rs.stop();
		assertNull(menu(500));
		assertEquals(500, Core.m_iHiScore);
	}
}
