package com.ixvavia.bbc.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

/**
 * Replacement for the app's news feed server (http://feeds.example), which can't be had here.
 * Serves, from a JSON data file of news items (read again on every request):
 * GET /bbcfeed the feed, GET /bbcitem?...&url=U the detail of the item whose url is U (404 if none),
 * any other path a file from the data file's folder (thumbnails). A request with
 * X-Accept-Encoding: gzip gets a gzipped body and X-Content-Encoding: gzip.
 */
public class FeedServer {

   private static final String TIMESTAMP_FORMAT = "dd-MMM-yyyy HH:mm";

   private final File dataFile;
   private final HttpServer server;

   public FeedServer(File dataFile, int port) throws IOException {
      this.dataFile = dataFile;
      server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
      server.createContext("/", this::handle);
      server.start();
   }

   /** The address the app's readers are pointed at (system property bbc.feedServer). */
   public String getAddress() {
      return "http://127.0.0.1:" + server.getAddress().getPort();
   }

   private void handle(HttpExchange exchange) throws IOException {
      try {
         byte[] body = respond(exchange);
         if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
         }
         if ("gzip".equals(exchange.getRequestHeaders().getFirst("X-Accept-Encoding"))) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
               out.write(body);
            }
            body = zipped.toByteArray();
            exchange.getResponseHeaders().set("X-Content-Encoding", "gzip");
         }
         exchange.sendResponseHeaders(200, body.length);
         try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
         }
      } catch (Exception e) {
         exchange.sendResponseHeaders(500, -1);
      } finally {
         exchange.close();
      }
   }

   private byte[] respond(HttpExchange exchange) throws Exception {
      String path = exchange.getRequestURI().getPath();
      if ("/bbcfeed".equals(path)) {
         return feed("http://" + exchange.getRequestHeaders().getFirst("Host") + "/").toString().getBytes("UTF-8");
      } else if ("/bbcitem".equals(path)) {
         String query = exchange.getRequestURI().getRawQuery();
         String url = URLDecoder.decode(query.substring(query.indexOf("url=") + 4), "UTF-8");
         JSONObject item = findItem(url);
         return item == null ? null : detail(item).toString().getBytes("UTF-8");
      }
      File file = new File(dataFile.getAbsoluteFile().getParentFile(), path.substring(1));
      return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
   }

   private JSONArray items() throws Exception {
      return new JSONArray(new String(Files.readAllBytes(dataFile.toPath()), "UTF-8"));
   }

   private JSONObject findItem(String url) throws Exception {
      JSONArray items = items();
      for (int i = 0; i < items.length(); i++) {
         if (url.equals(items.getJSONObject(i).getString("url"))) {
            return items.getJSONObject(i);
         }
      }
      return null;
   }

   /** The feed: entries and updatedOn, the newest item's time as the app's parser decodes it. */
   private JSONObject feed(String thumbnailBase) throws Exception {
      SimpleDateFormat format = new SimpleDateFormat(TIMESTAMP_FORMAT, Locale.ENGLISH);
      JSONArray items = items();
      JSONArray entries = new JSONArray();
      long newest = 0;
      for (int i = 0; i < items.length(); i++) {
         JSONObject item = items.getJSONObject(i);
         String thumbnail = item.optString("thumbnail");
         newest = Math.max(newest, format.parse(item.getString("lastUpdatedTimestamp")).getTime());
         entries.put(new JSONObject()
               .put("title", item.getString("title"))
               .put("group", item.getString("group"))
               .put("url", item.getString("url"))
               .put("lastUpdated", item.getString("lastUpdated"))
               .put("lastUpdatedTimestamp", item.getString("lastUpdatedTimestamp"))
               .put("id", item.getString("id"))
               .put("thumbnailUrl", thumbnail.length() == 0 ? "" : thumbnailBase + thumbnail));
      }
      Calendar updatedOn = Calendar.getInstance();
      updatedOn.setTimeInMillis(newest);
      return new JSONObject()
            .put("updatedOn", new JSONObject()
                  .put("date", updatedOn.get(Calendar.DAY_OF_MONTH))
                  .put("month", updatedOn.get(Calendar.MONTH))
                  .put("year", updatedOn.get(Calendar.YEAR) - 1900)
                  .put("hours", updatedOn.get(Calendar.HOUR_OF_DAY))
                  .put("minutes", updatedOn.get(Calendar.MINUTE)))
            .put("entries", entries);
   }

   private JSONObject detail(JSONObject item) throws Exception {
      return new JSONObject()
            .put("title", item.getString("title"))
            .put("group", item.getString("group"))
            .put("lastUpdated", item.getString("lastUpdated"))
            .put("detail", item.getString("detail"))
            .put("url", item.getString("url"));
   }
}
