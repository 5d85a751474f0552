/*
 * Plain holder of one charge choice; PayConfigItem.toXML writes its fields as the attributes gold,
 * cost, iconId, schemeId, dwEndMID and note.
 */
package cn.jj.service.data.db;

/**
 * One charge choice of a pay channel: gold got for a cost.
 */
public class PayItem {
    private int gold;
    private int cost;
    private int iconId;
    private int schemeId;
    /**
     * Written out under the attribute name dwEndMID, not endMid.
     */
    private int endMid;
    /**
     * Starts empty rather than null, so a note that is never set is written as note="".
     */
    private String note = "";

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(int schemeId) {
        this.schemeId = schemeId;
    }

    public int getEndMid() {
        return endMid;
    }

    public void setEndMid(int endMid) {
        this.endMid = endMid;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
