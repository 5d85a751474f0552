/*
 * Carries an integer result code and a reason string.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class RoarGroupCommonEvent extends JJEvent {
    private int ret;
    private String reason;

    public RoarGroupCommonEvent() {
        // Passes no message-ID constant, because only JJEvent's no-argument constructor runs.
        super();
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
