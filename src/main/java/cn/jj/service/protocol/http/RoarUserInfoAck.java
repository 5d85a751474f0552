/*
 * Wraps each items object as a RoarUserInfoItem holding one user's counts.
 */
package cn.jj.service.protocol.http;

import org.json.JSONObject;

/** A user's roar counts. */
public class RoarUserInfoAck extends RoarAck {
    public RoarUserInfoAck(JSONObject json) {
        super(json);
    }

    @Override
    protected Object item(JSONObject o) {
        return new RoarUserInfoItem(o);
    }
}
