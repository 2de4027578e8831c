package com.ixvavia.bbc.host;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
         SherlockListFragment fragment = (SherlockListFragment) actionBar.getTabAt(i).getTag();
         System.out.println("Tab " + (i + 1) + ": " + fragment.getTag());
         ListView list = fragment.getListView();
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
      ListView list = ((SherlockListFragment) actionBar.getTabAt(0).getTag()).getListView();
      list.performItemClick(list.getChildAt(0), 0, 0);
      Intent detailIntent = shadowOf(feed).getNextStartedActivity();
      NewsItemDetailActivity detail = Robolectric.buildActivity(NewsItemDetailActivity.class, detailIntent).setup().get();
      idle();
      System.out.println("Detail page:");
      for (int id : new int[] { R.id.newsGroupTitle, R.id.newsDetailHeading, R.id.newsDetailTextView }) {
         System.out.println("  " + ((TextView) detail.findViewById(id)).getText());
      }
   }
}
