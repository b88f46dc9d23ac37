/*
 * Gives MatchConfigItem the child nodes of a parsed element and checks the tags its toXML writes.
 */
package cn.jj.tools.xmlsplit;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MatchConfigItemTest {

	@Test
	public void nonNumericTagStopsTheLaterTagsAndResetsTheId() throws Exception {
		// The non-numeric hot resets productId to 0 and ends reading, so desk stays 0 rather than
		// 3.
		String xml = new MatchConfigItem(XMLUtilTest.children(
				"<productId>5</productId><hot>x</hot><desk>3</desk>")).toXML();

		assertTrue(xml.contains("<productId>0</productId>"));
		assertTrue(xml.contains("<desk>0</desk>"));
	}

	@Test
	public void whitespaceBetweenAwardsGivesNoAward() throws Exception {
		String xml = new MatchConfigItem(XMLUtilTest.children(
				"<awards>\n <award><position>1st</position></award>\n</awards>")).toXML();

		// Exactly one award results, with desc empty and serial 0.
		assertTrue(xml.contains("<awards><award><position>1st</position><desc></desc><serial>0</serial></award></awards>"));
	}
}
