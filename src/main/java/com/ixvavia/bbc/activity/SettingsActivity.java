package com.ixvavia.bbc.activity;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.ixvavia.bbc.R;

public class SettingsActivity extends SherlockPreferenceActivity {

	private static final String TAG = SettingsActivity.class.getName();

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Font size and image downloads, read by the lists and the news page.
		addPreferencesFromResource(R.xml.preferences);
	}
}
