/*
 * Holds one play: its type code, its LZCard list, an optional explicit value and a triple count,
 * which LZCardPattern fills in when it analyses the play as a reference. getValue prefers the
 * explicit value and falls back to the first card. The insertion helpers skip null cards, so
 * callers can pass fixed slots.
 */
package cn.jj.mobile.games.lordlz.service.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LZCardsInfo {

	private int m_type = 0;
	private int m_tripleCount = 0;
	/**
	 * ILLEGAL_CARDS here means there is no explicit value, so getValue falls back to the first
	 * card.
	 */
	private int m_value = LZCardPattern.ILLEGAL_CARDS;
	public List m_cardList = new ArrayList<LZCard>();

	// 设置对应的牌型及牌值
	public LZCardsInfo(int type, int value) {
		m_type = type;
		m_value = value;
	}

	/**
	 * Leaves m_value unset, so getValue returns the first card's value until setValue is called.
	 */
	public LZCardsInfo(int type, List cards) {
		m_type = type;
		addCards(cards);
	}
 

	/**
	 * True only for a bomb whose cards are all wild. A bomb with an empty list also gets through
	 * the loop and returns true.
	 */
	public boolean IsPureSoftBomb() {

		if (m_type == LZCardPattern.LZLORD_BOMB) {
			for (Iterator iterator = m_cardList.iterator(); iterator.hasNext();) {
				LZCard aCard = (LZCard) iterator.next();
				if (aCard.isWild() == false) {
					return false;
				}
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * True for a bomb holding at least one wild card, so an all-wild bomb counts too.
	 */
	public boolean IsSoftBomb() {

		if (m_type == LZCardPattern.LZLORD_BOMB) {
			for (Iterator iterator = m_cardList.iterator(); iterator.hasNext();) {
				LZCard aCard = (LZCard) iterator.next();
				if (aCard.isWild() == true) {
					return true;
				}
			}
		} else {
			return false;
		}
		return false;
	}

	// 添加一张牌到列表中
	public void addCard(LZCard aCard) {
		if (aCard != null) {
			m_cardList.add(aCard);
		}
	}

	// 添加三张牌到列表中
	public void addCard(LZCard aCard0, LZCard aCard1, LZCard aCard2) {
		if (aCard0 != null) {
			m_cardList.add(aCard0);
		}
		if (aCard1 != null) {
			m_cardList.add(aCard1);
		}
		if (aCard2 != null) {
			m_cardList.add(aCard2);
		}
	}

	// 添加四张牌到列表中，赖子排在后面
	public void addCardSort(LZCard aCard0, LZCard aCard1, LZCard aCard2,
			LZCard aCard3) {
		// Two passes: natural cards first in argument order, then wild cards. Example: (wild, 7,
		// 7, 7) is stored as 7, 7, 7, wild.
		if (aCard0 != null && !aCard0.isWild()) {
			m_cardList.add(aCard0);
		}
		if (aCard1 != null && !aCard1.isWild()) {
			m_cardList.add(aCard1);
		}
		if (aCard2 != null && !aCard2.isWild()) {
			m_cardList.add(aCard2);
		}
		if (aCard3 != null && !aCard3.isWild()) {
			m_cardList.add(aCard3);
		}
		if (aCard0 != null && aCard0.isWild()) {
			m_cardList.add(aCard0);
		}
		if (aCard1 != null && aCard1.isWild()) {
			m_cardList.add(aCard1);
		}
		if (aCard2 != null && aCard2.isWild()) {
			m_cardList.add(aCard2);
		}
		if (aCard3 != null && aCard3.isWild()) {
			m_cardList.add(aCard3);
		}

	}

	// 添加多张牌到列表中
	public void addCards(List cards) {
		if (cards != null) {
			LZCard aCard;
			for (Iterator iterator = cards.iterator(); iterator.hasNext();) {
				aCard = (LZCard) iterator.next();
				m_cardList.add(aCard);
			}
		}

	}

	// 是否相等
	public boolean equals(LZCardsInfo aCardsInfo) {
		// Overloads rather than overrides equals(Object), so it runs only when called with an
		// LZCardsInfo argument. Plays match when their types match and their values agree position
		// by position, so order matters. Two ILLEGAL_CARDS plays are equal whatever their cards.
		int index = 0;

		// 类型不等，返回假
		if (m_type != aCardsInfo.m_type) {
			return false;
		}

		// 错误牌型视为相等
		if (m_type == LZCardPattern.ILLEGAL_CARDS) {
			return true;
		}

		// 长度不等，返回假
		if (m_cardList.size() != aCardsInfo.m_cardList.size()) {
			return false;
		}

		// 判断牌组的值是否相等
		for (index = 0; index < m_cardList.size(); index++) {
			if (((LZCard) m_cardList.get(index)).getValue() != ((LZCard) aCardsInfo.m_cardList
					.get(index)).getValue()) {
				break;
			}
		}
		if (index == m_cardList.size()) {
			return true;
		}
		return false;
	}

	// 返回牌型列表，返回原牌列表的拷贝，因为仅拷贝引用，不重新声明对象
	public List getCardList() {
		// Shallow copy: a new list holding the same card objects.
		ArrayList list = new ArrayList<LZCard>();
		for (Iterator iterator = m_cardList.iterator(); iterator.hasNext();) {
			LZCard aCard = (LZCard) iterator.next();
			list.add(aCard);
		}
		return list;
	}

	// 返回牌列表中牌的的总数
	public int getLength() {
		return m_cardList.size();
	}

	// 返回牌型列表，返回原牌列表，不拷贝，用于搜索用，不适作为正常数据使用
	public List getLzCardList() {
		// The live list; LZCardPattern analyses and re-sorts a play through it.
		return m_cardList;
	}

	// 返回飞机的个数
	public int getTripleDragCount() {
		return m_tripleCount;
	}

	// 获取牌型类型
	public int getType() {
		return m_type;
	}

	// 返回牌中的值
	public int getValue() {
		if (m_value != LZCardPattern.ILLEGAL_CARDS) {
			return m_value;
		}
		if (m_cardList.size() > 0) {
			return ((LZCard) m_cardList.get(0)).getValue();
		}
		return LZCardPattern.ILLEGAL_CARDS;
	}

	// 判断是否是炸弹
	public boolean isBomb() {
		return (m_type == LZCardPattern.LZLORD_BOMB);
	}

	// 判断是否是双顺
	public boolean isDoubleDragon() {
		return (m_type == LZCardPattern.LZLORD_DOUBLE_DRAGON);
	}

	// 判断是否是王炸
	public boolean isMissile() {
		return (m_type == LZCardPattern.LZLORD_DOUBLE_JOKER);
	}

	// 判断是否是单顺
	public boolean isSingleDragon() {
		return (m_type == LZCardPattern.LZLORD_SINGLE_DRAGON);
	}

	// 判断是否是三顺，包含飞机的所有情况
	public boolean isTripleDragon() {
		return (m_type == LZCardPattern.LZLORD_THREE_DRAGON
				|| m_type == LZCardPattern.LZLORD_THREE_ONE_DRAGON || m_type == LZCardPattern.LZLORD_THREE_TWO_DRAGON);
	}

	// 清空牌列表
	public void removeAllCards() {
		// Replaces the list instead of clearing it, so a list already taken from getLzCardList
		// keeps its cards; sortCards relies on this.
		m_cardList = new ArrayList<LZCard>();
	}

	// 置飞机的个数
	public void setTripleDragonCount(int count) {
		m_tripleCount = count;
	}

	// 设置牌型
	public void setType(int type) {
		m_type = type;
	}

	// 设置明确值
	public void setValue(int value) {
		m_value = value;
	}
}
