package cn.jj.service.data.db;

import org.json.JSONObject;

/**
 * Another game the client recommends: where its picture is, how to start or fetch it, its order
 * and state (0 shown). Items sort by order; toString is the element MoreGameDataManager reads back.
 */
public class MoreGameDataItem implements Comparable {
    public int id;
    public String imageUrl;
    public String imgpre;
    public String jumpName;
    public String jumpUrl;
    public String bootparam;
    public int order;
    public int state;
    public String uptime;

    public MoreGameDataItem() {
    }

    /** From a reply's item, whose keys are the field names. */
    public MoreGameDataItem(JSONObject json) {
        id = json.optInt("id");
        imageUrl = json.optString("imageUrl", null);
        imgpre = json.optString("imgpre", null);
        jumpName = json.optString("jumpName", null);
        jumpUrl = json.optString("jumpUrl", null);
        bootparam = json.optString("bootparam", null);
        order = json.optInt("order");
        state = json.optInt("state");
        uptime = json.optString("uptime", null);
    }

    public int compareTo(Object o) {
        return Integer.compare(order, ((MoreGameDataItem) o).order);
    }

    @Override
    public String toString() {
        StringBuilder xml = new StringBuilder("<moregamedata><id>").append(id).append("</id><order>").append(order)
                .append("</order><state>").append(state).append("</state>");
        String[][] texts = { { "imageUrl", imageUrl }, { "imgpre", imgpre }, { "jumpName", jumpName }, { "jumpUrl", jumpUrl },
                { "bootparam", bootparam }, { "uptime", uptime } };
        for (String[] t : texts) {
            if (t[1] != null) {
                xml.append('<').append(t[0]).append('>').append(t[1].replace("&", "&amp;").replace("<", "&lt;"))
                        .append("</").append(t[0]).append('>');
            }
        }
        return xml.append("</moregamedata>").toString();
    }
}
