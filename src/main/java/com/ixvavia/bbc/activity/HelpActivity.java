/*
 * Displays the help layout with the action bar's home button enabled as up; selecting that home
 * item finishes the activity.
 */
package com.ixvavia.bbc.activity;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.ixvavia.bbc.R;

public class HelpActivity extends SherlockActivity {

	private static final String TAG = HelpActivity.class.getName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// the home button pressed
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		// Every item, home included, still goes to the superclass, whose result is returned.
		return super.onOptionsItemSelected(item);
	}
}
