/*
 * Event holding a seat number, a give flag and a card count, each stored as set and returned
 * unchanged by its getter.
 */
package cn.jj.mobile.games.pklord.service.event;

import cn.jj.service.events.JJEvent;

public class GiveUpLeadPutEvent extends JJEvent {
	private int nSeat;

	private boolean isGive;

	/**
	 * Stored without checks, so zero or negative counts are kept as given.
	 */
	private int giveCardCount;

	public int getGiveCardCount() {
		return giveCardCount;
	}

	public int getnSeat() {
		return nSeat;
	}

	public boolean isGive() {
		return isGive;
	}

	public void setGive(boolean isGive) {
		this.isGive = isGive;
	}

	public void setGiveCardCount(int giveCardCount) {
		this.giveCardCount = giveCardCount;
	}

	public void setnSeat(int nSeat) {
		this.nSeat = nSeat;
	}
}
