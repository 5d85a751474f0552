/*
 * The constructor puts the reply text and the post, topic and poster it answers into params;
 * parseAck yields a RoarFeedBackAck, the ack that RoarSendRequest and RoarActionRequest also use.
 */
package cn.jj.service.http.request;

import org.json.JSONObject;

import cn.jj.service.protocol.http.AckBase;
import cn.jj.service.protocol.http.RoarFeedBackAck;

/** A reply to a post; the arguments of askSendReply. */
public class RoarReplyRequest extends JsonRequest {
    public RoarReplyRequest(String content, int topicId, int postId, String posterName, int posterId) {
        put("content", content);
        put("topicid", topicId);
        put("postid", postId);
        put("postername", posterName);
        put("posterid", posterId);
    }

    @Override
    public AckBase parseAck(JSONObject reply) {
        return new RoarFeedBackAck(reply);
    }
}
