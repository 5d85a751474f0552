/*
 * Carries a raw List of changed wares under MSG_ID_WARE_INFO_CHANGE, plus a boolean getted flag
 * that starts false and changes only through setGetted.
 */
package cn.jj.service.events.lobby;

import java.util.ArrayList;
import java.util.List;

import cn.jj.service.events.JJEvent;

public class WareInfoChangeEvent extends JJEvent {
    private List changedWareList;

    public WareInfoChangeEvent() {
        super(MSG_ID_WARE_INFO_CHANGE);
    }

    /**
     * Returns the stored reference, so changes made through it show in this event; it is null
     * until setChangedWareList is called.
     */
    public List getChangedWareList() {
        return changedWareList;
    }

    public void setChangedWareList(List changedWareList) {
        this.changedWareList = changedWareList;
    }

    private boolean getted;

    public boolean IsGetted() {
        return getted;
    }

    public void setGetted(boolean getted) {
        this.getted = getted;
    }

}
