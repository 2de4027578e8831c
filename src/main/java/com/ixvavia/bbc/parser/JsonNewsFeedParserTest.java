/*
 * Command-line helper: main only prints a marker, while main1 reads a feed JSON file from a
 * relative source path, parses it with JsonNewsFeedParser and prints the item count and each
 * item's URL.
 */
package com.ixvavia.bbc.parser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class JsonNewsFeedParserTest {

	public static void main(String args[]) {
		System.out.println("h1");
	}

	public static void main1(String args[]) throws Exception {
		System.out.println("Hello");
		// The relative path resolves against the working directory, so main1 finds the file only
		// when run from the project root.
		File jsonFile = new File(
				"src/com/ixvavia/bbc/parser/feed.json");
		String json = readFile(jsonFile.getAbsolutePath());
		JsonNewsFeedParser parser = new JsonNewsFeedParser(json);
		NewsFeed feed = parser.getFeed();
		List<NewsFeedItem> items = feed.getNewsFeedItems();
		System.out.println("Feed items: " + items.size());
		for (NewsFeedItem fi : items) {
			System.out.println(fi.getUrl());
		}

	}

	/**
	 * Reads the whole file, appending the platform line separator after every line, prints the
	 * content and returns it; the reader is closed in finally even when a read fails.
	 */
	private static String readFile(String file) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(file));
		String line = null;
		StringBuilder stringBuilder = new StringBuilder();
		String ls = System.getProperty("line.separator");

		try {
			while ((line = reader.readLine()) != null) {
				stringBuilder.append(line);
				stringBuilder.append(ls);
			}
		} finally {
			reader.close();
		}
		System.out.println("Data: " + stringBuilder.toString());
		return stringBuilder.toString();
	}
}
