package cn.jj.mobile.games.singlelord.service;

import cn.jj.mobile.games.lord.util.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * 牌组类，保存一组牌类型和牌数据
 */
public class SingleCardManager$CardGroup implements Comparable {

	final SingleCardManager cardManager;

	/**
	 * -2 until a type is given. GroupStorage.getWeight skips only -1, and -2 has no weight entry
	 * there.
	 */
	public int cardType = -2; // 牌类型
	private List cardValue = null; // 牌数据
	public int value = 0; // 牌权值
	public boolean isBiggest = false;

	/**
	 * 构造
	 */
	public SingleCardManager$CardGroup(SingleCardManager singleCardManager) {
		cardManager = singleCardManager;
		cardType = -2;
		cardValue = new ArrayList();
	}

	/**
	 * 构造
	 * 
	 * @param cardType
	 *            牌类型
	 * @param cardValue
	 *            牌数据
	 */
	public SingleCardManager$CardGroup(SingleCardManager singleCardManager, int cardType,
			List cardValue) {
		cardManager = singleCardManager;
		this.cardType = cardType;
		// Keeps the caller's list itself, not a copy, so later changes through either reference
		// show in both.
		this.cardValue = cardValue;
	}

	/**
	 * 添加多张牌数据
	 * 
	 * @param arrayList
	 */
	public void addAll(List arrayList) {
		if (getCardList() == null) {
			return;
		}
		getCardList().addAll(arrayList);
	}

	/**
	 * 添加一张牌数据
	 * 
	 * @param card
	 */
	public void addCard(Card card) {
		if (getCardList() == null) {
			return;
		}
		getCardList().add(card);
	}

	/**
	 * 比较大小
	 */
	public int compareTo(SingleCardManager$CardGroup obj) {
		// Compares this group's value field against the first card's getValue of the other group,
		// not against that group's value field. A tie, or an empty other group, falls back to the
		// cardType difference.
		int fRet = 0;

		List cardList = obj.getCardList();
		Card card = null;
		if (cardList != null && cardList.size() > 0) {
			card = (Card) cardList.get(0);
			if (card != null) {
				fRet = value - card.getValue();
			}
		}
		if (fRet == 0) {
			fRet = cardType - obj.cardType;
		}
		return fRet;
	}

	public int compareTo(Object obj) {
		SingleCardManager$CardGroup newObj;

		// Any other type throws ClassCastException.
		newObj = (SingleCardManager$CardGroup) obj;
		return compareTo(newObj);
	}

	/**
	 * 获取一张牌数据
	 * 
	 * @param index
	 *            索引
	 * @return Card对象
	 */
	public Card getCard(int index) {
		Card card = null;

		// Only an index at or past the end yields null. A negative index is passed straight to the
		// list.
		if (index < getCardList().size()) {
			card = (Card) getCardList().get(index);
		}
		return card;
	}

	/**
	 * getCardList 获取牌数据列表
	 * 
	 * @return arrayList 返回牌数据列表
	 */
	public List getCardList() {
		// Never returns null. With no list set, it returns a new empty list on each call without
		// storing it, so cards added through it are not kept.
		if (cardValue == null) {
			return new ArrayList();
		}
		return cardValue;
	}

	/**
	 * 获取牌的数量
	 * 
	 * @return 牌的数量
	 */
	public int getCardListSize() {
		// -1 is never returned, since getCardList is never null; an unset list gives 0.
		int size = -1;

		if (getCardList() != null) {
			size = getCardList().size();
		}
		return size;
	}

	/**
	 * getCardValue
	 * 
	 * @param index
	 * @return 返回牌的权值
	 */
	public int getCardValue(int index) {
		// -1 when the index is past the end or the slot holds null.
		int value = -1;

		if (index < getCardList().size() && getCardList().get(index) != null) {
			value = ((Card) getCardList().get(index)).getValue();
		}
		return value;
	}

	/**
	 * 删除一张牌
	 * 
	 * @param index
	 *            索引
	 */
	public void removeCard(int index) {
		if (index < getCardList().size()) {
			getCardList().remove(index);
		}
	}
}
