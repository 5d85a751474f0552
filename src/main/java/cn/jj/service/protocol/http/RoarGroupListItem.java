/*
 * Reads one group object through the RoarJsonItem helpers: numbers through i(), which gives 0 when
 * a key is absent, and text through s(), which gives null when a key is absent or JSON null.
 */
package cn.jj.service.protocol.http;

import org.json.JSONObject;

/** One group of a group list. */
public class RoarGroupListItem extends RoarJsonItem {
    public RoarGroupListItem(JSONObject json) {
        super(json);
    }

    public int getGroupId() { return i("groupid"); }
    public String getGroupName() { return s("groupname"); }
    public int getUserId() { return i("userid"); }
    public String getUserName() { return s("username"); }
    public String getCreateDate() { return s("createdate"); }
    public String getCreateTime() { return s("createtime"); }
    public String getIntroduce() { return s("introduce"); }
    public int getLevel() { return i("level"); }
    public int getAllow() { return i("allow"); }
    public int getState() { return i("state"); }
    public int getFilter() { return i("filter"); }
    public int getNum() { return i("num"); }
    public String getNotice() { return s("notice"); }
    public int getAdd() { return i("add"); }
}
