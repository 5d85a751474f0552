/*
 * Event describing a pass: the seat that passed, the next seat to act, and whether the round is
 * over. The seats default to -1 and the flag defaults to false.
 */
package cn.jj.mobile.games.lordlz.service.event;

import cn.jj.service.events.JJEvent;

public class LZPassCardEvent extends JJEvent
{
	public int getNextSeat() {
		return m_nNextSeat;
	}
	public int getPassSeat() {
		return m_nPassSeat;
	}
	public boolean isIsOver() {
		return m_bIsOver;
	}
	public void setIsOver( boolean isOver ) {
		m_bIsOver = isOver;
	}
	public void setNextSeat( int seat ) {
		m_nNextSeat = seat;
	}
	public void setPassSeat( int seat ) {
		m_nPassSeat = seat;
	}
	
	/**
	 * This field is public, so it can also be set directly instead of through setPassSeat.
	 */
	public int m_nPassSeat = -1;
	private int m_nNextSeat = -1;
	private boolean m_bIsOver = false;
}
