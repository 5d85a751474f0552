/*
 * Reads one award element's id, count, name and value attributes at construction; a node that is
 * not an element leaves the numbers at 0 and the strings null.
 */
package cn.jj.service.data.model;

import org.w3c.dom.Node;

import cn.jj.service.util.XmlNodeReader;

/**
 * An award for winning games in a row (CV): <award id="" count="" name="" value=""/>.
 */
public class CVAwardItem {
    private int awardId;
    private int CVCounts;
    private String awardName;
    private String awardValue;

    public CVAwardItem(Node node) {
        if (node.getNodeType() == Node.ELEMENT_NODE) {
            awardId = num(XmlNodeReader.getAttribute(node, "id"));
            CVCounts = num(XmlNodeReader.getAttribute(node, "count"));
            awardName = XmlNodeReader.getAttribute(node, "name");
            awardValue = XmlNodeReader.getAttribute(node, "value");
        }
    }

    /**
     * Text that is not a whole number gives 0; so does null, since Integer.parseInt throws
     * NumberFormatException for it.
     */
    private static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getAwardId() {
        return awardId;
    }

    public int getCVCounts() {
        return CVCounts;
    }

    public String getAwardName() {
        return awardName;
    }

    public String getAwardValue() {
        return awardValue;
    }
}
