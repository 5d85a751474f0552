/*
 * Builds a player from either of two server messages and exposes it for sorting, where
 * MatchPlayerComparator orders by position and RoundOrderComparator by score. Only the score can
 * change after construction.
 */
package cn.jj.service.data.model;

import cn.jj.service.d.a.PlayerInfo2;
import cn.jj.service.protocol.message.MatchPlayerInfo;
import cn.jj.service.protocol.message.TablePlayerInfo;

/**
 * A player of a match, built from the server's table or match player info.
 */
public class GamePlayer implements PlayerInfo2 {
    private int userID;
    private String nickName = "";
    private int score;
    private int position;
    private int seat;
    private boolean roundOrder;

    public GamePlayer(TablePlayerInfo info) {
        userID = info.getUserId();
        nickName = info.getNickName();
        score = info.getScore();
        seat = info.getSeat();
        // Position comes from getMatchRank here, so both kinds of player sort on the same field.
        position = info.getMatchRank();
    }

    public GamePlayer(MatchPlayerInfo info) {
        this(info, false);
    }

    /** roundOrder marks a player listed in a round's order. */
    public GamePlayer(MatchPlayerInfo info, boolean roundOrder) {
        // This constructor sets no nickname or seat, so they stay "" and 0.
        userID = info.getUserId();
        score = info.getScore();
        position = info.getPosition();
        this.roundOrder = roundOrder;
    }

    public int getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getPosition() {
        return position;
    }

    public int getSeat() {
        return seat;
    }

    public boolean isRoundOrder() {
        return roundOrder;
    }
}
