/*
 * Reports whether a guest auto-registration succeeded, under MSG_ID_GUEST_AUTO_REGISTER_RESULT,
 * along with a fail reason string. The two fields are independent: setting success to true does
 * not clear failReason.
 */
package cn.jj.service.events.match;

import cn.jj.service.events.JJEvent;

public class GusetAutoRegisterResultEvent extends JJEvent {
    private boolean success;
    private String failReason;

    public GusetAutoRegisterResultEvent() {
        super(MSG_ID_GUEST_AUTO_REGISTER_RESULT);
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }
}
