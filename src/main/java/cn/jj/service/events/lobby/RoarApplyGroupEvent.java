/*
 * Holds an integer result, a group id and a reason string, each stored through its own setter.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class RoarApplyGroupEvent extends JJEvent {
    private int ret;
    private int groupId;
    private String reason;

    public RoarApplyGroupEvent() {
        // Calls JJEvent's no-argument constructor, so, unlike most events here, it passes no
        // message-ID constant.
        super();
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
