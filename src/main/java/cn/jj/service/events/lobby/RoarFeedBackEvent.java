/*
 * Event tagged with MSG_ID_ROAR_FEEDBACK that carries an integer result, a reason string and an
 * allow flag.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class RoarFeedBackEvent extends JJEvent {
    private int ret;
    private String reason;
    private boolean allow;

    public RoarFeedBackEvent() {
        super(MSG_ID_ROAR_FEEDBACK);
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

    public boolean isAllow() {
        return allow;
    }

    /**
     * Reads the same field as isAllow, so both getters always return the same value.
     */
    public boolean getAllow() {
        return allow;
    }

    public void setAllow(boolean allow) {
        this.allow = allow;
    }
}
