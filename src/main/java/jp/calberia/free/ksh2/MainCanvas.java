/*
 * Renders the game's 3D scene and its 2D text panels, driven by the state number shared in Core.
 * Each paint first runs checkState, which acts only when Core.s_iState has changed since the
 * previous paint. State 1 loads the text panels and models and then moves Core to state 2; states
 * 2, 4 and 5 set soft labels and choose which panels are visible. wm_paint then draws the title
 * ship in state 2 or the full scene in later states, switches to 2D and draws every visible TUWnd.
 * A touch goes first to the window list and otherwise reaches Core as a key press.
 */
package jp.calberia.free.ksh2;

import android.content.Context;

import java.io.IOException;

import jp.calberia.free.nstu.TUBase;
import jp.calberia.free.nstu.TUBtnListener;
import jp.calberia.free.nstu.TUText;
import jp.calberia.free.nstu.TUWnd;
import jp.calberia.free.tuar.ActivityEx;
import jp.calberia.free.tuar.GLSurfaceViewEx;
import jp.calberia.free.tuar.TextScreen;
import jp.calberia.free.tudj.TU3DLib;
import jp.calberia.free.tudj.TUModel;
import jp.calberia.free.tudj.Transform;

public class MainCanvas extends GLSurfaceViewEx implements TUBtnListener
{
	public static TUText[] s_tutTitle;
	public static TUText[] s_tutGameOver;
	       /**
	        * Last Core state handled by checkState. It starts at 0, so the first paint that finds
	        * Core.s_iState at 1 triggers loading.
	        */
	       int m_iState;

	/** モデルの定義 */
	    static final int TMA_ship    = 0;    /// 戦闘機
	    static final int TMA_missile = 3;    /// ミサイル
	    static final int TMA_cannon  = 4;    /// カノン
	    static final int TMA_cC      = 5;    /// カプセル (C)
	    static final int TMA_cR      = 6;    /// カプセル (R)
	    static final int TMA_cY      = 7;    /// カプセル (Y)
	    static final int TMA_cG      = 8;    /// カプセル (G)
	    static final int TMA_Ceil    = 9;	 /// 天井
	    static final int TMA_Enemy   =10;	 /// 敵機
	    static final int TMA_Ene2    =11;	 /// 2種類目
	    static final int TMA_Bomb    =12;    /// 爆弾
	    static final int TMA_Barrier =13;	 /// シールド
	    static final int TMA_END     =14;
	    /**
	     * Indexed by the TMA_ constants. Slots 1 and 2 have no constant and hold the two
	     * alternating ground tiles. The table is filled only in checkState's state-1 branch.
	     */
	    static       TUModel s_tma[] = new TUModel[TMA_END];

	////////////////////////////////////////////////////////////////////////
	MainCanvas(Context context)
	{
		super(context);
		// Every TUWnd draw call (put, drawLine) goes through s_di, so it must point at this view
		// before any panel is painted.
		TUWnd.s_di = this;
		m_iOrtho   = 1;
		m_iVPX = m_iVPY = 1;
		Core.boot();
	}
	////////////////////////////////////////////////////////////////////////
	public void checkState()
	{
		// Because of this early return, each branch below runs once per change of Core.s_iState
		// rather than on every frame.
		if (this.m_iState == Core.s_iState) return;
		this.m_iState  = Core.s_iState;
		if (Core.s_iState == 1) {	/// テキストとモデルの読み込み
			try
			{
				// テキストの初期化
				TextScreen.init(60, 60, m_iVWidth, m_iVHeight);
				// s_wm_size takes height first, matching its own parameter order.
				TUWnd.s_wm_size(this.getHeight(), this.getWidth());
				TUWnd.add(Core.s_tutScore = TUText.create("score.tsv"));
				TUWnd.add(Core.s_tutBench = TUText.create("bench.tsv"));
				TUWnd.add(s_tutTitle      = TUText.create("title.tsv"));
				TUWnd.add(s_tutGameOver   = TUText.create("gameover.tsv"));
				Core.s_tutBench[1].setIntToStringZ(Core.m_iBenchScore, 3);
				// Making this canvas the first bench panel's listener means selecting that panel
				// calls selectExpired below.
				Core.s_tutBench[0].setListener(this);
				//
				s_tma[TMA_ship] = new TUModel("resource:///F-2");
				s_tma[ 1] = new TUModel("resource:///GroundA");
				s_tma[ 2] = new TUModel("resource:///GroundB");
				s_tma[TMA_missile] = new TUModel("resource:///Missile");
				s_tma[TMA_cC] = new TUModel("resource:///CapsuleC");
				s_tma[TMA_cR] = new TUModel("resource:///CapsuleR");
				s_tma[TMA_cY] = new TUModel("resource:///CapsuleY");
				s_tma[TMA_cG] = new TUModel("resource:///CapsuleG");
				s_tma[TMA_cannon] = new TUModel("resource:///Cannon");
				s_tma[TMA_Ceil] = new TUModel("resource:///Ceiling");
				s_tma[TMA_Enemy] = new TUModel("resource:///AH64A");
				s_tma[TMA_Ene2] = new TUModel("resource:///87AW");
				s_tma[TMA_Bomb] = new TUModel("resource:///Bomb");
				s_tma[TMA_Barrier] = new TUModel("resource:///Barrier");
			}
			catch (IOException e) {
				// If any panel or model fails to load, the activity quits, but the rest of this
				// branch still runs in this call.
				ActivityEx.quit();
			}
			Core.addScore(0);	/// スコア再設定
			// 背景色：黒
			this.setBackgroundOfRGB(0);
			TUWnd.s_setPut(Core.s_tutScore,true);	/// 常時表示
			// Moving Core to 2 while m_iState stays 1 makes the next paint's checkState see a
			// change and run the title branch.
			Core.s_iState = 2;
		}
		else if (Core.s_iState == 2)
		{
			this.setSoftLabel(0, "順位");
			this.setSoftLabel(1, "終了");
			TUWnd.s_setPut(s_tutTitle   ,true);
			TUWnd.s_setPut(Core.s_tutBench,true);
			// The title branch also hides the game-over panels, which covers a return from state
			// 5.
			TUWnd.s_setPut(s_tutGameOver,false);
		}
		else if (Core.s_iState == 4)
		{
			this.setSoftLabel(0, "中断");
			TUWnd.s_setPut(s_tutTitle   ,false);
			TUWnd.s_setPut(Core.s_tutBench,false);
		}
		else if (Core.s_iState == 5)
		{
			this.setSoftLabel(0, "順位");
			TUWnd.s_setPut(s_tutGameOver,true);
		}
	}
	////////////////////////////////////////////////////////////////////////
	void setLookAt(float x, float z)
	{
		// The eye sits 512 units along negative y and 128 above the target in z, with z as up. The
		// play field is therefore the x-z plane, seen from the side.
		TU3DLib.lookAt(x, -512.0f, z + 128.0f,
					   x,    0.0f, z,
					   0.0f, 0.0f, 1.0f);
	}
	////////////////////////////////////////////////////////////////////////
	void drawTitle()
	{
		TU3DLib.setParallelView(640.0f, 640.0f);
		setLookAt(225.0f, -120.0f);
      	TU3DLib.render(s_tma[TMA_ship], null);
	}
	////////////////////////////////////////////////////////////////////////
	void drawMain()
	{
		float     pv    = Core.getPV();
		TU3DLib.setParallelView(pv, pv);
		// The camera leads the ship by 840/1920 of the view width. For example, pv 1920 gives an x
		// offset of 840 and a target z of 8*1920/19 ≈ 808.4.
		setLookAt(Core.m_fX + 840.0f * pv / 1920.0f, 8.0f * pv / 19.0f);
      	Transform tra   = new Transform();
		/// 背景部分
		for (int i = 0; i < 3; i++) {
			tra.setIdentity();
			// Ground tiles are 1440 wide and snapped to the tile that holds m_fX. For example,
			// m_fX 3000 gives base 2880, so tile centres fall at 3420, 4860 and 6300.
			tra.translate((int)Core.m_fX / 1440 * 1440 + i * 1440 + 540, 0.0f,0.0f);
			// The parity of the absolute tile index picks GroundA or GroundB, so the pattern stays
			// fixed to the world as it scrolls. In the example above, tile 2 is A and tile 3 is B.
			if ((i + (int)Core.m_fX / 1440) % 2 == 0){ 
				TU3DLib.render(s_tma[1],tra);
			} else {
				TU3DLib.render(s_tma[2],tra);
			}
		}
		for (int i = 0; i < 5; i++) {
			tra.setIdentity();
			// Five ceiling tiles, each 640 wide, are placed from the tile that holds m_fX, at
			// height 1568.
			tra.translate((int)Core.m_fX / 640 * 640 + i * 640,0.0f,1568.0f);
			TU3DLib.render(s_tma[TMA_Ceil],tra);
		}
		/// 自機
		tra.setIdentity();
		tra.translate(Core.m_fX, 0.0f, Core.m_fZ);
		tra.rotate(0.0f, 1.0f,0.0f,Core.m_fAngle);
		TU3DLib.render(s_tma[TMA_ship],tra);
		if (Core.s_bBarrier) {	/// Barrier
			// The barrier reuses the ship's transform, so it follows the ship's position and
			// angle.
			TU3DLib.render(s_tma[TMA_Barrier],tra);
		}
		/// 敵
		for (int i = 0; i < 8; i++) {
			// An x of 0 marks an empty slot; the same test is used for missiles, bombs, cannons
			// and capsules.
			if (Core.m_fEnemyX[i] != 0.0f) {
				tra.setIdentity();
				tra.translate(Core.m_fEnemyX[i], 0.0f,Core.m_fEnemyZ[i]);
				// Type 0 is rotated by its own angle; every other type is drawn unrotated with the
				// second enemy model.
				switch (Core.m_iEnemyT[i]) {
				case 0: {	/// ヘリ
					tra.rotate(0.0f, 1.0f, 0.0f, Core.m_fEnemyA[i]);
					TU3DLib.render(s_tma[TMA_Enemy],tra);
					break;
				}
				default: {	///飛行機
					TU3DLib.render(s_tma[TMA_Ene2],tra);
					break;
				}
				}
			}
		}
		/// ミサイル
		for (int i = 0; i < 12; i++) {
			if (Core.m_fMissileX[i] != 0.0f) {
				tra.setIdentity();
				tra.translate(Core.m_fMissileX[i], 0.0f,Core.m_fMissileZ[i]);
				tra.rotate(0.0f,1.0f,0.0f,Core.m_fMissileA[i]);
				TU3DLib.render(s_tma[TMA_missile],tra);
			}
		}
		/// 爆弾
		for (int i = 0; i < Core.s_iBomb; i++) {
			if (Core.s_fBombX[i] != 0.0f) {
				tra.setIdentity();
				tra.translate(Core.s_fBombX[i], 0.0f,Core.s_fBombZ[i]);
				TU3DLib.render(s_tma[TMA_Bomb],tra);
			}
		}
		/// キャノン
		for (int i = 0; i < 32; i++) {
			if (Core.m_fCannonX[i] != 0.0f) {
				tra.setIdentity();
				tra.translate(Core.m_fCannonX[i], 0.0f, Core.m_fCannonZ[i]);
				tra.rotate(0.0f, 1.0f, 0.0f, Core.m_fCannonA[i]);
				TU3DLib.render(s_tma[TMA_cannon], tra);
			}
		}
		/// カプセル
		for (int i = 0; i < 4; i++) {
			if (Core.m_fCapsuleX[i] != 0.0f) {
				tra.setIdentity();
				tra.translate(Core.m_fCapsuleX[i], 0.0f, Core.m_fCapsuleZ[i]);
				// Capsule types map 0 to Y, 1 to R and 2 to C; any other value draws G.
				switch (Core.m_iCapsuleT[i]) {
				case 0: {
					TU3DLib.render(s_tma[TMA_cY],tra);
					break;
				}
				case 1: {
					TU3DLib.render(s_tma[TMA_cR],tra);
					break;
				}
				case 2: {
					TU3DLib.render(s_tma[TMA_cC],tra);
					break;
				}
				default: {
					TU3DLib.render(s_tma[TMA_cG],tra);
				}
				}
			}
		}
	}
	////////////////////////////////////////////////////////////////////////
	public void wm_paint()
	{
		checkState();
		// Before state 2, nothing is drawn, not even the text panels.
		if (Core.s_iState < 2) {
			/// 初期化中
			return;
		}
		if (Core.s_iState == 2) {
			/// タイトル画面の描画
			drawTitle();
		} else {
			/// タイトル以外
			/// meshの描画
			drawMain();
		}
		// Switching to 2D before putAll draws the panels over the finished 3D frame.
		to2D();
		TUWnd.putAll();
	}
	////////////////////////////////////////////////////////////////////////
	public boolean selectExpired(TUWnd tuw) {
		// A game starts only when selection happens on the title; otherwise false reports the
		// selection as unhandled.
		if (Core.s_iState == 2) {
			Core.start(this.getWidth());
			return true;
		}
		return false;
	}
	////////////////////////////////////////////////////////////////////////
	// タッチ関連
	@Override public boolean onTouchDown(float x, float y) {
		// isOn reads the pointer from TUBase, so the point must be stored before the window scan.
		TUBase.setMouseXY(x, y);
		// If a visible panel under the point consumes the touch, Core.keyDown is skipped; either
		// way the touch is reported handled.
		if (TUWnd.onTouchDown()) return true;
		Core.keyDown();
		return true;
	}
	////////////////////////////////////////////////////////////////////////
	@Override public boolean onTouchUp(float x, float y) {
		// A release always reaches Core.keyUp, even when its press was consumed by a panel.
		Core.keyUp();
		return true;
	}
}

////////////////////////////////////////////////////////////////////////////////
