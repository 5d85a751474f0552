/*
 * Records one deal: the cards dealt, the cards left over, a result code and a score. FinishGameAck
 * keeps a list of these records. The constructor sets only result and score, and both card lists
 * start empty, to be filled through their public fields. Each list has a list getter, a count and
 * an index getter.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One message of the game server: DispatchCards. */
public class DispatchCards implements Serializable {
    public DispatchCards() {
    }

    public DispatchCards(int result, int score) {
        this.result = result;
        this.score = score;
    }

    public ArrayList<HLCard> dispatchCards = new ArrayList<HLCard>();
    public List<HLCard> getDispatchCardsList() { return dispatchCards; }
    public int getDispatchCardsCount() { return dispatchCards.size(); }
    /**
     * The index is zero-based; an index outside 0 to getDispatchCardsCount()-1 throws
     * IndexOutOfBoundsException from ArrayList.get.
     */
    public HLCard getDispatchCards(int i) { return dispatchCards.get(i); }
    public ArrayList<HLCard> remainCards = new ArrayList<HLCard>();
    public List<HLCard> getRemainCardsList() { return remainCards; }
    public int getRemainCardsCount() { return remainCards.size(); }
    public HLCard getRemainCards(int i) { return remainCards.get(i); }
    public int result;
    public int getResult() { return result; }
    public int score;
    public int getScore() { return score; }
}
