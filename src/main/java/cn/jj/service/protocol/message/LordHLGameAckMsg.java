/*
 * Holds one table message as a kind string plus an untyped payload, and gives typed access by
 * pairing each kind with a has method and, where the kind carries data, a getter. A has method is
 * true only when kind equals its string exactly, and the matching getter then returns ack cast to
 * its own class. For any other kind the getter returns null. The fields are public, so whoever
 * fills them must keep kind and the ack's class in step.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** The table part of a server message for the happy lord table (1019). */
public class LordHLGameAckMsg implements Serializable {
    /**
     * Stored and returned by getMatchId; nothing here checks it against kind or ack.
     */
    public int matchId;
    /** Which message this is: one of the kind names below. */
    public String kind = "";
    /** The message itself, of the class that its getter names; null for the kinds that carry nothing. */
    public Serializable ack;

    public LordHLGameAckMsg() {
    }

    public LordHLGameAckMsg(int matchId, String kind, Serializable ack) {
        this.matchId = matchId;
        this.kind = kind;
        this.ack = ack;
    }

    public int getMatchId() { return matchId; }
    /**
     * Compares in the order k.equals(kind), so a null kind makes every has method false instead of
     * throwing. Matching is case sensitive, and the default empty kind matches none.
     */
    private boolean is(String k) { return k.equals(kind); }
    @SuppressWarnings("unchecked")
    private <T> T part(String k) { return is(k) ? (T) ack : null; }
    public boolean hasStartGameAck() { return is("startGame"); }
    public StartGameAck getStartGameAck() { return part("startGame"); }
    public boolean hasHonorAck() { return is("honor"); }
    public HonorAck getHonorAck() { return part("honor"); }
    /**
     * This wrapper spells the kind updateThinkTime while LzAckMsg uses updateThinktime, so a kind
     * string set for one wrapper need not match the other.
     */
    public boolean hasUpdateThinkTimeAck() { return is("updateThinkTime"); }
    public UpdateThinkTimeAck getUpdateThinkTimeAck() { return part("updateThinkTime"); }
    public boolean hasDispatchCardAck() { return is("dispatchCard"); }
    public DispatchCardAck getDispatchCardAck() { return part("dispatchCard"); }
    /**
     * dispatchStageFinished, like waitLordShowCard, startDouble, maxDouble, abort and quitOnOwn,
     * has no getter; only its has method reports it.
     */
    public boolean hasDispatchStageFinishedAck() { return is("dispatchStageFinished"); }
    public boolean hasShowCardsAck() { return is("showCards"); }
    public ShowCardsAck getShowCardsAck() { return part("showCards"); }
    public boolean hasHandCardsAck() { return is("handCards"); }
    public HandCardsAck getHandCardsAck() { return part("handCards"); }
    public boolean hasStartCallLordAck() { return is("startCallLord"); }
    public StartCallLordAck getStartCallLordAck() { return part("startCallLord"); }
    public boolean hasCallLordAck() { return is("callLord"); }
    public CallLordAck getCallLordAck() { return part("callLord"); }
    public boolean hasWaitRobLordAck() { return is("waitRobLord"); }
    public WaitRobLordAck getWaitRobLordAck() { return part("waitRobLord"); }
    public boolean hasRobLordAck() { return is("robLord"); }
    public RobLordAck getRobLordAck() { return part("robLord"); }
    public boolean hasDeclareLordAck() { return is("declareLord"); }
    public DeclareLordAck getDeclareLordAck() { return part("declareLord"); }
    public boolean hasWaitLordShowCardAck() { return is("waitLordShowCard"); }
    public boolean hasStartDoubleAck() { return is("startDouble"); }
    public boolean hasBaseMultiAck() { return is("baseMulti"); }
    public BaseMultiAck getBaseMultiAck() { return part("baseMulti"); }
    public boolean hasDoubleAck() { return is("double"); }
    public DoubleAck getDoubleAck() { return part("double"); }
    public boolean hasStartPlayAck() { return is("startPlay"); }
    public StartPlayAck getStartPlayAck() { return part("startPlay"); }
    public boolean hasMaxDoubleAck() { return is("maxDouble"); }
    public boolean hasTakeOutCardAck() { return is("takeOutCard"); }
    public TakeOutCardAck getTakeOutCardAck() { return part("takeOutCard"); }
    public boolean hasFinishGameAck() { return is("finishGame"); }
    public FinishGameAck getFinishGameAck() { return part("finishGame"); }
    public boolean hasTrustAck() { return is("trust"); }
    public TrustAck getTrustAck() { return part("trust"); }
    public boolean hasOnlineStateAck() { return is("onlineState"); }
    public OnlineStateAck getOnlineStateAck() { return part("onlineState"); }
    public boolean hasUpdateMultiAck() { return is("updateMulti"); }
    public UpdateMultiAck getUpdateMultiAck() { return part("updateMulti"); }
    public boolean hasTaskAck() { return is("task"); }
    public TaskAck getTaskAck() { return part("task"); }
    public boolean hasTaskFinishedAck() { return is("taskFinished"); }
    public TaskFinishedAck getTaskFinishedAck() { return part("taskFinished"); }
    public boolean hasTimeLimitAck() { return is("timeLimit"); }
    public TimeLimitAck getTimeLimitAck() { return part("timeLimit"); }
    public boolean hasAbortAck() { return is("abort"); }
    public boolean hasQuitOnOwnAck() { return is("quitOnOwn"); }
}
