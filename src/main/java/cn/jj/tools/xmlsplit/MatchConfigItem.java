/*
 * Turns the child nodes of one match element into fields and writes them back as a single <match>
 * string. The constructor runs initData once, which walks the nodes by tag name, parses numbers
 * with Integer.parseInt and skips tags it does not know; a repeated tag replaces the earlier
 * value, while each awards block adds to the award list. Award entries become MatchAwardItem
 * objects, and the list is kept sorted on every insert. toXML emits the scalar fields, then the
 * awards in that sorted order. The getters and toXML only read the fields, so they may be called
 * any number of times after construction.
 */
package cn.jj.tools.xmlsplit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MatchConfigItem
{
    private int m_nProductID = 0;
    private int m_nCategory = 0;
    /**
     * Null until a productName tag is read.
     */
    private String m_strName = null;
    private int m_nMatchType = 0;
    private int m_nMin = 0;
    private int m_nMax = 0;
    private int m_nLastUpdate = 0;
    private boolean m_bAnonymousFree = false;
    private int m_nHot = 0;
    private int m_nSerial = 0;
    private String m_strMatchIntro = null;
    private int m_nStatus = 0;
    private boolean m_bAClass = false;
    private int m_nDesk = 0;

    /**
     * Holds the parsed awards in sorted order; setAwardItem re-sorts after each add, and toXML
     * writes them in this order.
     */
    private ArrayList<MatchAwardItem> m_AwardList = new ArrayList<MatchAwardItem>();

    public MatchConfigItem(NodeList nodeLst)
    {
        initData(nodeLst);
    }

    /**
     * Any failed parse stops the whole loop, is printed and resets the product id to 0, so the
     * half-read item is not written.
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
                    
                    // Nodes without a name are skipped before any tag comparison, so the equals
                    // calls below never see null.
                    if (strNodeName == null || strNodeName.length() <= 0)
                    {
                        continue;
                    }

                    if (strNodeName.equals("productId"))
                    {
                        m_nProductID = Integer.parseInt(XMLUtil.getTextContent(node));
                    }
                    else if (strNodeName.equals("productName"))
                    {
                        m_strName = XMLUtil.getTextContent(node);
                    }
                    else if (strNodeName.equals("categoryId"))
                    {
                        // categoryId is taken only while the category is still 0, and
                        // newCategoryId below always overwrites, so a nonzero newCategoryId wins
                        // in either order. Example: categoryId 5 then newCategoryId 7 gives 7;
                        // newCategoryId 7 then categoryId 5 also gives 7.
                        if (m_nCategory == 0)
                        {
                            m_nCategory = Integer.parseInt(XMLUtil.getTextContent(node));
                        }
                    }
                    else if (strNodeName.equals("newCategoryId"))
                    {
                        m_nCategory = Integer.parseInt(XMLUtil.getTextContent(node));
                    }
                    else if (strNodeName.equals("matchType"))
                    {
                        m_nMatchType = Integer.parseInt(XMLUtil.getTextContent(node));
                    }
                    else if (strNodeName.equals("minPlayer"))
                    {
                        m_nMin = Integer.parseInt(XMLUtil.getTextContent(node));
                    }
                    else if (strNodeName.equals("maxPlayer"))
                    {
                        m_nMax = Integer.parseInt(XMLUtil.getTextContent(node));
                    }
                    else if (strNodeName.equals("lastUpdate"))
                    {
                        m_nLastUpdate = Integer.parseInt(XMLUtil.getTextContent(node));
                    }
                    else if (strNodeName.equals("anonyFree"))
                    {
                        // Only the number 1 turns the flag on; 0, 2 or any other integer leave it
                        // false, and a non-number throws into the catch.
                        m_bAnonymousFree = Integer.parseInt(XMLUtil.getTextContent(node)) == 1;
                    }
                    else if (strNodeName.equals("hot"))
                    {
                        m_nHot = Integer.parseInt(XMLUtil.getTextContent(node));
                    }
                    else if (strNodeName.equals("serial"))
                    {
                        m_nSerial = Integer.parseInt(XMLUtil.getTextContent(node));
                    }
                    else if (strNodeName.equals("intro"))
                    {
                        m_strMatchIntro = XMLUtil.getTextContent(node);
                    }
                    else if (strNodeName.equals("status"))
                    {
                        m_nStatus = Integer.parseInt(XMLUtil.getTextContent(node));
                    }
                    else if (strNodeName.equals("awards"))
                    {
                        NodeList awards = node.getChildNodes();
                        // Each child of awards is treated as one award, and the children of that
                        // child are matched by name to position, desc and serial.
                        for (int m = 0; m < awards.getLength(); ++m)
                        {
                            Node award = awards.item(m);
                            NodeList aws = award.getChildNodes();
                            String position = null;
                            String description = null;
                            // Stays 0 when the award has no serial tag, which the check below
                            // treats as absent.
                            int nSerial = 0;

                            for (int x = 0; x < aws.getLength(); ++x)
                            {
                                Node awardDetail = aws.item(x);
                                String awardDetailNodeName = awardDetail.getNodeName();
                                if (awardDetailNodeName == null || awardDetailNodeName.length() <= 0)
                                {
                                    continue;
                                }

                                if (awardDetailNodeName.equals("position"))
                                {
                                    position = XMLUtil.getTextContent(awardDetail);
                                }
                                else if (awardDetailNodeName.equals("desc"))
                                {
                                    description = XMLUtil.getTextContent(awardDetail);
                                }
                                else if (awardDetailNodeName.equals("serial"))
                                {
                                    // A non-numeric award serial ends the whole parse through the
                                    // outer catch, not just this award.
                                    nSerial = Integer.parseInt(XMLUtil.getTextContent(awardDetail));
                                }
                            }

                            // An entry is kept only if at least one detail was found. A child with
                            // none, such as a whitespace text node whose DOM name is #text, is
                            // dropped here instead of becoming an empty award.
                            if (position != null || description != null || nSerial != 0)
                            {
                                setAwardItem(position, description, nSerial);
                            }
                        }
                    }
                    else if (strNodeName.equals("desk"))
                    {
                        m_nDesk = Integer.parseInt(XMLUtil.getTextContent(node));
                    }
                    else if ("amatch".equals(strNodeName))
                    {
                        // Same rule as anonyFree: only 1 means true.
                        m_bAClass = Integer.parseInt(XMLUtil.getTextContent(node)) == 1;
                    }
                }
            }
        }
        catch (Exception e)
        {
            m_nProductID = 0;
            e.printStackTrace();
        }
    }

    public int getProductID()
    {
        return m_nProductID;
    }

    public int getLastUpdate()
    {
        return m_nLastUpdate;
    }

    /**
     * Builds one MatchAwardItem and re-sorts the whole list by its compareTo order after every
     * add, so the list is ordered at any point during parsing; with n awards the list is sorted n
     * times.
     */
    private void setAwardItem(String a_strPosition, String a_strDescription, int a_nSerial)
    {
        if (m_AwardList != null)
        {
            MatchAwardItem item = new MatchAwardItem(a_strPosition, a_strDescription, a_nSerial);
            m_AwardList.add(item);
            Collections.sort(m_AwardList);
        }
    }

    /**
     * 
     * 功能描述：将此比赛的信息转换成XML字符串返回
     */
    public String toXML()
    {
        // lastUpdate and status are read but not written here. lastUpdate is exposed through
        // getLastUpdate. Text values are escaped, and a null one is written empty.
        String xml = "<match>";
        xml += "<productId>";
        xml += m_nProductID;
        xml += "</productId>";

        xml += "<productName>";
        // Text fields go through XMLUtil.escape; numbers are appended as decimal integers without
        // escaping.
        xml += XMLUtil.escape(m_strName);
        xml += "</productName>";

        // The merged category is written under the categoryId tag, so a value taken from
        // newCategoryId comes out as categoryId.
        xml += "<categoryId>";
        xml += m_nCategory;
        xml += "</categoryId>";

        xml += "<matchType>";
        xml += m_nMatchType;
        xml += "</matchType>";

        xml += "<minPlayer>";
        xml += m_nMin;
        xml += "</minPlayer>";

        xml += "<maxPlayer>";
        xml += m_nMax;
        xml += "</maxPlayer>";

        xml += "<anonyFree>";
        // Booleans go out as 1 or 0, the same values initData reads back as true and false.
        xml += m_bAnonymousFree ? 1 : 0;
        xml += "</anonyFree>";

        xml += "<serial>";
        xml += m_nSerial;
        xml += "</serial>";

        xml += "<hot>";
        xml += m_nHot;
        xml += "</hot>";

        xml += "<intro>";
        xml += XMLUtil.escape(m_strMatchIntro);
        xml += "</intro>";

        xml += "<awards>";
        // Awards are written in list order, which setAwardItem keeps sorted, not in the order they
        // appeared in the input.
        Iterator<MatchAwardItem> iter = m_AwardList.iterator();
        while (iter.hasNext())
        {
            MatchAwardItem item = iter.next();
            
            xml += "<award>";
            
            xml += "<position>";
            xml += XMLUtil.escape(item.getPosition());
            xml += "</position>";
            
            xml += "<desc>";
            xml += XMLUtil.escape(item.getDescription());
            xml += "</desc>";
            
            xml += "<serial>";
            xml += item.getSerial();
            xml += "</serial>";
            
            xml += "</award>";
        }
        xml += "</awards>";

        xml += "<desk>";
        xml += m_nDesk;
        xml += "</desk>";
        
        xml += "<amatch>";
        xml += m_bAClass ? 1 : 0;
        xml += "</amatch>";
        xml += "</match>";

        return xml;
    }
}
