package jp.calberia.free.nstu;

public class TULib {
	// 乱数の種
	public static int RND_type = 1;

	public static int rnd(int n)
	{
		RND_type = RND_type * 1103515245 + 12345;
		return (RND_type >>> 16 & 0x7fff) % n;
	}
}
