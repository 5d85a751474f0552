/*
 * Holds one seated player's identity, seat, score and rank values, hand counts and status flags as
 * plain mutable fields, each read and written through its own getter and setter. No setter checks
 * or relates values, so callers keep them consistent. The class implements PlayerInfo2, which
 * GamePlayer also implements, so code written against that interface can take either type.
 */
package cn.jj.service.data.game;

import cn.jj.service.d.a.PlayerInfo2;

/**
 * The base of each game's player at a table.
 */
public class PlayerInfo implements PlayerInfo2 {
    private int userID;
    /**
     * Starts as an empty string rather than null, so reading the name before any set gives "";
     * setNickName stores whatever it is given, null included.
     */
    private String nickName = "";
    private int seat;
    private int score;
    private int rank;
    private int rankScore;
    private int matchRank;
    /**
     * totalhand and winhand are separate counters; nothing keeps winhand at or below totalhand.
     */
    private int totalhand;
    private int winhand;
    private boolean trust;
    private boolean arrived;
    private int netStatus;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSeat() {
        return seat;
    }

    public void setSeat(int seat) {
        this.seat = seat;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getRankScore() {
        return rankScore;
    }

    public void setRankScore(int rankScore) {
        this.rankScore = rankScore;
    }

    public int getMatchRank() {
        return matchRank;
    }

    public void setMatchRank(int matchRank) {
        this.matchRank = matchRank;
    }

    public int getTotalhand() {
        return totalhand;
    }

    public void setTotalhand(int totalhand) {
        this.totalhand = totalhand;
    }

    public int getWinhand() {
        return winhand;
    }

    public void setWinhand(int winhand) {
        this.winhand = winhand;
    }

    public boolean getTrust() {
        return trust;
    }

    public void setTrust(boolean trust) {
        this.trust = trust;
    }

    public boolean isArrived() {
        return arrived;
    }

    public void setArrived(boolean arrived) {
        this.arrived = arrived;
    }

    public int getNetStatus() {
        return netStatus;
    }

    public void setNetStatus(int netStatus) {
        this.netStatus = netStatus;
    }
}
