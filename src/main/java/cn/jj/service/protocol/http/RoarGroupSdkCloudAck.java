package cn.jj.service.protocol.http;

import org.json.JSONObject;

/** The voice chat sub-account of this user. */
public class RoarGroupSdkCloudAck extends RoarAck {
    public RoarGroupSdkCloudAck(JSONObject json) {
        super(json);
    }

    @Override
    protected Object item(JSONObject o) {
        return new CcpConfigItem(o);
    }
}
