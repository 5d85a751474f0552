/*
 * Event tagged with MSG_ID_ROAR_INFO_CHANGED that carries a type code, a result code, a reason
 * string and a msgId integer.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class RoarInfoChangedEvent extends JJEvent {
    private int type;
    private int ret;
    private String reason;
    /**
     * A plain field set by setMsgId, separate from the constant that the constructor passes to
     * JJEvent.
     */
    private int msgId;

    public RoarInfoChangedEvent() {
        super(MSG_ID_ROAR_INFO_CHANGED);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }
}
