/*
 * Has the same shape as TrustAck: a seat and a boolean trust that getTrust and isTrust both
 * return, false until it is set.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: TrustInAck. */
public class TrustInAck implements Serializable {
    public TrustInAck() {
    }

    public TrustInAck(int seat, boolean trust) {
        this.seat = seat;
        this.trust = trust;
    }

    public int seat;
    public int getSeat() { return seat; }
    public boolean trust;
    public boolean getTrust() { return trust; }
    public boolean isTrust() { return trust; }
}
