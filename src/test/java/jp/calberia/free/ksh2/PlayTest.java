/*
 * Plays the game through Start's simulated device and checks Core's rules: starting by key or tap,
 * pausing, leaving to the title, climbing and sinking, hits, capsules, the barrier and the crash
 * benchmark. The tests expect one game tick per 50 ms step. Each begins on a fresh title screen
 * with the seed fixed at 7.
 */
package jp.calberia.free.ksh2;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import jp.calberia.free.nstu.TULib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.Start;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	Start st = new Start();

	@Before public void launch()
	{
		st.launch();
		st.tick(1);
		TULib.RND_seed = 7;
	}
	void key(int code)
	{
		st.key(true, code);
		st.key(false, code);
	}
	void play()
	{
		key(KeyEvent.KEYCODE_STAR);
		st.tick(1);
		// Resetting the seed after the tick fixes every later random draw.
		Core.m_fX = 100.0f;
		TULib.RND_seed = 7;
	}
	@Test public void starStartsAndShipFlies()
	{
		key(KeyEvent.KEYCODE_STAR);
		assertEquals(4, Core.s_iState);
		st.tick(2);
		assertEquals(32.0f, Core.m_fX, 0.0f);
		assertFalse(MainCanvas.s_tutTitle[0].m_bPut);
	}
	@Test public void tapOnStartButtonStartsOnlyWhileShown()
	{
		st.touch(true, 160, 296);
		st.touch(false, 160, 296);
		assertEquals(4, Core.s_iState);
		st.tick(3);
		st.touch(true, 160, 296);
		assertTrue(Core.m_bKey);
		assertEquals(48.0f, Core.m_fX, 0.0f);
	}
	@Test public void clockFliesToCrashAndGameOver()
	{
		play();
		Core.m_iHiScore = 99999;
		// Sinking 8 per tick from 784 reaches the ground within 98 ticks.
		for (int i = 0; i < 100 && Core.s_iState == 4; i++) st.tick(1);
		assertEquals(5, Core.s_iState);
		assertTrue(MainCanvas.s_tutGameOver[0].m_bPut);
		assertEquals(99999, Core.m_iHiScore);
		// 1000 ms over 50 ms per tick gives 20.
		assertEquals(20, Core.m_iBenchScore);
		assertEquals(320 * st.m_view.getHeight(), Core.m_iBenchArea);
		assertEquals("020", Core.s_tutBench[1].m_str);
		launch();
		assertEquals(99999, Core.m_iHiScore);
		assertEquals(20, Core.m_iBenchScore);
	}
	@Test public void menuPausesAndResumes()
	{
		play();
		key(KeyEvent.KEYCODE_MENU);
		st.tick(3);
		assertEquals(100.0f, Core.m_fX, 0.0f);
		assertEquals("再開", st.m_view.m_strSoft[0]);
		key(KeyEvent.KEYCODE_MENU);
		st.tick(1);
		assertEquals(116.0f, Core.m_fX, 0.0f);
		assertEquals("中断", st.m_view.m_strSoft[0]);
	}
	@Test public void backReturnsToTitle()
	{
		play();
		key(KeyEvent.KEYCODE_BACK);
		st.tick(1);
		assertEquals(2, Core.s_iState);
		assertTrue(MainCanvas.s_tutTitle[0].m_bPut);
		assertFalse(st.m_ac.get().isFinishing());
	}
	@Test public void heldClimbsAndReleasedSinks()
	{
		play();
		st.key(true, KeyEvent.KEYCODE_5);
		st.tick(2);
		// Two held ticks climb 12 each from 776 to 800; one released tick sinks 8 to 792.
		assertEquals(800.0f, Core.m_fZ, 0.0f);
		assertTrue(Core.m_fAngle < 0);
		st.key(false, KeyEvent.KEYCODE_5);
		st.tick(1);
		assertEquals(792.0f, Core.m_fZ, 0.0f);
		assertTrue(Core.m_fAngle > 0);
	}
	@Test public void missileHitRemovesEnemyAndScores()
	{
		play();
		// The missile moves to 332 and the type 1 enemy back to 356, 24 apart at equal height,
		// inside the 48 box, scoring 200.
		Core.m_fMissileX[0] = 300.0f;
		Core.m_fMissileZ[0] = 776.0f;
		Core.m_fMissileA[0] = 0.0f;
		Core.m_fEnemyX[0] = 360.0f;
		Core.m_fEnemyZ[0] = 776.0f;
		Core.m_iEnemyT[0] = 1;
		Core.wm_timer(0);
		assertEquals(0.0f, Core.m_fMissileX[0], 0.0f);
		assertEquals(0.0f, Core.m_fEnemyX[0], 0.0f);
		assertEquals(200, Core.m_iScore);
		assertEquals("00000200", Core.s_tutScore[1].m_str);
	}
	void capsule(int type)
	{
		// The ship's own move of 16 forward and 8 down lands it exactly on the capsule.
		Core.m_fCapsuleX[0] = Core.m_fX + 16.0f;
		Core.m_fCapsuleZ[0] = Core.m_fZ - 8.0f;
		Core.m_iCapsuleT[0] = type;
		Core.wm_timer(0);
		assertEquals(0.0f, Core.m_fCapsuleX[0], 0.0f);
	}
	@Test public void capsulesGiveTheirEffects()
	{
		play();
		capsule(0);
		assertEquals(500, Core.m_iScore);
		capsule(3);
		assertEquals(1500, Core.m_iScore);
		capsule(1);
		assertTrue(Core.s_bBarrier);
		for (int n = 2; n <= 5; n++) {
			capsule(2);
			assertEquals(Math.min(n, 4), Core.s_iBomb);
		}
	}
	@Test public void barrierTakesOneHit()
	{
		play();
		Core.s_bBarrier = true;
		for (int i = 0; i < 2; i++) {
			// The enemy ends 10 ahead of and 8 above the ship, inside the 64 ram box; the barrier
			// takes the first hit and the second ends the game.
			Core.m_fEnemyX[0] = Core.m_fX + 30.0f;
			Core.m_fEnemyZ[0] = Core.m_fZ;
			Core.wm_timer(0);
		}
		assertFalse(Core.s_bBarrier);
		assertEquals(5, Core.s_iState);
	}
}
