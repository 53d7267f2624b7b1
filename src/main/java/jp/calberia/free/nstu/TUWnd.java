/*
 * Base class for on-screen panels, plus a static registry of them in s_o. Panels are appended with
 * add, shown or hidden through m_bPut, and painted by putAll through the shared s_di. Static
 * dispatchers route input by scanning from the last-added panel down, so later panels take
 * priority. Keys go to the topmost visible panel with focus; touches go to the topmost visible
 * panel whose rectangle holds the point stored in TUBase. The instance key handlers here all
 * return false, so only subclasses that override them consume events.
 */
package jp.calberia.free.nstu;

import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import jp.calberia.free.tuar.ARG;
import jp.calberia.free.tuar.DrawInterface;

public class TUWnd {

	////////////////////////////////////////////////////////////////////////////////
	/** 自己配列 */
	static TUWnd[] s_o;
	public static int     s_iWidth;
	public static int     s_iHeight;
	public static DrawInterface s_di;
	/**
	 * Allocates a new array of n slots and copies the first min(n, old length) entries. Zero
	 * yields an empty array, and a negative n is refused with false. Because of this, each add
	 * copies the whole registry.
	 */
	static boolean resize(int n)
	{
		if (n < 0) return false;
		TUWnd[] nobj = new TUWnd[n];
		if (n > 0 && s_o != null) {
			System.arraycopy(s_o, 0, nobj, 0, (n < s_o.length) ? n : s_o.length);
		}
		s_o = nobj;
		return true;
	}
	public float m_left;
	public float m_bottom;
	public float m_right;
	public float m_top;
	public boolean m_bFocus;
	public boolean m_bPut;

	Paint m_paBG;
	Paint m_paWaku;

	////////////////////////////////////////////////////////////////////////////////
	public TUWnd() {}
	////////////////////////////////////////////////////////////////////////////////
	public TUWnd(float left, float top)
	{
		this.m_left = left;
		this.m_top  = top;
	}
	////////////////////////////////////////////////////////////////////////////////
	public TUWnd(float left, float top, float right, float bottom)
	{
		this.m_left   = left;
		this.m_top    = top;
		this.m_right  = right;
		this.m_bottom = bottom;
	}
	////////////////////////////////////////////////////////////////////////////////
	public TUWnd(float left, float top, float right, float bottom, int rgb)
	{
		this.m_left   = left;
		this.m_top    = top;
		this.m_right  = right;
		this.m_bottom = bottom;
		this.setBG(rgb);
	}
	////////////////////////////////////////////////////////////////////////////////
	public static TUWnd add(TUWnd tuw)
	{
		// The new panel goes into the last slot, which gives it top priority for input and draws
		// it last.
		int i = size();
		resize(i + 1);
		s_o[i] = tuw;
		return tuw;
	}
	////////////////////////////////////////////////////////////////////////////////
	/** 配列の全ウィンドウを追加 */
	public static void add(TUWnd[] wnds)
	{
		for (int i = 0; i < wnds.length; i++) {
			add(wnds[i]);
		}
	}
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * キー入力
	 * @param iKey 入力キーコード
	 * @return キーイベント消費状態
	 */
	public boolean checkKey(int iKey)
	{
	    return false;
	}
	/**
	 * キー入力
	 * @param iKey 入力キーコード
	 * @return キーイベント消費状態
	 */
	public static boolean s_checkKey(int iKey)
	{
		// Null slots are skipped, and the first panel from the top whose checkKey returns true
		// ends the scan.
		for (int i = size() - 1; i >= 0; i--) {
			if (s_o[i] != null && s_o[i].checkKey(iKey)) return true;
		}
	    return false;
	}
	/**
	 * 消去
	 */
	public static void clearAll()
	{
		// With the registry null, size() returns 0 and every loop here does nothing.
		s_o = null;
	}
	/**
	 * 全子を非表示へ
	 */
	public static void clearPut()
	{
		// Hides every registered panel without removing it.
		for (int i = 0; i < TUWnd.size(); i++) {
			TUWnd.s_o[i].m_bPut = false;
		}
	}
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * ライン描画
	 * @param left   開始点：横
	 * @param top    開始点：縦
	 * @param right  終了点：横
	 * @param bottom 終了点：縦
	 * @param rgb    ライン色
	 */
	public void drawLine(float left, float top, float right, float bottom, int rgb)
	{
		s_di.drawLine(left, top, right, bottom, rgb);
	}
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * ウィンドウからフォーカス可能なウィンドウを取得
	 * @return フォーカス可能なウィンドウ
	 */
	public static TUWnd getWnd()
	{
		// Returns the most recently added panel that is both focusable and visible.
		for (int i = size()- 1; i >= 0; i--) {
			if (s_o[i].m_bFocus && s_o[i].m_bPut) return s_o[i];
		}
		return null;
	}
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * ウィンドウ初期化
	 * @param width  ウィンドウ幅
	 * @param height ウィンドウ高さ
	 */
	public static void init(int width, int height)
	{
		s_iWidth  = width;
		s_iHeight = height;
	}
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * キー入力処理
	 * @param iKey キーコード
	 * @return true : 処理済み, false : 未処理
	 */
	public static boolean onKeyDown(int iKey)
	{
		// A key consumed by a panel's checkKey stops here and is not turned into navigation. Both
		// the 0 key and Back map to cancel.
		if (s_checkKey(iKey)) return false;
	    if (iKey == KeyEvent.KEYCODE_DPAD_DOWN  ) return TUWnd.s_keyDown();
	    if (iKey == KeyEvent.KEYCODE_DPAD_UP    ) return TUWnd.s_keyUp();
	    if (iKey == KeyEvent.KEYCODE_DPAD_LEFT  ) return TUWnd.s_keyLeft();
	    if (iKey == KeyEvent.KEYCODE_DPAD_RIGHT ) return TUWnd.s_keyRight();
	    if (iKey == KeyEvent.KEYCODE_0          ||
	        iKey == KeyEvent.KEYCODE_BACK       ) return TUWnd.s_keyCancel();
	    if (iKey == KeyEvent.KEYCODE_ENTER      ) return TUWnd.s_keySelect();
	    return false;
	}
	////////////////////////////////////////////////////////////////////////////////
	public static boolean onTouchEvent(MotionEvent event)
	{
		// Only ACTION_UP can select; for any other action the scan finds nothing.
		boolean bKey = (event.getAction() == MotionEvent.ACTION_UP);
		for (int i = size()- 1; i >= 0; i--) {
			if (s_o[i].isOn() && bKey && s_o[i].keySelect()) return true;
		}
		return false;
	}
	////////////////////////////////////////////////////////////////////////////////
	public static boolean onTouchDown()
	{
		for (int i = size()- 1; i >= 0; i--) {
			// Offers a select to each panel under the stored pointer, topmost first, until one
			// accepts it.
			if (s_o[i].isOn() && s_o[i].keySelect()) return true;
		}
		return false;
	}

	////////////////////////////////////////////////////////////////////////////////
	/**
	 * wm_mousemoveの上位モデル
	 * @param y 垂直座標
	 * @param x 水平座標
	 */
	public static void wm_mousemove_normal(float y, float x)
	{
		for (int i = size() - 1; i >= 0; i--) {
			if (s_o[i].isOn()) return;
		}
	}
	/**
	 * 右ボタンで戻る
	 * @param y 垂直座標
	 * @param x 水平座標
	 * @return キーイベント消費状態
	 */
	public static boolean wm_rbuttondown(float y, float x)
	{
		for (int i = size() - 1; i >= 0; i--) {
			// No position test is made: the first visible panel from the top that accepts cancel
			// consumes it.
			if (s_o[i].m_bPut && s_o[i].keyCancel()) return true;
		}
		return false;
	}

	////////////////////////////////////////////////////////////////////////////////
	/**
	 * マウスがこのウィンドウ上にあるかチェック
	 * @return true:ある, false:ない
	 */
	public boolean isOn()
	{
		// The bounds are inclusive and y grows downward (top <= y <= bottom); a hidden panel is
		// never hit. For example, with left 10, right 100, top 20 and bottom 60, the point (100,
		// 60) counts as on.
		return m_bPut
			 && m_top <= TUBase.s_fMouseY && TUBase.s_fMouseY <= m_bottom
			 && m_left <= TUBase.s_fMouseX && TUBase.s_fMouseX <= m_right;
	}
	/**
	 * 下オブジェクトへ
	 * @return キーイベント消費状態
	 */
	public boolean keyDown()
	{
	  return false;
	}
	/**
	 * 左オブジェクトへ
	 * @return キーイベント消費状態
	 */
	public boolean keyLeft()
	{
	  return false;
	}
	/**
	 * 右オブジェクトへ
	 * @return キーイベント消費状態
	 */
	public boolean keyRight()
	{
	  return false;
	}
	/**
	 * 戻る
	 * @return キーイベント消費状態
	 */
	public boolean keyCancel()
	{
	  return false;
	}
	/**
	 * カーソルが示している要素を選択する
	 * @return キーイベント消費状態
	 */
	public boolean keySelect()
	{
	  return false;
	}
	/**
	 * 上オブジェクトへ
	 * @return キーイベント消費状態
	 */
	public boolean keyUp()
	{
		return false;
	}
	/**
	 * 子から
	 * @return true イベント消費
	 */
	public static boolean s_keyDown()
	{
		// Each s_key method forwards to the panel getWnd picks; with no visible focused panel, it
		// reports the key unhandled.
		TUWnd tuw = TUWnd.getWnd();
		if (tuw == null) return false;
		return tuw.keyDown();
	}
	/**
	 * 子から
	 * @return true イベント消費
	 */
	public static boolean s_keyLeft()
	{
		TUWnd tuw = TUWnd.getWnd();
		if (tuw == null) return false;
		return tuw.keyLeft();
	}
	/**
	 * 子から
	 * @return true イベント消費
	 */
	public static boolean s_keyRight()
	{
		TUWnd tuw = TUWnd.getWnd();
		if (tuw == null) return false;
		return tuw.keyRight();
	}
	/**
	 * 子から
	 * @return true イベント消費
	 */
	public static boolean s_keyCancel()
	{
		TUWnd tuw = TUWnd.getWnd();
		if (tuw == null) return false;
		return tuw.keyCancel();
	}
	/**
	 * 子から
	 * @return true イベント消費
	 */
	public static boolean s_keySelect()
	{
		TUWnd tuw = TUWnd.getWnd();
		if (tuw == null) return false;
		return tuw.keySelect();
	}
	/**
	 * 子から
	 * @return true イベント消費
	 */
	public static boolean s_keyUp()
	{
		TUWnd tuw = TUWnd.getWnd();
		if (tuw == null) return false;
		return tuw.keyUp();
	}
	////////////////////////////////////////////////////////////////////////////////
	/**
	 * 配下のウィンドウの表示状態の変更
	 * @param tuw ターゲット配列
	 * @param b   true : 表示, false : 非表示
	 */
	public static void s_setPut(TUWnd[] tuw, boolean b)
	{
		// A null array is ignored; otherwise every element gets the same visibility.
		if (tuw == null) return;
		for (int i = tuw.length - 1; i >= 0; i--) {
	        tuw[i].m_bPut = b;
		}
	}

	public void setBG(int rgb)
	{
		// A negative rgb leaves no background paint, so put skips the fill.
		if (rgb >= 0) {
			this.m_paBG = new Paint();
			this.m_paBG.setColor(ARG.getColorOfRGB(rgb));
		}
	}
	public void setWaku(int color) {
		this.m_paWaku = new Paint();
		this.m_paWaku.setColor(color);
	}
	public static boolean pop()
	{
		// On an empty registry this asks for size -1, which resize refuses, so nothing changes.
		return resize(TUWnd.size() - 1);
	}
	public void put()
	{
		if (this.m_paBG != null) {
			s_di.drawRect(m_left, m_top, m_right, m_bottom, m_paBG);
		}
		if (this.m_paWaku != null) {
			// The frame is four lines inset by 1 to 3 pixels: the left edge at left+1 and the
			// right at right-2, both from top+2 to bottom-3, then the top at top+1 and the bottom
			// at bottom-2.
			s_di.drawLine(m_left + 1, m_top + 2, m_left + 1, m_bottom - 3, m_paWaku);
			s_di.drawLine(m_right - 2, m_top + 2, m_right - 2, m_bottom - 3, m_paWaku);
			s_di.drawLine(m_left + 2, m_top + 1, m_right - 3, m_top + 1, m_paWaku);
			s_di.drawLine(m_left + 2, m_bottom - 2, m_right - 3, m_bottom - 2, m_paWaku);
		}
	}
	public static void putAll()
	{
		// Panels are painted in registry order, so later-added ones are drawn over earlier ones.
		for (int i = 0; i < TUWnd.size(); i++) {
			if (TUWnd.s_o[i].m_bPut) TUWnd.s_o[i].put();
		}
	}
	public static int size()
	{
		return (TUWnd.s_o == null) ? 0 : TUWnd.s_o.length;
	}
	/**
	 * Takes height first, then width; it stores both and lets every registered panel react through
	 * wm_size, which does nothing by default.
	 */
	public static void s_wm_size(int height, int width)
	{
		s_iWidth  = width;
		s_iHeight = height;
		for (int i = size() - 1; i >= 0; i--) {
			s_o[i].wm_size();
		}
	}
	public void wm_size() {}
}
