package cn.jj.service.data.game;

import java.util.HashMap;
import java.util.List;

import cn.jj.service.d.a.GameData2;

/**
 * The base of each game's per-match data: seats, turn, the cards each seat last played, the
 * match's names and the state of the table and the match around it. Seats run 0..2 unless a game
 * overrides getNextSeat/getPreSeat.
 */
public abstract class GameData implements GameData2 {
    private static final int SEATS = 3;

    /** The own seat: the games' data count the previous and the next seat from it. */
    protected int m_nSeat = 0;
    /** The time a seat has for its hand, in seconds. */
    protected int m_nHandTime = 0;
    /** Seat to the cards it played last (List). */
    protected HashMap m_LastTakeOutCard = new HashMap();
    private final HashMap curHands = new HashMap();
    private final HashMap lastHands = new HashMap();

    private final int id;
    private int matchId;
    private int operaterSeat = 0;
    private int state = 0;
    private int waitState = 0;
    private long currentOperaterTime = 0;
    private boolean firstHand = false;
    private int firstHandTime = 0;
    private boolean historyMsg = false;
    private String gameName = "";
    private String ruleNote = "";
    private int matchType = 0;
    private int userID = 0;
    private int userType = 0;
    private boolean islandWait = false;
    private boolean promotion = false;
    private boolean afterPromotion = false;
    private boolean threePK = false;
    private boolean award = false;
    private boolean register = false;
    private boolean registerSuccess = false;
    private boolean relive = false;
    private boolean couldGetStageBout = false;
    private int outPlayerAmount = 0;

    /** id is what the game keys its data by (game, table or player count). */
    public GameData(int id) {
        this.id = id;
    }

    /** Clears what one hand leaves behind. */
    public void resetRound() {
        m_LastTakeOutCard.clear();
        curHands.clear();
    }

    /** Clears what one game leaves behind. */
    public void resetGame() {
        resetRound();
        lastHands.clear();
        firstHand = false;
    }

    public List getLastTakeOutCards(int seat) {
        return (List) m_LastTakeOutCard.get(seat);
    }

    public void setLastTakeOutCards(int seat, List cards) {
        m_LastTakeOutCard.put(seat, cards);
    }

    public List getCurHand(int seat) {
        return (List) curHands.get(seat);
    }

    public void setCurHand(int seat, List cards) {
        curHands.put(seat, cards);
    }

    public List getLastHand(int seat) {
        return (List) lastHands.get(seat);
    }

    public void setLastHand(int seat, List cards) {
        lastHands.put(seat, cards);
    }

    public int getNextSeat(int seat) {
        return (seat + 1) % SEATS;
    }

    public int getPreSeat(int seat) {
        return (seat + SEATS - 1) % SEATS;
    }

    public int getCurrentOperaterSeat() {
        return operaterSeat;
    }

    /** Gives the turn to a seat and notes when it got it. */
    public void setCurrentOperaterSeat(int seat) {
        operaterSeat = seat;
        currentOperaterTime = System.currentTimeMillis();
    }

    public long getCurrentOperaterTime() {
        return currentOperaterTime;
    }

    public int getHandTime() {
        return m_nHandTime;
    }

    public void setHandTime(int handTime) {
        m_nHandTime = handTime;
    }

    public int getMatchId() {
        return matchId;
    }

    void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public int getSelfSeat() {
        return m_nSeat;
    }

    public void setSelfSeat(int selfSeat) {
        m_nSeat = selfSeat;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * The wait screen between hands: one set by setWaitState, else the match state's: the diploma
     * (7), revive (4), the island (3), the promotion (2) or the round wait (1).
     */
    public int getWaitState() {
        if (waitState != 0) {
            return waitState;
        }
        return award ? 7 : relive ? 4 : historyMsg ? 9 : islandWait ? 3 : promotion ? 2 : 1;
    }

    public void setWaitState(int waitState) {
        this.waitState = waitState;
    }

    public boolean getFirstHand() {
        return firstHand;
    }

    public void setFirstHand(boolean firstHand) {
        this.firstHand = firstHand;
    }

    public int getFirstHandTime() {
        return firstHandTime;
    }

    public void setFirstHandTime(int firstHandTime) {
        this.firstHandTime = firstHandTime;
    }

    /** True while the server replays the messages of a match joined late. */
    public boolean getHistoryMsg() {
        return historyMsg;
    }

    public void setHistoryMsg(boolean historyMsg) {
        this.historyMsg = historyMsg;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getRuleNote() {
        return ruleNote;
    }

    public void setRuleNote(String ruleNote) {
        this.ruleNote = ruleNote;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isIslandWait() {
        return islandWait;
    }

    public void setIslandWait(boolean islandWait) {
        this.islandWait = islandWait;
    }

    public boolean isPromotion() {
        return promotion;
    }

    /** Leaving promotion marks the data as after a promotion. */
    public void setPromotion(boolean promotion) {
        if (this.promotion && !promotion) {
            afterPromotion = true;
        }
        this.promotion = promotion;
    }

    public boolean isAfterPromotion() {
        return afterPromotion;
    }

    public boolean isThreePK() {
        return threePK;
    }

    public void setThreePK(boolean threePK) {
        this.threePK = threePK;
    }

    public boolean isAward() {
        return award;
    }

    public void setAward(boolean award) {
        this.award = award;
    }

    public boolean isRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public boolean isRegisterSuccess() {
        return registerSuccess;
    }

    public void setRegisterSuccess(boolean registerSuccess) {
        this.registerSuccess = registerSuccess;
    }

    public boolean isRelive() {
        return relive;
    }

    public void setRelive(boolean relive) {
        this.relive = relive;
    }

    public boolean isCouldGetStageBout() {
        return couldGetStageBout;
    }

    public void setCouldGetStageBout(boolean couldGetStageBout) {
        this.couldGetStageBout = couldGetStageBout;
    }

    public int getOutPlayerAmount() {
        return outPlayerAmount;
    }

    public void setOutPlayerAmount(int outPlayerAmount) {
        this.outPlayerAmount = outPlayerAmount;
    }
}
