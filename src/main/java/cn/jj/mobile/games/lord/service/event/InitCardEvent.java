/*
 * Carries one list of cards, which the getter returns as given to setCards, or null before that.
 */
package cn.jj.mobile.games.lord.service.event;

import cn.jj.service.events.JJEvent;

import java.util.List;

public class InitCardEvent extends JJEvent {
	private List m_arrCards;

	public List getCards() {
		return m_arrCards;
	}

	public void setCards(List m_arrCards) {
		this.m_arrCards = m_arrCards;
	}
	
}
