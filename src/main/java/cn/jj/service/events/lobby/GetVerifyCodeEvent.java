/*
 * Event tagged with MSG_ID_GET_VERIFY_CODE that carries an integer named timefound, a byte array
 * and a separate length.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class GetVerifyCodeEvent extends JJEvent {
    private int timefound;
    /**
     * The array reference is stored and returned as it is, with no copy, so changes by the caller
     * show through.
     */
    private byte[] bmp;
    /**
     * Nothing keeps this equal to bmp.length.
     */
    private int len;

    public GetVerifyCodeEvent() {
        super(MSG_ID_GET_VERIFY_CODE);
    }

    public int getTimefound() {
        return timefound;
    }

    public void setTimefound(int timefound) {
        this.timefound = timefound;
    }

    public byte[] getBmp() {
        return bmp;
    }

    public void setBmp(byte[] bmp) {
        this.bmp = bmp;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }
}
