/*
 * Holds one seated player's data as public fields, set together by the seven-argument constructor
 * or one by one. The no-argument constructor leaves the numbers at 0, arrived false and nickName
 * null. Each getter returns its field unchanged.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One player at a table. */
public class TablePlayerInfo implements Serializable {
    public TablePlayerInfo() {
    }

    public TablePlayerInfo(int seat, int userId, String nickName, int score, boolean arrived, int netStatus, int matchRank) {
        this.seat = seat;
        this.userId = userId;
        this.nickName = nickName;
        this.score = score;
        this.arrived = arrived;
        this.netStatus = netStatus;
        this.matchRank = matchRank;
    }

    public int seat;
    public int getSeat() { return seat; }
    public int userId;
    public int getUserId() { return userId; }
    /**
     * Second spelling of getUserId that reads the same field.
     */
    public int getUserID() { return userId; }
    public String nickName;
    public String getNickName() { return nickName; }
    public int score;
    public int getScore() { return score; }
    public boolean arrived;
    public boolean getArrived() { return arrived; }
    public boolean isArrived() { return arrived; }
    public int netStatus;
    public int getNetStatus() { return netStatus; }
    public int matchRank;
    public int getMatchRank() { return matchRank; }
}
