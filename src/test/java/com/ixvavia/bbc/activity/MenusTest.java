/*
 * Covers the options menu shared by the feed and detail screens (rate, help and settings) and the
 * ad banner on both screens. Menu items are picked through the base class's clickMenu. Robolectric
 * records the activity each pick starts; where that activity's contents matter, it is built from
 * the recorded intent so the test can look inside.
 */
package com.ixvavia.bbc.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ixvavia.bbc.AppTestBase;
import com.ixvavia.bbc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.ixvavia.bbc.host.AppHost.idle;
import static com.ixvavia.bbc.host.AppHost.list;
import static com.ixvavia.bbc.host.AppHost.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menus both screens share, settings, and the banner. */
public class MenusTest extends AppTestBase {

   /**
    * The store link for this package, expected as the data of the view intent the rate item
    * starts.
    */
   private static final String MARKET = "market://details?id=com.ixvavia.bbc";

   @Test
   public void rateUsInBothMenusOpensTheMarket() {
      NewsFeedActivity feed = launch();
      clickMenu(feed, "Rate Us");
      assertEquals(MARKET, shadowOf(feed).getNextStartedActivity().getDataString());

      NewsItemDetailActivity detail = openDetail(feed, 0);
      clickMenu(detail, "Rate Us");
      Intent market = shadowOf(detail).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, market.getAction());
      assertEquals(MARKET, market.getDataString());
   }

   /**
    * Picks Help on the given screen, builds the started HelpActivity from that same intent and
    * checks its text, so each screen's Help item is checked on its own.
    */
   private static HelpActivity help(Activity from) {
      clickMenu(from, "Help");
      HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(from).getNextStartedActivity())
            .setup().get();
      assertEquals(help.getString(R.string.help_text), ((TextView) help.findViewById(R.id.helpText)).getText().toString());
      return help;
   }

   @Test
   public void helpInBothMenusShowsTheHelpText() {
      NewsFeedActivity feed = launch();
      help(feed);
      HelpActivity help = help(openDetail(feed, 0));
      // Up, sent as android.R.id.home, finishes the help screen.
      shadowOf(help).clickMenuItem(android.R.id.home);
      assertTrue(help.isFinishing());
   }

   @Test
   public void settingsChangeTheFontSizeAndImagesOfTheListsAndThePage() {
      NewsFeedActivity feed = launch();
      clickMenu(feed, "Settings");
      SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
            shadowOf(feed).getNextStartedActivity()).setup().get();

      ((ListPreference) settings.findPreference("prefFontSize")).setValue("23");
      // ListPreference stores the font size as a string; idling runs any work posted by the change
      // before the list is read.
      idle();
      View row = list(feed).getChildAt(0);
      // The size is given in sp, so the expected pixel size is 23 times scaledDensity; at a
      // density of 1.5 that is 34.5 px.
      float scale = feed.getResources().getDisplayMetrics().scaledDensity;
      assertEquals(23 * scale, ((TextView) row.findViewById(R.id.feedItemTextView)).getTextSize(), 0.01);

      ((CheckBoxPreference) settings.findPreference("prefDownloadImages")).setChecked(false);
      idle();
      // With image downloads off, the first row, which showed a thumbnail at launch, hides it.
      assertEquals(View.GONE, list(feed).getChildAt(0).findViewById(R.id.feedItemThumbnail).getVisibility());

      // A detail page opened after the changes uses both settings: no image and the same text size
      // as the list.
      NewsItemDetailActivity detail = openDetail(feed, 0);
      assertEquals(View.GONE, detail.findViewById(R.id.newsDetailImage).getVisibility());
      assertEquals(23 * scale, ((TextView) detail.findViewById(R.id.newsDetailTextView)).getTextSize(), 0.01);
   }

   /**
    * Checks for a single banner before and after a turn, and that the banner after the turn is a
    * new AdView rather than the same view kept through the change.
    */
   private static void assertBannerRemadeOnTurn(ActivityController<? extends Activity> screen) {
      ViewGroup ads = (ViewGroup) screen.get().findViewById(R.id.adContainerLayout);
      View banner = ads.getChildAt(0);
      assertTrue(ads.getChildCount() == 1 && banner instanceof AdView);
      // The turn flips whatever orientation is current, so the check works whether the test device
      // starts in portrait or landscape.
      Configuration turned = new Configuration(screen.get().getResources().getConfiguration());
      turned.orientation = turned.orientation == Configuration.ORIENTATION_LANDSCAPE
            ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
      // The container found before the change is read again afterwards, so the test expects the
      // banner to be swapped inside that same container.
      screen.configurationChange(turned);
      assertEquals(1, ads.getChildCount());
      assertTrue(ads.getChildAt(0) instanceof AdView);
      assertNotSame(banner, ads.getChildAt(0));
   }

   @Test
   public void bothScreensShowABannerMadeAgainWhenTheDeviceTurns() {
      NewsFeedActivity feed = launch();
      assertBannerRemadeOnTurn(feedController);
      // tapRow returns the detail screen's controller, so the same check runs on the detail page.
      assertBannerRemadeOnTurn(tapRow(feed, 0));
   }
}
