/*
 * Event tagged with MSG_ID_MATCH_CONFIG_CHANGED that carries one raw List of changed product ids.
 */
package cn.jj.service.events.lobby;

import java.util.ArrayList;
import java.util.List;

import cn.jj.service.events.JJEvent;

public class MatchConfigChangeEvent extends JJEvent {
    /**
     * Null until setChangedProductIdList is called, and the raw List type means its elements are
     * not type-checked.
     */
    private List changedProductIdList;

    public MatchConfigChangeEvent() {
        super(MSG_ID_MATCH_CONFIG_CHANGED);
    }

    public List getChangedProductIdList() {
        return changedProductIdList;
    }

    public void setChangedProductIdList(List changedProductIdList) {
        this.changedProductIdList = changedProductIdList;
    }
}
