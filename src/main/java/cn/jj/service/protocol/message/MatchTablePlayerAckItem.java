/*
 * Holds a seated player's nickname and score, set by the constructor and read by the getters.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One player at a table. */
public class MatchTablePlayerAckItem implements Serializable {
    public String nickName;
    public int score;

    /**
     * Both values are stored as given, with no null check on nickName.
     */
    public MatchTablePlayerAckItem(String nickName, int score) {
        this.nickName = nickName;
        this.score = score;
    }

    public String getNickName() {
        return nickName;
    }

    public int getScore() {
        return score;
    }
}
