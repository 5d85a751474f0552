/*
 * The setters fill params under lowercase keys ("userid", "thirdver"), and parseAck reads the
 * reply as a RoarGroupCommonAck, the same ack that PathMemberRequest and UpdateGroupAllowRequest
 * use.
 */
package cn.jj.service.http.request;

import org.json.JSONObject;

import cn.jj.service.protocol.http.AckBase;
import cn.jj.service.protocol.http.RoarGroupCommonAck;

/** Sends a message to a member. */
public class MemberActionRequest extends JsonRequest {
    public void setUserId(int userId) {
        put("userid", userId);
    }

    public void setNickname(String nickname) {
        put("nickname", nickname);
    }

    /**
     * Calling a setter again replaces the earlier value of that key.
     */
    public void setContent(String content) {
        put("content", content);
    }

    public void setThirdVer(int thirdVer) {
        put("thirdver", thirdVer);
    }

    @Override
    public AckBase parseAck(JSONObject reply) {
        return new RoarGroupCommonAck(reply);
    }
}
