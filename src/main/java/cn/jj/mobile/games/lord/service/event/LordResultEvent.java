/*
 * Carries the outcome of a hand: per-player lists of cards, scores and card counts, the winning
 * seat, whether the lord won, and a spring kind from the three constants below. Each list is
 * returned as it was given to its setter, and is null until then.
 */
package cn.jj.mobile.games.lord.service.event;

import cn.jj.service.events.JJEvent;

import java.util.List;

public class LordResultEvent extends JJEvent {
	/**
	 * Spring kinds for m_nSpring; setSpring takes any int, and the default is SPRINT_NONE.
	 */
	public final static int SPRINT_NONE = 0;	// 无春天 
	public final static int SPRINT_LORD = 1;	// 地主春天 
	public final static int SPRINT_FARMER = 2;	// 反春天 
	private List m_arrPlayerCards; 
	private List m_arrPlayerScores; 
	private List m_arrPlayerCardCounts; 
	private int  m_nSpring = SPRINT_NONE; 
	private int  m_nWinSeat;
	private boolean m_bLordWin = false;
	
	/**
	 * Always passes 0 to the JJEvent constructor.
	 */
	public LordResultEvent(){
		super(0);
	}
	
	public boolean getLordWin(){
		return m_bLordWin; 
	}
	public List getPlayerCardCounts() {
		return m_arrPlayerCardCounts;
	}
	public List getPlayerCards() {
		return m_arrPlayerCards;
	}
	public List getPlayerScore() {
		return m_arrPlayerScores;
	}
	public int getSpring() {
		return m_nSpring;
	}
	public int getWinSeat() {
		return m_nWinSeat;
	}
	public void setLordWin(boolean isLordWin){
		m_bLordWin = isLordWin; 
	}
	public void setPlayerCardCounts(List playerCardCounts) {
		m_arrPlayerCardCounts = playerCardCounts;
	}
	public void setPlayerCards(List playerCards) {
		m_arrPlayerCards = playerCards;
	}
	public void setPlayerScores(List playerScores) {
		m_arrPlayerScores = playerScores;
	}
	public void setSpring(int spring) {
		m_nSpring = spring;
	}
	public void setWinSeat(int winSeat) {
		m_nWinSeat = winSeat;
	}
}
