/*
 * Holds one member's group id and name next to the member's own id and name. Strings start as ""
 * and ints at 0, with no checks in any setter.
 */
package cn.jj.service.data.model;

/**
 * A member of a roar group.
 */
public class RoarGroupMemberInfoBean {
    private int groupId;
    private String groupName = "";
    /**
     * Separate from the groupId above, so one bean links one member to one group.
     */
    private int userId;
    private String userName = "";

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
