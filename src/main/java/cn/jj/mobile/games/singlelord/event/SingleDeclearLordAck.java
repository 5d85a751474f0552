/*
 * Acknowledgement event that holds a position and a score as two ints. Both start at zero and
 * change only through setPos and setScore.
 */
package cn.jj.mobile.games.singlelord.event;

import cn.jj.service.events.SingleAckEvent;

public class SingleDeclearLordAck extends SingleAckEvent {

	private int m_Pos;
	private int m_Score;

	public SingleDeclearLordAck() {
		super();

		m_Pos = 0;
		m_Score = 0;
	}

	public int getPos() {
		return m_Pos;
	}

	public int getScore() {
		return m_Score;
	}

	public void setPos(int pos) {
		m_Pos = pos;
	}

	public void setScore(int score) {
		m_Score = score;
	}
}
