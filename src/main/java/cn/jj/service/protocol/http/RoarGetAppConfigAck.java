/*
 * Wraps each items object as an AppConfigItem, so getItems yields the settings rows.
 */
package cn.jj.service.protocol.http;

import org.json.JSONObject;

/** The voice chat server settings. */
public class RoarGetAppConfigAck extends RoarAck {
    public RoarGetAppConfigAck(JSONObject json) {
        super(json);
    }

    @Override
    protected Object item(JSONObject o) {
        return new AppConfigItem(o);
    }
}
