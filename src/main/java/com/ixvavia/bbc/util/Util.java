/*
 * Holds two static helpers: one simulates a back key press on an activity, and one builds the
 * store intent for the rate-us button.
 */
package com.ixvavia.bbc.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

public class Util {
	public static void tryPressingBackButton(Activity context) {
		try{	
		if(context != null)
				{
					// Sending both ACTION_DOWN and ACTION_UP makes the activity treat this as a
					// full back press. A null activity, or any exception thrown, results in no
					// action.
					context.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
					context.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
					return;
				}
				}
		catch(Exception ex)
		{
			//back press could not be dispatched; ignore
		}
	}
	public static Intent getRateUsIntent() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		// The market: URI opens the store listing for the package named by id.
		i.setData(Uri.parse("market://details?id=com.ixvavia.bbc"));
		return i;
	}
}
