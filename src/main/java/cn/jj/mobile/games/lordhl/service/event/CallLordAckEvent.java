/*
 * Pairs a seat number with a yes-or-no call flag; both start at Java defaults, false and 0, until
 * they are set.
 */
package cn.jj.mobile.games.lordhl.service.event;

import cn.jj.service.events.JJEvent;

public class CallLordAckEvent extends JJEvent {

	private boolean bCall;
	private int nSeat;

	public int getSeat() {
		return nSeat;
	}

	public boolean isCall() {
		return bCall;
	}

	public void setIsCall(boolean bCall) {
		this.bCall = bCall;
	}

	public void setSeat(int nSeat) {
		this.nSeat = nSeat;
	}
}
