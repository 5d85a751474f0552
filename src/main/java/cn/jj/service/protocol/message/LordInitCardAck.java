package cn.jj.service.protocol.message;

import java.io.Serializable;
import com.a.a.c;

/** One message of the game server: LordInitCardAck. */
public class LordInitCardAck implements Serializable {
    public LordInitCardAck() {
    }

    public LordInitCardAck(int seat, c cards) {
        this.seat = seat;
        this.cards = cards;
    }

    public int seat;
    public int getSeat() { return seat; }
    public c cards;
    public c getCards() { return cards; }
}
