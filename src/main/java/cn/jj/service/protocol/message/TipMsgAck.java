/*
 * Carries a tip text with two int codes, msgType and msgOperation, passed through as received;
 * nothing here checks them, and msg is null after the no-argument constructor.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: TipMsgAck. */
public class TipMsgAck implements Serializable {
    public TipMsgAck() {
    }

    public TipMsgAck(int msgType, int msgOperation, String msg) {
        this.msgType = msgType;
        this.msgOperation = msgOperation;
        this.msg = msg;
    }

    public int msgType;
    public int getMsgType() { return msgType; }
    public int msgOperation;
    public int getMsgOperation() { return msgOperation; }
    public String msg;
    public String getMsg() { return msg; }
}
