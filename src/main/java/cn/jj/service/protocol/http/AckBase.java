/*
 * Wraps a parsed web-service reply and reads its shared fields with opt lookups, so a missing key
 * gives 0 or false instead of throwing.
 */
package cn.jj.service.protocol.http;

import org.json.JSONObject;

/** A JSON reply of the web services: {"msgid":N,"type":...,"rev":true|false,...}. */
public class AckBase {
    protected final JSONObject json;

    public AckBase(JSONObject json) {
        // A null reply becomes an empty object, so every getter, here and in subclasses, can read
        // json without a null check.
        this.json = json == null ? new JSONObject() : json;
    }

    public int getMsgId() {
        return json.optInt("msgid");
    }

    public boolean isSuccess() {
        return json.optBoolean("rev");
    }

    public JSONObject getJson() {
        return json;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + json;
    }
}
