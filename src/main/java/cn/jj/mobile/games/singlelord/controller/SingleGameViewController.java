/*
 * Runs the single-player landlord card game screen. handleEvent receives call-score, declare-lord,
 * takeout, multiple and result acks, updates the shared SingleLordData, SingleMatchData and
 * SingleCardManager held by SingleServer, and redraws the SinglePlay view. Robot moves are posted
 * as delayed Runnables on MainController's handler, and each one sends its request through
 * SingleServer.reqEvent. A finished hand goes doResultEvent, then ResultDelayRunnable after 500
 * ms, then playResultSound, then PlayResultSoundRunnable after 5 s, then doResultChangeView, which
 * sets the next state that changeView maps to a layout. Only the latest pending game step is kept
 * in runnableInstance, and the class owns dialogs 101 (new-match countdown), 104 (exit) and 112
 * (last hand).
 */
package cn.jj.mobile.games.singlelord.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.mobile.common.def.param.StartGameParam;
import cn.jj.mobile.common.games.controller.GameViewController;
import cn.jj.mobile.common.lobby.common.CommonAlertDialog;
import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;
import cn.jj.mobile.common.lobby.view.GameView;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.sound.SoundManager;
import cn.jj.mobile.games.lord.game.view.Revive;
import cn.jj.mobile.games.lord.util.Card;
import cn.jj.mobile.games.lord.util.CardPattern;
import cn.jj.mobile.games.lord.util.CardsInfo;
import cn.jj.mobile.games.lord.util.LordUtil;
import cn.jj.mobile.games.singlelord.event.SingleCallScoreAck;
import cn.jj.mobile.games.singlelord.event.SingleCallScoreReq;
import cn.jj.mobile.games.singlelord.event.SingleDeclearLordAck;
import cn.jj.mobile.games.singlelord.event.SingleResultAck;
import cn.jj.mobile.games.singlelord.event.SingleTakeOutCardAck;
import cn.jj.mobile.games.singlelord.event.SingleTakeOutCardReq;
import cn.jj.mobile.games.singlelord.event.SingleUpdateMultiAck;
import cn.jj.mobile.games.singlelord.game.component.SingleDiploma;
import cn.jj.mobile.games.singlelord.game.view.SingleLastHand;
import cn.jj.mobile.games.singlelord.game.view.SinglePlay;
import cn.jj.mobile.games.singlelord.service.SingleCardManager;
import cn.jj.mobile.games.singlelord.service.SingleServer;
import cn.jj.mobile.games.singlelord.service.achievement.SingleAchievementManager;
import cn.jj.mobile.games.singlelord.service.data.SingleLordData;
import cn.jj.mobile.games.singlelord.service.data.SingleMatchData;
import cn.jj.mobile.games.singlelord.service.matchconfig.SingleMatchStage;
import cn.jj.mobile.games.singlelord.service.save.SingleSaveManager;
import cn.jj.mobile.games.singlelord.util.SingleTakeOutCards;
import cn.jj.mobile.games.singlelord.view.SingleDiplomaView;
import cn.jj.mobile.games.singlelord.view.SinglePromotionWaitView;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.model.ProductInfo;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.StartGameEvent;
import cn.jj.service.tourney.product.TourneyProductInfo;
import cn.jj.service.log.Logger;
import cn.jj.service.util.FileUtil;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SingleGameViewController extends GameViewController {
	static final String TAG = SingleGameViewController.class.getSimpleName();

	/**
	 * Protected so that LastHandDismissListener can null it when the dialog closes, which makes
	 * the next askCreateDialog(112) build a fresh dialog.
	 */
	protected Dialog m_SingleLastHandDialog;
	/**
	 * Built in askCreateDialog(101) and set to null in askDestroyDialog(101); while it exists,
	 * each countdown tick only rewrites its message.
	 */
	private CommonAlertDialog m_SingleNewMatchStartDialog;
	/**
	 * Set to null in askDestroyDialog(104), and askCreateDialog(104) destroys it first, so each
	 * time it is shown it is a newly built dialog.
	 */
	private CommonAlertDialog m_exitGameDialog;

	/**
	 * Set when SingleDeclearLordAck is handled. doResultEvent subtracts it from m_nEndGameTime,
	 * and a win at most 15 000 ms later sets the ASAP achievement.
	 */
	private long m_nDeclearLordTime = 0;
	private long m_nEndGameTime = 0;

	/**
	 * Assigned only when an ack for seat position 1 plays cards and isOver is true. doResultEvent
	 * reads it for the last-hand bomb and last-hand-3 achievements.
	 */
	private CardsInfo m_MyLastHand = null; // 最后一手牌的信息

	/**
	 * Each newly posted game step overwrites this reference, so removeTakeOutCardMSG and
	 * singleClose can cancel only the most recently posted Runnable.
	 */
	private Runnable runnableInstance = null;

	// 是否主动退出了新比赛
	boolean m_bExitedNewMatch = false;
	/**
	 * Filled from a StartGameEvent in handleEvent and handed to the parent controller when the
	 * player joins the new match.
	 */
	StartGameParam m_SingleNewStartGameParam = null;
	/**
	 * Seconds left on the new-match countdown: set to 10 in onNewMatchStart and lowered by 1 on
	 * each tick of SingleNewMatchStartRunnable.
	 */
	protected int m_nSingleDialogCountDown = 0;
	
	/**
	 * One shared instance, so that onInactive and both dialog listeners can remove it from the
	 * handler by identity and onResume can post it again.
	 */
	Runnable m_SingleNewMatchStartRunnable = new SingleNewMatchStartRunnable(this);
	
	private void cancelRelive() {

	}
	
	private void relive() {
		
	}

	/**
	 * 处理BottomCard的页面显示，加牌
	 */
	private void doInitBottomCard() {
		Logger.info(TAG, "doInitBottomCard IN");
		// Both data objects are required; if either is missing the bottom cards are neither shown
		// nor added to any hand.
		SingleLordData ld = this.getLordData();
		if (null == ld) {
			Logger.error(TAG, "doInitBottomCard OUT, ld is NULL!!!");
			return;
		}
		SingleCardManager cardData = ld.getCardData();
		if (cardData == null) {
			Logger.error(TAG, "doInitBottomCard OUT, cardData is NULL!!!");
			return;
		}
		// 显示底牌
		// 将地主头像设置到中间
		int nLandSeat = ld.getLordSeat();
		// Positions equal seats here, so each of the 3 seats' icons is placed relative to the
		// lord's position.
		for (int i = 0; i < 3; i++) {
			if (m_PlayView != null) {
				((SinglePlay) m_PlayView).changeUserIcon(findPositionOfPlayer(i),
						findPositionOfPlayer(nLandSeat));
			}
		}
		if (m_PlayView != null) {
			((SinglePlay) m_PlayView).setHideCard(cardData.getBottomCards());
			((SinglePlay) m_PlayView).cleanSpeak();
		}
		// for testing
		String strTestCards = "bottom cards are";
		// Builds a log line of the bottom cards: values 11 to 17 print as J, Q, K, A, 2, SJ, BJ
		// and any other value prints as its number. For example, values 3, 12 and 16 give "bottom
		// cards are 3 Q SJ".
		for (int i = 0; i < cardData.getBottomCards().size(); i++){
			// The Card is only a decoder here: setOriginal takes the raw integer and getValue
			// returns the rank used in the switch.
			Card c = new Card("");
			c.setOriginal((Integer) cardData.getBottomCards().get(i));
			switch(c.getValue()){
				case 11:
					strTestCards += " J";
					break;
				case 12:
					strTestCards += " Q";
					break;
				case 13:
					strTestCards += " K";
					break;
				case 14:
					strTestCards += " A";
					break;
				case 15:
					strTestCards += " 2";
					break;
				case 16:
					strTestCards += " SJ";
					break;
				case 17:
					strTestCards += " BJ";
					break;
				default:
					strTestCards += " " + c.getValue();
					break;
			}
		}
		Logger.info(TAG, "card record "+strTestCards);

		// 更新一下手上牌数
		if (m_PlayView != null) {
			// The three bottom cards are appended to the lord's hand list inside
			// SingleCardManager, chosen by lord seat 0, 1 or 2. This append only happens while
			// m_PlayView is non-null, and a seat outside 0 to 2 leaves cards null, so no count
			// update is made.
			List<Integer> cards = null;
			switch (ld.getLordSeat()) {
			case 0:
				cardData.getPlayerPreCards().addAll(cardData.getBottomCards());
				cards = cardData.getPlayerPreCards();
				break;
			case 1:
				cardData.getPlayerSelfCards().addAll(cardData.getBottomCards());
				cards = cardData.getPlayerSelfCards();
				break;
			case 2:
				cardData.getPlayerNextCards().addAll(cardData.getBottomCards());
				cards = cardData.getPlayerNextCards();
				break;
			default:
				break;
			}
			// The count shown is the size after the append; for example, a 17-card hand becomes
			// 20.
			if (cards != null) {
				((SinglePlay) m_PlayView).updatePlayerCardsNum(
						findPositionOfPlayer(ld.getLordSeat()), cards.size());
			}
		}
		// add cards 转化成Card 加到player中
		if (ld.getSelfSeat() == ld.getLordSeat()) {
			if (m_PlayView != null) {
				((SinglePlay) m_PlayView).addCards(cardData.getBottomCards());
				// 自己是地主，直接可以行动了
				((SinglePlay) m_PlayView).actionStateChange();
			}
		} else {
			// 非自己是地主
			this.runnableInstance = new LotteryWebChromeClient(this);
			MainController.getHandler().postDelayed(this.runnableInstance, 1000);
		}
	}

	/**
	 * 我出牌
	 */
	private boolean doProduct(List takeOutCards, boolean over) {
		// Handles the player's own "play" click: it validates the chosen cards against the last
		// takeout and, if they are valid, sends a SingleTakeOutCardReq. It returns true only when
		// the request was sent.
		SingleLordData ld = this.getLordData();
		if (null == ld) {
			Logger.error(TAG, "doProduct OUT, data is null!!!");
			return false;
		}
		SingleCardManager cardData = ld.getCardData();
		if (cardData == null) {
			Logger.error(TAG, "doProduct OUT, cardData is null!!!");
			return false;
		}

		Logger.info(TAG, "qiubin lorasingle getCurrentOperaterSeat="+ld.getCurrentOperaterSeat());
		Logger.info(TAG, "qiubin lorasingle TakeOutSeat="+cardData.getLastTakeOutCardSeat());
		// When the acting seat also made the last takeout, the stored takeout is cleared, so
		// handOutCard below compares against an empty list and accepts any valid pattern.
		if(ld.getCurrentOperaterSeat() == cardData.getLastTakeOutCardSeat()){
			cardData.cleanLastTakeOutCard();
		}
		
		boolean result = false;
		ArrayList<Card> lastCards = new ArrayList<Card>();
		ArrayList<Card> cards = new ArrayList<Card>();


		// Raw integer cards are turned into Card objects for sorting and pattern parsing; the
		// request still carries the original integer list.
		for(int i=0;i<takeOutCards.size();i++){
			Card c = new Card(null);
			c.setOriginal((Integer) takeOutCards.get(i));
			cards.add(c);
		}

		// The previous takeout that the new cards must beat. If it is null or empty, lastCards
		// stays empty.
		List currentCards = cardData.getLastTakeOutCards();
		if (currentCards != null && currentCards.size() > 0) {
			for (int i = 0; i < currentCards.size(); i++) {
				Card c = new Card(null);
				c.setOriginal((Integer) currentCards.get(i));
				lastCards.add(c);
			}
		}
		// handOutCard sorts cards in place, so the parse below sees them in sorted order. The hand
		// and table display are not touched here; they change when doTakeOutCard handles the ack
		// for this seat.
		if (this.handOutCard(cards, lastCards)) {
			// handOutCard已将cards排序
			Card[] takeOutCard = new Card[cards.size()];
			takeOutCard = cards.toArray(takeOutCard);
			CardsInfo info = CardPattern.parseCards(takeOutCard);
			int nType = info.getType();
			int size = cards.size();
			SingleTakeOutCardReq req = new SingleTakeOutCardReq();

			req.setPos(ld.getCurrentOperaterSeat());
			req.setTakeOutCards(takeOutCards);
			req.setUnitType(nType);
			req.setCardCount(size);
			SingleServer.getInstance().reqEvent(req);
			result = true;
		} else {
			Logger.info(TAG, "Action.TYPE_PRODUCE illeage");
			// An invalid or too-weak selection only shows a prompt; nothing is sent and false is
			// returned.
			JJUtil.prompt(m_Context, m_Context.getString(R.string.takeout_card_prompt_error_card));
		}
		return result;
	}


	// 本局结算信息
	private void doResultEvent(SingleResultAck result) {
		// Both game and match data are needed: the first for seats and cards, the second for
		// match-over and ranking achievements.
		SingleLordData lordData = this.getLordData();
		SingleMatchData matchData = this.getMatchData();
		if (null == lordData || null == matchData) {
			Logger.error(TAG, "doResultEvent OUT, ld is NULL!!!");
			return;
		}
		SingleCardManager cardData = lordData.getCardData();
		if (cardData == null) {
			Logger.error(TAG, "doResultEvent OUT, cardData is NULL!!!");
			return;
		}

		if (m_PlayView != null) {
			((SinglePlay) m_PlayView).displayResult();
		}
		// State 8 is the state that changeView routes to doResultChangeView.
		lordData.setState(8);
		int nWinSeat = lordData.getWinSeat();
		int nSelfSeat = lordData.getSelfSeat();
		Logger.info(TAG, "nWinSeat="+nWinSeat+"nSelfSeat="+nSelfSeat);
		// When the player is the seat after the winner, the action buttons and prompt still
		// showing for the next turn are hidden.
		if (lordData.getNextSeat(nWinSeat) == nSelfSeat) {
			if (m_PlayView != null) {	
				((SinglePlay) m_PlayView).displayTakeOutCardPrompt(false)	;
				((SinglePlay) m_PlayView).displayAction(false, 0);
			}
		}
		
		if (m_PlayView != null) {
			((SinglePlay) m_PlayView).showCancelAutoTakeOutButton(false);
			((SinglePlay) m_PlayView).showAutoTakeOutButton(false)	;
		}
		// For each seat except the winner, the cards from the result are shown on the table. Seat
		// 0 uses getPreLastCard, seat 1 getCurrLastCard and seat 2 getNextLastCard.
		for (int i = 0; i < 3; i++) {
			// 清空最后的出牌
			ArrayList<Card> lastCards = new ArrayList<Card>();

			if (lordData.getWinSeat() == i) {
				continue;
			}
			int nLastTakeOutCardNum = 0;
			List cardList = null;
			switch (i) {
			case 0:
				nLastTakeOutCardNum = result.getPreLastCard().size();
				cardList = result.getPreLastCard();
				break;
			case 1:
				nLastTakeOutCardNum = result.getCurrLastCard().size();
				cardList = result.getCurrLastCard();
				break;
			case 2:
				nLastTakeOutCardNum = result.getNextLastCard().size();
				cardList = result.getNextLastCard();
				break;
			default:
				break;
			}
			// If the result has no cards for this seat, the stored last takeout from
			// SingleCardManager is shown instead.
			if (cardList == null || cardList.size() == 0) {
				cardList = cardData.getLastTakeOutCards();
			}

			if (Logger.enabled) {
				Logger.debug(TAG, "doResultEvent nCount = " + nLastTakeOutCardNum);
			}

			for (int k = 0; k < cardList.size(); k++) {
				Card card = new Card(null);
				card.setOriginal((Integer) cardList.get(k));
				lastCards.add(card);
			}

			// Cards are sorted before display, the same as in doTakeOutCard.
			LordUtil.sortCards(lastCards);
			if (m_PlayView != null) {
				switch (i) {
				case 0:
					Logger.info(TAG, "qiubin lordsingle last cards pre ="+lastCards);
					((SinglePlay) m_PlayView).displayTakeoutCards(0, lastCards, null);
					break;
				case 1:
					Logger.info(TAG, "qiubin lordsingle last cards curr ="+lastCards);
					((SinglePlay) m_PlayView).displayTakeoutCards(1, lastCards, null);
					break;
				case 2:
					Logger.info(TAG, "qiubin lordsingle last cards next ="+lastCards);
					((SinglePlay) m_PlayView).displayTakeoutCards(2, lastCards, null);
					break;
				}
			}

		}

		// Check GetAward
		if (result.isUserWin()) {
			// Example: the lord is declared at time T and the game is won at T + 12 000 ms; 12 000
			// is at most 15 000, so ASAP is set.
			m_nEndGameTime = System.currentTimeMillis();
			if ((m_nEndGameTime - m_nDeclearLordTime) <= 15 * 1000) {
				SingleAchievementManager.getInstance().setASAP(true);
			}
			// 如果我不是地主且一张牌都没出
			if (lordData.getLordSeat() != lordData.getSelfSeat()
					&& cardData.getPlayerSelfCards().size() == 17) {
				// A non-lord whose hand still has 17 cards at the win has played nothing.
				SingleAchievementManager.getInstance().setWinGameWithTakeNullCard(true);
			}
			// 如果队友一张牌都没出
			if ((lordData.getLordSeat() == 2 && cardData
					.getPlayerPreCards().size() == 17)
					|| (lordData.getLordSeat() == 0 && cardData
							.getPlayerNextCards().size() == 17)) {
				// Teammate check: if the lord is seat 2 the teammate is seat 0, and if the lord is
				// seat 0 the teammate is seat 2; a teammate hand still at 17 cards means the
				// teammate played nothing.
				SingleAchievementManager.getInstance().setWinGameWithNoFriend(true);
			}

			// Uses the winning hand recorded in doTakeOutCard. A bomb or double joker sets one
			// flag; otherwise type 1 with value 3 sets the other.
			if (m_MyLastHand != null) {
				if (m_MyLastHand.isBomb() || m_MyLastHand.isDoubleJoker()) {
					// 以炸弹为最后一手获胜
					SingleAchievementManager.getInstance().setWinGameWithLastHandBomb(true);
				} else if (m_MyLastHand.getType() == 1
						&& m_MyLastHand.getValue() == 3) {
					SingleAchievementManager.getInstance().setWinGameWithLastHand3(true);
				}
			}

			// 炸弹+春天 >= 4
			int nBombCount = lordData.getBomp();
			// Spring counts as one more. For example, 3 bombs plus spring gives 4, which meets the
			// at-least-4 rule.
			int nSpring = 0;
			if (lordData.isSpring()) {
				nSpring = 1;
			}
			if ((nBombCount + nSpring) >= 4) {
				SingleAchievementManager.getInstance().setMulti4InOneGame(true);
			}
		}

		// Set championship
		if (matchData.isMatchOver()) {
			// Only a first-place finish counts. Match ids 3, 4 and 7 set the 24, 48 and 96
			// championship flags; any other id sets the knockout flag only when the current match
			// item's type is 3.
			if (matchData.getUserPlayerRanking() == 1) {
				int nMatchId = matchData.getCurrMatchId();
				if (nMatchId == 3) {
					SingleAchievementManager.getInstance().setChampionship24(true);
				} else if (nMatchId == 4) {
					SingleAchievementManager.getInstance().setChampionship48(true);
				} else if (nMatchId == 7) {
					SingleAchievementManager.getInstance().setChampionship96(true);
				} else {
					if (matchData.getCurMatchItem().getType() == 3) {
						SingleAchievementManager.getInstance().setKnockoutChampionship(true);
					}
				}
			}
		}

		Logger.info(TAG, "Multiple is" + lordData.getMultiple());

		// The flag is set when no bomb was played and the card manager still reports a count above
		// 0 for either of the two type queries.
		if (
		// 没用过炸弹
		!lordData.isTakeOutBomb()
				&& (cardData.getCardTypeCount(4, 1) > 0
						|| cardData.getCardTypeCount(5, 1) > 0)) {
			SingleAchievementManager.getInstance().setHaveBombAndUnUse(true);
		}

		// Runs after all single flags above are set. The 500 ms delay then starts the result
		// chain: score animation and sound, then the next view 5 s later.
		SingleAchievementManager.getInstance().checkGameResultAchievement(result, lordData);
		runnableInstance = new ResultDelayRunnable(this);
		MainController.getHandler().postDelayed(runnableInstance, 500);
	}

	/**
	 * 其中一个玩家出牌
	 * 
	 * @param ack
	 */
	private void doTakeOutCard(SingleTakeOutCardAck ack) {
		// Handles every takeout or pass ack for any seat: it records the play, updates the view
		// for the acting position, schedules the next robot, and prepares the player's own turn
		// when it comes.
		Logger.info(TAG, "doTakeOutCard IN");
		SingleLordData ld = this.getLordData();
		SingleMatchData md = this.getMatchData();

		if (null == ld || null == md) {
			Logger.error(TAG, "doTakeOutCard IN, data is NULL!!!");
			return;
		}
		SingleCardManager cardData = ld.getCardData();
		if (cardData == null) {
			Logger.error(TAG, "doTakeOutCard IN, cardData is NULL!!!");
			return;
		}

		// Current and next operator are stored first; DrawRunnable and onFunction case 4 later
		// read the next operator seat.
		ld.setCurrentOperaterSeat(ack.getPos());
		ld.setNextOperaterSeat(ack.getNextPos());
		ArrayList<Card> cards = new ArrayList<Card>();

		if (ack.getTakeOutCards().size() != 0) {
				for(int i=0;i<ack.getTakeOutCards().size();i++){
					Card c = new Card(null);
					c.setOriginal((Integer) ack.getTakeOutCards().get(i));
					cards.add(c);
				}
		}
		// The same rank-to-text mapping as for the bottom cards, written to a log file through
		// FileUtil.writeLog.
		String strTakeCard = "";
		for (int i = 0; i < cards.size(); i++){
			switch(cards.get(i).getValue()){
				case 11:
					strTakeCard += " J";
					break;
				case 12:
					strTakeCard += " Q";
					break;
				case 13:
					strTakeCard += " K";
					break;
				case 14:
					strTakeCard += " A";
					break;
				case 15:
					strTakeCard += " 2";
					break;
				case 16:
					strTakeCard += " SJ";
					break;
				case 17:
					strTakeCard += " BJ";
					break;
				default:
					strTakeCard += " " + cards.get(i).getValue();
					break;
			}
		}
		FileUtil.writeLog("card record take out seat is"+ack.getPos()+" take out card is " + strTakeCard,m_Context);
		// Sorted once here; this order is used both for the pattern parse and for the table
		// display.
		LordUtil.sortCards(cards);

		// Captured before this ack is recorded below. The single-card checks further down use it
		// as the cards a passing lord declined.
		List currentCards = cardData.getLastTakeOutCards();
		Card[] takeOutCard = new Card[ack.getTakeOutCards().size()];

		// A pass sends an empty list. If the previous ack was also a pass, the stored last takeout
		// is cleared before this pass is added.
		if (ack.getTakeOutCards().size() == 0) {
			// 缓存出牌
			if (ld.isLastIsPass()) {
				cardData.cleanLastTakeOutCard();
			}
			ld.setLastIsPass(true);
			cardData.addLastTakeOutCard(ack.getPos(), ack.getTakeOutCards());
		} else {
			// A real play resets the pass flag, replaces the last takeout for this seat, and also
			// adds it through addLastTakeOutCard.
			ld.setLastIsPass(false);
			cardData.setLastTakeOutCard(ack.getPos(), ack.getTakeOutCards());

			Logger.info(TAG, "qiubin lordsingle LastCardSmallestValue setLastCards pos " + ack.getPos());
			Logger.info(TAG, "qiubin lordsingle LastCardSmallestValue setLastCards takeoutcard " + ack.getTakeOutCards());

			cardData.addLastTakeOutCard(ack.getPos(), ack.getTakeOutCards());
		}

		// For a pass the array is empty, and the resulting info is still passed to
		// displayTakeOutCardAnim at the end.
		takeOutCard = cards.toArray(takeOutCard);
		CardsInfo info = CardPattern.parseCards(takeOutCard);

		int nSeat = ack.getPos();

		Logger.info(TAG, "nSeat = " + nSeat);

		if (m_PlayView != null) {
			((SinglePlay) m_PlayView).cleanSpeak();
			// Positions equal seats, so cases 0, 1 and 2 are seats 0, 1 and 2; position 1 is the
			// player's own seat in this view.
			switch (this.findPositionOfPlayer(nSeat)) {
			case 0:
				Logger.info(TAG, "qiubin lordsingle findPositionOfPlayer(nSeat) = PLAYER_PREVIOUS");
				// Only in this branch is the current operator moved on to the next position.
				ld.setCurrentOperaterSeat(ack.getNextPos());

				// When seat 0 is the lord holding one card and passes on a single, the lowest
				// single it declined is kept; -1 means none is recorded yet. For example, with 9
				// stored and a declined single of 7, 9 > 7, so 7 is stored.
				if (ack.getTakeOutCards().size() == 0) {
					if (ld.getLordSeat() == 0 && cardData.getPlayerCards(0).size() == 1) {
						if (currentCards != null && currentCards.size() == 1) {
							Card tempCard = new Card("");
							tempCard.setOriginal((Integer) currentCards.get(0));
							if (cardData.getLastCardSmallestValue() > tempCard.getValue() || cardData.getLastCardSmallestValue() == -1) {
								cardData.setLastCardSmallestValue(tempCard.getValue());
							}
						}
					}
					((SinglePlay) m_PlayView).displaySpeak(0, 1);
				} else {
					((SinglePlay) m_PlayView).displayTakeoutCards(0, cards,
							info);
					((SinglePlay) m_PlayView).updatePlayerCardsNum(
							0, cardData.getPlayerPreCards().size());
				}

				Logger.info(TAG, "qiubin lordsingle getLastTakeOutCards="+ cardData.getLastTakeOutCards());
				
				((SinglePlay) m_PlayView).cleanTakoutCards(1);
				// When auto-play is on, the hand is not over, the player holds one card and is
				// next, that last card is played by AutoTakeOutRunnable after 1 s. The early
				// return skips the remaining-card sound and the own-turn prompt below.
				if (!ack.isOver() && ld.isSetAutoTakeOut() && null != m_PlayView) {
					Logger.info(TAG,
							"initData auto take out next seat is "+ack.getNextPos());
					if (cardData.getPlayerCards(ld.getSelfSeat()).size() == 1 && ack.getNextPos() == ld.getSelfSeat()) {// 自动出牌
						this.runnableInstance = new AutoTakeOutRunnable(this, ld);
						MainController.getHandler().postDelayed(this.runnableInstance, 1000);
						((SinglePlay) m_PlayView).displayTakeOutCardAnim(info, ack.getPos())	;
						return;
					}
				}
				break;
			case 1:
				Logger.info(TAG, "qiubin lordsingle findPositionOfPlayer(nSeat) = PLAYER_CURRENT");

				Logger.info(TAG, "qiubin lordsingle findPositionOfPlayer TakeOutCards = "+ack.getTakeOutCards());
				
				((SinglePlay) m_PlayView).displayAction(false, 0);
				((SinglePlay) m_PlayView).displayTakeOutCardPrompt(false);
				
				// Same lowest-declined-single record for the player as lord with one card left.
				// When no previous takeout exists, seat 2's last takeout is used as the declined
				// card.
				if (ack.getTakeOutCards().size() == 0) {
					//如果自己是最后一手，别人都要不起，记录最后一手大小
					if(ld.getLordSeat() == ld.getSelfSeat()
						&& cardData.getPlayerCards(ld.getSelfSeat()).size() == 1){
						if(currentCards == null){
							//如果自己没上家
							if(cardData.getLastTakeOutCard(2).size() == 1){
								Card tempCard = new Card("");
								tempCard.setOriginal((Integer) cardData.getLastTakeOutCard(2).get(0));
								if(cardData.getLastCardSmallestValue() > tempCard.getValue()
										|| cardData.getLastCardSmallestValue() == -1){
									Logger.info(TAG, "qiubin lordsingle LastCardSmallestValue setLastCardSmallestValue doTakeOutCard "+tempCard.getValue());
									cardData.setLastCardSmallestValue(tempCard.getValue());
								}
							}
						}else{
							if(currentCards.size() == 1){
								Card tempCard = new Card("");
								tempCard.setOriginal((Integer) currentCards.get(0));
								if(cardData.getLastCardSmallestValue() > tempCard.getValue()
										|| cardData.getLastCardSmallestValue() == -1){
									Logger.info(TAG, "qiubin lordsingle LastCardSmallestValue setLastCardSmallestValue doTakeOutCard "+tempCard.getValue());
									cardData.setLastCardSmallestValue(tempCard.getValue());
								}
							}
						}
					}
					
					((SinglePlay) m_PlayView).displaySpeak(1, 1);
				} else {
					// 如果是自己并且只剩 一张时提示自动出牌 按钮
					if (cardData.getPlayerCards(ld.getSelfSeat()).size() == 1) {
						((SinglePlay) m_PlayView).showAutoTakeOutButton(true)	;
					}

					// The cards just played and the cards they beat are parsed separately, as
					// currentInfo and lastInfo, for the achievement checks.
					CardsInfo currentInfo = null;
					ArrayList<Card> takeOut = new ArrayList<Card>();
					List currentTakeOutCard = ack.getTakeOutCards();
					for (int i = 0; currentTakeOutCard != null
							&& i < currentTakeOutCard.size(); i++) {
						Card card = new Card(null);
						card.setOriginal((Integer) currentTakeOutCard.get(i));
						takeOut.add(card);
					}
					Card[] currentTakeOutCards = new Card[takeOut
							.size()];
					currentTakeOutCards = takeOut
							.toArray(currentTakeOutCards);
					currentInfo = CardPattern
							.parseCards(currentTakeOutCards);

					CardsInfo lastInfo = null;
					ArrayList lastCards = new ArrayList();
					for (int i = 0; currentCards != null
							&& i < currentCards
									.size(); i++) {
						Card card = new Card(null);
						card.setOriginal((Integer) currentCards.get(i));
						lastCards.add(card);
					}
					Card[] lastTakeOutCards = new Card[lastCards
							.size()];
					lastTakeOutCards = (Card[]) lastCards
							.toArray(lastTakeOutCards);
					lastInfo = CardPattern
							.parseCards(lastTakeOutCards);

					// isOver on the player's own play means this was the winning last hand.
					if (ack.isOver()) {
						m_MyLastHand = currentInfo;
					}

					// The hand size is read after the play. A 20-card lord hand drops to 16 after
					// a 4-card bomb and to 18 after the two jokers, so either size marks a
					// first-hand bomb.
					if (ld.getSelfSeat() == ld.getLordSeat()) {
						if ((currentInfo.isBomb() && cardData
								.getPlayerSelfCards().size() == 16)
								|| (currentInfo.isDoubleJoker()
										&& ld.getCardData()
												.getPlayerSelfCards()
												.size() == 18)) {
							SingleAchievementManager.getInstance()
									.setFirstHandTakeBomb(true);
						}
					}

					((SinglePlay) m_PlayView).displayTakeoutCards(1, cards,
							info);
					// 删除扑克
					((SinglePlay) m_PlayView).delCards(ack.getTakeOutCards());

					// Type and cards of this play and of the play it beat are wrapped for
					// checkCardAchievement. The type comes from the parse of the sorted cards.
					SingleTakeOutCards takeOutCard1 = new SingleTakeOutCards();
					takeOutCard1.setM_CardType(info.getType());
					takeOutCard1.setM_TakeOutCards(cards);
					SingleTakeOutCards lastTakeOutCards1 = new SingleTakeOutCards();
					lastTakeOutCards1.setM_CardType(lastInfo.getType());
					lastTakeOutCards1.setM_TakeOutCards(lastCards);
					SingleAchievementManager.getInstance().checkCardAchievement(takeOutCard1,
							lastTakeOutCards1);
				}
				// After the player's move, the next seat, if it is a robot, plays 1 s later using
				// this ack's next position.
				if (!ack.isOver()) {
					runnableInstance = new GameLoopRunnable(this, ld, ack);
					MainController.getHandler().postDelayed(runnableInstance, 1000);
				}
				((SinglePlay) m_PlayView).setLastTakeOutCard(null);
				((SinglePlay) m_PlayView).cleanTakoutCards(2);
				break;
			case 2:

				Logger.info(TAG, "qiubin lordsingle findPositionOfPlayer = PLAYER_NEXT");
				if (ack.getTakeOutCards().size() == 0) {
					// Same lowest-declined-single record when seat 2 is the lord with one card and
					// passes.
					if (ld.getLordSeat() == 2 && cardData.getPlayerCards(2).size() == 1) {
						if (currentCards != null && currentCards.size() == 1) {
							Card tempCard = new Card("");
							tempCard.setOriginal((Integer) currentCards.get(0));
							if (cardData.getLastCardSmallestValue() > tempCard.getValue() || cardData.getLastCardSmallestValue() == -1) {
								cardData.setLastCardSmallestValue(tempCard.getValue());
							}
						}
					}
					((SinglePlay) m_PlayView).displaySpeak(2, 1);
				} else {
					((SinglePlay) m_PlayView).displayTakeoutCards(2, cards,
							info);

					((SinglePlay) m_PlayView).updatePlayerCardsNum(2,
							cardData.getPlayerNextCards().size());
				}
				((SinglePlay) m_PlayView).cleanTakoutCards(0);

				// After seat 2 moves, the following seat plays 1 s later, unless it is the player.
				if (!ack.isOver()) {
					runnableInstance = new NextPlayerTakeOutRunnable(this, ld, ack);
					MainController.getHandler().postDelayed(runnableInstance, 1000);
				}
				Logger.info(TAG, "findPositionOfPlayer NextPos = " + ack.getNextPos());
				break;
			}
			((SinglePlay) m_PlayView).displayTakeOutCardAnim(info, ack.getPos());
		}

		// Only for a real play by another seat: sound 159 plays when 1 card remains and 160 when 2
		// remain; 0 or more than 2 cards plays nothing.
		if (!(ack.getTakeOutCards().size() <= 0 || nSeat == ld.getSelfSeat())) {
			// 提示还剩1、2牌
			int nRemainCardCount = cardData.getPlayerCards(nSeat).size();
			// 2张牌
			if (nRemainCardCount <= 2 && nRemainCardCount > 0) {
				if (nRemainCardCount == 1) {
					SoundManager.getInstance().startSound(159);
				} else if (nRemainCardCount == 2) {
					SoundManager.getInstance().startSound(160);
				}
			}
		}

		// 轮到自己出牌
		if (!ack.isOver() && ack.getNextPos() == ld.getSelfSeat()) {

			// Builds the pattern the player must beat from getNeedBiggerCards. With no such cards
			// the constraint is CardsInfo(-1, 0), type -1 being the same type sent for passes.
			List cardList = null;
			List lastTakeOutCards = ld.getNeedBiggerCards(ld.getSelfSeat());
			if (lastTakeOutCards != null) {
				cardList = new ArrayList<Card>();
				for (int i = 0; i < lastTakeOutCards.size(); i++) {
					Card card = new Card(null);
					card.setOriginal((Integer) lastTakeOutCards.get(i));
					cardList.add(card);
				}
			}

			if (cardList == null) {
				info = new CardsInfo(-1, 0);
			} else {
				LordUtil.sortCards(cardList);
				Card[] lastTakeOutCard = new Card[cardList
						.size()];
				lastTakeOutCard = (Card[]) cardList
						.toArray(lastTakeOutCard);
				info = CardPattern
						.parseCards(lastTakeOutCard);
			}

			// prompt() returns false when the prompt must still be shown, so in that case the
			// prompt button is displayed and the hand selection is reset; actionStateChange always
			// runs.
			if (m_PlayView != null) {
				((SinglePlay) m_PlayView).setLastTakeOutCard(info);

				if (!((SinglePlay) m_PlayView).prompt()) {//如果提示完还需要显示
					((SinglePlay) m_PlayView).displayTakeOutCardPrompt(true);
					((SinglePlay) m_PlayView).ownpokerReset();
				} 
				((SinglePlay) m_PlayView).actionStateChange();
			}

		}
		Logger.info(TAG, "doTakeOutCard OUT");
	}

	
	
	/**
	 * Sorts both lists in place, so the caller's lists come back sorted. An unparsable selection
	 * (type -1) returns false; an empty or null last takeout accepts any valid pattern; otherwise
	 * the new pattern must satisfy greatThan against the old one. For example, a pair against
	 * nothing returns true.
	 */
	private boolean handOutCard(ArrayList cards, ArrayList lastTakeOutCard) {
		boolean nRet = false;
		LordUtil.sortCards(cards);
		Card[] takeOutCard = new Card[cards.size()];
		takeOutCard = (Card[]) cards.toArray(takeOutCard);
		CardsInfo info = CardPattern.parseCards(takeOutCard);
		if(Logger.enabled)
			Logger.info(TAG, "handOutCard the type is  = "+info.getType());
		if (info.getType() != -1) {
			if (lastTakeOutCard == null || lastTakeOutCard.size() <= 0) {
				nRet = true;
			} else {
				LordUtil.sortCards(lastTakeOutCard);
				Card[] lastTakeOutCards = new Card[lastTakeOutCard
						.size()];
				lastTakeOutCards = (Card[]) lastTakeOutCard
						.toArray(lastTakeOutCards);

				CardsInfo info0 = CardPattern.parseCards(lastTakeOutCards);
				if (info.greatThan(info0)) {
					nRet = true;
				}
			}
			Logger.info(TAG, "handOutCard the nRet is  = "+nRet);

		}
		if (Logger.enabled) {
			Logger.info(TAG, "handOutCard nRet = " + nRet);
		}
		return nRet;
	}
	
	
	/**
	 * 判断输赢 、 演奏声音
	 */
	final void playResultSound() {
		// Background music stops first. Sound 129 plays when the player's side wins and 128 when
		// it loses: a lord wins only on its own seat, and a farmer wins whenever the lord does
		// not.
		SoundManager.getInstance().stopBackGroundSound();
		SingleLordData ld = this.getLordData();

		if (ld != null) {
			int nLandSeat = ld.getLordSeat();
			int nWinSeat = ld.getWinSeat();
			int nSelfSeat = ld.getSelfSeat();
			if (nLandSeat == nSelfSeat) {
				if (nWinSeat == nSelfSeat) {
					SoundManager.getInstance().startSound(129);
				} else {
					SoundManager.getInstance().startSound(128);
				}
			} else {
				if (nWinSeat == nLandSeat) {
					SoundManager.getInstance().startSound(128);
				} else {
					SoundManager.getInstance().startSound(129);
				}
			}
			// If game data is missing, no sound plays and the next step is not scheduled, so
			// doResultChangeView is not reached along this path.
			this.runnableInstance = new PlayResultSoundRunnable(this);
			MainController.getHandler().postDelayed(this.runnableInstance, 5000);
		}
	}
	
	/**
	 * 构造方法，将Controller与View联系起来。
	 * @param c 上下文信息
	 * @param parent 对应的主Controller，主要是切换View的时候用。
	 */
	public SingleGameViewController(Context c, MainController parent) {
		super(c, parent, 301);
	}
	
	public SingleLordData getLordData() {
		return SingleServer.getInstance().getGameData();
	}
	
	public SingleMatchData getMatchData() {
		return SingleServer.getInstance().getMatchData();
	}

	/**
	 * Seats map to view positions unchanged, so every position passed to SinglePlay is a seat
	 * number 0, 1 or 2.
	 */
	public int findPositionOfPlayer(int seat) {
		return seat;
	}
	
	@Override
	protected void changeView() {
		// State to layout: states 1 to 4 show the play layout 1, 5 the diploma layout 9, 7 the
		// promotion wait 11, 8 runs doResultChangeView, and 9 the revive layout 5; state 6 and any
		// other state do nothing.
		SingleLordData ld = this.getLordData();		
		Logger.info(TAG, "changeView, task="+ld.isTask()+", taskstate="+ld.getTaskState()+", state="+ld.getState());
		switch (ld.getState()) {
		case 1:
		case 2:
		case 3:
		case 4:
			transferView(1);
			break;
		case 5:
			transferView(9);
			break;
		case 7:
			// 如果有晋级状态
			transferView(11);
			break;
		case 8:
			doResultChangeView();
			break;
		case 9:
			transferView(5);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Moves to whatever follows a finished hand. It is reached from the result chain and from
	 * onFunction 20, 36 and 300.
	 */
	public void doResultChangeView() {
		Logger.info(TAG, "doResultChangeView IN");
		SingleLordData ld = getLordData();
		SingleMatchData md = getMatchData();
		if (ld != null && md != null) {
			
			// The card manager is fetched before resetGame so that it can deal new cards
			// afterwards.
			SingleCardManager cd = ld.getCardData();
			
			ld.resetGame();
			askDestroyDialog(104);
			// 比赛结束
			if (md.isMatchOver()) {
				ld.setState(5);
				md.pushAward(); // 发送奖励结束比赛

				// 已经得到奖励后清除保存
				SingleSaveManager.getInstance().delete(m_Context);
			} else {
				// 比赛中，都需要重置桌子
				SingleMatchStage matchStage = md.getCurrentStage();
				// With no current stage the table is left unchanged, while recover() below still
				// runs.
				if(matchStage != null){
					//如果是重随机牌桌策略
					if(matchStage.getM_Strategy() == 1 || 
							matchStage.getM_Strategy() == 4){
						md.randomTable();
					}else{
						md.resetTable();
					}
					
					// Promotion moves to state 7 (wait view) and deals nothing; otherwise a new
					// deal is created for the next hand.
					if (md.isPromotion()) {
						ld.setState(7);
					} else {
						if (cd != null) {
							cd.createCards();
						}
					}
					if (m_PlayView != null) {
						// 重新初始化
						((SinglePlay) m_PlayView).initData();
					}
				}
			}
		}
		recover();
	}

	@Override
	public void handleEvent(IJJEvent e) {
		if (Logger.enabled) {
			Logger.info(TAG, "handleEvent IN, e is " + e);
		}
		// A new online match becomes the start parameter with start type 2. The desk comes from
		// the product info, or 0 when it is not found; with no tourney info the event is ignored.
		if (e instanceof StartGameEvent) {
			StartGameEvent startEvent = (StartGameEvent) e;
			TourneyProductInfo tourneyInfo = LobbyTourneyData.getInstance().getProductInfoByTourneyId(
					startEvent.getTourneyID());
			if (tourneyInfo != null) {
				m_SingleNewStartGameParam = new StartGameParam();
				m_SingleNewStartGameParam.m_nStartType = 2;
				m_SingleNewStartGameParam.m_nProductId = startEvent.getProductID();
				m_SingleNewStartGameParam.m_nTourneyId = startEvent.getTourneyID();
				m_SingleNewStartGameParam.m_nMatchType = tourneyInfo.getMatchType();
				m_SingleNewStartGameParam.m_nMatchId = startEvent.getMatchID();
				Logger.info(TAG, "StartGameEvent ack nStartType =" + m_SingleNewStartGameParam.m_nStartType
						+ " nProductId=" + m_SingleNewStartGameParam.m_nProductId
						+ " nTourneyId=" + m_SingleNewStartGameParam.m_nTourneyId
						+ " nMatchType=" + m_SingleNewStartGameParam.m_nMatchType
						+ " nMatchId=" + m_SingleNewStartGameParam.m_nMatchId);
				ProductInfo productInfo = JJServiceInterface.getInstance().askGetProductInfo(startEvent.getProductID());
				if (productInfo != null) {
					m_SingleNewStartGameParam.m_nDesk = productInfo.getDesk();
					Logger.info(TAG, "Start Game desk=" + m_SingleNewStartGameParam.m_nDesk);
				} else {
					Logger.error(TAG, "ERROR: productInfo==null, set desk=0 ");
					m_SingleNewStartGameParam.m_nDesk = 0;
				}
				getStartGameParam(m_SingleNewStartGameParam);
				onNewMatchStart(m_SingleNewStartGameParam);
			}
		} else if (e instanceof SingleCallScoreAck) {
			SingleCallScoreAck callScoreAck = (SingleCallScoreAck) e;
			SingleLordData ld = this.getLordData();
			if (ld != null) {
				SingleCardManager cardData = ld.getCardData();
				if (cardData != null) {
					ld.setCurrentOperaterSeat(callScoreAck.getPos());
					Logger.info(TAG, "qiubin lordsingle CallScoreReqEvent Score=" + callScoreAck.getScore()
							+ " pos=" + callScoreAck.getPos());
					Logger.info(TAG, "qiubin lordsingle CallScoreReqEvent event Score=" + callScoreAck.getScore());
					Logger.info(TAG, "qiubin lordsingle CallScoreReqEvent ld Score=" + ld.getCallScore());
					// The speech shown: a score of 0 shows speech 2; a score of 1, 2 or 3 shows
					// speech 3, 4 or 5 only if it is above the stored call score, otherwise speech
					// 2.
					switch (callScoreAck.getScore()) {
					case 0:
						((SinglePlay) m_PlayView).displaySpeak(callScoreAck.getPos(), 2);
						break;
					case 1:
						if (callScoreAck.getScore() > ld.getCallScore()) {
							((SinglePlay) m_PlayView).displaySpeak(callScoreAck.getPos(), 3);
						} else {
							((SinglePlay) m_PlayView).displaySpeak(callScoreAck.getPos(), 2);
						}
						break;
					case 2:
						if (callScoreAck.getScore() > ld.getCallScore()) {
							((SinglePlay) m_PlayView).displaySpeak(callScoreAck.getPos(), 4);
						} else {
							((SinglePlay) m_PlayView).displaySpeak(callScoreAck.getPos(), 2);
						}
						break;
					case 3:
						if (callScoreAck.getScore() > ld.getCallScore()) {
							((SinglePlay) m_PlayView).displaySpeak(callScoreAck.getPos(), 5);
						} else {
							((SinglePlay) m_PlayView).displaySpeak(callScoreAck.getPos(), 2);
						}
						break;
					default:
						break;
					}
					if (!callScoreAck.isOver()) {
						// After seat 0 calls, the player's turn follows, so the call-score panel
						// opens with the current maximum.
						if (callScoreAck.getPos() == 0) {
							// 轮到自己叫分
							ld.setCurrentOperaterSeat(ld.getSelfSeat());
							((SinglePlay) m_PlayView).displayCallScore(true, ld.getMaxCallScore());
						} else {
							// 机器人按牌力叫分
							int playerWeight = cardData.getCardWeight(ld.getNextSeat(callScoreAck.getPos()));
							Logger.info(TAG, "qiubin lordsingle CallScoreReqEvent playerWeight=" + playerWeight);
							SingleCallScoreReq req = new SingleCallScoreReq();
							if (playerWeight > 10) {
								req.setPos(ld.getNextSeat(callScoreAck.getPos()));
								req.setScore(3);
							} else if (playerWeight > 7) {
								if (ld.getCallScore() < 2) {
									req.setPos(ld.getNextSeat(callScoreAck.getPos()));
									req.setScore(2);
								} else {
									req.setPos(ld.getNextSeat(callScoreAck.getPos()));
									req.setScore(0);
								}
							} else if (playerWeight > 4) {
								if (ld.getCallScore() < 1) {
									req.setPos(ld.getNextSeat(callScoreAck.getPos()));
									req.setScore(1);
								} else {
									req.setPos(ld.getNextSeat(callScoreAck.getPos()));
									req.setScore(0);
								}
							} else {
								req.setPos(ld.getNextSeat(callScoreAck.getPos()));
								req.setScore(0);
							}
							// 不比已叫的分高则不叫
							if (req.getScore() != 0 && req.getScore() <= ld.getMaxCallScore()) {
								req.setScore(0);
							}
							// The robot's bid is sent 1.5 s later.
							runnableInstance = new RobotCallScoreRunnable(this, req);
							MainController.getHandler().postDelayed(runnableInstance, 1500);
						}
					}
				}
			}
		} else if (e instanceof SingleDeclearLordAck) {
			SingleDeclearLordAck declearLordAck = (SingleDeclearLordAck) e;
			SingleLordData ld = this.getLordData();
			if (ld != null) {
				SingleCardManager cardData = ld.getCardData();
				if (cardData != null) {
					// State 3 is set while the lord is recorded; state 4 is set only after the
					// bottom cards are handled and the names and base score are filled in.
					ld.setState(3);
					ld.setLordSeat(declearLordAck.getPos());
					ld.setCallScore(declearLordAck.getScore());
					ld.setCurrentOperaterSeat(declearLordAck.getPos());
					for (int i = 0; i < 3; i++) {
						List playerCards = new ArrayList();
						for (int k = 0; k < cardData.getPlayerCards(i).size(); k++) {
							Card card = new Card("");
							card.setOriginal((Integer) cardData.getPlayerCards(i).get(k));
							playerCards.add(card);
						}
						Collections.sort(playerCards);
					}
					// Each seat's hand is sorted and written to the log file as rank text, using
					// the same mapping as the other logs.
					for (int i = 0; i < 3; i++) {
						List playerCards = new ArrayList();
						for (int k = 0; k < cardData.getPlayerCards(i).size(); k++) {
							Card card = new Card("");
							card.setOriginal((Integer) cardData.getPlayerCards(i).get(k));
							playerCards.add(card);
						}
						Collections.sort(playerCards);
						String strPlayerCards = "";
						for (int k = 0; k < playerCards.size(); k++) {
							if (k > 0) {
								strPlayerCards += ",";
							}
							switch (((Card) playerCards.get(k)).getValue()) {
								case 11:
									strPlayerCards += " J";
									break;
								case 12:
									strPlayerCards += " Q";
									break;
								case 13:
									strPlayerCards += " K";
									break;
								case 14:
									strPlayerCards += " A";
									break;
								case 15:
									strPlayerCards += " 2";
									break;
								case 16:
									strPlayerCards += " SJ";
									break;
								case 17:
									strPlayerCards += " BJ";
									break;
								default:
									strPlayerCards += " " + ((Card) playerCards.get(k)).getValue();
									break;
							}
						}
						FileUtil.writeLog("card record seat is " + i + " player cards are " + strPlayerCards, m_Context);
					}
					// The bottom cards are dealt only when the view exists, because
					// doInitBottomCard does nothing to the hands without m_PlayView.
					if (m_PlayView != null) {
						((SinglePlay) m_PlayView).setOwnPokerResponseTouch(true);
						((SinglePlay) m_PlayView).setBaseScore(declearLordAck.getScore());
						doInitBottomCard();
					}
					// Start time for the 15-second ASAP check in doResultEvent.
					m_nDeclearLordTime = System.currentTimeMillis();
					if (ld.getSelfSeat() == declearLordAck.getPos()) {
						SoundManager.getInstance().startSound(404);
					}
					SingleMatchData md = this.getMatchData();
					if (md.getPrePlayer() != null) {
						ld.setPrePlayerName(md.getPrePlayer().getPlayerName());
					}
					if (md.getNextPlayer() != null) {
						ld.setNextPlayerName(md.getNextPlayer().getPlayerName());
					}
					ld.setBaseScore(md.getCurrentBaseScore());
					// From here on, LotteryWebChromeClient may let a robot lord play.
					ld.setState(4);
					Logger.info(TAG, "Multiple is" + ld.getMultiple());
				}
			}
		} else if (e instanceof SingleUpdateMultiAck) {
			if (m_PlayView != null) {
				((SinglePlay) m_PlayView).setMultiple(getLordData().getMultiple());
			}
		} else if (e instanceof SingleTakeOutCardAck) {
			// Takeout and result acks are dropped when there is no play view, so no game step is
			// scheduled from them.
			if (m_PlayView != null) {
				doTakeOutCard((SingleTakeOutCardAck) e);
			}
		} else if (e instanceof SingleResultAck && m_PlayView != null) {
			doResultEvent((SingleResultAck) e);
		}
	}

	@Override
	protected boolean isPlayView() {
		return false;
	}

	/**
	 * 转换View
	 */
	private void transferView(final int a_nLayoutID) {
		// Nothing happens when the layout is unchanged or m_View is missing; only a real switch
		// removes the old child view and restarts the sound and screen settings.
		if(Logger.enabled)
			Logger.info(TAG, "transferView IN, m_nCurrentLayout="+m_nCurrentLayout+", a_nLayoutID="+a_nLayoutID);
		if (m_View == null) {
			Logger.error(TAG, "ERROR: m_View == null");
			return;
		}
		if (m_nCurrentLayout != a_nLayoutID) {
			// 将新的ViewType记录下来
			m_nCurrentLayout = a_nLayoutID;

			if (null != m_CurrentView) {
				((GameView) m_View).removeChild(m_CurrentView);
				m_CurrentView = null;
			}

			switch (m_nCurrentLayout) {
			case 1:
				// 如果是第一次初始化， 那就需要建立PlayView的
				if (null == m_PlayView) {
					m_PlayView = new SinglePlay(m_Context, this);
					((GameView) m_View).displayPlayView(m_PlayView);
				} else {
					Logger.info(TAG, "play initdata");
					m_PlayView.initData();
				}
				SingleLordData ld = getLordData();
				
				// When entering play during calling (state 2) and it is not the player's turn,
				// onFunction is called with type 15.
				if (ld != null && ld.getState() == 2) {
					if (ld.getCurrentOperaterSeat() != ld.getSelfSeat()) {
						onFunction(15);
					}
				}
				break;
			case 5:
				m_CurrentView = new Revive(m_Context, this);
				((GameView) m_View).displayView(m_CurrentView);
				break;
			case 9:
				m_CurrentView = new SingleDiplomaView(m_Context, this);
				((GameView) m_View).displayView(m_CurrentView);
				break;
			case 11:
				SinglePromotionWaitView promotionWaitView = new SinglePromotionWaitView(m_Context, this);
				m_CurrentView = promotionWaitView;
				((GameView) m_View).displayView(m_CurrentView);
				break;
			default:
				if (Logger.enabled)
					Logger.error(TAG, "transferView IN, unknow view id=" + m_nCurrentLayout);
				break;
			
			}
			
			// Runs after every layout switch, including an unknown id that shows no view.
			this.startBgSound();
			this.keepScreenOn();
		}
	}

	@Override
	protected void onNewMatchStart(StartGameParam startGameParam) {
		// Ignored when the tourney is unknown. Otherwise a 10-second countdown starts; with the
		// first tick after 1 s the value becomes 9.
		TourneyProductInfo info = LobbyTourneyData.getInstance().getProductInfoByTourneyId(startGameParam.m_nTourneyId);
		if(info == null){
			Logger.error(TAG, "onNewMatchStart IN, info is NULL!!!");
			return;
		}
		
		String matchName = info.getProductName();
		if (Logger.enabled) {
			Logger.info(TAG,
			"onNewMatchStart startType="+startGameParam.m_nStartType+", nTourneyID="+startGameParam.m_nTourneyId+", MatchID=" 
						+ startGameParam.m_nMatchId+", MatchType="+startGameParam.m_nMatchType);
		}
		m_bExitedNewMatch = false;
		m_strMatchName = matchName;
		m_nSingleDialogCountDown = 10;
		//开始倒计时
		MainController.getHandler().postDelayed(m_SingleNewMatchStartRunnable, 1000);
		
		askDestroyDialog(102);
		askCreateDialog(101);
	}
	
	@Override
	public void askCreateDialog(int a_nID) {
		if (Logger.enabled) {
			Logger.info(TAG, "askCreateDialog IN, id=" + a_nID);
		}
		// The id is recorded even when there is no activity, so onPause can tell which dialog is
		// current.
		m_createDialogID = a_nID;
		Activity parent = m_Parent.getActivity();
		if(null == parent){
			return;
		}
			
		switch (a_nID) {
		case 101:
			// The exit dialog is closed first so that the two dialogs never show together.
			askDestroyDialog(104);

			// 如果是刚开始的时候打开的
			if (null == m_SingleNewMatchStartDialog) {

				m_SingleNewMatchStartDialog = new CommonAlertDialog(
						parent);

				m_SingleNewMatchStartDialog.setTitle(m_Context.getString(R.string.prompt));
				m_SingleNewMatchStartDialog.setMessage(m_Context.getString(
						R.string.new_match_prompt, m_strMatchName,
						m_nSingleDialogCountDown));
				m_SingleNewMatchStartDialog.setCancelable(false);
				m_SingleNewMatchStartDialog.setButton1("参加新比赛", new ParticipateNewMatchListener(this));
				m_SingleNewMatchStartDialog.setButton2("继续当前比赛", new ContinueCurrentMatchListener(this));
			} else {
				m_SingleNewMatchStartDialog.setMessage(m_Context.getString(R.string.new_match_prompt,
					m_strMatchName, m_nSingleDialogCountDown));
			}
			// At 0 the dialog is not shown again; the countdown runnable joins the match at that
			// point.
			if (m_nSingleDialogCountDown > 0) {
				m_SingleNewMatchStartDialog.show();
			}
			break;
			
		case 104:
			// Destroying first means this dialog is rebuilt each time, with its cancel listener
			// set anew.
			askDestroyDialog(104);
			if (m_exitGameDialog == null) {
				m_exitGameDialog = new CommonAlertDialog(parent);
				m_exitGameDialog.setTitle(m_Context.getString(R.string.prompt));
				m_exitGameDialog.setMessage(m_Context.getString(R.string.exit_singlelord_prompt));
				m_exitGameDialog.setCancelable(true);
				m_exitGameDialog.setButton1(m_Context.getString(R.string.exit), new ExitGameListener(this));
				m_exitGameDialog.setButton2(m_Context.getString(R.string.cancel), new CancelExitListener(this));
			}

			m_exitGameDialog.setOnCancelListener(new ExitCancelListener(this));
			m_exitGameDialog.show();
			break;
			
		case 112:
			// Destroyed and rebuilt on each request. The window is sized to 642 by 354 scaled
			// through JJDimenGame.getZoom.
			askDestroyDialog(112);
			if (m_SingleLastHandDialog == null) {
				m_SingleLastHandDialog = new Dialog(parent, R.style.DialogTransparent);
				m_SingleLastHandDialog.setContentView(new SingleLastHand(m_Context, this));
				m_SingleLastHandDialog.setCanceledOnTouchOutside(true);
				m_SingleLastHandDialog.setOnDismissListener(new LastHandDismissListener(
						this));
				m_SingleLastHandDialog.setOnCancelListener(new LastHandCancelListener(
						this));				
				
				WindowManager.LayoutParams lp = m_SingleLastHandDialog.getWindow().getAttributes();
				if(null != lp){
					lp.width = JJDimenGame.getZoom(642);
					lp.height = JJDimenGame.getZoom(354);
					
					m_SingleLastHandDialog.onWindowAttributesChanged(lp);
				}
			
			}
			m_SingleLastHandDialog.show();
			break;
		
		// Id 102 is only destroyed, never created here.
		case 102:
			break;
		
		default:
			super.askCreateDialog(a_nID);
			break;
		}
	}
	
	@Override
	public void askDestroyDialog(final int a_nID) {
		if (Logger.enabled) {
			Logger.info(TAG, "askDestroyDialog IN, id=" + a_nID);
		}
		// Each case dismisses the dialog and clears its field, so the next create builds a new
		// one.
		switch (a_nID) {
		case 101:
			if (m_SingleNewMatchStartDialog != null) {
				m_SingleNewMatchStartDialog.dismiss();
				m_SingleNewMatchStartDialog = null;
			}
			break;
		case 104:
			if (m_exitGameDialog != null) {
				m_exitGameDialog.dismiss();
				m_exitGameDialog = null;
			}
			break;
		case 112:
			if (null != m_SingleLastHandDialog) {
				m_SingleLastHandDialog.dismiss();
				m_SingleLastHandDialog = null;
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Only a visible new-match dialog is remembered, so onResume can restart its countdown.
		switch (m_createDialogID) {
		case 101:
			if (m_SingleNewMatchStartDialog != null
					&& m_SingleNewMatchStartDialog.isShowing()) {
				m_needShowDialogID = m_createDialogID;
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onResume() {
		// Dialog 101 comes back with its countdown, which onInactive stopped.
		if (m_needShowDialogID == 101) {
			MainController.getHandler().postDelayed(m_SingleNewMatchStartRunnable, 1000);
		}
		super.onResume();
	}

	public void reSignUp() {
		// Restarts the current match from scratch: the game goes back to state 1, the table is
		// cleared, a new deal is made, the game counters and totals are set to 0, and startMatch
		// is called with the same match id.
		SingleLordData ld = getLordData();
		Logger.info(TAG, "reSignUp ld is " + ld);
		if (ld != null) {
			SingleCardManager cd = ld.getCardData();
			ld.resetGame();
			ld.setState(1);
			if (cd != null) {
				cd.cleanLastTakeOutCard();
				cd.createCards();
			}
		}
		SingleMatchData md = getMatchData();
		Logger.info(TAG, "reSignUp md is " + md);
		if (md != null) {
			md.setGameCount(0);
			md.setIsLandGameCount(0);
			md.setIsLandTotalCopper(0);
			md.setIsLandTotalEXP(0);
			md.startMatch(md.getCurrMatchId());
		}
		recover();
	}
	
	@Override
	protected void setDisplayNetPoor(boolean netPoor) {
	}

	@Override
	public void onInactive() {
		super.onInactive();
		
		// The new-match countdown stops (onResume starts it again with dialog 101) and all three
		// dialogs this class owns are closed when it goes inactive.
		MainController.getHandler().removeCallbacks(m_SingleNewMatchStartRunnable);
		askDestroyDialog(101);
		askDestroyDialog(104);
		askDestroyDialog(112);
	}

	@Override
	public boolean onFunction(int a_nType, HashMap map) {
		boolean result = false;
		if (Logger.enabled) {
			Logger.info(TAG, "onFunction IN, a_nType=" + a_nType);
		}
		switch (a_nType) {
		// Type 3 opens the exit dialog, the same as the back key.
		case 3:
			exitGameDialog(runnableInstance);
			break;
		case 4: {
			// 取消自动出牌
			SingleLordData ld = this.getLordData();
			SingleCardManager cardData = ld.getCardData();
			if (null != m_PlayView && m_PlayView.isVisiable()) {
				((SinglePlay) m_PlayView).displayAction(false, 0);
				Logger.info(TAG, "initData auto take out next seat is "+ld.getNextOperaterSeat());
				if (cardData.getPlayerCards(ld.getSelfSeat()).size() == 1 && ld.getNextOperaterSeat() == ld.getSelfSeat()) {
					this.runnableInstance = new ResumeAutoTakeOutRunnable(
							this, ld);
					MainController.getHandler().postDelayed(this.runnableInstance, 1000);
				}
			}
			break;
		}
		case 34:
			if (null != m_PlayView && m_PlayView.isVisiable()) {
				((SinglePlay) m_PlayView).dismissPopView();
			}
			break;
		case 35:
			if (null != m_PlayView && m_PlayView.isVisiable()) {
				((SinglePlay) m_PlayView).ownpokerReset();
				((SinglePlay) m_PlayView).refreshDisplayCards();
			}
			break;
	
		case 1:
			if (null != m_PlayView && m_PlayView.isVisiable()) {
				((SinglePlay) m_PlayView).showPopView(1);
			}
			break;
		
		case 10:
			// Types 10 to 13 send the player's own bid of 0, 1, 2 or 3 respectively.
			SingleLordData ld = this.getLordData();
			SingleCallScoreReq callScoreReq = new SingleCallScoreReq();
			callScoreReq.setPos(ld.getSelfSeat());
			callScoreReq.setScore(0);
			SingleServer.getInstance().reqEvent(callScoreReq);
			break;
		case 11:
			SingleLordData lord1 = this.getLordData();
			SingleCallScoreReq score1 = new SingleCallScoreReq();
			score1.setPos(lord1.getSelfSeat());
			score1.setScore(1);
			SingleServer.getInstance().reqEvent(score1);
			break;
		case 12:
			SingleLordData lord2 = this.getLordData();
			SingleCallScoreReq score2 = new SingleCallScoreReq();
			score2.setPos(lord2.getSelfSeat());
			score2.setScore(2);
			SingleServer.getInstance().reqEvent(score2);
			break;
		case 13:
			SingleLordData lord3 = this.getLordData();
			SingleCallScoreReq score3 = new SingleCallScoreReq();
			score3.setPos(lord3.getSelfSeat());
			score3.setScore(3);
			SingleServer.getInstance().reqEvent(score3);
			break;
		case 7:
			Logger.info(TAG, "onFunction,TYPE_CLICK_ACTION_PRODUCT");
			// Type 7 needs a map with "cards" holding the selected raw cards; the result is what
			// doProduct returns.
			if (null != map) {
				result = this.doProduct((List)map.get("cards"), (Boolean.getBoolean((String)map.get("over"))));
			}
			break;
		case 6:
			// A pass is sent only when canPass allows it. When the seat after the current one made
			// the last takeout, the stored takeout is cleared before sending, and the request
			// carries no cards, type -1 and count 0.
			ld = this.getLordData();
			if (null != ld) {
				SingleCardManager cd = ld.getCardData();
				if (null != cd && ld.canPass()) {
					if (ld.getNextSeat(ld.getCurrentOperaterSeat()) == cd.getLastTakeOutCardSeat()) {
						cd.cleanLastTakeOutCard();
					}
					SingleTakeOutCardReq takeOutReq = new SingleTakeOutCardReq();
					takeOutReq.setPos(ld.getCurrentOperaterSeat());
					takeOutReq.setTakeOutCards(new ArrayList());
					takeOutReq.setUnitType(-1);
					takeOutReq.setCardCount(0);
					SingleServer.getInstance().reqEvent(takeOutReq);
					result = true;		
				} else {
					result = false;
				}
			} else {
				result = false;
			}
			break;
			
		case 20:
		case 36:
			doResultChangeView();
			break;
		case 15:
			// Starts bidding in state 2. On the player's turn the panel opens with a maximum of 0;
			// a robot bids 3, 2, 1 or 0 for weights above 10, above 7, above 4, or lower, without
			// the checks against earlier bids used in handleEvent.
			SingleLordData lordData = this.getLordData();
				if (lordData != null) {
					
						SingleCardManager cardData = lordData.getCardData();
						if (cardData != null) {
							lordData.setState(2);
							
							Logger.info(TAG, "qiubin lordsingle callscore CurrentOperaterSeat="+lordData.getCurrentOperaterSeat());
							Logger.info(TAG, "qiubin lordsingle callscore getSelfSeat="+lordData.getSelfSeat());
							Logger.info(TAG, "qiubin lordsingle callscore getState="+lordData.getState());
							
							if (lordData.getSelfSeat() == lordData
									.getCurrentOperaterSeat()) {
								if (lordData.getState() == 2) {
									if (null != m_PlayView) {
										// 弹出叫分框
										((SinglePlay) m_PlayView).displayCallScore(
												true, 0);
									}
								}
							} else {
								int playerWeight = 0;
								if (lordData.getCurrentOperaterSeat() != lordData
										.getSelfSeat()) {
									playerWeight = cardData
											.getCardWeight(lordData
													.getCurrentOperaterSeat());
								}
								
								Logger.info(TAG, "qiubin lordsingle CallScoreReqEvent playerWeight="+playerWeight);
								SingleCallScoreReq req = new SingleCallScoreReq();
								req.setPos(lordData
										.getCurrentOperaterSeat());
								if (playerWeight > 10) {
									req.setScore(3 );
								} else if (playerWeight > 7) {
									req.setScore(2 );
								} else if (playerWeight > 4) {
									req.setScore(1 );
								} else {
									req.setScore(0 );
								}
								SingleServer.getInstance().reqEvent(req);
							}
						}
			    }
			break;
		case 300:
			doResultChangeView();
			break;
		// Types 38 and 39 open and close the last-hand dialog.
		case 38:
			askCreateDialog(112);
			break;
		case 39:
			askDestroyDialog(112);
			break;
		default:
			result = super.onFunction(a_nType, map);
		}
		return result;
	}
	
	public void onClickReliveNo() {
		
		//不使用复活卡
		SingleMatchData md = getMatchData();
		// Declining a revive sets the match's revive count to 0.
		if(md != null){
			md.setReliveCount(0);
		}
		
		cancelRelive();
	}
	
	@Override
	public boolean onBackPressed() {
		// The back key on a diploma returns to the upper screen. On the promotion wait view its
		// callback is removed first, and then the exit dialog is shown; the key is always
		// consumed.
		if(m_CurrentView instanceof SingleDiploma ||
				m_CurrentView instanceof SingleDiplomaView){
			m_Parent.askReturnUpper();
			return true;
		}
		
		if(m_CurrentView instanceof SinglePromotionWaitView){
			if(null !=m_CurrentView){
				((SinglePromotionWaitView)m_CurrentView).removeCallBack();
			}
		}
		
		exitGameDialog(runnableInstance);
		return true;
	}
	
	protected void exitGameDialog(final Runnable runnableInstance) {
		// Opens the exit dialog 104; the runnable passed in is not used.
		askCreateDialog(104);
	}
	
	//退出游戏
	protected void singleClose() {
		if (Logger.enabled) {
			Logger.info(TAG, "close IN");
		}
		
		// Cancels the pending game step, saves match and game data without sending an exit
		// request, and returns to the upper screen.
		if(this.runnableInstance != null){
			MainController.getHandler().removeCallbacks(runnableInstance);
		}
		// 保存不发送退出协议
		SingleSaveManager.getInstance().save(m_Context, SingleServer.getInstance().getMatchData(),
				SingleServer.getInstance().getGameData());
		// 关闭退出
		

		m_Parent.askReturnUpper();
	}

	public void onClickReturn() {
		m_Parent.askReturnUpper();
	}

	@Override
	protected boolean isDiploma() {
		return false;
	}
	
	/**
	 * Sends a robot's move for seat pos. Every caller passes the lord seat as type. If no cards
	 * are found, a pass is sent with an empty list, type -1 and count 0.
	 */
	public void takeOutCardForRobot(int type, int pos){
		SingleLordData ld = this.getLordData();
		if (null != ld) {
			SingleCardManager cd = ld.getCardData();
			if (null != cd) {
				cd.getLastTakeOutCardCardInfo();
				List takeOutCards = cd.getNeedTakeOutCards(type, pos);
				// The cards are converted to integers so they match the raw card lists that
				// requests and acks carry.
				takeOutCards = cd.transCard2Integer(takeOutCards);
				
				CardsInfo info;
				if(takeOutCards == null){
					info = null;
					Logger.error(TAG, "takeOutCardForRobot ERROR, can't find first takeout card");
				}else{
					info = CardPattern
							.parseCards((Integer[]) takeOutCards
									.toArray(new Integer[takeOutCards
											.size()]));
				}
				
				Logger.info(TAG, "qiubin lordsingle takeOutCardForRobot takeOutCards cards="+takeOutCards);
				SingleTakeOutCardReq takeOutReq = new SingleTakeOutCardReq();
				takeOutReq.setPos(pos);
				takeOutReq
						.setTakeOutCards(takeOutCards == null ? new ArrayList()
								: takeOutCards);
				takeOutReq.setUnitType(info == null ? -1
						: info.getType());
				takeOutReq.setCardCount(takeOutCards == null ? 0 : takeOutCards
						.size());
				SingleServer.getInstance().reqEvent(takeOutReq);
				
			}
		}
	}

	public void recallTakeOutCardForRobot(){
		// Asks the seat stored as next operator to play again after 1 s, unless that seat is the
		// player.
		this.runnableInstance = new DrawRunnable(this);
		MainController.getHandler().postDelayed(this.runnableInstance, 1000);
	}
	
	public void removeTakeOutCardMSG(){
		// Removes only the Runnable currently referenced by runnableInstance.
		MainController.getHandler().removeCallbacks(this.runnableInstance);
	}

	/**
	 * 机器人叫分：延时后把叫分请求交给 SingleServer
	 */
	static class RobotCallScoreRunnable implements Runnable {
		private final SingleGameViewController controller;
		private final SingleCallScoreReq req;

		RobotCallScoreRunnable(SingleGameViewController controller, SingleCallScoreReq req) {
			this.controller = controller;
			this.req = req;
		}

		public void run() {
			// The request is built in handleEvent; only sending it is delayed.
			SingleServer.getInstance().reqEvent(req);
		}
	}

	/**
	 * 自己出牌后，轮到下家（机器人）出牌
	 */
	static class GameLoopRunnable implements Runnable {
		private final SingleGameViewController controller;
		private final SingleLordData ld;
		private final SingleTakeOutCardAck ack;

		GameLoopRunnable(SingleGameViewController controller, SingleLordData ld, SingleTakeOutCardAck ack) {
			this.controller = controller;
			this.ld = ld;
			this.ack = ack;
		}

		public void run() {
			// Uses the ack captured when posted; nothing is sent if the next seat is the player.
			if (ack.getNextPos() != ld.getSelfSeat()) {
				controller.takeOutCardForRobot(ld.getLordSeat(), ack.getNextPos());
			}
		}
	}

	/**
	 * 下家出牌后，轮到上家（机器人）出牌
	 */
	static class NextPlayerTakeOutRunnable implements Runnable {
		private final SingleGameViewController controller;
		private final SingleLordData ld;
		private final SingleTakeOutCardAck ack;

		NextPlayerTakeOutRunnable(SingleGameViewController controller, SingleLordData ld, SingleTakeOutCardAck ack) {
			this.controller = controller;
			this.ld = ld;
			this.ack = ack;
		}

		public void run() {
			// Same check as GameLoopRunnable: only a robot seat gets a move.
			if (ack.getNextPos() != ld.getSelfSeat()) {
				controller.takeOutCardForRobot(ld.getLordSeat(), ack.getNextPos());
			}
		}
	}

	/**
	 * 机器人是地主：拿到底牌一秒后先出牌
	 */
	static class LotteryWebChromeClient implements Runnable {
		private final SingleGameViewController controller;

		LotteryWebChromeClient(SingleGameViewController controller) {
			this.controller = controller;
		}

		public void run() {
			SingleLordData ld = controller.getLordData();
			// Plays only if the game is still in state 4 when the delay ends, with the lord seat
			// as both type and position.
			if (ld != null && ld.getState() == 4) {
				controller.takeOutCardForRobot(ld.getLordSeat(), ld.getLordSeat());
			}
		}
	}

	/**
	 * 托管时替自己出最后一手牌
	 */
	static class AutoTakeOutRunnable implements Runnable {
		private final SingleGameViewController controller;
		private final SingleLordData ld;

		AutoTakeOutRunnable(SingleGameViewController controller, SingleLordData ld) {
			this.controller = controller;
			this.ld = ld;
		}

		public void run() {
			// Plays the player's own seat as a robot would, choosing the cards through
			// takeOutCardForRobot.
			controller.takeOutCardForRobot(ld.getLordSeat(), ld.getSelfSeat());
		}
	}

	/**
	 * 取消托管后，只剩一张牌时仍替自己出掉
	 */
	static class ResumeAutoTakeOutRunnable implements Runnable {
		private final SingleGameViewController controller;
		private final SingleLordData ld;

		ResumeAutoTakeOutRunnable(SingleGameViewController controller, SingleLordData ld) {
			this.controller = controller;
			this.ld = ld;
		}

		public void run() {
			// Same as AutoTakeOutRunnable, reached from onFunction case 4.
			controller.takeOutCardForRobot(ld.getLordSeat(), ld.getSelfSeat());
		}
	}

	/**
	 * 重新让该出牌的机器人出牌
	 */
	static class DrawRunnable implements Runnable {
		private final SingleGameViewController controller;

		DrawRunnable(SingleGameViewController controller) {
			this.controller = controller;
		}

		public void run() {
			SingleLordData ld = controller.getLordData();
			// Reads the next operator at run time, not when the Runnable was posted.
			if (ld != null && ld.getNextOperaterSeat() != ld.getSelfSeat()) {
				controller.takeOutCardForRobot(ld.getLordSeat(), ld.getNextOperaterSeat());
			}
		}
	}

	/**
	 * 结算后半秒：分数动画、结算面板和输赢音效
	 */
	static class ResultDelayRunnable implements Runnable {
		private final SingleGameViewController controller;

		ResultDelayRunnable(SingleGameViewController controller) {
			this.controller = controller;
		}

		public void run() {
			// The score animation runs only when the view exists; the sound and the 5-second step
			// to the next view run in any case.
			if (controller.m_PlayView != null) {
				((SinglePlay) controller.m_PlayView).displayResultScoreAnim();
			}
			controller.playResultSound();
		}
	}

	/**
	 * 音效之后进入下一局、晋级或奖状
	 */
	static class PlayResultSoundRunnable implements Runnable {
		private final SingleGameViewController controller;

		PlayResultSoundRunnable(SingleGameViewController controller) {
			this.controller = controller;
		}

		public void run() {
			// Last step of the result chain.
			controller.doResultChangeView();
		}
	}

	/**
	 * 新比赛开赛倒计时，每秒刷新对话框 101；到 0 时参加新比赛
	 */
	static class SingleNewMatchStartRunnable implements Runnable {
		private final SingleGameViewController controller;

		SingleNewMatchStartRunnable(SingleGameViewController controller) {
			this.controller = controller;
		}

		public void run() {
			// Stops once the player has chosen. From 10, ticks take the count to 9, 8 and on to 1,
			// each refreshing the dialog and reposting; the tick that reaches 0 joins the new
			// match, about 10 s after the start.
			if (controller.m_bExitedNewMatch) {
				return;
			}
			controller.m_nSingleDialogCountDown--;
			if (controller.m_nSingleDialogCountDown > 0) {
				controller.askCreateDialog(101);
				MainController.getHandler().postDelayed(this, 1000);
			} else {
				new ParticipateNewMatchListener(controller).onClick();
			}
		}
	}

	static class ExitGameListener implements CommonAlertDialogBtnClickListener {
		private final SingleGameViewController controller;

		ExitGameListener(SingleGameViewController controller) {
			this.controller = controller;
		}

		public void onClick() {
			// The dialog is closed before singleClose saves and leaves.
			controller.askDestroyDialog(104);
			controller.singleClose();
		}
	}

	static class CancelExitListener implements CommonAlertDialogBtnClickListener {
		private final SingleGameViewController controller;

		CancelExitListener(SingleGameViewController controller) {
			this.controller = controller;
		}

		public void onClick() {
			controller.askDestroyDialog(104);
		}
	}

	static class ExitCancelListener implements DialogInterface.OnCancelListener {
		private final SingleGameViewController controller;

		ExitCancelListener(SingleGameViewController controller) {
			this.controller = controller;
		}

		public void onCancel(DialogInterface dialog) {
			controller.askDestroyDialog(104);
		}
	}

	/**
	 * 参加新比赛：保存单机进度，转到联网比赛
	 */
	static class ParticipateNewMatchListener implements CommonAlertDialogBtnClickListener {
		private final SingleGameViewController controller;

		ParticipateNewMatchListener(SingleGameViewController controller) {
			this.controller = controller;
		}

		public void onClick() {
			// Stops the ticker and sets the flag so a tick that is already queued returns at once.
			// The single-player progress is saved before the parent switches to view 100 with the
			// new match parameters.
			MainController.getHandler().removeCallbacks(controller.m_SingleNewMatchStartRunnable);
			controller.m_bExitedNewMatch = true;
			controller.askDestroyDialog(101);
			SingleSaveManager.getInstance().save(controller.m_Context, controller.getMatchData(),
					controller.getLordData());
			controller.m_Parent.setStartGameParam(controller.m_SingleNewStartGameParam);
			controller.m_Parent.askChangeView(100);
		}
	}

	/**
	 * 继续当前比赛：退出新比赛
	 */
	static class ContinueCurrentMatchListener implements CommonAlertDialogBtnClickListener {
		private final SingleGameViewController controller;

		ContinueCurrentMatchListener(SingleGameViewController controller) {
			this.controller = controller;
		}

		public void onClick() {
			// Stops the countdown, closes the dialog, and calls exitNewMatch.
			MainController.getHandler().removeCallbacks(controller.m_SingleNewMatchStartRunnable);
			controller.askDestroyDialog(101);
			controller.exitNewMatch();
		}
	}

	static class LastHandDismissListener implements DialogInterface.OnDismissListener {
		private final SingleGameViewController controller;

		LastHandDismissListener(SingleGameViewController controller) {
			this.controller = controller;
		}

		public void onDismiss(DialogInterface dialog) {
			// Clears the field on any dismissal, so the next request builds a new dialog.
			controller.m_SingleLastHandDialog = null;
		}
	}

	static class LastHandCancelListener implements DialogInterface.OnCancelListener {
		private final SingleGameViewController controller;

		LastHandCancelListener(SingleGameViewController controller) {
			this.controller = controller;
		}

		public void onCancel(DialogInterface dialog) {
			// Cancelling by touching outside goes through askDestroyDialog so that the field is
			// cleared as well.
			controller.askDestroyDialog(112);
		}
	}
}
