package cn.jj.service.protocol.http;

import org.json.JSONObject;

/** Reply to a group action (join, quit, member change, notice, filter, destroy). */
public class RoarGroupCommonAck extends RoarAck {
    public RoarGroupCommonAck(JSONObject json) {
        super(json);
    }
}
