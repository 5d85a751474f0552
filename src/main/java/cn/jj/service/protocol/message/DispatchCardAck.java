/*
 * Holds a dealt hand of HLCard values with a multiplier and a show-card flag. The cards list
 * starts empty and is filled through its public field, because the constructor sets only multi and
 * allowShowCard.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One message of the game server: DispatchCardAck. */
public class DispatchCardAck implements Serializable {
    public DispatchCardAck() {
    }

    public DispatchCardAck(int multi, boolean allowShowCard) {
        this.multi = multi;
        this.allowShowCard = allowShowCard;
    }

    public ArrayList<HLCard> cards = new ArrayList<HLCard>();
    public List<HLCard> getCardsList() { return cards; }
    public int getCardsCount() { return cards.size(); }
    public HLCard getCards(int i) { return cards.get(i); }
    public int multi;
    public int getMulti() { return multi; }
    public boolean allowShowCard;
    public boolean getAllowShowCard() { return allowShowCard; }
    /**
     * A second spelling of getAllowShowCard that reads the same field.
     */
    public boolean isAllowShowCard() { return allowShowCard; }
}
