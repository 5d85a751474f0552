/*
 * Event tagged with MSG_ID_INQUIREY_DRAW_MONEY that carries a success flag and four integers:
 * gold, achieve, online and all.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class InquiryDrawMoneyEvent extends JJEvent {
    private boolean success;
    /**
     * Each int defaults to 0 when its setter is never called.
     */
    private int gold;
    private int achieve;
    private int online;
    /**
     * Stored independently: nothing here computes all from the other three, so a sender must set
     * each value itself.
     */
    private int all;

    public InquiryDrawMoneyEvent() {
        super(MSG_ID_INQUIREY_DRAW_MONEY);
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getAchieve() {
        return achieve;
    }

    public void setAchieve(int achieve) {
        this.achieve = achieve;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getAll() {
        return all;
    }

    public void setAll(int all) {
        this.all = all;
    }
}
