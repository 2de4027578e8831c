/*
 * Checks network connectivity and shows two English network-error alerts. The alerts keep no state
 * and only need a Context that can host a dialog.
 */
package com.ixvavia.bbc.util;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkUtils {
	
	public static boolean isOnline(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns false when the service is missing, when no network is active, or when the active
		// one is neither connected nor connecting. A network that is still connecting counts as
		// online.
		if(connectivityManager != null  
				&& connectivityManager.getActiveNetworkInfo() != null
				&& connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}
	public static void showNetworkErrorMessage(Context context) {
		AlertDialog.Builder myAlertDialogBuilder = new AlertDialog.Builder(context);
		final String message = "It seems that you do not have internet connection at the moment.\n\nPlease check your network configuration and try again.";
		myAlertDialogBuilder.setMessage(message).setCancelable(true).setTitle("Network Error");
		// A null listener still dismisses the dialog when OK is tapped, and setCancelable(true)
		// lets the back key dismiss it too.
		myAlertDialogBuilder.setNeutralButton("OK", null);
		AlertDialog alert = myAlertDialogBuilder.create();
		alert.show();
	}
	
	/**
	 * Builds the same dialog as showNetworkErrorMessage, differing only in its message text.
	 */
	public static void showDownloadErrorMessage(Context context) {
		AlertDialog.Builder myAlertDialogBuilder = new AlertDialog.Builder(context);
		String message = "Data download failed! This is most probably due to a " +
				"network error.\n\nPlease check your network configuration and try" +
				" again.";
		myAlertDialogBuilder.setMessage(message).setCancelable(true).setTitle("Network Error");
		myAlertDialogBuilder.setNeutralButton("OK", null);
		AlertDialog alert = myAlertDialogBuilder.create();
		alert.show();
	}
}
