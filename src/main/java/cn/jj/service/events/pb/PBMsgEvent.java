/*
 * Wraps a raw byte array under MSG_ID_PB. Both the constructor and setData keep the caller's array
 * itself, not a copy, so later writes to that array show here.
 */
package cn.jj.service.events.pb;

import cn.jj.service.events.JJEvent;

public class PBMsgEvent extends JJEvent {
    private byte[] data;

    public PBMsgEvent() {
        super(MSG_ID_PB);
    }

    public PBMsgEvent(byte[] data) {
        this();
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
