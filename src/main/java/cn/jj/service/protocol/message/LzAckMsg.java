/*
 * Wraps one wildcard-table message the same way as LordHLGameAckMsg: kind names the message and
 * ack holds its payload. Each has method compares kind, and each getter returns ack cast to its
 * type only when kind matches, else null. Getter names follow a Lz...AckMsg pattern but return
 * shorter-named classes; for example, getLzDispatchSessionkeyAckMsg returns a SessionKeyAck.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** The table part of a server message for the wildcard lord table (1010). */
public class LzAckMsg implements Serializable {
    public int matchId;
    /** Which message this is: one of the kind names below. */
    public String kind = "";
    /** The message itself, of the class that its getter names; null for the kinds that carry nothing. */
    public Serializable ack;

    public LzAckMsg() {
    }

    public LzAckMsg(int matchId, String kind, Serializable ack) {
        this.matchId = matchId;
        this.kind = kind;
        this.ack = ack;
    }

    public int getMatchId() { return matchId; }
    /**
     * A null kind gives false for every has method, and a fresh object's empty kind matches none.
     */
    private boolean is(String k) { return k.equals(kind); }
    @SuppressWarnings("unchecked")
    private <T> T part(String k) { return is(k) ? (T) ack : null; }
    /**
     * startGame and quitOnOwn are reported by has methods only and have no getter.
     */
    public boolean hasLzStartGameAckMsg() { return is("startGame"); }
    public boolean hasLzDispatchSessionkeyAckMsg() { return is("dispatchSessionkey"); }
    public SessionKeyAck getLzDispatchSessionkeyAckMsg() { return part("dispatchSessionkey"); }
    public boolean hasLzSendConfigAckMsg() { return is("sendConfig"); }
    public ConfigAck getLzSendConfigAckMsg() { return part("sendConfig"); }
    public boolean hasLzUpdateThinktimeAckMsg() { return is("updateThinktime"); }
    public ThinktimeAck getLzUpdateThinktimeAckMsg() { return part("updateThinktime"); }
    public boolean hasLzDispatchCardsAckMsg() { return is("dispatchCards"); }
    public DispatchCardsAck getLzDispatchCardsAckMsg() { return part("dispatchCards"); }
    /**
     * Kind strings are case sensitive and spelled as written here, such as
     * declareFirstcallscoreSeat and onlinestateChange; a kind set with other casing matches
     * nothing.
     */
    public boolean hasLzDeclareFirstcallscoreSeatAckMsg() { return is("declareFirstcallscoreSeat"); }
    public FirstCallScoreAck getLzDeclareFirstcallscoreSeatAckMsg() { return part("declareFirstcallscoreSeat"); }
    public boolean hasLzCallScoreAckMsg() { return is("callScore"); }
    public CallScoreAck getLzCallScoreAckMsg() { return part("callScore"); }
    public boolean hasLzDeclareLordAckMsg() { return is("declareLord"); }
    public DeclareLordAck getLzDeclareLordAckMsg() { return part("declareLord"); }
    public boolean hasLzDeclareWildcardAckMsg() { return is("declareWildcard"); }
    public DeclareWildcardAck getLzDeclareWildcardAckMsg() { return part("declareWildcard"); }
    public boolean hasLzSendUndercardWildcardAckMsg() { return is("sendUndercardWildcard"); }
    public BottomWildcardAck getLzSendUndercardWildcardAckMsg() { return part("sendUndercardWildcard"); }
    public boolean hasLzCastDiceAckMsg() { return is("castDice"); }
    public CastDiceAck getLzCastDiceAckMsg() { return part("castDice"); }
    public boolean hasLzDeclareFirstpresentSeatAckMsg() { return is("declareFirstpresentSeat"); }
    public FirstPresentSeatAck getLzDeclareFirstpresentSeatAckMsg() { return part("declareFirstpresentSeat"); }
    public boolean hasLzPresentAckMsg() { return is("present"); }
    public PresentAck getLzPresentAckMsg() { return part("present"); }
    public boolean hasLzPassAckMsg() { return is("pass"); }
    public PassAck getLzPassAckMsg() { return part("pass"); }
    /**
     * The kinds finishGame, declareLord and trust return the same class names, FinishGameAck,
     * DeclareLordAck and TrustAck, that LordHLGameAckMsg returns for those kind strings.
     */
    public boolean hasLzFinishGameAckMsg() { return is("finishGame"); }
    public FinishGameAck getLzFinishGameAckMsg() { return part("finishGame"); }
    public boolean hasLzDeclareMatchscoreAckMsg() { return is("declareMatchscore"); }
    public MatchScoreAck getLzDeclareMatchscoreAckMsg() { return part("declareMatchscore"); }
    public boolean hasLzTrustAckMsg() { return is("trust"); }
    public TrustAck getLzTrustAckMsg() { return part("trust"); }
    public boolean hasLzOnlinestateChangeAckMsg() { return is("onlinestateChange"); }
    public OnlineStateAck getLzOnlinestateChangeAckMsg() { return part("onlinestateChange"); }
    public boolean hasLzQuitOnOwnAckMsg() { return is("quitOnOwn"); }
}
