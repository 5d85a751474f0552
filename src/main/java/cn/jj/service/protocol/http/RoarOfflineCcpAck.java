/*
 * Wraps each items object as a RoarOfflineCcpItem, giving one count per group.
 */
package cn.jj.service.protocol.http;

import org.json.JSONObject;

/** Offline chat message counts per group. */
public class RoarOfflineCcpAck extends RoarAck {
    public RoarOfflineCcpAck(JSONObject json) {
        super(json);
    }

    @Override
    protected Object item(JSONObject o) {
        return new RoarOfflineCcpItem(o);
    }
}
