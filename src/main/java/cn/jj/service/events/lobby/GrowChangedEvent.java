/*
 * Carries no fields and only passes MSG_ID_GROW_CHANGED to JJEvent.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class GrowChangedEvent extends JJEvent {
    public GrowChangedEvent() {
        super(MSG_ID_GROW_CHANGED);
    }
}
