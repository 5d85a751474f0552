/*
 * Reads one member row through the RoarJsonItem helpers; absent numbers give 0 and absent text
 * gives null.
 */
package cn.jj.service.protocol.http;

import org.json.JSONObject;

/** One member of a group. */
public class RoarGroupMemberItem extends RoarJsonItem {
    /**
     * Reads one member row: group id and name, and user id and name.
     */
    public RoarGroupMemberItem(JSONObject json) {
        super(json);
    }

    public int getGroupId() { return i("groupid"); }
    public String getGroupName() { return s("groupname"); }
    public int getUserId() { return i("userid"); }
    public String getUserName() { return s("username"); }
}
