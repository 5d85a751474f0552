package cn.jj.service.protocol.http;

import org.json.JSONObject;

/** The voice chat sub-account: sub account, sub token, VoIP id, VoIP password. */
public class CcpConfigItem extends RoarJsonItem {
    public CcpConfigItem(JSONObject json) {
        super(json);
    }

    public String getFirstValue() { return s("first"); }
    public String getSecondValue() { return s("second"); }
    public String getThirdValue() { return s("third"); }
    public String getFourthValue() { return s("fourth"); }
}
