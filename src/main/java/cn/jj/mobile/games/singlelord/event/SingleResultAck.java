/*
 * End-of-game event that holds the last cards of the previous, next and current positions, plus
 * two flags for match over and user win.
 */
package cn.jj.mobile.games.singlelord.event;

import cn.jj.service.events.SingleAckEvent;

import java.util.List;

/**
 * 结束事件
 * */
public class SingleResultAck extends SingleAckEvent {

	// 上一位置最后的牌
	private List m_PreLastCard;
	// 下一位置最后的牌
	private List m_NextLastCard;
	// 当前位置最后的牌
	private List m_CurrLastCard;

	private boolean m_bMatchOver;

	private boolean m_bUserWin;

	/**
	 * All three card lists start null, so a reader must allow for null when a setter was never
	 * called.
	 */
	public SingleResultAck() {
		m_PreLastCard = null;
		m_NextLastCard = null;
		m_CurrLastCard = null;
		m_bMatchOver = false;
		m_bUserWin = false;
	}

	public List getCurrLastCard() {
		return m_CurrLastCard;
	}

	public List getNextLastCard() {
		return m_NextLastCard;
	}

	public List getPreLastCard() {
		return m_PreLastCard;
	}

	public boolean isMatchOver() {
		return m_bMatchOver;
	}

	public boolean isUserWin() {
		return m_bUserWin;
	}

	/**
	 * Stores the caller's list reference itself, not a copy. Later changes to that list show
	 * through getCurrLastCard, and the other two list setters behave the same way.
	 */
	public void setCurrLastCard(List lastCard) {
		m_CurrLastCard = lastCard;
	}

	public void setMatchOver(boolean bMatchOver) {
		m_bMatchOver = bMatchOver;
	}

	public void setNextLastCard(List lastCard) {
		m_NextLastCard = lastCard;
	}

	public void setPreLastCard(List lastCard) {
		m_PreLastCard = lastCard;
	}

	public void setUserWin(boolean bUserWin) {
		m_bUserWin = bUserWin;
	}
}
