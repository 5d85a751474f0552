package cn.jj.service.data.model;

/**
 * A player at a table of a table match.
 */
public class MatchTablePlayerItem {
    private String nickName = "";
    private int score;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
