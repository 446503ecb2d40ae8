/*
 * Static string helpers that inherit Apache Commons Lang StringUtils, so its methods and these are
 * reached under one class name. They cover null-tolerant case and trimming helpers, character
 * filtering and German transliteration for building URL parts and keys, conversion between HTML,
 * Creole and wiki markup through jsoup and a Creole parser, small parsers that pull values out of
 * tag or key=value text, Base64 and URL codecs, and property copying and language fallback through
 * ClassUtils. No state is shared apart from the logger. Several helpers build on each other:
 * removeAllInvalidChars chains removeInvalidChars, removeSpecialCharacters and
 * urlencoderemovespaces. Where the codec or encoding calls throw a checked exception, it is logged
 * and the input or an empty string is returned.
 */
package io.quavomex.utils;

import com.google.common.base.CharMatcher;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import eu.mrico.creole.Creole;
import eu.mrico.creole.ast.Document;
import eu.mrico.creole.xhtml.XHtmlWriter;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.text.Normalizer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.lang.model.SourceVersion;

import org.apache.commons.codec.EncoderException;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.net.URLCodec;
import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extending the Commons Lang class makes its static methods, such as trim, split, left and
 * substringBetween, callable here without qualification.
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {
	private static final Logger LOGGER = LoggerFactory.getLogger(StringUtils.class);
	
	/**
	 * Only trims the edges; a null input stays null, as Commons trim returns null for null.
	 */
	public static String removeInvalidForQuery(String input) {
		String validString = StringUtils.trim(input);
		return validString;
	}
	
	/**
	 * Gives "" for null, so callers can concatenate the result without a null check.
	 */
	public static String getStringFromObject(Object obj) {
		String str = "";
		if(obj!=null) {
			str = obj.toString();
		}
		return str;
	}

	/**
	 * Splits on LF or CRLF; null is treated as "", giving a one-element array, and String.split
	 * drops trailing empty lines, so "a\r\nb\n" gives ["a", "b"].
	 */
	public static String[] splitLines(String str) {
		if(str==null) { str = ""; }
		String[] lines = str.split("\\r?\\n");
		return lines;
	}
	
	/**
	 * Each space-separated word of searchStr must occur, ignoring case, in at least one of
	 * strings; "foo bar" matches "Foobar". A null or all-space searchStr has no words, so the flag
	 * is never set and the result is false.
	 */
	public static boolean containsIgnoreCaseInAnyPart(String searchStr, String... strings) {
		String[] searchStrParts = StringUtils.split(searchStr, " ");
		boolean allPartsMatch = false;
		if(searchStrParts!=null) {
			for(String searchStringPart : searchStrParts) {
				boolean partMatches = StringUtils.containsIgnoreCaseInAny(searchStringPart, strings);
				if(!partMatches) {
					return false;
				}
				allPartsMatch = true;
			}
		}
		return allPartsMatch;
	}
	
	/**
	 * Null elements of strings are skipped, as Commons containsIgnoreCase returns false for them;
	 * a null array gives false.
	 */
	public static boolean containsIgnoreCaseInAny(String searchStr, String... strings) {
		if(strings!=null) {
			for(String str : strings) {
				if (StringUtils.containsIgnoreCase(str, searchStr)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The "..." is added after the cut, so the result can be maxLength + 3 long: ("abcdef", 3)
	 * gives "abc...". Null has length 0 and is returned as is.
	 */
	public static String shortenString(String value, int maxLength) {
		if(StringUtils.length(value)>maxLength) {
			value = StringUtils.left(value, maxLength)+"...";
		}
		return value;
	}

	/**
	 * Copies a property by getter and setter. A null source value is never written; with setNull
	 * true any non-null value is copied, with false only values whose toString is not blank, so ""
	 * is copied in the first case and skipped in the second.
	 */
	public static void genericSet(Object fromObj,
	                              String fromProperty,
	                              Object toObj,
	                              String toProperty,
	                              boolean setNull) {
		Object sourceValue = ClassUtils.invokeGetterMethod(fromObj, fromProperty);
		if(sourceValue!=null && setNull) {
			ClassUtils.invokeSetterMethod(toObj, toProperty, sourceValue);
		} else if(sourceValue!=null && isNotBlank(sourceValue.toString())) {
			ClassUtils.invokeSetterMethod(toObj, toProperty, sourceValue);
		}
	}
	
	/**
	 * URLCodec encodes form-style with spaces as "+", and a literal "+" becomes "%2B" first, so
	 * the first replace touches only spaces. Slashes and colons are then restored so paths and
	 * schemes stay readable: "a b/c:d" gives "a%20b/c:d". If encoding fails, the original string
	 * is returned.
	 */
	public static String returnEncodedUrl(String orig) {
	    URLCodec urlCodec = new URLCodec();
	    String encodedUrl = orig;
	    try {
			encodedUrl = urlCodec.encode(orig);
		    encodedUrl = encodedUrl.replace("+", "%20");
		    encodedUrl = encodedUrl.replace("%2F", "/");
		    encodedUrl = encodedUrl.replace("%3A", ":");		    
		} catch (EncoderException e) {
			LOGGER.error(e.getMessage(), e);
		}

	    return encodedUrl;
	}
	
	/**
	 * Every char above 127 becomes a decimal reference, so "é" gives "&#233;". A surrogate pair
	 * yields two separate references.
	 */
	public static String returnAsciiEncoded(String input) {
		if(input==null) {input="";}
		StringBuilder sb = new StringBuilder();
		char[] letters = input.toCharArray();
		int characterCode = 0;
		for (char ch : letters) {
			// Control characters and the rest of ASCII are copied unchanged.
			if(ch>127) {
				characterCode = ch;
				sb.append("&#"+characterCode+";");
			} else {
				sb.append(ch);
			}
		}
		return sb.toString();
	}
	
	/**
	 * removeButKeep turns spaces into hyphens first, which is why the hyphen is in the kept set:
	 * "a b!c" gives "a-bc". Tabs and newlines survive through the \s class.
	 */
	public static String removeButKeepLettersAndNumbers(String input) {
		return removeButKeep(input, "[^a-zA-Z\\-0-9\\s]");
	}
	
	/**
	 * The hyphens that stand in for spaces are not in this kept set, so "12 34" ends as "1234";
	 * tabs and newlines stay.
	 */
	public static String removeButKeepNumbers(String input) {
		String result = removeButKeep(input, "[^0-9\\s]");
		result = result.replace("-", "");
		return result;
	}
	
	/**
	 * pattern is a regex of characters to delete. Because spaces become hyphens before it runs, a
	 * pattern that deletes hyphens also deletes every space.
	 */
	public static String removeButKeep(String input, String pattern) {
		if(input==null) {input="";}
		input = StringUtils.replace(input, " ", "-");
		input = input.replaceAll(pattern, "");
		return input;
	}

	/**
	 * Keeps every char from 32 upward plus CR and LF, so tab, NUL and the other C0 controls are
	 * dropped while non-ASCII text stays.
	 */
	public static String removeInvalidChars(String input) {
		if(input==null) {input="";}
		StringBuilder sb = new StringBuilder();
		char[] letters = input.toCharArray();
		for (char ch : letters) {
			if(ch>=32 || ch == 13 || ch == 10) {
				sb.append(ch);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Only "%20" is turned back into a space; orig must not be null.
	 */
	public static String returnDecodedUrl(String orig) {
	    orig = orig.replace("%20", " ");
	    return orig;
	}
	
	/**
	 * Order matters: controls go first, then umlauts are transliterated and other non-ASCII
	 * dropped, spaces become "%20", colons and backslashes go, and "%20" finally becomes "_".
	 * Example: "Größe: a\b" gives "Groesse:%20a\b", then "Groesse%20ab", then "Groesse_ab".
	 */
	public static String removeAllInvalidChars(String url) {
		url = removeInvalidChars(url);
		url = removeSpecialCharacters(url);
		url = urlencoderemovespaces(url);
		url = StringUtils.replace(url, ":", "");
		url = StringUtils.replace(url, "\\", "");
		url = StringUtils.replace(url, "%20", "_");
		return url;
	}
	
	/**
	 * NFD splits accented letters into a base letter plus combining marks, and dropping non-ASCII
	 * keeps the base: "café au lait" gives "cafe_au_lait". Here "ä" becomes plain "a". orig must
	 * not be null.
	 */
	public static String urlencode(String orig) {
		String result = orig;
		result = Normalizer.normalize(result, Normalizer.Form.NFD)
			    .replaceAll("[^\\p{ASCII}]", "");
		result = result.replace(" ", "_");
		return result;
	}
	
	/**
	 * Drops controls, removes line breaks, collapses double spaces and trims via trimLF, and only
	 * then cuts to maxLength.
	 */
	public static String leftPure(String stringValue, int maxLength) {
		String stringValuePure = removeInvalidChars(stringValue);
		stringValuePure = trimLF(stringValuePure);
		stringValuePure = StringUtils.left(stringValuePure, maxLength);
		return stringValuePure;
	}
	
	/**
	 * Umlauts and ß are spelled out before the NFD step, which would otherwise reduce "ä" to plain
	 * "a". Other accents are stripped, and characters with no ASCII base letter vanish. Null gives
	 * "".
	 */
	public static String removeSpecialCharacters(String orig) {
		String result = orig;
		if(result==null) {result = "";}
		result = result.replaceAll("Ä", "Ae");
		result = result.replaceAll("ä", "ae");
		result = result.replaceAll("Ö", "Oe");
		result = result.replaceAll("ö", "oe");
		result = result.replaceAll("Ü", "Ue");
		result = result.replaceAll("ü", "ue");
		result = result.replaceAll("ß", "ss");
		result = Normalizer.normalize(result, Normalizer.Form.NFD)
			    .replaceAll("[^\\p{ASCII}]", "");
		return result;
	}
	
	/**
	 * Null becomes "" through removeSpecialCharacters.
	 */
	public static String urlencoderemovespaces(String orig) {
		String result = orig;
		result = removeSpecialCharacters(result);
		result = result.replace(" ", "%20");
		return result;
	}
	
	/**
	 * Repairs text whose UTF-8 bytes were read as ISO-8859-1. Only when one of these marker
	 * characters appears are the chars turned back into Latin-1 bytes and decoded as UTF-8, so
	 * "Ã¼" becomes "ü"; other input is returned unchanged.
	 */
	public static String encode(String input) {
		String result = input;
		try {
			if(input!=null) {
				if(input.contains("Ã") || input.contains("A\u0303") || input.contains("â") || input.contains("Â")) {
					result = new String(input.getBytes("ISO-8859-1"), "UTF-8");
				}
			}
		} catch (UnsupportedEncodingException e) {
			LOGGER.error(e.getMessage(), e);
		}
	    return result;
	}
	
	/**
	 * Slashes become dots; with more than three segments one trailing segment is cut, so "a/b/c/D"
	 * gives "a.b.c" while "a.b.c" stays. moduleId must not be null.
	 */
	public static String extractModule(String moduleId) {
		String moduleName = moduleId.replace("/", ".");
		int parts = moduleName.split("\\.").length;
		if(parts>3) {
			int lastIndexOf = moduleName.lastIndexOf(".");
			moduleName = moduleName.substring(0, lastIndexOf);
		}
		return moduleName;
	}
	
	/**
	 * Keeps the text before the first dot with no rounding: "12.50" gives "12" and ".5" gives "".
	 * For "12." split drops the trailing empty part, leaving one part, so "12." is returned
	 * unchanged.
	 */
	public static String trimDecimals(String input) {
		if(input==null) {input="";}
		String result = input;
		String[] parts = input.split("\\.");
		if(parts.length>1) {
			result = parts[0];
		}
		return result;
	}
	
	/**
	 * Null becomes ""; only the first char is lowercased, using the default locale.
	 */
	public static String toFirstLowerCase(String input) {
		if(input==null) {input="";}
		if(input.length()>0) {
			String firstChar = input.substring(0, 1);
			firstChar = firstChar.toLowerCase();
			input = firstChar+input.substring(1);
		}
		return input;
	}
	
	/**
	 * Null becomes ""; uses the default locale.
	 */
	public static String toUpperCase(String input) {
		if(input==null) {input="";}
		if(input.length()>0) {
			input = input.toUpperCase();

		}
		return input;
	}
	
	/**
	 * Null becomes ""; uses the default locale.
	 */
	public static String toLowerCase(String input) {
		if(input==null) {input="";}
		if(input.length()>0) {
			input = input.toLowerCase();
		}
		return input;
	}
	
	public static String toFirstUpperCase(String input) {
		if(input==null) {input="";}
		if(input.length()>0) {
			String firstChar = input.substring(0, 1);
			firstChar = firstChar.toUpperCase();
			input = firstChar+input.substring(1);
		}
		return input;
	}

	/**
	 * A fresh HashMap of HTML fragments and their Creole tokens, in the form convertToCreole and
	 * convertFromCreole take. The Java literal "\\\\" is two backslashes, the Creole line break.
	 */
	public static Map<String, String> getReplaceMap() {
		final Map<String, String> replaceMap = Maps.newHashMap();
		replaceMap.put("<b>", "**");
		replaceMap.put("</b>", "**");
		replaceMap.put("<i>", "");
		replaceMap.put("</i>", "");
		replaceMap.put("<li>", "* ");
		replaceMap.put("</li>", "");
		replaceMap.put("<br>", "\\\\");
		replaceMap.put("<br/>", "\\\\");
		replaceMap.put("</br>", "\\\\");
		return replaceMap;
	}
	
	/**
	 * string must not be null. Real CR and LF chars go first, then the two-char sequences
	 * backslash-r and backslash-n, with no space put in their place. Double spaces are halved in
	 * one left-to-right pass, so four spaces become two, and the result is trimmed.
	 */
	public static String trimLF(final String string) {
		String removeAllLf = string.replaceAll("\\r|\\n", "");
		removeAllLf = StringUtils.replace(removeAllLf, "\\r", "");
		removeAllLf = StringUtils.replace(removeAllLf, "\\n", "");
		removeAllLf = StringUtils.replace(removeAllLf, "  ", " ");
		removeAllLf = org.apache.commons.lang3.StringUtils.trim(removeAllLf);
		return removeAllLf;
	}

	/**
	 * Jsoup.clean with the basic whitelist first cuts the markup down to what that whitelist
	 * allows; the replacements below then map the remaining tags to Creole. Null is returned as
	 * null.
	 */
	public static String convertHtmlToCreole(final String html) {
		// Line breaks and list boundaries become this marker first, and only after tabs are
		// stripped and entities are decoded is it turned into "\n".
		final String br2n = "br2n";
		String creole = html;
		if (html != null) {
			Whitelist whiteList = Whitelist.basic();
			creole = Jsoup.clean(html, whiteList);
			
			// The paired form is replaced before "</br>" and "<br>", so "<br></br>" yields one
			// break, not two.
			creole = creole.replaceAll("<br></br>", br2n);
			creole = creole.replaceAll("<br/>", br2n);
			creole = creole.replaceAll("</br>", br2n);
			creole = creole.replaceAll("<br>", br2n);
			
			creole = creole.replaceAll("<span[^>]*>", "");
			creole = creole.replaceAll("</span>", "");
			
			creole = creole.replaceAll("<div[^>]*>", "");
			creole = creole.replaceAll("</div>", "");
			
			creole = creole.replaceAll("<p[^>]*>", "");
			
			creole = creole.replaceAll("</p>", "\n");
			
			creole = creole.replaceAll("<p[^>]*>", "");
			

			// Headings become leading "=" marks sized by level, with the closing tag ending the
			// line.
			creole = creole.replaceAll("<h1[^>]*>", "=");
			creole = creole.replaceAll("</h1>", "\n");
			
			creole = creole.replaceAll("<h2[^>]*>", "==");
			creole = creole.replaceAll("</h2>", "\n");
			
			creole = creole.replaceAll("<h3[^>]*>", "===");
			creole = creole.replaceAll("</h3>", "\n");
			
			creole = creole.replaceAll("<h4[^>]*>", "====");
			creole = creole.replaceAll("</h4>", "\n");
			

			// Only a bare "<b>" or one with attributes, so "<br>" and "<blockquote>" are not taken
			// for bold.
			creole = creole.replaceAll("<b(\\s[^>]*)?>", "**");
			creole = creole.replaceAll("</b>", "**");
			
			creole = creole.replaceAll("<u>", "__");
			creole = creole.replaceAll("</u>", "__");
			
			creole = creole.replaceAll("<i>", "//");
			creole = creole.replaceAll("</i>", "//");

			creole = creole.replaceAll("<table[^>]*>", "\n");
			creole = creole.replaceAll("</table>", "\n");
			
			// Must run before the "<th" pattern on the th line, which would also match "<thead>"
			// and emit "|=".
			creole = creole.replaceAll("<thead[^>]*>", "");
			creole = creole.replaceAll("</thead>", "");

			creole = creole.replaceAll("<tbody[^>]*>", "");
			creole = creole.replaceAll("</tbody>", "");

			creole = creole.replaceAll("<tr[^>]*>", "");
			creole = creole.replaceAll("</tr>", "\n");

			// Cells map to Creole table syntax: "<tr><th>A</th><td>1</td></tr>" gives "|=A||1|\n".
			creole = creole.replaceAll("<th[^>]*>", "|=");
			creole = creole.replaceAll("</th>", "|");

			creole = creole.replaceAll("<td[^>]*>", "|");
			creole = creole.replaceAll("</td>", "|");

			// "<ul><li>a</li></ul>" gives "br2n* abr2n", which ends as "\n* a\n".
			creole = creole.replaceAll("<li[^>]*>", "* ");
			creole = creole.replaceAll("<ul[^>]*>", br2n);
			creole = creole.replaceAll("</ul>", "");
			creole = creole.replaceAll("</li>", br2n);

			creole = creole.replace("\t", "");
			
			creole = HtmlUtils.specialCharactersFromHtml(creole);
			
			// After the HtmlUtils step, "&lt;" and "&gt;" are also turned back into angle brackets
			// here.
			creole = creole.replaceAll("&lt;", "<");
			creole = creole.replaceAll("&gt;", ">");

			creole = creole.replaceAll(br2n, "\n");
			

			
		}
		return creole;
	}

	/**
	 * Null or empty text gives "". Text containing "<html" is reduced to its plain text by jsoup
	 * before Creole parsing. The writer's bytes are decoded as UTF-8, and on any exception the
	 * possibly reduced input is returned instead of HTML.
	 */
	public static String convertCreoleToHtml(final String text) {
		if (isEmpty(text)) {
			return "";
		}
		String parseText = text;
		if(StringUtils.contains(parseText, "<html")) {
			parseText = Jsoup.parse(parseText).text();
		}
		final Document doc = Creole.parse(parseText);
		ByteArrayOutputStream out;
		try {
			out = new ByteArrayOutputStream();
			new XHtmlWriter().write(doc, out);
			final String html = new String(out.toByteArray(), "utf-8");
			return html;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		return parseText;
	}

	
	/**
	 * Entries are applied in the map's iteration order, each replacing every occurrence of its
	 * key. For the getReplaceMap keys none is a substring of another, so the order does not change
	 * the result.
	 */
	public static String convertToCreole(final String text, final Map<String, String> conversionMap) {

		String parsedText = text;
		//Simply replace the known formatting fragments by their Creole equivalent...
		if (parsedText != null) {
			for (final Map.Entry<String, String> replace : conversionMap.entrySet()) {
				final String searchFor = replace.getKey();
				final String replaceBy = replace.getValue();
				parsedText = StringUtils.replace(parsedText, searchFor, replaceBy);
			}
		}
		parsedText = HtmlUtils.specialCharactersFromHtml(parsedText);
		return parsedText;
	}
	
	/**
	 * Values are searched and keys written back. Entries with an empty value change nothing, as
	 * Commons replace ignores an empty search string. Where several keys share a value, such as
	 * "**" for both bold tags, the first entry visited claims every occurrence. No entity handling
	 * is done in this direction.
	 */
	public static String convertFromCreole(final String text, final Map<String, String> conversionMap) {
		String parsedText = text;
		if (parsedText != null) {
			for (final Map.Entry<String, String> replace : conversionMap.entrySet()) {
				final String searchFor = replace.getValue();
				//Take it the other way around
				final String replaceBy = replace.getKey();
				parsedText = StringUtils.replace(parsedText, searchFor, replaceBy);
			}
		}
		return parsedText;
	}
	

	/**
	 * convertedText must not be null. "(%...%)" groups are removed non-greedily and within one
	 * line, since "." does not match newlines, so "(% class=\"x\" %)Text" gives "Text". Lines
	 * still starting with a listed pattern are dropped, and kept lines are joined with "\n", so
	 * the result ends with a newline; "" gives "\n".
	 */
	public static String cleanupXwikiSyntax(final String convertedText) {
		String returnText = convertedText;
		returnText = StringUtils.replace(returnText, "(%%)", "");
		returnText = returnText.replaceAll("\\(\\%(.*?)\\%\\)", "");
		final StringBuilder result = new StringBuilder();
		final String[] lines = returnText.split("\\r?\\n");
		final List<String> ignorePatterns = Lists.newArrayList();
		ignorePatterns.add("(((");
		ignorePatterns.add(")))");
		ignorePatterns.add("(%");
		ignorePatterns.add("%)");
		ignorePatterns.add("&#160;");
		  for(final String line : lines){
			  boolean patternFound = false;
			  for(final String ignorePattern : ignorePatterns){
				  if(StringUtils.startsWith(line, ignorePattern)) {
					  patternFound = true;
					  break;
				  }
			  }
			  if(!patternFound){
				  result.append(line);
				  result.append("\n");
			  }
		  }
		  returnText = result.toString();
		return returnText;
	}
	
	/**
	 * wordNo is 1-based, and Commons split merges runs of spaces: ("alpha  beta gamma", 2) gives
	 * "beta". Returns "" for blank input or too few words.
	 */
	public static String getNWord(String input,  int wordNo) {
		if(isBlank(input)){
			return "";
		}
		String[] words = split(input, " ");
		if(words.length >= wordNo){
			return words[wordNo-1].trim();
		} else {
			return "";
		}
	}
	
	/**
	 * Rebuilds with single spaces, so runs of spaces collapse: ("a b c", 2, "X") gives "a X c".
	 * Returns "" rather than the input when there are too few words.
	 */
	public static String replaceNWord(String input,  int wordNo, String replaceWith) {
		if(isBlank(input)){
			return "";
		}
		String[] words = split(input, " ");
		if(words.length >= wordNo){
			StringBuilder sb = new StringBuilder();
			for(int i=0;i<words.length;i++) {
				if(i>0) {
					sb.append(" ");
				}
				sb.append(i+1 != wordNo ? words[i] : replaceWith);
			}
			return sb.toString();
		} else {
			return "";
		}
		
	}
	
	/**
	 * The first char picks the format, and nodeName is used as a regex in split. For tag text the
	 * part between the first "<name>" and the next "</name>" is returned:
	 * "<p><version>1.2</version></p>" gives "1.2". "<version></version>" gives "", because split
	 * drops all empty trailing parts.
	 */
	public static String nodeValue(String input, String nodeName){
		if(isBlank(input)){
			return "";
		}		
		if(input.startsWith("<")){
			//<version>
			String splitBy = "<"+nodeName+">";
			String[] xmlSplitted = input.split(splitBy);
			if(xmlSplitted!=null && xmlSplitted.length>1){
				//</version>
				splitBy = "</"+nodeName+">";
				xmlSplitted = xmlSplitted[1].split(splitBy);
				if(xmlSplitted!=null && xmlSplitted.length>0){
					return xmlSplitted[0];
				}				
			}
		} else {
			//indx_type=void,
			String splitBy = nodeName+"=";
			String[] xmlSplitted = input.split(splitBy);
			if(xmlSplitted!=null && xmlSplitted.length>1){
				splitBy = ",";
				String[] xmlSplitted2 = xmlSplitted[1].split(splitBy);
				if(xmlSplitted2!=null && xmlSplitted2.length>0){
					splitBy = "}";
					xmlSplitted2 = xmlSplitted2[0].split(splitBy);
					if(xmlSplitted2!=null && xmlSplitted2.length>0){
						return xmlSplitted2[0];
					}					
				}				
			}
		}
		return "";
	}
	
	/**
	 * The backslash entry is applied first; otherwise the backslashes added by later entries would
	 * be doubled again. Only these seven characters change, and string must not be null.
	 */
	public static String escapeJS(String string) {
	    String[][] escapes = {
	            {"\\", "\\\\"},
	            {"\"", "\\\""},
	            {"\n", "\\n"},
	            {"\r", "\\r"},
	            {"\b", "\\b"},
	            {"\f", "\\f"},
	            {"\t", "\\t"}
	    };

	    for (String[] esc : escapes)
	        string = string.replace(esc[0], esc[1]);

	    return string;
	}
	
	public static String getStringAfterSeparator(String requestedUserName) {
		String userNameStripped = requestedUserName;
		if(isNotEmpty(userNameStripped) && StringUtils.contains(userNameStripped, "/")){
			userNameStripped = StringUtils.substringAfter(userNameStripped, "/");
		}
		if(isNotEmpty(userNameStripped) && StringUtils.contains(userNameStripped, "\\")){
			userNameStripped = StringUtils.substringAfter(userNameStripped, "\\");
		}
		return userNameStripped;
	}
	
	public static StringBuilder newSb() {
		StringBuilder sb = new StringBuilder();
		return sb;
	}
	
	public static StringBuilder addToSB(StringBuilder sb,String string) {
		return addToSB(sb, string, null);
	}
	
	/**
	 * A null builder is replaced by a new one, which is returned. The separator goes in only when
	 * it is not blank and the builder already has content, so a single space is never used as a
	 * separator.
	 */
	public static StringBuilder addToSB(StringBuilder sb,String string, String separator) {
		if(sb==null) {sb = newSb();}
		if(isNotBlank(separator) && sb.length()>0) {
			sb.append(separator);
		}
		sb.append(string);
		return sb;
	}
	
	/**
	 * A null list fails the instanceof test, leaving the builder untouched.
	 */
	public static StringBuilder addListToSB(StringBuilder sb,List<String> strings, String separator) {
		if(sb==null) {sb = newSb();}
		if(strings instanceof List) {
			for(String stringEntry : strings) {
				if(isNotBlank(separator) && sb.length()>0) {
					sb.append(separator);
				}
				sb.append(stringEntry);
			}
		}
		return sb;
	}
	
	/**
	 * Null arguments are skipped; the rest are converted through ClassUtils.castValue and appended
	 * in order.
	 */
	public static String concat(Object... concatStrings) {
		StringBuilder concatBuilder = newSb();
		for(Object concat : concatStrings) { 
			if(concat!=null) {
				concatBuilder.append(ClassUtils.castValue(String.class, concat));
			}
		}
		return concatBuilder.toString();
	}

	public static String toBase64FromBytes(byte[] bytes) {
		String encoded = new String(Base64.encodeBase64(bytes));
		return encoded;
	}
	
	public static byte[] fromBase64ToBytes(String content) {
		byte[] decodedBytes = Base64.decodeBase64(content);
		return decodedBytes;
	}
	
	public static String toBase64(String content) {
		// getBytes() uses the platform default charset.
		String encoded = new String(Base64.encodeBase64(content.getBytes()));
		return encoded;
	}

	public static String fromBase64(String content) {
		byte[] decodedBytes = Base64.decodeBase64(content);
		String decoded = "";
		try {
			// The decoded bytes are read as UTF-8.
			decoded = new String(decodedBytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LOGGER.error("Unsupported encoding", e);
		}
		return decoded;
	}

	/**
	 * Spaces are removed before removeAllInvalidChars, so no underscores appear: "Foo Bar" gives
	 * "foobar". Null ends as "".
	 */
	public static String lowerCaseAndNoBlanks(String input) {
		String result = lowerCase(input);
		result = replace(result, " ", "");
		result = removeAllInvalidChars(result);
		return result;
	}

	/**
	 * Reads the fieldName+"_de" and fieldName+"_en" properties. A language code of "en", in any
	 * case, prefers English and falls back to German; any other code prefers German.
	 * currentUserLanguageCode must not be null.
	 */
	public static String getMLString(Object instance,
	                                 String currentUserLanguageCode,
	                                 String fieldName) {
		String valueDE = ClassUtils.getAsString(instance, fieldName+"_de");
		String valueEN = ClassUtils.getAsString(instance, fieldName+"_en");
		if(currentUserLanguageCode.equalsIgnoreCase("en")) {
			return getMLString(valueEN, valueDE);
		} else {
			return getMLString(valueDE, valueEN);
		}
	}

	/**
	 * The primary value wins unless it is null or ""; whitespace-only counts as present. Otherwise
	 * the first non-empty fallback is used, and if there is none the primary value, null or "", is
	 * returned.
	 */
	public static String getMLString(String mlStringLang, String... mlStringLangFallbackList) {
		String mlString = mlStringLang;
		if(StringUtils.isEmpty(mlStringLang) && mlStringLangFallbackList!=null) {
			for(String mlStringLangFallback : mlStringLangFallbackList) {
				if(StringUtils.isNotEmpty(mlStringLangFallback)) {
					mlString = mlStringLangFallback;
					break;
				}
			}
		}
		return mlString;
	}

	/**
	 * Accepts an optional leading minus followed by ASCII digits only, so "", "-", "+5" and " 5"
	 * give false. There is no range check, so a 20-digit string gives true.
	 */
	public static boolean isInteger(String str) {
		if (str == null) {
			return false;
		}
		if (str.isEmpty()) {
			return false;
		}
		int i = 0;
		int length = str.length();
		if (str.charAt(0) == '-') {
			if (length == 1) {
				return false;
			}
			i = 1;
		}
		for (; i < length; i++) {
			final char c = str.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * With several inputs each is cut to 8 chars and joined by "-". The result is upper-cased,
	 * stripped of controls and spaces, and umlauts are spelled out. ("Bücher Regal", "Lagerplatz")
	 * gives "BÜCHER R-LAGERPLA", then "BUECHERR-LAGERPLA". A single input is not cut.
	 */
	public static String getUniqueKey(String... inputs) {
		StringBuilder uniqueKeyBuilder = newSb();
		if(inputs!=null) {
			for(String input : inputs) {
				if(isNotBlank(uniqueKeyBuilder.toString()))
				{
					uniqueKeyBuilder.append("-");
				}
				if(inputs.length>1) {
					uniqueKeyBuilder.append(substring(input, 0, 8));
				} else {
					uniqueKeyBuilder.append(input);
				}
			}
		}
		String uniqueKey = "";
		if(uniqueKeyBuilder.length()>0) {
			uniqueKey = uniqueKeyBuilder.toString();
			uniqueKey = uniqueKey.toUpperCase();
			uniqueKey = removeInvalidChars(uniqueKey);
			uniqueKey = removeInvalidChars(uniqueKey);
			uniqueKey = replace(uniqueKey, " ", "");
			uniqueKey = replace(uniqueKey, "Ö", "OE");
			uniqueKey = replace(uniqueKey, "Ü", "UE");
			uniqueKey = replace(uniqueKey, "Ä", "AE");
		}
		return uniqueKey;
	}
	
	/**
	 * Requires all-ASCII text that SourceVersion accepts as a name, which allows dotted names but
	 * rejects keywords: "my.key" passes, "class" and "1abc" fail.
	 */
	public static boolean isValidKey(String key) {
		return CharMatcher.ascii().matchesAllOf(key) && SourceVersion.isName(key);
	}
	
	/**
	 * Inserts a space at three boundaries: before an uppercase letter that starts a word after
	 * capitals ("HTMLParser" gives "HTML Parser"), before any uppercase letter after a
	 * non-uppercase char ("camelCase" gives "camel Case"), and between a letter and a non-letter
	 * ("abc123" gives "abc 123").
	 */
	public static String splitCamelCase(String s) {
		return s.replaceAll(
				String.format("%s|%s|%s",
						"(?<=[A-Z])(?=[A-Z][a-z])", "(?<=[^A-Z])(?=[A-Z])", "(?<=[A-Za-z])(?=[^A-Za-z])"
						), " "
				);
 }
	
	public static List<String> getSplittedList(String originalString) {
		return getSplittedList(originalString, ",");
	}
	
	/**
	 * Text in brackets has them removed and is split on commas, whatever the separator, trimming
	 * spaces around each comma. Otherwise only "," and ";" split; anything else gives a
	 * one-element list of the whole string, null included. Split results are fixed-size lists and
	 * the fallback is resizable.
	 */
	public static List<String> getSplittedList(String originalString, String separator) {
		List<String> allowedEntries = Lists.newArrayList();
		if(startsWith(originalString, "[")
				&& endsWith(originalString, "]")) {
			String originalStringPure = substring(originalString, 1, -1);
			allowedEntries = Arrays.asList(originalStringPure.split("\\s*,\\s*"));
		} else if(equals(separator,",") && contains(originalString, ",")) {
			allowedEntries = Arrays.asList(originalString.split("\\s*,\\s*"));
		} else if(equals(separator,";") && contains(originalString, ";")) {
			allowedEntries = Arrays.asList(originalString.split("\\s*;\\s*"));
		} else {
			allowedEntries.add(originalString);
		}
		return allowedEntries;
	}

	/**
	 * Reads the text between the first "[" and "]", or between "{" and "}". Pairs containing ":"
	 * lose their double quotes and split on the colon; other pairs split on "=". {"a":"1", b=2}
	 * gives a to 1 and b to 2, and a pair without exactly two parts maps its first part to "".
	 * Missing delimiters give an empty map and a logged error.
	 */
	public static Map<String, String> convertStringToMap(String value) {
		if(startsWith(value, "[")) {
			value = StringUtils.substringBetween(value, "[", "]");
		} else {
			value = StringUtils.substringBetween(value, "{", "}");
		}
		Map<String, String> map = new HashMap<String, String>();
		if(value!=null) {
		    String[] keyValuePairs = value.split(",");             //split the string to create key-value pairs
		    
		    for(String pair : keyValuePairs)                        //iterate over the pairs
		    {
			    String[] entry = null;
				if(StringUtils.contains(pair, ":")) {
				    pair = StringUtils.replace(pair, "\"", "");
				    entry = pair.split("\\:");                   //split the pairs to get key and value 
				} else {
				    entry = pair.split("=");                   //split the pairs to get key and value 
				}
				if(entry.length == 2) {
				    String key = entry[0].trim();
				    String val = entry[1].trim();
				    map.put(key, val);          //add them to the hashmap and trim whitespaces
				} else {
				    String key = entry[0].trim();
				    map.put(key, "");          //add them to the hashmap and trim whitespaces					
				}
		    }			
		} else {
			LOGGER.error("Could not convertStringToMap: {}", value);
		}
	    return map;
	}

	/**
	 * Commons substringAfter gives "" when from is absent; the null check catches a null input.
	 */
	public static String substringAfterTrim(String input,
	                                        String from) {
		String subString = StringUtils.substringAfter(input, from);
		subString = StringUtils.trim(subString);
		if(subString==null) {
			subString = "";
		}
		return subString;
	}

	/**
	 * toString is called on every argument, so none may be null; missing delimiters give "".
	 */
	public static String substringBetweenTrim(String input,
	                                          String from,
	                                          String to) {
		String subString = StringUtils.substringBetween(input.toString(), from.toString(), to.toString());
		subString = StringUtils.trim(subString);
		if(subString==null) {
			subString = "";
		}
		return subString;
	}

	/**
	 * Flattens wiki link text: "[[label>>target]]" is replaced by its label, or by the whole
	 * content when there is no ">>". Then "|" and "~~" are removed and everything from the first
	 * remaining "[" is cut: "See [[Docs>>Main.Docs]] now" gives "See Docs now".
	 */
	public static String trimLFandClean(String subString) {
		if(subString==null) {
			subString = "";
		}
		subString = trimLF(subString);
		String[] linkTitles = StringUtils.substringsBetween(subString, "[[", "]]");
		if(linkTitles!=null) {
			for(String linkTitle : linkTitles) {
				String linkName = StringUtils.substringBefore(linkTitle, ">>");
				subString = StringUtils.replace(subString, "[["+linkTitle+"]]", linkName);
			}
		}
		subString = StringUtils.replace(subString, "|", "");
		subString = StringUtils.replace(subString, "~~", "");
		if(StringUtils.contains(subString, "[")) {
			subString = StringUtils.substringBefore(subString, "[");
		}
		return subString;
	}

	/**
	 * Whitespace-only strings are skipped here, unlike getMLString, which only skips empty ones;
	 * returns "" when none qualifies.
	 */
	public static String getFirstNotEmpty(String... strings) {
		String result = "";
		if(strings!=null) {
			for(String string : strings) {
				if(isNotBlank(string)) {
					return string;
				}
			}
		}
		return result;
	}
	
	/**
	 * Returns the first non-null object of any type, or the String "" when all are null, so the
	 * result type is not fixed.
	 */
	public static Object getFirstNotEmptyObject(Object... objects) {
		String result = "";
		if(objects!=null) {
			for(Object obj : objects) {
				if(obj!=null) {
					return obj;
				}
			}
		}
		return result;
	}
}
