package cn.jj.mobile.games.singlelord.service;

import cn.jj.mobile.games.lord.util.Card;
import cn.jj.service.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleCardManager
{
	/**
	 * 是否使用测试牌模式
	 */
	public static final boolean IS_USE_TEST_CARD = false;

	private final static String TAG = SingleCardManager.class.getSimpleName();

	/**
	 * 一副牌
	 */
	private static final int[] CARDS =
	{ 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
			21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37,
			38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53 };
	/**
	 * 测试牌 自己
	 */
	public static int[] TEST_CARDS_SELF = new int[] {13,13,13,13,11,11,8,8,7,7,6,6,6,4,4};
	/**
	 * 测试牌 左
	 */
	public static int[] TEST_CARDS_PRE = new int[] {5,5,5,6,9,9,9,8,8,14,14,10,10,15};
	/**
	 * 测试牌 右
	 */
	public static int[] TEST_CARDS_NEXT = new int[] {12,12,15};

	public static int[] TEST_CARDS_BOTTOM = new int[] {};
	
	/**
	 * 所有的人的牌
	 */
	private static HashMap groupStorageMap = new HashMap();
	/**
	 * 玩家自己的牌
	 */
	private static List m_PlayerSelfCards = new ArrayList();
	/**
	 * 前一个玩家得牌
	 */
	private static List m_PlayerPreCards = new ArrayList();
	/**
	 * 后一个玩家的牌
	 */
	private static List m_PlayerNextCards = new ArrayList();
	/**
	 * 三张底牌
	 */
	private static List m_BottomCards = new ArrayList();
	
	private Map m_TakeOutCardCounter = new HashMap();
	private int m_nLastTakeOutSeat = -1;
	private List m_LastTakeOutCard = null;
	private int m_nLastCardSmallestValue = -1;
	private Map m_LastTakeOutCardMap = new HashMap();

	// 标志这个手牌是否只有单牌（急需处理单牌）
	private boolean onlyMarginSingleCard = false;
	// 标志这张牌是否能一手过
	private boolean canTakeOutOneHand = false;//主要用在计算剩下的手牌是不是剩下单牌个数>=2
	private GroupStorage cardStorage = new GroupStorage(this); //用来影射GroupList
	private List groupStorageList = null;
	private int nextSeat = -1;//下一个seat
	private int friendSeat = -1;
	private List againstSeat = new ArrayList();
	
	
	// 重新建立cardstorage对应的数据
	boolean isRebuildCardGroup = false;


	private int m_LordSeat=-1;		//地主座位号
	private int againstCardGroupCount = -1;	//对手模型中玩家总手数
	private int againstCardCount = -1;		//对手模型中玩家总牌数

	private void addHasTakenOutCards(Card card)
	{
		// Keys are card values, counts are how many of that value have been played;
		// checkCardValueIsBiggest reads these counts.
		if (m_TakeOutCardCounter.containsKey(card.getValue()))
		{
			m_TakeOutCardCounter
					.put(card.getValue(),
							((Integer) m_TakeOutCardCounter.get(card.getValue())).intValue() + 1);
		} else
			m_TakeOutCardCounter.put(card.getValue(), 1);
	}
	
	private boolean canTakeOutOneHand(int nSeat)
	{
		boolean isSingleCards = false;
		
		List list = new ArrayList();
		if(getBestGroupStorage(nSeat) != null)
		{
			List localCardGroupList = getBestGroupStorage(nSeat).getGroupList();
			for (int i = 0; localCardGroupList != null && i < localCardGroupList.size(); i++)
			{
				CardGroup localCardGroup = (CardGroup) localCardGroupList.get(i);
				GroupTakeOutCheck check = new GroupTakeOutCheck(this);
				check.setCardType(localCardGroup.cardType);
				// The last card's value stands for the group's value when judging whether
				// opponents can beat it.
				check.setBiggest(checkIsBiggestForAgainist(nSeat, localCardGroup.getCardList(), localCardGroup.cardType, localCardGroup.getCardValue(localCardGroup.getCardListSize() - 1), againstSeat));
				list.add(check);
			}
			isSingleCards = checkIsOneHand(list);
			if(!isSingleCards)
				isSingleCards = checkCanMarginSingleCard(nSeat);
		}	
		return isSingleCards;
	}

	// 判断自己的单牌能不能拆成一手过
	private boolean checkCanMarginSingleCard(int nSeat)
	{
		boolean flag = false;

		// 对手是否只剩一张牌
		if (againstCardCount == 1)
		{
			// Rebuilds cardStorage from this seat's current cards; the local list shadows the
			// field groupStorageList.
			getCardGroup(transCard(getPlayerCards(nSeat)));
			List groupStorageList= cardStorage.getGroupList();
			// 单牌中比对手小的单牌个数
			int lessSingleCardCount = 0;

			for (int i = 0; i < groupStorageList.size(); i++)
			{
				CardGroup group = (CardGroup)groupStorageList.get(i);
				// 整不过的单牌
				if (group.cardType == 1 && !checkCardValueIsBiggest(group.getCardValue(0), nSeat, 1))
				{
					lessSingleCardCount += 1;
				}
			}
			
			int bombLen = 0;
			int bigbombLen = 0;
			for (int i = 0; i < groupStorageList.size(); i++)
			{
				CardGroup group = (CardGroup)groupStorageList.get(i);
				if(group.cardType == 3)
					bigbombLen += 1;
				if(group.cardType == 4)
					bombLen += 1;
			}

			// Each type-4 group counts for two losing singles and each type-3 group for one; the
			// "- 1" lets one losing single stay unbeaten and be played last. Example: 3 losing
			// singles and one type-4 group gives 2 >= 2, so the hand counts as one-hand.
			if (bombLen * 2 + bigbombLen >= lessSingleCardCount - 1)
			{
				// 能拆的话，认为该牌可以一手过
				canTakeOutOneHand = true;
				isRebuildCardGroup = true;
				flag = true;
			} else
			{
				canTakeOutOneHand = false;
			}
		} else
		{
			canTakeOutOneHand = false;
		}

		return flag;
	}

	// 检查单牌大小，是否整得过对手
	private boolean checkCardValueIsBiggest(int cardValue, int nSeat, int unitCountType)
	{
		Logger.debug("xiaoming lordsingle checkCardValueIsBiggest cardValue=" + cardValue);
		boolean flag = true;
		// 17 is the top value, so nothing is left above it to check.
		if (cardValue == 17)
		{
			flag = true;
		} else
		{
			int startIndex = cardValue + 1;
			// Scans every value above cardValue up to 17 and stops at the first that could still
			// beat it.
			while (startIndex < 18 && flag)
			{
				Logger.debug("xiaoming lordsingle checkCardValueIsBiggest cardCounter containsKey key=" + startIndex);
				switch (startIndex)
				{
				case 16:
					Logger.debug("xiaoming lordsingle checkCardValueIsBiggest cardCounter containsKey="
							+ m_TakeOutCardCounter.containsKey(16));
					// 16 and 17 are treated as single-copy values: any seen taken out or held ends
					// the threat, and they never count against pairs or triples.
					if (m_TakeOutCardCounter.containsKey(startIndex) || getCardCountInHand(16, nSeat) != 0
							|| unitCountType != 1)
						// 当前位置的牌可能被自己或者队友拿走吗？
						break;
					flag = false;
					break;
				case 17:
					Logger.debug("xiaoming lordsingle checkCardValueIsBiggest cardCounter containsKey="
							+ m_TakeOutCardCounter.containsKey(17));
					if (m_TakeOutCardCounter.containsKey(startIndex) || getCardCountInHand(17, nSeat) != 0
							|| unitCountType != 1)
						// 当前位置的牌可能被自己或者队友拿走吗？
						break;
					flag = false;
					break;
				default:
					Logger.debug("xiaoming lordsingle checkCardValueIsBiggest cardCounter get =" + m_TakeOutCardCounter.get(startIndex));
					// With nothing of this value taken out, a threat exists only if both this
					// seat's and the friend's holdings leave at least unitCountType unseen copies;
					// with no friend seat the value is not counted as a threat.
					if (m_TakeOutCardCounter.get(startIndex) == null)
					{
						if ((4 - getCardCountInHand(startIndex, nSeat)) < unitCountType || friendSeat == -1
								|| (4 - getCardCountInHand(startIndex, friendSeat)) < unitCountType)
							break;
						flag = false;
						break;
					}
					// Copies still unseen are 4 minus own copies minus taken-out copies; fewer
					// than unitCountType means no one can beat us at this value. Example: checking
					// 11 against a pair, own 1 and taken out 2 gives 1 < 2, so 11 is no threat.
					if ((4 - getCardCountInHand(startIndex, nSeat) - ((Integer) m_TakeOutCardCounter
							.get(startIndex)).intValue()) <= 0
							|| (4 - getCardCountInHand(startIndex, nSeat) - ((Integer) m_TakeOutCardCounter
									.get(startIndex)).intValue()) < unitCountType)
						break;
					flag = false;
					break;
				}

				startIndex++;
			}
		}
		return flag;
	}

	private boolean checkHasNoSingleCard(int nSeat)
	{
		boolean flag = false;
		// Fewer than two singles counts as having none; more singles than triples is acceptable
		// only if some type-22 group has at least as many cards as there are singles.
		if (getCardTypeCount(1, nSeat) < 2)
		{
			flag = true;
		} else if (getCardTypeCount(1, nSeat) > getCardTypeCount(
				3, nSeat))
		{
			int index = 0;
			while (index < getCardValue(22, nSeat).size())
			{
				if (getCardTypeCount(1, nSeat) <= ((CardGroup) getCardValue(22, nSeat).get(index))
						.getCardListSize())
				{
					flag = true;
					break;
				}
				index++;
			}
		} else
		{
			flag = true;
		}
		return flag;
	}

	// 判断这手牌是否对手都压不过
	private boolean checkIsBiggestForAgainist(int nLSeat, List cardList, int cardType, int cardValue, List againstSeat)
	{
		boolean flag = true;

		for (int i = 0; i < this.againstSeat.size(); i++)
		{
			int opposentIndex = ((Integer) againstSeat.get(i)).intValue();
			GroupStorage localBestGroupStorage = getBestGroupStorage(opposentIndex);
			// 1、炸弹
			if (getCardTypeCount(4, opposentIndex) > 0)
			{
				flag = false;
				break;
			}
			// 2、王炸
			if (getCardTypeCount(5, opposentIndex) > 0)
			{
				flag = false;
				break;
			}
			// 3、对手比较大的牌能不能劫持得了
			if (m_LordSeat == nLSeat)
			{
				if(cardType == 1)
				{
					flag = checkCardValueIsBiggest(cardValue, nLSeat, 1);
					if(!flag)
						break;
					continue;
				}
				else if (cardType == 2)
				{
					flag = checkCardValueIsBiggest(cardValue, nLSeat, 2);
					if(!flag)
						break;
					continue;
				}
				else if (cardType == 3)
				{
					flag = checkCardValueIsBiggest(cardValue, nLSeat, 3);
					if(!flag)
						break;
					continue;
				}
			}
			else
			{
				if (cardType == 1)
				{
					flag = checkCardValueIsBiggestForLord(cardValue, nLSeat, 1);
					if(!flag)
						break;
					continue;
				}
				else if (cardType == 2)
				{
					flag = checkCardValueIsBiggestForLord(cardValue, nLSeat, 2);
					if(!flag)
						break;
					continue;
				}
				else if (cardType == 3)
				{
					flag = checkCardValueIsBiggestForLord(cardValue, nLSeat, 3);
					if(!flag)
						break;
					continue;
				}
			}

			if (getCardTypeCount(cardType, opposentIndex) == 0)
			{
				// 对手没有这类牌，并且是顺子，可以尝试劈
				if (cardType == 20)
				{
					// An opponent without straights may still split singles into one; it beats us
					// if it is long enough and its top card is higher.
					List singleCardList = marginSingleToStright(opposentIndex);
					if (singleCardList != null && cardList.size() <= singleCardList.size()
							&& cardValue < ((Card) singleCardList.get(singleCardList.size() - 1)).getValue())
					{
						flag = false;
						break;
					}
				}
			}
			else // 对手有这类牌，逐组比较
			{
				for (int m = 0;
						getBestGroupStorage(nLSeat) != null && localBestGroupStorage != null && m < localBestGroupStorage.getGroupList().size();
						m++)
				{
					// Groups are compared by their last card; straights must also be at least as
					// long as ours. Any beating group returns false at once.
					CardGroup cardGroup = (CardGroup) localBestGroupStorage.getGroupList().get(m);

					if (cardGroup != null && cardGroup.cardType == cardType && cardType == 20)
					{
						if (cardGroup.getCardListSize() < cardList.size() || cardGroup.getCardValue(cardGroup.getCardListSize() - 1) <= cardValue)
							continue;
						return false;
					}

					if (cardGroup.cardType != cardType || cardGroup.getCardValue(cardGroup.getCardListSize() - 1) <= cardValue)
						continue;
					return false;
				}
			}
		}

		return flag;
	}
	
	// 统计压不过对手的牌组，判断剩下的牌能否一手过
	private boolean checkIsOneHand(List list)
	{
		int listLen = 0;
		for (int i = 0; list != null && i < list.size(); i++)
		{
			if (list.get(i) != null && !((GroupTakeOutCheck)list.get(i)).excluded)
				listLen += 1;
		}
		 
		boolean flag = false;
		// Fewer than two counted groups can always be played out, whatever their type.
		if(listLen < 2)
			flag = true;
		else
		{
			int threeCount = 0;
			int threeAndOneCount = 0;
			int exceptCount = 0;// 单张
			
			int m = 0;
			int restCount = 0;
			
			for (int i = 0; i < list.size(); i++)
			{
				GroupTakeOutCheck localGroup = (GroupTakeOutCheck)list.get(i);
				if (localGroup == null)
					continue;
				if (localGroup.getCardType() == 3)
				{
					threeCount += 1;
				}
				if (localGroup.getCardType() == 22)
				{
					threeAndOneCount += 1;
				}
				// 单张或对子
				if (localGroup.getCardType() == 1
						|| localGroup.getCardType() == 2)
				{
					if (!localGroup.isBiggest())
					{
						if (localGroup.getCardType() == 1)
							exceptCount += 1;
						else
							m += 1;
					}
				}
				else
				{
					if (!localGroup.isBiggest())
						restCount += 1;
				}
					
			}
			// At most one other group may be beatable, and there must be at least one type-3 or
			// type-22 group to carry singles and pairs.
			if(restCount <= 1 && (threeCount + threeAndOneCount) != 0)
			{
				// 判断3不带拆1为动牌，是不是和单、对比
				if(threeAndOneCount * 2 + threeCount >= exceptCount + m)
				{
					flag = true;
				}
				else
				{
					if(exceptCount + m - (threeAndOneCount * 2 + threeCount) == 1)
						flag = true;
				}
			}
		}
		// Side effect: the field canTakeOutOneHand always ends up holding this result, overwriting
		// anything checkCanMarginSingleCard set.
		canTakeOutOneHand = flag;
		return flag;
	}
	
	
	private List doTakeCards(GroupStorage groupStorage, List lastCard, int cardType, int cardValue, int nSeat, int lordSeat)
	{
		List listTakeOutCard = new ArrayList();// 要出的牌
		// Local nextSeat shadows the field of the same name.
		int nextSeat = nSeat == 2 ? 0 : 1;

		Logger.debug("xiaoming lordsingle doTakeCards unitType=" + cardType);

		List localCardGroupList2 = groupStorage.getGroupList();//排列好的组
		boolean hasPickUpSingleCard = false;//标致是否有捡单位最后一手做准备
		boolean canPickUpExceptCard = false;//同上捡非单位
		
		for (int i = 0; i < localCardGroupList2.size(); i++)
		{
			CardGroup localCardGroup1 = (CardGroup) localCardGroupList2.get(i);
			Logger.debug("xiaoming lordsingle doTakeCards bestGroupStorage group type ="
					+ ((CardGroup) localCardGroupList2.get(i)).cardType);
			if (cardType == 10) // 三带一
			{
				// Three-with-one needs a single below 15 as the kicker plus the first triple above
				// cardValue. If the loop ends with only one part found, the partial list is
				// dropped and null is returned.
				if (!hasPickUpSingleCard && 1 == localCardGroup1.cardType && localCardGroup1.getCardValue(0) < 15)
				{
					listTakeOutCard.addAll(localCardGroup1.getCardList());
					hasPickUpSingleCard = true;
				}
				if (!canPickUpExceptCard && 3 == localCardGroup1.cardType && localCardGroup1.getCardValue(0) > cardValue)
				{
					listTakeOutCard.addAll(localCardGroup1.getCardList());
					canPickUpExceptCard = true;
				}
				if (hasPickUpSingleCard && canPickUpExceptCard)
					return listTakeOutCard;
			} else if (cardType == 11) // 三带二
			{
				if (!hasPickUpSingleCard && 2 == localCardGroup1.cardType)
				{
					listTakeOutCard.addAll(localCardGroup1.getCardList());
					hasPickUpSingleCard = true;
				}
				if (!canPickUpExceptCard && 3 == localCardGroup1.cardType && localCardGroup1.getCardValue(0) > cardValue)
				{
					listTakeOutCard.addAll(localCardGroup1.getCardList());
					canPickUpExceptCard = true;
				}
				if (hasPickUpSingleCard && canPickUpExceptCard)
					return listTakeOutCard;
			}
			else if (cardType == 23)//三龙
			{
				getThreeDragon(listTakeOutCard, lastCard, groupStorage, i, 23, cardValue, nSeat);
				// getThreeDragon appends into listTakeOutCard; the answer is ready once its size
				// equals the last play's.
				if(listTakeOutCard.size() == lastCard.size())
					return listTakeOutCard;
			}
			else if (cardType == 24)//三龙带一
			{
				getThreeDragon(listTakeOutCard, lastCard, groupStorage, i, 24, cardValue, nSeat);
				if(listTakeOutCard.size() == lastCard.size())
					return listTakeOutCard;
			}
			else if (cardType == 22) //飞机
			{
				Card Ic = new Card("");
				Ic.setOriginal((Integer) lastCard.get(0));
				for (int planeNum = 0; planeNum < getCardValue(22, nSeat).size(); planeNum++)
				{
					CardGroup cardGroup = (CardGroup) getCardValue(22, nSeat).get(planeNum);

					if(cardGroup.getCardValue(cardGroup.getCardListSize() - 1) > cardValue)
					{
						if (cardGroup.getCardListSize() > lastCard.size())
						{
							for (int m = 0; m < cardGroup.getCardListSize(); m++)
							{
								if (cardGroup.getCardValue(m) <= Ic.getValue())
									continue;
								if (m >= lastCard.size())
									break;
								listTakeOutCard.add(cardGroup.getCard(m));
							}
							return listTakeOutCard;
						}
						else if (cardGroup.getCardListSize() == lastCard.size())
						{
							listTakeOutCard.addAll(cardGroup.getCardList());
							return listTakeOutCard;
						}
					}
				}
				if(listTakeOutCard.size() == lastCard.size())
					return listTakeOutCard;
			}
			else if (cardType == 13 || cardType == 14)
			{
				if (4 == localCardGroup1.cardType)
				{
					listTakeOutCard.addAll(localCardGroup1.getCardList());
					return listTakeOutCard;
				}
			}
			else if(cardType == 20)
			{
				// 顺子
				if (20 == localCardGroup1.cardType
						&& localCardGroup1.getCardListSize() >= lastCard.size()
						&& localCardGroup1.getCardValue(localCardGroup1.getCardListSize() - 1) > cardValue)
				{
					// A longer straight is cut to the last play's length from its top end.
					// Example: last play 5 cards, own group 7 cards gives indexes 6 down to 2.
					if (lastCard.size() == localCardGroup1.getCardListSize())
					{
						listTakeOutCard.addAll(localCardGroup1.getCardList());
					} else
					{
						for (int m = 0; m < lastCard.size(); m++)
							listTakeOutCard.add(localCardGroup1.getCard(localCardGroup1.getCardListSize() - 1 - m));
					}
					return listTakeOutCard;
				}
			}
			else if(cardType == 21)
			{
				// 连对
				if (21 == localCardGroup1.cardType
						&& localCardGroup1.getCardValue(localCardGroup1.getCardListSize() - 1) > cardValue)
				{
					if (lastCard.size() == localCardGroup1.getCardListSize())
					{
						listTakeOutCard.addAll(localCardGroup1.getCardList());
						return listTakeOutCard;
					} else if (lastCard.size() < localCardGroup1.getCardListSize())
					{
						for (int m = 0; m < lastCard.size(); m++)
							listTakeOutCard.add(localCardGroup1.getCard(localCardGroup1.getCardListSize() - 1 - m));
						return listTakeOutCard;
					}
				}
			}
			else if(cardType == 2)
			{
				if (getCardTypeCount(2, nSeat) <= 0)
				{
					Logger.debug("xiaoming lordsingle doTakeCards no double cards");
					return null;
				}
				
				CardGroup cardGroup2 = (CardGroup) getCardValue(2, nSeat).get(0);
				Logger.debug("xiaoming lordsingle doTakeCards againstCardCount=" + againstCardCount);
				// When the opponent holds two cards, only the highest pair is tried; an empty list
				// means pass.
				if (againstCardCount == 2)
				{
					int i2 = 1;
					while (i2 < getCardValue(2, nSeat).size())
					{
						CardGroup localCardGroup3 = (CardGroup) getCardValue(2, nSeat).get(i2);
						cardGroup2 = localCardGroup3.getCardValue(0) > cardGroup2.getCardValue(0) ? localCardGroup3 : cardGroup2;
						i2++;
					}
					if (cardGroup2.getCardValue(0) > cardValue)
					{
						listTakeOutCard.addAll(cardGroup2.getCardList());// 返回对子牌
					}
					return listTakeOutCard;
				}
				else
				{
					if (isNextSeatAgainst(nSeat))
					{
						
						for(int m = 0; m < getCardValue(2, nSeat).size(); m++)
						{
							CardGroup localCardGroup2 = (CardGroup) getCardValue(2, nSeat).get(m);
							// With an opponent next, a pair valued 10 to 13 that beats cardValue
							// is preferred.
							if(localCardGroup2.getCardValue(0) >= 10 && localCardGroup2.getCardValue(0) < 14 && localCardGroup2.getCardValue(0) > cardValue)
							{
								listTakeOutCard.addAll(localCardGroup2.getCardList());// 返回对子牌
								return listTakeOutCard;
							}
						}
					}
					if(cardType == localCardGroup1.cardType && localCardGroup1.getCardValue(0) > cardValue)
					{
						listTakeOutCard.addAll(localCardGroup1.getCardList());// 返回对子牌
						return listTakeOutCard;
					}

				}
			}
			else if (cardType == 1) // 单牌
			{
				if (getCardTypeCount(1, nSeat) <= 0)
					return null;

				Logger.debug("xiaoming lordsingle takeoutcards nextSeat = "+ nextSeat);
				Logger.debug("xiaoming lordsingle takeoutcards againstSeat = "+ againstSeat);
				
				
				// A single remaining group is played straight away if it is a single that beats
				// cardValue.
				if (localCardGroupList2.size() == 1)
				{
					CardGroup tmpGroupTest = (CardGroup) localCardGroupList2.get(0);
					if( tmpGroupTest.value > cardValue)//当前判断提示牌是否与压得过
						if(tmpGroupTest.cardType == cardType)
						{
							listTakeOutCard.addAll(tmpGroupTest.getCardList());
							return listTakeOutCard;
						}
				}
				
				if (getPlayerGroupSize(nextSeat, nSeat, m_LordSeat) == 1)// 下一家就剩下1手牌
				{
					if (nextSeat == lordSeat)// 下家是地主
					{
						Card tmpR = new Card("");
						// Only the lord's first card is compared; if it beats cardValue this seat
						// passes to keep the lord from going out.
						tmpR.setOriginal((Integer) getPlayerCards(lordSeat).get(0));

						// 地主剩下的牌比要压的牌大,不出
						if (tmpR.getValue() > cardValue)
						{
							return null;
						}
						else//否则就出最大的牌
						{
							Card biggest1 = getBiggestCard(nSeat);
							//如果大于地主牙牌,并且没有人再会压
							if (biggest1 != null && biggest1.getValue() > cardValue)
							{
								// Our biggest single is played only if no remaining card can beat
								// it.
								if(checkCardValueIsBiggest(biggest1.getValue(),nSeat, 1))
								{
									listTakeOutCard.add(biggest1);
									return listTakeOutCard;
								}
							}
						}
						 
					}
					else// 下家是队友
					{
						if (!canTakeOutOneHand(nSeat))// 一手不能走干净
						{
							// An empty list here means nothing in hand beats cardValue.
							Card biggest2 = getBiggestCard(nSeat);//不能吃就出最大的压
							if (biggest2 != null && biggest2.getValue() > cardValue)
							{
								listTakeOutCard.add(biggest2);
							}
							return listTakeOutCard;
						}
						else// 一手能走干净 走同牌型的大牌或者其他可以走干净的牌
						{
							// When the hand can go out in one, the rocket is played before any
							// bomb.
							if(getCardTypeCount(5,nSeat) > 0)// 有王炸就出
							{
								 CardGroup group =(CardGroup) getCardValue(5, nSeat).get(0);
								 listTakeOutCard.addAll(group.getCardList());
								 return listTakeOutCard;
							}
							else if(getCardTypeCount(4,nSeat) > 0)// 有炸弹就出
							{
								for(int k = 0; k < getCardValue(4, nSeat).size(); k++)
								{
									CardGroup localCardGroup3 = (CardGroup) getCardValue(4, nSeat).get(k);
									if(cardType == 4 && localCardGroup3.value<= cardValue)
										continue;
									
									listTakeOutCard.addAll(localCardGroup3.getCardList());
									return listTakeOutCard;
								}
							}	
						}
					}
				}
				else
				{
					// 下一家可能不只有一手牌了
					
					// 下家不是对手,从小到大出
					if(!isNextSeatAgainst(nSeat))
					{
						for (int i1 = 0; i1 < getCardValue(1, nSeat).size(); i1++)
						{
							Card localCard2 = ((CardGroup) getCardValue(1, nSeat).get(i1)).getCard(0);
							// Toward a friend, singles go lowest first; values 16 and up are spent
							// only when the hand can go out or the card to beat is already 15 or
							// more.
							if(localCard2.getValue() > cardValue && (localCard2.getValue()  < 16 || canTakeOutOneHand(nSeat) || cardValue >= 15))
							{
								listTakeOutCard.add(localCard2);
								return listTakeOutCard;
							}
						}
					}
					else //接牌
					{ 
						Card tmpCard3 = null;
						for (int k = 0; k < getCardValue(1, nSeat).size(); k++)
						{
							Card localCard3 = ((CardGroup) getCardValue(1, nSeat).get(k)).getCard(0);
							
							// The first single that beats cardValue is kept as a fallback when no
							// preferred card is found.
							tmpCard3 = localCard3.getValue() > cardValue && tmpCard3 == null ? localCard3 : tmpCard3;// 记下第一张能压过的牌
							
							if ((localCard3.getValue() >= 10 && localCard3.getValue() < 15)
									|| cardValue >= 13
									|| (getCardTypeCount(1,
											nextSeat) < 2))
							{
								if (localCard3.getValue() > cardValue)
								{
									if (localCard3.getValue() <= 14)
									{
										listTakeOutCard.add(localCard3);
										return listTakeOutCard;
									}
									else
									{
										// Singles above 14 are held back when the lord made the
										// last play.
										if (m_nLastTakeOutSeat == lordSeat)
										{
											//不能接
											return null;
										}
										else
										{
											if (localCard3.getValue() <= 15)
											{
												listTakeOutCard.add(localCard3);
												return listTakeOutCard;
											}
											else if (localCard3.getValue() == 16)
											{
												// A 16 is held back unless it is beating 15, the
												// next seat has fewer than three singles, or it has
												// only one hand left.
												if (cardValue != 15 && getCardTypeCount(1, nextSeat) >= 3
														&& getPlayerGroupSize(nextSeat, nSeat, m_LordSeat) != 1)
													return null;
												listTakeOutCard.add(localCard3);
												return listTakeOutCard;
											}
											else if (localCard3.getValue() == 17)
											{
												if (cardValue != 16 && getCardTypeCount(1, nextSeat) >= 3
														&& getPlayerGroupSize(nextSeat, nSeat, m_LordSeat) != 1)
													return null;
												listTakeOutCard.add(localCard3);
												return listTakeOutCard;
											} else
												continue;
										}
									}
								} else
									continue;
							} else
								continue;
						}
						if (tmpCard3 != null)
						{
							listTakeOutCard.add(tmpCard3);
							return listTakeOutCard;
						} 
					}	
				}	 
			} 
			else
			{ 
				return listTakeOutCard;
			}
		}
		// null means no group produced a play.
		return null;
	}
}
