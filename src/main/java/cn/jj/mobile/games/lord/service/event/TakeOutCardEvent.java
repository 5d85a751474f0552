/*
 * Carries one play: the seat that played and its cards, a pass seat, the next seat, a multiple and
 * whether the hand is over. Seats stay -1 until set.
 */
package cn.jj.mobile.games.lord.service.event;

import cn.jj.service.events.JJEvent;

import java.util.ArrayList;
import java.util.List;

public class TakeOutCardEvent extends JJEvent {
	private int m_nSeat = -1; 
	private List m_arrCards; 
	private int m_nPassSeat = -1; 
	private int m_nNextSeat = -1; 
	private int m_nMultiple = 0; 
	private boolean m_bIsOver = false; 
	
	public List getCards() {
		return m_arrCards;
	}
	public boolean getIsOver(){
		return m_bIsOver; 
	}
	public int getMultiple() {
		return m_nMultiple;
	}
	public int getNextSeat() {
		return m_nNextSeat;
	}
	public int getPassSeat() {
		return m_nPassSeat;
	}
	public int getSeat() {
		return m_nSeat;
	}
	/**
	 * A null list is replaced by a new empty list, so after this call getCards never returns null;
	 * before any call it still does.
	 */
	public void setCards(List cards) {
		if (cards == null){
			m_arrCards = new ArrayList(); 
		}else{
			m_arrCards = cards;
		}
	}
	public void setIsOver(boolean isOver){
		m_bIsOver = isOver; 
	}
	public void setMultiple(int multiple) {
		m_nMultiple = multiple;
	}
	public void setNextSeat(int nextSeat) {
		m_nNextSeat = nextSeat;
	}
	public void setPassSeat(int passSeat) {
		m_nPassSeat = passSeat;
	}
	public void setSeat(int seat) {
		m_nSeat = seat;
	}
}
