/*
 * A singleton, created on the first getInstance call, that holds the current feed grouped into
 * lists by local group title. It also holds the action bar tabs, a static date string and a static
 * set of visited links. storeFeed replaces the whole map: it clears it, maps each item's remote
 * group to a local title, appends the item to that title's list, then sorts every list newest
 * first. getFeedMap and getTabs return the live collections, so callers share and can change the
 * same state.
 */
package com.ixvavia.bbc.activity;

import com.actionbarsherlock.app.ActionBar;
import com.ixvavia.bbc.parser.NewsFeed;
import com.ixvavia.bbc.parser.NewsFeedItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds a set of news items and group them on the basis of groups/topic. 
 */
public class FeedHolder {
   
   private static final String TAG = FeedHolder.class.getName();
   
   /**
    * Matched against item groups in remoteToLocalGroup. Any group not matched there falls back to
    * LOCAL_MAIN_NEWS_TITLE.
    */
   public static final String REMOTE_MAIN_NEWS = "\u0627\u06c1\u0645 \u062e\u0628\u0631\u06cc\u06ba";
   public static final String REMOTE_INDIA = "\u0627\u0646\u0688\u06cc\u0627";
   public static final String REMOTE_PAKISTAN_TITLE = "\u067e\u0627\u06a9\u0633\u062a\u0627\u0646";
   public static final String REMOTE_SPORTS = "\u06a9\u06be\u06cc\u0644";
   public static final String REMOTE_SCIENCE = "\u0633\u0627\u0626\u0646\u0633";
   public static final String REMOTE_ENTERTAINMENT = "\u0641\u0646 \u0641\u0646\u06a9\u0627\u0631";
   public static final String REMOTE_REGIONAL = "\u0622\u0633 \u067e\u0627\u0633";
   
   /**
    * The LOCAL_ titles are the only keys storeFeed ever puts into feedMap.
    */
   public static final String LOCAL_MAIN_NEWS_TITLE = "\u0627\u06c1\u0645 \u062e\u0628\u0631\u06cc\u06ba";
   public static final String LOCAL_DUNYIAN_BHER_SEY_TITLE = "\u062f\u0646\u06cc\u0627 \u0628\u06be\u0631 \u0633\u06d2";
   public static final String LOCAL_SPORTS_TITLE = "\u06a9\u06be\u06cc\u0644 \u0627\u0648\u0631 \u06a9\u06be\u0644\u0627\u0691\u06cc";
   public static final String LOCAL_SCIENCE_TITLE = "\u0633\u0627\u0626\u0646\u0633 \u0627\u0648\u0631 \u0679\u06cc\u06a9\u0646\u0627\u0644\u0648\u062c\u06cc";
   public static final String LOCAL_ENTERTAINMENT_TITLE = "\u0641\u0646 \u0627\u0648\u0631 \u0641\u0646\u06a9\u0627\u0631";
   
   public static Set<String> VISITED_LINKS = new HashSet<String>();
   
   private static FeedHolder instance = null;
   private final HashMap<String, List<NewsFeedItem>> feedMap = new HashMap<String, List<NewsFeedItem>>();
   private final List<ActionBar.Tab> tabs = new ArrayList<ActionBar.Tab>();
   
   /**
    * Sent to the detail screen as the "headerDate" extra.
    */
   public static String dateString;
   
   private FeedHolder() { }
   
   public static FeedHolder getInstance() {
      if(instance == null) {
	  instance = new FeedHolder();
      }
      
      return instance;
   }
   
   public void addTab(ActionBar.Tab tab) {
      tabs.add(tab);
   }
   
   public List<ActionBar.Tab> getTabs() {
      return tabs;
   }
   
   public HashMap<String, List<NewsFeedItem>> getFeedMap() {
      return this.feedMap;
   }
   
   public void storeFeed(NewsFeed feed) {
      // A null feed leaves the previously stored map untouched.
      if(feed != null) { 
	  List<NewsFeedItem> feedsList = feed.getNewsFeedItems();
	  
	  // Clearing first means groups missing from the new feed disappear, and lookups for them
	  // return null.
	  feedMap.clear();
	  
	  // Group feed items with the same group together.
	  for(NewsFeedItem item : feedsList) {
	      // Every item needs a non-null group, because remoteToLocalGroup calls equals on it.
	      String groupTitle = item.getGroup();
	      
	      groupTitle = remoteToLocalGroup(groupTitle);
	      
	      // Items whose groups are REMOTE_INDIA and REMOTE_REGIONAL both end up in the one list
	      // under LOCAL_DUNYIAN_BHER_SEY_TITLE.
	      List<NewsFeedItem> feedItemList = feedMap.get(groupTitle);
	      
	      if(feedItemList == null) {
		  feedItemList = new ArrayList<NewsFeedItem>();
		  feedMap.put(groupTitle, feedItemList);
	      }
	      
	      feedItemList.add(item);
	  }
	  
	  Collection<List<NewsFeedItem>> feeds = feedMap.values();
	  
	  for(List<NewsFeedItem> groupItems : feeds) {
	      // Sort the items of each group by timestamp, newest first.
	      Collections.sort(groupItems, new Comparator<NewsFeedItem>() {
		@Override
		public int compare(NewsFeedItem lhs, NewsFeedItem rhs) {
		    // Negating compareTo reverses the order: an older lhs gives a negative result, which
		    // becomes positive and places lhs after rhs. Timestamps must be non-null. Equal
		    // timestamps keep their feed order because Collections.sort is stable.
		    return lhs.getTimestamp().compareTo(rhs.getTimestamp()) * -1;
		}
	      });
	  }
      }
   }
   
   /**
    * Checks run in order and the first match wins. Any title not listed, including main news, maps
    * to LOCAL_MAIN_NEWS_TITLE.
    */
   private static String remoteToLocalGroup(String remoteGroupTitle) {
      if(remoteGroupTitle.equals(REMOTE_INDIA) ||
	 remoteGroupTitle.equals(REMOTE_REGIONAL)) {
	 return LOCAL_DUNYIAN_BHER_SEY_TITLE;
      } else if(remoteGroupTitle.equals(REMOTE_SPORTS)){
	 return LOCAL_SPORTS_TITLE;
      } else if(remoteGroupTitle.equals(REMOTE_SCIENCE)) {
	 return LOCAL_SCIENCE_TITLE;
      } else if(remoteGroupTitle.equals(REMOTE_ENTERTAINMENT)){
	 return LOCAL_ENTERTAINMENT_TITLE;
      } else {
	 // Default value.
	 return LOCAL_MAIN_NEWS_TITLE;
      }
   }
}
