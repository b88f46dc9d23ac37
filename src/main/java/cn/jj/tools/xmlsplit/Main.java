/*
 * Splits one XML export into many small XML files, one per item, inside an output folder named on
 * the command line. The constructor does all the work: it checks the arguments, parses the input
 * with DOM, walks each known container under the root and passes each item element's children to
 * an item class, then writes that item's toXML text through writeXMLFile. For each category an int
 * field keeps the highest last-update value seen so far, and a companion *_lut.xml file is
 * rewritten whenever that value rises. Any exception while parsing or walking stops the rest of
 * the run.
 */
package cn.jj.tools.xmlsplit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Main {
	
	/**
	 * Each category pairs a last-update file name with a name part for its item files; match files
	 * put this suffix after the id, e.g. id 123 gives 123_mc.xml, while the other categories put
	 * their prefix before the id.
	 */
	private static final String MATCH_CONFIG_LAST_UPDATE_FILE= "match_config_lut.xml";
	private static final String MATCH_CONFIG_FILE= "_mc.xml";
	/**
	 * Highest last-update value written so far for the category; since it starts at 0, a category
	 * whose values are all 0 or less never gets its last-update file.
	 */
	private int m_nMatchLastUpdate= 0;
	
	private static final String WARE_INTRO_LAST_UPDATE_FILE= "ware_intro_lut.xml";
	private static final String WARE_INTRO_FILE= "ware_";
	private int m_nWareLastUpdate= 0;
	
	private static final String GROW_INTRO_LAST_UPDATE_FILE= "grow_intro_lut.xml";
	private static final String GROW_INTRO_FILE= "grow_";
	private int m_nGrowLastUpdate= 0;
	
	private static final String WARE_COMPOSE_LAST_UPDATE_FILE= "warecompose_lut.xml";
	private static final String WARE_COMPOSE_INTRO_FILE= "warecompose_";
	private int m_nWareComposeLastUpdate= 0;
	
	private static final String RANK_RULE_LAST_UPDATE_FILE= "rankrule_lut.xml";
	private static final String RANK_RULE_INTRO_FILE= "rankrule_";
	private int m_nRankRuleLastUpdate= 0;
	
	private static final String RANK_MATCH_CREDIT_LAST_UPDATE_FILE= "rankmatchcredit_lut.xml";
	private static final String RANK_MATCH_CREDIT_INTRO_FILE= "rankmatchcredit_";
	private int m_nRankMatchCreditLastUpdate= 0;
	
	private String inPath;
	private String outPath;
	
	public static void main(String[] args) {
		new Main(args);
	}
	
	/**
	 * Expects exactly two arguments: the input file path and the output folder, which is created
	 * when absent. If any check fails, a message is printed and the process exits with
	 * status 1.
	 */
	public Main(String[] args) {
        //进行输入参数的验证
        if (args.length != 2) {
                trace("ERROR：参数错误，需要两个参数！");
                System.exit(1);
        }
        
        inPath = args[0];
        outPath = args[1];
        File file = new File(inPath);
        
        //进行文件是否存在的验证
        if (!file.exists()) {
                trace("ERROR：文件不存在！");
                System.exit(1);
        }
        
        //创建输出文件夹
        File dir = new File(outPath);
        if ( ! dir.exists()) {
        	// mkdirs also creates any missing parent folders; a false return ends the run before
        	// any parsing.
        	if (dir.mkdirs() == false) {
        		trace("ERROR：创建输出文件夹错误！");
        		System.exit(1);
        	}
        }
        
        //读取并解析XML文件
        DocumentBuilderFactory docBuilderFactory = null;
        DocumentBuilder docBuilder = null;
        Document doc = null;
        InputStream is = null;
        try {
                is = new FileInputStream(file);
                docBuilderFactory = DocumentBuilderFactory.newInstance();
                // 不解析外部实体
                docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                docBuilderFactory.setExpandEntityReferences(false);
                docBuilder = docBuilderFactory.newDocumentBuilder();
                doc = docBuilder.parse(is);
                
                Element root = doc.getDocumentElement();
                // Only direct children of the root are examined; text nodes between elements have
                // names such as #text, match no container or item name, and are skipped.
                NodeList containers = root.getChildNodes();
                for (int j = 0; j < containers.getLength(); j ++) {
                	Node container = containers.item(j);
                	String containerName = container.getNodeName();
                	// Item names are then checked regardless of which container holds them, so a
                	// grow element inside wares is still saved as a grow item.
                	if ("matchs".equals(containerName) ||
                		"wares".equals(containerName) ||
                		"composes".equals(containerName) ||
                		"grows".equals(containerName) ||
                		"datas".equals(containerName)) 
                	{
                		NodeList nodeList = container.getChildNodes();
                		for (int i = 0; i < nodeList.getLength(); i ++) {
                			Node n = nodeList.item(i);
                			String nodeName = n.getNodeName();				
                			
                			if ("match".equals(nodeName))
    						{	
        						NodeList nl= n.getChildNodes();
        						// Elements with no children are skipped before any item object is
        						// built.
        						if (nl != null && nl.getLength() > 0) {
        							MatchConfigItem item= new MatchConfigItem(nl);
        								
        							// Items whose id is zero or less are not written, including
        							// items that failed to parse.
        							if (item.getProductID() > 0)
        								saveMatchConfigItem(item);
        						}
    						}
                			else if ("ware".equals(nodeName))
    						{
        							NodeList nl= n.getChildNodes();
        							if (nl != null && nl.getLength() > 0) {
        									WareItem item= new WareItem(nl);
        									
        									if (item.getWareId() > 0)
        										saveWareItem(item);
        							}
    						}
                			else if ("grow".equals(nodeName))
    						{
    							NodeList nl= n.getChildNodes();
    							if (nl != null && nl.getLength() > 0) {
    									GrowItem item= new GrowItem(nl);
    									
    									if (item.getGrowId() > 0)
    										saveGrowItem(item);
    							}
    						}
                			else if (n.getNodeName().equals("compose"))
    						{
    							NodeList nl= n.getChildNodes();
    							if (nl != null && nl.getLength() > 0) {
    								// Compose and data items are written without any id check,
    								// but not when they failed to parse.
    								WareComposeItem item= new WareComposeItem(nl);
    								if (item.isValid())
    									saveWareComposeItem(item);
    							}
    						}
                			else if (n.getNodeName().equals("data"))
    						{
    							NodeList nl= n.getChildNodes();
    							if (nl != null && nl.getLength() > 0) {
    								// A data element counts as a rank rule when any child is named
    								// rule_desc, otherwise as a rank match credit entry; the scan
    								// stops at the first rule_desc found.
    								boolean bRankRuleFlag= false;
    								for (int k= 0; k < nl.getLength(); k++) {
    									Node node= nl.item(k);
    									String strNodeName= node.getNodeName();
    									
    									if (strNodeName == null || strNodeName.length() <= 0)
    										continue;
    									
    									if (strNodeName.equals("rule_desc")) {
    										bRankRuleFlag= true;
    										break;
    									}
    								}
    								
    								if (bRankRuleFlag) {
    									RankRuleItem item= new RankRuleItem(nl);
    									if (item.isValid())
    										saveRankRuleItem(item);
    								} else {
    									RankMatchCreditItem item= new RankMatchCreditItem(nl);
    									if (item.isValid())
    										saveRankMatchCreditItem(item);
    								}
    							}
    						}
                		}

                		// The rank rule and rank match credit last-update files come from the
                		// datas element's rule_uptime and match_uptime attributes, read after all
                		// its items are saved, not from each item. A missing attribute or a
                		// non-numeric value throws, and the catch then skips every later
                		// container.
                		if ("datas".equals(containerName)) {
                			saveRankRuleLastUpdate(Integer.parseInt(container.getAttributes().getNamedItem("rule_uptime").getNodeValue()));
                			
                			saveRankMatchCreditLastUpdate(Integer.parseInt(container.getAttributes().getNamedItem("match_uptime").getNodeValue()));
                		}
                	}
                }
                
                // On success the stream is closed here and again in finally; on failure only the
                // finally block closes it.
                is.close();
                doc = null;
                docBuilder = null;
                docBuilderFactory = null;
        } catch (Exception e) {
                e.printStackTrace();
                doc = null;
                docBuilder = null;
                docBuilderFactory = null;
        }
        finally
        {
        	if (is != null) {
        		try {
        			is.close();
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
        	}
        	doc = null;
            docBuilder = null;
            docBuilderFactory = null;
        }
	}
	/**
	 *  存储比赛配置
	 * 
	 * @param a_MatchConfigItem
	 */
	private void saveMatchConfigItem(MatchConfigItem a_MatchConfigItem) {
		// The last-update file is written before the item file, so it can be rewritten even when
		// the item file write then fails.
		setMatchConfigLastUpdate(a_MatchConfigItem.getLastUpdate());
		writeXMLFile(a_MatchConfigItem.getProductID()+ MATCH_CONFIG_FILE, a_MatchConfigItem.toXML());
	}
	
	/**
	 * 更新比赛配置的最新更新时间
	 */
	private void setMatchConfigLastUpdate(int a_nLastUpdate) {
		// Only a strictly greater value rewrites the file; e.g. uptimes 5, 3, 9 in input order
		// write it twice, ending with 9, and a repeated equal value writes nothing.
		if (a_nLastUpdate > m_nMatchLastUpdate) {
			m_nMatchLastUpdate= a_nLastUpdate;
			
			saveMatchConfigLastUpdate();
		}
	}
	
	private void saveMatchConfigLastUpdate() {
		writeXMLFile(MATCH_CONFIG_LAST_UPDATE_FILE, "<root><lastUpdate>"+ m_nMatchLastUpdate+ "</lastUpdate></root>");
	}
	
	private void saveWareItem(WareItem a_WareItem) {
		setWareLastUpdate(a_WareItem.getLastUpdate());
		writeXMLFile(WARE_INTRO_FILE+ a_WareItem.getWareId()+ ".xml", a_WareItem.toXML());
	}


	private void setWareLastUpdate(int a_nLastUpdate) {
		if (a_nLastUpdate > m_nWareLastUpdate) {
			m_nWareLastUpdate= a_nLastUpdate;
			
			saveWareLastUpdate();
		}
	}
	
	private void saveWareLastUpdate() {
		writeXMLFile(WARE_INTRO_LAST_UPDATE_FILE, "<root><lastUpdate>"+ m_nWareLastUpdate+ "</lastUpdate></root>");
	}
	
	private void saveGrowItem(GrowItem a_GrowItem) {
		setGrowLastUpdate(a_GrowItem.getLastUpdate());
		writeXMLFile(GROW_INTRO_FILE+ a_GrowItem.getGrowId()+ ".xml", a_GrowItem.toXML());
	}

	private void setGrowLastUpdate(int a_nLastUpdate) {
		if (a_nLastUpdate > m_nGrowLastUpdate) {
			m_nGrowLastUpdate= a_nLastUpdate;
			
			saveGrowLastUpdate();
		}
	}
	
	private void saveGrowLastUpdate() {
		writeXMLFile(GROW_INTRO_LAST_UPDATE_FILE, "<root><lastUpdate>"+ m_nGrowLastUpdate+ "</lastUpdate></root>");
	}
	
	private void saveWareComposeItem(WareComposeItem item) {
		saveWareComposeLastUpdate(item.getLastUpdate());
		
		// The compose file name is the prefix plus the sid as returned, with no extension added
		// here.
		writeXMLFile(WARE_COMPOSE_INTRO_FILE+ item.getSid(), item.toXML());
	}
	
	private void saveWareComposeLastUpdate(int lut) {
		if (lut > m_nWareComposeLastUpdate) {
			m_nWareComposeLastUpdate= lut;
			
			writeXMLFile(WARE_COMPOSE_LAST_UPDATE_FILE, "<root><lastUpdate>"+ m_nWareComposeLastUpdate+ "</lastUpdate></root>");
		}
	}
	
	private void saveRankRuleItem(RankRuleItem item) {
		// Rank rule items do no per-item last-update tracking; their last-update value comes from
		// the datas attributes in the constructor.
		writeXMLFile(RANK_RULE_INTRO_FILE+ item.getRuleId()+ ".xml", item.toXML());
	}
	
	private void saveRankRuleLastUpdate(int lut) {
		if (lut > m_nRankRuleLastUpdate) {
			m_nRankRuleLastUpdate= lut;
			
			writeXMLFile(RANK_RULE_LAST_UPDATE_FILE, "<root><lastUpdate>"+ m_nRankRuleLastUpdate+ "</lastUpdate></root>");
		}
	}
	
	private void saveRankMatchCreditItem(RankMatchCreditItem item) {
		// The name joins rule id and match id, e.g. rule 3 and match 17 give
		// rankmatchcredit_3_17.xml; items sharing both ids map to the same file, and the last one
		// written wins.
		writeXMLFile(RANK_MATCH_CREDIT_INTRO_FILE+ item.getRuleId()+ "_"+ item.getMatchID()+ ".xml", item.toXML());
	}
	
	private void saveRankMatchCreditLastUpdate(int lut) {
		if (lut > m_nRankMatchCreditLastUpdate) {
			m_nRankMatchCreditLastUpdate= lut;
			
			writeXMLFile(RANK_MATCH_CREDIT_LAST_UPDATE_FILE, "<root><lastUpdate>"+ m_nRankMatchCreditLastUpdate+ "</lastUpdate></root>");
		}
	}

	/**
	 * 写文件
	 * @param a_strFileName      文件名
	 * @param a_strContent       所需要写入文件的数据
	 */
	private void writeXMLFile(String a_strFileName, String a_strContent) {
		// A null name or null content writes nothing and reports nothing.
		if (a_strContent == null || a_strFileName == null)
			return;
		
		// Names resolve inside the output folder created in the constructor.
		File file = new File(outPath, a_strFileName);
		
		// An existing file is deleted and recreated, so an id repeated in the input replaces the
		// file written for the earlier item.
		if (file.exists() == true)
			file.delete();
		
		try {
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			// Content is encoded as UTF-8 bytes; an IOException is printed and the run goes on to
			// the next item.
			fos.write(a_strContent.getBytes("UTF-8"));
			fos.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	private void trace(String trace) {
        System.out.println(trace);
	}
}
