/*
 * Builds a JSON request by storing groupid, value and thirdver through the inherited put. parseAck
 * then turns the server's reply into a RoarGroupCommonAck.
 */
package cn.jj.service.http.request;

import org.json.JSONObject;

import cn.jj.service.protocol.http.AckBase;
import cn.jj.service.protocol.http.RoarGroupCommonAck;

/** Changes how a group admits members. */
public class AlterGroupFilterRequest extends JsonRequest {
    public void setGroupId(int groupId) {
        put("groupid", groupId);
    }

    public void setValue(int value) {
        put("value", value);
    }

    public void setThirdVer(int thirdVer) {
        put("thirdver", thirdVer);
    }

    @Override
    public AckBase parseAck(JSONObject reply) {
        return new RoarGroupCommonAck(reply);
    }
}
