/*
 * Fades a group of views from fully transparent to opaque over one second, making each view
 * visible as the animation starts.
 */
package com.ixvavia.bbc.anim;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class FadeInAndShow {

	final View[] views;

	public FadeInAndShow(View... views) {
		this.views = views;
	}

	public void start() {
		Animation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setDuration(1000);
		anim.setAnimationListener(new ShowingAnimationListener());
		// One Animation object is shared by all the views, so they fade with the same timing.
		for (View view : views) {
			view.startAnimation(anim);
		}
	}

	private class ShowingAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
			// Visibility is switched on at the start, not the end, so the views are drawn while
			// they fade in rather than appearing only afterwards.
			for (View view : views) {
				view.setVisibility(View.VISIBLE);
			}
		}
	}
}
