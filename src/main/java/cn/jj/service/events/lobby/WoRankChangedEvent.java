/*
 * A marker event with no payload, tagged MSG_ID_WO_RANK_CHANGED.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class WoRankChangedEvent extends JJEvent {
    public WoRankChangedEvent() {
        super(MSG_ID_WO_RANK_CHANGED);
    }
}
