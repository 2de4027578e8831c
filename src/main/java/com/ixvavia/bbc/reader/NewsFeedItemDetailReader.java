/*
 * Loads a single news item's detail; the implementation here returns null on failure.
 */
package com.ixvavia.bbc.reader;

import com.ixvavia.bbc.parser.NewsFeedItemDetail;

public interface NewsFeedItemDetailReader {
	public NewsFeedItemDetail read();
}
