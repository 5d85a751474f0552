package cn.jj.service.protocol.http;

import org.json.JSONObject;

/** Reply to creating a group: the new group's id. */
public class RoarApplyGroupAck extends RoarAck {
    public RoarApplyGroupAck(JSONObject json) {
        super(json);
    }

    public int getGroupId() {
        return json.optInt("groupid");
    }
}
