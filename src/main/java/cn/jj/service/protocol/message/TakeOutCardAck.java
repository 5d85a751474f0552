/*
 * Carries one seat's played cards and a UnitInfo. cards starts as an empty list that neither
 * constructor fills, so callers add to it, and the three card getters all read that one list.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One message of the game server: TakeOutCardAck. */
public class TakeOutCardAck implements Serializable {
    public TakeOutCardAck() {
    }

    public TakeOutCardAck(int seat, UnitInfo unitInfo) {
        this.seat = seat;
        this.unitInfo = unitInfo;
    }

    public int seat;
    public int getSeat() { return seat; }
    public ArrayList<HLCard> cards = new ArrayList<HLCard>();
    public List<HLCard> getCardsList() { return cards; }
    public int getCardsCount() { return cards.size(); }
    /**
     * Throws IndexOutOfBoundsException when i is outside 0 to getCardsCount() - 1.
     */
    public HLCard getCards(int i) { return cards.get(i); }
    public UnitInfo unitInfo;
    public UnitInfo getUnitInfo() { return unitInfo; }
}
