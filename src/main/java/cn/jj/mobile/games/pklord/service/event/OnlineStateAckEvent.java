/*
 * Event pairing a seat number with an online flag; both stay at zero and false until their setters
 * run.
 */
package cn.jj.mobile.games.pklord.service.event;

import cn.jj.service.events.JJEvent;

public class OnlineStateAckEvent extends JJEvent {
	private int nSeat;

	private boolean isOnline;

	public int getnSeat() {
		return nSeat;
	}

	public boolean isOnline() {
		return isOnline;
	}

	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}

	public void setnSeat(int nSeat) {
		this.nSeat = nSeat;
	}
}
