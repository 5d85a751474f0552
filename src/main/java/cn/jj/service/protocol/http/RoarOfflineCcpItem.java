package cn.jj.service.protocol.http;

import org.json.JSONObject;

/** The number of chat messages a group holds for this user while offline. */
public class RoarOfflineCcpItem extends RoarJsonItem {
    public RoarOfflineCcpItem(JSONObject json) {
        super(json);
    }

    public int getGroupId() { return i("groupid"); }
    public int getCount() { return i("count"); }
}
