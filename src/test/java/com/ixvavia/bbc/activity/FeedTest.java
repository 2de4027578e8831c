/*
 * Tests the news feed screen against the local feed server: the first read at launch, reading
 * again from the menu or after the feed has aged, and the offline path. Each test launches
 * NewsFeedActivity through the base class, which copies fresh sample data first. Some tests then
 * rewrite that data with changeData, so a second read can be told apart from the first. Feed
 * contents are checked both in the shared FeedHolder map for each tab and in the rows the selected
 * tab's list shows.
 */
package com.ixvavia.bbc.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.google.android.gms.ads.AdView;
import com.ixvavia.bbc.AppTestBase;
import com.ixvavia.bbc.R;
import com.ixvavia.bbc.adapter.NoDataArrayAdapter;
import com.ixvavia.bbc.parser.NewsFeedItem;
import com.ixvavia.bbc.reshaper.UrduReshaper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.ixvavia.bbc.host.AppHost.idle;
import static com.ixvavia.bbc.host.AppHost.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feed read at launch, read again, and not to be had. */
public class FeedTest extends AppTestBase {

   private static final String PARLIAMENT = "پارلیمان کا اجلاس آج سے شروع";
   private static final String BUS = "کراچی میں نئی بس سروس کا آغاز";

   /**
    * Reads titles straight from the FeedHolder singleton's map for one tab key, so it checks what
    * was parsed and sorted rather than what is drawn; if the key has no list, the loop throws a
    * NullPointerException.
    */
   private static List<String> titles(String tab) {
      List<String> titles = new ArrayList<String>();
      for (NewsFeedItem item : FeedHolder.getInstance().getFeedMap().get(tab)) {
         titles.add(item.getTitle());
      }
      return titles;
   }

   /**
    * Row indexes are child positions in the ListView, so only rows laid out on screen can be read;
    * the text shown is in reshaped form, so callers compare it with UrduReshaper output.
    */
   private static String rowTitle(ListView list, int row) {
      return ((TextView) list.getChildAt(row).findViewById(R.id.feedItemTextView)).getText().toString();
   }

   @Test
   public void launchReadsTheFeedIntoItsTabsNewestFirst() {
      NewsFeedActivity feed = launch();
      ActionBar actionBar = feed.getSupportActionBar();

      assertEquals(5, actionBar.getTabCount());
      for (int i = 0; i < 5; i++) {
         assertNotNull(actionBar.getTabAt(i).getIcon());
      }
      assertEquals("Thu, 10 Dec 12:30", actionBar.getSubtitle());
      ViewGroup ads = (ViewGroup) feed.findViewById(R.id.adContainerLayout);
      assertTrue(ads.getChildCount() == 1 && ads.getChildAt(0) instanceof AdView);

      // Pakistan goes to the main news, India and the region to "around the world".
      assertEquals(List.of(PARLIAMENT, BUS, "ملک بھر میں موسم سرما کی پہلی بارش"), titles(FeedHolder.LOCAL_MAIN_NEWS_TITLE));
      assertEquals(List.of("دلی میں فضائی آلودگی میں اضافہ", "کابل میں تعلیمی اداروں کی بحالی"),
            titles(FeedHolder.LOCAL_DUNYIAN_BHER_SEY_TITLE));

      ListView list = list(feed);
      View first = list.getChildAt(0);
      View second = list.getChildAt(1);
      assertEquals(UrduReshaper.reshapeIfRequired(PARLIAMENT), rowTitle(list, 0));
      // The timestamp is compared as plain text, unlike the title, which is compared in reshaped
      // form.
      assertEquals("10 دسمبر 2026، 12:30 GMT",
            ((TextView) first.findViewById(R.id.feedItemTimestamp)).getText().toString());
      // Only the first sample item has a thumbnail, and row backgrounds alternate between two
      // selectors, so rows 0 and 1 differ on both counts.
      assertEquals(View.VISIBLE, first.findViewById(R.id.feedItemThumbnail).getVisibility());
      assertEquals(View.GONE, second.findViewById(R.id.feedItemThumbnail).getVisibility());
      assertEquals(R.drawable.feed_item_background_selector, shadowOf(first.getBackground()).getCreatedFromResId());
      assertEquals(R.drawable.feed_item_background_selector_alternate, shadowOf(second.getBackground()).getCreatedFromResId());
   }

   @Test
   public void menuRefreshReadsTheFeedAgainIntoEveryTab() throws Exception {
      NewsFeedActivity feed = launch();
      // Tab 3 is selected before the refresh, so the test checks that a refresh reaches a tab
      // other than the one at index 0.
      feed.getSupportActionBar().setSelectedNavigationItem(3);
      idle();
      // One edit changes an item in the selected tab and the other an item in the main news tab,
      // so both the visible list and the list behind tab 0 must change.
      changeData("لاہور میں ادبی میلے کا آغاز", "کراچی میں ادبی میلہ");
      changeData(BUS, "کراچی میں نئی بسیں");

      clickMenu(feed, "refresh");

      // The progress dialog need not be the latest one shown, so every dialog shown so far is
      // scanned.
      boolean progressShown = false;
      for (Dialog dialog : ShadowDialog.getShownDialogs()) {
         progressShown |= dialog instanceof ProgressDialog;
      }
      assertTrue(progressShown);
      assertEquals(UrduReshaper.reshapeIfRequired("کراچی میں ادبی میلہ"), rowTitle(list(feed), 0));
      // Each tab's tag holds its ListFragment, whose adapter gives the item objects without
      // reading the fragment's views.
      ListFragment mainNews = (ListFragment) feed.getSupportActionBar().getTabAt(0).getTag();
      assertEquals("کراچی میں نئی بسیں", ((NewsFeedItem) mainNews.getListAdapter().getItem(1)).getTitle());
   }

   @Test
   public void startAfterFortyFiveMinutesReadsTheFeedAgain() throws Exception {
      NewsFeedActivity feed = launch();
      changeData(PARLIAMENT, "پارلیمان کا اجلاس ملتوی");

      // A stop and restart soon after launch must not read the feed again, so the old title is
      // still first.
      feedController.pause().stop().restart().start().resume();
      idle();
      assertEquals(PARLIAMENT, titles(FeedHolder.LOCAL_MAIN_NEWS_TITLE).get(0));

      // Setting lastUpdated 46 minutes back passes the 45-minute limit, so the next start reads
      // the changed data.
      feed.lastUpdated = new Date(System.currentTimeMillis() - 46 * 60 * 1000);
      feedController.pause().stop().restart().start().resume();
      idle();
      assertEquals("پارلیمان کا اجلاس ملتوی", titles(FeedHolder.LOCAL_MAIN_NEWS_TITLE).get(0));
   }

   @Test
   public void offlineShowsTheNoDataMessageAndATapOnItReadsTheFeedAgain() {
      ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
      // The current network info is kept so it can be restored later in the test.
      NetworkInfo online = connectivity.getActiveNetworkInfo();
      // A null active network is how the test makes the app see no connection.
      shadowOf(connectivity).setActiveNetworkInfo(null);

      NewsFeedActivity feed = launch();

      boolean networkError = false;
      for (Dialog dialog : ShadowDialog.getShownDialogs()) {
         networkError |= dialog instanceof AlertDialog
               && "Network Error".equals(shadowOf((AlertDialog) dialog).getTitle());
      }
      assertTrue(networkError);
      // The selected tab's fragment shows a NoDataArrayAdapter in place of feed items, and the
      // list stays visible so its single row can be tapped.
      ListFragment fragment = (ListFragment) feed.getSupportActionBar().getSelectedTab().getTag();
      assertTrue(fragment.getListAdapter() instanceof NoDataArrayAdapter);
      ListView list = list(feed);
      assertEquals(View.VISIBLE, list.getVisibility());

      shadowOf(connectivity).setActiveNetworkInfo(online);
      // Once the connection is back, tapping the no-data row reads the feed into the same
      // fragment; no activity is started, so this tap does not open a detail page.
      list.performItemClick(list.getChildAt(0), 0, 0);
      idle();

      assertEquals(3, fragment.getListAdapter().getCount());
      assertEquals(UrduReshaper.reshapeIfRequired(PARLIAMENT), rowTitle(list, 0));
      assertNull(shadowOf(feed).getNextStartedActivity());
   }
}
