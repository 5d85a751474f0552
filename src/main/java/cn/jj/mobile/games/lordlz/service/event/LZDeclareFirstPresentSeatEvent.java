/*
 * Event carrying a single seat number, which listeners read through getFirstPreSeat after the
 * sender calls setFirstPreSeat.
 */
package cn.jj.mobile.games.lordlz.service.event;

import cn.jj.service.events.JJEvent;

public class LZDeclareFirstPresentSeatEvent extends JJEvent {
	public int getFirstPreSeat() {
		return m_nFirstPreSeat;
	}

	public void setFirstPreSeat( int p_nFirstPreSeat ) {
		m_nFirstPreSeat = p_nFirstPreSeat;
	}

	/**
	 * Stays -1 until setFirstPreSeat is called.
	 */
	private int m_nFirstPreSeat = -1;
}
