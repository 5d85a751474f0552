package cn.jj.mobile.games.singlelord.service;

import cn.jj.mobile.games.lord.util.Card;
import cn.jj.service.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 牌局管理器
 * 
 * 在真正进入游戏后,该manager会暂存游戏中的牌局数据<br/>
 * 比如,底牌和已经打出的牌<br/>
 */
public class SingleCardManager {
	/**
	 * These hand lists are static, so all instances share them; reset() clears them for every
	 * instance.
	 */
	private static List m_PlayerSelfCards = new ArrayList();
	private static List m_PlayerPreCards = new ArrayList();
	private static List m_PlayerNextCards = new ArrayList();
	private static List m_BottomCards = new ArrayList();
	/**
	 * Keyed by card value; a missing key is read as zero copies taken out.
	 */
	private Map m_TakeOutCardCounter = new HashMap();
	private int m_nLastTakeOutSeat = -1; // 上一轮出牌者的seat
	private List m_LastTakeOutCard = null; // 上一轮牌片信息
	private Map m_LastTakeOutCardMap = new HashMap();
	private SingleCardManager.GroupStorage cardStorage = new SingleCardManager.GroupStorage();
	/**
	 * On the seat's best grouping, attaches to a type 3 group either the lowest type 1 card (group
	 * becomes type 10) or the lowest pair from type 2 groups (group becomes type 11). A single is
	 * chosen when it is lower than the lowest pair, when there are no pairs, or when
	 * onlyMarginSingleCard is set.
	 */
	private void marginSingleWithThree(int seat)
	{
		
		SingleCardManager.GroupStorage storage = getBestGroupStorage(seat);
		if(null == storage)
		{
			return;
		}
		List list = storage.getGroupList();
		for(int i=0;i<list.size();i++)
		{
			CardGroup g = (CardGroup) storage.getGroupList().get(i);
			if(3 == g.cardType)
			{
				List singleList = new ArrayList();
				List twoList = new ArrayList();
				for(int j=0;j<list.size();j++)
				{
					CardGroup single = (CardGroup) list.get(j);
					if(1 ==single.cardType )
						{
							singleList.addAll(single.getCardList());
						}
				}
				
				for(int j=0;j<list.size();j++)
				{
					CardGroup single = (CardGroup) list.get(j);
					if(2 ==single.cardType )
						{
							twoList.addAll(single.getCardList());
						}
				}
				// 0 stands for "none found", which is why the byOne test requires minSingle != 0
				// before comparing.
				int minSingle =0;
				int minDouble = 0;
				if(singleList.size() > 0)
				{
					minSingle =  ((Card)singleList.get(0)).getValue();
				}
				if(twoList.size() > 0)
				{
					minDouble =  ((Card)twoList.get(0)).getValue();
				}
				for(int m=0;m<singleList.size();m++)
				{
					if(((Card)singleList.get(m)).getValue() < minSingle)
					{
						minSingle = ((Card)singleList.get(m)).getValue();
					}
				}
				// twoList holds pairs flattened card by card, so a step of two reads the first
				// card of each pair.
				for(int n=0;n< twoList.size();n+=2)
				{
					if(((Card)twoList.get(n)).getValue() < minDouble)
					{
						minDouble = ((Card)twoList.get(n)).getValue();
					}
				}
				// With the opposition down to one card and singles available, a single is always
				// attached.
				if(1 == againstCardCount && singleList.size() > 0)
				{
					onlyMarginSingleCard =true;
				}
				boolean byOne = ((minSingle < minDouble && minSingle!=0) || twoList.size()==0 || onlyMarginSingleCard);
				if(byOne)
				{
					if(singleList.size() > 0)
					{
						Collections.sort(singleList);
						g.addCard((Card)singleList.get(0));
						g.cardType = 10;
						for(int k=0;k<list.size();k++)
						{
							CardGroup singleGroup = (CardGroup) list.get(k);
							if(1 == singleGroup.cardType && singleGroup.getCardValue(0) == ((Card)singleList.get(0)).getValue())
							{
								// Removing a group at or before i shifts the current three-group
								// one place left, so i is stepped back to keep pointing at it.
								// Otherwise the next pass would skip a group.
								list.remove(k);
								if(k <= i&& i>0)
								{
									i--;
								}
								break;
							}
						}
					}
				}
				else
				{
					if(twoList.size() > 0)
					{
						Collections.sort(twoList);
						g.cardType = 11;
						g.addCard((Card)twoList.get(0));
						g.addCard((Card)twoList.get(1));
						for(int k=0;k<list.size();k++)
						{
							CardGroup singleGroup = (CardGroup) list.get(k);
							if(2 == singleGroup.cardType && singleGroup.getCardValue(0) == ((Card)twoList.get(0)).getValue())
							{
								list.remove(k);
								if(k-1 <= i&& i>0)
								{
									i--;
								}
								break;
							}
						}
					}
				}
				// After a pair is attached the outer loop stops, so at most one pair is used.
				// Singles may be attached to several three-groups in one call.
				if(!byOne)
				{
					break;
				}
			}
		}
	}
	
	private boolean onlyMarginSingleCard = false;
	private int friendSeat = -1;
	private List againstSeat = new ArrayList();
	
	/**
	 * 地主ID
	 */
	private int m_LordSeat = -1;
	private int againstCardGroupCount = -1;
	private int againstCardCount = -1;

	private void marginThreeCardsToFourFromStraight(SingleCardManager.GroupStorage storage) {
		List list = storage.getGroupList();
		for (int i = 0; storage != null && i < list.size(); i++) {
			CardGroup straight = (CardGroup) list.get(i);
			if (straight != null && straight.cardType == 20) {
				// The size check keeps a straight at 5 or more cards. The break moves at most one
				// end card per straight into a type 3 group, which then becomes type 4.
				for (int j = 0; j < list.size() && straight.getCardListSize() > 5; j++) {
					CardGroup three = (CardGroup) list.get(j);
					if (three != null && three.cardType == 3) {
						// 顺子的首张与三张同值时,移到三张中组成四张
						if (three.getCardValue(0) == straight.getCardValue(0)) {
							three.cardType = 4;
							three.addCard(straight.getCard(0));
							straight.removeCard(0);
							break;
						}
						// 顺子的末张与三张同值时,同样处理
						if (three.getCardValue(0) == straight.getCardValue(straight.getCardListSize() - 1)) {
							three.cardType = 4;
							three.addCard(straight.getCard(straight.getCardListSize() - 1));
							straight.removeCard(straight.getCardListSize() - 1);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Splits on a literal '|', since split takes a regex. Entries that do not parse are dropped:
	 * "3|x|5" gives [3, 5], and an empty string gives an empty list.
	 */
	private List paramCards(String cards) {
		List list = new ArrayList();
		for (String card : cards.split("\\|")) {
			try {
				list.add(Integer.valueOf(card));
			} catch (Exception e) {
				// 忽略无法解析的牌
			}
		}
		return list;
	}

	/**
	 * Appends to result the first usable group of cardStorage. Type 4 is skipped unless allowFour.
	 * Any other non-single group is taken whole. A single is taken only if allowSingle and it is
	 * biggest against the opponents or is the last group.
	 */
	private List rebuildTakeOut(List result, int seat, boolean allowSingle, boolean allowFour) {
		int k = 0;
		for (int i = 0; i < cardStorage.getGroupList().size(); i++) {
			CardGroup group = (CardGroup) cardStorage.getGroupList().get(i);
			if (group.cardType != 4 || allowFour) {
				if (group.cardType != 1) {
					if (group.cardType == 3) {
						result.addAll(group.getCardList());
						// 三张带上一张对手压不住之外的单牌
						for (; k < cardStorage.getGroupList().size(); k++) {
							CardGroup single = (CardGroup) cardStorage.getGroupList().get(k);
							if (single.cardType == 1 && !checkIsBiggestForAgainist(seat, single.getCardList(),
									single.cardType, single.value, againstSeat)) {
								result.addAll(single.getCardList());
								return result;
							}
						}
						return result;
					}
					result.addAll(group.getCardList());
					return result;
				}
				if (allowSingle && (checkIsBiggestForAgainist(seat, group.getCardList(), group.cardType, group.value, againstSeat)
						|| cardStorage.getGroupList().size() == 1)) {
					result.addAll(group.getCardList());
					return result;
				}
			}
		}
		return result;
	}

	/**
	 * -1 marks the opposition counts as unknown until they are set again.
	 */
	private void reset() {
		m_PlayerSelfCards.clear();
		m_PlayerPreCards.clear();
		m_PlayerNextCards.clear();
		m_BottomCards.clear();
		m_TakeOutCardCounter.clear();
		m_LastTakeOutCardMap.clear();
		againstCardCount = -1;
		againstCardGroupCount = -1;
		cleanLastTakeOutCard();
	}

	/**
	 * If the other seat has none of this type, play when our smallest is below 10. Otherwise, with
	 * at least as many groups, play when we hold more than twice as many. Example: 3 against 1
	 * gives true; 2 against 1 falls to the average check.
	 */
	private boolean shouldTakeOutCards(int cardType, int seat, int otherSeat) {
		boolean result = false;
		if (getCardTypeCount(cardType, seat) != 0) {
			if (getCardTypeCount(cardType, otherSeat) == 0 && getCardTypeCount(cardType, seat) > 0) {
				if (getSmallestCard(cardType, seat) < 10) {
					result = true;
				}
			} else if (getCardTypeCount(cardType, seat) >= getCardTypeCount(cardType, otherSeat)) {
				if (getCardTypeCount(cardType, seat) > getCardTypeCount(cardType, otherSeat) * 2) {
					result = true;
				} else {
					// 比较双方该牌型的平均牌值
					int sum = 0;
					for (int i = 0; i < getCardValue(cardType, seat).size(); i++) {
						sum += ((CardGroup) getCardValue(cardType, seat).get(i)).getCardValue(0);
					}
					int average = sum / getCardValue(cardType, seat).size();
					int otherSum = 0;
					for (int i = 0; i < getCardValue(cardType, otherSeat).size(); i++) {
						otherSum += ((CardGroup) getCardValue(cardType, otherSeat).get(i)).getCardValue(0);
					}
					if (average > otherSum / getCardValue(cardType, seat).size()) {
						result = true;
					}
				}
			}
		}
		return result;
	}

	private void showPlayerCards(SingleCardManager.GroupStorage storage) {
		List list = storage.getGroupList();
		for (int i = 0; i < list.size(); i++) {
			CardGroup group = (CardGroup) list.get(i);
			Logger.log("jdoe lordsingle showPlayerCards group type =" + group.cardType);
			for (int j = 0; j < group.getCardListSize(); j++) {
				Logger.log("jdoe lordsingle showPlayerCards cardvalue =" + group.getCardValue(j));
			}
		}
	}

	/**
	 * Drops the top three cards of the first type 22 group whose highest value exceeds value. A
	 * group left with 3 cards becomes type 3. The removed cards are not put into any group.
	 */
	private void splitThreeDragon(int seat, int value) {
		for (int i = 0; getBestGroupStorage(seat) != null && i < getBestGroupStorage(seat).getGroupList().size(); i++) {
			if (((CardGroup) getBestGroupStorage(seat).getGroupList().get(i)).cardType == 22) {
				CardGroup group = (CardGroup) getBestGroupStorage(seat).getGroupList().get(i);
				// 去掉三顺中最大的三张
				if (group.getCardValue(group.getCardListSize() - 1) > value) {
					group.removeCard(group.getCardListSize() - 1);
					group.removeCard(group.getCardListSize() - 1);
					group.removeCard(group.getCardListSize() - 1);
					if (group.getCardListSize() == 3) {
						group.cardType = 3;
					}
					return;
				}
			}
		}
	}

	/**
	 * Acts only when the best grouping has fewer than 3 groups; otherwise returns an empty list. A
	 * type 5 group is tried first, then a type 4 group that can beat cardValue, then groups
	 * matching cardType.
	 */
	private List takeOutLastTwoHandCards(int cardType, int cardValue, int seat, int option) {
		int index = 0;
		List result = new ArrayList();
		List candidates = new ArrayList();
		if (getBestGroupStorage(seat) != null) {
			List groupList = getBestGroupStorage(seat).getGroupList();
			Logger.log("jdoe lordsingle takeOutLastTwoHandCards group size =" + groupList.size());
			if (groupList.size() < 3) {
				if (getCardTypeCount(5, seat) > 0) {
					result.addAll(((CardGroup) getCardValue(5, seat).get(0)).getCardList());
				} else {
					if (getCardTypeCount(4, seat) > 0) {
						for (int i = 0; i < getCardValue(4, seat).size(); i++) {
							CardGroup group = (CardGroup) getCardValue(4, seat).get(i);
							if (cardType != 4 || group.getCardValue(0) > cardValue) {
								result.addAll(group.getCardList());
								return result;
							}
						}
						return result;
					}
					if (cardType == 1) {
						for (int i = 0; i < getCardValue(1, seat).size(); i++) {
							Card card = ((CardGroup) getCardValue(1, seat).get(i)).getCard(0);
							candidates.add(card);
							if (checkCardValueIsBiggest(card.getValue(), seat, 1) && card.getValue() > cardValue) {
								result.add(card);
								return result;
							}
						}
						if (result.size() == 0) {
							for (int i = 0; i < getCardValue(2, seat).size(); i++) {
								Card card = ((CardGroup) getCardValue(2, seat).get(i)).getCard(0);
								candidates.add(card);
								if (checkCardValueIsBiggest(card.getValue(), seat, 2) && card.getValue() > cardValue) {
									result.add(card);
									return result;
								}
							}
						}
						if (result.size() == 0) {
							for (int i = 0; i < getCardValue(3, seat).size(); i++) {
								Card card = ((CardGroup) getCardValue(3, seat).get(i)).getCard(0);
								candidates.add(card);
								if (checkCardValueIsBiggest(card.getValue(), seat, 3) && card.getValue() > cardValue) {
									result.add(card);
									return result;
								}
							}
						}
						if (result.size() == 0) {
							for (int i = 0; i < getCardValue(20, seat).size(); i++) {
								CardGroup group = (CardGroup) getCardValue(20, seat).get(i);
								// 顺子超过5张时,可拆出最大的一张
								Card card = group.getCard(group.getCardListSize() - 1);
								// Only a straight longer than 5 may give up its top card, so what
								// remains is still at least 5 long.
								if (group.getCardListSize() > 5) {
									candidates.add(card);
								}
								if (checkCardValueIsBiggest(card.getValue(), seat, 1) && card.getValue() > cardValue
										&& ((CardGroup) getCardValue(20, seat).get(i)).getCardListSize() > 5) {
									result.add(card);
									return result;
								}
							}
						}
						if (result.size() == 0 && candidates.size() > 0) {
							Card max = (Card) candidates.get(0);
							for (int i = 1; i < candidates.size(); i++) {
								if (((Card) candidates.get(i)).getValue() > max.getValue()) {
									max = (Card) candidates.get(i);
								}
							}
							// When the highest candidate can still be beaten and the opposition
							// holds more than one card, the first candidate in list order that
							// beats cardValue is played instead of the highest.
							if (!checkCardValueIsBiggest(max.getValue(), seat, 1) && againstCardCount > 1) {
								for (; index < candidates.size(); index++) {
									if (((Card) candidates.get(index)).getValue() > cardValue) {
										result.add(candidates.get(index));
										return result;
									}
								}
								return result;
							}
							if (max.getValue() > cardValue) {
								result.add(max);
								return result;
							}
						}
						return result;
					}
					if (cardType == 2) {
						if (result.size() == 0) {
							for (int i = 0; i < getCardValue(2, seat).size(); i++) {
								CardGroup group = (CardGroup) getCardValue(2, seat).get(i);
								Card card = group.getCard(0);
								candidates.add(group.getCard(0));
								candidates.add(group.getCard(1));
								if (checkCardValueIsBiggest(card.getValue(), seat, 2) && card.getValue() > cardValue) {
									result.addAll(group.getCardList());
									return result;
								}
							}
						}
						if (result.size() == 0) {
							for (int i = 0; i < getCardValue(3, seat).size(); i++) {
								CardGroup group = (CardGroup) getCardValue(3, seat).get(i);
								Card card = group.getCard(0);
								candidates.add(group.getCard(0));
								candidates.add(group.getCard(1));
								if (checkCardValueIsBiggest(card.getValue(), seat, 2) && card.getValue() > cardValue) {
									result.add(group.getCard(0));
									result.add(group.getCard(1));
									return result;
								}
							}
						}
						if (result.size() == 0 && candidates.size() > 0) {
							Card max = (Card) candidates.get(0);
							Card max1 = (Card) candidates.get(1);
							// Candidates were added two at a time, so i and i + 1 are the two
							// cards of one pair. This relies on the list length being even.
							for (int i = 2; i < candidates.size(); i += 2) {
								if (((Card) candidates.get(i)).getValue() > max.getValue()) {
									max = (Card) candidates.get(i);
									max1 = (Card) candidates.get(i + 1);
								}
							}
							if (max.getValue() > cardValue) {
								result.add(max);
								result.add(max1);
							}
						}
					} else if (cardType == 3) {
						if (result.size() == 0) {
							for (int i = 0; i < getCardValue(3, seat).size(); i++) {
								CardGroup group = (CardGroup) getCardValue(3, seat).get(i);
								Card card = group.getCard(0);
								candidates.add(group.getCard(0));
								candidates.add(group.getCard(1));
								candidates.add(group.getCard(2));
								if (checkCardValueIsBiggest(card.getValue(), seat, 3) && card.getValue() > cardValue) {
									result.addAll(group.getCardList());
									return result;
								}
							}
						}
						if (result.size() == 0 && candidates.size() > 0) {
							Card max = (Card) candidates.get(0);
							Card max1 = (Card) candidates.get(1);
							Card max2 = (Card) candidates.get(2);
							// Same as the pair case, with candidates stored three at a time.
							for (int i = 3; i < candidates.size(); i += 3) {
								if (((Card) candidates.get(i)).getValue() > max.getValue()) {
									max = (Card) candidates.get(i);
									max1 = (Card) candidates.get(i + 1);
									max2 = (Card) candidates.get(i + 2);
								}
							}
							if (max.getValue() > cardValue) {
								result.add(max);
								result.add(max1);
								result.add(max2);
							}
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * A null input returns null; otherwise returns a new Card list sorted by Card's natural order.
	 */
	private ArrayList transCard(List cards) {
		ArrayList result;
		if (cards == null) {
			result = null;
		} else {
			result = new ArrayList();
			for (Integer original : (List<Integer>) cards) {
				Card card = new Card("");
				card.setOriginal(original);
				result.add(card);
			}
			Collections.sort(result);
		}
		return result;
	}

	public void addHasTakenOutCards(List card) {
		int size = card.size();
		for (int i = 0; i < size; i++) {
			Card value = new Card("");
			value.setOriginal((Integer) card.get(i));
			addHasTakenOutCards(value);
			
		}
	}

	public void addLastTakeOutCard(int seat, List card) {

		m_LastTakeOutCardMap.put(seat, card);
	}

	/**
	 * Scans every value above cardValue up to 17 and returns false at the first one the opposing
	 * side may still hold. 17 returns true at once. For 16 and 17 the result is false only when
	 * that value is not yet taken out, the lord holds one and againstCount is 1. For other values,
	 * 4 minus the copies held by friendSeat and seat and minus those taken out are unaccounted
	 * for. Example: seat holds 1, friend 0, taken 1, so 2 remain; with againstCount 2 that gives
	 * false.
	 */
	public boolean checkCardValueIsBiggestForLord(int cardValue, int seat,int againstCount) {

		Logger.log("jdoe lordsingle checkCardValueIsBiggest cardValue="
				+ cardValue);
		int value = cardValue;
		boolean result = true;
		if (value == 17) {
			return result;
		}
		for (int i = value + 1; i < 18; i++) {
			Logger.log("jdoe lordsingle checkCardValueIsBiggest cardCounter containsKey key="
					+ i);
			switch (i) {
			case 16:
				Logger
						.log("jdoe lordsingle checkCardValueIsBiggest cardCounter containsKey="
								+ m_TakeOutCardCounter.containsKey(i));
				if (!m_TakeOutCardCounter.containsKey(i) && getCardCountInHand(16, m_LordSeat)==1&&againstCount==1) {
					result = false;
				}
				break;
			case 17:
				Logger
						.log("jdoe lordsingle checkCardValueIsBiggest cardCounter containsKey="
								+ m_TakeOutCardCounter.containsKey(i));
				if (!m_TakeOutCardCounter.containsKey(i) && getCardCountInHand(17, m_LordSeat)==1&&againstCount==1) {
					result = false;
				}
				break;
			default:
				Logger
						.log("jdoe lordsingle checkCardValueIsBiggest cardCounter get ="
								+ m_TakeOutCardCounter.get(i));
				int takeOutCounter = m_TakeOutCardCounter.get(i) == null ? 0
						: (Integer) m_TakeOutCardCounter.get(i);
			
				if (4 - getCardCountInHand(i, friendSeat) - getCardCountInHand(i, seat)- takeOutCounter
						>= againstCount)  {
					result = false;
				}
				break;
			}
			if (result == false) {
				return result;
			}
		}
		return result;
	}
	public void cleanLastTakeOutCard() {
		m_nLastTakeOutSeat = -1;
		m_LastTakeOutCard = null;
	}
	/**
	 * Deals 3 bottom cards, then one card each to self, pre and next per round. The cards left
	 * after the bottom cards must divide by 3, or nextInt(0) throws IllegalArgumentException.
	 */
	public void createCards() {
		this.reset();
		Random rand = new Random();
		List cardlist = new ArrayList();
		
		for (int i : CARDS)
			cardlist.add(i);
		int ran = rand.nextInt(cardlist.size());
		for (int i = 0; i < 3; i++) {
			m_BottomCards.add(cardlist.get(ran));
			cardlist.remove(ran);
			ran = rand.nextInt(cardlist.size());
		}
		while (cardlist.size() > 0) {
			ran = rand.nextInt(cardlist.size());
			m_PlayerSelfCards.add(cardlist.get(ran));
			cardlist.remove(ran);
			ran = rand.nextInt(cardlist.size());
			m_PlayerPreCards.add(cardlist.get(ran));
			cardlist.remove(ran);
			ran = rand.nextInt(cardlist.size());
			m_PlayerNextCards.add(cardlist.get(ran));
			cardlist.remove(ran);
		}
		// Groups are built for seats 1, 0 and 2 in that order.
		getAllCardGroup(1);
		getAllCardGroup(0);
		getAllCardGroup(2);
	}
}
