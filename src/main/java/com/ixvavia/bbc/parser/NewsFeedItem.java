/*
 * Holds one feed entry: title and group are fixed at construction, and the rest are filled in by
 * setters and stay null until then. It is Serializable with a fixed serialVersionUID, so it can be
 * passed in serialized form; summary and id have setters but no getters.
 */
package com.ixvavia.bbc.parser;

import java.io.Serializable;
import java.util.Date;

public class NewsFeedItem implements Serializable {

    private static final long serialVersionUID = 1L;
    private String title;
    private String group;
    private String summary;
    private String url;
    /**
     * updatedOn holds the update time as text and timestamp holds it as a Date; each has its own
     * setter, so nothing keeps them in step.
     */
    private String updatedOn;
    private Date timestamp;
    private String id;
    private String thumbnail;

    public NewsFeedItem(String title, String group) {
        this.title = title;
        this.group = group;
    }

    public String getTitle() {
        return title;
    }

    public String getGroup() {
        return group;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
