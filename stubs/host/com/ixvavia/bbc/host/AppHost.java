package com.ixvavia.bbc.host;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockListFragment;
import com.ixvavia.bbc.R;
import com.ixvavia.bbc.activity.NewsFeedActivity;
import com.ixvavia.bbc.activity.NewsItemDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app as its host (Android; here Robolectric) would, against the feed server
 * replacement started on this machine, and prints what the screens show. The README's start command
 * runs it; -DfeedData=FILE names another data file than the sample.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

   /** Starts the feed server replacement on data and points the app's readers at it. */
   public static FeedServer startFeedServer(File data) throws Exception {
      FeedServer server = new FeedServer(data, 0);
      System.setProperty("bbc.feedServer", server.getAddress());
      // Background work runs at once; its results reach the screen on the next idle.
      ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
      return server;
   }

   public static void idle() {
      shadowOf(Looper.getMainLooper()).idle();
   }

   /** The list of the selected tab. */
   public static ListView list(NewsFeedActivity feed) {
      return ((SherlockListFragment) feed.getSupportActionBar().getSelectedTab().getTag()).getListView();
   }

   /** Taps a row of the selected tab's list and starts the detail page it asks for. */
   public static ActivityController<NewsItemDetailActivity> tapRow(NewsFeedActivity feed, int row) {
      ListView list = list(feed);
      list.performItemClick(list.getChildAt(row), row, row);
      ActivityController<NewsItemDetailActivity> detail = Robolectric.buildActivity(NewsItemDetailActivity.class,
            shadowOf(feed).getNextStartedActivity()).setup();
      idle();
      return detail;
   }

   @Test
   public void run() throws Exception {
      startFeedServer(new File(System.getProperty("feedData", "stubs/feed-data/news.json")));
      NewsFeedActivity feed = Robolectric.buildActivity(NewsFeedActivity.class).setup().get();
      idle();
      ActionBar actionBar = feed.getSupportActionBar();
      System.out.println("Subtitle: " + actionBar.getSubtitle());
      for (int i = 0; i < actionBar.getTabCount(); i++) {
         actionBar.setSelectedNavigationItem(i);
         idle();
         System.out.println("Tab " + (i + 1) + ": " + ((SherlockListFragment) actionBar.getTabAt(i).getTag()).getTag());
         ListView list = list(feed);
         for (int row = 0; row < list.getChildCount(); row++) {
            TextView title = (TextView) list.getChildAt(row).findViewById(R.id.feedItemTextView);
            TextView timestamp = (TextView) list.getChildAt(row).findViewById(R.id.feedItemTimestamp);
            if (title != null) {
               System.out.println("  " + title.getText() + "  |  " + timestamp.getText());
            }
         }
      }
      actionBar.setSelectedNavigationItem(0);
      idle();
      NewsItemDetailActivity detail = tapRow(feed, 0).get();
      System.out.println("Detail page:");
      for (int id : new int[] { R.id.newsGroupTitle, R.id.newsDetailHeading, R.id.newsDetailTextView }) {
         System.out.println("  " + ((TextView) detail.findViewById(id)).getText());
      }
   }
}
