/*
 * Carries the lord seat, bottom score and bottom cards, the same three values LordData holds
 * through setLordSeat, setBottomScore and setBottomCards. Until set, the seat is -1, the score 0
 * and the cards null.
 */
package cn.jj.mobile.games.lord.service.event;

import cn.jj.service.events.JJEvent;

import java.util.List;

public class InitBottomCardEvent extends JJEvent {
	private int m_nLordSeat = -1; 
	private int m_nBottomScore = 0; 
	private List m_arrBottomCard = null;  
	
	public List getBottomCard() {
		return m_arrBottomCard;
	}
	public int getBottomScore() {
		return m_nBottomScore;
	}
	public int getLordSeat() {
		return m_nLordSeat;
	}
	public void setBottomCard(List bottomCard) {
		m_arrBottomCard = bottomCard;
	}
	public void setBottomScore(int bottomScore) {
		m_nBottomScore = bottomScore;
	}
	public void setLordSeat(int lordSeat) {
		m_nLordSeat = lordSeat;
	} 
}
