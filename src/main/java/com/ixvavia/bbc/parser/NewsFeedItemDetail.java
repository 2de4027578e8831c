/*
 * Extends a news feed item with a detail text, passing title and group to the parent constructor
 * and leaving the detail to be set afterwards through setDetail.
 */
package com.ixvavia.bbc.parser;

public class NewsFeedItemDetail extends NewsFeedItem {

    private static final long serialVersionUID = 5499688894768288493L;
    private String detail;

    public NewsFeedItemDetail(String title, String group) {
        super(title, group);
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
