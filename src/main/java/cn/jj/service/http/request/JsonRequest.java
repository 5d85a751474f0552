package cn.jj.service.http.request;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jj.service.protocol.http.AckBase;

/**
 * A request to the game server's web services, sent as JSON
 * {"msgid":N,"type":"ClassName","params":{...}}; the reply carries the same msgid. Ids start at
 * 1000 (1 to 46 are the rank protocol's). A subclass sets its params through put and turns the
 * reply into its ack in parseAck.
 */
public class JsonRequest {
    private static final AtomicInteger nextMsgId = new AtomicInteger(1000);
    private final int msgId = nextMsgId.getAndIncrement();
    private final JSONObject params = new JSONObject();

    public int getMsgId() {
        return msgId;
    }

    public int getRequestId() {
        return msgId;
    }

    public String getType() {
        return getClass().getSimpleName();
    }

    protected void put(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String toJson() {
        try {
            return new JSONObject().put("msgid", msgId).put("type", getType()).put("params", params).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public AckBase parseAck(JSONObject reply) {
        return new AckBase(reply);
    }
}
