/*
 * Names the group, and the applicant by int user id, each stored through put under a lower-case
 * key along with thirdver. parseAck reads the reply as a RoarGroupCommonAck.
 */
package cn.jj.service.http.request;

import org.json.JSONObject;

import cn.jj.service.protocol.http.AckBase;
import cn.jj.service.protocol.http.RoarGroupCommonAck;

/** Accepts a user who asked to join a group. */
public class ApplyAskMemberRequest extends JsonRequest {
    public void setGroupId(int groupId) {
        put("groupid", groupId);
    }

    public void setUserId(int userId) {
        put("userid", userId);
    }

    public void setThirdVer(int thirdVer) {
        put("thirdver", thirdVer);
    }

    @Override
    public AckBase parseAck(JSONObject reply) {
        return new RoarGroupCommonAck(reply);
    }
}
