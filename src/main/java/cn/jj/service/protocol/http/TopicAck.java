package cn.jj.service.protocol.http;

import org.json.JSONObject;

/** A batch of topics: content is a JSON array text; hasMore asks for the next batch from lastUpdate. */
public class TopicAck extends AckBase {
    public TopicAck(JSONObject json) {
        super(json);
    }

    public String getContent() {
        return json.has("content") ? json.optString("content") : null;
    }

    public int getLastUpdate() {
        return json.optInt("lastUpdate");
    }

    public boolean hasMore() {
        return json.optBoolean("more");
    }
}
