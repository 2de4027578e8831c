/*
 * A list fragment that shows one group of news items from FeedHolder's shared map, keyed by the
 * tag given through setTag. onCreateView inflates the layout and appends a blank footer.
 * onViewCreated fills the list if that group is already stored, and wires a fling detector that
 * switches tabs. Until a preference says the message was shown, it also adds a scroll listener
 * that shows a one-time dialog at the end of the list. reloadData and showNoData swap adapters and
 * reveal the list over the empty view. A tap opens the item's detail screen, or asks the host
 * NewsFeedActivity to refresh when the tapped row is the no-data message.
 */
package com.ixvavia.bbc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.ixvavia.bbc.R;
import com.ixvavia.bbc.adapter.NoDataArrayAdapter;
import com.ixvavia.bbc.adapter.UrduTextViewArrayAdapter;
import com.ixvavia.bbc.parser.NewsFeedItem;
import com.ixvavia.bbc.util.CustomDialog;
import com.ixvavia.bbc.util.UserPreferences;

import java.util.List;

public class BaseListFragment extends SherlockListFragment {
   
   private static final String TAG = BaseListFragment.class.getName();
   
   private GestureDetector gestureDetector;
   private View.OnTouchListener gestureListener;
   private AbsListView.OnScrollListener scrollListener;
   /**
    * Key into FeedHolder's feed map. It must be set before the view is created, or the lookups
    * below find nothing.
    */
   private String tag;
   
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = null;
      // With no container, nothing is inflated and null is returned.
      if (container != null) {
	  view = inflater.inflate(R.layout.base_list_fragment, null);
	  
	  ListView listView = (ListView)view.findViewById(android.R.id.list);
	  
	  // Add an empty transparent footer below the list items.
	  addFooter(listView);
      }
      return view;	
   }
   
   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      List<NewsFeedItem> list = FeedHolder.getInstance().getFeedMap().get(tag);
      
      // If the group is not stored yet, the list stays hidden behind the empty view until
      // reloadData or showNoData is called later.
      if(list != null) {
	  reloadData();
      }
      
      initializeListeners();
      
      getListView().setOnTouchListener(gestureListener);
      
      // Once the message has been shown, later views never get the scroll listener.
      if(!UserPreferences.isTabReselectionMessageShown(getActivity())) {
	  // Show a one-time message once the user scrolls to the end of the list.
	  getListView().setOnScrollListener(scrollListener);
      }
      
   }
   
   private void addFooter(ListView view) {
      ViewGroup listFooterView = new LinearLayout(getActivity());
      
      // The footer is 100 pixels tall and full width; background color 0 makes the button fully
      // transparent.
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);
      
      Button b = new Button(getActivity());
      b.setLayoutParams(lp);
      b.setBackgroundColor(0);
      listFooterView.addView(b);
      
      view.addFooterView(listFooterView);
   }
   
   public void reloadData() {
      List<NewsFeedItem> feedItemList = FeedHolder.getInstance().getFeedMap().get(tag);
      
      if (feedItemList != null) {
	 // A fresh adapter is built on every reload, so the list reflects the current contents of the
	 // map.
	 setListAdapter(new UrduTextViewArrayAdapter(getActivity(), feedItemList));
	 showList();
      }
   }
   
   /** Shows the message that the feed could not be downloaded; a tap on it reads the feed again. */
   public void showNoData(Activity activity) {
      setListAdapter(new NoDataArrayAdapter(activity));
      showList();
   }
   
   /**
    * Does nothing while the fragment has no view, so it is safe to call before onViewCreated or
    * after the view is gone.
    */
   private void showList() {
	 View view = getView();
	 
	 if(view != null) {
	     // Show list and hide progress indicator.
	     ListView listView = (ListView)view.findViewById(android.R.id.list);
	     View empty = view.findViewById(android.R.id.empty);
	     // INVISIBLE hides the empty/progress view but keeps its layout space.
	     empty.setVisibility(View.INVISIBLE);
	     listView.setVisibility(View.VISIBLE);
	 }
   }
   
   
   @Override
   public void onListItemClick(ListView l, View v, int position, long id) {
	   NewsFeedItem selectedNewsItem = 
	      (NewsFeedItem) getListAdapter().getItem(position);
	   // Rows whose group is "NoData" are the no-data message. Tapping one triggers a refresh,
	   // which requires the host activity to be a NewsFeedActivity.
	   if("NoData".equals(selectedNewsItem.getGroup())) {
	       // The "no data" message: read the feed again.
	       ((NewsFeedActivity)getActivity()).refresh();
	       return;
	   }
	
	   // The item is passed under the detail activity's simple class name, and the header date
	   // comes from the static FeedHolder.dateString.
	   Intent intent = new Intent(getActivity(), NewsItemDetailActivity.class);
	   intent.putExtra(NewsItemDetailActivity.class.getSimpleName(), selectedNewsItem);
	   intent.putExtra("headerDate", FeedHolder.dateString);
	   startActivity(intent);
	   
	   // Change color of item.
	   TextView itemTextView = (TextView)v.findViewById(R.id.feedItemTextView);
	   if(itemTextView != null) {
	       itemTextView.setTextColor(UrduTextViewArrayAdapter.READ_ITEMS_COLOR);
	   }
   }
   
   public void setTag(String tag) {
      this.tag = tag;
   }

   private void initializeListeners() {
      // Each listener is created once and kept in a field, so recreated views reuse the same
      // instances.
      if(gestureDetector == null) {
	  gestureDetector = new GestureDetector(getActivity(), 
		  // Flinging left or right, switches the tabs.
		  new FlingToSwitchTabGestureDetector(getSherlockActivity().getSupportActionBar()));
      }
      
      if(gestureListener == null) {
	  gestureListener = new View.OnTouchListener() {
	     @Override
	     public boolean onTouch(View v, MotionEvent event) {
	        // The fling handler always returns false, so flings do not consume the touch and the
	        // list still scrolls.
	        return gestureDetector.onTouchEvent(event);
	     }
	  };
      }
      
      if(scrollListener == null) {
	  scrollListener = new AbsListView.OnScrollListener() {
	     
	     @Override
	     public void onScrollStateChanged(AbsListView view, int scrollState) {
	     }
	     
	     @Override
	     public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
		int totalItemCount) {
	        // An empty list (total 0) never counts as scrolled to the end.
	        if (totalItemCount > 0) {
	           // The footer counts in totalItemCount, so the end is reached only when the footer
	           // shows. For example, first 5 plus visible 4 is 9, and 9 >= total 9 means the last
	           // item is visible.
	           boolean lastItemVisible = (firstVisibleItem + visibleItemCount) >= totalItemCount;
	           
	           if (lastItemVisible && !UserPreferences.isTabReselectionMessageShown(getActivity())) {
	              // Show the message only once.
	              UserPreferences.setTabReselectionMessageShown(getActivity());
	              new CustomDialog(getActivity()).showDialog(CustomDialog.DIALOG_TAB_RESELECTION_SCROLLS_TO_TOP);
	           }
	        }
	     }
	  };
      }
   }
}
