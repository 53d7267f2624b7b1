package jp.calberia.free.tudj;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DJLibNet {
	// Posts the form body on a thread of its own and waits; gives the reply, null on any failure.
	public static byte[] httpPost(final String url, final String body)
	{
		final byte[][] res = new byte[1][];
		Thread th = new Thread() {
			public void run() {
				try {
					HttpURLConnection con = (HttpURLConnection)new URL(url).openConnection();
					con.setDoOutput(true);
					con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream os = con.getOutputStream();
					os.write(body.getBytes("UTF-8"));
					os.close();
					res[0] = con.getInputStream().readAllBytes();
				} catch (IOException e) {
				}
			}
		};
		th.start();
		try {
			th.join();
		} catch (InterruptedException e) {
		}
		return res[0];
	}
}
