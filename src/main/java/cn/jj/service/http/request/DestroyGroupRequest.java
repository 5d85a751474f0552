/*
 * Sends just groupid and thirdver and parses the reply as a RoarGroupCommonAck. The request body
 * has the same two fields as DelGroupMemberRequest.
 */
package cn.jj.service.http.request;

import org.json.JSONObject;

import cn.jj.service.protocol.http.AckBase;
import cn.jj.service.protocol.http.RoarGroupCommonAck;

/** The owner dissolves a group. */
public class DestroyGroupRequest extends JsonRequest {
    public void setGroupId(int groupId) {
        put("groupid", groupId);
    }

    public void setThirdVer(int thirdVer) {
        put("thirdver", thirdVer);
    }

    @Override
    public AckBase parseAck(JSONObject reply) {
        return new RoarGroupCommonAck(reply);
    }
}
