/*
 * Shows the full text of one news item, in a layout with a thumbnail, a heading, a group title and
 * an ad banner. The item comes in through the launching intent. Each onStart applies font and size
 * preferences, then starts a background task that reads the detail through the caching reader and
 * fills the text views when it finishes. The options menu dispatches on item titles to refresh,
 * share, copy the URL, rate or open help. Swipes on the scroller are forwarded to a gesture
 * detector, and the banner is rebuilt on start and whenever the orientation changes.
 */
package com.ixvavia.bbc.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ixvavia.bbc.Application;
import com.ixvavia.bbc.R;
import com.ixvavia.bbc.parser.NewsFeedItem;
import com.ixvavia.bbc.parser.NewsFeedItemDetail;
import com.ixvavia.bbc.reader.CachingNewsFeedItemDetailReader;
import com.ixvavia.bbc.reshaper.FontUtil;
import com.ixvavia.bbc.reshaper.UrduReshaper;
import com.ixvavia.bbc.util.CustomDialog;
import com.ixvavia.bbc.util.NetworkUtils;
import com.ixvavia.bbc.util.UserPreferences;
import com.ixvavia.bbc.util.Util;
import com.novoda.imageloader.core.model.ImageTag;
import com.novoda.imageloader.core.model.ImageTagFactory;

import java.util.ArrayList;
import java.util.List;

public class NewsItemDetailActivity extends SherlockActivity {

	/**
	 * Key under which onSaveInstanceState stores the feed item.
	 */
	private static final String FEED_ITEM_KEY = "feedItemUrl";

	private static final String TAG = NewsItemDetailActivity.class.getName();

	/**
	 * Menu titles double as dispatch keys: onOptionsItemSelected matches on these exact strings.
	 */
	private static final String SHARE_NEWS = "Share This News";
	
	private static final String COPY_URL = "Copy News URL";

	public NewsFeedItem feedItem;

	/**
	 * Set only in startFeedDetailTask, so share and copy read null until onStart has run once.
	 */
	private String newsItemDetailUrl;

	private TextView newsDetailTextView;

	private ImageTagFactory imageTagFactory;

	private GestureDetector gestureDetector;

	private View.OnTouchListener gestureListener;

	/**
	 * Cached from UserPreferences in onCreate and set true when the swipe dialog runs, so a
	 * refresh in the same activity does not post it again.
	 */
	private boolean isSwipeMessageAlreadyShown;

	/**
	 * Last seen orientation, compared in onConfigurationChanged so only a real orientation change
	 * rebuilds the ad.
	 */
	private int previousOrientation;

	// Ad unit ID
	private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";

	/**
	 * Current banner; setupAd replaces it and onDestroy releases it.
	 */
	private AdView mAdView;

	private String feedDate;
	
	/**
	 * Defaults used when the preferences cannot be read or parsed.
	 */
	int fontSize = 19;
	boolean showImages = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.news_detail);

		// Listeners must exist before onStart attaches gestureListener to the scroller.
		initializeListeners();

		// Reads the intent only when no item was supplied through setFeedItem. The item extra is
		// keyed by this class's simple name, and "headerDate" becomes the action bar subtitle.
		if (this.feedItem == null) {
			this.feedItem = (NewsFeedItem) getIntent().getSerializableExtra(
					NewsItemDetailActivity.class.getSimpleName());
			this.feedDate = (String) getIntent().getSerializableExtra(
					"headerDate");
		}

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setSubtitle(feedDate);
		actionBar.setDisplayShowHomeEnabled(true);

		imageTagFactory = ImageTagFactory.newInstance(this,
				R.drawable.ic_image_placeholder);
		imageTagFactory.setErrorImageId(R.drawable.ic_image_placeholder);

		this.isSwipeMessageAlreadyShown = UserPreferences
				.isSwipeMessageShown(this);

		this.newsDetailTextView = (TextView) findViewById(R.id.newsDetailTextView);
		
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Any exception, such as a value stored under another type, leaves showImages at true.
		try {
			this.showImages = sharedPrefs.getBoolean("prefDownloadImages",
					true);
		} catch (Exception e) {
			// do nothing
		}

		// The preference is stored as a string. A value like "22" gives 22, and an unparsable one
		// keeps 19.
		try {
			fontSize = Integer.parseInt(sharedPrefs.getString("prefFontSize",
					"19"));
		} catch (Exception e) {
		}

		this.previousOrientation = getResources().getConfiguration().orientation;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add("refresh").setIcon(R.drawable.ic_menu_refresh)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(SHARE_NEWS).setIcon(R.drawable.ic_menu_share)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		// Added with SHOW_AS_ACTION_NEVER, so it appears in the overflow menu.
		menu.add(SHARE_NEWS)
				.setIcon(R.drawable.ic_menu_share)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

		menu.add(COPY_URL).setIcon(R.drawable.ic_menu_copy)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

		menu.add("Rate Us").setIcon(R.drawable.ic_menu_star)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

		menu.add("Help")
				.setIcon(android.R.drawable.ic_menu_help)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// the home button pressed
		if (item.getItemId() == android.R.id.home) {
			// go back to top level activity
			finish();
		}
		// the refresh button pressed
		else if ("refresh".equals(item.getTitle())) {
			this.refresh();
		}
		// the Rate Us button is pressed.
		else if ("Rate Us".equals(item.getTitle())) {
			startActivity(Util.getRateUsIntent());
		} else if (COPY_URL.equals(item.getTitle())) {
			// Gets a handle to the clipboard service.
			ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			// Put the news URL on the clipboard.
			clipboard.setText(newsItemDetailUrl);

			Toast.makeText(this, "News URL copied to the clipboard.",
					Toast.LENGTH_LONG).show();
		}
		// the Share This News menu item is pressed.
		else if (SHARE_NEWS.equals(item.getTitle())) {
			share();
		} else if ("Help".equals(item.getTitle())) {
			Intent helpIntent = new Intent(this,
					HelpActivity.class);
			startActivity(helpIntent);
		}

		// Every branch falls through to the superclass call, including after finish().
		return super.onOptionsItemSelected(item);
	}

	private void share() {
		// Builds one SEND intent per app that handles text/plain, each pinned to that app's
		// package.
		List<Intent> targetedShareIntents = new ArrayList<Intent>();

		// Initialize a base share intent to figure out the list of supported
		// intents.
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		List<ResolveInfo> resInfo = getPackageManager()
				.queryIntentActivities(shareIntent, 0);

		if (!resInfo.isEmpty()) {

			for (ResolveInfo resolveInfo : resInfo) {

				String packageName = resolveInfo.activityInfo.packageName;
				Intent targetedShareIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				targetedShareIntent.setType("text/plain");

				// Both subject and text depend on the API-level check. Below it, the URL replaces
				// the title.
				if (hasArabicSupport()) {
					targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT,
							this.feedItem.getTitle());
				} else {
					// Copy the news detail URL if no arabic support.
					targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT,
							this.newsItemDetailUrl);
				}

				// This package receives only the URL as text.
				if ("com.facebook.katana".equals(packageName)) {
					// Facebook only gets the URL.
					targetedShareIntent.putExtra(Intent.EXTRA_TEXT,
							this.newsItemDetailUrl);
				} else if (hasArabicSupport()) {
					// On Arabic supported devices put the actual text of the
					// feed title
					targetedShareIntent.putExtra(Intent.EXTRA_TEXT,
							this.newsItemDetailUrl + "\n\n"
									+ this.feedItem.getTitle() + "\n\n");
				} else
				{
					// Copy news detail URL if no arabic support.
					targetedShareIntent.putExtra(Intent.EXTRA_TEXT,
							this.newsItemDetailUrl + "\n\n");
				}

				targetedShareIntent.setPackage(packageName);
				targetedShareIntents.add(targetedShareIntent);
			}
			// The first targeted intent becomes the chooser's base, and the rest are offered as
			// initial intents. With apps A, B and C, the chooser wraps A and lists B and C. When
			// no app matches, nothing is started.
			Intent chooserIntent = Intent.createChooser(
					targetedShareIntents.remove(0), "Share Using...");
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
					targetedShareIntents
							.toArray(new Parcelable[] {}));

			startActivity(chooserIntent);
		}
	}

	
	/**
	 * Returns true if there is support for Arabic language on the device.
	 */
	private boolean hasArabicSupport() {
		// Decided purely by API level: true on FROYO (API 8) and above.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}

	/**
	 * Passes refresh=true, so the reader is asked to bypass its cache, and onPreExecute shows the
	 * progress dialog even for cached URLs.
	 */
	private void refresh() {
		FeedItemDetailReaderTask task = new FeedItemDetailReaderTask(
				this.feedItem.getUrl(), true);
		task.execute();
	}

	@Override
	protected void onStart() {
		super.onStart();

		ImageView imageView = (ImageView) findViewById(R.id.newsDetailImage);

		// The thumbnail is shown only when its URL is non-empty and the download-images preference
		// is on. Otherwise the view is removed from layout with GONE.
		if (this.feedItem.getThumbnail() != null
				&& this.feedItem.getThumbnail().length() != 0 && showImages) {

			imageView.setVisibility(View.VISIBLE);

			// The tag carries the URL and placeholder/error image for the shared loader, which
			// reads it from the view.
			ImageTag tag = imageTagFactory.build(this.feedItem.getThumbnail(), this);
			imageView.setTag(tag);

			Application.getImageManager().getLoader().load(imageView);
		} else {
			imageView.setVisibility(View.GONE);
		}

		// Runs on every start, so returning to the activity reloads the detail, from cache when
		// available.
		startFeedDetailTask();

		setupAd();

		ScrollView sv = (ScrollView) findViewById(R.id.newsDetailScroller);
		sv.setOnTouchListener(gestureListener);

		// Apply default font
		int padding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 4, getResources()
						.getDisplayMetrics());
		this.newsDetailTextView.setPadding(padding, padding, padding * 2,
				padding);

		FontUtil.setDefaultUrduFont(this.newsDetailTextView, true);
		newsDetailTextView.setTextSize(fontSize);

		TextView heading = (TextView) findViewById(R.id.newsDetailHeading);
		FontUtil.setDefaultUrduFont(heading, true);
		// The heading is two units larger than the body: 19 gives 21.
		heading.setTextSize(fontSize + 2);

		TextView grouptitle = (TextView) findViewById(R.id.newsGroupTitle);
		FontUtil.setDefaultUrduFont(grouptitle, true);

		Button backButton = (Button) findViewById(R.id.goBackButton);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (this.feedItem != null)
			outState.putSerializable(FEED_ITEM_KEY, this.feedItem);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Orientation changes alter the available width, so a fresh smart banner is built and
		// loaded.
		super.onConfigurationChanged(newConfig);

		// if the configuration changed
		if (newConfig.orientation != this.previousOrientation) {
			this.previousOrientation = newConfig.orientation;

			setupAd();
		}
	}

	private void initializeListeners() {

		// Null checks keep the detector and listener from being recreated if this runs again.
		if (this.gestureDetector == null) {
			this.gestureDetector = new GestureDetector(this,
					new FlingToBackButtonGestureDetector(this));
		}

		if (this.gestureListener == null) {
			this.gestureListener = new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					// Every touch on the scroller is fed to the detector, and its return value
					// decides whether the touch is consumed.
					return gestureDetector.onTouchEvent(event);
				}
			};
		}
	}

	private void startFeedDetailTask() {

		if (this.feedItem != null && this.feedItem.getUrl() != null) {

			// Removes every "mobile/" occurrence, e.g. ".../mobile/world/1" becomes ".../world/1".
			// This form is what share and copy use, while the task still reads the original URL.
			newsItemDetailUrl = this.feedItem.getUrl().replace("mobile/", "");
			FeedItemDetailReaderTask task = new FeedItemDetailReaderTask(
					this.feedItem.getUrl());
			task.execute();
		} else {
			// Without an item or URL no task runs and the text views stay empty.
			Toast.makeText(this,
					"FeedItem or its URL is null. Cannot show the view.",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * An Asynctask class for reading a URL in the background and then populate
	 * UI with it.
	 */
	private class FeedItemDetailReaderTask extends
			AsyncTask<String, Void, NewsFeedItemDetail> {

		/**
		 * Progress dialog, non-null only when onPreExecute chose to show one.
		 */
		ProgressDialog pd = null;

		private String url;

		/**
		 * Set when the reader throws, so the cancellation path can still report the error.
		 */
		private boolean failed = false;

		private boolean refresh = false;

		/**
		 * Constructor.
		 */
		public FeedItemDetailReaderTask(String url, boolean refresh) {
			this.url = url;
			this.refresh = refresh;
		}

		/**
		 * Constructor without forced refresh.
		 */
		public FeedItemDetailReaderTask(String url) {
			this(url, false);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			Activity context = NewsItemDetailActivity.this;

			// Offline: shows the network message and cancels. Online: the dialog appears only for
			// a URL not yet cached or for a forced refresh, so cached items load without it.
			if (!NetworkUtils.isOnline(context)) {
				NetworkUtils.showNetworkErrorMessage(context);
				cancel(true);
			} else if (!CachingNewsFeedItemDetailReader.getInstance()
					.containsKey(this.url) || this.refresh) {
				pd = ProgressDialog.show(context, null,
						"Downloading news item...", true, true);
			}
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected NewsFeedItemDetail doInBackground(String... params) {

			NewsFeedItemDetail item = null;

			try {
				// The params argument is ignored; the URL and refresh flag come from the
				// constructor.
				item = CachingNewsFeedItemDetailReader.getInstance().read(
						this.url, this.refresh);
			} catch (Exception e) {
				failed = true;
				try {
					// Cancelling means onCancelled runs instead of onPostExecute, and item stays
					// null.
					cancel(true);
				} catch (Exception ex) {
					// ignore
				}
			}

			return item;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#onCancelled()
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();

			// Routes a failed read back through onPostExecute(null) so the dialog is dismissed and
			// the download error is shown. A plain cancel, such as the offline case, does nothing
			// here.
			if (failed)
				onPostExecute(null);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(NewsFeedItemDetail result) {
			super.onPostExecute(result);

			// Dismissed first so every outcome, including failure, clears the dialog.
			dismissProgressDialog();

			// A null result without failed shows no message.
			if (result == null) {
				if (failed) {
					NetworkUtils
							.showDownloadErrorMessage(NewsItemDetailActivity.this);
				}
			} else {
				NewsFeedItem item = NewsItemDetailActivity.this.getFeedItem();
				TextView tv = (TextView) findViewById(R.id.newsDetailTextView);
				TextView heading = (TextView) findViewById(R.id.newsDetailHeading);
				TextView grouptitle = (TextView) findViewById(R.id.newsGroupTitle);
				// Heading and group come from the activity's feed item, not from the downloaded
				// detail.
				heading.setText(UrduReshaper
						.reshapeIfRequired(item.getTitle()));
				grouptitle.setText(UrduReshaper
						.reshapeIfRequired(item.getGroup()));
				if (result != null && result.getDetail() != null) {

					// Records the item's URL as visited only once its detail has loaded.
					FeedHolder.VISITED_LINKS.add(feedItem.getUrl());

					tv.setGravity(UrduReshaper.getGravity());

					String detail = result.getDetail();

					// Reshaping happens before the break tags are replaced. Each "<br/>" or "<br>"
					// becomes a newline followed by U+200F, the right-to-left mark, so the next
					// line starts right-to-left.
					detail = UrduReshaper.reshapeIfRequired(detail).replaceAll("<br/>", "\n\u200f").replaceAll("<br>", "\n\u200f");
					detail = detail+"\n\n";
					tv.setText(detail);

					if (UserPreferences
							.shouldShowRateUsDialog(NewsItemDetailActivity.this)) {
						// The rate-us and swipe dialogs are both posted with a 500 ms delay, so
						// both can appear after the same load.
						tv.postDelayed(new Runnable() {

							public void run() {
								new CustomDialog(NewsItemDetailActivity.this)
										.showDialog(CustomDialog.DIALOG_RATE_US);
							}
						}, 500);
					}

					if (!isSwipeMessageAlreadyShown) {

						tv.postDelayed(new Runnable() {

							public void run() {
								isSwipeMessageAlreadyShown = true;
								new CustomDialog(NewsItemDetailActivity.this)
										.showDialog(CustomDialog.DIALOG_SWIPE);
							}
						}, 500);
					}

					// increment the counter for number of news detail view.
					UserPreferences
							.incrementNewsDetailViewCount(NewsItemDetailActivity.this);
				} else {
					tv.setText("Sorry. We couldn't get the detail for the selected news item.");
				}
			}
		}

		private void dismissProgressDialog() {
			// Cleared after dismissing so a second call does nothing.
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
				pd = null;
			}
		}
	}

	public void setFeedItem(NewsFeedItem feedItem) {
		this.feedItem = feedItem;
	}

	public NewsFeedItem getFeedItem() {
		return this.feedItem;
	}

	/**
	 * Replaces any existing banner with a new one and loads an ad into it.
	 */
	private void setupAd() {
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.adContainerLayout);

		// Finds the previous banner among the container's children, then destroys and detaches it
		// before a new one is added.
		if (mAdView != null) {
			int count = layout.getChildCount();

			for (int i = 0; i < count; ++i) {
				if (mAdView == layout.getChildAt(i)) {
					mAdView.destroy();
					layout.removeViewAt(i);
					mAdView = null;
				}
			}
		}

		mAdView = new AdView(this);
		mAdView.setAdUnitId(AD_UNIT_ID);
		// SMART_BANNER sizes the ad to the current screen width, which is why orientation changes
		// rebuild it.
		mAdView.setAdSize(AdSize.SMART_BANNER);

		layout.addView(mAdView);

		// A default request with no targeting.
		AdRequest adRequest = new AdRequest.Builder().build();

		mAdView.loadAd(adRequest);
	}
}
