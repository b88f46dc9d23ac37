/*
 * Reads one ware's child elements from a DOM node list into fields and writes them back as a ware
 * element. initData matches children by node name and ignores any name it does not know. Text
 * comes from XMLUtil.getTextContent, and toXML escapes text through XMLUtil.escape. toXML writes
 * every field in a fixed order, whatever order or subset the input had. getWareId and
 * getLastUpdate expose the id, which is 0 after a failed read, and the update time.
 */
package cn.jj.tools.xmlsplit;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WareItem {
	
	private int m_nWareId = 0;
	
	private String m_strWareName;
	
	private String m_strWareExplain;
	
	private String m_strWareIntro;
	
	private int m_nLastUpdate = 0;
	
	private String m_strMerit;
	
	/// compose function support
	private boolean m_bCompose = false;
	private int m_nReward = 0;
	private String m_strRewardDes = null;
	
	/**
	 * nl should hold the children of one ware element, since each child is matched by its own
	 * name.
	 */
	public WareItem(NodeList nl) {
		initData(nl);
	}
	
	private void initData(NodeList nl) {
		// One try covers the whole loop, so a non-numeric id, compose, uptime or reward ends
		// reading and resets the id to 0, so the half-read item is not written.
		try {
			for (int j = 0; j < nl.getLength(); ++j) {
				Node node = nl.item(j);
				
				String strNodeName = node.getNodeName();
				// Text and whitespace children are named "#text", so they match no branch and are
				// skipped.
				if (strNodeName != null && strNodeName.length() > 0) {
					if (strNodeName.equals("id")) {
						// An empty <id/> yields "", which parseInt rejects, so it also ends
						// reading through the catch below.
						m_nWareId = Integer.parseInt(XMLUtil.getTextContent(node));				
					} else if (strNodeName.equals("name")) {
						m_strWareName = XMLUtil.getTextContent(node);
					} else if (strNodeName.equals("explain")) {
						m_strWareExplain = XMLUtil.getTextContent(node);
					} else if (strNodeName.equals("intro")) {
						m_strWareIntro = XMLUtil.getTextContent(node);
					} else if (strNodeName.equals("merit_ware")) {
						m_strMerit = XMLUtil.getTextContent(node);
					} else if (strNodeName.equals("compose")) {
						// test if composable
						int nComposable = Integer.parseInt(XMLUtil.getTextContent(node));
						// Any nonzero value, for example "2", marks the ware as composable.
						m_bCompose = nComposable != 0;
					} else if (strNodeName.equals("uptime")) {		// 重新获取最新的更新时间
						m_nLastUpdate = Integer.parseInt(XMLUtil.getTextContent(node));
					} else if (strNodeName.equals("reward")) {		// 合成一般奖励积分
						m_nReward = Integer.parseInt(XMLUtil.getTextContent(node));
					} else if (strNodeName.equals("reward_desc")) {	// 合成奖励积分说明
						m_strRewardDes = XMLUtil.getTextContent(node);
					}
				}
			}
		} catch (Exception e) {
			m_nWareId = 0;
			e.printStackTrace();
		}
	}
	
	public int getWareId() {
		return m_nWareId;
	}
	
	public int getLastUpdate() {
		return m_nLastUpdate;
	}
	
	/**
	 * Fields never read are still written. Null strings come out as empty elements, for example
	 * <intro></intro>, and unread numbers as 0.
	 */
	public String toXML() {
		String xml = "<ware>";
		
		// 商品ID
		xml += "<id>";
		xml += m_nWareId;
		xml += "</id>";
		// 商品名称
		xml += "<name>";
		xml += XMLUtil.escape(m_strWareName);
		xml += "</name>";
		// 展示介绍
		xml += "<explain>";
		xml += XMLUtil.escape(m_strWareExplain);
		xml += "</explain>";
		// 详细介绍
		xml += "<intro>";
		xml += XMLUtil.escape(m_strWareIntro);
		xml += "</intro>";
		// 购买有礼
		xml += "<merit_ware>";
		xml += XMLUtil.escape(m_strMerit);
		xml += "</merit_ware>";
		// 保存合成标记
		xml += "<compose>";
		// The flag is written as 1 or 0, so a value such as 2 reads back as 1.
		xml += m_bCompose ? 1 : 0;
		xml += "</compose>";
		// 保存合成一般奖励
		xml += "<reward>";
		xml += m_nReward;
		xml += "</reward>";
		// 保存合成奖励说明
		xml += "<reward_desc>";
		xml += XMLUtil.escape(m_strRewardDes);
		xml += "</reward_desc>";
		// 保存最新更新时间
		xml += "<uptime>";
		xml += m_nLastUpdate;
		xml += "</uptime>";
		
		xml += "</ware>";
		
		return xml;
	}
	
}
