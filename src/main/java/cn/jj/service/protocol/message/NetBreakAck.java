package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: NetBreakAck. */
public class NetBreakAck implements Serializable {
    public NetBreakAck() {
    }

    public NetBreakAck(int seat) {
        this.seat = seat;
    }

    public int seat;
    public int getSeat() { return seat; }
}
