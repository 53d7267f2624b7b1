// Stand-in for the ranking server: a loopback HTTP server for POST /rank7_send.php that keeps the
// scores (sc) it is sent and answers "rank TAB entry number". The JVM's http.proxyHost/Port point
// the app's ranking URLs here.
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public class RankServer {
	public final List<Integer> m_scores = new ArrayList<>();
	final HttpServer m_hs;

	public RankServer() throws IOException
	{
		m_hs = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		m_hs.createContext("/rank7_send.php", ex -> {
			String body = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
			int sc = 0;
			for (String kv : body.split("&")) {
				if (kv.startsWith("sc=")) sc = Integer.parseInt(kv.substring(3));
			}
			byte[] out;
			synchronized (m_scores) {
				m_scores.add(sc);
				int rank = 1;
				for (int s : m_scores) if (s > sc) rank++;
				out = (rank + "\t" + m_scores.size()).getBytes("UTF-8");
			}
			ex.sendResponseHeaders(200, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		});
		m_hs.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + m_hs.getAddress().getPort());
	}
	public void stop()
	{
		m_hs.stop(0);
	}
}
