/*
 * Wraps one table message as a kind name plus an untyped payload, tagged with its match id. A
 * reader tests the kind with a has or is method, then fetches the payload with the matching
 * getter, which casts ack to the getter's return type. A getter whose kind does not match returns
 * null without casting. Kinds empty, dispatchCardFinished, abort and quitOnOwn have a test but no
 * getter.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** The table part of a server message for classic lord (1001) and two-player PK lord (1035). */
public class GameAckMsg implements Serializable {
    /**
     * The match this table message belongs to; the kind tests do not use it.
     */
    public int matchId;
    /** Which message this is: one of the kind names below. */
    public String kind = "";
    /** The message itself, of the class that its getter names; null for the kinds that carry nothing. */
    public Serializable ack;

    public GameAckMsg() {
    }

    /**
     * Nothing ties kind to the class of ack. The caller must pair them as the getters expect, e.g.
     * kind "putCards" with a PutCardsAck, or the later getter call fails.
     */
    public GameAckMsg(int matchId, String kind, Serializable ack) {
        this.matchId = matchId;
        this.kind = kind;
        this.ack = ack;
    }

    public int getMatchId() { return matchId; }
    /**
     * The literal k is the receiver, so a null kind compares false instead of throwing, and any
     * kind that matches no name here fails every test.
     */
    private boolean is(String k) { return k.equals(kind); }
    @SuppressWarnings("unchecked")
    private <T> T part(String k) { return is(k) ? (T) ack : null; }
    public boolean hasLordInitCardAck() { return is("initCard"); }
    public LordInitCardAck getLordInitCardAck() { return part("initCard"); }
    public boolean hasLordCallScoreAck() { return is("callScore"); }
    public LordCallScoreAck getLordCallScoreAck() { return part("callScore"); }
    public boolean hasLordInitBottomCardAck() { return is("initBottomCard"); }
    public LordInitBottomCardAck getLordInitBottomCardAck() { return part("initBottomCard"); }
    public boolean hasLordTakeOutCardAck() { return is("takeOutCard"); }
    public LordTakeOutCardAck getLordTakeOutCardAck() { return part("takeOutCard"); }
    public boolean hasLordResultAck() { return is("result"); }
    public LordResultAck getLordResultAck() { return part("result"); }
    /**
     * This kind is "lordTrust"; trustIn further down is a separate kind with its own TrustInAck
     * payload.
     */
    public boolean hasLordTrustAck() { return is("lordTrust"); }
    public LordTrustAck getLordTrustAck() { return part("lordTrust"); }
    public boolean hasLordChangeTakeOutTimeAck() { return is("changeTakeOutTime"); }
    public LordChangeTakeOutTimeAck getLordChangeTakeOutTimeAck() { return part("changeTakeOutTime"); }
    public boolean hasLordEmptyAck() { return is("empty"); }
    public boolean hasLordNicknameAck() { return is("nickname"); }
    public LordNicknameAck getLordNicknameAck() { return part("nickname"); }
    /**
     * hasStartGameAck and isStartGameAck are the same test under two spellings.
     */
    public boolean hasStartGameAck() { return is("startGame"); }
    public boolean isStartGameAck() { return is("startGame"); }
    public StartGameAck getStartGameAck() { return part("startGame"); }
    public boolean isDispatchCardAck() { return is("dispatchCard"); }
    /**
     * Kind dispatchCard carries a DispatchCardsAck, not a DispatchCardAck.
     */
    public DispatchCardsAck getDispatchCardAck() { return part("dispatchCard"); }
    public boolean isDispatchCardFinishedAck() { return is("dispatchCardFinished"); }
    public boolean isHandCardsAck() { return is("handCards"); }
    public HandCardsAck getHandCardsAck() { return part("handCards"); }
    public boolean isStartCallLordAck() { return is("startCallLord"); }
    public StartCallLordAck getStartCallLordAck() { return part("startCallLord"); }
    public boolean isCallLordAck() { return is("callLord"); }
    /**
     * The payload class is CallLordAckInfo, under kind callLord.
     */
    public CallLordAckInfo getCallLordAck() { return part("callLord"); }
    public boolean isWaitRobLordAck() { return is("waitRobLord"); }
    public WaitRobLordAck getWaitRobLordAck() { return part("waitRobLord"); }
    public boolean isRobLordAck() { return is("robLord"); }
    public RobLordAck getRobLordAck() { return part("robLord"); }
    public boolean isAbortAck() { return is("abort"); }
    public boolean isQuitOnOwnAck() { return is("quitOnOwn"); }
    public boolean isDeclareLordAck() { return is("declareLord"); }
    public DeclareLordAck getDeclareLordAck() { return part("declareLord"); }
    public boolean isUpdateMultiAck() { return is("updateMulti"); }
    public UpdateMultiAck getUpdateMultiAck() { return part("updateMulti"); }
    public boolean isStartGiveUpLeadPutAck() { return is("startGiveUpLeadPut"); }
    public StartGiveUpLeadPutAck getStartGiveUpLeadPutAck() { return part("startGiveUpLeadPut"); }
    public boolean isGiveUpLeadPutAck() { return is("giveUpLeadPut"); }
    public GiveUpLeadPutAck getGiveUpLeadPutAck() { return part("giveUpLeadPut"); }
    public boolean isStartPlayAck() { return is("startPlay"); }
    public StartPlayAck getStartPlayAck() { return part("startPlay"); }
    public boolean isPutCardsAck() { return is("putCards"); }
    public PutCardsAck getPutCardsAck() { return part("putCards"); }
    public boolean isOnlineStateAck() { return is("onlineState"); }
    public OnlineStateAck getOnlineStateAck() { return part("onlineState"); }
    public boolean isTaskAck() { return is("task"); }
    public TaskAck getTaskAck() { return part("task"); }
    public boolean isTaskFinishedAck() { return is("taskFinished"); }
    public TaskFinishedAck getTaskFinishedAck() { return part("taskFinished"); }
    public boolean isFinishGameAck() { return is("finishGame"); }
    public FinishGameAck getFinishGameAck() { return part("finishGame"); }
    public boolean isTimeLimitAck() { return is("timeLimit"); }
    public TimeLimitAck getTimeLimitAck() { return part("timeLimit"); }
    public boolean isThinkTimeAck() { return is("thinkTime"); }
    /**
     * Kind thinkTime carries an UpdateThinkTimeAck.
     */
    public UpdateThinkTimeAck getThinkTimeAck() { return part("thinkTime"); }
    public boolean isTrustInAck() { return is("trustIn"); }
    public TrustInAck getTrustInAck() { return part("trustIn"); }
}
