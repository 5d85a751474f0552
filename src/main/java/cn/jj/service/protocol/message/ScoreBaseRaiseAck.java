/*
 * Carries two numbers, scoreBase and scoreBaseRaise, stored as given; this class neither adds nor
 * compares them.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: ScoreBaseRaiseAck. */
public class ScoreBaseRaiseAck implements Serializable {
    public ScoreBaseRaiseAck() {
    }

    public ScoreBaseRaiseAck(int scoreBase, int scoreBaseRaise) {
        this.scoreBase = scoreBase;
        this.scoreBaseRaise = scoreBaseRaise;
    }

    public int scoreBase;
    public int getScoreBase() { return scoreBase; }
    public int scoreBaseRaise;
    public int getScoreBaseRaise() { return scoreBaseRaise; }
}
