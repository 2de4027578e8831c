package com.ixvavia.bbc;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.ixvavia.bbc.activity.NewsFeedActivity;
import com.ixvavia.bbc.activity.NewsItemDetailActivity;
import com.ixvavia.bbc.host.AppHost;
import com.ixvavia.bbc.reader.CachingNewsFeedItemDetailReader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import static com.ixvavia.bbc.host.AppHost.idle;
import static com.ixvavia.bbc.host.AppHost.tapRow;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as its host does, against the feed server replacement serving a copy of the sample data. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

   /**
    * Static so the one feed server started per JVM keeps serving this same file; each test only
    * rewrites its contents.
    */
   protected static File data;

   protected ActivityController<NewsFeedActivity> feedController;

   @Before
   public void startFeedServer() throws Exception {
      // Only the first test creates the file and starts the server; later tests reuse both.
      if (data == null) {
         data = File.createTempFile("news", ".json");
         data.deleteOnExit();
         AppHost.startFeedServer(data);
      }
      // Copied fresh before every test, so edits made through changeData in one test never reach
      // the next.
      Files.copy(new File("stubs/feed-data/news.json").toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
      // Runs AsyncTask work inline on the calling thread, so a read has finished before the next
      // test line runs.
      ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
   }

   @After
   public void closeApp() {
      // Null when the test never called launch.
      if (feedController != null) {
         feedController.destroy();
      }
      // The detail cache is a singleton that outlives the activity; clearing it keeps one test's
      // cached pages out of the next.
      CachingNewsFeedItemDetailReader.getInstance().clear();
   }

   /** Replaces text in the data file the feed server serves. */
   protected static void changeData(String from, String to) throws Exception {
      Files.writeString(data.toPath(), Files.readString(data.toPath()).replace(from, to));
   }

   protected NewsFeedActivity launch() {
      feedController = Robolectric.buildActivity(NewsFeedActivity.class).setup();
      idle();
      return feedController.get();
   }

   protected static NewsItemDetailActivity openDetail(NewsFeedActivity feed, int row) {
      return tapRow(feed, row).get();
   }

   /** Lets the one-time dialogs, posted with a delay, show. */
   protected static void idleForDialogs() {
      // Moves the main looper clock 600 ms forward so the delayed posts these tests wait on have
      // run.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
   }

   /** Picks the options menu item with this title, as a tap on it does. */
   protected static void clickMenu(Activity activity, String title) {
      Menu menu = new RoboMenu(activity);
      // Fills the menu as the framework would before matching titles; no match fails the test with
      // an AssertionError.
      activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
      for (int i = 0; i < menu.size(); i++) {
         if (title.equals(menu.getItem(i).getTitle())) {
            activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(i));
            idle();
            return;
         }
      }
      throw new AssertionError("No menu item " + title);
   }

   /** A horizontal fling across the top of the view (the first row of a list), from fromX to toX. */
   protected static void fling(View view, float fromX, float toX) {
      long t = SystemClock.uptimeMillis();
      // Down, move and up 20 ms apart, all at y 20 inside the top row; the move goes through the
      // midpoint, e.g. 175 for a fling from 300 to 50.
      view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 20, 0));
      view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 20, 0));
      view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 20, 0));
      idle();
   }
}
