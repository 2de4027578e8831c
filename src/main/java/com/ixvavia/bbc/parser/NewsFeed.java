/*
 * Holds one parsed feed: its item list and its publication date as raw text, both null until set.
 */
package com.ixvavia.bbc.parser;

import java.util.List;

public class NewsFeed {

    private List<NewsFeedItem> newsFeedItems;
    private String publishedOnDateAsString;

    public List<NewsFeedItem> getNewsFeedItems() {
        return newsFeedItems;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through the getter.
     */
    public void setNewsFeedItems(List<NewsFeedItem> newsFeedItems) {
        this.newsFeedItems = newsFeedItems;
    }

    public String getPublishedOnDateAsString() {
        return publishedOnDateAsString;
    }

    public void setPublishedOnDateAsString(String publishedOnDateAsString) {
        this.publishedOnDateAsString = publishedOnDateAsString;
    }
}
