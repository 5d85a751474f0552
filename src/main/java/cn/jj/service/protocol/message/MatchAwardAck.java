package cn.jj.service.protocol.message;

import java.io.Serializable;

/** The award of a finished match: its honour text (an XML). */
public class MatchAwardAck implements Serializable {
    public MatchAwardAck() {
    }

    public MatchAwardAck(int matchId, String honor) {
        this.matchId = matchId;
        this.honor = honor;
    }

    public int matchId;
    public int getMatchId() { return matchId; }
    public String honor;
    public String getHonor() { return honor; }
}
