/*
 * Checks that FadeOutAndHide leaves each view it is given invisible and that FadeInAndShow makes
 * each one visible again. Two views in a laid-out activity are faded together. After each start,
 * the main looper is run forward two seconds so the animations can finish before visibility is
 * read.
 */
package com.ixvavia.bbc.anim;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The fade helpers. */
@RunWith(RobolectricTestRunner.class)
public class FadeTest {

   @Test
   public void fadesHideAndShowTheirViews() {
      Activity activity = Robolectric.setupActivity(Activity.class);
      LinearLayout layout = new LinearLayout(activity);
      View first = new View(activity);
      View second = new View(activity);
      layout.addView(first, 50, 50);
      layout.addView(second, 50, 50);
      activity.setContentView(layout);

      // The views start visible, so the first check shows that the fade-out changed them.
      new FadeOutAndHide(first, second).start();
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
      assertEquals(View.INVISIBLE, first.getVisibility());
      assertEquals(View.INVISIBLE, second.getVisibility());

      new FadeInAndShow(first, second).start();
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
      assertEquals(View.VISIBLE, first.getVisibility());
      assertEquals(View.VISIBLE, second.getVisibility());
   }
}
