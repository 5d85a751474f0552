/*
 * Reads a node's trimmed text through XmlNodeReader; null reads as "".
 */
package cn.jj.service.util;

import org.w3c.dom.Node;

public class XmlUtil {
    public static String getNodeValue(Node node) {
        return XmlNodeReader.getNodeText(node);
    }
}
