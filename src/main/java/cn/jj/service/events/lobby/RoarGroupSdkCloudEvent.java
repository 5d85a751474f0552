/*
 * Holds an integer result, an integer message id kept in this class's own field, and a reason
 * string.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class RoarGroupSdkCloudEvent extends JJEvent {
    private int ret;
    private int msgId;
    private String reason;

    public RoarGroupSdkCloudEvent() {
        // Invokes JJEvent's no-argument constructor and passes no message-ID constant.
        super();
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
