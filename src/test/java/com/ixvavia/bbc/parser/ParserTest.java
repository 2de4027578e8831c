/*
 * Passes malformed or unusual JSON strings to the two JSON parsers and checks how they fail or
 * what they keep. ENTRY is a complete feed entry; the tests rename fields in it or change the
 * fields around it.
 */
package com.ixvavia.bbc.parser;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

/** The parsers' error paths (good input is read in the feed and detail tests). */
public class ParserTest {

   private static final String ENTRY = "{\"title\":\"t\",\"group\":\"g\",\"url\":\"u\",\"lastUpdated\":\"l\","
         + "\"lastUpdatedTimestamp\":\"10-Dec-2026 12:30\",\"id\":\"1\",\"thumbnailUrl\":\"\"}";

   @Test
   public void aMissingFieldIsAnIllegalState() {
      // Renaming id to key leaves the entry without a field it must have.
      assertThrows(IllegalStateException.class, () -> new JsonNewsFeedParser(
            "{\"updatedOn\":{},\"entries\":[" + ENTRY.replace("\"id\"", "\"key\"") + "]}").getFeed());
      assertThrows(IllegalStateException.class, () -> new JsonNewsFeedParser("not json").getFeed());
      // A detail holding only title, group, lastUpdated and url lacks fields the detail parser
      // requires.
      assertThrows(IllegalStateException.class, () -> new JsonNewsFeedDetailParser(
            "{\"title\":\"t\",\"group\":\"g\",\"lastUpdated\":\"l\",\"url\":\"u\"}").getNewsFeedItemDetail());
   }

   @Test
   public void anUpdateTimeThatIsNoDateIsKeptAsItCame() {
      NewsFeed feed = new JsonNewsFeedParser("{\"updatedOn\":{\"date\":\"xx\",\"month\":1,\"year\":126,"
            + "\"hours\":9,\"minutes\":5},\"entries\":[" + ENTRY + "]}").getFeed();
      // The parts are joined as date-month-year hours:minutes; month 1 shows as 2 and year 126 as
      // 1900 + 126, counted as java.util.Date counts them, and minutes are not zero-padded.
      assertEquals("xx-2-2026 9:5", feed.getPublishedOnDateAsString());
      assertEquals(1, feed.getNewsFeedItems().size());
   }
}
