package cn.jj.service.protocol.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The lord is named: HL gives the bottom cards that raise the multiple, PK and wildcard lord the bottom cards. */
public class DeclareLordAck implements Serializable {
    public int seat;
    public int getSeat() { return seat; }
    public int getLordSeat() { return seat; }
    public ArrayList<HLCard> fundCards = new ArrayList<HLCard>();
    public List<HLCard> getFundCardsList() { return fundCards; }
    public int getFundCardsCount() { return fundCards.size(); }
    public HLCard getFundCards(int i) { return fundCards.get(i); }
    /** Its type is the one of the variant that sends it. */
    public Serializable bottomCards;
    @SuppressWarnings("unchecked")
    public <T> T getBottomCards() { return (T) bottomCards; }
    public boolean hasBottomCards() { return bottomCards != null; }
    public Integer callScore;
    public int getCallScore() { return callScore == null ? 0 : callScore; }
    public boolean hasCallScore() { return callScore != null; }
    public Integer multiple;
    public int getMultiple() { return multiple == null ? 0 : multiple; }
    public boolean hasMultiple() { return multiple != null; }
}
