/*
 * Payload-free event that only passes MSG_ID_PLAYER_AMOUNT_CHANGE to JJEvent.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class PlayerAmountChangeEvent extends JJEvent {
    public PlayerAmountChangeEvent() {
        super(MSG_ID_PLAYER_AMOUNT_CHANGE);
    }
}
