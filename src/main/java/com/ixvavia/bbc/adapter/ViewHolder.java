/*
 * Holds the child views of one feed row, letting a recycled row skip repeated findViewById
 * lookups.
 */
package com.ixvavia.bbc.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	TextView feedItemTextView;
	TextView timestampTextView;
	ImageView flagIconImageView;
	ImageView thumbnail;
}
