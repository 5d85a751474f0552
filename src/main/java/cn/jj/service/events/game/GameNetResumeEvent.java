/*
 * Carries a seat number under the MSG_ID_GAME_NET_RESUME id. It can be built empty, with the seat
 * at 0, or with the seat given.
 */
package cn.jj.service.events.game;

import cn.jj.service.events.JJEvent;

public class GameNetResumeEvent extends JJEvent {
    private int seat;

    public GameNetResumeEvent() {
        super(MSG_ID_GAME_NET_RESUME);
    }

    public GameNetResumeEvent(int seat) {
        // Calling this() first sets the message id before the seat is stored.
        this();
        this.seat = seat;
    }

    public int getSeat() {
        return seat;
    }

    public void setSeat(int seat) {
        this.seat = seat;
    }
}
