/*
 * Signals player information under MSG_ID_PLAYER_INFO without carrying any data itself.
 */
package cn.jj.service.events.match;

import cn.jj.service.events.JJEvent;

public class PlayerInfoEvent extends JJEvent {
    public PlayerInfoEvent() {
        super(MSG_ID_PLAYER_INFO);
    }
}
