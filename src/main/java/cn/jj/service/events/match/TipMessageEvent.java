/*
 * Carries a tip text with an operation code and a type code under MSG_ID_TIP_MESSAGE. The codes
 * are plain ints, with no constants defined for them here. msgContent is null until set, so a
 * handler must cope with missing text.
 */
package cn.jj.service.events.match;

import cn.jj.service.events.JJEvent;

public class TipMessageEvent extends JJEvent {
    private String msgContent;
    private int msgOperation;
    private int msgType;

    public TipMessageEvent() {
        super(MSG_ID_TIP_MESSAGE);
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public int getMsgOperation() {
        return msgOperation;
    }

    public void setMsgOperation(int msgOperation) {
        this.msgOperation = msgOperation;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
