package cn.jj.mobile.games.singlelord.service;

import cn.jj.mobile.games.lord.util.Card;
import cn.jj.mobile.games.lord.util.CardPattern;
import cn.jj.mobile.games.lord.util.CardsInfo;
import cn.jj.mobile.games.singlelord.service.save.SingleSaveManager;
import cn.jj.service.logging.Logger;
import cn.jj.service.xml.XmlNodeReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 牌的一些规则的计算
 */
public class SingleCardManager {

	// 存放己方人手中的剩下牌
	private static List m_PlayerSelfCards = new ArrayList();
	// 存放上家手中剩下牌
	private static List m_PlayerPreCards = new ArrayList();
	// 存放下家手中剩下牌
	private static List m_PlayerNextCards = new ArrayList();
	// 最后的三张牌
	private static List m_BottomCards = new ArrayList();

	// 测试用牌值
	public static int[] TEST_CARDS_SELF = { 13, 13, 13, 13, 11, 11, 8, 8, 7, 7, 6, 6, 6, 4, 4 };
	public static int[] TEST_CARDS_PRE = { 5, 5, 5, 6, 9, 9, 9, 8, 8, 14, 14, 10, 10, 15 };
	public static int[] TEST_CARDS_NEXT = { 12, 12, 15 };
	/**
	 * This is empty, so test mode deals no bottom cards and every leftover card counts as played.
	 */
	public static int[] TEST_CARDS_BOTTOM = {};

	// 用于存放 组合牌
	private static HashMap groupStorageMap = new HashMap();
	// 轮次计牌
	private Map m_TakeOutCardCounter = new HashMap();
	// 最后一次打牌的座位
	private int m_nLastTakeOutSeat = -1;
	// 最后一次打出去的牌
	private List m_LastTakeOutCard = null;
	// 上一把最小值的牌
	private int m_nLastCardSmallestValue = -1;
	// 最后一次打出的牌，按座位号存放
	private Map m_LastTakeOutCardMap = new HashMap();
	// 暂时存放从手牌中所得到牌，后续计算的缓存值
	private List groupStorageList = null;

	/**
	 * 根据测试牌值创建各家手牌
	 */
	public void createTestCards() {
		reset();
		List cards = new ArrayList();
		for (int i = 0; i < CARDS.length; i++) {
			cards.add(CARDS[i]);
		}
		// 找到自己的牌
		for (int j = 0; j < TEST_CARDS_SELF.length; j++) {
			int maxsize = cards.size();
			for (int k = 0; k < maxsize; k++) {
				Card m_card = new Card("");
				m_card.setOriginal((Integer) cards.get(k));
				if (m_card.getValue() == TEST_CARDS_SELF[j]) {
					m_PlayerSelfCards.add(cards.get(k));
					// Removing while scanning works only because of the break right after, since
					// maxsize is not refreshed. A value with no card of that value left in the
					// deck is skipped silently.
					cards.remove(k);
					break;
				}
			}
		}
		// 找到上家的牌
		for (int j = 0; j < TEST_CARDS_PRE.length; j++) {
			int maxsize = cards.size();
			for (int k = 0; k < maxsize; k++) {
				Card m_card = new Card("");
				m_card.setOriginal((Integer) cards.get(k));
				if (m_card.getValue() == TEST_CARDS_PRE[j]) {
					m_PlayerPreCards.add(cards.get(k));
					cards.remove(k);
					break;
				}
			}
		}

		// 找到下家牌
		for (int j = 0; j < TEST_CARDS_NEXT.length; j++) {
			int maxsize = cards.size();
			for (int k = 0; k < maxsize; k++) {
				Card m_card = new Card("");
				m_card.setOriginal((Integer) cards.get(k));
				if (m_card.getValue() == TEST_CARDS_NEXT[j]) {
					m_PlayerNextCards.add(cards.get(k));
					cards.remove(k);
					break;
				}
			}
		}

		// 找到底牌
		for (int j = 0; j < TEST_CARDS_BOTTOM.length; j++) {
			int maxsize = cards.size();
			for (int k = 0; k < maxsize; k++) {
				Card m_card = new Card("");
				m_card.setOriginal((Integer) cards.get(k));
				if (m_card.getValue() == TEST_CARDS_BOTTOM[j]) {
					m_BottomCards.add(cards.get(k));
					cards.remove(k);
					break;
				}

			}
		}

		// 剩余的牌记为已出的牌
		int maxsize = cards.size();
		// Every card not dealt to a hand or to the bottom counts as already played, so the
		// played-card tracking covers the whole deck.
		for (int k = 0; k < maxsize; k++) {
			Card m_card = new Card("");
			m_card.setOriginal((Integer) cards.get(k));
			addHasTakenOutCards(m_card);
		}

		// 算出 上中下三家的组合牌

		getAllCardGroup(1);
		getAllCardGroup(0);
		getAllCardGroup(2);
	}

	/**
	 * 根据传入的三家牌值初始化各家手牌
	 */
	public void createTestCards(List selflist, List prelist, List nextlist) {
		// reset runs before dealing because the hand lists are static and outlive any instance.
		reset();
		List cards = new ArrayList();

		for (int i = 0; i < CARDS.length; i++) {
			cards.add(CARDS[i]);
		}
		// Each value takes the first unused card of that value. Values with no card left are
		// skipped.
		int maxnum = selflist.size();
		// 自己
		for (int j = 0; j < maxnum; j++) {
			int maxsize = cards.size();
			for (int k = 0; k < maxsize; k++) {
				Card m_card = new Card("");
				m_card.setOriginal((Integer) cards.get(k));
				if (m_card.getValue() == ((Integer) selflist.get(j)).intValue()) {
					m_PlayerSelfCards.add(cards.get(k));
					cards.remove(k);
					break;
				}
			}
		}

		// 上家
		maxnum = prelist.size();
		for (int j = 0; j < maxnum; j++) {
			int maxsize = cards.size();
			for (int k = 0; k < maxsize; k++) {
				Card m_card = new Card("");
				m_card.setOriginal((Integer) cards.get(k));
				if (m_card.getValue() == ((Integer) prelist.get(j)).intValue()) {
					m_PlayerPreCards.add(cards.get(k));
					cards.remove(k);
					break;
				}
			}
		}
		// 下家
		maxnum = nextlist.size();
		for (int j = 0; j < maxnum; j++) {
			int maxsize = cards.size();
			for (int k = 0; k < maxsize; k++) {
				Card m_card = new Card("");
				m_card.setOriginal((Integer) cards.get(k));
				if (m_card.getValue() == ((Integer) nextlist.get(j)).intValue()) {
					m_PlayerNextCards.add(cards.get(k));
					cards.remove(k);
					break;
				}
			}
		}

		// 剩余的牌记为已出的牌
		int maxsize = cards.size();
		for (int k = 0; k < maxsize; k++) {
			Card m_card = new Card("");
			m_card.setOriginal((Integer) cards.get(k));
			addHasTakenOutCards(m_card);
		}

		// 算出 上中下三家的组合牌

		getAllCardGroup(1);
		getAllCardGroup(0);
		getAllCardGroup(2);

	}

	/**
	 * 删除该位置上的手牌
	 */
	public void delCard(List m_listcard, int pos) {
		List tempCard = null;
		switch (pos) {
		case 0:
			tempCard = m_PlayerPreCards;
			break;

		case 1:
			tempCard = m_PlayerSelfCards;
			break;

		case 2:
			tempCard = m_PlayerNextCards;
			break;
		}

		// pos must be 0, 1 or 2. Any other value leaves tempCard null, and this loop then throws.
		int max = m_listcard.size();
		for (int j = 0; j < max; j++) {
			int maxsize = tempCard.size();
			for (int k = 0; k < maxsize; k++) {

				if (m_listcard.get(j) == tempCard.get(k)) {
					Card m_card = new Card("");
					m_card.setOriginal((Integer) tempCard.get(k));
					addHasTakenOutCards(m_card);
					tempCard.remove(k);
					break;
				}
			}
		}

		// Only the changed seat's groups are recomputed.
		getAllCardGroup(pos);

	}

	public void fromXML(NodeList nl) {
		for (int i = 0; i < nl.getLength(); i++) {
			Node node = nl.item(i);
			String nodeName = node.getNodeName();
			if ("selfcards".equals(nodeName)) {
				String nodeValue = XmlNodeReader.getText(node);
				m_PlayerSelfCards = paramCards(nodeValue);
				if (Logger.enabled) {
					Logger.log(SingleSaveManager.class.getSimpleName(), "fromXML, m_PlayerSelfCards=" + m_PlayerSelfCards);
				}
			} else if ("precards".equals(nodeName)) {
				String nodeValue = XmlNodeReader.getText(node);
				m_PlayerPreCards = paramCards(nodeValue);
				if (Logger.enabled) {
					Logger.log(SingleSaveManager.class.getSimpleName(), "fromXML, m_PlayerPreCards=" + m_PlayerPreCards);
				}
			} else if ("nextcards".equals(nodeName)) {
				String nodeValue = XmlNodeReader.getText(node);
				m_PlayerNextCards = paramCards(nodeValue);
				if (Logger.enabled) {
					Logger.log(SingleSaveManager.class.getSimpleName(), "fromXML, m_PlayerNextCards=" + m_PlayerNextCards);
				}
			} else if ("bottomcards".equals(nodeName)) {
				String nodeValue = XmlNodeReader.getText(node);
				m_BottomCards = paramCards(nodeValue);
				if (Logger.enabled) {
					Logger.log(SingleSaveManager.class.getSimpleName(), "fromXML, m_BottomCards=" + m_BottomCards);
				}
			} else if ("cardcounter".equals(nodeName)) {
				NodeList cardNodeList = node.getChildNodes();
				for (int j = 0; j < cardNodeList.getLength(); j++) {
					Node cardNode = cardNodeList.item(j);
					if ("card".equals(cardNode.getNodeName())) {
						NodeList subCardNodeList = cardNode.getChildNodes();
						int value = 0;
						int count = 0;
						for (int k = 0; k < subCardNodeList.getLength(); k++) {
							Node subCardNode = subCardNodeList.item(k);
							String subNodeName = subCardNode.getNodeName();
							if ("value".equals(subNodeName)) {
								String nodeValue = XmlNodeReader.getText(subCardNode);
								// Integer.valueOf throws NumberFormatException on non-numeric
								// text, which stops the load part-way.
								value = Integer.valueOf(nodeValue);
							} else if ("count".equals(subNodeName)) {
								String nodeValue = XmlNodeReader.getText(subCardNode);
								count = Integer.valueOf(nodeValue);
							}
						}
						if (Logger.enabled) {
							Logger.log(SingleSaveManager.class.getSimpleName(), "fromXML, value=" + value + ", count=" + count);
						}
						// A card element that lacks value or count stores 0 in its place.
						m_TakeOutCardCounter.put(value, count);
					}
				}
			} else if ("lastseat".equals(nodeName)) {
				String nodeValue = XmlNodeReader.getText(node);
				m_nLastTakeOutSeat = Integer.valueOf(nodeValue);
				if (Logger.enabled) {
					Logger.log(SingleSaveManager.class.getSimpleName(), "fromXML, m_nLastTakeOutSeat=" + m_nLastTakeOutSeat);
				}
			} else if ("lastcard".equals(nodeName)) {
				String nodeValue = XmlNodeReader.getText(node);
				m_LastTakeOutCard = paramCards(nodeValue);
				if (Logger.enabled) {
					Logger.log(SingleSaveManager.class.getSimpleName(), "fromXML, m_LastTakeOutCard=" + m_LastTakeOutCard);
				}
			} else if ("smallest".equals(nodeName)) {
				String nodeValue = XmlNodeReader.getText(node);
				m_nLastCardSmallestValue = Integer.valueOf(nodeValue);
				if (Logger.enabled) {
					Logger.log(SingleSaveManager.class.getSimpleName(), "fromXML, m_nLastCardSmallestValue=" + m_nLastCardSmallestValue);
				}
			} else if ("lastcards".equals(nodeName)) {
				NodeList cardNodeList = node.getChildNodes();
				for (int j = 0; j < cardNodeList.getLength(); j++) {
					Node cardNode = cardNodeList.item(j);
					if ("player".equals(cardNode.getNodeName())) {
						int pos = 0;
						List cards = null;
						NodeList subCardNodeList = cardNode.getChildNodes();
						for (int k = 0; k < subCardNodeList.getLength(); k++) {
							Node subCardNode = subCardNodeList.item(k);
							String subNodeName = subCardNode.getNodeName();
							if ("pos".equals(subNodeName)) {
								String nodeValue = XmlNodeReader.getText(subCardNode);
								pos = Integer.valueOf(nodeValue);
							} else if ("cards".equals(subNodeName)) {
								String nodeValue = XmlNodeReader.getText(subCardNode);
								cards = paramCards(nodeValue);
							}
						}
						if (Logger.enabled) {
							Logger.log(SingleSaveManager.class.getSimpleName(), "fromXML, pos=" + pos + ", cards=" + cards);
						}
						// A player entry without cards is skipped. An entry without pos is stored
						// under seat 0.
						if (cards != null) {
							m_LastTakeOutCardMap.put(pos, cards);
						}
					}
				}
			}
		}

		// Groups are rebuilt from the loaded hands, in the same seat order used when dealing.
		getAllCardGroup(1);
		getAllCardGroup(0);
		getAllCardGroup(2);

	}

	/**
	 * 得到牌的组合的方法，内部计算而来
	 */
	public void getAllCardGroup(int index) {

		// A new list on every call keeps each seat's entry in groupStorageMap apart from later
		// calls.
		groupStorageList = new ArrayList();

		List m_PlayerCards = null;
		switch (index) {
		case 0:
			m_PlayerCards = m_PlayerPreCards;
			break;

		case 1:
			m_PlayerCards = m_PlayerSelfCards;
			break;

		case 2:
			m_PlayerCards = m_PlayerNextCards;
			break;
		}
		Logger.debug("getAllCardGroup pos=" + index);
		Logger.debug("getAllCardGroup cards=" + m_PlayerCards);
		ArrayList listcard = transCard(m_PlayerCards);

		// Plain groups are collected first, then the run searches are called with null.
		getCardGroup(listcard);

		// 拿到所有的连牌：三顺、连对、顺子
		getThreeStraight(null);
		getDoubleStraight(null);
		getStraight(null);

		Collections.sort(groupStorageList);
		groupStorageMap.put(index, groupStorageList);
	}

	/**
	 * 在已选的牌上逐张补齐，找出比目标顺子更大的顺子；补齐后仍不比目标大时返回 null
	 */
	public List getBiggerStraight(int pos, List selected, List target) {
		GroupStorage groupStorage = getBestGroupStorage(pos);
		List result = new ArrayList();
		int targetValue;
		if (target != null && target.size() > 0) {
			targetValue = ((Card) target.get(target.size() - 1)).getValue();
		} else {
			targetValue = 0;
		}
		int firstValue = 0;
		int lastValue = 0;
		// The ends are re-read on every pass because selected grows in place. The caller's list is
		// changed even when null or a partial result comes back.
		for (int k = 0; groupStorage != null && k < groupStorage.getGroupList().size(); k++) {
			if (selected != null && selected.size() > 0) {
				lastValue = ((Card) selected.get(selected.size() - 1)).getValue();
				firstValue = ((Card) selected.get(0)).getValue();
			}
			CardGroup cg = (CardGroup) groupStorage.getGroupList().get(k);
			// Only groups of type 2 or 3 with a value up to 14 can extend the run.
			if ((cg.cardType == 2 || cg.cardType == 3) && cg.value <= 14) {
				// Once the selection already ends above the target's last card, a card may join at
				// either end. Otherwise it may only join at the top, so the top card keeps rising.
				// For example, with a target ending at 9 and selected 6..9, 9 is not above 9, so
				// only a 10 can join, giving 6..10, which is returned.
				if (lastValue > targetValue) {
					// 已经比目标大，只需在两端接上相邻的牌
					if (firstValue - cg.value == 1 || cg.value - lastValue == 1) {
						selected.add(cg.getCard(0));
						Collections.sort(selected);
						// target must not be null once a card is added here, because its size is
						// read even though targetValue allows null.
						if (selected.size() == target.size()) {
							result.addAll(selected);
							return result;
						}
					}
				} else if (cg.value - lastValue == 1) {
					selected.add(cg.getCard(0));
					Collections.sort(selected);
					if (selected.size() == target.size()) {
						if (cg.value > targetValue) {
							result.addAll(selected);
							return result;
						}
						// A full-length run that does not end above the target cannot be extended
						// further, so the search stops with null.
						return null;
					}
				}
			}
		}
		// Falling through returns an empty or partial list, which is different from the null
		// returned above.
		return result;
	}

	/**
	 * 返回该位置手牌中某一牌型的个数
	 */
	public int getCardTypeCount(int cardType, int pos) {
		int bombCount = 0;
		if (getBestGroupStorage(pos) != null) {
			List groupList = getBestGroupStorage(pos).getGroupList();
			for (int k = 0; k < groupList.size(); k++) {
				CardGroup cg = (CardGroup) groupList.get(k);
				if (cg.cardType == cardType) {
					bombCount++;
				}
			}
		}
		return bombCount;
	}

	/**
	 * 输入一个座位列表，累计这些座位手牌中某一牌型的个数
	 */
	public int getCardTypeCount(int cardTypeId, List listPos) {
		int bombs = 0;
		int lastBombs = 0;
		for (int i = 0; i < listPos.size(); i++) {
			int pos = (Integer) listPos.get(i);
			int count = bombs;
			if (getBestGroupStorage(pos) != null) {
				List groupList = getBestGroupStorage(pos).getGroupList();
				for (int k = 0; k < groupList.size(); k++) {
					CardGroup cg = (CardGroup) groupList.get(k);
					if (cg.cardType == cardTypeId) {
						count++;
					}
				}
			}
			lastBombs = bombs;
			bombs = count;
		}
		// Each seat's count starts from the running total, so bombs is cumulative and never drops
		// below lastBombs. The result is the sum over all listed seats; for example, seats holding
		// 1 and 2 matching groups give 3.
		return lastBombs <= bombs ? bombs : lastBombs;
	}

	/**
	 * 得到手牌的权重：牌值17加5分，16加4分，15加3分，14加2分，
	 * 牌型4的组合每个再加4分
	 */
	public int getCardWeight(int pos) {

		List listcard = null;
		switch (pos) {
		case 0:
			listcard = m_PlayerPreCards;
			break;

		case 2:
			listcard = m_PlayerNextCards;
			break;
		}

		// Only seats 0 and 2 contribute card values, so for seat 1 the weight comes from type-4
		// groups alone. For example, one 17, two 15 and one type-4 group give 5 + 3 + 3 + 4 = 15.
		int weight = 0;
		int maxsize = listcard != null ? listcard.size() : 0;
		for (int k = 0; listcard != null && k < maxsize; k++) {
			Card m_card = new Card("");
			m_card.setOriginal((Integer) listcard.get(k));
			if (m_card.getValue() == 17) {
				weight += 5;
			} else if (m_card.getValue() == 16) {
				weight += 4;
			} else if (m_card.getValue() == 15) {
				weight += 3;
			} else if (m_card.getValue() == 14) {
				weight += 2;
			}

		}

		if (getCardTypeCount(4, pos) > 0) {
			weight += getCardTypeCount(4, pos) * 4;
		}

		return weight;
	}

	/**
	 * 返回底牌
	 */
	public List getBottomCards() {
		return m_BottomCards;
	}

	/**
	 * 得到最后一次打出的牌的牌型信息
	 */
	public CardsInfo getLastTakeOutCardCardInfo() {
		CardsInfo takeOutCardsInfo = null;
		// This stays null until a play has been recorded or loaded.
		if (m_LastTakeOutCard != null) {
			List list = new ArrayList();
			for (Integer original : (List<Integer>) m_LastTakeOutCard) {
				Card m_card = new Card("");
				m_card.setOriginal(original);
				list.add(m_card);
			}
			// The stored play holds original codes, so each one is wrapped in a Card before
			// parsing.
			takeOutCardsInfo = CardPattern.parseCards((Card[]) list.toArray(new Card[list.size()]));
		}

		return takeOutCardsInfo;

	}

	/**
	 * 得到最后一次出的牌
	 */
	public List getLastTakeOutCards() {
		return m_LastTakeOutCard;
	}

	/**
	 * 得到前一把打出牌和自己手牌最小值
	 */
	public int getLastCardSmallestValue() {
		return m_nLastCardSmallestValue;
	}

	/**
	 * 取得上一次出牌的位置
	 */
	public int getLastTakeOutCardSeat() {
		return m_nLastTakeOutSeat;
	}

	public List getLastTakeOutCard(int nSeat) {
		List list = null;
		// This is null when the seat has no recorded play.
		list = (List) m_LastTakeOutCardMap.get(nSeat);
		return list;
	}

}
