/*
 * 3D drawing calls that Graphics implements on GL.
 */
package jp.calberia.free.tudj;

public interface Graphics3D {
	void renderObject3D(Group g, Transform t);
	void setTransform(Transform t);
	void setParallelView(int width, int height);
	void flushBuffer();
}
