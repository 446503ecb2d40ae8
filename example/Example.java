/*
 * Runs a short demonstration of the utility classes and prints each result. HTML is turned into
 * Creole wiki markup and Creole back into HTML. A list of attribute diffs is asked whether an
 * attribute changed. A dotted date string is parsed and printed both as local date-time and as UTC
 * text.
 */
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import io.quavomex.utils.DateUtils;
import io.quavomex.utils.DiffUtils;
import io.quavomex.utils.StringUtils;
import io.quavomex.utils.model.Diff;

public class Example {

	public static void main(String[] args) {
		String html = "<p>Hello <b>W&ouml;rld</b><br>and <i>more</i></p><ul><li>one</li><li>two</li></ul>";
		System.out.println("HTML to Creole:\n" + StringUtils.convertHtmlToCreole(html));

		// Each doubled backslash pair in the Java literal becomes one backslash, so the string
		// holds the Creole forced line break between text and next line.
		String creole = "== Title ==\nSome **bold** and //italic// text\\\\next line\n* one\n* two";
		System.out.println("Creole to HTML:\n" + StringUtils.convertCreoleToHtml(creole));

		// The city diff has equal old and new values, so city prints false while name prints true.
		List<Diff> diffs = Arrays.asList(new Diff("name", "Anna", "Anne"), new Diff("city", "Wien", "Wien"));
		System.out.println("name modified: " + DiffUtils.isAttrModified("name", diffs));
		System.out.println("city modified: " + DiffUtils.isAttrModified("city", diffs));

		Date date = DateUtils.getDateFromString("24.12.2020 18:30");
		System.out.println("Parsed date: " + DateUtils.getDateTimeFormatted(date));
		System.out.println("As UTC: " + DateUtils.getUTCDateString(date));
	}

}
