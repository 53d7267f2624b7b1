/*
 * Runs the game on static state. boot loads the hi score and benchmark from SharedPreferences,
 * start clears the lists, resets the ship and enters state 4, and wm_timer then advances one tick
 * per call. Each tick moves the ship, fires, moves shots, spawns and moves enemies and their
 * shells, then resolves hits and pickups. A crash or an unshielded hit calls over, which records
 * the benchmark, enters state 5 and saves. start needs s_tutScore filled and over needs
 * s_tutBench.
 */
package jp.calberia.free.ksh2;

import android.content.SharedPreferences;
import android.os.SystemClock;

import java.util.Arrays;

import jp.calberia.free.nstu.TULib;
import jp.calberia.free.nstu.TUText;
import jp.calberia.free.nstu.TUWnd;
import jp.calberia.free.tuar.ActivityEx;

// The game: state, ship, lists and score. An x of 0 marks an empty slot in every list.
public class Core
{
	// 1 読込, 2 タイトル, 4 プレイ, 5 ゲームオーバー
	public static int      s_iState;
	public static boolean  s_bPause;
	public static boolean  s_bBarrier;
	public static TUText[] s_tutScore;
	public static TUText[] s_tutBench;
	public static int      m_iScore;
	public static int      m_iHiScore;
	public static int      m_iBenchScore;
	public static int      m_iBenchArea;
	/**
	 * World units: x gains 16 every tick from 0; z is height, crashing at 0 or 1568.
	 */
	public static float    m_fX;
	public static float    m_fZ;
	public static float    m_fAngle;
	public static boolean  m_bKey;
	public static float[]  m_fEnemyX    = new float[8];
	public static float[]  m_fEnemyZ    = new float[8];
	public static float[]  m_fEnemyA    = new float[8];
	/**
	 * Kind as spawned, 0 or 1; a hit scores 100 + 100 times the kind.
	 */
	public static int[]    m_iEnemyT    = new int[8];
	public static float[]  m_fMissileX  = new float[12];
	public static float[]  m_fMissileZ  = new float[12];
	public static float[]  m_fMissileA  = new float[12];
	/**
	 * Bomb slots in play, 1 to 4; only that many leading slots are searched, moved and tested.
	 */
	public static int      s_iBomb;
	public static float[]  s_fBombX     = new float[4];
	public static float[]  s_fBombZ     = new float[4];
	public static float[]  m_fCannonX   = new float[32];
	public static float[]  m_fCannonZ   = new float[32];
	public static float[]  m_fCannonA   = new float[32];
	public static float[]  m_fCapsuleX  = new float[4];
	public static float[]  m_fCapsuleZ  = new float[4];
	public static int[]    m_iCapsuleT  = new int[4];
	static int  m_iWidth;
	static int  m_iStep;
	static long m_lStart;

	////////////////////////////////////////////////////////////////////////
	static SharedPreferences pref()
	{
		return ActivityEx.s_act.getSharedPreferences("ksh2", 0);
	}
	public static void boot()
	{
		SharedPreferences sp = pref();
		m_iHiScore    = sp.getInt("hi", 0);
		m_iBenchScore = sp.getInt("bs", 0);
		m_iBenchArea  = sp.getInt("ba", 0);
		m_iScore      = 0;
		TUWnd.clearAll();
		s_iState = 1;
	}
	public static void saveGame()
	{
		pref().edit().putInt("hi", m_iHiScore).putInt("bs", m_iBenchScore).putInt("ba", m_iBenchArea).commit();
	}
	public static void title()
	{
		s_iState = 2;
	}
	public static void start(int width)
	{
		// Only x is cleared, since x == 0 alone frees a slot; z and angle are rewritten on reuse.
		for (float[] f : new float[][] {m_fEnemyX, m_fMissileX, s_fBombX, m_fCannonX, m_fCapsuleX}) {
			Arrays.fill(f, 0.0f);
		}
		m_iScore   = 0;
		addScore(0);
		s_bPause   = false;
		s_bBarrier = false;
		s_iBomb    = 1;
		m_fX       = 0.0f;
		m_fZ       = 784.0f;
		m_iWidth   = width;
		m_iStep    = 0;
		m_lStart   = SystemClock.uptimeMillis();
		s_iState   = 4;
	}
	public static int getPV()
	{
		// Reach ahead of the ship where enemies appear and shots vanish; width 320 gives 1280.
		return m_iWidth * 4;
	}
	public static void keyDown() { m_bKey = true; }
	public static void keyUp()   { m_bKey = false; }
	public static void addScore(int n)
	{
		m_iScore += n;
		// The hi score rises with the score, so over saves it without a separate check.
		if (m_iScore > m_iHiScore) m_iHiScore = m_iScore;
		s_tutScore[1].setIntToStringZ(m_iScore, 8);
		s_tutScore[3].setIntToStringZ(m_iHiScore, 8);
	}
	////////////////////////////////////////////////////////////////////////
	static int free(float[] x, int n)
	{
		for (int i = 0; i < n; i++) {
			if (x[i] == 0.0f) return i;
		}
		return -1;
	}
	static void move(float[] x, float[] z, float a, int i, float v)
	{
		x[i] += (float)Math.cos(Math.toRadians(a)) * v;
		// z falls for positive angles, as angle returns them, so moving along angle(16, 12), about
		// -36.9°, with a step of 20 adds 16 to x and 12 to z.
		z[i] -= (float)Math.sin(Math.toRadians(a)) * v;
	}
	static float angle(float dx, float dz)
	{
		return (float)Math.toDegrees(-Math.atan2(dz, dx));
	}
	static boolean near(float x, float z, float x2, float z2, float r)
	{
		// Square box, not a circle: both axis gaps must be under r.
		return Math.abs(x - x2) < r && Math.abs(z - z2) < r;
	}
	// 画面外 (左端は自機の少し後ろ、右端は敵の出現位置)
	static boolean out(float x, float z)
	{
		// getPV() / 16 is integer division; with width 320 the bounds run from 80 behind to 1280
		// ahead of the ship.
		return x < m_fX - getPV() / 16 || x > m_fX + getPV() || z < 0.0f || z > 1568.0f;
	}
	static void damage()
	{
		if (s_bBarrier) s_bBarrier = false;
		else over();
	}
	static void over()
	{
		long ms = SystemClock.uptimeMillis() - m_lStart;
		// Ticks per second, e.g. 200 ticks in 10000 ms give 20; a zero interval gives 0.
		m_iBenchScore = (ms > 0) ? (int)(m_iStep * 1000L / ms) : 0;
		m_iBenchArea  = TUWnd.s_iWidth * TUWnd.s_iHeight;
		s_tutBench[1].setIntToStringZ(m_iBenchScore, 3);
		s_iState = 5;
		saveGame();
	}
	// ミサイル・爆弾と敵の当たり判定
	static void hit(float[] x, float[] z, int n)
	{
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < 8; j++) {
				// Testing x[i] again on each pass keeps a spent shot from hitting a second enemy.
				if (x[i] != 0.0f && m_fEnemyX[j] != 0.0f && near(x[i], z[i], m_fEnemyX[j], m_fEnemyZ[j], 48.0f)) {
					x[i] = 0.0f;
					addScore(100 + 100 * m_iEnemyT[j]);
					int c = free(m_fCapsuleX, 4);
					// rnd(3) is drawn only when a capsule slot is free, which shifts every later
					// seeded draw.
					if (c >= 0 && TULib.rnd(3) == 0) {
						m_fCapsuleX[c] = m_fEnemyX[j];
						m_fCapsuleZ[c] = m_fEnemyZ[j] + 32.0f;
						m_iCapsuleT[c] = TULib.rnd(4);
					}
					m_fEnemyX[j] = 0.0f;
				}
			}
		}
	}
	////////////////////////////////////////////////////////////////////////
	public static void wm_timer(int timer)
	{
		if (s_iState != 4 || s_bPause) return;
		m_iStep++;
		/// 自機
		float dz = m_bKey ? 12.0f : -8.0f;
		m_fX    += 16.0f;
		m_fZ    += dz;
		m_fAngle = angle(16.0f, dz);
		// Leaving the height range ends the game even with the barrier, and skips the rest of the
		// tick.
		if (m_fZ <= 0.0f || m_fZ >= 1568.0f) {
			over();
			return;
		}
		/// ミサイル・爆弾の発射
		int i = free(m_fMissileX, 12);
		if (m_iStep % 8 == 0 && i >= 0) {
			m_fMissileX[i] = m_fX;
			m_fMissileZ[i] = m_fZ;
			m_fMissileA[i] = m_fAngle;
		}
		i = free(s_fBombX, s_iBomb);
		if (m_iStep % 16 == 0 && i >= 0) {
			s_fBombX[i] = m_fX;
			s_fBombZ[i] = m_fZ;
		}
		for (i = 0; i < 12; i++) {
			if (m_fMissileX[i] == 0.0f) continue;
			move(m_fMissileX, m_fMissileZ, m_fMissileA[i], i, 32.0f);
			if (out(m_fMissileX[i], m_fMissileZ[i])) m_fMissileX[i] = 0.0f;
		}
		for (i = 0; i < s_iBomb; i++) {
			if (s_fBombX[i] == 0.0f) continue;
			s_fBombX[i] += 8.0f;
			s_fBombZ[i] -= 16.0f;
			// Bombs fall 16 and drift 8 forward per tick and vanish on reaching the ground.
			if (s_fBombZ[i] <= 0.0f || out(s_fBombX[i], s_fBombZ[i])) s_fBombX[i] = 0.0f;
		}
		/// 敵の出現 (0: ヘリ、それ以外: 地上)
		i = free(m_fEnemyX, 8);
		if (i >= 0 && TULib.rnd(24) == 0) {
			m_iEnemyT[i] = TULib.rnd(2);
			m_fEnemyX[i] = m_fX + getPV();
			m_fEnemyZ[i] = (m_iEnemyT[i] == 0) ? 300.0f + TULib.rnd(1000) : 32.0f;
		}
		for (i = 0; i < 8; i++) {
			if (m_fEnemyX[i] == 0.0f) continue;
			m_fEnemyX[i] -= 4.0f;
			m_fEnemyA[i]  = 180.0f + 20.0f * (float)Math.sin((m_iStep + i * 5) / 4.0);
			int c = free(m_fCannonX, 32);
			// One chance in 48 per tick for each enemy to fire at the ship's current spot.
			if (c >= 0 && TULib.rnd(48) == 0) {
				m_fCannonX[c] = m_fEnemyX[i];
				m_fCannonZ[c] = m_fEnemyZ[i];
				m_fCannonA[c] = angle(m_fX - m_fEnemyX[i], m_fZ - m_fEnemyZ[i]);
			}
			if (out(m_fEnemyX[i], m_fEnemyZ[i])) m_fEnemyX[i] = 0.0f;
		}
		for (i = 0; i < 32; i++) {
			if (m_fCannonX[i] == 0.0f) continue;
			move(m_fCannonX, m_fCannonZ, m_fCannonA[i], i, 12.0f);
			if (out(m_fCannonX[i], m_fCannonZ[i])) m_fCannonX[i] = 0.0f;
		}
		/// 当たり判定
		hit(m_fMissileX, m_fMissileZ, 12);
		hit(s_fBombX, s_fBombZ, s_iBomb);
		for (i = 0; i < 4; i++) {
			if (m_fCapsuleX[i] == 0.0f) continue;
			if (out(m_fCapsuleX[i], m_fCapsuleZ[i])) {
				m_fCapsuleX[i] = 0.0f;
			} else if (near(m_fX, m_fZ, m_fCapsuleX[i], m_fCapsuleZ[i], 64.0f)) {
				m_fCapsuleX[i] = 0.0f;
				switch (m_iCapsuleT[i]) {
				case 0:  addScore(500);  break;
				case 1:  s_bBarrier = true; break;
				case 2:  if (s_iBomb < s_fBombX.length) s_iBomb++; break;
				default: addScore(1000); break;
				}
			}
		}
		for (i = 0; i < 8; i++) {
			if (m_fEnemyX[i] != 0.0f && near(m_fX, m_fZ, m_fEnemyX[i], m_fEnemyZ[i], 64.0f)) {
				m_fEnemyX[i] = 0.0f;
				// A ramming enemy is removed even when the barrier takes the hit; a second hit in
				// the same tick ends the game.
				damage();
			}
		}
		for (i = 0; i < 32; i++) {
			if (m_fCannonX[i] != 0.0f && near(m_fX, m_fZ, m_fCannonX[i], m_fCannonZ[i], 32.0f)) {
				m_fCannonX[i] = 0.0f;
				damage();
			}
		}
	}
}
