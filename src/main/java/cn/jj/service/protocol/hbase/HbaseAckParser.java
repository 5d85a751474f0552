package cn.jj.service.protocol.hbase;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jj.service.http.request.JsonRequest;

/** The text of a statistics request, and the ack an answer text is (by the request type it names). */
public class HbaseAckParser {
    public static String format(JsonRequest request) {
        return request.toJson();
    }

    public static HbaseAck parse(String text) {
        try {
            JSONObject json = new JSONObject(text);
            if ("TechStatisticsRequest".equals(json.optString("type"))) {
                return new TechStatisticsAck(json);
            }
            return new HbaseAck(json);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
