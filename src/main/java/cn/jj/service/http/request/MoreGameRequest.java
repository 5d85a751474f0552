/*
 * Three setters fill params, and parseAck wraps the reply in a GetMoreGameAck.
 */
package cn.jj.service.http.request;

import org.json.JSONObject;

import cn.jj.service.protocol.http.AckBase;
import cn.jj.service.protocol.http.GetMoreGameAck;

/** Asks for the list of other games, newer than uptime. */
public class MoreGameRequest extends JsonRequest {
    /**
     * This "type" goes inside params, apart from the outer "type" that JsonRequest fills with the
     * class name.
     */
    public void setType(int type) {
        put("type", type);
    }

    public void setMode(int mode) {
        put("mode", mode);
    }

    public void setUptime(String uptime) {
        put("uptime", uptime);
    }

    @Override
    public AckBase parseAck(JSONObject reply) {
        return new GetMoreGameAck(reply);
    }
}
