/*
 * Holds a seat and its trust value as two public ints with getters; the no-arg constructor leaves
 * both at 0.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: LordTrustAck. */
public class LordTrustAck implements Serializable {
    public LordTrustAck() {
    }

    public LordTrustAck(int seat, int trust) {
        this.seat = seat;
        this.trust = trust;
    }

    public int seat;
    public int getSeat() { return seat; }
    public int trust;
    public int getTrust() { return trust; }
}
