/*
 * Holds one player's result: a score, a giveUp number and an untyped card list that several
 * same-meaning accessors read.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One message of the game server: PlayerResultInfo. */
public class PlayerResultInfo implements Serializable {
    public PlayerResultInfo() {
    }

    public PlayerResultInfo(int score, int giveUp) {
        this.score = score;
        this.giveUp = giveUp;
    }

    public int score;
    public int getScore() { return score; }
    public int giveUp;
    public int getGiveUp() { return giveUp; }
    public ArrayList cards = new ArrayList();
    public List getCardsList() { return cards; }
    public int getCardsCount() { return cards.size(); }
    /**
     * Casts element i to the type the caller assigns it to, so a wrong target type throws
     * ClassCastException at the call site; getCard below reads the same list.
     */
    @SuppressWarnings("unchecked")
    public <T> T getCards(int i) { return (T) cards.get(i); }
    public List getCardList() { return cards; }
    public int getCardCount() { return cards.size(); }
    @SuppressWarnings("unchecked")
    public <T> T getCard(int i) { return (T) cards.get(i); }
    /**
     * Both strings come from the list's toString, so cards 3 and 5 give "[3, 5]" from each of
     * them.
     */
    public String getDispatchCards() { return cards.toString(); }
    public String getRemainCards() { return cards.toString(); }
}
