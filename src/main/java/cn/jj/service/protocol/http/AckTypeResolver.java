package cn.jj.service.protocol.http;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jj.service.http.request.JsonRequest;

/**
 * Turns JSON requests into text and JSON replies into acks: a reply is parsed by the request that
 * was registered under its msgid (the most recent requests are kept).
 */
public class AckTypeResolver {
    private static final Map<Integer, JsonRequest> requests = new LinkedHashMap<Integer, JsonRequest>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Integer, JsonRequest> eldest) {
            return size() > 200;
        }
    };

    /**
     * The request's text for sending. The request is registered here already, since its reply may
     * come back before the sender's own register call runs.
     */
    public static String toJson(JsonRequest request) {
        register(request.getMsgId(), request);
        return request.toJson();
    }

    public static void register(int msgId, JsonRequest request) {
        synchronized (requests) {
            requests.put(msgId, request);
        }
    }

    public static JsonRequest getRequest(int msgId) {
        synchronized (requests) {
            return requests.get(msgId);
        }
    }

    private static JSONObject json(String content) {
        try {
            return new JSONObject(content);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    /** The msgid of a reply, -1 when the text is no JSON object. */
    public static int getMsgId(String content) {
        JSONObject o = json(content);
        return o == null ? -1 : o.optInt("msgid", -1);
    }

    public static int getAckType(String content) {
        return getMsgId(content);
    }

    public static AckBase getAck(String content) {
        JSONObject o = json(content);
        if (o == null) {
            return null;
        }
        JsonRequest request = getRequest(o.optInt("msgid"));
        return request != null ? request.parseAck(o) : new AckBase(o);
    }

    public static AckBase parseAck(String content) {
        return getAck(content);
    }
}
