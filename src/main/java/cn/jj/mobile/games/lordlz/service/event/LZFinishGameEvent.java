/*
 * Event carrying two raw ArrayLists for the end of a game, one of card counts and one of cards.
 * The setters store the given list references directly, so changes the sender makes to those lists
 * later are seen by listeners.
 */
package cn.jj.mobile.games.lordlz.service.event;

import cn.jj.service.events.JJEvent;

import java.util.ArrayList;

public class LZFinishGameEvent extends JJEvent
{
  public ArrayList getArrPlayerCardCounts() {
	return m_arrPlayerCardCounts;
  }
  
  public ArrayList getArrPlayerCards() {
	return m_arrPlayerCards;
  }
  
  public void setArrPlayerCardCounts(ArrayList cardCount) {
	m_arrPlayerCardCounts = cardCount;  
  }
  
  public void setArrPlayerCards(ArrayList cards) {
	m_arrPlayerCards = cards;
  }
  
  /**
   * Both lists are null until their setters are called.
   */
  private ArrayList m_arrPlayerCardCounts;
  private ArrayList m_arrPlayerCards;
}
