/*
 * Reads one rank-match credit record from the child nodes of an element and writes it back as a
 * <root> string. The constructor runs initData once, matching tag names and parsing the numeric
 * ones with Integer.parseInt; unknown tags are skipped and a repeated tag replaces the earlier
 * value. Callers can check isValid and read getMatchID, getRuleId and getLastUpdate. toXML writes
 * every parsed field except update_time.
 */
package cn.jj.tools.xmlsplit;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RankMatchCreditItem
{
    private int     m_nMatchID         = 0;
    private String  m_strMatchName     = null;
    private String  m_strCreditDetail  = null;
    private int     m_nStatus          = 0;
    private int     m_nRuleId          = 0;
    private int     m_nPriority        = 0;
    private int     m_nLastUpdate      = 0;
    /**
     * Starts true, and only initData's catch sets it false.
     */
    private boolean m_bValid           = true;

    public RankMatchCreditItem(NodeList nodeLst)
    {
        initData(nodeLst);
    }

    /**
     * A bad number stops parsing at that tag, is printed and marks the item invalid. A null list
     * leaves every field at its default.
     */
    private void initData(NodeList nodeLst)
    {
        try
        {
            if (nodeLst != null)
            {
                for (int j = 0; j < nodeLst.getLength(); j++)
                {
                    Node node = nodeLst.item(j);
                    String strNodeName = node.getNodeName();
                    
                    // Unnamed nodes are skipped so the equals calls below never see null.
                    if (strNodeName == null || strNodeName.length() <= 0)
                    {
                        continue;
                    }

                    if (strNodeName.equals("match_id"))
                    {
                        m_nMatchID = Integer.parseInt(XMLUtil.getTextContent(node));
                    }
                    else if (strNodeName.equals("match_name"))
                    {
                        m_strMatchName = XMLUtil.getTextContent(node);
                    }
                    else if (strNodeName.equals("credit_detail"))
                    {
                        m_strCreditDetail = XMLUtil.getTextContent(node);
                    }
                    else if (strNodeName.equals("status"))
                    {
                        m_nStatus = Integer.parseInt(XMLUtil.getTextContent(node));
                    }
                    else if (strNodeName.equals("rule_id"))
                    {
                        m_nRuleId = Integer.parseInt(XMLUtil.getTextContent(node));
                    }
                    else if (strNodeName.equals("priority"))
                    {
                    	// priority and update_time must fit in an int; a longer number also throws
                    	// NumberFormatException into the catch.
                    	m_nPriority = Integer.parseInt(XMLUtil.getTextContent(node));
                    }
                    else if (strNodeName.equals("update_time"))
                    {
                    	m_nLastUpdate = Integer.parseInt(XMLUtil.getTextContent(node));
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Fields parsed before the failing tag keep their values; those after it stay at their
            // defaults.
            m_bValid = false;
            e.printStackTrace();
        }
    }

    public int getMatchID()
    {
        return m_nMatchID;
    }
    
    public int getRuleId()
    {
    	return m_nRuleId;
    }
    
    public int getLastUpdate()
    {
    	return m_nLastUpdate;
    }

    /**
     * False when a tag failed to parse, so the item is only partly read.
     */
    public boolean isValid()
    {
        return m_bValid;
    }
    
    /**
     * 
     * 功能描述：将此比赛积分信息转换成XML字符串返回
     */
    public String toXML()
    {
        // Fields are written in the same order initData checks them, under a root element rather
        // than one named after the record.
        String xml = "<root>";

        xml += "<match_id>";
        xml += m_nMatchID;
        xml += "</match_id>";

        xml += "<match_name>";
        // Text fields are escaped through XMLUtil.escape; numbers are appended as decimal
        // integers.
        xml += XMLUtil.escape(m_strMatchName);
        xml += "</match_name>";

        xml += "<credit_detail>";
        xml += XMLUtil.escape(m_strCreditDetail);
        xml += "</credit_detail>";

        xml += "<status>";
        xml += m_nStatus;
        xml += "</status>";

        xml += "<rule_id>";
        xml += m_nRuleId;
        xml += "</rule_id>";
  
        xml += "<priority>";
        xml += m_nPriority;
        xml += "</priority>";

        xml += "</root>";

        return xml;
    }
}
