/*
 * Turns server acknowledgements for one match into updates of the match's LordData, which is kept
 * in GameDataContainter, and into UI events passed to MainController. handleMessage first finds
 * the match id, either through getMatchId or from the start message, and looks up that id's data.
 * It then branches on lobby, match or game acknowledgements. The start message must come first,
 * because it creates and registers the LordData that the match and game branches need; those
 * branches return when no data exists. Between the history-begin and history-end messages the
 * history flag is set, so most branches update data but hold back their events, and replayed
 * messages rebuild state without being shown as live play.
 */
package cn.jj.mobile.games.lord.service;

import cn.jj.mobile.common.controller.IGameController;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.lord.service.data.LordData;
import cn.jj.mobile.games.lord.service.data.LordPlayerInfo;
import cn.jj.mobile.games.lord.service.event.CallScoreEvent;
import cn.jj.mobile.games.lord.service.event.ChangeTakeOutTimeEvent;
import cn.jj.mobile.games.lord.service.event.InitBottomCardEvent;
import cn.jj.mobile.games.lord.service.event.InitCardEvent;
import cn.jj.mobile.games.lord.service.event.LordEmptyEvent;
import cn.jj.mobile.games.lord.service.event.LordResultEvent;
import cn.jj.mobile.games.lord.service.event.NickNameChangedEvent;
import cn.jj.mobile.games.lord.service.event.TakeOutCardEvent;
import cn.jj.mobile.games.lord.service.event.TrustEvent;
import cn.jj.service.d.a.GameData2;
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
import cn.jj.service.protocol.message.GameStartInfo;
import cn.jj.service.protocol.message.GameAckMsg;
import cn.jj.service.protocol.message.LordCallScoreAck;
import cn.jj.service.protocol.message.LordChangeTakeOutTimeAck;
import cn.jj.service.protocol.message.LordInitBottomCardAck;
import cn.jj.service.protocol.message.LordInitCardAck;
import cn.jj.service.protocol.message.LordNicknameAck;
import cn.jj.service.protocol.message.LordResultAck;
import cn.jj.service.protocol.message.LordTakeOutCardAck;
import cn.jj.service.protocol.message.LordTrustAck;
import cn.jj.service.protocol.message.AddGamePlayerInfoAck;
import cn.jj.service.protocol.message.ChangeGameRuleNoteAck;
import cn.jj.service.protocol.message.EnterRoundAck;
import cn.jj.service.protocol.message.MatchAckMsg;
import cn.jj.service.protocol.message.RulerInfoAck;
import cn.jj.service.protocol.message.RulerInfoExAck;
import cn.jj.service.protocol.message.MessageBuilder;
import cn.jj.service.d.a.PlayerInfo2;

import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 斗地主实现 IGameController
 */
public class LordController implements IGameController{
	private static final String TAG = "LordController";
	
	/**
	 * Converts each byte of the ByteString, in order, into an Integer card value, so an empty
	 * string gives an empty list. Java bytes are signed, so any byte above 127 comes out negative.
	 * Every call builds a new mutable list, so the list stored in data and the list put in an
	 * event are separate, and data's own hand can later be grown with addAll and shrunk with
	 * removeAll.
	 */
	private List getCards(final ByteString cb) {
		ArrayList cards = new ArrayList();
		byte bt[] = cb.toByteArray();
		for (int i = 0; i < bt.length; i++) {
			cards.add((int) bt[i]);
		}
		return cards;
	}
	
	@Override
	public int getMatchId(LobbyAckMsg msg) {
		int nMatchId = 0;
		if(msg.hasGameAck()){
			GameAckMsg gameAck = msg.getGameAck();
			if(gameAck != null){
				nMatchId = gameAck.getMatchId();
			}
		}
		else if(msg.hasMatchAck()){
			MatchAckMsg matchAck = msg.getMatchAck();
			if(matchAck != null){
				nMatchId = matchAck.getMatchId();
			}
		}
		return nMatchId;
	}
	
	@Override
	public void handleMessage(LobbyAckMsg msg){
		int nMatchId = getMatchId(msg);
		// 开局消息的比赛ID从消息中获取
		if(msg.hasLobbyAck() && msg.getLobbyAck().hasStartClientExAck()) {
			Logger.debug(TAG, "handleMessage IN, StartclientexAck");
			nMatchId = msg.getLobbyAck().getStartClientExAck().getMatchId();
		}
		
		// Zero or negative ids are dropped before any lookup or state change.
		if (nMatchId <= 0) {
			if(Logger.DEBUG)Logger.error(TAG, "nMatchId ERROR!!! ID=" + nMatchId);
			return;
		}
		// A null here is tolerated only because the start branch below builds new data; the match
		// and game branches return early when data is null.
		GameData2 gameData = GameDataContainter.getGameData(nMatchId);
		if(gameData == null){
			if(Logger.DEBUG)Logger.error(TAG, "LordData is NULL for nMatchId=" + nMatchId);
		}
		// The cast assumes the container holds LordData under this id.
		LordData data = (LordData)gameData;
		if(msg.hasLobbyAck()){
			// 开局消息
			if(msg.getLobbyAck().hasStartClientExAck()) {
				Logger.debug(TAG, "handleMessage IN, StartclientexAck");
				GameStartInfo gameStartInfo = msg.getLobbyAck().getStartClientExAck();
				
				// 创建新的游戏数据
				data = new LordData(nMatchId);
				
				// 获取赛事
				LobbyTourneyData instance = LobbyTourneyData.getInstance();
				// The match type is set only when product info is found for the tourney id;
				// otherwise it keeps its default.
				TourneyProductInfo info = instance.getProductInfoByTourneyId(gameStartInfo.getTourneyId());
				if(info != null){
					// 设置规则id
					data.setMatchType(info.getMatchType());
				}
				
				// 设置玩家id
				UserInfoBean userInfo = JJServiceInterface.getInstance().askGetUserInfo();
				if(userInfo != null){
					data.setUserID(userInfo.getUserID());
				}
				
				// 保存创建的游戏数据
				GameDataContainter.addGameData(nMatchId, data);
				// Once the data is registered, a match message is requested through buildMatchMsg.
				// The same request is also sent on begin-hand, game-over and enter-match.
				JJServiceInterface.getInstance().askSendMsg(MessageBuilder.buildMatchMsg(nMatchId));
			}
		}
		else if(msg.hasMatchAck()){
			Logger.debug(TAG, "handleMessage IN, MatchAck");
			if(data == null){
				return;
			}
			MatchAckMsg matchAck = msg.getMatchAck();
			if(matchAck.hasEnterRoundAck()){
				EnterRoundAck enterRoundAck = matchAck.getEnterRoundAck();
				if(data != null){
					// Round state is cleared before the user type and own seat are recorded. The
					// seat is later used to find the previous and next seats and to decide when to
					// change the player's own hand.
					data.resetRound();
					data.setUserType(enterRoundAck.getUserType());
					data.setSelfSeat(enterRoundAck.getSeat());
				}
				// The enter-round event is dispatched only during live play, not during history
				// replay.
				if(!data.getHistoryMsg()){
					EnterRoundEvent event = new EnterRoundEvent();
					MainController.getInstance().onEvent(event);
				}
			}
			else if(matchAck.hasRulerInfoAck()){
				Logger.debug(TAG, "handleMessage IN, RulerinfoAck");
				RulerInfoAck rulerinfoAck = matchAck.getRulerInfoAck();
				if(data != null){
					data.setGameName(rulerinfoAck.getTitleName());
					data.setRuleNote(rulerinfoAck.getRuleNote());
					
					Logger.debug(TAG, "handleMessage IN, RulerinfoAck|TitleName=" + rulerinfoAck.getTitleName());
					Logger.debug(TAG, "handleMessage IN, RulerinfoAck|Rulernote=" + rulerinfoAck.getRuleNote());
					Logger.debug(TAG, "handleMessage IN, RulerinfoAck|Roundrulername=" + rulerinfoAck.getRoundRulerName());
					Logger.debug(TAG, "handleMessage IN, RulerinfoAck|Property=" + rulerinfoAck.getProperty());
					// The property string is comma-separated. With at least 7 fields, field 1 is
					// the hand time, field 2 the first hand time and field 6 the JJBomb flag;
					// Boolean.valueOf returns true only for "true", ignoring case. For example
					// "x,15,30,a,b,c,true" gives 15, 30 and true. A non-numeric or empty field 1
					// or 2 makes Integer.valueOf throw NumberFormatException.
					String sz[] = rulerinfoAck.getProperty().split(",");
					// 属性字段不足7个时不解析
					if(sz.length >= 7){
						data.setHandTime(Integer.valueOf(sz[1]));
						data.setFirstHandTime(Integer.valueOf(sz[2]));
						data.setJJBomb(Boolean.valueOf(sz[6]));
					}
					else{
						if(Logger.DEBUG)Logger.error(TAG, "sz length is ERROR!!![" + sz.length + "]");
					}
				}
			}
			else if(matchAck.hasAddGamePlayerInfoAck()){
				Logger.debug(TAG, "handleMessage IN, AddgameplayerinfoAck");
				AddGamePlayerInfoAck addgameplyInfoAck = matchAck.getAddGamePlayerInfoAck();
				// Each new player starts with 17 cards. Receiving the bottom cards raises the lord
				// to 20, and each take-out lowers the count. The hand time is copied from the
				// data, so it reflects rule info only if that info arrived before this player.
				LordPlayerInfo info = new LordPlayerInfo();
				info.setSeat(addgameplyInfoAck.getPlayerInfo().getSeat());
				info.setUserID(addgameplyInfoAck.getPlayerInfo().getUserId());
				info.setNickName(addgameplyInfoAck.getPlayerInfo().getNickName());
				info.setScore(addgameplyInfoAck.getPlayerInfo().getScore());
				info.setArrived(addgameplyInfoAck.getPlayerInfo().getArrived());
				info.setNetStatus(addgameplyInfoAck.getPlayerInfo().getNetStatus());
				info.setMatchRank(addgameplyInfoAck.getPlayerInfo().getMatchRank());
				info.setTrust(false);
				info.setCardCount(17);		// 默认手牌总数17张
				if(data != null){
					info.setHandTime(data.getHandTime());
					// The player is stored under the seat carried in the message.
					data.setPlayerInfo(addgameplyInfoAck.getPlayerInfo().getSeat(), info);
				}
				
				Logger.debug(TAG, "handleMessage IN, AddgameplayerinfoAck OUT," + 
						"seat=" + addgameplyInfoAck.getPlayerInfo().getSeat() + 
						",userId=" + addgameplyInfoAck.getPlayerInfo().getUserId() + 
						",nickName=" +  addgameplyInfoAck.getPlayerInfo().getNickName() +
						",score=" + addgameplyInfoAck.getPlayerInfo().getScore() +
						",arrived=" + addgameplyInfoAck.getPlayerInfo().getArrived() +
						",netStatus=" + addgameplyInfoAck.getPlayerInfo().getNetStatus() +
						",matchRank=" + addgameplyInfoAck.getPlayerInfo().getMatchRank());
			}
			else if(matchAck.hasBeginHandAck()){
				Logger.debug(TAG, "handleMessage IN, BeginhandAck");
				if(data != null){
					// Per-hand state is reset, and the started match's game-player refresh flag is
					// cleared before the match message is requested again.
					data.resetGame();
				}
				// 游戏开始时重置gameplayer刷新开关
				MatchData matchData = MatchDataContainer.getInstance().getStartedMatch(nMatchId);
				if(matchData != null){
					matchData.setRefreshGamePlayer(false);
				}
				
				JJServiceInterface.getInstance().askSendMsg(MessageBuilder.buildMatchMsg(nMatchId));
				if(!data.getHistoryMsg()){
					BeginHandEvent event = new BeginHandEvent();
					MainController.getInstance().onEvent(event);
				}
			}
			else if(matchAck.hasHistoryMsgBeginAck()){
				Logger.debug(TAG, "handleMessage IN, HistorymsgbeginAck");
				if(data != null){
					// History replay sets state 7 and raises the flag that suppresses later
					// events. The begin and end events themselves are always dispatched.
					data.setState(7);
					data.setHistoryMsg(true);
				}
				HistoryMsgBeginEvent event = new HistoryMsgBeginEvent();
				MainController.getInstance().onEvent(event);
			}
			else if(matchAck.hasHistoryMsgEndAck()){
				Logger.debug(TAG, "handleMessage IN, HistorymsgendAck");
				if(data != null){
					data.setHistoryMsg(false);
				}
				HistoryMsgEndEvent event = new HistoryMsgEndEvent();
				MainController.getInstance().onEvent(event);
			}
			else if(matchAck.hasOverGameAck()){
				Logger.debug(TAG, "handleMessage IN, OvergameAck");
				if(data != null){
					// Game over sets state 7 and clears the three-PK flag that the
					// push-match-player-info branch sets.
					data.setState(7);
					data.setThreePK(false);
				}
				GameOverEvent event = new GameOverEvent();
				MainController.getInstance().onEvent(event);
				JJServiceInterface.getInstance().askSendMsg(MessageBuilder.buildMatchMsg(nMatchId));
			}
			else if(matchAck.hasChangeGameRuleNoteAck()){
				Logger.debug(TAG, "handleMessage IN, ChangegamerulernoteAck");
				ChangeGameRuleNoteAck rulerNote = matchAck.getChangeGameRuleNoteAck();
				if(data != null){
					data.setRuleNote(rulerNote.getRuleNote());
				}
			}
			else if(matchAck.hasPushMatchPlayerInfoAck()){
				Logger.debug(TAG, "handleMessage IN, PushmatchplayerinfoAck");
				if(data != null){
					// The push message marks promotion and sets three-PK together.
					data.setPromotion(true);
					data.setThreePK(true);
				}
			}
			else if(matchAck.hasNotifyGuestRegisterAck()){
				Logger.debug(TAG, "handleMessage IN, NotifyguestregisterAck");
			}
			else if(matchAck.hasPushMatchAwardAck()){
				Logger.debug(TAG, "handleMessage IN, PushmatchawardAck");
			}
			else if(matchAck.hasRestAck()){
				Logger.debug(TAG, "handleMessage IN, RestAck");
			}
			else if(matchAck.hasContinueAck()){
				Logger.debug(TAG, "handleMessage IN, ContinueAck");
				if(data != null){
					// A continue acknowledgement clears the island-wait flag.
					data.setIslandWait(false);
				}
			}
			else if(matchAck.hasEnterMatchAck()){
				Logger.debug(TAG, "handleMessage IN, EntermatchAck");
				JJServiceInterface.getInstance().askSendMsg(MessageBuilder.buildMatchMsg(nMatchId));
			}
			else if(matchAck.hasRulerInfoExAck()){
				Logger.debug(TAG, "handleMessage IN, RulerinfoexAck");
				RulerInfoExAck RulerInfoExAck = matchAck.getRulerInfoExAck();
				if(RulerInfoExAck != null && data != null){
					Logger.debug(TAG, "handleMessage IN, RulerinfoexAck|Property=" + RulerInfoExAck.getProperty());
					// Each field is parsed only when it exists and is non-empty. Fields 16 and 17
					// also need at least 17 or 18 fields, even though the overall check asks for
					// only 7. Any nonzero value means true; for example, 18 fields with field 16
					// "0" and field 17 "2" give hideName false and hideNameIsland true.
					String sz[] = RulerInfoExAck.getProperty().split(",");
					int nCount = sz.length;
					
					if(sz.length >= 7){
						if(1 < nCount && sz[1] != null && !sz[1].equals("")){
							data.setHandTime(Integer.valueOf(sz[1]));
						}
						if(2 < nCount && sz[2] != null && !sz[2].equals("")){
							data.setFirstHandTime(Integer.valueOf(sz[2]));
						}
						if(16 < nCount && sz[16] != null && !sz[16].equals("")){
							data.setHideName(Integer.valueOf(sz[16]) == 0 ? false : true);
						}
						if(17 < nCount && sz[17] != null && !sz[17].equals("")){
							data.setHideNameIsland(Integer.valueOf(sz[17]) == 0 ? false : true);
						}
					}
					else{
						if(Logger.DEBUG)Logger.error(TAG, "sz length is ERROR!!![" + sz.length + "]");
					}
				}
			}
		}
		else if(msg.hasGameAck()){
			if(data == null){
				return;
			}
			GameAckMsg gameAck = msg.getGameAck();
			if(gameAck.hasLordInitCardAck()){
				Logger.debug(TAG, "handleMessage IN, LordinitcardAck");
				LordInitCardAck m = gameAck.getLordInitCardAck();
				
				if(data != null){
					// Dealing sets state 2, makes the message's seat the current operator and
					// stores the dealt hand. The deal-animation flag and event are set only during
					// live play, so replayed history skips them.
					data.setState(2);
					data.setCurrentOperaterSeat(m.getSeat());
					data.setCards(getCards(m.getCards()));
				}
				
				if(!data.getHistoryMsg()){
					data.setIsNeedPlayDealCards(true);
					InitCardEvent event = new InitCardEvent();
					event.setCards(getCards(m.getCards()));
					MainController.getInstance().onEvent(event);
				}
			}
			else if(gameAck.hasLordCallScoreAck()){
				Logger.debug(TAG, "handleMessage IN, LordcallscoreAck");
				LordCallScoreAck m = gameAck.getLordCallScoreAck();
				if(data != null){
					// 下一叫分座位为-1时取当前叫分座位
					data.setCurrentOperaterSeat(m.getNextSeat() != -1 ? m.getNextSeat() : m.getSeat());
					data.setValidScore(m.getValidScore());
				}
				if(Logger.DEBUG) Logger.debug(TAG, "★★Msg TK_MSG_LORD_CALLSCORE, CurCallSeat=" + m.getSeat() + ", CurScore=" + m.getScore() + ", NextSeat=" + m.getNextSeat());
				if(!data.getHistoryMsg()){
					CallScoreEvent event = new CallScoreEvent();
					event.setSeat(m.getSeat());
					event.setScore(m.getScore());
					event.setNextSeat(m.getNextSeat());
					event.setValidScore(m.getValidScore());
					MainController.getInstance().onEvent(event);
				}
			}
			else if(gameAck.hasLordInitBottomCardAck()){
				Logger.debug(TAG, "handleMessage IN, LordinitbottomcardAck");
				LordInitBottomCardAck m = gameAck.getLordInitBottomCardAck();
				if(data != null){
					// Once the lord is chosen, the state becomes 4. The lord seat, the bottom
					// score and the bottom cards are stored, and the lord becomes the operator.
					data.setState(4);
					data.setLordSeat(m.getLordSeat());
					data.setBottomScore(m.getBottomScore());
					data.setBottomCards(getCards(m.getBottomCards()));
					// 记录当前操作玩家座位
					data.setCurrentOperaterSeat(m.getLordSeat());
					// 地主手牌数为20
					LordPlayerInfo info = data.getPlayerInfo(m.getLordSeat());
					if(info != null){
						info.setCardCount(20);
						data.setPlayerInfo(info.getSeat(), info);
					}
					else{
						Logger.error(TAG, "LordGameDef.TK_MSG_LORD_INITBOTTOMCARD, info is NULL!!!");
					}
					// Only when this client is the lord are the bottom cards appended to its own
					// hand list held in the data.
					if(m.getLordSeat() == data.getSelfSeat()){
						data.getCards().addAll(getCards(m.getBottomCards()));
					}
				}
				if(Logger.DEBUG)Logger.debug(TAG, "★★Msg TK_MSG_LORD_INITBOTTOMCARD, LordSeat=" + m.getLordSeat() + ", BottomScore=" + m.getBottomScore());
				if(!data.getHistoryMsg()){
					InitBottomCardEvent event = new InitBottomCardEvent();
					event.setLordSeat(m.getLordSeat());
					event.setBottomScore(m.getBottomScore());
					event.setBottomCard(getCards(m.getBottomCards()));
					MainController.getInstance().onEvent(event);
				}
			}
			else if(gameAck.hasLordTakeOutCardAck()){
				Logger.debug(TAG, "handleMessage IN, LordtakeoutcardAck");
				LordTakeOutCardAck m = gameAck.getLordTakeOutCardAck();
				if(data != null){
					data.setFirstHand(false);
					data.setState(4);
					data.setMultiple(m.getMultiple());
					// seatCur is the pass seat when a pass is reported (not -1), and otherwise the
					// seat that played. That seat's current hand is set to the cards in the
					// message.
					int seatCur = (m.getPassSeat() != -1 ? m.getPassSeat() : m.getSeat());
					data.setCurHand(seatCur, getCards(m.getCards()));
					// When the player who acted is also the next player, the last take-outs of all
					// three seats are cleared instead of recorded. For example, a message with
					// seat 0 and next player 0 clears the entries for self, previous and next, and
					// does not store seat 0's cards. This assumes a three-seat table.
					if(m.getSeat() == m.getNextPlayer()){
						// 清空所有玩家的上一手牌
						Logger.debug(TAG, "handleMessage IN, LordtakeoutcardAck, m.getSeat() == m.getNextplayer()");
						data.setLastTakeOutCards(data.getSelfSeat(), null);
						data.setLastTakeOutCards(data.getPreviousSeat(), null);
						data.setLastTakeOutCards(data.getNextSeat(), null);
					}
					else{
						data.setLastTakeOutCards(seatCur, getCards(m.getCards()));
					}
					data.setCurrentOperaterSeat(m.getNextPlayer());
					// The next player's current hand is copied into its last hand before that
					// player acts.
					data.setLastHand(m.getNextPlayer(), data.getCurHand(m.getNextPlayer()));
					// The card count follows the playing seat, not the pass seat. For example, a
					// seat holding 17 cards that plays 4 drops to 13.
					LordPlayerInfo info = data.getPlayerInfo(m.getSeat());
					if(info != null){
						info.setIsTakeOuted(true);
						info.setCardCount(info.getCardCount() - m.getCards().size());
						data.setPlayerInfo(info.getSeat(), info);
					}
					else{
						Logger.error(TAG, "LordGameDef.TK_MSG_LORD_TAKEOUTCARD, info is NULL!!!");
					}
					if(m.getSeat() == data.getSelfSeat()){
						// removeAll drops every element equal to a played value, so this relies on
						// card values in the hand being distinct.
						data.getCards().removeAll(getCards(m.getCards()));
					}
				}
				if(!data.getHistoryMsg()){
					TakeOutCardEvent event = new TakeOutCardEvent();
					event.setSeat(m.getSeat());
					event.setPassSeat(m.getPassSeat());
					event.setNextSeat(m.getNextPlayer());
					event.setMultiple(m.getMultiple());
					event.setCards(getCards(m.getCards()));
					event.setIsOver(m.getIsOver());
					MainController.getInstance().onEvent(event);
				}
			}
			else if(gameAck.hasLordResultAck()){
				Logger.debug(TAG, "handleMessage IN, LordresultAck");
				LordResultAck m = gameAck.getLordResultAck();
				if(data != null){
					// The result sets state 6 and adds each seat's delta, indexed by seat, to that
					// seat's stored score. For example, 1000 plus -60 gives 940. Seats without
					// player info are skipped.
					data.setState(6);
					List scores = new ArrayList();
					for(int seat = 0; seat < m.getPlayerScoresCount(); seat++){
						LordPlayerInfo info = data.getPlayerInfo(seat);
						if(info != null){
							info.setScore(info.getScore() + m.getPlayerScores(seat));
							data.setPlayerInfo(seat, info);
						}
						else{
							Logger.error(TAG, "LordGameDef.TK_MSG_LORD_RESULT, info is NULL!!!");
						}
					}
				}
				LordPlayerInfo selfInfo = data.getPlayerInfo(data.getSelfSeat());
				LordPlayerInfo prefixInfo = data.getPlayerInfo(data.getPreviousSeat());
				LordPlayerInfo nextInfo = data.getPlayerInfo(data.getNextSeat());
				int selfScore = selfInfo != null ? selfInfo.getScore() : 0;
				int prefixScore = prefixInfo != null ? prefixInfo.getScore() : 0;
				int nextScore = nextInfo != null ? nextInfo.getScore() : 0;
				// The table rank is 1 when the player's score is strictly above both neighbours, 3
				// when strictly below both, and otherwise 2, ties included. For example, self 940,
				// previous 1060 and next 1000 give 3; self 1000, previous 1000 and next 900 give
				// 2. A missing player counts as score 0.
				int sitPos = 2;
				if(selfScore > prefixScore && selfScore > nextScore){
					sitPos = 1;
				}
				else if(selfScore < prefixScore && selfScore < nextScore){
					sitPos = 3;
				}
				MatchData matchData = MatchDataContainer.getInstance().getStartedMatch(nMatchId);
				if(matchData!=null) {
					
					MatchBean matchBean = matchData.getMatchBean();
					if(matchBean != null && selfInfo != null) {
						// The table rank is written only when all three players are known, while
						// the player's own score is written whenever its own info exists.
						if(prefixInfo != null && nextInfo != null) {
							matchBean.setTableRank(sitPos);
						}
						matchBean.setMyScore(selfScore); 
					}
					
					// 更新牌桌上自己的比赛积分
					Map<Integer, PlayerInfo2> tablePlayerMap = matchData.getTablePlayer();
					if(tablePlayerMap!=null && selfInfo!= null) {
						Set<Integer> keySet = tablePlayerMap.keySet();
						// The table player whose key equals the player's own user id gets the new
						// score, and the scan stops at the first match.
						for(Integer key : keySet) {
							if(key == selfInfo.getUserID()) {
								PlayerInfo2 info = tablePlayerMap.get(key);
								info.setScore(selfScore);
								break;
							}
						}
					}
				}
				
				// The result event is always built. lordWin is true when the winning seat equals
				// the stored lord seat. The event is kept in the data even during replay but
				// dispatched only during live play.
				LordResultEvent event = new LordResultEvent();
				event.setPlayerScores(m.getPlayerScoresList());
				event.setWinSeat(m.getWinSeat());
				event.setSpring(m.getSpring());
				event.setPlayerCardCounts(m.getPlayerCardCountsList());
				event.setPlayerCards(getCards(m.getPlayerCards()));
				if(data != null){
					if(m.getWinSeat() == data.getLordSeat()){
						event.setLordWin(true);
					}
					else{
						event.setLordWin(false);
					}
					data.setResultData(event);
				}
				if(!data.getHistoryMsg()){
					MainController.getInstance().onEvent(event);
				}
			}
			else if(gameAck.hasLordTrustAck()){
				Logger.debug(TAG, "handleMessage IN, LordtrustAck");
				LordTrustAck m = gameAck.getLordTrustAck();
				if(data != null){
					LordPlayerInfo info = data.getPlayerInfo(m.getSeat()); 
					if(info != null){
						// Any nonzero trust value counts as trusted. The trust event is dispatched
						// even during history replay.
						info.setTrust(m.getTrust() == 0 ? false : true);
						data.setPlayerInfo(info.getSeat(), info);
					}
					else{
						Logger.error(TAG, "LordGameDef.TK_MSG_LORD_TRUST, info is NULL!!!");
					}
				}
				TrustEvent event = new TrustEvent();
				event.setSeat(m.getSeat());
				event.setTrust(m.getTrust() == 0 ? false : true);
				MainController.getInstance().onEvent(event);
			}
			else if(gameAck.hasLordChangeTakeOutTimeAck()){
				Logger.debug(TAG, "handleMessage IN, LordchangetakeouttimeAck");
				LordChangeTakeOutTimeAck m = gameAck.getLordChangeTakeOutTimeAck();
				if(data != null){
					LordPlayerInfo info = data.getPlayerInfo(m.getSeat());
					if(info != null){
						// The hand time is changed only for this seat's player info, not for the
						// match-wide hand time in the data.
						info.setHandTime(m.getHandTime());
						data.setPlayerInfo(m.getSeat(), info);
					}
					else{
						Logger.error(TAG, "LordGameDef.TK_MSG_LORD_CHANGETAKEOUTTIME, info is NULL!!!");
					}
				}
				if(!data.getHistoryMsg()){
					ChangeTakeOutTimeEvent event = new ChangeTakeOutTimeEvent();
					event.setSeat(m.getSeat());
					event.setHandTime(m.getHandTime());
					MainController.getInstance().onEvent(event);
				}
			}
			else if(gameAck.hasLordEmptyAck()){
				// The empty acknowledgement sets state 7 and always dispatches its event, whether
				// or not history is being replayed.
				if(data != null){
					data.setState(7);
				}
				LordEmptyEvent event = new LordEmptyEvent();
				MainController.getInstance().onEvent(event);
			}
			else if(gameAck.hasLordNicknameAck()){
				Logger.debug(TAG, "handleMessage IN, LordnicknameAck");
				LordNicknameAck m = gameAck.getLordNicknameAck();
				if(data != null){
					Logger.debug(TAG, "handleMessage IN, LordnicknameAck,count = " + m.getNickNameCount());
					// The nickname index is used as the seat, and seats without player info are
					// skipped. Names are changed in place on the stored info objects, and the
					// change event is always dispatched.
					for(int i = 0; i < m.getNickNameCount(); i++){
						LordPlayerInfo info = data.getPlayerInfo(i);
						if(info == null){
							Logger.error(TAG, "LordGameDef.TK_MSG_LORD_NICKNAME, info is NULL!!!");
							continue;
						}
						Logger.debug(TAG, "handleMessage IN, LordnicknameAck,seat = " + i + ",oldName=" + info.getNickName() + ",newName=" + m.getNickName(i));
						info.setNickName(m.getNickName(i));
					}
				}
				MainController.getInstance().onEvent(new NickNameChangedEvent());
			}
		}
	}
}
