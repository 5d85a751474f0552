/*
 * Has the same shape as CallLordAck: the seat, and whether that seat called the lord.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: CallLordAckInfo. */
public class CallLordAckInfo implements Serializable {
    public CallLordAckInfo() {
    }

    public CallLordAckInfo(int seat, boolean call) {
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
