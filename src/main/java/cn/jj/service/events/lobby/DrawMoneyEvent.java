/*
 * Event tagged with MSG_ID_DRAW_MONEY that holds a success flag and an integer named all, both
 * stored as given.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class DrawMoneyEvent extends JJEvent {
    private boolean success;
    /**
     * Zero until setAll is called.
     */
    private int all;

    public DrawMoneyEvent() {
        super(MSG_ID_DRAW_MONEY);
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getAll() {
        return all;
    }

    public void setAll(int all) {
        this.all = all;
    }
}
