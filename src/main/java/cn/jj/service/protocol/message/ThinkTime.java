/*
 * Pairs a seat with a time value, both public ints that stay 0 unless the two-argument constructor
 * or a caller sets them.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: ThinkTime. */
public class ThinkTime implements Serializable {
    public ThinkTime() {
    }

    public ThinkTime(int seat, int time) {
        this.seat = seat;
        this.time = time;
    }

    public int seat;
    public int getSeat() { return seat; }
    public int time;
    public int getTime() { return time; }
}
