/*
 * Setting RND_seed replays the same rnd sequence, as the tests do.
 */
package jp.calberia.free.nstu;

public class TULib {
	// 乱数の種
	public static int RND_seed = 1;

	public static int rnd(int n)
	{
		RND_seed = RND_seed * 1103515245 + 12345;
		return (RND_seed >>> 16 & 0x7fff) % n;
	}
}
