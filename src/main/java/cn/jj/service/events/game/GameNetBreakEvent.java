/*
 * Carries one seat number under the MSG_ID_GAME_NET_BREAK id. The seat starts at 0 and can only be
 * set afterwards, through setSeat.
 */
package cn.jj.service.events.game;

import cn.jj.service.events.JJEvent;

public class GameNetBreakEvent extends JJEvent {
    private int seat;

    public GameNetBreakEvent() {
        super(MSG_ID_GAME_NET_BREAK);
    }

    public int getSeat() {
        return seat;
    }

    public void setSeat(int seat) {
        this.seat = seat;
    }
}
