/*
 * Holds one int, fSMId, for a data-change notice tagged MSG_ID_TGP_DATA_CHANGE; it reads 0 until
 * setFSMId is called.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class TGPDataChangeEvent extends JJEvent {
    private int fSMId;

    public TGPDataChangeEvent() {
        super(MSG_ID_TGP_DATA_CHANGE);
    }

    public int getFSMId() {
        return fSMId;
    }

    public void setFSMId(int fSMId) {
        this.fSMId = fSMId;
    }
}
