package cn.jj.service.protocol.http;

import org.json.JSONObject;

/** Reply to a post, a complaint or an opinion: data.allow tells whether it was accepted. */
public class RoarFeedBackAck extends RoarAck {
    public RoarFeedBackAck(JSONObject json) {
        super(json);
    }

    public Data getData() {
        return new Data(json.optJSONObject("data"));
    }

    public static class Data extends RoarJsonItem {
        public Data(JSONObject json) {
            super(json);
        }

        public boolean isAllow() {
            return json.optBoolean("allow");
        }
    }
}
