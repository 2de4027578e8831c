/*
 * Tests moving between the feed's five tabs by flinging the list, and returning to the top of a
 * long list by picking the selected tab again. Both paths also show one-time tip dialogs. Each
 * test counts the dialogs shown so far and checks that the count grows by exactly one and then
 * stays there.
 */
package com.ixvavia.bbc.activity;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.ixvavia.bbc.AppTestBase;
import com.ixvavia.bbc.R;
import com.ixvavia.bbc.reshaper.UrduReshaper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;

import static com.ixvavia.bbc.host.AppHost.idle;
import static com.ixvavia.bbc.host.AppHost.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Switching tabs, and back to the top of a list. */
public class TabsTest extends AppTestBase {

   /**
    * Reads the message text, by the id R.id.message, from the latest dialog shown.
    */
   private static String latestDialogMessage() {
      Dialog dialog = ShadowDialog.getLatestDialog();
      return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
   }

   @Test
   public void flingSwitchesTabsAroundAndTheSwipeDialogShowsOnce() {
      NewsFeedActivity feed = launch();
      ActionBar actionBar = feed.getSupportActionBar();
      int dialogs = ShadowDialog.getShownDialogs().size();

      // A right-to-left fling moves to the next tab, from 0 to 1.
      fling(list(feed), 300, 50);
      assertEquals(1, actionBar.getSelectedNavigationIndex());
      idleForDialogs();
      assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
      assertTrue(latestDialogMessage().contains(UrduReshaper.reshape("ٹیب")));

      // A left-to-right fling goes back a tab, and from tab 0 it wraps to tab 4; from 4, a
      // right-to-left fling wraps back to 0.
      fling(list(feed), 50, 300);
      assertEquals(0, actionBar.getSelectedNavigationIndex());
      fling(list(feed), 50, 300);
      assertEquals(4, actionBar.getSelectedNavigationIndex());
      fling(list(feed), 300, 50);
      assertEquals(0, actionBar.getSelectedNavigationIndex());
      idleForDialogs();
      // Only the first fling brought up the swipe tip, so the count stays one above where it
      // started.
      assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
   }

   @Test
   public void reselectingTheTabGoesToTheTopAndTheEndOfAListShowsItsDialogOnce() throws Exception {
      // A main news list longer than the screen.
      JSONArray items = new JSONArray(Files.readString(data.toPath()));
      // Twenty copies of the second entry, each with its own url, make the main news list longer
      // than the screen.
      for (int i = 0; i < 20; i++) {
         items.put(new JSONObject(items.getJSONObject(1).toString()).put("url", "http://news/" + i));
      }
      Files.writeString(data.toPath(), items.toString());
      NewsFeedActivity feed = launch();
      ListView list = list(feed);
      int dialogs = ShadowDialog.getShownDialogs().size();

      // Selecting the last row scrolls to the end of the list, which brings up a tip about the
      // selected tab.
      list.setSelection(list.getCount() - 1);
      idle();
      assertTrue(list.getFirstVisiblePosition() > 0);
      assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
      assertTrue(latestDialogMessage().contains(UrduReshaper.reshape("سلیکٹڈ ٹیب")));

      ActionBar actionBar = feed.getSupportActionBar();
      // Picking the tab that is already selected scrolls its list back to row 0.
      actionBar.selectTab(actionBar.getSelectedTab());
      idle();
      assertEquals(0, list.getFirstVisiblePosition());

      // Reaching the end a second time shows no further dialog.
      list.setSelection(list.getCount() - 1);
      idle();
      assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
   }
}
