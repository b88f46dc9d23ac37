/*
 * parse builds a DOM document from a UTF-8 string, and children builds on it, so item tests in
 * this package work on real child nodes. The tests here pin down how XMLUtil reads attributes,
 * text and whole nodes.
 */
package cn.jj.tools.xmlsplit;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XMLUtilTest {

	static Document parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	/** The child nodes of the root element, as the program hands them to an item. */
	static NodeList children(String rootContent) throws Exception {
		return parse("<item>" + rootContent + "</item>").getDocumentElement().getChildNodes();
	}

	@Test
	public void attributesAndNodesAreReadBackFromAParsedDocument() throws Exception {
		Document doc = parse("<a id=\"&quot;1&amp;\" k=\"v\">x&lt;<!--note-->y<b/></a>");
		Element a = doc.getDocumentElement();

		assertEquals("v", XMLUtil.getAttribute(a, "k"));
		assertEquals("", XMLUtil.getAttribute(a, "none"));
		// nodeToString keeps the escapes in attributes and text, drops the comment, and writes the
		// empty b as an open and close pair.
		assertEquals("<a id=\"&quot;1&amp;\" k=\"v\">x&lt;y<b></b></a>", XMLUtil.nodeToString(doc));
	}

	@Test
	public void textContentIsTheFirstChildOnly() throws Exception {
		Element a = parse("<a>x<!--note-->y</a>").getDocumentElement();
		Element b = parse("<b><c>x</c></b>").getDocumentElement();

		// The comment splits the text, so only x, the first child, is returned; when the first
		// child is an element, the result is empty.
		assertEquals("x", XMLUtil.getTextContent(a));
		assertEquals("", XMLUtil.getTextContent(b));
	}
}
