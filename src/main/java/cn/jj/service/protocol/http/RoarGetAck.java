/*
 * Builds its rows as RoarItemData2 through item(), and reads the page bounds, reply count, post id
 * and image address of the page itself.
 */
package cn.jj.service.protocol.http;

import org.json.JSONObject;

/** A page of posts, replies (types 30-33, 42) or news categories (type 40). */
public class RoarGetAck extends RoarAck {
    public RoarGetAck(JSONObject json) {
        super(json);
    }

    @Override
    protected Object item(JSONObject o) {
        return new RoarItemData2(o);
    }

    public int getBeginId() { return json.optInt("beginid"); }
    public int getEndId() { return json.optInt("endid"); }
    public int getReplyCount() { return json.optInt("replycount"); }
    public int getPostId() { return json.optInt("postid"); }
    /**
     * A null default, so an absent address gives null rather than an empty string.
     */
    public String getImgAddress() { return json.optString("imgaddress", null); }
}
