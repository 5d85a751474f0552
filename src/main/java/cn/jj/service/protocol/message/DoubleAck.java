/*
 * Reports whether the player in seat chose to double; getDbl, isDbl and getDouble are three
 * spellings that each return the dbl field.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: DoubleAck. */
public class DoubleAck implements Serializable {
    public DoubleAck() {
    }

    public DoubleAck(int seat, boolean dbl) {
        this.seat = seat;
        this.dbl = dbl;
    }

    public int seat;
    public int getSeat() { return seat; }
    public boolean dbl;
    public boolean getDbl() { return dbl; }
    public boolean isDbl() { return dbl; }
    public boolean getDouble() { return dbl; }
}
