/*
 * A gesture listener that treats a mostly horizontal fling, left or right, as a press of the back
 * button through Util.tryPressingBackButton. A long press opens the activity's options menu.
 * Distances are in pixels and the velocity threshold is in pixels per second.
 */
package com.ixvavia.bbc.activity;

import android.app.Activity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ixvavia.bbc.util.Util;

public class FlingToBackButtonGestureDetector extends GestureDetector.SimpleOnGestureListener {
   
   private static final String TAG = FlingToBackButtonGestureDetector.class.getName();
   
   static final int SWIPE_MIN_DISTANCE = 150;
   static final int SWIPE_MAX_OFF_PATH = 100;
   static final int SWIPE_THRESHOLD_VELOCITY = 200;
   
   private Activity activity;
   
   public FlingToBackButtonGestureDetector(Activity activity) {
      this.activity = activity;
   }
   
   @Override
   public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      try {
	  // A vertical drift over 100 px, or a missing start or end event, rejects the fling.
	  if(e1 == null || e2 == null || Math.abs(e1.getY()-e2.getY()) > SWIPE_MAX_OFF_PATH) {
	      return false;
	  } else {
	      // right to left swipe
	      if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && 
		  Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
		  Util.tryPressingBackButton(activity);
	      } else if (Math.abs(e2.getX() - e1.getX()) > SWIPE_MIN_DISTANCE
	            && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
		Util.tryPressingBackButton(activity);
	      }
	  }
      } catch (Exception e) {
	  Log.e(TAG, e.getMessage(), e);
      }
      // Returns false on every path, so the fling is never consumed.
      return false;
   }
   
   @Override
   public void onLongPress(MotionEvent e) {
       super.onLongPress(e);
       try {
	   // Any failure to open the menu is ignored.
	   activity.openOptionsMenu();
       } catch(Exception ex) {
	   // Ignore.
       }
   }
   
}
