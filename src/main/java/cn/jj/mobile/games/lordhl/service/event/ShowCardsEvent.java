/*
 * Reports one seat's show-cards decision with its multiplier; the flag, seat and multiplier start
 * explicitly at false and 0, so an unset event reads as not shown.
 */
package cn.jj.mobile.games.lordhl.service.event;

import cn.jj.service.events.JJEvent;

public class ShowCardsEvent extends JJEvent {

	private boolean bShowCard = false; // 是否明牌
	private int m_nSeat = 0; // 座位号
	private int m_nMulti = 0; // 明牌倍数
	public int getMulti() {
		return m_nMulti;
	}

	public int getSeat() {
		return m_nSeat;
	}

	public boolean isShowCard() {
		return bShowCard;
	}

	public void setIsShowCard(boolean bShowCard) {
		this.bShowCard = bShowCard;
	}

	public void setMulti(int nMulti) {
		m_nMulti = nMulti;
	}

	public void setSeat(int seat) {
		this.m_nSeat = seat;
	}

}
