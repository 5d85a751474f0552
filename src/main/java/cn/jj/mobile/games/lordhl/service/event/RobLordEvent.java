/*
 * Carries only a seat number, which stays 0 until setSeat is called.
 */
package cn.jj.mobile.games.lordhl.service.event;

import cn.jj.service.events.JJEvent;

public class RobLordEvent extends JJEvent {

	private int nSeat;

	public int getSeat() {
		return nSeat;
	}

	public void setSeat(int nSeat) {
		this.nSeat = nSeat;
	}

}
