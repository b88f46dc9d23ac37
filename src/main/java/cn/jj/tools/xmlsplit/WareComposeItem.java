/*
 * Reads one compose rule from an element's child nodes and writes it back as a <compose> string.
 * initData splits the cond, consume and result texts on '|' into WareComposeItemWareData entries,
 * each tagged with the mode for its list, and splits type into integers; the other tags are single
 * numbers or text. Items order by prior through compareTo, and containType tests the type list
 * against the TYPE_ constants. toXML joins each list back with '|', using each entry's own toXML.
 */
package cn.jj.tools.xmlsplit;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WareComposeItem implements Comparable<WareComposeItem>
{
    private static final String TAG = "WareComposeItem";

    /**
     * 
     * 功能描述：合成规则ID
     */
    private int m_nSid = 0;
    /**
     * 
     * 功能描述：原材料条件，分为金钱、原材料
     */
    private List<WareComposeItemWareData> m_Cond = new ArrayList<WareComposeItemWareData>();
    /**
     * 
     * 功能描述：消耗原材料
     */
    private List<WareComposeItemWareData> m_Consume = new ArrayList<WareComposeItemWareData>();
    /**
     * 
     * 功能描述：此规则应用的参数
     */
    public static final int TYPE_MONEY = 0;
    /**
     * containType matches these codes against m_Type.
     */
    public static final int TYPE_WARE = 1;
    public static final int TYPE_DIGITAL = 2;

    /**
     * One Integer per '|' piece of the type tag, in input order; a type text of 0|2 gives [0, 2].
     */
    private List<Integer> m_Type = new ArrayList<Integer>();
    /**
     * 
     * 功能描述：此规则的状态
     */
    public static final int STATUS_OK = 0;
    /**
     * The status tag is stored as given; nothing here compares it with these constants.
     */
    public static final int STATUS_OFFLINE = 1;

    private int m_nStatus = 0;
    /**
     * 
     * 功能描述：合成结果
     */
    private List<WareComposeItemWareData> m_Result = new ArrayList<WareComposeItemWareData>();
    /**
     * 
     * 功能描述：合成物品名字
     */
    private String m_strResultName = null;
    /**
     * 
     * 功能描述：最后修改时间
     */
    private int m_nLastUpdate = 0;
    /**
     * 
     * 功能描述：优先度
     */
    private int m_nPrior = 0;
    /**
     * 
     * 功能描述：是否允许多次同时进行
     */
    private boolean m_bAllowMultiple = true;

    /**
     * Starts true; only initData's catch sets it false, and fields read before the failure stay in
     * place.
     */
    private boolean m_bValid = true;

    public WareComposeItem(NodeList nodeLst)
    {
        initData(nodeLst);
    }

    /**
     * There is no null check on the list. A null list or a bad number throws inside the try, gets
     * printed, and marks the item invalid.
     */
    private void initData(NodeList nodeLst)
    {
        try
        {
            for (int j = 0; j < nodeLst.getLength(); j++)
            {
                Node node = nodeLst.item(j);
                String strNodeName = node.getNodeName();
                // Unnamed nodes are skipped so the equals calls below never see null.
                if (strNodeName != null && strNodeName.length() > 0)
                {
                    if (strNodeName.equals("sid"))
                    {
                        m_nSid = Integer.parseInt(XMLUtil.getTextContent(node));
                    }
                    else if (strNodeName.equals("cond"))
                    {
                        String cond = XMLUtil.getTextContent(node);
                        // A cond text without ':' is ignored, so m_Cond stays empty. An empty
                        // consume or result text adds nothing; type is split with no such check.
                        if (cond != null && cond.contains(":"))
                        {
                            // split takes a regular expression, so the bar is escaped; an
                            // unescaped | would match the empty string and split between every
                            // character.
                            String[] conds = cond.split("\\|");
                            for (int i = 0; i < conds.length; i++)
                            {
                                // A repeated tag appends to the list rather than replacing it.
                                m_Cond.add(new WareComposeItemWareData(conds[i],
                                        WareComposeItemWareData.MODE_COND));
                            }
                        }
                    }
                    else if (strNodeName.equals("consume"))
                    {
                        String consume = XMLUtil.getTextContent(node);
                        // split on an empty string returns one empty element, so without this
                        // check an empty text would add one entry built from an empty string.
                        String[] consumes = consume.length() > 0 ? consume.split("\\|") : new String[0];
                        for (int i = 0; i < consumes.length; i++)
                        {
                            m_Consume.add(new WareComposeItemWareData(consumes[i],
                                    WareComposeItemWareData.MODE_CONSUME));
                        }
                    }
                    else if (strNodeName.equals("type"))
                    {
                        String type = XMLUtil.getTextContent(node);
                        String[] types = type.split("\\|");
                        for (int i = 0; i < types.length; i++)
                        {
                            // A piece that is not a whole number throws NumberFormatException
                            // here, and the catch marks the item invalid.
                            m_Type.add(Integer.valueOf(types[i]));
                        }
                    }
                    else if (strNodeName.equals("status"))
                    {
                        m_nStatus = Integer.parseInt(XMLUtil.getTextContent(node));
                    }
                    else if (strNodeName.equals("uptime"))
                    {
                        // The last-update value is read from a tag named uptime.
                        m_nLastUpdate = Integer.parseInt(XMLUtil.getTextContent(node));
                    }
                    else if (strNodeName.equals("result"))
                    {
                        String result = XMLUtil.getTextContent(node);
                        String[] results = result.length() > 0 ? result.split("\\|") : new String[0];
                        for (int i = 0; i < results.length; i++)
                        {
                            m_Result.add(new WareComposeItemWareData(results[i],
                                    WareComposeItemWareData.MODE_RESULT));
                        }
                    }
                    else if (strNodeName.equals("resultname"))
                    {
                        m_strResultName = XMLUtil.getTextContent(node);
                    }
                    else if (strNodeName.equals("prior"))
                    {
                        m_nPrior = Integer.parseInt(XMLUtil.getTextContent(node));
                    }
                    else if (strNodeName.equals("multiple"))
                    {
                        // Only 1 allows multiple runs; any other number clears the flag, and a
                        // missing tag keeps the default true.
                        m_bAllowMultiple = Integer.parseInt(XMLUtil.getTextContent(node)) == 1;
                    }
                }
            }

        }
        catch (Exception e)
        {
            m_bValid = false;
            e.printStackTrace();
        }
    }

    @Override
    public int compareTo(WareComposeItem another)
    {
        // Orders ascending by prior alone: prior 3 against prior 5 returns -1, so 3 sorts first,
        // and equal priors return 0. Comparing instead of subtracting avoids overflow when priors
        // of opposite sign are far apart.
        if (this.getPrior() > another.getPrior())
        {
            return 1;
        }
        else if (this.getPrior() < another.getPrior())
        {
            return -1;
        }
        else
        {
            return 0;
        }
    }

    /**
     * 
     * 功能描述：将此合成规则的信息转换成XML字符串返回
     */
    public String toXML()
    {
        String xml = "<compose>";
        xml += "<sid>";
        xml += getSid();
        xml += "</sid>";

        xml += "<cond>";
        // nIndex puts a bar before every entry but the first, so two cond entries a and b come out
        // as a|b, and an empty list writes an empty element.
        int nIndex = 0;
        for (WareComposeItemWareData data : getCond())
        {
            if (nIndex != 0)
            {
                xml += "|";
            }
            xml += data.toXML();
            nIndex++;
        }
        xml += "</cond>";

        xml += "<consume>";
        nIndex = 0;
        for (WareComposeItemWareData data : getConsume())
        {
            if (nIndex != 0)
            {
                xml += "|";
            }
            xml += data.toXML();
            nIndex++;
        }
        xml += "</consume>";

        xml += "<type>";
        nIndex = 0;
        for (Integer data : getType())
        {
            if (nIndex != 0)
            {
                xml += "|";
            }
            // Types go out as plain decimal integers, with no escaping.
            xml += data.intValue();
            nIndex++;
        }
        xml += "</type>";

        xml += "<status>";
        xml += getStatus();
        xml += "</status>";

        xml += "<result>";
        nIndex = 0;
        for (WareComposeItemWareData data : getResult())
        {
            if (nIndex != 0)
            {
                xml += "|";
            }
            xml += data.toXML();
            nIndex++;
        }
        xml += "</result>";

        xml += "<resultname>";
        // Only the result name is escaped here; list entries are written by each
        // WareComposeItemWareData's own toXML.
        xml += XMLUtil.escape(getResultName());
        xml += "</resultname>";

        xml += "<prior>";
        xml += getPrior();
        xml += "</prior>";

        xml += "<multiple>";
        // Written as 1 or 0, the same values initData reads.
        xml += m_bAllowMultiple ? 1 : 0;
        xml += "</multiple>";

        xml += "</compose>";

        return xml;
    }

    public int getSid()
    {
        return m_nSid;
    }

    /**
     * This and the other list getters return the field itself, so a caller that changes the list
     * also changes what toXML writes.
     */
    public List<WareComposeItemWareData> getCond()
    {
        return m_Cond;
    }

    public List<WareComposeItemWareData> getConsume()
    {
        return m_Consume;
    }

    public List<Integer> getType()
    {
        return m_Type;
    }

    public boolean containType(int type)
    {
        // The int is boxed to an Integer, and List.contains finds it by equals, so
        // containType(TYPE_WARE) is true when any type piece was 1.
        return m_Type.contains(type);
    }

    public int getStatus()
    {
        return m_nStatus;
    }

    public List<WareComposeItemWareData> getResult()
    {
        return m_Result;
    }

    public String getResultName()
    {
        return m_strResultName;
    }

    public int getLastUpdate()
    {
        return m_nLastUpdate;
    }

    public int getPrior()
    {
        return m_nPrior;
    }

    public boolean isAllowMultiple()
    {
        return m_bAllowMultiple;
    }

    /**
     * False when a tag failed to parse, so the item is only partly read.
     */
    public boolean isValid()
    {
        return m_bValid;
    }
}
