/*
 * Stores the last pointer position passed to setMouseXY.
 */
package jp.calberia.free.nstu;

public class TUBase {
	public static float s_fMouseX;
	public static float s_fMouseY;

	public static void setMouseXY(float x, float y)
	{
		s_fMouseX = x;
		s_fMouseY = y;
	}
}
