/*
 * A per-seat record that PKLordData keeps in its two player slots; it adds think time, card count,
 * the double flag, the hand list, and deal and taken-out flags to PlayerInfo. PKLordData.resetGame
 * rewrites most of these fields for each present seat between games.
 */
package cn.jj.mobile.games.pklord.service.data;

import cn.jj.service.data.game.PlayerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 斗地主PK玩家数据
 *
 */
public class PKLordPlayerInfo extends PlayerInfo {
	
	
    // 思考时间
	private int m_nHandTime = 15;
    // 牌的张数
    private int m_nCardCount = 0;
    // 是否加倍
    private boolean m_bDouble = false;
    // 自己的手牌
    private List handCards = new ArrayList();
    // 是否已经拿到牌
    private boolean m_bCardsDealCompleted = false;
    //玩家是否已经出过牌
    private boolean m_bTakeOuted = false;
    
	public PKLordPlayerInfo( ) {
		
	}
	
	/**
	 * The list is recreated when setHandCards has left it null, and then the cards are appended; a
	 * null argument throws NullPointerException from addAll.
	 */
	public void addHandCards(List cards) {
		if(this.handCards == null){
			handCards = new ArrayList();
		}
		this.handCards.addAll(cards);
	}
	public int getCardCount() {
		return m_nCardCount;
	}

	public List getHandCards() {
		// Returns the held list itself, so changes the caller makes are visible here.
		return handCards;
	}

	public int getHandTime() {
		return m_nHandTime;
	}

	public boolean isDealCompleted() {
		return m_bCardsDealCompleted;
	}

	public boolean isDouble() {
		return m_bDouble;
	}

	public boolean isTakeOuted() {
		return this.m_bTakeOuted;
	}

	public void setCardCount(int cardCount) {
		this.m_nCardCount = cardCount;
	}

	public void setDealCompleted(boolean cardsDealCompleted) {
		m_bCardsDealCompleted = cardsDealCompleted;
	}

	public void setHandCards(List handCards) {
		this.handCards = handCards;
	}
	
	public void setHandTime(int time){
		m_nHandTime = time;
	}

	public void setIsDouble(boolean isDouble) {
		this.m_bDouble = isDouble;
	}

	public void setIsTakeOuted(boolean bTakeOuted) {
		m_bTakeOuted = bTakeOuted;
	}
}
