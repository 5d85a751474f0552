/*
 * Turns lobby replies for the wild-card (lz) variant of the lord card game into updates on a
 * per-match LordLZData and into events posted to the MainController. handleMessage first resolves
 * a match ID through getMatchId, or from a start-client reply, and looks that match's data up in
 * GameDataContainter. It then branches on which sub-message the reply carries. Start-client
 * replies create and register the data. Generic match replies handle rounds, hands, players and
 * history replay. Lz replies drive dealing, bidding, the wild card, play and scoring. A history
 * flag on the data, raised by a history-begin reply and lowered by history-end, lets replayed
 * messages update state while most UI events are held back.
 */
package cn.jj.mobile.games.lordlz.service;

import cn.jj.mobile.common.controller.IGameController;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.lord.service.data.LordPlayerInfo;
import cn.jj.mobile.games.lord.service.event.CallScoreEvent;
import cn.jj.mobile.games.lord.service.event.InitBottomCardEvent;
import cn.jj.mobile.games.lord.service.event.LordResultEvent;
import cn.jj.mobile.games.lord.service.event.TakeOutCardEvent;
import cn.jj.mobile.games.lord.service.event.TrustEvent;
import cn.jj.mobile.games.lordlz.service.data.LZCard;
import cn.jj.mobile.games.lordlz.service.data.LZCardsInfo;
import cn.jj.mobile.games.lordlz.service.data.LordLZData;
import cn.jj.mobile.games.lordlz.service.event.LZDeclareBottomWildEvent;
import cn.jj.mobile.games.lordlz.service.event.LZDeclareFirstPresentSeatEvent;
import cn.jj.mobile.games.lordlz.service.event.LZDeclareLordEvent;
import cn.jj.mobile.games.lordlz.service.event.LZDeclareWildCardEvent;
import cn.jj.mobile.games.lordlz.service.event.LZDiceEvent;
import cn.jj.mobile.games.lordlz.service.event.LZFinishGameEvent;
import cn.jj.mobile.games.lordlz.service.event.LZFirstCallScoreEvent;
import cn.jj.mobile.games.lordlz.service.event.LZInitCardEvent;
import cn.jj.mobile.games.lordlz.service.event.LZStartGameEvent;
import cn.jj.mobile.games.lordlz.util.LordLZUtil;
import cn.jj.mobile.games.pklord.service.event.OnlineStateAckEvent;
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
import cn.jj.service.protocol.message.AddGamePlayerInfoAck;
import cn.jj.service.protocol.message.BottomWildcardAck;
import cn.jj.service.protocol.message.CallScoreAck;
import cn.jj.service.protocol.message.CastDiceAck;
import cn.jj.service.protocol.message.ConfigAck;
import cn.jj.service.protocol.message.DeclareLordAck;
import cn.jj.service.protocol.message.DeclareWildcardAck;
import cn.jj.service.protocol.message.DispatchCardsAck;
import cn.jj.service.protocol.message.EnterRoundAck;
import cn.jj.service.protocol.message.FinishGameAck;
import cn.jj.service.protocol.message.FirstCallScoreAck;
import cn.jj.service.protocol.message.FirstPresentSeatAck;
import cn.jj.service.protocol.message.GameStartInfo;
import cn.jj.service.protocol.message.LobbyAckMsg;
import cn.jj.service.protocol.message.LzAckMsg;
import cn.jj.service.protocol.message.MatchAckMsg;
import cn.jj.service.protocol.message.MatchScoreAck;
import cn.jj.service.protocol.message.OnlineStateAck;
import cn.jj.service.protocol.message.PassAck;
import cn.jj.service.protocol.message.PresentAck;
import cn.jj.service.protocol.message.RulerInfoAck;
import cn.jj.service.protocol.message.ScoreBaseRaiseAck;
import cn.jj.service.protocol.message.SessionKeyAck;
import cn.jj.service.protocol.message.TablePlayerInfo;
import cn.jj.service.protocol.message.ThinktimeAck;
import cn.jj.service.protocol.message.TrustAck;
import cn.jj.service.protocol.message.MessageBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LordLZController implements IGameController {
	private static final String TAG = "LordLZController";
	/**
	 * Prefers the lz sub-message over the generic match reply when a message carries both. Returns
	 * 0 when neither is present, and handleMessage treats 0 as invalid.
	 */
	@Override
	public int getMatchId(LobbyAckMsg lobby){
		int nMatchId = 0;
		if(lobby.hasLzMsg()){
			LzAckMsg ackMsg = lobby.getLzMsg();
			if (ackMsg != null) {
				nMatchId = ackMsg.getMatchId();
			}
		}else if(lobby.hasMatchAck()){
			MatchAckMsg ackMsg = lobby.getMatchAck();
			if (ackMsg != null) {
				nMatchId = ackMsg.getMatchId();
			}
		}
		return nMatchId;
	}
	
	/**
	 * Routes one lobby reply. Each if/else chain runs only its first matching branch, so a message
	 * carrying several sub-messages is handled for just one of them.
	 */
	@Override
	public void handleMessage(LobbyAckMsg lobby) {
		// 获取比赛的ID
		
		int nMatchId = getMatchId(lobby);
		// 特殊处理Startclientex，此时才建立数据，返回时才能返回对应的比赛ID
		if (lobby.hasStartClientEx()) {
			// The start-client reply's ID replaces whatever getMatchId returned, because the data
			// for this match is only created further down in this same call.
			if (lobby.getStartClientEx().hasStartClientExAck()) {
				Logger.info(TAG, "handleMessage IN, StartclientexAck");
				GameStartInfo info = lobby.getStartClientEx().getStartClientExAck();
				nMatchId = info.getMatchId();
			}
		}
		// Zero or negative IDs stop processing before any lookup, so a message with no
		// recognisable match part is dropped after logging.
		if (nMatchId <= 0) {
			if (Logger.enabled) {
				Logger.error(TAG, "nMatchId ERROR!!! ID=" + nMatchId);
			}
			return;
		}
		GameData2 gamedata = GameDataContainter.getGameData(nMatchId);
		if (gamedata == null) {
			if (Logger.enabled) {
				Logger.error(TAG, "LordData is NULL for nMatchId=" + nMatchId);
			}
		}
		// ld stays null when nothing is registered for the ID. The match and lz branches check it
		// before touching data, and the start-client branch builds its own object instead.
		LordLZData ld = (LordLZData) gamedata;
		MainController mainController = MainController.getInstance();
		
		
		if (lobby.hasStartClientEx()) {
			// 只要是Startclientex，表示一个新的比赛开始，清理数据
			if (lobby.getStartClientEx().hasStartClientExAck()) {
				Logger.info(TAG, "handleMessage IN, StartclientexAck");
				GameStartInfo info = lobby.getStartClientEx().getStartClientExAck();
				// A fresh data object is built for every start-client reply rather than reusing
				// ld, and it is then stored in the container under this match ID.
				LordLZData l = new LordLZData(nMatchId);
				int tournamentID = info.getTourneyId(); // 比赛的类型ID
				// The tourney ID selects product info from the lobby cache. When none is found,
				// the match type is left at the data's default.
				TourneyProductInfo gpInfo = LobbyTourneyData.getInstance()
						.getProductInfoByTourneyId(tournamentID);
				if (gpInfo != null) {
					l.setMatchType(gpInfo.getMatchType());
				}

				UserInfoBean user = JJServiceInterface.getInstance()
						.askGetUserInfo();
				if (user != null) {
					l.setUserID(user.getUserID());
				}
				// 加入到容器，在关闭时，需要清理，避免数据堆积
				GameDataContainter.addGameData(nMatchId, l);
				// Requests match data for the new ID. The same request is repeated on begin-hand,
				// game-over and enter-match replies.
				JJServiceInterface.getInstance().askSendMsg(
								MessageBuilder.buildMatchRequest(nMatchId));
			}

		} else if (lobby.hasMatchAck()) {
			// 所有游戏都通用的一部分的消息

			Logger.info(TAG, "handleMessage IN, MatchAck");
			if(ld!= null){
				MatchAckMsg ackMsg = lobby.getMatchAck();
				if (ackMsg.hasEnterRoundAck()) {
					Logger.info(LordLZController.TAG,
							"handleMessage IN, hasEnterroundAckMsg");
					EnterRoundAck enterroundAckMsg = ackMsg.getEnterRoundAck();
					// Each new round clears round state before storing the player's type and own
					// seat. The own seat is later used to pick the session key for dealt cards, to
					// detect own plays and trust changes, and to rank the player.
					ld.resetRound();
					ld.setUserType(enterroundAckMsg.getUserType());
					ld.setSelfSeat(enterroundAckMsg.getSeat());
					// During a history replay the data is still updated but the round event is
					// held back. Most branches below follow the same pattern.
					if (!ld.getHistoryMsg()) {
						EnterRoundEvent event = new EnterRoundEvent();
						mainController.onEvent(event);
					}

				} else if (ackMsg.hasRulerInfoAck()) {
					RulerInfoAck rulerInfoAck = ackMsg.getRulerInfoAck();
					Logger.info(LordLZController.TAG,
							"handleMessage IN, RulerinfoAck");
					ld.setGameName(rulerInfoAck.getGameName());
					ld.setRuleNote(rulerInfoAck.getRuleNote());
				} else if (ackMsg.hasAddGamePlayerInfoAck()) {
					Logger.info(LordLZController.TAG,
							"handleMessage IN, AddgameplayerinfoAck");
					AddGamePlayerInfoAck addGamePlayerInfoAck = ackMsg.getAddGamePlayerInfoAck();

					// Each seat's entry starts with 17 cards, trust off and the match-wide hand
					// time. The lord's seat is raised to 20 when declared, and every play
					// subtracts the number of cards played.
					LordPlayerInfo lpi = new LordPlayerInfo();
					TablePlayerInfo tpi = addGamePlayerInfoAck.getPlayerInfo();
					lpi.setSeat(tpi.getSeat());
					lpi.setUserID(tpi.getUserId());
					lpi.setNickName(tpi.getNickName());
					lpi.setScore(tpi.getScore());
					lpi.setArrived(tpi.getArrived());
					lpi.setNetStatus(tpi.getNetStatus());
					lpi.setMatchRank(tpi.getMatchRank());
					lpi.setTrust(false);
					lpi.setCardCount(17);
					lpi.setHandTime(ld.getHandTime());
					ld.setPlayerInfo(tpi.getSeat(), lpi);
				} else if (ackMsg.hasBeginHandAck()) {
					Logger.info(LordLZController.TAG,
							"handleMessage IN, BeginhandAck");
					// resetGame clears per-hand data. The started match's refresh flag is then
					// cleared and match data is re-requested before the event is posted.
					ld.resetGame();
					MatchData matchData = MatchDataContainer.getInstance()
							.getStartedMatch(nMatchId);
					if (matchData != null) {
						matchData.setRefreshGamePlayer(false);
					}
					JJServiceInterface.getInstance().askSendMsg(
							MessageBuilder.buildMatchRequest(nMatchId));
					if (!ld.getHistoryMsg()) {

						BeginHandEvent event = new BeginHandEvent();
						mainController.onEvent(event);

					}
				} else if (ackMsg.hasHistoryMsgBeginAck()) {

					Logger.info(LordLZController.TAG,
							"handleMessage IN, HistorymsgbeginAck");
					// History replay uses the same state 7 as the game-over reply. The flag set
					// here stays true until the history-end reply arrives, and every branch that
					// checks getHistoryMsg suppresses its event in the meantime.
					ld.setState(7);
					ld.setHistoryMsg(true);
					HistoryMsgBeginEvent event = new HistoryMsgBeginEvent();
					mainController.onEvent(event);
				} else if (ackMsg.hasHistoryMsgEndAck()) {

					Logger.info(LordLZController.TAG,
							"handleMessage IN, HistorymsgendAck");
					// Lowering the flag re-enables events for all later messages. The end event
					// itself is posted in every case.
					ld.setHistoryMsg(false);
					HistoryMsgEndEvent event = new HistoryMsgEndEvent();
					mainController.onEvent(event);
				} else if (ackMsg.hasScoreBaseRaiseAck()) {
					ScoreBaseRaiseAck scoreBaseRaiseAck = ackMsg
							.getScoreBaseRaiseAck();
					if (scoreBaseRaiseAck != null) {
						ld
								.setScoreBaseRaise(scoreBaseRaiseAck
										.getScoreBaseRaise());
					}

				} else if (ackMsg.hasOverGameAck()) {
					// 每局游戏结束

					Logger.info(LordLZController.TAG,
							"handleMessage IN, OvergameAck");
					// Game over moves to state 7, clears the three-player PK flag, notifies
					// listeners and asks for fresh match data.
					ld.setState(7);
					ld.setThreePK(false);
					GameOverEvent event = new GameOverEvent();
					mainController.onEvent(event);
					JJServiceInterface.getInstance().askSendMsg(
							MessageBuilder.buildMatchRequest(nMatchId));

				} else if (ackMsg.hasChangeGameRuleNoteAck()) {
					// 修改游戏规则信息变化
					Logger
							.info(LordLZController.TAG,
									"handleMessage IN, ChangegamerulernoteAck");
					ld.setRuleNote(ackMsg.getChangeGameRuleNoteAck().getRuleNote());

				} else if (ackMsg.hasContinueAck()) {
					// 继续

					Logger.info(LordLZController.TAG,
							"handleMessage IN, ContinueAck");
					// A continue reply clears the wait flag.
					ld.setIslandWait(false);
				} else if (ackMsg.hasEnterMatchAck()) {
					// 系统广播入场

					Logger.info(LordLZController.TAG,
							"handleMessage IN, EntermatchAck");

					JJServiceInterface.getInstance().askSendMsg(
							MessageBuilder.buildMatchRequest(nMatchId));
				}
			}
		} else if (lobby.hasLzMsg()) {
			if(ld!=null){
				LzAckMsg lzAck = lobby.getLzMsg();
				if (lzAck.hasLzStartGameAckMsg()) {
					// 开始游戏
					Logger.info(LordLZController.TAG,
							"handleMessage IN, hasLzStartGameAckMsg");
					// The start of an lz game moves to state 9. Unlike most lz branches, this
					// event is posted even during history replay.
					ld.setState(9);
					LZStartGameEvent event = new LZStartGameEvent();
					mainController.onEvent(event);
				} else if (lzAck.hasLzDispatchSessionkeyAckMsg()) {
					// 算出每个人手牌的sessionkey
					Logger
							.info(LordLZController.TAG,
									"handleMessage IN, hasLzDispatchSessionkeyAckMsg");
					SessionKeyAck sessionkeyAck = lzAck.getLzDispatchSessionkeyAckMsg();
					if (sessionkeyAck != null) {
						// A reply without a seat stores its key under seat -1. In this class the
						// key is read back only for the own seat, when dealt cards are decoded.
						int seat = -1;
						if (sessionkeyAck.hasSeat()) {
							seat = sessionkeyAck.getSeat();
						}
						if (sessionkeyAck.hasSessionKey()) {
							ld
									.saveSessionKey(
											seat,
											sessionkeyAck
													.getSessionKey().getValue());
						}
					}

				} else if (lzAck.hasLzSendConfigAckMsg()) {
					// 游戏配置
					Logger.info(LordLZController.TAG,
							"handleMessage IN, hasLzSendConfigAckMsg");
					ConfigAck configAck = lzAck.getLzSendConfigAckMsg();
					if (configAck != null) {

						// hideName defaults to false when absent. The config is saved first
						// because the lines after it read the first think time, the initial
						// multiple and the per-turn think time from it. The JJ bomb flag is reset,
						// and each existing seat from 0 to 2 gets the configured think time.
						boolean hideName = false;
						if (configAck.hasHideName()) {
							hideName = configAck.isHideName();
						}
						ld.saveConfig(configAck.getConfig());
						ld.setHideName(hideName);
						ld.setFirstHandTime(ld.getConfig().m_firstThinkTime);
						ld.setMultiple(ld.getConfig().m_initMultiNum);
						ld.setJJBomb(false);
						for (int i = 0; i < 3; i++) {
							LordPlayerInfo lpi = ld.getPlayerInfo(i);
							if (lpi != null) {
								lpi.setHandTime(ld.getConfig().m_thinkTime);
							}
						}

					}

				} else if (lzAck.hasLzUpdateThinktimeAckMsg()) {
					// 配置变更
					Logger
							.info(LordLZController.TAG,
									"handleMessage IN, hasLzUpdateThinktimeAckMsg");
					ThinktimeAck thinktimeAck = lzAck.getLzUpdateThinktimeAckMsg();
					if (thinktimeAck != null) {
						// 更换配置
						for (int i = 0; i < 3; i++) {
							LordPlayerInfo lpi = ld.getPlayerInfo(i);
							if (lpi != null) {
								lpi.setHandTime(thinktimeAck.getThinkTime(i));
							}
						}
					}

				} else if (lzAck.hasLzDispatchCardsAckMsg()) {
					// 发牌
					Logger
							.info(LordLZController.TAG,
									"handleMessage IN, hasLzDispatchCardsAckMsg");
					DispatchCardsAck dispatchCardsAck = lzAck.getLzDispatchCardsAckMsg();
					if (dispatchCardsAck != null) {
						// Dealt cards are decoded with the session key saved for the own seat, so
						// the session-key reply for that seat must arrive first. The result
						// replaces the own hand, and the deal-animation flag is set only outside
						// replay.
						List<LZCard> cardList = LordLZUtil.getInstance() 
								.getCards(dispatchCardsAck.getCards(),
										ld.getSessionKey(ld
												.getSelfSeat()), ld
												.getSelfSeat());
						ld.setState(2);
						ld.setCards(cardList);
						if (!ld.getHistoryMsg()) {
							ld.setIsNeedPlayDealCards(true);
							LZInitCardEvent event = new LZInitCardEvent();
							mainController.onEvent(event);
						}
					}
				} else if (lzAck.hasLzDeclareFirstcallscoreSeatAckMsg()) {
					// 通知首叫分
					Logger
							.info(LordLZController.TAG,
									"handleMessage IN, hasLzDeclareFirstcallscoreSeatAckMsg");
					FirstCallScoreAck firstCallScoreAck = lzAck.getLzDeclareFirstcallscoreSeatAckMsg();
					// Seat -1 is used when the reply is absent. The first caller becomes the
					// current operator and is remembered, so later bids can clear the must-call
					// flag; earlier bids are reset.
					int firstCallseat = -1;
					if (firstCallScoreAck != null) {
						firstCallseat = firstCallScoreAck.getSeat();
					}
					ld.setCurrentOperaterSeat(firstCallseat);
					ld.setFirstCallSeat(firstCallseat);
					ld.setState(2);
					ld.resetCallScore();
					if (!ld.getHistoryMsg()) {
						LZFirstCallScoreEvent event = new LZFirstCallScoreEvent();
						event.setSeat(firstCallseat);
						mainController.onEvent(event);
					}

				} else if (lzAck.hasLzCallScoreAckMsg()) {
					// 通知叫分结果
					Logger.info(LordLZController.TAG,
							"handleMessage IN, hasLzCallScoreAckMsg");
					CallScoreAck callScoreAck = lzAck
							.getLzCallScoreAckMsg();
					int score = -1, nextSeat = -1, currentSeat = callScoreAck
							.getSeat();
					if (callScoreAck != null) {
						score = callScoreAck.getScore();
						ld.setValidScore(score, currentSeat);
						// The next caller is computed from the bid just recorded. A bid from
						// anyone other than the first caller clears the must-call flag once the
						// valid score is above zero.
						nextSeat = ld.getNextCallScoreSeat(currentSeat);
						ld.setCurrentOperaterSeat(nextSeat);
						if (ld.getFirstCallSeat() != currentSeat
								&& ld.getValidScore() > 0) {
							ld.setMustCall(false);
						}
					}
					if (!ld.getHistoryMsg()) {
						CallScoreEvent event = new CallScoreEvent();
						event.setSeat(currentSeat);
						// When getNextCallScoreSeat returns the same seat, bidding has no next
						// caller, and the event carries -1 instead.
						if (nextSeat == currentSeat) {
							event.setNextSeat(-1);
						} else {
							event.setNextSeat(nextSeat);
						}

						event.setScore(callScoreAck.getScore());
						mainController.onEvent(event);
					}
				} else if (lzAck.hasLzDeclareLordAckMsg()) {
					// 通知地主
					Logger.info(LordLZController.TAG,
							"handleMessage IN, hasLzDeclareLordAckMsg");
					DeclareLordAck declareLordAck = lzAck.getLzDeclareLordAckMsg();
					int lordSeat = -1, callScore = -1, multiple = -1;
					List lordCards = null;
					if (declareLordAck != null) {
						lordSeat = declareLordAck.getLordSeat();
						ld.setLordSeat(lordSeat);
						if (declareLordAck.hasCallScore()) {
							callScore = declareLordAck.getCallScore();
							ld.setBottomScore(callScore);
							ld.setValidScore(declareLordAck.getCallScore(),
									lordSeat);
						}
						if (declareLordAck.hasMultiple()) {
							multiple = declareLordAck.getMultiple();
							ld.setMultiple(multiple);
						}
						// Bottom cards are taken from this reply only if none are stored yet, and
						// only when at least three cards decode. With fewer, lordCards stays null
						// and no bottom-card event is posted.
						if (declareLordAck.hasBottomCards()
								&& ld.getBottomCards() == null) {
							lordCards = LordLZUtil
									.getInstance()
									.getCards(
											declareLordAck
													.getBottomCards());
							if (lordCards == null
									|| lordCards.size() < 3) {
								lordCards = null;
							} else {
								ld.setBottomCards(lordCards);
							}
						}
						LordPlayerInfo lpi = ld.getPlayerInfo(lordSeat);
						if (lpi != null) {
							// The lord takes the three bottom cards, so its count becomes 20.
							lpi.setCardCount(17 + 3);
						}
					}

					if (!ld.getHistoryMsg()) {
						LZDeclareLordEvent event = new LZDeclareLordEvent();
						event.setLordSeat(lordSeat);
						event.setCallScore(callScore);
						event.setBaseMultiple(multiple);
						mainController.onEvent(event);
						if (lordCards != null) {
							InitBottomCardEvent initBottomCardEvent = new InitBottomCardEvent();
							mainController
									.onEvent(initBottomCardEvent);
						}
						// Once a lord is declared, automatic play on the own seat is switched off,
						// and a trust event tells the UI.
						LordPlayerInfo lpi = ld.getPlayerInfo(ld
								.getSelfSeat());
						if (lpi != null && lpi.getTrust()) {
							lpi.setTrust(false);
							TrustEvent closeTrustEvent = new TrustEvent();
							closeTrustEvent.setSeat(ld.getSelfSeat());
							closeTrustEvent.setTrust(false);
							mainController.onEvent(closeTrustEvent);
						}
					}

				} else if (lzAck.hasLzDeclareWildcardAckMsg()) {
					// 发癞子牌

					Logger.info(LordLZController.TAG,
							"handleMessage IN, hasLzDeclareWildcardAckMsg, old lz="
									+ ld.getLZCard());
					LZCard newLZCard = null;
					DeclareWildcardAck wildCardAck = lzAck.getLzDeclareWildcardAckMsg();
					// The wild card is accepted only once per game; when one is already stored,
					// the reply is ignored. The stored card is flagged wild with wild value -1.
					// The event fires only when a card was actually set and no replay is running.
					if(wildCardAck!=null && ld.getLZCard() ==null){
						
						if (wildCardAck.hasWildCard()) {
							newLZCard = LordLZUtil.getInstance()
									.getLZCard(wildCardAck.getWildCard());
	
							if (newLZCard != null) {
								newLZCard.setWild(true);
								newLZCard.setWildValue(-1);
								ld.setLZCard(newLZCard);
							}
						}
						
						if (newLZCard != null && !ld.getHistoryMsg()) {
							LZDeclareWildCardEvent event = new LZDeclareWildCardEvent();
							mainController.onEvent(event);
						}
					}

				} else if (lzAck.hasLzSendUndercardWildcardAckMsg()) {
					// 通知新的底牌和癞子
					Logger
							.info(LordLZController.TAG,
									"handleMessage IN, hasLzSendUndercardWildcardAckMsg");
					BottomWildcardAck ackMsg = lzAck.getLzSendUndercardWildcardAckMsg();
					if (ackMsg != null) {
						List newbottomcards = null;
						LZCard newLZCard = null;
						// The wild card and the bottom cards are each filled only if still
						// missing, so repeated replies do not overwrite them. The combined event
						// fires only when both were newly set by this same reply, with at least
						// three bottom cards decoded.
						if (ackMsg.hasWildCard() && ld.getLZCard()==null) {
							newLZCard = LordLZUtil.getInstance()
									.getLZCard(ackMsg.getWildCard());
							newLZCard.setWild(true);
							newLZCard.setWildValue(-1);
							ld.setLZCard(newLZCard);
						}
						if (ackMsg.hasBottomCards() && ld.getBottomCards()==null) {
							newbottomcards = LordLZUtil
									.getInstance()
									.getCards(ackMsg.getBottomCards());
							if (newbottomcards == null
									|| newbottomcards.size() < 3) {
								newbottomcards = null;
							} else {
								ld.setBottomCards(newbottomcards);
							}
						}
						if (!ld.getHistoryMsg()) {
							if (newbottomcards != null && newLZCard != null) {

								LZDeclareBottomWildEvent event = new LZDeclareBottomWildEvent();
								mainController.onEvent(event);
							}
						}
					}

				} else if (lzAck.hasLzCastDiceAckMsg()) {
					// 通知掷骰子结果
					Logger.info(LordLZController.TAG,
							"handleMessage IN, hasLzCastDiceAckMsg");
					CastDiceAck castDiceAck = lzAck.getLzCastDiceAckMsg();
					if (castDiceAck != null) {
						int dice = castDiceAck.getDiceNum();
						ld.setDiceNum(dice);
						// The dice roll multiplies the running multiple. For example, a multiple
						// of 2 and a roll of 3 give 6.
						ld.setMultiple(ld.getMultiple() * dice);
						if (!ld.getHistoryMsg()) {
							LZDiceEvent event = new LZDiceEvent();
							event.setDice(dice);
							mainController.onEvent(event);
						}
					}

				} else if (lzAck.hasLzDeclareFirstpresentSeatAckMsg()) {
					// 通知首家
					Logger
							.info(LordLZController.TAG,
									"handleMessage IN, hasLzDeclareFirstpresentSeatAckMsg");
					FirstPresentSeatAck firstPresentAck = lzAck
							.getLzDeclareFirstpresentSeatAckMsg();
					int firstHandSeat = -1;
					// When the reply is absent, the event carries seat -1. State 4 and the current
					// operator change only when the reply is present.
					if (firstPresentAck != null) {
						firstHandSeat = firstPresentAck.getSeat();
						ld.setCurrentOperaterSeat(firstHandSeat);
						ld.setState(4);
					}
					if (!ld.getHistoryMsg()) {
						LZDeclareFirstPresentSeatEvent event = new LZDeclareFirstPresentSeatEvent();
						event.setFirstPreSeat(firstHandSeat);
						mainController.onEvent(event);
					}
				} else if (lzAck.hasLzPresentAckMsg()) {
					// 出牌
					Logger.info(LordLZController.TAG,
							"handleMessage IN, hasLzPresentAckMsg");
					PresentAck presentAck = lzAck
							.getLzPresentAckMsg();
					if (presentAck != null) {
						int seat = presentAck.getSeat();
						List<LZCard> lzCards = LordLZUtil
								.getInstance()
								.getCards(presentAck.getCards());
						// If the cards fail to decode, none of the play is applied and no event is
						// posted.
						if (lzCards != null) {
	
							ld.setFirstHand(false);
							// The play is stored as the seat's current hand and as its last
							// taken-out cards. The next seat then becomes the operator, and its
							// last hand is set from that seat's stored current hand.
							ld.setCurHand(seat, presentAck.getHandType(), lzCards);
							ld.setLZLastTakeOutCards(seat, ld
									.getLzCurHand(seat));
	
							int nextSeat = ld.getNextSeat(seat);
							ld.setCurrentOperaterSeat(nextSeat);
							ld.setLastHand(nextSeat, ld.getLzCurHand(nextSeat));
	
							LZCardsInfo takeOutCards = ld
									.getLzLastTakeOutCards(seat);
							// Only missiles and bombs change the multiple, through
							// getTakeoutCardMultiple. The counters are tested in a fixed order, so
							// a hand matching several tests counts once: missile first, then pure
							// soft bomb, soft bomb and plain bomb. The first two set their counter
							// to 1, while the other two add one.
							if (takeOutCards != null) {
								if (takeOutCards.isMissile()
										|| takeOutCards.isBomb()) {
									ld.setMultiple(LordLZUtil
											.getInstance()
											.getTakeoutCardMultiple(
													takeOutCards, ld));
								}
	
								if (takeOutCards.isMissile()) {
									ld.setMissileNum(1);
								} else {
									if (takeOutCards.IsPureSoftBomb()) {
										ld.setPureSoftBombNum(1);
									} else if (takeOutCards.IsSoftBomb()) {
										ld.setSoftBombNum(ld.getSoftBombNum() + 1);
									} else if (takeOutCards.isBomb()) {
										ld.setBombNum(ld.getBombNum() + 1);
									}
								}
							}
							int count = 0;
							LordPlayerInfo lpi = ld.getPlayerInfo(seat);
							if (lpi != null) {
								lpi.setIsTakeOuted(true);
								lpi.addTakeoutCount();
								// The card count drops by the number of cards played. For example,
								// a lord holding 20 who plays 4 has 16 left. Reaching 0 marks the
								// event as the game's last play.
								lpi.setCardCount(lpi.getCardCount()
										- lzCards.size());
								if (lpi.getCardCount() == 0) {
									count = 1;
								}
							}
							// Only the own seat's hand is held locally, so only for that seat are
							// the played cards removed from it.
							if (seat == ld.getSelfSeat()) {
								ld.getCards().removeAll(lzCards);
							}
							if (ld.getHistoryMsg() == false) {
								TakeOutCardEvent event = new TakeOutCardEvent();
								event.setSeat(seat);
	
								event.setNextSeat(ld.getNextSeat(seat));
								event.setIsOver(count != 0);
								// The event's multiple is recomputed from the taken-out cards and
								// the data, after the counters above have been updated.
								event.setMultiple(LordLZUtil.getInstance()
										.getMultiple(takeOutCards, ld));
								mainController.onEvent(event);
							}
	
						}
					}
				} else if (lzAck.hasLzPassAckMsg()) {
					// 不要
					Logger.info(LordLZController.TAG,
							"handleMessage IN, hasLzPassAckMsg");
					PassAck passAck = lzAck.getLzPassAckMsg();
					// Seat defaults to 0 when the reply is missing, so the event then reports seat
					// 0 as passing.
					int seat = 0;
					if (passAck != null) {
						seat = passAck.getSeat();
						ld.setPassSeat(seat);
						// A pass clears the seat's current hand and last taken-out cards before
						// play turns to the next seat.
						ld.setCurHand(seat, 0, null);
						ld.setLZLastTakeOutCards(seat, null);
	
						int nextSeat = ld.getNextSeat(seat);
						ld.setCurrentOperaterSeat(nextSeat);
						ld.setLastHand(nextSeat, ld.getLzCurHand(nextSeat));
					}
	
					if (!ld.getHistoryMsg()) {
						TakeOutCardEvent event = new TakeOutCardEvent();
						event.setPassSeat(seat);
						event.setNextSeat(ld.getNextSeat(seat));
						event.setIsOver(false);
						mainController.onEvent(event);
					}
				} else if (lzAck.hasLzFinishGameAckMsg()) {
					Logger.info(LordLZController.TAG,
							"handleMessage IN, hasLzFinishGameAckMsg");
					if (ld != null) {
						ld.setState(6);
					}
					FinishGameAck finishGameAck = lzAck.getLzFinishGameAckMsg();
					if (finishGameAck != null) {
						// Nicknames are read by seat index 0 to 2, so a non-null list is expected
						// to hold three entries. Null or empty names keep the existing nickname.
						ld.setBotInsteadList(finishGameAck.getBotInsteadList());
						List<String> nameList = finishGameAck.getNickNameList();
						ld.setNickNameList(nameList);
						for (int i = 0; i < 3; i++) {
							LordPlayerInfo lpi = ld.getPlayerInfo(i);
							if (lpi != null && nameList != null) {
								String nickName = nameList.get(i);
								Logger
										.info(LordLZController.TAG,
												"handleMessage IN, hasLzFinishGameAckMsg nickName = "
														+ nickName);
	
								if (nickName != null && nickName.length() > 0) {
									lpi.setNickName(nickName);
								}
							}
						}
						if (ld.getHistoryMsg() == false) {
							// Remaining cards are applied to the data only outside replay, just
							// before the finish event.
							LordLZUtil.getInstance().getRemainCards(
									finishGameAck.getRemainCards(), ld);
							LZFinishGameEvent event = new LZFinishGameEvent();
							mainController.onEvent(event);
						}
					}
				} else if (lzAck.hasLzDeclareMatchscoreAckMsg()) {
					Logger
							.info(LordLZController.TAG, "handleMessage IN, hasLzDeclareMatchscoreAckMsg");
					MatchScoreAck matchScoreAck = lzAck.getLzDeclareMatchscoreAckMsg();
					List<Integer> scoreList = new ArrayList<Integer>();
	
					if (matchScoreAck != null) {
						scoreList = matchScoreAck.getScoreList();
						ld.setState(6);
						ld.setArrPlayerScores(scoreList);
						// winSeat picks the highest score, and ties go to the lower seat. For
						// example, scores -4, 2, 2 give seat 1, and scores 5, 5, -10 give seat 0.
						int winSeat = 0;
						if ((Integer) scoreList.get(1) > (Integer) scoreList
								.get(0)) {
							if ((Integer) scoreList.get(2) > (Integer) scoreList
									.get(1)) {
								winSeat = 2;
							} else {
								winSeat = 1;
							}
						} else {
							if ((Integer) scoreList.get(2) > (Integer) scoreList
									.get(0)) {
								winSeat = 2;
							} else {
								winSeat = 0;
							}
						}
	
						ld.setWinSeat(winSeat);
						int[] takeOutCount = { 0, 0, 0 };
						// Each player's running score is increased by this game's score for that
						// seat. Takeout counts are collected here for the spring check that
						// follows.
						for (int i = 0; i < 3; i++) {
							LordPlayerInfo lpi = ld.getPlayerInfo(i);
							if (lpi != null) {
								int score = lpi.getScore();
								lpi.setScore(score + (Integer) scoreList.get(i));
								ld.setPlayerInfo(i, lpi);
								takeOutCount[i] = lpi.getTakeoutCount();
							}
						}
						int lordSeat = ld.getLordSeat();
						int sprint = 0;
						// Spring is set when the lord wins and neither opponent took out any
						// cards. It is also set when the lord loses after taking out exactly once.
						if (lordSeat == winSeat) {
							if (takeOutCount[ld.getNextSeat(lordSeat)] == 0
									&& takeOutCount[ld.getPreSeat(lordSeat)] == 0) { // 春天

								sprint = 1;
							}
						} else {
							if (takeOutCount[lordSeat] == 1) { // 反春天
								sprint = 1;
							}
						}
						ld.setSprint(sprint);
	
						LordPlayerInfo selfInfo = ld.getPlayerInfo(ld
								.getSelfSeat());
						LordPlayerInfo leftInfo = ld.getPlayerInfo(ld
								.getPreviousSeat());
						LordPlayerInfo rightInfo = ld.getPlayerInfo(ld
								.getNextSeat());
						int myScore = selfInfo.getScore();
						int myRank = 1;
						selfInfo.setLastCardAutoTrust(false);
						int leftScore = leftInfo.getScore();
						int rightScore = rightInfo.getScore();
						// Rank 1 needs a score strictly above both neighbours, and rank 3 strictly
						// below both. Any tie gives rank 2; for example, 10 against 10 and 5 ranks
						// 2.
						if ((myScore > leftScore && myScore > rightScore)) {
							myRank = 1;
						} else if ((myScore < leftScore && myScore < rightScore)) {
							myRank = 3;
						} else {
							myRank = 2;
						}
						// The table rank and own score are copied to the started match's bean. The
						// table player whose ID equals the own user ID also gets the new score.
						MatchData matchData = MatchDataContainer.getInstance()
								.getStartedMatch(nMatchId);
						if (matchData != null) {
							MatchBean matchBean = matchData.getMatchBean();
							if (matchBean != null) {
								matchBean.setTableRank(myRank);
								matchBean.setMyScore(selfInfo.getScore());
							}
							Map<Integer, cn.jj.service.d.a.PlayerInfo2> playerInfo = matchData
									.getTablePlayer();
							if (playerInfo != null && selfInfo != null) {
								cn.jj.service.d.a.PlayerInfo2 tablePlayerInfo;
								for (int playerId : playerInfo.keySet()) {
									if (playerId == selfInfo.getUserID()) {
										tablePlayerInfo = playerInfo.get(playerId);
										tablePlayerInfo.setScore(myScore);
									}
								}
							}
						}

					}
					// The result event is sent even when the score reply was absent, as long as no
					// replay is running.
					if (ld.getHistoryMsg() == false) {
						LordResultEvent event = new LordResultEvent();
						mainController.onEvent(event);
					}
				} else if (lzAck.hasLzTrustAckMsg()) {
					Logger.info(LordLZController.TAG,
							"handleMessage IN, LordtrustAck");
					TrustAck trustAck = lzAck.getLzTrustAckMsg();
					if (trustAck != null) {
						int seat = trustAck.getSeat();
						// Trust replies for other seats are ignored; only the own seat's trust
						// state and event are updated.
						if (ld != null && seat == ld.getSelfSeat()) {
							LordPlayerInfo lpi = ld.getPlayerInfo(seat);
							if (lpi != null) {
								lpi.setTrust(trustAck.isTrust());
							}
							if (!ld.getHistoryMsg()) {
								TrustEvent trustEvent = new TrustEvent();
								trustEvent.setSeat(seat);
								trustEvent.setTrust(trustAck.isTrust());
								mainController.onEvent(trustEvent);
							}
						}
					}
				} else if (lzAck.hasLzOnlinestateChangeAckMsg()) {
					Logger.info(LordLZController.TAG,
							"handleMessage IN, hasLzOnlinestateChangeAckMsg");
					OnlineStateAck onlineAck = lzAck
							.getLzOnlinestateChangeAckMsg();
	
					LordPlayerInfo lpi = ld.getPlayerInfo(onlineAck.getSeat());
					if (lpi != null) {
						// Net status is 0 when the reply's online flag is set and 1 otherwise.
						lpi.setNetStatus(onlineAck.isOnline() ? 0 : 1);
					}
					if (ld.getHistoryMsg() == false) {
						OnlineStateAckEvent event = new OnlineStateAckEvent();
						event.setnSeat(onlineAck.getSeat());
						event.setOnline(onlineAck.isOnline());
						mainController.onEvent(event);
	
					}
				} else if (lzAck.hasLzQuitOnOwnAckMsg()) {
					// A quit-on-own reply is only logged; no data or events change.
					Logger.info(LordLZController.TAG,
							"handleMessage IN, hasLzQuitOnOwnAckMsg");
				}
			}
		}
	}
	
}
