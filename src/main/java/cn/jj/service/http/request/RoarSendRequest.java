package cn.jj.service.http.request;

import org.json.JSONObject;

import cn.jj.service.protocol.http.AckBase;
import cn.jj.service.protocol.http.RoarFeedBackAck;

/** A new post of a topic (posterId 0), or a complaint about a poster; the arguments of askSendRoar. */
public class RoarSendRequest extends JsonRequest {
    public RoarSendRequest(String content, int topicId, int posterId) {
        put("content", content);
        put("topicid", topicId);
        put("posterid", posterId);
    }

    @Override
    public AckBase parseAck(JSONObject reply) {
        return new RoarFeedBackAck(reply);
    }
}
