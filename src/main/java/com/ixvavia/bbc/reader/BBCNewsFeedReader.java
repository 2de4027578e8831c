/*
 * Downloads the headline feed from one fixed address and parses the body with JsonNewsFeedParser
 * into a NewsFeed. It returns null on a non-200 status or any exception. The last request is kept
 * in a field so that cancel, called while read is blocked, can abort it.
 */
package com.ixvavia.bbc.reader;

import android.util.Log;

import com.ixvavia.bbc.parser.JsonNewsFeedParser;
import com.ixvavia.bbc.parser.NewsFeed;
import com.ixvavia.bbc.parser.NewsFeedItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class BBCNewsFeedReader extends BaseReader implements NewsFeedReader {
	private static final String TAG = BBCNewsFeedReader.class.getName();
	
	private static final String FEED_URL = SERVER + "/bbcfeed?t=t&ct=android";
	/**
	 * Holds the most recent GET built by doRead; it is null until the first read, so cancel before
	 * then does nothing.
	 */
	private HttpGet request = null;
	
	public BBCNewsFeedReader() {
	}

	@Override
	public NewsFeed read() {
		return doRead();
	}
	
	@SuppressWarnings("unused")
	private NewsFeed dummyData() {
		NewsFeed nf = new NewsFeed();
		List<NewsFeedItem> feed = new ArrayList<NewsFeedItem>();
		NewsFeedItem nfi1 = new NewsFeedItem("آخری اپ ڈیٹ کا وقت: " , "dummy");
		nfi1.setUrl("http://www.bbc.co.uk/urdu/");
		feed.add(nfi1);
		nf.setNewsFeedItems(feed);
		return nf;
	}
	
	private NewsFeed doRead() {
		NewsFeed nf = null;
		try {
			HttpClient client = getDefaultClient();
			// The request is stored before execute blocks, so cancel can reach the in-flight
			// request during the network call.
			request = new HttpGet(FEED_URL);
			setHeadersForGzip(request);
			HttpResponse response = client.execute(request);
			StatusLine statusLine = response.getStatusLine();
			if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
				String responseAsString = responseAsString(response);
				JsonNewsFeedParser parser = new JsonNewsFeedParser(responseAsString);
				nf = parser.getFeed();
			}
			client.getConnectionManager().shutdown();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
		return nf;
	}
	
	/**
	 * Aborts only the request most recently stored by doRead; a finished request is aborted too
	 * without effect on the result already returned.
	 */
	public void cancel() {
		if (request != null) {
			request.abort();
		}
	}
}
