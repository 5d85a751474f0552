/*
 * A single setter fills "type" in params, and parseAck turns the reply into a
 * RoarGroupSdkCloudAck.
 */
package cn.jj.service.http.request;

import org.json.JSONObject;

import cn.jj.service.protocol.http.AckBase;
import cn.jj.service.protocol.http.RoarGroupSdkCloudAck;

/** The voice chat sub-account of the logged-in user. */
public class SdkCloudRequest extends JsonRequest {
    public void setType(int type) {
        put("type", type);
    }

    @Override
    public AckBase parseAck(JSONObject reply) {
        return new RoarGroupSdkCloudAck(reply);
    }
}
