/*
 * Request to play cards: the player's position, the cards, their unit type and a card count. All
 * fields are set only through setters.
 */
package cn.jj.mobile.games.singlelord.event;

import java.util.List;

/**
 * 出牌请求
 */
public class SingleTakeOutCardReq extends SingleReqEvent {

	// 出牌用户的位置
	private int m_Pos;

	// 所出的牌
	private List m_TakeOutCards;
	// 牌型
	private int m_UnitType;
	// m_TakeOutCards 的count
	private int m_CardCount;

	/**
	 * The card list starts null; the position, unit type and count start at zero.
	 */
	public SingleTakeOutCardReq() {
		super();
		m_Pos = 0;
		m_TakeOutCards = null;
		m_UnitType = 0;
		m_CardCount = 0;
	}

	public int getCardCount() {
		return m_CardCount;
	}

	public int getPos() {
		return m_Pos;
	}

	public List getTakeOutCards() {
		return m_TakeOutCards;
	}

	public int getUnitType() {
		return m_UnitType;
	}

	/**
	 * Nothing here ties this value to the list's size, so the caller keeps the two consistent.
	 */
	public void setCardCount(int cardCount) {
		m_CardCount = cardCount;
	}

	public void setPos(int pos) {
		m_Pos = pos;
	}

	public void setTakeOutCards(List takeOutCards) {
		m_TakeOutCards = takeOutCards;
	}

	public void setUnitType(int unitType) {
		m_UnitType = unitType;
	}

}
