package com.jh.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON through a plain Gson: field names are the JSON keys.
 */
public class GsonUtil {

	/**
	 * Gson is thread-safe, so one shared instance serves every caller.
	 */
	private static final Gson GSON = new Gson();

	public static String format(Object object) {
		return GSON.toJson(object);
	}

	/**
	 * The object in json, or null when json is blank or not valid for the class.
	 */
	public static <T> T parseMessage(String json, Class<T> clazz) {
		// Blank text is treated like bad JSON and gives null without calling Gson.
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		try {
			return GSON.fromJson(json, clazz);
		} catch (JsonParseException e) {
			return null;
		}
	}

	/**
	 * The list in json; empty when json is blank or bad.
	 */
	public static <T> List<T> parseList(String json, Class<T> clazz) {
		List<T> list = null;
		if (json != null) {
			try {
				// The TypeToken carries the element class, so items come back as clazz rather than
				// as maps.
				list = GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
			} catch (JsonParseException e) {
				list = null;
			}
		}
		// Gson gives null for empty text; that case and a null json both become a new, modifiable
		// empty list.
		return list == null ? new ArrayList<T>() : list;
	}
}
