/*
 * Sends groupid, type, pagecount and thirdver, and parses the reply into a RoarGroupMemberListAck.
 * Unlike GroupListRequest, it has no setter for a page number.
 */
package cn.jj.service.http.request;

import org.json.JSONObject;

import cn.jj.service.protocol.http.AckBase;
import cn.jj.service.protocol.http.RoarGroupMemberListAck;

/** A page of a group's members (type 1 members, 2 applicants). */
public class GroupMemberListRequest extends JsonRequest {
    public void setGroupId(int groupId) {
        put("groupid", groupId);
    }

    public void setType(int type) {
        put("type", type);
    }

    public void setPageCount(int pageCount) {
        put("pagecount", pageCount);
    }

    public void setThirdVer(int thirdVer) {
        put("thirdver", thirdVer);
    }

    @Override
    public AckBase parseAck(JSONObject reply) {
        return new RoarGroupMemberListAck(reply);
    }
}
