/*
 * Parses one colon-separated compose entry of the form type:count:name:id and writes it back in
 * the same form. The mode given to the constructor decides how the second field is read. In
 * condition mode it is a single count or a min-max range. In the other modes it is one count.
 * toXML rebuilds the four fields with the name escaped, and toString returns the same text.
 */
package cn.jj.tools.xmlsplit;

public class WareComposeItemWareData {
	
	private static final String TAG = "WareComposeItemWareData";
	
	public static final int MODE_COND = 0;
	public static final int MODE_CONSUME = 1;
	public static final int MODE_RESULT = 2;
	public int m_nMode = MODE_COND;
	
	public static final int TYPE_MONEY = 1;
	public static final int TYPE_WARE = 2;
	public static final int TYPE_INTEGRAL = 3;
	public int m_nType = TYPE_MONEY;
	public String m_strName = null;
	public int m_nId = 0;
	public int m_nCount = 0;
	public int m_nMinCount = 0;
	public int m_nMaxCount = 0;
	
	/**
	 * Only input with exactly four fields is read; any other field count keeps the defaults (type
	 * 1, name null, counts and id 0). A non-numeric field throws, which is caught and printed, and
	 * fields set before it stay set. Example in condition mode: "2:3-5:gem:7" gives type 2, min 3,
	 * max 5, name "gem" and id 7.
	 */
	public WareComposeItemWareData(String data, int mode) {
		m_nMode = mode;
		
		try {
			String[] arr = data.split("\\:");
			if (arr.length == 4) {
				m_nType = Integer.parseInt(arr[0]);
				if (m_nMode == MODE_COND) {
					// "3-5" sets min 3 and max 5, but "3-5-7" splits into three parts and leaves
					// both bounds at 0.
					if (arr[1].contains("-")) {
						String[] section = arr[1].split("-");
						if (section.length == 2) {
							m_nMinCount = Integer.parseInt(section[0]);
							m_nMaxCount = Integer.parseInt(section[1]);
						}
					} else {
						m_nMinCount = m_nMaxCount = Integer.parseInt(arr[1]);
					}
				} else {
					m_nCount = Integer.parseInt(arr[1]);
				}
				m_strName = arr[2];
				m_nId = Integer.parseInt(arr[3]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String toXML() {
		String ret = "";
		
		ret += m_nType;
		
		ret += ":";
		
		if (m_nMode == MODE_COND) {
			// Equal bounds are written as one number, so "5" reads back as "5" and "3-5" as "3-5".
			if (m_nMinCount == m_nMaxCount) {
				ret += m_nMinCount;
			} else {
				ret += m_nMinCount + "-" + m_nMaxCount;
			}
		} else {
			ret += m_nCount;
		}
		
		ret += ":";
		
		ret += XMLUtil.escape(m_strName);
		
		ret += ":";
		
		ret += m_nId;
		
		return ret;
	}
	
	@Override
	public String toString() {
		return toXML();
	}
	
}
