/*
 * Wraps one match-level message as a kind string and an untyped payload. Test methods compare
 * kind, and getters return the payload cast to a class only when kind matches, otherwise null.
 * Many kinds have two or three tests, an is method and one or two has methods, and sometimes
 * several getters. All of them read the same two fields, so any of them can stand in for another
 * of the same kind. Kinds with no getter can only be tested.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** The match part of a server message (all four tables): which match message it is and what it carries. */
public class MatchAckMsg implements Serializable {
    /**
     * Kept alongside the message and returned by getMatchId; nothing in this class compares it
     * with kind.
     */
    public int matchId;
    /** Which message this is: one of the kind names below. */
    public String kind = "";
    /** The message itself, of the class that its getter names; null for the kinds that carry nothing. */
    public Serializable ack;

    public MatchAckMsg() {
    }

    public MatchAckMsg(int matchId, String kind, Serializable ack) {
        this.matchId = matchId;
        this.kind = kind;
        this.ack = ack;
    }

    public int getMatchId() { return matchId; }
    /**
     * The k.equals(kind) order means a null kind yields false for every test, and the default
     * empty kind matches none.
     */
    private boolean is(String k) { return k.equals(kind); }
    @SuppressWarnings("unchecked")
    private <T> T part(String k) { return is(k) ? (T) ack : null; }
    /**
     * isEnterRound and hasEnterRoundAck give the same answer; this pairing of tests repeats for
     * most kinds below.
     */
    public boolean isEnterRound() { return is("enterRound"); }
    public boolean hasEnterRoundAck() { return is("enterRound"); }
    public EnterRoundAck getEnterRoundAck() { return part("enterRound"); }
    public boolean isRulerInfo() { return is("rulerInfo"); }
    public boolean hasRulerInfoAck() { return is("rulerInfo"); }
    public RulerInfoAck getRulerInfoAck() { return part("rulerInfo"); }
    public boolean hasRulerInfoExAck() { return is("rulerInfoEx"); }
    public RulerInfoExAck getRulerInfoExAck() { return part("rulerInfoEx"); }
    /**
     * Three tests and three getters all read kind addGamePlayer, and every getter returns the same
     * AddGamePlayerInfoAck object.
     */
    public boolean isAddGamePlayer() { return is("addGamePlayer"); }
    public boolean hasAddGamePlayerInfoAck() { return is("addGamePlayer"); }
    public boolean hasAddPlayerAck() { return is("addGamePlayer"); }
    public AddGamePlayerInfoAck getAddGamePlayerAck() { return part("addGamePlayer"); }
    public AddGamePlayerInfoAck getAddGamePlayerInfoAck() { return part("addGamePlayer"); }
    public AddGamePlayerInfoAck getAddPlayerAck() { return part("addGamePlayer"); }
    /**
     * getBeginHandAck is typed Serializable, so it returns whatever payload is stored for
     * beginHand without a narrower class check.
     */
    public boolean isBeginHand() { return is("beginHand"); }
    public boolean hasBeginHandAck() { return is("beginHand"); }
    public Serializable getBeginHandAck() { return part("beginHand"); }
    /**
     * historyBegin and historyEnd have tests only and no getters.
     */
    public boolean isHistoryBegin() { return is("historyBegin"); }
    public boolean hasHistoryMsgBeginAck() { return is("historyBegin"); }
    public boolean hasHistoryBeginAck() { return is("historyBegin"); }
    public boolean isHistoryEnd() { return is("historyEnd"); }
    public boolean hasHistoryMsgEndAck() { return is("historyEnd"); }
    public boolean hasHistoryEndAck() { return is("historyEnd"); }
    public boolean isOverGame() { return is("overGame"); }
    public boolean hasOverGameAck() { return is("overGame"); }
    /**
     * All three tests read kind changeRuleNote. The two getters cast the same ack to different
     * classes, ChangeGameRuleNoteAck and ChangeRuleAck, so whichever one names a class the stored
     * ack is not an instance of throws ClassCastException.
     */
    public boolean isChangeGameRulerNote() { return is("changeRuleNote"); }
    public boolean hasChangeGameRuleNoteAck() { return is("changeRuleNote"); }
    public boolean hasChangeRuleAck() { return is("changeRuleNote"); }
    public ChangeGameRuleNoteAck getChangeGameRuleNoteAck() { return part("changeRuleNote"); }
    public ChangeRuleAck getChangeRuleAck() { return part("changeRuleNote"); }
    /**
     * pushMatchPlayerInfo has an is method and two has methods, and its getter is named
     * getMatchPlayerInfoAck.
     */
    public boolean isPushMatchPlayerInfo() { return is("pushMatchPlayerInfo"); }
    public boolean hasPushMatchPlayerInfoAck() { return is("pushMatchPlayerInfo"); }
    public boolean hasPushPlayerAck() { return is("pushMatchPlayerInfo"); }
    public MatchPlayerInfoAck getMatchPlayerInfoAck() { return part("pushMatchPlayerInfo"); }
    public boolean isNotifyGuestRegister() { return is("notifyGuestRegister"); }
    public boolean hasNotifyGuestRegisterAck() { return is("notifyGuestRegister"); }
    public boolean hasNotifyGuestAck() { return is("notifyGuestRegister"); }
    public NotifyGuestRegisterAck getNotifyGuestRegisterAck() { return part("notifyGuestRegister"); }
    public boolean isMatchAward() { return is("matchAward"); }
    public boolean hasPushMatchAwardAck() { return is("matchAward"); }
    public boolean hasPushAwardAck() { return is("matchAward"); }
    public MatchAwardAck getMatchAwardAck() { return part("matchAward"); }
    /**
     * Kind rest is delivered as an IslandRestAck.
     */
    public boolean isRest() { return is("rest"); }
    public boolean hasRestAck() { return is("rest"); }
    public IslandRestAck getRestAck() { return part("rest"); }
    public boolean isContinue() { return is("continue"); }
    public boolean hasContinueAck() { return is("continue"); }
    public boolean isEnterMatch() { return is("enterMatch"); }
    public boolean hasEnterMatchAck() { return is("enterMatch"); }
    public EnterMatchAck getEnterMatchAck() { return part("enterMatch"); }
    public boolean isScoreBaseRaise() { return is("scoreBaseRaise"); }
    public boolean hasScoreBaseRaiseAck() { return is("scoreBaseRaise"); }
    public ScoreBaseRaiseAck getScoreBaseRaiseAck() { return part("scoreBaseRaise"); }
    /**
     * gameSimpleAction, the three jackpot kinds and playerArrived have tests only.
     */
    public boolean isGameSimpleAction() { return is("gameSimpleAction"); }
    public boolean isGameJackpot() { return is("gameJackpot"); }
    public boolean isGameJackpotCount() { return is("gameJackpotCount"); }
    public boolean isGameJackpotWinner() { return is("gameJackpotWinner"); }
    public boolean isPlayerArrived() { return is("playerArrived"); }
    public boolean isRoundPlayerOrder() { return is("roundPlayerOrder"); }
    public RoundPlayerOrderAck getRoundPlayerOrderAck() { return part("roundPlayerOrder"); }
    public boolean isPushRoundRuler() { return is("pushRoundRuler"); }
    public RoundRulerInfoAck getRoundRulerAck() { return part("pushRoundRuler"); }
    public boolean isTipMsg() { return is("tipMsg"); }
    public TipMsgAck getTipMsgAck() { return part("tipMsg"); }
    public boolean isStagePosition() { return is("stagePosition"); }
    public StagePositionAck getStagePositionAck() { return part("stagePosition"); }
    public boolean isUserPlaceOrderPosition() { return is("userPlaceOrderPosition"); }
    public UserPlaceOrderPositionAck getUserPlaceOrderPositionAck() { return part("userPlaceOrderPosition"); }
    public boolean isStagePlayerOrder() { return is("stagePlayerOrder"); }
    public StagePlayerOrderAck getStagePlayerOrderAck() { return part("stagePlayerOrder"); }
    public boolean isStagePlayerOrderChanged() { return is("stagePlayerOrderChanged"); }
    public boolean isNoQueryExit() { return is("noQueryExit"); }
    /**
     * relive and playerRelive are distinct kinds; only relive has a payload getter, which returns
     * a ReliveCostAck.
     */
    public boolean isRelive() { return is("relive"); }
    public ReliveCostAck getReliveAck() { return part("relive"); }
    public boolean isPlayerRelive() { return is("playerRelive"); }
    public boolean isLeave() { return is("leave"); }
    public boolean isHematinic() { return is("hematinic"); }
    public HematinicAck getHematinicAck() { return part("hematinic"); }
    public boolean isGameCVAwardInfo() { return is("gameCVAwardInfo"); }
    public GameCVAwardInfoAck getGameCVAwardInfoAck() { return part("gameCVAwardInfo"); }
    public boolean isGameCVAward() { return is("gameCVAward"); }
    public GameCVAwardAck getGameCVAwardAck() { return part("gameCVAward"); }
    public boolean isNetBreak() { return is("netBreak"); }
    public NetBreakAck getNetBreakAck() { return part("netBreak"); }
    public boolean isNetResume() { return is("netResume"); }
    public NetResumeAck getNetResumeAck() { return part("netResume"); }
    public boolean isStageBoutResult() { return is("stageBoutResult"); }
    public StageBoutResultAck getStageBoutResultAck() { return part("stageBoutResult"); }
    /**
     * historyEx1 to historyEx6 are six separate kinds with tests only.
     */
    public boolean isHistoryEx1() { return is("historyEx1"); }
    public boolean isHistoryEx2() { return is("historyEx2"); }
    public boolean isHistoryEx3() { return is("historyEx3"); }
    public boolean isHistoryEx4() { return is("historyEx4"); }
    public boolean isHistoryEx5() { return is("historyEx5"); }
    public boolean isHistoryEx6() { return is("historyEx6"); }
    /**
     * lockdown carries a LockdownAck payload, while markLockdown is a separate kind with a test
     * only.
     */
    public boolean isLockdown() { return is("lockdown"); }
    public LockdownAck getLockdownAck() { return part("lockdown"); }
    public boolean isMarkLockdown() { return is("markLockdown"); }
    /**
     * gameCountAwardInfo is a separate kind from gameCVAwardInfo, but its getter returns the same
     * class, GameCVAwardInfoAck.
     */
    public boolean isGameCountAwardInfo() { return is("gameCountAwardInfo"); }
    public GameCVAwardInfoAck getGameCountAwardInfoAck() { return part("gameCountAwardInfo"); }
    public boolean isPlayerGameData() { return is("playerGameData"); }
    public PlayerGameDataAck getPlayerGameDataAck() { return part("playerGameData"); }
    /** A simple table action (a player's gesture or chat line) needs nothing from the match data: the table controller shows it. */
    public void handleGameSimpleAction() {
    }
}
