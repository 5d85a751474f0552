/*
 * Tells which seat puts cards, with an untyped card list and a PutCardsHint that stays null when
 * the message is built with no arguments.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One message of the game server: PutCardsAck. */
public class PutCardsAck implements Serializable {
    public PutCardsAck() {
    }

    public PutCardsAck(int seat, PutCardsHint putCardsHint) {
        this.seat = seat;
        this.putCardsHint = putCardsHint;
    }

    public int seat;
    public int getSeat() { return seat; }
    /**
     * Starts empty, and neither constructor fills it.
     */
    public ArrayList cardList = new ArrayList();
    public List getCardListList() { return cardList; }
    public int getCardListCount() { return cardList.size(); }
    /**
     * The unchecked cast takes the caller's target type; getCardListList and getCardList return
     * this same list object, so changes made through them show here.
     */
    @SuppressWarnings("unchecked")
    public <T> T getCardList(int i) { return (T) cardList.get(i); }
    public List getCardList() { return cardList; }
    public PutCardsHint putCardsHint;
    public PutCardsHint getPutCardsHint() { return putCardsHint; }
}
