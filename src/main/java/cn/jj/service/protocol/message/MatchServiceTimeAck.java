package cn.jj.service.protocol.message;

import java.io.Serializable;

/** The match server's clock, in seconds. */
public class MatchServiceTimeAck implements Serializable {
    public int time;

    public MatchServiceTimeAck(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
