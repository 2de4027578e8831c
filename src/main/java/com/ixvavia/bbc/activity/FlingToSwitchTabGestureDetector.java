/*
 * Turns horizontal flings into tab changes on the action bar: a leftward fling selects the next
 * tab and a rightward one the previous tab. The index wraps around using the fixed MAX_TABS count
 * of 5, not the number of tabs the action bar actually has. Exceptions are logged and swallowed,
 * and the method returns false on every path so touches still reach the view.
 */
package com.ixvavia.bbc.activity;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.actionbarsherlock.app.ActionBar;

public class FlingToSwitchTabGestureDetector extends GestureDetector.SimpleOnGestureListener {
   
   private static final String TAG = FlingToSwitchTabGestureDetector.class.getName();
   
   static final int SWIPE_MIN_DISTANCE = 150;
   static final int SWIPE_MAX_OFF_PATH = 175;
   /**
    * The velocity threshold of 50 px/s and the vertical allowance of 175 px accept slower, looser
    * flings than the back-button detector does.
    */
   static final int SWIPE_THRESHOLD_VELOCITY = 50;
   static final int MAX_TABS = 5;
   
   private ActionBar actionBar;
   
   public FlingToSwitchTabGestureDetector(ActionBar actionBar) {
      this.actionBar = actionBar;
   }
   
   @Override
   public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
     try {
	// Flings drifting more than 175 px vertically do nothing. A null e1 throws here and is logged
	// by the catch.
	if (Math.abs(e1.getY()-e2.getY()) > SWIPE_MAX_OFF_PATH) {
	} else {
	  int curIndex = actionBar.getSelectedNavigationIndex();
          // right to left swipe
	      if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && 
	              Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
		  // Switch to next tab.
		  curIndex += 1;
		  // At the last tab, index 4 becomes 5, which is >= 5, so it wraps to 0.
		  if(curIndex >= MAX_TABS) {
			  curIndex = 0;
		  }
		  actionBar.setSelectedNavigationItem(curIndex);
	  }  else if (e2.getX()- e1.getX() > SWIPE_MIN_DISTANCE  
	          && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) { 
		// Switch to previous tab.
		curIndex -= 1;
		if(curIndex < 0) {
			// At the first tab, index 0 becomes -1, so it wraps to 4.
			curIndex = MAX_TABS - 1;
		}
		actionBar.setSelectedNavigationItem(curIndex);
	  }
	}
     } catch (Exception e) {
    	 Log.e(TAG, e.getMessage(), e);
     }
     return false;
   }
}
