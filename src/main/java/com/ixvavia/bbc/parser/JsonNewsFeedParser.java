/*
 * Parses a feed JSON document into a NewsFeed: the "updatedOn" object becomes a display timestamp
 * and each element of the "entries" array becomes a NewsFeedItem, kept in array order. A missing
 * required key makes getFeed throw IllegalStateException wrapping the JSONException. An entry's
 * timestamp that cannot be parsed becomes null instead, and a feed timestamp that cannot be parsed
 * falls back to the raw text assembled from its fields.
 */
package com.ixvavia.bbc.parser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonNewsFeedParser {

    private String json;

    public JsonNewsFeedParser(String json) {
        this.json = json;
    }

    public NewsFeed getFeed() {
        NewsFeed feed = new NewsFeed();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject updatedOn = jsonObject.getJSONObject("updatedOn");
            String timestampAsString = getFeedLastUpdateTimestamp(updatedOn);
            feed.setPublishedOnDateAsString(timestampAsString);
            JSONArray array = jsonObject.getJSONArray("entries");
            int count = array.length();
            // Presized to the entry count, since exactly one item is added per entry.
            List<NewsFeedItem> items = new ArrayList<NewsFeedItem>(count);
            for (int i = 0; i < count; i++) {
                JSONObject item = array.getJSONObject(i);
                NewsFeedItem temp = new NewsFeedItem(item.getString("title"),
                        item.getString("group"));
                // The summary is taken from the title key.
                temp.setSummary(item.getString("title"));
                temp.setUrl(item.getString("url"));
                temp.setUpdatedOn(item.getString("lastUpdated"));
                // A missing "lastUpdatedTimestamp" key still throws from getString; only a value
                // that will not parse yields a null timestamp.
                temp.setTimestamp(parseLastUpdateTimestamp(item.getString("lastUpdatedTimestamp")));
                temp.setId(item.getString("id"));
                temp.setThumbnail(item.getString("thumbnailUrl"));
                items.add(temp);
            }

            feed.setNewsFeedItems(items);
            return feed;

        } catch (JSONException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    private Date parseLastUpdateTimestamp(String lastUpdatedTimestamp) {
    	Date date = null;
    	try {
			if (lastUpdatedTimestamp != null) {
				// Expects a day, a three-letter month name, a year and 24-hour time separated as
				// in the pattern; Locale.ENGLISH keeps month names English whatever the device
				// locale.
				SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.ENGLISH);
				date = sdf.parse(lastUpdatedTimestamp);
			}
		} catch (Exception e) {
		}
    	return date;
	}

	private String getFeedLastUpdateTimestamp(JSONObject updatedOn) {
        String timestampAsString;
        StringBuffer buffer = new StringBuffer();
        try {
            buffer.append(updatedOn.getString("date"));
            buffer.append('-');
            // The month field is zero-based, so 1 is added: a stored "0" becomes 1 and "11"
            // becomes 12.
            buffer.append(Integer.parseInt(updatedOn.getString("month")) + 1);
            buffer.append('-');
            // The year is stored as an offset from 1900, so a stored 100 becomes 2000.
            int year = updatedOn.getInt("year") + 1900;
            buffer.append(String.valueOf(year));
            buffer.append(' ');
            buffer.append(updatedOn.getString("hours"));
            buffer.append(':');
            buffer.append(updatedOn.getString("minutes"));
            // Fields date 5, month 2, year 100, hours 9 and minutes 7 build "5-3-2000 9:7", which
            // this parses and then reformats as short weekday, two-digit day, short month name and
            // time.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
            Date date = sdf.parse(buffer.toString());
            sdf = new SimpleDateFormat("EEE, dd MMM HH:mm");
            timestampAsString = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the partly built buffer is returned, so the text may stop short if an
            // earlier key was missing.
            timestampAsString = buffer.toString();
        }
        return timestampAsString;
    }

}
