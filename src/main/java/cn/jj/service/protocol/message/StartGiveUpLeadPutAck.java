package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: StartGiveUpLeadPutAck. */
public class StartGiveUpLeadPutAck implements Serializable {
    public StartGiveUpLeadPutAck() {
    }

    public StartGiveUpLeadPutAck(int seat) {
        this.seat = seat;
    }

    public int seat;
    public int getSeat() { return seat; }
}
