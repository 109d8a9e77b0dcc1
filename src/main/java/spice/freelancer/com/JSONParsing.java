/*
 * Fetches a URL's response body as text for the app's web service calls.
 */
package spice.freelancer.com;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JSONParsing {

	/** Returns the body of an HTTP GET on url, or "" when the request fails. */
	public String GET(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// A status of 400 or above makes getInputStream throw, so such responses also come
			// back as an empty string.
			InputStream is = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies the stream 4096 bytes at a time until read returns -1, then decodes the whole
			// body as UTF-8.
			for (int n; (n = is.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			is.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			Log.v("JSONParsing GET", e.toString());
			return "";
		}
	}
}
