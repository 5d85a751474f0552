package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: MatchAwardAck. */
public class MatchAwardAck implements Serializable {
    public MatchAwardAck() {
    }

    public MatchAwardAck(int matchId) {
        this.matchId = matchId;
    }

    public int matchId;
    public int getMatchId() { return matchId; }
}
