/*
 * Covers StringUtils conversions between HTML and Creole wiki markup, cleaning of wiki and URL
 * text, Base64, case and word helpers, reading values from beans and loose key-value text, and
 * string building and checks. Each assertion pairs an input with its expected output, so the cases
 * double as worked examples of the helpers' rules. The ClassUtilsTest Person serves as the bean
 * for the reflective helpers.
 */
package io.quavomex.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class StringUtilsTest {

	@Test
	void htmlToCreole() {
		String creole = StringUtils.convertHtmlToCreole(
				"<p>Gr&uuml;&szlig;e <b>bold</b> &amp; a &lt; b<br><i>it</i><span>s</span><script>x</script></p><ul><li>one</li><li>two</li></ul>");
		// Entities are decoded, b and i become ** and //, br becomes a newline, span keeps only
		// its text and script content is dropped.
		assertTrue(creole.startsWith("Grüße **bold** & a < b\n//it//s\n"), creole);
		assertTrue(creole.contains("* one\n") && creole.contains("* two\n"), creole);
		assertFalse(creole.contains("x") || creole.contains("</"), creole);
		assertNull(StringUtils.convertHtmlToCreole(null));
	}

	@Test
	void creoleToHtml() {
		String html = StringUtils.convertCreoleToHtml("== Title ==\nSome **bold** and //italic//\\\\next\n* one\n* two");
		for (String part : List.of("<h2>Title", "<strong>bold</strong>", "<em>italic</em>", "<li>one</li>", "<br")) {
			assertTrue(html.contains(part), html);
		}
		assertEquals("", StringUtils.convertCreoleToHtml(""));
		// For input wrapped in html and body tags, the wrapper does not appear in the output.
		String fromHtml = StringUtils.convertCreoleToHtml("<html><body><p>**b**</p></body></html>");
		assertTrue(fromHtml.contains("<strong>b</strong>") && !fromHtml.contains("body"), fromHtml);
	}

	@Test
	void creoleByReplaceMap() {
		Map<String, String> map = StringUtils.getReplaceMap();
		// With the replace map, br becomes the Creole break of two backslashes rather than a
		// newline.
		assertEquals("**x** ä\\\\", StringUtils.convertToCreole("<b>x</b> &auml;<br>", map));
		assertNull(StringUtils.convertToCreole(null, map));
		// Converting back turns a leading * into an opening li tag with no closing tag.
		assertEquals("<li>item", StringUtils.convertFromCreole("* item", map));
	}

	@Test
	void cleanWikiText() {
		// The (% %) style markers and the ((( ))) group brackets are removed, and their content
		// lines are kept.
		assertEquals("text\nkeep\n", StringUtils.cleanupXwikiSyntax("(% class=\"x\" %)text\n(((\nkeep\n)))"));
		// Line breaks, the link target, ~~, | and [x] are removed, and the spaces around them
		// stay, leaving two trailing spaces.
		assertEquals("SeeLabel more  ", StringUtils.trimLFandClean("See\n[[Label>>Target]]~~ more | [x]"));
		// Real CR LF breaks and the literal backslash-n are both dropped, the blanks around them
		// shrink to one space, and the ends are trimmed.
		assertEquals("a b", StringUtils.trimLF("  a\r\n  b\\n "));
		// The tab and the newline are removed before the first two characters are taken.
		assertEquals("ab", StringUtils.leftPure("a\tb\nc", 2));
	}

	@Test
	void urlAndCharacterCleaning() {
		assertEquals("a%20b/c:d", StringUtils.returnEncodedUrl("a b/c:d"));
		assertEquals("a b%2F", StringUtils.returnDecodedUrl("a%20b%2F"));
		// urlencode strips the accent and turns spaces into underscores; urlencoderemovespaces
		// writes Ä as Ae and encodes the space as %20.
		assertEquals("Cafe_au", StringUtils.urlencode("Café au"));
		assertEquals("Ae%20b", StringUtils.urlencoderemovespaces("Ä b"));
		assertEquals("a_bc", StringUtils.removeAllInvalidChars("a b:c"));
		assertEquals("Groesse", StringUtils.removeSpecialCharacters("Größe"));
		// The tab is removed, but CR and LF are kept.
		assertEquals("ab\r\n", StringUtils.removeInvalidChars("a\tb\r\n"));
		assertEquals("a-b", StringUtils.removeButKeepLettersAndNumbers("a b!"));
		assertEquals("123", StringUtils.removeButKeepNumbers("a1 2-3"));
		assertEquals("xx", StringUtils.removeButKeep("x1x", "[0-9]"));
		// Non-ASCII characters become decimal numeric character references.
		assertEquals("&#233;a", StringUtils.returnAsciiEncoded("éa"));
		// UTF-8 bytes misread as ISO-8859-1 are put right, and plain ASCII passes through
		// unchanged.
		assertEquals("Grüße", StringUtils.encode(new String("Grüße".getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1)));
		assertEquals("plain", StringUtils.encode("plain"));
		assertEquals("ab", StringUtils.lowerCaseAndNoBlanks("A B"));
		// Quotes and newlines get a backslash so the text can sit inside a JavaScript string.
		assertEquals("a\\\"b\\n", StringUtils.escapeJS("a\"b\n"));
		assertEquals("x", StringUtils.removeInvalidForQuery(" x "));
	}

	@Test
	void base64() {
		assertEquals("aGk=", StringUtils.toBase64("hi"));
		assertEquals("hi", StringUtils.fromBase64("aGk="));
		assertEquals("AQI=", StringUtils.toBase64FromBytes(new byte[] { 1, 2 }));
		assertArrayEquals(new byte[] { 1, 2 }, StringUtils.fromBase64ToBytes("AQI="));
	}

	@Test
	void caseAndWords() {
		assertEquals("aBC", StringUtils.toFirstLowerCase("ABC"));
		assertEquals("Abc", StringUtils.toFirstUpperCase("abc"));
		assertEquals("AB", StringUtils.toUpperCase("ab"));
		assertEquals("", StringUtils.toUpperCase(null));
		assertEquals("ab", StringUtils.toLowerCase("AB"));
		// Camel case is split before a new word and between letters and digits, and the acronym
		// HTML stays together.
		assertEquals("HTML Parser 2", StringUtils.splitCamelCase("HTMLParser2"));
		// Word positions count from one, and a position past the end gives an empty string.
		assertEquals("two", StringUtils.getNWord("one two three", 2));
		assertEquals("", StringUtils.getNWord("one", 2));
		assertEquals("one X three", StringUtils.replaceNWord("one two three", 2, "X"));
		assertEquals("X two three", StringUtils.replaceNWord("one two three", 1, "X"));
		// The text is cut after four characters and ... is appended.
		assertEquals("abcd...", StringUtils.shortenString("abcdef", 4));
		// 12.50 gives 12, so the decimal part is not kept.
		assertEquals("12", StringUtils.trimDecimals("12.50"));
		assertArrayEquals(new String[] { "a", "b" }, StringUtils.splitLines("a\r\nb\n"));
	}

	@Test
	void searchSeveralStrings() {
		// Every part of the first string must be found among the others, ignoring case: foo and
		// bar both occur in Foobar, but baz does not. A blank search text gives false.
		assertTrue(StringUtils.containsIgnoreCaseInAnyPart("foo bar", "x", "Foobar"));
		assertFalse(StringUtils.containsIgnoreCaseInAnyPart("foo baz", "x", "Foobar"));
		assertFalse(StringUtils.containsIgnoreCaseInAnyPart(" ", "Foobar"));
		// Here the whole first string is searched for, ignoring case, in each of the other
		// strings.
		assertTrue(StringUtils.containsIgnoreCaseInAny("BAR", "x", "foobar"));
		assertFalse(StringUtils.containsIgnoreCaseInAny("baz", "x", "foobar"));
	}

	@Test
	void copyAndPickFromObjects() {
		ClassUtilsTest.Person from = new ClassUtilsTest.Person();
		ClassUtilsTest.Person to = new ClassUtilsTest.Person();
		to.setName("keep");
		from.setName(" ");
		// With the flag false, a blank source value does not overwrite the target; with true it is
		// copied as it is.
		StringUtils.genericSet(from, "name", to, "name", false);
		assertEquals("keep", to.getName());
		StringUtils.genericSet(from, "name", to, "name", true);
		assertEquals(" ", to.getName());
		from.setName("Title");
		// The language code in either case selects the matching title getter, and an empty English
		// title gives Titel from the German one instead.
		assertEquals("Title", StringUtils.getMLString(from, "EN", "title"));
		assertEquals("Titel", StringUtils.getMLString(from, "de", "title"));
		from.setName("");
		assertEquals("Titel", StringUtils.getMLString(from, "en", "title"));
	}

	@Test
	void pickValuesFromText() {
		assertEquals("1.2", StringUtils.nodeValue("<a><version>1.2</version></a>", "version"));
		// Besides XML elements, brace-style key=value lists are read, and a missing key gives an
		// empty string.
		assertEquals("void", StringUtils.nodeValue("{indx_type=void, other=1}", "indx_type"));
		assertEquals("1", StringUtils.nodeValue("{indx_type=void, other=1}", "other"));
		assertEquals("", StringUtils.nodeValue("{a=1}", "b"));
		// A key without = maps to an empty value; quoted keys with a colon separator are read as
		// well.
		assertEquals(Map.of("a", "1", "b", ""), StringUtils.convertStringToMap("{a=1, b}"));
		assertEquals(Map.of("a", "1"), StringUtils.convertStringToMap("[\"a\": 1]"));
		assertEquals(List.of("a", "b"), StringUtils.getSplittedList("[a , b]"));
		assertEquals(List.of("a", "b"), StringUtils.getSplittedList("a; b", ";"));
		// The default separator is the comma, so a semicolon list stays one entry; brackets and
		// blanks around entries are trimmed.
		assertEquals(List.of("a;b"), StringUtils.getSplittedList("a;b"));
		assertEquals("v", StringUtils.substringAfterTrim("k: v ", ":"));
		assertEquals("", StringUtils.substringBetweenTrim("a", "(", ")"));
		assertEquals("a", StringUtils.substringBetweenTrim("( a )", "(", ")"));
		// All path segments except the last are joined with dots.
		assertEquals("a.b.c", StringUtils.extractModule("a/b/c/d"));
		// The part after the backslash of a domain-qualified name is returned.
		assertEquals("user", StringUtils.getStringAfterSeparator("DOM\\user"));
	}

	@Test
	void buildStrings() {
		StringBuilder sb = StringUtils.addToSB(StringUtils.newSb(), "a", ",");
		StringUtils.addToSB(sb, "b", ",");
		// The separator is placed only between entries, and the two-argument form appends without
		// one, giving a,bc.
		assertEquals("a,bc", StringUtils.addToSB(sb, "c").toString());
		// A null builder is created when needed.
		assertEquals("x;y", StringUtils.addListToSB(null, List.of("x", "y"), ";").toString());
		// A double with no fraction loses its .0, and null parts add nothing.
		assertEquals("a1", StringUtils.concat("a", 1.0, null));
		assertEquals("", StringUtils.getStringFromObject(null));
		// Null and blank values are skipped; if nothing is left, the object form gives an empty
		// string.
		assertEquals("x", StringUtils.getFirstNotEmpty(null, " ", "x"));
		assertEquals(2, StringUtils.getFirstNotEmptyObject(null, 2));
		assertEquals("", StringUtils.getFirstNotEmptyObject((Object) null));
	}

	@Test
	void keysAndChecks() {
		assertTrue(StringUtils.isInteger("-12"));
		// An optional leading minus is allowed, but not on its own and not followed by letters.
		assertFalse(StringUtils.isInteger("-"));
		assertFalse(StringUtils.isInteger("1a"));
		assertTrue(StringUtils.isValidKey("abc"));
		// The reserved word class and non-ASCII letters are rejected.
		assertFalse(StringUtils.isValidKey("class"));
		assertFalse(StringUtils.isValidKey("ä"));
		// Keys are upper-cased, the first part is cut to eight characters and the parts are joined
		// with a dash; umlauts are written out, so ö becomes OE.
		assertEquals("ABCDEFGH-XY", StringUtils.getUniqueKey("abcdefghij", "xy"));
		assertEquals("GROESSE", StringUtils.getUniqueKey("grösse"));
	}

}
