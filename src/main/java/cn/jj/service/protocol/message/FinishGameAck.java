/*
 * Holds the result of a finished hand: the winning seat, the bomb, spring, fund-card, rob-lord and
 * show-card multipliers, the remaining cards as bytes, and four lists. These lists are deal
 * records, player results, nicknames and the botInstead entries. The constructor sets only the
 * scalar values, so the lists start empty and are filled through their public fields. Each list is
 * read through a list getter, a count and a zero-based index getter, and the index getters throw
 * IndexOutOfBoundsException past the count.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;
import com.google.protobuf.ByteString;
import java.util.ArrayList;
import java.util.List;

/** The end of a hand, with what each table shows of it. */
public class FinishGameAck implements Serializable {
    public FinishGameAck() {
    }

    /**
     * Leaves every list untouched; a message built here has empty dispatchCards, playerResult,
     * nickName and botInstead lists until they are added to.
     */
    public FinishGameAck(int winSeat, int bombMulti, int springMulti, int fundCardsMulti, int robLordMulti, int showCardsMulti, ByteString remainCards) {
        this.winSeat = winSeat;
        this.bombMulti = bombMulti;
        this.springMulti = springMulti;
        this.fundCardsMulti = fundCardsMulti;
        this.robLordMulti = robLordMulti;
        this.showCardsMulti = showCardsMulti;
        this.remainCards = remainCards;
    }

    public int winSeat;
    public int getWinSeat() { return winSeat; }
    public int bombMulti;
    public int getBombMulti() { return bombMulti; }
    public int springMulti;
    public int getSpringMulti() { return springMulti; }
    public int fundCardsMulti;
    public int getFundCardsMulti() { return fundCardsMulti; }
    public int robLordMulti;
    public int getRobLordMulti() { return robLordMulti; }
    public int showCardsMulti;
    public int getShowCardsMulti() { return showCardsMulti; }
    public ArrayList<DispatchCards> dispatchCards = new ArrayList<DispatchCards>();
    public List<DispatchCards> getDispatchCardsList() { return dispatchCards; }
    public int getDispatchCardsCount() { return dispatchCards.size(); }
    public DispatchCards getDispatchCards(int i) { return dispatchCards.get(i); }
    public ArrayList<PlayerResultInfo> playerResult = new ArrayList<PlayerResultInfo>();
    public List<PlayerResultInfo> getPlayerResultList() { return playerResult; }
    public int getPlayerResultCount() { return playerResult.size(); }
    public PlayerResultInfo getPlayerResult(int i) { return playerResult.get(i); }
    /**
     * A second spelling of getPlayerResultList. Both return the field itself, so a change made
     * through either shows in the message.
     */
    public List<PlayerResultInfo> getPlayerResults() { return playerResult; }
    public ByteString remainCards;
    public ByteString getRemainCards() { return remainCards; }
    public ArrayList<String> nickName = new ArrayList<String>();
    public List<String> getNickNameList() { return nickName; }
    public int getNickNameCount() { return nickName.size(); }
    public String getNickName(int i) { return nickName.get(i); }
    /**
     * A raw list with no element type. getBotInstead casts each element to the type the caller
     * assigns it to, so a wrong target type fails with ClassCastException at the caller rather
     * than here.
     */
    public ArrayList botInstead = new ArrayList();
    public List getBotInsteadList() { return botInstead; }
    public int getBotInsteadCount() { return botInstead.size(); }
    @SuppressWarnings("unchecked")
    public <T> T getBotInstead(int i) { return (T) botInstead.get(i); }
}
