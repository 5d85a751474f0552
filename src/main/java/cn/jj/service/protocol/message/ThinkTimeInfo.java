/*
 * Pairs a seat with a handTime value; both are public ints and stay 0 until the two-argument
 * constructor or a caller fills them.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: ThinkTimeInfo. */
public class ThinkTimeInfo implements Serializable {
    public ThinkTimeInfo() {
    }

    public ThinkTimeInfo(int seat, int handTime) {
        this.seat = seat;
        this.handTime = handTime;
    }

    public int seat;
    public int getSeat() { return seat; }
    public int handTime;
    public int getHandTime() { return handTime; }
}
