package cn.jj.service.protocol.message;

import java.io.Serializable;

/** The server's answer to a SignoutAck request for one tourney (the result is in the LobbyAckMsg). */
public class TourneySignoutAck implements Serializable {
    public int tourneyId;
    public long matchPoint;

    public TourneySignoutAck(int tourneyId, long matchPoint) {
        this.tourneyId = tourneyId;
        this.matchPoint = matchPoint;
    }

    public int getTourneyId() {
        return tourneyId;
    }

    public long getMatchPoint() {
        return matchPoint;
    }
}
