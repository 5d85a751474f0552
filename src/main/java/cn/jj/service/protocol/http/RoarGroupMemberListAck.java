/*
 * Wraps each items object as a RoarGroupMemberItem for getItems.
 */
package cn.jj.service.protocol.http;

import org.json.JSONObject;

/** A page of group members. */
public class RoarGroupMemberListAck extends RoarAck {
    public RoarGroupMemberListAck(JSONObject json) {
        super(json);
    }

    @Override
    protected Object item(JSONObject o) {
        return new RoarGroupMemberItem(o);
    }
}
