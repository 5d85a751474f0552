/*
 * Reads one row of a RoarGetAck. Posts, replies and news categories share this class, so each row
 * sets only some keys; the rest read as 0 or null. Text and number getters go through s() and i().
 * The two picture getters return a list of strings, or null when the array is missing.
 */
package cn.jj.service.protocol.http;

import java.util.List;

import org.json.JSONObject;

/** One post, reply or news category of a RoarGetAck. */
public class RoarItemData2 extends RoarJsonItem {
    public RoarItemData2(JSONObject json) {
        super(json);
    }

    public int getPostId() { return i("postid"); }
    public int getReplyPostId() { return i("replypostid"); }
    public int getUserId() { return i("userid"); }
    public String getNickName() { return s("nickname"); }
    public String getReplyNickName() { return s("replynickname"); }
    public String getContent() { return s("content"); }
    public String getCTime() { return s("ctime"); }
    public String getMTime() { return s("mtime"); }
    public int getFloor() { return i("floor"); }
    public int getReplyCount() { return i("replycount"); }
    /**
     * Reads the key agree; getDisagreeNum below reads disagree.
     */
    public int getAgreeNum() { return i("agree"); }
    public int getDisagreeNum() { return i("disagree"); }
    public List getNewsPic() { return list("newspic"); }
    /**
     * Reads the key thumbpic.
     */
    public List getThembPic() { return list("thumbpic"); }
    public int getFlag() { return i("flag"); }
    public int getCatId() { return i("catid"); }
    public String getCatName() { return s("catname"); }
    public int getSort() { return i("sort"); }
    public int getNewsId() { return i("newsid"); }
    public String getTypeName() { return s("typename"); }
    public int getTypeFlag() { return i("typeflag"); }
    public int getElite() { return i("elite"); }
    public int getRswitch() { return i("rswitch"); }
    public String getVoiceLong() { return s("voicelong"); }
    public String getVoiceName() { return s("voicename"); }
}
