package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One player's standing in a match. */
public class MatchPlayerInfo implements Serializable {
    public MatchPlayerInfo() {
    }

    public MatchPlayerInfo(int userId, int score, int position) {
        this.userId = userId;
        this.score = score;
        this.position = position;
    }

    public int userId;
    public int getUserId() { return userId; }
    public int c() { return userId; }
    public int score;
    public int getScore() { return score; }
    public int h() { return score; }
    public int position;
    public int getPosition() { return position; }
    public int j() { return position; }
}
