/*
 * Event tagged with MSG_ID_ROAR_DELETE that holds an integer result code and a reason string.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class RoarDeleteEvent extends JJEvent {
    private int ret;
    /**
     * Null until setReason is called.
     */
    private String reason;

    public RoarDeleteEvent() {
        super(MSG_ID_ROAR_DELETE);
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
}
