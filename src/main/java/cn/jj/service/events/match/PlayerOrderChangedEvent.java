/*
 * A notice with no fields, tagged MSG_ID_PLAYER_ORDER_CHANGED; the tag is its whole content.
 */
package cn.jj.service.events.match;

import cn.jj.service.events.JJEvent;

public class PlayerOrderChangedEvent extends JJEvent {
    public PlayerOrderChangedEvent() {
        super(MSG_ID_PLAYER_ORDER_CHANGED);
    }
}
