/*
 * Checks that the application deletes old cache files when it starts and on low memory, and that
 * low memory also empties the item detail cache. Files are put in the cache directory with
 * back-dated modification times. The test then calls onCreate and onLowMemory directly and idles
 * the main looper so any posted work runs before the checks.
 */
package com.ixvavia.bbc;

import com.ixvavia.bbc.reader.CachingNewsFeedItemDetailReader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static com.ixvavia.bbc.host.AppHost.idle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Old cache files and the item cache go at start and on low memory. */
public class ApplicationTest extends AppTestBase {

   private static File cacheFile(Application app, String name, int daysOld) throws Exception {
      File file = new File(app.getCacheDir(), name);
      file.createNewFile();
      // Back-dates the file by whole days; the 24L keeps the product in long, since 25 days is
      // already 2,160,000,000 ms, past the int maximum.
      file.setLastModified(System.currentTimeMillis() - daysOld * 24L * 60 * 60 * 1000);
      return file;
   }

   @Test
   public void startAndLowMemoryDeleteOldCacheFilesAndLowMemoryClearsTheItemCache() throws Exception {
      Application app = (Application) RuntimeEnvironment.getApplication();
      // 11 and 9 days fall on either side of the age limit: the older file must go and the newer
      // one must stay.
      File old = cacheFile(app, "old", 11);
      File recent = cacheFile(app, "recent", 9);
      app.onCreate();
      idle();
      assertFalse(old.exists());
      assertTrue(recent.exists());

      String url = "http://www.bbc.co.uk/urdu/mobile/sport/2026/12/101210_cricket_series.shtml";
      CachingNewsFeedItemDetailReader.getInstance().read(url);
      assertTrue(CachingNewsFeedItemDetailReader.getInstance().containsKey(url));
      // A file 10 days old also goes on low memory, while the 9-day file stays.
      old = cacheFile(app, "old", 10);
      app.onLowMemory();
      idle();
      assertFalse(old.exists());
      assertTrue(recent.exists());
      assertFalse(CachingNewsFeedItemDetailReader.getInstance().containsKey(url));
   }
}
