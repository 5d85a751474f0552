/*
 * Collects the new group's name, introduction, nickname, pic number and notice, with thirdver, as
 * JSON fields through put. parseAck returns a reply type of its own, RoarApplyGroupAck, where the
 * edit requests use RoarGroupCommonAck.
 */
package cn.jj.service.http.request;

import org.json.JSONObject;

import cn.jj.service.protocol.http.AckBase;
import cn.jj.service.protocol.http.RoarApplyGroupAck;

/** Creates a group. */
public class ApplyGroupRequest extends JsonRequest {
    public void setGroupName(String groupName) {
        put("groupname", groupName);
    }

    public void setIntroduce(String introduce) {
        put("introduce", introduce);
    }

    public void setNickName(String nickName) {
        put("nickname", nickName);
    }

    public void setPic(int pic) {
        put("pic", pic);
    }

    public void setNotice(String notice) {
        put("notice", notice);
    }

    public void setThirdVer(int thirdVer) {
        put("thirdver", thirdVer);
    }

    @Override
    public AckBase parseAck(JSONObject reply) {
        return new RoarApplyGroupAck(reply);
    }
}
