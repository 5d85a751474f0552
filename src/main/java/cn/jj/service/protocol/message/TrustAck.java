/*
 * Pairs a seat with a boolean trust flag, false after the no-argument constructor; getTrust and
 * isTrust return the same flag.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: TrustAck. */
public class TrustAck implements Serializable {
    public TrustAck() {
    }

    public TrustAck(int seat, boolean trust) {
        this.seat = seat;
        this.trust = trust;
    }

    public int seat;
    public int getSeat() { return seat; }
    public boolean trust;
    public boolean getTrust() { return trust; }
    public boolean isTrust() { return trust; }
}
