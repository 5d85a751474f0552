/*
 * Pairs a list of cards to play with a card-type code; the type starts at -1 and the list at null
 * until the setters run.
 */
package cn.jj.mobile.games.singlelord.util;

import java.util.List;

public class SingleTakeOutCards {
		private List  m_TakeOutCards = null;		//要出的牌
		private int   m_CardType = -1;				//牌类型
		public int getM_CardType() {
			return m_CardType;
		}
		public List getM_TakeOutCards() {
			return m_TakeOutCards;
		}
		public void setM_CardType(int mCardType) {
			m_CardType = mCardType;
		}
		public void setM_TakeOutCards(List takeOutCards) {
			m_TakeOutCards = takeOutCards;
		}
		
		
}
