/*
 * Turns DOM nodes into strings: the text readers all share getNodeText and the attribute readers
 * all share getAttribute, so each alias gives the same result.
 */
package cn.jj.service.util;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Reads the text and attributes of DOM nodes. A missing node, text or attribute reads as "".
 */
public class XmlNodeReader {
    public static String getNodeText(Node node) {
        if (node == null) {
            return "";
        }
        String text = node.getTextContent();
        // Trimming makes text of only blanks read as "".
        return text == null ? "" : text.trim();
    }

    public static String getText(Node node) {
        return getNodeText(node);
    }

    public static String readText(Node node) {
        return getNodeText(node);
    }

    public static String getAttribute(Node node, String name) {
        NamedNodeMap attrs = node == null ? null : node.getAttributes();
        Node attr = attrs == null ? null : attrs.getNamedItem(name);
        // A null node, a node without attributes or an absent attribute all read as "".
        return attr == null ? "" : attr.getNodeValue();
    }

    public static String getAttributeValue(Node node, String name) {
        return getAttribute(node, name);
    }

    public static String getValue(Node node, String name) {
        return getAttribute(node, name);
    }
}
