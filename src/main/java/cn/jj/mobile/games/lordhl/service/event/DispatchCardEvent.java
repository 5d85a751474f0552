/*
 * Carries a raw List of card data; setCards keeps the caller's reference and getCards returns that
 * same list.
 */
package cn.jj.mobile.games.lordhl.service.event;

import cn.jj.service.events.JJEvent;

import java.util.List;

/**
 * 发牌的event
 * 
 */
public class DispatchCardEvent extends JJEvent {

	private List m_arrCards;	//卡片数据

	/**
	 * 获得卡片数据
	 */
	public List getCards() {
		return m_arrCards;
	}

	/**
	 * 设置卡片数据
	 */
	public void setCards(List arrCards) {
		this.m_arrCards = arrCards;
	}
}
