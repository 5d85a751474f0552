/*
 * Carries a guest-register notice under MSG_ID_NOTIFY_GUEST_REGISTER, with an autoRegister flag
 * and an int position. isAutoRegister and getAutoRegister return the same field, which is false
 * until set. position reads 0 until set.
 */
package cn.jj.service.events.match;

import cn.jj.service.events.JJEvent;

public class NotifyGuestRegisterEvent extends JJEvent {
    private boolean autoRegister;
    private int position;

    public NotifyGuestRegisterEvent() {
        super(MSG_ID_NOTIFY_GUEST_REGISTER);
    }

    public boolean isAutoRegister() {
        return autoRegister;
    }

    public boolean getAutoRegister() {
        return autoRegister;
    }

    public void setAutoRegister(boolean autoRegister) {
        this.autoRegister = autoRegister;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
