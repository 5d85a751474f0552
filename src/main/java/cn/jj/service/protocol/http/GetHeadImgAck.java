package cn.jj.service.protocol.http;

import org.json.JSONObject;

/** Where a head image is to be fetched. */
public class GetHeadImgAck extends AckBase {
    public GetHeadImgAck(JSONObject json) {
        super(json);
    }

    public int getHeadId() {
        return json.optInt("headId");
    }

    public String getHeadSrc() {
        return json.optString("headSrc", null);
    }
}
