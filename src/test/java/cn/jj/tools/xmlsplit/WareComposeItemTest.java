/*
 * Builds each WareComposeItem from parsed child nodes through rule, then checks sort order, type
 * lookup, cond parsing and how an empty type ends reading.
 */
package cn.jj.tools.xmlsplit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class WareComposeItemTest {

	private static WareComposeItem rule(String content) throws Exception {
		return new WareComposeItem(XMLUtilTest.children(content));
	}

	@Test
	public void rulesSortByPriorAndAnswerTheirTypes() throws Exception {
		// Prior 9 and -3: sorting puts the negative prior first, so the order is ascending by
		// prior.
		WareComposeItem late = rule("<sid>1</sid><prior>9</prior><type>0|2</type>");
		WareComposeItem early = rule("<sid>2</sid><prior>-3</prior>");
		List<WareComposeItem> rules = new ArrayList<WareComposeItem>(Arrays.asList(late, early));

		Collections.sort(rules);

		assertEquals(Arrays.asList(early, late), rules);
		assertTrue(late.containType(WareComposeItem.TYPE_DIGITAL));
		assertFalse(late.containType(WareComposeItem.TYPE_WARE));
	}

	@Test
	public void condWithoutColonIsIgnored() throws Exception {
		// A cond with no colon adds no entry instead of failing.
		assertTrue(rule("<cond>gold</cond>").getCond().isEmpty());
	}

	@Test
	public void emptyTypeStopsTheLaterTags() throws Exception {
		WareComposeItem item = rule("<sid>4</sid><type></type><prior>2</prior>");

		// The sid before the empty type is kept, while the prior after it stays 0.
		assertEquals(4, item.getSid());
		assertEquals(0, item.getPrior());
	}
}
