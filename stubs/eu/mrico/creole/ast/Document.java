// Stand-in for the eu.mrico creole library, which Maven Central does not serve: a parsed Creole
// document, holding the XHTML that wikimodel printed for it.
package eu.mrico.creole.ast;

public class Document {

	private final String xhtml;

	public Document(String xhtml) {
		this.xhtml = xhtml;
	}

	public String getXhtml() {
		return xhtml;
	}

}
