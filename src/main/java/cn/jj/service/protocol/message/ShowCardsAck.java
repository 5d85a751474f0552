/*
 * Reports whether a seat shows its cards, with a multiple; built with no arguments it reads seat
 * 0, not shown, multi 0.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: ShowCardsAck. */
public class ShowCardsAck implements Serializable {
    public ShowCardsAck() {
    }

    public ShowCardsAck(int seat, boolean show, int multi) {
        this.seat = seat;
        this.show = show;
        this.multi = multi;
    }

    public int seat;
    public int getSeat() { return seat; }
    public boolean show;
    public boolean getShow() { return show; }
    /**
     * getShow and isShow read the same field.
     */
    public boolean isShow() { return show; }
    public int multi;
    public int getMulti() { return multi; }
}
