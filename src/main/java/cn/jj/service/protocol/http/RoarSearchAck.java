/*
 * Wraps each items object as a RoarSearchItem for getItems.
 */
package cn.jj.service.protocol.http;

import org.json.JSONObject;

/** A page of search results. */
public class RoarSearchAck extends RoarAck {
    public RoarSearchAck(JSONObject json) {
        super(json);
    }

    @Override
    protected Object item(JSONObject o) {
        return new RoarSearchItem(o);
    }
}
