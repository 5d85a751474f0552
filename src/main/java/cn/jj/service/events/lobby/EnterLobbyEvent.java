/*
 * Carries no data and only tags itself with MSG_ID_ENTER_LOBBY through JJEvent.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class EnterLobbyEvent extends JJEvent {
    public EnterLobbyEvent() {
        super(MSG_ID_ENTER_LOBBY);
    }
}
