package cn.jj.service.http.request;

import org.json.JSONObject;

import cn.jj.service.protocol.http.AckBase;
import cn.jj.service.protocol.http.RoarUserInfoAck;

/** The post counts of a user (roarUserId) asked by userId; the arguments of askSendRoarUserInfoReq. */
public class RoarUserInfoRequest extends JsonRequest {
    public RoarUserInfoRequest(int userId, int roarUserId) {
        put("userid", userId);
        put("roaruserid", roarUserId);
    }

    @Override
    public AckBase parseAck(JSONObject reply) {
        return new RoarUserInfoAck(reply);
    }
}
