/*
 * Extends the shared player record with this game's per-player fields: remaining card count,
 * doubled flag, hand card list, deal-completed flag and hand time, all of which
 * LordHLData.resetGame rewrites between games.
 */
package cn.jj.mobile.games.lordhl.service.data;

import cn.jj.service.data.game.PlayerInfo;
import cn.jj.service.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class LordHLPlayerInfo extends PlayerInfo {

	/**
	 * 牌面剩余张数
	 */
	private int m_nCardCount = 0;

	/**
	 * 是否加倍
	 */
	private boolean m_bDouble = false;
	private List handCards = new ArrayList();
	private boolean m_bCardsDealCompleted = false;
	private final static String TAG = "LordHLPlayerInfo";

	public void addHandCards(List cards) {
		// Recreates the list if setHandCards stored null, then appends; a null cards argument
		// throws from addAll.
		if (handCards == null) {
			handCards = new ArrayList();
		}

		handCards.addAll(cards);
		Logger.debug(TAG, "------handCards= " + handCards);

	}

	public int getCardCount() {
		return m_nCardCount;
	}

	/**
	 * 手牌
	 */
	public List getHandCards() {
		// Returns the live list, not a copy, so changes by callers alter this player's hand.
		return handCards;
	}

	/**
	 * 下注时间
	 */
	private int m_nHandTime = 15;

	/**
	 * Defaults to 15 until setHandTime runs, which LordHLData.resetGame does for each filled slot.
	 */
	public int getHandTime() {
		return m_nHandTime;
	}

	public boolean isDealCompleted() {
		return m_bCardsDealCompleted;
	}

	public boolean isDouble() {
		return m_bDouble;
	}

	public void setCardCount(int a_nCardCount) {
		this.m_nCardCount = a_nCardCount;
	}

	public void setDealCompleted(boolean completed) {
		this.m_bCardsDealCompleted = completed;
	}

	public void setHandCards(List a_handCards) {
		this.handCards = a_handCards;
	}

	public void setHandTime(int a_nHandTime) {
		this.m_nHandTime = a_nHandTime;
	}

	public void setIsDouble(boolean a_bIsDouble) {
		this.m_bDouble = a_bIsDouble;
	}

}
