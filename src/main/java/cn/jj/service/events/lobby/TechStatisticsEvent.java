/*
 * Carries one user's hand counts for one game under MSG_ID_TECH_STATISTICS: hands won, total,
 * all-in and given up, plus the game and user ids. The event only stores what its setters receive.
 * It never checks that the partial counts stay within totalhand, so a reader computing a rate such
 * as winhand / totalhand must guard against a zero total itself.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class TechStatisticsEvent extends JJEvent {
    private int gameid;
    private int winhand;
    private int totalhand;
    private int userId;
    private int allinhand;
    private int giveuphand;

    public TechStatisticsEvent() {
        super(MSG_ID_TECH_STATISTICS);
    }

    public int getGameid() {
        return gameid;
    }

    public void setGameid(int gameid) {
        this.gameid = gameid;
    }

    public int getWinhand() {
        return winhand;
    }

    public void setWinhand(int winhand) {
        this.winhand = winhand;
    }

    public int getTotalhand() {
        return totalhand;
    }

    public void setTotalhand(int totalhand) {
        this.totalhand = totalhand;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAllinhand() {
        return allinhand;
    }

    public void setAllinhand(int allinhand) {
        this.allinhand = allinhand;
    }

    public int getGiveuphand() {
        return giveuphand;
    }

    public void setGiveuphand(int giveuphand) {
        this.giveuphand = giveuphand;
    }
}
