/*
 * Stores a deal as a list of PKCard, one shown card with its value, and the cards as a ByteString.
 * getPkCardsList, getPKCardList, getPkCards, getCardAt and getCardCount all read the one pkCards
 * list, so any of these spellings may be used.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;
import com.google.protobuf.ByteString;
import java.util.ArrayList;
import java.util.List;

/** A deal: PK lord sends the cards and the shown card, wildcard lord the cards encrypted per seat. */
public class DispatchCardsAck implements Serializable {
    public DispatchCardsAck() {
    }

    public DispatchCardsAck(PKCard showCard, int showCardValue, ByteString cards) {
        this.showCard = showCard;
        this.showCardValue = showCardValue;
        this.cards = cards;
    }

    public ArrayList<PKCard> pkCards = new ArrayList<PKCard>();
    public List<PKCard> getPkCardsList() { return pkCards; }
    public int getPkCardsCount() { return pkCards.size(); }
    public PKCard getPkCards(int i) { return pkCards.get(i); }
    public List<PKCard> getPKCardList() { return pkCards; }
    public PKCard showCard;
    public PKCard getShowCard() { return showCard; }
    /**
     * Despite its name, this returns the single showCard and not a list; it is null until the
     * constructor or the field sets it.
     */
    public PKCard getShowCardList() { return showCard; }
    public int showCardValue;
    public int getShowCardValue() { return showCardValue; }
    public ByteString cards;
    public ByteString getCards() { return cards; }
    public PKCard getCardAt(int i) { return pkCards.get(i); }
    public int getCardCount() { return pkCards.size(); }
}
