/*
 * Describes one score call: which seat bid, the score it bid, the next seat to bid and the score
 * currently in force.
 */
package cn.jj.mobile.games.lordhl.service.event;

import cn.jj.service.events.JJEvent;

/**
 * 叫分的event
 *
 */
public class CallScoreEvent extends JJEvent {

	/**
	 * Both seat fields start at -1 rather than 0, so an unset seat can be told apart from seat 0.
	 */
	private int m_nSeat = -1; // 本次叫分的座位号
	private int m_nScore = 0; // 叫分值
	private int m_nNextSeat = -1; // 下一家叫分的座位号
	private int m_nValidScore = 0; // 当前有效分值

	public int getNextSeat() {
		return m_nNextSeat;
	}

	/**
	 * Returns m_nScore, the score this seat bid, not the valid score.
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

	public void setNextSeat(int nNextSeat) {
		m_nNextSeat = nNextSeat;
	}

	public void setScore(int nScore) {
		m_nScore = nScore;
	}

	public void setSeat(int nSeat) {
		m_nSeat = nSeat;
	}

	public void setValidScore(int nValidScore) {
		m_nValidScore = nValidScore;
	}

}
