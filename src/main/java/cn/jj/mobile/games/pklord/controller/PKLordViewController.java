/*
 * Runs the table of a two-position card match. handleEvent takes game and match events, updates
 * the shared PKLordData, and drives the PKLordPlay table view. onFunction turns user actions into
 * GameRequestSender or JJServiceInterface requests. transferView swaps one overlay view (round
 * wait, sign-up, revive, island, promotion, diploma and others) above the play view, and
 * changeView picks that layout from the data's state and wait state. Animations that must finish
 * before later events are handled pause the MainController event queue with askHoldEvent(true,
 * this) and post a delayed task on the main handler that later releases it.
 */
package cn.jj.mobile.games.pklord.controller;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;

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
import cn.jj.mobile.games.lord.game.view.LordRevive;
import cn.jj.mobile.games.lord.game.view.PromotionWait;
import cn.jj.mobile.games.lord.game.view.RoundWait;
import cn.jj.mobile.games.lord.game.view.SignUpWait;
import cn.jj.mobile.games.lord.service.event.InitCardEvent;
import cn.jj.mobile.games.lord.service.event.TakeOutCardEvent;
import cn.jj.mobile.games.lord.service.event.TrustEvent;
import cn.jj.mobile.games.lord.util.Card;
import cn.jj.mobile.games.lord.util.CardPattern;
import cn.jj.mobile.games.lord.util.CardsInfo;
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
import cn.jj.mobile.games.pklord.game.view.PKLordPlay;
import cn.jj.mobile.games.pklord.game.view.PKLordThreePk;
import cn.jj.mobile.games.pklord.service.data.PKLordData;
import cn.jj.mobile.games.pklord.service.data.PKLordPlayerInfo;
import cn.jj.mobile.games.pklord.service.event.GiveUpLeadPutAckEvent;
import cn.jj.mobile.games.pklord.service.event.GiveUpLeadPutEvent;
import cn.jj.mobile.games.pklord.service.event.PKLordResultEvent;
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
import cn.jj.service.log.Logger;
import cn.jj.service.protocol.message.HematinicBottle;
import cn.jj.service.protocol.request.game.GameRequestSender;
import cn.jj.service.d.a.GameData2;
import cn.jj.service.core.match.MatchDataSource;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * m_PlayView, m_CurrentView, m_View, m_nMatchId and m_Context come from GameViewController; every
 * cast in this class treats m_PlayView as a PKLordPlay, and m_CurrentView holds at most one
 * overlay view at a time.
 */
public class PKLordViewController extends GameViewController implements IPKLordViewController {

	public static final int MSG_DISPLAY_RESULT = 101;
	/**
	 * Screen positions that findPositionOfPlayer returns and the table view takes: PLAYER_CURRENT
	 * for the own seat, PLAYER_PREVIOUS for any other seat.
	 */
	public static final int PLAYER_CURRENT = 1;
	public static final int PLAYER_PREVIOUS = 2;
	private static final String TAG = "PKLordViewController";
	/**
	 * Runs once a play has been shown, either directly from doTakeOutCard or 1500 ms later from
	 * DelayedTakeOutTask. It clears stale played cards and, unless the hand is over, prepares the
	 * next turn: the cards the own seat must beat, its prompt, and the countdown for the seat to
	 * act.
	 */
	final void displayNextPlayer(TakeOutCardEvent event)
	{
		PKLordData data = getPKLordData();
		if (data == null)
		{
			return;
		}
		if (m_PlayView == null)
		{
			return;
		}

		// When the seat that played is also the next to act, played cards are cleared. If that
		// seat is the own seat, the opponent's area is cleared, and the own area too unless the
		// hand is over; otherwise only the own area is cleared.
		if(event.getSeat() == event.getNextSeat())
		{
			switch(findPositionOfPlayer(event.getSeat()))
			{
			case PLAYER_CURRENT:
				if(!event.getIsOver())
				{
					((PKLordPlay)m_PlayView).cleanTakoutCards(PLAYER_CURRENT);
				}
				((PKLordPlay)m_PlayView).cleanTakoutCards(PLAYER_PREVIOUS);
				break;
			case PLAYER_PREVIOUS:
				((PKLordPlay)m_PlayView).cleanTakoutCards(PLAYER_CURRENT);
				break;
			default:
				break;
			}
		}

		Logger.info(TAG, "qiubin-event.getIsOver()="+event.getIsOver());

		// A finished hand stops here, with no prompt and no countdown.
		if(event.getIsOver())
		{
			return;
		}
		else
		{
			int nCurrentOperaterTime = 0;
			if(data != null)
			{
				// The first lead while the state is 4 uses the first-hand time limit. Any other
				// turn uses the next seat's own hand time, or 0 when that seat has no player info.
				if (data.getFirstHand() && data.getState() == 4) {
					nCurrentOperaterTime = data.getFirstHandTime();
				} else {
					PKLordPlayerInfo playerInfo = data.getPlayerInfo(event.getNextSeat());
					if (playerInfo != null)
					{
						nCurrentOperaterTime = playerInfo.getHandTime();
					}
				}

			}

			Logger.info(TAG, "qiubin-event.getNextSeat()="+event.getNextSeat());
			Logger.info(TAG, "qiubin-data.getSelfSeat()="+data.getSelfSeat());

			// Only when the own seat acts next: the cards to beat are rebuilt from their integer
			// codes, sorted and parsed. With no such list, a CardsInfo of type -1 and value 0 is
			// set, the same -1 that handOutCard treats as no valid pattern.
			if (event.getNextSeat() == data.getSelfSeat())
			{

				List needBiggerCards = data.getNeedBiggerCards(data
						.getSelfSeat());
				List cards = null;
				if (needBiggerCards != null)
				{
					cards = new ArrayList();
					Card card;
					for (int j = 0; j < needBiggerCards.size(); j++)
					{
						card = new Card(null);
						card.setOriginal(((Integer) needBiggerCards.get(j))
								.intValue());
						cards.add(card);
					}
				}
				CardsInfo cardInfo = null;
				if (cards == null)
				{
					cardInfo = new CardsInfo(-1, 0);
				}
				else
				{

					LordUtil.sortCards(cards);
					cardInfo = CardPattern
							.parseCards((Card[]) cards
									.toArray(new Card[cards.size()]));

				}
				if (m_PlayView != null)
				{
					((PKLordPlay) m_PlayView).setLastTakeOutCard(cardInfo);
				}

				PKLordPlayerInfo info = (PKLordPlayerInfo) data
						.getPlayerInfo(data
								.getSelfSeat());
				// No prompt while the own seat is trusted, or while overFlag is set by
				// doTakeOutCard. If prompt() returns false, the take-out prompt is shown and the
				// own hand is reset. actionStateChange runs in both cases.
				if(info != null && info.getTrust()==false && !overFlag)
				{
					if(m_PlayView != null)
					{
						if(((PKLordPlay)m_PlayView).prompt() == false)
						{
							((PKLordPlay) m_PlayView)
									.displayTakeOutCardPrompt(true);

							((PKLordPlay) m_PlayView)
									.ownpokerReset();
						}

						((PKLordPlay) m_PlayView).actionStateChange();
					}


				}
			}
			// The countdown is shown for whichever seat acts next; displayCountDown subtracts the
			// time already spent since the data's operator start time.
			displayCountDown(event.getNextSeat(), nCurrentOperaterTime);
		}
	}

	/**
	 * Shows one seat's answer to the call-lord turn. Accepting uses speak code 6. Declining uses
	 * code 2 and moves the lord seat to the seat after the decliner: for example, seat 0 declining
	 * sets the lord seat to getNextSeat(0). The call buttons are hidden once the own seat has
	 * answered.
	 */
	private void doCallLord(CallLordAckEvent event)
	{
		Logger.info(TAG, "doCallLord IN");

		PKLordData data = getPKLordData();
		if (data == null)
		{
			Logger.error(TAG, "doCallLord OUT, data is NULL!!!");
			return;
		}

		int action = 0;
		if (event.isCall())
		{
			action = 6;
		}
		else
		{
			action = 2;
			data.setLordSeat(data.getNextSeat(event.getSeat()));

		}

		if (m_PlayView != null)
		{
			((PKLordPlay) m_PlayView).displaySpeak(findPositionOfPlayer(event
					.getSeat()), action);
		}

		if (event.getSeat() == data.getSelfSeat() && m_PlayView != null)
		{
			((PKLordPlay) m_PlayView).displayCallLord(false);
		}
	}

	/**
	 * Shows the lord's answer to giving up the lead. Giving up adds the event's card count to the
	 * give-card total on the table, hands the turn to the next seat, and uses speak code 13;
	 * refusing uses code 14. The flag is stored in the data last, where StartPlayEvent reads it
	 * through isGiveUpLead.
	 */
	private void doGiveUpLead(GiveUpLeadPutEvent event) {
		Logger.info(TAG, "doGiveUpLead IN");

		PKLordData data = getPKLordData();
		if (data == null)
		{
			Logger.error(TAG, "doGiveUpLead OUT, data is NULL!!!");
			return;
		}
		int action = 0;
		if(event.isGive())
		{
			data.addGiveCardsCount(event.getGiveCardCount());
			((PKLordPlay)m_PlayView).updateGiveCardCount(data.getGiveCardsCount());
			data.setCurrentOperaterSeat(data.getNextSeat(event.getnSeat()));
			action = 13;
			// The action panel is shown only to the own seat when it is not the lord.
			if(data.getSelfSeat() != data.getLordSeat()){
                Logger.info(TAG , "  doGiveUpLead OK   ");
				((PKLordPlay)m_PlayView).displayAction(true , 1);
			}
		}
		else
		{
			action = 14;
		}

		if(m_PlayView != null){
			((PKLordPlay)m_PlayView).displaySpeak(findPositionOfPlayer(event.getnSeat()), action);
		}
		if(event.getnSeat() == data.getSelfSeat() && m_PlayView != null){
			((PKLordPlay) m_PlayView).displayGiveUpLead(false);
		}

        data.setGiveUpLead(event.isGive());
	}

	/**
	 * Redraws a seat's icon as disconnected (bIsBreak true) or reconnected. The trust flag is
	 * passed as false, and the lord's screen position goes along.
	 */
	private void doNetBreak(int nSeat, boolean bIsBreak)
	{
		PKLordData data = getPKLordData();
		if (data == null)
		{
			Logger.error(TAG, "doNetBreak OUT, ld is NULL!!!");

			return;
		}
		if (Logger.DEBUG)
		{
			Logger.info(TAG, "doNetBreak, selfseat=" + data.getSelfSeat()
					+ ", seat=" + nSeat);
		}

		if (m_PlayView != null)
		{
			((PKLordPlay) m_PlayView).changeUserIcon(
					findPositionOfPlayer(nSeat), false, bIsBreak,
					findPositionOfPlayer(data.getLordSeat()));
		}
	}

	/**
	 * Checks and sends the own play for onFunction type 7. The chosen card codes become Card
	 * objects, and the cards to beat come from getNeedBiggerCards for the own seat; handOutCard
	 * decides whether the play is legal. An illegal play only shows an error prompt and returns
	 * false.
	 */
	private boolean doProduct(List cards, boolean isOver)
	{
		boolean nRet = false;
		PKLordData data = getPKLordData();
		if (data == null)
		{
			Logger.error(TAG, "doProduct OUT, data is null!!!");
			return nRet;
		}
		ArrayList player = new ArrayList();
		ArrayList handouts = new ArrayList();
		Card card;
		for (int j = 0; j < cards.size(); j++)
		{
			card = new Card(null);
			card.setOriginal(((Integer) cards.get(j)).intValue());
			player.add(card);
		}
		List needBiggerCards = data.getNeedBiggerCards(data.getSelfSeat());
		if (needBiggerCards != null && needBiggerCards.size() > 0)
		{
			Card card1;
			for (int j = 0; j < needBiggerCards.size(); j++)
			{
				card1 = new Card(null);
				card1.setOriginal(((Integer) needBiggerCards.get(j))
						.intValue());
				handouts.add(card1);
			}
		}
		boolean suit = handOutCard(player, handouts);
		if (suit == true)
		{
			Logger.info(TAG, "Action.TYPE_PRODUCE suit111");
			// handOutCard has already sorted player in place, so it is parsed in sorted order,
			// while the request still carries the caller's original integer list.
			CardsInfo info = CardPattern.parseCards((Card[]) player
					.toArray(new Card[player.size()]));
			int type = info.getType();
			int size = player.size();
			// The pattern value is sent shifted down by 3: a parsed value of 5 goes out as 2.
			int value = info.getValue() - 3;
			GameRequestSender.sendTakeOutCard(m_nMatchId,
					data.getSelfSeat(), cards, type, size, value);

			nRet = true;
		}
		else
		{

			Logger.info(TAG, "Action.TYPE_PRODUCE illeage");
			JJUtil.prompt(m_Context, m_Context.getString(R.string.takeout_card_prompt_error_card));
		}
		return nRet;
	}

	/**
	 * Shows the end of a hand. It clears the countdown and panels, plays the give-up animation if
	 * a seat gave up, and lays every seat's remaining cards on the table. After 500 ms
	 * DelayedResultTask shows the score. The give-card count, shown card and per-seat rank and
	 * total hands are then reset. handleEvent holds the event queue and disables hold cleaning
	 * before calling this.
	 */
	private void doResultEvent(PKLordResultEvent event)
	{
		PKLordData data = getPKLordData();
		if (data == null)
		{
			Logger.error(TAG, "doResultEvent OUT, ld is NULL!!!");
			return;
		}
		int nLordSeat = data.getLordSeat();
		if (data.getResultData() == null)
		{
			Logger.error(TAG, "doResultEvent OUT, getResultData is NULL!!!");
			return;
		}
		int nWinSeat = data.getResultData().getWinSeat();
		int nSelfSeat = data.getSelfSeat();

		Logger.info(TAG, "nWinSeat=" + nWinSeat + "nSelfSeat=" + nSelfSeat);
		if (m_PlayView != null)
		{
			((PKLordPlay) m_PlayView).displayResult();
			((PKLordPlay) m_PlayView).displayAction(false, 0);
			((PKLordPlay) m_PlayView).resetAgainstHandPoker();
			((PKLordPlay) m_PlayView).changeUserIcon(
					findPositionOfPlayer(nSelfSeat), false, false,
					findPositionOfPlayer(nLordSeat));

			if (Logger.DEBUG)
			{
				Logger.debug(TAG, "doResultEvent cards counts = "
						+ event.getPlayerCardCounts().size());
			}

			((PKLordPlay) m_PlayView).cleanCountDown();
			// When the own seat follows the winner, its take-out prompt and action panel are
			// hidden.
			if(data.getNextSeat(nWinSeat) == nSelfSeat)
			{
				((PKLordPlay) m_PlayView).displayTakeOutCardPrompt(false);
				((PKLordPlay) m_PlayView).displayAction(false, 0);
			}
		}
		// The give-up animation is passed true when the own seat gave up and false when the other
		// seat did.
		if(event.getGiveUpFlag() == true && m_PlayView != null && data != null){
		    if (data.getSelfSeat() == event.getGiveUpSeat()) {
		        ((PKLordPlay) m_PlayView).displayGiveUpAnim(true);
		    } else {
            	((PKLordPlay) m_PlayView).displayGiveUpAnim(false);
		    }

		}
		// getPlayerCards is one flat list cut up by the per-seat counts, with nIndex as the
		// running offset. For example, counts [3, 0, 2] give seat 0 the entries at 0 to 2, seat 1
		// none, and seat 2 the entries at 3 and 4. A count of 0 moves nothing.
		ArrayList temp = null;
		int nCount = 0, nIndex = 0;
		for (int i = 0; i < event.getPlayerCardCounts().size(); i++)
		{
			temp = new ArrayList();
			nCount = ((Integer) event.getPlayerCardCounts().get(i))
					.intValue();
			if (Logger.DEBUG)
			{
				Logger.debug(TAG, "doResultEvent nCount = " + nCount);
			}
			if (nCount > 0)
			{
				Card card;
				for (int j = 0; j < nCount; j++)
				{
					card = new Card(null);
					card.setOriginal(((Integer) event.getPlayerCards()
							.get(nIndex + j)).intValue());
					temp.add(card);
				}
				nIndex += nCount;
				LordUtil.sortCards(temp);
				if (m_PlayView != null)
				{
					switch (findPositionOfPlayer(i))
					{
					case PLAYER_CURRENT:
						((PKLordPlay) m_PlayView).displayTakeoutCards(
								PLAYER_CURRENT, temp, null);
						break;
					case PLAYER_PREVIOUS:
						((PKLordPlay) m_PlayView).displayTakeoutCards(
								PLAYER_PREVIOUS, temp, null);
						break;
					default:
						break;
					}
				}
			}
		}

		// The revealed hands stay on screen for 500 ms before DelayedResultTask clears them and
		// shows the score animation.
		MainController.getHandler().postDelayed(new DelayedResultTask(this), 500);
		SoundManager.getInstance().stopBackGroundSound();
		setAllowBgSound(false);

		playResultSound();

		// The give-card count and the shown card are cleared so the next hand starts from 0.
		data.setGiveCardsCount(0);
        data.setShowCard(null);

        Logger.info(TAG, "--Clear rank and totalhand--");
        PKLordData gameData = getPKLordData();
        if(gameData != null){
            // Rank and total hands are set to -1 for seats 0 to 2 until RankInMatchEvent and
            // TechStatisticsEvent set them again.
            for (int i = 0; i < 3; i++) {
                PlayerInfo player = gameData.getPlayerInfo(i);
                if(player != null){
                    player.setTotalhand(-1);
                    player.setRank(-1);
                }
            }
        }
	}

	/**
	 * Shows one seat's rob-lord answer. A multiple of 0 uses speak code 8 and moves the data to
	 * state 14. Any other multiple uses code 7, adds 1 to the give-card count, and plays the
	 * bomb-double animation.
	 */
	private void doRobLord(RobLordAckEvent event)
	{
		if (event == null)
		{
			return;
		}

		Logger.info(TAG, "doRobLord IN");
		PKLordData data = getPKLordData();
		if (data == null)
		{
			Logger.error(TAG, "doRobLord OUT, data is NULL!!!");
			return;
		}

		int nNextSeat = event.getSeat();

		int action = 0;

		if (event.getMulti() == 0)
		{
			action = 8;
			data.setState(14);

		}
		else
		{
			action = 7;
			data.addGiveCardsCount(1);
		}

		if (m_PlayView != null)
		{
			((PKLordPlay) m_PlayView).updateGiveCardCount(data.getGiveCardsCount());
			((PKLordPlay) m_PlayView).displaySpeak(findPositionOfPlayer(event.getSeat()), action);
			// The countdown is cleared only for the other seat's answer, and only when that seat
			// declined or the give-card count has reached 4. For example, a rob that raises the
			// count from 3 to 4 clears it.
			if (event.getSeat() != data.getSelfSeat()
					&& (event.getMulti() == 0 || data.getGiveCardsCount() == 4)) {
				((PKLordPlay) m_PlayView).cleanCountDown();
			}

			if (action == 7) {
				((PKLordPlay) m_PlayView).displayBombDoubleAnim(2);
			}

		}

		// nNextSeat is the seat that answered, so the rob buttons are hidden only after the own
		// seat's answer.
		if (nNextSeat == data.getSelfSeat() && m_PlayView != null)
		{
			((PKLordPlay) m_PlayView).displayRobLord(false);
		}


	}

	/**
	 * Shows one play, or one pass when the event carries no cards. The played cards are parsed
	 * into a CardsInfo and drawn in the player's area. The own hand loses the played cards, and
	 * overFlag is set when a side's remaining cards fall to the give-card count or below. The next
	 * turn is then prepared at once or after a 1500 ms pause.
	 */
	private void doTakeOutCard(TakeOutCardEvent event)
	{
		if (event == null)
		{
			return;
		}

		Logger.info(TAG, "doTakeOutCard IN");
		PKLordData data = getPKLordData();
		if (data == null)
		{
			Logger.error(TAG, "doTakeOutCard IN, data is NULL!!!");
			return;
		}

		{
			ArrayList cards = new ArrayList();
			if (m_PlayView != null)
			{
				((PKLordPlay) m_PlayView).cleanCountDown();
			}

		    int nMultiple = event.getMultiple();

		    // A non-zero multiple in the event replaces the multiple shown on the table.
		    if (nMultiple != 0) {
		        if (Logger.DEBUG) {
		            Logger.info(TAG, "doTakeOutCard IN, Multiple=" + nMultiple);
		        }
		        playExcitingBG();
		        if (m_PlayView != null) {
		            ((PKLordPlay)m_PlayView).setMultiple(nMultiple);
		        }
		    }

			if (event.getCards().size() != 0)
			{
				Card card;
				for (int j = 0; j < event.getCards().size(); j++)
				{
					card = new Card(null);
					card.setOriginal(((Integer) event.getCards().get(j))
							.intValue());
					cards.add(card);
				}
			}

			LordUtil.sortCards(cards);
			CardsInfo cardInfo = CardPattern.parseCards((Card[]) cards
					.toArray(new Card[cards.size()]));
			int nSeat = event.getSeat();
			Logger.info(TAG, "nSeat = " + nSeat);
			// overFlag is reset for every play; only the checks below can set it again.
			overFlag = false;
			if (m_PlayView != null)
			{

				switch (findPositionOfPlayer(nSeat))
				{

				// Own seat: all decision panels are hidden first. An empty play shows speak code 1
				// at position 1; otherwise the cards are drawn, giving up becomes possible, and
				// they are removed from the own hand.
				case PLAYER_CURRENT:
					Logger.info(TAG, "findPositionOfPlayer(nSeat) = PLAYER_CURRENT");
					((PKLordPlay) m_PlayView).displayAction(false, 0);
					((PKLordPlay) m_PlayView).displayCallLord(false);
					((PKLordPlay) m_PlayView).displayRobLord(false);
					((PKLordPlay) m_PlayView).displayTakeOutCardPrompt(false);
					if (event.getCards().size() == 0)
					{
						((PKLordPlay) m_PlayView).displaySpeak(1, 1);

					}
					else
					{
						((PKLordPlay) m_PlayView).displayTakeoutCards(
								PLAYER_CURRENT, cards, cardInfo);
						data.setM_TakeOutCardRoundCount(1);
						((PKLordPlay) m_PlayView).canGiveUp();

						((PKLordPlay) m_PlayView).delCards(event.getCards());
					}

					((PKLordPlay) m_PlayView).setLastTakeOutCard(null);
					((PKLordPlay) m_PlayView).cleanTakoutCards(PLAYER_PREVIOUS);

					PKLordPlayerInfo palyerInfo = (PKLordPlayerInfo) data
					.getPlayerInfo(data.getSelfSeat());
					if(palyerInfo != null)
					{
						Logger.info(TAG, "info.getCardCount() =" + palyerInfo.getCardCount());
						Logger.info(TAG, "data.getGiveCardsCount()="+data.getGiveCardsCount());
						// Set when the own seat is not the lord and holds no more cards than the
						// give-card count. For example, 2 cards left with a count of 2 sets it,
						// and 3 cards do not.
						if(palyerInfo.getCardCount() <= data
								.getGiveCardsCount() && data.getLordSeat() != data.getSelfSeat()){
							overFlag = true;
						}
					}
					break;
				case PLAYER_PREVIOUS:
					Logger.info(TAG, "findPositionOfPlayer(nSeat) = PLAYER_PREVIOUS");
					if (event.getCards() != null && event.getCards().size() == 0)
					{
						((PKLordPlay) m_PlayView).displaySpeak(2, 1);
					}
					else
					{
						((PKLordPlay) m_PlayView).displayTakeoutCards(
								PLAYER_PREVIOUS, cards, cardInfo);

						// The seat after the own seat is the one whose card count is shown.
						// overFlag is set only when the own seat is the lord and that count is at
						// or below the give-card count.
						PKLordPlayerInfo info2 = (PKLordPlayerInfo) data
						.getPlayerInfo(data.getNextSeat(data.getSelfSeat()));
						if(info2 != null)
						{
							((PKLordPlay) m_PlayView).updatePlayerCardsNum(info2.getCardCount());

							if(info2.getCardCount() <= data.getGiveCardsCount()){
								if(data.getLordSeat() == data.getSelfSeat()){
									overFlag = true;
								}
							}
						}
					}
					((PKLordPlay) m_PlayView).cleanTakoutCards(PLAYER_CURRENT);
					break;
				default:
					break;
				}
				((PKLordPlay) m_PlayView).displayTakeOutCardAnim(cardInfo, event.getSeat());
				boolean isTrust = false;
				boolean autoPass = false;
				PKLordPlayerInfo info = (PKLordPlayerInfo) data.getPlayerInfo(data.getSelfSeat());
				if(info != null && info.getTrust() == true){
					isTrust = true;
				}
				// The game runs on by itself when the hand is over with a one-card play while the
				// own seat is trusted and may pass.
				if(event.getIsOver()==true && event.getCards().size()==1){
					if(isTrust == true && data.canPass() == true){
						autoPass = true;
					}
				}
				// A double joker, auto pass, the end of the hand or overFlag pause the event
				// queue. DelayedTakeOutTask runs displayNextPlayer 1500 ms later and then releases
				// the hold. Any other play moves on at once.
				if(cardInfo.isDoubleJoker() || autoPass == true || event.getIsOver() == true || overFlag == true){
					MainController.getInstance().askHoldEvent(true, this);
					MainController.getHandler().postDelayed(new DelayedTakeOutTask(this, event), 1500);
				}else{
					displayNextPlayer(event);
				}

				// A single card left in an untrusted own hand shows the auto take-out button.
				if(nSeat == data.getSelfSeat()){
					PKLordPlayerInfo sInfo = data.getPlayerInfo(nSeat);
					if(sInfo != null && sInfo.getCardCount() == 1 && sInfo.getTrust() == false){
						((PKLordPlay)m_PlayView).showAutoTakeOutButton(true);
					}
				}

			}

			Logger.info(TAG, "doTakeOutCard OUT");
		}
	}

	/**
	 * Redraws a seat's trust state. For the own seat it also switches the table's trust mode and
	 * plays sound 127. Afterwards, an untrusted own seat with one card left gets the auto take-out
	 * button.
	 */
	private void doTrust(TrustEvent event)
	{
		PKLordData data = getPKLordData();
		if (data == null)
		{
			Logger.error(TAG, "doTrust OUT, ld is NULL!!!");
			return;
		}
		if (Logger.DEBUG)
		{
			Logger.info(TAG, "doTrust, selfseat=" + data.getSelfSeat() + ", seat="
					+ event.getSeat() + ", Trust=" + event.getTrust());
		}

		if (m_PlayView != null)
		{
			((PKLordPlay) m_PlayView).changeUserIcon(
					findPositionOfPlayer(event.getSeat()), event.getTrust(),
					false, findPositionOfPlayer(data.getLordSeat()));

			if (event.getSeat() == data.getSelfSeat())
			{
				((PKLordPlay) m_PlayView).setTrust(event.getTrust());
				SoundManager.getInstance().startSound(127);
			}
		}
		PKLordPlayerInfo selfSeatPlayerInfo = (PKLordPlayerInfo) (data.getPlayerInfo(data.getSelfSeat()));
		if(selfSeatPlayerInfo != null && selfSeatPlayerInfo.getCardCount() == 1
				&& selfSeatPlayerInfo.getTrust() == false){
			((PKLordPlay)m_PlayView).showAutoTakeOutButton(true);
		}

	}

	/**
	 * Caches cost, life added, user gold and buy index from the IslandWait view's bottle for the
	 * buy dialog and BuyHPClickListener. If the current view is not an IslandWait, or it has no
	 * bottle, the fields keep their earlier values, 0 at first.
	 */
	private void getHematinicData(){
		if(m_CurrentView instanceof IslandWait){
            HematinicBottle bottle = ((IslandWait)m_CurrentView).param;
            if(bottle != null){
                island_BuyHPCost = bottle.getCost();
                island_addBlood = bottle.getAddBlood();
                island_UserGold = ((IslandWait)m_CurrentView).m_nUserGold;
                island_BuyIndex = ((IslandWait)m_CurrentView).m_nBuyIndex;
            }
		}
	}

	/**
	 * Sorts player in place and accepts the play when its pattern is valid and either there is
	 * nothing to beat (null or empty handouts) or it is greater than the parsed handouts.
	 */
	private boolean handOutCard(ArrayList player, ArrayList handouts)
	{
		boolean nRet = false;

		LordUtil.sortCards(player);
		CardsInfo info = CardPattern.parseCards((Card[]) player
				.toArray(new Card[player.size()]));
		if (Logger.DEBUG)
		{
			Logger.info(TAG, "handOutCard the type is  = " + info.getType());
		}

		// -1 marks an invalid card pattern
		if (info.getType() != -1)
		{
			if (handouts == null || handouts.size() <= 0)
			{
				nRet = true;
			}
			else
			{
				LordUtil.sortCards(handouts);
				CardsInfo cardsInfo = CardPattern
						.parseCards((Card[]) handouts.toArray(
								new Card[handouts.size()]));
				nRet = info.greatThan(cardsInfo);
			}
		}
		if (Logger.DEBUG)
		{
			Logger.info(TAG, "handOutCard nRet = " + nRet);
		}

		return nRet;
	}
	/**
	 * Set by close and never cleared in this class.
	 */
	boolean m_bLordViewClosed = false;
	private CommonAlertDialog m_askBuyHPDialog;
	/**
	 * Filled by getHematinicData and read by askCreateDialog and BuyHPClickListener.
	 */
	private int island_BuyHPCost;
	int island_BuyIndex;
	private int island_UserGold;
	private int island_addBlood;

	/**
	 * Set by doTakeOutCard and read by displayNextPlayer to skip the own prompt after a play that
	 * ends the hand.
	 */
	private boolean overFlag;
	/**
	 * The base close runs first; only then is the view marked closed.
	 */
	@Override
	protected void close()
	{
		super.close();
		m_bLordViewClosed = true;
	}

	/**
	 * Dialog 105 is the buy-life dialog; every other id goes to the base class. The id is stored
	 * first, so onPause can tell which dialog was open. Nothing is shown when there is no
	 * activity.
	 */
	@Override
	public void askCreateDialog(int id)
	{
		if (Logger.DEBUG)
		{
			Logger.info(TAG, "askCreateDialog IN, id=" + id);
		}
		m_createDialogID = id;

		Activity activity = m_Parent.getActivity();
		if (activity == null)
		{
			return;
		}

		switch (id)
		{
		case 105:
			// askDestroyDialog(105) nulls m_askBuyHPDialog, so the check below always passes and
			// the dialog is rebuilt each time with fresh island prices.
			askDestroyDialog(105);
			if (m_askBuyHPDialog == null)
			{
				m_askBuyHPDialog = new CommonAlertDialog(activity);
				m_askBuyHPDialog.setTitle(MainController.getString(R.string.prompt));

				getHematinicData();
                // When the cost exceeds the user's gold, isCharge offers charging instead of
                // buying. For example, a cost of 30 with 20 gold goes to isCharge.
                if(island_BuyHPCost > island_UserGold)
                {
                    isCharge(m_askBuyHPDialog);

                }
                else
                {
                	m_askBuyHPDialog.setMessage(m_Context.getString(R.string.addhp_prompt, island_BuyHPCost, island_addBlood));
                	m_askBuyHPDialog.setButton1(m_Context.getString(R.string.buy), new BuyHPClickListener(this));
                }

                // Cancel, and cancelling the dialog, both destroy it through
                // askDestroyDialog(105), so the field is nulled again.
                m_askBuyHPDialog.setButton2(m_Context.getString(R.string.cancel), new CancelHPClickListener(this));
                m_askBuyHPDialog.setOnCancelListener(new HPDialogCancelListener(this));
			}

			m_askBuyHPDialog.show();
			break;
		default:
			super.askCreateDialog(id);
			break;
		}

	}

	/**
	 * Dismisses and drops the buy dialog for id 105; a missing dialog is ignored, and other ids go
	 * to the base class.
	 */
	@Override
	public void askDestroyDialog(int id)
	{
		switch (id)
		{
		case 105:
			if (m_askBuyHPDialog != null)
			{
				m_askBuyHPDialog.dismiss();
				m_askBuyHPDialog = null;
			}
			break;
		default:
			super.askDestroyDialog(id);
			break;
		}
	}
	/**
	 * Returned by canMatchConAutoShow and switched off when cards are dealt.
	 */
	private boolean bCanShowEdgePrompt = true;
	public PKLordViewController(Context context, final MainController controller)
	{
		super(context, controller, 100);
	}

	@Override
	public boolean canMatchConAutoShow()
	{
		return bCanShowEdgePrompt;
	}

	/**
	 * Picks the layout to show. The match description and the roar screen come first. Without game
	 * data, the start type and match type decide between sign-up (layout 4) and round wait (layout
	 * 2). With data, a pending exit shows dialog 103; otherwise the state, and for state 7 the
	 * wait state, picks the layout. Any unmatched case falls back to layout 2.
	 */
	@Override
	protected void changeView()
	{
		if (m_bDisplayMatchDes == true)
		{
			this.transferView(12);
		}else if(m_bDisplayRoarDes == true){
			transferView(13);
		}
		else

		{
			Logger.info(TAG, "qiubin-lord View controller changeView");

			PKLordData ld = getPKLordData();
			if (ld == null)
			{
				Logger.info(TAG, "createView OUT, LordGameData == NULL");
				Logger.info(TAG, "qiubin-m_nStartType=" + m_nStartType);

				// Start type 1 with match type 0 goes to sign-up; start type 1 with any other
				// match type, or start type 2, goes to round wait. An unknown start type changes
				// nothing.
				switch (m_nStartType)
				{
				case 1:
					switch (m_nMatchType)
					{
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
					Logger.error(TAG, "createView OUT, Don't need recover, unknown starttype!!!");
					break;
				}
			}
			else
			{
				boolean isbRet = true;

				int state = ld.getState();

				int nWaitState = ld.getWaitState();

				if (Logger.DEBUG)
				{
					Logger.info(TAG, "createView IN, state=" + state + ", nWaitState=" + nWaitState
							+ ", NeedExit=" + m_bNeedExit + ", m_nStartType=" + m_nStartType);
				}

				// A pending exit shows the exit dialog unless the wait state is 5 or the diploma
				// layout (9) is on screen.
				if (m_bNeedExit && nWaitState != 5)
				{
					if (9 != m_nCurrentLayout)
						askCreateDialog(103);
				}
				else
				{
					switch (state)
					{
					case 1:
						switch (m_nStartType)
						{
						case 1:
							switch (m_nMatchType)
							{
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
							Logger.error(TAG, "createView, ERROR, unknown starttype!!!");
							isbRet = false;
							break;
						}
						break;
					// All these states show the table (layout 1), and the poor-network mark is
					// cleared.
					case 4:
					case 5:
					case 9:
					case 10:
					case 11:
					case 12:
					case 13:
					case 14:
					case 15:
					case 16:
						Logger.info(TAG, "createView, PKLordData.STATE_PLAY || PKLordData.STATE_PLAY_WAIT_ACK");


						transferView(1);
						m_needDisplayNetWorkPoor = false;
						if (m_PlayView != null)
						{
							((PKLordPlay) m_PlayView).setDisplayNetPoor(m_needDisplayNetWorkPoor);
						}
						break;
					// State 6 leaves the current layout as it is, without the fallback.
					case 6:
						break;
					case 7:
						Logger.info(TAG, "---STATE_ROUND_WAIT--");
						if (ld != null)
						{
							if(m_PlayView != null)
							{
								((PKLordPlay) m_PlayView).reset();
								((PKLordPlay) m_PlayView).setOnSurface(false);
							}
							// Under state 7 the table is reset and taken off the surface, and the
							// wait state picks the overlay. If the data a view needs is missing,
							// isbRet turns false, so the code falls back to round wait.
							switch (nWaitState)
							{
							case 1:
								Logger.info(TAG, "---to  GAMEVIEW_ROUND_WAIT--");
								transferView(2);
								break;
							case 4:
								Logger.info(TAG, "---to  WAIT_STATE_RELIVE--");
								MatchDataSource md = MatchDataContainer
										.getInstance().getStartedMatch(
												m_nMatchId);
								if (md != null
										&& md.getReliveData() != null)
								{
									transferView(5);
								}
								else
								{
									isbRet = false;
								}
								break;
							// Wait state 8 closes the promotion view's leave display and then
							// falls back to round wait.
							case 8:
								if(m_CurrentView instanceof PromotionWait){
									((PromotionWait)m_CurrentView).closeLeaveDispaly();
								}
								isbRet = false;
								break;
							// The diploma (layout 9) is shown only when a MatchAwardEvent is
							// stored for the user's nickname; a notification is added while the
							// app is in the background.
							case 7:
								Logger.info(TAG, "---to  WAIT_STATE_AWARD--");

								md = MatchDataContainer.getInstance()
										.getStartedMatch(m_nMatchId);
								if (md != null)
								{
									UserInfoBean userInfo = JJServiceInterface
											.getInstance().askGetUserInfo();
									if (userInfo != null
											&& md.getMatchAwardEvent(userInfo
													.getNickname()) != null)
									{
										transferView(9);
										if(MainController.getBackground()){
											JJUtil.notification(m_Context, 5);
										}
									} else {
										isbRet = false;
									}
								}
								else
								{
									isbRet = false;
								}
								break;
							case 9:
								transferView(3);
								break;
							case 3:
								Logger.info(TAG, "---to  WAIT_STATE_ISLAND--");
								// The island overlay needs a table under it, so one is created
								// first when missing.
								if(m_PlayView == null){
									transferView(1);
									((PKLordPlay) m_PlayView).reset();
								}
								transferView(6);
								break;
							case 2:
								Logger.info(TAG, "---to  WAIT_STATE_PROMOTION--");
								transferView(11);
								break;
							default:
								isbRet = false;
								break;
							}
						}
						else
						{
							isbRet = false;
						}
						break;
					default:
						isbRet = false;
						break;
					}

					if (!isbRet)
					{
						Logger.error(TAG, "createView FAIL, Transfer to default!!!");
						transferView(2);
					}
				}
			}
		}

	}

	/**
	 * Number of players to be eliminated, parsed from a tip message and passed to PromotionWait on
	 * StageBontResultEvent.
	 */
	private int m_OutPlayerAmount = 0;

	/**
	 * Shows a countdown for a seat, shortened by the whole seconds already spent since the data's
	 * operator start time. For example, 15 s with a start 4.5 s ago shows 11, since 4500 / 1000 is
	 * 4. A start time of 0 or in the future leaves the count unchanged. When the own seat may pass
	 * and nothing was prompted, the count is capped at JJUtil.DYNAMIC_TIME_SET. A seat of -1 is
	 * logged and ignored.
	 */
	@Override
	public void displayCountDown(int nSeat, int nCount)
	{
		if (nSeat == -1)
		{
			Logger.error(TAG, "displayCountDown IN, ERROR, Seat is -1!!!");

			return;
		}
		PKLordData data = getPKLordData();
		if (data == null)
		{
			return;
		}

		long nStartTime = data.getCurrentOperaterTime();
		long nCurTime = System.currentTimeMillis();

		if (Logger.DEBUG)
		{
					Logger.info(TAG, "displayCountDown IN, Seat=" + nSeat
							+ ", Start=" + nStartTime + ", Cur=" + nCurTime
							+ ", Count=" + nCount);

		}

		if (nStartTime > 0 && nStartTime < nCurTime)
		{
			nCount = (int) (nCount - (nCurTime - nStartTime) / 1000);
		}

		if (m_PlayView != null)
		{
			if(data.canPass() &&  nSeat== data.getSelfSeat()){
				if(((PKLordPlay)m_PlayView).prompt() == false){
					int nTempCount = (nCount > JJUtil.DYNAMIC_TIME_SET) ? JJUtil.DYNAMIC_TIME_SET
							: nCount;
					((PKLordPlay) m_PlayView).displayCountDown(
							findPositionOfPlayer(nSeat), nTempCount);
				}else{
					((PKLordPlay) m_PlayView).displayCountDown(
							findPositionOfPlayer(nSeat), nCount);
				}
			}else{
				((PKLordPlay) m_PlayView).displayCountDown(
						findPositionOfPlayer(nSeat), nCount);
			}

		}
	}

	/**
	 * Deals the bottom cards once the lord is known, directly from DeclareLordEvent or from
	 * MultiAnimEndTask. It shows the bottom-card multiple animation when there is a multiple,
	 * redraws the icons of seats 0 and 1 with their trust flags, and sets up the table for a lord
	 * or an opponent of the lord.
	 */
	public void doInitBottomCard() {
		Logger.info(TAG, "doInitBottomCard IN");
		Logger.info(TAG, "qiubin-m_PlayView is null ? " + (m_PlayView==null));
		PKLordData data = getPKLordData();


		if(data != null){
			m_bDisplayCallScore = false;
			if(m_PlayView != null){
			    int nMultiple = data.getBottomCardMulti();
			    if (nMultiple != 0) {
			        // A non-zero bottom-card multiple switches the multi type to 1, while
			        // DeclareLordEvent sets it to 0 before this runs.
			        data.setMultiType(1);
	                ((PKLordPlay)m_PlayView).displayMultiAnim(true);
			    }
				((PKLordPlay) m_PlayView).setHideCard(
						data.getBottomCards());
				((PKLordPlay) m_PlayView).cleanSpeak();
			}
			for (int i = 0; i < 2; i++) {
				PKLordPlayerInfo info = (PKLordPlayerInfo) (data.getPlayerInfo(i));
				if (info != null && m_PlayView != null) {
					((PKLordPlay) m_PlayView).changeUserIcon(
							findPositionOfPlayer(i), info.getTrust(), false,
							findPositionOfPlayer(data.getLordSeat()));
				}
			}
			// The lord gets the bottom cards raised in its hand. An opponent of the lord instead
			// sees the card count of the seat after its own.
			if (data.getSelfSeat() == data.getLordSeat()) {
				if(m_PlayView != null){
					((PKLordPlay) m_PlayView)
							.setBottomCardUpper(data
									.getBottomCards());
					((PKLordPlay) m_PlayView).setIsAgainstLord(false);
				}
			} else {
				PKLordPlayerInfo playerInfo = (PKLordPlayerInfo) data
						.getPlayerInfo(data .getNextSeat(data.getSelfSeat()));
				if (playerInfo != null && m_PlayView != null) {
					((PKLordPlay) m_PlayView).updatePlayerCardsNum(playerInfo.getCardCount());
					((PKLordPlay) m_PlayView).setIsAgainstLord(true);
				}
			}
		}
	}


	/**
	 * Maps a seat to a screen position: the own seat is PLAYER_CURRENT, and any other seat, -1
	 * included, is PLAYER_PREVIOUS. Without data, PLAYER_CURRENT is returned.
	 */
	@Override
	public int findPositionOfPlayer(int seat)
	{
		PKLordData data = getPKLordData();
		if (data == null)
		{
			Logger.error(TAG, "findPositionOfPlayer IN, data is NULL!!!");
			return PLAYER_CURRENT;
		}

		int curPlayerSeatId = data.getSelfSeat();

		int pos = PLAYER_CURRENT;

		if (curPlayerSeatId != seat)
		{
			pos = PLAYER_PREVIOUS;
		}

		if (Logger.DEBUG)
		{
			Logger.info(TAG, "findPositionOfPlayer OUT, curPlayerSeatId="
					+ curPlayerSeatId + ", seatId=" + seat + ", pos=" + pos);
		}

		return pos;
	}

	final private int MAX_REMAINCARD_SHOW_TIME = 2000;

	/**
	 * Builds the island leave prompt. With 0 coins it is a fixed text; otherwise it is the
	 * leave_island_prompt format with life and coins. It returns null when there is no started
	 * match or no island data.
	 */
	@Override
	public String getLeaveIslandPrompt()
	{
		String text;

		MatchDataSource data = MatchDataContainer.getInstance()
				.getStartedMatch(m_nMatchId);
		if (data != null)
		{
			IslandData islandData = data.getIslandData();
			if (islandData != null)
			{
				if (islandData.getCoin() == 0)
				{
					text = "您确认要退出吗？";
				}
				else
				{
					text = m_Context.getString(R.string.leave_island_prompt,
							islandData.getLife(), islandData.getCoin());
				}
			}
			else
			{
				text = null;
			}
		}
		else
		{
			text = null;
		}

		Logger.info(TAG, "getLeaveIslandPrompt OUT, strRet=" + text);

		return text;
	}

	/**
	 * Every data access in this class goes through this cast of the base game data.
	 */
	@Override
	public PKLordData getPKLordData()
	{
		return (PKLordData) getGameData();
	}

	/**
	 * The base class handles the event first. A TipMessageEvent is checked on its own; after that,
	 * exactly one branch of the chain below, which starts at DispatchCardEvent, handles the event
	 * type.
	 */
	@Override
	public void handleEvent(IJJEvent e)
	{
		super.handleEvent(e);

		if (Logger.DEBUG)
		{
			Logger.info(TAG, "handleEvent IN, e is " + e);
		}
		if(e instanceof TipMessageEvent)
		{
			TipMessageEvent event = (TipMessageEvent) e;
			String msgcontent = event.getMsgContent();
			JJUtil.prompt(m_Context, msgcontent);
			if (Logger.DEBUG)
			{
				Logger.info("TipMessageEvent", "msg = " + msgcontent);
			}
			// Bit 0x2 of the operation marks an exit request. It is acted on only when no revive
			// is pending and the table (layout 1) is not on screen; recover then redraws with
			// m_bNeedExit set, so changeView shows the exit dialog.
			if ((event.getMsgOperation() & 0x2) == 0x2 && m_bWaitingRevive == false
					&& m_nCurrentLayout != 1)
			{
				m_strTipExitMsg = event.getMsgContent();
				m_bNeedExit = true;

				recover();

			}
			boolean bByMsg = false;
			boolean bByType = false;

			Logger.info(TAG, "HandleEvent,TipMessageEvent,type="+event.getMsgType()+",operation" +
					""+event.getMsgOperation()+",content="+msgcontent);
			// One fixed text matched exactly and two matched as prefixes mark a finished round
			// waiting for promotion.
			if (msgcontent != null
					&& ("本局已结束，请稍候，其他桌结束后进行总排名确定晋级者".equals(msgcontent)
					|| msgcontent.startsWith("您已完成加赛") || msgcontent.startsWith("出局人数已满")))
			{
				bByMsg = true;
			}

			Logger.info(TAG, "HandleEvent,TipMessageEvent,bByMsg="+bByMsg+",bByType="+bByType+",m_CurrentView="+m_CurrentView);
			// Promotion is marked only while the round-wait view is shown, after which the layout
			// is recomputed.
			if ((bByMsg || bByType) && m_CurrentView != null
					&& (m_CurrentView instanceof RoundWait))
			{

				GameData2 ld = getGameData();
				if (ld != null)
				{
					ld.setPromotion(true);
					recover();
				}

			}
			String str = "本轮将淘汰";
			if(msgcontent != null && msgcontent.contains(str)){
			    // the whole number after str holds the number of players to be eliminated
			    m_OutPlayerAmount = Integer.parseInt(msgcontent.replaceFirst("(?s).*?" + str + "\\D*(\\d+).*", "$1"));
			    getGameData().setOutPlayerAmount(m_OutPlayerAmount);
			}
		}

		// Dealing hides the match-condition prompt, pauses the event queue, recomputes the layout,
		// and then starts the deal on the table with the current give-card count.
		if (e instanceof DispatchCardEvent) {
			setMatchConAutoShow(false);
			MainController.getInstance().askHoldEvent(true, this);
			PKLordData data = getPKLordData();
			if(data != null) {
				recover();

				if (MainController.getBackground()) {
					JJUtil.notification(m_Context, 2);
				}

				DispatchCardEvent event = (DispatchCardEvent) e;
				if (m_PlayView != null) {
					Logger.info(TAG, "InitCardEvent,startDeal");
					((PKLordPlay) m_PlayView).updateGiveCardCount(data.getGiveCardsCount());
					((PKLordPlay) m_PlayView).initCards(event.getCards());
					SoundManager.getInstance().startSound(119);
				}
			}

		}else if(e instanceof DispatchCardFinishedEvent){

		}else if (e instanceof CallLordEvent) {
			// Call buttons are shown only when the own seat is asked and the state is 12. The
			// call-lord countdown runs for the current operator either way.
			PKLordData data = getPKLordData();
			CallLordEvent event = (CallLordEvent) e;
			if (data != null) {
				if(data.getSelfSeat() == event.getSeat() && data.getState() == 12){
					if (m_PlayView != null) {
						((PKLordPlay) m_PlayView).displayCallLord(true);
					}

					if (MainController.getBackground()) {
						JJUtil.notification(m_Context, 3);
					}
				}
				displayCountDown(data.getCurrentOperaterSeat(),
						data.getCallLordTime());
			}
		}
		else if (e instanceof CallLordAckEvent) {
			doCallLord((CallLordAckEvent) e);
		} else if (e instanceof RobLordEvent) {

			// Rob buttons are shown only when the own seat is the current operator and the state
			// is 13. The rob-lord countdown runs either way.
			PKLordData data = getPKLordData();
			if (data != null) {
				if (data.getSelfSeat() == data.getCurrentOperaterSeat()
						&& data.getState() == 13) {
					if (m_PlayView != null) {
						((PKLordPlay) m_PlayView).displayRobLord(true);
					}

					if (MainController.getBackground()) {
						JJUtil.notification(m_Context, 3);
					}

				}
				displayCountDown(data.getCurrentOperaterSeat(),
						data.getRobLordTime());
			}
		} else if (e instanceof RobLordAckEvent) {
			doRobLord((RobLordAckEvent) e);
		} else if (e instanceof UpdateMultiEvent) {
			PKLordData data = getPKLordData();
			if (data != null) {
			    int nMultiple = data.getMultiple();
                if (m_PlayView != null) {
                    ((PKLordPlay)m_PlayView).setMultiple(nMultiple);
                }
			}
		} else if (e instanceof DeclareLordEvent) {
			// With a base multiple above 1, the queue is paused while the multiple animation plays
			// for 2000 ms, and MultiAnimEndTask then deals the bottom cards. Otherwise the bottom
			// cards are dealt at once. The call buttons are hidden and the lord flag is drawn in
			// both cases.
			if (m_PlayView != null) {

				PKLordData data = getPKLordData();
				data.setMultiType(0);
				if(data.getBaseMulti() > 1){
				    MainController.getInstance().askHoldEvent(true, this);
				    ((PKLordPlay)m_PlayView).displayMultiAnim(true);
				    MainController.getHandler().postDelayed(new MultiAnimEndTask(
				            this), 2000);
				} else {
				    doInitBottomCard();
				}


				((PKLordPlay) m_PlayView).displayCallLord(false);
				((PKLordPlay) m_PlayView).initLordFlag();
			}
			SoundManager.getInstance().startSound(404);
		} else if (e instanceof GiveUpLeadPutAckEvent) {

			// The give-up-lead buttons are shown only when the own seat is the lord and the state
			// is 15. The countdown runs either way.
			PKLordData data = getPKLordData();
			if (data != null) {
				if (data.getLordSeat() == data.getSelfSeat()
						&& data.getState() == 15) {
					if (m_PlayView != null) {
						((PKLordPlay) m_PlayView).displayGiveUpLead(true);
					}

					if (MainController.getBackground()) {
						JJUtil.notification(m_Context, 3);
					}

				}
				displayCountDown(data.getCurrentOperaterSeat(),
						data.getGiveUpLeadTime());
			}
		} else if (e instanceof GiveUpLeadPutEvent) {
			doGiveUpLead((GiveUpLeadPutEvent) e);
		} else if (e instanceof InitCardEvent) {

		}
		else if (e instanceof TakeOutCardEvent)
		{
			// Plays are handled only while a table exists; otherwise the event is dropped.
			if (m_PlayView != null)
			{
				doTakeOutCard((TakeOutCardEvent) e);
			}
		}
		else if (e instanceof StartPlayEvent)
		{
			// An untrusted own seat may touch its cards from now on. The lord's action panel
			// changes, except when it gave up the lead and this is the first hand. The first-hand
			// countdown starts at the position of the seat to lead.
			StartPlayEvent event = (StartPlayEvent) e;
			PKLordData data = getPKLordData();
			if(data != null){
				PKLordPlayerInfo info = (PKLordPlayerInfo) data.getPlayerInfo(data
						.getSelfSeat());
				if(info != null)
				{
					if(m_PlayView != null && info.getTrust() == false)
					{
						((PKLordPlay) m_PlayView).setOwnPokerResponseTouch(true);
					}
				}
				if (data.getSelfSeat() == data.getLordSeat() && m_PlayView != null) {
				    if (data.isGiveUpLead()) {
				        if (!data.getFirstHand()) {
				            ((PKLordPlay) m_PlayView).actionStateChange();
				        }
				    } else {
				        ((PKLordPlay) m_PlayView).actionStateChange();
				    }
				}
			}

			if (m_PlayView != null)
			{
				if(event != null)
				{
					Logger.info(TAG, "ld.getFirstHandTime()="+data.getFirstHandTime());
					((PKLordPlay) m_PlayView).cleanSpeak();
					((PKLordPlay) m_PlayView).displayCountDown(findPositionOfPlayer(event.getnSeat()),
							data.getFirstHandTime());
					((PKLordPlay) m_PlayView).refreshAgainstView();
				}
			}
		}
		else if (e instanceof PKLordResultEvent)
		{

			// The result holds the queue and disables hold cleaning; onFunction type 20 enables it
			// again.
			if (m_PlayView != null)
			{
				m_Parent.askHoldEvent(true, this);
				MainController.getInstance().setCanCleanHold(false);
				doResultEvent((PKLordResultEvent) e);
			}
		}
		else if (e instanceof TrustEvent)
		{
			if (m_PlayView != null)
			{
				Logger.info(TAG, "...TrustEvent...");
				doTrust((TrustEvent) e);
			}
		}
		else if (e instanceof GameNetBreakEvent)
		{
			if (m_PlayView != null)
			{
				doNetBreak(((GameNetBreakEvent) e).getSeat(), true);
			}
		}
		else if (e instanceof GameNetResumeEvent)
		{
			if (m_PlayView != null)
			{
				doNetBreak(((GameNetResumeEvent) e).getSeat(), false);
			}
		}
		else if (e instanceof AddHematinicResultEvent) {
			// The progress dialog opened for the purchase is closed, and the outcome is shown as a
			// prompt. The island view, and the table's bottom info, get the new life.
			m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS);
			AddHematinicResultEvent event = (AddHematinicResultEvent) e;
            if (event.isSuccess()) {
                JJUtil.prompt(m_Context,
                        m_Context.getString(R.string.add_hp_success));
            } else {
                JJUtil.prompt(m_Context,
                        m_Context.getString(R.string.add_hp_failed));
            }
            if (m_CurrentView instanceof IslandWait) {
            	((IslandWait)m_CurrentView)
            	.addHPResult(event.isSuccess(), event.getHematinic());
            	if(m_PlayView != null){
            		int life = ((IslandWait) m_CurrentView)
						.getCurrentLife();
            		((PKLordPlay) m_PlayView).updateBottomInfo(life, false);
            	}
            }
		} else if (e instanceof MatchAwardEvent) {
		    // An award ends any pending revive and marks the data; state 1 is moved to 7. The
		    // island view takes the award itself; otherwise the layout is recomputed, except for
		    // match type 2.
		    Logger.info(TAG, "receive MatchAwardEvent");
		    m_bWaitingRevive = false;
		    GameData2 data = getGameData();
		    if (data != null) {
		        data.setAward(true);
                if (data.getState() == 1) {
                    data.setState(7);
                }
            }

			if(m_CurrentView instanceof IslandWait){
				IslandWait temp = ((IslandWait)m_CurrentView);
				temp.recvAward();
			} else {
			    if (m_nMatchType != 2) {
	                recover();
			    }
			}

		} else if (e instanceof PlayerPositionChangedEvent) {
			// The match position is zero-based, so position 0 is shown as rank 1, together with
			// the players left.
			if(m_PlayView != null){
				MatchDataSource md = MatchDataContainer.getInstance().getStartedMatch(m_nMatchId);
				if(md != null){
					MatchBean matchInfo = md.getMatchBean();
					if(matchInfo != null){
						((PKLordPlay)m_PlayView).setPlayerRank(matchInfo.getMyPosition() + 1, matchInfo.getLeavePlayer());
						if(m_CurrentView instanceof PromotionWait){
							((PromotionWait)m_CurrentView).setTotalRank(matchInfo.getMyPosition() + 1, matchInfo.getLeavePlayer());
						}
					}
				}
			}
		} else if (e instanceof IslandRestEvent) {
		    // An island rest moves the data to state 7 with the island wait flag, so changeView
		    // picks the island overlay on recover.
		    GameData2 data = getGameData();
		    if (data != null) {
				data.setState(7);
		        data.setIslandWait(true);
		    }

			MatchData md = MatchDataContainer.getInstance().getStartedMatch(m_nMatchId);
			if(md != null){
				IslandData island = md.getIslandData();
				if(island != null && m_PlayView != null){
					((PKLordPlay)m_PlayView).updateBottomInfo(island.getLife(), false);
				}
			}
			recover();

		} else if (e instanceof GameCVAwardInfoEvent) {
			if(m_CurrentView instanceof IslandWait){
			       ((IslandWait)m_CurrentView).updateTaskInfo();
			}

		} else if (e instanceof GameCVAwardEvent) {
		       if(m_CurrentView instanceof IslandWait){
		           ((IslandWait)m_CurrentView).updateTaskInfo();
		       }

		} else if (e instanceof ContinueResultEvent) {
		    // The continue request of onFunction type 17 is answered here: the progress dialog is
		    // closed, and the layout is recomputed only on success.
		    ContinueResultEvent event = (ContinueResultEvent)e;
    		m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS);
    		if (event.getSuccess()) {
    			recover();
    		}
		} else if (e instanceof StagePlayerOrderAckEvent) {
			// The match description view takes the new order if it exists; otherwise a promotion
			// view does.
			if(m_matchdesView != null){
				m_matchdesView.setRankContent();
			} else if (m_CurrentView instanceof PromotionWait) {
				((PromotionWait)m_CurrentView).setContent();
			}
		} else if (e instanceof StageBontResultEvent) {
			if(m_CurrentView instanceof PromotionWait){
				((PromotionWait)m_CurrentView).updateStageBontResult(
						 ((StageBontResultEvent)e).getLeave(), m_OutPlayerAmount);
				((PromotionWait)m_CurrentView).setContent();
			}

		} else if (e instanceof AbortEvent) {
			if(m_PlayView != null){
				((PKLordPlay)m_PlayView).reset();
				recover();
			}
		} else if (e instanceof MatchViewEvent) {
			if(m_PlayView != null){
				((PKLordPlay)m_PlayView).initMatchConditionData();
			}

			// The rank is hidden only for a match with ruler 5 and rank type 0.
			boolean bRanckVisible = true;
			MatchData md = MatchDataContainer.getInstance().getStartedMatch(getMatchId());
			if(md != null && md.getRuler() == 5 && md.getRankType() == 0){
				bRanckVisible = false;
			}
			if(m_PlayView instanceof PKLordPlay){
				((PKLordPlay)m_PlayView).setRankVisible(bRanckVisible);
			}

			if(m_CurrentView instanceof PromotionWait){
				((PromotionWait)m_CurrentView).setWaitInfo();
			}
		} else if (e instanceof RankInMatchEvent) {
			// Only seats 0 and 1 are searched for the user id.
			PKLordData gameData = getPKLordData();
			if(gameData != null){
				for (int i = 0; i < 2; i++) {
					PlayerInfo player = gameData.getPlayerInfo(i);
					if(player != null && player.getUserID() == ((RankInMatchEvent)e).getUserId()){
						player.setRank(((RankInMatchEvent)e).getRank());
						player.setRankScore(((RankInMatchEvent)e).getScore());
					}
				}
			}

			if(m_PlayView instanceof PKLordPlay){
				((PKLordPlay)m_PlayView).updateCharacterDetailInfo();
			}

		} else if (e instanceof TechStatisticsEvent) {
			Logger.info(TAG, "--TechStatisticsEvent--");
			PKLordData gameData = getPKLordData();
			if(gameData != null){
				// Seats 0 to 2 are searched for the user id.
				for (int i = 0; i < 3; i++) {
					PlayerInfo player = gameData.getPlayerInfo(i);
					if(player != null && player.getUserID() == ((TechStatisticsEvent)e).getUserId()){
						Logger.info(TAG, "--TechStatisticsEvent--totalhand=" + ((TechStatisticsEvent)e).getTotalhand());
						Logger.info(TAG, "--TechStatisticsEvent--winhand=" + ((TechStatisticsEvent)e).getWinhand());
						player.setTotalhand(((TechStatisticsEvent)e).getTotalhand());
						player.setWinhand(((TechStatisticsEvent)e).getWinhand());
					}
				}
			}

			if(m_PlayView instanceof PKLordPlay){
				((PKLordPlay)m_PlayView).updateCharacterDetailInfo();
			}
		}
	}

	@Override
    protected boolean isDiploma()
    {
        return m_CurrentView instanceof DiplomaView;
    }

	@Override
    protected boolean isPlayView()
    {
        // True only when no overlay view is shown and a table exists.
        return m_CurrentView == null && m_PlayView != null;
    }

	/**
	 * States 4, 5, 6 and 9 to 16 count as playing; without data it is false.
	 */
	@Override
	public boolean isPlayingStage()
	{
		boolean nRet = false;

		PKLordData ld = getPKLordData();
		if (ld != null)
		{
			switch (ld.getState())
			{
			case 4:
			case 5:
			case 6:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
				nRet = true;
				break;
			default:
				nRet = false;
				break;
			}
		}

		return nRet;
	}

	/**
	 * Checked in order: the island view may handle back itself, otherwise dialog 100 is shown. The
	 * diploma leaves the match; round wait and promotion ask before exit. The table handles back
	 * when it can; then sign-up asks. Without a query flag the match is left directly, and
	 * otherwise the exit dialog is shown. The key is always reported as consumed.
	 */
	@Override
	public boolean onBackPressed()
	{

		Logger.info(TAG, "onBackPressed IN");

		if(m_CurrentView instanceof IslandWait){
		    if (!((IslandWait)m_CurrentView).onBack()) {
		        askCreateDialog(100);
		    }
		}
		else if(m_CurrentView instanceof DiplomaView)
		{
			exitMatch(true);
		}
		else if(m_CurrentView instanceof RoundWait)
		{
			this.exitGameDialog();
		}
		else if (m_CurrentView instanceof PromotionWait)
		{
			this.exitGameDialog();
		}
		else if (isPlayView() && ((PKLordPlay)m_PlayView).onBackPress())
		{
		    // the table dropped its give-up dialog; otherwise the exit branches below run
		}
		else if (m_CurrentView instanceof SignUpWait)
		{
			this.exitGameDialog();
		}
		else if (m_bNoQueryExitGame == true)
		{
			exitMatch(true);
		}
		else
		{
			exitGameDialog();
		}

		return true;
	}

	/**
	 * Runs user actions by type code and returns true only for a pass or a play that was sent.
	 * Unknown codes go to the base class.
	 */
	@Override
	public boolean onFunction(int a_nType, HashMap a_Params)
	{
		boolean nRet = false;
		if (Logger.DEBUG)
		{
			Logger.info(TAG, "onFunction IN, a_nType=" + a_nType);
		}
		PKLordData ld;
		UserInfoBean info;
		switch (a_nType)
		{
		// Type 0 only ever sends untrust, unlike type 4, which toggles.
		case 0:
			GameData2 gameData = getGameData();
			if (Logger.DEBUG)
			{
				Logger.info(TAG, "TYPE_CLICK_TRUST_ROBOT, m_nMatchId="
						+ m_nMatchId + ", data=" + gameData);
			}
			if (gameData != null)
			{
				GameRequestSender.sendTrust(m_nMatchId, false);
			}
			break;
		case 1:
			if (m_PlayView != null && m_PlayView.isVisiable())
			{
				((PKLordPlay)m_PlayView).showPopView(1, true);
			}
			break;
		case 4:
			onTrust();
			break;
		// A pass is sent as an empty play with type, size and value 0, and only when the data
		// allows passing.
		case 6:
			ld = getPKLordData();
			if (ld != null && ld.canPass() == true)
			{
				GameRequestSender.sendTakeOutCard(m_nMatchId, ld.getSelfSeat(),
						new ArrayList(), 0, 0, 0);
				nRet = true;
			}
			break;
		case 7:
			// The params map carries the chosen card codes under "cards".
			if (a_Params != null)
			{
				nRet = doProduct((List)a_Params.get("cards"), Boolean.getBoolean((String)a_Params.get("over")));
			}
			break;
		case 14:
			break;
		case 15:
			if (getPKLordData() != null)
			{
				GameRequestSender.sendMsgRetrieve(m_nMatchId);
			}
			sendMsgRetrieveEvent();
			break;
		case 16:
			onIslandLeave();
			break;
		case 17:
			// Asks to continue on the island and shows a progress dialog, which
			// ContinueResultEvent closes.
			info = JJServiceInterface.getInstance().askGetUserInfo();
			if (info != null)
			{
				JJServiceInterface.getInstance().askContinueIsland(
						info.getUserID(), m_nMatchId);
			}
			m_Parent.askCreateDialog(MainController.DIALOG_ID_PROGRESS);
			break;
		case 18:
			onIslandLeave();
			break;
		case 19:
			if (a_Params != null)
			{
				// The bottle index comes as a string in the params; a negative index is ignored.
				int index = Integer.valueOf((String)a_Params.get("index"));
				if (index >= 0)
				{
					MatchDataSource md = MatchDataContainer.getInstance()
							.getStartedMatch(m_nMatchId);
					if (md != null)
					{
						IslandData island = md.getIslandData();
						if (island != null)
						{
							List list = island.getBottles();
							if (list != null)
							{
								HematinicBottle bottle = (HematinicBottle) list
										.get(index);
								if (bottle != null)
								{
									m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS);
									UserInfoBean userInfo = JJServiceInterface
											.getInstance().askGetUserInfo();
									if (userInfo != null)
									{
										JJServiceInterface.getInstance()
												.askAddHematinic(
														userInfo.getUserID(),
														m_nMatchId,
														bottle.getCost(),
														bottle.getAddBlood());
									}
								}
							}
						}
					}
				}
			}
			break;
        case 20:
        	// Ends the result screen: the pop view is dismissed, hold cleaning is enabled again
        	// and held events are cleaned. After 3000 ms CleanHoldDelayTask cleans again and
        	// recomputes the layout.
        	if(m_PlayView != null)
    		{
    			((PKLordPlay)m_PlayView).dismissPopView();
    		}
        	MainController.getInstance().setCanCleanHold(true);
            MainController.getInstance().askCleanHoldGame();

            MainController.getHandler().postDelayed(new CleanHoldDelayTask(this), 3000);
            break;
		case 26:
			askCreateDialog(100);
			break;
		case 27:
			askCreateDialog(105);
			break;
		case 34:
			if (m_PlayView != null && m_PlayView.isVisiable())
			{
				((PKLordPlay)m_PlayView).showPopView(1, false);
				((PKLordPlay)m_PlayView).dismissPopView();
			}
			break;
		case 35:
			if (m_PlayView != null && m_PlayView.isVisiable())
			{
				((PKLordPlay)m_PlayView).ownpokerReset();
				((PKLordPlay)m_PlayView).refreshDisplayCards();
			}
			break;
		// Types 200 to 205 send yes or no answers for robbing, calling and giving up the lead; 206
		// asks for added times.
		case 200:
			GameRequestSender.sendRobLord(m_nMatchId, true);
			break;
		case 201:
			GameRequestSender.sendRobLord(m_nMatchId, false);
			break;
		case 202:
			if (getGameData() != null)
			{
				GameRequestSender.sendCallLord(m_nMatchId, true);
			}
			break;
		case 203:
			if (getGameData() != null)
			{
				GameRequestSender.sendCallLord(m_nMatchId, false);
			}
			break;
		case 204:
			GameRequestSender.sendGiveUpLead(m_nMatchId, true);
			break;
		case 205:
			GameRequestSender.sendGiveUpLead(m_nMatchId, false);
			break;
		case 206:
			Logger.info(TAG, "is first hand is " + getPKLordData().getFirstHand());
			GameRequestSender.sendAddTimes(m_nMatchId);
			break;
		default:
			nRet = super.onFunction(a_nType, a_Params);
			break;
		}
		return nRet;
	}

	/**
	 * While a table exists it takes every key, and the base class is never asked.
	 */
	@Override
	public boolean onKeyDown(int a_nKeyCode, KeyEvent a_KeyEvent)
	{
		if (Logger.DEBUG)
		{
			Logger.info(TAG, "onKeyDown IN, keyCode=" + a_nKeyCode);
		}

		if (this.m_PlayView != null)
		{
			return ((PKLordPlay) this.m_PlayView).onKeyDown(a_nKeyCode);
		}

		return super.onKeyDown(a_nKeyCode, a_KeyEvent);
	}

	@Override
	public boolean onMenuItemSelected(int a_nMenuId)
	{
		switch (a_nMenuId)
		{
		default:
			return super.onMenuItemSelected(a_nMenuId);
		}
	}

	/**
	 * An open buy dialog is remembered through m_needShowDialogID. State 2 sets
	 * m_bDisplayCallScore before the base pause runs.
	 */
	@Override
	public void onPause()
	{
		if (m_askBuyHPDialog != null
				&& m_askBuyHPDialog.isShowing() == true)
		{
			m_needShowDialogID = m_createDialogID;
		}

		PKLordData data = getPKLordData();
		if (data != null && data.getState() == 2) {
			m_bDisplayCallScore = true;
		}

		super.onPause();
	}
	/**
	 * The options menu is offered only while a table exists.
	 */
	@Override
	public boolean onPrepareOptionsMenu(MenuInflater a_Inflater, Menu a_Menu)
	{
		if (m_PlayView != null)
			return true;
		else
			return false;
	}

	/**
	 * The base resume runs first; then state 2 sets m_bDisplayCallScore again.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		
		playExcitingBG();
		PKLordData data = getPKLordData();
		if (data != null && data.getState() == 2) {
			m_bDisplayCallScore = true;
        }
	}


    @Override
    public void playExcitingBG() {
        PKLordData data = getPKLordData();
        if (data != null && data.getMultiple() > 1) {
        }
    }
	/**
	 * When charging is allowed, the dialog shows the charge message and a charge button. Otherwise
	 * it shows only the no-charge message, leaving cancel as the only button.
	 */
	private void isCharge(CommonAlertDialog dialog){
		if(JJUtil.isAllowCharge()){
			dialog.setMessage(m_Context.getString(R.string.charge_prompt, island_BuyHPCost));
			dialog.setButton1(m_Context.getString(R.string.addhp_charge), new ChargeClickListener(this));
		}else{
			dialog.setMessage(m_Context.getString(R.string.charge_prompt_no_charge, island_BuyHPCost));
		}
	}

	@Override
    protected void setDisplayNetPoor(boolean a_nDspNetPoor)
    {
        if(m_PlayView != null)
        {
            ((PKLordPlay)m_PlayView).setDisplayNetPoor(a_nDspNetPoor);
        }
    }

	@Override
	public void setMatchConAutoShow(boolean bShow)
	{
		bCanShowEdgePrompt = bShow;
	}

	/**
	 * Toggles the own seat's trust by asking the server for the opposite of its current flag.
	 * Nothing is sent without player info.
	 */
	private void onTrust() {
		PKLordData data = getPKLordData();
		if (data == null) {
			Logger.error(TAG, "onTrust IN, data is NULL!!!");
			return;
		}

		PKLordPlayerInfo playerInfo = (PKLordPlayerInfo) data.getPlayerInfo(data .getSelfSeat());
		if (playerInfo != null)
		{
			if (playerInfo.getTrust())
			{
				Logger.info(TAG, "doTrust IN, set to untrust");
				GameRequestSender.sendTrust(m_nMatchId,
						false);
			}
			else
			{
				Logger.info(TAG, "doTrust IN, set to trust");
				GameRequestSender.sendTrust(m_nMatchId,
						true);
			}
		}
		else
		{
			if (Logger.DEBUG)
			{
				Logger.error(TAG, "onTrust IN, info is NULL!!!, Seat="
						+ data.getSelfSeat());
			}
		}
	}

    /**
     * Sound 129 plays when the own seat is lord and wins, or when it is not lord and the lord does
     * not win. Sound 128 plays in the two other cases. Nothing plays without result data.
     */
    private void playResultSound() {
        PKLordData data = getPKLordData();
        if(data != null){
            int nLordSeat = data.getLordSeat();
            if (data.getResultData() != null) {
                int nWinSeat = data.getResultData().getWinSeat();
                int nSelfSeat = data.getSelfSeat();
                if (nLordSeat == nSelfSeat) {
                    if (nWinSeat == nSelfSeat) {
                        SoundManager.getInstance().startSound(129);
                    } else {
                        SoundManager.getInstance().startSound(128);
                    }
                } else {
                    if (nWinSeat == nLordSeat) {
                        SoundManager.getInstance().startSound(128);
                    } else {
                        SoundManager.getInstance().startSound(129);
                    }
                }

            }

        }
    }
	/**
	 * Shows a layout by id: 1 table, 2 round wait, 3 history, 4 sign-up, 5 revive, 6 island, 9
	 * diploma, 10 PKLordThreePk, 11 promotion, 12 match description, 13 roar screen, 14 nothing
	 * new. Any layout but 1 and 14 resets the table and takes it off the surface. The old overlay
	 * is always removed, and layout 4 drops the table as well. Background sound and screen-on are
	 * refreshed after each change.
	 */
	final void transferView(int layoutID)
	{

		if (Logger.DEBUG)
			Logger.info(TAG, "transferView IN, m_nCurrentLayout=" + m_nCurrentLayout + ", a_nLayoutID="+ layoutID);

		if (m_View == null)
		{
			Logger.error(TAG, "ERROR: m_View == null");
		}
		else
		{
			Logger.info(TAG, "qiubin-m_nCurrentLayout="+m_nCurrentLayout);
			Logger.info(TAG, "qiubin-a_nLayoutID="+layoutID);
			// the play view may be entered again; other layouts only on change
			if(m_nCurrentLayout != layoutID || (layoutID == m_nCurrentLayout && layoutID == 1))
			{
				m_nCurrentLayout = layoutID;

				if (m_nCurrentLayout != 1 && m_nCurrentLayout != 14 &&m_PlayView != null)
                {
                    ((PKLordPlay)m_PlayView).reset();
                    ((PKLordPlay)m_PlayView).setOnSurface(false);
                }


				// A promotion view gets its description dialog dismissed before it is removed.
				if( (m_CurrentView == null || !(m_CurrentView instanceof DiplomaView))
						&& m_CurrentView != null && m_CurrentView instanceof PromotionWait){
					((PromotionWait)m_CurrentView).dismissDesDialog();
				}

				if (m_CurrentView != null)
				{
					((GameView) m_View).removeChild(m_CurrentView);

					m_CurrentView = null;
				}

				// Sign-up removes the table entirely, so the next layout 1 builds a new
				// PKLordPlay.
				if (m_nCurrentLayout == 4 && m_PlayView != null)
				{
					((GameView) m_View).removeChild(m_PlayView);

					m_PlayView = null;
				}

				switch (m_nCurrentLayout)
				{
				case 2:
					m_CurrentView = new RoundWait(m_Context, this);
					((GameView) m_View).displayView(m_CurrentView);


					break;
				case 3:
					m_CurrentView = new HistoryWait(m_Context);
					((GameView) m_View).displayView(m_CurrentView);
					break;
				case 1:

					// An existing table is kept and only reinitialised, so its state comes from
					// initData, not from a new view.
					if (m_PlayView == null)
					{
						m_PlayView = new PKLordPlay(m_Context, this);
						((GameView) m_View).displayPlayView(m_PlayView);
					}
					else
					{
						m_PlayView.initData();
					}
					break;
				case 4:
					m_CurrentView = new SignUpWait(m_Context, this);
					((GameView) m_View).displayView(m_CurrentView);
					break;
				case 9:
					m_CurrentView = new DiplomaView(m_Context, this);
					((GameView) m_View).displayView(m_CurrentView);
					break;
				case 5:
					m_CurrentView = new LordRevive(m_Context, this);
					((GameView) m_View).displayView(m_CurrentView);
					break;
				case 10:
					m_CurrentView = new PKLordThreePk(m_Context, this);
					((GameView) m_View).displayView(m_CurrentView);
					break;
				case 6:
					// IslandWait is told whether it is shown without a table under it.
					m_CurrentView = new IslandWait(m_Context, this, (m_PlayView == null ? true : false));
					((GameView) m_View).displayView(m_CurrentView);

					break;
				case 11:
					m_CurrentView = new PromotionWait(m_Context, this);
					((GameView) m_View).displayView(m_CurrentView);
					break;
				case 12:
					// The description needs product info for the tourney; without it no overlay is
					// shown, since the old one was already removed.
					ProductInfo info = LobbyTourneyData.getInstance().getProductInfoByTourneyId(getTourneyID());
					if(info != null){
						m_CurrentView = new MatchDescription(m_Context, this, new MatchDescriptionCallback(this),info, true, true);
						((GameView) m_View).displayView(m_CurrentView);
					}
					break;
				case 14:
					break;
				case 13:
					// The roar screen is started as an activity, and the id is then logged as
					// unknown by the default case.
					RoarActivity.sendRoarUserStatReq("roar_hall", 1, null);
					MainController.getInstance().startRoarActivity(0);
					// falls through to log the layout id
				default:
					if (Logger.DEBUG)
					{
						Logger.error(TAG,
								"transferView IN, unknow view id="
										+ layoutID);
					}
					break;
				}
				startBgSound();
				keepScreenOn();
			}
		}
	}

	/** The hands left have been seen: the table shows the result. */
	static class DelayedResultTask implements Runnable {
		private final PKLordViewController m_Controller;

		DelayedResultTask(PKLordViewController controller) {
			m_Controller = controller;
		}

		/**
		 * Clears both played-card areas, then re-enters the table layout, which calls initData on
		 * the existing table, and only then plays the score animation.
		 */
		@Override
		public void run() {
			if (m_Controller.m_PlayView != null) {
				((PKLordPlay) m_Controller.m_PlayView).cleanTakoutCards(PLAYER_PREVIOUS);
				((PKLordPlay) m_Controller.m_PlayView).cleanTakoutCards(PLAYER_CURRENT);
			}
			m_Controller.transferView(1);
			if (m_Controller.m_PlayView != null) {
				((PKLordPlay) m_Controller.m_PlayView).displayPKlordResultScoreAnim();
			}
		}
	}

	/** The play has been seen: the next player is shown and the held events go on. */
	static class DelayedTakeOutTask implements Runnable {
		private final PKLordViewController m_Controller;
		private final TakeOutCardEvent m_Event;

		DelayedTakeOutTask(PKLordViewController controller, TakeOutCardEvent event) {
			m_Controller = controller;
			m_Event = event;
		}

		/**
		 * The next turn is prepared before the hold is released, so queued events see the updated
		 * table.
		 */
		@Override
		public void run() {
			m_Controller.displayNextPlayer(m_Event);
			MainController.getInstance().askHoldEvent(false, m_Controller);
		}
	}

	/** Buys the offered bottle of life. */
	static class BuyHPClickListener implements android.view.View.OnClickListener {
		private final PKLordViewController m_Controller;

		BuyHPClickListener(PKLordViewController controller) {
			m_Controller = controller;
		}

		/**
		 * The dialog is destroyed first; the purchase uses the cost and life cached by
		 * getHematinicData when the dialog was built.
		 */
		@Override
		public void onClick(android.view.View view) {
			m_Controller.askDestroyDialog(105);
			UserInfoBean info = JJServiceInterface.getInstance().askGetUserInfo();
			if (info != null) {
				JJServiceInterface.getInstance().askAddHematinic(info.getUserID(), m_Controller.m_nMatchId,
						m_Controller.island_BuyHPCost, m_Controller.island_addBlood);
			}
		}
	}

	/** Does not buy. */
	static class CancelHPClickListener implements android.view.View.OnClickListener {
		private final PKLordViewController m_Controller;

		CancelHPClickListener(PKLordViewController controller) {
			m_Controller = controller;
		}

		@Override
		public void onClick(android.view.View view) {
			m_Controller.askDestroyDialog(105);
		}
	}

	/** The buy dialog is cancelled. */
	static class HPDialogCancelListener implements android.content.DialogInterface.OnCancelListener {
		private final PKLordViewController m_Controller;

		HPDialogCancelListener(PKLordViewController controller) {
			m_Controller = controller;
		}

		@Override
		public void onCancel(android.content.DialogInterface dialog) {
			m_Controller.askDestroyDialog(105);
		}
	}

	/** The multiple has been shown: the bottom cards come and the held events go on. */
	static class MultiAnimEndTask implements Runnable {
		private final PKLordViewController m_Controller;

		MultiAnimEndTask(PKLordViewController controller) {
			m_Controller = controller;
		}

		/**
		 * The animation is stopped and the bottom cards dealt before the hold is released.
		 */
		@Override
		public void run() {
			if (m_Controller.m_PlayView != null) {
				((PKLordPlay) m_Controller.m_PlayView).displayMultiAnim(false);
			}
			m_Controller.doInitBottomCard();
			MainController.getInstance().askHoldEvent(false, m_Controller);
		}
	}

	/** After the result: held events are cleaned again and the table view comes back. */
	static class CleanHoldDelayTask implements Runnable {
		private final PKLordViewController m_Controller;

		CleanHoldDelayTask(PKLordViewController controller) {
			m_Controller = controller;
		}

		/**
		 * Runs 3000 ms after onFunction type 20, cleaning held events a second time before
		 * recomputing the layout.
		 */
		@Override
		public void run() {
			MainController.getInstance().askCleanHoldGame();
			m_Controller.recover();
		}
	}

	/** "Charge now": the buy dialog goes and the charge page opens. */
	static class ChargeClickListener implements android.view.View.OnClickListener {
		private final PKLordViewController m_Controller;

		ChargeClickListener(PKLordViewController controller) {
			m_Controller = controller;
		}

		@Override
		public void onClick(android.view.View view) {
			m_Controller.askDestroyDialog(105);
			m_Controller.askCharge();
		}
	}

	/** Leaving the match description returns to the table. */
	static class MatchDescriptionCallback implements android.view.View.OnClickListener {
		private final PKLordViewController m_Controller;

		MatchDescriptionCallback(PKLordViewController controller) {
			m_Controller = controller;
		}

		/**
		 * Clearing the flag first lets changeView go past the match description branch.
		 */
		@Override
		public void onClick(android.view.View view) {
			m_Controller.m_bDisplayMatchDes = false;
			m_Controller.recover();
		}
	}
}
