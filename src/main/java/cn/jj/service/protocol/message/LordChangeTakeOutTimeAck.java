/*
 * Holds a seat and a new hand time as public ints. The two-argument constructor sets them, and the
 * no-arg one leaves both at 0.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: LordChangeTakeOutTimeAck. */
public class LordChangeTakeOutTimeAck implements Serializable {
    public LordChangeTakeOutTimeAck() {
    }

    public LordChangeTakeOutTimeAck(int seat, int handTime) {
        this.seat = seat;
        this.handTime = handTime;
    }

    public int seat;
    public int getSeat() { return seat; }
    public int handTime;
    public int getHandTime() { return handTime; }
}
