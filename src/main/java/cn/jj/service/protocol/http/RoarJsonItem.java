/*
 * Holds one items object and gives the row classes typed reads: numbers default to 0, text to
 * null, and string lists to null when the array is missing.
 */
package cn.jj.service.protocol.http;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** One object of a roar reply's "items" array; the row classes read their fields through it. */
public class RoarJsonItem {
    protected final JSONObject json;

    public RoarJsonItem(JSONObject json) {
        // A null object becomes an empty one, so every read just returns its default.
        this.json = json == null ? new JSONObject() : json;
    }

    protected int i(String key) {
        return json.optInt(key);
    }

    protected String s(String key) {
        // The isNull check returns null both for a missing key and for a JSON null value.
        return json.isNull(key) ? null : json.optString(key, null);
    }

    protected List list(String key) {
        JSONArray a = json.optJSONArray(key);
        if (a == null) {
            return null;
        }
        List l = new ArrayList();
        for (int n = 0; n < a.length(); n++) {
            // Each element is turned into its string form, so numbers in the array become text.
            l.add(a.optString(n));
        }
        return l;
    }
}
