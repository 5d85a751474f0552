/*
 * Setters fill params, and parseAck reads the reply as a RoarOfflineCcpAck.
 */
package cn.jj.service.http.request;

import org.json.JSONObject;

import cn.jj.service.protocol.http.AckBase;
import cn.jj.service.protocol.http.RoarOfflineCcpAck;

/** Offline group chat message counts of a voice chat sub-account. */
public class RoarCloudRequest extends JsonRequest {
    public void setType(int type) {
        put("type", type);
    }

    public void setAccount(String account) {
        put("account", account);
    }

    public void setToken(String token) {
        put("token", token);
    }

    public void setExtra(String extra) {
        put("extra", extra);
    }

    /**
     * Writes the same "account" key as setAccount, and setSubToken writes the same "token" key as
     * setToken, so whichever is called last is what gets sent.
     */
    public void setSubAccount(String subAccount) {
        setAccount(subAccount);
    }

    public void setSubToken(String subToken) {
        setToken(subToken);
    }

    @Override
    public AckBase parseAck(JSONObject reply) {
        return new RoarOfflineCcpAck(reply);
    }
}
