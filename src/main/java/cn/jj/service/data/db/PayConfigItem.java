/*
 * Holds a pay channel's id, note and list of PayItem entries. toXML renders them as one
 * <PayConfigItem> element with a self-closing <PayItem> child per entry, in list order.
 */
package cn.jj.service.data.db;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * The charge choices of one pay channel (payid), as PayConfig reads and writes them.
 */
public class PayConfigItem {
    private int id;
    private String note = "";
    private LinkedList payItemlist = new LinkedList();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Returns the live list, so items added through it appear in the next toXML.
     */
    public List getPayItemlist() {
        return payItemlist;
    }

    public void setPayItemlist(LinkedList payItemlist) {
        this.payItemlist = payItemlist;
    }

    /**
     * The same element and attribute names PayConfig parses.
     */
    public String toXML() {
        StringBuilder sb = new StringBuilder();
        // For id 5 and note "" the output starts with <PayConfigItem payid="5" note="">; values
        // are appended as they are.
        sb.append("<PayConfigItem payid=\"").append(id).append("\" note=\"").append(note).append("\">");
        for (Iterator it = payItemlist.iterator(); it.hasNext();) {
            // Every element must be a PayItem, or the cast throws ClassCastException.
            PayItem pi = (PayItem) it.next();
            sb.append("<PayItem gold=\"").append(pi.getGold()).append("\" cost=\"").append(pi.getCost())
                    .append("\" iconId=\"").append(pi.getIconId()).append("\" schemeId=\"").append(pi.getSchemeId())
                    .append("\" dwEndMID=\"").append(pi.getEndMid()).append("\" note=\"").append(pi.getNote()).append("\"/>");
        }
        sb.append("</PayConfigItem>");
        return sb.toString();
    }
}
