package cn.jj.service.data.model;

/**
 * Messages of a roar group that arrived while the user was away.
 */
public class RoarOfflineCcpInfo {
    private int groupId;
    private int count;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
