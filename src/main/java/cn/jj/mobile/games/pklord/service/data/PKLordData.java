/*
 * Holds the client-side state of a two-seat PK game. This covers table rules and timers pushed in
 * through setters, one record per seat, the current hand, the lord seat, the multipliers and the
 * last cards each seat played. Seats are 0 and 1 and getNextSeat swaps between them, so for a
 * valid seat the next seat is the opponent. getNeedBiggerCards and canPass use that to decide
 * whether the local seat has to beat a play. setBottomCards sorts the three bottom cards into a
 * type and a multiplier as it stores them. resetGame clears per-game state between games,
 * resetRound clears only the JJBomb flag, and neither touches the rule and timer fields.
 */
package cn.jj.mobile.games.pklord.service.data;

import cn.jj.mobile.games.lord.util.Card;
import cn.jj.mobile.games.pklord.service.event.PKLordResultEvent;
import cn.jj.service.data.game.GameData;
import cn.jj.service.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 斗地主PK游戏数据
 * 
 */
public class PKLordData extends GameData {
	// 最大玩家数
	private final static int MAX_PLAYER  = 2;
	// 游戏阶段常定义
	/** 游戏开始前阶段 **/
	public final static int STAGE_BEFORE_START = 0; 
	/** 发牌阶段 **/
	public final static int STAGE_DISPATCHING = 10;
 	/** 发牌完毕阶段 **/
	public final static int STAGE_DISPATCHING_COMPLATE = 11;
 	/** 叫分阶段 **/
	public final static int STAGE_CALLING_LORD = 12;
 	/** 抢地主阶段 **/
	public final static int STAGE_ROBBING_LORD = 13;
	/** 明牌阶段 **/
	public final static int STAGE_DECLARING_LORD = 14;
	/** 决定做主阶段 **/
	public final static int STAGE_GIVE_UP_LEAD = 15;
	/** 玩牌阶段 **/
	public final static int STAGE_PLAYING = 16;
	/** 一局结束阶段 **/
	public final static int STAGE_FINISHED = 17;
	// 底牌的类型
	public final static int BOTTOM_CARD_TYPE_DOUBLE_TWO = 0;
	/**
	 * Each type code has a multiplier constant with the same suffix below, and each branch of
	 * setBottomCards sets the pair together.
	 */
	public final static int BOTTOM_CARD_TYPE_SINGLE_JOKER = 1;
	public final static int BOTTOM_CARD_TYPE_DOUBLE_JOKER = 2;
	public final static int BOTTOM_CARD_TYPE_STRINGHT = 3;
	public final static int BOTTOM_CARD_TYPE_THREE_CARD = 4;
	public final static int BOTTOM_CARD_TYPE_FLUSH = 5;
	public final static int BOTTOM_CARD_TYPE_ALL_SMALL = 6;
	
	// 底牌的倍率
	public final static int BOTTOM_CARD_MULTI_DOUBLE_TWO = 2;
	/**
	 * Single joker and double two share multiplier 2, and four types share 3, so the multiplier
	 * alone cannot tell the types apart; read getBottomCardType for that.
	 */
	public final static int BOTTOM_CARD_MULTI_SINGLE_JOKER = 2;
	public final static int BOTTOM_CARD_MULTI_DOUBLE_JOKER = 4;
	public final static int BOTTOM_CARD_MULTI_STRINGHT = 3;
	public final static int BOTTOM_CARD_MULTI_THREE_CARD = 3;
	public final static int BOTTOM_CARD_MULTI_FLUSH = 3;
	public final static int BOTTOM_CARD_MULTI_ALL_SMALL = 3;
	
	
	//客户端显示发牌时间间隔
	public final static int DISPATCHING_INTERVAL = 200;
	/**
	 * There is one slot per seat, indexed by seat number. Slots stay null until setPlayerInfo
	 * fills them, and resetGame skips null slots.
	 */
	private PKLordPlayerInfo m_arrPlayerInfo[] = new PKLordPlayerInfo[MAX_PLAYER];
	// 玩家是否开局出现了8炸
	private boolean m_bJJBomb = false;
	// 自己手上的牌
	private List m_arrCards = null;
	// 地主座位号
	private int m_nLordSeat = -1;
	// 是否叫过地主
	private boolean m_isCall = false;
	// 游戏是否已经直接结束了
	private boolean isOver = false;
	// 底注
	private int m_nBottomScore = 0;
	
	// 底牌
	private List m_arrBottomCards = null;
	
	// 倍率
	private int m_nMultiple = 0;
	// 炸弹数
	private int m_nBombNum = 0;
	// 结算结果数据
	private PKLordResultEvent m_LordResultData = null;
	
	// 胜利玩家座位号
	private int m_nWinSeat = -1;
	
	private long m_lTimelimit = 0L; 
	
	private int m_nMinputcardstime = 0;
	// 底牌的牌型
	private int m_bottomCardType = -1;
	//是否启用中途退局规则
	protected boolean m_bEnableAbortRount = false;
	//叫分定时器(秒)
	protected int m_nCallLordTime = 0;
	//抢分定时器(秒)
	protected int m_nRobLordTime = 0;
	//决定做主定时器(秒)
	protected int m_nGiveUpLeadTime = 0;
	//超时罚分
	protected boolean m_bAmercePlayer = true;
	// 剩余时间低于此，即自动跟牌(秒)
	protected int m_nRemainMinTime = 0;
	//最小思考时间(秒)
	protected int m_nMinThinkTime = 0;
	//最小出牌时间(秒)
	protected int m_nMinishPutCardsTime = 0;
	//地主春天倍数
	protected int m_nLordSpringMulti = 0;
	//农名春天倍数
	protected int m_nFarmerSpringMulti = 0;
	//火箭和炸弹封顶倍数
	protected int m_nRocketBompMulti = 0;
	//炸弹倍数(不封顶时)
	protected int m_nBompMulti = 0;
	//炸弹封顶模式
	protected int m_nBompMultiMode = 0;
	// 洗牌控制
	protected boolean m_bShuffleCtrl = false;
	//第一圈叫分规则
	protected boolean m_bFirstRoundFirstCallRuler = false;
	//之后每圈叫分规则
	protected int m_nOtherRoundFirstCallRuler = 0;
	//发牌规则
	protected int m_nDispatchCardsRuler = 0;
	//是否开启任务系统
	protected boolean m_bOpenMissionSystem = false;
	
	//第一圈叫分的限时(秒)
	protected int m_nFirstRoundTimeLimit = 0;
	//封顶加倍数
	protected int m_nMaxDoubleCount = 0;
	//普通用户加倍数
	protected int m_nNormalDoubleCount = 0;
	
	//每个玩家上一次出的牌
	private HashMap m_LastTakeOutCard = new HashMap();
	
	private boolean m_isSettingViewVisible = false;
	
	private boolean m_isGiveUpLead = false;
	//人数改变后，给牌次数
	private int m_GiveCardsCount = 0;
	//明牌的牌
	private Card m_ShowCard = null;
	/**
	 * Holds -1 until setHaveShowCardPos is called; resetGame restores -1.
	 */
	private int m_haveShowCardPos=-1;
	//基础倍数 
	private int m_baseMulti = 1;
	//底牌倍率
	private int m_bottomCardMulti = 0;
	//倍数类型
	private int multiType = -1;
	//一轮出牌的次数
	private int m_TakeOutCardRoundCount = 0;
	//第一轮看底牌，一轮弃牌的张数
	private int m_giveUpLeadCardCount = 0;
	//开始倒计时（秒）
	private int m_nStartGameTime = 0;
	
	private boolean m_bNeedPlayDealCards = false;
	
	private long m_lDealStartTime = 0;
	
	public PKLordData(int tableId) {
		super(tableId);
	}

	public boolean IsNeedPlayDealCards() {
		return m_bNeedPlayDealCards;
	}

	/**
	 * Adds to the running count, whereas setGiveCardsCount overwrites it. For example, 2 and then
	 * 3 give 5.
	 */
	public void addGiveCardsCount(int m_GiveCardsCount) {
		this.m_GiveCardsCount += m_GiveCardsCount;
	}

	/**
	 * 是否可以不出
	 */
	public boolean canPass() {
		// m_nSeat comes from GameData. This is true only when the opponent's last recorded play is
		// a non-empty list; when that entry is missing or empty, the local seat leads and cannot
		// pass.
		return getNeedBiggerCards(m_nSeat) != null;
	}


	public boolean getAmercePlayer() {
		return m_bAmercePlayer;
	}

	public int getBaseMulti() {
		return m_baseMulti;
	}

	public int getBombNum() {
		return m_nBombNum;
	}

	public int getBompMulti() {
		return m_nBompMulti;
	}

	// 炸弹封顶模式
	public int getBompMultiMode() {
		return m_nBompMultiMode;
	}

	public int getBottomCardMulti() {
		return m_bottomCardMulti;
	}

	public int getBottomCardType() {
		return m_bottomCardType;
	}

	// 底牌
	public List getBottomCards() {
		return m_arrBottomCards;
	}

	// 底注
	public int getBottomScore() {
		return m_nBottomScore;
	}

	public int getCallLordTime() {
		return m_nCallLordTime;
	}

	public List getCards() {
		return m_arrCards;
	}

	public long getDealStartTime() {
		return m_lDealStartTime;
	}
	
	// 获取发牌规则
	public int getDispatchCardsRuler() {
		return m_nDispatchCardsRuler;
	}

	public boolean getEnableAbortRount() {
		return m_bEnableAbortRount;
	}

	public int getFarmerSpringMulti() {
		return m_nFarmerSpringMulti;
	}

	// 获取第一圈叫分规则
	public boolean getFirstRoundFirstCallRuler() {
		return m_bFirstRoundFirstCallRuler;
	}

	// 获取第一圈叫分的限时(秒)
	public int getFirstRoundTimeLimit() {
		return m_nFirstRoundTimeLimit;
	}

	public int getGiveCardsCount() {
		return m_GiveCardsCount;
	}

	public int getGiveUpLeadCardCount() {
		return m_giveUpLeadCardCount;
	}

	public int getGiveUpLeadTime() {
		return m_nGiveUpLeadTime;
	}

	public int getHaveShowCardPos() {
		return m_haveShowCardPos;
	}

	public boolean getIsCall() {
		return m_isCall;
	}

	public boolean getJJBomb() {
		return m_bJJBomb;
	}

	@Override
	public List getLastTakeOutCards(int seat) {
		// The map is keyed by seat, boxed to Integer both here and in setLastTakeOutCards, so the
		// keys match. A seat with no entry since the last resetGame, which replaces the map, gives
		// null.
		return (List)m_LastTakeOutCard.get(seat);
	}

	public int getLordSeat() {
		return m_nLordSeat;
	}

	public int getLordSpringMulti() {
		return m_nLordSpringMulti;
	}

	public int getM_TakeOutCardRoundCount() {
		return m_TakeOutCardRoundCount;
	}

	// 封顶加倍数
	public int getMaxDoubleCount() {
		return m_nMaxDoubleCount;
	}
	
	public int getMinThinkTime() {
		return m_nMinThinkTime;
	}

	public int getMinishPutCardsTime() {
		return m_nMinishPutCardsTime;
	}

	// 最小加注时间
	public int getMinputcardstime() {
		return m_nMinputcardstime;
	}

	public int getMultiType() {
		return multiType;
	}

	// 倍率
	public int getMultiple() {
		return m_nMultiple;
	}

	/**
	 * 某一方是否需要更大的牌方可出牌
	 * 
	 * @param seat
	 *            自己的座位号
	 * @return 如果对方打出一套牌后，返回需要得更大的牌 <block>NULL</block>如果自己可以主动出牌
	 */
	public List getNeedBiggerCards(int seat) {
		// On this two-seat table the next seat is the opponent, so seat 0 reads seat 1's last play
		// and the reverse.
		int nxtSeat = getNextSeat( seat );
		// An empty list is treated like a missing entry; both cases return null.
		if( m_LastTakeOutCard.get(nxtSeat) != null && ((List)m_LastTakeOutCard.get(nxtSeat)).size() > 0){
			return (List)m_LastTakeOutCard.get(nxtSeat);
		}else{
			return null ;
		}
	}

	@Override
	public int getNextSeat(int seat) {
		// Returns 0 for 1 and returns 1 for every other value, including out-of-range seats such
		// as -1 or 5.
		return seat == 1 ? 0 : 1;
	}

	// 普通用户加倍数
	public int getNormalDoubleCount() {
		return m_nNormalDoubleCount;
	}

	public boolean getOpenMissionSystem() {
		return m_bOpenMissionSystem;
	}

	// 获取之后每圈叫分的规则
	public int getOtherRoundFirstCallRuler() {
		return m_nOtherRoundFirstCallRuler;
	}

	/**
	 * 根据座位号取得玩家数据
	 * 
	 * @param seat
	 * @return 座位上的玩家. 异常则返回NULL
	 */
	public PKLordPlayerInfo getPlayerInfo(int seat) {
		// Negative or too-large seats return null instead of throwing, so callers such as the
		// three-PK view only need a null check.
		if (seat < 0 || seat >= m_arrPlayerInfo.length) {
			return null;
		}

		return m_arrPlayerInfo[seat];
	}

	// 剩余时间低于此，即自动跟牌
	public int getRemainMinTime() {
		return m_nRemainMinTime;
	}

	public PKLordResultEvent getResultData() {
		return m_LordResultData;
	}

	public int getRobLordTime() {
		return m_nRobLordTime;
	}

	public int getRocketBompMulti() {
		return m_nRocketBompMulti;
	}

	public Card getShowCard() {
		return m_ShowCard;
	}
	public boolean getShuffleCtrl() {
		return m_bShuffleCtrl;
	}

	public int getStartGameTime() {
		return m_nStartGameTime;
	}

	public long getTimelimit() {
		return m_lTimelimit;
	}
	
	/**
	 * 获取胜利玩家座位号
	 * @return
	 */
	public int getWinSeat() {
		return this.m_nWinSeat;
	}
	

	public boolean isGiveUpLead() {
		return m_isGiveUpLead;
	}

	/**
	 * 判断游戏是否已经直接结束了
	 * @return
	 */
	public boolean isOver() {
		return this.isOver;
	}

	public boolean isSettingViewVisible() {
		return m_isSettingViewVisible;
	}

	public  void reset (){
		
	}

	@Override
	public void resetGame() {
		// GameData's own reset runs first, and then this class's per-game fields are cleared.
		super.resetGame();
		this.isOver = false;
		this.m_arrCards = null;
		this.m_nLordSeat= -1;
		// The bottom score and the multiple go back to 1 here, not to the 0 of their field
		// initializers.
		this.m_nBottomScore = 1;
		this.m_arrBottomCards = null;
		this.m_nMultiple = 1;
		this.m_nBombNum = 0;
		// A new map drops every seat's last play, so getNeedBiggerCards returns null and the next
		// play is a lead.
		this.m_LastTakeOutCard = new HashMap();
		this.m_ShowCard = null;
		// This undoes whatever setBaseMulti has added up during the game.
		this.m_baseMulti = 1;
		this.m_bottomCardMulti = 0; 
		this.m_haveShowCardPos=-1;
		this.multiType = -1;
		this.m_TakeOutCardRoundCount =0;
		this.m_giveUpLeadCardCount = 0;
		
		// Each present seat gets a fresh empty hand, a card count of 17, the table's m_nHandTime,
		// and cleared trust, taken-out and deal-completed flags.
		for(int i=0;i<this.m_arrPlayerInfo.length;i++){
			PKLordPlayerInfo lordPlayerinfo = this.m_arrPlayerInfo[i];
			if(lordPlayerinfo != null){
				lordPlayerinfo.setTrust(false);
				lordPlayerinfo.setHandTime(m_nHandTime);
				lordPlayerinfo.setHandCards(new ArrayList());
				lordPlayerinfo.setCardCount(17);
				lordPlayerinfo.setIsTakeOuted(false);
				lordPlayerinfo.setDealCompleted(false);
			}
		}
		// The call and give-up-lead flags and the give-cards count are not
		// touched here, so they keep their values across games.
		this.m_bottomCardType = -1;
		this.m_nWinSeat = -1;
		this.m_isSettingViewVisible = false;
	}
	
	@Override
	public void resetRound(){
		// Only the JJBomb flag is cleared per round; the rest of the per-game state waits for
		// resetGame.
		super.resetRound();
		this.m_bJJBomb = false;
	}

	public void setAmercePlayer(boolean amercePlayer) {
		m_bAmercePlayer = amercePlayer;
	}

	public void setBaseMulti(int baseMulti) {
		// Adds to the current base multiple instead of replacing it. Starting from 1 after
		// resetGame, a call with 1 and then a call with 2 leave 4.
		m_baseMulti += baseMulti;
	}

	public void setBombNum(int bombNum) {
		this.m_nBombNum = bombNum;
	}

	public void setBompMulti(int bompMulti) {
		m_nBompMulti = bompMulti;
	}

	// 炸弹封顶模式
	public void setBompMultiMode(int nBompMultiMode) {
		m_nBompMultiMode = nBompMultiMode;
	}

	public void setBottomCardMulti(int bottomCardMulti) {
		this.m_bottomCardMulti = bottomCardMulti;
	}

	public void setBottomCardType(int bottomCardType) {
		this.m_bottomCardType = bottomCardType;
	}

	// 底牌
	public void setBottomCards(List bottomCards) {
		// The list is stored as given, including null or lists shorter than three. Only when it
		// has at least three entries are the first three turned into Cards and classified. The
		// branches are tested in order and the first match wins: a triple is never reported as a
		// flush, and a one-color 5-6-7 comes out as a flush, not a straight. If no branch matches,
		// the type and multiplier keep their previous values, which are -1 and 0 after resetGame.
		if(null != bottomCards) {
			if(bottomCards.size() > 2) {
				Card card1 = new Card("1");
				Card card2 = new Card("2");
				Card card3 = new Card("3");
				// Elements must be Integer; any other element type throws ClassCastException at
				// this cast.
				card1.setOriginal((Integer)bottomCards.get(0));
				card2.setOriginal((Integer)bottomCards.get(1));
				card3.setOriginal((Integer)bottomCards.get(2));
				Logger.log("jdoe-set bottom card1 value="+card1.getValue());
				Logger.log("jdoe-set bottom card2 value="+card2.getValue());
				Logger.log("jdoe-set bottom card3 value="+card3.getValue());
				// All three values are equal, which also covers three 15s, so the double-two
				// branch never sees them.
				if((card1.getValue() == card2.getValue()) && (card2.getValue() == card3.getValue())){
					this.setBottomCardMulti(BOTTOM_CARD_MULTI_THREE_CARD);
					this.setBottomCardType(BOTTOM_CARD_TYPE_THREE_CARD);
				}else if(card1.getColor() == card2.getColor() && card2.getColor() == card3.getColor()){
					this.setBottomCardMulti(BOTTOM_CARD_MULTI_FLUSH);
					this.setBottomCardType(BOTTOM_CARD_TYPE_FLUSH);
				}else if((card1.getValue()!= 15 && card2.getValue() == 15 && card3.getValue() == 15) 
						|| (card1.getValue() == 15 && card2.getValue() != 15 && card3.getValue() == 15)
						|| (card1.getValue() == 15 && card2.getValue() == 15 && card3.getValue() != 15)){
					// This is reached only when exactly two of the three values are 15.
					this.setBottomCardMulti(BOTTOM_CARD_MULTI_DOUBLE_TWO);
					this.setBottomCardType(BOTTOM_CARD_TYPE_DOUBLE_TWO);
				}else if((Math.max(Math.max(card1.getValue(), card2.getValue()),card3.getValue())- 
						Math.min(Math.min(card1.getValue(), card2.getValue()),card3.getValue())) == 2 
						&& card1.getValue() != card2.getValue() && card2.getValue() != card3.getValue() 
						&& card1.getValue() != card3.getValue()
						// 除2外的顺子
						&& card1.getValue() != 15 && card2.getValue() != 15 && card3.getValue() != 15){
					// This needs three distinct values spanning exactly 2, with none equal to 15.
					// For example, 8, 9 and 10 in mixed colors give 10 minus 8, which is 2, so the
					// type is straight with multiplier 3.
					this.setBottomCardMulti(BOTTOM_CARD_MULTI_STRINGHT);
					this.setBottomCardType(BOTTOM_CARD_TYPE_STRINGHT);
				}else if((card1.getValue() == 16 || card2.getValue() == 16 || card3.getValue() == 16) && 
						(card1.getValue() == 17 || card2.getValue() == 17 || card3.getValue() == 17)){
					// 王炸
					this.setBottomCardMulti(BOTTOM_CARD_MULTI_DOUBLE_JOKER);
					// This needs one 16 and one 17 somewhere among the three values; the third
					// value can be anything the earlier branches did not take.
					this.setBottomCardType(BOTTOM_CARD_TYPE_DOUBLE_JOKER);
				}else if(card1.getValue() < 10 && card2.getValue() < 10 && card3.getValue() < 10){
					// All three values are below 10. Because this runs after the straight check,
					// 3, 4 and 5 in mixed colors count as a straight and not as all small.
					this.setBottomCardMulti(BOTTOM_CARD_MULTI_ALL_SMALL);
					this.setBottomCardType(BOTTOM_CARD_TYPE_ALL_SMALL);
				}else if(card1.getValue() == 16 || card1.getValue() == 17 || card2.getValue() == 16 || card2.getValue() == 17 || card3.getValue() == 16 || card3.getValue() == 17){
					// 单张
					this.setBottomCardMulti(BOTTOM_CARD_MULTI_SINGLE_JOKER);
					// A lone 16 or 17 lands here; a hand holding both was already taken as double
					// joker with multiplier 4 instead of 2.
					this.setBottomCardType(BOTTOM_CARD_TYPE_SINGLE_JOKER);
				}
			}
		}

		// The reference is stored whether or not classification ran.
		this.m_arrBottomCards = bottomCards;
	}

	// 底注
	public void setBottomScore(int bottomScore) {
		this.m_nBottomScore = bottomScore;
	}

	public void setCallLordTime(int callLordTime) {
		this.m_nCallLordTime = callLordTime;
	}

	public void setCards(List cards) {
		this.m_arrCards = cards;
	}

	public void setDealStartTime(long lDealStartTime) {
		this.m_lDealStartTime = lDealStartTime;
	}

	// 设置发牌规则
	public void setDispatchCardsRuler(int dispatchCardsRuler) {
		this.m_nDispatchCardsRuler = dispatchCardsRuler;
	}

	public void setEnableAbortRount(boolean enableAbortRount) {
		this.m_bEnableAbortRount = enableAbortRount;
	}

	public void setFarmerSpringMulti(int nfarmmerSpringMulti) {
		m_nFarmerSpringMulti = nfarmmerSpringMulti;
	}

	// 设置第一圈叫分规则
	public void setFirstRoundFirstCallRuler(boolean firstRoundFirstCallRuler) {
		this.m_bFirstRoundFirstCallRuler = firstRoundFirstCallRuler;
	}

	// 第一圈叫分的限时(秒)
	public void setFirstRoundTimeLimit(int firstRoundTimeLimit) {
		m_nFirstRoundTimeLimit = firstRoundTimeLimit;
	}

	public void setGameConfig(String str) {
	}
	
	public void setGiveCardsCount(int GiveCardsCount) {
		// Overwrites the count that addGiveCardsCount accumulates.
		m_GiveCardsCount = GiveCardsCount;
	}

	public void setGiveUpLead(boolean isGiveUpLead) {
		m_isGiveUpLead = isGiveUpLead;
	}

	public void setGiveUpLeadCardCount(int nGiveUpLeadCardCount) {
		this.m_giveUpLeadCardCount = nGiveUpLeadCardCount;
	}

	public void setGiveUpLeadTime(int giveUpLeadTime) {
		this.m_nGiveUpLeadTime = giveUpLeadTime;
	}

	public void setHaveShowCardPos(int nHaveShowCardPos) {
		this.m_haveShowCardPos = nHaveShowCardPos;
	}

	public void setIsCall(boolean isCall) {
		this.m_isCall = isCall;
	}

	public void setIsNeedPlayDealCards(boolean bNeedPlayDealCards) {
		this.m_bNeedPlayDealCards = bNeedPlayDealCards;
	}

	public void setJJBomb(boolean JJBomb) {
		this.m_bJJBomb = JJBomb;
	}

	@Override
	public void setLastTakeOutCards(int seat,List cards) {
		// Replaces this seat's previous entry. The opponent's entry is the one that
		// getNeedBiggerCards and canPass read.
		m_LastTakeOutCard.put(seat,cards);
	}

	public void setLordSeat(int lordSeat) {
		this.m_nLordSeat = lordSeat;
	}

	// 地主春天
	public void setLordSpringMulti(int nlandPension) {
		m_nLordSpringMulti = nlandPension;
	}

	public void setM_TakeOutCardRoundCount(int mTakeOutCardRoundCount) {
		// Despite the setter name, this adds to the count; resetGame sets it back to 0.
		m_TakeOutCardRoundCount += mTakeOutCardRoundCount;
	}

	// 封顶加倍数
	public void setMaxDoubleCount(int nMaxDoubleCount) {
		m_nMaxDoubleCount = nMaxDoubleCount;
	}

	public void setMinThinkTime(int minThinkTime) {
		m_nMinThinkTime = minThinkTime;
	}

	public void setMinishPutCardsTime(int minishPutCardsTime) {
		m_nMinishPutCardsTime = minishPutCardsTime;
	}

	// 最小加注时间
	public void setMinputcardstime(int minputcardstime) {
		this.m_nMinputcardstime = minputcardstime;
	}

	public void setMultiType(int mulitiType) {
		this.multiType = mulitiType;
	}

	// 倍率
	public void setMultiple(int multiple) {
		this.m_nMultiple = multiple;
	}

	// 普通用户加倍数
	public void setNormalDoubleCount(int nNormalDoubleCount) {
		m_nNormalDoubleCount = nNormalDoubleCount;
	}

	// 设置是否开启任务
	public void setOpenMissionSystem(boolean boolOpenMissionSystem){
		this.m_bOpenMissionSystem = boolOpenMissionSystem;
	}
	
	// 设置后期叫分规则
	public void setOtherRoundFirstCallRuler(int otherRoundFirstCallRuler) {
		this.m_nOtherRoundFirstCallRuler = otherRoundFirstCallRuler;
	}
	
	public void setOver(boolean b)
	{
		isOver=b;
	}
	
	public void setPlayerInfo(int seat, PKLordPlayerInfo info){
		// Seats equal to or above the array length are ignored without an error.
		if(null != m_arrPlayerInfo && seat < m_arrPlayerInfo.length){
			m_arrPlayerInfo[seat] = info;
		}
	}

	// 剩余时间低于此，即自动跟牌
	public void setRemainMinTime(int remainMinTime) {
		this.m_nRemainMinTime = remainMinTime;
	}

	public void setResultData(PKLordResultEvent lordResultData) {
		this.m_LordResultData = lordResultData;
	}

	public void setRobLordTime(int robLordTime) {
		this.m_nRobLordTime = robLordTime;
	}
	
	public void setRocketBompMulti(int m_rocketBompMult) {
		m_nRocketBompMulti = m_rocketBompMult;
	}

	public void setSettingViewVisible(boolean isSettingViewVisible) {
		this.m_isSettingViewVisible = isSettingViewVisible;
	}

	public void setShowCard(Card mCard) {
		this.m_ShowCard = mCard;
	}
	
	public void setShuffleCtrl(boolean shuffleCtrl) {
		m_bShuffleCtrl = shuffleCtrl;
	}


	public void setStartGameTime(int m_nStartGameTime) {
		this.m_nStartGameTime = m_nStartGameTime;
	}

	public void setTimelimit(long timelimit) {
		this.m_lTimelimit = timelimit;
	}
	
	/**
	 * 设置胜利玩家座位号
	 * @param u2Seat
	 */
	public void setWinSeat(int u2Seat) {
		this.m_nWinSeat = u2Seat;
	}

}
