/*
 * Carries a new hand time for one seat; the seat stays -1 and the time 0 until set.
 */
package cn.jj.mobile.games.lord.service.event;

import cn.jj.service.events.JJEvent;

public class ChangeTakeOutTimeEvent extends JJEvent {
	private int m_nSeat = -1; 
	private int m_nHandTime = 0;  
	
	public int getHandTime() {
		return m_nHandTime;
	}
	public int getSeat() {
		return m_nSeat;
	}
	public void setHandTime(int handTime) {
		m_nHandTime = handTime;
	}
	public void setSeat(int seat) {
		m_nSeat = seat;
	}
}
