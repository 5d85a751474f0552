package cn.jj.service.protocol.message;

import java.io.Serializable;
import com.a.a.c;

/** One message of the game server: PresentAck. */
public class PresentAck implements Serializable {
    public PresentAck() {
    }

    public PresentAck(int seat, c cards, int handType) {
        this.seat = seat;
        this.cards = cards;
        this.handType = handType;
    }

    public int seat;
    public int getSeat() { return seat; }
    public c cards;
    public c getCards() { return cards; }
    public int handType;
    public int getHandType() { return handType; }
}
