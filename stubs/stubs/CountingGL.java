// Stand-in for the device's GL (no renderer is rebuilt): a GL10 that draws nothing and counts the
// calls it gets, each glDrawArrays also under "draw RRGGBB", the colour last set.
package stubs;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.khronos.opengles.GL10;

public class CountingGL implements InvocationHandler {
	public final Map<String, Integer> m_calls = new TreeMap<>();
	public final GL10 m_gl = (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, this);
	String m_strColor = "";

	public Object invoke(Object proxy, Method m, Object[] a)
	{
		m_calls.merge(m.getName(), 1, Integer::sum);
		if (m.getName().equals("glColor4f")) {
			m_strColor = String.format("%02x%02x%02x", Math.round((Float)a[0] * 255), Math.round((Float)a[1] * 255), Math.round((Float)a[2] * 255));
		} else if (m.getName().equals("glDrawArrays")) {
			m_calls.merge("draw " + m_strColor, 1, Integer::sum);
		}
		return null;
	}
	public int count(String name)
	{
		return m_calls.getOrDefault(name, 0);
	}
}
