/*
 * Holds one seat's answer to robbing the lord: whether it robbed, the seat, a kept card value and
 * a multiplier, all plain fields left at Java defaults until set.
 */
package cn.jj.mobile.games.lordhl.service.event;

import cn.jj.service.events.JJEvent;

public class RobLordAckEvent extends JJEvent {

	private boolean bRob;
	private int nSeat;
	private int keptCard;
	private int multi;

	public int getKeptCard() {
		return keptCard;
	}

	public int getMulti() {
		return multi;
	}

	public int getSeat() {
		return nSeat;
	}

	public boolean isRob() {
		return bRob;
	}

	public void setIsRob(boolean bRob) {
		this.bRob = bRob;
	}

	public void setKeptCard(int keptCard) {
		this.keptCard = keptCard;
	}

	public void setMulti(int multi) {
		this.multi = multi;
	}

	public void setSeat(int nSeat) {
		this.nSeat = nSeat;
	}

}
