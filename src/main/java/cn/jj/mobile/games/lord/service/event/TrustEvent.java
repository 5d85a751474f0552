/*
 * Carries a trust change: the seat, a trust flag and a user ID. The seat is -1, the flag false and
 * the ID 0 until set.
 */
package cn.jj.mobile.games.lord.service.event;

import cn.jj.service.events.JJEvent;

public class TrustEvent extends JJEvent {
	private int m_nSeat = -1; 
	private boolean m_bTrust = false;
	private int m_nUserID = 0; 
	
	public int getSeat() {
		return m_nSeat;
	}
	public boolean getTrust() {
		return m_bTrust;
	}
	public int getUserID() {
		return m_nUserID;
	}
	public void setSeat(int seat) {
		m_nSeat = seat;
	}
	public void setTrust(boolean trust) {
		m_bTrust = trust;
	}
	public void setUserID(int userID) {
		m_nUserID = userID;
	}
}
