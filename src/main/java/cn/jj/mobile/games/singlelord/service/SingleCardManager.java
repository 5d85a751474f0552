/*
 * Deals three hands and three bottom cards from a 54-card pack, keeps hands, plays and taken-out
 * counts, groups each hand several ways and picks the cards a seat should take out. Hands are
 * static lists shared by every instance; seats 0, 1 and 2 map to the pre, self and next lists.
 * getAllCardGroup stores several groupings per seat in groupStorageMap, and getBestGroupStorage
 * sorts them so the one with fewest groups, then highest weight, comes first. getNeedTakeOutCards
 * sets seat roles, then leads through getAutoTakeOutCards or answers the stored play through
 * doTakeCards and getAbsoluteTakeOutCards. delCard removes played cards and regroups that seat;
 * setLastTakeOutCard stores the play to answer.
 */
package cn.jj.mobile.games.singlelord.service;

import cn.jj.mobile.games.lord.util.Card;
import cn.jj.mobile.games.lord.util.CardPattern;
import cn.jj.mobile.games.lord.util.CardsInfo;
import cn.jj.mobile.games.singlelord.service.save.SingleSaveManager;
import cn.jj.service.log.Logger;
import cn.jj.service.util.XmlNodeReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Hand lists hold Integer originals; the code turns each into a Card with setOriginal and compares
 * getValue results. The group type codes used throughout are built in this class: 1 one card, 2
 * two equal values, 3 three equal, 4 four equal, 5 a 16 next to a 17, 20 a run of singles, 21 a
 * run of pairs, 22 a run of triples, 10 and 11 a triple with one or two extra cards, 23 a type-22
 * group with extra cards.
 */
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
	// 测试用牌值
	public static int[] TEST_CARDS_SELF = new int[] {13,13,13,13,11,11,8,8,7,7,6,6,6,4,4};
	/**
	 * 测试牌 左
	 */
	public static int[] TEST_CARDS_PRE = new int[] {5,5,5,6,9,9,9,8,8,14,14,10,10,15};
	/**
	 * 测试牌 右
	 */
	public static int[] TEST_CARDS_NEXT = new int[] {12,12,15};
	/**
	 * Empty, so createTestCards() leaves the bottom list empty, and every original not matched
	 * into a hand is then counted as taken out. Like the other TEST_CARDS arrays it holds card
	 * values, matched to the first unused original whose Card value equals each entry; an entry
	 * with no such original left adds nothing.
	 */
	public static int[] TEST_CARDS_BOTTOM = new int[] {};
	
	/**
	 * 所有的人的牌
	 */
	// 用各个玩家的key找牌组的storage（一名玩家有多个storage）
	// 用于存放 组合牌
	private static HashMap<Integer, List<GroupStorage>> groupStorageMap = new HashMap<Integer, List<GroupStorage>>();
	/**
	 * 玩家自己的牌
	 */
	/**
	 * These hand lists are static, so all instances share them; reset() clears them for every
	 * instance.
	 */
	// 存放己方人手中的剩下牌
	/**
	 * Shared by every instance. Per getPlayerCards, seat 0 maps to the pre list, seat 1 to self
	 * and seat 2 to next.
	 */
	// 玩家自身的牌
	private static List m_PlayerSelfCards = new ArrayList();
	/**
	 * 前一个玩家得牌
	 */
	// 存放上家手中剩下牌
	// 上一个玩家（上）的牌
	private static List m_PlayerPreCards = new ArrayList();
	/**
	 * 后一个玩家的牌
	 */
	// 存放下家手中剩下牌
	// 下一个玩家（下）的牌
	private static List m_PlayerNextCards = new ArrayList();
	/**
	 * 三张底牌
	 */
	// 最后的三张牌
	// 底牌
	private static List m_BottomCards = new ArrayList();
	/**
	 * Keyed by card value; a missing key is read as zero copies taken out.
	 */
	// 轮次计牌
	/**
	 * Keyed by card value; the checks below only test whether 16 or 17 is present.
	 */
	// 记录已出现的牌的张数
	private Map m_TakeOutCardCounter = new HashMap();
	// 最后一次打牌的座位
	/**
	 * -1 means no seat has taken out cards yet.
	 */
	// 最后出牌的座位ID
	private int m_nLastTakeOutSeat = -1;
	// 上一轮出牌者的seat
	// 最后一次打出去的牌
	// 最后出牌
	private List m_LastTakeOutCard = null;
	// 上一把最小值的牌
	// 最后出牌中最小牌的值
	private int m_nLastCardSmallestValue = -1;
	// 上一轮牌片信息
	// 最后一次打出的牌，按座位号存放
	// 记录每个玩家最后一次出过的牌
	private Map m_LastTakeOutCardMap = new HashMap();

	// 标志这个手牌是否只有单牌（急需处理单牌）
	private boolean onlyMarginSingleCard = false;
	// 标志这张牌是否能一手过
	private boolean canTakeOutOneHand = false;//主要用在计算剩下的手牌是不是剩下单牌个数>=2
	/**
	 * Plain grouping of the cards most recently passed to getCardGroup, which replaces this object
	 * each time. getThreeStraight, getDoubleStraight and getStraight copy it when given null, and
	 * checkCanMarginSingleCard and rebuildTakeOut read it, so it reflects whichever hand was
	 * grouped last, not necessarily the deciding seat. The grouping added to groupStorageList
	 * shares the same CardGroup objects.
	 */
	private GroupStorage cardStorage = new GroupStorage(this); //用来影射GroupList
	/**
    * Created on first use and grows by one storage on each non-null getCardGroup call.
    */
	// 暂时存放从手牌中所得到牌，后续计算的缓存值
	private List groupStorageList = null;
	/**
	 * Seat after the deciding one (2 wraps to 0), set by getNeedTakeOutCards and read by
	 * isNextSeatAgainst. doTakeCards computes its own local nextSeat from its seat argument; it
	 * matches this field when that argument is the deciding seat.
	 */
	private int nextSeat = -1;//下一个seat
	/**
	 * The other non-lord seat when the deciding seat is not the lord, -1 when it is; set by
	 * getNeedTakeOutCards. Helpers treat -1 specially: getCardCountInHand and getPlayerCardsCount
	 * give 0 for it, and checkCardValueIsBiggest lets unplayed higher values through when it is
	 * -1.
	 */
	private int friendSeat = -1;
	/**
	 * Seats the deciding seat plays against: both others when it is the lord, otherwise only the
	 * lord; a lord seat outside 0 to 2 adds -1. Rebuilt on every getNeedTakeOutCards call and
	 * passed to checkIsBiggestForAgainist and to the list overloads of getCardTypeCount and
	 * getPlayerCards.
	 */
	private List<Integer> againstSeat = new ArrayList<Integer>();
	
	
	// 重新建立cardstorage对应的数据
	boolean isRebuildCardGroup = false;
	/**
	 * 地主ID
	 */
	private int m_LordSeat=-1;		//地主座位号
	/**
	 * Fewest groups in any opponent's best grouping, via getPlayerGroupSize; -1 until
	 * getNeedTakeOutCards sets it and after reset. A value of 1 is the trigger several branches
	 * use for spending type-4 and type-5 groups and the highest cards.
	 */
	private int againstCardGroupCount = -1;	//对手模型中玩家总手数
	/**
	 * Fewest cards held by any opponent, via getPlayerCardsCount; -1 until set. Thresholds such as
	 * 1, 2, below 5 and below 8 pick different branches in the take-out code.
	 */
	private int againstCardCount = -1;		//对手模型中玩家总牌数

	/**
	 * Counts one more copy of the card's value as taken out; a value seen for the first time
	 * starts at 1. Keys are int values from getValue, autoboxed, so get and containsKey elsewhere
	 * find them by equals.
	 */
	private void addHasTakenOutCards(Card card)
	{
		if (m_TakeOutCardCounter.containsKey(card.getValue()))
		{
			m_TakeOutCardCounter
					.put(card.getValue(),
							((Integer) m_TakeOutCardCounter.get(card.getValue())).intValue() + 1);
		} else
			m_TakeOutCardCounter.put(card.getValue(), 1);
	}
	
	/**
	 * Builds one GroupTakeOutCheck per group of the seat's best grouping, recording its type and
	 * whether checkIsBiggestForAgainist finds no opponent able to beat it. checkIsOneHand decides
	 * from these; if it says no, checkCanMarginSingleCard gets a second try. Both helpers
	 * overwrite the canTakeOutOneHand field, so calling this method changes later decisions. With
	 * no grouping it returns false and leaves the field unchanged.
	 */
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
				// The group's last card value stands for the whole group here, the same value
				// initGroupValue stores in CardGroup.value.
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
		// Applies only when the closest opponent holds exactly one card; otherwise it clears
		// canTakeOutOneHand and returns false. It regroups this seat from scratch, counts singles
		// checkCardValueIsBiggest rejects, and accepts when type4 * 2 + type3 >= weakSingles - 1,
		// setting canTakeOutOneHand and isRebuildCardGroup. Example: three weak singles and one
		// type-4 group give 2 >= 2, so the hand is accepted and getAutoTakeOutCards later switches
		// to rebuildTakeOut.
		boolean flag = false;

		// 对手是否只剩一张牌
		if (againstCardCount == 1)
		{
			// Besides replacing cardStorage with this seat's plain grouping, getCardGroup appends
			// that grouping to groupStorageList, the list stored in groupStorageMap for the seat
			// last passed to getAllCardGroup.
			getCardGroup(transCard(getPlayerCards(nSeat)));
			List groupStorageList= cardStorage.getGroupList();
			// 单牌中比对手小的单牌个数
			int lessSingleCardCount = 0;

			// Only single groups that checkCardValueIsBiggest rejects are counted; unbeatable
			// singles do not add to the total.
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
			// bigbombLen counts type-3 groups and bombLen type-4 groups, as the conditions below
			// show; the plain grouping has no runs or attached cards.
			for (int i = 0; i < groupStorageList.size(); i++)
			{
				CardGroup group = (CardGroup)groupStorageList.get(i);
				if(group.cardType == 3)
					bigbombLen += 1;
				if(group.cardType == 4)
					bombLen += 1;
			}

			// Each type-4 group offsets two weak singles and each type-3 group one, and one weak
			// single may be left over. Example: two weak singles and one type-3 group give 1 >= 1.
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
		// Returns false as soon as any value above cardValue, up to 17, could still be held
		// against this seat in at least unitCountType copies. Values 16 and 17 are single-copy
		// checks made only when unitCountType is 1, so for pairs and triples they never block.
		// Other values count 4 minus own copies minus copies taken out, or, when none were taken
		// out, also look at the friend seat's copies. A cardValue of 17 returns true at once.
		Logger.debug("xiaoming lordsingle checkCardValueIsBiggest cardValue=" + cardValue);
		boolean flag = true;
		if (cardValue == 17)
		{
			flag = true;
		} else
		{
			int startIndex = cardValue + 1;
			while (startIndex < 18 && flag)
			{
				Logger.debug("xiaoming lordsingle checkCardValueIsBiggest cardCounter containsKey key=" + startIndex);
				// Every break below leaves only the switch; the while loop goes on to the next
				// higher value while flag is still true.
				switch (startIndex)
				{
				case 16:
					Logger.debug("xiaoming lordsingle checkCardValueIsBiggest cardCounter containsKey="
							+ m_TakeOutCardCounter.containsKey(16));
					// Value 16 does not block when a copy is already taken out, this seat holds
					// one, or the unit is more than one card; otherwise flag turns false. Example:
					// cardValue 15, unit 1, no 16 taken out or held gives false.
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
					// No copies of this value taken out yet: it blocks only when both this seat
					// and the friend seat leave at least unitCountType of the 4 outside their
					// hands, and never when friendSeat is -1. Example: unit 2, seat holds 1,
					// friend holds 0: 3 and 4 are both at least 2, so flag becomes false.
					if (m_TakeOutCardCounter.get(startIndex) == null)
					{
						if ((4 - getCardCountInHand(startIndex, nSeat)) < unitCountType || friendSeat == -1
								|| (4 - getCardCountInHand(startIndex, friendSeat)) < unitCountType)
							break;
						flag = false;
						break;
					}
					// With a taken-out count, the copies left outside this seat are 4 minus own
					// minus taken; fewer than unitCountType means the value cannot block. Example:
					// value 13, one held, two taken out, unit 2: 4 - 1 - 2 = 1 < 2, so the loop
					// moves on.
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
		// True when the seat has fewer than two single groups, or no more singles than type-3
		// groups, or some type-22 group with at least as many cards as there are singles. Example:
		// three singles, one type-3 group and a six-card type-22 group: 3 > 1, then 3 <= 6, so
		// true.
		boolean flag = false;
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
		// Decides whether any opponent in againstSeat can beat the group described by cardList,
		// cardType and cardValue. Any type-4 or type-5 group held by an opponent means false. For
		// types 1 to 3 the answer comes from checkCardValueIsBiggest when nLSeat is the lord and
		// from checkCardValueIsBiggestForLord otherwise. Other types compare with the opponent's
		// groups of the same type, and type 20 also with a run the opponent could form from
		// singles.
		boolean flag = true;

		// The bound uses the field's size while seats are read from the parameter; every caller in
		// this class passes the field, so both refer to one list.
		for (int i = 0; i < this.againstSeat.size(); i++)
		{
			int opposentIndex = ((Integer) againstSeat.get(i)).intValue();
			GroupStorage localBestGroupStorage = getBestGroupStorage(opposentIndex);
			// 1、炸弹
			if (getCardTypeCount(4, opposentIndex) > 0)
			{
				// An opponent's type-4 or type-5 group ends the search at once, before the group's
				// own type is looked at.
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
				// For types 1 to 3 the card-count checks replace the group comparison below;
				// continue moves to the next opponent, and a false result breaks out with flag
				// false.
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
				// Non-lord seats use checkCardValueIsBiggestForLord, which counts copies against
				// the lord with the group type as the number of copies that matters.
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

			// Only types other than 1 to 3 reach here. When the opponent holds no group of this
			// type, only a type-20 group can still be beaten, by a run the opponent builds from
			// singles that is at least as long and ends higher.
			if (getCardTypeCount(cardType, opposentIndex) == 0)
			{
				// 对手没有这类牌，并且是顺子，可以尝试劈
				if (cardType == 20)
				{
					// marginSingleToStright returns null unless the opponent can line up at least
					// five cards.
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
				// The loop runs only while both this seat and the opponent have a grouping; an
				// opponent group of the same type with a higher last card makes the method return
				// false immediately.
				for (int m = 0;
						getBestGroupStorage(nLSeat) != null && localBestGroupStorage != null && m < localBestGroupStorage.getGroupList().size();
						m++)
				{
					CardGroup cardGroup = (CardGroup) localBestGroupStorage.getGroupList().get(m);

					if (cardGroup != null && cardGroup.cardType == cardType && cardType == 20)
					{
						// A type-20 group beats ours only if it is at least as long and its last
						// card is higher; shorter or lower runs are skipped.
						if (cardGroup.getCardListSize() < cardList.size() || cardGroup.getCardValue(cardGroup.getCardListSize() - 1) <= cardValue)
							continue;
						return false;
					}

					// For other types any same-type group with a higher last card is enough;
					// length is not compared.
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
		// Counts entries not marked excluded; fewer than two means the rest can go in one play.
		// Otherwise the tally below needs at most one beatable group of types other than 1 and 2,
		// at least one type-3 or type-22 entry, and enough of them to offset the beatable singles
		// and pairs. The result is also written to canTakeOutOneHand.
		int listLen = 0;
		for (int i = 0; list != null && i < list.size(); i++)
		{
			if (list.get(i) != null && !((GroupTakeOutCheck)list.get(i)).excluded)
				listLen += 1;
		}
		 
		boolean flag = false;
		if(listLen < 2)
			flag = true;
		else
		{
			int threeCount = 0;
			int threeAndOneCount = 0;
			int exceptCount = 0;// 单张
			
			int m = 0;
			int restCount = 0;
			
			// This tally does not skip excluded entries; only the count above does. Beatable
			// singles and pairs are counted apart from beatable groups of other types.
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
			// Each type-22 entry offsets two beatable singles or pairs and each type-3 entry one;
			// falling short by exactly one is still accepted. Example: one type-22, two beatable
			// singles and one beatable pair give 2 against 3, short by one, so true.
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
		canTakeOutOneHand = flag;
		return flag;
	}
	
	
	/**
	 * Looks through groupStorage's groups for cards that answer a play of cardType at cardValue;
	 * lastCard holds the play as Integer originals and sets the length for runs and planes. Most
	 * branches return on the first fitting group. Types without a branch return an empty list on
	 * the first iteration; null means no group fitted, the grouping was empty, or for types 1 and
	 * 2 the seat has none or holds back. lordSeat is compared with the next seat and used to read
	 * that seat's hand; callers pass either the lord seat or friendSeat.
	 */
	private List doTakeCards(GroupStorage groupStorage, List lastCard, int cardType, int cardValue, int nSeat, int lordSeat)
	{
		List listTakeOutCard = new ArrayList();// 要出的牌
		// Local seat after nSeat, 2 wrapping to 0; it shadows the field, while isNextSeatAgainst
		// below still reads the field.
		int nextSeat = nSeat == 2 ? 0 : nSeat + 1;

		Logger.debug("xiaoming lordsingle doTakeCards unitType=" + cardType);

		// Groups are visited in the list's current order, which getCardValue calls leave sorted by
		// CardGroup.compareTo.
		List localCardGroupList2 = groupStorage.getGroupList();//排列好的组
		boolean hasPickUpSingleCard = false;//标致是否有捡单位最后一手做准备
		boolean canPickUpExceptCard = false;//同上捡非单位
		
		for (int i = 0; i < localCardGroupList2.size(); i++)
		{
			CardGroup localCardGroup1 = (CardGroup) localCardGroupList2.get(i);
			Logger.debug("xiaoming lordsingle doTakeCards bestGroupStorage group type ="
					+ ((CardGroup) localCardGroupList2.get(i)).cardType);
			// Takes the first single below 15 and the first type-3 group above cardValue, in
			// whichever order the loop meets them, and returns once both are found; if only one
			// turns up the loop runs on and the method ends with null.
			if (cardType == 10) // 三带一
			{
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
				// Same scheme with any pair as the extra cards, whatever its value, plus a type-3
				// group above cardValue.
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
				// getThreeDragon adds a type-22 group at index i plus extra cards to the shared
				// result list; the method returns once the list is as long as the play. Cards
				// added by an attempt that falls short stay in the list for later iterations.
				getThreeDragon(listTakeOutCard, lastCard, groupStorage, i, 23, cardValue, nSeat);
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
				// Ic is the first card of the play as stored. Each iteration re-scans all of the
				// seat's type-22 groups, independent of the current group i.
				Card Ic = new Card("");
				Ic.setOriginal((Integer) lastCard.get(0));
				for (int planeNum = 0; planeNum < getCardValue(22, nSeat).size(); planeNum++)
				{
					CardGroup cardGroup = (CardGroup) getCardValue(22, nSeat).get(planeNum);

					// A plane whose last card beats cardValue answers: a longer one gives its
					// cards above Ic that sit at positions before lastCard.size(), an equal-length
					// one gives all its cards. Example: a 9-card group against a 6-card play keeps
					// those of positions 0 to 5 whose values exceed Ic's.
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
				// For play types 13 and 14 the first type-4 group met answers, whatever its value.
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
					// A run at least as long as the play and ending above cardValue answers; a
					// longer run gives lastCard.size() cards from its top down. Example: a 7-card
					// run against a 5-card play returns positions 6, 5, 4, 3 and 2 in that order.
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
					// Pair runs ending above cardValue answer: an equal length gives the whole
					// run, a longer one the top lastCard.size() cards counted down, and a shorter
					// one is skipped.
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
				// No pair groups at all means null straight away, even if a pair could be split
				// from a bigger group.
				if (getCardTypeCount(2, nSeat) <= 0)
				{
					Logger.debug("xiaoming lordsingle doTakeCards no double cards");
					return null;
				}
				
				CardGroup cardGroup2 = (CardGroup) getCardValue(2, nSeat).get(0);
				Logger.debug("xiaoming lordsingle doTakeCards againstCardCount=" + againstCardCount);
				// When the closest opponent holds two cards only the highest pair is tried; if it
				// does not beat cardValue the result is an empty list rather than null. Example:
				// pairs valued 6 and 11 against cardValue 9 return the 11s.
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
					// With an opponent next, a pair valued 10 to 13 that beats cardValue is
					// preferred; otherwise the current group answers when it is a pair above
					// cardValue.
					if (isNextSeatAgainst(nSeat))
					{
						
						for(int m = 0; m < getCardValue(2, nSeat).size(); m++)
						{
							CardGroup localCardGroup2 = (CardGroup) getCardValue(2, nSeat).get(m);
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
				// No singles means null; below, the one-group, next-seat-one-group and general
				// cases each pick a single or hold back.
				if (getCardTypeCount(1, nSeat) <= 0)
					return null;

				Logger.debug("xiaoming lordsingle takeoutcards nextSeat = "+ nextSeat);
				Logger.debug("xiaoming lordsingle takeoutcards againstSeat = "+ againstSeat);
				
				
				// A grouping of exactly one single that beats cardValue empties the hand and is
				// taken at once.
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
				
				// Next seat down to one group: if that seat is lordSeat, hold back when its first
				// card already beats cardValue, otherwise play this seat's highest card only when
				// it beats cardValue and nothing can top it.
				if (getPlayerGroupSize(nextSeat, nSeat, m_LordSeat) == 1)// 下一家就剩下1手牌
				{
					if (nextSeat == lordSeat)// 下家是地主
					{
						Card tmpR = new Card("");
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
						// Teammate next with one group: if this seat cannot finish in one play,
						// its highest card is played when it beats cardValue, otherwise an empty
						// list; if it can, a type-5 group or the first type-4 group is played.
						if (!canTakeOutOneHand(nSeat))// 一手不能走干净
						{
							Card biggest2 = getBiggestCard(nSeat);//不能吃就出最大的压
							if (biggest2 != null && biggest2.getValue() > cardValue)
							{
								listTakeOutCard.add(biggest2);
							}
							return listTakeOutCard;
						}
						else// 一手能走干净 走同牌型的大牌或者其他可以走干净的牌
						{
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
						// Friendly next seat: the first single in getCardValue order that beats
						// cardValue, skipping 16 and 17 unless the hand can finish in one play or
						// cardValue is already 15 or more.
						for (int i1 = 0; i1 < getCardValue(1, nSeat).size(); i1++)
						{
							Card localCard2 = ((CardGroup) getCardValue(1, nSeat).get(i1)).getCard(0);
							if(localCard2.getValue() > cardValue && (localCard2.getValue()  < 16 || canTakeOutOneHand(nSeat) || cardValue >= 15))
							{
								listTakeOutCard.add(localCard2);
								return listTakeOutCard;
							}
						}
					}
					else //接牌
					{ 
						// Opponent next: tmpCard3 remembers the first single above cardValue as a
						// fallback. A single is preferred when it is 10 to 14, when cardValue is
						// 13 or more, or when the next seat has fewer than two singles.
						Card tmpCard3 = null;
						for (int k = 0; k < getCardValue(1, nSeat).size(); k++)
						{
							Card localCard3 = ((CardGroup) getCardValue(1, nSeat).get(k)).getCard(0);
							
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
										// Above 14: nothing is played when lordSeat made the last
										// play; a 15 is played; 16 and 17 are held back while the
										// next seat keeps three or more singles and more than one
										// group, unless cardValue is 15 or 16 respectively.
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
						// When no single passed the preferred test, the first one above cardValue
						// is played anyway.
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
				// Play types without a branch above end here on the first group with an empty
				// list.
				return listTakeOutCard;
			}
		}
		// Reached when no branch returned: the grouping was empty or no group fitted.
		return null;
	}
	
	/** 
	 * 出牌
	 * @param cardType 上手出牌牌型
	 * @param cardValue 上手出牌牌值
	 * @param pos 出牌座位
	 * @param topPos 上手出牌座位
	 * @return 要出的牌
	 */
	private List getAbsoluteTakeOutCards(int cardType,int cardValue, int pos, int topPos){			
		// Second search after doTakeCards finds nothing. A hand that can finish in one play opens
		// with its type-5 group or a type-4 group that beats the play; otherwise the seat passes
		// with null when its friend made the last play. Then come takeOutLastTwoHandCards, a
		// search by play type, and a last resort with type-4 and type-5 groups. An empty list
		// means nothing found; null means hold back. Every call in this class passes the lord seat
		// as topPos.
		List result = new ArrayList();
		
		Logger.log("lihua lordsingle absoluteTakeOutCards pos="+pos);
		
		List playerCardList = new ArrayList();
		for (int i=0;i<getPlayerCards(pos).size();i++){
			Card card = new Card("");
			card.setOriginal((Integer)getPlayerCards(pos).get(i));
			playerCardList.add(card);
		}
				
		// Without a grouping there is nothing to search, so an empty list comes back.
		if (getBestGroupStorage(pos)==null){
			return result;
		}
		
		List groupList= getBestGroupStorage(pos).getGroupList();
		
		if (canTakeOutOneHand(pos)){
			if (getCardTypeCount(5,pos)>0){
				result.addAll(((CardGroup)getCardValue(5,pos).get(0)).getCardList());
				return result;
			}
						
			if (getCardTypeCount(4,pos)>0){						
				for (int i=0;i<getCardValue(4,pos).size();i++){
					CardGroup group = (CardGroup)getCardValue(4,pos).get(i);
					if ((cardType!=4)||(group.getCardValue(0)>cardValue)){								
						result.addAll(group.getCardList());
						return result;
					}
				}
			}

		}else{
			// 队友出的牌不管
			if (m_nLastTakeOutSeat==friendSeat){
				// Not one-hand winnable and the friend played last: the friend's play is not
				// answered.
				return null;						
			}	
		}
						
		// takeOutLastTwoHandCards acts only when the seat has fewer than three groups; an empty
		// result lets the per-type search below run.
		result = takeOutLastTwoHandCards(cardType,cardValue,pos,topPos);
		
		if (result!=null && result.size()>0){
			return result;
		}

		// Single play: the searches in this branch run only when its first card is 13 or more or
		// the opponents are down to fewer than five groups.
		if (cardType==1){
			Card test = new Card("");
			test.setOriginal((Integer)m_LastTakeOutCard.get(0));
			if ((test.getValue()>=13)||(againstCardGroupCount<5)){
				// 对手剩最后一手牌
				if (againstCardGroupCount==1){
												
					// Opponent on one group: a type-5 group, then the first type-4 group
					// regardless of value, then the last card of the first non-run group above
					// both cardValue and the opponent's first card, then the same from runs.
					if (getCardTypeCount(5,pos)>0){
						result.addAll(((CardGroup)getCardValue(5,pos).get(0)).getCardList());
						return result;
					}
									
					if (getCardTypeCount(4,pos)>0){						
						result.addAll(((CardGroup)getCardValue(4,pos).get(0)).getCardList());							
						return result;
					}	
					
					// getPlayerCards(againstSeat) returns the opponent hand with fewest cards; its
					// first card in list order is the bar to clear.
					Card aginstTopCard = new Card("");
					
					aginstTopCard.setOriginal((Integer)getPlayerCards(againstSeat).get(0));
					for (int i=0;i<groupList.size();i++){
						if ((((CardGroup)groupList.get(i)).cardType !=20) 
								&& (((CardGroup)groupList.get(i)).value>aginstTopCard.getValue())
								&& (((CardGroup)groupList.get(i)).value>cardValue)){
							
							result.add(((CardGroup)groupList.get(i)).getCard(((CardGroup)groupList.get(i)).getCardListSize()-1));// 单牌
							return result;
						}
					}
										
					for (int i=0;i<getCardValue(20,pos).size();i++){
						CardGroup cGroup = (CardGroup)getCardValue(20,pos).get(i);
						if ((cGroup.value>aginstTopCard.getValue())
								&& (cGroup.value>cardValue)){
							
							result.add(cGroup.getCard(cGroup.getCardListSize()-1));// 单牌																
							return result;					
						}
					}														
				} 
				// d and dt become the highest pair and highest triple; below, each is dropped
				// unless it beats the played card, and one card of the higher survivor is played
				// only when its value is above 13. Example: a pair of 14s, a triple of 12s and a
				// played 11: the triple is lower, so one 14 is played.
				List d = null;						// 大的对子牌 
				if (getCardTypeCount(2,pos)>0){
					d = ((CardGroup)getCardValue(2,pos).get(0)).getCardList();
					for (int i=1;i<getCardValue(2,pos).size();i++){
						CardGroup cGroup = (CardGroup)getCardValue(2,pos).get(i);
						d = (cGroup.getCardValue(0)>((Card)d.get(0)).getValue())?cGroup.getCardList():d;
					}
				}
				List dt =null;						// 大的三张牌
				if (getCardTypeCount(3,pos)>0){
					dt = ((CardGroup)getCardValue(3,pos).get(0)).getCardList();
					for (int i=1;i<getCardValue(3,pos).size();i++){
						CardGroup cGroup = (CardGroup)getCardValue(3,pos).get(i);
						dt = (cGroup.getCardValue(0)>((Card)dt.get(0)).getValue())?cGroup.getCardList():dt;
					}
				}
				if ((d!=null)&&(((Card)d.get(0)).getValue()<=test.getValue())){
					d=null;
				}
				if ((dt!=null)&&(((Card)dt.get(0)).getValue()<=test.getValue())){
					dt=null;
				}
				if ((d!=null) || (dt!=null)){
					if (d==null){
						if (((Card)dt.get(0)).getValue()>13){
							result.add(dt.get(0));
						}
					}else if (dt==null){
						if (((Card)d.get(0)).getValue()>13){
							result.add(d.get(0));
						}
					}else if (((Card)dt.get(0)).getValue() > ((Card)d.get(0)).getValue()){
						if (((Card)dt.get(0)).getValue()>13){
							result.add(dt.get(0));
						}
					}else if (((Card)d.get(0)).getValue()>13){
						result.add(d.get(0));
					}
				}
			}
				
		}else if (cardType==2){									
			
			// Pair play: the answer is split from a type-21 group first, else a type-3 group, else
			// a type-20 group, each tried only when the earlier types are absent.
			Collections.sort(playerCardList);
			Card build = new Card("");
			Card test = new Card("");
			test.setOriginal((Integer)m_LastTakeOutCard.get(0));							
			// Steps through each pair run two cards at a time and returns the first pair above the
			// played card.
			if (getCardTypeCount(21,pos)>0){								
				for (int i=0;i<getCardValue(21,pos).size();i++){
					CardGroup group = (CardGroup)getCardValue(21,pos).get(i);
					for (int j=0;j<group.getCardListSize();j=j+2){
						build = group.getCard(j);
						if (test.getValue()< build.getValue()){
							result.add(build);
							result.add(group.getCard(j+1));										
							return result;	
						}
					}
				}
			// 拆三条							
			}else if (getCardTypeCount(3,pos)>0){
				for (int i=0;i<getCardValue(3,pos).size();i++){
					CardGroup group = (CardGroup)getCardValue(3,pos).get(i);
					for (int j=0;j<group.getCardListSize();j=j+3){
						build = group.getCard(j);
						if (test.getValue()< build.getValue()){
							// A triple at 15 or above is split only when the played pair is above
							// 10 or the closest opponent has fewer than 8 cards. Example: played
							// 9s, a triple of 15s and an opponent at 10 cards: not split.
							if ((build.getValue()<15)||(test.getValue()>10)||(againstCardCount<8)){
								result.add(build);
								result.add(group.getCard(j+1));										
								return result;							
							}
						}								
					}										
				}
			}else if (getCardTypeCount(20,pos)>0){
				// 拆顺子
				return getDoubleCardFromStright(pos,cardValue);
			}									
					
		}else if (cardType==20){

			// Run play: the played originals become Cards and are sorted, then each own run is
			// compared by its last card and length.
			List cardList =new ArrayList();
			StringBuffer buffer= new StringBuffer();
								
			for (int i=0;i<m_LastTakeOutCard.size();i++){
				Card card =new Card("");
				card.setOriginal((Integer)m_LastTakeOutCard.get(i));
				cardList.add(card);
			}
			for (int i=0;i<groupList.size();i++){
				if (((CardGroup)groupList.get(i)).cardType==20){
					List lordCardList = ((CardGroup)groupList.get(i)).getCardList();
					// Sorting lordCardList reorders the run group's own card list, since
					// getCardList returns the live list.
					Collections.sort(lordCardList);
					Collections.sort(cardList);

					for (int j=0;j<cardList.size();j++){
						buffer.append(((Card)cardList.get(j)).getValue()+",");
					}
					StringBuffer buffered =new StringBuffer("");
					for (int k=0;k<lordCardList.size();k++){
						buffered.append(((Card)lordCardList.get(k)).getValue()+",");
					}
					Card enemyCard= new Card("");
					enemyCard=(Card)cardList.get(cardList.size()-1);
					
					Logger.log("lihua lordsingle absoluteTakeOutCards cardList="+buffered);
					Logger.log("lihua lordsingle absoluteTakeOutCards lastTakeOutCard="+buffer);
					
					// A run ending higher and at least as long is answered with its top cards when
					// it is up to 3 or at least 5 cards longer; a difference of exactly 4 is left
					// alone. Example: 8 cards against 5, difference 3, gives positions 3 to 7.
					if ((((Card)lordCardList.get(lordCardList.size()-1)).getValue()>enemyCard.getValue())
							&&(lordCardList.size()>=m_LastTakeOutCard.size())){
						if ((lordCardList.size()-m_LastTakeOutCard.size()<=3)
								||(lordCardList.size()-m_LastTakeOutCard.size()>=5)){
							int diff = lordCardList.size() - m_LastTakeOutCard.size();
							for (int z=0;z+diff<lordCardList.size();z++){
								result.add(lordCardList.get(z+diff));
							}
							if (result.size()!=0){
								return result;
							}
						}								
					}else{
						// Shorter or lower runs go to getBiggerStraight, which appends pair and
						// triple cards to this run's own card list while trying to reach the
						// play's length.
						List cardGroup = getBiggerStraight(pos,lordCardList, cardList);
						if (cardGroup!=null && cardGroup.size()>0){
							return cardGroup;
						}
					}
						
				}
			}									
		}else if (cardType==10){
			
			// Triple-plus-one play: the second card of the play as stored is the value to beat.
			List lastCardList = new ArrayList();
			for (int i=0;i<m_LastTakeOutCard.size();i++){
				Card card =new Card("");
				card.setOriginal((Integer)m_LastTakeOutCard.get(i));
				lastCardList.add(card);
			}
			Card d = new Card("");
			d=(Card)lastCardList.get(1);
			// For each triple above it, the extra card is the first single in sorted order below
			// 14 (any value when an opponent is on one group), else the first card of a run longer
			// than 5, else one card of the first pair under the same rule. A triple with none of
			// these lets the loop try the next triple.
			if (getCardTypeCount(3,pos)>0){								
				for (int i=0;i<getCardValue(3,pos).size();i++){
					CardGroup group = (CardGroup)getCardValue(3,pos).get(i);
					if (group.getCardValue(0)>d.getValue()){
						if (getCardTypeCount(1,pos)>0){
							Collections.sort(getCardValue(1,pos));
							if (((CardGroup)getCardValue(1,pos).get(0)).getCardValue(0)<14 || againstCardGroupCount ==1){
								result.addAll(((CardGroup)getCardValue(1,pos).get(0)).getCardList());
								result.addAll(group.getCardList());
								return result;
							}
						}
						if (getCardTypeCount(20,pos)>0){
							if (((CardGroup)getCardValue(20,pos).get(0)).getCardListSize()>5){
								result.add(((CardGroup)getCardValue(20,pos).get(0)).getCard(0));
								result.addAll(group.getCardList());
								return result;
							}
						}
						if (getCardTypeCount(2,pos)>0){
							Collections.sort(getCardValue(2,pos));
							if (((CardGroup)getCardValue(2,pos).get(0)).getCardValue(0)<14 || againstCardGroupCount ==1){
								result.add(((CardGroup)getCardValue(2,pos).get(0)).getCard(0));
								result.addAll(group.getCardList());											
								return result;
							}	
						}
					}
				}
			}else if (getCardTypeCount(22,pos)>0){
				
				// No triple: a type-22 group whose last card beats cardValue gives its top three
				// cards, plus the first single below 14, a run card, or one pair card;
				// splitThreeDragon then removes three cards from the stored plane.
				for (int f=0;f<getCardValue(22,pos).size();f++){
					CardGroup group =null;								
					group = (CardGroup)getCardValue(22,pos).get(f);
					if (group.getCardValue(group.getCardListSize()-1)>cardValue){
						if (getCardTypeCount(1,pos)>0){
							for (int k=0;k<getCardValue(1,pos).size();k++){
								CardGroup cgp = (CardGroup)getCardValue(1,pos).get(k);
								if (cgp.getCardValue(0)<14 || againstCardGroupCount ==1){
									result.addAll(cgp.getCardList());
									result.add(group.getCard(group.getCardListSize()-1));
									result.add(group.getCard(group.getCardListSize()-2));
									result.add(group.getCard(group.getCardListSize()-3));
									splitThreeDragon(pos,cardValue);
									return result;
								}
							}
						}
						if (getCardTypeCount(20,pos)>0){
							for (int k=0;k<getCardValue(20,pos).size();k++){
								CardGroup cgp = (CardGroup)getCardValue(20,pos).get(k);
								if (cgp.getCardListSize()>5){
									result.add(cgp.getCard(0));
									result.add(group.getCard(group.getCardListSize()-1));
									result.add(group.getCard(group.getCardListSize()-2));
									result.add(group.getCard(group.getCardListSize()-3));
									splitThreeDragon(pos,cardValue);
									return result;
								}
							}
						}
						if (getCardTypeCount(2,pos)>0){
							for (int k=0;k<getCardValue(2,pos).size();k++){
								CardGroup cgp = (CardGroup)getCardValue(2,pos).get(k);
								if (cgp.getCardValue(0)<14 || againstCardGroupCount ==1){
									result.add(cgp.getCard(0));
									result.add(group.getCard(group.getCardListSize()-1));
									result.add(group.getCard(group.getCardListSize()-2));
									result.add(group.getCard(group.getCardListSize()-3));
									splitThreeDragon(pos,cardValue);
									return result;
								}
							}
						}
					}
				}
			}else if (getCardTypeCount(2,pos)>0 && getCardTypeCount(20,pos)>0){
				// 拆顺子来带
				if (getCardTypeCount(1,pos)>0){
					for (int g=0;g<getCardValue(20,pos).size();g++){
						CardGroup lCardGroup = (CardGroup)getCardValue(20,pos).get(g);
						for (int f=lCardGroup.getCardListSize()-1,w=0;w<lCardGroup.getCardListSize()&& f>=0;f--,w++){
							for (int k=0;k<getCardValue(2,pos).size();k++){																		
								CardGroup cgp = (CardGroup)getCardValue(2,pos).get(k);
								if (cgp.getCardValue(0)>d.getValue()){
									// 是大的对子，拆顺子从最小或最大的牌来带
									int sub =0;
									sub =lCardGroup.getCardListSize()-5;
									if ((lCardGroup.getCardValue(w) == cgp.getCardValue(0)) && (w<sub)){
										result.addAll(cgp.getCardList());
										result.add(lCardGroup.getCard(w));
										result.add(((CardGroup)getCardValue(1,pos).get(0)).getCard(0));
										return result;
									}else if ((lCardGroup.getCardValue(f) == cgp.getCardValue(0))&& (f>lCardGroup.getCardListSize()-sub-1)){
										result.addAll(cgp.getCardList());
										result.add(lCardGroup.getCard(f));
										result.add(((CardGroup)getCardValue(1,pos).get(0)).getCard(0));
										return result;
									}										
								}
							}
						}
					}
				}
			}else if (getCardTypeCount(21,pos)>0){
				List tCardList = new ArrayList();
				boolean mark = false;
					
				if (getCardTypeCount(1,pos)>0){		
					CardGroup group = null;
					for (int i=0;i<getCardValue(1,pos).size();i++){									
						group = (CardGroup)getCardValue(1,pos).get(i);
							
						if ((group!=null)&&(group.value>cardValue)){
							for (int h=0;h<getCardValue(21,pos).size();h++){
								CardGroup cGroup = (CardGroup)getCardValue(21,pos).get(h);
								if ((cGroup!=null)){													
									for (int k=0;k<cGroup.getCardListSize();k=k+2){
										if (cGroup.getCardValue(k) == group.getCardValue(0)){
											tCardList.add(group.getCard(0));
											tCardList.add(cGroup.getCard(k));
											tCardList.add(cGroup.getCard(k+1));		
											mark = true;
											break;
										}
									}											

								}										
								if (mark){
									break;
								}
							}
						}
						
						if (mark){
							break;
						}								
					}							
					if (tCardList.size()==3){
						for (int i=0;i<getCardValue(1,pos).size();i++){										
							CardGroup csGroup = (CardGroup)getCardValue(1,pos).get(i);
							if (csGroup!=null){											
								if ((csGroup.getCardValue(0)!=group.getCardValue(0))){											
									if ((csGroup.getCardValue(0)>=15)&&againstCardGroupCount!=1){
										for (int j=0;j<getCardValue(2,pos).size();j++){
											CardGroup csgroup = (CardGroup)getCardValue(2,pos).get(j);
											if ((csgroup!=null)&&
												(csgroup.getCardValue(0)!=group.getCardValue(0))&&(csgroup.getCardValue(0)<14)){
												tCardList.add(csgroup.getCard(0));
												return tCardList;
											}
										}
										if (againstCardGroupCount==1){
											tCardList.add(csGroup.getCard(0));
											return tCardList;
										}
									}else{
										tCardList.add(csGroup.getCard(0));
										return tCardList;
									}
								
								}
							}							
						}
					}							
				}
			}					
		}else if (cardType==11){

			List lastCardList = new ArrayList();
			for (int i=0;i<m_LastTakeOutCard.size();i++){
				Card card =new Card("");
				card.setOriginal((Integer)m_LastTakeOutCard.get(i));
				lastCardList.add(card);
			}
			Card d = new Card("");
			d=(Card)lastCardList.get(2);
			if (getCardTypeCount(3,pos)>0){
				for (int i=0;i<getCardValue(3,pos).size();i++){
					CardGroup group = (CardGroup)getCardValue(3,pos).get(i);
					if (group.getCardValue(0)>d.getValue()){
						if (getCardTypeCount(2,pos)>0){
							Collections.sort(getCardValue(2,pos));
							result.addAll(((CardGroup)getCardValue(2,pos).get(0)).getCardList());
							result.addAll(group.getCardList());
							break;
						}
						// 拆顺子的牌和单牌凑成对子来带
						if (getCardTypeCount(1,pos)>0 && getCardTypeCount(20,pos)>0){
							for (int g=0;g<getCardValue(20,pos).size();g++){
								CardGroup lCardGroup = (CardGroup)getCardValue(20,pos).get(g);
								if (lCardGroup.getCardListSize()>5){
									for (int w=0;w<lCardGroup.getCardListSize()-5 && w<4;w++){
										for (int k=0;k<getCardValue(1,pos).size();k++){
											CardGroup cgp = (CardGroup)getCardValue(1,pos).get(k);
											if (lCardGroup.getCardValue(w) == cgp.getCardValue(0)){
												result.add(lCardGroup.getCard(w));
												result.add(cgp.getCard(0));
												result.addAll(group.getCardList());
												return result;
											}
										}
									}
								}
							}
						}
					}
				}
			}else if (getCardTypeCount(22,pos)>0){
				for (int f=0;f<getCardValue(22,pos).size();f++){
					CardGroup group = (CardGroup)getCardValue(22,pos).get(f);
					if (group.getCardValue(group.getCardListSize()-1)>cardValue && getCardTypeCount(2,pos)>0){
						Collections.sort(getCardValue(2,pos));
						CardGroup cgp = (CardGroup)getCardValue(2,pos).get(0);
						if (cgp.getCardValue(0)<14 || againstCardGroupCount ==1){
							result.addAll(cgp.getCardList());
							result.add(group.getCard(group.getCardListSize()-1));
							result.add(group.getCard(group.getCardListSize()-2));
							result.add(group.getCard(group.getCardListSize()-3));
							splitThreeDragon(pos,cardValue);
							return result;
						}
					}
				}
			}
		}
	
		int rightSeat = (pos==1) ? 0:1;
		
		// 没有可出的牌时用炸弹
		if (result.size()==0 && (getCardTypeCount(4,pos)>0 || getCardTypeCount(5,pos)>0)){
			result.clear();
			if (getCardTypeCount(4,pos)>0){
				if ((((topPos!=pos)&&(topPos==rightSeat))
						||((topPos==pos)&&(isNextSeatAgainst(pos)))) && (againstCardGroupCount==1)){																	
					if (checkHasNoSingleCard(pos)){
						
						for (int i=0;i<getCardValue(4,pos).size();i++){
							CardGroup group = (CardGroup)getCardValue(4,pos).get(i);
							if ((cardType!=4)||(group.getCardValue(0)>cardValue)){									
								result.addAll(group.getCardList());
								return result;
							}
						}
					}else{											
						int count = 0 ;
						for (int i=0;i<getCardValue(1,pos).size();i++){
							if (!checkCardValueIsBiggest(((CardGroup)getCardValue(1,pos).get(i)).getCard(0).getValue(),pos,1)){
								count++;
							}
						}							
						if (count>1){
							return null; // 不出牌								
						}

						for (int i=0;i<getCardValue(4,pos).size();i++){
							CardGroup group = (CardGroup)getCardValue(4,pos).get(i);
							if ((cardType!=4)||(group.getCardValue(0)>cardValue)){									
								result.addAll(group.getCardList());
								return result;
							}
						}								
					
					}									
				}
				
				if (getBestGroupStorage(pos).getHandCount()<(getCardTypeCount(4,pos)+5)){
					for (int i=0;i<getCardValue(4,pos).size();i++){
						CardGroup group = (CardGroup)getCardValue(4,pos).get(i);
						if ((cardType!=4)||(group.getCardValue(0)>cardValue)){									
							result.addAll(group.getCardList());
							return result;
						}
					}
				}						
			}else if ((((topPos!=pos)&&(topPos==rightSeat))
					||((topPos==pos)&&(isNextSeatAgainst(pos)))) && (againstCardGroupCount==1)){
				if (checkHasNoSingleCard(pos)){
					result.addAll(((CardGroup)getCardValue(5,pos).get(0)).getCardList());	
				}else{
					int count = 0 ;
					for (int i=0;i<getCardValue(1,pos).size();i++){
						if (!checkCardValueIsBiggest(((CardGroup)getCardValue(1,pos).get(i)).getCard(0).getValue(),pos,1)){
							count++;
						}
					}
					if (count>1){
						result = null; // 不出牌
					}else{
						result.addAll(((CardGroup)getCardValue(5,pos).get(0)).getCardList());
					}
				}
			}else if (getBestGroupStorage(pos).getHandCount()<4){
				result.addAll(((CardGroup)getCardValue(5,pos).get(0)).getCardList());
			}
		}
			
		return result;
		
	} // 是否重新组织牌组

    private List<Card> getAutoTakeOutCards(GroupStorage storage, int seatIndex, int seat3Index, int seat1Index)
    {
        int annotherIndex= seatIndex==0 ? 1 : 0;
        List<Card> result = new ArrayList<Card>();
        List<CardGroup> groupList = storage.getGroupList();

        int singleCount = getCardTypeCount(1,seatIndex);
        int singleNum = 0;
        if(singleCount>0){
            for(int i=0;i<getCardValue(1,seatIndex).size();i++){
                CardGroup cardGroups = getCardValue(1,seatIndex).get(i);
                if(cardGroups.getCardValue(0)<14){
                    ++singleNum;
                }
            }
        }

        int doubleCount= getCardTypeCount(2, seatIndex);
        int doubleNum = 0;
        if(doubleCount>0){
            for(int i=0;i<getCardValue(2, seatIndex).size();i++){
                CardGroup cardGroups = getCardValue(2,seatIndex).get(i);
                if(cardGroups.getCardValue(0)<14){
                    ++doubleNum;
                }
            }
        }

        int threeCount= getCardTypeCount(3,seatIndex);
        int threeNum= 0;
        if(threeCount>0){
            for(int i=0;i<getCardValue(3,seatIndex).size();i++){
                final CardGroup cardGroups = getCardValue(3,seatIndex).get(i);
                if(cardGroups.getCardValue(0)<14){
                    ++threeNum;
                }
            }
        }
        boolean isAllSingle = true;
        for(int i=0;i<groupList.size();i++){
            final CardGroup cardGroup = groupList.get(i);
            if(cardGroup.cardType!=1){
                isAllSingle =false;
            }
        }
        boolean isHaveLargerGroupToTakeout = false;
        int nonBoomCount = 0;
        for(int i=0;i<groupList.size();i++){
            final CardGroup cardGroup = groupList.get(i);
            if(cardGroup.cardType!=4 && cardGroup.cardType!=5){
                ++nonBoomCount;
            }
        }
        if(nonBoomCount>1){
            isHaveLargerGroupToTakeout =false;
        }else{
            isHaveLargerGroupToTakeout =true;
        }
        // 只剩下一种牌组，直接出牌
        if(groupList.size()==1){
            result.addAll(groupList.get(0).getCardList());
        }
        // 剩下多种牌型，需要重新组合整理
        else{
            /*另一方不在seat3Index座位且只剩一张比自己最小的牌大的牌时，出最小的牌*/
            if(seatIndex!=seat3Index && annotherIndex!=seat3Index && getPlayerCards(annotherIndex).size()==1)
            {
                List<Integer> integers = getPlayerCards(annotherIndex);
                Card otherCard = new Card("");
                otherCard.setOriginal(integers.get(0));
                if(getSmallestCard(seatIndex).getValue()<otherCard.getValue()){
                    canTakeOutOneHand = false;   //不能一手
                    result.add(getSmallestCard(seatIndex));
                    return result;
                }
            }

            /*剩余牌组少于三组时，先把单张合并到飞机和三张*/
            if(getMarginGroupListSize(seatIndex)<3){

                marginSingleWithPlane(seatIndex);
                marginSingleWithThree(seatIndex);
                if(getCardTypeCount(5,seatIndex)>0)
                {
                    result.addAll(getCardValue(5,seatIndex).get(0).getCardList());
                    return result;
                }

                if(getCardTypeCount(4,seatIndex)>0)
                {
                    for(int i=0;i<groupList.size();i++)
                        if(groupList.get(i).cardType!=4)
                            result.addAll(groupList.get(i).getCardList());
                    if(result.size()==0)
                        result.addAll(groupList.get(0).getCardList());
                    return result;
                }
                // 如果有比对手都大的牌组，则一定先走这个
                for(int i=0;i<groupList.size();i++)
                {
                    CardGroup cardGroup = groupList.get(i);
                    if (checkIsBiggestForAgainist(seatIndex, cardGroup.getCardList(), cardGroup.cardType, cardGroup.value,againstSeat))
                    {
                        result.addAll(cardGroup.getCardList());
                        return result;
                    }
                }
                if(groupList.size()>1)
                {
                    CardGroup cardGroup2 = groupList.get(1);
                    CardGroup cardGroup1 = groupList.get(0);
                    if (checkIsBiggestForAgainist(seatIndex, cardGroup2.getCardList(), cardGroup2.cardType, cardGroup2.value,againstSeat))
                    {
                        result.addAll(cardGroup2.getCardList());
                        return result;
                    }
                    if(cardGroup1!=null)
                    {
                        if(cardGroup1.cardType==1 || cardGroup1.cardType==2)
                        {
                            if(cardGroup2.cardType==1 || cardGroup2.cardType==2)
                            {
                                if(cardGroup1.value>cardGroup2.value)
                                    result.addAll(cardGroup2.getCardList());
                                else
                                    result.addAll(cardGroup1.getCardList());
                                return result;
                            }
                            else
                            {
                                result.addAll(cardGroup2.getCardList());
                                return result;
                            }
                        }
                        else
                        {
                            if(cardGroup2.cardType==1 || cardGroup2.cardType==2)
                            {
                                result.addAll(cardGroup1.getCardList());
                                return result;
                            }
                            else
                            {
                                if(cardGroup1.value>cardGroup2.value)
                                    result.addAll(cardGroup2.getCardList());
                                else
                                    result.addAll(cardGroup1.getCardList());
                                return result;
                            }
                        }
                    }
                }
                else
                {
                    if (storage.getGroupList().size()>0)
                    {
                        CardGroup cardGroup = storage.getGroupList().get(0);
                        if(cardGroup!=null)
                        {
                            result.addAll(cardGroup.getCardList());
                            return result;
                        }
                    }
                }
            }
            /*对手只剩一组牌*/
            if(againstCardGroupCount==1)
            {
                //1 如果能一手出完，先出比对手大的牌组
                if(canTakeOutOneHand(seatIndex))
                {
                    /*如果实行了重新组织牌组,那么先不玩之前的思路,上来选择*/
                    if(!isRebuildCardGroup)
                    {
                        /*单张先合并到飞机和三张*/
                        marginSingleWithPlane(seatIndex);
                        marginSingleWithThree(seatIndex);

                        for(int i=0;i<groupList.size();i++){
                            CardGroup cardGroups = groupList.get(i);
                            if(cardGroups!=null)
                            {
                                /*如果炸弹空间不允许，则必须出其他牌组*/
                                if(cardGroups.cardType!=4 || isHaveLargerGroupToTakeout)
                                {
                                    // 找一个位置最后一个牌比这个牌大的组合
                                    if (checkIsBiggestForAgainist(seatIndex, cardGroups.getCardList(), cardGroups.cardType, cardGroups.value,againstSeat) )
                                    {/*单张只有在剩余全是单张时才出*/
                                        if(isAllSingle||cardGroups.cardType!=1)
                                        {
                                            result.addAll(cardGroups.getCardList());
                                            return result;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else{
                        rebuildTakeOut(result,seatIndex,isAllSingle,isHaveLargerGroupToTakeout);
                    }

                }
                // 2 出最小的非单张牌组
                if(groupList.size()>0)
                {
                    CardGroup cardGroup = groupList.get(0);
                    if(cardGroup!=null)
                    {
                        for(int i=0;i<groupList.size();i++){
                            if (groupList.get(i).cardType != 1) {
                                cardGroup = groupList.get(i);
                                break;
                            }
                        }
                        for(int i=0;i<groupList.size();i++)
                        {
                            CardGroup cardGroup2 = groupList.get(i);
                            if(cardGroup2.cardType!=1){
                                if(cardGroup.value>cardGroup2.value){
                                    cardGroup = groupList.get(i);
                                }
                            }
                            else
                                break;
                        }
                        // 避免出单张、炸弹、王炸和大牌
                        if(cardGroup.cardType!=1&&cardGroup.cardType!=4&&cardGroup.cardType!=5&&cardGroup.value<14)
                        {
                            if(cardGroup.cardType==3)
                                result.addAll(marginCardWithPlane(cardGroup,seatIndex).getCardList());
                            else
                                result.addAll(cardGroup.getCardList());
                            return result;
                        }
                        else
                        {
                            // 出不是全局最大的单张中较大的一张
                            if(getCardTypeCount(1,seatIndex)>1)
                            {
                                CardGroup cardGroupSingle = getCardValue(1,seatIndex).get(0);
                                if(cardGroupSingle!=null)
                                {
                                    for(int i=0;i<getCardValue(1,seatIndex).size();i++)
                                    {
                                        CardGroup tempcardGroup = getCardValue(1,seatIndex).get(i);
                                        if(tempcardGroup !=null)
                                        {
                                            int value = tempcardGroup.getCardValue(0);
                                            if(cardGroupSingle.getCardValue(0)<value){
                                                if(!checkCardValueIsBiggest(value, seatIndex, 1))
                                                    cardGroupSingle=tempcardGroup;
                                            }
                                        }
                                    }
                                    result.add(cardGroupSingle.getCard(0));
                                    return result;
                                }
                            }
                            else
                            {
                                // 出第一个非单张的牌组
                                for(int i=0;i<groupList.size();i++)
                                {
                                    CardGroup cardGroup2 = groupList.get(i);
                                    if(cardGroup2!=null)
                                        if(cardGroup2.cardType!=1)
                                        {
                                            result.addAll(cardGroup2.getCardList());
                                            return result;
                                        }
                                }
                                if(groupList.size()>0)
                                {
                                    CardGroup cardGroup2 = groupList.get(0);
                                    if(cardGroup2!=null)
                                    {
                                        result.addAll(cardGroup2.getCardList());
                                        return result;
                                    }
                                }
                            }


                        }
                    }
                }
            }

            /*对手剩两张，或剩二到四张且自己手里牌值17或16的牌只有一张*/
            if(againstCardCount==2||(againstCardCount<5&&againstCardCount>1&&(getCardCountInHand(17, seatIndex)==1||getCardCountInHand(16, seatIndex)==1)))
            {
                //1 能一手出完时，出比对手大的牌组中最小的
                if(canTakeOutOneHand(seatIndex))
                {
                    // 单张先合并到三张和飞机
                    marginSingleWithThree(seatIndex);
                    marginSingleWithPlane(seatIndex);

                    List<CardGroup> biggerGroups = new ArrayList<CardGroup>();

                    for(int i=0;i<groupList.size();i++){
                        CardGroup cardGroups = groupList.get(i);
                        if(cardGroups!=null)
                        {
                            int value = cardGroups.getCardValue(cardGroups.getCardListSize()-1);
                            if (checkIsBiggestForAgainist(seatIndex, cardGroups.getCardList(), cardGroups.cardType, value,againstSeat))
                            {
                                biggerGroups.add(cardGroups);
                            }
                        }
                    }
                    int countValue = 0;
                    for(int i=0;i<biggerGroups.size();i++){
                        if(biggerGroups.get(i).cardType!=4)
                        {
                            countValue++;
                        }
                    }
                    // 出最小的较大的牌组
                    {
                        CardGroup resultCardGroup = null;
                        int num = 0;
                        while(num<biggerGroups.size())
                        {
                            if(biggerGroups.get(num).cardType==4 && countValue!=0)
                            {
                            }
                            else
                            {
                                resultCardGroup = biggerGroups.get(num);
                                break;
                            }
                            num++;
                        }
                        for(int k=0;resultCardGroup!=null&&k<biggerGroups.size();k++)
                        {
                            if(resultCardGroup.value>biggerGroups.get(k).value)
                                if(biggerGroups.get(k).cardType==4 && countValue!=0)
                                {
                                }
                                else
                                {
                                    resultCardGroup = biggerGroups.get(k);
                                }
                        }
                        if(resultCardGroup!=null)
                        {
                            result.addAll(resultCardGroup.getCardList());
                            return result;
                        }
                    }
                }

                // 对手有对子时，先出不是全局最大的小单张，再从对子里出一张
                if(getCardTypeCount(2,againstSeat)>0)
                {
                    // 检查所有单张中，容易压上的先出
                    for(int i=0;i<getCardValue(1,seatIndex).size();i++){
                        CardGroup cardGroup = getCardValue(1,seatIndex).get(i);
                        // 假如本身小于14但是全局最大，则不轻举妄动
                        if(cardGroup.getCardValue(0)<14)
                        {
                            if(!checkCardValueIsBiggest(cardGroup.getCardValue(0), seatIndex, 1))
                            {
                                result.add(cardGroup.getCard(0));
                                return result;
                            }
                        }
                    }
                    // 检查所有对子
                    for(int i=0;i<getCardValue(2,seatIndex).size();i++){
                        CardGroup cardGroup = getCardValue(2,seatIndex).get(i);
                        // 假如本身小于14但是全局最大，则不轻举妄动
                        if(cardGroup.getCardValue(0)<14)
                        {
                            if(!checkCardValueIsBiggest(cardGroup.getCardValue(0), seatIndex, 1))
                            {
                                result.add(cardGroup.getCard(0));
                                return result;
                            }
                        }
                    }
                }
                else
                {
                    for(int i=0;i<getCardValue(2,seatIndex).size();i++){
                        CardGroup cardGroup = getCardValue(2,seatIndex).get(i);
                        // 假如本身小于14但是全局最大，则不轻举妄动
                        if(cardGroup.getCardValue(0)<14)
                        {
                            if(!checkCardValueIsBiggest(cardGroup.getCardValue(0), seatIndex, 1))
                            {
                                result.addAll(cardGroup.getCardList());
                                return result;
                            }
                        }
                    }
                }
            }


            // 3 剩三组牌且不能一手出完
            if(getMarginGroupListSize(seatIndex)==3&&!canTakeOutOneHand(seatIndex))
            {
                // 出两个单张中较小的一张
                if(getCardTypeCount(1,seatIndex)==2&&(getCardCountInHand(17, seatIndex)>0||(getCardCountInHand(16, seatIndex)>0&&checkCardValueIsBiggest(16, seatIndex, 1)))){
                    CardGroup cardGroupSingle1 = getCardValue(1,seatIndex).get(0);
                    CardGroup cardGroupSingle2 = getCardValue(1,seatIndex).get(1);
                    if(cardGroupSingle1!=null&&cardGroupSingle2!=null)
                    {
                        if(cardGroupSingle1.value>cardGroupSingle2.value)
                            result.addAll(cardGroupSingle2.getCardList());
                        else
                            result.addAll(cardGroupSingle1.getCardList());
                        return result;
                    }

                }
            }
            // 4 能一手出完时，出比对手大的牌组中最小的
            if(canTakeOutOneHand(seatIndex))
            {
                marginSingleWithThree(seatIndex);
                marginSingleWithPlane(seatIndex);

                List<CardGroup> biggerGroups = new ArrayList<CardGroup>();

                for(int i=0;i<groupList.size();i++){
                    CardGroup cardGroups = groupList.get(i);
                    if(cardGroups!=null)
                    {
                        int value = cardGroups.getCardValue(cardGroups.getCardListSize()-1);
                        if (checkIsBiggestForAgainist(seatIndex, cardGroups.getCardList(), cardGroups.cardType, value,againstSeat))
                        {
                            biggerGroups.add(cardGroups);
                        }
                    }
                }
                int countValue = 0;
                for(int i=0;i<biggerGroups.size();i++){
                    if(biggerGroups.get(i).cardType!=4)
                    {
                        countValue++;
                    }
                }
                // 出最小的较大的牌组
                {
                    CardGroup resultCardGroup = null;

                    for(int k=0;k<biggerGroups.size();k++)
                    {

                        if(biggerGroups.get(k).cardType==4 && countValue!=0)
                        {
                            continue;
                        }
                        else
                        {
                            resultCardGroup = biggerGroups.get(k);
                            break;
                        }

                    }
                    for(int k=0;k<biggerGroups.size();k++)
                    {
                        if(resultCardGroup.value>biggerGroups.get(k).value)
                            if(biggerGroups.get(k).cardType==4 && countValue!=0)
                            {
                            }
                            else
                                resultCardGroup = biggerGroups.get(k);
                    }
                    result.addAll(resultCardGroup.getCardList());
                    return result;
                }
            }

            // 5 剩下的牌型全是单张和单顺子
            boolean isOnlySingle = true;
            for(int i=0;i<groupList.size();i++)
            {
                CardGroup cardGroup = groupList.get(i);
                if(cardGroup.cardType!=1&&cardGroup.cardType!=20){
                    isOnlySingle = false;
                    break;
                }
            }
            if(isOnlySingle && getCardTypeCount(20, seatIndex)>0)
            {
                result.addAll(getCardValue(20, seatIndex).get(0).getCardList());
                return result;
            }

            //6 剩下的牌型全是对子和牌型20
            boolean isOnlyDouble = true;
            for(int i=0;i<groupList.size();i++)
            {
                CardGroup cardGroup = groupList.get(i);
                if(cardGroup.cardType!=2 &&
                        cardGroup.cardType!=20){
                    isOnlyDouble = false;
                    break;
                }
            }
            if(isOnlyDouble && getCardTypeCount(20, seatIndex)>0)
            {
                result.addAll(getCardValue(20, seatIndex).get(0).getCardList());
                return result;
            }
            else
            {
                CardGroup cardGroupMust = null;
                for(int i=0;i<groupList.size();i++){
                    CardGroup cardGroup = groupList.get(i);
                    if(cardGroup.cardType!=4)
                    {
                        cardGroupMust = groupList.get(i);
                        break;
                    }
                }
                // 如果都是炸弹,则出第一组
                if(cardGroupMust==null && groupList.size()>0)
                {
                    result.addAll(groupList.get(0).getCardList());
                    return result;
                }
                // 找值最小的牌组
                for(int i=0;i<groupList.size();i++){
                    CardGroup cardGroup = groupList.get(i);
                    if(cardGroupMust!=null &&  cardGroupMust.value > cardGroup.value && (cardGroup.cardType!=4 || isHaveLargerGroupToTakeout))
                        cardGroupMust = cardGroup;
                }
                if(cardGroupMust!=null){
                    if(cardGroupMust.cardType==3){
                        List<Card> cardsinh =  getSmallestCardFromSingleAndDouble(seatIndex);
                        if(cardsinh!=null&&cardsinh.size()>0){
                            // 如果带的牌太大则三张什么都不带,否则带上最小的单张或对子
                            if(cardsinh.get(0).getValue()>14)
                            {
                                result.addAll(cardGroupMust.getCardList());
                            }
                            else
                            {
                                result.addAll(cardGroupMust.getCardList());
                                result.addAll(cardsinh);
                            }

                        }
                        // 如果没有任何牌可带
                        else{
                            result.addAll(cardGroupMust.getCardList());
                        }
                    }
                    else if(cardGroupMust.cardType == 22)
                    {
                        result.addAll(marginCardWithPlane(cardGroupMust,seatIndex).getCardList());
                    }
                    else if(cardGroupMust.cardType == 1)
                    {
                        // 有三张时，单张和最小的三张一起出
                        if(threeNum>0)
                        {
                            result.addAll(cardGroupMust.getCardList());
                            result.addAll(getSmallestCardFromType(seatIndex,3));
                        }
                        else{
                            if(getCardTypeCount(22,seatIndex)>0)
                            {
                                float rate = 0.0f;
                                CardGroup cardGroupTheeCont = getCardValue(22,seatIndex).get(0);
                                rate = (float)(cardGroupTheeCont.getCardListSize()/3);
                                // 全带掉
                                if(rate>=singleNum)
                                {
                                    int r = 0;
                                    while(r<singleNum && r<getCardValue(1,seatIndex).size()){
                                        result.addAll(getCardValue(1,seatIndex).get(r).getCardList());
                                        ++r;
                                    }
                                    r=0;
                                    while(r < singleNum*3){
                                        result.add(cardGroupTheeCont.getCard(r));
                                        ++r;
                                    }
                                }
                                // 全带走
                                else
                                {
                                    int r = 0;
                                    while(r < cardGroupTheeCont.getCardListSize()/3 && r<getCardValue(1,seatIndex).size()){
                                        result.addAll(getCardValue(1,seatIndex).get(r).getCardList());
                                        ++r;
                                    }
                                    result.addAll(cardGroupTheeCont.getCardList());

                                }
                            }
                            else
                            {
                                result.addAll(cardGroupMust.getCardList());
                            }

                        }
                    }
                    // 只有一个对子且有三张时，对子和最小的三张一起出
                    else if(cardGroupMust.cardType == 2)
                    {
                        if(doubleNum==1 && threeNum>0)
                        {
                            result.addAll(cardGroupMust.getCardList());
                            result.addAll(getSmallestCardFromType(seatIndex,3));
                        }
                        else
                            result.addAll(cardGroupMust.getCardList());
                    }
                    // 其他牌型直接出
                    else
                        result.addAll(cardGroupMust.getCardList());
                    return result;
                }
                else{
                    if(result.size()==0)
                    {
                        int i=0;
                        while(groupList!=null && i<groupList.size())
                        {
                            if(groupList.get(i)!=null&&groupList.get(i).cardType!=4 && groupList.get(i).cardType!=5){
                                result.addAll(groupList.get(i).getCardList());
                                return result;
                            }
                            ++i;
                        }
                        if(groupList!=null && groupList.size()>0){
                            result.addAll(groupList.get(0).getCardList());
                            return result;
                        }
                        return null;
                    }
                    return result;
                }
            }
        }

        return result;
    }

    private GroupStorage getBestGroupStorage(int key)
    {
        GroupStorage bestGroupStorage = null;

        List<GroupStorage> storageList = groupStorageMap.get(key);
        if(storageList != null && storageList.size() > 0)
        {
            // 从小到大
            Collections.sort(storageList);

            // 获取排序后的第一个
            bestGroupStorage = storageList.get(0);
        }

        return bestGroupStorage;
    }
   
   /**
    * 找出手牌中的最大牌。
    * 
    * @param player 出牌的玩家
    * @return 最大的牌
    */
   private Card getBiggestCard(int player) {
      Card smallestCard = null;
      List biggestCardList = new ArrayList();
      if (getCardTypeCount(5, player) > 0) {
         smallestCard = ((CardGroup) getCardValue(5, player).get(0)).getCard(0);
         return smallestCard;
      } else {
         //找单牌
         if (getCardTypeCount(1, player) > 0) {
            smallestCard = ((CardGroup) getCardValue(1, player).get(0)).getCard(0);
            for (int i = 1; i < getCardValue(1, player).size(); i++) {
               CardGroup cardGroup = (CardGroup) getCardValue(1, player).get(i);
               if (smallestCard.getValue() < cardGroup.getCardValue(0)) {
                  smallestCard = cardGroup.getCard(0);
               }
            }
            if (checkCardValueIsBiggest(smallestCard.getValue(), player, 1))
               return smallestCard;
            //找到的不是最大的牌,记录，并且继续找
            else
               biggestCardList.add(smallestCard);
         }
         //找对子
         if (getCardTypeCount(2, player) > 0) {
            smallestCard = ((CardGroup) getCardValue(2, player).get(0)).getCard(0);
            for (int i = 1; i < getCardValue(2, player).size(); i++) {
               CardGroup cardGroup = (CardGroup) getCardValue(2, player).get(i);
               if (smallestCard.getValue() < cardGroup.getCardValue(0)) {
                  smallestCard = cardGroup.getCard(0);
               }
            }
            if (checkCardValueIsBiggest(smallestCard.getValue(), player, 1))
               return smallestCard;
            //找到的不是最大的牌,记录，并且继续找
            else
               biggestCardList.add(smallestCard);
         }
         //找三条
         if (getCardTypeCount(3, player) > 0) {
            smallestCard = ((CardGroup) getCardValue(3, player).get(0)).getCard(0);
            for (int i = 1; i < getCardValue(3, player).size(); i++) {
               CardGroup cardGroup = (CardGroup) getCardValue(3, player).get(i);
               if (smallestCard.getValue() < cardGroup.getCardValue(0)) {
                  smallestCard = cardGroup.getCard(0);
               }
            }
            if (checkCardValueIsBiggest(smallestCard.getValue(), player, 1))
               return smallestCard;
            //找到的不是最大的牌,记录，并且继续找
            else
               biggestCardList.add(smallestCard);
         }
         
         for (int i = 0; i < getCardValue(20, player).size(); i++) {
            CardGroup cardGroup = (CardGroup) getCardValue(20, player).get(i);
            if (cardGroup.getCardListSize() > 5) {
               Card firstCard = cardGroup.getCard(cardGroup.getCardListSize() - 1);
               smallestCard = firstCard;
               // 与后面的长顺子的末张牌比较
               for (int j = i + 1; j < getCardValue(20, player).size(); j++) {
                  CardGroup cardGroup2 = (CardGroup) getCardValue(20, player).get(j);
                  if (cardGroup2.getCardListSize() > 5) {
                     Card tempCard = cardGroup2.getCard(cardGroup2.getCardListSize() - 1);
                     if (firstCard.getValue() < tempCard.getValue()) {
                        smallestCard = tempCard;
                     }
                  }
               }
               if (checkCardValueIsBiggest(smallestCard.getValue(), player, 1))
                  return smallestCard;
               //找到的不是最大的牌,记录，并且继续找
               else
                  biggestCardList.add(smallestCard);
               break;
            }
         }

         if (getCardTypeCount(21, player) > 0) {
            for (int i = 0; i < getCardValue(21, player).size(); i++) {
               CardGroup cardGroup = (CardGroup) getCardValue(21, player).get(i);
               //思路：连对拆开几组对子处理
               smallestCard = cardGroup.getCard(0);
               for (int j = 0; j < cardGroup.getCardListSize(); j += 2) {
                  smallestCard = smallestCard.getValue() < cardGroup
                        .getCardValue(j) ? cardGroup.getCard(j) : smallestCard;
               }
            }
            if (checkCardValueIsBiggest(smallestCard.getValue(), player, 1))
               return smallestCard;

            //找到的不是最大的牌,记录，并且继续找
            else
               biggestCardList.add(smallestCard);
         }

         if (getCardTypeCount(22, player) > 0) {
            for (int i = 0; i < getCardValue(22, player).size(); i++) {
               CardGroup cardGroup = (CardGroup) getCardValue(22, player).get(i);
               //思路：连对拆开几组对子处理
               smallestCard = cardGroup.getCard(0);
               for (int j = 0; j < cardGroup.getCardListSize(); j += 2) {
                  smallestCard = smallestCard.getValue() < cardGroup
                        .getCardValue(j) ? cardGroup.getCard(j) : smallestCard;
               }
            }
            if (checkCardValueIsBiggest(smallestCard.getValue(), player, 1))
               return smallestCard;

            //找到的不是最大的牌,记录，并且继续找
            else
               biggestCardList.add(smallestCard);
         }

         if (biggestCardList.size() > 0) {
            Card card = (Card) biggestCardList.get(0);
            for (int i = 1; i < biggestCardList.size(); i++) {
               card = ((Card) biggestCardList.get(i)).getValue() > card.getValue() ? (Card) biggestCardList
                     .get(i) : card;
            }
            return card;
         }
      }
      return null;
   }
   
   /**
    * 获取指定牌型中牌值最大的一组牌。
    * 
    * @param player 玩家
    * @param cardType 牌的类型
    * @return 牌的列表
    */
   private List getBiggestCard(int player, int cardType) {
      List biggestCardList = new ArrayList();
      if (getCardTypeCount(cardType, player) > 0) {
         Card winerCard = new Card("");
         CardGroup cardGroup = (CardGroup) getCardValue(cardType, player).get(0);
         winerCard = (Card) cardGroup.getCardList().get(0);
         for (int i = 1; i < getCardValue(cardType, player).size(); i++) {
            CardGroup cardGroup2 = (CardGroup) getCardValue(cardType, player).get(i);
            // 找到最大的牌
            if (((Card) cardGroup2.getCardList().get(0)).getValue() > winerCard
                  .getValue()) {
               winerCard = (Card) cardGroup2.getCardList().get(0);
               biggestCardList.clear();
               biggestCardList.addAll(((CardGroup) getCardValue(cardType, player).get(i))
                     .getCardList());
            }
         }
         
      }
      return biggestCardList;
   }
   
   /**
    * 从顺子中拆分出与三条同值的牌，获取拆分后的牌列表
    * 
    * @param playerA 自己
    * @param playerB 对方
    * @return 获取牌列表
    */
   private List getBombFromStright(int playerA, int playerB) {
      List cardList = new ArrayList();
      List strightCards = new ArrayList();
      int densityPlayer = (playerA == 1) ? 0 : 1;
      
      for (int k = 0; k < getCardTypeCount(20, playerA); k++) {
         
         //对方只剩一张牌时，用三条加顺子中的同值牌组成炸弹
         if(getPlayerCardsCount(playerB, playerA, 0)==1&&playerB==densityPlayer){
            
            for (int i = 0; i < strightCards.size() - 1; i++) {
               for (int j = 0; j < getCardValue(3, playerA).size(); j++) {
                  Logger.debug("jdoe lordsingle getBombFromStright i =" + i);
                  Logger.debug("jdoe lordsingle getBombFromStright strightCards i value="
                        + ((Card) strightCards.get(i)).getValue());
                  Logger.debug("jdoe lordsingle getBombFromStright three card value ="
                        + ((Card) ((CardGroup) getCardValue(3, playerA).get(j)).getCardList()
                              .get(0)).getValue());
                  if (((Card) strightCards.get(i)).getValue() == ((Card) ((CardGroup) getCardValue(3, playerA)
                        .get(j)).getCardList().get(0)).getValue()) {
                     cardList.addAll(((CardGroup) getCardValue(3, playerA).get(j))
                           .getCardList());
                     cardList.add(strightCards.get(i));

                     return cardList;
                  }
               }
            }
         }
         strightCards = ((CardGroup) getCardValue(20, playerA).get(k)).getCardList();
         int breakPoint = -2;
         for (int i = 0; strightCards.size() - (i + 1) >= 5 && i < 2; i++) {
            boolean canBreak = false;
            for (int j = 0; j < getCardValue(3, playerA).size(); j++) {
               Logger.debug("jdoe lordsingle getBombFromStright i =" + i);
               Logger.debug("jdoe lordsingle getBombFromStright strightCards i value="
                     + ((Card) strightCards.get(i)).getValue());
               Logger.debug("jdoe lordsingle getBombFromStright three card value ="
                     + ((Card) ((CardGroup) getCardValue(3, playerA).get(j)).getCardList()
                           .get(0)).getValue());
               if (((Card) strightCards.get(i)).getValue() == ((Card) ((CardGroup) getCardValue(3, playerA)
                     .get(j)).getCardList().get(0)).getValue()) {
                  canBreak = true;
                  breakPoint = i;
                  break;
               }
            }
            if (canBreak) {
               break;
            }
         }

         for (int i = breakPoint + 1; i < strightCards.size() && i >= 0; i++) {
            cardList.add(strightCards.get(i));
         }
         
         if(cardList.size()==0){
            //从下面开始找
            for (int i = strightCards.size() - 1; i >= 5
                  && (strightCards.size() - i) < 3; i--) {
               boolean canBreak = false;
               for (int j = 0; j < getCardValue(3, playerA).size(); j++) {
                  Logger.debug("jdoe lordsingle getBombFromStright i =" + i);
                  Logger.debug("jdoe lordsingle getBombFromStright strightCards i value="
                        + ((Card) strightCards.get(i)).getValue());
                  Logger.debug("jdoe lordsingle getBombFromStright three card value ="
                        + ((Card) ((CardGroup) getCardValue(3, playerA).get(j)).getCardList()
                              .get(0)).getValue());
                  if (((Card) strightCards.get(i)).getValue() == ((Card) ((CardGroup) getCardValue(3,
                        playerA).get(j)).getCardList().get(0)).getValue()) {
                     canBreak = true;
                     breakPoint = i;
                     break;
                  }
               }
               if (canBreak) {
                  break;
               }
            }
            
            for (int i = 0; i < breakPoint; i++) {
               cardList.add(strightCards.get(i));
            }
         }
         
         if(cardList.size()==0){
            for (int i = 5; i < strightCards.size() - 5; i++) {
               boolean canBreak = false;
               for (int j = 0; j < getCardValue(3, playerA).size(); j++) {
                  Logger.debug("jdoe lordsingle getBombFromStright i =" + i);
                  Logger.debug("jdoe lordsingle getBombFromStright strightCards i value="
                        + ((Card) strightCards.get(i)).getValue());
                  Logger.debug("jdoe lordsingle getBombFromStright three card value ="
                        + ((Card) ((CardGroup) getCardValue(3, playerA).get(j)).getCardList()
                              .get(0)).getValue());
                  if (((Card) strightCards.get(i)).getValue() == ((Card) ((CardGroup) getCardValue(3,
                        playerA).get(j)).getCardList().get(0)).getValue()) {
                     canBreak = true;
                     breakPoint = i;
                     break;
                  }
               }
               if (canBreak) {
                  break;
               }
            }
            
            for (int i = 0; i < breakPoint; i++) {
               cardList.add(strightCards.get(i));
            }
         }
         if (cardList.size() > 0) {
            return cardList;
         }
      }
      
      return cardList;
   }
   
   /**
    * 获取手牌指定的数量
    * 
    * @param cardValue 指定的牌值
    * @param player 玩家
    * @return 牌的数量
    */
   private int getCardCountInHand(int cardValue, int player) {
      int count = 0;
      int objCount = getPlayerCards(player).size();
      Card tCard = null;
      for (int i = 0; i < objCount; i++) {
         tCard = new Card("");
         tCard.setOriginal((Integer) getPlayerCards(player).get(i));
         if (tCard.getValue() == cardValue)
            count++;
      }
      return count;
   }
   
   /**
    * 获取组中符合条件的牌。
    * 
    * @param player 玩家
    * @param cardValue 牌值
    * @return 符合牌值的牌
    */
   private Card getCardFromGroup(int player, int cardValue) {
      Card card = null;
      for (int i = 0; i < getCardValue(2, player).size(); i++) {
         CardGroup cardGroup = (CardGroup) getCardValue(2, player).get(i);
         if (cardGroup.getCardValue(0) == cardValue) {
            card = cardGroup.getCard(0);
            return card;
         }
      }
      for (int i = 0; i < getCardValue(3, player).size(); i++) {
         CardGroup cardGroup = (CardGroup) getCardValue(3, player).get(i);
         if (cardGroup.getCardValue(0) == cardValue) {
            card = cardGroup.getCard(0);
            return card;
         }
      }
      for (int i = 0; i < getCardValue(4, player).size(); i++) {
         CardGroup cardGroup = (CardGroup) getCardValue(4, player).get(i);
         if (cardGroup.getCardValue(0) == cardValue) {
            card = cardGroup.getCard(0);
            return card;
         }
      }
      for (int i = 0; i < getCardValue(21, player).size(); i++) {
         CardGroup cardGroup = (CardGroup) getCardValue(21, player).get(i);
         for (int j = 0; j < cardGroup.getCardListSize(); j++) {
            if (cardGroup.getCardValue(j) == cardValue) {
               card = cardGroup.getCard(j);
               return card;
            }
         }
      }
      for (int i = 0; i < getCardValue(22, player).size(); i++) {
         CardGroup cardGroup = (CardGroup) getCardValue(22, player).get(i);
         for (int j = 0; j < cardGroup.getCardListSize(); j++) {
            if (cardGroup.getCardValue(j) == cardValue) {
               card = cardGroup.getCard(j);
               return card;
            }
         }
      }
      return card;
   }
   
   
   
   /**
    * 获取手牌组合
    * 
    * @param cardResultList cardResultList
    */
   private void getCardGroup(ArrayList cardResultList) {
      if (cardResultList == null) {
         return;
      } else {
         GroupStorage groupStorageTemp = new GroupStorage(this);
         cardStorage = new GroupStorage(this);
         List tempList = new ArrayList();
         tempList.addAll(cardResultList);

         List cardout = groupStorageTemp.getGroupList();

         while (tempList.size() > 0) {
            if (tempList.size() > 1) {
               Card card0 = (Card)tempList.get(0);
               Card card1 = (Card)tempList.get(1);

               if (card0.getValue() == 16 && card1.getValue() == 17) {
                  ArrayList tempCardList = new ArrayList();
                  tempCardList.add(card0);
                  tempCardList.add(card1);
                  tempList.remove(0);
                  tempList.remove(0);
                  cardout.add(new CardGroup(this, 5, tempCardList));
                  continue;
               }
            }
            if (tempList.size() > 3) {
               Card card0 = (Card)tempList.get(0);
               Card card1 = (Card)tempList.get(1);
               Card card2 = (Card)tempList.get(2);
               Card card3 = (Card)tempList.get(3);

               if (card0.getValue() == card1.getValue()
                     && card1.getValue() == card2.getValue()
                     && card2.getValue() == card3.getValue()) {
                  ArrayList tempCardList = new ArrayList();
                  tempCardList.add(card0);
                  tempCardList.add(card1);
                  tempCardList.add(card2);
                  tempCardList.add(card3);
                  tempList.remove(0);
                  tempList.remove(0);
                  tempList.remove(0);
                  tempList.remove(0);
                  cardout.add(new CardGroup(this, 4, tempCardList));

                  continue;
               }
            }

            if (tempList.size() > 2) {
               Card card0 = (Card)tempList.get(0);
               Card card1 = (Card)tempList.get(1);
               Card card2 = (Card)tempList.get(2);

               if (card0.getValue() == card1.getValue()
                     && card1.getValue() == card2.getValue()) {
                  ArrayList tempCardList = new ArrayList();
                  tempCardList.add(card0);
                  tempCardList.add(card1);
                  tempCardList.add(card2);
                  tempList.remove(0);
                  tempList.remove(0);
                  tempList.remove(0);
                  cardout.add(new CardGroup(this, 3, tempCardList));
                  continue;
               }
            }

            if (tempList.size() > 1) {
               Card card0 = (Card)tempList.get(0);
               Card card1 = (Card)tempList.get(1);

               if (card0.getValue() == card1.getValue()) {
                  ArrayList tempCardList = new ArrayList();
                  tempCardList.add(card0);
                  tempCardList.add(card1);
                  tempList.remove(0);
                  tempList.remove(0);
                  cardout.add(new CardGroup(this, 2, tempCardList));
                  continue;
               }
            }

            ArrayList tempCardList = new ArrayList();
            tempCardList.add(tempList.get(0));
            cardout.add(new CardGroup(this, 1, tempCardList));
            tempList.remove(0);

         }

         cardStorage.getGroupList().addAll(groupStorageTemp.getGroupList());
         groupStorageTemp.getWeight();
         groupStorageTemp.getHandCount();
         if (groupStorageList == null) {
            groupStorageList = new ArrayList();
         }
         groupStorageList.add(groupStorageTemp);
         
      }
   }
   
   /**
    * 按照牌的种类获取牌的列表
    * 
    * @param singleCardType 牌的类型
    * @param player 玩家
    * @return 牌的列表
    */
   private List<CardGroup> getCardValue(int singleCardType, int player) {
      List cardList = new ArrayList();
      if (getBestGroupStorage(player) != null) {
         List groupList = getBestGroupStorage(player).getGroupList();
         if (groupList != null) {
            Collections.sort(groupList);
            for (int i = 0; i < groupList.size(); i++) {
               if (((CardGroup) groupList.get(i)).cardType == singleCardType) {
                  cardList.add(groupList.get(i));
               }
            }
         }
      }
      return cardList;
   }
   
   /**
    * 从顺子末端找出与单牌同值且大于指定牌值的牌，与该单牌组成对子
    * 
    * @param playerA 自己
    * @param minValue 最小牌值
    * @return 获取牌列表
    */
   private List getDoubleCardFromStright(int playerA,int minValue) {
      
      List cardList = new ArrayList();
      CardGroup straightGroup = (CardGroup) getCardValue(20, playerA).get(0);
      if (straightGroup != null) {
         //从下面开始找
         for (int i = straightGroup.getCardListSize() - 1; i >= 5
               && (straightGroup.getCardListSize() - i) < 3; i--) {
            for (int k = 0; k < getCardValue(1, playerA).size(); k++) {
               Logger.debug("jdoe lordsingle getBombFromStright i =" + i);
               Logger.debug("jdoe lordsingle getBombFromStright strightCards i value="
                     + straightGroup.getCardValue(i));
               CardGroup cardGroup = (CardGroup) getCardValue(1, playerA).get(k);
               if (straightGroup.getCardValue(i) == cardGroup.getCardValue(0)
                     && cardGroup.getCardValue(0) > minValue) {
                  cardList.addAll(cardGroup.getCardList());
                  
                  //带顺子牌
                  cardList.add(straightGroup.getCard(i));
                  return cardList;
               }
            }
         }
      }
      
      return cardList;
   }
   
   private void getDoubleCardsToDoubleStraight(GroupStorage cards) {
      CardGroup straightCards = new CardGroup(this);
      if (cards != null) {
         
         List list = cards.getGroupList();
         
         if (list != null) {
            boolean group = false;
            for (int i = 0; (i + 1) < list.size() && list.size() != 0; i++) {
            	CardGroup cardGroup = (CardGroup)list.get(i);
               if (2 == cardGroup.cardType || 3 ==cardGroup.cardType) {
            	   straightCards.cardType = 21;
                  if (straightCards.getCardListSize() == 0) {
                	  straightCards.addCard(cardGroup.getCard(0));
                	  straightCards.addCard(cardGroup.getCard(1));
                  }
                  CardGroup cardGroupNext = (CardGroup)cards.getGroupList().get(i + 1);
                  if (2 == cardGroupNext.cardType && 15 != cardGroupNext.getCardValue(0) 
                		  && cardGroupNext.getCardValue(0) - straightCards.getCardValue(straightCards.getCardListSize()-1)==1) {
                	  straightCards.addCard(cardGroupNext.getCard(0));
                	  straightCards.addCard(cardGroupNext.getCard(1));
                  } else {
					// 如果存在3连对以上的
					if (straightCards.getCardListSize() > 5) {
						for (int j = 0; j < list.size(); j++) {
							for (int n = 0; n < straightCards.getCardListSize(); n+=2) {
								CardGroup tmpGroup = (CardGroup) list.get(j);
								if (tmpGroup.getCardValue(0) == straightCards.getCardValue(n)) {
									if (2 == tmpGroup.cardType) {
										list.remove(j);
										i--;
									} else if (3 == tmpGroup.cardType) {
										tmpGroup.cardType = 1;
										tmpGroup.removeCard(0);
										tmpGroup.removeCard(0);
									}
								}
							}
						}
						group = true;
						if (-1 == ((CardGroup) list.get(list.size() - 1)).cardType) {
							list.remove(list.size() - 1);
						}
						
						list.add(straightCards);
					}
					straightCards = new CardGroup(this); 
				}
              }
            }
            if(group){
            	getDoubleCardsToDoubleStraight(cards);
            }
            
            if (list.size() > 0 && -1 == ((CardGroup) list.get(list.size() - 1)).cardType) {
			      list.remove(list.size() - 1);
			}
            cards.getWeight();
            cards.getHandCount();
         }
      }
   }
    private void getDoubleStraight(GroupStorage openStorage)
    {
        GroupStorage storage = null;
        List<CardGroup> oldGroupList = cardStorage.getGroupList();

        List groupList;
        GroupStorage tempStorgae = new GroupStorage(this);

        if ( openStorage != null )
        {
            storage = openStorage;
        }else
        {
            storage  = new GroupStorage(this);
            for (int i = 0; i < oldGroupList.size(); i++)
            {
                CardGroup group = new CardGroup(this,oldGroupList.get(i).cardType,new ArrayList());
                group.addAll(oldGroupList.get(i).getCardList());
                storage.addGroup(group);
            }
        }
        groupList = storage.getGroupList();
        // a trailing sentinel group gives the last real group a successor to compare with
        if ( groupList.size() > 0 )
        {
            if ( -1 != ((CardGroup)groupList.get(groupList.size()-1)).cardType )
            {
                List<Card> cardlist0 = new ArrayList<Card>();
                cardlist0.add(new Card(""));
                groupList.add(new CardGroup(this,-1,cardlist0));
            }
        }

        boolean bHasDoubleCard = false;
        CardGroup group = new CardGroup(this);
        for ( int i = 0 ; i + 1 < groupList.size() && groupList.size() != 0;i++)
        {
            CardGroup curGroup = ((CardGroup)groupList.get(i));
            if (( 2 == curGroup.cardType )||( 3 == curGroup.cardType ))
            {
                group.cardType = 21;
                if ( group.getCardListSize() == 0 )
                {
                    group.addCard( curGroup.getCard(0));
                    group.addCard(curGroup.getCard(1));
                }
                CardGroup nextGroup = ((CardGroup)groupList.get(i+1));
                if ((( 2 == nextGroup.cardType)||( 3 == nextGroup.cardType ))
                        &&( 15 != nextGroup.getCardValue(0))&&( nextGroup.getCardValue(0) - group.getCardValue(group.getCardListSize()-1)==1))

                {
                    group.addCard(nextGroup.getCard(0));
                    group.addCard(nextGroup.getCard(1));
                }else
                {
                    if ( group.getCardListSize() > 5 )
                    {
                        if ( -1 == ((CardGroup)groupList.get(groupList.size()-1)).cardType )
                        {
                            groupList.remove(groupList.size()-1);
                        }
                        groupList.add(group);
                        // take the pairs used by the double straight out of the other groups
                        for (int g = 0 ; g < groupList.size();g++)
                        {
                            for (int k = 0; k < group.getCardListSize(); k = k + 2)
                            {
                                if ((((CardGroup)groupList.get(g)).getCardValue(0))
                                        == group.getCardValue(k))
                                {
                                    if (2 == ((CardGroup)groupList.get(g)).cardType)
                                    {
                                        groupList.remove(g);
                                        i--;

                                    }
                                    else if (3 == ((CardGroup)groupList.get(g)).cardType)
                                    {
                                        ((CardGroup)groupList.get(g)).cardType = 1;
                                        ((CardGroup)groupList.get(g)).removeCard(0);
                                        ((CardGroup)groupList.get(g)).removeCard(0);
                                    }
                                }
                            }
                        }
                        bHasDoubleCard = true;
                    }
                    group = new CardGroup(this);
                }

            }
        }
        if ( bHasDoubleCard )
        getDoubleStraight(storage);
        this.getThreeCardsToThreeStraight(storage);
        getSingleCardToStraight(storage);
        if ( groupList.size() > 0 )
        {
            if ( -1 == ((CardGroup)groupList.get(groupList.size()-1)).cardType )
            {
                groupList.remove(groupList.size()-1);
            }
        }
        storage.getWeight();
        storage.getHandCount();

        groupStorageList.add(storage);
    }
    private int getMarginGroupListSize(int Seat)
    {
        int value = 0;
        int singleCardCount = 0;
        int doubleCardCount = 0;
        GroupStorage storage = getBestGroupStorage(Seat);
        if ( null == getBestGroupStorage(Seat) )
        {
            return 0;
        }else
        {
            singleCardCount = getCardTypeCount(1,Seat);
            doubleCardCount = getCardTypeCount(2,Seat);
            value = storage.getGroupList().size();
        }
        if (( 0 == getCardTypeCount(3,Seat) )&&(0 == getCardTypeCount(22,Seat)))
        {
            return value;
        }

        if (( 0 == singleCardCount )&&( 0 == doubleCardCount ))
        {
            return value;
        }
        int doubleStraight = getCardTypeCount(22,Seat);

        if ( doubleStraight > 0 )
        {
            int margin = 0;
            margin = ((CardGroup)getCardValue(22,Seat).get(0)).getCardListSize() /3;
            if ( margin  <=  getCardTypeCount(1,Seat) )
            {

                singleCardCount -= margin;
                value -=margin;
            }else if ( margin <=getCardTypeCount(2,Seat))
            {
                doubleCardCount -= margin;
                value -=margin;
            }else
            {
                if ( ( singleCardCount + doubleCardCount < margin ))
                {
                    value = (value - (singleCardCount + doubleCardCount) +1);
                    singleCardCount = 0;
                    doubleCardCount = 0;
                }else if (((margin-getCardTypeCount(1,Seat))%2==0) )
                {
                    if ( getCardTypeCount(2,Seat) >= (margin-getCardTypeCount(1,Seat))/2)
                    {
                        value = value - singleCardCount - (margin-singleCardCount)/2;
                        singleCardCount = 0;
                        doubleCardCount -= (margin-getCardTypeCount(1,Seat))/2;
                    }
                }else
                {
                    if ( getCardTypeCount(2,Seat)>= (margin-getCardTypeCount(1,Seat)+1)/2 )
                    {
                        value = (value - singleCardCount - ((margin - singleCardCount + 1)/2-1)) ;
                        singleCardCount = 1;
                        doubleCardCount = (doubleCardCount - (margin-getCardTypeCount(1,Seat)+1)/2);
                    }
                }
            }
        }
        if ( singleCardCount == 0 &&  doubleCardCount == 0)
        {
            return value;
        }
        if ( getCardTypeCount(3,Seat) > 0 )
        {
            int threeToTwo = getCardTypeCount(3,Seat);
            if ( threeToTwo <= singleCardCount )
            {
                value -= threeToTwo;
                singleCardCount -= threeToTwo;
            }else if (threeToTwo <= doubleCardCount )
            {
                value-=threeToTwo;
                doubleCardCount-=threeToTwo;
            }else if (( threeToTwo - singleCardCount <= doubleCardCount ))
            {
                value-= threeToTwo;
            }else
            {
                value = value - singleCardCount - doubleCardCount ;
            }
        }
        return value;
    }


    /**
     * Seat 0 maps to the self list, seat 1 to the next list and seat 2 to the pre list; any other
     * seat gives null.
     */
    private List getNextPlayerCards(int curSeat)
    {
        List ret = null;
        switch (curSeat)
        {
            case 0: ret = m_PlayerSelfCards;break;
            case 1: ret = m_PlayerNextCards;break;
            case 2: ret = m_PlayerPreCards;break;
            default:ret = null;
        }
        return ret;
    }

    private int getPlayerCardsCount(int Seat, int minSeat, int maxSeat)
    {
        int count = 0;
        if ( -1 == Seat)
        {
            return count;
        }
        if ( minSeat != maxSeat)
        {
            List list=getPlayerCards(Seat);
            if ( null != list )
            {
                count = list.size();
            }
        }else
        {
            List list=getPlayerCards(Seat);
            if ( null != list )
            {
                count = list.size();
            }
            for (int gSeat=0;(gSeat < 3);gSeat++)
            {
                if (( gSeat != Seat) && (gSeat != minSeat))
                {
                    List list2 = getPlayerCards(gSeat);
                    if ( null != list2 )
                    {
                        if (count > list2.size() )
                            count = list2.size();
                    }
                }
            }
        }
        return count;
    }
    private int getPlayerGroupSize(int Seat, int minSeat, int maxSeat)
    {
        int count = 0;
        if ( -1 == Seat)
        {
            return count;
        }
        if ( minSeat != maxSeat)
        {
            GroupStorage storage = getBestGroupStorage(Seat);
            if ( null != storage )
            {
                count = storage.getGroupList().size();
            }
        }else
        {
            GroupStorage list=getBestGroupStorage(Seat);
            if ( null != list )
            {
                count = list.getGroupList().size();
            }
            for (int gSeat=0;(gSeat < 3);gSeat++)
            {
                if (( gSeat != Seat) && (gSeat != minSeat))
                {
                    GroupStorage list2 = getBestGroupStorage(gSeat);
                    if ( null != list2 )
                    {
                        if (count > list2.getGroupList().size() )
                            count = list2.getGroupList().size();
                    }
                }
            }
        }
        return count;
    }
    private void getSingleCardToStraight(GroupStorage openStorage)
    {
        GroupStorage storage = null;
        List<CardGroup> groupList = null;

        CardGroup group = new CardGroup(this);

        if ( openStorage == null )
        {
            return;
        }else
        {
            storage = openStorage;
        }
        groupList = storage.getGroupList();
        if ( null == groupList )
        {
            return;
        }

        boolean bHasDoubleCard = false;
        for ( int i = 0 ; i + 1 < groupList.size() && groupList.size() != 0;i++)
        {
            CardGroup curGroup = ((CardGroup)groupList.get(i));
            if ( 20 == curGroup.cardType )
            {
                continue;
            }

            if (( 1 == curGroup.cardType ))
            {
                group.cardType = 20;
                if ( group.getCardListSize() == 0 )
                {
                    group.addCard( curGroup.getCard(0));
                }
                CardGroup nextGroup = storage.getCardGroup(i+1);
                if ((15 == nextGroup.getCardValue(0))||( 16 == nextGroup.getCardValue(0))
                        ||( 17 == nextGroup.getCardValue(0))||( nextGroup.getCardValue(0) - group.getCardValue(group.getCardListSize()-1)!=1))
                {
                    if ( group.getCardListSize() > 4 )
                    {
                        bHasDoubleCard = true;
                        for ( int s = 0 ; s < groupList.size();s++)
                        {
                            for (int k = 0; k < group.getCardListSize(); k++)
                            {
                                if ((((CardGroup)groupList.get(s)).getCardValue(0))
                                        == group.getCardValue(k))
                                {
                                    if (1 == ((CardGroup)groupList.get(s)).cardType)
                                    {
                                        groupList.remove(s);
                                        i--;

                                    }
                                }
                            }
                        }
                        if ( -1 == ((CardGroup)groupList.get(groupList.size()-1)).cardType )
                        {
                            groupList.remove(groupList.size()-1);
                        }
                        groupList.add(group);

                    }
                    group = new CardGroup(this);
                }else
                {
                    group.addCard(nextGroup.getCard(0));
                }
            }

        }
        if ( bHasDoubleCard )
        getSingleCardToStraight(storage);
        if ( groupList.size() > 0 )
        {
            if ( -1 == ((CardGroup)groupList.get(groupList.size()-1)).cardType )
            {
                groupList.remove(groupList.size()-1);
            }
        }
        storage.getWeight();
        storage.getHandCount();
    }
    private int getSmallestCard(int type,int cardSeat)
    {
        int ret = -1;
        if ( getCardTypeCount(type,cardSeat) == 0 )
        {
            return ret;
        }
        List list = null;
        list = getCardValue(type,cardSeat);
        if ( null != list)
        {
            if ( list.size() > 0 )
            {
                ret = ((CardGroup)list.get(0)).getCardValue(0);
            }
            for (int i = 1 ; i < list.size(); i++)
            {
                CardGroup group = (CardGroup)list.get(i);
                if ( ret < group.getCardValue(0))
                {
                    ret = group.getCardValue(0);
                }
            }
        }
        return ret;
    }
    private Card getSmallestCard(int Seat)
    {
        Card card = new Card("");
        if ( getPlayerCards(Seat) == null)
        {
            return card;
        }

        if ( getPlayerCards(Seat).size() > 0 )
        {
            card.setOriginal((Integer)getPlayerCards(Seat).get(0));
        }
        for ( int sc = 1 ; sc < getPlayerCards(Seat).size() ; sc++)
        {
            Card temp = new Card("");
            temp.setOriginal((Integer)getPlayerCards(Seat).get(sc));
            if ( temp.getValue() < card.getValue())
            {
                card = temp;
            }
        }
        return card;
    }
    private List getSmallestCardFromType(int Seat,int cardType)
    {
        List list = null ;
        List cardlist = getCardValue(cardType,Seat);
        CardGroup sCard = null;
        if ( cardlist.size() > 0 )
        {
            sCard = (CardGroup)cardlist.get(0);
        }
        for ( int i = 0 ;  i < cardlist.size(); i++)
        {
            CardGroup temp = (CardGroup)cardlist.get(i);
            if ( temp != null && sCard != null && sCard.getCardValue(0) > temp.getCardValue(0))
            {
                sCard = temp;
            }
        }
        if ( sCard != null )
        {
            list = sCard.getCardList();
        }
        return list;
    }
    private void getStraight(GroupStorage openStorage)
    {
        boolean bNeedResetGroupList = false;
        List<CardGroup> oldGroupList = cardStorage.getGroupList();
        GroupStorage storage = null;
        List<CardGroup> groupList = null;

        if ( openStorage == null )
        {
            storage  = new GroupStorage(this);
            for (int i = 0; i < oldGroupList.size(); i++)
            {
                CardGroup group = new CardGroup(this,oldGroupList.get(i).cardType,new ArrayList());
                group.addAll(oldGroupList.get(i).getCardList());
                storage.addGroup(group);
            }
        }else
        {
            storage = openStorage;
        }
        groupList = storage.getGroupList();
        // a trailing sentinel group gives the last real group a successor to compare with
        if ( groupList.size() > 0 )
        {
            if ( -1 != ((CardGroup)groupList.get(groupList.size()-1)).cardType )
            {
                List<Card> cardlist = new ArrayList<Card>();
                cardlist.add(new Card(""));
                groupList.add(new CardGroup(this,-1,cardlist));
            }
        }
        CardGroup group = new CardGroup(this);
        CardGroup nextGroup = new CardGroup(this);
        new CardGroup(this);
        for ( int i = 0 ; i + 1 < groupList.size() && groupList.size() != 0;i++)
        {
            CardGroup curGroup = ((CardGroup)groupList.get(i));
            if ( 20 != curGroup.cardType )
            {
                group.cardType = 20;
                if ( group.getCardListSize() == 0 )
                {
                    group.addCard( curGroup.getCard(0));
                }
                nextGroup = ((CardGroup)storage.getGroupList().get(i+1));
                if ((15 == nextGroup.getCardValue(0))||( 16 == nextGroup.getCardValue(0))
                        ||( 17 == nextGroup.getCardValue(0))||( nextGroup.getCardValue(0) - group.getCardValue(group.getCardListSize()-1)!=1))
                {
                    if ( group.getCardListSize() > 4 )
                    {
                        // take one card of each value used by the straight out of the other groups
                        for ( int s = 0 ; s < groupList.size();s++)
                        {
                            for (int k = 0; k < group.getCardListSize(); k++)
                            {
                                if ((((CardGroup)groupList.get(s)).getCardValue(0))
                                        == group.getCardValue(k))
                                {
                                    if (1 == ((CardGroup)groupList.get(s)).cardType)
                                    {
                                        groupList.remove(s);
                                        i--;

                                    }
                                    else if (2 == ((CardGroup)groupList.get(s)).cardType)
                                    {
                                        ((CardGroup)groupList.get(s)).cardType = 1;
                                        ((CardGroup)groupList.get(s)).removeCard(0);
                                    }else if (3 == ((CardGroup)groupList.get(s)).cardType)
                                    {
                                        ((CardGroup)groupList.get(s)).cardType = 2;
                                        ((CardGroup)groupList.get(s)).removeCard(0);
                                    }else if (4 == ((CardGroup)groupList.get(s)).cardType)
                                    {
                                        ((CardGroup)groupList.get(s)).cardType = 3;
                                        ((CardGroup)groupList.get(s)).removeCard(0);
                                    }
                                }
                            }
                        }
                        if ( -1 == ((CardGroup)groupList.get(groupList.size()-1)).cardType )
                        {
                            groupList.remove(groupList.size()-1);
                        }
                        groupList.add(group);
                        bNeedResetGroupList = true;
                    }
                    group = new CardGroup(this);
                }else
                {
                    group.addCard(nextGroup.getCard(0));
                }
            }
        }
        if ( bNeedResetGroupList )
        {
            getStraight(storage);
        }
        getThreeCardsToThreeStraight(storage);
        getDoubleCardsToDoubleStraight(storage);
        if ( groupList.size() > 0 )
        {
            if ( -1 == ((CardGroup)groupList.get(groupList.size()-1)).cardType )
            {

                groupList.remove(groupList.size()-1);
            }
        }
        storage.getWeight();
        storage.getHandCount();

        marginSingleCardToDoubleFromStraight(storage);
        marginDoubleCardsToThreeFromStraight(storage);
        marginThreeCardsToFourFromStraight(storage);
        groupStorageList.add(storage);
    }
    private List getStrightWithOutDoubleCard(int iSeat)
    {
        List retList = new ArrayList();
        List<Card> cardList = new ArrayList<Card>();
        cardList = ((CardGroup)getCardValue(20,iSeat).get(0)).getCardList();
        int leftValue = -2;
        for (int i = cardList.size()-1; i >= 5 && (cardList.size()-i<3); i--)
        {
            for (int j = 0; j < getCardValue(1,iSeat).size(); j++)
            {
                Logger.log("jsmith lordsingle getBombFromStright i ="+i);
                Logger.log("jsmith lordsingle getBombFromStright strightCards i value="+cardList.get(i).getValue());
                Logger.log("jsmith lordsingle getBombFromStright three card value ="+((Card)((CardGroup)getCardValue(1,iSeat).get(j)).getCardList().get(0)).getValue());
                if (cardList.get(i).getValue()
                        == ((Card)((CardGroup)getCardValue(1,iSeat).get(j)).getCardList().get(0)).getValue()
                        && ((Card)((CardGroup)getCardValue(1,iSeat).get(j)).getCardList().get(0)).getValue() > 10)
                {
                    leftValue = i;
                }
            }
        }
        for (int i = 0; i < leftValue; i++)
            retList.add(cardList.get(i));
        return retList;
    }
    private void getThreeCardsToThreeStraight(GroupStorage openStorage)
    {
        GroupStorage storage = null;
        List<CardGroup> groupList = null;

        CardGroup group = new CardGroup(this);

        if ( openStorage == null )
        {
            return;
        }else
        {
            storage = openStorage;
        }
        groupList = storage.getGroupList();
        if ( null == groupList )
        {
            return;
        }

        boolean bThreeCardDeleted = false;
        for ( int i = 0 ; i + 1 < groupList.size() && groupList.size() != 0;i++)
        {
            CardGroup curGroup = ((CardGroup)groupList.get(i));

            if (( 3 == curGroup.cardType ))
            {
                group.cardType = 22;
                if ( group.getCardListSize() == 0 )
                {
                    group.addCard( curGroup.getCard(0));
                    group.addCard( curGroup.getCard(1));
                    group.addCard( curGroup.getCard(2));
                }
                CardGroup nextGroup = ((CardGroup)groupList.get(i+1));
                if (( 3 == nextGroup.cardType)
                        &&( 15 != nextGroup.getCardValue(0))
                        &&( nextGroup.getCardValue(0) - group.getCardValue(group.getCardListSize()-1)==1))

                {
                    group.addCard(nextGroup.getCard(0));
                    group.addCard(nextGroup.getCard(1));
                    group.addCard(nextGroup.getCard(2));
                }else
                {
                    if ( group.getCardListSize() > 5 )
                    {
                        for (int g = 0 ; g < groupList.size();g++)
                        {
                            for (int k = 0; k < group.getCardListSize(); k = k + 3)
                            {
                                if ((((CardGroup)storage.getGroupList().get(g)).getCardValue(0))
                                        == group.getCardValue(k))
                                {
                                    if (3 == ((CardGroup)storage.getGroupList().get(g)).cardType)
                                    {
                                        groupList.remove(g);
                                        if (g > 0 )
                                        {
                                            g--;
                                        }
                                        if ( g < i )
                                        {
                                            i--;
                                        }
                                    }
                                }
                            }
                        }
                        if ( -1 == ((CardGroup)groupList.get(groupList.size()-1)).cardType )
                        {
                            storage.getGroupList().remove(storage.getGroupList().size()-1);
                        }
                        storage.getGroupList().add(group);

                        bThreeCardDeleted = true;
                    }
                    group = new CardGroup(this);
                }

            }
        }
        if ( bThreeCardDeleted)
            getThreeCardsToThreeStraight(storage);
        if ( groupList.size() > 0 )
        {
            if ( -1 == ((CardGroup)groupList.get(groupList.size()-1)).cardType )
            {

                groupList.remove(groupList.size()-1);
            }
        }
        storage.getWeight();
        storage.getHandCount();
    }
    
    
    private void getThreeDragon(List list, List orignCardList, GroupStorage groupStorage,  int allowCardTypeStart, int maxCardType, int maxCardValue, int seatNumber){
    	List group = groupStorage.getGroupList();
    	int threeDragonCount = 0;
    	int cardValue = 6;
    	
    	if (allowCardTypeStart < group.size() && 22 == ((CardGroup)group.get(allowCardTypeStart)).cardType &&  ((CardGroup)group.get(allowCardTypeStart)).getCardValue(0) > maxCardValue){

    		// number of plane cards to take, depending on the size of the hand
    		switch (orignCardList.size()){
    		case 8: cardValue = 6; break;
    		case 10: cardValue = 6; break;
    		case 12: cardValue = 9; break;
    		case 15: cardValue = 9; break;
    		case 16: cardValue = 12; break;
    		default: cardValue = 0; break;
    		}

    	
    		if( ((CardGroup)group.get(allowCardTypeStart)).getCardListSize() == cardValue){
    			list.addAll(((CardGroup)group.get(allowCardTypeStart)).getCardList());
    		}else if (((CardGroup)group.get(allowCardTypeStart)).getCardListSize() < cardValue){
    			return;
    		}else{
    			for(int m=0; m<cardValue; m++){
    				list.add(((CardGroup)group.get(allowCardTypeStart)).getCard(m));
    			}
    		}
    		
    		int singleOrDoubleCardTypes = maxCardType == 23 ? 1 : 2;
    		
    		if(getCardTypeCount(singleOrDoubleCardTypes, seatNumber)  >=  cardValue/3){
    			for(int i=0; i<group.size(); i++){
    				if (singleOrDoubleCardTypes ==  ((CardGroup)group.get(i)).cardType){
        				list.addAll(((CardGroup)group.get(i)).getCardList());
        				threeDragonCount++;
        				if ( threeDragonCount == cardValue/3){
        					return;
        				}
    				}
    			}
    		}else if (1 == singleOrDoubleCardTypes && (cardValue/3)%2 == 0 && getCardTypeCount(2, seatNumber) >= cardValue/3/2){
    			// use pairs as wings when there are not enough singles
    			for (int z=0; z<cardValue/3/2; z++)
    			{
    				CardGroup cg = (CardGroup) getCardValue(2, seatNumber).get(z);
    					if( cg.getCardValue(0) < 15 || againstCardGroupCount == 1){
	    				list.addAll(cg.getCardList());
    				}
    			}
    		}
    	}

    	
	}
    
	private void getThreeStraight(GroupStorage lordGf){
		List group = cardStorage.getGroupList();
		CardGroup buff;
		GroupStorage straightStorage = new GroupStorage(this);
		boolean isCombine = false;

    	if (lordGf == null){
    		lordGf = new GroupStorage(this);
    		for(int i=0; group != null && i<group.size(); i++){
    			CardGroup cg = new CardGroup(this, ((CardGroup)group.get(i)).cardType, new ArrayList());
    			cg.addAll( ((CardGroup)group.get(i)).getCardList());
    			lordGf.addGroup(cg);
    		}
    	}
    	group = lordGf.getGroupList();
    	// append a sentinel group so the last real group always has a successor
    	if (group.size()>0 && -1 != ((CardGroup)group.get(group.size()-1)).cardType){
    		List clist = new ArrayList();
    		clist.add(new Card(""));
    		group.add(new CardGroup(this, -1, clist));
    	}

		
    	CardGroup ss = new CardGroup(this);
    	
    	
    	for (int i=0; i+1<group.size() && 0!=group.size(); i++){
    		CardGroup cg = (CardGroup) group.get(i);
    		if (3 != ( (CardGroup)(lordGf.getGroupList().get(i)) ).cardType){}
    		else{
    			ss.cardType = 22;
				if (ss.getCardListSize() == 0){
    				ss.addCard(cg.getCard(0));
    				ss.addCard(cg.getCard(1));
    				ss.addCard(cg.getCard(2));
    				}
    			CardGroup plus = (CardGroup)group.get(i+1);
    			if (3 == plus.cardType && plus.getCardValue(0) != 15 && plus.getCardValue(0) - ss.getCardValue(ss.getCardListSize()-1) == 1){
    				ss.addCard(plus.getCard(0));
    				ss.addCard(plus.getCard(1));
    				ss.addCard(plus.getCard(2));
    				}else{
    					if (ss.getCardListSize() > 3){
    						if( -1 == ((CardGroup)group.get(group.size()-1)).cardType)
    							group.remove(group.size()-1);
        					group.add(ss);
        					
                			// drop the triples that are now part of the straight
                			for(int a=0; a<group.size(); a++){
                				for(int b=0; b<ss.getCardListSize(); b+=3){
                					buff = (CardGroup)group.get(a);
                					if( buff.getCardValue(0) == ss.getCardValue(b) && 3 == buff.cardType){
                						group.remove(a);
                						if(a > 0) a--;
                						if(a < i) i--;
                						}
                					}
                				}
                			isCombine = true;
        					}
    					
    					ss = new CardGroup(this);
        				}
    			}
    		
			}
    	
    	if(isCombine){
    		this.getThreeStraight(lordGf);
    		}
    	
    	this.getSingleCardToStraight(lordGf);
    	this.getDoubleCardsToDoubleStraight(lordGf);
    	
    	if(group.size()>0 && -1 == ((CardGroup)group.get(group.size()-1)).cardType)
			group.remove(group.size()-1);
    	
    	lordGf.getWeight();
    	lordGf.getHandCount();
    	groupStorageList.add(lordGf);

	}

    private boolean isNextSeatAgainst(int currentSeat){
    	return m_LordSeat == currentSeat || nextSeat == m_LordSeat;
    }

    
	private CardGroup marginCardWithPlane(CardGroup cardGroup, int sn){
		int satfix =  0;
		int count = cardGroup.getCardListSize()/3;
		List single = getCardValue(1, sn);
		List dual = getCardValue(2, sn);
		int singleCount = 0;
		int dualCount = 0;
		for( satfix =0; satfix<single.size(); satfix++ ){
			if (((CardGroup)getCardValue(1, sn).get(satfix)).getCardValue(0) < 14)
				singleCount++;
		}
		for(satfix = 0; satfix<dual.size(); satfix++){
			if( ((CardGroup)getCardValue(2, sn).get(satfix)).getCardValue(0) < 14)
				dualCount++;
		}

		switch(count){
		case 1: 
			if( singleCount >= 1)
				cardGroup.addAll(((CardGroup)single.get(0)).getCardList());
			else if (dualCount >= 1 )
				cardGroup.addAll(((CardGroup)dual.get(0)).getCardList());
			break;
		case 2: 
			if( singleCount >= 2){
				for(satfix = 0; satfix<2; satfix++){
					cardGroup.addAll(((CardGroup)single.get(satfix)).getCardList());
				}
				}else if (dualCount >= 2){
					for(satfix = 0; satfix<2; satfix++){
						cardGroup.addAll(((CardGroup)dual.get(satfix)).getCardList());
					}
					}else if (dualCount > 0){
						cardGroup.addAll(((CardGroup)dual.get(0)).getCardList());
					}
			break;
		case 3:
			if( singleCount >= 3){
				for(satfix = 0; satfix<3; satfix++){
					cardGroup.addAll(((CardGroup)single.get(satfix)).getCardList());
				}
				}else if (dualCount >= 3){
					for(satfix = 0; satfix<3; satfix++){
						cardGroup.addAll(((CardGroup)dual.get(satfix)).getCardList());
					}
					}else if (dualCount > 0 && singleCount > 0){
						cardGroup.addAll(((CardGroup)dual.get(0)).getCardList());
						cardGroup.addAll(((CardGroup)single.get(0)).getCardList());
					}
			break;
		case 4:
			if( singleCount >= 4){
				for(satfix = 0; satfix<4; satfix++){
					cardGroup.addAll(((CardGroup)single.get(satfix)).getCardList());
				}
				}else if (dualCount >= 4){
					for(satfix = 0; satfix<4; satfix++){
						cardGroup.addAll(((CardGroup)dual.get(satfix)).getCardList());
					}
					}else if (dualCount >1 ){
						for(satfix = 0; satfix<2; satfix++){
							cardGroup.addAll(((CardGroup)dual.get(satfix)).getCardList());
						}
						}else if (dualCount > 0 && singleCount > 1){
							cardGroup.addAll(((CardGroup)dual.get(0)).getCardList());
							cardGroup.addAll(((CardGroup)single.get(0)).getCardList());
							cardGroup.addAll(((CardGroup)single.get(1)).getCardList());
							}
			break;
		case 5:
			if (getBestGroupStorage(sn) != null){
				List gs = getBestGroupStorage(sn).getGroupList();
				
				if (getPlayerCards(sn).size() == 20)
					for(satfix=0; satfix<gs.size(); satfix++){
						CardGroup temp = (CardGroup)gs.get(satfix);
						if (temp.cardType != 22)
							cardGroup.addAll(temp.getCardList());
						}

			}
		default: break;
		}
		
		return cardGroup;
	}

	
	private void marginDoubleCardsToThreeFromStraight(GroupStorage gs){
		List groups = gs.getGroupList();
		for (int i=0; gs != null && i<groups.size(); i++){
			CardGroup sc = (CardGroup)groups.get(i);
			if (sc == null || sc.cardType != 20)continue;
    		for(int a=0; a<groups.size() && sc.getCardListSize() > 5; a++){
    			CardGroup cg = (CardGroup)groups.get(a);
    			if ( cg == null || cg.cardType != 2)continue;
    			if (cg.getCardValue(0) == sc.getCardValue(0)){
    				cg.cardType = 3;
    				cg.addCard(sc.getCard(0));
    				sc.removeCard(0);
    				break;
    			}
    			else if (cg.getCardValue(0) == sc.getCardValue(sc.getCardListSize()-1)){
    				cg.cardType = 3;
    				cg.addCard(sc.getCard(sc.getCardListSize()-1));
    				sc.removeCard(sc.getCardListSize()-1);
    				break;
    				}
    			}
    		}

	}
	
	private void marginSingleCardToDoubleFromStraight(GroupStorage gs){
		List groups = gs.getGroupList();
		for (int i=0; gs != null && i<groups.size(); i++){
			CardGroup sc = (CardGroup)groups.get(i);
			if (sc == null || sc.cardType != 20)continue;
    		for(int a=0; a<groups.size() && sc.getCardListSize() > 5; a++){
    			CardGroup cg = (CardGroup)groups.get(a);
    			if ( cg == null || cg.cardType != 1)continue;
    			if (cg.getCardValue(0) == sc.getCardValue(0)){
    				cg.cardType = 2;
    				cg.addCard(sc.getCard(0));
    				sc.removeCard(0);
    				break;
    			}
    			else if (cg.getCardValue(0) == sc.getCardValue(sc.getCardListSize()-1)){
    				cg.cardType = 2;
    				cg.addCard(sc.getCard(sc.getCardListSize()-1));
    				sc.removeCard(sc.getCardListSize()-1);
    				break;
    				}
    			}
    		}

	}

	
	private List marginSingleToStright(int sn){
		List sc = new ArrayList();
		for(int k=0; k<getCardValue(1, sn).size(); k++){
			CardGroup cg = (CardGroup)getCardValue(1, sn).get(k);
			if ( cg.getCardValue(0) <= 14 )
				sc.add(cg.getCard(0));
		}
		Collections.sort(sc);
		
    	int i =0;
    	while (i< sc.size() && i+1 != sc.size()){
    		if ( ((Card)sc.get(i+1)).getValue() - ((Card)sc.get(i)).getValue() <= 1 )
    			i++;
    		else if (1 < ((Card)sc.get(i+1)).getValue() - ((Card)sc.get(i)).getValue()){
        		// fill the gap with a card taken from another group, if there is one
        		if (null != getCardFromGroup(sn, ((Card)sc.get(i)).getValue() + 1)){
        			sc.add(getCardFromGroup(sn, ((Card)sc.get(i)).getValue() + 1));
        			Collections.sort(sc);
        			i = 0;
        		} else{
        			if (i<4){
        				for(int y=0; y<i+1; y++){
        					sc.remove(0);
        					}
        				i = 0;continue;
        				}else{
            				for(int y=sc.size()-1; y>i; y--){
            					sc.remove(y);
            					}
            				break;
            				}
        		}
    		}
    		}
    	sc = sc.size() >=5 ? sc : null;

		return sc;
	}
	
	private void marginSingleWithPlane(int sn){marginSingleWithPlane(sn, null);}
	private void marginSingleWithPlane(int sn, GroupStorage plus){
		if (plus == null){
			if (getBestGroupStorage(sn) == null) return;
			plus = getBestGroupStorage(sn);
		}
		List groups =  plus.getGroupList();
		CardGroup cardGroup;
		List single;
		List dual;

		for (int i=0; groups != null && i<groups.size(); i++){
			CardGroup sc = (CardGroup)groups.get(i);
			if ((22 != sc.cardType))continue;
			
			List sa = new ArrayList();
			List dc = new ArrayList();
			single = getCardValue(1, sn);
		    for(int k=0; k<single.size() && k < sc.getCardListSize()/3; k++){
		       sa.addAll( ((CardGroup)single.get(k)).getCardList());
		       }
		    if(sa.size() >= sc.getCardListSize()/3){
                Collections.sort(sa);
		        int count = sc.getCardListSize()/3;
                for(int h=0; h<count; h++){
                	sc.addCard((Card)sa.get(h));
                	}
		        sc.cardType = 23;
		          
		        for(int a =0; a<groups.size(); a++){
                	for(int b=0; b<sa.size(); b++){
                		CardGroup used = (CardGroup)groups.get(a);
                		if ( ((1 == used.cardType) && (used.getCardValue(0) == ((Card)sa.get(b)).getValue()))){
                			groups.remove( a );
                			if(a <= i && i>0)i--;
                			a--;
                			break;
                			}
                		}
		        }
		          break;
                }
			else{
				 dual = getCardValue(2, sn);
			     for(int k=0; k<dual.size() && k<sc.getCardListSize()/3; k++){
			        dc.addAll( ((CardGroup)dual.get(k)).getCardList() );
			        }
    			if (dc.size()/2 >= sc.getCardListSize()/3){
    				Collections.sort(dc);
			          for(int k=0; k<dc.size(); k++){
			        	  sc.addCard((Card)dc.get(k));
			        	  }
			          for(int k=0; k<groups.size(); k++){
			        	  cardGroup = (CardGroup)groups.get(k);
			        	  boolean usedPair = false;
			        	  for(int d=0; d<dc.size(); d+=2){
			        		  if(cardGroup.getCardValue(0) == ((Card)dc.get(d)).getValue()) usedPair = true;
			        	  }
			        	  if( 2 == cardGroup.cardType && usedPair ){
			        		  plus.getGroupList().remove(k);
			        		  if(--k <= i && i>0)i--;
			        		  }
			        	  }
			          break;
                        }
			     else if (dc.size() == 2 && sc.getCardListSize()/3 == 2){
			    	 for(int k =0; k < dc.size() ; k += 2){
			    	 	 sc.addCard((Card)dc.get(0));
			    	 	 sc.addCard((Card)dc.get(1));
			    	 }
			    	 for(int k=0; k<groups.size(); k++){
			        	 cardGroup = (CardGroup)groups.get(k);
			        	 if( 2 == cardGroup.cardType && cardGroup.getCardValue(0) == ((Card)dc.get(0)).getValue() ){
			        		 groups.remove( k);
			        		 if(--k <= i && i>0)i--;
			        		 }
			        	 }
			    	 break;
			    }
				else if ((dc.size()+sa.size()) < sc.getCardListSize()/3){
    				// split the plane into a smaller plane that carries the available wings
    				CardGroup temp = new CardGroup(this);
			           temp.cardType = 23;
			           if ( sa.size() == 0 || dc.size() == 0 ){
				           if (sa.size() == 0 ){
				        	   temp.addAll(dc);
				        	   for(int y=0; y<dc.size()*3; y++){
				        		   temp.addCard(sc.getCard(0));
				        		   sc.removeCard(0);
				        		   }
				        	   for(int y=0; y<groups.size(); y++){
				        		   cardGroup = (CardGroup)groups.get(y);
				        		   if(2 == cardGroup.cardType ){
				        			   groups.remove( y);
				        			   if(--y <= i && i>0)i--;
				        			   }
				        		   }
					           }else{
					        	   temp.addAll(sa);
					        	   for(int y=0; y<sa.size()*3; y++){
					        		   temp.addCard(sc.getCard(0));
					        		   sc.removeCard(0);
					        		   }
					        	   for(int y=0; y<groups.size(); y++){
					        		   cardGroup = (CardGroup)groups.get(y);
					        		   if(cardGroup.cardType == 1){
					        			   groups.remove( y);
					        			   if(--y <= i && i>0)i--;
					        			   }
					        		   }
						           }
			        	   }else{
						           temp.addAll(sa);
						           temp.addAll(dc);
						           for(int y=0; y<(sa.size()+dc.size())*3; y++){
					        		   if (sc.getCardListSize() <= 0)break;
					        		   temp.addCard(sc.getCard(0));
					        		   sc.removeCard(0);
					        		   }
				        	   for(int y=0; y<groups.size(); y++){
				        		   cardGroup = (CardGroup)plus.getGroupList().get(y);
			        			   if(cardGroup.cardType == 2 || cardGroup.cardType == 1){
			        				   groups.remove( y);
			        				   if(--y <= i && i>0)i--;
			        				   }
				        		   }
					           }
				           if (temp.getCardListSize() > 0 ){
				        	   temp.value = temp.getCardValue(temp.getCardListSize()-1);
				        	   if (sc.getCardListSize() == 3) sc.cardType = 3;
				        	   groups.add(temp);
				        	   }

				           break;
			           }		      		        	
			        }
		    break;
    	}
	}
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
				for(int n=0;n< twoList.size();n+=2)
				{
					if(((Card)twoList.get(n)).getValue() < minDouble)
					{
						minDouble = ((Card)twoList.get(n)).getValue();
					}
				}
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
				if(!byOne)
				{
					break;
				}
			}
		}
	}

	private void marginThreeCardsToFourFromStraight(SingleCardManager.GroupStorage storage) {
		List list = storage.getGroupList();
		for (int i = 0; storage != null && i < list.size(); i++) {
			CardGroup straight = (CardGroup) list.get(i);
			if (straight != null && straight.cardType == 20) {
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
		getAllCardGroup(1);
		getAllCardGroup(0);
		getAllCardGroup(2);
	}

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
		reset();
		List cards = new ArrayList();

		for (int i = 0; i < CARDS.length; i++) {
			cards.add(CARDS[i]);
		}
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
								value = Integer.valueOf(nodeValue);
							} else if ("count".equals(subNodeName)) {
								String nodeValue = XmlNodeReader.getText(subCardNode);
								count = Integer.valueOf(nodeValue);
							}
						}
						if (Logger.enabled) {
							Logger.log(SingleSaveManager.class.getSimpleName(), "fromXML, value=" + value + ", count=" + count);
						}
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
						if (cards != null) {
							m_LastTakeOutCardMap.put(pos, cards);
						}
					}
				}
			}
		}

		getAllCardGroup(1);
		getAllCardGroup(0);
		getAllCardGroup(2);

	}

	/**
	 * 得到牌的组合的方法，内部计算而来
	 */
	public void getAllCardGroup(int index) {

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
		for (int k = 0; groupStorage != null && k < groupStorage.getGroupList().size(); k++) {
			if (selected != null && selected.size() > 0) {
				lastValue = ((Card) selected.get(selected.size() - 1)).getValue();
				firstValue = ((Card) selected.get(0)).getValue();
			}
			CardGroup cg = (CardGroup) groupStorage.getGroupList().get(k);
			if ((cg.cardType == 2 || cg.cardType == 3) && cg.value <= 14) {
				if (lastValue > targetValue) {
					// 已经比目标大，只需在两端接上相邻的牌
					if (firstValue - cg.value == 1 || cg.value - lastValue == 1) {
						selected.add(cg.getCard(0));
						Collections.sort(selected);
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
						return null;
					}
				}
			}
		}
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
		if (m_LastTakeOutCard != null) {
			List list = new ArrayList();
			for (Integer original : (List<Integer>) m_LastTakeOutCard) {
				Card m_card = new Card("");
				m_card.setOriginal(original);
				list.add(m_card);
			}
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
		list = (List) m_LastTakeOutCardMap.get(nSeat);
		return list;
	}

	/**
	 * Picks the cards the player at the given seat should take out; null when nothing is taken out.
	 */
	public List getNeedTakeOutCards(int lordSeat, int seat) {
		int unitType = -1;
		int cardValue = -1;
		CardsInfo lastInfo = getLastTakeOutCardCardInfo();
		if (lastInfo != null) {
			unitType = lastInfo.getType();
			cardValue = lastInfo.getValue();
		}

		isRebuildCardGroup = false;
		onlyMarginSingleCard = false;

		m_LordSeat = lordSeat;
		// Seat 0 gives next seat 1, seat 1 gives 2 and seat 2 gives 0.
		nextSeat = seat == 2 ? 0 : seat + 1;

		againstSeat.clear();
		if (lordSeat == seat) {
			for (int i = 0; i < 3; i++) {
				if (i != seat) {
					againstSeat.add(i);
				}
			}
		} else {
			againstSeat.add(lordSeat);
		}

		switch (lordSeat) {
		case 0:
			if (seat == 0) {
				friendSeat = -1;
			} else {
				friendSeat = seat == 1 ? 2 : 1;
			}
			break;
		case 1:
			friendSeat = seat == 1 ? -1 : (seat == 2 ? 0 : 2);
			break;
		case 2:
			if (seat == 2) {
				friendSeat = -1;
			} else {
				friendSeat = seat == 1 ? 0 : 1;
			}
			break;
		default:
			againstSeat.add(-1);
			break;
		}

		// Keeps the smallest group count among opponents; -1 means unset. Both counts are reset
		// on every call.
		againstCardGroupCount = -1;
		againstCardCount = -1;
		for (int i = 0; i < againstSeat.size(); i++) {
			if ((againstCardGroupCount == -1) || (getPlayerGroupSize((Integer) againstSeat.get(i), seat, lordSeat) < againstCardGroupCount)) {
				againstCardGroupCount = getPlayerGroupSize((Integer) againstSeat.get(i), seat, lordSeat);
			}
		}

		for (int i = 0; i < againstSeat.size(); i++) {
			if ((againstCardCount == -1) || (getPlayerCardsCount((Integer) againstSeat.get(i), seat, lordSeat) < againstCardCount)) {
				againstCardCount = getPlayerCardsCount((Integer) againstSeat.get(i), seat, lordSeat);
			}
		}

		initGroupValue(seat);
		Logger.info(TAG, "getNeedTakeOutCards, friendSeat=" + friendSeat + ", againstSeat=" + againstSeat
				+ ", lordSeat=" + lordSeat + ", pos=" + seat + ", unitType=" + unitType + ", cardValue=" + cardValue);

		List needTakeOutCards = new ArrayList();
		GroupStorage bestStorage = getBestGroupStorage(seat);
		if (getBestGroupStorage(seat) == null) {
			needTakeOutCards = null;
		} else {
			Logger.debug("qiubin lordsingle getNeedTakeOutCards pos=" + seat);
			Logger.debug("qiubin lordsingle getNeedTakeOutCards lordSeat=" + lordSeat);
			if (unitType == 5) {
				needTakeOutCards = null;
			} else {
				List groups = bestStorage.getGroupList();
				Logger.debug("cardmanager unit type =" + unitType);
				if ((m_LastTakeOutCard == null) || (m_LastTakeOutCard.size() == 0)) {
					needTakeOutCards = getAutoTakeOutCards(bestStorage, seat, lordSeat, friendSeat);
					Logger.debug("qiubin lordsingle getNeedTakeOutCards needTakeOutCards =" + needTakeOutCards);
				} else {
					if (m_nLastTakeOutSeat == 1) {
						canTakeOutOneHand = false;
					}

					if (canTakeOutOneHand && (m_nLastTakeOutSeat == friendSeat)) {
						needTakeOutCards = null;
					} else {
						Logger.debug("qiubin lordsingle getNeedTakeOutCards nextSeat =" + nextSeat);
						Logger.debug("qiubin lordsingle getNeedTakeOutCards friendSeat =" + friendSeat);
						Logger.debug("qiubin lordsingle getNeedTakeOutCards getPlayerCardsCount(friendSeat) =" + getPlayerCardsCount(friendSeat, seat, m_LordSeat));

						if ((getPlayerCardsCount(friendSeat, seat, m_LordSeat) == 1) && (nextSeat == friendSeat)) {
							Card nextPlayerCard = new Card("");
							nextPlayerCard.setOriginal((Integer) getNextPlayerCards(seat).get(0));

							CardGroup group = (CardGroup) getBestGroupStorage(nextSeat).getGroupList().get(0);
							if (getSmallestCard(seat).getValue() >= nextPlayerCard.getValue()) {
								if (m_nLastTakeOutSeat == nextSeat) {
									needTakeOutCards = null;
									return needTakeOutCards;
								}
								needTakeOutCards = doTakeCards(bestStorage, m_LastTakeOutCard, unitType, cardValue, seat, lordSeat);
								if ((needTakeOutCards == null) || (needTakeOutCards.size() == 0)) {
									needTakeOutCards = getAbsoluteTakeOutCards(unitType, cardValue, seat, lordSeat);
								}
								return needTakeOutCards;
							} else if (getCardTypeCount(5, seat) > 0) {
								needTakeOutCards.addAll(((CardGroup) getCardValue(5, seat).get(0)).getCardList());
								return needTakeOutCards;
							} else if (getCardTypeCount(4, seat) > 0) {
								// no fitting bomb: go on with the checks below
								for (int i = 0; i < getCardValue(4, seat).size(); i++) {
									CardGroup tmpGroup = (CardGroup) getCardValue(4, seat).get(i);
									if ((unitType == 4) && (tmpGroup.getCardValue(0) <= cardValue)) {
										continue;
									}
									needTakeOutCards.addAll(tmpGroup.getCardList());
									return needTakeOutCards;
								}
							} else {
								if ((nextPlayerCard.getValue() > cardValue) && (group.cardType == unitType)) {
									needTakeOutCards = null;
								} else {
									if (m_nLastTakeOutSeat == nextSeat) {
										needTakeOutCards = null;
										return needTakeOutCards;
									}
									needTakeOutCards = doTakeCards(bestStorage, m_LastTakeOutCard, unitType, cardValue, seat, lordSeat);
									if ((needTakeOutCards == null) || (needTakeOutCards.size() == 0)) {
										needTakeOutCards = getAbsoluteTakeOutCards(unitType, cardValue, seat, lordSeat);
									}

								}
								return needTakeOutCards;
							}
						}

						if ((getPlayerCardsCount(friendSeat, seat, m_LordSeat) == 1) && (m_nLastTakeOutSeat == friendSeat)
								&& !canTakeOutOneHand(seat) && (getPlayerCardsCount(nextSeat, seat, m_LordSeat) > 1)) {
							needTakeOutCards = null;
							return needTakeOutCards;
						}

						Logger.debug("qiubin lordsingle getNeedTakeOutCards seat =" + m_nLastTakeOutSeat);
						Logger.debug("qiubin lordsingle getNeedTakeOutCards LastTakeOutCard seat =" + m_nLastTakeOutSeat);

						List lastOutList = m_LastTakeOutCard;
						Card lastTakeoutCard = new Card("");
						lastTakeoutCard.setOriginal((Integer) lastOutList.get(0));

						if ((seat == m_LordSeat) || (m_nLastTakeOutSeat == m_LordSeat)) {
							needTakeOutCards = doTakeCards(bestStorage, m_LastTakeOutCard, unitType, cardValue, seat, friendSeat);
							if ((needTakeOutCards == null) || (needTakeOutCards.size() == 0)) {
								needTakeOutCards = getAbsoluteTakeOutCards(unitType, cardValue, seat, lordSeat);
							}
						} else {
							GroupStorage storage = getBestGroupStorage((Integer) againstSeat.get(0));
							if (storage != null) {
								List againGroups = storage.getGroupList();
								// the lord has only one group left
								if (againGroups.size() == 1) {
									if (((CardGroup) againGroups.get(0)).cardType == 1) {
										if (checkHasNoSingleCard(seat)) {
											if (getCardTypeCount(5, seat) > 0) {
												needTakeOutCards = ((CardGroup) getCardValue(5, seat).get(0))
														.getCardList();
												return needTakeOutCards;
											}
											if (getCardTypeCount(4, seat) > 0) {
												List tmpList = getCardValue(4, seat);
												for (int i = 0; i < tmpList.size(); i++) {
													CardGroup tmpGroup = (CardGroup) tmpList.get(i);
													if ((unitType == 4) && (tmpGroup.getCardValue(0) <= cardValue)) {
														continue;
													}
													needTakeOutCards.addAll(tmpGroup.getCardList());
													return needTakeOutCards;
												}
											} else if (unitType == 1) {
												Card tmpCard = getBiggestCard(seat);
												if (tmpCard == null) {
													needTakeOutCards = null;
													return needTakeOutCards;
												}
												if (tmpCard.getValue() > cardValue) {
													needTakeOutCards.add(tmpCard);
													return needTakeOutCards;
												}
											}

											if (needTakeOutCards.size() == 0) {
												needTakeOutCards = doTakeCards(bestStorage, m_LastTakeOutCard,
														unitType, cardValue, seat, friendSeat);
												return needTakeOutCards;
											}
										} else {
											Logger.debug("qiubin lordsingle getNeedTakeOutCards lastCardSmallestValue=" + m_nLastCardSmallestValue);
											if (((cardValue >= m_nLastCardSmallestValue) && (m_nLastCardSmallestValue != -1)) && (nextSeat == m_LordSeat)) {
												needTakeOutCards = null;
												return needTakeOutCards;
											}

											if ((m_LastTakeOutCard.size() > 1) || checkCardValueIsBiggest(cardValue, seat, 1)) {
												needTakeOutCards = null;
												return needTakeOutCards;
											}

											if (unitType == 1) {
												if (checkCardValueIsBiggest(lastTakeoutCard.getValue(), seat, 1)) {
													needTakeOutCards = null;
													return needTakeOutCards;
												}

												boolean isSmJoker = false;
												boolean isBigJoker = false;
												if (getCardTypeCount(5, seat) > 0) {
													isBigJoker = true;
													isSmJoker = true;
												} else {
													for (int i = 0; i < getCardValue(1, seat).size(); i++) {
														CardGroup tmpGroup = (CardGroup) getCardValue(1, seat).get(i);
														if (tmpGroup.getCardValue(0) == 16) {
															isBigJoker = true;
														}
														if (tmpGroup.getCardValue(0) == 17) {
															isSmJoker = true;
														}
													}
												}

												Card tmpCard = getBiggestCard(seat);
												if (tmpCard != null) {
													Logger.debug("qiubin lordsingle getNeedTakeOutCards getBiggestCard card=" + tmpCard.getValue());

													if (lastTakeoutCard.getValue() == 2) {
														if (isSmJoker && isBigJoker) {
															needTakeOutCards = null;
															return needTakeOutCards;
														}
														if (isSmJoker) {
															if (m_TakeOutCardCounter.containsKey(16)) {
																needTakeOutCards = null;
																return needTakeOutCards;
															}
															if ((tmpCard != null) && (tmpCard.getValue() > cardValue)) {
																needTakeOutCards.add(tmpCard);
																return needTakeOutCards;
															}
														} else if (isBigJoker) {
															if (m_TakeOutCardCounter.containsKey(17)) {
																needTakeOutCards = null;
																return needTakeOutCards;
															}
															if ((tmpCard != null) && (tmpCard.getValue() > cardValue)) {
																needTakeOutCards.add(tmpCard);
																return needTakeOutCards;
															}
														}
													} else if (lastTakeoutCard.getValue() == 16) {
														if (m_TakeOutCardCounter.containsKey(17) || isSmJoker) {
															needTakeOutCards = null;
															return needTakeOutCards;
														}
														if ((tmpCard != null) && (tmpCard.getValue() > cardValue)) {
															needTakeOutCards.add(tmpCard);
															return needTakeOutCards;
														}
													} else if ((tmpCard != null) && (tmpCard.getValue() > cardValue)) {
														needTakeOutCards.add(tmpCard);
														return needTakeOutCards;
													}
												}
											}
										}
									} else if (((CardGroup) againGroups.get(0)).cardType == 2) {
										if (getSmallestCard(seat).getValue() > ((CardGroup) againGroups.get(0)).getCardValue(0)) {
											if (getCardTypeCount(5, seat) > 0) {
												needTakeOutCards = ((CardGroup) getCardValue(5, seat).get(0)).getCardList();
												return needTakeOutCards;
											} else if (getCardTypeCount(4, seat) > 0) {
												for (int i = 0; i < getCardValue(4, seat).size(); i++) {
													CardGroup tmpGroup = (CardGroup) getCardValue(4, seat).get(i);
													if ((unitType == 4) && (tmpGroup.getCardValue(0) <= cardValue)) {
														continue;
													}
													needTakeOutCards.addAll(tmpGroup.getCardList());
													return needTakeOutCards;
												}
											} else {
												needTakeOutCards = doTakeCards(bestStorage, m_LastTakeOutCard,
														unitType, cardValue, seat, friendSeat);
												if ((needTakeOutCards == null) || (needTakeOutCards.size() == 0)) {
													needTakeOutCards = getAbsoluteTakeOutCards(unitType, cardValue, seat, lordSeat);
												}
												return needTakeOutCards;
											}
										} else {
											needTakeOutCards = doTakeCards(bestStorage, m_LastTakeOutCard, unitType,
													cardValue, seat, friendSeat);
											if ((needTakeOutCards == null) || (needTakeOutCards.size() == 0)) {
												needTakeOutCards = getAbsoluteTakeOutCards(unitType, cardValue, seat, lordSeat);
											}
											return needTakeOutCards;
										}
									} else if (((CardGroup) getBestGroupStorage((Integer) againstSeat.get(0))
											.getGroupList().get(0)).cardType == 20) {
										if (getCardTypeCount(4, seat) > 0) {
											for (int i = 0; i < getCardValue(4, seat).size(); i++) {
												CardGroup tmpGroup = (CardGroup) getCardValue(4, seat).get(i);
												if ((unitType == 4) && (tmpGroup.getCardValue(0) <= cardValue)) {
													continue;
												}
												needTakeOutCards.addAll(tmpGroup.getCardList());
												return needTakeOutCards;
											}
										}
										if (getCardTypeCount(5, seat) > 0) {
											needTakeOutCards = ((CardGroup) getCardValue(5, seat).get(0)).getCardList();
											return needTakeOutCards;
										}
										needTakeOutCards = doTakeCards(bestStorage, m_LastTakeOutCard, unitType,
												cardValue, seat, friendSeat);
										if ((needTakeOutCards == null) || (needTakeOutCards.size() == 0)) {
											needTakeOutCards = getAbsoluteTakeOutCards(unitType, cardValue, seat, lordSeat);
										}
										return needTakeOutCards;
									}
								}
							}

							if (unitType == 1) {
								if (groups.size() == 1) {
									CardGroup tmpGroup = (CardGroup) groups.get(0);
									if ((tmpGroup.value > cardValue) && (tmpGroup.cardType == unitType)) {
										needTakeOutCards.addAll(tmpGroup.getCardList());
										return needTakeOutCards;
									}
								}
								if ((getBestGroupStorage(m_nLastTakeOutSeat) != null)
										&& (getBestGroupStorage(m_nLastTakeOutSeat).getGroupList().size() == 1)) {
									needTakeOutCards = null;
									return needTakeOutCards;
								}

								if (lastTakeoutCard.getValue() >= 14) {
									if (canTakeOutOneHand(seat)) {
										needTakeOutCards = doTakeCards(bestStorage, m_LastTakeOutCard, unitType,
												cardValue, seat, friendSeat);
									} else {
										needTakeOutCards = null;
										return needTakeOutCards;
									}
								} else {
									List takeOutList = doTakeCards(bestStorage, m_LastTakeOutCard, unitType,
											cardValue, seat, friendSeat);
									if (takeOutList != null && takeOutList.size() > 0) {
										int nCardValue = ((Card) takeOutList.get(0)).getValue();
										if (nCardValue > 14) {
											if (canTakeOutOneHand(seat)) {
												needTakeOutCards.addAll(takeOutList);
											} else {
												needTakeOutCards = null;
											}
										} else {
											needTakeOutCards.addAll(takeOutList);
										}
									} else {
										needTakeOutCards = null;
									}
								}
							} else if (unitType == 2) {
								if (lastTakeoutCard.getValue() >= 10) {
									if (canTakeOutOneHand(seat)) {
										needTakeOutCards = doTakeCards(bestStorage, m_LastTakeOutCard, unitType,
												cardValue, seat, friendSeat);
									} else {
										needTakeOutCards = null;
										return needTakeOutCards;
									}
								} else {
									List takeOutList = doTakeCards(bestStorage, m_LastTakeOutCard, unitType,
											cardValue, seat, friendSeat);
									if (takeOutList != null && takeOutList.size() > 0) {
										int nCardValue = ((Card) takeOutList.get(0)).getValue();
										if (nCardValue > 13 && (againstCardCount > 4) && (!canTakeOutOneHand(seat))) {
											needTakeOutCards = null;
										} else {
											needTakeOutCards.addAll(takeOutList);
										}
									} else {
										needTakeOutCards = null;
									}
								}
							} else if (unitType == 20) {
								if ((lastTakeoutCard.getValue() < 6) && (m_LastTakeOutCard.size() <= 5)) {
									List takeOutList = doTakeCards(bestStorage, m_LastTakeOutCard, unitType,
											cardValue, seat, friendSeat);
									if ((takeOutList == null) || (takeOutList.size() <= 0)) {
										needTakeOutCards = null;
									} else {
										needTakeOutCards.addAll(takeOutList);
									}
								} else {
									needTakeOutCards = null;
									return needTakeOutCards;
								}
							} else {
								needTakeOutCards = null;
							}
						}
					}
				}
			}
		}

		return needTakeOutCards;
	}

	public List getPlayerCards(int pos) {
		List cardList = new ArrayList();
		switch (pos) {
		case 0:
			cardList = m_PlayerPreCards;
			break;
		case 1:
			cardList = m_PlayerSelfCards;
			break;
		case 2:
			cardList = m_PlayerNextCards;
			break;
		}

		return cardList;
	}

	/**
	 * Returns the smallest card list among the given seats.
	 */
	public List getPlayerCards(List unitSeats) {
		List cardList = new ArrayList();

		int size = unitSeats.size();
		for (int i = 0; i < size; i++) {
			int pos = (Integer) unitSeats.get(i);
			switch (pos) {
			case 0:
				if ((cardList.size() != 0) && (m_PlayerPreCards.size() >= cardList.size())) {
					continue;
				}
				cardList = m_PlayerPreCards;
				break;
			case 1:
				if ((cardList.size() != 0) && (m_PlayerSelfCards.size() >= cardList.size())) {
					continue;
				}
				cardList = m_PlayerSelfCards;
				break;
			case 2:
				if ((cardList.size() != 0) && (m_PlayerNextCards.size() >= cardList.size())) {
					continue;
				}
				cardList = m_PlayerNextCards;
				break;
			}
		}

		return cardList;
	}

	public List getPlayerNextCards() {
		return m_PlayerNextCards;
	}

	public List getPlayerPreCards() {
		return m_PlayerPreCards;
	}

	public List getPlayerSelfCards() {
		return m_PlayerSelfCards;
	}

	public List getSmallestCardFromSingleAndDouble(int pos) {
		List tmpList = null;
		CardGroup singleCardGroup = getCardValue(1, pos).size() > 0 ? (CardGroup) getCardValue(1, pos).get(0) : null;
		int i;
		for (i = 0; i < getCardValue(1, pos).size(); i++) {
			CardGroup tmpGroup = (CardGroup) getCardValue(1, pos).get(i);
			if ((tmpGroup != null) && (singleCardGroup != null)
					&& (singleCardGroup.getCardValue(0) > tmpGroup.getCardValue(0))) {
				singleCardGroup = tmpGroup;
			}
		}

		if (singleCardGroup != null) {
			for (i = 0; i < getCardValue(2, pos).size(); i++) {
				CardGroup tmpGroup = (CardGroup) getCardValue(2, pos).get(i);
				if (singleCardGroup.getCardValue(0) > tmpGroup.getCardValue(0)) {
					singleCardGroup = tmpGroup;
				}
			}
		} else {
			singleCardGroup = getCardValue(2, pos).size() > 0 ? (CardGroup) getCardValue(2, pos).get(0) : null;
			for (i = 0; i < getCardValue(2, pos).size(); i++) {
				CardGroup tmpGroup = (CardGroup) getCardValue(2, pos).get(i);
				if ((tmpGroup != null) && (singleCardGroup != null)
						&& (singleCardGroup.getCardValue(0) > tmpGroup.getCardValue(0))) {
					singleCardGroup = tmpGroup;
				}
			}
		}

		if (singleCardGroup != null) {
			tmpList = singleCardGroup.getCardList();
		}

		return tmpList;
	}

    // 将一组牌按牌的大小设置给牌组
    public void initGroupValue(int pos) {
        CardGroup group = null;
        if (getBestGroupStorage(pos) != null) {
            List list = getBestGroupStorage(pos).getGroupList();
            for (int i = 0; i < list.size(); i++) {
                group = (CardGroup) list.get(i);
                // 取组内最后一张牌的值作为组的值
                group.value = group.getCardValue(group.getCardListSize() - 1);
            }
        }
    }

    // 判断该位置手中的第一张牌是否大于最后出的牌
    public boolean isLastOneCard(int pos) {
        boolean bRet = false;
        Card lastCard = new Card("");
        Card myCard = new Card("");
        List myCards = getPlayerCards(pos);
        if (m_LastTakeOutCard != null) {
            lastCard.setOriginal((Integer) m_LastTakeOutCard.get(0));
            myCard.setOriginal((Integer) myCards.get(0));
            if (myCard.getValue() > lastCard.getValue()) {
                bRet = true;
            }
        }
        return bRet;
    }

    // 判断该位置的手牌是否可以一次出完
    public boolean isOnHandOnly(int pos) {
        boolean bRet = true;
        getAllCardGroup(pos);
        GroupStorage groupStorage = getBestGroupStorage(pos);
        if (groupStorage != null) {
            if (groupStorage.getGroupList().size() != 1) {
                bRet = false;
            }
        } else {
            bRet = false;
        }
        return bRet;
    }

    // 设置最后出牌中最小牌的值
    public void setLastCardSmallestValue(int nSamllestValue) {
        Logger.debug("setLastCardSmallestValue, lastCardSmallestValue=" + nSamllestValue);
        m_nLastCardSmallestValue = nSamllestValue;
    }

    // 设置最后一次出的牌
    public void setLastTakeOutCard(int pos, List cards) {
        m_nLastTakeOutSeat = pos;
        m_LastTakeOutCard = cards;
    }

    // 将牌管理器转换成XML，便于保存
    public String toXML() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("<selfcards>");
        for (int i = 0; i < m_PlayerSelfCards.size(); i++) {
            if (i != 0) {
                stringBuffer.append("|");
            }
            stringBuffer.append(m_PlayerSelfCards.get(i));
        }
        stringBuffer.append("</selfcards>");
        stringBuffer.append("<precards>");
        for (int i = 0; i < m_PlayerPreCards.size(); i++) {
            if (i != 0) {
                stringBuffer.append("|");
            }
            stringBuffer.append(m_PlayerPreCards.get(i));
        }
        stringBuffer.append("</precards>");
        stringBuffer.append("<nextcards>");
        for (int i = 0; i < m_PlayerNextCards.size(); i++) {
            if (i != 0) {
                stringBuffer.append("|");
            }
            stringBuffer.append(m_PlayerNextCards.get(i));
        }
        stringBuffer.append("</nextcards>");
        stringBuffer.append("<bottomcards>");
        for (int i = 0; i < m_BottomCards.size(); i++) {
            if (i != 0) {
                stringBuffer.append("|");
            }
            stringBuffer.append(m_BottomCards.get(i));
        }
        stringBuffer.append("</bottomcards>");

        stringBuffer.append("<cardcounter>");
        for (Integer key : (Set<Integer>) m_TakeOutCardCounter.keySet()) {
            Integer value = (Integer) m_TakeOutCardCounter.get(key);
            stringBuffer.append("<card><value>").append(key.intValue())
                    .append("</value><count>").append(value.intValue())
                    .append("</count></card>");
        }
        stringBuffer.append("</cardcounter>");

        stringBuffer.append("<lastseat>").append(m_nLastTakeOutSeat)
                .append("</lastseat>");
        if (m_LastTakeOutCard != null) {
            stringBuffer.append("<lastcard>");
            for (int i = 0; i < m_LastTakeOutCard.size(); i++) {
                if (i != 0) {
                    stringBuffer.append("|");
                }
                stringBuffer.append(m_LastTakeOutCard.get(i));
            }
            stringBuffer.append("</lastcard>");
        }

        stringBuffer.append("<smallest>").append(m_nLastCardSmallestValue)
                .append("</smallest>");
        stringBuffer.append("<lastcards>");
        for (Integer key : (Set<Integer>) m_LastTakeOutCardMap.keySet()) {
            List list = (List) m_LastTakeOutCardMap.get(key);
            stringBuffer.append("<player>").append("<pos>").append(key.intValue())
                    .append("</pos>");
            stringBuffer.append("<cards>");
            for (int i = 0; i < list.size(); i++) {
                if (i != 0) {
                    stringBuffer.append("|");
                }
                stringBuffer.append(list.get(i));
            }
            stringBuffer.append("</cards>");
            stringBuffer.append("</player>");
        }
        stringBuffer.append("</lastcards>");

        return stringBuffer.toString();
    }

    // 将一组牌转换为只包含原始大小的数组
    public ArrayList transCard2Integer(List cards) {
        if (cards == null) {
            return null;
        }
        // 对Card进行排序
        Collections.sort(cards);
        ArrayList list = new ArrayList();
        for (Iterator it = cards.iterator(); it.hasNext(); ) {
            Card theCard = (Card) it.next();
            list.add(theCard.getOriginal());
        }
        return list;
    }

	/**
	 * 牌组类，保存一组牌类型和牌数据
	 */
	public static class CardGroup implements Comparable {

		final SingleCardManager cardManager;

		public int cardType = -2; // 牌类型
		private List cardValue = null; // 牌数据
		public int value = 0; // 牌权值
		public boolean isBiggest = false;

		/**
		 * 构造
		 */
		public CardGroup(SingleCardManager singleCardManager) {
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
		public CardGroup(SingleCardManager singleCardManager, int cardType,
				List cardValue) {
			cardManager = singleCardManager;
			this.cardType = cardType;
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
		public int compareTo(CardGroup obj) {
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
			CardGroup newObj;

			newObj = (CardGroup) obj;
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

	/**
	 * 牌型组合的类
	 */
	public static class GroupStorage implements Comparable {

		final SingleCardManager cardManager;

		private List groupList = null; // 牌型列表
		private int weight;
		private Map weightMap;

		/**
		 * 构造方法
		 */
		public GroupStorage(SingleCardManager singleCardManager) {
			cardManager = singleCardManager;
			groupList = null;
			weight = 0;
			weightMap = null;

			weightMap = new HashMap();
			weightMap.put(1, 1);
			weightMap.put(2, 2);
			weightMap.put(3, 3);
			weightMap.put(10, 3);
			weightMap.put(11, 3);
			weightMap.put(20, 4);
			weightMap.put(21, 5);
			weightMap.put(22, 6);
			weightMap.put(23, 6);
			weightMap.put(24, 6);
			weightMap.put(4, 7);
			weightMap.put(5, 7);
			// 初始化列表
			groupList = new ArrayList();
		}

		/**
		 * 添加一个牌型
		 * 
		 * @param group
		 *            牌型
		 */
		public void addGroup(CardGroup group) {
			if (getGroupList() == null) {
				return;
			}
			getGroupList().add(group);
		}

		/**
		 * compareTo 排序算法：1) 按手数从少到多； 2) 手数相同，按权重从大到小排序
		 * 
		 * @return int
		 */
		public int compareTo(GroupStorage group) {
			int iRet = 0;
			iRet = getHandCount() - group.getHandCount();
			if (iRet == 0) {
				iRet = group.getWeight() - getWeight();
			}
			return iRet;
		}

		@Override
		public int compareTo(Object obj) {
			GroupStorage newObj = (GroupStorage) obj;
			return compareTo(newObj);
		}

		/**
		 * 获取指定索引的牌型
		 * 
		 * @param index
		 * @return 牌类型
		 */
		public CardGroup getCardGroup(int index) {
			CardGroup group = null;

			if (index < getGroupList().size()) {
				group = (CardGroup) getGroupList().get(index);
			}
			return group;
		}

		/**
		 * getGroupList 获取牌型列表
		 * 
		 * @return 牌型列表
		 */
		public List<CardGroup> getGroupList() {
			if (groupList == null) {
				return new ArrayList();
			}
			return groupList;
		}

		/**
		 * 获取剩余手数
		 * 
		 * @return 剩余手数
		 */
		public int getHandCount() {
			return getGroupList().size();
		}

		/**
		 * 获取权重
		 * 
		 * @return 权重
		 */
		public int getWeight() {
			CardGroup group = null;
			int size = getGroupList().size();
			weight = 0;
			int count = 0;
			List cardList = null;
			for (int i = 0; i < size; i++) {
				group = (CardGroup) getGroupList().get(i);
				if (group != null && -1 != group.cardType) {
					cardList = group.getCardList();
					if (cardList != null) {
						count = cardList.size();
						weight += (Integer) weightMap.get(group.cardType);
						if (3 == group.cardType) {
							weight--;
						} else if (20 == group.cardType) {
							weight += count - 5;
						} else if (21 == group.cardType) {
							weight += count - 6;
						} else if (22 == group.cardType) {
							weight += count - 6;
						}
					}

				}
			}
			return weight;
		}
	}

	/**
	 * One group's entry in the one-hand check: its type, whether no opponent can beat it, and
	 * whether it is left out of the count.
	 */
	static class GroupTakeOutCheck
	{
		private int cardType = -1;
		private boolean biggest = false;
		boolean excluded = false;

		GroupTakeOutCheck(SingleCardManager manager)
		{
		}

		void setCardType(int type)
		{
			cardType = type;
		}

		int getCardType()
		{
			return cardType;
		}

		void setBiggest(boolean b)
		{
			biggest = b;
		}

		boolean isBiggest()
		{
			return biggest;
		}
	}
}
