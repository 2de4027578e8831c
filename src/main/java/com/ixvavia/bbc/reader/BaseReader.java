/*
 * Holds the HTTP plumbing the feed readers share. A subclass gets a new client from
 * getDefaultClient, marks its GET with setHeadersForGzip, executes it, then turns the body into a
 * string with responseAsString. That last step gunzips the stream only when the response carries
 * X-Content-Encoding set to gzip.
 */
package com.ixvavia.bbc.reader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public abstract class BaseReader {

	/** The feed server's address; the system property bbc.feedServer points it elsewhere. */
	protected static final String SERVER = System.getProperty("bbc.feedServer", "http://feeds.example");

	protected HttpClient getDefaultClient() {
		HttpClient client = new DefaultHttpClient();
		HttpParams params = client.getParams();
		// 120000 ms is two minutes, both to open the connection and, via the socket timeout, as
		// the longest wait for data between reads.
		HttpConnectionParams.setConnectionTimeout(params, 120000);
		HttpConnectionParams.setSoTimeout(params, 120000);
		return client;
	}
	
	protected void setHeadersForGzip(HttpGet request) {
		// A custom header rather than the standard Accept-Encoding; it pairs with the
		// X-Content-Encoding check in responseAsString.
		request.setHeader("X-Accept-Encoding", "gzip");
	}
	
	protected String responseAsString(HttpResponse response) throws IOException {
		BufferedReader rd = null;
		// Only the exact value "gzip" triggers decompression; a missing header or any other value
		// reads the body as it arrives.
		Header header = response.getFirstHeader("X-Content-Encoding");
		if (header != null) {
			String value = header.getValue();
			if ("gzip".equals(value)) {
				InputStream gis = new GZIPInputStream(response.getEntity().getContent());
				// InputStreamReader without a charset decodes with the platform default charset.
				rd = new BufferedReader(new InputStreamReader(gis));
			} else {
				rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			}
		} else {
			rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
		}
		StringBuilder buffer = new StringBuilder(4096);
		String line = null;
		try {
			// readLine drops line terminators and lines are joined with nothing between them, so a
			// body of "{\"a\":\n1}" comes back as "{\"a\":1}".
			while ((line = rd.readLine()) != null) {
				buffer.append(line);
			}
		} finally {
			// Closing in finally releases the response stream even when reading fails partway.
			rd.close();
		}
		return buffer.toString();
	}
}
