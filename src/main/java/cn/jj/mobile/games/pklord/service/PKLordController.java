/*
 * Routes incoming lobby acknowledgement messages for one card-game table to a per-match PKLordData
 * record and turns them into events for MainController. handleMessage first finds the match id,
 * either through getMatchId or, for a start-client message, from its GameStartInfo. It then looks
 * up the record in GameDataContainter and runs exactly one of three branches. Start-client creates
 * and registers the record. Match acks manage round, player, rule and history state. Game acks
 * drive a hand from dealing through calling, robbing, giving up the lead and playing, up to the
 * final result. While the record's history flag is set, many branches update state without firing
 * their event, so replayed messages rebuild the table silently. The cardsList field collects dealt
 * card values across dispatch messages and is emptied when a start-game ack arrives.
 */
package cn.jj.mobile.games.pklord.service;

import cn.jj.mobile.common.controller.IGameController;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.lord.service.event.TakeOutCardEvent;
import cn.jj.mobile.games.lord.service.event.TrustEvent;
import cn.jj.mobile.games.lord.util.Card;
import cn.jj.mobile.games.lord.util.LordUtil;
import cn.jj.mobile.games.lordhl.service.event.AbortEvent;
import cn.jj.mobile.games.lordhl.service.event.CallLordAckEvent;
import cn.jj.mobile.games.lordhl.service.event.CallLordEvent;
import cn.jj.mobile.games.lordhl.service.event.DeclareLordEvent;
import cn.jj.mobile.games.lordhl.service.event.DispatchCardEvent;
import cn.jj.mobile.games.lordhl.service.event.DispatchCardFinishedEvent;
import cn.jj.mobile.games.lordhl.service.event.RobLordAckEvent;
import cn.jj.mobile.games.lordhl.service.event.RobLordEvent;
import cn.jj.mobile.games.lordhl.service.event.StartPlayEvent;
import cn.jj.mobile.games.lordhl.service.event.UpdateMultiEvent;
import cn.jj.mobile.games.pklord.service.data.PKLordData;
import cn.jj.mobile.games.pklord.service.data.PKLordPlayerInfo;
import cn.jj.mobile.games.pklord.service.event.GiveUpLeadPutAckEvent;
import cn.jj.mobile.games.pklord.service.event.GiveUpLeadPutEvent;
import cn.jj.mobile.games.pklord.service.event.OnlineStateAckEvent;
import cn.jj.mobile.games.pklord.service.event.PKLordResultEvent;
import cn.jj.mobile.games.pklord.service.event.PKLordTaskinfoEvent;
import cn.jj.service.d.a.PlayerInfo2;
import cn.jj.service.tourney.product.TourneyProductInfo;
import cn.jj.service.data.game.GameDataContainter;
import cn.jj.service.data.match.MatchData;
import cn.jj.service.data.match.MatchDataContainer;
import cn.jj.service.data.model.MatchBean;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.log.Logger;
import cn.jj.service.events.game.BeginHandEvent;
import cn.jj.service.events.match.EnterRoundEvent;
import cn.jj.service.events.match.GameOverEvent;
import cn.jj.service.events.match.HistoryMsgBeginEvent;
import cn.jj.service.events.match.HistoryMsgEndEvent;
import cn.jj.service.protocol.message.AddGamePlayerInfoAck;
import cn.jj.service.protocol.message.CallLordAckInfo;
import cn.jj.service.protocol.message.ChangeRuleAck;
import cn.jj.service.protocol.message.DeclareLordAck;
import cn.jj.service.protocol.message.DispatchCardsAck;
import cn.jj.service.protocol.message.EnterRoundAck;
import cn.jj.service.protocol.message.FinishGameAck;
import cn.jj.service.protocol.message.GameAckMsg;
import cn.jj.service.protocol.message.GameStartInfo;
import cn.jj.service.protocol.message.GiveUpLeadPutAck;
import cn.jj.service.protocol.message.HandCardsAck;
import cn.jj.service.protocol.message.LobbyAckMsg;
import cn.jj.service.protocol.message.MatchAckMsg;
import cn.jj.service.protocol.message.OnlineStateAck;
import cn.jj.service.protocol.message.PlayerResultInfo;
import cn.jj.service.protocol.message.PutCardsAck;
import cn.jj.service.protocol.message.PutCardsHint;
import cn.jj.service.protocol.message.RobLordAck;
import cn.jj.service.protocol.message.RulerInfoAck;
import cn.jj.service.protocol.message.StartGameAck;
import cn.jj.service.protocol.message.StartGiveUpLeadPutAck;
import cn.jj.service.protocol.message.StartPlayAck;
import cn.jj.service.protocol.message.TaskFinishedAck;
import cn.jj.service.protocol.message.ThinkTimeInfo;
import cn.jj.service.protocol.message.TimeLimitAck;
import cn.jj.service.protocol.message.TrustInAck;
import cn.jj.service.protocol.message.UpdateMultiAck;
import cn.jj.service.protocol.request.match.MatchRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stateless apart from cardsList, so the same instance can serve every match id. The per-table
 * state lives in the PKLordData records that handleMessage fetches from GameDataContainter on each
 * call.
 */
public class PKLordController implements IGameController {

    private static final String TAG = "PKLordController";
    /**
     * Raw integer card values from DispatchCardsAck messages. They are appended on every dispatch
     * and only emptied by the start-game branch, so the dispatch event carries all cards dealt
     * since the last start-game ack. Several branches declare a local variable with the same name,
     * and those branches never touch this field.
     */
    List cardsList = new ArrayList();

    /**
     * The game ack is checked first, so a message carrying both kinds of ack yields the game ack's
     * id. A message with neither kind returns 0, which handleMessage treats as invalid unless a
     * start-client message supplies its own id.
     */
    @Override
    public int getMatchId(LobbyAckMsg lobbyAckMsg) {

        // 获取matchid
        int result = 0;
        // 是否是Gameackmsg消息
        if (lobbyAckMsg.hasGameAck()) {

            GameAckMsg gameAckMsg = lobbyAckMsg.getGameAck();

            // The has-check alone does not stop the getter from returning null, so the id stays 0
            // in that case.
            if (gameAckMsg != null) {
                result = gameAckMsg.getMatchId();
            }

        } else if (lobbyAckMsg.hasMatchAck()) {

            MatchAckMsg matchAckMsg = lobbyAckMsg.getMatchAck();

            if (matchAckMsg != null) {
                result = matchAckMsg.getMatchId();
            }

        }

        // The result is 0 when no id was found. Callers reject values of 0 or below, so 0 means
        // "no match".
        return result;
    }

    /**
     * Handles one message per call. The start-client, match-ack and game-ack branches are tested
     * in that order and are mutually exclusive, so a message with several parts is handled only as
     * the first kind that matches.
     */
    @Override
    public void handleMessage(LobbyAckMsg lobbyAckMsg) {

        // 当前牌桌的ID
        int nMatchId = getMatchId(lobbyAckMsg);
        // A new table has no match or game ack yet, so its id must come from the start info. This
        // id replaces whatever getMatchId returned.
        if (lobbyAckMsg.hasStartClientEx()
                && lobbyAckMsg.getStartClientEx().hasGameStartInfo()) {
            Logger.info(TAG, "handleMessage IN, StartclientexAck");
            // 新的牌桌
            GameStartInfo gsi = lobbyAckMsg.getStartClientEx()
                    .getGameStartInfo();
            nMatchId = gsi.getMatchId();
        }

        // Rejects ids of zero or less before any lookup. This covers messages that carry none of
        // the recognised parts, because getMatchId returns 0 for them.
        if (nMatchId <= 0) {
            // 牌桌数据有错
            if (Logger.enabled) {
                Logger.error(TAG, "nMatchId ERROR!!! ID=" + nMatchId);
            }
            return;
        }

        // The cast assumes the container holds a PKLordData for this id. A record of another type
        // registered under the same id would throw ClassCastException here.
        PKLordData pkld = (PKLordData) GameDataContainter.getGameData(nMatchId);
        // A missing record is only logged and handling continues, because a start-client message
        // arrives before its record exists and must reach the branch that creates it.
        if (pkld == null) {

            if (Logger.enabled) {
                Logger.error(TAG, "PKLordData is NULL for nMatchId=" + nMatchId);
            }

        }

        // A start-client message without GameStartInfo falls through this branch and does nothing.
        if (lobbyAckMsg.hasStartClientEx()) {
            if (lobbyAckMsg.getStartClientEx().hasGameStartInfo()) {
                Logger.info(TAG,
                        "xiaoming-handleMessage IN, StartclientexAck");
                // 获得针对这个matchid的服务器数据
                GameStartInfo gameStartInfo = lobbyAckMsg.getStartClientEx()
                        .getGameStartInfo();
                // 在数据容器中创建记录
                PKLordData pklGameData = new PKLordData(nMatchId);

                // The match type is copied only when the lobby knows the tourney. Otherwise the
                // record keeps its default match type.
                TourneyProductInfo productInfo = LobbyTourneyData.getInstance()
                        .getProductInfoByTourneyId(
                                gameStartInfo.getTourneyId());

                if (productInfo != null) {
                    pklGameData.setMatchType(productInfo.getMatchType());
                }

                // 当前userid
                UserInfoBean userInfo = JJServiceInterface.getInstance()
                        .askGetUserInfo();
                // Without user info the record keeps its default user id. Later code that compares
                // against that id will not find the local player.
                if (userInfo != null) {
                    pklGameData.setUserID(userInfo.getUserID());
                }

                // From here on, the lookup at the top of handleMessage finds this record for every
                // later message with the same match id.
                GameDataContainter.addGameData(nMatchId, pklGameData);

                // The match request is sent only after the record is registered, so replies to it
                // always find data for this id.
                JJServiceInterface.getInstance().askSendMsg(
                        MatchRequest.buildMatchRequest(nMatchId));

            }

        } else if (lobbyAckMsg.hasMatchAck()) {

            Logger.info(TAG, "xiaoming-handleMessage IN, MatchAck");
            // Every match-ack branch below depends on the record, so acks for an unknown match are
            // dropped before any of them runs.
            if (pkld == null) {

                return;
            }

            MatchAckMsg matchAckMsg = lobbyAckMsg.getMatchAck();

            // 是否是进入牌桌的消息，包括进入身份
            if (matchAckMsg.hasEnterRoundAck()) {
                // 暂定的解释是进入牌桌
                EnterRoundAck enterRoundAck = matchAckMsg.getEnterRoundAck();

                if (pkld != null) {
                    // The round is reset before the user type and seat are stored, so those new
                    // values are not wiped by the reset.
                    pkld.resetRound();
                    pkld.setUserType(enterRoundAck.getUserType());
                    pkld.setSelfSeat(enterRoundAck.getSelfSeat());

                }

                Logger.info(TAG, "xiaoming-start game recever msg");
                Logger.info(TAG, "xiaoming-start game pkld.getHistoryMsg()="
                        + pkld.getHistoryMsg());
                // fire nofity event
                if (!pkld.getHistoryMsg()) {
                    // Entering a round during history replay updates the seat and user type but
                    // shows nothing to the UI.
                    EnterRoundEvent enterRoundEvent = new EnterRoundEvent();
                    MainController.getInstance().onEvent(enterRoundEvent);
                }
            }
            else if (matchAckMsg.hasRulerInfoAck()) {

                Logger.info(TAG,
                        "xiaoming-handleMessage IN, RulerinfoAck");

                RulerInfoAck rulerInfoAck = matchAckMsg.getRulerInfoAck();

                if (pkld != null) {
                    pkld.setGameName(rulerInfoAck.getGameName());
                    pkld.setRuleNote(rulerInfoAck.getRuleNote());
                    // The rule config is comma separated, and fields 1, 2 and 6 are used, so at
                    // least seven fields are required. For example "a,30,45,b,c,d,true" gives hand
                    // time 30, first-hand time 45 and the JJ bomb flag true. A non-numeric field 1
                    // or 2 throws NumberFormatException, and field 6 is true only for the text
                    // "true" in any case.
                    String[] ssc = (rulerInfoAck.getRuleConfig()).split(",");
                    if (ssc.length >= 7) {

                        pkld.setHandTime(Integer.parseInt(ssc[1]));
                        pkld.setFirstHandTime(Integer.parseInt(ssc[2]));
                        pkld.setJJBomb(Boolean.parseBoolean(ssc[6]));
                    } else {
                        if (Logger.enabled) {
                            Logger.error(TAG,
                                    "sz length is ERROR!!!["
                                            + ssc.length + "]");
                        }
                    }
                }

            } else if (matchAckMsg.hasAddPlayerAck()) {

                Logger.info(TAG,
                        "xiaoming-handleMessage IN, AddgameplayerinfoAck");

                AddGamePlayerInfoAck addPlayerAck = matchAckMsg
                        .getAddPlayerAck();

                // A fresh player object is built on every add-player ack, so any earlier hand
                // cards or flags for that seat are replaced. Trust always starts off.
                PKLordPlayerInfo pklordPlayerInf = new PKLordPlayerInfo();
                pklordPlayerInf.setSeat(addPlayerAck.getPlayer().getSeat());
                pklordPlayerInf
                        .setUserID(addPlayerAck.getPlayer().getUserID());
                pklordPlayerInf.setNickName(addPlayerAck.getPlayer()
                        .getNickName());
                pklordPlayerInf.setScore(addPlayerAck.getPlayer().getScore());
                pklordPlayerInf
                        .setArrived(addPlayerAck.getPlayer().isArrived());
                pklordPlayerInf.setNetStatus(addPlayerAck.getPlayer()
                        .getNetStatus());
                pklordPlayerInf.setMatchRank(addPlayerAck.getPlayer()
                        .getMatchRank());
                pklordPlayerInf.setTrust(false);
                // 17 is the starting count. The declare-lord branch raises the lord's count to 20,
                // and each play subtracts the number of cards played.
                pklordPlayerInf.setCardCount(17);

                if (pkld != null) {
                    // The player's hand time is seeded from the table's hand time, so the rule
                    // info ack must arrive first for it to carry the configured value.
                    pklordPlayerInf.setHandTime(pkld.getHandTime());
                    pkld.setPlayerInfo(addPlayerAck.getPlayer().getSeat(),
                            pklordPlayerInf);
                }
            }

            else if (matchAckMsg.hasBeginHandAck())
            {
                Logger.info(TAG,
                        "xiaoming-handleMessage IN, BeginhandAck");

                if (pkld != null) {

                    // Clears per-hand data at the start of each hand, before any dispatch or
                    // hand-card acks of the new hand arrive.
                    pkld.resetGame();

                }

                // 如果已经开始打牌
                MatchData md = MatchDataContainer.getInstance()
                        .getStartedMatch(nMatchId);
                // Clears the refresh flag on the started match, if there is one, before asking the
                // server for match data again.
                if (md != null) {
                    md.setRefreshGamePlayer(false);
                }

                JJServiceInterface.getInstance().askSendMsg(
                        MatchRequest.buildMatchRequest(nMatchId));

                // The begin-hand notice is withheld during history replay, although the reset and
                // the request above still happen.
                if (!pkld.getHistoryMsg()) {
                    // fire nofity event
                    BeginHandEvent beginHandEvent = new BeginHandEvent();
                    MainController.getInstance().onEvent(beginHandEvent);
                }

            } else if (matchAckMsg.hasHistoryBeginAck())
            {
                Logger.info(TAG,
                        "xiaoming-handleMessage IN, HistorymsgbeginAck");

                if (pkld != null) {

                    // History begin sets state 7 and the history flag. Until the end ack clears
                    // the flag, many game-ack branches update data without notifying the UI.
                    pkld.setState(7);
                    pkld.setHistoryMsg(true);
                }

                // fire nofity event
                HistoryMsgBeginEvent historyMsgBeginEvent = new HistoryMsgBeginEvent();
                // Both history markers always fire their event, whatever the flag says, so
                // listeners can tell when replay starts and stops.
                MainController.getInstance().onEvent(historyMsgBeginEvent);

            } else if (matchAckMsg.hasHistoryEndAck())
            {
                Logger.info(TAG,
                        "xiaoming-handleMessage IN, HistorymsgendAck");

                if (pkld != null) {

                    // Clearing the flag lets branches that check it notify MainController again
                    // for live messages.
                    pkld.setHistoryMsg(false);
                }

                // fire nofity event
                HistoryMsgEndEvent historyMsgEndEvent = new HistoryMsgEndEvent();
                MainController.getInstance().onEvent(historyMsgEndEvent);

            } else if (matchAckMsg.hasOverGameAck()) {
                Logger.info(TAG,
                        "xiaoming-handleMessage IN, OvergameAck");

                if (pkld != null) {
                    // Game over sets state 7 and clears the three-PK flag, then fires the event
                    // and asks for fresh match data.
                    pkld.setState(7);
                    pkld.setThreePK(false);
                }

                // fire nofity event
                GameOverEvent gameOverEvent = new GameOverEvent();
                MainController.getInstance().onEvent(gameOverEvent);

                JJServiceInterface.getInstance().askSendMsg(
                        MatchRequest.buildMatchRequest(nMatchId));

            } else if (matchAckMsg.hasChangeRuleAck()) {

                Logger.info(TAG,
                        "xiaoming-handleMessage IN, ChangegamerulernoteAck");

                ChangeRuleAck changeRuleAck = matchAckMsg.getChangeRuleAck();

                if (pkld != null) {
                    pkld.setRuleNote(changeRuleAck.getRuleNote());

                }

            } else if (matchAckMsg.hasPushPlayerAck()) {

                Logger.info(TAG,
                        "xiaoming-handleMessage IN, PushmatchplayerinfoAck");

                if (pkld != null) {
                    // A pushed player marks the table as both promoted and three-PK. The game-over
                    // branch clears only the three-PK flag.
                    pkld.setPromotion(true);
                    pkld.setThreePK(true);

                }

            } else if (matchAckMsg.hasNotifyGuestAck()) {

                // These notices are only logged and change no state.
                Logger.info(TAG,
                        "xiaoming-handleMessage IN, NotifyguestregisterAck");

            } else if (matchAckMsg.hasPushAwardAck()) {

                Logger.info(TAG,
                        "xiaoming-handleMessage IN, PushmatchawardAck");

            } else if (matchAckMsg.hasRestAck()) {
                Logger.info(TAG, "xiaoming-handleMessage IN, RestAck");

            } else if (matchAckMsg.hasContinueAck()) {
                Logger.info(TAG,
                        "xiaoming-handleMessage IN, ContinueAck");

                if (pkld != null) {
                    // A continue ack clears the island wait flag. No other branch in this method
                    // sets it.
                    pkld.setIslandWait(false);
                }

            } else if (matchAckMsg.hasEnterMatchAck())
            {
                Logger.info(TAG,
                        "xiaoming-handleMessage IN, EntermatchAck");

                // Entering the match only triggers a new match request for this id.
                JJServiceInterface.getInstance().askSendMsg(
                        MatchRequest.buildMatchRequest((nMatchId)));
            }

        } else if (lobbyAckMsg.hasGameAck()) {

            GameAckMsg gameAckMsg = lobbyAckMsg.getGameAck();
            if (gameAckMsg.hasStartGameAck()) {
                Logger.info(TAG, "handleMessage IN, StartgameAckMsg");

                StartGameAck startGameAck = gameAckMsg.getStartGameAck();
                // The start-game config is a comma-separated string whose positions carry timing
                // and rule values.
                String strConfig = startGameAck.getConfig();

                Logger.info(TAG, "config=" + strConfig);

                if (pkld != null) {

                    // The raw config is kept on the record before parsing, so it is stored even
                    // when the field count check below fails.
                    pkld.setGameConfig(strConfig);

                    String sz = startGameAck.getConfig();
                    if (sz != null) {
                        // Java's split drops trailing empty fields. A config such as ",,,,,,"
                        // therefore yields no elements and takes the error path instead of the
                        // defaults.
                        String[] ssc = sz.split(",");
                        // Field 30 is read only when at least 31 fields exist. Otherwise the
                        // give-up lead card count keeps its earlier value.
                        if (ssc.length > 30) {
                            Logger.info(
                                    TAG,
                                    "setGiveUpLeadCardCount is "
                                            + ssc[30]);
                            pkld.setGiveUpLeadCardCount(Integer
                                    .parseInt(ssc[30]));
                        }
                        // Fields 0 to 4 are used, and each empty field falls back to a default:
                        // abort off, call time 20, rob and give-up time 20, first hand 30, hand
                        // time 20. For example "true,15,,25,18,x,y" enables abort, sets call time
                        // 15, uses 20 for rob and give-up, and sets first hand 25 and hand time
                        // 18.
                        if (ssc.length >= 7) {
                            if (ssc[0] != null && !ssc[0].equals("")) {
                                pkld.setEnableAbortRount(Boolean
                                        .parseBoolean(ssc[0]));
                            } else {
                                pkld.setEnableAbortRount(false);
                            }
                            if (ssc[1] != null && !ssc[1].equals("")) {
                                pkld.setCallLordTime(Integer
                                        .parseInt(ssc[1]));
                            } else {
                                pkld.setCallLordTime(20);
                            }
                            if (ssc[2] != null && !ssc[2].equals("")) {
                                pkld.setRobLordTime(Integer
                                        .parseInt(ssc[2]));
                                // Field 2 sets both the rob-lord time and the give-up-lead time,
                                // so they are always equal after this branch.
                                pkld.setGiveUpLeadTime(Integer
                                        .parseInt(ssc[2]));
                            } else {
                                pkld.setRobLordTime(20);
                                pkld.setGiveUpLeadTime(20);
                            }
                            if (ssc[3] != null && !ssc[3].equals("")) {
                                pkld.setFirstHandTime(Integer
                                        .parseInt(ssc[3]));
                            } else {
                                pkld.setFirstHandTime(30);
                            }
                            if (ssc[4] != null && !ssc[4].equals("")) {
                                pkld.setHandTime(Integer.parseInt(ssc[4]));
                            } else {
                                pkld.setHandTime(20);
                            }

                            // Always false here, overriding any value the rule info branch parsed
                            // from its own config.
                            pkld.setJJBomb(false);
                        } else {
                            if (Logger.enabled) {
                                Logger.error(TAG,
                                        "sz length is ERROR!!!["
                                                + ssc.length + "]");
                            }
                        }

                    }

                }

                Logger.info(TAG,
                        "handleMessage IN, LordinitcardAck");

                // Empties the dispatch accumulator so cards from the previous game are not resent
                // in the next deal event.
                if (cardsList != null && cardsList.size() > 0) {
                    cardsList.clear();
                }

                if (pkld != null) {

                    // State 10 is set here and again on each dispatch.
                    pkld.setState(10);
                    // The int cast keeps only the low 32 bits of the millisecond clock.
                    pkld.setStartGameTime((int) System.currentTimeMillis());

                }

                if (Logger.verbose) {
                    Logger.info(TAG, "handleMessage OUT, StartgameAckMsg"
                            + "||| config = " + strConfig);
                }

            } else if (gameAckMsg.isDispatchCardAck()) {

                Logger.info(TAG,
                        "xiaoming-handleMessage OUT, PKLDispatchCardsAck");
                DispatchCardsAck dispatchCardsAck = gameAckMsg
                        .getDispatchCardAck();

                if (pkld != null) {

                    // Converts the dealt values into Card objects for the local player's hand.
                    // addHandCards adds to whatever cards that hand already holds.
                    List<Card> allCards = LordUtil.getPKCards(dispatchCardsAck
                            .getPKCardList());

                    // 设置自己手牌
                    PKLordPlayerInfo pklordPlayerInf = pkld
                            .getPlayerInfo(pkld.getSelfSeat());

                    // Only the local seat receives dealt cards here. Other seats' cards arrive
                    // through the hand-cards branch.
                    if (pklordPlayerInf != null) {
                        pklordPlayerInf.addHandCards(allCards);
                        pkld.setState(10);
                        pklordPlayerInf.setDealCompleted(true);
                        pkld.setPlayerInfo(pkld.getSelfSeat(), pklordPlayerInf);
                    }

                    // Appends to the shared field rather than replacing it. If two dispatch acks
                    // arrive, the event built below carries the cards from both.
                    for (int i = 0; i < dispatchCardsAck.getCardCount(); i++) {
                        cardsList.add(dispatchCardsAck.getCardAt(i));
                    }

                    Card showcard = LordUtil.getCards(dispatchCardsAck
                            .getShowCardList());
                    // Integer division gives the index. For example, value 9 gives (9 - 3) / 2 =
                    // 3, and value 10 also gives 3.
                    showcard.setIndex((dispatchCardsAck.getShowCardValue() - 3) / 2);
                    Logger.info(TAG,
                            "xiaoming-show card index=" + showcard.getIndex());
                    // The show card is replaced on every dispatch, and the position holding it is
                    // reset to -1 at the same time.
                    pkld.setShowCard(showcard);
                    pkld.setHaveShowCardPos(-1);

                    if (!pkld.getHistoryMsg()) {

                        if (Logger.verbose) {
                            Logger.info(TAG, "cardsList 2=" + cardsList);
                        }

                        // The deal start time is recorded only for live deals, so a replayed deal
                        // leaves the previous time in place.
                        pkld.setDealStartTime(System.currentTimeMillis());
                        Logger.info(
                                TAG,
                                "xiaoming showcard index="
                                        + (dispatchCardsAck.getShowCardValue() - 2)
                                        / 2);

                        // fire nofity event
                        DispatchCardEvent dispatchCardEvent = new DispatchCardEvent();
                        // Built from the whole accumulated field, not just this message's cards.
                        dispatchCardEvent.setCards(LordUtil.getPKCards(cardsList));
                        MainController.getInstance()
                                .onEvent(dispatchCardEvent);

                    }
                }
                if (Logger.verbose) {
                    Logger.info(TAG,
                            "handleMessage OUT, DispatchcardAckMsg"
                                    + " ||| cardsList = " + cardsList);
                }

            } else if (gameAckMsg.isDispatchCardFinishedAck()) {

                if (pkld != null) {
                    // State 11 is set and the finish event fires even during history replay.
                    pkld.setState(11);
                }

                // fire nofity event
                DispatchCardFinishedEvent dispatchCardFinishedEvent = new DispatchCardFinishedEvent();
                MainController.getInstance().onEvent(
                        dispatchCardFinishedEvent);

            } else if (gameAckMsg.isHandCardsAck()) {

                Logger.info(TAG,
                        "xiaoming xiaoming-handleMessage OUT, PKLHandCardsAck");
                HandCardsAck handCardsAck = gameAckMsg.getHandCardsAck();
                int nSeat = handCardsAck.getSeat();
                // This local list shadows the field, so per-seat hand cards never reach the
                // dispatch accumulator.
                List<Integer> cardsList = handCardsAck.getCards();

                if (pkld != null) {
                    PKLordPlayerInfo pklordPlayerInf = pkld
                            .getPlayerInfo(nSeat);
                    if (pklordPlayerInf != null) {
                        // Replaces the seat's whole hand. By contrast, the dispatch branch adds to
                        // the local player's hand.
                        pklordPlayerInf.setHandCards(LordUtil
                                .getPKCards(cardsList));
                        pklordPlayerInf.setDealCompleted(true);
                        pkld.setPlayerInfo(nSeat, pklordPlayerInf);
                    }
                }

                if (Logger.verbose) {
                    Logger.info(TAG, "handleMessage OUT, PKLHandCardsAck"
                            + " ||| nSeat = " + nSeat + ",cardsList = "
                            + cardsList);
                }

            } else if (gameAckMsg.isStartCallLordAck()) {

                if (pkld != null) {
                    Logger.info(TAG,
                            "handleMessage IN, StartcalllordAckMsg");

                    if (pkld != null) {

                        // State 12 records the calling phase. The seat that begins calling becomes
                        // the current operator even during replay.
                        pkld.setState(12);
                        int nBeginSeat = gameAckMsg.getStartCallLordAck()
                                .getSeat();
                        pkld.setCurrentOperaterSeat(nBeginSeat);

                        if (!pkld.getHistoryMsg()) {

                            // fire nofity event
                            CallLordEvent calllordEvent = new CallLordEvent();
                            calllordEvent.setSeat(nBeginSeat);
                            MainController.getInstance().onEvent(calllordEvent);
                        }
                        Logger.info(TAG,
                                "handleMessage OUT, StartcalllordAckMsg"
                                        + " ||| nBeginSeat = " + nBeginSeat);
                    }
                }
            } else if (gameAckMsg.isCallLordAck()) {
                CallLordAckInfo callLordAckInfo = gameAckMsg.getCallLordAck();

                // The whole call ack, including the change of turn, is skipped during history
                // replay. No state number is set here.
                if (pkld != null && !pkld.getHistoryMsg()) {
                    // fire nofity event
                    CallLordAckEvent callLordAckEvent = new CallLordAckEvent();
                    callLordAckEvent.setSeat(callLordAckInfo.getSeat());
                    callLordAckEvent.setIsCall(callLordAckInfo.isCall());
                    MainController.getInstance().onEvent(callLordAckEvent);

                    // A refusal passes the turn to the next seat and fires a new call event for
                    // it. An accepted call fires only the ack event and leaves the current seat
                    // unchanged.
                    if (!callLordAckInfo.isCall()) {
                        int currentSeat = pkld.getNextSeat(callLordAckInfo
                                .getSeat());
                        pkld.setCurrentOperaterSeat(currentSeat);
                        CallLordEvent calllordEvent = new CallLordEvent();
                        calllordEvent.setSeat(currentSeat);
                        MainController.getInstance().onEvent(calllordEvent);
                    }
                }
            } else if (gameAckMsg.isWaitRobLordAck()) {

                if (pkld != null) {

                    // State 13 marks the robbing phase. The waiting seat becomes the current
                    // operator.
                    pkld.setState(13);

                    int nSeat = gameAckMsg.getWaitRobLordAck().getSeat();

                    pkld.setCurrentOperaterSeat(nSeat);

                    if (!pkld.getHistoryMsg()) {

                        // fire nofity event
                        RobLordEvent roblordEvent = new RobLordEvent();
                        roblordEvent.setSeat(nSeat);
                        MainController.getInstance().onEvent(roblordEvent);
                    }

                    Logger.info(TAG,
                            "handleMessage OUT, WaitroblordAckMsg"
                                    + " ||| nSeat = " + nSeat);
                }
            } else if (gameAckMsg.isRobLordAck()) {
                RobLordAck robLordAck = gameAckMsg.getRobLordAck();
                int nSeat = robLordAck.getSeat();

                if (pkld != null) {
                    // The base multiple is stored even during replay. Only the event that carries
                    // it along with the kept card is withheld.
                    pkld.setBaseMulti(robLordAck.getMulti());
                    if (!pkld.getHistoryMsg()) {
                        // fire nofity event
                        RobLordAckEvent robLordAckEvent = new RobLordAckEvent();
                        robLordAckEvent.setSeat(nSeat);
                        robLordAckEvent.setKeptCard(robLordAck.getKeptCard());
                        robLordAckEvent.setMulti(robLordAck.getMulti());
                        MainController.getInstance().onEvent(robLordAckEvent);

                    }
                }

            } else if (gameAckMsg.isAbortAck()) {
                Logger.info(TAG,
                        "xiaoming-handleMessage OUT, PKLAbortAck");

                if (pkld != null) {
                    // An abort sets state 7, and the abort event fires even during history replay.
                    pkld.setState(7);
                }

                // fire nofity event
                AbortEvent abortEvent = new AbortEvent();
                MainController.getInstance().onEvent(abortEvent);

            } else if (gameAckMsg.isDeclareLordAck()) {

                DeclareLordAck declareLordAck = gameAckMsg.getDeclareLordAck();

                Logger.info(TAG,
                        "xiaoming-handleMessage OUT, PKLDeclareLordAck");
                int nSeat = declareLordAck.getLordSeat();
                // 保存底牌
                List<Integer> cardsList = declareLordAck
                        .getBottomCards();

                if (pkld != null) {

                    // The lord seat and bottom cards are stored before the lord's hand is updated,
                    // so later branches that compare against the lord seat see the new value.
                    pkld.setLordSeat(nSeat);

                    pkld.setBottomCards(LordUtil.getPKCards(declareLordAck
                            .getBottomCards()));

                    PKLordPlayerInfo pklordPlayerInf = pkld
                            .getPlayerInfo(nSeat);

                    if (pklordPlayerInf != null) {

                        // The lord's count is set to 20 outright, not incremented. The bottom
                        // cards are then appended to the lord's hand list even when the lord is
                        // not the local player.
                        pklordPlayerInf.setCardCount(20);

                        pklordPlayerInf.getHandCards().addAll(
                                LordUtil.getPKCards(cardsList));

                        pkld.setPlayerInfo(pklordPlayerInf.getSeat(),
                                pklordPlayerInf);

                    } else {
                        Logger.error(TAG,
                                "LordGameDef.TK_MSG_LORD_INITBOTTOMCARD"
                                        + ", info is NULL!!!");
                    }

                    // State 14 follows the lord declaration.
                    pkld.setState(14);

                    if (!pkld.getHistoryMsg()) {

                        // fire nofity event
                        DeclareLordEvent declareLordEvent = new DeclareLordEvent();
                        MainController.getInstance().onEvent(declareLordEvent);

                    }

                    // Called even during history replay, unlike the declare event above it.
                    MatchRequest.onDeclareLord(
                            pkld.getMatchId());

                }
            } else if (gameAckMsg.isUpdateMultiAck()) {
                UpdateMultiAck updateMultiAck = gameAckMsg.getUpdateMultiAck();

                Logger.info(TAG,
                        "xiaoming-handleMessage OUT, PKLUpdateMultiAck");
                int multi = updateMultiAck.getMultiple();
                if (pkld != null) {
                    // The multiple is stored and the update event always fires. The event carries
                    // no value, so listeners read the new multiple from the record.
                    pkld.setMultiple(multi);
                }

                // fire nofity event
                UpdateMultiEvent updateMultiEvent = new UpdateMultiEvent();

                Logger.info(TAG, "xiaoming-update multi =" + multi);

                MainController.getInstance().onEvent(updateMultiEvent);

            } else if (gameAckMsg.isStartGiveUpLeadPutAck()) {
                StartGiveUpLeadPutAck startGiveUpLeadPutAck = gameAckMsg
                        .getStartGiveUpLeadPutAck();

                Logger.info(TAG,
                        "xiaoming-handleMessage OUT, PKLStartGiveUpLeadPutAck");

                if (pkld != null) {

                    // State 15 marks the give-up-lead phase. The seat named in the ack becomes the
                    // current operator.
                    pkld.setCurrentOperaterSeat(startGiveUpLeadPutAck
                            .getSeat());
                    pkld.setState(15);

                    if (!pkld.getHistoryMsg()) {

                        Logger.info(TAG,
                                "xiaoming-send give up event");

                        // fire nofity event
                        GiveUpLeadPutAckEvent giveUpLeadPutAckEvent = new GiveUpLeadPutAckEvent();
                        giveUpLeadPutAckEvent.setnSeat(startGiveUpLeadPutAck
                                .getSeat());
                        MainController.getInstance().onEvent(
                                giveUpLeadPutAckEvent);
                    }

                }

            } else if (gameAckMsg.isGiveUpLeadPutAck()) {
                GiveUpLeadPutAck giveUpLeadPutAck = gameAckMsg
                        .getGiveUpLeadPutAck();

                Logger.info(TAG,
                        "xiaoming-handleMessage OUT, PKLGiveUpLeadPutAck");

                // During replay both the event and the stored give-up value are skipped, so the
                // record keeps its earlier give-up value.
                if (pkld != null && !pkld.getHistoryMsg()) {

                    // fire nofity event
                    GiveUpLeadPutEvent giveUpLeadPutEvent = new GiveUpLeadPutEvent();
                    giveUpLeadPutEvent.setGive(giveUpLeadPutAck.getGive());
                    pkld.setGiveUpLead(giveUpLeadPutAck.getGive());
                    giveUpLeadPutEvent.setnSeat(giveUpLeadPutAck.getSeat());
                    giveUpLeadPutEvent.setGiveCardCount(giveUpLeadPutAck
                            .getGiveCardCount());
                    MainController.getInstance().onEvent(giveUpLeadPutEvent);
                }

            } else if (gameAckMsg.isStartPlayAck()) {
                Logger.info(TAG,
                        "xiaoming-handleMessage OUT, PKLStartPlayAck");
                StartPlayAck startPlayAck = gameAckMsg.getStartPlayAck();

                if (pkld != null && startPlayAck != null) {
                    // State 16 is set only when both the record and the ack exist. Play starts
                    // from the ack's seat.
                    pkld.setState(16);
                    pkld.setCurrentOperaterSeat(startPlayAck.getSeat());

                    if (!pkld.getHistoryMsg()) {

                        // fire nofity event
                        StartPlayEvent startPlayEvent = new StartPlayEvent();
                        startPlayEvent.setnSeat(startPlayAck.getSeat());
                        MainController.getInstance().onEvent(startPlayEvent);
                    }

                }

            } else if (gameAckMsg.isPutCardsAck()) {
                // 出牌
                PutCardsAck putCardsAck = gameAckMsg.getPutCardsAck();
                int nSeat = putCardsAck.getSeat();
                Logger.info(TAG,
                        "xiaoming-handleMessage OUT, PKLPutCardsAck");

                PutCardsHint putCardsHint = putCardsAck.getPutCardsHint();
                @SuppressWarnings("unused")
                int nHintType = 0;
                if (putCardsHint != null) {
                    nHintType = putCardsHint.getHintType();
                    @SuppressWarnings("unused")
                    int nHintData = putCardsHint.getHintData();
                    @SuppressWarnings("unused")
                    int nHintCount = putCardsHint.getHintCount();
                }
                // This local list shadows the field. The played cards are converted to Card
                // objects several times below.
                List<Integer> cardsList = putCardsAck.getCardList();

                Logger.info(TAG,
                        "handleMessage IN, LordtakeoutcardAck");

                if (pkld != null) {

                    // After the first play the first-hand flag is off and the state becomes 4.
                    pkld.setFirstHand(false);

                    pkld.setState(4);

                    // When a seat's next seat is itself, the last cards are cleared for both the
                    // local seat and its next seat. Otherwise only the playing seat's last cards
                    // are overwritten.
                    if (nSeat == pkld.getNextSeat(nSeat)) {
                        pkld.setLastTakeOutCards(pkld.getSelfSeat(), null);
                        pkld.setLastTakeOutCards(
                                pkld.getNextSeat(pkld.getSelfSeat()), null);
                    } else {
                        pkld.setLastTakeOutCards(nSeat,
                                LordUtil.getPKCards(cardsList));
                    }
                    // 当前操作seat为下家
                    pkld.setCurrentOperaterSeat(pkld.getNextSeat(nSeat));

                    // The turn has already moved to the seat after the one that played.
                    PKLordPlayerInfo pklordPlayerInf = pkld
                            .getPlayerInfo(nSeat);

                    if (pklordPlayerInf != null) {
                        // The count drops by the number of cards played. For example, a lord at 20
                        // who plays 3 cards ends at 17, and an empty play leaves the count
                        // unchanged.
                        pklordPlayerInf.setCardCount(pklordPlayerInf
                                .getCardCount() - cardsList.size());
                        pklordPlayerInf.setIsTakeOuted(true);
                        // Only the local seat's card list is edited. Other seats are tracked by
                        // count alone.
                        if (nSeat == pkld.getSelfSeat()) {
                            pklordPlayerInf.getHandCards().removeAll(
                                    LordUtil.getPKCards(cardsList));
                        }

                        pkld.setPlayerInfo(pklordPlayerInf.getSeat(),
                                pklordPlayerInf);

                    } else {
                        Logger.error(TAG,
                                "LordGameDef.TK_MSG_LORD_TAKEOUTCARD"
                                        + ", info is NULL!!!");
                    }

                    if (!pkld.getHistoryMsg()) {

                        // fire nofity event
                        TakeOutCardEvent takeOutCardEvent = new TakeOutCardEvent();
                        takeOutCardEvent.setSeat(putCardsAck.getSeat());
                        // The pass seat and the next seat are both the seat after the player. The
                        // over flag comes from the record, which the finish-game branch sets.
                        takeOutCardEvent.setPassSeat(pkld.getNextSeat(putCardsAck
                                .getSeat()));
                        takeOutCardEvent.setNextSeat(pkld.getNextSeat(putCardsAck
                                .getSeat()));
                        takeOutCardEvent.setMultiple(pkld.getMultiple());
                        takeOutCardEvent.setCards(LordUtil.getPKCards(cardsList));
                        takeOutCardEvent.setIsOver(pkld.isOver());
                        if (Logger.verbose) {
                            Logger.info(
                                    TAG,
                                    "dispatchEvent---PutcardsAck---seat="
                                            + putCardsAck.getSeat()
                                            + ",PassSeat="
                                            + pkld.getNextSeat(putCardsAck
                                            .getSeat()) + ",NextSeat="
                                            + pkld.getNextSeat(putCardsAck
                                            .getSeat()) + ",cards="
                                            + LordUtil.getPKCards(cardsList));
                        }

                        MainController.getInstance().onEvent(takeOutCardEvent);

                    }

                }

            } else if (gameAckMsg.isOnlineStateAck()) {
                OnlineStateAck onlineStateAck = gameAckMsg.getOnlineStateAck();
                Logger.info(TAG,
                        "xiaoming-handleMessage OUT, PKLOnlineStateAck");

                // Online changes reach the UI only outside replay. They are not stored on the
                // record.
                if (pkld != null && !pkld.getHistoryMsg()) {

                    // fire nofity event
                    OnlineStateAckEvent onlineStateAckEvent = new OnlineStateAckEvent();
                    onlineStateAckEvent.setnSeat(onlineStateAck.getSeat());
                    onlineStateAckEvent.setOnline(onlineStateAck.isOnline());
                    MainController.getInstance().onEvent(onlineStateAckEvent);

                }

            } else if (gameAckMsg.isTaskAck()) {
                Logger.info(TAG,
                        "xiaoming-handleMessage OUT, PKLTaskAck");
                String strTaskContent = gameAckMsg.getTaskAck().getContent();
                Logger.info(TAG, "strTaskContent=" + strTaskContent);

                // fire nofity event
                PKLordTaskinfoEvent event = new PKLordTaskinfoEvent();
                event.setTaskContent(strTaskContent);
                // A description task event carries only the content. The finished branch below
                // reuses the same event class with seat, id and bonus instead.
                event.setTaskType(event.EVENT_TYPE_DESCRIPTION);
                MainController.getInstance().onEvent(event);

            } else if (gameAckMsg.isTaskFinishedAck()) {
                TaskFinishedAck taskFinishedAck = gameAckMsg
                        .getTaskFinishedAck();
                Logger.info(TAG,
                        "xiaoming-handleMessage OUT, PKLTaskFinishedAck");

                // fire nofity event
                PKLordTaskinfoEvent event = new PKLordTaskinfoEvent();
                // Task events are not gated by the history flag, so they also fire during replay.
                event.setFinishedTaskUserSeat(taskFinishedAck.getSeat());
                event.setFinishedTaskID(taskFinishedAck.getTaskId());
                event.setFinishedTaskBounus(taskFinishedAck.getBonus());
                event.setTaskType(event.EVENT_TYPE_FINISHED);
                MainController.getInstance().onEvent(event);

            } else if (gameAckMsg.isFinishGameAck()) {
                Logger.info(TAG, "hasPklfinishgameAckMsg");

                if (pkld != null) {
                    // State 17 is overwritten by 6 straight away, so 6 is the value left on the
                    // record.
                    pkld.setState(17);

                    pkld.setState(6);

                    pkld.setOver(true);
                }
                FinishGameAck finishGameAck = gameAckMsg.getFinishGameAck();

                int nWinSeat = finishGameAck.getWinSeat();
                int nRobLordMulti = finishGameAck.getRobLordMulti();
                int nBombMulti = finishGameAck.getBombMulti();
                int nSpringMulti = finishGameAck.getSpringMulti();
                int nFundCardsMulti = finishGameAck.getFundCardsMulti();

                // Stay false and 0 unless a result entry reports a give-up.
                boolean GiveUpFlag = false;
                int GiveUpSeat = 0;

                // fire nofity event
                PKLordResultEvent pkLordResultEvent = new PKLordResultEvent();
                pkLordResultEvent.setWinSeat(nWinSeat);
                pkLordResultEvent.setRobLordMulti(nRobLordMulti);
                pkLordResultEvent.setBombMulti(nBombMulti);
                pkLordResultEvent.setSpringMulti(nSpringMulti);
                pkLordResultEvent.setFundCardsMulti(nFundCardsMulti);

                // The total multiple is the product of the four parts. For example 2 × 2 × 1 × 1
                // gives 4, and any zero part makes the total zero.
                pkLordResultEvent.setGameTotalMulti(nRobLordMulti * nBombMulti
                        * nSpringMulti * nFundCardsMulti);

                List a_arrPKCard = new ArrayList();
                List<PlayerResultInfo> a_playerResult = finishGameAck
                        .getPlayerResults();

                List<Integer> a_PlayerCardCounts = new ArrayList<Integer>();
                List<Integer> a_PlayerScores = new ArrayList<Integer>();

                if (a_playerResult != null) {

                    // The loop index is used as the seat, so results are assumed to arrive in seat
                    // order. The bound comes from the message's result count rather than the
                    // list's size.
                    for (int nSeat = 0; nSeat < finishGameAck
                            .getPlayerResultCount(); nSeat++) {

                        PlayerResultInfo info = a_playerResult.get(nSeat);
                        if (info != null) {

                            int nUserScore = info.getScore();

                            int nGiveUp = info.getGiveUp();
                            // Only a value of exactly 1 counts as a give-up. If several entries
                            // report one, the last seat wins.
                            if (nGiveUp == 1) {
                                GiveUpFlag = true;
                                GiveUpSeat = nSeat;
                            }
                            Logger.info(TAG, "finishgame nGiveUp=" + nGiveUp
                                    + ",nSeat=" + nSeat);

                            PKLordPlayerInfo pklordPlayerInf = pkld != null ? pkld
                                    .getPlayerInfo(nSeat) : null;

                            if (pklordPlayerInf != null) {

                                // The result score is added to the stored running score. For
                                // example, 1000 plus a result of -60 leaves 940.
                                pklordPlayerInf.setScore(nUserScore
                                        + pklordPlayerInf.getScore());

                            }

                            if (Logger.verbose) {
                                Logger.info(TAG, "info.getDispatchcardsList() ="
                                        + info.getDispatchCards());
                                Logger.info(TAG, "info.getRemiancardsList() ="
                                        + info.getRemainCards());
                            }

                            // 获取玩家剩余手牌张数
                            a_PlayerCardCounts.add(info.getCardCount());
                            // 获取本局玩家手牌数
                            for (int index = 0; index < info.getCardCount(); ++index) {
                                // All seats' remaining cards are concatenated in one list. The
                                // per-seat counts let listeners split it; for example, counts [2,
                                // 5] mean the first 2 cards belong to the first listed seat.
                                a_arrPKCard.add(info.getCard(index));
                            }

                            // The raw result score goes into the event list, not the accumulated
                            // total. A null entry adds nothing to any list, so the lists can be
                            // shorter than the seat count.
                            a_PlayerScores.add(info.getScore());
                        }
                    }
                }

                if (Logger.verbose) {
                    Logger.info(TAG, "a_PlayerCardCounts="
                            + a_PlayerCardCounts);
                    Logger.info(TAG, "a_arrPKCard=" + a_arrPKCard);
                }
                pkLordResultEvent.setPlayerScores(a_PlayerScores);
                pkLordResultEvent.setPlayerCardCounts(a_PlayerCardCounts);
                pkLordResultEvent.setPlayerCards(LordUtil
                        .getPKCards(a_arrPKCard));
                pkLordResultEvent.setGiveUpFlag(GiveUpFlag);
                pkLordResultEvent.setGiveUpSeat(GiveUpSeat);

                // 修改数据中心分数
                if (pkld != null) {
                    // Ranking, the result event and the stored result all need the record. Without
                    // it no result event fires. The local score is compared with the next seat's
                    // accumulated score, and a tie ranks the local player 1.
                    PKLordPlayerInfo pklordPlayerInfBase = pkld
                            .getPlayerInfo(pkld.getSelfSeat());
                    PKLordPlayerInfo pklordPlayerInfLeft = pkld
                            .getPlayerInfo(pkld
                                    .getNextSeat(pkld.getSelfSeat()));

                    int nTableRank = 0;
                    if (pklordPlayerInfBase == null || pklordPlayerInfLeft == null) {
                        nTableRank = 0;
                    } else if (pklordPlayerInfBase.getScore() >= pklordPlayerInfLeft
                            .getScore()) {
                        nTableRank = 1;
                    } else {
                        nTableRank = 2;
                    }
                    MatchData md = MatchDataContainer.getInstance()
                            .getStartedMatch(nMatchId);
                    if (md != null) {
                        MatchBean mb = md.getMatchBean();
                        // A rank of 0 means a player record was missing, and then the match bean
                        // keeps its previous rank and score.
                        if (mb != null && nTableRank > 0) {
                            mb.setTableRank(nTableRank);
                            mb.setMyScore(pklordPlayerInfBase.getScore());
                        }

                        Map<Integer, PlayerInfo2> playerMap = md
                                .getTablePlayer();
                        if (playerMap != null && pklordPlayerInfBase != null) {
                            // Copies the local player's new total into the entry of the
                            // table-player map whose key matches the local user id.
                            for (Integer key : playerMap.keySet()) {
                                if (key == pklordPlayerInfBase.getUserID()) {
                                    playerMap.get(key).setScore(
                                            pklordPlayerInfBase.getScore());

                                }
                            }
                        }
                    }

                    if (Logger.verbose) {
                        Logger.info(TAG,
                                "handleMessage OUT, PKLFinishGameAck "
                                        + ",nWinSeat = " + nWinSeat
                                        + ",nRobLordMulti = " + nRobLordMulti
                                        + ",nBombMulti = " + nBombMulti
                                        + ",nSpringMulti=" + nSpringMulti
                                        + ",nFundCardsMulti="
                                        + nFundCardsMulti);
                    }

                    // The lord wins exactly when the winning seat is the lord seat. Any other
                    // winning seat counts as a farmer win.
                    if (finishGameAck.getWinSeat() == pkld.getLordSeat()) {
                        // 地主赢
                        pkLordResultEvent.setLordWin(true);
                    } else {
                        // 农民赢
                        pkLordResultEvent.setLordWin(false);

                    }

                    // 最后一局的数据
                    pkld.setResultData(pkLordResultEvent);

                    // The result is kept on the record even during replay, so it stays available
                    // after history ends. Only the live event is withheld.
                    if (!pkld.getHistoryMsg()) {
                        MainController.getInstance()
                                .onEvent(pkLordResultEvent);
                    }
                }

            } else if (gameAckMsg.isTimeLimitAck()) {
                TimeLimitAck timeLimitAck = gameAckMsg.getTimeLimitAck();
                Logger.info(TAG,
                        "xiaoming-handleMessage OUT, PKLTimeLimitAck");

                if (pkld != null) {
                    // Both limits are stored as given, with no parsing or defaults.
                    pkld.setTimelimit(timeLimitAck.getTimeLimit());
                    pkld.setMinputcardstime(timeLimitAck
                            .getMinPutCardsTime());
                }

            } else if (gameAckMsg.isThinkTimeAck()) {
                Logger.info(TAG,
                        "handleMessage IN, UpdatethinktimeAckMsg");

                List<ThinkTimeInfo> thinkTimeList = gameAckMsg
                        .getThinkTimeAck().getThinkTimes();

                if (Logger.verbose) {
                    Logger.info(TAG,
                            "handleMessage OUT, UpdatethinktimeAckMsg"
                                    + " ||| thinkTimeList = " + thinkTimeList);
                }
                if (pkld != null && thinkTimeList != null) {

                    // Each entry updates the hand time of the seat it names. Null entries are
                    // skipped, and unknown seats are only logged.
                    for (int index = 0; index < thinkTimeList.size(); index++) {

                        ThinkTimeInfo info = thinkTimeList.get(index);

                        if (info != null) {
                            PKLordPlayerInfo pklordPlayerInf = pkld
                                    .getPlayerInfo(info.getSeat());

                            if (pklordPlayerInf != null) {
                                pklordPlayerInf.setHandTime(info.getHandTime());

                                pkld.setPlayerInfo(info.getSeat(),
                                        pklordPlayerInf);

                            } else {
                                Logger.error(
                                        TAG,
                                        "LordGameDef.TK_MSG_LORD_CHANGETAKEOUTTIME"
                                                + ", info is NULL!!!");
                            }
                        }
                    }
                }
            } else if (gameAckMsg.isQuitOnOwnAck()) {
                // Only logged. Leaving the table on one's own changes no state here.
                Logger.info(TAG,
                        "xiaoming-handleMessage OUT, PKLQuitOnOwnAck");

            } else if (gameAckMsg.isTrustInAck()) {

                TrustInAck trustInAck = gameAckMsg.getTrustInAck();
                int nSeat = trustInAck.getSeat();
                boolean bTrust = trustInAck.isTrust();

                if (Logger.verbose) {
                    Logger.info(TAG,
                            "xiaoming-handleMessage OUT, PKLTrustInAck"
                                    + " ||| nSeat=" + nSeat + ",bTrust = "
                                    + bTrust);
                }

                if (pkld != null) {

                    // Trust acks for other seats are ignored entirely. For the local seat the flag
                    // is stored and the trust event fires even during history replay.
                    if (nSeat == pkld.getSelfSeat()) {

                        if (pkld != null) {

                            PKLordPlayerInfo pklordPlayerInf = pkld
                                    .getPlayerInfo(trustInAck.getSeat());

                            if (pklordPlayerInf != null) {

                                pklordPlayerInf.setTrust(trustInAck.isTrust());

                                pkld.setPlayerInfo(pklordPlayerInf.getSeat(),
                                        pklordPlayerInf);

                            } else {
                                Logger.error(
                                        TAG,
                                        "xiaoming PKLordGameDef.TK_MSG_LORD_TRUST"
                                                + ", info is NULL!!!");

                            }
                        }

                        // fire nofity event
                        TrustEvent trustEvent = new TrustEvent();
                        trustEvent.setSeat(trustInAck.getSeat());
                        trustEvent.setTrust(trustInAck.isTrust());
                        MainController.getInstance().onEvent(trustEvent);
                    }

                }

            }

        }

        return;
    }
}
