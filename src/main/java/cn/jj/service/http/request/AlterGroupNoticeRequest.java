/*
 * Collects groupid, notice, grouptype and thirdver as JSON fields via put. parseAck wraps the
 * reply in a RoarGroupCommonAck, the same ack type the filter and member requests here use.
 */
package cn.jj.service.http.request;

import org.json.JSONObject;

import cn.jj.service.protocol.http.AckBase;
import cn.jj.service.protocol.http.RoarGroupCommonAck;

/** Changes a group's notice (groupType 1) or introduction. */
public class AlterGroupNoticeRequest extends JsonRequest {
    public void setGroupId(int groupId) {
        put("groupid", groupId);
    }

    public void setNotice(String notice) {
        put("notice", notice);
    }

    /**
     * Sent exactly as given; this class does not check the value against the notice type.
     */
    public void setGroupType(int groupType) {
        put("grouptype", groupType);
    }

    public void setThirdVer(int thirdVer) {
        put("thirdver", thirdVer);
    }

    @Override
    public AckBase parseAck(JSONObject reply) {
        return new RoarGroupCommonAck(reply);
    }
}
