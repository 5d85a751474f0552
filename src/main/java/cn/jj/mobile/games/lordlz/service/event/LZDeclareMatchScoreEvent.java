/*
 * Event pairing a seat with a score; the seat setter is named setSeate, while its getter is
 * getSeat.
 */
package cn.jj.mobile.games.lordlz.service.event;

import cn.jj.service.events.JJEvent;

public class LZDeclareMatchScoreEvent extends JJEvent{
	public int getScore() {
		return m_nScore;
	}
	public int getSeat() {
		return m_nSeat;
	}
	public void setScore( int score ) {
		m_nScore = score;
	}
	public void setSeate( int seat ) {
		m_nSeat = seat;
	}
	/**
	 * Both values are -1 until set.
	 */
	private int m_nSeat = -1;
	private int m_nScore = -1;
}
