package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: WaitRobLordAck. */
public class WaitRobLordAck implements Serializable {
    public WaitRobLordAck() {
    }

    public WaitRobLordAck(int seat) {
        this.seat = seat;
    }

    public int seat;
    public int getSeat() { return seat; }
}
