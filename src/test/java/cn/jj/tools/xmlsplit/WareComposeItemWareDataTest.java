/*
 * Parses one colon-separated compose entry such as 1:2-5:gold:7 into public fields, reading the
 * count as a min-max range in MODE_COND and as one number otherwise; toXML writes it back.
 */
package cn.jj.tools.xmlsplit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WareComposeItemWareDataTest {

	private static WareComposeItemWareData cond(String data) {
		return new WareComposeItemWareData(data, WareComposeItemWareData.MODE_COND);
	}

	@Test
	public void condCountIsARangeOrASingleCount() {
		WareComposeItemWareData range = cond("1:2-5:gold:7");
		WareComposeItemWareData single = cond("1:3-3:gold:7");

		assertEquals(2, range.m_nMinCount);
		assertEquals(5, range.m_nMaxCount);
		assertEquals("1:2-5:gold:7", range.toXML());
		// A range with equal ends, 3-3, is written back as the single count 3.
		assertEquals("1:3:gold:7", single.toXML());
	}

	@Test
	public void consumeAndResultKeepAPlainCount() {
		assertEquals(4, new WareComposeItemWareData("2:4:gem:8", WareComposeItemWareData.MODE_CONSUME).m_nCount);
	}

	@Test
	public void badNumberKeepsTheFieldsSetBeforeIt() {
		// x fails as a number, so the type read before it stays set while name and id keep their
		// defaults.
		WareComposeItemWareData data = cond("2:x:gem:8");

		assertEquals(WareComposeItemWareData.TYPE_WARE, data.m_nType);
		assertEquals(null, data.m_strName);
		assertEquals(0, data.m_nId);
	}

	@Test
	public void otherPartCountsKeepTheDefaults() {
		assertEquals("1:0::0", cond("2:3:gem").toXML());
	}
}
