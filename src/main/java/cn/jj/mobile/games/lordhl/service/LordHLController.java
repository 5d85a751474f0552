/*
 * Routes server acknowledgements for one card-game variant into the per-match LordHLData store and
 * turns them into UI events sent through MainController. handleMessage first finds the match id,
 * then branches on room, match or game acks. A StartClientEx room ack creates and registers the
 * LordHLData that every later match and game ack for that id reads and updates; before that, those
 * acks are ignored. Configuration strings are parsed into timing and rule fields. While the
 * history-replay flag is set, most handlers still update stored data but send no UI event.
 */
package cn.jj.mobile.games.lordhl.service;

import cn.jj.mobile.common.controller.IGameController;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.lord.service.event.TakeOutCardEvent;
import cn.jj.mobile.games.lord.service.event.TrustEvent;
import cn.jj.mobile.games.lord.util.LordUtil;
import cn.jj.mobile.games.lordhl.service.data.LordHLData;
import cn.jj.mobile.games.lordhl.service.data.LordHLPlayerInfo;
import cn.jj.mobile.games.lordhl.service.event.AbortEvent;
import cn.jj.mobile.games.lordhl.service.event.CallLordAckEvent;
import cn.jj.mobile.games.lordhl.service.event.CallLordEvent;
import cn.jj.mobile.games.lordhl.service.event.DeclareLordEvent;
import cn.jj.mobile.games.lordhl.service.event.DispatchCardEvent;
import cn.jj.mobile.games.lordhl.service.event.DispatchCardFinishedEvent;
import cn.jj.mobile.games.lordhl.service.event.DoubleAckEvent;
import cn.jj.mobile.games.lordhl.service.event.LordHLResultEvent;
import cn.jj.mobile.games.lordhl.service.event.LordHLTaskinfoEvent;
import cn.jj.mobile.games.lordhl.service.event.MaxDoubleMessageEvent;
import cn.jj.mobile.games.lordhl.service.event.RobLordAckEvent;
import cn.jj.mobile.games.lordhl.service.event.RobLordEvent;
import cn.jj.mobile.games.lordhl.service.event.ShowCardsEvent;
import cn.jj.mobile.games.lordhl.service.event.StartDoubleEvent;
import cn.jj.mobile.games.lordhl.service.event.StartGameEvent;
import cn.jj.mobile.games.lordhl.service.event.StartPlayEvent;
import cn.jj.mobile.games.lordhl.service.event.UpdateMultiEvent;
import cn.jj.mobile.games.lordhl.service.event.WaitLordShowCardEvent;
import cn.jj.service.d.a.GameData2;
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
import cn.jj.service.protocol.message.LobbyAckMsg;
import cn.jj.service.protocol.message.BaseMultiAck;
import cn.jj.service.protocol.message.CallLordAck;
import cn.jj.service.protocol.message.DeclareLordAck;
import cn.jj.service.protocol.message.DispatchCardAck;
import cn.jj.service.protocol.message.DoubleAck;
import cn.jj.service.protocol.message.FinishGameAck;
import cn.jj.service.protocol.message.LordHLGameAckMsg;
import cn.jj.service.protocol.message.HandCardsAck;
import cn.jj.service.protocol.message.HonorAck;
import cn.jj.service.protocol.message.HonorScore;
import cn.jj.service.protocol.message.TaskAck;
import cn.jj.service.protocol.message.TaskFinishedAck;
import cn.jj.service.protocol.message.TimeLimitAck;
import cn.jj.service.protocol.message.OnlineStateAck;
import cn.jj.service.protocol.message.DispatchCards;
import cn.jj.service.protocol.message.TakeOutCardAck;
import cn.jj.service.protocol.message.RobLordAck;
import cn.jj.service.protocol.message.ShowCardsAck;
import cn.jj.service.protocol.message.StartCallLordAck;
import cn.jj.service.protocol.message.StartGameAck;
import cn.jj.service.protocol.message.ThinkTime;
import cn.jj.service.protocol.message.TrustAck;
import cn.jj.service.protocol.message.UnitInfo;
import cn.jj.service.protocol.message.UpdateMultiAck;
import cn.jj.service.protocol.message.UpdateThinkTimeAck;
import cn.jj.service.protocol.message.WaitRobLordAck;
import cn.jj.service.protocol.message.GameStartInfo;
import cn.jj.service.protocol.message.AddGamePlayerInfoAck;
import cn.jj.service.protocol.message.ChangeGameRuleNoteAck;
import cn.jj.service.protocol.message.EnterRoundAck;
import cn.jj.service.protocol.message.MatchAckMsg;
import cn.jj.service.protocol.message.RulerInfoAck;
import cn.jj.service.protocol.message.RulerInfoExAck;
import cn.jj.service.protocol.req.game.GameReqProtocol;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stateless apart from cardsList, so one instance can serve several matches; all per-match state
 * lives in the LordHLData looked up on each call.
 */
public class LordHLController implements IGameController
{
    private final static String TAG = "LordHLController";
    /**
     * Raw card values from every DispatchCardAck of the current deal are appended here and cleared
     * on StartGameAck. Each DispatchCardEvent carries the whole list so far, converted again. The
     * list belongs to the controller instance, not to a match.
     */
    List cardsList = new ArrayList<>();

    /**
     * Fills timing and rule fields of ld from a comma-separated config, used for both
     * RulerInfoExAck and StartGameAck. A null config leaves ld unchanged. A field that is present
     * but not numeric makes Integer.valueOf throw NumberFormatException, which leaves the method
     * and handleMessage.
     */
    private void ctrlRulerInfoExAck(String strConfig, LordHLData ld) {
        if (strConfig==null) {
            return;
        }
        Logger.debug(TAG, "--ctrlRulerInfoExAck strConfig=" + strConfig);
        // String.split drops trailing empty fields, so a config ending in empty fields gives a
        // shorter array and may fail the length checks below.
        String[] sz = strConfig.split(",");
        // Example: "true,15,15,3,3,30,20" has 7 fields. It sets abort-allowed true, call 15, rob
        // 15, show 3, double 3, first hand 30 and hand 20. Fields 15 and 16 stay untouched, field
        // 20 and the show-card rule become 0, and fields 25 and 26 become 1.
        if (sz.length >= 7) {
            //是否允许中途退出比赛
            if (sz[0] != null && !sz[0].equals("")) {
                // Boolean.valueOf gives true only for "true" in any case; any other text disables
                // abort rather than failing.
                ld.setEnableAbortRount(Boolean.valueOf(sz[0]));
            } else {
                ld.setEnableAbortRount(false);
            }
            //叫地主时间
            if (sz[1] != null && !sz[1].equals("")) {
                // Each empty field falls back to the fixed default in its else branch instead of
                // keeping the value ld already held.
                ld.setCallLordTime(Integer.valueOf(sz[1]));
            } else {
                ld.setCallLordTime(20);
            }
            //抢地主时间
            if (sz[2] != null && !sz[2].equals("")) {
                ld.setRobLordTime(Integer.valueOf(sz[2]));
            } else {
                ld.setRobLordTime(20);
            }
            //地主亮牌时间
            if (sz[3] != null && !sz[3].equals("")) {
                ld.setShowCardsTime(Integer.valueOf(sz[3]));
            } else {
                ld.setShowCardsTime(3);
            }
            //加倍选择时间
            if (sz[4] != null && !sz[4].equals("")) {
                ld.setDoubleTime(Integer.valueOf(sz[4]));
            } else {
                ld.setDoubleTime(3);
            }
            //首手出牌时间
            if (sz[5] != null && !sz[5].equals("")) {
                ld.setFirstHandTime(Integer.valueOf(sz[5]));
            } else {
                ld.setFirstHandTime(30);
            }
            //每手出牌的基础倒计时时间
            if (sz[6] != null && !sz[6].equals("")) {
                ld.setHandTime(Integer.valueOf(sz[6]));
            } else {
                ld.setHandTime(20);
            }
            // 扩展配置项
            if (sz.length >= 15) {
                if (sz[14] != null && !sz[14].equals("")) {
                    ld.setPropertyExID_15(Integer.valueOf(sz[14]));
                } else {
                    ld.setPropertyExID_15(2);
                }
            }
            if (sz.length >= 16) {
                if (sz[15] != null && !sz[15].equals("")) {
                    ld.setPropertyExID_16(Integer.valueOf(sz[15]));
                } else {
                    ld.setPropertyExID_16(0);
                }
            }
            // The show-card rule is set to 0 in both branches, so the config never changes it
            // here.
            if (sz.length >= 20) {
                if (sz[19] != null && !sz[19].equals("")) {
                    ld.setPropertyExID_20(Integer.valueOf(sz[19]));
                } else {
                    ld.setPropertyExID_20(0);
                }//亮牌加倍规则
                ld.setShowCardRule(0);
            } else {
                ld.setShowCardRule(0);
                ld.setPropertyExID_20(0);
            }
            // Fields 25 and 26 default to 1 both when empty and when the config is too short to
            // hold them.
            if(sz.length >= 25){
                if(sz[24]!=null && !sz[24].equals("")){
                    ld.setPropertyExID_25(Integer.valueOf(sz[24]));
                }else{
                    ld.setPropertyExID_25(1);
                }
            }else {
                ld.setPropertyExID_25(1);
            }
            if(sz.length >= 26){
                if(sz[25]!=null && !sz[25].equals("")){
                    ld.setPropertyExID_26(Integer.valueOf(sz[25]));
                }else{
                    ld.setPropertyExID_26(1);
                }
            }else {
                ld.setPropertyExID_26(1);
            }
            // Any config with at least 7 fields clears JJBomb, overwriting the value a
            // RulerInfoAck set earlier from its own config.
            ld.setJJBomb(false);
        }
        else {
            // With fewer than 7 fields nothing in ld is changed; the failure is only logged.
            if (Logger.errorEnabled) {
                Logger.error(TAG, "sz length is ERROR!!![" + sz.length + "]");
            }
        }
    }

    /**
     * Reads the match id carried by a game or match ack. Other ack kinds yield 0.
     */
    @Override
    public int getMatchId(LobbyAckMsg msg) {
        int nMatchId = 0;

        // A message with both parts uses the game ack's id; the match ack is read only when no
        // game ack is present.
        if (msg.hasGameAckMsg()) {
            // Game ACK

            LordHLGameAckMsg gameMsg = msg.getGameAckMsg();
            if (gameMsg != null) {
                nMatchId = gameMsg.getMatchId();
            }
        } else if (msg.hasMatchAckMsg()) {
            // Match ACK

            MatchAckMsg ackMsg = msg.getMatchAckMsg();
            if (ackMsg != null) {
                nMatchId = ackMsg.getMatchId();
            }
        }

        // 0 also results when the inner ack object is null. handleMessage treats any value of 0 or
        // below as "no match" and drops the message.
        return nMatchId;
    }

    /**
     * Single entry point for every lobby ack of this game type. The order matters: resolve the
     * match id, drop messages without one, look up the stored data, then dispatch on the ack kind.
     * Handlers depend on earlier acks having set seats, player infos and timings.
     */
    @Override
    public void handleMessage(LobbyAckMsg msg) {
        int nMatchId = getMatchId(msg);

        // A StartClientEx ack carries its id inside the room ack, which getMatchId does not read,
        // so it replaces the value found above.
        if (msg.hasRoomAckMsg() && msg.getRoomAckMsg().hasStartClientExAck()) {
            // StartClientEx成功的话，返回结果中记住MatchID
            Logger.debug(TAG, "handleMessage IN, StartclientexAck");

            nMatchId = msg.getRoomAckMsg().getStartClientExAck().getMatchId();
        }

        // Example: a room ack other than StartClientEx gives id 0 from getMatchId and is returned
        // here without any handling.
        if (nMatchId <= 0) {
            // 若没有 MatchID, 不需要处理
            if (Logger.errorEnabled) {
                Logger.error(TAG, "nMatchId ERROR!!! ID="+ nMatchId);
            }

            return;
        }

        // 获取比赛的Container
        GameData2 gd = GameDataContainter.getGameData(nMatchId);
        if(gd == null && Logger.errorEnabled){
            Logger.error(TAG, "LordData is NULL for nMatchId=" + nMatchId);
        }

        // 类型变换
        LordHLData ld = (LordHLData)gd;

        // Only StartClientEx is handled among room acks; other room acks with a positive id fall
        // through without effect.
        if (msg.hasRoomAckMsg()) {
            // RoomMsg
            if (msg.getRoomAckMsg().hasStartClientExAck()) {
                // Start Client Ack

                Logger.debug(TAG, "handleMessage IN, StartclientexAck nMatchID="+ nMatchId);

                GameStartInfo game_start_info = msg.getRoomAckMsg().getStartClientExAck();
                // A fresh LordHLData is built even when one exists, and the addGameData call below
                // registers it under the id, so reconnecting starts from empty round data.
                LordHLData ldAdd = new LordHLData(nMatchId);
                // 保存MATCH TYPE
                TourneyProductInfo info = LobbyTourneyData.getInstance().getProductInfoByTourneyId(game_start_info.getTourneyId());
                if(info != null){
                    ldAdd.setMatchType(info.getMatchType());
                }
                // 保存UserID
                UserInfoBean uib = JJServiceInterface.getInstance().askGetUserInfo();
                if (uib != null) {
                    ldAdd.setUserID(uib.getUserID());
                }
                Logger.debug(TAG, "add data  nMatchID="+ nMatchId);
                // The data must be registered before the match request is sent, since the replies
                // come back as match and game acks that look it up by id.
                GameDataContainter.addGameData(nMatchId, ldAdd);
                JJServiceInterface.getInstance().askSendMsg(GameReqProtocol.createMatchReq(nMatchId));
            }
        }
        else if (msg.hasMatchAckMsg()) {
            // MatchMsg
            //接收本类型比赛的ACK，存储到data中，同时发送event消息到界面

            Logger.debug(TAG, "handleMessage IN, MatchAck");

            // Match acks that arrive before StartClientEx registered data are ignored apart from
            // the debug log.
            if (null != ld) {
                MatchAckMsg matchAckMsg = msg.getMatchAckMsg();

                if (matchAckMsg.hasEnterRoundAck()) {
                    // EnterRoundAck

                    Logger.debug(TAG, "handleMessage IN,EnterRoundAck");

                    EnterRoundAck era = matchAckMsg.getEnterRoundAck();

                    if (ld != null) {
                        // Clears round data before the seat is set, so seat-dependent lookups made
                        // later in the round use the new seat.
                        ld.resetRound();
                        ld.setUserType(era.getUserType());
                        ld.setSelfSeat(era.getSeat());
                        Logger.debug(TAG, "selfSeat = " + era.getSeat());

                        // During history replay the round is set up silently; the view is told
                        // only about a live entry.
                        if(!ld.getHistoryMsg()){
                            EnterRoundEvent enterroundEvent = new EnterRoundEvent();
                            MainController.getInstance().onEvent(enterroundEvent);
                        }
                    }
                } else if (matchAckMsg.hasRulerInfoAck()) {
                    // RulerinfoAck
                    Logger.debug(TAG, "handleMessage IN, RulerinfoAck");

                    RulerInfoAck rulerInfoAck = matchAckMsg.getRulerInfoAck();
                    // 设置公共信息
                    if (ld != null) {
                        // This config uses its own field positions: index 1 is the hand time,
                        // index 2 the first-hand time and index 6 the JJBomb flag. A later
                        // RulerInfoExAck or StartGameAck config overwrites the times and clears
                        // JJBomb, so the last one processed wins.
                        ld.setGameName(rulerInfoAck.getGameName());
                        ld.setRuleNote(rulerInfoAck.getRuleNote());
                        String strConfig = rulerInfoAck.getConfig();
                        String[] sz = strConfig.split(",");
                        if (sz.length >= 7) {
                            // A non-numeric field throws NumberFormatException here. A config
                            // shorter than 7 fields leaves all three values unchanged.
                            ld.setHandTime(Integer.valueOf(sz[1]));
                            ld.setFirstHandTime(Integer.valueOf(sz[2]));
                            ld.setJJBomb(Boolean.valueOf(sz[6]));
                        } else {
                            if (Logger.errorEnabled) {
                                Logger.error(TAG, "sz length is ERROR!!![" + sz.length + "]");
                            }
                        }
                    }
                } else if(matchAckMsg.hasRulerInfoExAck()){
                    // RulerInfoExAck
                    Logger.debug(TAG, "handleMessage IN, RulerInfoExAck");
                    // Delegates to the shared parser with the ex config layout, unlike the inline
                    // parsing of RulerInfoAck above.
                    RulerInfoExAck rulerInfoExAck = matchAckMsg.getRulerInfoExAck();
                    // 设置公共信息
                    if (rulerInfoExAck != null && ld != null) {
                        ctrlRulerInfoExAck(rulerInfoExAck.getConfig(), ld);
                    }
                } else if (matchAckMsg.hasAddGamePlayerInfoAck()) {
                    // AddgameplayerinfoAck
                    Logger.debug(TAG, "handleMessage IN, AddgameplayerinfoAck");
                    AddGamePlayerInfoAck agpi = matchAckMsg.getAddGamePlayerInfoAck();
                    // 添加牌桌用户信息
                    if (agpi != null) {
                        // Each arriving player gets a new record keyed by its seat, replacing any
                        // earlier one. The trust flag starts false and the card count starts at 17
                        // until the lord declaration raises the lord's count.
                        LordHLPlayerInfo pi = new LordHLPlayerInfo();
                        pi.setSeat(agpi.getPlayerInfo().getSeat());
                        pi.setUserID(agpi.getPlayerInfo().getUserId());
                        pi.setNickName(agpi.getPlayerInfo().getNickName());
                        pi.setScore(agpi.getPlayerInfo().getScore());
                        pi.setArrived(agpi.getPlayerInfo().getArrived());
                        pi.setNetStatus(agpi.getPlayerInfo().getNetStatus());
                        pi.setMatchRank(agpi.getPlayerInfo().getMatchRank());
                        pi.setTrust(false);
                        pi.setCardCount(17);

                        if (ld != null) {
                            // The player's think time is copied from ld's current hand time, so
                            // ruler or config acks must be handled before this one for the seat to
                            // get the configured value. UpdateThinkTimeAck can later change it per
                            // seat.
                            pi.setHandTime(ld.getHandTime());
                            ld.setPlayerInfo(agpi.getPlayerInfo().getSeat(), pi);
                        } else {
                            if (Logger.errorEnabled) {
                                Logger.error(TAG, "hasAddgameplayerinfoAckMsg  ld == null");
                            }
                        }
                    }
                } else if (matchAckMsg.hasBeginHandAck()) {
                    // BeginhandAck

                    Logger.debug(TAG, "handleMessage IN, BeginhandAck");

                    if (ld != null) {
                        // Game data is reset at each new hand; when ld is missing the rest of the
                        // handler still runs.
                        ld.resetGame();

                    } else {
                        if (Logger.errorEnabled) {
                            Logger.error(TAG, "hasBeginhandAckMsg  ld == null");
                        }
                    }
                    // Marks the started match's player list as not needing a refresh, then asks
                    // the server for match data again.
                    MatchData eMatchData = MatchDataContainer.getInstance().getStartedMatch(nMatchId);
                    if(eMatchData != null){
                        eMatchData.setRefreshGamePlayer(false);
                    }
                    // This match request is sent even when ld is null or the history flag is set.
                    JJServiceInterface.getInstance().askSendMsg(GameReqProtocol.createMatchReq(nMatchId));
                    if(ld != null && !ld.getHistoryMsg()){
                        // 向View层发送游戏开始事件
                        BeginHandEvent evt = new BeginHandEvent();
                        //发送消息通知游戏界面开始游戏
                        MainController.getInstance().onEvent(evt);
                    }
                } else if (matchAckMsg.hasHistoryMsgBeginAck()) {
                    // HistorymsgbeginAck

                    Logger.debug(TAG, "handleMessage IN, HistorymsgbeginAck");
                    // 将自己置于历史消息状态
                    if (ld != null) {
                        // State 7 is also set by OverGameAck and AbortAck. The history flag set
                        // here suppresses most UI events until HistoryMsgEndAck clears it, while
                        // their data updates still run.
                        ld.setState(7);
                        ld.setHistoryMsg(true);
                    }
                    // This event is sent whether or not ld exists, so the view learns of the
                    // replay even without stored data.
                    HistoryMsgBeginEvent evt = new HistoryMsgBeginEvent();
                    //发送消息通知游戏界面开始修复历史消息
                    MainController.getInstance().onEvent(evt);
                } else if (matchAckMsg.hasHistoryMsgEndAck()) {
                    // HistorymsgendAck

                    Logger.debug(TAG, "handleMessage IN, HistorymsgendAck");

                    // 将自己置于非历史消息状态
                    if (ld != null) {
                        // Clears the replay flag so later acks send UI events again.
                        // HistoryMsgEndEvent follows so the view can show the state built up
                        // during replay.
                        ld.setHistoryMsg(false);

                    }

                    // 历史消息发送结束，给界面发消息
                    HistoryMsgEndEvent evt = new HistoryMsgEndEvent();
                    MainController.getInstance().onEvent(evt);
                } else if (matchAckMsg.hasOverGameAck()) {
                    // OvergameAck

                    Logger.debug(TAG, "handleMessage IN, OvergameAck");

                    if (ld != null) {
                        // Ending the game also clears the three-player PK flag that
                        // PushMatchPlayerInfoAck sets.
                        ld.setState(7);
                        ld.setThreePK(false);
                    }

                    // 向界面发送结束游戏通知
                    GameOverEvent evt = new GameOverEvent();
                    MainController.getInstance().onEvent(evt);
                    // After the game-over event the client again requests match data for this id.
                    JJServiceInterface.getInstance().askSendMsg(GameReqProtocol.createMatchReq(nMatchId));
                } else if (matchAckMsg.hasChangeGameRuleNoteAck()) {
                    // ChangegamerulernoteAck

                    Logger.debug(TAG, "handleMessage IN, ChangegamerulernoteAck");

                    ChangeGameRuleNoteAck cgrn = matchAckMsg.getChangeGameRuleNoteAck();
                    // 改变规则备注信息
                    if (ld != null) {
                        // Only the rule note is replaced; game name and config from RulerInfoAck
                        // stay.
                        ld.setRuleNote(cgrn.getRuleNote());
                    }
                } else if (matchAckMsg.hasPushMatchPlayerInfoAck()) {
                    // PushmatchplayerinfoAck
                    Logger.debug(TAG, "handleMessage IN, PushmatchplayerinfoAck");
                    if (ld != null) {
                        // Sets both promotion and the three-player PK flag; OverGameAck clears the
                        // PK flag but leaves promotion as it is.
                        ld.setPromotion(true);
                        ld.setThreePK(true);
                    }

                } else if (matchAckMsg.hasNotifyGuestRegisterAck()) {
                    // NotifyguestregisterAck
                    Logger.debug(TAG, "handleMessage IN, NotifyguestregisterAck");
                } else if (matchAckMsg.hasPushMatchAwardAck()) {
                    // PushmatchawardAck
                    Logger.debug(TAG, "handleMessage IN, PushmatchawardAck");
                } else if (matchAckMsg.hasRestAck()) {
                    // RestAck
                    Logger.debug(TAG, "handleMessage IN, RestAck");

                } else if (matchAckMsg.hasContinueAck()) {
                    // ContinueAck
                    Logger.debug(TAG, "handleMessage IN, ContinueAck");
                    if (ld != null) {
                        // Only the wait flag is cleared; no event reaches the view for this ack.
                        ld.setIslandWait(false);
                    }
                } else if (matchAckMsg.hasEnterMatchAck()) {
                    // EntermatchAck
                    Logger.debug(TAG, "handleMessage IN, EntermatchAck");
                    // Entering the match only triggers a match request; ld is not changed.
                    JJServiceInterface.getInstance().askSendMsg(GameReqProtocol.createMatchReq(nMatchId));
                }
            }
        } else if (msg.hasGameAckMsg()){
            // GameMsg
            //接收本类型游戏的ACK，存储到data中，同时发送event消息到界面

            if (null != ld) {
                LordHLGameAckMsg gameMsg = msg.getGameAckMsg();
                if (gameMsg.hasStartGameAck()) {
                    // StartgameAckMsg-LordinitcardAck

                    Logger.debug(TAG, "handleMessage IN, StartgameAckMsg");

                    // 获取游戏配置
                    StartGameAck startGameAckMsg = gameMsg.getStartGameAck();
                    // 处理游戏配置
                    if (null != startGameAckMsg) {
                        if (ld != null) {
                            String strConfig = startGameAckMsg.getGameConfig();
                            if (strConfig != null) {
                                // The raw config is stored before parsing, so ld keeps the
                                // original text even if parsing throws on a bad field.
                                ld.setGameConfig(strConfig);
                                ctrlRulerInfoExAck(strConfig, ld);
                            }
                            if(Logger.debugEnabled){
                                Logger.debug(TAG, "handleMessage OUT, StartgameAckMsg||| config = " + strConfig);
                            }
                        }
                    }
                    Logger.debug(TAG, "handleMessage IN, LordinitcardAck");

                    // 清空已发的牌
                    if(cardsList!=null && cardsList.size()>0){
                        cardsList.clear();
                    }
                    // 修改状态，准备叫地主
                    if (startGameAckMsg != null) {
                        if (ld != null) {
                            // State 9 is set only when the start ack exists. The show-card flag is
                            // cleared at the same time, so a show from the previous game does not
                            // carry over.
                            ld.setState(9);
                            ld.setOtherUserShowCardsFlag(false);
                            if(!ld.getHistoryMsg()){
                                // 开局通知
                                StartGameEvent evt = new StartGameEvent();
                                // The event gets the config string itself rather than parsed
                                // values, so the view can read any field it needs.
                                evt.setGameConfig(startGameAckMsg.getGameConfig());
                                MainController.getInstance().onEvent(evt);
                            }
                        }
                    }

                } else if (gameMsg.hasHonorAck()) {
                    // HonorAckMsg
                    Logger.debug(TAG, "handleMessage IN, HonorAckMsg");

                    // 处理荣誉值
                    HonorAck honorAckMsg = gameMsg.getHonorAck();
                    if (honorAckMsg != null) {
                        // Only the score list changes data; the master list is just logged.
                        List listM = honorAckMsg.getMasterList();
                        List listS = honorAckMsg.getScoreList();
                        if (ld != null) {
                            if (listS != null) {
                                // Each entry updates the score of the player at its seat. Entries
                                // for seats without a player record are skipped.
                                for (int nI = 0; nI < listS.size(); nI++) {
                                    HonorScore s = (HonorScore) listS.get(nI);
                                    if (s != null) {
                                        LordHLPlayerInfo pi = ld.getPlayerInfo(s.getSeat());
                                        if (pi != null) {
                                            pi.setScore(s.getScore());
                                        }
                                    }
                                }
                            }
                        }
                        if (Logger.debugEnabled) {
                            Logger.debug(TAG, "handleMessage OUT, HonorAckMsg||| listMaster = " + listM
                                    + ",listScore = " + listS);
                        }
                    }
                } else if (gameMsg.hasUpdateThinkTimeAck()) {
                    // UpdatethinktimeAckMsg
                    Logger.debug(TAG, "handleMessage IN, UpdatethinktimeAckMsg");
                    // 处理更改思考时间
                    UpdateThinkTimeAck taundathtcntAckMsg = gameMsg.getUpdateThinkTimeAck();
                    if (taundathtcntAckMsg != null) {
                        // Each entry sets one seat's per-hand think time, overriding the value
                        // copied from ld when the player was added.
                        List thinkTimeList = taundathtcntAckMsg.getThinkTimeList();
                        if (Logger.debugEnabled) {
                            Logger.debug(TAG,
                                    "handleMessage OUT, UpdatethinktimeAckMsg ||| thinkTimeList = "
                                            + thinkTimeList);
                        }
                        if (ld != null) {
                            if (thinkTimeList != null) {
                                for (int nI = 0; nI < thinkTimeList.size(); nI++) {
                                    ThinkTime thinkTime = (ThinkTime) thinkTimeList.get(nI);
                                    if (thinkTime != null) {
                                        LordHLPlayerInfo pi = ld.getPlayerInfo(thinkTime.getSeat());
                                        if (pi != null) {
                                            pi.setHandTime(thinkTime.getTime());
                                            ld.setPlayerInfo(thinkTime.getSeat(), pi);
                                        } else {
                                            Logger.error(TAG,
                                                    "LordGameDef.TK_MSG_LORD_CHANGETAKEOUTTIME, info is NULL!!!");
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (gameMsg.hasDispatchCardAck()) {
                    // DispatchcardAckMsg

                    Logger.debug(TAG, "handleMessage IN, DispatchcardAckMsg");

                    // 处理发牌事件
                    DispatchCardAck uiCardAck = gameMsg.getDispatchCardAck();
                    // A missing ack leaves the multi at 0 and no data changes, but the dispatch
                    // event below still fires with the cards gathered so far.
                    int mMUlti = 0;
                    boolean bAllowShowCard = false;
                    if (uiCardAck != null) {
                        mMUlti = uiCardAck.getMulti();
                        bAllowShowCard = uiCardAck.getAllowShowCard();
                        if(ld != null) {
                            ld.setIsAllowShowCard(bAllowShowCard);
                            List cardlist = uiCardAck.getCardsList();
                            if (cardlist != null) {
                                // The raw card list is converted once for the own hand; the raw
                                // values are kept separately in cardsList for the event.
                                List rcl = LordUtil.getHLCards(cardlist);
                                LordHLPlayerInfo pi = ld.getPlayerInfo(ld.getSelfSeat());
                                if (pi != null) {
                                    // Cards are added to the own hand only until the deal is
                                    // marked complete. After a HandCardsAck or a multi-0 dispatch,
                                    // further dispatch acks leave the hand as it is.
                                    if (pi.isDealCompleted() == false) {
                                        pi.addHandCards(rcl);
                                    }

                                    // The multi chooses the stage: 3 gives 4, 5 gives 3, 10 gives
                                    // 2, and 0 gives 5 and also completes the deal. Any other
                                    // multi leaves the stage as it was.
                                    switch (mMUlti) {
                                        case 3:
                                            ld.setStage(4);
                                            break;
                                        case 5:
                                            ld.setStage(3);
                                            break;
                                        case 10:
                                            ld.setStage(2);
                                            break;
                                        case 0:
                                            ld.setStage(5);
                                            pi.setDealCompleted(true);
                                            break;
                                    }
                                    ld.setPlayerInfo(ld.getSelfSeat(), pi);
                                }
                                // The raw cards are appended even when the own player record is
                                // missing, so the event still shows them.
                                for (int nI = 0; nI < uiCardAck.getCardsCount(); nI++) {
                                    cardsList.add(uiCardAck.getCards(nI));
                                }
                            }
                        }
                    }

                    // The deal start time is taken when the event is built. Example: after two
                    // acks of 5 cards each, the second event carries all 10 cards, not just the
                    // newest 5.
                    if(ld != null && !ld.getHistoryMsg()) {
                        if (Logger.debugEnabled) {
                            Logger.debug(TAG, "cardsList 2=" + cardsList);
                        }
                        ld.setDealStartTime(System.currentTimeMillis());
                        // 通知界面发牌
                        DispatchCardEvent evt = new DispatchCardEvent();
                        if (cardsList != null) {
                            evt.setCards(LordUtil.getHLCards(cardsList));
                        }
                        MainController.getInstance().onEvent(evt);
                    }
                    if (Logger.debugEnabled) {
                        Logger.debug(TAG,
                                "handleMessage OUT, DispatchcardAckMsg ||| cardsList = " + cardsList
                                        + ", mMUlti = " + mMUlti + ",bAllowShowCard = "
                                        + bAllowShowCard);
                    }
                } else if (gameMsg.hasDispatchStageFinishedAck()) {
                    // DispatchstagefinishedAckMsg
                    Logger.debug(TAG, "handleMessage IN, DispatchstagefinishedAckMsg");
                    // No data changes here; the view is only told that dispatching is done, and
                    // not during replay.
                    if(ld != null && !ld.getHistoryMsg()) {
                        // 通知界面发牌结束的动作
                        DispatchCardFinishedEvent evt = new DispatchCardFinishedEvent();
                        MainController.getInstance().onEvent(evt);
                    }
                } else if (gameMsg.hasShowCardsAck()) {
                    // ShowcardsAckMsg

                    Logger.debug(TAG, "handleMessage IN, ShowcardsAckMsg");

                    ShowCardsAck scAckMsg = gameMsg.getShowCardsAck();
                    int mMulti = 0;
                    boolean mShow = false;
                    if (scAckMsg != null) {

                        mMulti = scAckMsg.getMulti();
                        mShow = scAckMsg.getShow();

                        // Seat and multi are stored only for a show; a "not shown" ack changes
                        // nothing. The stored seat later decides whose hand loses cards on each
                        // take-out.
                        if (scAckMsg.getShow()) {
                            if (ld != null) {
                                ld.setShowCardSeat(scAckMsg.getSeat());
                                ld.setShowCardMulti(scAckMsg.getMulti());
                                if(!ld.getHistoryMsg()) {
                                    // 通知牌桌亮牌
                                    ShowCardsEvent evt = new ShowCardsEvent();
                                    evt.setIsShowCard(scAckMsg.getShow());
                                    evt.setSeat(scAckMsg.getSeat());
                                    evt.setMulti(scAckMsg.getMulti());
                                    MainController.getInstance().onEvent(evt);
                                }
                            }
                        }
                        if (Logger.debugEnabled) {
                            Logger.debug(TAG, "handleMessage OUT, ShowcardsAckMsg ||| nSeat = "
                                    + scAckMsg.getSeat() + ", nMulti = " + mMulti + ",bShow = " + mShow);
                        }
                    }
                } else if (gameMsg.hasHandCardsAck()) {
                    // HandcardsAckMsg

                    Logger.debug(TAG, "handleMessage IN, HandcardsAckMsg");

                    // 获得player手牌
                    int nSeat = 0;
                    // The seat's hand is replaced with the full list and its deal is marked
                    // complete, which stops later DispatchCardAcks from adding to it.
                    HandCardsAck hca = gameMsg.getHandCardsAck();
                    List cards = null;
                    if (hca != null) {
                        nSeat = hca.getSeat();
                        cards = hca.getCardsList();
                        if (ld != null && cards != null) {
                            LordHLPlayerInfo pi = ld.getPlayerInfo(nSeat);
                            if (pi != null) {
                                pi.setHandCards(LordUtil.getHLCards(cards));
                                pi.setDealCompleted(true);
                                ld.setPlayerInfo(nSeat, pi);
                            }
                        }

                        if (Logger.debugEnabled) {
                            Logger.debug(TAG, "handleMessage OUT, HandcardsAckMsg ||| nSeat = " + nSeat
                                    + ",cardsList = " + cards);
                        }
                    }

                } else if (gameMsg.hasStartCallLordAck()) {
                    // StartcalllordAckMsg
                    Logger.debug(TAG, "handleMessage IN, StartcalllordAckMsg");
                    if (ld != null) {
                        // The stage is set before the ack is read, so a null ack still moves ld to
                        // stage 6.
                        ld.setStage(6);

                        StartCallLordAck clAckMsg = gameMsg.getStartCallLordAck();
                        if (clAckMsg != null) {
                            int nBeginSeat = clAckMsg.getBeginSeat();
                            // The current operator seat is stored even during history replay, so
                            // the view reads the correct turn once the replay ends.
                            ld.setCurrentOperaterSeat(nBeginSeat);
                            if(!ld.getHistoryMsg()){
                                // 通知牌桌开始叫地主
                                CallLordEvent evt = new CallLordEvent();
                                evt.setSeat(nBeginSeat);
                                MainController.getInstance().onEvent(evt);
                            }
                            Logger.debug(TAG, "handleMessage OUT, StartcalllordAckMsg ||| nBeginSeat = "
                                    + nBeginSeat);
                        }
                    }
                } else if (gameMsg.hasCallLordAck()) {
                    // CalllordAckMsg

                    Logger.debug(TAG, "handleMessage IN, CalllordAckMsg");

                    CallLordAck clAckMsg = gameMsg.getCallLordAck();
                    if (null != clAckMsg && null != ld) {
                        
                        // Both the call event and any turn change happen only outside replay;
                        // during history the current operator is not updated by this ack.
                        if(!ld.getHistoryMsg()){
                            // 通知牌桌用户叫地主
                            CallLordAckEvent evt = new CallLordAckEvent();
                            evt.setSeat(clAckMsg.getSeat());
                            evt.setIsCall(clAckMsg.getCall());
                            MainController.getInstance().onEvent(evt);

                            // Example: seat 0 declines, so the next seat becomes the operator and
                            // a CallLordEvent for it is sent at once, without waiting for another
                            // server ack.
                            if (clAckMsg.getCall() == false) {
                                int nNext = ld.getNextSeat(clAckMsg.getSeat());
                                ld.setCurrentOperaterSeat(nNext);
                                
                                //当用户不叫地主时直接移动到下一家
                                CallLordEvent evtNext = new CallLordEvent();
                                evtNext.setSeat(nNext);
                                MainController.getInstance().onEvent(evtNext);
                            }
                        }
                        
                        if (Logger.debugEnabled) {
                            Logger.debug(
                                    TAG,
                                    "handleMessage OUT, CalllordAckMsg ||| nSeat = "
                                            + clAckMsg.getSeat() + ", bCall = "
                                            + clAckMsg.getCall());
                        }

                    }
                } else if (gameMsg.hasWaitRobLordAck()) {
                    // WaitroblordAckMsg

                    Logger.debug(TAG, "handleMessage IN, WaitroblordAckMsg");
                    // Stage 7 is set even when the wait ack is null; the operator seat changes
                    // only with a valid ack.
                    if (ld != null) {
                        ld.setStage(7);

                        // 通知开始抢地主
                        WaitRobLordAck roundRob = gameMsg.getWaitRobLordAck();
                        if (roundRob != null) {
                            int nSeat = roundRob.getSeat();
                            ld.setCurrentOperaterSeat(nSeat);
                            if(!ld.getHistoryMsg()){
                                // 通知牌桌用户抢地主
                                RobLordEvent evt = new RobLordEvent();
                                evt.setSeat(nSeat);
                                MainController.getInstance().onEvent(evt);
                            }

                            Logger.debug(TAG, "handleMessage OUT, WaitroblordAckMsg ||| nSeat = "
                                    + nSeat);
                        }
                    }
                } else if (gameMsg.hasRobLordAck()) {
                    // RoblordAckMsg
                    Logger.debug(TAG, "handleMessage IN, RoblordAckMsg");

                    RobLordAck rlAckMsg = gameMsg.getRobLordAck();
                    if (rlAckMsg != null) {
                        int nSeat = rlAckMsg.getSeat();

                        boolean bRob = rlAckMsg.getRob();
                        // Rob results change no stored data; they only reach the view when not
                        // replaying.
                        if (ld != null && !ld.getHistoryMsg()) {
                            // 通知牌桌用户抢地主
                            RobLordAckEvent evt = new RobLordAckEvent();
                            evt.setSeat(nSeat);
                            evt.setIsRob(rlAckMsg.getRob());
                            MainController.getInstance().onEvent(evt);
                        }

                        Logger.debug(TAG, "handleMessage OUT, RoblordAckMsg ||| nSeat = " + nSeat
                                + ",bRob = " + bRob);
                    }
                } else if (gameMsg.hasDeclareLordAck()) {
                    // DeclarelordAckMsg
                    Logger.debug(TAG, "handleMessage IN, DeclarelordAckMsg");

                    DeclareLordAck dcrldAckMsg = gameMsg.getDeclareLordAck();
                    if (dcrldAckMsg != null) {
                        int nSeat = dcrldAckMsg.getSeat();
                        List fundCards = dcrldAckMsg.getFundCardsList();

                        //将底牌加到相应位置。显示给所有用户
                        if (ld != null) {
                            // Nothing is recorded without fund cards, not even the lord seat. The
                            // stage change and match notice below also depend on them.
                            if (fundCards != null) {
                                ld.setLordSeat(nSeat);
                                ld.setFundCards(LordUtil.getHLCards(fundCards));
                                LordHLPlayerInfo pi = ld.getPlayerInfo(nSeat);
                                if (pi != null) {
                                    // The lord's count is set to 20 and the fund cards are
                                    // appended to its hand list. The hand list holds only what the
                                    // client knows, while the count drives the displayed total.
                                    pi.setCardCount(20);  //地主牌加上
                                    pi.getHandCards().addAll(
                                            LordUtil.getHLCards(fundCards));
                                    ld.setPlayerInfo(pi.getSeat(), pi);
                                } else {
                                    Logger.error(TAG,
                                            "LordGameDef.TK_MSG_LORD_INITBOTTOMCARD, info is NULL!!!");
                                }
                                // Stage 8 and the match notice happen during replay too; only the
                                // view event is skipped.
                                ld.setStage(8);
                                if(!ld.getHistoryMsg()){
                                    //通知view显示底牌
                                    DeclareLordEvent evt = new DeclareLordEvent();
                                    MainController.getInstance().onEvent(evt);
                                }
                                GameReqProtocol.notifyMatch(ld.getMatchId(), 0);

                                if (Logger.debugEnabled) {
                                    Logger.debug(TAG,
                                            "handleMessage OUT, DeclarelordAckMsg ||| nSeat = "
                                                    + nSeat + ",fundCards = " + fundCards);
                                }
                            }

                        }
                    }
                } else if (gameMsg.hasWaitLordShowCardAck()) {
                    // WaitlordshowcardAckMsg

                    Logger.debug(TAG, "handleMessage IN, WaitlordshowcardAckMsg");
                    if (ld != null) {
                        ld.setStage(9);
                        // The lord seat recorded by DeclareLordAck becomes the operator, so this
                        // ack depends on that one having come first.
                        ld.setCurrentOperaterSeat(ld.getLordSeat());
                        if(!ld.getHistoryMsg()) {
                            // 开始亮牌倒计时
                            WaitLordShowCardEvent evt = new WaitLordShowCardEvent();
                            MainController.getInstance().onEvent(evt);
                        }
                    }
                } else if (gameMsg.hasStartDoubleAck()) {
                    // StartdoubleAckMsg

                    Logger.debug(TAG, "handleMessage IN, StartdoubleAckMsg");

                    if (ld != null) {
                        ld.setStage(10);
                        // The own seat becomes the operator for doubling, not a seat taken from
                        // the ack.
                        ld.setCurrentOperaterSeat(ld.getSelfSeat());
                        if(!ld.getHistoryMsg()) {

                            // 通知View加倍玩家选择加倍
                            StartDoubleEvent evt = new StartDoubleEvent();
                            MainController.getInstance().onEvent(evt);
                        }
                    }
                } else if (gameMsg.hasBaseMultiAck()) {
                    // BasemultiAckMsg
                    Logger.debug(TAG, "handleMessage IN, BasemultiAckMsg");

                    int nMulti = 0;
                    BaseMultiAck baseMultiAckMsg = gameMsg.getBaseMultiAck();
                    if (baseMultiAckMsg != null) {
                        nMulti = baseMultiAckMsg.getMulti();
                        // This stores the base multiple only; UpdateMultiAck also writes the same
                        // field later.
                        if(ld != null){
                            ld.setMultiple(nMulti);
                        }
                        Logger.debug(TAG, "handleMessage OUT, BasemultiAckMsg ||| nMulti = " + nMulti);
                    }
                } else if (gameMsg.hasDoubleAck()) {
                    // DoubleAckMsg

                    Logger.debug(TAG, "handleMessage IN, DoubleAckMsg");

                    DoubleAck dcAckMsg = gameMsg.getDoubleAck();
                    if (dcAckMsg != null) {
                        int nSeat = dcAckMsg.getSeat();

                        // 加倍的通知
                        if (ld != null) {
                            // The double choice is stored per seat. The event shows the seat from
                            // the ack, which can differ from the own seat.
                            LordHLPlayerInfo pi = ld.getPlayerInfo(nSeat);
                            pi.setIsDouble(dcAckMsg.getDouble());
                            ld.setPlayerInfo(nSeat, pi);
                            if(!ld.getHistoryMsg()) {
                                DoubleAckEvent evt = new DoubleAckEvent();
                                evt.setSeat(dcAckMsg.getSeat());
                                evt.setIsDouble(dcAckMsg.getDouble());
                                MainController.getInstance().onEvent(evt);
                            }
                        }
                        if (Logger.debugEnabled) {
                            Logger.debug(TAG, "handleMessage OUT, DoubleAckMsg ||| nSeat = "
                                    + dcAckMsg.getSeat() + ",bDounble = " + dcAckMsg.getDouble());
                        }
                    }
                } else if (gameMsg.hasStartPlayAck()) {
                    // StartplayAckMsg

                    Logger.debug(TAG, "handleMessage IN, StartplayAckMsg");
                    if (ld != null) {
                        // Play begins with the lord as operator, using the seat stored by
                        // DeclareLordAck.
                        ld.setStage(11);
                        ld.setCurrentOperaterSeat(ld.getLordSeat());
                        if(!ld.getHistoryMsg()) {
                            //通知view游戏开始
                            StartPlayEvent evt = new StartPlayEvent();
                            MainController.getInstance().onEvent(evt);
                        }
                    }

                } else if (gameMsg.hasMaxDoubleAck()) {
                    // MaxdoubleAckMsg
                    Logger.debug(TAG, "handleMessage IN, MaxdoubleAckMsg");
                    // The message text is fixed here rather than taken from the ack.
                    if(ld != null && !ld.getHistoryMsg()) {
                        //通知界面显示已经加倍封顶
                        MaxDoubleMessageEvent evt = new MaxDoubleMessageEvent();
                        evt.setMaxDoubleMessage("已经达到加倍上限!");
                        MainController.getInstance().onEvent(evt);
                    }

                } else if (gameMsg.hasTakeOutCardAck()) {
                    // LordtakeoutcardAck

                    TakeOutCardAck takeOutAckMsg = gameMsg.getTakeOutCardAck();
                    if (takeOutAckMsg != null) {
                        // A play or pass by any seat. Hands, counts, last-played cards and the
                        // next operator are updated, in that order, before the view is told.
                        int nSeat = takeOutAckMsg.getSeat();

                        UnitInfo unitInfo = takeOutAckMsg.getUnitInfo();
                        if (unitInfo != null) {
                            unitInfo.getType();
                            unitInfo.getPoint();
                            unitInfo.getSrcSeat();
                        }

                        List takeOutCards = takeOutAckMsg.getCardsList();

                        Logger.debug(TAG, "handleMessage IN, LordtakeoutcardAck");

                        // An ack without a card list is ignored apart from logging; only a list,
                        // even an empty one, updates ld.
                        if (ld != null && takeOutCards != null) {
                            ld.setFirstHand(false);
                            // The first hand ends with any take-out, and state 4 is set on each of
                            // them.
                            ld.setState(4);
                            //更新curHand中的牌（自己这手已经出的牌，和不出的牌）
                            ld.setCurHand(nSeat, LordUtil.getHLCards(takeOutCards));
                            //更新自增2手，自增1手（管牌提示）的lastHand
                            if (nSeat == ld.getNextSeat(nSeat)) {
                                ld.setLastTakeOutCards(ld.getSelfSeat(), null);
                                ld.setLastTakeOutCards(ld.getPreviousSeat(), null);
                                ld.setLastTakeOutCards(ld.getNextSeat(),null);
                            }else {
                                ld.setLastTakeOutCards(nSeat, LordUtil.getHLCards(takeOutCards));
                            }

                            // The turn passes to the seat after the player who acted, whatever was
                            // played.
                            ld.setCurrentOperaterSeat(ld.getNextSeat(nSeat));
                            Logger.debug(TAG, "setLastHand curSeat is " + nSeat + " curHand is " + LordUtil.getHLCards(takeOutCards));
                            Logger.debug(TAG, "setLastHand nextSeat is " + ld.getNextSeat(nSeat) + " curHand is " + ld.getCurHand(ld.getNextSeat(nSeat)));

                            //各个桌面resetle当前手牌
                            ld.setLastHand(ld.getNextSeat(nSeat), ld.getCurHand(ld.getNextSeat(nSeat)));

                            LordHLPlayerInfo pi = ld.getPlayerInfo(nSeat);
                            if (pi != null) {
                                // The count drops by the number of cards played. Example: the lord
                                // holds 20 and plays 3, leaving 17; a pass with an empty list
                                // leaves the count unchanged.
                                pi.setCardCount(pi.getCardCount() - takeOutCards.size());
                                //从自己手里面去掉这张牌
                                if (nSeat == ld.getSelfSeat() || nSeat == ld.getShowCardSeat()) {
                                    pi.getHandCards().removeAll(
                                            LordUtil.getHLCards(takeOutCards));
                                }
                                ld.setPlayerInfo(pi.getSeat(), pi);
                            } else {
                                Logger.error(TAG,
                                        "LordGameDef.TK_MSG_LORD_TAKEOUTCARD, info is NULL!!!");
                            }

                            // 通知界面用户出牌（所有用户）
                            if(!ld.getHistoryMsg()){
                                TakeOutCardEvent evt = new TakeOutCardEvent();
                                evt.setSeat(takeOutAckMsg.getSeat());
                                // The event carries the acting seat, its previous seat as the pass
                                // seat, and the next seat. The multiple and over flag are read
                                // from ld, so they reflect earlier acks.
                                evt.setPassSeat(ld.getPreSeat(takeOutAckMsg.getSeat()));
                                evt.setNextSeat(ld.getNextSeat(takeOutAckMsg.getSeat()));
                                evt.setMultiple(ld.getMultiple());
                                evt.setCards(LordUtil.getHLCards(takeOutCards));
                                evt.setIsOver(ld.isOver());

                                if (Logger.debugEnabled) {
                                    Logger.debug(TAG, "dispatchEvent---PutcardsAck---seat="
                                            + takeOutAckMsg.getSeat()
                                            + ",PassSeat=" + ld.getPreSeat(takeOutAckMsg.getSeat()) + ",NextSeat=" + ld.getNextSeat(takeOutAckMsg.getSeat())
                                            + ",cards=" + LordUtil.getHLCards(takeOutCards));
                                }
                                MainController.getInstance().onEvent(evt);
                            }

                            if (Logger.debugEnabled) {
                                Logger.debug(TAG,
                                        "handleMessage OUT, LordtakeoutcardAck ||| Seat = "
                                                + takeOutAckMsg.getSeat()
                                                + ",Cards = "
                                                + takeOutCards
                                                + ",unitInfo = " + unitInfo);
                            }
                        }
                    }
                } else if(gameMsg.hasFinishGameAck())	{
                    // FinishgameAckMsg

                    Logger.debug(TAG, "handleMessage IN, FinishgameAckMsg");
                    if (ld != null) {
                        // Stage, state and the over flag are set first, so the isOver value read
                        // by later take-out events is already true.
                        ld.setStage(12);
                        ld.setState(6);
                        ld.setIsOver(true);
                    }

                    FinishGameAck gameOverAckMsg = gameMsg.getFinishGameAck();
                    if (gameOverAckMsg != null) {
                        int nWinSeat = gameOverAckMsg.getWinSeat();
                        int nShowCardsMulti = gameOverAckMsg.getShowCardsMulti();
                        int nRobLordMulti = gameOverAckMsg.getRobLordMulti();
                        int nBombMulti = gameOverAckMsg.getBombMulti();
                        int nSpringMulti = gameOverAckMsg.getSpringMulti();
                        int nFundCardsMulti = gameOverAckMsg.getFundCardsMulti();
                        LordHLResultEvent resultEvt = new LordHLResultEvent();
                        resultEvt.setWinSeat(nWinSeat);
                        resultEvt.setShowCardsMulti(nShowCardsMulti);
                        resultEvt.setRobLordMulti(nRobLordMulti);
                        resultEvt.setBombMulti(nBombMulti);
                        resultEvt.setSpringMulti(nSpringMulti);
                        resultEvt.setFundCardsMulti(nFundCardsMulti);
                        // The total is the product of the five parts. Example: show 2, rob 4, bomb
                        // 2, spring 1, fund 1 gives 16. Any part of 0 makes the total 0, and int
                        // arithmetic wraps on overflow.
                        resultEvt.setGameTotalMulti(nShowCardsMulti * nRobLordMulti * nBombMulti * nSpringMulti * nFundCardsMulti);

                        List a_arrHLCard = new ArrayList();
                        List dispatchCardList = gameOverAckMsg.getDispatchCardsList();

                        List<Integer> a_PlayerCardCounts = new ArrayList<Integer>();
                        List<Integer> a_PlayerScores = new ArrayList<Integer>();
                        if (dispatchCardList != null) {
                            // The loop bound comes from the count getter rather than the list, and
                            // the list index is taken as the seat.
                            int size = gameOverAckMsg.getDispatchCardsCount();
                            for (int i = 0; i < size; i++) {
                                DispatchCards dispatchcards = (DispatchCards) dispatchCardList.get(i);
                                if (dispatchcards != null) {
                                    dispatchcards.getResult();
                                    int score = dispatchcards.getScore();
                                    LordHLPlayerInfo pi = ld.getPlayerInfo(i);
                                    if (pi != null) {
                                        // The score delta is added to the stored score, so the
                                        // rank computed below uses the scores after this game.
                                        pi.setScore(pi.getScore() + score);
                                    }
                                    if(Logger.debugEnabled){
                                        Logger.debug(TAG, "info.getDispatchcardsList() =" + dispatchcards.getDispatchCardsList());
                                        Logger.debug(TAG, "info.getRemiancardsList() =" + dispatchcards.getRemainCardsList());
                                    }
                                    // Per seat, the number of dispatched cards, its cards into one
                                    // flat list, and its score are appended. The view can split
                                    // the flat list again using the counts; null entries add
                                    // nothing to any list.
                                    a_PlayerCardCounts.add(dispatchcards.getDispatchCardsCount());
                                    for (int j = 0; j < dispatchcards.getDispatchCardsCount(); j++) {
                                        a_arrHLCard.add(dispatchcards.getDispatchCards(j));
                                    }
                                    a_PlayerScores.add(dispatchcards.getScore());
                                }
                            }
                        }
                        if (Logger.debugEnabled) {
                            Logger.debug(TAG, "a_PlayerCardCounts=" + a_PlayerCardCounts);
                            Logger.debug(TAG, "a_arrHLCard=" + a_arrHLCard);
                        }
                        resultEvt.setPlayerScores(a_PlayerScores);
                        resultEvt.setPlayerCardCounts(a_PlayerCardCounts);
                        if (a_arrHLCard != null) {
                            // The flat list is converted once for the whole table rather than per
                            // seat.
                            resultEvt.setPlayerCards(LordUtil.getHLCards(a_arrHLCard));
                        }
                        if (ld != null) {
                            if (Logger.debugEnabled) {
                                Logger.debug(TAG, "handleMessage OUT, FinishgameAckMsg" + ",nWinSeat = " + nWinSeat
                                        + ",nShowCardsMulti = " + nShowCardsMulti + ",nRobLordMulti = " + nRobLordMulti
                                        + ",nBombMulti = " + nBombMulti + ",nSpringMulti=" + nSpringMulti + ",nFundCardsMulti=" + nFundCardsMulti);
                            }
                            // The lord wins exactly when the winning seat equals the stored lord
                            // seat.
                            if (gameOverAckMsg.getWinSeat() == ld.getLordSeat())
                                resultEvt.setLordWin(true);
                            else
                                resultEvt.setLordWin(false);

                            // The result is kept in ld even during replay, so the view can still
                            // show it after the replay ends.
                            ld.setResultData(resultEvt);
                            if(!ld.getHistoryMsg()) {
                                MainController.getInstance().onEvent(resultEvt);
                            }
                        }
                        //更新大厅的用户信息
                        LordHLPlayerInfo self = ld.getPlayerInfo(ld.getSelfSeat());
                        LordHLPlayerInfo pre = ld.getPlayerInfo(ld.getPreviousSeat());
                        LordHLPlayerInfo next = ld.getPlayerInfo(ld.getNextSeat());

                        int curScore = self.getScore();
                        int preScore = pre.getScore();
                        int nextScore = next.getScore();

                        // The rank compares the own score with both neighbours. Example: self 120,
                        // previous 100, next 130 gives 2, because the own score is neither above
                        // both nor below both; ties also give 2.
                        int tableRank = 2;
                        if(curScore > preScore && curScore > nextScore){
                        	tableRank = 1;
                        } else if(curScore < preScore && curScore < nextScore){
                        	tableRank = 3;
                        } else {
                        	tableRank = 2;
                        }

                        // The started match's bean receives the table rank and own score, so the
                        // lobby shows them without another request.
                        MatchData eMatchData = MatchDataContainer.getInstance().getStartedMatch(nMatchId);
                        if(eMatchData != null){
                            MatchBean model = eMatchData.getMatchBean();
                            if( model != null){
                                model.setTableRank(tableRank);
                                model.setMyScore(self.getScore());
                            }
                            // Table players are keyed by user id, and only the entry matching the
                            // own user id gets the new score.
                            Map<Integer, PlayerInfo2> tmpInfoMap = eMatchData.getTablePlayer();
                            if(tmpInfoMap != null && self != null){
                                Set<Integer> key = tmpInfoMap.keySet();
                                Iterator<Integer> itKey = key.iterator();
                                while(itKey.hasNext()){
                                    int gameKey = itKey.next();
                                    if(gameKey == self.getUserID()){
                                        PlayerInfo2 p = tmpInfoMap.get(gameKey);
                                        p.setScore(curScore);
                                    }
                                }
                            }
                        }
                    }
                }else if(gameMsg.hasAbortAck())	{
                    // AbortAckMsg

                    Logger.debug(TAG, "handleMessage IN, AbortAckMsg");
                    if (ld != null) {
                        // State 7, the same value set by OverGameAck. The abort event is sent
                        // during replay too.
                        ld.setState(7);
                    }
                    // 逃跑的界面显示
                    AbortEvent evt = new AbortEvent();
                    MainController.getInstance().onEvent(evt);
                }else if(gameMsg.hasTrustAck())	{
                    // LordtrustAck

                    Logger.debug(TAG, "handleMessage IN, LordtrustAck");
                    TrustAck tiAckMsg = gameMsg.getTrustAck();
                    boolean mTrust = false;
                    if (tiAckMsg != null) {
                        int nSeat = tiAckMsg.getSeat();
                        mTrust = tiAckMsg.getTrust();

                        if (Logger.debugEnabled) {
                            Logger.debug(TAG, "handleMessage OUT, TrustinAckMsg ||| nSeat=" + nSeat+",bTrust = "+mTrust);
                        }
                        // Trust changes for other seats are ignored; only the own seat's flag is
                        // stored and shown.
                        if (ld != null && (nSeat == ld.getSelfSeat())) {
                            // 修改用户数据信息
                            if (ld != null) {
                                LordHLPlayerInfo info = ld.getPlayerInfo(tiAckMsg.getSeat());
                                if (info != null) {
                                    info.setTrust(tiAckMsg.getTrust());
                                    ld.setPlayerInfo(info.getSeat(), info);
                                } else {
                                    Logger.error(
                                            TAG,
                                            "LordGameDef.TK_MSG_LORD_TRUST, info is NULL!!!");
                                }
                            }

                            // 是自己，通知界面显示托管
                            TrustEvent evt = new TrustEvent();
                            evt.setSeat(tiAckMsg.getSeat());
                            evt.setTrust(tiAckMsg.getTrust());
                            MainController.getInstance().onEvent(evt);
                        }
                    }
                } else if(gameMsg.hasOnlineStateAck())	{
                    // OnlinestateAckMsg

                    Logger.debug(TAG, "handleMessage IN, OnlinestateAckMsg");
                    // 用户的在线状态改变
                    OnlineStateAck ondAckMsg = gameMsg.getOnlineStateAck();
                    // Online state is only logged; no player record is updated.
                    if (ondAckMsg != null) {
                    	
                    	Logger.debug(TAG, "handleMessage OUT, OnlinestateAckMsg ||| " + "nSeat=" + ondAckMsg.getSeat() + ",bOnline=" + ondAckMsg.getOnline());
                    }
                } else if(gameMsg.hasUpdateMultiAck())	{
                    // UpdatemultiAckMsg

                    Logger.debug(TAG, "handleMessage IN, UpdatemultiAckMsg");

                    int nMulti = 0;
                    UpdateMultiAck umAckMsg = gameMsg.getUpdateMultiAck();
                    // The event is sent even without an ack and during replay; the view reads the
                    // multiple from ld, which stays unchanged when the ack is null.
                    if (umAckMsg != null) {
                        nMulti = umAckMsg.getMulti();

                        if (ld != null) {
                            ld.setMultiple(nMulti);
                        }
                        Logger.debug(TAG, "handleMessage OUT, UpdatemultiAckMsg ||| "
                        		+ "nMulti = " + nMulti);
                    }

                    UpdateMultiEvent um_event = new UpdateMultiEvent();
                    MainController.getInstance().onEvent(um_event);
                } else if(gameMsg.hasQuitOnOwnAck())	{
                    // QuitonownAckMsg

                    Logger.debug(TAG, "handleMessage IN, QuitonownAckMsg");
                } else if(gameMsg.hasTaskAck())	{
                    // LordhltaskAckMsg

                    Logger.debug(TAG, "handleMessage IN, LordhltaskAckMsg");

                    // The description event is sent even without an ack, with null content.
                    String strTaskContent = null;
                    TaskAck  taskAckCrz = gameMsg.getTaskAck();
                    if (taskAckCrz != null) { //获取任务描述的ack
                        strTaskContent = taskAckCrz.getTaskContent();
                        Logger.debug(TAG, "strTaskContent=" + strTaskContent);
                    }

                    LordHLTaskinfoEvent taskinfo_event = new LordHLTaskinfoEvent();
                    taskinfo_event.setTaskContent(strTaskContent);
                    taskinfo_event.setTaskType(taskinfo_event.EVENT_TYPE_DESCRIPTION);
                    MainController.getInstance().onEvent(taskinfo_event);
                } else if(gameMsg.hasTaskFinishedAck())	{

                    // LordhltaskfinishedAckMsg
                    Logger.debug(TAG, "handleMessage IN, LordhltaskfinishedAckMsg");
                    TaskFinishedAck taskFinishedAck = gameMsg.getTaskFinishedAck();
                    // The finished event carries the seat, task id and bonus; ld is not changed.
                    if (taskFinishedAck != null) { //任务完成的ack
                        LordHLTaskinfoEvent taskinfo_event = new LordHLTaskinfoEvent();
                        taskinfo_event.setFinishedTaskUserSeat(taskFinishedAck.getUserSeat());
                        taskinfo_event.setFinishedTaskID(taskFinishedAck.getTaskId());
                        taskinfo_event.setFinishedTaskBounus(taskFinishedAck.getBonus());

                        taskinfo_event.setTaskType(taskinfo_event.EVENT_TYPE_FINISHED);
                        MainController.getInstance().onEvent(taskinfo_event);
                    }
                } else if(gameMsg.hasTimeLimitAck())	{

                    // LordhltimelimitAckMsg
                    Logger.debug(TAG, "handleMessage IN, LordhltimelimitAckMsg");
                    TimeLimitAck timeLimitAck = gameMsg.getTimeLimitAck();
                    // Both limits are stored only when the ack and ld exist, and no event tells
                    // the view.
                    if (timeLimitAck != null && ld!=null) { //配置时间
                        ld.setTimelimit(timeLimitAck.getTimeLimit());
                        ld.setMinputcardstime(timeLimitAck.getMinPutCardsTime());
                    }
                }
            }
        }
    }
}
