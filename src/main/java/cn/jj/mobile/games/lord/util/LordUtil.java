/*
 * Converts server card messages and short card strings into integer card codes and back, and
 * computes hint plays for a landlord card game. An integer code puts each of four suits in a block
 * of 13 and the two jokers at 52 and 53; getCards, getHLCards and getPKCards remap the server's
 * suit number before building the code. prompt looks at the type number of the play to beat and
 * calls one finder for that pattern. Most finders walk the hand from the last index toward the
 * first, take the first group that qualifies, and fall back to findBomb. The finders and
 * sortCardsThreeFirst compare cards by position, so equal values must sit next to each other in
 * the list they get. getFundCardsMultiple sorts a set of card codes into one of the
 * FUNDCARDS_MULTI_TYPE_* results by checking cases in a fixed priority order.
 */
package cn.jj.mobile.games.lord.util;

import cn.jj.service.log.Logger;
import cn.jj.service.protocol.message.HLCard;
import cn.jj.service.protocol.message.PKCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 斗地主工具类
 *
 */
public class LordUtil {

	private static final String TAG = "LordUtil";

	/**
	 * getFundCardsMultiple returns these codes; when nothing matches it returns the literal 0,
	 * which equals FUNDCARDS_MULTI_TYPE_NONE.
	 */
	public static final int FUNDCARDS_MULTI_TYPE_NONE = 0;// 无翻倍
	public static final int FUNDCARDS_MULTI_TYPE_2_JOKER = 1;// 2王
	public static final int FUNDCARDS_MULTI_TYPE_1_JOKER = 2;// 1王
	public static final int FUNDCARDS_MULTI_TYPE_22 = 3;// 2个2
	public static final int FUNDCARDS_MULTI_TYPE_FLUSH = 4;// 同花
	public static final int FUNDCARDS_MULTI_TYPE_STRAIGHT = 5;// 顺子
	public static final int FUNDCARDS_MULTI_TYPE_3 = 6;// 三张同点
	public static final int FUNDCARDS_MULTI_TYPE_ALL_SMALL_3 = 7;// 全小于10

	/**
	 * 将服务端返回的牌转换成本地的牌
	 *
	 * @param pkCard
	 *            PKCard 消息中的牌
	 * @return 本地类型的牌
	 */
	public static Card getCards(final PKCard pkCard)
	{
		Card card = new Card("");
		int original = -1;

		// Color 4 is the same test isJoker uses. Value 13 maps to code 52 and any other value to
		// 53, so a joker never goes through the suit remap below.
		if (pkCard.getColor() == 4)// 大小王需要特殊处理
		{
			if (pkCard.getValue() == 13)
			{
				original = 52;
			}
			else
			{
				original = 53;
			}
		}
		else
		{
			int tempColor = pkCard.getColor();
			// The server's suits 0,1,2,3 become local blocks 2,0,3,1, and a color outside 0..4
			// passes through unchanged. Example: color 2 with value 5 gives block 3, so the code
			// is 3*13+5 = 44.
			switch (tempColor)// 需要根据服务端返回的花色转换以生成相应的值
			{
			case 0:
				tempColor = 2;
				break;
			case 1:
				tempColor = 0;
				break;
			case 2:
				tempColor = 3;
				break;
			case 3:
				tempColor = 1;
				break;
			}
			original = tempColor * 13 + pkCard.getValue();
		}
		card.setOriginal(original);
		return card;
	}

	/**
	 * 将服务端返回的牌数组转换成本地的牌数组
	 *
	 * @param hlcards
	 *            HLCard数组 消息中的牌数组
	 * @return 本地类型的牌数组
	 */
	public static List getHLCards(final List hlcards)
	{
		// Applies the same mapping as getCards to each HLCard, but the list holds the integer
		// codes themselves as autoboxed Integers, not Card objects. A null or empty input yields
		// an empty list, never null.
		Logger.d("LordUtil", "------getCards start-----------");
		List cards = new ArrayList();
		if (hlcards != null && hlcards.size() > 0)
		{
			for (Iterator it = hlcards.iterator(); it.hasNext();)
			{
				HLCard hlCard = (HLCard) it.next();
				int original = -1;
				if (hlCard.getColor() == 4)// 大小王需要特殊处理
				{
					if (hlCard.getValue() == 13)
					{
						original = 52;
					}
					else
					{
						original = 53;
					}
				}
				else
				{
					int tempColor = hlCard.getColor();
					switch (tempColor)// 需要根据服务端返回的花色转换以生成相应的值
					{
					case 0:
						tempColor = 2;
						break;
					case 1:
						tempColor = 0;
						break;
					case 2:
						tempColor = 3;
						break;
					case 3:
						tempColor = 1;
						break;
					}
					Logger.d("LordUtil", "HLLord Card  color=" + hlCard.getColor()
							+ ",value=" + hlCard.getValue());
					original = tempColor * 13 + hlCard.getValue();
					Logger.d("LordUtil", "Lord Card  color=" + tempColor
							+ ",value=" + hlCard.getValue());
				}
				// Codes keep the input order and duplicates are kept.
				cards.add(original);
			}
		}
		Logger.d("LordUtil", "------getCards end-----------cards=" + cards);
		return cards;
	}

	/**
	 * Does the same as getHLCards for PKCard elements but does not log. Any element that is not a
	 * PKCard makes the cast throw ClassCastException. Returns Integer codes, and an empty list for
	 * null or empty input.
	 */
	public static List getPKCards(final List hlcards)
	{
		List cards = new ArrayList();
		if (hlcards != null && hlcards.size() > 0)
		{
			for (Iterator it = hlcards.iterator(); it.hasNext();)
			{
				PKCard hlCard = (PKCard) it.next();
				int original = -1;
				if (hlCard.getColor() == 4)// 大小王需要特殊处理
				{
					if (hlCard.getValue() == 13)
					{
						original = 52;
					}
					else
					{
						original = 53;
					}
				}
				else
				{
					int tempColor = hlCard.getColor();
					switch (tempColor)// 需要根据服务端返回的花色转换以生成相应的值
					{
					case 0:
						tempColor = 2;
						break;
					case 1:
						tempColor = 0;
						break;
					case 2:
						tempColor = 3;
						break;
					case 3:
						tempColor = 1;
						break;
					}
					original = tempColor * 13 + hlCard.getValue();
				}
				cards.add(original);
			}
		}
		return cards;
	}

	/**
	 * Only the color is tested: a card counts as a joker when its color is 4, whatever its value.
	 */
	public static boolean isJoker(final Card c)
	{
		return c.getColor() == 4;
	}

	/**
	 * CardPattern.parseCards makes the pattern decision over an array made by toArray, so this
	 * call does not reorder the list itself.
	 */
	public static boolean isBomb(final List cardsL)
	{
		final Card[] cards = (Card[]) (Card[]) cardsL.toArray(new Card[cardsL
				.size()]);
		CardsInfo t = CardPattern.parseCards(cards);
		if (t.isBomb())
		{
			return true;
		}
		return false;
	}

	/**
	 * Reverses getCardString: the first char is the lowercase suit letter, or 'j' for a joker, and
	 * the second char is the rank. Example: "h5" gives 26 for 'h' plus 5-3 = 2, which is 28. "j1"
	 * gives 52, and 'j' followed by any other char gives 53. A string shorter than two chars makes
	 * charAt throw StringIndexOutOfBoundsException.
	 */
	public static int getCardInt(final String string_original)
	{
		char colorChar = string_original.charAt(0);
		char valueChar = string_original.charAt(1);
		int cardInt = 0;
		if (colorChar == 'j')
		{
			if (valueChar == '1')
			{
				cardInt = 52;
			}
			else
			{
				cardInt = 53;
			}
		}
		else
		{
			// An unknown suit letter falls to offset 0, the same as 'd'.
			switch (colorChar)// 花色: D,C,H,S
			{
			case 'd':
				cardInt = 0;
				break;
			case 'c':
				cardInt = 13;
				break;
			case 'h':
				cardInt = 26;
				break;
			case 's':
				cardInt = 39;
				break;
			default:
				cardInt = 0;
				break;
			}
			switch (valueChar)// 值:3,4,5,6,7,8,9,T,J,Q,K,1,2
			{
			case 't':
				cardInt += 7;
				break;
			case 'j':
				cardInt += 8;
				break;
			case 'q':
				cardInt += 9;
				break;
			case 'k':
				cardInt += 10;
				break;
			case '1':
				cardInt += 11;
				break;
			case '2':
				cardInt += 12;
				break;
			default:
				// Digits 3 to 9 land at offsets 0 to 6. A non-digit char not matched above makes
				// Integer.parseInt throw NumberFormatException.
				cardInt += Integer.parseInt(new String(new char[] { valueChar })) - 3;
				break;
			}
		}
		return cardInt;
	}

	/**
	 * For each element of someObject, removes the first card in allObjects with the same value and
	 * color, at most one card per element. allObjectsNew is the same list object, so the caller's
	 * list is changed in place and also returned. findSingleCards and findThreeTwoDragonCard pass
	 * a copy so the hand stays intact. Both lists must hold Card elements.
	 */
	public static List removeSomeOfObjectsFromList(final List allObjects,
			final List someObject)
	{
		final List allObjectsNew = allObjects;
		for (int i = 0; i < someObject.size(); i++)
		{
			for (int ii = 0; ii < allObjectsNew.size(); ii++)
			{
				if (((Card) allObjectsNew.get(ii)).getValue() == ((Card) someObject
						.get(i)).getValue()
						&& ((Card) allObjectsNew.get(ii)).getColor() == ((Card) someObject
								.get(i)).getColor())
				{
					// Breaking after one removal means one entry in someObject never removes two
					// cards, and the scan does not continue over the shifted indexes.
					allObjectsNew.remove(ii);
					break;
				}
			}
		}
		return allObjectsNew;
	}

	/**
	 * Example: 28 gives suit 28/13 = 2, which is "h", and rank 28%13 = 2, which is "5", so the
	 * result is "h5"; getCardInt turns that back into 28. Codes 52 and 53 return "j1" and "j2"
	 * before the arithmetic.
	 */
	public static String getCardString(final int cardValue)
	{
		if (cardValue == 52)
		{
			return "j1";
		}
		else
			if (cardValue == 53)
			{
				return "j2";
			}
		int color = cardValue / 13;
		int value = cardValue % 13;
		String colorString = "";
		String valueString = "";
		// A code of 54 or more gives a quotient past 3, so no suit letter is added and only the
		// rank string comes back.
		switch (color)// 花色: D,C,H,S
		{
		case 0:
			colorString = "d";
			break;
		case 1:
			colorString = "c";
			break;
		case 2:
			colorString = "h";
			break;
		case 3:
			colorString = "s";
			break;
		}
		switch (value)// 值:3,4,5,6,7,8,9,T,J,Q,K,1,2
		{
		case 0:
			valueString = "3";
			break;
		case 1:
			valueString = "4";
			break;
		case 2:
			valueString = "5";
			break;
		case 3:
			valueString = "6";
			break;
		case 4:
			valueString = "7";
			break;
		case 5:
			valueString = "8";
			break;
		case 6:
			valueString = "9";
			break;
		case 7:
			valueString = "t";
			break;
		case 8:
			valueString = "j";
			break;
		case 9:
			valueString = "q";
			break;
		case 10:
			valueString = "k";
			break;
		case 11:
			valueString = "1";
			break;
		case 12:
			valueString = "2";
			break;
		// Cases 0 to 12 cover every remainder of a non-negative code, so the default only runs for
		// a negative cardValue, whose remainder is negative.
		default:
			valueString = String.valueOf(value + 3);
			break;
		}
		return colorString + valueString;
	}

	/**
	 * Takes Integer codes, wraps each one in a Card, then tests in fixed priority: exactly two
	 * cards of value 16 or 17, exactly one, three equal values, exactly two cards of value 15, one
	 * shared color, a run, and all values below 10. The first hit wins. So three equal values beat
	 * a flush, and a set holding one such card is never reported as a flush. isAllSmall is reached
	 * only after both flush and run fail. The helpers read indexes 0 to 2, so at least three cards
	 * are needed.
	 */
	public static int getFundCardsMultiple(final List cards_List)
	{
		List cards = new ArrayList();
		for (Iterator iterator = cards_List.iterator(); iterator.hasNext();)
		{
			Card card = new Card(null);
			int original = (Integer) iterator.next();
			card.setOriginal(original);
			cards.add(card);
		}
		if (is2Joker(cards)) // 双王
		{
			return FUNDCARDS_MULTI_TYPE_2_JOKER;
		}
		else
		{
			if (is1Joker(cards))// 单王
			{
				return FUNDCARDS_MULTI_TYPE_1_JOKER;
			}
			else
			{
				if (is3(cards))// 三张同点
				{
					return FUNDCARDS_MULTI_TYPE_3;
				}
				else
				{
					if (is22(cards))// 两个2
					{
						return FUNDCARDS_MULTI_TYPE_22;
					}
					else
					{
						if (isFlush(cards))// 同花的
						{
							return FUNDCARDS_MULTI_TYPE_FLUSH;
						}
						else
						{
							if (isStraight(cards))// 顺子的
							{
								return FUNDCARDS_MULTI_TYPE_STRAIGHT;
							}
						}
						if (isAllSmall(cards))// 最大值小于10
						{
							return FUNDCARDS_MULTI_TYPE_ALL_SMALL_3;
						}
					}
				}
			}
		}
		return 0;
	}

	/**
	 * True when cards 1 and 2 both match card 0's value. Only the first three positions are read,
	 * and fewer than three cards throws ArrayIndexOutOfBoundsException.
	 */
	private static boolean is3(final List cards)
	{
		boolean con1 = false;
		boolean con2 = false;
		Card[] cardL = (Card[]) (Card[]) cards.toArray(new Card[cards.size()]);
		if (cardL[0].getValue() == cardL[1].getValue())
		{
			con1 = true;
		}
		; // 1和2对比
		if (cardL[0].getValue() == cardL[2].getValue())
		{
			con2 = true;
		}
		; // 1和3对比
		if (con1 && con2)
		{
			return true;
		}
		return false;
	}

	/**
	 * Counts cards whose value is 16 or 17. Only a count of exactly two returns true.
	 */
	private static boolean is2Joker(final List cards)
	{
		int maxJoker = 0;
		for (Iterator iterator = cards.iterator(); iterator.hasNext();)
		{
			Card card = (Card) iterator.next();
			if (card.getValue() == 17
					|| card.getValue() == 16)
			{
				maxJoker++;
			}
		}
		if (maxJoker == 2)
		{
			return true;
		}
		return false;
	}

	/**
	 * Uses the same count as is2Joker but is true only for exactly one such card, so both helpers
	 * are never true together.
	 */
	private static boolean is1Joker(final List cards)
	{
		int maxJoker = 0;
		for (Iterator iterator = cards.iterator(); iterator.hasNext();)
		{
			Card card = (Card) iterator.next();
			if (card.getValue() == 17
					|| card.getValue() == 16)
			{
				maxJoker++;
			}
		}
		if (maxJoker == 1)
		{
			return true;
		}
		return false;
	}

	/**
	 * True only when exactly two cards have value 15. One card or three cards give false.
	 */
	private static boolean is22(final List cards)
	{
		int maxA = 0;
		for (Iterator iterator = cards.iterator(); iterator.hasNext();)
		{
			Card card = (Card) iterator.next();
			if (card.getValue() == 15)
			{
				maxA++;
			}
		}
		if (maxA == 2)
		{
			return true;
		}
		return false;
	}

	/**
	 * Compares the colors of cards 1 and 2 with card 0. In getFundCardsMultiple, any set holding
	 * one or two cards of value 16 or 17 has already returned before this runs.
	 */
	private static boolean isFlush(final List cards)
	{
		boolean con1 = false;
		boolean con2 = false;
		final Card[] cardL = (Card[]) (Card[]) cards
				.toArray(new Card[cards.size()]);
		if (cardL[0].getColor() == cardL[1].getColor())
		{
			con1 = true;
		}
		; // 1和2对比
		if (cardL[0].getColor() == cardL[2].getColor())
		{
			con2 = true;
		}
		; // 1和3对比
		if (con1 && con2)
		{
			return true;
		}
		return false;
	}

	/**
	 * Returns false if any card has value 15, 16 or 17. It then sorts the list in place with
	 * sortCards and checks that the value at 0 minus the value at 1, and the value at 1 minus the
	 * value at 2, both equal exactly 1. Example: 9,8,7 after sorting gives 1 and 1, so true; 9,8,6
	 * fails the second step.
	 */
	private static boolean isStraight(final List cards)
	{
		boolean con1 = false;
		boolean con2 = false;
		for (Iterator iterator = cards.iterator(); iterator.hasNext();)
		{
			Card card = (Card) iterator.next();
			if (card.getValue() == 17
					|| card.getValue() == 16
					|| card.getValue() == 15)
			{
				return false;
			}
		}
		sortCards(cards);
		final Card[] cardL = (Card[]) (Card[]) cards.toArray(new Card[cards
				.size()]);
		if (cardL[0].getValue() - cardL[1].getValue() == 1)
		{
			con1 = true;
		}
		; // 1和2对比
		if (cardL[1].getValue() - cardL[2].getValue() == 1)
		{
			con2 = true;
		}
		; // 2和3对比
		if (con1 && con2)
		{
			return true;
		}
		return false;
	}

	/**
	 * True only when the values at positions 0, 1 and 2 are all below 10. Any further cards are
	 * not read.
	 */
	private static boolean isAllSmall(final List cards)
	{
		final Card[] cardL = (Card[]) (Card[]) cards.toArray(new Card[cards
				.size()]);
		if (cardL[0].getValue() < 10 && cardL[1].getValue() < 10
				&& cardL[2].getValue() < 10)
		{
			return true;
		}
		return false;
	}

	/**
	 * Sorts in place by Card's natural order and then reverses the list. prompt and isStraight
	 * call it on lists passed in by their callers, so those callers see the new order.
	 */
	public static void sortCards(final List cards)
	{
		Collections.sort(cards);
		Collections.reverse(cards);
	}

	/**
	 * 提示牌: 根据他人所出的牌从自己的牌中找出能出的牌
	 */
	public static List prompt(final List selfCards, final CardsInfo othersCardsInfo,
			final List suggestList)
	{
		// Returns null when there is no hint: null inputs, a one-card hand facing anything but
		// type 1, type 5, an unknown type, or no finder hit.
		List list = null;
		if (othersCardsInfo == null || selfCards == null)
		{
			return list;
		}
		// A hand of a single card answers only a type-1 play here, so other types return null at
		// once.
		if (selfCards.size() == 1 && othersCardsInfo.getType() != 1)
		{
			return list;
		}
		CardsInfo cardInfo = othersCardsInfo;
		// When there is a suggestion and the play is not type 1, the suggestion is sorted in place
		// and parsed. Its pattern then picks the finder and becomes the play to beat. For a type-1
		// play the suggestion is passed to findMiniSingleCard instead, as values to avoid.
		if (suggestList != null && othersCardsInfo.getType() != 1)
		{
			sortCards(suggestList);
			// 有推荐牌时按推荐牌的牌型提示
			cardInfo = (CardsInfo) CardPattern
					.parseCards((Card[]) suggestList
							.toArray(new Card[suggestList.size()]));
		}
		switch (cardInfo.getType())
		{
		// Type 1 searches above the opponent's value while skipping values in suggestList. If
		// nothing is found it falls back to findBomb against the opponent's own play.
		case 1:
			list = LordUtil.findMiniSingleCard(selfCards, othersCardsInfo
					.getValue(), suggestList);
			if (list == null)
			{
				list = LordUtil.findBomb(selfCards, othersCardsInfo);
			}
			break;
		case 2:
			list = LordUtil.findDoubleCard(selfCards, cardInfo);
			break;
		case 3:
			list = LordUtil.findThreeCard(selfCards, cardInfo);
			break;
		case 4:
			list = LordUtil.findFourCard(selfCards, cardInfo);
			break;
		case 5:
			// 火箭
			list = null;
			break;
		case 10:
			list = LordUtil.findThreeWithOneCard(selfCards, cardInfo);
			break;
		case 11:
			list = LordUtil.findThreeWithTwoCard(selfCards, cardInfo);
			break;
		case 13:
			list = LordUtil.findFourWithTwoCard(selfCards, cardInfo);
			break;
		case 14:
			list = LordUtil.findFourWithTwoTwoCard(selfCards, cardInfo);
			break;
		case 20:
			list = LordUtil.findSingleDragonCard(selfCards, cardInfo);
			break;
		case 21:
			list = LordUtil.findDoubleDragonCard(selfCards, cardInfo);
			break;
		case 22:
			list = LordUtil.findThreeDragonCard(selfCards, cardInfo);
			break;
		case 23:
			list = LordUtil.findThreeOneDragonCard(selfCards, cardInfo);
			break;
		case 24:
			list = LordUtil.findThreeTwoDragonCard(selfCards, cardInfo);
			break;
		default:
			list = null;
			break;
		}
		// The retry passes null as the suggestion, so this recursion is never more than one level
		// deep.
		if (null == list && suggestList != null) // 按推荐牌找不到, 则不带推荐牌再次提示
		{
			list = prompt(selfCards, othersCardsInfo, null);
		}
		return list;
	}

	/**
	 * 寻找单牌, 牌值最小且大于 cc 的那一张牌
	 *
	 * @param cards
	 *            玩家手上的牌
	 * @param cc
	 *            牌值
	 * @return 找到的牌
	 */
	// returns greater than cc number
	public static List findMiniSingleCard(final List cards, final int cc)
	{
		return findMiniSingleCard(cards, cc, null);
	}

	/**
	 * 寻找单牌, 牌值最小且大于 cc 的那一张牌, 先找不成对的牌
	 *
	 * @param cards
	 *            玩家手上的牌
	 * @param cc
	 *            牌值
	 * @param notCards
	 *            不要与这些牌同值的牌, 可为 null
	 * @return 找到的牌, 找不到为 null
	 */
	private static List findMiniSingleCard(final List cards, final int cc,
			final List notCards)
	{
		// Makes two passes from the last index toward the first. The first pass takes only a card
		// whose value differs from both neighbours, so pairs and triples stay whole; the second
		// pass takes any card. In both, values found in notCards are skipped and the value must be
		// above cc. Example: walking 4,5,5,7,10,10 with cc 4, the 4 is not above 4 and the 5s are
		// skipped as a pair, so [7] is returned. Returns null when neither pass finds a card.
		List placeL = new ArrayList();
		int notCount = notCards == null ? 0 : notCards.size();
		int ss = cards.size();
		for (int i = cards.size() - 1; i >= 0; i--)
		{
			if ((i < ss - 1)
					&& (((Card) cards.get(i)).getValue() == ((Card) cards
							.get(i + 1)).getValue()))
			{
				continue;
			}
			if ((i > 0)
					&& (((Card) cards.get(i)).getValue() == ((Card) cards
							.get(i - 1)).getValue()))
			{
				continue;
			}
			int temp = ((Card) cards.get(i)).getValue();
			boolean con = false;
			for (int k = 0; k < notCount; k++)
			{
				if (temp == ((Card) notCards.get(k)).getValue())
				{
					con = true;
					break;
				}
			}
			if (!con && temp > cc)
			{
				placeL.add(cards.get(i));
				return placeL;
			}
		}
		for (int i = cards.size() - 1; i >= 0; i--)
		{
			boolean con = false;
			int temp = ((Card) cards.get(i)).getValue();
			for (int k = 0; k < notCount; k++)
			{
				if (temp == ((Card) notCards.get(k)).getValue())
				{
					con = true;
					break;
				}
			}
			if (!con)
			{
				if (temp > cc)
				{
					placeL.add(cards.get(i));
					return placeL;
				}
			}
		}
		return null;
	}

	/**
	 * 找到一张单牌
	 *
	 * @param cards
	 *            玩家所有牌
	 * @param otherCardsInfo
	 *            出牌信息
	 * @return 找到的牌
	 */
	public static List findSingleCard(final List cards, final CardsInfo otherCardsInfo)
	{
		// findMiniSingleCard returns one card or null, so in practice the bomb search runs only
		// when it returns null.
		List ret = LordUtil.findMiniSingleCard(cards, otherCardsInfo.getValue());
		if (ret == null || ret.size() != 1)
		{
			ret = findBomb(cards, otherCardsInfo);
		}
		return ret;
	}

	/**
	 * 找到一对
	 *
	 * @param cards
	 *            玩家所有牌
	 * @param otherCardsInfo
	 *            出牌信息
	 * @return 找到的牌
	 */
	public static List findDoubleCard(final List cards, final CardsInfo otherCardsInfo)
	{
		// Looks for the smallest pair above the played value, preferring pairs not taken from a
		// triple. Otherwise it returns whatever findBomb gives: four equal values, the leading
		// color-4 pair, or null.
		List ret = findMiniDoubleCard(cards, otherCardsInfo.getValue());
		if (ret == null)
		{
			ret = findBomb(cards, otherCardsInfo);
		}
		return ret;
	}

	/**
	 * 找到三张
	 *
	 * @param cards
	 *            玩家所有牌
	 * @param otherCardsInfo
	 *            出牌信息
	 * @return 找到的牌
	 */
	public static List findThreeCard(final List cards, final CardsInfo otherCardsInfo)
	{
		// The window i-2..i must hold three equal values above the played value, and the card at i
		// must not be a joker. The first such window from the tail is returned in list order. If
		// there is none, findBomb is the answer.
		for (int i = cards.size() - 1; i >= 2; i--)
		{
			if (isJoker((Card) cards.get(i))
					|| ((Card) cards.get(i)).getValue() <= otherCardsInfo.getValue()
					|| ((Card) cards.get(i)).getValue() != ((Card) cards
							.get(i - 1)).getValue()
					|| ((Card) cards.get(i)).getValue() != ((Card) cards
							.get(i - 2)).getValue())
			{
				continue;
			}
			List placeL = new ArrayList();
			placeL.add(cards.get(i - 2));
			placeL.add(cards.get(i - 1));
			placeL.add(cards.get(i));
			return placeL;
		}
		return findBomb(cards, otherCardsInfo);
	}

	/**
	 * 找到四张
	 *
	 * @param cards
	 *            玩家所有牌
	 * @param otherCardsInfo
	 *            出牌信息
	 * @return 找到的牌
	 */
	public static List findFourCard(final List cards, final CardsInfo otherCardsInfo)
	{
		// Hands the whole search to findBomb, which compares four-card groups against the played
		// value when the play's type is 4.
		return findBomb(cards, otherCardsInfo);
	}

	/**
	 * 找到炸弹
	 *
	 * @param cards
	 *            玩家所有牌
	 * @param otherCardsInfo
	 *            出牌信息
	 * @return 找到的牌
	 */
	private static List findBomb(List cards, final CardsInfo otherCardsInfo)
	{
		// Type 5 returns null at once, matching prompt, which also gives no answer to that type.
		if (otherCardsInfo.getType() == 5)
		{
			return null;
		}
		// Scans four-card windows from the tail and skips any window with a color-4 card at its
		// first or second position. Four equal values qualify when the play is type 4 and the
		// window's value is higher, or when the play is not a bomb; && binds tighter than ||.
		// Example: against a type-4 play of value 8, four 7s fail and four 9s succeed.
		for (int i = cards.size() - 1; i >= 3; i--)
		{
			if (((Card) cards.get(i - 3)).getColor() == 4)
			{
				continue;
			}
			if (((Card) cards.get(i - 2)).getColor() == 4)
			{
				continue;
			}
			if (((Card) cards.get(i)).getValue() == ((Card) cards.get(i - 1))
					.getValue()
					&& ((Card) cards.get(i)).getValue() == ((Card) cards
							.get(i - 2)).getValue()
					&& ((Card) cards.get(i)).getValue() == ((Card) cards
							.get(i - 3)).getValue()
					&& (otherCardsInfo.getType() == 4 && ((Card) cards
							.get(i)).getValue() > otherCardsInfo.getValue()
							|| !otherCardsInfo.isBomb()))
			{
				List cardsT = new ArrayList();
				cardsT.add(cards.get(i - 3));
				cardsT.add(cards.get(i - 2));
				cardsT.add(cards.get(i - 1));
				cardsT.add(cards.get(i));
				return cardsT;
			}
		}
		// If no four-card group qualified and positions 0 and 1 both hold color-4 cards, that pair
		// is returned. This pair is not compared with the play's value.
		if (cards.size() >= 2
				&& ((Card) cards.get(0)).getColor() == 4
				&& ((Card) cards.get(1)).getColor() == 4)
		{
			List cardsT = new ArrayList();
			cardsT.add(cards.get(0));
			cardsT.add(cards.get(1));
			return cardsT;
		}
		return null;

	}

	/**
	 * 找到指定数量的单牌 位置号最大
	 *
	 * @param cardCount
	 *            找几张牌
	 * @param userCards
	 *            玩家所有牌
	 * @param notCards
	 *            需要剔除的牌
	 * @return 找到相应数量的牌
	 */
	private static List findSingleCards(final int cardCount, final List userCards,
			final List notCards)
	{
		// Works on a copy of userCards minus notCards, so the caller's hand is not changed.
		// Returns null when too few cards remain, and the whole copy when exactly cardCount
		// remain.
		List retList = new ArrayList();
		List ret = new ArrayList();
		ret.addAll(userCards);
		ret = LordUtil.removeSomeOfObjectsFromList(ret, notCards);
		if (ret.size() < cardCount)
		{
			return null;
		}
		if (ret.size() == cardCount)
		{
			return ret;
		}
		int max = ret.size() - 1;
		// The first pass walks from the tail and collects cards whose value differs from both
		// neighbours, stopping once cardCount are found.
		for (int i = max; i >= 0; i--)
		{
			if (i < ret.size() - 1
					&& ((Card) ret.get(i)).getValue() == ((Card) ret
							.get(i + 1)).getValue())
			{
				continue;
			}
			if (i > 0
					&& ((Card) ret.get(i)).getValue() == ((Card) ret
							.get(i - 1)).getValue())
			{
				continue;
			}
			retList.add(ret.get(i));
			if (retList.size() >= cardCount)
			{
				return retList;
			}
		}
		// When there are too few lone cards, the ones already picked are removed and the gap is
		// filled from the tail of what is left, whether or not those cards are paired.
		ret = LordUtil.removeSomeOfObjectsFromList(ret, retList);
		Card lastCard = null;
		if (retList != null && retList.size() > 0)
		{
			lastCard = (Card) retList.get(retList.size() - 1);
		}
		int singleCount = retList.size();
		int need = cardCount - singleCount;
		for (int i = 0; i < need; i++)
		{
			retList.add(ret.get(ret.size() - 1 - i));
			if (retList.size() >= cardCount)
			{
				// Once the list is full, p = ret.size()-need-1 is the card just before the filled
				// ones; with 5 cards left and need 1, p = 3 and it is compared with index 2. The
				// swap happens only when p is index 0 or its value differs from the card at p-1,
				// and when the last lone card picked is higher than card p.
				if ((((ret.size() - need == 1) || (ret.size() - need > 1) && ((Card) ret
						.get(ret.size() - need - 1)).getValue() != ((Card) ret
						.get(ret.size() - need - 2)).getValue()))
						&& lastCard != null)
				{
					if (lastCard.getValue() > ((Card) ret.get(ret.size()
							- need - 1)).getValue())
					{
						// The filled cards were appended after the lone ones, so index
						// singleCount-1 is the last lone card. It is swapped for card p, and the
						// result is re-sorted with sortCards.
						retList.remove(singleCount - 1);
						retList.add(ret.get(ret.size() - need - 1));
						LordUtil.sortCards(retList);
					}
				}
				return retList;
			}
		}
		return null;
	}

	/**
	 * 查找最小的对子
	 *
	 * @param cards
	 *            玩家所有牌
	 * @param minV
	 *            牌值须大于此值
	 * @return 找到的牌
	 */
	private static List findMiniDoubleCard(final List cards, final int minV)
	{
		return findMiniDoubleCard(cards, minV, -1);
	}

	/**
	 * 查找最小的对子
	 *
	 * @param cards
	 *            玩家所有牌
	 * @param minV
	 *            牌值须大于此值
	 * @param notV
	 *            不要这个牌值的牌
	 * @return 找到的牌
	 */
	private static List findMiniDoubleCard(final List cards, final int minV,
			final int notV)
	{
		// The first pass wants a pair that is not part of three equal values, and the second pass
		// takes any pair. Both passes walk from the tail, skip the value notV, require a value
		// above minV, and reject a joker at i or i-1.
		List retList = null;
		int max = cards.size() - 1;
		for (int i = max; i >= 1; i--)
		{
			int temp = ((Card) cards.get(i)).getValue();
			if (temp == notV)
			{
				continue;
			}
			if (temp > minV
					&& (!isJoker((Card) cards.get(i - 1))
							&& !isJoker((Card) cards.get(i)) && ((Card) cards
							.get(i)).getValue() == ((Card) cards.get(i - 1))
							.getValue()))
			{
				// A third equal card at i-2 marks a triple or more. i drops by 2 here and by 1
				// more in the loop, which steps past the group. Example: tail order 3,3,3,5,5 with
				// minV 0 skips the 3s and returns the 5s; the second pass would take two 3s only
				// if no other pair existed.
				if (i > 1
						&& ((Card) cards.get(i)).getValue() == ((Card) cards
								.get(i - 2)).getValue())
				{
					i = i - 2;
					continue;
				}
				retList = new ArrayList();
				// The pair is returned in list order, card i-1 first and then card i.
				retList.add(cards.get(i - 1));
				retList.add(cards.get(i));
				return retList;
			}
		}
		for (int i = max; i >= 1; i--)
		{
			int temp = ((Card) cards.get(i)).getValue();
			if (temp == notV)
			{
				continue;
			}
			if (temp > minV
					&& (!isJoker((Card) cards.get(i - 1))
							&& !isJoker((Card) cards.get(i)) && ((Card) cards
							.get(i)).getValue() == ((Card) cards.get(i - 1))
							.getValue()))
			{
				retList = new ArrayList();
				retList.add(cards.get(i - 1));
				retList.add(cards.get(i));
				return retList;
			}
		}
		return retList;
	}

	// 连对，找出最长的
	public static List findDoubleDragonCard(final List cards)
	{
		// Finds the longest run of consecutive pairs from the tail and stops at the first value
		// above 14. An even count means a new value is expected and an odd count means a match is
		// expected; an extra equal card at even count is skipped. A run is kept only from 6 cards
		// up. Returns null if there is none.
		int temp = -1;
		int count = 0;
		List ret = null;
		List tempList = new ArrayList();
		for (int i = cards.size() - 1; i >= 0; i--)
		{
			int card = ((Card) cards.get(i)).getValue();
			if (card > 14)// 2和大小王不能连
			{
				break;
			}
			if (count % 2 == 0)// 对子的第一张
			{
				if (temp == card)
				{
					continue;
				}
				if (temp < 0 || card == temp + 1)
				{
					tempList.add(cards.get(i));
					count++;
					temp = card;
				}
				else
				{
					// A first card that is lower than temp, and not equal to it, is ignored
					// without resetting the run. Only a jump of more than 1 starts a new run.
					if (card > temp + 1)
					{
						tempList = new ArrayList();
						tempList.add(cards.get(i));
						count = 1;
						temp = card;
					}
				}
			}
			else// 对子的第二张
			{
				if (temp == card)
				{
					tempList.add(cards.get(i));
					count++;
					if (count >= 6 && (ret == null || tempList.size() > ret.size()))
					{
						// ret takes a copy of tempList, so cards appended to tempList afterwards
						// do not show up in ret.
						ret = new ArrayList(tempList);
					}
				}
				else
				{
					// A second card that does not match starts a new run only if it is higher than
					// temp. A lower card is ignored while the pair still waits for its match.
					if (card > temp)
					{
						tempList = new ArrayList();
						tempList.add(cards.get(i));
						count = 1;
						temp = card;
					}
				}
			}
		}
		return ret;
	}

	// 连对，最小大于cc，多少张
	public static List findDoubleDragonCard(final List cards, final CardsInfo otherCardsInfo)
	{
		// cc = value - length/2 + 1. Example: value 7 with length 6 gives 7 - 3 + 1 = 5, so only
		// cards above 5 count. Cards at or below cc are skipped, and the first card above 14 ends
		// the scan.
		int cc = otherCardsInfo.getValue() - otherCardsInfo.getLength() / 2 + 1;
		int temp = -1;
		int count = 0;
		List retList = new ArrayList();
		for (int i = cards.size() - 1; i >= 0; i--)
		{
			int card = ((Card) cards.get(i)).getValue();
			if (card > cc)
			{
				if (card <= 14)// 不要2和大小王
				{
					if (count % 2 == 0)// 对子的第一张
					{
						if (temp == card)
						{
							continue;
						}
						else
						{
							if (temp < 0 || card == temp + 1)// 刚开始记录或者与上一对相连, 加入ret
							{
								retList.add(cards.get(i));
								temp = card;
								count++;
							}
							else
							{
								if (card > temp + 1)
								{
									retList = new ArrayList();
									retList.add(cards.get(i));
									temp = card;
									count = 1;
								}
							}
						}
					}
					else// 第二张牌必须要成对子
					{
						if (temp == card)// 接下来的一张也进入到ret
						{
							retList.add(cards.get(i));
							count++;
							// Returns as soon as the run holds as many cards as the play. If no
							// run gets that long, findBomb gives the answer.
							if (count == otherCardsInfo.getLength())
							{
								return retList;
							}
						}
						else
						{
							if (card > temp)
							{
								retList = new ArrayList();
								retList.add(cards.get(i));
								temp = card;
								count = 1;
							}
						}
					}
				}
				else
				{
					break;
				}
			}

		}
		retList = findBomb(cards, otherCardsInfo);
		return retList;
	}

	// 顺子，找出最长的
	public static List findSingleDragonCard(final List cards)
	{
		// Finds the longest run of distinct consecutive values, at least five long, from the tail,
		// and stops above 14. ret points at tempList itself, so later cards added to the same run
		// also appear in ret. A reset makes a new tempList and leaves ret holding the older run.
		int temp = -1;
		int count = 0;
		List ret = null;
		List tempList = new ArrayList();
		for (int i = cards.size() - 1; i >= 0; i--)
		{
			int card = ((Card) cards.get(i)).getValue();
			if (card > 14)// 2和大小王不能连顺
			{
				break;
			}
			if (temp == card)// 跳过重复的
			{
				continue;
			}
			if (temp < 0
					|| card == temp + 1)// 第一张或者与上一张相连
			{
				tempList.add(cards.get(i));
				temp = card;
				count++;
				if (count >= 5)// 5张以上顺子
				{
					if (ret == null)// 第一次出现顺子
					{
						ret = tempList;
					}
					else if (tempList.size() > ret.size())
					{
						ret = tempList;
					}
				}
			}
			else
			// 断了顺子
			{
				if (card > temp + 1)// 重新装
				{
					count = 1;
					tempList = new ArrayList();
					tempList.add(cards.get(i));
					temp = card;
					continue;
				}
			}
		}
		return ret;
	}

	// 顺子，大于cc，几张
	public static List findSingleDragonCard(final List cards, final CardsInfo otherCardsInfo)
	{
		// cc = value - length + 1. Example: value 9 with length 5 gives 5, so the run is built
		// only from values 6 to 14. Returns the first run that reaches the play's length,
		// otherwise the result of findBomb.
		int cc = otherCardsInfo.getValue() - otherCardsInfo.getLength() + 1;
		int temp = -1;
		int count = 0;
		List retList = new ArrayList();
		for (int i = cards.size() - 1; i >= 0; i--)
		{
			int card = ((Card) cards.get(i)).getValue();
			if (card > cc)
			{
				if (card <= 14)// 不要2和大小王
				{
					if (temp == card)// 跳过重复的
					{
						continue;
					}
					else
					{
						if (temp < 0 || card == temp + 1)// 第一张或者与上一张相连
						{
							retList.add(cards.get(i));
							temp = card;
							count++;
							if (count == otherCardsInfo.getLength())
							{
								return retList;
							}
						}
						else
						{
							if (card > temp + 1)
							{
								retList = new ArrayList();
								retList.add(cards.get(i));
								temp = card;
								count = 1;
							}
						}
					}
				}
				else
				{
					break;
				}
			}

		}
		// check bomb
		retList = findBomb(cards, otherCardsInfo);
		return retList;
	}

	// 三顺，找出最长的
	public static List findThreeDragonCard(List cards)
	{
		// Finds the longest run of consecutive triples, at least 6 cards, from the tail, and stops
		// above 14. Any break resets the run, including a lower card, unlike the pair version. A
		// fourth equal card is skipped only when count is a multiple of 3. The result is a copy of
		// the run.
		int temp = -1;
		int count = 0;
		List retList = null;
		List tempList = new ArrayList();
		for (int i = cards.size() - 1; i >= 0; i--)
		{
			int card = ((Card) cards.get(i)).getValue();
			if (card > 14)// 2和大小王不能连顺
			{
				break;
			}
			if (count % 3 == 0)// 三张中的第一张
			{
				if (temp == card)// 重复的
				{
					continue;
				}
				else
				{
					if (temp < 0 || card == temp + 1)// 刚开始记录或者与上一组相连, 加入ret
					{
						tempList.add(cards.get(i));
						temp = card;
						count++;
					}
					else
					{
						tempList = new ArrayList();
						tempList.add(cards.get(i));
						temp = card;
						count = 1;
					}
				}
			}
			else if (count % 3 == 1)// 第二张
			{
				if (temp == card)
				{
					tempList.add(cards.get(i));
					count++;
				}
				else
				{
					tempList = new ArrayList();
					tempList.add(cards.get(i));
					temp = card;
					count = 1;
				}
			}
			else if (count % 3 == 2)// 第三张
			{
				if (temp == card)
				{
					tempList.add(cards.get(i));
					count++;
					if (count >= 6 && (retList == null || tempList.size() > retList.size()))
					{
						retList = new ArrayList(tempList);
					}
				}
				else
				{
					tempList = new ArrayList();
					tempList.add(cards.get(i));
					temp = card;
					count = 1;
				}
			}
		}
		return retList;
	}

	// 三顺，找不到则查炸弹
	public static List findThreeDragonCard(final List cards, final CardsInfo otherCardsInfo)
	{
		// cc is the play's value unchanged. It is not shifted by length as in the single and pair
		// chains.
		int cc = otherCardsInfo.getValue();
		int temp = -1;
		int count = 0;
		List retList = new ArrayList();
		int need = 0;
		// need counts only the triple cards: type 24 keeps 3 of every 5 cards and type 23 keeps 3
		// of every 4. Example: an 8-card type-23 play gives 8/4*3 = 6, and a 10-card type-24 play
		// gives 10/5*3 = 6.
		if (otherCardsInfo.getType() == 24)
		{
			need = otherCardsInfo.getLength() / 5 * 3;
		}
		else if (otherCardsInfo.getType() == 23)
		{
			need = otherCardsInfo.getLength() / 4 * 3;
		}
		else
		{
			need = otherCardsInfo.getLength();
		}
		for (int i = cards.size() - 1; i >= 0; i--)
		{
			int card = ((Card) cards.get(i)).getValue();

			if (card > cc)
			{
				if (card > 14)// 大小王和2不能
				{
					break;
				}
				if (count % 3 == 0)// 三张中的第一张
				{
					if (temp == card)
					{
						continue;
					}
					else
					{
						if (temp < 0 || card == temp + 1)// 刚开始记录或者与上一组相连, 加入ret
						{
							retList.add(cards.get(i));
							temp = card;
							count++;
						}
						else
						{
							retList = new ArrayList();
							retList.add(cards.get(i));
							temp = card;
							count = 1;
						}
					}
				}
				else if (count % 3 == 1)// 第二张
				{
					if (temp == card)
					{
						retList.add(cards.get(i));
						count++;
						// For types 23 and 24, need is a multiple of 3, so only the check at the
						// third card of a triple can return.
						if (count == need)
						{
							return retList;
						}
					}
					else
					{
						retList = new ArrayList();
						retList.add(cards.get(i));
						temp = card;
						count = 1;
					}
				}
				else if (count % 3 == 2)// 第三张
				{
					if (temp == card)
					{
						retList.add(cards.get(i));
						count++;
						if (count == need)
						{
							return retList;
						}
					}
					else
					{
						retList = new ArrayList();
						retList.add(cards.get(i));
						temp = card;
						count = 1;
					}
				}
			}
		}
		// check bomb
		retList = findBomb(cards, otherCardsInfo);
		return retList;
	}

	// 飞机（三带一），找不到则查炸弹
	public static List findThreeOneDragonCard(final List cards, final CardsInfo otherCardsInfo)
	{
		// One kicker per triple, so length/4; for example, 8 cards need 2 singles.
		int needSingleDragon = otherCardsInfo.getLength() / 4;// 要多少张带的
		List threeDragonRet = findThreeDragonCard(cards, otherCardsInfo);
		if (threeDragonRet != null)
		{
			// findThreeDragonCard falls back to findBomb, so its result may not be a chain. A
			// result that CardPattern reports as a bomb is returned without kickers.
			if (isBomb(threeDragonRet))
			{
				return threeDragonRet;
			}
			// Kickers come from the hand minus the chain, with lone cards first. If they cannot be
			// found, the method falls through to findBomb.
			List retSingle = findSingleCards(needSingleDragon, cards,
					threeDragonRet);
			if (retSingle != null)
			{
				threeDragonRet.addAll(retSingle);
				return threeDragonRet;
			}
		}
		// check bomb
		List retList = findBomb(cards, otherCardsInfo);
		if (retList != null)
		{
			return retList;
		}
		return null;
	}

	// 飞机（三带对），找不到则查炸弹
	public static List findThreeTwoDragonCard(final List cards, final CardsInfo otherCardsInfo)
	{
		List threeDragonRet = findThreeDragonCard(cards, otherCardsInfo);
		if (threeDragonRet != null)
		{
			if (isBomb(threeDragonRet))
			{
				return threeDragonRet;
			}
			// Pairs come from a copy of the hand minus the chain, one at a time with no lower
			// bound. Each pair is removed before the next search so cards are not reused.
			// needDouble is length/5, so 10 cards need 2 pairs. A missing pair sets isCon, and
			// findBomb then decides.
			boolean isCon = false;
			List userCardLs = new ArrayList();
			userCardLs.addAll(cards);
			userCardLs = removeSomeOfObjectsFromList(userCardLs,
					threeDragonRet);

			List retDouble = new ArrayList();
			int needDouble = otherCardsInfo.getLength() / 5;
			for (int i = 0; i < needDouble; i++)
			{
				List temp = findMiniDoubleCard(userCardLs, -1);
				if (temp == null)
				{
					isCon = true;
					break;
				}
				retDouble.addAll(temp);
				userCardLs = removeSomeOfObjectsFromList(userCardLs,
						temp);
			}

			if (!isCon)
			{
				// The pairs are put in sortCards order before they are appended after the chain.
				sortCards(retDouble);
				threeDragonRet.addAll(retDouble);
				return threeDragonRet;
			}
		}
		// check bomb
		List retList = findBomb(cards, otherCardsInfo);
		if (retList != null)
		{
			return retList;
		}
		return null;
	}

	// 查3张带1张, 用于客户端提示
	public static List findThreeWithOneCard(final List cards, final CardsInfo otherCardsInfo)
	{
		// Walks three-card windows from the tail and skips any window with a joker at i-1 or i-2.
		// A window that is part of four equal values is also skipped: i drops by 3, plus 1 in the
		// loop. The first triple above the played value takes a kicker from findMiniSingleCard,
		// with cc 0 and the triple as notCards, so the kicker never shares its value. If there is
		// no kicker, the loop stops and findBomb answers.
		List placeL = new ArrayList();
		for (int i = cards.size() - 1; i >= 2; i--)
		{
			if (isJoker((Card) cards.get(i - 2))
					|| isJoker((Card) cards.get(i - 1)))
			{
				continue;
			}
			if (i > 2
					&& ((Card) cards.get(i)).getValue() == ((Card) cards
							.get(i - 1)).getValue()
					&& ((Card) cards.get(i)).getValue() == ((Card) cards
							.get(i - 2)).getValue()
					&& ((Card) cards.get(i)).getValue() == ((Card) cards
							.get(i - 3)).getValue())
			{
				i = i - 3;
				continue;
			}
			if (((Card) cards.get(i)).getValue() > otherCardsInfo.getValue()
					&& ((Card) cards.get(i)).getValue() == ((Card) cards
							.get(i - 1)).getValue()
					&& ((Card) cards.get(i)).getValue() == ((Card) cards
							.get(i - 2)).getValue())
			{
				placeL.add(cards.get(i - 2));
				placeL.add(cards.get(i - 1));
				placeL.add(cards.get(i));
				List retSingle = findMiniSingleCard(cards, 0, placeL);
				if (retSingle != null)
				{
					placeL.addAll(retSingle);
					return placeL;
				}
				break;
			}
		}
		return findBomb(cards, otherCardsInfo);
	}

	// 查3张带两张, 用于客户端提示
	public static List findThreeWithTwoCard(final List cards, final CardsInfo otherCardsInfo)
	{
		// Uses the same triple search as findThreeWithOneCard, but the attached pair comes from
		// findMiniDoubleCard above 0, excluding the triple's value.
		List placeL = new ArrayList();
		for (int i = cards.size() - 1; i >= 2; i--)
		{
			if (isJoker((Card) cards.get(i - 2))
					|| isJoker((Card) cards.get(i - 1)))
			{
				continue;
			}
			if (i > 2
					&& ((Card) cards.get(i)).getValue() == ((Card) cards
							.get(i - 1)).getValue()
					&& ((Card) cards.get(i)).getValue() == ((Card) cards
							.get(i - 2)).getValue()
					&& ((Card) cards.get(i)).getValue() == ((Card) cards
							.get(i - 3)).getValue())
			{
				i = i - 3;
				continue;
			}
			if (((Card) cards.get(i)).getValue() > otherCardsInfo.getValue()
					&& ((Card) cards.get(i)).getValue() == ((Card) cards
							.get(i - 1)).getValue()
					&& ((Card) cards.get(i)).getValue() == ((Card) cards
							.get(i - 2)).getValue())
			{
				placeL.add(cards.get(i - 2));
				placeL.add(cards.get(i - 1));
				placeL.add(cards.get(i));
				List retSingle = findMiniDoubleCard(cards, 0,
						((Card) placeL.get(0)).getValue());// 不找大王，小王
				if (retSingle != null)
				{
					placeL.addAll(retSingle);

					return placeL;
				}
				break;
			}
		}
		return findBomb(cards, otherCardsInfo);
	}

	// 查四带两单, 用于客户端提示
	public static List findFourWithTwoCard(final List cards, final CardsInfo otherCardsInfo)
	{
		// Looks for four equal cards using a CardsInfo built from 4, the play's value, 4 and true.
		// It then takes two kickers from the rest of the hand with findSingleCards. The size check
		// keeps out the two-card color-4 result of findBomb. Without kickers, findBomb is run
		// against the original play.
		List fourPlace = findBomb(cards, new CardsInfo(4, otherCardsInfo
				.getValue(), 4, true));
		if (fourPlace != null && fourPlace.size() == 4)
		{
			List retSingle = findSingleCards(2, cards, fourPlace);
			if (retSingle != null)
			{
				fourPlace.addAll(retSingle);

				return fourPlace;
			}
		}
		return findBomb(cards, otherCardsInfo);
	}

	// 查四带二对, 用于客户端提示
	public static List findFourWithTwoTwoCard(final List cards, final CardsInfo otherCardsInfo)
	{
		// The second pair must be above the first pair's value, and neither pair may share the
		// four's value, so the two pairs always differ. Both pairs are appended after the four.
		// Otherwise findBomb is run against the original play.
		List fourPlace = findBomb(cards, new CardsInfo(4, otherCardsInfo
				.getValue(), 4, true));
		if (fourPlace != null && fourPlace.size() == 4)
		{
			List retDouble1 = findMiniDoubleCard(cards, 0,
					((Card) fourPlace.get(0)).getValue());// 不找大王，小王
			if (retDouble1 != null)
			{
				List retDouble2 = findMiniDoubleCard(cards,
						((Card) retDouble1.get(0)).getValue(),
						((Card) fourPlace.get(0)).getValue());// 不找大王，小王
				if (retDouble2 != null)
				{
					fourPlace.addAll(retDouble1);
					fourPlace.addAll(retDouble2);
					return fourPlace;
				}
			}
		}
		return findBomb(cards, otherCardsInfo);
	}

	/**
	 * 按牌型把三张或四张相同的牌排到前面
	 *
	 * @param cards
	 *            已排序的牌
	 * @param type
	 *            牌型
	 * @return 调整顺序后的牌, 不支持的牌型返回 null
	 */
	public static ArrayList sortCardsThreeFirst(ArrayList cards, final int type)
	{
		// A null list or a single card comes back unchanged, and an unsupported type gives null.
		// Assigning a new list to cards leaves the caller's list as it was. When no reorder
		// applies, the same list object is returned. A reordered list holds exactly the minimum
		// number of cards checked for its type.
		if (cards != null && cards.size() != 1)
		{
			Logger.d("Sort", "---sortCardsThreeFirst---");
			switch (type)
			{
			// Type 10: if cards 1 to 3 share a value, card 0 moves to the end; for example,
			// 5,9,9,9 becomes 9,9,9,5.
			case 10:
				if (cards.size() >= 4)
				{
					if (((Card) cards.get(0)).getValue() == ((Card) cards.get(1)).getValue()
							&& ((Card) cards.get(0)).getValue() == ((Card) cards.get(2)).getValue())
					{
						Logger.d("Sort", "---THREE_WITH_ONE---1");
						break;
					}
					if (((Card) cards.get(1)).getValue() == ((Card) cards.get(2)).getValue()
							&& ((Card) cards.get(1)).getValue() == ((Card) cards.get(3)).getValue())
					{
						Logger.d("Sort", "---THREE_WITH_ONE---2");
						ArrayList sorted = new ArrayList();
						sorted.add(cards.get(1));
						sorted.add(cards.get(2));
						sorted.add(cards.get(3));
						sorted.add(cards.get(0));
						cards = sorted;
						break;
					}
					Logger.d("Sort", "---THREE_WITH_ONE---3");
					break;
				}
				Logger.d("Sort", "---THREE_WITH_ONE---4");
				break;
			case 11:
				if (cards.size() >= 5)
				{
					Logger.d("Sort", "---THREE_WITH_TWO---cards.size()=" + cards.size());
					// Type 11 reorders only when the triple sits at 2 to 4 and not already at 0 to
					// 2; for example, 5,5,9,9,9 becomes 9,9,9,5,5.
					if (((Card) cards.get(0)).getValue() == ((Card) cards.get(1)).getValue()
							&& ((Card) cards.get(0)).getValue() == ((Card) cards.get(2)).getValue()
							|| ((Card) cards.get(2)).getValue() != ((Card) cards.get(3)).getValue()
							|| ((Card) cards.get(2)).getValue() != ((Card) cards.get(4)).getValue())
					{
						break;
					}
					ArrayList sorted = new ArrayList();
					sorted.add(cards.get(2));
					sorted.add(cards.get(3));
					sorted.add(cards.get(4));
					sorted.add(cards.get(0));
					sorted.add(cards.get(1));
					cards = sorted;
				}
				break;
			// Type 13 checks for the four at 0, then at 2 with cards 0 and 1 after it, then at 1
			// with cards 0 and 5 after it.
			case 13:
				if (cards.size() >= 6)
				{
					Logger.d("Sort", "---FOUR_WITH_TWO---cards.size()=" + cards.size());
					if (((Card) cards.get(0)).getValue() == ((Card) cards.get(1)).getValue()
							&& ((Card) cards.get(0)).getValue() == ((Card) cards.get(2)).getValue()
							&& ((Card) cards.get(0)).getValue() == ((Card) cards.get(3)).getValue())
					{
						break;
					}
					if (((Card) cards.get(2)).getValue() == ((Card) cards.get(3)).getValue()
							&& ((Card) cards.get(2)).getValue() == ((Card) cards.get(4)).getValue()
							&& ((Card) cards.get(2)).getValue() == ((Card) cards.get(5)).getValue())
					{
						ArrayList sorted = new ArrayList();
						sorted.add(cards.get(2));
						sorted.add(cards.get(3));
						sorted.add(cards.get(4));
						sorted.add(cards.get(5));
						sorted.add(cards.get(0));
						sorted.add(cards.get(1));
						cards = sorted;
						break;
					}
					if (((Card) cards.get(1)).getValue() == ((Card) cards.get(2)).getValue()
							&& ((Card) cards.get(1)).getValue() == ((Card) cards.get(3)).getValue()
							&& ((Card) cards.get(1)).getValue() == ((Card) cards.get(4)).getValue())
					{
						ArrayList sorted = new ArrayList();
						sorted.add(cards.get(1));
						sorted.add(cards.get(2));
						sorted.add(cards.get(3));
						sorted.add(cards.get(4));
						sorted.add(cards.get(0));
						sorted.add(cards.get(5));
						cards = sorted;
					}
				}
				break;
			// Type 14 checks for the four at 0, then at 4 with cards 0 to 3 after it in order,
			// then at 2 with cards 0, 1, 6 and 7 after it.
			case 14:
				if (cards.size() >= 8)
				{
					Logger.d("Sort", "---FOUR_WITH_TWO_TWO---cards.size()=" + cards.size());
					if (((Card) cards.get(0)).getValue() == ((Card) cards.get(1)).getValue()
							&& ((Card) cards.get(0)).getValue() == ((Card) cards.get(2)).getValue()
							&& ((Card) cards.get(0)).getValue() == ((Card) cards.get(3)).getValue())
					{
						break;
					}
					if (((Card) cards.get(4)).getValue() == ((Card) cards.get(5)).getValue()
							&& ((Card) cards.get(4)).getValue() == ((Card) cards.get(6)).getValue()
							&& ((Card) cards.get(4)).getValue() == ((Card) cards.get(7)).getValue())
					{
						ArrayList sorted = new ArrayList();
						sorted.add(cards.get(4));
						sorted.add(cards.get(5));
						sorted.add(cards.get(6));
						sorted.add(cards.get(7));
						sorted.add(cards.get(0));
						sorted.add(cards.get(1));
						sorted.add(cards.get(2));
						sorted.add(cards.get(3));
						cards = sorted;
						break;
					}
					if (((Card) cards.get(2)).getValue() == ((Card) cards.get(3)).getValue()
							&& ((Card) cards.get(2)).getValue() == ((Card) cards.get(4)).getValue()
							&& ((Card) cards.get(2)).getValue() == ((Card) cards.get(5)).getValue())
					{
						ArrayList sorted = new ArrayList();
						sorted.add(cards.get(2));
						sorted.add(cards.get(3));
						sorted.add(cards.get(4));
						sorted.add(cards.get(5));
						sorted.add(cards.get(0));
						sorted.add(cards.get(1));
						sorted.add(cards.get(6));
						sorted.add(cards.get(7));
						cards = sorted;
					}
				}
				break;
			// Type 23 looks for two back-to-back triples starting at 0, 1 or 2. It moves them to
			// the front, then the cards before them, then the remaining cards up to index 7.
			case 23:
				if (cards.size() >= 8)
				{
					Logger.d("Sort", "---THREE_ONE_DRAGON---cards.size()=" + cards.size());
					if (((Card) cards.get(0)).getValue() == ((Card) cards.get(1)).getValue()
							&& ((Card) cards.get(0)).getValue() == ((Card) cards.get(2)).getValue()
							&& ((Card) cards.get(3)).getValue() == ((Card) cards.get(4)).getValue()
							&& ((Card) cards.get(3)).getValue() == ((Card) cards.get(5)).getValue())
					{
						break;
					}
					if (((Card) cards.get(1)).getValue() == ((Card) cards.get(2)).getValue()
							&& ((Card) cards.get(1)).getValue() == ((Card) cards.get(3)).getValue()
							&& ((Card) cards.get(4)).getValue() == ((Card) cards.get(5)).getValue()
							&& ((Card) cards.get(4)).getValue() == ((Card) cards.get(6)).getValue())
					{
						ArrayList sorted = new ArrayList();
						sorted.add(cards.get(1));
						sorted.add(cards.get(2));
						sorted.add(cards.get(3));
						sorted.add(cards.get(4));
						sorted.add(cards.get(5));
						sorted.add(cards.get(6));
						sorted.add(cards.get(0));
						sorted.add(cards.get(7));
						cards = sorted;
						break;
					}
					if (((Card) cards.get(2)).getValue() == ((Card) cards.get(3)).getValue()
							&& ((Card) cards.get(2)).getValue() == ((Card) cards.get(4)).getValue()
							&& ((Card) cards.get(5)).getValue() == ((Card) cards.get(6)).getValue()
							&& ((Card) cards.get(5)).getValue() == ((Card) cards.get(7)).getValue())
					{
						ArrayList sorted = new ArrayList();
						sorted.add(cards.get(2));
						sorted.add(cards.get(3));
						sorted.add(cards.get(4));
						sorted.add(cards.get(5));
						sorted.add(cards.get(6));
						sorted.add(cards.get(7));
						sorted.add(cards.get(0));
						sorted.add(cards.get(1));
						cards = sorted;
					}
				}
				break;
			// Type 24 looks for triples starting at 0/3, 2/5 or 4/7. The cards moved out keep
			// their order after the triples; for 2/5 that is cards 0 and 1, then 8 and 9.
			case 24:
				if (cards.size() >= 10)
				{
					Logger.d("Sort", "---THREE_TWO_DRAGON---cards.size()=" + cards.size());
					if (((Card) cards.get(0)).getValue() == ((Card) cards.get(1)).getValue()
							&& ((Card) cards.get(0)).getValue() == ((Card) cards.get(2)).getValue()
							&& ((Card) cards.get(3)).getValue() == ((Card) cards.get(4)).getValue()
							&& ((Card) cards.get(3)).getValue() == ((Card) cards.get(5)).getValue())
					{
						break;
					}
					if (((Card) cards.get(2)).getValue() == ((Card) cards.get(3)).getValue()
							&& ((Card) cards.get(2)).getValue() == ((Card) cards.get(4)).getValue()
							&& ((Card) cards.get(5)).getValue() == ((Card) cards.get(6)).getValue()
							&& ((Card) cards.get(5)).getValue() == ((Card) cards.get(7)).getValue())
					{
						ArrayList sorted = new ArrayList();
						sorted.add(cards.get(2));
						sorted.add(cards.get(3));
						sorted.add(cards.get(4));
						sorted.add(cards.get(5));
						sorted.add(cards.get(6));
						sorted.add(cards.get(7));
						sorted.add(cards.get(0));
						sorted.add(cards.get(1));
						sorted.add(cards.get(8));
						sorted.add(cards.get(9));
						cards = sorted;
						break;
					}
					if (((Card) cards.get(4)).getValue() == ((Card) cards.get(5)).getValue()
							&& ((Card) cards.get(4)).getValue() == ((Card) cards.get(6)).getValue()
							&& ((Card) cards.get(7)).getValue() == ((Card) cards.get(8)).getValue()
							&& ((Card) cards.get(7)).getValue() == ((Card) cards.get(9)).getValue())
					{
						ArrayList sorted = new ArrayList();
						sorted.add(cards.get(4));
						sorted.add(cards.get(5));
						sorted.add(cards.get(6));
						sorted.add(cards.get(7));
						sorted.add(cards.get(8));
						sorted.add(cards.get(9));
						sorted.add(cards.get(0));
						sorted.add(cards.get(1));
						sorted.add(cards.get(2));
						sorted.add(cards.get(3));
						cards = sorted;
					}
				}
				break;
			default:
				cards = null;
				break;
			}
			if (cards != null && cards.size() > 0)
			{
				Logger.d("Sort", "----aftersort OK");
				for (int i = 0; i < cards.size(); i++)
				{
					Logger.d("Sort", "arr [" + i + "]=" + ((Card) cards.get(i)).getValue());
				}
			}
		}
		return cards;
	}
}
