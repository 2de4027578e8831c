/*
 * Fades a group of views from opaque to transparent over one second, then marks each one INVISIBLE
 * so it stays hidden while keeping its layout space.
 */
package com.ixvavia.bbc.anim;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class FadeOutAndHide {

	final View[] views;

	public FadeOutAndHide(View... views) {
		this.views = views;
	}

	public void start() {
		Animation anim = new AlphaAnimation(1.0f, 0.0f);
		anim.setDuration(1000);
		anim.setAnimationListener(new HidingAnimationListener());
		for (View view : views) {
			view.startAnimation(anim);
		}
	}

	private class HidingAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
			// Without fillAfter the alpha change is not kept, so this step keeps the views from
			// snapping back into sight when the fade ends.
			for (View view : views) {
				view.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	}
}
