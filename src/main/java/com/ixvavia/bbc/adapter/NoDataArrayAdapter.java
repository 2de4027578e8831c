/*
 * Supplies a list adapter whose backing list holds one placeholder item, built once in a static
 * initializer, so a list can show a single fixed message row in place of feed entries. Each row is
 * inflated from the feed-item layout or reused, and the item's title is shown in the default Urdu
 * font after passing through the reshaper.
 */
package com.ixvavia.bbc.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixvavia.bbc.R;
import com.ixvavia.bbc.parser.NewsFeedItem;
import com.ixvavia.bbc.reshaper.FontUtil;
import com.ixvavia.bbc.reshaper.UrduReshaper;

import java.util.ArrayList;
import java.util.List;

public class NoDataArrayAdapter extends ArrayAdapter<NewsFeedItem> {
	private final static String TAG = NoDataArrayAdapter.class.getName();

	private Context context;
	public final static int READ_ITEMS_COLOR = Color.rgb(105, 105, 105);
	/**
	 * Static, so every instance of this adapter shares it; because the constructor hands this same
	 * list to ArrayAdapter, an add or remove through any instance changes it for all of them.
	 */
	private static List<NewsFeedItem> data = new ArrayList<NewsFeedItem>();

	static {
		String message = "\u06c1\u0645 \u0645\u0639\u0630\u0631\u062a \u062e\u0648\u0627\u06c1 \u06c1\u06cc\u06ba \u06a9\u06c1 \u0627\u0633 \u0648\u0642\u062a \u06c1\u0645 \u0646\u06cc\u0648\u0632 \u0641\u06cc\u0688 \u0688\u0627\u0624\u0646 \u0644\u0648\u0688 \u0646\u06c1\u06cc\u06ba \u06a9\u0631 \u0633\u06a9\u06d2- \u0639\u0627\u0645 \u0637\u0648\u0631 \u067e\u0631 \u0627\u0633 \u06a9\u06cc \u0648\u062c\u06c1 \u0646\u06cc\u0679 \u0648\u0631\u06a9 \u06a9\u06cc \u062e\u0631\u0627\u0628\u06cc \u06c1\u0648\u062a\u06cc \u06c1\u06d2- \u0627\u0632\u0631\u0627\u06c1 \u06a9\u0631\u0645 \u0622\u067e \u0627\u067e\u0646\u06cc \u0646\u06cc\u0679 \u0648\u0631\u06a9 \u0633\u06cc\u0679\u0646\u06af\u0632 \u0686\u06cc\u06a9 \u06a9\u0631\u0646\u06d2 \u06a9\u06d2 \u0628\u0639\u062f \u0622\u067e \u0627\u0633 \u0645\u06cc\u0633\u062c \u067e\u0631 \u06a9\u0644\u06a9 \u06a9\u0631\u06cc\u06ba- \u0634\u06a9\u0631\u06cc\u06c1  ";
		// The message goes in as the title, which getView displays, and "NoData" as the second
		// constructor argument.
		NewsFeedItem item = new NewsFeedItem(message, "NoData");
		data.add(item);
	}

	public NoDataArrayAdapter(Context context) {
		super(context, R.layout.feed_item, data);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View titleView = null;
		if (convertView != null)
			titleView = convertView;
		else {
			// The cast requires the context passed to the constructor to be an Activity; any other
			// Context throws ClassCastException here.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			titleView = inflater.inflate(R.layout.feed_item, null, true);
		}
		// Reads the static list directly; it holds one item, so the only valid position is 0.
		NewsFeedItem feedItem = data.get(position);
		TextView tv = (TextView) titleView.findViewById(R.id.feedItemTextView);
		FontUtil.setDefaultUrduFont(tv, true);
		tv.setText(UrduReshaper.reshapeIfRequired(feedItem.getTitle()));
		return titleView;
	}
}
