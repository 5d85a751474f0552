/*
 * Wraps each items object as a RoarGroupDetailItem, which reads the group-list fields.
 */
package cn.jj.service.protocol.http;

import org.json.JSONObject;

/** The details of a group. */
public class RoarGroupDetailAck extends RoarAck {
    public RoarGroupDetailAck(JSONObject json) {
        super(json);
    }

    @Override
    protected Object item(JSONObject o) {
        return new RoarGroupDetailItem(o);
    }
}
