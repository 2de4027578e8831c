/*
 * Turns one JSON object string into a NewsFeedItemDetail, reading title, group, lastUpdated,
 * detail and url; malformed JSON or a missing key is rethrown as IllegalStateException.
 */
package com.ixvavia.bbc.parser;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonNewsFeedDetailParser {

    private static final String TAG = JsonNewsFeedDetailParser.class.getName();

    private String json;

    public JsonNewsFeedDetailParser(String json) {
        this.json = json;
    }

    public NewsFeedItemDetail getNewsFeedItemDetail() {
        try {
            JSONObject item = new JSONObject(json);
            String title = item.getString("title");
            NewsFeedItemDetail temp = new NewsFeedItemDetail(title,
                    item.getString("group"));
            temp.setUpdatedOn(item.getString("lastUpdated"));
            temp.setDetail(item.getString("detail"));
            // The summary is filled from the same "detail" key as the detail text.
            temp.setSummary(item.getString("detail"));
            temp.setUrl(item.getString("url"));
            return temp;

        } catch (JSONException e) {
            // Rethrown as an unchecked exception with the JSONException as cause, so callers need
            // no checked-exception handling.
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

}
