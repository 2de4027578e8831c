package com.ixvavia.bbc.util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	
	/**
	 * Parses the JSON string and reads its "entries" array.
	 * @param stringToParse the JSON string to parse
	 * @return always null
	 */
	public static List<?> jsonToFeed(String stringToParse)
	{
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(stringToParse);
			jsonObject.getJSONArray("entries");
			
		} catch (JSONException e) {
			// Malformed JSON or a missing "entries" array ends up here. The result is null either
			// way.
			e.printStackTrace();
		}
		return null;
	}
}
