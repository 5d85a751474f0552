/*
 * Carries a position number and an autoRegister flag; the no-argument constructor leaves position
 * 0 and autoRegister false.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: NotifyGuestRegisterAck. */
public class NotifyGuestRegisterAck implements Serializable {
    public NotifyGuestRegisterAck() {
    }

    public NotifyGuestRegisterAck(int position, boolean autoRegister) {
        this.position = position;
        this.autoRegister = autoRegister;
    }

    public int position;
    public int getPosition() { return position; }
    public boolean autoRegister;
    public boolean getAutoRegister() { return autoRegister; }
    /**
     * getAutoRegister and isAutoRegister both read the same field, so either bean style gives one
     * value.
     */
    public boolean isAutoRegister() { return autoRegister; }
}
