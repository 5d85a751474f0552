/*
 * Reads one search hit through s() and i(), so an absent text field gives null and an absent
 * number gives 0.
 */
package cn.jj.service.protocol.http;

import org.json.JSONObject;

/** One post found by a search. */
public class RoarSearchItem extends RoarJsonItem {
    public RoarSearchItem(JSONObject json) {
        super(json);
    }

    public int getPostId() { return i("postid"); }
    public int getUserId() { return i("userid"); }
    public String getNickName() { return s("nickname"); }
    public String getSTime() { return s("stime"); }
    public String getContent() { return s("content"); }
}
