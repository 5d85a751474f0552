/*
 * Event tagged with MSG_ID_RANK_IN_MATCH that holds four integers: user id, game id, score and
 * rank.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class RankInMatchEvent extends JJEvent {
    private int userId;
    private int gameId;
    /**
     * Defaults to 0.
     */
    private int score;
    /**
     * Stored as given: nothing here derives rank from score or checks that it is positive.
     */
    private int rank;

    public RankInMatchEvent() {
        super(MSG_ID_RANK_IN_MATCH);
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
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
}
