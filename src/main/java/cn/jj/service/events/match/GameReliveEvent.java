/*
 * Carries the details of a relive prompt under MSG_ID_RELIVE: a cost string, a score, a
 * live-player count and a time-out. All of these are stored exactly as their setters receive them.
 */
package cn.jj.service.events.match;

import cn.jj.service.events.JJEvent;

public class GameReliveEvent extends JJEvent {
    /** True unless the cost can't be paid (the handler clears it). */
    private boolean relivable = true;
    /**
     * Kept as text, not a number, so nothing in this class compares it with a balance; it is null
     * until setCost runs.
     */
    private String cost;
    private int score;
    private int livePlayer;
    private int timeOut;

    public GameReliveEvent() {
        super(MSG_ID_RELIVE);
    }

    public boolean isRelivable() {
        return relivable;
    }

    public void setRelivable(boolean relivable) {
        this.relivable = relivable;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getLivePlayer() {
        return livePlayer;
    }

    public void setLivePlayer(int livePlayer) {
        this.livePlayer = livePlayer;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }
}
