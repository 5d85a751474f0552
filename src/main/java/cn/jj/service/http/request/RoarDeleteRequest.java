/*
 * The constructor puts post id, content and poster id into params in one step, and parseAck turns
 * the server's answer into a RoarDeleteAck.
 */
package cn.jj.service.http.request;

import org.json.JSONObject;

import cn.jj.service.protocol.http.AckBase;
import cn.jj.service.protocol.http.RoarDeleteAck;

/** Deleting one's own post; the arguments of asksendDeleteRoarReq. */
public class RoarDeleteRequest extends JsonRequest {
    public RoarDeleteRequest(int postId, String content, int posterId) {
        put("postid", postId);
        put("content", content);
        put("posterid", posterId);
    }

    @Override
    public AckBase parseAck(JSONObject reply) {
        return new RoarDeleteAck(reply);
    }
}
