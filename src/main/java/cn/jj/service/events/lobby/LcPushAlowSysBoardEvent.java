/*
 * Event tagged with MSG_ID_LC_PUSH_AALOW_SYS_BOARD that holds an integer type and a text string.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class LcPushAlowSysBoardEvent extends JJEvent {
    private int type;
    /**
     * Null by default, and setText stores whatever is passed to it.
     */
    private String text;

    public LcPushAlowSysBoardEvent() {
        super(MSG_ID_LC_PUSH_AALOW_SYS_BOARD);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
