/*
 * Request event for a score call that holds the score and the caller's position. Both start at
 * zero until setPos and setScore assign them.
 */
package cn.jj.mobile.games.singlelord.event;

/**
 * 叫分请求
 * */

public class SingleCallScoreReq extends SingleReqEvent {

	// 叫分的数目
	private int m_Score;
	// 叫分用户的位置
	private int m_Pos;

	public SingleCallScoreReq() {
		super();
		m_Score = 0;
		m_Pos = 0;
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
