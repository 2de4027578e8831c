/*
 * Sets up process-wide static state when the app starts: it keeps the application context, builds
 * the shared image manager with an LRU bitmap cache and network timeouts, and loads the default
 * typeface from assets. It also starts a background task that deletes cache-directory files older
 * than ten days. On low memory it runs that cleanup again and empties the cached item-detail
 * reader. The static fields are only filled in onCreate, so anything reading them must run after
 * application start.
 */
package com.ixvavia.bbc;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;

import com.ixvavia.bbc.reader.CachingNewsFeedItemDetailReader;
import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.LoaderSettings;
import com.novoda.imageloader.core.cache.LruBitmapCache;

import java.io.File;

public class Application extends android.app.Application {
   
   public static final boolean OFFLINE = false;
   public static final String DEFAULT_FONT_ASSET_NAME = "nassim.ttf";
   public static Typeface font;
   
   private static final String TAG = Application.class.getName();
   
   private static ImageManager imageManager;
   /**
    * 24*60*60*1000 = 86,400,000 ms. This fits in an int before widening, and 10 * ONE_DAY is then
    * computed as a long (864,000,000 ms).
    */
   private static long ONE_DAY = 24 * 60 * 60 * 1000;
   
   public static Context appContext;
   
   @Override
   public void onCreate() {
      super.onCreate();
      appContext = getApplicationContext();
      
      // Clear cache.
      new ClearCacheTask().execute();
      
      // Connections time out after 20 s and reads after 30 s, and the connection is dropped after
      // every call.
      LoaderSettings settings = new LoaderSettings.SettingsBuilder()
         .withDisconnectOnEveryCall(true)
         .withCacheManager(new LruBitmapCache(this))
         .withConnectionTimeout(20 * 1000)
         .withReadTimeout(30 * 1000)
         .build(this);
      imageManager = new ImageManager(this, settings);
      
      font = Typeface.createFromAsset(this.getAssets(), "fonts/" + DEFAULT_FONT_ASSET_NAME);
   }
   
   /**
    * Returns null until onCreate has run.
    */
   public static final ImageManager getImageManager() {
      return imageManager;
   }
   
   @Override
   public void onLowMemory() {
      super.onLowMemory();
      
      // Clear cache.
      new ClearCacheTask().execute();
      
      // Clear feed detail objects cache.
      CachingNewsFeedItemDetailReader.getInstance().clear();
   }
   
   @Override
   public void onTerminate() {
      Log.i(TAG, "Cleaning up on application termination...");
      super.onTerminate();
   }
   
   /**
    * An inner, non-static class, so getCacheDir resolves against this Application instance.
    */
   private class ClearCacheTask extends AsyncTask<Void, Void, Void> {
      @Override
      protected Void doInBackground(Void... files) {
         try {
            // If listFiles returns null, the loop's NullPointerException lands in the catch below
            // and the task just ends.
            File[] cachedFiles = getCacheDir().listFiles();
            for(File file : cachedFiles) {
               // A file modified at time T is removed once now >= T + 864,000,000 ms. The result
               // of delete is not checked.
               if(file.lastModified() + 10 * ONE_DAY <=  System.currentTimeMillis()) {
                  // Old file, delete it.
                  file.delete();
               }
            }
         } catch(Exception e) {
            // Ignore.
         }
         
         return null;
      }
   }
}
