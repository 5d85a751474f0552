/*
 * Holds one roar group's details as plain getter and setter pairs with no logic between them. Each
 * String field starts as "" and each int field starts at 0, so a bean the parser fills only in
 * part still reads back non-null strings for the fields it never touched.
 */
package cn.jj.service.data.model;

/**
 * A roar group: who made it and when, its settings and members count.
 */
public class RoarGroupInfoBean {
    private int groupId;
    private String groupName = "";
    private int userId;
    private String userName = "";
    /**
     * The creation date and time are two separate strings, kept as received with no parsing or
     * format check.
     */
    private String createDate = "";
    private String createTime = "";
    private String introduce = "";
    private int level;
    private int allow;
    private int state;
    private int filter;
    private int num;
    private String notice = "";
    /**
     * Stored as a bare int with no range check, like every int field here; 0 means only that no
     * setter was called.
     */
    private int add;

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
        // Stores whatever it is given, null included; the "" default covers only fields that are
        // never set.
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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getAllow() {
        return allow;
    }

    public void setAllow(int allow) {
        this.allow = allow;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getFilter() {
        return filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getAdd() {
        return add;
    }

    public void setAdd(int add) {
        this.add = add;
    }
}
