package cn.jj.tools.xmlsplit;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One grow record, read from the children of a grow element and written back out by toXML.
 */
public class GrowItem {
	private static final String TAG= "GrowItem";
	private int					m_nGrowId= 0;
	private String				m_strGrowName= null;
	private String				m_strGrowExplain= null;
	private String				m_strGrowIntro= null;
	private int					m_nLastUpdate= 0;
	
	public GrowItem(NodeList nl) {
		initData(nl);
	}
	
	/**
	 * Children with other names, such as whitespace text nodes, are ignored. A non-numeric id or
	 * uptime throws and the catch ends the loop and resets the id to 0, so the item is not written.
	 */
	private void initData(NodeList nl) {
		try {
			if (nl != null) {
				for (int j= 0; j < nl.getLength(); j++) {
					Node node= nl.item(j);
					String strNodeName= node.getNodeName();
					
					if (strNodeName == null || strNodeName.length() <= 0)
						continue;
					
					if (strNodeName.equals("id"))
						m_nGrowId= Integer.parseInt(XMLUtil.getTextContent(node));
					
					else if (strNodeName.equals("name"))
						m_strGrowName= XMLUtil.getTextContent(node);
					
					else if (strNodeName.equals("explain"))
						m_strGrowExplain= XMLUtil.getTextContent(node);
			
					else if (strNodeName.equals("intro"))
						m_strGrowIntro= XMLUtil.getTextContent(node);
					
					else if (strNodeName.equals("uptime"))
						m_nLastUpdate= Integer.parseInt(XMLUtil.getTextContent(node));
				}
			}
		} catch (Exception e) {
			m_nGrowId= 0;
			e.printStackTrace();
		}
	}
	
	public void setGrowId(int a_nGrowId) {
		m_nGrowId= a_nGrowId;
	}
	
	public int getGrowId() {
		return m_nGrowId;
	}
	
	public void setGrowName(String a_strGrowName) {
		m_strGrowName= a_strGrowName;
	}
	
	public String getGrowName() {
		return m_strGrowName;
	}
	
	public void setGrowExplain(String a_strGrowExplain) {
		m_strGrowExplain= a_strGrowExplain;
	}
	
	public String getGrowExplain() {
		return m_strGrowExplain;
	}
	
	public void setGrowIntro(String a_strGrowIntro) {
		m_strGrowIntro= a_strGrowIntro;
	}
	
	public String getGrowIntro() {
		return m_strGrowIntro;
	}
	
	public void setLastUpdate(int a_nLastUpdate) {
		m_nLastUpdate= a_nLastUpdate;
	}
	
	public int getLastUpdate() {
		return m_nLastUpdate;
	}
	
	/**
	 * Tags are written in a fixed order. Text is escaped, and a null string field is written empty,
	 * e.g. <name></name>.
	 */
	public String toXML() {
		String xml= "<grow>";
		
		xml += "<id>";
		xml += m_nGrowId;
		xml+= "</id>";
		
		xml+= "<name>";
		xml+= XMLUtil.escape(m_strGrowName);
		xml+= "</name>";
		
		xml+= "<explain>";
		xml+= XMLUtil.escape(m_strGrowExplain);
		xml+= "</explain>";
		
		xml+= "<intro>";
		xml+= XMLUtil.escape(m_strGrowIntro);
		xml+= "</intro>";
		
		xml+= "<uptime>";
		xml+= m_nLastUpdate;
		xml+= "</uptime>";
		
		xml+= "</grow>";
		
		return xml;
	}
}
