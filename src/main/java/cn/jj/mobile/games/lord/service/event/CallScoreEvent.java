/*
 * Carries one score call: the calling seat, the score called, the next seat to call and a valid
 * score. Both seats stay -1 until set.
 */
package cn.jj.mobile.games.lord.service.event;

import cn.jj.service.events.JJEvent;

public class CallScoreEvent extends JJEvent {
	private int m_nSeat = -1; 
	private int m_nScore = 0; 
	private int m_nNextSeat = -1; 
	private int m_nValidScore = 0;
	
	public int getNextSeat() {
		return m_nNextSeat;
	}
	/**
	 * Returns the value passed to setScore.
	 */
	public int getScoret() {
		return m_nScore;
	}
	public int getSeat() {
		return m_nSeat;
	}
	public int getValidScore() {
		return m_nValidScore;
	}
	public void setNextSeat(int nextSeat) {
		m_nNextSeat = nextSeat;
	}
	public void setScore(int score) {
		m_nScore = score;
	}
	public void setSeat(int seat) {
		m_nSeat = seat;
	}
	public void setValidScore(int $validScore) {
		m_nValidScore = $validScore;
	}
}
