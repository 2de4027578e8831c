/*
 * Runs the news reader screen: five action-bar tabs, each backed by a BaseListFragment, a banner
 * ad, and a background task that downloads the feed. onCreate builds the tabs and registers each
 * one in the shared FeedHolder singleton, then starts FeedReaderTask. When a read succeeds, the
 * task stores the feed in FeedHolder and asks every tab's fragment, held as the tab's tag, to
 * reload. Later reads come from the refresh menu item, or from onStart once 45 minutes have passed
 * since the last success. onDestroy empties FeedHolder's shared collections so the next instance
 * starts fresh.
 */
package com.ixvavia.bbc.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixvavia.bbc.R;
import com.ixvavia.bbc.parser.NewsFeed;
import com.ixvavia.bbc.reader.BBCNewsFeedReader;
import com.ixvavia.bbc.reader.NewsFeedReader;
import com.ixvavia.bbc.util.NetworkUtils;
import com.ixvavia.bbc.util.Util;

import java.util.Date;

public class NewsFeedActivity extends SherlockFragmentActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    private AdView mAdView;
    /**
     * Orientation last seen, first set in onCreate; onConfigurationChanged compares against it so
     * the ad is rebuilt only on a real rotation, not on other configuration changes.
     */
    private int previousOrientation;
    public static final String ADMOB_AD_ID = "YOUR_ADMOB_AD_UNIT_ID";
    /**
     * Menu titles serve both to add the items and to recognise them in onOptionsItemSelected, so
     * each string must stay the same in both places.
     */
    public static final String SETTINGS_MENU_ITEM = "Settings";
    public static final String RATE_US_MENU_ITEM = "Rate Us";
    public static final String HELP_MENU_ITEM = "Help";

    /**
     * 45 * 60 * 1000 = 2,700,000 milliseconds, compared against System.currentTimeMillis() in
     * onStart.
     */
    private static final int FORTY_FIVE_MINUTES = 45 * 60 * 1000;

    /**
     * Set only when a read returns a feed; it stays null until then, so onStart does not
     * auto-refresh before a first success.
     */
    Date lastUpdated;

    /**
     * Static reference to the most recently created instance, assigned in onCreate before the
     * first read starts.
     */
    public static NewsFeedActivity self = null;
    public static final String TAG = NewsFeedActivity.class.getName();
    /**
     * Published date of the latest feed, shown as the subtitle and copied to
     * FeedHolder.dateString.
     */
    public String feedDateString;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflate your content
        setContentView(R.layout.main);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.setDisplayShowCustomEnabled(true);
        // Shown until a successful read replaces it with the feed's date.
        actionBar.setSubtitle("Last updated on...");

        // Tabs must be in FeedHolder's list before the read starts, because onPostExecute and
        // onFeedReaderDone walk that list to reach each fragment.
        createTabs(actionBar);

        self = this;
        // The no-argument constructor means refresh is false, so the first read shows no progress
        // dialog.
        new FeedReaderTask().execute();

        // With mAdView null, setupAd skips its removal loop and only creates the banner.
        mAdView = null;
        setupAd();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Registering here lets onSharedPreferenceChanged redraw the lists when display settings
        // change.
        sp.registerOnSharedPreferenceChangeListener(this);

        previousOrientation = getResources().getConfiguration().orientation;
    }

    /**
     * Tab order follows the order of the addTab calls. Each tab's listener gets the same label as
     * the tab's text, and every tab is also appended to FeedHolder's list.
     */
    private void createTabs(ActionBar actionBar) {
        ActionBar.Tab tab = actionBar.newTab()
                .setIcon(R.drawable.main_news)
                .setText("اہم خبریں")
                .setTabListener(new DefaultTabListener(this, "اہم خبریں", BaseListFragment.class));
        actionBar.addTab(tab);
        FeedHolder.getInstance().getTabs().add(tab);

        tab = actionBar.newTab()
            .setIcon(R.drawable.worldwide)
            .setText("دنیا بھر سے")
            .setTabListener(new DefaultTabListener(this, "دنیا بھر سے", BaseListFragment.class));
        actionBar.addTab(tab);
        FeedHolder.getInstance().getTabs().add(tab);

        tab = actionBar.newTab()
                .setIcon(R.drawable.sports)
                .setText("کھیل اور کھلاڑی")
                .setTabListener(new DefaultTabListener(this, "کھیل اور کھلاڑی", BaseListFragment.class));
        actionBar.addTab(tab);
        FeedHolder.getInstance().getTabs().add(tab);

        tab = actionBar.newTab()
                .setIcon(R.drawable.entertainment)
                .setText("فن اور فنکار")
                .setTabListener(new DefaultTabListener(this, "فن اور فنکار", BaseListFragment.class));
        actionBar.addTab(tab);
        FeedHolder.getInstance().getTabs().add(tab);

        tab = actionBar.newTab()
                .setIcon(R.drawable.science)
                .setText("سائنس اور ٹیکنالوجی")
                .setTabListener(new DefaultTabListener(this, "سائنس اور ٹیکنالوجی", BaseListFragment.class));
        actionBar.addTab(tab);
        FeedHolder.getInstance().getTabs().add(tab);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // No successful read yet; this includes the first onStart after onCreate, while the
        // initial read may still be running.
        if (lastUpdated == null) return;

        // Example: with a last success at T ms, a start at T + 2,700,001 refreshes, but one at
        // exactly T + 2,700,000 does not, because the test is strictly greater.
        boolean timeForUpdate =
                (System.currentTimeMillis() > lastUpdated.getTime() + FORTY_FIVE_MINUTES);
        if (timeForUpdate) {
            refresh();
        }
    }

    @Override
    protected void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mAdView != null) {
            mAdView.resume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }

        // FeedHolder's collections outlive this activity, so the tab listeners, tags, feeds and
        // visited links are cleared to keep a new instance from reusing stale tabs or data.
        for (ActionBar.Tab tab : FeedHolder.getInstance().getTabs()) {
            tab.setTabListener(null);
            tab.setTag(null);
        }
        FeedHolder.getInstance().getTabs().clear();
        FeedHolder.getInstance().getFeedMap().clear();
        FeedHolder.VISITED_LINKS.clear();

        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the refresh item may appear in the action bar; the others always go to the overflow
        // menu.
        menu.add("refresh")
            .setIcon(R.drawable.ic_menu_refresh)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        menu.add(RATE_US_MENU_ITEM)
            .setIcon(R.drawable.ic_menu_star)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(SETTINGS_MENU_ITEM)
            .setIcon(android.R.drawable.ic_menu_preferences)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(HELP_MENU_ITEM)
                .setIcon(android.R.drawable.ic_menu_help)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items are told apart by title, and every branch still falls through to the superclass
        // call.
        if ("refresh".equals(item.getTitle())) {
            refresh();
        } else if (RATE_US_MENU_ITEM.equals(item.getTitle())) {
            startActivity(Util.getRateUsIntent());
        } else if (HELP_MENU_ITEM.equals(item.getTitle())) {
            Intent helpIntent = new Intent(this, com.ixvavia.bbc.activity.HelpActivity.class);
            startActivity(helpIntent);
        } else if (SETTINGS_MENU_ITEM.equals(item.getTitle())) {
            Intent settingsIntent = new Intent(this, com.ixvavia.bbc.activity.SettingsActivity.class);
            startActivity(settingsIntent);
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("deprecation")
    private void setupAd() {
        RelativeLayout adContainerLayout = (RelativeLayout) findViewById(R.id.adContainerLayout);

        // Finds the current banner among the container's children, then destroys and detaches it
        // before a new one is added, so the container does not hold two banners.
        if (mAdView != null) {
            int count = adContainerLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                if (mAdView == adContainerLayout.getChildAt(i)) {
                    mAdView.destroy();
                    adContainerLayout.removeViewAt(i);
                    mAdView = null;
                }
            }
        }

        mAdView = new AdView(this);
        mAdView.setAdUnitId(ADMOB_AD_ID);
        // SMART_BANNER takes its size from the screen width at creation, which is why a rotation
        // leads to a rebuilt banner.
        mAdView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        adContainerLayout.addView(mAdView);

        mAdView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the font size and image download keys trigger a reload; other keys are ignored, and
        // no download starts.
        if ("prefFontSize".equals(key) || "prefDownloadImages".equals(key)) {
            Log.i(TAG, "Updating view after SP changes...");
            for (ActionBar.Tab tab : FeedHolder.getInstance().getTabs()) {
                // Tabs whose tag is still null are skipped.
                BaseListFragment fragment = (BaseListFragment) tab.getTag();
                if (fragment != null)
                    fragment.reloadData();
            }
        }
    }

    /**
     * Invoke Feed Reader to update the feed cache (and force reload of cached feed if done successfully)
     */
    public void refresh() {
        // A refresh read shows a cancellable progress dialog while it runs.
        new FeedReaderTask(true).execute();
    }


    /**
     * Inner class for feed reading invocation.
     */
    private class FeedReaderTask extends AsyncTask<String, Void, NewsFeed> {

        ProgressDialog pd = null;
        NewsFeedReader reader;
        /**
         * This is set only when reading throws. It lets an error be told apart from a user or
         * offline cancel, so that only errors show the download error message.
         */
        private boolean failed = false;
        private boolean refresh;

        public FeedReaderTask(boolean refresh) {
            super();
            this.refresh = refresh;
        }

        public FeedReaderTask() {
            this(false);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            final NewsFeedActivity act = NewsFeedActivity.this;
            // When offline, the task is cancelled before doInBackground runs. failed stays false,
            // so onCancelled does not forward to onPostExecute, and the lists show their no-data
            // view at once.
            if (!NetworkUtils.isOnline(act)) {
                NetworkUtils.showNetworkErrorMessage(act);
                cancel(true);
                NewsFeedActivity.this.onFeedReaderDone(false);
            } else if (refresh) {
                // The indeterminate dialog can be cancelled; doing so cancels the task, and
                // onCancelled then stops the reader.
                pd = ProgressDialog.show(act, null,
                        "Refreshing news feed...",
                        true, true,
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                /* mark as cancelled */
                                FeedReaderTask.this.cancel(true);
                            }
                        });
            }
        }

        @Override
        protected NewsFeed doInBackground(String... params) {
            /* Perform read */
            try {
                // Kept in a field so onCancelled can stop a read that is still in progress.
                reader = new BBCNewsFeedReader();

                // read
                return reader.read();
            } catch (Exception e) {
                failed = true;
                try {
                    // After cancel(true), AsyncTask delivers onCancelled instead of onPostExecute.
                    // The failed flag, set just before this call, is how onCancelled sends the
                    // failure on to onPostExecute.
                    cancel(true);
                } catch (Exception e2) {
                    //ignore
                }
                return null;
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // reader is null if the task was cancelled before doInBackground created it, as in the
            // offline case.
            if (reader != null)
                ((BBCNewsFeedReader) reader).cancel();
            // A user cancel only stops the reader, while a read error goes through onPostExecute
            // so the error message and no-data views appear.
            if (failed)
                onPostExecute(null);
        }

        @Override
        protected void onPostExecute(NewsFeed feed) {
            // Runs first on every path, including the null call that onCancelled makes.
            dismissProgressDialog();
            if (feed != null) {
                feedDateString = parseFeedDateString(feed.getPublishedOnDateAsString());
                FeedHolder.dateString = feedDateString;
                getSupportActionBar().setSubtitle(feedDateString);

                // The feed is stored before the fragments reload, so that reloadData runs after
                // FeedHolder holds the new feed.
                FeedHolder.getInstance().storeFeed(feed);
                for (ActionBar.Tab tab : FeedHolder.getInstance().getTabs()) {
                    BaseListFragment fragment = (BaseListFragment) tab.getTag();
                    if (fragment != null)
                    fragment.reloadData();
                }

                /* update refresh date time */
                lastUpdated = new Date();

                NewsFeedActivity.this.onFeedReaderDone(true);
            } else if (failed) {
                /* Only show error message if exception was thrown and feed was null */
                NetworkUtils.showDownloadErrorMessage(NewsFeedActivity.this);
                NewsFeedActivity.this.onFeedReaderDone(false);
            }
        }

        private void dismissProgressDialog() {
            if (pd != null) {
                pd.dismiss();
                pd = null;
            }
        }

        /**
         * Returns its argument unchanged, so the subtitle shows the feed's own date string as
         * given.
         */
        public String parseFeedDateString(String feedPublishedOnDateAsString) {
            return feedPublishedOnDateAsString;
        }
    }

    /**
     * Feed reader done with task.
     *
     * @param success true if refresh was successful, false otherwise
     */
    private void onFeedReaderDone(boolean success) {
        // A success leaves the lists as onPostExecute reloaded them.
        if (!success) {
            // Each list shows the "no data" message; a tap on it reads the feed again.
            for (ActionBar.Tab tab : FeedHolder.getInstance().getTabs()) {
                BaseListFragment fragment = (BaseListFragment) tab.getTag();
                if (fragment != null)
                    fragment.showNoData(this);
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The stored orientation is updated before setupAd, so a later change back is detected
        // too.
        if (newConfig.orientation != previousOrientation) {
            previousOrientation = newConfig.orientation;

            setupAd();
        }
    }
}
