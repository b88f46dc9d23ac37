/*
 * Reads a rank rule's id, description and update time from an element's child nodes and writes
 * only the description back, as <root><rule>…</rule></root>. The id and update time are reached
 * through getRuleId and getLastUpdate. isValid reports whether every numeric tag parsed.
 */
package cn.jj.tools.xmlsplit;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RankRuleItem
{
    private int         m_nRuleID = 0;
    private String      m_strRuleDesc = null;
    private int         m_nLastUpdate = 0;
    private boolean     m_bValid = true;

    public RankRuleItem(NodeList nodeLst)
    {
        initData(nodeLst);
    }

    /**
     * A non-numeric rule_id or update_time stops parsing, is printed and marks the item invalid.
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

                    if (strNodeName.equals("rule_id"))
                    {
                        m_nRuleID = Integer.parseInt(XMLUtil.getTextContent(node));
                    }
                    else if (strNodeName.equals("rule_desc"))
                    {
                        m_strRuleDesc = XMLUtil.getTextContent(node);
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
            // Values read before the failing tag stay set; later ones keep their defaults of 0 and
            // null.
            m_bValid = false;
            e.printStackTrace();
        }
    }

    public int getRuleId()
    {
        return m_nRuleID;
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
     * 功能描述：将此规则的描述转换成XML字符串返回
     */
    public String toXML()
    {
        String xml = "<root>";

        // The description goes out under rule, not under rule_desc as it was read.
        xml += "<rule>";
        xml += XMLUtil.escape(m_strRuleDesc);
        xml += "</rule>";

        xml += "</root>";

        return xml;
    }
}
