package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: NetResumeAck. */
public class NetResumeAck implements Serializable {
    public NetResumeAck() {
    }

    public NetResumeAck(int seat) {
        this.seat = seat;
    }

    public int seat;
    public int getSeat() { return seat; }
}
