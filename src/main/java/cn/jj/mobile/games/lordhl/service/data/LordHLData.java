/*
 * Holds the state of a three-seat landlord card game on top of GameData. It tracks the stage, the
 * landlord seat, the three bottom cards, the multiplier, the show-card info, the result event,
 * each seat's last played cards and a block of rule properties with timings and multipliers.
 * Almost everything is a plain getter or setter. The exceptions are the seat arithmetic and the
 * last-play lookup: setLastTakeOutCards fills a seat-keyed map, and getNeedBiggerCards and canPass
 * read it back to find the play the local seat must beat. resetGame clears per-game state and
 * refreshes every filled player slot, while resetRound restores the rule properties to fixed
 * defaults. The constructor zeroes the rule fields, so they only hold usable values after
 * resetRound or the setters have run.
 */
package cn.jj.mobile.games.lordhl.service.data;

import cn.jj.mobile.games.lordhl.service.event.LordHLResultEvent;
import cn.jj.service.data.game.GameData;
import cn.jj.service.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LordHLData extends GameData {

	// 斗地主游戏部分
	private final String TAG = "LordHLData";

	/**
	 * Fixes the player array at three slots whatever count the constructor hands to the
	 * superclass; the seat helpers below only ever produce seats 0, 1 and 2.
	 */
	private static final int MAX_PLAYER = 3;

	protected int m_nPropertyExID_20;
	public static final int CAN_SHOWCARD_AFTER_DISPATCHING_1 = 1;

	public static final int CAN_SHOWCARD_AFTER_DISPATCHING_8 = 2;

	public static final int NOT_ALLOW_SHOWCARD = 3;

	// 前台状态
	public static final int STAGE_BEFORE_START = 0;

	/**
	 * Stage codes run from 0 to 12 and live in m_nStage through setStage; neither resetGame nor
	 * resetRound moves the stage back to STAGE_BEFORE_START, so callers must set it explicitly.
	 */
	public static final int STAGE_DISPATCHING = 1;

	public static final int STAGE_DISPATCHING_1 = 2;

	public static final int STAGE_DISPATCHING_2 = 3;

	public static final int STAGE_DISPATCHING_3 = 4;

	public static final int STAGE_DISPATCHING_4 = 5;

	public static final int STAGE_CALLING_LORD = 6;

	public static final int STAGE_ROBBING_LORD = 7;

	public static final int STAGE_DECLARING_LORD = 8;// (声明地主)

	public static final int STAGE_WAITING_LORD_SHOW_CARD = 9;// (地主明牌)

	public static final int STAGE_DOUBLING = 10;

	public static final int STAGE_PLAYING = 11;

	public static final int STAGE_FINISHED = 12;

	// Player Info Class
	private LordHLPlayerInfo[] m_arrPlayerInfo = null;

	/**
	 * Cleared at the start of each round by resetRound, not by resetGame.
	 */
	private boolean m_bJJBomb = false;

	// 地主位置
	private int m_nLordSeat = -1;

	// 三张底牌
	private List m_arrFundCards = null;

	// Result
	private LordHLResultEvent m_LordResultData = null;

	/**
	 * -1 means no winner recorded; both the constructor and resetGame put it back to -1.
	 */
	private int m_nWinSeat = -1;

	// 玩家上一手出的cards
	private HashMap m_LastTakeOutCard = new HashMap();

	// 声音，气氛设置都包含在这里
	private boolean m_isSettingViewVisible = false;

	// 当前牌局的倍数
	private int m_nMultiple = 0;

	// 当前前台状态
	private int m_nStage = STAGE_BEFORE_START;

	// 明牌人的位置
	private int m_nShowCardSeat = -1;

	// 明牌人的位置
	private int m_nShowCardPos = -1;

	// 明牌倍数
	private int m_nShowCardMulti = 0;

	/**
	 * Changed only through setIsAllowShowCard; neither reset touches it, so it carries over
	 * between games until set again.
	 */
	private boolean m_bAllowShowCard = false;

	/**
	 * Like m_bAllowShowCard, this flag survives both resets and changes only through
	 * setIsDispatchFinished.
	 */
	private boolean m_bDispatchCardFinished = false;

	// 本局是否结束
	private boolean m_bIsOver = false;

	// 玩家下注时间
	private long m_lTimelimit = 0;

	private int m_nMinputcardstime = 0;

	// //////////////属性区//////////////
	protected boolean m_bEnableAbortRount;

	/**
	 * Holds 0 after construction; resetRound sets it to 20, and a later setCallLordTime overrides
	 * that.
	 */
	protected int m_nCallLordTime;

	protected int m_nRobLordTime;

	protected int m_nShowCardsTime;

	protected int m_nDoubleTime;

	// 罚时惩罚
	protected boolean m_bAmercePlayer;

	// 剩余时间
	protected int m_nRemainMinTime;

	// 最少思考时间
	protected int m_nMinThinkTime;

	// 最少出牌时间
	protected int m_nMinishPutCardsTime;

	// 地主春天倍数
	protected int m_nLordSpringMulti;

	// 农民春天倍数
	protected int m_nFarmerSpringMulti;

	// 火箭炸弹倍数
	protected int m_nRocketBompMulti;

	// 普通炸弹倍数
	protected int m_nBompMulti;

	// 连炸翻倍模式
	protected int m_nBompMultiMode;

	// 防控抽控洗牌
	protected boolean m_bShuffleCtrl;

	// 第一轮首先叫地主规则
	protected boolean m_bFirstRoundFirstCallRuler;

	// 非第一轮首先叫地主规则
	protected int m_nOtherRoundFirstCallRuler;

	// 逐张发牌
	protected int m_nDispatchCardsRuler;

	// 是否开启任务系统
	protected boolean m_bOpenMissionSystem;

	// 前两轮倒计时限制
	protected int m_nFirstRoundTimeLimit;

	// 最大加倍次数
	protected int m_nMaxDoubleCount;

	// 加倍系数
	protected int m_nNormalDoubleCount;

	// 明倍规则
	protected int m_nShowCardRule;

	// 明倍所有人可见
	private boolean m_bOtherUserShowCards;

	// 闷倍比例
	protected int m_nHideCardsDoubleCount;

	// 最大抢地主份数
	protected int m_nRoblordCount;

	// 是否可以明牌
	protected boolean m_bCanShowCard;

	// 是否开启放弃重连
	protected int m_bPropertyExID_15;

	// 断线重连模式
	protected int m_bPropertyExID_16;

	// 欢乐豆开关
	protected int m_bPropertyExID_25;

	// 欢乐豆倍数
	protected int m_bPropertyExID_26;

	/**
	 * 0 marks no recorded deal start, both after construction and after resetGame.
	 */
	private long m_lDealStartTime;

	/**
	 * 构造器
	 * 
	 * @param a_nPlayerNum
	 */
	public LordHLData(int a_nPlayerNum) {
		// The superclass gets a_nPlayerNum, but the local player array below is always MAX_PLAYER
		// long.
		super(a_nPlayerNum);
		m_arrPlayerInfo = new LordHLPlayerInfo[MAX_PLAYER];
		m_bJJBomb = false;
		m_nLordSeat = -1;
		m_arrFundCards = null;
		m_LordResultData = null;
		m_nWinSeat = -1;
		m_LastTakeOutCard = new HashMap();
		m_isSettingViewVisible = false;
		// The multiplier starts at 0 here, but resetGame makes it 1, so a new instance reads 0
		// until its first game reset.
		m_nMultiple = 0;
		m_nStage = STAGE_BEFORE_START;
		m_nShowCardSeat = -1;
		m_nShowCardPos = -1;
		m_nShowCardMulti = 0;
		m_bAllowShowCard = false;
		m_bDispatchCardFinished = false;
		m_bIsOver = false;

		// / 属性区
		m_lTimelimit = 0;
		m_nMinputcardstime = 0;
		m_bEnableAbortRount = false;
		m_nCallLordTime = 0;
		m_nRobLordTime = 0;
		m_nShowCardsTime = 0;
		m_nDoubleTime = 0;
		// The only property flag that defaults to true; resetRound also sets it back to true.
		m_bAmercePlayer = true;
		m_nRemainMinTime = 0;
		m_nMinThinkTime = 0;
		m_nMinishPutCardsTime = 0;
		m_nLordSpringMulti = 0;
		m_nFarmerSpringMulti = 0;
		m_nRocketBompMulti = 0;
		m_nBompMulti = 0;
		m_nBompMultiMode = 0;
		m_bShuffleCtrl = false;
		m_bFirstRoundFirstCallRuler = false;
		m_nOtherRoundFirstCallRuler = 0;
		m_nDispatchCardsRuler = 0;
		m_bOpenMissionSystem = false;
		m_nFirstRoundTimeLimit = 0;
		m_nMaxDoubleCount = 0;
		m_nNormalDoubleCount = 0;
		m_nShowCardRule = 0;
		m_bOtherUserShowCards = false;
		m_nHideCardsDoubleCount = 0;
		m_nRoblordCount = 0;
		m_bCanShowCard = false;
		m_bPropertyExID_15 = 0;
		m_bPropertyExID_16 = 0;
		m_bPropertyExID_25 = 0;
		m_bPropertyExID_26 = 0;
		m_lDealStartTime = 0;
	}

	/**
	 * True exactly when one of the two seats before the local seat m_nSeat (inherited) holds a
	 * non-empty last play; if both are null or empty, it returns false.
	 */
	public boolean canPass() {
		return getNeedBiggerCards(m_nSeat) != null;
	}

	public boolean getAmercePlayer() {
		return m_bAmercePlayer;
	}

	public int getBompMulti() {
		return m_nBompMulti;
	}

	public int getBompMultiMode() {
		return m_nBompMultiMode;
	}

	public int getCallLordTime() {
		return m_nCallLordTime;
	}

	public boolean getCanShowFlag() {
		return m_bCanShowCard;
	}

	public long getDealStartTime() {
		return m_lDealStartTime;
	}

	public int getDispatchCardsRuler() {
		return m_nDispatchCardsRuler;
	}

	public int getDoubleTime() {
		return m_nDoubleTime;
	}

	public boolean getEnableAbortRount() {
		return m_bEnableAbortRount;
	}

	public int getFarmerSpringMulti() {
		return m_nFarmerSpringMulti;
	}

	public boolean getFirstRoundFirstCallRuler() {
		return m_bFirstRoundFirstCallRuler;
	}

	public int getFirstRoundTimeLimit() {
		return m_nFirstRoundTimeLimit;
	}

	/**
	 * 取得地主的三张底牌
	 */
	public List getFundCards() {
		return m_arrFundCards;
	}

	public int getHideCardsDoubleCount() {
		return m_nHideCardsDoubleCount;
	}

	public boolean getJJBomb() {
		return m_bJJBomb;
	}

	/**
	 * 获得指定座位玩家上一手出的牌
	 * 
	 * @param a_nSeat
	 */
	@Override
	public List getLastTakeOutCards(int a_nSeat) {
		if (Logger.DEBUG) {
			Logger.debug(TAG, "getLastTakeOutCards IN, a_nSeat = " + a_nSeat
					+ m_LastTakeOutCard.get(a_nSeat));
		}
		// Returns the stored list itself, or null for a seat never recorded; the int seat is boxed
		// to Integer, matching the keys stored by setLastTakeOutCards.
		return (List) m_LastTakeOutCard.get(a_nSeat);
	}

	public int getLordSeat() {
		return m_nLordSeat;
	}

	public int getLordSpringMulti() {
		return m_nLordSpringMulti;
	}

	public int getMaxDoubleCount() {
		return m_nMaxDoubleCount;
	}

	public int getMinThinkTime() {
		return m_nMinThinkTime;
	}

	public int getMinishPutCardsTime() {
		return m_nMinishPutCardsTime;
	}

	public int getMinputcardstime() {
		return m_nMinputcardstime;
	}

	public int getMultiple() {
		return m_nMultiple;
	}

	/**
	 * 获得上一个有效玩家（上家或上上家）的牌，没有就返回null
	 * 
	 * @param a_nSeat
	 */
	public List getNeedBiggerCards(int a_nSeat) {
		// Tries the previous seat first, then the one before it, skipping lists that are null or
		// empty. For seat 0, getPreSeat(0) is 2 and getPreSeat(2) is 1. If seat 2 stored an empty
		// list and seat 1 stored two cards, seat 1's list is returned; if both are empty, the
		// result is null.
		int nPrevPlayer = getPreSeat(a_nSeat);

		List list = null;

		if (m_LastTakeOutCard.get(nPrevPlayer) != null
				&& ((List) m_LastTakeOutCard.get(nPrevPlayer)).size() > 0) {
			list = (List) m_LastTakeOutCard.get(nPrevPlayer);
		} else if (m_LastTakeOutCard.get(getPreSeat(nPrevPlayer)) != null
				&& ((List) m_LastTakeOutCard.get(getPreSeat(nPrevPlayer)))
						.size() > 0) {
			list = (List) m_LastTakeOutCard.get(getPreSeat(nPrevPlayer));
		}
		if (Logger.DEBUG) {
			Logger.debug(TAG, "getNeedBiggerCards OUT,a_nSeat = " + a_nSeat
					+ ",list = " + list);
		}
		return list;
	}

	public int getNextSeat() {
		// Works from the local seat m_nSeat, not an argument, and wraps on the array length: seat
		// 2 gives 0, and seats 0 and 1 give seat + 1.
		return m_nSeat + 1 >= m_arrPlayerInfo.length ? 0 : m_nSeat + 1;
	}

	@Override
	public int getNextSeat(int a_nSeat) {
		// Fixed mapping: 0 gives 1 and 2 gives 0. Every other input, including 1 and out-of-range
		// values, gives 2, so the result is always a valid seat.
		int nNextSeat = 2;
		if (a_nSeat == 2) {
			nNextSeat = 0;
		} else if (a_nSeat == 0) {
			nNextSeat = 1;
		}
		return nNextSeat;
	}

	public int getNormalDoubleCount() {
		return m_nNormalDoubleCount;
	}

	public boolean getOpenMissionSystem() {
		return m_bOpenMissionSystem;
	}

	public int getOtherRoundFirstCallRuler() {
		return m_nOtherRoundFirstCallRuler;
	}

	public boolean getOtherUserShowCardsFlag() {
		return m_bOtherUserShowCards;
	}

	/**
	 * 获取玩家信息
	 * 
	 * @param index
	 * @return LordHLPlayerInfo，越界时返回null
	 */
	public LordHLPlayerInfo getPlayerInfo(int index) {
		// Yields null both for an index outside 0..2 and for a slot that setPlayerInfo never
		// filled, so callers must null-check.
		return index >= 0 && index < m_arrPlayerInfo.length ? m_arrPlayerInfo[index]
				: null;
	}

	@Override
	public int getPreSeat(int a_nSeat) {
		// Fixed mapping: 0 gives 2 and 1 gives 0. Any other input, including 2, gives 1.
		// getNeedBiggerCards applies it twice to reach the second seat back.
		int nPrev = 1;
		if (a_nSeat == 0) {
			nPrev = 2;
		} else if (a_nSeat == 1) {
			nPrev = 0;
		}
		return nPrev;
	}

	public int getPreviousSeat() {
		// Seat 0 wraps to the last index, 2; other seats step down by one.
		return m_nSeat - 1 < 0 ? m_arrPlayerInfo.length - 1 : m_nSeat - 1;
	}

	public int getPropertyExID_15() {
		return m_bPropertyExID_15;
	}

	public int getPropertyExID_16() {
		return m_bPropertyExID_16;
	}

	public int getPropertyExID_20() {
		return m_nPropertyExID_20;
	}

	public int getPropertyExID_25() {
		return m_bPropertyExID_25;
	}

	public int getPropertyExID_26() {
		return m_bPropertyExID_26;
	}

	public int getRemainMinTime() {
		return m_nRemainMinTime;
	}

	/**
	 * 取得结果
	 */
	public LordHLResultEvent getResultData() {
		return m_LordResultData;
	}

	public int getRobLordTime() {
		return m_nRobLordTime;
	}

	public int getRoblordCountCount() {
		return m_nRoblordCount;
	}

	public int getRocketBompMulti() {
		return m_nRocketBompMulti;
	}

	public int getShowCardMulti() {
		return m_nShowCardMulti;
	}

	public int getShowCardPos() {
		return m_nShowCardPos;
	}

	public int getShowCardRule() {
		return m_nShowCardRule;
	}

	public int getShowCardSeat() {
		return m_nShowCardSeat;
	}

	public int getShowCardsTime() {
		return m_nShowCardsTime;
	}

	public boolean getShuffleCtrl() {
		return m_bShuffleCtrl;
	}

	public int getStage() {
		return m_nStage;
	}

	public long getTimelimit() {
		return m_lTimelimit;
	}

	public int getWinSeat() {
		return m_nWinSeat;
	}

	public boolean isAllowShowCard() {
		return m_bAllowShowCard;
	}

	public boolean isDispatchFinished() {
		return m_bDispatchCardFinished;
	}

	public boolean isOver() {
		return m_bIsOver;
	}

	public boolean isSettingViewVisible() {
		return m_isSettingViewVisible;
	}

	public void reset() {
	}

	@Override
	public void resetGame() {
		// Runs the superclass reset first, then clears the local per-game fields.
		super.resetGame();
		m_bIsOver = false;
		m_LordResultData = null;
		m_nLordSeat = -1;
		m_arrFundCards = null;
		// 牌局倍数
		m_nMultiple = 1;
		m_nShowCardSeat = -1;
		m_nShowCardPos = -1;
		m_nShowCardMulti = 0;
		// The hide-card and rob counts are cleared per game here, unlike the rule timings that
		// resetRound restores.
		m_nHideCardsDoubleCount = 0;
		m_nRoblordCount = 0;

		m_lDealStartTime = 0;

		// A fresh map means no seat carries a previous game's play, so getNeedBiggerCards returns
		// null and canPass returns false until setLastTakeOutCards runs again.
		m_LastTakeOutCard = new HashMap();

		// Empty slots are skipped. Each filled slot gets a new empty hand list rather than a
		// cleared one, and its hand time is copied from the inherited m_nHandTime.
		for (int i = 0; i < m_arrPlayerInfo.length; i++) {
			LordHLPlayerInfo playerInfo = m_arrPlayerInfo[i];
			if (playerInfo != null) {
				playerInfo.setCardCount(17);
				playerInfo.setTrust(false);
				playerInfo.setHandTime(m_nHandTime);
				playerInfo.setHandCards(new ArrayList());
				playerInfo.setDealCompleted(false);
				playerInfo.setIsDouble(false);
			}
		}
		m_nWinSeat = -1;
		m_isSettingViewVisible = false;
	}

	@Override
	public void resetRound() {
		// Runs the superclass reset, then restores the timings, multipliers and rule flags to
		// fixed defaults. The show-card rule, the can-show and other-user-show flags, the extended
		// property values, m_lTimelimit and m_nMinputcardstime are not touched, so they keep
		// whatever the setters last stored.
		super.resetRound();
		m_bJJBomb = false;
		m_nCallLordTime = 20;
		m_nShowCardsTime = 3;
		m_nRobLordTime = 20;
		m_nDoubleTime = 3;
		m_bEnableAbortRount = false;
		m_bAmercePlayer = true;
		m_nRemainMinTime = 5;
		m_nMinThinkTime = 5;
		m_nMinishPutCardsTime = 5;
		m_nLordSpringMulti = 2;
		m_nFarmerSpringMulti = 2;
		m_nBompMulti = 2;
		m_nRocketBompMulti = 2;
		m_nBompMultiMode = 1;
		m_bShuffleCtrl = false;
		m_bFirstRoundFirstCallRuler = false;
		m_nOtherRoundFirstCallRuler = 0;
		m_nDispatchCardsRuler = 0;
		m_bOpenMissionSystem = false;
		m_nFirstRoundTimeLimit = 0;
		// A large default cap on doubling; setMaxDoubleCount replaces it when a real limit is
		// known.
		m_nMaxDoubleCount = 100000;
		m_nNormalDoubleCount = 1;
	}

	public void setAmercePlayer(boolean a_bAmercePlayer) {
		this.m_bAmercePlayer = a_bAmercePlayer;
	}

	public void setBompMulti(int a_nBompMulti) {
		this.m_nBompMulti = a_nBompMulti;
	}

	public void setBompMultiMode(int a_nBompMultiMode) {
		this.m_nBompMultiMode = a_nBompMultiMode;
	}

	public void setCallLordTime(int a_nCallLordTime) {
		this.m_nCallLordTime = a_nCallLordTime;
	}

	public void setCanShowFlag(boolean a_bCanShowCard) {
		this.m_bCanShowCard = a_bCanShowCard;
	}

	public void setDealStartTime(long a_lDealStartTime) {
		this.m_lDealStartTime = a_lDealStartTime;
	}

	public void setDispatchCardsRuler(int a_nDispatchCardsRuler) {
		this.m_nDispatchCardsRuler = a_nDispatchCardsRuler;
	}

	public void setDoubleTime(int a_nDoubleTime) {
		this.m_nDoubleTime = a_nDoubleTime;
	}

	public void setEnableAbortRount(boolean a_bEnableAbortRount) {
		this.m_bEnableAbortRount = a_bEnableAbortRount;
	}

	public void setFarmerSpringMulti(int a_nFarmerSpringMulti) {
		this.m_nFarmerSpringMulti = a_nFarmerSpringMulti;
	}

	public void setFirstRoundFirstCallRuler(boolean a_bFirstRoundFirstCallRuler) {
		this.m_bFirstRoundFirstCallRuler = a_bFirstRoundFirstCallRuler;
	}

	public void setFirstRoundTimeLimit(int a_nFirstRoundTimeLimit) {
		this.m_nFirstRoundTimeLimit = a_nFirstRoundTimeLimit;
	}

	/**
	 * 设置地主的三张底牌
	 * 
	 * @param a_arrFundCards
	 */
	public void setFundCards(List a_arrFundCards) {
		this.m_arrFundCards = a_arrFundCards;
	}

	public void setGameConfig(String a_Config) {
	}

	public void setHideCardsDoubleCount(int nHideCardsDoubleCount) {
		this.m_nHideCardsDoubleCount = nHideCardsDoubleCount;
	}

	public void setIsAllowShowCard(boolean allowShowCard) {
		this.m_bAllowShowCard = allowShowCard;
	}

	public void setIsDispatchFinished(boolean a_fag) {
		this.m_bDispatchCardFinished = a_fag;
	}

	public void setIsOver(boolean isOver) {
		this.m_bIsOver = isOver;
	}

	public void setJJBomb(boolean a_bJJBomb) {
		this.m_bJJBomb = a_bJJBomb;
	}

	@Override
	public void setLastTakeOutCards(int a_nSeat, List a_arrList) {
		// Updates the superclass record first, then stores the same list reference in the local
		// map keyed by seat. A null or empty list stored here is skipped by getNeedBiggerCards,
		// which then falls back to the seat before.
		super.setLastTakeOutCards(a_nSeat, a_arrList);
		Logger.debug(TAG, "setLastTakeOutCards IN,a_nSeat=" + a_nSeat
				+ ",a_arrList = " + a_arrList);
		m_LastTakeOutCard.put(a_nSeat, a_arrList);
	}

	public void setLordSeat(int a_nLordSeat) {
		this.m_nLordSeat = a_nLordSeat;
	}

	public void setLordSpringMulti(int a_nLordSpringMulti) {
		this.m_nLordSpringMulti = a_nLordSpringMulti;
	}

	public void setMaxDoubleCount(int a_nMaxDoubleCount) {
		this.m_nMaxDoubleCount = a_nMaxDoubleCount;
	}

	public void setMinThinkTime(int a_nMinThinkTime) {
		this.m_nMinThinkTime = a_nMinThinkTime;
	}

	public void setMinishPutCardsTime(int a_nMinishPutCardsTime) {
		this.m_nMinishPutCardsTime = a_nMinishPutCardsTime;
	}

	public void setMinputcardstime(int a_nMinputcardstime) {
		this.m_nMinputcardstime = a_nMinputcardstime;
	}

	public void setMultiple(int a_nMultiple) {
		this.m_nMultiple = a_nMultiple;
	}

	public void setNormalDoubleCount(int a_nNormalDoubleCount) {
		this.m_nNormalDoubleCount = a_nNormalDoubleCount;
	}

	public void setOpenMissionSystem(boolean a_bOpenMissionSystem) {
		this.m_bOpenMissionSystem = a_bOpenMissionSystem;
	}

	public void setOtherRoundFirstCallRuler(int a_nOtherRoundFirstCallRuler) {
		this.m_nOtherRoundFirstCallRuler = a_nOtherRoundFirstCallRuler;
	}

	public void setOtherUserShowCardsFlag(boolean a_bOtherUserShowCards) {
		Logger.debug(TAG, " setShowCards   bShowCards=" + a_bOtherUserShowCards);
		this.m_bOtherUserShowCards = a_bOtherUserShowCards;
	}

	/**
	 * 设置玩家信息
	 * 
	 * @param index
	 * @param player
	 */
	public void setPlayerInfo(int index, LordHLPlayerInfo player) {
		// Indices past the end are ignored silently. The index must not be negative, since a
		// negative value reaches the array store and throws ArrayIndexOutOfBoundsException.
		if (m_arrPlayerInfo == null || index >= m_arrPlayerInfo.length) {
			return;
		}
		m_arrPlayerInfo[index] = player;
	}

	public void setPropertyExID_15(int a_bPropertyExID_15) {
		Logger.debug(TAG, "setPropertyExID_15 mul=" + a_bPropertyExID_15);
		this.m_bPropertyExID_15 = a_bPropertyExID_15;
	}

	public void setPropertyExID_16(int a_bPropertyExID_16) {
		Logger.debug(TAG, "setPropertyExID_16 mode=" + a_bPropertyExID_16);
		this.m_bPropertyExID_16 = a_bPropertyExID_16;
	}

	public void setPropertyExID_20(int a_nPropertyExID_20) {
		this.m_nPropertyExID_20 = a_nPropertyExID_20;
	}

	public void setPropertyExID_25(int a_bPropertyExID_25) {
		Logger.debug(TAG, "setPropertyExID_25 bEnable=" + a_bPropertyExID_25);
		this.m_bPropertyExID_25 = a_bPropertyExID_25;
	}

	public void setPropertyExID_26(int a_bPropertyExID_26) {
		Logger.debug(TAG, "setPropertyExID_26 bEnable=" + a_bPropertyExID_26);
		this.m_bPropertyExID_26 = a_bPropertyExID_26;
	}

	public void setRemainMinTime(int a_nRemainMinTime) {
		this.m_nRemainMinTime = a_nRemainMinTime;
	}

	/**
	 * 设置结果
	 */
	public void setResultData(LordHLResultEvent a_LordResultData) {
		this.m_LordResultData = a_LordResultData;
	}

	public void setRobLordTime(int a_nRobLordTime) {
		this.m_nRobLordTime = a_nRobLordTime;
	}

	public void setRoblordCount(int a_nRoblordCount) {
		this.m_nRoblordCount = a_nRoblordCount;
	}

	public void setRocketBompMulti(int a_nRocketBompMulti) {
		this.m_nRocketBompMulti = a_nRocketBompMulti;
	}

	public void setSettingViewVisible(boolean a_isSettingViewVisible) {
		this.m_isSettingViewVisible = a_isSettingViewVisible;
	}

	public void setShowCardMulti(int nShowCardMulti) {
		this.m_nShowCardMulti = nShowCardMulti;
	}

	public void setShowCardPos(int nShowCardPos) {
		this.m_nShowCardPos = nShowCardPos;
	}

	public void setShowCardRule(int a_nShowCardRule) {
		this.m_nShowCardRule = a_nShowCardRule;
	}

	public void setShowCardSeat(int nShowCardSeat) {
		this.m_nShowCardSeat = nShowCardSeat;
	}

	public void setShowCardsTime(int a_nShowCardsTime) {
		this.m_nShowCardsTime = a_nShowCardsTime;
	}

	public void setShuffleCtrl(boolean a_bShuffleCtrl) {
		this.m_bShuffleCtrl = a_bShuffleCtrl;
	}

	/**
	 * 设置斗地主的阶段
	 * 
	 * @param a_nStage
	 */
	public void setStage(int a_nStage) {
		// No validation is done; any int is stored, so callers should pass one of the STAGE_
		// constants.
		this.m_nStage = a_nStage;
	}

	public void setTimelimit(long a_lTimelimit) {
		this.m_lTimelimit = a_lTimelimit;
	}

	public void setWinSeat(int a_nWinSeat) {
		// Passing -1 returns to the no-winner value used by the constructor and resetGame.
		this.m_nWinSeat = a_nWinSeat;
	}
}
