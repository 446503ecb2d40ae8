// Stand-in for the eu.mrico creole library, which Maven Central does not serve: writes the XHTML
// that wikimodel printed for a parsed document.
package eu.mrico.creole.xhtml;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import eu.mrico.creole.ast.Document;

public class XHtmlWriter {

	public void write(Document doc, OutputStream out) throws IOException {
		out.write(doc.getXhtml().getBytes(StandardCharsets.UTF_8));
		out.flush();
	}

}
