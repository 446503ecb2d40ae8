package io.quavomex.utils;

import org.apache.commons.text.StringEscapeUtils;

public class HtmlUtils {

	/**
	 * Turns named and numeric HTML character references, such as &auml; or &#228;, back into their
	 * characters. Null gives null.
	 */
	public static String specialCharactersFromHtml(String html) {
		return StringEscapeUtils.unescapeHtml4(html);
	}

}
