/*
 * Drives the three-player card table for one match. Server events arrive in handleEvent, which
 * routes them to private do* handlers. Those handlers turn seat numbers into screen positions (0
 * left, 1 self, 2 right) through findPositionOfPlayer and update the Play view. User actions come
 * back through onFunction and are sent with GroupTakeOutCheck or JJServiceInterface. changeView
 * decides which screen fits the LordData state and wait state, and transferView carries that out
 * by swapping m_CurrentView and by creating, reusing or dropping m_PlayView. Several paths hold
 * the parent's event queue with askHoldEvent while delayed Runnables finish drawing, and island
 * blood purchases rely on a cost and gold snapshot taken from IslandWait before the dialog is
 * built.
 */
package cn.jj.mobile.games.lord.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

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
import cn.jj.mobile.games.lord.game.view.Play;
import cn.jj.mobile.games.lord.game.view.PromotionWait;
import cn.jj.mobile.games.lord.game.view.RoundWait;
import cn.jj.mobile.games.lord.game.view.SignUpWait;
import cn.jj.mobile.games.lord.game.view.ThreePk;
import cn.jj.mobile.games.lord.service.data.LordData;
import cn.jj.mobile.games.lord.service.data.LordPlayerInfo;
import cn.jj.mobile.games.lord.service.event.CallScoreEvent;
import cn.jj.mobile.games.lord.service.event.InitBottomCardEvent;
import cn.jj.mobile.games.lord.service.event.InitCardEvent;
import cn.jj.mobile.games.lord.service.event.LordEmptyEvent;
import cn.jj.mobile.games.lord.service.event.LordResultEvent;
import cn.jj.mobile.games.lord.service.event.NickNameChangedEvent;
import cn.jj.mobile.games.lord.service.event.TakeOutCardEvent;
import cn.jj.mobile.games.lord.service.event.TrustEvent;
import cn.jj.mobile.games.lord.util.Card;
import cn.jj.mobile.games.lord.util.CardPattern;
import cn.jj.mobile.games.lord.util.CardsInfo;
import cn.jj.mobile.games.lord.util.LordUtil;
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

/**
 * Builds on GameViewController, whose fields m_PlayView, m_CurrentView, m_nCurrentLayout,
 * m_nMatchId, m_Context and m_Parent this class reads and replaces. Every use of m_PlayView here
 * casts it to Play, and transferView only ever assigns a new Play to it.
 */
public class LordViewController extends GameViewController implements ILordViewController
{
	/**
	 * Constant-View State
	 */
	
	private static final String TAG = "LordViewController";
	
	public static final int MSG_DISPLAY_RESULT = 101;
	
	// 玩家逻辑位置：0左边(上家), 1自己, 2右边(下家)
	public static final int PLAYER_PREVIOUS = 0;
	
	public static final int PLAYER_CURRENT = 1;
	
	public static final int PLAYER_NEXT = 2;
	
	/**
	 * Local Data
	 */	
	// 标识此局LordView是否被关闭了
	boolean m_bLordViewClosed = false;
	
	// 本轮将要淘汰的人数
	private int m_OutPlayerAmount = 0;
	
	// 在非岛屿战比赛过程中，是否显示退出/tips提醒
	private boolean bCanShowEdgePrompt = true;

	
	// 请求购买气血时的弹框
	private CommonAlertDialog m_askBuyHPDialog;

	// 暂存岛屿上的气血数据
	private int island_BuyHPCost, island_addBlood, island_UserGold;
	int island_BuyIndex;
	
	private static final int	STATE_IN_TRUST		= 1;
	
	private static final int	STATE_IN_UNTRUST	= 0;
	
	public LordViewController(Context context, MainController parent)
	{
		super(context, parent, 100);
	}
	
	/**
	 * 显示出牌和出牌者信息
	 */
	final void displayNextPlayer(TakeOutCardEvent evt)
	{	
		// Runs after a take-out has been drawn, either directly from doTakeOutCard or after its
		// 1500 ms delay. It decides which table areas to clear, whether self must act now
		// (auto-pass or prompt) and whose countdown starts.
		LordData ld = getLordData();
		
		if (ld == null || m_PlayView == null ) return;
		
		// 某玩家出完牌之后，清空该玩家出文本、出牌、倒计时等至默认状态
		if ( evt.getSeat() == evt.getNextSeat() )
		{
			// A seat equal to its next seat means the other two passed and this player leads
			// again. The switch clears the area of whoever acts just before that player in turn
			// order: left (0) is preceded by right (2), self (1) by left (0), and right (2) by
			// self (1).
			switch(findPositionOfPlayer(evt.getSeat()))
			{
			case 0:
				((Play)m_PlayView).cleanTakoutCards(2);
				break;
			case 1:
				((Play)m_PlayView).cleanTakoutCards(0);
				break;
			case 2:
				((Play)m_PlayView).cleanTakoutCards(1);
				break;
			}
			
			// While the hand goes on, the leader's own earlier cards are cleared as well. When the
			// hand is over they stay visible for the result display.
			if (evt.getIsOver() == false)
			{
				((Play)m_PlayView).cleanTakoutCards(findPositionOfPlayer(evt.getSeat()));
			}
		}	
		
		// 没结束
		if (evt.getIsOver() == false)
		{	
			// 显示提示框
			if (evt.getNextSeat() == ld.getSelfSeat())
			{
				// Raw integer cards that self must beat, taken from LordData. Null when there is
				// nothing to beat.
				List aliCards = ld.getNeedBiggerCards(ld.getSelfSeat());
				
				LordPlayerInfo info = ld.getPlayerInfo(ld.getSelfSeat());
				// Players under trust get neither the one-card auto-pass below nor the take-out
				// prompt.
				if (info != null && info.getTrust() == false)
				{
					// 只剩一张牌且要不起时自动过牌
					if (info.getCardCount() == 1 && 
						aliCards != null && aliCards.size() > 1)
					{
						// Action 6 is the type that onFunction treats as pass; it is sent only
						// when LordData.canPass() allows it. Returning here skips both the prompt
						// and the countdown for this turn.
						this.onFunction(6);
						Logger.info(TAG, "displayNextPlayer, Auto pass for player only have one card");
						
						return;
					}
				}
				
				// 获取需要要的牌
				List cards = null;
				if (aliCards != null )
				{
					// Each raw integer becomes a Card through setOriginal, so that CardPattern can
					// classify the group.
					cards = new ArrayList();
					for (int i = 0; i < aliCards.size(); i++)
					{
						Card card = new Card(null);
						card.setOriginal((Integer)aliCards.get(i));
						cards.add(card);
					}
				}
				
				// 从服务器拿到的当前牌组合
				CardsInfo lastTakeOutCard = null;
				if (cards != null)
				{
					// The cards are sorted in LordUtil order before parseCards classifies them,
					// the same order used at every other parse in this class.
					LordUtil.sortCards(cards);
					Card []arrCards = (Card [])cards.toArray(new Card[cards.size()]);	
					lastTakeOutCard = CardPattern.parseCards(arrCards);
				}
				else
				{
					// Built with type -1 and count 0 when there is no group to beat. -1 is the
					// same type value that handOutCard rejects as not a valid pattern.
					lastTakeOutCard = new CardsInfo(-1, 0);
				}
								
				if (m_PlayView != null)
				{
					((Play)m_PlayView).setLastTakeOutCard(lastTakeOutCard);
					
					if (info != null && info.getTrust() == false)
					{
						// 如果没有出现提示，则显示提示
						if (((Play)m_PlayView).prompt() == false)
						{
							((Play)m_PlayView).displayTakeOutCardPrompt(true);
							((Play)m_PlayView).ownpokerReset();
						}
						((Play)m_PlayView).actionStateChange();
					}

				}
			}
			
			// 显示倒计时
			displayCountDown(evt.getNextSeat());			
		}
	}
	
	/**
	 * 处理叫分结果
	 */
	private void doCallScore(CallScoreEvent evt)
	{	
		// Shows what the seat called and hides self's call buttons once self has called. When self
		// is next, the buttons appear with the allowed score, and the countdown then moves to the
		// next seat.
		LordData ld = getLordData();
		
		if (ld == null)
		{
			Logger.error(TAG, "doCallScore OUT, data is NULL!!!");
			
			return;
		}
		
		int nSpeak = 0; 
		 
		// Calls 0 to 3 map to speak codes 2 to 5; for example, a call of 2 shows code 4. Any other
		// value leaves nSpeak at 0.
		switch(evt.getScoret())
		{
		case 0:
			nSpeak = 2;
			break;
		case 1:
			nSpeak = 3;
			break;
		case 2:
			nSpeak = 4;
			break;
		case 3:
			nSpeak = 5;
			break;
		}
		
		if (m_PlayView != null)
		{
			((Play)m_PlayView).displaySpeak(findPositionOfPlayer(evt.getSeat()), nSpeak);
		}
		
		if (evt.getSeat() == ld.getSelfSeat())
		{
			// 隐藏抢地主按钮
			if (m_PlayView != null)
			{				
				((Play)m_PlayView).displayCallScore(false, 0);
			}
		}
		
		if (evt.getNextSeat() == ld.getSelfSeat())
		{
			// 显示抢地主按钮
			if (m_PlayView != null)
			{		
				((Play)m_PlayView).displayCallScore(true, evt.getValidScore());
			}			
		}
		
		// A next seat of -1 is skipped here. displayCountDown would also log an error and return
		// for -1.
		if (evt.getNextSeat() != -1)
		{
			// 显示倒计时		
			displayCountDown(evt.getNextSeat());
		}
	}
	
	/**
	 * 处理初始化底牌事件
	 */
	private void doInitBottomCard(InitBottomCardEvent e)
	{
		// Runs when the bottom cards are revealed and the lord seat is known in LordData.
		Logger.info(TAG, "doInitBottomCard IN");
	
		// Bidding is over, so the call-score display flag is switched off before anything else
		// runs, including the early return on missing data.
		m_bDisplayCallScore = false;
		
		// 取得底牌, 显示底牌
		if (m_PlayView != null)
		{		
			((Play)m_PlayView).setHideCard(e.getBottomCard());
			((Play)m_PlayView).setCallScore(e.getBottomScore());
			((Play)m_PlayView).cleanSpeak();
		}
		
		// 取得数据
		LordData ld = getLordData();
		if (ld == null)
		{
			Logger.error(TAG, "doInitBottomCard OUT, ld is NULL!!!");
			return;
		}
		
		// 取得地主座位, nLord为0，成为地主;为1，为农民
		int lordseat = ld.getLordSeat();
		// Set to 0 when self is the lord and 1 otherwise; only the test nLord == 0 reaches the
		// view.
		int nLord = 0;
		if (ld.getSelfSeat() != lordseat)
		{
			nLord = 1;
		}
		
		if (m_PlayView != null)
		{
			((Play)m_PlayView).setLord(nLord == 0);
		}
		
		// Seats run from 0 to 2. Each present player gets an icon carrying its trust flag, the
		// net-break flag cleared and the lord's screen position.
		for (int seat = 0; seat < 3; seat++)
		{
			LordPlayerInfo info = ld.getPlayerInfo(seat);
			if (info == null )
			{
				continue;
			}
			
			if (m_PlayView != null)
			{
				// 更新角色图标
				((Play)m_PlayView).changeUserIcon(findPositionOfPlayer(seat), info.getTrust(), 
												  false, findPositionOfPlayer(lordseat));
			}
		}
		
		// 更新地主的牌数量显示
		LordPlayerInfo info = ld.getPlayerInfo(e.getLordSeat());
		// Only the lord's card count is refreshed, because the lord has just taken the bottom
		// cards.
		if (info != null && m_PlayView != null)
		{			
			((Play)m_PlayView).updatePlayerCardsNum(findPositionOfPlayer(e.getLordSeat()), info.getCardCount());
		}
		
		// 自己是地主时抬起底牌并更新操作状态
		if (ld.getSelfSeat() == e.getLordSeat())
		{
			// When self is the lord, the bottom cards are raised in hand and the action buttons
			// are refreshed so that self can lead.
			if (m_PlayView != null)
			{			
				((Play)m_PlayView).setBottomCardUpper(e.getBottomCard());
				((Play)m_PlayView).actionStateChange();
			}	
		}
		
		// 出牌倒计时
		if (m_PlayView != null)
		{		
			((Play)m_PlayView).displayCountDown(findPositionOfPlayer(e.getLordSeat()), ld.getFirstHandTime());
		}
		
	}

	/**
	 * 处理网络连接故障事件
	 */
	private void doNetBreak(int nSeat, boolean bBreak)
	{
		// Marks or unmarks a seat's icon as disconnected. It passes trust false and the lord's
		// position so that the icon still shows who is lord.
		LordData ld = getLordData();
		if (ld == null)
		{
			Logger.error(TAG, "doNetBreak OUT, ld is NULL!!!");
			
			return;
		}
		
		if (Logger.enabled)
		{
			Logger.info(TAG, "doNetBreak, selfseat=" + ld.getSelfSeat() + ", seat=" + nSeat);
		}
		
		if (m_PlayView != null)
		{
			((Play)m_PlayView).changeUserIcon(findPositionOfPlayer(nSeat), 
											  false, bBreak, findPositionOfPlayer(ld.getLordSeat()));
		}
	}

	/**
	 * 处理出牌请求
	 * 
	 * @param arrCards
	 *            要出的牌
	 * @return true：已发送出牌,false：牌不合法或未处理
	 */
	private boolean doProduct(List arrCards, boolean bOver)
	{
		// Returns true only after the cards pass handOutCard and the take-out has been sent. On
		// failure the user sees an error tip and nothing is sent.
		boolean bRet = false;
		
		LordData ld = getLordData();
		if (ld == null)
		{
			Logger.error(TAG, "doProduct OUT, data is null!!!");
			
			return bRet;
		}
		
		// 获取需要要的牌和自己的牌
		ArrayList needcards = new ArrayList();
		ArrayList handoutcards = new ArrayList();
		// The integer list arrCards is what goes to the server and is left untouched. Card copies
		// are built only for validation, and handOutCard sorts those copies in place.
		for (int i = 0; i < arrCards.size(); i++)
		{
			Card card = new Card(null);
			card.setOriginal((Integer)arrCards.get(i));
			handoutcards.add(card);
		}

		List aliCards = ld.getNeedBiggerCards(ld.getSelfSeat());
		// With nothing to beat, needcards stays empty, and handOutCard then accepts any valid
		// pattern.
		if (aliCards != null && aliCards.size() > 0)
		{
			for (int i = 0; i < aliCards.size(); i++)
			{
				Card card = new Card(null);
				card.setOriginal((Integer)aliCards.get(i));
				needcards.add(card);
			}
		}
		
		if (handOutCard(handoutcards, needcards))
		{
			Logger.info(TAG, "Action.TYPE_PRODUCE suit111");
		
			// Sends the caller's original integer list, together with the over flag parsed in
			// onFunction case 7.
			GroupTakeOutCheck.sendTakeOutCard(m_nMatchId, ld.getSelfSeat(), arrCards, bOver);
			
			bRet = true;
		}
		else
		{
			Logger.info(TAG, "Action.TYPE_PRODUCE illeage");
			
			String strErrorTip = m_Context.getString(R.string.takeout_card_prompt_error_card);
			JJUtil.prompt(m_Context, strErrorTip);
		}
		
		return bRet;
	}

	/**
	 * 处理结算
	 */
	private void doResultEvent(LordResultEvent e)
	{

		// Shows every player's remaining cards, then after 500 ms clears the table and re-enters
		// layout 1 for the score animation. It also stops the background music and plays one of
		// two end sounds.
		LordData ld = getLordData();
		if (ld == null)
		{
			Logger.error(TAG, "doResultEvent OUT, ld is NULL!!!");
			
			return;
		}
		
		// 地主座位
		int lordseat = ld.getLordSeat();
		
		// 获取胜利的座位
		if (ld.getResultData() == null)
		{
			Logger.error(TAG, "doResultEvent OUT, getResultData is NULL!!!");
			
			return;
		}
		
		int winseat = ld.getResultData().getWinSeat();
		int selfseat = ld.getSelfSeat();
		
		if (m_PlayView != null)
		{
			((Play)m_PlayView).displayResult();
			((Play)m_PlayView).changeUserIcon(findPositionOfPlayer(ld.getSelfSeat()), false, false, findPositionOfPlayer(lordseat));
		}

		// 显示剩余的牌
		int nNum = 0;
		
		if (Logger.enabled)
		{
			Logger.debug(TAG, "doResultEvent cards counts = " + e.getPlayerCardCounts().size());
		}
			
		// Card counts are given per seat index, and the cards come as one flat list read in that
		// order. Counts [3,0,2] take entries 0 to 2 for seat 0, skip seat 1, and take entries 3
		// and 4 for seat 2.
		for(int seat = 0; seat < e.getPlayerCardCounts().size(); seat++)
		{
			ArrayList cards = new ArrayList();
			
			int nCount = (Integer)e.getPlayerCardCounts().get(seat);
			
			if (Logger.enabled)
			{
				Logger.debug(TAG, "doResultEvent nCount = " + nCount);
			}
			
			if (nCount <= 0)
			{
				continue; 
			}
			
			for (int i = 0; i < nCount; i++)
			{
				Card card = new Card(null);
				card.setOriginal((Integer)e.getPlayerCards().get(nNum + i));
				cards.add(card);
			}
			
			nNum += nCount;
	
			// 显示剩余的牌
			LordUtil.sortCards(cards);
				
			if (m_PlayView != null)
			{
				// Each position draws its remaining cards in its own area, with no pattern info
				// (null), so no pattern is attached to these cards.
				switch(findPositionOfPlayer(seat))
				{
				case 0:
					((Play)m_PlayView).displayTakeoutCards(0, cards, null);
					break;
				case 1:
					((Play)m_PlayView).displayTakeoutCards(1, cards, null);
					break;
				case 2:
					((Play)m_PlayView).displayTakeoutCards(2, cards, null);
					break;
				}
			}
		}
		
		// 显示结果
		MainController.getHandler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// 显示游戏结果
				if (m_PlayView != null)
				{
					((Play)m_PlayView).cleanTakoutCards(PLAYER_PREVIOUS);
					((Play)m_PlayView).cleanTakoutCards(PLAYER_CURRENT);
					((Play)m_PlayView).cleanTakoutCards(PLAYER_NEXT);

				}
				
				// transferView lets layout 1 through even when it is already current, so this call
				// runs initData on the existing Play before the score animation starts.
				transferView(1);
				if (m_PlayView != null)
				{
					((Play)m_PlayView).displayResultScoreAnim();
				}
			}
		}, 500);
	
		// 停发背景音乐
		SoundManager.getInstance().stopBackGroundSound();
		// Background sound stays disallowed until the next InitCardEvent calls
		// setAllowBgSound(true).
		setAllowBgSound(false);
		
		// 播放结束胜利或失败声音
		if (lordseat == selfseat)
		{
			// Sound 129 plays when self's side wins and 128 when it loses. The lord wins only if
			// winseat is the lord seat; otherwise the farmers win, as the else branch below
			// reverses the choice.
			if (winseat == selfseat)
			{
				SoundManager.getInstance().startSound(129);
			}
			else
			{
				SoundManager.getInstance().startSound(128);
			}
		}
		else
		{
			if (winseat == lordseat)
			{
				SoundManager.getInstance().startSound(128);
			}
			else
			{
				SoundManager.getInstance().startSound(129);
			}
		}
		
		// Cleared again here, as it was in doInitBottomCard, so the call-score display stays off
		// after the result.
		m_bDisplayCallScore = false;
	}
	
	/**
	 * 处理出牌事件
	 */
	private void doTakeOutCard(final TakeOutCardEvent event)
	{
		// Draws one take-out or pass and updates the multiple, the bomb count and the card counts.
		// It then hands over to displayNextPlayer, either directly or after 1500 ms, and finally
		// raises the low-card alarm and the auto take-out button.
		LordData ld = getLordData();
		
		if (ld == null)
		{
			Logger.error(TAG, "doTakeOutCard IN, data is NULL!!!");
			
			return;
		}
		
		// 获取Action，显示出牌
		ArrayList alCards = new ArrayList();
		
		if (m_PlayView != null)
		{
			((Play)m_PlayView).cleanCountDown();
		}
		
		// 处理倍数，并播放激情背景音乐
		int nMul = event.getMultiple();
		
		// A non-zero multiple updates the view and may start the exciting music through
		// playExcitingBG. Zero leaves both untouched.
		if (nMul != 0)
		{
			if (Logger.enabled)
			{
				Logger.info(TAG, "doTakeOutCard IN, Multiple=" + nMul);
			}
			
			playExcitingBG();
			
			if (m_PlayView != null)
			{
				((Play)m_PlayView).setMultiple(nMul);
			}		
		}
		
		// An empty card list is a pass. The empty array still goes through parseCards, and the
		// result feeds the animation and the bomb check.
		if(event.getCards().size() != 0)
		{
			for (int i = 0;  i < event.getCards().size(); i++)
			{
				Card card = new Card(null);
				card.setOriginal((Integer)event.getCards().get(i));
				alCards.add(card);
			}
		}
			
		LordUtil.sortCards(alCards);
		Card [] cards = (Card [])alCards.toArray(new Card[alCards.size()]);	
		CardsInfo cardsInfo = CardPattern.parseCards(cards);
		
		// 炸弹累计
		if (cardsInfo.isBomb() == true || cardsInfo.isDoubleJoker() == true) 
		{
			// Bombs and the joker pair each add one to the bomb count kept in LordData. This
			// happens even when no Play view exists.
			ld.setBombNum(ld.getBombNum() + 1);
		}
		
		int passSeat = event.getPassSeat(); // 如果配过牌，则记录配过的最后一次的座位
		if( passSeat == -1 )
			passSeat = event.getSeat();   // 如果没有配过，则是本次的座位
		
		// Without a Play view nothing is drawn, and displayNextPlayer is not called for this
		// event.
		if (m_PlayView == null)
		{
			return;
		}
		
		// The screen position of passSeat chooses the area. An empty card list draws speech code 1
		// instead of cards.
		switch(findPositionOfPlayer(passSeat))
		{
		case 0:
			
			if (event.getCards().size() == 0)
			{
				((Play)m_PlayView).displaySpeak(0, 1);
			}
			else
			{
				// 显示对应玩家的牌
				((Play)m_PlayView).displayTakeoutCards(0, alCards, cardsInfo);
				
				// The left position is the previous seat, so its card count comes from
				// getPreviousSeat.
				LordPlayerInfo info = ld.getPlayerInfo(ld.getPreviousSeat());
				if (info != null)
				{
					((Play)m_PlayView).updatePlayerCardsNum(0, info.getCardCount());
				}
			}
			
			// 清除下一位玩家的出牌
			((Play)m_PlayView).cleanTakoutCards(1);
			
			break;
		// A take-out by self also removes the cards from hand and clears the stored group to beat,
		// so no stale target remains on self's next turn.
		case 1:

			// 清空动作文本
			((Play)m_PlayView).displayAction(false, 0);
			
			// 取消提示出牌状态
			((Play)m_PlayView).displayTakeOutCardPrompt(false);
			
			// 从手中删除牌
			if (event.getCards().size() == 0)
			{
				((Play)m_PlayView).displaySpeak(1, 1);
			}
			else
			{
				((Play)m_PlayView).displayTakeoutCards(1, alCards, cardsInfo);

				((Play)m_PlayView).delCards(event.getCards());
			}

			((Play)m_PlayView).setLastTakeOutCard(null);

			// 清除下一位玩家的出牌
			((Play)m_PlayView).cleanTakoutCards(2);
			
			break;
		case 2:

			if (event.getCards().size() == 0)
			{
				((Play)m_PlayView).displaySpeak(2, 1);
			}
			else
			{
				((Play)m_PlayView).displayTakeoutCards(2, alCards, cardsInfo);
			
				// The right position is the next seat, so its card count comes from getNextSeat.
				LordPlayerInfo info = ld.getPlayerInfo(ld.getNextSeat());
				if (info != null)
				{
					((Play)m_PlayView).updatePlayerCardsNum(2, info.getCardCount());
				}
			}
			
			((Play)m_PlayView).cleanTakoutCards(0);
			
			break;
		}

		((Play)m_PlayView).displayTakeOutCardAnim(cardsInfo, event.getSeat());

		LordPlayerInfo selfInfo = ld.getPlayerInfo(ld.getSelfSeat());
		boolean isSelfTrust = false;
		
		if (selfInfo != null)
		{
			isSelfTrust = selfInfo.getTrust();
		}
		
		// 托管中且本局结束于一张牌时，延时显示下一位玩家
		boolean autoPass = event.getIsOver() && event.getCards().size() == 1 && isSelfTrust && ld.canPass();
		
		// The joker pair, or the trust case where the hand ends on one card, holds the parent's
		// events for 1500 ms. Events that follow wait until displayNextPlayer has run, and the
		// Runnable then releases the hold.
		if (cardsInfo.isDoubleJoker() || autoPass)
		{
			MainController parent = MainController.getInstance();
			parent.askHoldEvent(true, this);
			
			MainController.getHandler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{					
					displayNextPlayer(event);
					MainController.getInstance().askHoldEvent(false, LordViewController.this);
				}
			} , 1500);
		}
		else
		{
			displayNextPlayer(event);
		}
		
		// 其他玩家剩余牌数不超过两张时进行报警
		if( event.getCards().size() > 0 && passSeat != ld.getSelfSeat() )
		{
			LordPlayerInfo info = ld.getPlayerInfo(passSeat);
			if( info != null )
			{
				int cnts = info.getCardCount();
				// Only counts of 1 and 2 raise the alarm: sound 159 plays for one card and 160 for
				// two, and the seat's position shows the remaining-card warning.
				if( cnts <= 2 && cnts > 0 )
				{
					if( cnts == 1 )
					{
						SoundManager.getInstance().startSound(159);
					}
					else if( cnts == 2 )
					{
						SoundManager.getInstance().startSound(160);
					}
					((Play)m_PlayView).showRemainAlarm(findPositionOfPlayer(passSeat), true);
				}
			}

		}
		
		// 仅剩一张牌且未托管时，显示自动出牌按钮
		if(passSeat == ld.getSelfSeat())
		{
			LordPlayerInfo info = ld.getPlayerInfo(passSeat);
			if(info != null && info.getCardCount() == 1  && !info.getTrust())
			{
				((Play)m_PlayView).showAutoTakeOutButton(true);
			}
		}
	}
	
	/**
	 * 处理取消托管事件或进入托管事件
	 */
	private void doTrust(TrustEvent e)
	{	
		// Updates the seat's icon. For self it also sets the trust state in Play and plays sound
		// 127, then may offer the auto take-out button.
		LordData ld = getLordData();
		
		if (ld == null)
		{
			Logger.error(TAG, "doTrust OUT, ld is NULL!!!");
			
			return;
		}
		
		if (Logger.enabled)
		{
			Logger.info(TAG, "doTrust, selfseat=" + ld.getSelfSeat() + ", seat=" + e.getSeat() + ", Trust=" + e.getTrust());
		}
		
		if (m_PlayView != null)
		{
			((Play)m_PlayView).changeUserIcon(findPositionOfPlayer(e.getSeat()), 
											  e.getTrust(), 
											  false, findPositionOfPlayer(ld.getLordSeat()));
			
			if (e.getSeat() == ld.getSelfSeat())
			{
				((Play)m_PlayView).setTrust(e.getTrust());
				
				SoundManager.getInstance().startSound(127);
			}
		}
		
		LordPlayerInfo info = ld.getPlayerInfo(ld.getSelfSeat());
		// 取消托管且仅剩一张牌时，显示自动出牌按钮
		if (info != null && info.getCardCount() == 1  && !info.getTrust()	&&
				e.getSeat() == ld.getSelfSeat() )
		{
			((Play)m_PlayView).showAutoTakeOutButton(true);
		}
	}
	
	/**
	 * 获取购买气血需要的金币
	 */
	private void getHematinicData()
	{
		// Copies cost, added blood, user gold and index from the IslandWait view into the island_
		// fields. askCreateDialog(105) needs it to run before the dialog text is chosen.
		if(m_CurrentView instanceof IslandWait)
		{
			Hematinic hematinic = ((IslandWait)m_CurrentView).param;
			if(hematinic != null)
			{
				island_BuyHPCost = hematinic.getCost();
				island_addBlood = hematinic.getAddBlood();
				
				island_UserGold = ((IslandWait)m_CurrentView).m_nUserGold;	
				island_BuyIndex = ((IslandWait)m_CurrentView).m_nBuyIndex;
			}
		}		
	}
	

	/**
	 * 检查出牌是否合法，必须符合牌型并且要得起上家
	 * 
	 * @param canCards
	 *            要出的牌
	 * @param needCards
	 *            需要要得起的牌
	 * @return true:符合
	 */
	private boolean handOutCard(ArrayList canCards, ArrayList needCards)
	{
		// 排序转换成整数的大小
		LordUtil.sortCards(canCards);
		// canCards is sorted in place before parsing, so the caller's list order changes.
		Card [] cardArray = (Card [])canCards.toArray(new Card[canCards.size()]);		
		CardsInfo cardsinfo = CardPattern.parseCards(cardArray);
		
		// 检查牌型是否合法
		if (Logger.enabled)
		{
			Logger.info(TAG, "handOutCard the type is  = " + cardsinfo.getType());
		}
		
		boolean nRet = false;
		// Type -1 means the cards form no valid pattern, and the play is refused whatever must be
		// beaten.
		if (cardsinfo.getType() == -1)
		{
			nRet = false;
		}
		else
		{
			// With no group to beat, any valid pattern is accepted.
			if (needCards == null || needCards.size() <= 0)
			{
				nRet = true;
				
			}
			else
			{
				// 在检查是否要得起
				LordUtil.sortCards(needCards);
				Card [] needCardArray = (Card [])needCards.toArray(new Card[needCards.size()]);
				CardsInfo needCardsInfo = CardPattern.parseCards(needCardArray);
				
				// Otherwise the play is accepted only when CardPattern's greatThan reports it
				// larger than the group to beat.
				if (cardsinfo.greatThan(needCardsInfo) == true)
				{
					nRet = true;
				}
			}
				
		}
		
		
		if (Logger.enabled)
		{
			Logger.info(TAG, "handOutCard nRet = " + nRet);
		}

		return nRet;
	}
	
	/**
	 * 金币不足时的购买气血提示
	 * @param iDialogAlert
	 */
	private void isCharge(CommonAlertDialog iDialogAlert) {
		// Used when the cost exceeds the user's gold. If charging is allowed, the message names
		// the cost and a charge button is added whose listener closes the progress dialog.
		// Otherwise only the no-charge message is set.
		if(JJUtil.isAllowCharge()){

			iDialogAlert.setMessage(m_Context.getString(R.string.charge_prompt, island_BuyHPCost));
		
			iDialogAlert.setButton1(m_Context.getString(R.string.addhp_charge), new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS);
				}
			});
		}else{
			iDialogAlert.setMessage(m_Context.getString(R.string.charge_prompt_no_charge, island_BuyHPCost));
		}
	}
	/**
	 * 托管的接口
	 */
	private void onTrust()
	{
		// Toggles trust for self by sending 0 when self is trusted and 1 when not. The view
		// changes only later, in doTrust, when the TrustEvent arrives.
		LordData ld = getLordData();
		
		if (ld == null)
		{
			Logger.error(TAG, "onTrust IN, data is NULL!!!");
			
			return;
		}

		LordPlayerInfo info = ld.getPlayerInfo(ld.getSelfSeat());
		
		if (info != null)
		{
			if (info.getTrust() == true)
			{
				Logger.info(TAG, "doTrust IN, set to untrust");
				// 让其取消托管
				GroupTakeOutCheck.sendTrust(m_nMatchId, ld.getSelfSeat(), 0);
			}
			else
			{
				Logger.info(TAG, "doTrust IN, set to trust");
				GroupTakeOutCheck.sendTrust(m_nMatchId, ld.getSelfSeat(), 1);
			}
		}
		else
		{
			if (Logger.enabled)
			{
				Logger.error(TAG, "onTrust IN, info is NULL!!!, Seat=" + ld.getSelfSeat());
			}
		}
	}

	/**
	 * 转换到某一视图
	 * 
	 * @param a_nLayoutID
	 *            视图ID
	 */
	final void transferView(int a_nLayoutID)
	{
		// Switches the screen to a layout ID: 1 Play, 2 RoundWait, 3 HistoryWait, 4 SignUpWait, 5
		// LordRevive, 6 IslandWait, 9 DiplomaView, 10 ThreePk, 11 PromotionWait and 12
		// MatchDescription. Layout 13 starts the community activity, and 14 shows the Play view
		// with no view over it.
		if (Logger.enabled)
		{
			Logger.info(TAG, "transferView IN, m_nCurrentLayout=" + m_nCurrentLayout + ", a_nLayoutID=" + a_nLayoutID);
		}

		if (m_View == null)
		{
			Logger.error(TAG, "ERROR: m_View == null");
			
			return;
		}

		// Asking for the current layout returns early. Layout 1 is the exception and always
		// re-runs, so the existing Play gets initData again.
		if (m_nCurrentLayout == a_nLayoutID && !(a_nLayoutID == m_nCurrentLayout && a_nLayoutID == 1) ) return;
			
		// The new ID is recorded before the dialogs and views are torn down, so the checks below
		// already see the target layout.
		m_nCurrentLayout = a_nLayoutID;
		
		// 去掉LastHand对话框
		askDestroyDialog(112);

		// Leaving for anything but layout 1 or 14 resets the Play view and marks it off surface,
		// but keeps it attached.
		if (m_nCurrentLayout != 1 && 
			m_nCurrentLayout != 14 &&
			m_PlayView != null)
		{
			// 关闭托管, 关闭提示状态
			((Play)m_PlayView).reset();
			((Play)m_PlayView).setOnSurface(false);
		}

		// 关闭游戏规则显示
		if (!(m_CurrentView instanceof DiplomaView) && m_CurrentView instanceof PromotionWait)
		{
			((PromotionWait)m_CurrentView).dismissDesDialog();
		}
		
		// 视图切换时，把上一个视图移除
		if (m_CurrentView != null)
		{
			((GameView)m_View).removeChild(m_CurrentView);
			// Only one overlay view is kept at a time. The previous overlay is detached before the
			// switch creates the next one.
			m_CurrentView = null;
		}

		// Layout 4 also discards the Play view, so a later layout 1 builds a new Play instead of
		// reusing the old one.
		if ( (m_nCurrentLayout == 4) && (m_PlayView != null) )
		{
			((GameView)m_View).removeChild(m_PlayView);
			m_PlayView = null;
		}
		
		switch(m_nCurrentLayout)
		{
		case 1:
			// The first entry into layout 1 creates and attaches Play; later entries only
			// reinitialise its data.
			if (m_PlayView == null)
			{
				m_PlayView = new Play(m_Context, this);
				((GameView)m_View).displayPlayView(m_PlayView);	
			}
			else
			{
				m_PlayView.initData();
			}
			break;
		case 2:
			m_CurrentView = new RoundWait(m_Context, this);
			((GameView)m_View).displayView(m_CurrentView);
			break;
		case 3:
			m_CurrentView = new HistoryWait(m_Context);
			((GameView)m_View).displayView(m_CurrentView);
			break;
		case 4:
			m_CurrentView = new SignUpWait(m_Context, this);
			((GameView)m_View).displayView(m_CurrentView);
			break;
			
		case 5:
			m_CurrentView = new LordRevive(m_Context,this);
			((GameView)m_View).displayView(m_CurrentView);
			break;
			
		case 6:
			// Tells IslandWait whether no Play view exists yet.
			boolean bNeedCreatePlay = (m_PlayView == null);
			m_CurrentView = new IslandWait(m_Context, this, bNeedCreatePlay);
			((GameView)m_View).displayView(m_CurrentView);
			break;
			
		case 9:
			m_CurrentView = new DiplomaView(m_Context, this);
			((GameView)m_View).displayView(m_CurrentView);
			break;
		case 10:
			m_CurrentView = new ThreePk(m_Context, this);
			((GameView)m_View).displayView(m_CurrentView);
			break;
		case 11:
			m_CurrentView = new PromotionWait(m_Context, this);
			((GameView)m_View).displayView(m_CurrentView);
			break;
		case 12:
			// Without product info for this tourney nothing is shown, and m_CurrentView stays
			// null.
			ProductInfo info = LobbyTourneyData.getInstance().getProductInfoByTourneyId(getTourneyID());
			if( info != null )
			{
				m_CurrentView = new MatchDescription(m_Context, this, new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						// Closing the description clears its flag before recover, so the next
						// changeView does not choose layout 12 again.
						m_bDisplayMatchDes = false;
						recover();
					}
				}, info, true, true);
				((GameView)m_View).displayView(m_CurrentView);
			}
			break;
			// 启动社区页面，之后与未知视图一样记录日志
		case 13:
			RoarActivity.sendRoarUserStatReq("roar_hall", 1, null);
			MainController.getInstance().startRoarActivity(0);
		default:
			if (Logger.enabled)
			{
				Logger.error(TAG, "transferView IN, unknow view id=" + a_nLayoutID);
			}
			
			break;
		case 14:
			break;
		}
		

		// Background sound and keep-screen-on are refreshed after every switch that gets past the
		// early returns.
		startBgSound();

		keepScreenOn();
	}

	@Override
	public void askCreateDialog(final int nCreateDialogID)
	{
		if (Logger.enabled)
		{
			Logger.info(TAG, "askCreateDialog IN, id=" + nCreateDialogID);
		}
		
		// The ID is stored even when no activity is available, so onPause can copy it into
		// m_needShowDialogID.
		this.m_createDialogID = nCreateDialogID;
		
		Activity activity = m_Parent.getActivity();
		
		if (activity == null)
		{
			return;
		}

		switch (nCreateDialogID)
		{		
		
		// 岛屿战 气血不足 提示购买
		case 105:
			// askDestroyDialog(105) sets the field to null, so the dialog is rebuilt with fresh
			// hematinic data on every request.
			askDestroyDialog(105);
			
			if (m_askBuyHPDialog == null)
			{
				m_askBuyHPDialog = new CommonAlertDialog(activity);

				m_askBuyHPDialog.setTitle(MainController.getString(R.string.prompt));

				// Must run before the comparison below, which reads island_BuyHPCost and
				// island_UserGold.
				getHematinicData();
				

				// Only a cost above the user's gold leads to the charge prompt. With a cost of 50
				// and gold of 50, the buy button is shown.
				if(island_BuyHPCost > island_UserGold){
					isCharge(m_askBuyHPDialog);				
				}else{
					m_askBuyHPDialog.setMessage(m_Context.getString(R.string.addhp_prompt, island_BuyHPCost, island_addBlood));
					m_askBuyHPDialog.setButton1(m_Context.getString(R.string.buy), new View.OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							// Closes the progress dialog and asks the service to add blood. The
							// outcome arrives later as AddHematinicResultEvent in handleEvent.
							m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS);
							UserInfoBean info = JJServiceInterface.getInstance().askGetUserInfo();
							
							if (info != null)
							{
								JJServiceInterface.getInstance().askAddHematinic(info.getUserID(), m_nMatchId, island_BuyHPCost, island_addBlood);
							}
						}
					});
				}
				
				
				m_askBuyHPDialog.setButton2(m_Context.getString(R.string.cancel), new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS);
					}
				});

				// Cancelling with the back key does the same as the cancel button.
				m_askBuyHPDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
				{

					@Override
					public void onCancel(DialogInterface dialog)
					{
						m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS);
					}
				});
			}

			m_askBuyHPDialog.show();
			break;
		case 112:
				
			askDestroyDialog(112);
			
			// The dismiss listener sets the field back to null, so a closed dialog is rebuilt with
			// the current LordData on the next request.
			if (m_lastHandDialog == null)
			{
				
				m_lastHandDialog = new Dialog(activity, R.style.DialogTransparent);
				m_lastHandDialog.setContentView(new LastHand(m_Context, getLordData(), this));
			
				// Touching outside closes the dialog, which also fires the dismiss listener.
				m_lastHandDialog.setCanceledOnTouchOutside(true);
				
				m_lastHandDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
				{
					@Override
					public void onDismiss(DialogInterface dialog)
					{
						m_lastHandDialog = null;
					}
				});
				
				WindowManager.LayoutParams lp = m_lastHandDialog.getWindow().getAttributes();
				
				if (lp != null)
				{
					// The window is sized to 642 by 354, scaled by JJDimenGame.getZoom.
					lp.width = JJDimenGame.getZoom(642);
					lp.height = JJDimenGame.getZoom(354);
					
					m_lastHandDialog.onWindowAttributesChanged(lp);
				}
				
			}

			m_lastHandDialog.show();
			break;
		default:
			super.askCreateDialog(nCreateDialogID);
		}
	}
	
	@Override
	public void askDestroyDialog(final int nCreateDialogID)
	{
		// Only ID 105 is handled here; every other ID goes to the base class.
		switch (nCreateDialogID)
		{
		// 岛屿战 气血不足 提示购买
		case 105:
			if (m_askBuyHPDialog != null)
			{
				m_askBuyHPDialog.dismiss();
				m_askBuyHPDialog = null;
			}
			break;
		default:
			super.askDestroyDialog(nCreateDialogID);
			break;
		}
	}

	/**
	 * 是否允许在非岛屿战比赛过程中显示tips
	 * @return: boolean
	 */
	@Override
	public boolean canMatchConAutoShow (){
		return this.bCanShowEdgePrompt;
	}
	
	/**
	 * 切换View
	 */
	@Override
	protected void changeView()
	{
		// Picks the screen in a fixed order: the description and community flags first, then
		// fallbacks when there is no LordData, then the exit check, then the LordData state and
		// wait state. Any branch that leaves bRet false ends on layout 2.
		boolean bRet = true;

		Logger.info(TAG, "jdoe20131118, changeView IN");
		
		if (m_bDisplayMatchDes == true)
		{
			transferView(12);
			
			return;
		}
		else if ( m_bDisplayRoarDes == true )
		{
			transferView(13);
			return;
		}
		
		LordData ld = getLordData();
		
		if (ld == null)
		{
			Logger.info(TAG, "createView OUT, LordGameData == NULL");

			// Without game data, start type 1 shows SignUpWait for match type 0 and RoundWait
			// otherwise. Start type 2 shows RoundWait, and other types change nothing.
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

			return;
		}
		
		int nState = ld.getState();
		int nWaitState = ld.getWaitState();
		
		if (Logger.enabled)
		{
			Logger.info(TAG, "createView IN, state=" + nState + ", nWaitState=" + nWaitState + ", NeedExit=" + m_bNeedExit + ", m_nStartType=" + m_nStartType);
		}
		// 退赛检查
		if ( m_bNeedExit && (nWaitState != 5) )
		{
			// A pending exit shows dialog 103 unless the wait state is 5 or layout 9 is current.
			// This branch never changes the layout.
			if ( 9 != m_nCurrentLayout )
			{
				askCreateDialog(103);
			}
		}
		else
		{
			switch (nState)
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
						bRet = false;
						break;
					}
					break;
					
				// States 2 to 5 all show the Play view and turn off the poor-network notice.
				case 2:
				case 3:
				case 4:
				case 5:
					Logger.info(TAG, "createView, LordData.STATE_PLAY || LordData.STATE_PLAY_WAIT_ACK");
					transferView(1);
					
					// 不显示网络差提示
					m_needDisplayNetWorkPoor = false;
					if (m_PlayView != null)
					{
						((Play)m_PlayView).setDisplayNetPoor(m_needDisplayNetWorkPoor);
					}
					break;
					
				// State 6 keeps whatever screen is current.
				case 6:
					break;
	
				// State 7 resets the Play view, then picks a waiting screen from the wait state.
				case 7:
					if (ld != null)
					{
						if (m_PlayView != null)
						{
							((Play)m_PlayView).reset();
							((Play)m_PlayView).setOnSurface(false);
						}
				
						switch (nWaitState)
						{
							case 1:
								transferView(2);
								break;
							
							case 2:
								transferView(11);
								break;
								
							case 3:
								// A Play view must exist before IslandWait, so one is built and
								// reset first. transferView(6) then swaps only m_CurrentView and
								// keeps that Play.
								if(null ==  m_PlayView){
									transferView(1);
									((Play)m_PlayView).reset();
								}
								transferView(6);
								break;
							
							// The revive screen is used only when the started match carries relive
							// data; otherwise the fallback to layout 2 applies.
							case 4:
							{
								MatchDataSource matchData = MatchDataContainer.getInstance().getStartedMatch(m_nMatchId);
								if (matchData != null && matchData.getReliveData() != null)
								{
									transferView(5);
									bRet = true;
								}
								else
								{
									bRet = false;
								}
								
								break;
							}
							
							// The diploma screen appears only if the match holds an award event
							// for the user's nickname. The nickname is null when user info is
							// missing.
							case 7:
							{
								bRet = false;
								
								MatchDataSource ds = MatchDataContainer.getInstance().getStartedMatch(m_nMatchId);
								
								if (ds != null)
								{
									UserInfoBean info = JJServiceInterface.getInstance().askGetUserInfo();
									
									if (ds.getMatchAwardEvent(info != null ? info.getNickname() : null) != null)
									{
										transferView(9);
										
										// 系统提示
										if (MainController.getBackground() == true)
										{
											JJUtil.notification(m_Context, 5);
										}
										
										bRet = true;
									}
								}
								
								break;
							}
							
							// Closes PromotionWait's leave display; bRet false then leads to the
							// layout 2 fallback.
							case 8:
								if (m_CurrentView instanceof PromotionWait)
								{
									PromotionWait view = (PromotionWait)m_CurrentView;
									view.closeLeaveDispaly();
								}
								bRet = false;
								break;
								
							case 9:
								transferView(3);
								break;
							
							default:
								bRet = false;
								break;
						}	
					}
					else
					{
						bRet = false;
					}
					break;
				
				default:
					bRet = false;
					break;
			}

			if ( bRet == false )
			{
				Logger.error(TAG, "createView FAIL, Transfer to default!!!");
				
				transferView(2);
			}		
		}
	}

	/**
	 * 关闭比赛
	 */
	@Override
	protected void close()
	{
		// The base close runs first, then this match's view is flagged as closed.
		super.close();
		
		// 设置此局LordView被关闭过
		m_bLordViewClosed = true;
	}
	
	/**
	 * 显示倒计时
	 */
	@Override
	public void displayCountDown(int currSeat)
	{
		// Works out the seconds left for the seat and passes them to Play with the seat's screen
		// position.
		if (currSeat == -1)
		{
			Logger.error(TAG, "displayCountDown IN, ERROR, Seat is -1!!!");
			
			return;
		}
		
		LordData ld = getLordData();
		
		if (ld == null)
		{
			return;
		}
		
		long startTime = ld.getCurrentOperaterTime();
		long now = System.currentTimeMillis();
		
		// 15 seconds is used when no time is known. The first hand in state 4 uses the first-hand
		// time; otherwise the seat's own hand time applies.
		int nTime = 15;		
		LordPlayerInfo info = ld.getPlayerInfo(currSeat);			
			
		if (ld.getFirstHand() && ld.getState() == 4 )
		{
			nTime = ld.getFirstHandTime();
		}
		else
		{
			if (info != null)
			{
				nTime = info.getHandTime();
			}
			else
			{
				Logger.error(TAG, "displayCountDown IN, ERROR, info is NULL!!!");
			}
		}
		
		if (Logger.enabled)
		{
			Logger.info(TAG, "displayCountDown IN, Seat=" + currSeat + ", Start=" + startTime + ", Cur=" + now + ", Count=" + nTime);
		}
		
		// 计算还剩多少秒
		if (startTime > 0 && startTime < now)
		{
			// Whole elapsed seconds are subtracted only when a past start time is known. A hand
			// time of 15 with a start 4,300 ms ago gives 15 - 4 = 11.
			nTime -= ((now - startTime) / 1000);
		}
		
		if (m_PlayView != null)
		{
			// When self may pass and Play.prompt() returns false, the time is capped at
			// JJUtil.DYNAMIC_TIME_SET. The other two branches pass the time unchanged.
			if ( ld.canPass() && currSeat == ld.getSelfSeat())			
			{
				// 没有提示时，倒计时不超过动态时间上限
				if (((Play)m_PlayView).prompt() == false )
				{
					if (nTime > JJUtil.DYNAMIC_TIME_SET)
					{
						nTime = JJUtil.DYNAMIC_TIME_SET;
					}
					((Play)m_PlayView).displayCountDown(findPositionOfPlayer(currSeat), nTime);
				}
				else
				{
					((Play)m_PlayView).displayCountDown(findPositionOfPlayer(currSeat), nTime);
				}
			}
			else
			{
				((Play)m_PlayView).displayCountDown(findPositionOfPlayer(currSeat), nTime);
			}
		
		}
	}
	
	/**
	 * 查找某一座位的逻辑ID
	 * 
	 * @return 逻辑ID玩家索引,0:左边,1:自己,2:右边
	 */
	@Override
	public int findPositionOfPlayer(int seat)
	{
		// Maps seat 0-2 to a screen position relative to self: a difference of +1 or -2 is right
		// (2), and any other seat is left (0). With self at seat 2, seat 0 gives -2 (right) and
		// seat 1 gives -1 (left). Without data, 1 is returned.
		LordData ld = getLordData();
		
		if (ld == null)
		{
			Logger.error(TAG, "findPositionOfPlayer IN, data is NULL!!!");
			
			return 1;
		}
		
		int nId = 1;
		
		int selfseat = ld.getSelfSeat();
		
		if (selfseat != seat)
		{
			if ( (seat - selfseat) == 1 || (seat - selfseat) == -2 )
			{
				nId = 2;
			}
			else
			{
				nId = 0;
			}
		}
		
		if (Logger.enabled)
		{
			Logger.info(TAG, "findPositionOfPlayer OUT, curPlayerSeatId=" + selfseat + ", seatId=" + seat + ", pos=" + nId);
		}
		
		return nId;
	}

	/**
	 * 岛屿战离开提示
	 * @return: String
	 */
	@Override
	public String getLeaveIslandPrompt (){
		// Returns null when there is no started match or no island data. With zero coins a fixed
		// confirmation text is used; otherwise the resource text is filled with life and coins.
		String strRet = null;
		
		MatchDataSource matchData = MatchDataContainer.getInstance().getStartedMatch(m_nMatchId);
		
		if (matchData != null)
		{
			IslandData data = matchData.getIslandData();
			if (data != null)
			{
				// 离开后果
				if (data.getCoin() == 0)
				{
					strRet = "您确认要退出吗？";
				}
				else
				{
					strRet = this.m_Context.getString(R.string.leave_island_prompt, data.getLife(), data.getCoin());
				}
			}
		}
		
		Logger.info(TAG, "getLeaveIslandPrompt OUT, strRet=" + strRet);
		
		return strRet;
	}
	
	/**
	 * 获取斗地主数据领域对象
	 * @return: LordData
	 */
	@Override
	public LordData getLordData ()
	{
		// Casts the base game data to LordData; callers in this class null-check the result.
		return (LordData)(getGameData());
	}

	/**
	 * 事件总处理
	 */
	@Override
	public void handleEvent(IJJEvent e)
	{
		// The base class sees every event first. The tip handling below runs on its own, and the
		// chain after it handles at most one event type.
		super.handleEvent(e);
		
		if (Logger.enabled)
		{
			Logger.info(TAG, "handleEvent IN, e is " + e);
		}
		
		if (e instanceof TipMessageEvent)
		{
			TipMessageEvent msgEvent = (TipMessageEvent)e;
			String msg = msgEvent.getMsgContent();
			JJUtil.prompt(m_Context, msg);
			
			if (Logger.enabled)
			{
				Logger.info("TipMessageEvent", "msg = " + msg);
			}
			// 需要离桌且不在出牌界面时，准备退出
			if((msgEvent.getMsgOperation() & 2) == 2
					&& !m_bWaitingRevive && m_nCurrentLayout != 1){
				// Operation bit 2 asks to leave. The request is ignored while waiting for revive
				// or while layout 1 is current; otherwise the stored message and flag make
				// changeView open the exit dialog.
				m_strTipExitMsg = msgEvent.getMsgContent();
				m_bNeedExit = true;
				this.recover();
			}
			
			Logger.info(TAG, "HandleEvent,TipMessageEvent,type=" + msgEvent.getMsgType() + ",operation" + msgEvent.getMsgOperation() + ",content=" + msg);

			boolean bByMsg = false;

			// 根据提示内容判定是否进入晋级等待
			if(msg != null)
				bByMsg = "本局已结束，请稍候，其他桌结束后进行总排名确定晋级者".equals(msg) || msg.startsWith("您已完成加赛") || msg.startsWith("出局人数已满");
			Logger.info(TAG, "HandleEvent,TipMessageEvent,bByMsg=" + bByMsg + ",bByType=false,m_CurrentView="+ m_CurrentView);
			
			// One of three tip texts, seen while RoundWait is shown, marks promotion in the game
			// data and redraws the screen.
			if (bByMsg)
			{
				if (m_CurrentView instanceof RoundWait)
				{
					GameData2 data = getGameData();
					
					if (data != null)
					{
						data.setPromotion(true);
						this.recover();
					}	
				}
			}
			
			// 提示中包含“本轮将淘汰xx人”时，记录淘汰人数
			if (msg != null && msg.contains("本轮将淘汰"))
			{
				// Reads the whole number that follows "本轮将淘汰" as the count, so "本轮将淘汰12人。"
				// gives 12.
				m_OutPlayerAmount = Integer.parseInt(msg.replaceFirst("(?s).*?本轮将淘汰\\D*(\\d+).*", "$1"));
				// The parsed count also goes into the game data.
				getGameData().setOutPlayerAmount(m_OutPlayerAmount);
			}
		}
		
		if (e instanceof InitCardEvent)
		{
			// 发牌了，不允许弹出tips
			this.setMatchConAutoShow(false);
			this.setAllowBgSound(true);
			
			recover();
			
			// 系统提示
			if (MainController.getBackground() == true)
			{
				JJUtil.notification(m_Context, 2);
			}

			// Events stay held from the deal on. onFunction case 20 is where this class clears
			// held events.
			m_Parent.askHoldEvent(true, this);
			
			InitCardEvent evt = (InitCardEvent)e;
			
			if (m_PlayView != null)
			{
				Logger.info(TAG, "InitCardEvent,startDeal");
				
				((Play)m_PlayView).initCards(evt.getCards());
				
				SoundManager.getInstance().startSound(119);
			}
			
		}
		else if (e instanceof CallScoreEvent)
		{			
			// Game-table events are ignored while no Play view exists.
			if (m_PlayView != null)
			{
				doCallScore((CallScoreEvent)e);
			}
		}
		else if (e instanceof InitBottomCardEvent)
		{			
			if (m_PlayView != null)
			{
				doInitBottomCard((InitBottomCardEvent)e);
				
				LordData ld = getLordData();
				
				if (ld != null)
				{
					LordPlayerInfo info = ld.getPlayerInfo(ld.getSelfSeat());
					if (info != null)
					{
						// Self's hand accepts touches only when self is not under trust.
						if (info.getTrust() == false)
						{
							((Play)m_PlayView).setOwnPokerResponseTouch(true);
						}
					}
					else
					{
						if (Logger.enabled)
						{
							Logger.error(TAG, "info is NULL!!!, Seat=" + ld.getSelfSeat());
						}
					}
				}
				else
				{
					Logger.error(TAG, "data is NULL!!!");
				}
			}
		}
		else if (e instanceof TakeOutCardEvent)
		{
			if (m_PlayView != null)
			{
				doTakeOutCard((TakeOutCardEvent)e);
			}
	
		}
		else if (e instanceof LordResultEvent)
		{
			if (m_PlayView != null)
			{
				// Holds events and forbids cleaning them before the result is drawn. onFunction
				// case 20 allows cleaning again.
				m_Parent.askHoldEvent(true, this);
				
				MainController.getInstance().setCanCleanHold(false);
				
				doResultEvent((LordResultEvent)e);
			}
		}
		else if (e instanceof TrustEvent)
		{
			if (m_PlayView != null)
			{
				doTrust((TrustEvent)e);
			}
		}
		// 网络连接故障
		else if (e instanceof GameNetBreakEvent)
		{
			if (m_PlayView != null)
			{
				this.doNetBreak(((GameNetBreakEvent)e).getSeat(), true);
			}
		}
		else if (e instanceof GameNetResumeEvent)
		{
			if (m_PlayView != null)
			{
				this.doNetBreak(((GameNetResumeEvent)e).getSeat(), false);
			}
		}
		
		// 岛屿战购买气血结果
		else if (e instanceof AddHematinicResultEvent)
		{	
			// The progress dialog opened for the purchase closes whatever the result.
			m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS);
			
			AddHematinicResultEvent evt = (AddHematinicResultEvent)e;
			
			if (evt.isSuccess())
			{
				JJUtil.prompt(m_Context, m_Context.getString(R.string.add_hp_success));
			}
			else
			{
				JJUtil.prompt(m_Context, m_Context.getString(R.string.add_hp_failed));
			}
			
			if(m_CurrentView instanceof IslandWait)
			{
				((IslandWait)m_CurrentView).addHPResult(evt.isSuccess(), evt.getHematinic());
				
				if (m_PlayView != null)
				{
					// The life shown in IslandWait is copied into Play's bottom info after the
					// result is applied.
					int nLife = ((IslandWait)m_CurrentView).getCurrentLife();
					((Play)m_PlayView).updateBottomInfo(nLife, false);
				}
			}			
		}
		else if (e instanceof MatchAwardEvent)
		{
			Logger.info(TAG, "receive MatchAwardEvent");
			
			// An award ends any revive wait. State 1 is moved to 7 so that changeView takes the
			// wait-state branch.
			m_bWaitingRevive = false;
			
			GameData2 data = this.getGameData();
			if (data != null)
			{
				data.setAward(true);
				
				if (data.getState() == 1)
				{
					data.setState(7);
				}
			}
			
			if (m_CurrentView instanceof IslandWait)
			{
				((IslandWait)m_CurrentView).recvAward();
			}
			else
			{
				// IslandWait handles the award itself; outside it, match type 2 does not redraw
				// here.
				if(m_nMatchType != 2)
				{
				    this.recover();
				}
			}
		}
		else if (e instanceof PlayerPositionChangedEvent)
		{
			if (m_PlayView != null)
			{
				MatchDataSource matchData = MatchDataContainer.getInstance().getStartedMatch(m_nMatchId);
				
				if (matchData != null)
				{
					MatchBean bean = matchData.getMatchBean();
					
					if (bean != null)
					{
						((Play)m_PlayView).setPlayerRank(bean.getMyPosition() + 1,bean.getLeavePlayer());
						if (m_CurrentView instanceof PromotionWait)
						{
							((PromotionWait)m_CurrentView).setTotalRank(bean.getMyPosition() + 1,bean.getLeavePlayer());
						}
					}
				}
			}
		}
		else if (e instanceof IslandRestEvent)
		{
			GameData2 data = getGameData();
			
			if (data != null)
			{
				// Island rest puts the data into state 7 with the island-wait flag, so recover
				// reaches the wait-state branch of changeView.
				data.setState(7);

				data.setIslandWait(true);
			}
			
			MatchData matchData = MatchDataContainer.getInstance().getStartedMatch(m_nMatchId);
			
			if (matchData != null)
			{
				IslandData islandData = matchData.getIslandData();
				if (islandData != null)
				{
					if (m_PlayView != null)
					{
						((Play)m_PlayView).updateBottomInfo(islandData.getLife(), false);
					}
				}
			}
			
			this.recover();
		}
		else if (e instanceof GameCVAwardInfoEvent)
		{
			if (m_CurrentView instanceof IslandWait)
			{
				((IslandWait)m_CurrentView).updateTaskInfo();
			}
		}
		else if (e instanceof GameCVAwardEvent)
		{
			if (m_CurrentView instanceof IslandWait)
			{
				((IslandWait)m_CurrentView).updateTaskInfo();
			}
		}		
		// 继续挑战岛屿战结果
		else if (e instanceof ContinueResultEvent)
		{
			ContinueResultEvent evt = (ContinueResultEvent)e;
			
			m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS);
			
			if (evt.getSuccess() )
			{
				recover();
			}
		}
		else if( e instanceof StagePlayerOrderAckEvent)
		{
			// The match description view, when present, takes the rank update instead of
			// PromotionWait.
			if( m_matchdesView != null  )
			{
				m_matchdesView.setRankContent();
			}
			else if( m_CurrentView instanceof PromotionWait )
			{
				((PromotionWait)m_CurrentView).setContent();
			}
		}
		else if( e instanceof StageBontResultEvent)
		{
			if( m_CurrentView instanceof PromotionWait )
			{
				((PromotionWait)m_CurrentView).updateStageBontResult(((StageBontResultEvent)e).getLeave(), m_OutPlayerAmount);
				((PromotionWait)m_CurrentView).setContent();
			}
		}
		else if (e instanceof LordEmptyEvent)
		{
			// An empty event resets the Play table and redraws only when Play exists.
			if(null != m_PlayView)
			{
				((Play)m_PlayView).reset();
				
				recover();
			}
		}
		else if( e instanceof MatchViewEvent)
		{
			if( m_PlayView != null )
			{
				((Play)m_PlayView).initMatchConditionData();
			}
			
			MatchData data =  MatchDataContainer.getInstance().getStartedMatch(getMatchId());
			boolean bRet = true;
			// 集合赛且不按积分排名时不显示排名
			if( data != null && data.getRuler() == 5 && data.getRankType() == 0 )
			{
				bRet = false;
			}
			
			if( m_PlayView instanceof Play )
			{
				((Play)m_PlayView).setRankVisible(bRet);
			}
			
			if( m_CurrentView instanceof PromotionWait )
			{
				((PromotionWait)m_CurrentView).setWaitInfo();
			}

		}
		else if( e instanceof RankInMatchEvent)
		{
			LordData data = getLordData();
			if( data != null )
			{
				// Each of the three seats whose user ID matches the event gets the rank and rank
				// score.
				for(int a = 0; a < 3; a++)
				{					
					PlayerInfo playerInfo = data.getPlayerInfo(a);
					if( playerInfo  != null && playerInfo.getUserID() == ((RankInMatchEvent)e).getUserId() )
					{
						Logger.info(TAG, "RankInMatchEvent rank is "+((RankInMatchEvent)e).getRank());
						Logger.info(TAG, "RankInMatchEvent score is "+((RankInMatchEvent)e).getScore());
						playerInfo.setRank(((RankInMatchEvent)e).getRank());
						playerInfo.setRankScore(((RankInMatchEvent)e).getScore());
					}
				}
			}
			
			if( m_PlayView instanceof Play )
			{
				((Play)m_PlayView).updateCharacterDetailInfo();
			}
			
		}
		else if( e instanceof TechStatisticsEvent)
		{
			
			LordData data = getLordData();
			if( data != null )
			{
				for(int a = 0; a < 3; a++)
				{					
					// Each matching seat gets its total and won hand counts.
					PlayerInfo playerInfo = data.getPlayerInfo(a);
					if( playerInfo  != null && playerInfo.getUserID() == ((TechStatisticsEvent)e).getUserId() )
					{
						playerInfo.setTotalhand(((TechStatisticsEvent)e).getTotalhand());
						playerInfo.setWinhand(((TechStatisticsEvent)e).getWinhand());
					}
				}
			}
			
			if( m_PlayView instanceof Play )
			{
				((Play)m_PlayView).updateCharacterDetailInfo();
			}
		}else if (e instanceof NickNameChangedEvent){
			Logger.info(TAG, "handleEvent IN,NickNameChangedEvent");
			LordData data = getLordData();
			if( data != null )
			{

				// All present seats have their names re-sent to Play, not only the seat whose name
				// changed.
				for(int a = 0; a < 3; a++)
				{					
					PlayerInfo playerInfo = data.getPlayerInfo(a);
					if( playerInfo  != null )
					{ 
						if(m_PlayView instanceof Play ){
							Logger.info(TAG, "handleEvent IN,NickNameChangedEvent,pos = " + findPositionOfPlayer(a)+",name = " + playerInfo.getNickName());
							((Play)m_PlayView).changeUserName(findPositionOfPlayer(a), playerInfo.getNickName());
						}
					}
				}

			
			}

		}
	}
	
	/**
	 * 是否在文凭查看页面
	 * @return
	 */
	@Override
	protected boolean isDiploma()
	{
		return m_CurrentView instanceof DiplomaView;
	}
	
	
	/**
	 * 是否派发叫分事件
	 */
	@Override
	public boolean isDisplayCallScore()
	{
		return m_bDisplayCallScore;
	}
	
	/**
	 * 是否是出牌状态界面
	 */
	@Override
	protected boolean isPlayView()
	{
		// Play counts as the active screen only when no other view is layered over it.
		return m_CurrentView == null && m_PlayView != null;
	}
	
	/**
	 * 是否是游戏阶段
	 * @return true,是
	 */
	@Override
	public boolean isPlayingStage()
	{
		boolean bRet = false;
		
		LordData ld = getLordData();
		if (ld != null)
		{
			// States 2 to 6 count as playing. changeView shows Play for 2 to 5 and leaves 6
			// unchanged.
			switch(ld.getState())
			{
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				bRet = true;
				break;
			default:
				bRet = false;
				break;
			}
		}
		
		return bRet;
	}
	
	/**
	 * 返回键处理
	 * 
	 * @return true:已处理
	 */
	@Override
	public boolean onBackPressed()
	{
		// Always reports the back key as handled. IslandWait first gets a chance to close its own
		// purchase screen.
		Logger.info(TAG, "onBackPressed IN");
		
		if (m_CurrentView instanceof IslandWait)
		{
			// 如果正在购买，先回到主界面
			if (((IslandWait)m_CurrentView).onBack() == false)
			{
				// 岛屿战离开提示
				askCreateDialog(100);
			}		
		}
		else if (m_CurrentView instanceof DiplomaView)
		{
			this.exitMatch(true);
		}
		else if(m_CurrentView instanceof RoundWait)
		{
			exitGameDialog();
		}
		else if (m_CurrentView instanceof PromotionWait)
		{
			exitGameDialog();
		}
		else if (m_CurrentView instanceof SignUpWait)
		{
			exitGameDialog();
		}
		else if (m_bNoQueryExitGame)
		{
			this.exitMatch(true);
		}
		else
		{
			exitGameDialog();
		}

		return true;
	}

	/**
	 * 处理界面操作
	 */
	@Override
	public boolean onFunction(int type, HashMap a_parMap)
	{
		// Returns true only when a pass or a valid play was sent, or when the base class says so
		// for unknown types.
		boolean bRet = false;
		
		if (Logger.enabled)
		{
			Logger.info(TAG, "onFunction IN, a_nType=" + type);
		}
		
		switch (type)
		{
		// 游戏中点击托管机器人，取消托管
		case 0:
		{
			GameData2 data = getGameData();
			
			if (Logger.enabled)
			{
				Logger.info(TAG, "TYPE_CLICK_TRUST_ROBOT, m_nMatchId=" + m_nMatchId + ", data=" + data);
			}
			
			if (data != null)
			{
				// Sends untrust (0) without checking the current trust state.
				GroupTakeOutCheck.sendTrust(m_nMatchId, data.getSelfSeat(), 0);
			}
		
			break;
		}
			
		// 游戏中点击托管后弹出的托管按钮
		case 1:
			if (m_PlayView != null && m_PlayView.isVisiable() == true)
			{
				((Play)m_PlayView).showPopView(1);
			}
		
			break;
		
		// 托管
		case 4:
		
			onTrust();

			break;
			
		// 不出
		case 6:
		{
			LordData ld = getLordData();
			
			// A pass is sent as a take-out with null cards and over set to false, and only when
			// LordData allows passing.
			if (ld != null && ld.canPass() == true)
			{
				GroupTakeOutCheck.sendTakeOutCard(m_nMatchId, ld.getSelfSeat(), null, false);
				bRet = true;
			}
			else
			{
				bRet = false;
			}

			break;
		}
		
		// 出牌
		case 7:
			if (a_parMap != null)
			{
				// The over flag arrives as a String, and Boolean.parseBoolean gives false for
				// anything but "true".
				bRet = doProduct((List)a_parMap.get("cards"), Boolean.parseBoolean((String)a_parMap.get("over")));
			}
			
			break;
			
		// 叫分
		case 10:
		{
			GameData2 data = getGameData();
			if (data != null)
			{
				// Cases 10 to 13 send calls of 0 to 3, matching the mapping undone in doCallScore.
				GroupTakeOutCheck.sendCallScore(m_nMatchId, 0, data.getSelfSeat());
			}
			break;
		}
		case 11:
		{
			GameData2 data = getGameData();
			if (data != null)
			{
				GroupTakeOutCheck.sendCallScore(m_nMatchId, 1, data.getSelfSeat());
			}
			break;
		}
		case 12:
		{
			GameData2 data = getGameData();
			if (data != null)
			{
				GroupTakeOutCheck.sendCallScore(m_nMatchId, 2, data.getSelfSeat());
			}
			break;
		}
		case 13:
		{
			GameData2 data = getGameData();
			if (data != null)
			{
				GroupTakeOutCheck.sendCallScore(m_nMatchId, 3, data.getSelfSeat());
			}
			break;
		}
		
		case 14:
			break;
			
		// 显示叫分
		case 15:
		{
			// The flag is set even when it is not self's turn. The buttons appear only when self
			// is operating in state 2, while the countdown is shown for whoever operates.
			m_bDisplayCallScore = true;
			
			LordData ldta = getLordData();
			
			if (ldta != null)
			{
				if(ldta.getSelfSeat() == ldta.getCurrentOperaterSeat() && ldta.getState() == 2 )
				{
					if (m_PlayView != null)
					{
						((Play)m_PlayView).displayCallScore(true, 0);
					}
					
					// 系统提示
					if (MainController.getBackground() == true)
					{
						JJUtil.notification(m_Context, 3);
					}
				}
				
				displayCountDown(ldta.getCurrentOperaterSeat());
			}
			
			sendMsgRetrieveEvent();
			
			break;
		}
		
		// 岛屿战离开
		case 16:
			onIslandLeave();
			
			break;
			
		// 继续挑战岛屿战
		case 17:
		{
			UserInfoBean user = JJServiceInterface.getInstance().askGetUserInfo();
			if(user != null)
				JJServiceInterface.getInstance().askContinueIsland(user.getUserID(), m_nMatchId);
			
			// 显示提示框
			m_Parent.askCreateDialog(MainController.DIALOG_ID_PROGRESS);
			
			break;
		}
		
		case 18:
			onIslandLeave();
			
			break;
			
		// 购买指定的气血瓶
		case 19:
			if (a_parMap != null)
			{
				// The index arrives as a String. Negative values buy nothing, and a valid index
				// selects a bottle from the island data's list.
				int nIndex = Integer.valueOf((String)a_parMap.get("index"));
				
				if (nIndex >= 0)
				{
					MatchDataSource matchData = MatchDataContainer.getInstance().getStartedMatch(m_nMatchId);					
					if (matchData != null)
					{
						IslandData data = matchData.getIslandData();
						
						if (data != null)
						{
							Hematinic hema = (Hematinic)data.getBottles().get(nIndex);
							
							if (hema != null)
							{
								m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS);
								
								UserInfoBean info = JJServiceInterface.getInstance().askGetUserInfo();
								if (info != null)
								{
									JJServiceInterface.getInstance().askAddHematinic(info.getUserID(), m_nMatchId, hema.getCost(), hema.getAddBlood());
								}
							}
						}						
					}
				}
			}
			
			break;
			
		// 清除挂起事件，稍后恢复视图
		case 20:
		{
			if (m_PlayView != null)
			{
				((Play)m_PlayView).dismissPopView();
			}
			
			// Allows cleaning held events, which is blocked while a result is drawn, then clears
			// them and redraws the screen after 3000 ms.
			MainController.getInstance().setCanCleanHold(true);
			MainController.getInstance().askCleanHoldGame();
			
			MainController.getHandler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					recover();
				}
			}, 3000);
			
			break;
		}
			
		case 26:
			// Opens the same dialog 100 that onBackPressed uses for leaving the island.
			askCreateDialog(100);
			
			break;
			
		// 购买气血提示
		case 27:		
			askCreateDialog(105);
			
			break;
			
		// 关闭弹出框
		case 34:
			if (m_PlayView != null && m_PlayView.isVisiable() == true)
			{
				((Play)m_PlayView).dismissPopView();
			}
		
			break;	
			
		// 重置手牌选择并刷新显示
		case 35:
			
			if (m_PlayView != null && m_PlayView.isVisiable() == true)
			{
				((Play)m_PlayView).ownpokerReset();
				((Play)m_PlayView).refreshDisplayCards();
			}
			
			break;
			
		// 显示最后一手
		case 38:
			askCreateDialog(112);
			break;
			
		case 39:
			askDestroyDialog(112);
			break;
			
		default:
			bRet = super.onFunction(type, a_parMap);
			break;
		}

		return bRet;
	}
	
	/**
	 * 按键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (Logger.enabled)
		{
			Logger.info(TAG, "onKeyDown IN, keyCode=" + keyCode);
		}
		
		if (m_PlayView != null)
		{
			// While a Play view exists it decides every key, and the base handler is not reached.
			return ((Play)m_PlayView).onKeyDown(keyCode);
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 暂停游戏
	 */
	@Override
	public void onPause()
	{
		// 购买气血对话框显示中时，记录以便恢复后重新显示
		if (m_askBuyHPDialog != null && m_askBuyHPDialog.isShowing())
		{
			// The open buy-blood dialog's ID is kept in m_needShowDialogID before the base pause
			// runs.
			m_needShowDialogID = m_createDialogID;
		}
		
		LordData ld = getLordData();
		if ( ld != null )
		{
			// During bidding (state 2) the call-score display flag is set so the buttons can be
			// shown again.
			if ( ld.getState() == 2  )
			{
				m_bDisplayCallScore = true;
			}
		}
		
		super.onPause();
	}

	/**
	 * 恢复游戏
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		
		// Resuming restarts the exciting music if its conditions still hold, then repeats the
		// bidding flag check.
		playExcitingBG();
		
		LordData ld = getLordData();
		if ( ld != null )
		{		
			if ( ld.getState() == 2 )
			{
				m_bDisplayCallScore = true;
			}
		}
	}
	
	/**
	 * 播放激情背景音乐
	 */
	@Override
	public void playExcitingBG()
	{
		LordData ld = getLordData();
		
		// The exciting music needs a multiple above 1 and layout 1 to be current.
		if (ld != null && ld.getMultiple() > 1)
		{
			if (m_nCurrentLayout == 1)
			{
				SoundManager.getInstance().startSound(2);
			}
		}
	}
	
	/**
	 * 是否需要显示网络状态
	 * @param show
	 */
	@Override
	protected void setDisplayNetPoor(boolean show)
	{
		if (m_PlayView != null)
		{
			((Play)m_PlayView).setDisplayNetPoor(show);
		}
	}
	
	/**
	 * 设置在非岛屿战比赛时是否可以弹出Tips
	 * @param bCanShowEdgePrompt
	 * @return: void
	 */
	@Override
	public void setMatchConAutoShow (boolean bCanShowEdgePrompt){
		this.bCanShowEdgePrompt = bCanShowEdgePrompt;
	}
	
}
