/*
 * Fetches the detail of one news item from the feed server. The item's url is fixed at
 * construction, percent-encoded, and appended as a query parameter to a GET that asks for a gzip
 * body. A 200 response is parsed with JsonNewsFeedDetailParser. Any other status or exception
 * makes read return null. Each read call builds and sends a fresh request.
 */
package com.ixvavia.bbc.reader;

import android.util.Log;

import com.ixvavia.bbc.parser.JsonNewsFeedDetailParser;
import com.ixvavia.bbc.parser.NewsFeedItemDetail;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

import java.net.URLEncoder;

public class BBCNewsFeedItemDetailReader extends BaseReader implements NewsFeedItemDetailReader {
	
	private static final String TAG = BBCNewsFeedItemDetailReader.class.getName();
	/**
	 * The item address to look up, set once by the constructor and read on every call to doRead.
	 */
	protected String url;
	
	public BBCNewsFeedItemDetailReader(String url) {
		this.url = url;
	}
	
	private static final String FEED_DETAIL_BASE_URL
		= SERVER + "/bbcitem?t=t&ct=android&url=";
	
	@Override
	public NewsFeedItemDetail read() {
		return doRead();
	}

	@SuppressWarnings("unused")
	private NewsFeedItemDetail dummyData() {
		NewsFeedItemDetail nfi = new NewsFeedItemDetail("آخری اپ ڈیٹ کا وقت: " , "dummy");
		nfi.setDetail("آخری اپ ڈیٹ کا وقت: ");
		return nfi;
	}
	
	private NewsFeedItemDetail doRead() {
		NewsFeedItemDetail nfi = null;
		try {
			HttpClient client = getDefaultClient();
			HttpGet request = new HttpGet(FEED_DETAIL_BASE_URL + URLEncoder.encode(url, "UTF-8"));
			setHeadersForGzip(request);
			HttpResponse response = client.execute(request);
			StatusLine statusLine = response.getStatusLine();
			// Any status other than 200 leaves nfi null without throwing, so callers cannot tell a
			// server error from a network failure.
			if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
				String responseAsString = responseAsString(response);
				JsonNewsFeedDetailParser parser = new JsonNewsFeedDetailParser(responseAsString);
				nfi = parser.getNewsFeedItemDetail();
			}
			// Each call gets its own client from getDefaultClient, so shutting its connection
			// manager down here affects only this request.
			client.getConnectionManager().shutdown();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
		return nfi;
	}
}
