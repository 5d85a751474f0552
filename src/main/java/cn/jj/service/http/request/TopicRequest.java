/*
 * setLastUpdate stores an int under the camel-case key "lastUpdate", and parseAck builds a
 * TopicAck from the answer.
 */
package cn.jj.service.http.request;

import org.json.JSONObject;

import cn.jj.service.protocol.http.AckBase;
import cn.jj.service.protocol.http.TopicAck;

/** Asks for the topics (activities) newer than lastUpdate. */
public class TopicRequest extends JsonRequest {
    public void setLastUpdate(int lastUpdate) {
        put("lastUpdate", lastUpdate);
    }

    @Override
    public AckBase parseAck(JSONObject reply) {
        return new TopicAck(reply);
    }
}
