/*
 * Drives the three-player card table of the HL lord game. Every server event reaches handleEvent,
 * which runs the base handler first and then usually hands off to a private do* method. That
 * method reads the shared LordHLData from getLordData and pushes updates into the HLLordPlay table
 * view held in m_PlayView. changeView and transferView swap between the table and the overlay
 * screens (wait, revival, island, promotion, description, diploma) kept in m_CurrentView. User
 * actions arrive in onFunction as integer codes and go out as GroupTakeOutCheck or
 * JJServiceInterface requests, while delayed steps run as small Runnable classes posted on the
 * MainController handler.
 */
package cn.jj.mobile.games.lordhl.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.WindowManager;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.mobile.common.games.controller.GameViewController;
import cn.jj.mobile.common.lobby.common.CommonAlertDialog;
import cn.jj.mobile.common.lobby.view.DiplomaView;
import cn.jj.mobile.common.lobby.view.GameView;
import cn.jj.mobile.common.roar.view.RoarActivity;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.sound.SoundManager;
import cn.jj.mobile.games.lord.game.view.HistoryWait;
import cn.jj.mobile.games.lord.game.view.IslandWait;
import cn.jj.mobile.games.lord.game.view.LastHand;
import cn.jj.mobile.games.lord.game.view.LordRevive;
import cn.jj.mobile.games.lord.game.view.PromotionWait;
import cn.jj.mobile.games.lord.game.view.RoundWait;
import cn.jj.mobile.games.lord.game.view.SignUpWait;
import cn.jj.mobile.games.lord.service.event.TakeOutCardEvent;
import cn.jj.mobile.games.lord.service.event.TrustEvent;
import cn.jj.mobile.games.lord.util.Card;
import cn.jj.mobile.games.lord.util.CardPattern;
import cn.jj.mobile.games.lord.util.CardsInfo;
import cn.jj.mobile.games.lord.util.LordUtil;
import cn.jj.mobile.games.lordhl.game.view.HLLordPlay;
import cn.jj.mobile.games.lordhl.game.view.HLLordThreePk;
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
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.mobile.games.view.MatchDescription;
import cn.jj.service.data.game.PlayerInfo;
import cn.jj.service.data.match.IslandData;
import cn.jj.service.data.match.MatchData;
import cn.jj.service.data.match.MatchDataContainer;
import cn.jj.service.data.model.MatchBean;
import cn.jj.service.data.model.ProductInfo;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.game.GameNetBreakEvent;
import cn.jj.service.events.game.GameNetResumeEvent;
import cn.jj.service.events.lobby.RankInMatchEvent;
import cn.jj.service.events.lobby.TechStatisticsEvent;
import cn.jj.service.events.match.AddHematinicResultEvent;
import cn.jj.service.events.match.ContinueResultEvent;
import cn.jj.service.events.match.GameCVAwardEvent;
import cn.jj.service.events.match.GameCVAwardInfoEvent;
import cn.jj.service.events.match.IslandRestEvent;
import cn.jj.service.events.match.MatchAwardEvent;
import cn.jj.service.events.match.MatchViewEvent;
import cn.jj.service.events.match.PlayerPositionChangedEvent;
import cn.jj.service.events.match.StageBontResultEvent;
import cn.jj.service.events.match.StagePlayerOrderAckEvent;
import cn.jj.service.events.match.TipMessageEvent;
import cn.jj.service.d.a.GameData2;
import cn.jj.service.core.match.MatchDataSource;
import cn.jj.service.log.Logger;
import cn.jj.service.protocol.message.Hematinic;
import cn.jj.service.msg.send.game.GroupTakeOutCheck;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LordHLViewController extends GameViewController implements ILordHLViewController {

	/**
	 * Screen positions relative to the local player in seat order (previous, self, next);
	 * findPositionOfPlayer returns one of these, and the same values index the card and speech
	 * slots passed to HLLordPlay.
	 */
	public static final int PLAYER_PREVIOUS = 0;
	public static final int PLAYER_CURRENT = 1;
	public static final int PLAYER_NEXT = 2;

	public static final int MSG_DISPLAY_RESULT = 0x65;
	/**
	 * Delay in milliseconds between a ShowCardsEvent and LotteryWebChromeClient applying it to the
	 * table.
	 */
	public static final int SHOWCARD_MSG_DELAY = 300;
	private final int MAX_REMAINCARD_SHOW_TIME = 2 * 1000;
	private static final String TAG = "LordHLViewController";
	/**
	 * 界面是否已关闭
	 */
	boolean m_bLordViewClosed = false;
	private CommonAlertDialog m_askBuyHPDialog;
	/**
	 * Eliminated-player count parsed from tip messages in handleEvent and handed to PromotionWait
	 * when a StageBontResultEvent arrives.
	 */
	private int m_OutPlayerAmount = 0;
	/**
	 * Seat, show flag and multiple of the latest ShowCardsEvent. doShowCards writes them and
	 * LotteryWebChromeClient reads them only when it runs, so a second show inside the delay
	 * overwrites the first before either task reads them.
	 */
	int a_nShowSeat = 0;
	boolean bShow = false;
	private int m_nMulti = 0;
	private int m_nClickBuyBtn_nuber = 0;
	private boolean bCanShowEdgePrompt = true;// 是否自动弹出人数即将达到边界值的提示信息
	/**
	 * Cost, life added, user gold and bottle index of the current bottle, copied from IslandWait
	 * by getHematinicData. The buy dialog and BuyHpClickListener read them, so they keep the last
	 * copied values whenever IslandWait is not the current view.
	 */
	private int island_BuyHPCost;
	private int island_addBlood;
	private int island_UserGold;
	int island_BuyIndex;

	public LordHLViewController(Context context, MainController a_MainCtrl) {
		super(context, a_MainCtrl, 100);
	}

	/**
	 * 显示叫地主结果，自己叫完后隐藏叫地主按钮
	 */
	private void doCallLord(final CallLordAckEvent a_Ack) {
		Logger.debug(TAG, "doCallLord IN");
		LordHLData ld = getLordData();
		if (ld == null) {
			Logger.error(TAG, "doCallLord OUT, data is NULL!!!");
			return;
		}
		// A call is shown as speech code 6 and a pass as code 2; the self-seat check below then
		// hides the caller's own call buttons.
		int nCallLordState = a_Ack.isCall() ? 6 : 2;
		if (m_PlayView != null) {
			((HLLordPlay) m_PlayView).displaySpeak(
					findPositionOfPlayer(a_Ack.getSeat()), nCallLordState);
		}
		if (a_Ack.getSeat() == ld.getSelfSeat()) { // 是自己提示框
			if (m_PlayView != null) {
				((HLLordPlay) m_PlayView).displayCallLord(false);
			}
		}
	}

	/**
	 * 显示或隐藏摊牌按钮
	 */
	private void doDispatchCards(DispatchCardEvent a_Event) {
		// Decides whether the show-cards button appears; it starts true and stays true only if
		// every check below allows it.
		boolean needshow = true;
		Logger.debug(TAG, "doDispatchCards IN");
		LordHLData ld = getLordData();
		if (ld == null) {
			return;
		}
		int nState = ld.getStage();
		// Stage 2 marks the first deal packet: the controller recovers its view, notifies while in
		// background, and resets the opponents' card piles before the new cards arrive.
		if (nState == 2) {
			Logger.debug(TAG, "----STAGE_DISPATCHING_1---");
			recover();
			if (MainController.getBackground()) {
				JJUtil.notification(m_Context, 2);
			}
			if (m_PlayView != null) {
				((HLLordPlay) m_PlayView).otherUserCards_reset();
			}
		}
		if (m_PlayView != null) {

			// No show button when the data forbids showing, someone has already shown (show seat
			// is not -1), or the show rule is 3.
			if (!ld.isAllowShowCard() || ld.getShowCardSeat() != -1
					|| ld.getShowCardRule() == 3) {
				needshow = false;
			} else {
				// With property 26 at 0 the button appears only once the stage has passed 2; with
				// any other value needshow stays true.
				if (ld.getPropertyExID_26() == 0) {
					Logger.debug(TAG,
							"ld.getDealState()=" + ld.getStage());
					if (ld.getStage() > 2) {
						needshow = true;
					} else {
						needshow = false;
					}
				}
			}
			Logger.debug(TAG, "-----needshow =----" + needshow);
			boolean bVisible = needshow;

			// The decision is stored in the data as well as the view, so later handlers read the
			// same flag.
			ld.setCanShowFlag(needshow);
			((HLLordPlay) m_PlayView).ShowCardButtonNeedShow(needshow);

			Logger.debug(TAG, "-----display ----bVisible=" + bVisible);
			((HLLordPlay) m_PlayView).displayShowBtn(bVisible);
			Logger.debug(TAG, "-----setDealState ----stage=" + nState);
			((HLLordPlay) m_PlayView).setDealState(nState, ld.getDealStartTime(), bVisible);
		}

		if (m_PlayView != null) {
			Logger.debug(TAG, "InitCardEvent,startDeal");
			((HLLordPlay) m_PlayView).initCards(a_Event.getCards());
			((HLLordPlay) m_PlayView).start_OtherUserDeal(
					a_Event.getCards().size(), nState);
		}
	}

	/**
	 * 加倍、不加倍
	 */
	private void doDouble(final DoubleAckEvent a_Ack) {
		Logger.debug(TAG, "doDouble IN");
		LordHLData ld = getLordData();
		if (ld == null) {
			Logger.error(TAG, "doDouble OUT, data is NULL!!!");
			return;
		}
		if (m_PlayView != null) {
			// Speech code 11 marks a double, 12 a refusal.
			int nDoubleState = -1;
			if (a_Ack.isDouble()) {
				nDoubleState = 11;
			} else {
				nDoubleState = 12;
			}
			int nPos = findPositionOfPlayer(a_Ack.getSeat());

			boolean Ismine = false;
			// With property 25 at 0 the speech is shown only when the local player is not the
			// lord; any other property value shows it to everyone. StartDoubleEvent applies the
			// same rule to its countdown.
			if (ld.getPropertyExID_25() == 0) {
				if (ld.getSelfSeat() == ld.getLordSeat()) {
					Ismine = false;
				} else {
					Ismine = true;
				}
			} else {
				Ismine = true;
			}

			if (Ismine) {
				((HLLordPlay) m_PlayView).displaySpeak(nPos, nDoubleState);
			}

			// The bomb animation and the centre double icon run only for a double, never for a
			// refusal.
			if (nDoubleState == 11) { // 超级加倍动画
				((HLLordPlay) m_PlayView)
						.displayBombDoubleAnim(2);

				// 桌面中心炸弹机会加倍图标效果
				((HLLordPlay) m_PlayView).displayDoubleIcon(nPos,
						a_Ack.isDouble());
			}
			if (a_Ack.getSeat() == ld.getSelfSeat()) { // 自己加倍后隐藏加倍按钮
				((HLLordPlay) m_PlayView).displayDouble(false);
			}
		}
	};

	/**
	 * 发地主牌（地主叫或抢成功后）
	 */
	private void doInitBottomCard() {
		Logger.debug(TAG, "doInitBottomCard IN");
		LordHLData ld = getLordData();
		if (ld == null) {
			Logger.error(TAG, "doInitBottomCard OUT, ld is NULL!!!");
			return;
		}

		if (m_PlayView != null) {
			// 地主三张牌放到左上角
			((HLLordPlay) m_PlayView).setHideCard(ld.getFundCards());
			// 叫抢地主，地主底牌时判断是否加倍
			int multiple = LordUtil.getFundCardsMultiple(ld.getFundCards());
			// Maps the bottom-card multiple to the count stored with setHideCardsDoubleCount: 1
			// gives 4, 2 or 3 give 2, 4 to 6 give 3. A multiple of 0 or above 6 leaves the stored
			// count unchanged.
			if (multiple != 0) {
				// 给地主底牌加倍
				switch (multiple) {
				case 1:
					ld.setHideCardsDoubleCount(4);
					break;
				case 2:
					ld.setHideCardsDoubleCount(2);
					break;
				case 3:
					ld.setHideCardsDoubleCount(2);
					break;
				case 4:
					ld.setHideCardsDoubleCount(3);
					break;
				case 5:
					ld.setHideCardsDoubleCount(3);
					break;
				case 6:
					ld.setHideCardsDoubleCount(3);
					break;
				default:
					break;
				}
			}
			((HLLordPlay) m_PlayView).cleanSpeak();
		}

		// 更新头像上的托管状态
		int lordSeat = ld.getLordSeat();
		// Seats run 0 to 2 and empty seats are skipped; each icon is redrawn with its trust state
		// and the lord's position, now that the lord is known.
		for (int i = 0; i < 3; ++i) {
			LordHLPlayerInfo playerInfo = (LordHLPlayerInfo) ld
					.getPlayerInfo(i);
			if (playerInfo == null) {
				continue;
			}
			if (m_PlayView != null) {
				((HLLordPlay) m_PlayView).changeUserIcon(
						findPositionOfPlayer(i), playerInfo.getTrust(), false,
						findPositionOfPlayer(lordSeat));
			}
		}

		// 更新地主牌数
		LordHLPlayerInfo playerInfo = (LordHLPlayerInfo) ld.getPlayerInfo(ld
				.getLordSeat());
		if (playerInfo != null) {
			if (m_PlayView != null) {
				((HLLordPlay) m_PlayView).updatePlayerCardsNum(
						findPositionOfPlayer(ld.getLordSeat()),
						playerInfo.getCardCount(), playerInfo.getHandCards());
			}
		}
		// 地主牌放到自己手牌中，地主为自己
		if (ld.getSelfSeat() == ld.getLordSeat()) {
			if (m_PlayView != null) {
				((HLLordPlay) m_PlayView).setBottomCardUpper(ld.getFundCards());
			}
		}
	}

	/**
	 * 断网、恢复时更新头像状态
	 */
	private void doNetBreak(int a_nSeat, boolean a_bBreak) {
		LordHLData ld = getLordData();
		if (ld == null) {
			Logger.error(TAG, "doNetBreak OUT, ld is NULL!!!");
			return;
		}
		if (Logger.enabled) {
			Logger.debug(
							TAG,
							"doNetBreak, selfseat=" + ld.getSelfSeat()
									+ ", seat=" + a_nSeat);
		}
		// Trust is passed as false, so a network break or resume redraws the icon without the
		// trust mark.
		if (m_PlayView != null) {
			((HLLordPlay) m_PlayView).changeUserIcon(
					findPositionOfPlayer(a_nSeat), false, a_bBreak,
					findPositionOfPlayer(ld.getLordSeat()));
		}
	}

	/**
	 * Checks the selected card ids against the hand to beat and, when legal, sends them; returns
	 * true only when the request went out, otherwise shows the illegal-cards prompt and returns
	 * false.
	 */
	private boolean doProduct(List<Integer> a_InputCards, boolean a_bEnd) {
		boolean bRet = false;
		LordHLData ld = getLordData();
		if(ld == null) {
			Logger.error(TAG, "doProduct OUT, data is null!!!");
			return bRet;
		}
		
		ArrayList<Card> cullingCards = new ArrayList<Card>();
		ArrayList<Card> a_CardsList = new ArrayList<Card>();
		Card a_Card = null;		
		for(int i=0; i<a_InputCards.size(); i++) {
			// Card(null) followed by setOriginal turns each raw id into a Card that CardPattern
			// can parse.
			a_Card = new Card(null);
			a_Card.setOriginal((Integer)a_InputCards.get(i));
			a_CardsList.add(a_Card);
		}
		
		List<Integer> a_SelectCards = null;
		// The cards to beat as stored for the self seat; a null or empty list leaves cullingCards
		// empty, which handOutCard treats as a free lead.
		a_SelectCards = ld.getNeedBiggerCards(ld.getSelfSeat());
		if (null != a_SelectCards && a_SelectCards.size() > 0) {
			for (int i=0; i<a_SelectCards.size(); i++) {
				a_Card = new Card(null);
				a_Card.setOriginal((Integer)a_SelectCards.get(i));
				cullingCards.add(a_Card);
			}
		}
		// handOutCard sorts a_CardsList in place, so the parse below sees the sorted order.
		if (handOutCard(a_CardsList, cullingCards)) {
			Logger.debug(TAG, "Action.TYPE_PRODUCE suit111");
			CardsInfo cardsInfo = CardPattern.parseCards(a_CardsList.toArray(new Card[a_CardsList.size()]));
			int nCount = a_CardsList.size();
			int nValue = 0;
			// The pattern value is sent offset by 3: a parsed value of 10 goes out as 7, a value
			// of 3 as 0.
			nValue = (int)cardsInfo.getValue() - 3; //基准牌
			GroupTakeOutCheck.takeOut(m_nMatchId, 0, ld.getSelfSeat(), a_InputCards, cardsInfo.getType(), nCount, nValue);
			bRet = true;
		} else {
			Logger.debug(TAG, "Action.TYPE_PRODUCE illeage");
			JJUtil.prompt(m_Context, m_Context.getString(R.string.takeout_card_prompt_error_card));
			bRet = false;
		}
		return bRet;
	}

	/**
	 * 显示结束提示框和结束动画
	 */
	private void doResultEvent(LordHLResultEvent a_Event) {
		LordHLData ld = getLordData();
		if (ld == null) {
			Logger.error(TAG, "doResultEvent OUT, ld is NULL!!!");
			return;
		}
		int nLordSeat = ld.getLordSeat();
		// Without result data nothing is shown, because the win seat comes from it.
		if (ld.getResultData() == null) {
			Logger.error(TAG, "doResultEvent OUT, getResultData is NULL!!!");
			return;
		}

		int nWinSeat = ld.getResultData().getWinSeat();
		int nSelfSeat = ld.getSelfSeat();
		Logger.debug(TAG, "nWinSeat=" + nWinSeat + "nSelfSeat=" + nSelfSeat);
		if (m_PlayView != null) {
			// 清除头像上的托管、断网状态
			((HLLordPlay) m_PlayView).displayResult();
			((HLLordPlay) m_PlayView).changeUserIcon(findPositionOfPlayer(ld
							.getSelfSeat()), false, false,
							findPositionOfPlayer(nLordSeat));
		}
		// 显示剩余手牌
		if (Logger.enabled) {
			Logger.info(
							TAG,
							"doResultEvent cards counts = "
									+ a_Event.getPlayerCardCounts().size());
		}

		// 清理倒计时提示
		((HLLordPlay) m_PlayView).cleanCountDown();

		// When the local player sits right after the winner, the turn prompt and action buttons
		// that may already be up are hidden.
		if (ld.getNextSeat(nWinSeat) == nSelfSeat) {
			if (m_PlayView != null) {
				((HLLordPlay) m_PlayView).displayTakeOutCardPrompt(false);
				((HLLordPlay) m_PlayView)
						.displayAction(false, 0);
			}
		}
		ArrayList<Card> a_List = null;
		int nCount = 0;
		int nPos = 0;
		int nIndex = 0;
		int j = 0;
		Card a_Card = null;
		// getPlayerCards is one flat list of every seat's remaining cards, and getPlayerCardCounts
		// gives how many belong to each seat in order. nIndex walks the flat list: with counts 0,
		// 3 and 5, seat 1 reads entries 0 to 2 and seat 2 reads entries 3 to 7, while a seat with
		// 0 cards reads nothing.
		for (int i = 0; i < a_Event.getPlayerCardCounts().size(); ++i) {
			a_List = new ArrayList<Card>();

			nCount = ((Integer) a_Event.getPlayerCardCounts().get(i))
					.intValue();
			if (Logger.enabled) {
				Logger.info(TAG, "doResultEvent nCount = " + nCount);
			}

			if (nCount > 0) {
				for (j = 0; j < nCount; ++j) {
					a_Card = new Card(null);
					a_Card.setOriginal(((Integer) a_Event.getPlayerCards()
							.get(nIndex + j)).intValue());

					a_List.add(a_Card);
				}
				nIndex += nCount;

				LordUtil.sortCards(a_List);

				// Each seat's leftover cards are shown, sorted, in its own takeout slot after
				// converting seat to screen position.
				if (m_PlayView != null) {
					nPos = findPositionOfPlayer(i);
					switch (nPos) {
					case PLAYER_PREVIOUS:
						((HLLordPlay) m_PlayView)
								.displayTakeoutCards(0, a_List, null);
						break;
					case PLAYER_CURRENT:
						((HLLordPlay) m_PlayView)
								.displayTakeoutCards(1, a_List, null);
						break;
					case PLAYER_NEXT:
						((HLLordPlay) m_PlayView)
								.displayTakeoutCards(2, a_List, null);
						break;
					}
				}
			}
		}

		// After 500 ms ResultDelayTask clears these leftover cards and starts the score animation.
		MainController.getHandler().postDelayed(new ResultDelayTask(this),
				500);
		// 关闭背景音乐
		SoundManager.getInstance().stopBackGroundSound();
		setAllowBgSound(false);
		// A spring multiple above 1 plays the spring animation and sound first and delays the win
		// or loss sound by 2 seconds through SpringDelayTask; otherwise that sound plays now.
		if (a_Event.getSpringMulti() > 1) { // 有春天
			((HLLordPlay) m_PlayView).displaySpringAnim();
			SoundManager.getInstance().startSound(412);
			// 显示春天动画，2秒钟后播放结束音效
			MainController.getHandler().postDelayed(new SpringDelayTask(this), 2000L);
		} else {
			playResultSound();
		}
	}

	/**
	 * 抢地主
	 */
	private void doRobLord(final RobLordAckEvent a_Ack) {
		Logger.debug(TAG, "doRobLord IN");
		LordHLData ld = getLordData();
		if (ld == null) {
			Logger.error(TAG, "doRobLord OUT, data is NULL!!!");
			return;
		}
		// A rob is shown as speech code 7 and a pass as code 8.
		int nRobState = -1;
		
		if (a_Ack.isRob()) {
			nRobState = 7;
			// Each rob adds 2 to the rob count kept in the data; a pass leaves it unchanged.
			ld.setRoblordCount(ld.getRoblordCountCount() + 2); // 请求抢地主回包数量加2
		} else
			nRobState = 8;
		if (m_PlayView != null) {
			((HLLordPlay) m_PlayView).displaySpeak(
					findPositionOfPlayer(a_Ack.getSeat()), nRobState);
		}
		if (a_Ack.getSeat() == ld.getSelfSeat()) { // 自己抢完后隐藏抢地主按钮
			if (m_PlayView != null) {
				((HLLordPlay) m_PlayView).displayRobLord(false);
			}
		}
	}

	/**
	 * 展示牌
	 */
	private void doShowCards(boolean bShow,int seat,int nMultiple) {
		Logger.debug(TAG, "doShowCards IN");
		// The values are parked in fields instead of being passed to the task, so the task sees
		// whatever the latest call stored when it runs 300 ms later.
		a_nShowSeat = seat;
		this.bShow = bShow;
		m_nMulti = nMultiple;
		MainController.getHandler().postDelayed(
				new LotteryWebChromeClient(this), SHOWCARD_MSG_DELAY);
	}

	/**
	 * 处理出牌回包
	 */
	private void doTakeOutCard(final TakeOutCardEvent a_Event) {
		Logger.debug(TAG, "doTakeOutCard IN");
		LordHLData ld = getLordData();
		if (ld == null) {
			Logger.error(TAG, "doTakeOutCard IN, data is NULL!!!");
			return;
		}
		// Cards of this play; stays empty when the player passed.
		ArrayList<Card> a_CardsList = new ArrayList<Card>();
		if (m_PlayView != null) {
			((HLLordPlay) m_PlayView).cleanCountDown();
			((HLLordPlay) m_PlayView).cleanTaskDescription();
		}

		if (a_Event.getCards().size() != 0) {
			Card a_Card = null;
			for (int i = 0; i < a_Event.getCards().size(); i++) {
				a_Card = new Card(null);
				a_Card.setOriginal((Integer) a_Event.getCards().get(i));
				a_CardsList.add(a_Card);
			}
		}

		// Sorted before parsing so CardPattern sees the cards in order; an empty pass is parsed as
		// well.
		LordUtil.sortCards(a_CardsList);
		CardsInfo out_cards;
		out_cards = CardPattern.parseCards(a_CardsList
				.toArray(new Card[a_CardsList.size()]));
		int nSeat = a_Event.getSeat();
		Logger.debug(TAG, "nSeat = " + nSeat);
			
		if (m_PlayView != null) {
			// Each branch shows the play, or a pass as speech code 1, in that player's slot and
			// refreshes an opponent's card count. It then clears the slot of the position that
			// acts next: previous clears self, self clears next, next clears previous.
			switch (findPositionOfPlayer(nSeat)) {
			case PLAYER_PREVIOUS:
				Logger.debug(TAG, "findPositionOfPlayer(nSeat) = PLAYER_PREVIOUS");
				if (a_Event.getCards().size() == 0) { // 要不起
					((HLLordPlay) m_PlayView).displaySpeak(0,
							1); // 前面的人要不起
				} else {
					((HLLordPlay) m_PlayView).displayTakeoutCards(0,
							a_CardsList, out_cards);
					
					LordHLPlayerInfo lhpi = (LordHLPlayerInfo) ld.getPlayerInfo(ld.getPreviousSeat());
					
					if(lhpi != null) {
						((HLLordPlay)m_PlayView).updatePlayerCardsNum(0, lhpi.getCardCount(), lhpi.getHandCards());
					}
				}

				((HLLordPlay) m_PlayView)
						.cleanTakoutCards(1);
				break;
			case PLAYER_CURRENT:
				Logger.debug(TAG, "findPositionOfPlayer(nSeat) = PLAYER_CURRENT");
				((HLLordPlay) m_PlayView).displayAction(false,
						0);
				((HLLordPlay) m_PlayView).displayTakeOutCardPrompt(false);

				if (a_Event.getCards().size() == 0) { // 要不起
					((HLLordPlay) m_PlayView).displaySpeak(1,
							1); // 自己要不起
				} else {
					((HLLordPlay) m_PlayView).displayTakeoutCards(1,
							a_CardsList, out_cards);
					((HLLordPlay) m_PlayView).delCards(a_Event.getCards());
				}
				((HLLordPlay) m_PlayView).setLastTakeOutCard(null);
				((HLLordPlay) m_PlayView)
						.cleanTakoutCards(2);
				break;
			case PLAYER_NEXT:
				Logger.debug(TAG, "findPositionOfPlayer(nSeat) = PLAYER_NEXT");
				if (a_Event.getCards().size() == 0) { // 要不起
					((HLLordPlay) m_PlayView).displaySpeak(2,
							1); // 后面的人要不起
				} else {
					((HLLordPlay) m_PlayView).displayTakeoutCards(2,
							a_CardsList, out_cards);
					
					LordHLPlayerInfo lhpi = (LordHLPlayerInfo) ld.getPlayerInfo(ld.getNextSeat());
					if(lhpi != null) {
						((HLLordPlay)m_PlayView).updatePlayerCardsNum(2, lhpi.getCardCount(), lhpi.getHandCards());
					}
				}
				((HLLordPlay) m_PlayView)
						.cleanTakoutCards(0);
				break;
			}
			// 出牌
			((HLLordPlay) m_PlayView).displayTakeOutCardAnim(out_cards, a_Event.getSeat());
		

			// Seat equal to next seat means both others passed and this player leads again, so the
			// stale slots are cleared; on the own lead the own slot is kept when the hand is over.
			if (a_Event.getSeat() == a_Event.getNextSeat()) { // 一轮都要不起
				switch (findPositionOfPlayer(a_Event.getSeat())) {
				case PLAYER_PREVIOUS:
					((HLLordPlay) m_PlayView)
							.cleanTakoutCards(2);
					break;
				case PLAYER_CURRENT:
					if (!a_Event.getIsOver()) {
						((HLLordPlay) m_PlayView)
								.cleanTakoutCards(1);
					}
					((HLLordPlay) m_PlayView)
							.cleanTakoutCards(0);
					break;
				case PLAYER_NEXT:
					((HLLordPlay) m_PlayView)
							.cleanTakoutCards(1);
					break;
				}
			}

			// 显示剩余牌数
			if (a_Event.getCards().size() > 0 && nSeat != ld.getSelfSeat()) { // 有人出牌
				LordHLPlayerInfo playerInfo = (LordHLPlayerInfo) ld
						.getPlayerInfo(nSeat);
				if (playerInfo != null) {
					int nRemainCount = playerInfo.getCardCount();

					if (nRemainCount <= 2 && nRemainCount > 0) {
						if (nRemainCount == 1) {
							SoundManager.getInstance().startSound(159);
						} else if (nRemainCount == 2) {
							SoundManager.getInstance().startSound(160);
						}
						((HLLordPlay) m_PlayView).showRemainAlarm(
								findPositionOfPlayer(nSeat), true);
					}
				}
			}

			// 自己只剩一张牌时显示自动出牌按钮
			if (nSeat == ld.getSelfSeat()) {
				LordHLPlayerInfo a_Info = ld.getPlayerInfo(nSeat);
				if (a_Info != null && a_Info.getCardCount() == 1 && !a_Info.getTrust()) {
					((HLLordPlay) m_PlayView).showAutoTakeOutButton(true);
				}
			}
		}

		// While the hand goes on, the next countdown uses the first-hand time if the first hand is
		// still pending in state 4, else the next player's own hand time.
		if (!a_Event.getIsOver()) {
			int nDelay = 0;
			
			if (ld != null) {
				if (ld.getFirstHand()
						&& ld.getState() == 4) {
					nDelay = ld.getFirstHandTime();
				} else {
					nDelay = ((LordHLPlayerInfo) ld.getPlayerInfo(a_Event
							.getNextSeat())).getHandTime();
				}
			}
			// On the own turn the hand to beat is rebuilt into sorted cards; when no list is
			// stored, a CardsInfo of type -1 and value 0 is set instead.
			if (a_Event.getNextSeat() == ld.getSelfSeat()) { // 轮到自己出牌
				Logger.debug(TAG, "doTakeOutCard    ----self----");
				ArrayList<Card> a_SelectCardsList = null;
				List<Integer> a_SelectCards = null;
				a_SelectCards = ld.getNeedBiggerCards(ld.getSelfSeat());
				if (a_SelectCards != null) {
					a_SelectCardsList = new ArrayList<Card>();
					Card a_Card = null;
					for (int i = 0; i < a_SelectCards.size(); i++) {
						a_Card = new Card(null);
						a_Card.setOriginal((Integer) a_SelectCards.get(i));
						a_SelectCardsList.add(a_Card);
					}

				}
				if (a_SelectCardsList == null) {
					out_cards = new CardsInfo(-1, 0);
				} else {
					LordUtil.sortCards(a_SelectCardsList);
					out_cards = CardPattern.parseCards(a_SelectCardsList
									.toArray(new Card[a_SelectCardsList.size()]));
				}
				if (m_PlayView != null) {
					((HLLordPlay) m_PlayView).setLastTakeOutCard(out_cards);
					LordHLPlayerInfo a_Info = ld.getPlayerInfo(ld.getSelfSeat());
					// In trust mode none of the prompts or buttons are touched.
					if (a_Info != null && !a_Info.getTrust()) { // 自动托管状态不需要显示出牌及出牌提示
						// When prompt() returns false the pass prompt is shown and the hand reset;
						// the single-card check below then falls to its else branch, so
						// actionStateChange runs too.
						if (!((HLLordPlay) m_PlayView).prompt()) {
							((HLLordPlay) m_PlayView)
									.displayTakeOutCardPrompt(true);
							// 手牌还原
							((HLLordPlay) m_PlayView).ownpokerReset();
						}
						// With a single card left and prompt() true, the card is sent straight
						// away with the same offset of 3 that doProduct uses, so no action buttons
						// appear.
						if (((HLLordPlay) m_PlayView).getOwnCards() != null
								&& ((HLLordPlay) m_PlayView).getOwnCards().size() == 1
								&& ((HLLordPlay) m_PlayView).prompt()) {// 只剩一张牌前端自动代替用户出牌
							ArrayList<Card> ownCards = ((HLLordPlay) m_PlayView).getOwnCards();
							if (ownCards != null) {
								List<Integer> a_List = new ArrayList<Integer>();
								for (int i = 0; i < ownCards.size(); i++) {
									a_List.add(ownCards.get(i).getOriginal());
								}
								Logger.debug(TAG, " last one Cards   a_List ="
												+ a_List);
								CardsInfo cardsInfo = CardPattern
										.parseCards((Card[]) ownCards.toArray(new Card[ownCards.size()]));
								int nCount = ownCards.size();
								int nValue = 0;
								nValue = (int) cardsInfo.getValue()
										- 3; // 基准牌
								GroupTakeOutCheck.takeOut(
										m_nMatchId, 0,
										ld.getSelfSeat(), a_List,
										cardsInfo.getType(), nCount, nValue);
							}
						} else {
							Logger.debug(TAG, "----actionStateChange---");
							((HLLordPlay) m_PlayView).actionStateChange();
						}
					}
				}
			}
			// The countdown runs for whoever is next, self or not.
			displayCountDown(a_Event.getNextSeat(), nDelay);
		}
		Logger.debug(TAG, "doTakeOutCard OUT");
	}

	/**
	 * 显示托管信息
	 */
	private void doTrust(final TrustEvent a_Event) {
		LordHLData ld = getLordData();
		if (ld == null) {
			Logger.error(TAG, "doTrust OUT, ld is NULL!!!");
			return;
		}
		if (Logger.enabled) {
			Logger.debug(TAG, "doTrust, selfseat=" + ld.getSelfSeat()
							+ ", seat=" + a_Event.getSeat() + ", Trust="
							+ a_Event.getTrust());
		}
		if (m_PlayView != null) {
			((HLLordPlay) m_PlayView).changeUserIcon(
					findPositionOfPlayer(a_Event.getSeat()), a_Event.getTrust(),
					false, findPositionOfPlayer(ld.getLordSeat()));
			if (a_Event.getSeat() == ld.getSelfSeat()) {
				((HLLordPlay) m_PlayView).setTrust(a_Event.getTrust());
				// 如果是自己的hand时，取消托管要改变按钮状态
				if (ld != null
						&& ld.getCurrentOperaterSeat() == ld.getSelfSeat()) {
					((HLLordPlay) m_PlayView).actionStateChange();
				}
				SoundManager.getInstance().startSound(127);
			}
		}
		// Runs for every trust event, other seats' included, so after reconnecting the auto-play
		// button comes back when self has one card and is not trusted.
		LordHLPlayerInfo a_Info = (LordHLPlayerInfo) ld.getPlayerInfo(ld.getSelfSeat());

		if (a_Info != null) {
			if (a_Info.getCardCount() == 1 && !a_Info.getTrust()) { // 重新连接后判断按钮状态
				((HLLordPlay) m_PlayView).showAutoTakeOutButton(true);
			}
		}
	}

	private void getHematinicData() {
		// Copies bottle data only when IslandWait is current and holds a bottle param; otherwise
		// the island_* fields keep their earlier values.
		if (m_CurrentView instanceof IslandWait) {
			Hematinic param = ((IslandWait) m_CurrentView).param;
			if (param != null) {
				island_BuyHPCost = param.getCost();
				island_addBlood = param.getAddBlood();
				island_UserGold = ((IslandWait) m_CurrentView).m_nUserGold;
				island_BuyIndex = ((IslandWait) m_CurrentView).m_nBuyIndex;
			}
		}
	}

	/**
	 * Returns true when the cards form a known pattern (type other than -1) and either there is
	 * nothing to beat or greatThan says they beat it; both lists are sorted in place.
	 */
	private boolean handOutCard(ArrayList<Card> a_CardsList,ArrayList<Card> a_BigCardsList) {
		boolean nRet = false;
		LordUtil.sortCards(a_CardsList);
		CardsInfo cardsInfo = CardPattern.parseCards(a_CardsList
				.toArray(new Card[a_CardsList.size()]));
		if (Logger.enabled) {
			Logger.debug(TAG,
					"handOutCard the type is  = " + cardsInfo.getType());
		}
		if (cardsInfo.getType() != -1) {
			if (null == a_BigCardsList || a_BigCardsList.size() <= 0) { // 主动出牌
				nRet = true;
			} else { // 被动出牌
				LordUtil.sortCards(a_BigCardsList);
				CardsInfo cardsInfoBig = CardPattern.parseCards(a_BigCardsList
						.toArray(new Card[a_BigCardsList.size()]));
				nRet = cardsInfo.greatThan(cardsInfoBig);
			}
		}
		
		if (Logger.enabled) {
			Logger.debug(TAG, "handOutCard nRet = " + nRet);
		}
		return nRet;
	}

	private void isCharge(CommonAlertDialog a_AskDialog) {
		// When charging is allowed, the message names the cost and button 1 opens charging;
		// otherwise only the no-charge message is set.
		if (JJUtil.isAllowCharge()) {
			a_AskDialog.setMessage(m_Context.getString(
							R.string.charge_prompt, island_BuyHPCost));
			a_AskDialog.setButton1(
							m_Context.getString(R.string.addhp_charge),
							new ChargeClickListener(this)); // 立刻充值
		} else {
			a_AskDialog.setMessage(m_Context.getString(
							R.string.charge_prompt_no_charge, island_BuyHPCost));
		}
	}

	private void onTrust() {
		LordHLData ld = getLordData(); // 获取牌局数据
		if (ld == null) {
			Logger.error(TAG, "onTrust IN, data is NULL!!!");
			return;
		}
		LordHLPlayerInfo info = (LordHLPlayerInfo) ld.getPlayerInfo(ld
				.getSelfSeat());
		if (info != null) {
			// Sends the opposite of the current trust state, so each call toggles it.
			if (info.getTrust()) {
				Logger.debug(TAG, "doTrust IN, set to untrust");
				GroupTakeOutCheck.setTrust(m_nMatchId, 0,
						false);
			} else {
				Logger.debug(TAG, "doTrust IN, set to trust");
				GroupTakeOutCheck.setTrust(m_nMatchId, 0,
						true);
			}
		} else {
			if (Logger.enabled) {
				Logger.error(TAG, "onTrust IN, info is NULL!!!, Seat="
						+ ld.getSelfSeat());
			}
		}
	}

	/**
	 * Sound 129 plays when the local player's side wins and 128 when it loses. As lord, winning
	 * means the win seat is self; as a farmer, winning means the win seat is not the lord's.
	 */
	final void playResultSound() {
		LordHLData ld = getLordData();
		if (ld != null) {
			int nLordSeat = ld.getLordSeat();
			if (ld.getResultData() != null) {
				int nWinSeat = ld.getResultData().getWinSeat();
				int nSelfSeat = ld.getSelfSeat();
				if(nLordSeat == nSelfSeat) {
					if(nWinSeat == nSelfSeat) {
						SoundManager.getInstance().startSound(129);
					} else {
						SoundManager.getInstance().startSound(128);
					}
				} else {
					if(nWinSeat == nLordSeat) {
						SoundManager.getInstance().startSound(128);
					} else {
						SoundManager.getInstance().startSound(129);
					}
				}

			}
		}
	}

	final void transferView(int a_nLayoutID) {
		if (Logger.enabled) {
			Logger.debug(TAG, "transferView IN, m_nCurrentLayout="
							+ m_nCurrentLayout + ", a_nLayoutID="
							+ a_nLayoutID);
		}
		if (m_View == null) {
			Logger.error(TAG, "ERROR: m_View == null");
			return;
		}

		// A change of layout always proceeds, and a request for layout 1 proceeds even when it is
		// current, so the table is reinitialised on every such call.
		if ((m_nCurrentLayout != a_nLayoutID)
				|| (a_nLayoutID == m_nCurrentLayout && a_nLayoutID == 1)) {
			m_nCurrentLayout = a_nLayoutID;
			
			// Leaving for anything other than the table (1) or layout 14 resets the table and
			// marks it off-surface; those two leave it as is.
			if ((m_nCurrentLayout != 1) 
					&& m_nCurrentLayout != 14
					&& (m_PlayView != null)) {
				((HLLordPlay) m_PlayView).reset();
				((HLLordPlay) m_PlayView).setOnSurface(false);
			}

			if (m_CurrentView != null && m_CurrentView instanceof PromotionWait) {
				((PromotionWait) m_CurrentView).dismissDesDialog();
			}

			// The old overlay is removed and destroyed before a new one is made, so at most one
			// overlay is attached at a time.
			if (m_CurrentView != null) {
				((GameView) m_View).removeChild(m_CurrentView);
				if (m_CurrentView != null) {
					((JJView) m_CurrentView).onDestory();
				}
				m_CurrentView = null;
			}

			// Layout 4, the sign-up wait, also drops the table view, so the next switch to layout
			// 1 creates a fresh HLLordPlay.
			if (m_nCurrentLayout == 4 && (m_PlayView != null)) {
				((GameView) m_View).removeChild(m_PlayView);
				m_PlayView = null;
			}

			switch (a_nLayoutID) {
			case 1: // 牌桌	
				// A missing table is created and attached; an existing one is reinitialised with
				// initData.
				if (m_PlayView == null) {
					m_PlayView = new HLLordPlay(m_Context, this);
					((GameView) m_View).displayPlayView(m_PlayView);
				} else {
					m_PlayView.initData();
				}
				break;
			case 2: // 轮间等待界面
				m_CurrentView = new RoundWait(m_Context, this);
				((GameView) m_View).displayView(m_CurrentView);
				break;
			case 3:
				m_CurrentView = new HistoryWait(m_Context);
				((GameView) m_View).displayView(m_CurrentView);
				break;
			case 4:// 报名等待
				m_CurrentView = new SignUpWait(m_Context, this);
				((GameView) m_View).displayView(m_CurrentView);
				break;
			case 5:
				m_CurrentView = new LordRevive(m_Context, this);
				((GameView) m_View).displayView(m_CurrentView);
				break;
			case 6:
				// IslandWait is told whether there is no table view underneath it.
				m_CurrentView = new IslandWait(m_Context, this,
						(m_PlayView == null));
				((GameView) m_View).displayView(m_CurrentView);
				break;
			case 11:
				m_CurrentView = new PromotionWait(m_Context, this);
				((GameView) m_View).displayView(m_CurrentView);
				break;
			case 12:// 加赛描述
				ProductInfo info = LobbyTourneyData.getInstance()
						.getProductInfoByTourneyId(getTourneyID());
				// Without product info for the tourney, layout 12 attaches nothing and
				// m_CurrentView stays null.
				if (info != null) {
					m_CurrentView = new MatchDescription(m_Context, this,
							new MatchDescriptionListener(this), info, true,
							true);

					((GameView) m_View).displayView(m_CurrentView);
				}
				break;
			case 9:
				m_CurrentView = new DiplomaView(m_Context, this);
				((GameView) m_View).displayView(m_CurrentView);
				break;
			case 10:
				m_CurrentView = new HLLordThreePk(m_Context, this);
				((GameView) m_View).displayView(m_CurrentView); 
				break;  //切磋桌
			case 14:
				break;
			case 13:
				RoarActivity.sendRoarUserStatReq("roar_hall", 1, null);
				MainController.getInstance().startRoarActivity(0);
				// 不中断，继续执行 default 记录日志
			default:
				if (Logger.enabled)
					Logger.error(TAG,
									"transferView IN, unknow view id="
											+ a_nLayoutID);

			}
			// Runs after every accepted switch, including layouts 13 and 14 and unknown ids.
			startBgSound();
			keepScreenOn();
		}
	}

	@Override
	public void askCreateDialog(int a_nDialogID) {
		if (Logger.enabled)
			Logger.debug(TAG, "askCreateDialog IN, id=" + a_nDialogID);
		// The id is stored before the activity check, so it is kept even when no dialog can be
		// built.
		m_createDialogID = a_nDialogID;// 对话框ID置为a_nDialogID
		Activity activity = m_Parent.getActivity();
		if (activity == null) {
			return;
		}
		switch (a_nDialogID) {
		case 105:// 购买气血
			// Any existing buy dialog is dismissed and dropped first, so a fresh dialog is built
			// from the current bottle data.
			askDestroyDialog(105);
			if (m_askBuyHPDialog == null) {
				m_askBuyHPDialog = new CommonAlertDialog(activity);
				m_askBuyHPDialog.setTitle(MainController
						.getString(R.string.prompt));
				m_askBuyHPDialog
						.setOnCancelListener(new BuyHpCancelListener(this));
				getHematinicData();
				// When the cost exceeds the user's gold the dialog offers charging, otherwise it
				// offers the purchase with cost and life added; button 2 cancels in both cases.
				if (island_BuyHPCost > island_UserGold) { // 买不起，弹出充值框
					isCharge(m_askBuyHPDialog);
				} else {
					m_askBuyHPDialog
							.setMessage(m_Context.getString(
											R.string.addhp_prompt,
											island_BuyHPCost, island_addBlood));
					m_askBuyHPDialog.setButton1(
									m_Context.getString(R.string.buy),
									new BuyHpClickListener(this)); // 购买
				}
				m_askBuyHPDialog.setButton2(
								m_Context.getString(R.string.cancel),
								new BuyHpNoClickListener(this)); // 取消
			} else {
				getHematinicData();
				if (island_BuyHPCost > island_UserGold) { // 买不起，弹出充值框
					isCharge(m_askBuyHPDialog);
				} else {
					m_askBuyHPDialog
							.setMessage(m_Context.getString(
											R.string.addhp_prompt,
											island_BuyHPCost, island_addBlood));
				}
			}
			m_askBuyHPDialog.show();
			break;
		case 112:
			askDestroyDialog(112);
			// The last-hand dialog is built once and reused until its dismiss or cancel listener
			// clears m_lastHandDialog.
			if (m_lastHandDialog == null) {
				m_lastHandDialog = new Dialog(activity,
						R.style.DialogTransparent);
				m_lastHandDialog.setContentView(new LastHand(m_Context,
						getLordData(), this));
				m_lastHandDialog.setCanceledOnTouchOutside(true);
				m_lastHandDialog
						.setOnDismissListener(new LastHandDismissListener(this));
				m_lastHandDialog
						.setOnCancelListener(new LastHandCancelListener(this));
				WindowManager.LayoutParams p = m_lastHandDialog.getWindow()
						.getAttributes();
				if (p != null) {
					// The dialog size is 642 by 354 units scaled through JJDimenGame.getZoom.
					p.width = JJDimenGame.getZoom(642);
					p.height = JJDimenGame.getZoom(354);
					m_lastHandDialog.onWindowAttributesChanged(p);
				}
			}
			m_lastHandDialog.show();
			break;
		default:
			super.askCreateDialog(a_nDialogID);
			break;
		}
	}

	@Override
	public void askDestroyDialog(int a_nDialogID) {
		switch (a_nDialogID) {
		case 105:
			// Only dialog 105 is handled here; 112 and every other id go to the base class.
			if (m_askBuyHPDialog != null) {
				m_askBuyHPDialog.dismiss();
				m_askBuyHPDialog = null;
			}
			break;
		default:
			super.askDestroyDialog(a_nDialogID);
			break;
		}
	}

	@Override
	public boolean canMatchConAutoShow() {
		return bCanShowEdgePrompt;
	}

	@Override
	protected void changeView() {
		// The description screen takes priority over the roar screen, and both take priority over
		// any game state.
		if (m_bDisplayMatchDes) {
			transferView(12);
			return;
		}
		if (m_bDisplayRoarDes) { // 如果需要显示roar页面
			transferView(13);
			return;
		}
		boolean bSuccess = true;
		LordHLData lordData = getLordData();
		if (lordData == null) {
			Logger.debug(TAG,
					"createView OUT, LordGameData == NULL");
			bSuccess = false;
		}
		// With no game data, start type 1 picks the sign-up wait for match type 0 and the round
		// wait otherwise, start type 2 picks the round wait, and any other start type only logs.
		if (bSuccess == false) { // 不是断线重连，牌局数据不存在
			switch (m_nStartType) {
			case 1:// 直接开赛
				switch (m_nMatchType) {
				case 0:
					transferView(4);
					break;
				default:
					transferView(2);
					break;
				}
				break;
			case 2:
				transferView(2);
				break;
			default:
				Logger.error(TAG,
								"createView OUT, Don't need recover, unknown starttype!!!");
				break;
			}
		} else if (lordData != null) { // 是断线重连，牌局数据存在
			int state = lordData.getState();
			int nWaitState = lordData.getWaitState();
			if (Logger.enabled) {
				Logger.debug(TAG, "createView IN, state="
								+ state + ", nWaitState=" + nWaitState
								+ ", NeedExit=" + m_bNeedExit
								+ ", m_nStartType=" + m_nStartType);
			}
			// 处于某些特殊状态时显示提示框
			if (m_bNeedExit && nWaitState != 5) { // 是否为证书等待状态
				// 证书页面不弹出退出提示框
				if(9 != m_nCurrentLayout) {
					askCreateDialog(103);
				}
				return;
			}
			switch (state) {
			case 1: // 直接开赛
				switch (m_nStartType) {
				case 1:
					switch (m_nMatchType) {
					case 0:
						transferView(4);
						break;
					default:
						transferView(2);
						break;
					}
					break;
				case 2:
					transferView(2);
					break;
				default:
					Logger.error(TAG,
									"createView, ERROR, unknown starttype!!!");
					bSuccess = false;
					break;
				}
				break;
			// States 2, 4, 5 and 9 show the table and clear the poor-network display.
			case 2:
			case 4:
			case 5:
			case 9:
				Logger.debug(TAG,
								"createView, LordData.STATE_PLAY || LordData.STATE_PLAY_WAIT_ACK");

				transferView(1);
				m_needDisplayNetWorkPoor = false;
				if (m_PlayView != null) {
					((HLLordPlay) m_PlayView).setDisplayNetPoor(m_needDisplayNetWorkPoor);
				}
				break;
			case 6:
				break;
			case 7: // 系统等待
				if (lordData != null) {

					if (m_PlayView != null) {
						((HLLordPlay) m_PlayView).reset();
						((HLLordPlay) m_PlayView).setOnSurface(false);
					}

					// In state 7 the wait state picks the screen; every case that sets bSuccess
					// false ends on the round wait screen below.
					switch (nWaitState) {
					case 1:// 轮间等待
						transferView(2);
						break;
					case 2:// 等待下一轮
						transferView(11);
						break;
					case 3:// 奇函岛继续比赛
						// The island screen is built over the table, so a missing table is created
						// and reset first.
						if (m_PlayView == null) {
							transferView(1);
							((HLLordPlay) m_PlayView).reset();
						}
						transferView(6);
						break;
					case 4:// 复活等待
						MatchDataSource matchData = MatchDataContainer
								.getInstance().getStartedMatch(m_nMatchId);
						if (null != matchData && matchData.getReliveData() != null) {
							transferView(5);
						} else {
							bSuccess = false;
						}
						break;
					case 7: // 证书等待	
						matchData = MatchDataContainer.getInstance()
								.getStartedMatch(m_nMatchId);
						if (matchData != null) {
							UserInfoBean a_Self = JJServiceInterface.getInstance().askGetUserInfo();
							// The diploma appears only when the match holds an award event under
							// the local user's nickname.
							if (a_Self != null
									&& matchData.getMatchAwardEvent(a_Self.getNickname()) != null) { 
								transferView(9);
								if (MainController.getBackground()) {
									JJUtil.notification(m_Context,
											5);
								}
							} else {
								bSuccess = false;
							}
						} else {
							bSuccess = false;
						}
						break;
					case 8:// 加赛等待
						// Wait state 8 closes PromotionWait's leave display when that screen is
						// current, and in both branches falls back to the round wait screen.
						if (m_CurrentView instanceof PromotionWait) { // 如果当前对应的View是获取结果，关闭退蓦对话框
							((PromotionWait) m_CurrentView)
									.closeLeaveDispaly();
							bSuccess = false;
						} else {
							bSuccess = false;
						}
						break;
					case 9:// 继续游戏等待
						transferView(3);
						break;
					default:
						bSuccess = false;
						break;
					}
				} else {
					bSuccess = false;
				}
				break;
			default:
				bSuccess = false;
				break;
			}
			// Catch-all for unknown states, start types or missing data: the round wait screen is
			// shown.
			if (bSuccess == false) {
				Logger.error(TAG,
						"createView FAIL, Transfer to default!!!");
				transferView(2);
			}
		}
	}

	@Override
	protected void close() {
		super.close();
		m_bLordViewClosed = true;
	}

	/**
	 * 显示倒计时
	 * 
	 * @param a_nSeat
	 *            用户位置
	 * @param a_nCountDown
	 *            倒计时时间
	 */
	@Override
	public void displayCountDown(int a_nSeat, int a_nCountDown) {
		if (a_nSeat == -1) {
			Logger.error(TAG, "displayCountDown IN, ERROR, Seat is -1!!!");
			return;
		}
		LordHLData ld = getLordData();
		if (ld == null) {
			return;
		}
		// Subtracts the whole seconds already spent since the operator's start time, so a rejoin
		// shows the real remainder: 15 seconds started 4.5 seconds ago shows 11, since 4500 / 1000
		// truncates to 4. A start time of 0 or later than now is not subtracted.
		long nStart = ld.getCurrentOperaterTime();
		long nCur = System.currentTimeMillis();
		if (Logger.enabled) {
			Logger.debug(TAG, "displayCountDown IN, Seat=" + a_nSeat
							+ ", Start=" + nStart + ", Cur=" + nCur + ", Count="
							+ a_nCountDown);
		}
		if (nStart > 0 && nStart < nCur) {
			a_nCountDown -= (int) ((nCur - nStart) / 1000);
		}
		if (m_PlayView != null) {
			// The countdown is capped at JJUtil.DYNAMIC_TIME_SET only when passing is allowed, it
			// is self's turn and prompt() returns false; every other case shows the full remaining
			// time.
			if (ld.canPass()) {
				if (a_nSeat == ld.getSelfSeat()) {
					if (!((HLLordPlay)m_PlayView).prompt()) {
						int countDown = a_nCountDown > JJUtil.DYNAMIC_TIME_SET ? JJUtil.DYNAMIC_TIME_SET
								: a_nCountDown;
						((HLLordPlay) m_PlayView).displayCountDown(
								findPositionOfPlayer(a_nSeat), countDown);
					} else {
						((HLLordPlay) m_PlayView).displayCountDown(
								findPositionOfPlayer(a_nSeat),
								a_nCountDown);
					}
				} else {// 非己的用户始终显示倒计时
					((HLLordPlay) m_PlayView).displayCountDown(
							findPositionOfPlayer(a_nSeat), a_nCountDown);
				}
			} else { //不能过的始终显示倒计时
				((HLLordPlay) m_PlayView).displayCountDown(
						findPositionOfPlayer(a_nSeat), a_nCountDown);
			}
		}
	}

	@Override
	public int findPositionOfPlayer(int a_nPlayerSeat) {
		int nPos = PLAYER_CURRENT;
		LordHLData ld = getLordData();
		if (ld == null) {
			Logger.error(TAG, "findPositionOfPlayer IN, data is NULL!!!");
			return nPos;
		}
		int nCurPlayerSeat = ld.getSelfSeat();
		// Seats are 0 to 2 in turn order. Self maps to CURRENT; a seat one above self, or two
		// below when wrapping, maps to NEXT; the remaining seat maps to PREVIOUS. With self at 2,
		// seat 0 gives 0 - 2 = -2 and so NEXT, while seat 1 gives PREVIOUS. Without game data
		// every seat maps to CURRENT.
		if (nCurPlayerSeat == a_nPlayerSeat) { // 逻辑座号对应的位置
			nPos = PLAYER_CURRENT;
		} else if (a_nPlayerSeat - nCurPlayerSeat == 1
				|| a_nPlayerSeat - nCurPlayerSeat == -2) {
			nPos = PLAYER_NEXT;
		} else {
			nPos = PLAYER_PREVIOUS;
		}
		if (Logger.enabled) {
			Logger.debug(TAG, "findPositionOfPlayer OUT, curPlayerSeatId="
					+ nCurPlayerSeat + ", seatId=" + a_nPlayerSeat + ", pos="
					+ nPos);
		}
		return nPos;
	}

	@Override
	public String getLeaveIslandPrompt() {
		String strRet = null;
		// 获取IslandData对象
		MatchDataSource matchData = MatchDataContainer.getInstance()
				.getStartedMatch(m_nMatchId);
		if (matchData != null && matchData.getIslandData() != null) {
			IslandData islandData = matchData.getIslandData();
			// Zero coins gives a plain confirm text; otherwise the formatted prompt carries life
			// and coins. The result is null when there is no started match or island data.
			if (islandData.getCoin() == 0) {
				strRet = "您确认要退出吗？";
			} else {
				strRet = m_Context.getString(R.string.leave_island_prompt, islandData.getLife(), islandData.getCoin());
			}
		} else {
			strRet = null;
		}
		Logger.debug(TAG, "getLeaveIslandPrompt OUT, strRet=" + strRet);
		return strRet;
	}

	@Override
	public LordHLData getLordData() {
		// The base game data cast to LordHLData; callers check the result for null.
		return (LordHLData) getGameData();
	}

	@Override
	public void handleEvent(IJJEvent a_Event) {
		super.handleEvent(a_Event);
		if (Logger.enabled)
			Logger.debug(TAG, "handleEvent IN, e is " + a_Event);
		if (a_Event instanceof TipMessageEvent) {
			TipMessageEvent e = (TipMessageEvent) a_Event;
			String strMsg = e.getMsgContent();
			JJUtil.prompt(m_Context, strMsg);
			if (Logger.enabled) {
				Logger.debug("TipMessageEvent", "msg = " + strMsg);
			}
			// Bit value 2 of the operation asks for an exit. Outside the table and when not
			// waiting for revival, the message is kept, m_bNeedExit is set and recover is called;
			// changeView raises dialog 103 while that flag is set.
			if ((e.getMsgOperation() & 2) == 2) {
				// 需要退出
				if (!m_bWaitingRevive && m_nCurrentLayout != 1) { // 退出后通过弹出提示框处理
					m_strTipExitMsg = e.getMsgContent();
					m_bNeedExit = true;
					recover();
				}
			}
			Logger.debug(TAG, "HandleEvent,TipMessageEvent,type"
							+ "=" + e.getMsgType()
							+ ",operation" + e.getMsgOperation()
							+ ",content=" + strMsg);
			boolean bByMsg = false;
			boolean bByType = false;

			// A match against one of these fixed texts while the round wait screen is current
			// marks the game for promotion and recovers; bByType stays false in this method.
			if ((strMsg != null)
					&& ("本局已结束，请稍候，其他桌结束后进行总排名确定晋级者".equals(strMsg)
							|| strMsg.startsWith("您已完成加赛") || strMsg
								.startsWith("出局人数已满"))) {

				bByMsg = true;
			}
			Logger.debug(TAG, "HandleEvent,TipMessageEvent,bByMsg="
					+ bByMsg + ",bByType=" + bByType + ",m_CurrentView="
					+ m_CurrentView);
			if (bByMsg || bByType) {
				if (m_CurrentView instanceof RoundWait) { // 当前为轮间等待界面，到等待加赛状态
					GameData2 gameData = getGameData();
					if (gameData != null) {
						gameData.setPromotion(true);
						recover();
					}

				}
			}

			// Reads the whole number that follows "本轮将淘汰" as the eliminated count. For
			// example, "本轮将淘汰12人。" gives 12.
			if (strMsg != null && strMsg.contains("本轮将淘汰")) {
				// If no digits follow the phrase, the pattern does not match, replaceFirst returns
				// the whole message, and Integer.parseInt throws NumberFormatException.
				m_OutPlayerAmount = Integer.parseInt(strMsg.replaceFirst(
						"(?s).*?本轮将淘汰\\D*(\\d+).*", "$1"));
				getGameData().setOutPlayerAmount(m_OutPlayerAmount);

			}
		}
		// A new game turns off automatic display of the edge prompt.
		if (a_Event instanceof StartGameEvent) {// 游戏开始
			setMatchConAutoShow(false);
		} else if (a_Event instanceof DispatchCardEvent) { // 开始发牌
			LordHLData ld = getLordData();
			if (ld != null) {
				doDispatchCards((DispatchCardEvent) a_Event);
			}
		} else if (a_Event instanceof DispatchCardFinishedEvent) { // 发牌结束
			LordHLData ld = getLordData();
			if (ld != null)
				ld.setIsDispatchFinished(true);
		} else if (a_Event instanceof CallLordEvent) { // 可以叫地主
			LordHLData ld = getLordData();
			if (ld != null) {
				// Buttons appear only on self's turn in the matching stage (6 call, 7 rob, 9 show,
				// 10 double), while the countdown is shown for the current operator whoever it is.
				if (ld.getSelfSeat() == ld.getCurrentOperaterSeat()
						&& ld.getStage() == 6) {
					if (m_PlayView != null) {
						((HLLordPlay) m_PlayView).displayCallLord(true);
					}
					if (MainController.getBackground()) {
						JJUtil.notification(m_Context,
								3);
					}
				}
				displayCountDown(ld.getCurrentOperaterSeat(),
						ld.getCallLordTime());
			}
		} else if (a_Event instanceof CallLordAckEvent) { // 叫地主
			doCallLord((CallLordAckEvent) a_Event);
		} else if (a_Event instanceof RobLordEvent) { // 可以抢地主
			LordHLData ld = getLordData();
			if (ld != null) {
				if (ld.getSelfSeat() == ld.getCurrentOperaterSeat()
						&& ld.getStage() == 7) {
					if (m_PlayView != null) {
						((HLLordPlay) m_PlayView).displayRobLord(true);
					}
					if (MainController.getBackground()) {
						JJUtil.notification(m_Context,
								3);
					}
				}
				displayCountDown(ld.getCurrentOperaterSeat(),
						ld.getRobLordTime());
			}
		} else if (a_Event instanceof RobLordAckEvent) { // 抢地主
			doRobLord((RobLordAckEvent) a_Event);
		} else if (a_Event instanceof DeclareLordEvent) { // 地主产生
			if (m_PlayView != null) {
				doInitBottomCard();
			}
			SoundManager.getInstance().startSound(404);
		} else if (a_Event instanceof WaitLordShowCardEvent) { // 可展示牌
			LordHLData ld = getLordData();
			if (ld != null) {
				if (ld.getSelfSeat() == ld.getCurrentOperaterSeat()
						&& ld.getStage() == 9) {
					if (m_PlayView != null) {
						((HLLordPlay) m_PlayView).displayShowCards(true);
					}
					if (MainController.getBackground()) {
						JJUtil.notification(m_Context,
								3);
					}
				}
				displayCountDown(ld.getCurrentOperaterSeat(),
						ld.getShowCardsTime());
			}
		} else if (a_Event instanceof ShowCardsEvent) { // 展示成功
			ShowCardsEvent showEvent=(ShowCardsEvent) a_Event;
			LordHLData ld = getLordData();
			if(ld!=null){
				ld.setShowCardPos(findPositionOfPlayer(showEvent.getSeat()));
			}			
			doShowCards(showEvent.isShowCard(),showEvent.getSeat(),showEvent.getMulti());
		} else if (a_Event instanceof StartDoubleEvent) { // 加倍阶段开始
			LordHLData ld = getLordData();
			if (ld != null) {
				if (ld.getSelfSeat() == ld.getCurrentOperaterSeat()
						&& ld.getStage() == 10) {
					if (m_PlayView != null) {
						// The double button needs a double time above 0; the show-cards button is
						// hidden on entering the double stage.
						if (ld.getDoubleTime() > 0) {
							((HLLordPlay) m_PlayView).displayDouble(true);
						}
						((HLLordPlay) m_PlayView).displayShowCards(false);
					}
					if (MainController.getBackground()) {
						JJUtil.notification(m_Context,
								3);
					}
				}
				boolean Ismine = false;
				if (ld.getPropertyExID_25() == 0) {
					if (ld.getSelfSeat() == ld.getLordSeat()) {
						Ismine = false;
					} else {
						Ismine = true;
					}
				} else {
					Ismine = true;
				}
				// The countdown follows the property-25 rule from doDouble and is skipped when the
				// double time is 0.
				if (Ismine) {
					if (ld.getDoubleTime() != 0) {
						displayCountDown(ld.getCurrentOperaterSeat(),
								ld.getDoubleTime());
					}
				}
			}
		} else if (a_Event instanceof DoubleAckEvent) { // 加倍
			doDouble((DoubleAckEvent) a_Event);
		} else if (a_Event instanceof UpdateMultiEvent) { // 倍数更新
			LordHLData ld = getLordData();
			if (ld != null) {
				int nMul = ld.getMultiple();
				if (m_PlayView != null) {
					((HLLordPlay) m_PlayView).setMultiple(nMul);
				}
			}
		} else if (a_Event instanceof LordHLTaskinfoEvent) {
			if (m_PlayView != null) {
				// Description tasks set the task text; finished tasks also carry the finishing
				// seat, converted to a screen position.
				if (((LordHLTaskinfoEvent) a_Event).getTaskType() == ((LordHLTaskinfoEvent) a_Event).EVENT_TYPE_DESCRIPTION) {
					((HLLordPlay) m_PlayView) //展示任务描述信息
							.setTaskContent(((LordHLTaskinfoEvent) a_Event));
				} else if (((LordHLTaskinfoEvent) a_Event).getTaskType() == ((LordHLTaskinfoEvent) a_Event).EVENT_TYPE_FINISHED) {
					((HLLordPlay) m_PlayView) //展示任务完成信息
							.setTaskFinishedContent(((LordHLTaskinfoEvent) a_Event),
									findPositionOfPlayer(((LordHLTaskinfoEvent) a_Event).getFinishedTaskUserSeat()));
				}
			}
		} else if (a_Event instanceof MaxDoubleMessageEvent) {
			if (m_PlayView != null) {
				((HLLordPlay) m_PlayView).setMaxDoubleMessage((MaxDoubleMessageEvent) a_Event);
			}
		} else if (a_Event instanceof StartPlayEvent) { // 开始打牌
			LordHLData ld = getLordData();
			if (ld != null) {
				LordHLPlayerInfo a_Info = (LordHLPlayerInfo) ld.getPlayerInfo(ld.getSelfSeat());
				if (a_Info != null) {
					// Own cards respond to touch only outside trust mode.
					if (m_PlayView != null && !a_Info.getTrust()) { // 非托管状态下可以点击出牌
						((HLLordPlay) m_PlayView).setOwnPokerResponseTouch(true);
					}
				}
				// 自己叫的地主开始打牌要处理buttons状态
				if (ld.getSelfSeat() == ld.getLordSeat()) {
					if (m_PlayView != null) {
						((HLLordPlay) m_PlayView).actionStateChange();
					}
				}
			}
			// The first countdown runs at the lord's position with the first-hand time, since the
			// lord plays first.
			if (m_PlayView != null && ld != null) {
				Logger.debug(TAG, "ld.getFirstHandTime()=" + ld.getFirstHandTime());
				((HLLordPlay) m_PlayView).cleanSpeak();
				((HLLordPlay) m_PlayView).displayCountDown( //显示地主倒计时
						findPositionOfPlayer(ld.getLordSeat()),
						ld.getFirstHandTime());
			}
		} else if (a_Event instanceof TakeOutCardEvent) { // 出牌回包					
			if (m_PlayView != null) {
				doTakeOutCard((TakeOutCardEvent) a_Event);
			}
		} else if (a_Event instanceof LordHLResultEvent) { // 结束事件
			// Events are put on hold and cleaning the hold is blocked before the result shows;
			// code 20 in onFunction allows cleaning again.
			if (m_PlayView != null) {
				// 禁止恢复
				m_Parent.askHoldEvent(true, this);
				MainController.getInstance().setCanCleanHold(false);
				doResultEvent((LordHLResultEvent) a_Event);
			}
		} else if (a_Event instanceof TrustEvent) { // 托管
			if (m_PlayView != null) {
				Logger.debug(TAG, "---TrustEvent ----IN");
				doTrust((TrustEvent) a_Event);
			}
		} else if (a_Event instanceof GameNetBreakEvent) {
			if (m_PlayView != null) {
				GameNetBreakEvent e = (GameNetBreakEvent) a_Event;
				doNetBreak(e.getSeat(), true);
			}
		} else if (a_Event instanceof GameNetResumeEvent) {
			if (m_PlayView != null) {
				GameNetResumeEvent e = (GameNetResumeEvent) a_Event;
				doNetBreak(e.getSeat(), false);
			}
		} else if (a_Event instanceof AddHematinicResultEvent) {
			// The progress dialog opened for the purchase is closed whatever the outcome.
			m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS); // 取消加气血对话框
			AddHematinicResultEvent e = (AddHematinicResultEvent) a_Event;
			if (e.isSuccess()) {
				JJUtil.prompt(m_Context,
						m_Context.getString(R.string.add_hp_success));
			} else {
				JJUtil.prompt(m_Context,
						m_Context.getString(R.string.add_hp_failed));
			}
			if (m_CurrentView instanceof IslandWait) {
				
				((IslandWait) m_CurrentView).addHPResult(e.isSuccess(),
						e.getHematinic()); // 加气血结果
				if (m_PlayView != null) {
					int nLife = ((IslandWait) m_CurrentView).getCurrentLife();
					((HLLordPlay) m_PlayView).updateBottomInfo(nLife, false);
				}
			}
		} else if (a_Event instanceof MatchAwardEvent) {
			Logger.debug(TAG, "receive MatchAwardEvent");
			m_bWaitingRevive = false;
			GameData2 gameData = getGameData();
			if (gameData != null) {
				gameData.setAward(true);
				// An award arriving in state 1 moves the data to state 7, so changeView chooses
				// from the wait-state screens.
				if (gameData.getState() == 1) {
					gameData.setState(7);
				}
			}
			if (m_CurrentView instanceof IslandWait) {
				((IslandWait) m_CurrentView).recvAward();
			} else if (m_nMatchType != 2) { // 直接显示证书
				recover();
			}
		} else if (a_Event instanceof PlayerPositionChangedEvent) {
			if (m_PlayView != null) {
				MatchDataSource matchData = MatchDataContainer.getInstance()
						.getStartedMatch(m_nMatchId);
				if (matchData != null) {
					MatchBean matchInfo = matchData.getMatchBean();
					if (matchInfo != null) {
						((HLLordPlay) m_PlayView).setPlayerRank(
								matchInfo.getMyPosition() + 1,
								matchInfo.getLeavePlayer());
						if (m_CurrentView instanceof PromotionWait) {
							((PromotionWait) m_CurrentView).setTotalRank(
									matchInfo.getMyPosition() + 1,
									matchInfo.getLeavePlayer());
						}
					}
				}
			}
		} else if (a_Event instanceof IslandRestEvent) {
			Logger.debug(TAG, "--IslandRestEvent --");
			GameData2 gameData = getGameData();
			if (gameData != null) {
				// Sets state 7 and the island-wait flag before recover is called.
				gameData.setState(7);
				gameData.setIslandWait(true);
			}
			MatchData matchData = MatchDataContainer.getInstance()
					.getStartedMatch(m_nMatchId);
			if (matchData != null) {
				IslandData islandData = matchData.getIslandData();
				if (islandData != null && m_PlayView != null) {
					((HLLordPlay) m_PlayView).updateBottomInfo(
							islandData.getLife(), false);
				}
			}
			recover();
		} else if (a_Event instanceof GameCVAwardInfoEvent) { // 请求、接收成就等信息回包
			if (m_CurrentView instanceof IslandWait) {
				((IslandWait) m_CurrentView).updateTaskInfo();
			}
		} else if (a_Event instanceof GameCVAwardEvent) {
			if (m_CurrentView instanceof IslandWait) {
				((IslandWait) m_CurrentView).updateTaskInfo();
			}
		} else if (a_Event instanceof ContinueResultEvent) {
			ContinueResultEvent e = (ContinueResultEvent) a_Event;
			m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS);
			// Only a successful continue recovers; a failure just closes the progress dialog.
			if (e.getSuccess()) {
				recover();
			}
		} else if (a_Event instanceof StagePlayerOrderAckEvent) {
			if (m_matchdesView != null) {
				m_matchdesView.setRankContent();
			} else if (m_CurrentView instanceof PromotionWait) {
				((PromotionWait) m_CurrentView).setContent();
			}
		} else if (a_Event instanceof StageBontResultEvent) {
			if (m_CurrentView instanceof PromotionWait) {
				((PromotionWait) m_CurrentView).updateStageBontResult(
						((StageBontResultEvent) a_Event).getLeave(),
						m_OutPlayerAmount);
				((PromotionWait) m_CurrentView).setContent();
			}
		} else if (a_Event instanceof AbortEvent) {
			SoundManager.getInstance().startSound(413);
			// The abort sound plays in every case, but reset and recover run only while a table
			// exists.
			if (m_PlayView != null) {
				((HLLordPlay) m_PlayView).reset();
				// 流局后重新处理状态，断线重连，弹证书，轮间等待等
				recover();
			}
		} else if (a_Event instanceof MatchViewEvent) {
			if (m_PlayView != null) {
				((HLLordPlay) m_PlayView).initMatchConditionData();
			}

			MatchData data = MatchDataContainer.getInstance()
					.getStartedMatch(getMatchId());
			boolean bVisiable = true;
			if (data != null) {
				// The rank is hidden only for ruler 5 with rank type 0; missing match data keeps
				// it visible.
				if (data.getRuler() == 5) {
					if (data.getRankType() == 0) {
						bVisiable = false;
					}
				}
			}
			if (m_PlayView instanceof HLLordPlay) {
				((HLLordPlay) m_PlayView).setRankVisible(bVisiable);
			}
			if (m_CurrentView instanceof PromotionWait) {
				((PromotionWait) m_CurrentView).setWaitInfo();
			}
		} else if (a_Event instanceof RankInMatchEvent) {
			Logger.debug(TAG, "---RankInMatchEvent-----");
			LordHLData ld = getLordData();
			if (ld != null) {
				PlayerInfo info = null;
				// Finds the player by user id among seats 0 to 2 and stores rank and score; the
				// view then redraws all detail info.
				for (int i = 0; i < 3; ++i) {
					info = (PlayerInfo) ld.getPlayerInfo(i);
					if (info == null) {
						continue;
					}
					if (info.getUserID() == ((RankInMatchEvent) a_Event).getUserId()) {
						info.setRank(((RankInMatchEvent) a_Event).getRank());
						info.setRankScore(((RankInMatchEvent) a_Event).getScore());
					}
				}
			}
			if (m_PlayView instanceof HLLordPlay) {
				((HLLordPlay) m_PlayView).updateCharacterDetailInfo();
			}
		} else if (a_Event instanceof TechStatisticsEvent) {
			LordHLData ld = getLordData();
			if (ld != null) {
				PlayerInfo info = null;
				for (int i = 0; i < 3; ++i) {
					info = (PlayerInfo) ld.getPlayerInfo(i);
					if (info == null) {
						continue;
					}
					if (info.getUserID() == ((TechStatisticsEvent) a_Event)
							.getUserId()) {
						info.setTotalhand(((TechStatisticsEvent) a_Event)
								.getTotalhand());
						info.setWinhand(((TechStatisticsEvent) a_Event)
								.getWinhand());
					}
				}
			}
			if (m_PlayView instanceof HLLordPlay) {
				((HLLordPlay) m_PlayView).updateCharacterDetailInfo();
			}
		}
	}

	@Override
	protected boolean isDiploma() {
		return (m_CurrentView instanceof DiplomaView);
	}

	@Override
	protected boolean isPlayView() {
		// The table counts as current only when no overlay is up.
		if (m_CurrentView == null && m_PlayView != null) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isPlayingStage() {
		boolean bRet = false;
		LordHLData ld = getLordData();
		if (ld != null) {
			// States 4, 5, 6 and 9 count as playing; state 2 shows the table in changeView but
			// does not count here, and missing data counts as not playing.
			switch (ld.getState()) {
			case 4:
			case 5:
			case 6:
			case 9:
				bRet = true;
				break;
			}
		}
		return bRet;
	}

	@Override
	public boolean onBackPressed() {
		Logger.debug(TAG, "onBackPressed IN");
		// Every branch handles back itself and the method returns true. The description screen
		// clears both description flags before recover, so changeView does not show it again.
		if (m_CurrentView instanceof MatchDescription) { // 比赛介绍界面
			m_bDisplayMatchDes = false;
			m_bDisplayRoarDes = false;
			recover(); // 断线重连

		} else if (m_CurrentView instanceof IslandWait) {
			// IslandWait gets the back key first; when it declines, dialog 100 is raised.
			if (!((IslandWait) m_CurrentView).onBack()) {
				askCreateDialog(100);
			}
		} else if (m_CurrentView instanceof DiplomaView) {
			exitMatch(true);
		} else if (m_CurrentView instanceof RoundWait) {
			exitGameDialog();
		} else if (m_CurrentView instanceof PromotionWait) {
			exitGameDialog();
		} else if (m_CurrentView instanceof SignUpWait) {
			exitGameDialog();
		} else if (m_bNoQueryExitGame) {
			exitMatch(true);
		} else {
			exitGameDialog();
		}
		return true;
	}

	@Override
	public boolean onFunction(int a_nType, HashMap a_Param) {
		boolean bRet = false;
		if (Logger.enabled)
			Logger.debug(TAG, "onFunction IN, a_nType=" + a_nType);

		LordHLData ld;
		switch (a_nType) {
		// Codes 100 to 107 send the call, rob, double and show choices and leave bRet false. Code
		// 105 here is the no-rob choice, unrelated to dialog 105.
		case 102: // 发起叫地主、抢地主、加倍、出牌包
			Logger.debug(TAG,
					"onFunction,TYPE_HL_LORD_CLICK_CALL_LORD");
			GroupTakeOutCheck.callLord(m_nMatchId, 0, true);
			break;
		case 103:
			Logger.debug(TAG,
					"onFunction,TYPE_HL_LORD_CLICK_NO_CALL");
			GroupTakeOutCheck.callLord(m_nMatchId, 0, false);
			break;
		case 104:
			Logger.debug(TAG,
					"onFunction,TYPE_HL_LORD_CLICK_ROB_LORD");
			GroupTakeOutCheck.robLord(m_nMatchId, 0, true);
			break;
		case 105:
			Logger.debug(TAG,
					"onFunction,TYPE_HL_LORD_CLICK_NO_ROB");
			GroupTakeOutCheck.robLord(m_nMatchId, 0, false);
			break;
		case 106:
			Logger.debug(TAG,"onFunction,TYPE_HL_LORD_CLICK_DOUBLE");
			GroupTakeOutCheck.doubleLord(m_nMatchId, 0, true);
			break;
		case 107:
			Logger.debug(TAG,"onFunction,TYPE_HL_LORD_CLICK_NO_DOUBLE");
			GroupTakeOutCheck.doubleLord(m_nMatchId, 0, false);
			break;
		case 100:
			Logger.debug(TAG,
					"onFunction,TYPE_HL_LORD_CLICK_SHOW_CARDS");
			GroupTakeOutCheck.setShowCard(m_nMatchId, 0, true);
			break;
		case 101:
			Logger.debug(TAG,
					"onFunction,TYPE_HL_LORD_CLICK_NO_SHOW");
			GroupTakeOutCheck.setShowCard(m_nMatchId, 0, false);
			break;
		case 4:// 托管
			onTrust();
			break;
		case 14:
			break;

		case 6:// 不出牌
			ld = getLordData();
			// A pass is sent as a takeOut with null cards and zeros, only when the data allows
			// passing; bRet tells the caller whether it was sent.
			if (ld != null && ld.canPass()) {
				GroupTakeOutCheck.takeOut(m_nMatchId, 0, ld.getSelfSeat(), null, 0, 0, 0);
				bRet = true;
			}
			break;
		case 0: { // 取消托管
			GameData2 gameData = getGameData();
			if (Logger.enabled)
				Logger.debug(TAG,
						"TYPE_CLICK_TRUST_ROBOT, m_nMatchId=" + m_nMatchId
								+ ", data=" + gameData);
			if (gameData != null) {
				GroupTakeOutCheck.setTrust(m_nMatchId, 0, false);
			}
			break;
		}
		case 7: // 出牌
			Logger.debug(TAG,"onFunction,TYPE_CLICK_ACTION_PRODUCT");
			if (a_Param != null) {
				// bRet carries doProduct's result, so the caller learns whether the cards were
				// legal and sent.
				bRet = doProduct((List<Integer>) a_Param.get("cards"), Boolean.getBoolean((String) a_Param.get("over")));
			}
			break;
		case 1:
			if (m_PlayView != null && m_PlayView.isVisiable()) {
				((HLLordPlay) m_PlayView).showPopView(
						1, true);
			}
			break;
		case 34:
			if (m_PlayView != null && m_PlayView.isVisiable()) {
				((HLLordPlay) m_PlayView).showPopView(
						1, false);
			}
			break;
		case 35: //隐藏弹出层     
			if (m_PlayView != null && m_PlayView.isVisiable()) {
				((HLLordPlay) m_PlayView).ownpokerReset(); 
				((HLLordPlay) m_PlayView).otherdiscardReset(); 
			}
			break;
		case 38: // 显示上一手牌
			askCreateDialog(112);
			break;
		case 39:
			askDestroyDialog(112);
			break;
		case 15: // 发起召回
			ld = getLordData();
			// The retrieve message is sent in every case; the check only adds a notification in
			// background on self's turn in state 2.
			if(ld != null && ld.getSelfSeat() == ld.getCurrentOperaterSeat() 
					&& ld.getState() == 2) {
				if(m_PlayView != null) {
				}
				if(MainController.getBackground()){
					JJUtil.notification(m_Context, 3);
				}
			}
			sendMsgRetrieveEvent();
			break;
		case 16:
			onIslandLeave();
			break;
		case 17: // 继续奇函岛
			UserInfoBean userInfo = JJServiceInterface.getInstance()
					.askGetUserInfo();
			if (userInfo != null) {
				JJServiceInterface.getInstance().askContinueIsland(
						userInfo.getUserID(), m_nMatchId);
			}
			// The progress dialog stays up until ContinueResultEvent closes it.
			m_Parent.askCreateDialog(MainController.DIALOG_ID_PROGRESS);
			break;
		case 18:
			onIslandLeave();
			break;
		case 26:
			askCreateDialog(100);
			break;
		case 27: // 弹出气血对话框
			askCreateDialog(105);
			break;
		case 19: {// 购买气血
			if (a_Param != null) {
				String strIndex = (String) a_Param.get("index");
				// Integer.valueOf throws NumberFormatException on a non-numeric index; a negative
				// index sends nothing, otherwise the bottle at that index of the island list is
				// bought.
				int nIndex = Integer.valueOf(strIndex);
				if (nIndex >= 0) {
					// 获取IslandData对象
					MatchDataSource matchData = MatchDataContainer.getInstance()
							.getStartedMatch(m_nMatchId);
					if (matchData != null) {
						IslandData islandData = matchData.getIslandData();
						if (islandData != null) {
							Hematinic hematinic = (Hematinic) islandData
									.getBottles().get(nIndex);
							if (hematinic != null) {
								m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS);
								userInfo = JJServiceInterface.getInstance()
										.askGetUserInfo();
								if (userInfo != null) {
									// 通知Service，加气血
									JJServiceInterface.getInstance()
											.askAddHematinic(
													userInfo.getUserID(),
													m_nMatchId,
													hematinic.getCost(),
													hematinic.getAddBlood());
								}
							}
						}
					}
				}
			}
		}
			break;
		case 20: {
			if (m_PlayView != null) {
				((HLLordPlay) m_PlayView).dismissPopView();
			}
			// Allows cleaning the hold set when the result arrived, asks MainController to clean
			// held games, and recovers 3 seconds later through CleanHoldTask.
			MainController.getInstance().setCanCleanHold(true);
			MainController.getInstance().askCleanHoldGame();
			MainController.getHandler().postDelayed(
							new CleanHoldTask(this), 3000);
			break;
		}
		default:
			bRet = super.onFunction(a_nType, a_Param);
			break;
		}
		return bRet;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (Logger.enabled)
			Logger.debug(TAG, "onKeyDown IN, keyCode=" + keyCode);
		// With a table, its onKeyDown result is returned and the base class is not asked.
		if (m_PlayView != null) {
			return ((HLLordPlay) m_PlayView).onKeyDown(keyCode);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onMenuItemSelected(int featureId) {
		return super.onMenuItemSelected(featureId);

	}

	@Override
	public void onPause() {

		// Records the buy dialog's id in m_needShowDialogID when that dialog is on screen at
		// pause.
		if (m_askBuyHPDialog != null && m_askBuyHPDialog.isShowing()) {
			m_needShowDialogID = m_createDialogID;
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void setDisplayNetPoor(boolean a_bDisplay) {
		if (m_PlayView != null) {
			((HLLordPlay) m_PlayView).setDisplayNetPoor(a_bDisplay);
		}
	}

	@Override
	public void setMatchConAutoShow(boolean b) {
		// Also cleared by StartGameEvent and read back through canMatchConAutoShow.
		bCanShowEdgePrompt = b;

	}

	/** The hand's last cards have been seen: the table shows the result. */
	static class ResultDelayTask implements Runnable {
		private final LordHLViewController m_Controller;

		ResultDelayTask(LordHLViewController controller) {
			m_Controller = controller;
		}

		@Override
		public void run() {
			// Clears all three slots before switching; transferView(1) reinitialises the table
			// even when it is current, and the score animation then starts on it.
			if (m_Controller.m_PlayView != null) {
				((HLLordPlay) m_Controller.m_PlayView).cleanTakoutCards(PLAYER_PREVIOUS);
				((HLLordPlay) m_Controller.m_PlayView).cleanTakoutCards(PLAYER_CURRENT);
				((HLLordPlay) m_Controller.m_PlayView).cleanTakoutCards(PLAYER_NEXT);
			}
			m_Controller.transferView(1);
			if (m_Controller.m_PlayView != null) {
				((HLLordPlay) m_Controller.m_PlayView).displayResultScoreAnim();
			}
		}
	}

	/** The spring has been shown: the end sound plays. */
	static class SpringDelayTask implements Runnable {
		private final LordHLViewController m_Controller;

		SpringDelayTask(LordHLViewController controller) {
			m_Controller = controller;
		}

		@Override
		public void run() {
			m_Controller.playResultSound();
		}
	}

	/** A player's show of cards (a_nShowSeat, bShow, m_nMulti) reaches the table. */
	static class LotteryWebChromeClient implements Runnable {
		private final LordHLViewController m_Controller;

		LotteryWebChromeClient(LordHLViewController controller) {
			m_Controller = controller;
		}

		@Override
		public void run() {
			// Nothing happens when the show was a refusal or the table is gone.
			if (m_Controller.m_PlayView == null || !m_Controller.bShow) {
				return;
			}
			HLLordPlay play = (HLLordPlay) m_Controller.m_PlayView;
			int pos = m_Controller.findPositionOfPlayer(m_Controller.a_nShowSeat);
			play.displaySpeak(pos, cn.jj.mobile.games.lord.game.component.Speak.CONTENT_TYPE_SHOW_CARDS);
			// The own hand is already visible, so only an opponent's cards are turned face up.
			if (pos != PLAYER_CURRENT) {
				play.otherUserCards_setShowCards(true, pos);
			}
			// A multiple of 0 or less leaves the displayed multiple unchanged.
			if (m_Controller.m_nMulti > 0) {
				play.setMultiple(m_Controller.m_nMulti);
			}
		}
	}

	/** "Charge now": the buy dialog goes and the charge page opens. */
	static class ChargeClickListener implements android.view.View.OnClickListener {
		private final LordHLViewController m_Controller;

		ChargeClickListener(LordHLViewController controller) {
			m_Controller = controller;
		}

		@Override
		public void onClick(android.view.View view) {
			// The buy dialog is closed before charging starts.
			m_Controller.askDestroyDialog(105);
			m_Controller.askCharge();
		}
	}

	/** Leaving the match description returns to the table. */
	static class MatchDescriptionListener implements android.view.View.OnClickListener {
		private final LordHLViewController m_Controller;

		MatchDescriptionListener(LordHLViewController controller) {
			m_Controller = controller;
		}

		@Override
		public void onClick(android.view.View view) {
			// Clears the description flag so changeView does not return to the description after
			// recover.
			m_Controller.m_bDisplayMatchDes = false;
			m_Controller.recover();
		}
	}

	/** The buy dialog is cancelled. */
	static class BuyHpCancelListener implements android.content.DialogInterface.OnCancelListener {
		private final LordHLViewController m_Controller;

		BuyHpCancelListener(LordHLViewController controller) {
			m_Controller = controller;
		}

		@Override
		public void onCancel(android.content.DialogInterface dialog) {
			m_Controller.askDestroyDialog(105);
		}
	}

	/** Buys the offered bottle of life. */
	static class BuyHpClickListener implements android.view.View.OnClickListener {
		private final LordHLViewController m_Controller;

		BuyHpClickListener(LordHLViewController controller) {
			m_Controller = controller;
		}

		@Override
		public void onClick(android.view.View view) {
			// Uses the island_* cost and life copied when the dialog was built.
			m_Controller.askDestroyDialog(105);
			UserInfoBean info = JJServiceInterface.getInstance().askGetUserInfo();
			if (info != null) {
				JJServiceInterface.getInstance().askAddHematinic(info.getUserID(), m_Controller.m_nMatchId,
						m_Controller.island_BuyHPCost, m_Controller.island_addBlood);
			}
		}
	}

	/** Does not buy. */
	static class BuyHpNoClickListener implements android.view.View.OnClickListener {
		private final LordHLViewController m_Controller;

		BuyHpNoClickListener(LordHLViewController controller) {
			m_Controller = controller;
		}

		@Override
		public void onClick(android.view.View view) {
			m_Controller.askDestroyDialog(105);
		}
	}

	/** The last hand is closed: the next request builds it again. */
	static class LastHandDismissListener implements android.content.DialogInterface.OnDismissListener {
		private final LordHLViewController m_Controller;

		LastHandDismissListener(LordHLViewController controller) {
			m_Controller = controller;
		}

		@Override
		public void onDismiss(android.content.DialogInterface dialog) {
			// Clearing the field makes the next askCreateDialog(112) build a new dialog.
			m_Controller.m_lastHandDialog = null;
		}
	}

	/** The last hand is cancelled: the next request builds it again. */
	static class LastHandCancelListener implements android.content.DialogInterface.OnCancelListener {
		private final LordHLViewController m_Controller;

		LastHandCancelListener(LordHLViewController controller) {
			m_Controller = controller;
		}

		@Override
		public void onCancel(android.content.DialogInterface dialog) {
			m_Controller.m_lastHandDialog = null;
		}
	}

	/** After the result: the table view comes back. */
	static class CleanHoldTask implements Runnable {
		private final LordHLViewController m_Controller;

		CleanHoldTask(LordHLViewController controller) {
			m_Controller = controller;
		}

		@Override
		public void run() {
			m_Controller.recover();
		}
	}
}
