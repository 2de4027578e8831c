/*
 * Binds a list of news feed items to rows built from the feed-item layout, each showing a reshaped
 * Urdu title, an optional timestamp and an optional thumbnail. The image and font-size preferences
 * are read once in the constructor, so a later change reaches only adapters created afterwards.
 * Rows are recycled through a ViewHolder kept in the row's tag, and titles whose URL is in
 * FeedHolder.VISITED_LINKS are drawn in grey. Thumbnails load through the application's image
 * manager, using tags from an ImageTagFactory that shows the placeholder drawable while loading
 * and on error.
 */
package com.ixvavia.bbc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavia.bbc.Application;
import com.ixvavia.bbc.R;
import com.ixvavia.bbc.activity.FeedHolder;
import com.ixvavia.bbc.parser.NewsFeedItem;
import com.ixvavia.bbc.reshaper.FontUtil;
import com.ixvavia.bbc.reshaper.UrduReshaper;
import com.novoda.imageloader.core.model.ImageTag;
import com.novoda.imageloader.core.model.ImageTagFactory;

import java.util.List;

public class UrduTextViewArrayAdapter extends ArrayAdapter<NewsFeedItem> {
	private final static String TAG = UrduTextViewArrayAdapter.class.getName();

	private Context context;
	private List<NewsFeedItem> data;
	public final static int READ_ITEMS_COLOR = Color.rgb(105, 105, 105);
	ImageTagFactory imageTagFactory;
	SharedPreferences sharedPrefs;
	private boolean showImages;
	/**
	 * Stays at 19 when the stored preference cannot be parsed as an integer.
	 */
	private int fontSize = 19;

	public UrduTextViewArrayAdapter(Context context, List<NewsFeedItem> data) {
		super(context, R.layout.feed_item, data);
		this.context = context;
		this.data = data;
		this.imageTagFactory = ImageTagFactory.newInstance(context, R.drawable.ic_image_placeholder);
		this.imageTagFactory.setErrorImageId(R.drawable.ic_image_placeholder);
		this.sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		this.showImages = sharedPrefs.getBoolean("prefDownloadImages", true);
		try {
			// The size is kept as a string preference: "22" becomes 22, while any text that is not
			// a number throws and is swallowed, leaving the default 19.
			this.fontSize = Integer.parseInt(sharedPrefs.getString("prefFontSize", "19"));
		} catch (Exception e) {
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		View rowView = convertView;
		// Only a new row is inflated and has its child views looked up; a recycled row gets its
		// holder back from the tag, which is why setTag runs before the row is returned.
		if (rowView == null) {

			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			rowView = inflater.inflate(R.layout.feed_item, null, true);
			holder = new ViewHolder();
			holder.feedItemTextView = (TextView) rowView.findViewById(R.id.feedItemTextView);
			// Gravity does not depend on the item, so it is set once when the row is created.
			holder.feedItemTextView.setGravity(UrduReshaper.getGravity());
			holder.timestampTextView = (TextView) rowView.findViewById(R.id.feedItemTimestamp);
			holder.flagIconImageView = (ImageView) rowView.findViewById(R.id.feedItemCountryFlag);
			holder.thumbnail = (ImageView) rowView.findViewById(R.id.feedItemThumbnail);
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}
		NewsFeedItem feedItem = data.get(position);
		// Both branches set a colour on every bind, because a recycled row may still carry the
		// colour of the item it showed before.
		if (FeedHolder.VISITED_LINKS.contains(feedItem.getUrl())) {
			holder.feedItemTextView.setTextColor(READ_ITEMS_COLOR);
		} else {
			holder.feedItemTextView.setTextColor(Color.BLACK);
		}
		holder.feedItemTextView.setTextSize(fontSize);
		FontUtil.setDefaultUrduFont(holder.feedItemTextView, true);
		holder.feedItemTextView.setText(UrduReshaper.reshapeIfRequired(feedItem.getTitle()));
		// Alternates backgrounds by parity: position 0 gets the normal selector, 1 the alternate,
		// 2 the normal again, giving striped rows.
		if (position % 2 == 0) {
			rowView.setBackgroundResource(R.drawable.feed_item_background_selector);
		} else {
			rowView.setBackgroundResource(R.drawable.feed_item_background_selector_alternate);
		}

		String updatedOn = feedItem.getUpdatedOn();
		// A null or empty value clears the text, so a recycled row does not keep the previous
		// item's time.
		if (updatedOn != null && updatedOn.length() > 0)
			holder.timestampTextView.setText(updatedOn);
		else
			holder.timestampTextView.setText(null);
		// Needs a non-empty thumbnail URL and the download-images preference; otherwise the image
		// view is removed from layout.
		if (feedItem.getThumbnail() != null && feedItem.getThumbnail().length() != 0 && showImages) {
			holder.thumbnail.setVisibility(View.VISIBLE);
			// Converts 60 dp to pixels with the screen density, so at density 2.0 the minimum row
			// height is 120 px; rows without a thumbnail use 40 dp instead.
			float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					60, context.getResources().getDisplayMetrics());
			rowView.setMinimumHeight((int) px);
			ImageTag tag = imageTagFactory.build(feedItem.getThumbnail(), context);
			// The loader takes the URL to fetch from the tag placed on the ImageView, so the tag
			// must be set before load is called.
			holder.thumbnail.setTag(tag);
			Application.getImageManager().getLoader()
					.load(holder.thumbnail);
		} else {
			holder.thumbnail.setVisibility(View.GONE);
			float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					40, context.getResources().getDisplayMetrics());
			rowView.setMinimumHeight((int) px);
		}

		return rowView;
	}
}
