/*
 * Holds one seat's hand as an untyped list, so it carries whatever card objects the sender adds.
 * getCardsList and getCards() return that same list.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One message of the game server: HandCardsAck. */
public class HandCardsAck implements Serializable {
    public HandCardsAck() {
    }

    public HandCardsAck(int seat) {
        this.seat = seat;
    }

    public int seat;
    public int getSeat() { return seat; }
    public ArrayList cards = new ArrayList();
    public List getCardsList() { return cards; }
    public int getCardsCount() { return cards.size(); }
    @SuppressWarnings("unchecked")
    public <T> T getCards(int i) { return (T) cards.get(i); }
    public List getCards() { return cards; }
}
