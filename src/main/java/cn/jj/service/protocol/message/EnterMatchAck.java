/*
 * Carries the match a player entered: its id, name, start time and an optional player total.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: EnterMatchAck. */
public class EnterMatchAck implements Serializable {
    public EnterMatchAck() {
    }

    public EnterMatchAck(int matchId, String matchName, long startTime, Integer totalPlayer) {
        this.matchId = matchId;
        this.matchName = matchName;
        this.startTime = startTime;
        this.totalPlayer = totalPlayer;
    }

    public int matchId;
    public int getMatchId() { return matchId; }
    public String matchName;
    public String getMatchName() { return matchName; }
    public long startTime;
    public long getStartTime() { return startTime; }
    /**
     * Kept boxed so that an unset total (null) differs from zero; getTotalPlayer maps null to 0,
     * so only hasTotalPlayer can tell the two apart.
     */
    public Integer totalPlayer;
    public int getTotalPlayer() { return totalPlayer == null ? 0 : totalPlayer; }
    public boolean hasTotalPlayer() { return totalPlayer != null; }
}
