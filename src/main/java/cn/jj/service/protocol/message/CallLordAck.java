/*
 * Tells which seat decided on calling the lord, and whether it called.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: CallLordAck. */
public class CallLordAck implements Serializable {
    public CallLordAck() {
    }

    public CallLordAck(int seat, boolean call) {
        this.seat = seat;
        this.call = call;
    }

    public int seat;
    public int getSeat() { return seat; }
    public boolean call;
    public boolean getCall() { return call; }
    /**
     * Returns the same value as getCall.
     */
    public boolean isCall() { return call; }
}
