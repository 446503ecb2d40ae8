// Stand-in for the eu.mrico creole library, which Maven Central does not serve: it hands the
// parsing on to wikimodel's Creole parser.
package eu.mrico.creole;

import java.io.StringReader;

import org.wikimodel.wem.WikiParserException;
import org.wikimodel.wem.WikiPrinter;
import org.wikimodel.wem.creole.CreoleWikiParser;
import org.wikimodel.wem.xhtml.PrintListener;

import eu.mrico.creole.ast.Document;

public class Creole {

	/**
	 * Parses Creole text into a document that holds its XHTML body.
	 */
	public static Document parse(String text) {
		WikiPrinter printer = new WikiPrinter();
		try {
			new CreoleWikiParser().parse(new StringReader(text), new PrintListener(printer));
		} catch (WikiParserException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
		return new Document(printer.toString());
	}

}
