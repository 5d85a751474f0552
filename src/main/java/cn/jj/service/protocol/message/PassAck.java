package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: PassAck. */
public class PassAck implements Serializable {
    public PassAck() {
    }

    public PassAck(int seat) {
        this.seat = seat;
    }

    public int seat;
    public int getSeat() { return seat; }
}
