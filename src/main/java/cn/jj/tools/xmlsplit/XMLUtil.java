/*
 * Small DOM helpers shared by the ware classes. They read an element's first-child text, look up
 * an attribute by name, escape text for XML, and turn a node tree back into a string. nodeToString
 * fills one shared buffer through a recursive walk that handles elements, attributes, text and
 * whole documents. The walk skips every other node type.
 */
package cn.jj.tools.xmlsplit;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLUtil {
	
    /**
     * Only the first child is read. Text split across several children yields just its first
     * piece. An element whose first child is another element yields "", because an element's node
     * value is null.
     */
    public static String getTextContent(Node node) {
        if (node == null) {
            return "";
        }

        Node n = node.getFirstChild();
        if (n == null) {
            return "";
        }
        
        String s = n.getNodeValue();
        if (s == null) {
            s = "";
        }
        
        return s;
    }
    
    /**
     * Scans the attributes for an exact name match. A null node and a missing attribute both give
     * "", so a caller cannot tell an absent attribute from an empty one.
     */
    public static String getAttribute(Node node, String name) {
        if (node != null) {
            NamedNodeMap attr = node.getAttributes();
            for (int n = 0; n < attr.getLength(); ++n) {
                Node attribute = attr.item(n);
                if (attribute.getNodeName().equals(name)) {
                    return attribute.getNodeValue();
                }
            }
            
            return "";
        } else {
            return "";
        }
    }
    
    /**
     * Escapes text for element content or a double-quoted attribute value. A null value gives "".
     */
    public static String escape(String s) {
        if (s == null) {
            return "";
        }
        // "&" must be replaced first; otherwise the ampersands in entities added by the later
        // replacements would be escaped again, turning "a<b" into "a&amp;lt;b" instead of
        // "a&lt;b".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
    
    public static String nodeToString(Node node) {
        StringBuffer sb = new StringBuffer();
        // Each recursive call appends to the same buffer, so output follows document order.
        printDomTree(sb, node);
        return sb.toString();
    }
    
    private static void printDomTree(StringBuffer sb, Node node) {
        if (node == null || sb == null)
            return;

        int type = node.getNodeType();
        switch (type) {
            case Node.ELEMENT_NODE: {
                sb.append("<");
                sb.append(node.getNodeName());
                // Print attributes
                NamedNodeMap attrs = node.getAttributes();
                for (int i = 0; i < attrs.getLength(); ++i) {
                    // Each attribute goes through the attribute case below, which adds a leading
                    // space and double quotes.
                    printDomTree(sb, attrs.item(i));
                }
                sb.append(">");
                if (node.hasChildNodes()) {
                    NodeList children = node.getChildNodes();
                    for (int i = 0; i < children.getLength(); ++i) {
                        printDomTree(sb, children.item(i));
                    }
                }
                // Every element gets an explicit closing tag, so an empty element comes out as
                // <a></a>, never <a/>.
                sb.append("</");
                sb.append(node.getNodeName());
                sb.append('>');
                break;
            }
            case Node.ATTRIBUTE_NODE: {
                sb.append(" " + node.getNodeName() + "=\"" + escape(((Attr) node).getValue()) + "\"");
                break;
            }
            case Node.TEXT_NODE: {
                // DOM text values hold unescaped characters, so they are escaped again here.
                sb.append(escape(node.getNodeValue()));
                break;
            }
            case Node.DOCUMENT_NODE: {
                // Only the root element is printed, so any XML declaration or doctype is not
                // written.
                printDomTree(sb, ((Document) node).getDocumentElement());
                break;
            }
            
            // Comments, CDATA sections, processing instructions and other node types add nothing
            // to the output.
            default:
            	break;
        }
    }
    
}
