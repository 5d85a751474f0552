/*
 * Reads one <note> element into fields and writes it back with the same child names, so a note
 * from the server can be stored in the note file and loaded again unchanged. Parsing goes child by
 * child. Numbers pass through num, and esc escapes the two texts on output.
 */
package cn.jj.service.data.db;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import cn.jj.service.util.XmlNodeReader;

/**
 * A note (or a message) as the server sends it and the note file keeps it: a <note> element
 * whose children hold the fields. Flag 1 marks a note that replaces the one with its id.
 */
public class NoteItem {
    private int id;
    private int gameId;
    private int flag;
    private int createTime;
    private int type;
    private int productId;
    private int productOverTick;
    private boolean read;
    private String title = "";
    private String content = "";

    public NoteItem(Node node) {
        NodeList children = node.getChildNodes();
        // Unknown child names are ignored, and missing ones keep their defaults: 0, false, or an
        // empty title and content. A repeated child overwrites the earlier value.
        for (int i = 0; i < children.getLength(); i++) {
            Node n = children.item(i);
            String name = n.getNodeName();
            String text = XmlNodeReader.getNodeText(n);
            if ("title".equals(name)) {
                title = text;
            } else if ("content".equals(name)) {
                content = text;
            } else if ("read".equals(name)) {
                // Only the text "1" counts as read; "0", "true" or anything else is unread.
                read = "1".equals(text);
            } else if ("id".equals(name)) {
                id = num(text);
            } else if ("gameid".equals(name)) {
                gameId = num(text);
            } else if ("flag".equals(name)) {
                flag = num(text);
            } else if ("createtime".equals(name)) {
                createTime = num(text);
            } else if ("type".equals(name)) {
                type = num(text);
            } else if ("productid".equals(name)) {
                productId = num(text);
            } else if ("overtick".equals(name)) {
                productOverTick = num(text);
            }
        }
    }

    /**
     * Returns 0 for any text that Integer.parseInt rejects, such as "", "12a" or null, so a bad
     * field never aborts the whole note.
     */
    private static int num(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The ampersand is replaced first so the entities added after it are not escaped again:
     * "a<b&c" becomes "a&lt;b&amp;c".
     */
    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * read is written as 1 or 0, the form the constructor reads back.
     */
    public String toXML() {
        return "<note><id>" + id + "</id><gameid>" + gameId + "</gameid><flag>" + flag + "</flag><createtime>" + createTime
                + "</createtime><type>" + type + "</type><productid>" + productId + "</productid><overtick>" + productOverTick
                + "</overtick><read>" + (read ? 1 : 0) + "</read><title>" + esc(title) + "</title><content>" + esc(content)
                + "</content></note>";
    }

    public int getId() {
        return id;
    }

    public int getGameId() {
        return gameId;
    }

    public int getFlag() {
        return flag;
    }

    public int getCreateTime() {
        return createTime;
    }

    public int getType() {
        return type;
    }

    public int getProductId() {
        return productId;
    }

    public int getProductOverTick() {
        return productOverTick;
    }

    public boolean getRead() {
        return read;
    }

    /**
     * Only read can change after parsing; every other field is fixed by the element it came from.
     */
    public void setRead(boolean read) {
        this.read = read;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
