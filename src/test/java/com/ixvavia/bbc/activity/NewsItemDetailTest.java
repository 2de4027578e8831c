/*
 * Tests the detail page reached by tapping a feed row. It checks what the page shows and how it
 * marks the row as read, the view counter that brings up the rate dialog, refreshing past the
 * detail cache, sharing and copying the link, and the three ways to close the page. Pages are
 * opened with openDetail from the base class. View counts live in UserPreferences, and dialogs
 * posted with a delay are shown by idleForDialogs before the test looks for them.
 */
package com.ixvavia.bbc.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.ixvavia.bbc.AppTestBase;
import com.ixvavia.bbc.R;
import com.ixvavia.bbc.adapter.UrduTextViewArrayAdapter;
import com.ixvavia.bbc.reshaper.UrduReshaper;
import com.ixvavia.bbc.util.UserPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static com.ixvavia.bbc.host.AppHost.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A news item's detail page. */
public class NewsItemDetailTest extends AppTestBase {

   private static final String TITLE = "پارلیمان کا اجلاس آج سے شروع";
   /**
    * The link of the first main news item without the mobile/ segment; the feed itself uses the
    * form with mobile/ after urdu/.
    */
   private static final String URL = "http://www.bbc.co.uk/urdu/pakistan/2026/12/101210_parliament_session.shtml";

   private static String text(NewsItemDetailActivity detail, int id) {
      return ((TextView) detail.findViewById(id)).getText().toString();
   }

   @Test
   public void tappingARowOpensItsDetailAndMarksItVisited() {
      NewsFeedActivity feed = launch();
      NewsItemDetailActivity detail = openDetail(feed, 0);

      assertEquals(UrduReshaper.reshapeIfRequired(TITLE), text(detail, R.id.newsDetailHeading));
      assertEquals(UrduReshaper.reshapeIfRequired("اہم خبریں"), text(detail, R.id.newsGroupTitle));
      // Each paragraph is reshaped on its own and ends with a newline, and the text ends with one
      // more blank line.
      assertEquals(UrduReshaper.reshapeIfRequired("قومی اسمبلی کا اجلاس آج شام چار بجے شروع ہو رہا ہے۔") + "\n"
            + UrduReshaper.reshapeIfRequired("اجلاس میں بجٹ پر بحث متوقع ہے۔") + "\n"
            + UrduReshaper.reshapeIfRequired("اجلاس دو ہفتے جاری رہے گا۔") + "\n\n", text(detail, R.id.newsDetailTextView));
      assertEquals(View.VISIBLE, detail.findViewById(R.id.newsDetailImage).getVisibility());
      TextView row = (TextView) list(feed).getChildAt(0).findViewById(R.id.feedItemTextView);
      assertEquals(UrduTextViewArrayAdapter.READ_ITEMS_COLOR, row.getCurrentTextColor());
      // VISITED_LINKS holds the mobile form of the link, so the URL is rewritten before the
      // lookup.
      assertTrue(FeedHolder.VISITED_LINKS.contains(URL.replace("urdu/", "urdu/mobile/")));
      // The stored count is what the rate dialog in the later test depends on.
      assertEquals(2, UserPreferences.getNewsDetailViewCount(detail));

      // The first visit shows a one-time tip about swiping, posted with a delay, so the looper is
      // run forward before the latest dialog is read.
      idleForDialogs();
      TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
      assertTrue(message.getText().toString().contains(UrduReshaper.reshape("سوائپ")));
   }

   /** Opens a news item for the 30th time and returns the page, with the rate-us dialog showing. */
   private static NewsItemDetailActivity thirtiethView(NewsFeedActivity feed) {
      // A first opening, followed by idling, lets the one-time tip show before the count is
      // raised, so the rate dialog later comes out as the latest dialog.
      NewsItemDetailActivity detail = openDetail(feed, 1);
      idleForDialogs();
      // The count is raised directly in preferences up to 30 instead of opening the page 30 times;
      // the next opening then brings up the rate dialog.
      while (UserPreferences.getNewsDetailViewCount(detail) < 30) {
         UserPreferences.incrementNewsDetailViewCount(detail);
      }
      detail = openDetail(feed, 1);
      idleForDialogs();
      assertTrue(ShadowDialog.getLatestDialog().isShowing());
      return detail;
   }

   /**
    * Taps a button by id inside the latest dialog and checks that the tap closed the dialog.
    */
   private static void tapInRateUs(int button) {
      Dialog rateUs = ShadowDialog.getLatestDialog();
      rateUs.findViewById(button).performClick();
      assertFalse(rateUs.isShowing());
   }

   @Test
   public void thirtiethViewShowsRateUsAndItsButtonsDoWhatTheySay() {
      NewsFeedActivity feed = launch();

      NewsItemDetailActivity detail = thirtiethView(feed);
      tapInRateUs(R.id.no);
      // No resets the count to 0, so the dialog can come back after more views.
      assertEquals(0, UserPreferences.getNewsDetailViewCount(detail));

      detail = thirtiethView(feed);
      tapInRateUs(R.id.ok);
      // OK opens the store page and stops the dialog from showing again.
      assertEquals("market://details?id=com.ixvavia.bbc", shadowOf(detail).getNextStartedActivity().getDataString());
      assertFalse(UserPreferences.shouldShowRateUsDialog(detail));

      // The detail activity's private preferences are cleared so the rate dialog can show again
      // for the third button.
      detail.getPreferences(Context.MODE_PRIVATE).edit().clear().commit();
      detail = thirtiethView(feed);
      tapInRateUs(R.id.NoNever);
      assertFalse(UserPreferences.shouldShowRateUsDialog(detail));
   }

   @Test
   public void refreshReadsTheDetailAgainPastTheCache() throws Exception {
      NewsFeedActivity feed = launch();
      // This first opening puts the item's detail in the cache before the data changes.
      openDetail(feed, 0);
      changeData("اجلاس دو ہفتے جاری رہے گا۔", "اجلاس ایک ہفتہ جاری رہے گا۔");

      // A second opening still shows the old text, so it came from the cache and not from the
      // server.
      NewsItemDetailActivity detail = openDetail(feed, 0);
      assertTrue(text(detail, R.id.newsDetailTextView).contains(UrduReshaper.reshape("دو ہفتے")));

      // Refresh goes past the cache and shows the changed text.
      clickMenu(detail, "refresh");
      assertTrue(text(detail, R.id.newsDetailTextView).contains(UrduReshaper.reshape("ایک ہفتہ")));
   }

   @Test
   public void shareSendsTheNewsToEachAppAndCopyPutsItsUrlOnTheClipboard() {
      NewsFeedActivity feed = launch();
      NewsItemDetailActivity detail = openDetail(feed, 0);
      // Two share targets are registered for plain-text send intents: the first should get only
      // the link, the other a subject and a body.
      for (String app : new String[] { "com.facebook.katana", "com.example.mail" }) {
         ResolveInfo info = new ResolveInfo();
         info.activityInfo = new ActivityInfo();
         info.activityInfo.packageName = app;
         info.activityInfo.name = app + ".Share";
         shadowOf(detail.getPackageManager()).addResolveInfoForIntent(
               new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
      }

      clickMenu(detail, "Share This News");
      Intent chooser = shadowOf(detail).getNextStartedActivity();
      assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
      Map<String, Intent> targets = new HashMap<String, Intent>();
      // The chooser carries one target as EXTRA_INTENT and the rest as EXTRA_INITIAL_INTENTS; all
      // of them go into one map keyed by package, so their order does not matter.
      Intent first = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
      targets.put(first.getPackage(), first);
      for (Parcelable other : chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)) {
         targets.put(((Intent) other).getPackage(), (Intent) other);
      }
      // The first package's intent carries only the URL as its text.
      assertEquals(URL, targets.get("com.facebook.katana").getStringExtra(Intent.EXTRA_TEXT));
      Intent mail = targets.get("com.example.mail");
      assertEquals(Intent.ACTION_SEND, mail.getAction());
      assertEquals(TITLE, mail.getStringExtra(Intent.EXTRA_SUBJECT));
      // The other target gets the title as its subject and a body of the URL and then the title,
      // each followed by a blank line.
      assertEquals(URL + "\n\n" + TITLE + "\n\n", mail.getStringExtra(Intent.EXTRA_TEXT));

      clickMenu(detail, "Copy News URL");
      ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
      assertEquals(URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
      assertEquals("News URL copied to the clipboard.", ShadowToast.getTextOfLatestToast());
   }

   @Test
   public void upTheBackButtonAndAFlingEachCloseThePage() {
      NewsFeedActivity feed = launch();

      NewsItemDetailActivity detail = openDetail(feed, 0);
      // Up arrives as android.R.id.home.
      shadowOf(detail).clickMenuItem(android.R.id.home);
      assertTrue(detail.isFinishing());

      detail = openDetail(feed, 0);
      detail.findViewById(R.id.goBackButton).performClick();
      assertTrue(detail.isFinishing());

      detail = openDetail(feed, 0);
      // A right-to-left fling from x 300 to 50 across the scroller also closes the page.
      fling(detail.findViewById(R.id.newsDetailScroller), 300, 50);
      assertTrue(detail.isFinishing());
   }
}
