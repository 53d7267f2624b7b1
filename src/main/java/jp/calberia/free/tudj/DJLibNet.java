package jp.calberia.free.tudj;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DJLibNet {
	// Posts the form body and waits for the reply (so not on the UI thread); null on any failure.
	public static byte[] httpPost(String url, String body)
	{
		try {
			HttpURLConnection con = (HttpURLConnection)new URL(url).openConnection();
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream os = con.getOutputStream();
			os.write(body.getBytes("UTF-8"));
			os.close();
			return con.getInputStream().readAllBytes();
		} catch (IOException e) {
			return null;
		}
	}
}
