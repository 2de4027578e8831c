/*
 * Loads the whole news feed; the implementation here returns null on failure.
 */
package com.ixvavia.bbc.reader;

import com.ixvavia.bbc.parser.NewsFeed;

public interface NewsFeedReader {
	public NewsFeed read();
}
