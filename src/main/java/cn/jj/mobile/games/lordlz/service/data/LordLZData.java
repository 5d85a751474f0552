/*
 * Keeps the client-side state of a three-seat game: player infos, own hand and bottom cards, wild
 * card, call scores, multiple, bomb counts, per-seat played hands and per-seat session keys.
 * saveConfig must run before setMultiple or setSprint, because setMultiple reads its cap from the
 * parsed LZConfig, which is null until then. Order also matters for the hand: setCards, then
 * setLordSeat, then setBottomCards and setLZCard, since the last two only act on cards already
 * held. resetRound clears per-round counters and call scores; resetGame clears almost all of it
 * and resets each player's info.
 */
package cn.jj.mobile.games.lordlz.service.data;

import cn.jj.mobile.games.lord.service.data.LordPlayerInfo;
import cn.jj.mobile.games.lordlz.util.LordLZUtil;
import cn.jj.service.data.game.GameData;

import java.util.HashMap;
import java.util.List;

public class LordLZData extends GameData {
	
	/**
	 * Indexed by seat 0 to 2; MAX_PLAYER is a compile-time constant, so its later declaration
	 * still gives length 3 here.
	 */
	private LordPlayerInfo m_arrPlayerInfo[] = new LordPlayerInfo[MAX_PLAYER];
	
	private static final int MAX_PLAYER = 3;
	
	private boolean m_bJJBomb = false;
	
	private List m_finishHandCards1;
	private List m_finishHandCards2;
	private List m_finishHandCards3;
	
	private int[][] m_keySession;
	/**
	 * Returns null before saveSessionKey has run, for a seat outside 0 to 2, or for a seat whose
	 * key block was empty.
	 */
	public int[] getSessionKey(int seat) {
		int keys[] = null;
		if (m_keySession != null && seat < MAX_PLAYER && seat >= 0) {
			keys = m_keySession[seat];
		}
		return keys;
	}
		
	
	/**
	 * Seats 0, 1 and 2 map to the three fixed lists; any other seat reads null and
	 * setFinishHandCards ignores it.
	 */
	public List getFinishHandCards(int seat) {
		List cardList = null;
		if (seat == 0) {
			cardList = m_finishHandCards1;
		} else if (seat == 1) {
			cardList = m_finishHandCards2;
		} else if (seat == 2) {
			cardList = m_finishHandCards3;
		}
		return cardList;
	}

	/**
	 * 设置完成的手牌
	 * @param seat
	 * @param cardList 手牌
	 */
	public void setFinishHandCards(int seat, List cardList) {
		if (seat == 0) {
			m_finishHandCards1 = cardList;
		} else if (seat == 1) {
			m_finishHandCards2 = cardList;
		} else if (seat == 2) {
			m_finishHandCards3 = cardList;
		}
	}
	
	
	public LordLZData(int masterID) {
		super(masterID);
	}

	private String m_strConfig;
	/**
	 * Keeps the raw text, replaces m_config with a freshly parsed one, then seeds the multiple, so
	 * the starting multiple is already capped by m_mostMultiNum.
	 */
	public void saveConfig(String config) {
		m_strConfig = config;
		m_config = LZConfig.parseConfig(m_strConfig);
		// 初始化服务端传来的初始配置
		this.setMultiple(m_config.m_initMultiNum);
	}
	
	/**
	 * Rebuilds all three rows on every call, discarding earlier keys; the seat argument does not
	 * choose a row. Each block is one length byte, three more skipped bytes, then that many key
	 * bytes stored as unsigned ints; a length past the end is clamped. Example: bytes
	 * 2,0,0,0,a,b,1,0,0,0,c give seat 0 {a,b}, seat 1 {c}, and seat 2 null because the index has
	 * reached the end.
	 */
	public void saveSessionKey(int seat, byte[] data) {
		m_keySession = new int[MAX_PLAYER][];
		if (data != null) {
			int index = 0;
			for (int i = 0; i < MAX_PLAYER; ++i) {
				if (index < data.length) {
					int len = (int) (data[index] & 0xff);
					index += 4;// 跳过前三字节(保留)
					if (len > data.length - index) {
						len = data.length - index;
					}
					// A zero length skips the row but the four header bytes are already consumed,
					// so the next seat reads the following block.
					if (len <= 0) {
						continue;
					}
					m_keySession[i] = new int[len];
					int j = 0;
					while (j < len) {
						m_keySession[i][j] = (int) (data[j+index] & 0xff);
						++j;
					}
					index += j;
				}
			}
		}
	}
	
	

	public LZConfig getConfig(){
		return m_config;
	}
	
	private boolean m_bNeedPlayDealCards = false;
	
	/**
	 * 是否需要播放发牌
	 * @param value
	 */
	public void setIsNeedPlayDealCards(boolean value){
		m_bNeedPlayDealCards = value;
	}
	
	public boolean IsNeedPlayDealCards(){
		return m_bNeedPlayDealCards;
	}
	
	private boolean m_bNeedLzBottomCards = false;
	
	/**
	 * 是否需要展示底牌
	 * @param value
	 */
	public void setIsNeedLzBottomCards(boolean value){
		m_bNeedLzBottomCards = value;
	}
	
	public boolean IsNeedLzBottomCards(){
		return m_bNeedLzBottomCards;
	}

	
	/**
	 * 设置基础倍数变化
	 * @param scoreBaseRaise 基础倍数变化
	 */
	public void setScoreBaseRaise(int scoreBaseRaise) {
		m_scoreBaseRaise = scoreBaseRaise;
	}
	
	public int getScoreBaseRaise() {
		return m_scoreBaseRaise;
	}

	private List m_arrCards = null;
	/**
	 * -1 marks a seat that has not called yet; resetCallScore restores all three to -1.
	 */
	private int m_nValidScore[] = {-1,-1,-1};
	private int m_nLordSeat = -1;
	private int m_nMultiple = 0;
	private int m_nBombNum = 0;
	private int m_nPureSoftBomb = 0; 
	private int m_nSoftBomb = 0;	
	private int m_nMissile = 0;
	private List  m_arrBottomCards = null;
	private LZCard m_lzCard = null;
	private int m_nBottomScore = 0;
	private int m_nPassSeat = -1;
	private List m_arrPlayerScores = null;
	private List m_nBotInsteadList = null;
	private List m_nNickNameList = null;

	private int m_nWinSeat = -1;
	private int m_nSprint = -1;
	private int m_nDiceNum = 0;		// 甩色子点数

	private LZConfig m_config = null;
	private boolean m_bMustCall = false; // 是否必须叫分
	public boolean isMustCall() {
		return m_bMustCall;
	}
	
	// 隐藏玩家昵称
	private boolean m_isHideName = false;
	
	public boolean isHideName() {
		return m_isHideName;
	}
	
	public void setHideName(boolean value) {
		m_isHideName = value;
	}
	
	private boolean m_isSettingViewVisible = false;
	
	public boolean isSettingViewVisible() {
		return m_isSettingViewVisible;
	}
	
	public void setSettingViewVisible(boolean value) {
		m_isSettingViewVisible = value;
	}
	
	public void setMustCall(boolean bMust) {
		m_bMustCall = bMust;
	}
	
	private int m_nFirstCallSeat = -1;
	public void setFirstCallSeat(int first) {
		m_nFirstCallSeat = first;
	}
	
	public int getFirstCallSeat() {
		return m_nFirstCallSeat;
	}
	
	private int m_scoreBaseRaise = 0;
	
	private HashMap m_lzLastTakeOutCard = new HashMap();
	private HashMap m_lzCurHand = new HashMap();
	private HashMap m_lzLastHand = new HashMap();
	
	private List m_nCardsInfoList = null;
	
	private boolean m_nIsMaxMultiple = false;
	
	public boolean getIsMaxMultiple() {
		return m_nIsMaxMultiple;
	}
	
	public boolean getJJBomb() {
		return m_bJJBomb;
	}
	
	public void setJJBomb(boolean jjbomb) {
		m_bJJBomb = jjbomb;
	}

	/**
	 * 设置壸赖
	 * @param cards
	 */
	public void setLZCard(LZCard cards){
		m_lzCard = cards;
		if(m_arrCards !=null&& m_lzCard !=null){
			for(int i =0;i<m_arrCards.size();i++){
				if(((LZCard)m_arrCards.get(i)).getValue() == m_lzCard.getValue()){
					((LZCard)m_arrCards.get(i)).setWild(true);
				}
			}
		}
	}
	
	public LZCard getLZCard(){
		return m_lzCard;
	}
	
		
	/**
	 * @param arrCards the m_arrCards to set
	 */
	public void setCards(List arrCards) {
		m_arrCards = arrCards;
		setMustCall(LordLZUtil.getInstance().hasCallScoreCards(m_arrCards));
	}
	
	public void setNickNameList(List nicknamelist) {
		m_nNickNameList = nicknamelist;
	}
	public List getNickNameList() {
		return m_nNickNameList;
	}
	
	public void setPlayerInfo(int seat, LordPlayerInfo playinfo){
		if(m_arrPlayerInfo!=null && seat<m_arrPlayerInfo.length)
            m_arrPlayerInfo[seat] = playinfo;
	}
	
	public LordPlayerInfo getPlayerInfo(int seat){
		if(seat>=0 && seat< m_arrPlayerInfo.length){
            return m_arrPlayerInfo[seat];
		}
	      return null;
	}
	
	
	
	public void setLordSeat(int seatNum){
		m_nLordSeat = seatNum;
	}
	
	/**
	 * Values above m_config.m_mostMultiNum are clamped and m_nIsMaxMultiple latches true; only
	 * resetGame clears it. Example with cap 64: setMultiple(96) stores 64 and sets the flag, and a
	 * later setMultiple(32) stores 32 with the flag still true.
	 */
	public void setMultiple(int mulnum){
		m_nMultiple = mulnum;
		
		if(m_nMultiple>m_config.m_mostMultiNum){
			m_nMultiple = m_config.m_mostMultiNum;
			m_nIsMaxMultiple = true;
		}
	}
	
	public void setBombNum(int num) {
		m_nBombNum = num;
	}
	
	/**
	 * 设置纯软炸弹数量
	 * @param num num
	 */
	public void setPureSoftBombNum(int num) {
		m_nPureSoftBomb = num;
	}
	
	/**
	 * 获取纯软炸弹数量
	 * @return
	 */
	public int getPureSoftBombNum() {
		return m_nPureSoftBomb;
	}
	
	/**
	 * 设置软炸数量
	 * @param num num
	 */
	public void setSoftBombNum(int num) {
		m_nSoftBomb = num;
	}
	
	/**
	 * 获取软炸数量
	 * @return
	 */
	public int getSoftBombNum() {
		return m_nSoftBomb;
	}
	
	public void setMissileNum(int num) {
		m_nMissile = num;
	}
	
	/**
	 * Bottom cards join the own hand only when the lord seat is already set to the own seat and a
	 * hand exists; each such call appends them again.
	 */
	public void setBottomCards(List cardList) {
		m_arrBottomCards = cardList;
		if(m_arrBottomCards!=null){
			if (getSelfSeat() == getLordSeat() && m_arrCards!=null){
				m_arrCards.addAll(m_arrBottomCards);
			}
		}
	}
	
	public void setArrPlayerScores(List arrPlauerScores){
		m_arrPlayerScores =arrPlauerScores;
	}
	
	public List getArrPlayerScores(){
		return m_arrPlayerScores;
	}
	
	public void setBottomScore(int baseScore){
		m_nBottomScore = baseScore;
	}
	
	public void setPassSeat(int nPassSeat) {
		m_nPassSeat = nPassSeat;
	}
	
	public int getPassSeat() {
		return m_nPassSeat;
	}
	
	public void setWinSeat(int nWinSeat) {
		m_nWinSeat = nWinSeat;
	}

	/**
	 * Stores an explicit null under the seat, which getLzLastHand reads the same as a seat never
	 * set.
	 */
	public void setLastHand(int seat){
		m_lzLastHand.put(seat, null);
	}
	
	public void setLastHand(int seat,LZCardsInfo info){
		m_lzLastHand.put(seat, info);
	}
	public void setLZLastTakeOutCards(int seat,LZCardsInfo info){
		m_lzLastTakeOutCard.put(seat, info);
	}
	
	public LZCardsInfo getLzCurHand(int seat) {
		return (LZCardsInfo) m_lzCurHand.get(seat);
	}
	
	public LZCardsInfo getLzLastHand(int seat) {
		return (LZCardsInfo) m_lzLastHand.get(seat);
	}
	
	public LZCardsInfo getLzLastTakeOutCards(int seat) {
		return (LZCardsInfo) m_lzLastTakeOutCard.get(seat);
	}
	
	/**
	 * A null card list stores null for the seat; otherwise the cards are wrapped with their type
	 * and sorted by LordLZUtil before being kept.
	 */
	public void setCurHand(int seat, int dateType, List cardDateList) {
		LZCardsInfo inTakeCards = null;
		if (cardDateList != null) {
			inTakeCards = new LZCardsInfo(dateType, cardDateList);
			LordLZUtil.getInstance().sortTakoutCards(inTakeCards);
		}
		m_lzCurHand.put(seat,inTakeCards);
	}
	
	//获取需要的牌
	public LZCardsInfo getNeedBiggerCards(int seat){
		//获取前座位人出的牌，par:获取右边座位出的牌
		int RightUserID=getPreSeat(seat);
		
		// Looks at what the seat before played last; if that seat has no entry or played nothing,
		// it looks one seat further back, and returns null when neither has cards.
		LZCardsInfo cards = (LZCardsInfo) m_lzLastTakeOutCard.get(RightUserID);
		
		//如果前一位玩家不出牌，获取前两位的牌，par：获取左两位出的牌
		if (cards == null || cards.getLength() <= 0){
			 int Otherseat =getPreSeat(RightUserID);
			 cards = (LZCardsInfo) m_lzLastTakeOutCard.get(Otherseat);
		}
		return cards;
	}
	
	/**
	 * 玩家叫分
	 * @param score
	 */
	public void setValidScore(int score, int seat){
		// Seats outside 0 to 2 are ignored.
		if(seat==0 || seat==1 ||  seat==2){
			m_nValidScore[seat] = score;
		}
	}
	
	public void resetLzCardsInfo() {
		m_nCardsInfoList = null;	
	}
	
	public void resetCallScore() {
		m_nValidScore[0] = -1;
		m_nValidScore[1] = -1;
		m_nValidScore[2] = -1;
	}
	

	public int getSprint() {
		return m_nSprint;
	}

	/**
	 * Only the value 1 doubles the multiple, and it goes through setMultiple, so the cap applies.
	 * Example with cap 64: a multiple of 48 becomes 96, is clamped to 64 and the max flag is set.
	 */
	public void setSprint(int nSprint) {
		m_nSprint = nSprint;
		if (nSprint == 1) {
			setMultiple(getMultiple() * 2);
		}
	}
	
	/**
	 * 返回当前的最高的一个叫分的数目
	 * @return
	 */
	public int getValidScore(){
		//用一个最大的数组保持最高的叫分数目
		int maxScore = m_nValidScore[0];
		if(m_nValidScore[1]>maxScore){
			maxScore = m_nValidScore[1];
		}
		if(m_nValidScore[2]>maxScore){
			maxScore = m_nValidScore[2];
		}
		return maxScore;
	}
	
	/**
	 * 获取指定座位的叫分数值，没有则为0
	 * @param nSeat
	 * @return
	 */
	public int getValidScore(int nSeat){
		// Out-of-range seats and seats that have not called both yield 0, so a caller cannot tell
		// these apart from a call of 0.
		int nScore = 0;
		if(nSeat == 0 || nSeat == 1 || nSeat == 2){
			nScore = m_nValidScore[nSeat];
		}
		if(nScore != -1){
			return nScore;
		}else{
			return 0;
		}
	}
	
	/**
	 * 自己是否还没有叫分且尚未确定地主
	 * 
	 * @return true:自己没有叫分且没有地主
	 */
	public boolean hasNoCall() {
		return (m_nValidScore[getSelfSeat()] == -1)
				&& (getLordSeat() == -1);
	}
	
	/**
	 * Clears only the call scores, bomb and missile counts, JJ bomb flag and hide-name flag; hand,
	 * lord seat and multiple survive.
	 */
	@Override
	public void resetRound() {
		super.resetRound();
		resetCallScore();
		m_bJJBomb = false;
		m_nBombNum = 0;
		m_nPureSoftBomb = 0;
		m_nSoftBomb = 0;
		m_nMissile = 0;
		m_isHideName = false;
	}
	
	/**
	 * Sets bottom score and multiple to 1 directly, bypassing setMultiple's cap, and leaves
	 * m_config and session keys as they are. Each existing player gets trust cleared, 17 cards and
	 * a hand time from the config or 20 without one.
	 */
	@Override
	public void resetGame() {
		super.resetGame();
		resetCallScore();
		
		m_arrCards = null;
		m_nLordSeat = -1;
		m_nDiceNum = 0;
		m_nBottomScore = 1;
		m_nMultiple = 1;
		m_nWinSeat = -1;
		m_nSprint = -1;
		m_nFirstCallSeat = -1;
		
		m_nPassSeat = -1;
		m_bMustCall = false; 
		m_bNeedLzBottomCards = false;
		m_arrBottomCards = null;
		m_nBotInsteadList = null;
		m_nNickNameList = null;
		m_lzCard = null;
		m_nCardsInfoList = null;
		
		m_finishHandCards1 = null;
		m_finishHandCards2 = null;
		m_finishHandCards3 = null;
		
		m_nBombNum = 0;
		m_nPureSoftBomb = 0;
		m_nSoftBomb = 0;
		m_nMissile = 0;

		m_nIsMaxMultiple = false;
		
		for (int param = 0; param < m_arrPlayerInfo.length; param++) {
			LordPlayerInfo player = m_arrPlayerInfo[param];
			if (player != null) {
				player.setTrust(false);
				player.setLastCardAutoTrust(false);
				if (m_config != null) {
					player.setHandTime(m_config.m_thinkTime);
				} else {
					player.setHandTime(20);
				}
				player.setCardCount(17);
				player.setIsTakeOuted(false);
			}
		}
		m_lzLastTakeOutCard.clear();
		m_lzCurHand.clear();
		m_lzLastHand.clear();
	}
	
	/**
	 * 获得下一个玩家的座位号
	 * @return
	 */
	public int getNextSeat() {
		int nSeat = 0;
		if ((m_nSeat + 1) >= m_arrPlayerInfo.length) {
			nSeat = 0;
		} else {
			nSeat = m_nSeat + 1;
		}
		return nSeat;
	}
	
	/**
	 * 获得上一个玩家的座位号
	 * @return
	 */
	public int getPreviousSeat() {
		int nSeat = 0;
		if ((m_nSeat - 1) < 0) {
			nSeat = m_arrPlayerInfo.length-1;
		} else {
			nSeat = m_nSeat - 1;
		}
		return nSeat;
	}
	
	public List getBottomCards(){
		return m_arrBottomCards;
	}

	public void setBotInsteadList(List arrInstead) {
		m_nBotInsteadList = arrInstead;
	}
	
	public List getBotInsteadList() {
		return m_nBotInsteadList;
	}
	
	public List getCards(){
		return m_arrCards;
	}

	public int getMultiple() {
		return m_nMultiple;
	}
	
	public int getLordSeat() {
		return m_nLordSeat;
	}

	public int getBombNum() {
		return m_nBombNum;
	}
	
	public int getMissileNum() {
		return m_nMissile;
	}
	
	public int getDiceNum() {
		return m_nDiceNum;
	}
	
	public void setDiceNum(int num) {
		m_nDiceNum = num;
	}
	
	public int getBottomScore() {
		return m_nBottomScore;
	}

	public int getWinSeat() {
		return m_nWinSeat;
	}
	
	/**
	 * Stays on the current seat when the next seat already holds a score, so a caller sees an
	 * unchanged seat once the following player has called.
	 */
	public int getNextCallScoreSeat(int nCurrSeat) {
		// 下一座位尚未叫分则返回下一座位，否则返回当前座位
		int nNextCallSeat = nCurrSeat;
		int nNextSeat = getNextSeat(nCurrSeat);
		if (m_nValidScore[nNextSeat] == -1) {
			nNextCallSeat = nNextSeat;
		}
		return nNextCallSeat;
	}
	
	public void setCardsInfo(List list){
		m_nCardsInfoList = list;
	}
	
	/**
	 * True only when the own seat faces cards to beat, following getNeedBiggerCards'
	 * one-then-two-seats-back lookup; with nothing on the table, passing is not allowed.
	 */
	public boolean canPass() {
		// 存在需要压过的牌时才能不出
		LZCardsInfo cards = getNeedBiggerCards(m_nSeat);
		return cards != null && cards.getLength() > 0;
	}

	public List getCardsInfo() {
		return m_nCardsInfoList;
	}
}
