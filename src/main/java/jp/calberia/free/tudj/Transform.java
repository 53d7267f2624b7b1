/*
 * A 4x4 column-major GL matrix, all zero at first, so setIdentity comes before translate or
 * rotate, which post-multiply.
 */
package jp.calberia.free.tudj;

import android.opengl.Matrix;

public class Transform {
	float[] m_f = new float[16];

	public void setIdentity()
	{
		Matrix.setIdentityM(m_f, 0);
	}
	public void translate(float x, float y, float z)
	{
		Matrix.translateM(m_f, 0, x, y, z);
	}
	public void rotate(float ax, float ay, float az, float deg)
	{
		Matrix.rotateM(m_f, 0, deg, ax, ay, az);
	}
}
