/*
 * Holds the client-side state of one three-seat Lord game on top of the inherited GameData: the
 * player at each seat, the hand, the lord seat, the bottom cards and score, the multiple, the bomb
 * count, the result and a few view flags. Callers fill most fields through plain getters and
 * setters. The logic lies in three places: seat wrapping, finding the cards the current seat must
 * beat from the inherited last-played cards, and the two reset methods. Each reset method calls
 * the inherited reset first and then restores this class's per-hand defaults.
 */
package cn.jj.mobile.games.lord.service.data;

import cn.jj.mobile.games.lord.service.event.LordResultEvent;
import cn.jj.service.data.game.GameData;

import java.util.List;

public class LordData extends GameData {
	/**
	 * Seat count; it sizes the player array, so valid seats are 0 to 2 and the seat arithmetic
	 * below wraps at 3.
	 */
	private static final int MAX_PLAYER = 3; 
	private LordPlayerInfo m_arrPlayerInfo[] = new LordPlayerInfo[MAX_PLAYER]; 
	
	private boolean m_bJJBomb = false; 
	private List m_arrCards = null;

	/**
	 * -1 means no seat is set; resetGame puts it back to -1, as it does for the win seat.
	 */
	private int  m_nLordSeat = -1; 
	private int  m_nBottomScore = 0; 
	private List m_arrBottomCards = null;  
	private int  m_nMultiple = 0; 
	
	private int  m_nBombNum = 0;
	private LordResultEvent m_LordResultData = null; 
	private int  m_nWinSeat = -1; 
	private int m_nValidScore =0;
	private boolean m_isSettingViewVisible=false;
	
	private boolean isHideName = false;
	private boolean isHideNameIsland = false;
	
	private boolean m_bNeedPlayDealCards=false;
	
	public LordData(int gameId) {
		super(gameId);
	}
	
	public boolean IsNeedPlayDealCards(){
		return m_bNeedPlayDealCards;
	}
	/**
	 * True when getNeedBiggerCards finds a non-empty list of played cards for one of the two seats
	 * before the inherited current seat, false when both have none.
	 */
	public boolean canPass(){
		return (null != getNeedBiggerCards(m_nSeat));
	}
	public int getBombNum() {
		return m_nBombNum;
	}
	public List getBottomCards() {
		return m_arrBottomCards;
	}
	public int getBottomScore() {
		return m_nBottomScore;
	}
	public List getCards() {
		return m_arrCards;
	}
	public boolean getJJBomb() {
		return m_bJJBomb;
	}
	public int getLordSeat() {
		return m_nLordSeat;
	}
	public int getMultiple() {
		return m_nMultiple;
	}
	/**
	 * Walks back from nCurSeat through getPreSeat. It returns the previous seat's last played
	 * cards if that list is non-empty, otherwise the non-empty list of the seat before it,
	 * otherwise null. For example, if the previous seat passed with an empty list and the one
	 * before played a pair, the pair is returned.
	 */
	public List getNeedBiggerCards(int nCurSeat){
		int nSeat = getPreSeat(nCurSeat); 
		if (m_LastTakeOutCard.get(nSeat) != null && ((List)m_LastTakeOutCard.get(nSeat)).size() > 0){
			return (List)m_LastTakeOutCard.get(nSeat);
		}else{	// 前家pass时，再看前前家出的牌
			nSeat = getPreSeat(nSeat); 
		}
		if (m_LastTakeOutCard.get(nSeat) != null && ((List)m_LastTakeOutCard.get(nSeat)).size() > 0){
			return (List)m_LastTakeOutCard.get(nSeat);
		}
		return null; 
	}
	/**
	 * Wraps the inherited seat forward: seat 2 gives 0, seat 0 gives 1.
	 */
	public int getNextSeat() {
		if (m_nSeat + 1 >= m_arrPlayerInfo.length){
			return 0; 
		}
		return m_nSeat + 1;
	}
	/**
	 * Returns null for an out-of-range seat or a seat never filled by setPlayerInfo.
	 */
	public LordPlayerInfo getPlayerInfo(int nSeat) {
		if (nSeat >= 0 && nSeat < m_arrPlayerInfo.length){
			return m_arrPlayerInfo[nSeat];
		}
		return null; 
	}
	/**
	 * Wraps backward: seat 0 gives 2, seat 1 gives 0.
	 */
	public int getPreviousSeat() {
		if (m_nSeat - 1 < 0){
			return m_arrPlayerInfo.length - 1; 
		}
		return m_nSeat - 1;
	}
	public LordResultEvent getResultData() {
		return m_LordResultData;
	}
	public int getValidScore() {
		return m_nValidScore;
	}
	public int getWinSeat() {
		return m_nWinSeat;
	}
	public boolean isHideName() {
		return isHideName;
	}
	public boolean isHideNameIsland() {
		return isHideNameIsland;
	}
	public boolean isSettingViewVisible() {
		return m_isSettingViewVisible;
	}
	
	public void reset(){
	}
	
	@Override
	public void resetGame(){
		// Runs before the fields below are restored; the inherited m_nHandTime is read afterwards
		// and copied to every seated player.
		super.resetGame(); 
		m_arrCards = null; 
		m_nLordSeat = -1;  
		// Bottom score and multiple restart at 1 here, not at the field defaults of 0.
		m_nBottomScore = 1; 
		m_arrBottomCards = null;  
		m_nMultiple = 1; 
		
		m_nBombNum = 0; 
		// Empty seats are skipped. Each filled seat loses both trust flags, gets the shared hand
		// time and a count of 17 cards, and is marked as not having played yet.
		for (int i = 0; i < m_arrPlayerInfo.length; i++){
			LordPlayerInfo playerInfo = m_arrPlayerInfo[i]; 
			if (playerInfo != null){
				playerInfo.setTrust(false);
				playerInfo.setLastCardAutoTrust(false);
				playerInfo.setHandTime(m_nHandTime);
				playerInfo.setCardCount(17);
				playerInfo.setIsTakeOuted(false);
			}
		}
		m_nWinSeat = -1; 
		m_nValidScore =0; 

		m_isSettingViewVisible=false;
	}
	
	@Override
	public void resetRound(){
		// Only m_bJJBomb is cleared here on top of the inherited round reset; the other fields
		// keep their values until resetGame.
		super.resetRound(); 
		
		m_bJJBomb = false; 
	}
	public void setBombNum(int bombNum) {
		m_nBombNum = bombNum;
	}
	public void setBottomCards(List bottomCards) {
		m_arrBottomCards = bottomCards;
	}
	public void setBottomScore(int bottomScore) {
		m_nBottomScore = bottomScore;
	}
	public void setCards(List cards) {
		m_arrCards = cards; 
	}

	public void setHideName(boolean isHideName) {
		this.isHideName = isHideName;
	}

	public void setHideNameIsland(boolean isHideNameIsland) {
		this.isHideNameIsland = isHideNameIsland;
	}
	
	public void setIsNeedPlayDealCards(boolean is){
		m_bNeedPlayDealCards=is;
	}
	
	public void setJJBomb(boolean jJBomb) {
		m_bJJBomb = jJBomb;
	}

	public void setLordSeat(int lordSeat) {
		m_nLordSeat = lordSeat;
	}
	public void setMultiple(int multiple) {
		m_nMultiple = multiple;
	}
	/**
	 * Stores aInfo at nSeat when nSeat is below the seat count; a larger index is ignored.
	 */
	public void setPlayerInfo(int nSeat, LordPlayerInfo aInfo){
		if (m_arrPlayerInfo != null && nSeat < m_arrPlayerInfo.length){
			m_arrPlayerInfo[nSeat] = aInfo; 
		}
	}
	public void setResultData(LordResultEvent resultData) {
		m_LordResultData = resultData;
	}
	
	public void setSettingViewVisible(boolean isVisible) {
		m_isSettingViewVisible = isVisible;
	}
	
	public void setValidScore(int $validScore) {
		m_nValidScore = $validScore;
	}
	public void setWinSeat(int winSeat) {
		m_nWinSeat = winSeat;
	} 
}
