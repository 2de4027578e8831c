/*
 * Persists small flags and a counter that decide when the one-off hint dialogs and the rate-us
 * dialog appear. Every accessor goes through Activity.getPreferences, so values live in a file
 * private to the class of the activity passed in. Each caller must pass the same activity class to
 * see the same values. Writes use commit, which saves to disk before returning.
 */
package com.ixvavia.bbc.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class UserPreferences {
	/**
	 * The .1 suffix is part of the stored key; changing it leaves existing saved values unread,
	 * and reads fall back to their defaults.
	 */
	private static final String RATING_IS_DONE = "ratingIsDone.1";
	private static final String NEVER_RATE = "neverRate.1";
	private static final String NEWS_DETAIL_VIEW_COUNT_KEY = "newsDetailViewCount.1";
	public static final int NEWS_DETAIL_VIEW_THRESHOLD_FOR_RATE_US_DIALOG = 30;
	private static final String SWIPE_MESSAGE_SHOWN = "swipeMessageShown";
	private static final String TAB_SWIPE_MESSAGE_SHOWN = "tabSwipeMessageShown";
	private static final String TAB_RESELECTION_SCROLLS_TO_TOP_MESSAGE_SHOWN = "tabReselectionScrollsToTopMessageShown";
	public static int getNewsDetailViewCount(Activity context) {
		SharedPreferences p = context.getPreferences(Context.MODE_PRIVATE);
		// A missing count reads as 1, while resetNewsDetailViewCount writes 0. A fresh install
		// therefore reaches the threshold of 30 after 29 increments, and a reset count reaches it
		// after 30.
		return p.getInt(NEWS_DETAIL_VIEW_COUNT_KEY, 1);
	}
	public static void resetNewsDetailViewCount(Activity context) {
		SharedPreferences p = context.getPreferences(Context.MODE_PRIVATE);
		p.edit().putInt(NEWS_DETAIL_VIEW_COUNT_KEY, 0).commit();
	}
	public static void incrementNewsDetailViewCount(Activity context) {
		SharedPreferences p= context.getPreferences(Context.MODE_PRIVATE);
		// The read and the write are separate steps. Both use the default of 1, so the first
		// increment on a fresh install stores 2.
		int currVal = p.getInt(NEWS_DETAIL_VIEW_COUNT_KEY, 1);
		currVal++;
		p.edit().putInt(NEWS_DETAIL_VIEW_COUNT_KEY, currVal).commit();
	}

	public static boolean isRatingDoneByUser(Activity context) {
		SharedPreferences p= context.getPreferences(Context.MODE_PRIVATE);
		return p.getBoolean(RATING_IS_DONE, false);
	}

	public static void setRatingIsDoneByUser(Activity context) {
		SharedPreferences p = context.getPreferences(Context.MODE_PRIVATE);
		p.edit().putBoolean(RATING_IS_DONE, true).commit();
	}
	public static boolean isUserNotWillingToRateUsEver(Activity context) {
		SharedPreferences p= context.getPreferences(Context.MODE_PRIVATE);
		return p.getBoolean(NEVER_RATE, false);
	}
	public static void setNeverRate(Activity context) {
		SharedPreferences p = context.getPreferences(Context.MODE_PRIVATE);
		p.edit().putBoolean(NEVER_RATE, true).commit();
	}
	/**
	 * Returns true only when the user has neither rated nor declined forever and the count is at
	 * least 30. For example, a count of 30 with both flags false shows the dialog.
	 */
	public static boolean shouldShowRateUsDialog(Activity context) {
		return !isRatingDoneByUser(context)
		&& !isUserNotWillingToRateUsEver(context)
		&& getNewsDetailViewCount(context) >= NEWS_DETAIL_VIEW_THRESHOLD_FOR_RATE_US_DIALOG;
	}
	public static boolean isSwipeMessageShown(Activity context) {
		SharedPreferences p= context.getPreferences(Context.MODE_PRIVATE);
		return p.getBoolean(SWIPE_MESSAGE_SHOWN, false);
	}
	public static void setSwipeMessageShown(Activity context) {
		SharedPreferences p = context.getPreferences(Context.MODE_PRIVATE);
		p.edit().putBoolean(SWIPE_MESSAGE_SHOWN, true).commit();
	}
	public static boolean isTabSwipeMessageShown(Activity context) {
		SharedPreferences p= context.getPreferences(Context.MODE_PRIVATE);
		return p.getBoolean(TAB_SWIPE_MESSAGE_SHOWN, false);
	}
	public static void setTabSwipeMessageShown(Activity context) {
		SharedPreferences p = context.getPreferences(Context.MODE_PRIVATE);
		p.edit().putBoolean(TAB_SWIPE_MESSAGE_SHOWN, true).commit();
	}
	public static boolean isTabReselectionMessageShown(Activity context) {
		SharedPreferences p= context.getPreferences(Context.MODE_PRIVATE);
		return p.getBoolean(TAB_RESELECTION_SCROLLS_TO_TOP_MESSAGE_SHOWN, false);
	}
	public static void setTabReselectionMessageShown(Activity context) {
		SharedPreferences p = context.getPreferences(Context.MODE_PRIVATE);
		p.edit().putBoolean(TAB_RESELECTION_SCROLLS_TO_TOP_MESSAGE_SHOWN, true).commit();
	}
}
