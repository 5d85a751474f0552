package cn.jj.service.protocol.http;

import org.json.JSONObject;

/** Reply to deleting a post. */
public class RoarDeleteAck extends RoarAck {
    public RoarDeleteAck(JSONObject json) {
        super(json);
    }
}
