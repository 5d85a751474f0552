package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: FirstPresentSeatAck. */
public class FirstPresentSeatAck implements Serializable {
    public FirstPresentSeatAck() {
    }

    public FirstPresentSeatAck(int seat) {
        this.seat = seat;
    }

    public int seat;
    public int getSeat() { return seat; }
}
