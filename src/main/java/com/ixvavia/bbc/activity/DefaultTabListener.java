package com.ixvavia.bbc.activity;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.ixvavia.bbc.R;
import com.ixvavia.bbc.util.CustomDialog;
import com.ixvavia.bbc.util.UserPreferences;

/**
 * One listener per tab. It creates the fragment on first selection, then attaches and detaches
 * that same instance.
 */
public class DefaultTabListener implements ActionBar.TabListener {
   
   private static final String TAG = DefaultTabListener.class.getName();
   
   private Fragment listFragment;
   private final Activity activity;
   private final Class<? extends Fragment> listFragmentClass;
   private final String tag;
   
   /** Constructor used each time a new tab is created.
       * @param activity The host Activity, used to instantiate the fragment
       * @param tag The identifier tag for the fragment
       * @param listFragmentClass The fragment's Class, used to instantiate the fragment
       */
   public DefaultTabListener(Activity activity, String tag, Class<? extends Fragment> listFragmentClass) {
      this.activity = activity;
      this.tag = tag;
      this.listFragmentClass = listFragmentClass;
   }
   
   /*
    * The following are each of the ActionBar.TabListener callbacks
    */
   
   @Override
   public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
      // Check if the fragment is already initialized
      if (listFragment == null) {
	  // If not, instantiate and add it to the activity
	  listFragment = Fragment.instantiate(activity, listFragmentClass.getName());
	  // The tab's tag holds the fragment so onTabUnselected can find it and detach it.
	  tab.setTag(listFragment);
	  
	  ((BaseListFragment)listFragment).setTag(tag);
	  ft.replace(R.id.tableContainer, listFragment, tag);
      } else {
	  // If it exists, simply attach it in order to show it
	  ft.attach(listFragment);
      }
   }
   
   @Override
   public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
      // A tab that was never selected has no fragment to detach.
      if (tab.getTag() != null) {
	  // Detach the fragment, because another one is being attached
	 
	  ft.detach((Fragment)tab.getTag());
      }
      
      if(!UserPreferences.isTabSwipeMessageShown(activity)) {
	  // Show the tab swipe message once, after a short delay.
	  UserPreferences.setTabSwipeMessageShown(activity);
	  Handler handler = new Handler();
	  handler.postDelayed(new Runnable() {
	     @Override
	     public void run() {
	        new CustomDialog(activity).showDialog(CustomDialog.DIALOG_TAB_SWIPE);
	     }
	  }, 500);
      }
   }
   
   @Override
   public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
      try {
	  // User selected the already selected tab. Scroll the list back to the top.
	  if(listFragment != null) {
	      BaseListFragment frag = (BaseListFragment)listFragment;
	      // Errors are ignored, for example when the list view is not available.
	      frag.getListView().setSelectionAfterHeaderView();
	  }
      } catch(Exception e) {
	  // Ignore.
      }
   }
}
