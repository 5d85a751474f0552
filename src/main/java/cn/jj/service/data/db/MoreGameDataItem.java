package cn.jj.service.data.db;

import org.json.JSONObject;

/**
 * Another game the client recommends: where its picture is, how to start or fetch it, its order
 * and state (0 hidden).
 */
public class MoreGameDataItem {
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
}
