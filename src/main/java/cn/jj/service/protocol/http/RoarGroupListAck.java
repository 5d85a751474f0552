package cn.jj.service.protocol.http;

import org.json.JSONObject;

/** A page of groups (mine, ranking, search, popular). */
public class RoarGroupListAck extends RoarAck {
    public RoarGroupListAck(JSONObject json) {
        super(json);
    }

    @Override
    protected Object item(JSONObject o) {
        return new RoarGroupListItem(o);
    }
}
