package jp.calberia.free.tudj;

import java.nio.FloatBuffer;

import jp.calberia.free.nstu.TUOGL;

// 単色の直方体 (中心が原点)
public class Group {
	// 12 triangles over the corners 0-7 (bit 0: +x, bit 1: +y, bit 2: +z)
	static final String BOX = "013032467475045051237276026064157173";
	FloatBuffer m_fb;
	int m_iRGB;

	Group(int rgb, float w, float d, float h)
	{
		float[] s = {w, d, h};
		float[] v = new float[108];
		for (int i = 0; i < 108; i++) {
			v[i] = ((BOX.charAt(i / 3) - '0' >> i % 3 & 1) - 0.5f) * s[i % 3];
		}
		m_fb   = TUOGL.buffer(v);
		m_iRGB = rgb;
	}
}
