package io.quavomex.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsonUtils {

	private static final Logger LOGGER = LoggerFactory.getLogger(JsonUtils.class);

	/**
	 * Only the first character is checked; the content is not parsed, and leading whitespace gives
	 * false.
	 */
	public static boolean isJson(String json) {
		boolean isJson = false;
		if (StringUtils.startsWith(json, "[") || StringUtils.startsWith(json, "{")) {
			isJson = true;
		}
		return isJson;
	}

	public static boolean isList(String json) {
		boolean isList = false;
		if (StringUtils.startsWith(json, "[") && StringUtils.endsWith(json, "]")) {
			isList = true;
		}
		return isList;
	}

	/**
	 * Tries to extract a JSON part surrounded by other text, taking the last
	 * closing bracket or brace and everything back to the opening one that matches it,
	 * else everything from the last opening bracket up to the last closing bracket after it.
	 * Falls back to the outermost brackets or braces of the input.
	 */
	public static String extractJsonFromEndOfString(String input) {
		// Example: "ids [1,2] end" becomes "[1,2]". When nothing non-blank follows the last "[",
		// and the balance check below finds nothing either, the fallbacks apply.
		String jsonPart = StringUtils.substringAfterLast(input, "[");
		if (StringUtils.isNotBlank(jsonPart)) {
			jsonPart = "[" + StringUtils.substringBeforeLast(jsonPart, "]") + "]";
		}
		// Where the last closing bracket or brace balances back to an opening one, that whole
		// part is taken instead, so "x {"a":[1]}" gives "{"a":[1]}", not "[1]".
		int end = Math.max(StringUtils.lastIndexOf(input, "]"), StringUtils.lastIndexOf(input, "}"));
		int depth = 0;
		for (int i = end; i >= 0; i--) {
			char c = input.charAt(i);
			depth += (c == ']' || c == '}') ? 1 : (c == '[' || c == '{') ? -1 : 0;
			if (depth == 0) {
				jsonPart = input.substring(i, end + 1);
				break;
			}
		}
		if (StringUtils.isBlank(jsonPart)) {
			// fall back to the outermost square brackets, then curly brackets
			if (StringUtils.contains(input, "[") && StringUtils.contains(input, "]")) {
				jsonPart = StringUtils.substringAfter(input, "[");
				jsonPart = StringUtils.substringBeforeLast(jsonPart, "]");
				jsonPart = "[" + jsonPart + "]";
			} else if (StringUtils.contains(input, "{") && StringUtils.contains(input, "}")) {
				jsonPart = StringUtils.substringAfter(input, "{");
				jsonPart = StringUtils.substringBeforeLast(jsonPart, "}");
				jsonPart = "{" + jsonPart + "}";
			}
		}
		return jsonPart;
	}

	public static String getAsString(JsonObject obj, String fieldName) {
		String stringValue = null;
		if (obj != null && obj.has(fieldName) && !obj.get(fieldName).isJsonNull()) {
			stringValue = obj.get(fieldName).getAsString();
		}
		return stringValue;
	}

	/**
	 * A missing or JSON null field or null object gives 0, the same as a stored zero.
	 */
	public static long getAsLong(JsonObject obj, String fieldName) {
		long longValue = 0;
		if (obj != null && obj.has(fieldName) && !obj.get(fieldName).isJsonNull()) {
			longValue = obj.get(fieldName).getAsLong();
		}
		return longValue;
	}

	/**
	 * The first character picks the target type: "[" uses clazzLists, "{" uses clazzSingle.
	 * Non-JSON input and syntax errors both return null.
	 */
	public static Object getFromJson(String json, Class<?> clazzLists, Class<?> clazzSingle) {
		Object result = null;
		if (isJson(json)) {
			GsonBuilder gsonBuilder = new GsonBuilder();
			// Dates are read to the second with a numeric zone offset such as "+0100".
			gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
			Gson gson = gsonBuilder.create();
			try {
				if (StringUtils.startsWith(json, "[")) {
					result = gson.fromJson(json, clazzLists);
				} else {
					result = gson.fromJson(json, clazzSingle);
				}
			} catch (JsonSyntaxException e) {
				LOGGER.warn("Error when converting JSON {} - {}", json, e);
			}
		}
		return result;
	}
}
