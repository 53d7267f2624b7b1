/*
 * Hosts MainCanvas as the content view and drives the game from a periodic timer: each tick
 * advances Core and then repaints. Hardware keys are mapped onto Core state changes (pause, start,
 * back to title, quit). rank either opens the ranking page or posts the pending high score and
 * opens the returned entry page.
 */
package jp.calberia.free.ksh2;

import android.view.KeyEvent;

import jp.calberia.free.nstu.TULib;
import jp.calberia.free.nstu.TUWnd;
import jp.calberia.free.tuar.ActivityEx;
import jp.calberia.free.tudj.DJLibNet;

public class ksh2 extends ActivityEx
{
	MainCanvas m_mc;
	//////////////////////////////////////////////////////////////////////////////
	@Override
	public void wm_create()
	{
		m_mc = new MainCanvas(this);
		// The random seed set below is taken from the clock's low 15 bits plus 1, so it is never
		// 0.
		setContentView(m_mc);
		/// 乱数の種設定
		TULib.RND_seed = (int)((System.currentTimeMillis() & 0x7fffL) + 1L);
        /// 環境時計の設定
		setTimer(50);
	}
	//////////////////////////////////////////////////////////////////////////////
	@Override
	public void wm_timer(int timer) {
		// Core advances before the repaint, so each frame shows the state after this tick.
		Core.wm_timer(timer);
		m_mc.call_wm_paint();
	}
	//////////////////////////////////////////////////////////////////////////////
	// キー・タッチ関連
	@Override public boolean onKeyDown(int iKey, KeyEvent msg)
	{
		// The window list sees every key first, but its result is ignored; the key still goes
		// through the checks below.
		TUWnd.onKeyDown(iKey);
		// In play, menu toggles pause; anywhere else it sends the ranking off the UI thread and quits.
		if (iKey == KeyEvent.KEYCODE_MENU) {
			if (Core.s_iState == 4) {
				if (Core.s_bPause) {	/// 一時停止の解除
					Core.s_bPause = false;
					m_mc.setSoftLabel(0, "中断");
				} else {				/// 中断
					Core.s_bPause = true;
					m_mc.setSoftLabel(0, "再開");
				}
			} else {
				// rank may do network I/O, so it runs on a new thread; quit runs only after rank
				// returns.
				new Thread() {
					public void run() {
						rank();
						quit();
					}
				}.start();
			}
			return false;
		} else if (iKey == KeyEvent.KEYCODE_STAR && Core.s_iState == 2) {
			Core.start(m_mc.getWidth());
			return true;
		} else if (iKey == KeyEvent.KEYCODE_BACK && Core.s_iState > 2) {
			// In any state past the title, Back returns to the title. At the title or earlier, it
			// quits below and still falls through to Core.keyDown and the superclass.
			Core.title();
			return false;
		} else if (iKey == KeyEvent.KEYCODE_BACK) {
			quit();
		}
		// Any key not returned above counts as a Core key press, the same as a touch.
		Core.keyDown();
		return super.onKeyDown(iKey, msg);
	}
	//////////////////////////////////////////////////////////////////////////////
	@Override public boolean onKeyUp(int iKey, KeyEvent msg)
	{
		Core.keyUp();
		return super.onKeyUp(iKey, msg);
	}

	////////////////////////////////////////////////////////////////////////////////
	public void rank()
	{
		// A high score of 0 means nothing is pending, so only the ranking page is opened.
		if (Core.m_iHiScore == 0) {/// 呼びだし
			launch("http://ranking.example/rank7_put.php?ap=ksh2");
		} else {/// 更新
			String str = "ap=";
			str += "ksh2"
				 + "&sc=" + Core.m_iHiScore
				 + "&bs=" + Core.m_iBenchScore
				 + "&ba=" + Core.m_iBenchArea;
			str += "&mc=sp";
			byte[] ba = DJLibNet.httpPost("http://ranking.example/rank7_send.php", str);
			// On any response, the pending score is cleared and saved, so it is not sent again. A
			// null result leaves it for a later call.
			if (ba != null) {
				Core.m_iHiScore = 0;
				Core.saveGame();
				String res = new String(ba);
				int iTab = res.indexOf("\t", 0);
				// For example, a response of "12\tabc" gives ra=12 and dt=abc.
				if (iTab >= 0) {
					str = "http://ranking.example/rank7_entry.php";
					str += "?ap=ksh2";
					str += "&ra=" + res.substring( 0, iTab);
					str += "&dt=" + res.substring(iTab + 1);
					launch(str);
				}
			}
		}
	}
}
