/*
 * Runs the readers against the local feed server the base class starts. One test asks for the same
 * item with and without gzip headers and compares the decoded bodies. The other checks that a
 * failing request, or one answered with a status other than 200, gives null.
 */
package com.ixvavia.bbc.reader;

import com.ixvavia.bbc.AppTestBase;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The readers' rules: gzipped or plain answers, and null for a server that fails or answers non-200. */
public class ReaderTest extends AppTestBase {

   private static final String ITEM = BaseReader.SERVER + "/bbcitem?t=t&ct=android&url="
         + "http://www.bbc.co.uk/urdu/mobile/pakistan/2026/12/101210_karachi_bus.shtml";

   @Test
   public void answersAreReadGzippedOrPlain() throws Exception {
      // An empty anonymous subclass gives access to BaseReader's helper methods.
      BaseReader reader = new BaseReader() { };
      HttpGet zipped = new HttpGet(ITEM);
      reader.setHeadersForGzip(zipped);
      HttpResponse zippedResponse = reader.getDefaultClient().execute(zipped);
      // The server marks a gzipped answer with the X-Content-Encoding header.
      assertEquals("gzip", zippedResponse.getFirstHeader("X-Content-Encoding").getValue());

      String plain = reader.responseAsString(reader.getDefaultClient().execute(new HttpGet(ITEM)));
      assertEquals(plain, reader.responseAsString(zippedResponse));
      assertEquals("کراچی میں نئی بس سروس کا آغاز", new org.json.JSONObject(plain).getString("title"));
   }

   @Test
   public void aServerThatFailsOrAnswersNon200GivesNull() throws Exception {
      assertNull(new BBCNewsFeedItemDetailReader("http://www.bbc.co.uk/urdu/unknown.shtml").read());
      // Replacing every [ with { breaks the served data, and the feed reader then gives null.
      changeData("[", "{");
      assertNull(new BBCNewsFeedReader().read());
   }
}
