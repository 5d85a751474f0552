package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: StartPlayAck. */
public class StartPlayAck implements Serializable {
    public StartPlayAck() {
    }

    public StartPlayAck(int seat) {
        this.seat = seat;
    }

    public int seat;
    public int getSeat() { return seat; }
}
