/*
 * Sends a single int "type" field and turns the reply into a RoarGetAppConfigAck. The subclass
 * CcpAppConfigReq reuses both and changes only getType.
 */
package cn.jj.service.http.request;

import org.json.JSONObject;

import cn.jj.service.protocol.http.AckBase;
import cn.jj.service.protocol.http.RoarGetAppConfigAck;

/** The voice chat server settings. */
public class CcpAppConfigRequest extends JsonRequest {
    public void setType(int type) {
        put("type", type);
    }

    @Override
    public AckBase parseAck(JSONObject reply) {
        return new RoarGetAppConfigAck(reply);
    }
}
