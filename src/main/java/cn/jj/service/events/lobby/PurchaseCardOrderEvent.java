/*
 * Event tagged with MSG_ID_PURCHASE_CARD_ORDER that holds an integer result code and a note
 * string.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class PurchaseCardOrderEvent extends JJEvent {
    /**
     * 0 by default, while note defaults to null.
     */
    private int ret;
    private String note;

    public PurchaseCardOrderEvent() {
        super(MSG_ID_PURCHASE_CARD_ORDER);
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
