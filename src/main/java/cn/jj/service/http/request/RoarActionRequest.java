/*
 * All four parameters are put in the constructor, so the request is complete once built and has no
 * setters; the reply becomes a RoarFeedBackAck, as for replies and new posts.
 */
package cn.jj.service.http.request;

import org.json.JSONObject;

import cn.jj.service.protocol.http.AckBase;
import cn.jj.service.protocol.http.RoarFeedBackAck;

/** Agreeing or disagreeing with a post ("agree"/"disagree"); the arguments of askSendAction. */
public class RoarActionRequest extends JsonRequest {
    public RoarActionRequest(int postId, int posterId, int topicId, String opinion) {
        put("postid", postId);
        put("posterid", posterId);
        put("topicid", topicId);
        put("opinion", opinion);
    }

    @Override
    public AckBase parseAck(JSONObject reply) {
        return new RoarFeedBackAck(reply);
    }
}
