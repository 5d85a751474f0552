/*
 * Event carrying one seat number, which stays -1 until setSeat is called.
 */
package cn.jj.mobile.games.lordlz.service.event;

import cn.jj.service.events.JJEvent;

public class LZFirstCallScoreEvent extends JJEvent {
	public int getSeat() {
		return m_nSeat;
	}
	public void setSeat( int seat ) {
		m_nSeat = seat;
	}
	
	private int m_nSeat = -1;
}
