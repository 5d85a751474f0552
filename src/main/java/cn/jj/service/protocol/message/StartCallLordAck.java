/*
 * Names the seat that starts the lord calling; getSeat and getBeginSeat return the same seat
 * number.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: StartCallLordAck. */
public class StartCallLordAck implements Serializable {
    public StartCallLordAck() {
    }

    public StartCallLordAck(int seat) {
        this.seat = seat;
    }

    public int seat;
    public int getSeat() { return seat; }
    public int getBeginSeat() { return seat; }
}
