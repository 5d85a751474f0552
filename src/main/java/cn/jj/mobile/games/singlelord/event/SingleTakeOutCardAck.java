/*
 * Acknowledgement for a played hand: who played, the cards played with their count, whether this
 * ends play, and the position that would play next.
 */
package cn.jj.mobile.games.singlelord.event;

import cn.jj.service.events.SingleAckEvent;

import java.util.List;

/**
 * 出牌确认
 */
public class SingleTakeOutCardAck extends SingleAckEvent {

	// 出牌用户的位置
	private int m_Pos;
	// 所出的牌
	private List m_TakeOutCards;
	// m_TakeOutCards 的长度
	private int m_CardCount;
	// 是否代表结束
	private boolean isOver;
	// 本该下一个出牌的位置
	private int m_NextPos;

	/**
	 * The card list starts null and the count starts at zero until the setters assign them.
	 */
	public SingleTakeOutCardAck() {
		m_Pos = 0;
		m_TakeOutCards = null;
		m_CardCount = 0;
		isOver = false;
		m_NextPos = 0;
	}

	public int getCardCount() {
		return m_CardCount;
	}

	public int getNextPos() {
		return m_NextPos;
	}

	public int getPos() {
		return m_Pos;
	}

	public List getTakeOutCards() {
		return m_TakeOutCards;
	}

	public boolean isOver() {
		return isOver;
	}

	/**
	 * The count is stored apart from the list and never compared with its size, so callers set
	 * both to keep them in step.
	 */
	public void setCardCount(int cardCount) {
		this.m_CardCount = cardCount;
	}

	public void setNextPos(int nextPos) {
		this.m_NextPos = nextPos;
	}

	public void setOver(boolean isOver) {
		this.isOver = isOver;
	}

	public void setPos(int pos) {
		this.m_Pos = pos;
	}

	public void setTakeOutCards(List takeOutCards) {
		this.m_TakeOutCards = takeOutCards;
	}

}
