package cn.jj.service.http.request;

import org.json.JSONObject;

import cn.jj.service.protocol.http.AckBase;
import cn.jj.service.protocol.http.RoarGroupCommonAck;

/** Asks whether the user may create a group. */
public class CheckCreateGroupRequest extends JsonRequest {
    @Override
    public AckBase parseAck(JSONObject reply) {
        return new RoarGroupCommonAck(reply);
    }
}
