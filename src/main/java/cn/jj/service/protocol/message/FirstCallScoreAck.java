package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: FirstCallScoreAck. */
public class FirstCallScoreAck implements Serializable {
    public FirstCallScoreAck() {
    }

    public FirstCallScoreAck(int seat) {
        this.seat = seat;
    }

    public int seat;
    public int getSeat() { return seat; }
}
