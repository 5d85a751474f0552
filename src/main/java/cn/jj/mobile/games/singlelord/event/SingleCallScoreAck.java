/*
 * Plain event that reports a score call: the score called, the caller's position and whether
 * calling is over. All three stay at zero or false until their setters run.
 */
package cn.jj.mobile.games.singlelord.event;

import cn.jj.service.events.SingleAckEvent;

/**
 * 叫分确认
 * */

public class SingleCallScoreAck extends SingleAckEvent {

	// 叫分的数目 
	private int     m_Score;   
	// 叫分用户的位置
	private int     m_Pos;
	
	// 是否结束
	private boolean over;	

	public SingleCallScoreAck() {
		m_Score  = 0;
		m_Pos    = 0;
		over     = false;
	}

	public int getPos() {
		return m_Pos;
	}

	public int getScore() {
		return m_Score;
	}
	
	public boolean isOver() {
		return over;
	}

	public void setOver(boolean over) {
		this.over = over;
	}
	
	public void setPos(int pos) {
		m_Pos = pos;
	}

	public void setScore(int score) {
		m_Score = score;
	}

}
