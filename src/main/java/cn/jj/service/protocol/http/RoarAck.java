/*
 * Base of the roar replies. It turns the reply's items array into row objects, built on first use
 * by calling the overridable item() hook once per object. The other getters read top-level fields
 * with defaults, so absent keys give 0 or null.
 */
package cn.jj.service.protocol.http;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the roar (feed and group) replies: {"msgid":N,"type":..,"rev":true|false,"code":C,
 * "reason"/"msg":text,"page":P,"pagecount":N,"items":[{...},...]}. A subclass turns each item
 * object into its row class in item().
 */
public class RoarAck extends AckBase {
    /**
     * Null until the first getItems call, then cached and returned on every later call.
     */
    private List items;

    public RoarAck(JSONObject json) {
        super(json);
    }

    /**
     * The default keeps the raw JSONObject; subclasses return their own row class.
     */
    protected Object item(JSONObject o) {
        return o;
    }

    /**
     * Synchronized so two first calls cannot build the list twice. A missing array gives an empty
     * list, and non-object entries are skipped: [{...}, 5] yields one row.
     */
    public synchronized List getItems() {
        if (items == null) {
            items = new ArrayList();
            JSONArray a = json.optJSONArray("items");
            for (int i = 0; a != null && i < a.length(); i++) {
                JSONObject o = a.optJSONObject(i);
                if (o != null) {
                    items.add(item(o));
                }
            }
        }
        return items;
    }

    public int getResultCode() {
        return json.optInt("code");
    }

    public int getCode() {
        return json.optInt("code");
    }

    public String getReason() {
        // Falls back to msg, then to null when neither key is present.
        return json.optString("reason", json.optString("msg", null));
    }

    public String getMsg() {
        return getReason();
    }

    public int getType() {
        // Prefers listtype, then rtype, then 0.
        return json.optInt("listtype", json.optInt("rtype"));
    }

    public int getPage() {
        return json.optInt("page");
    }

    public int getPageCount() {
        return json.optInt("pagecount");
    }
}
