/*
 * Turns a 24-bit rgb into an opaque Android ARGB colour.
 */
package jp.calberia.free.tuar;

public class ARG {
	public static int getColorOfRGB(int rgb)
	{
		return 0xff000000 | rgb;
	}
}
