/*
 * Analyses a hand of LZCard objects with wild cards, counting cards per point. It then finds the
 * plays that beat a reference play, lists the plays the whole hand can form, or tells whether the
 * hand can beat a play. Each public entry points m_cardsList at the hand, clears used flags with
 * resetPoker and calls parseCards(), which fills m_cardCount (indexed by card value minus 3), the
 * wild and joker counts and the MIN_POINT, MAX_POINT, MAX_COUNT and MAX_DRAGON_POINT bounds. The
 * per-type search classes read that state through this instance and push matches through
 * addPatternList into a fresh m_patternList, which the entry returns. All of this is instance
 * state, so each call overwrites the previous analysis.
 */
package cn.jj.mobile.games.lordlz.service.data;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class LZCardPattern {
	// 单张
	public static final int LZLORD_SINGLE_CARD = 1;

	// 对
	public static final int LZLORD_DOUBLE_CARDS = 2;

	// 三张
	public static final int LZLORD_THREE_CARDS = 3;

	// 三带一
	public static final int LZLORD_THREE_WITH_ONE = 4;

	// 三带二
	public static final int LZLORD_THREE_WITH_TWO = 5;

	// 炸弹
	public static final int LZLORD_BOMB = 6;

	// 双王
	public static final int LZLORD_DOUBLE_JOKER = 7;

	// 单顺
	public static final int LZLORD_SINGLE_DRAGON = 8;

	// 双顺
	public static final int LZLORD_DOUBLE_DRAGON = 9;

	// 三顺
	public static final int LZLORD_THREE_DRAGON = 10;

	// 飞机带单
	public static final int LZLORD_THREE_ONE_DRAGON = 11;

	// 飞机带双
	public static final int LZLORD_THREE_TWO_DRAGON = 12;

	// 四带二
	public static final int LZLORD_FOUR_WITH_TWO_ONE = 14;

	// 四带两对
	public static final int LZLORD_FOUR_WITH_TWO_TWO = 15;

	// 四带一对
	public static final int LZLORD_FOUR_WITH_ONE_TWO = 13;

	// 错误牌型
	public static final int ILLEGAL_CARDS = -1;

	// 最小点数
	public int MIN_POINT = 0;

	// 最大点数
	public int MAX_POINT = 12 + 1;

	// 顺子最大点数
	public int MAX_DRAGON_POINT = 12;

	// 最大点数，包含王
	public int MAX_COUNT = 12 + 3;

	/**
	 * Null until getGreaterCards or getProductCards creates it; while it is null, addPatternList
	 * drops results silently.
	 */
	private LinkedList m_patternList = null;

	// 卡片数
	int[] m_cardCount = new int[MAX_COUNT];

	// 总牌数
	int m_totalCount = 0;

	// 顺子数
	int m_dragonCount = 0;

	// 对子数
	int m_coupleCount = 0;

	// 三张数
	int m_tripleCount = 0;

	// 炸弹数
	int m_bombCount = 0;

	// 赖子数
	int m_lzCount = 0;

	// 王数量
	int m_jokerCount = 0;

	// 牌列表
	List m_cardsList = null;

	// 赖子牌的值
	int m_lzCardValue = ILLEGAL_CARDS;

	/**
	 * Builds one result from up to four cards and skips null slots, so a pair can be passed as two
	 * cards plus two nulls.
	 */
	final void addPatternList(int type, int value, LZCard c0, LZCard c1,
			LZCard c2, LZCard c3) {
		if (m_patternList == null) {
			return;
		}
		LZCardsInfo cardsInfo = new LZCardsInfo(type, value);
		if (c0 != null) {
			cardsInfo.addCard(c0);
		}
		if (c1 != null) {
			cardsInfo.addCard(c1);
		}
		if (c2 != null) {
			cardsInfo.addCard(c2);
		}
		if (c3 != null) {
			cardsInfo.addCard(c3);
		}
		m_patternList.add(cardsInfo);
	}

	// 增加牌型
	final void addPatternList(LZCardsInfo cardsInfo) {
		if (cardsInfo == null || m_patternList == null) {
			return;
		}
		m_patternList.add(cardsInfo);
	}

	// 返回指定点数的牌
	final LZCard getCard(int point, int index) {
		LZCard ret = null;
		// Points are indexes into m_cardCount and card values are offset by 3, so point 0 means
		// card value 3.
		int value = point + 3;
		if (m_cardsList != null) {
			int count = 0;
			// Scans the whole list in order and ignores used flags, so index 1 is the second card
			// of that value even if the first is marked used; gives null when fewer cards match.
			for (int i = 0; i < m_cardsList.size(); i++) {
				ret = (LZCard) m_cardsList.get(i);
				if (ret.getValue() == value) {
					if (count == index) {
						return (LZCard) m_cardsList.get(i);
					}
					count++;
				}
			}
		}
		return null;
	}

	// 获取比参考牌型大的公用牌型（炸弹和王炸）
	static void getCommonBiggerPattern(LZCardPattern cardPattern) {

		// 增加炸弹
		if (cardPattern.hasBomb()) {
			// The has-checks skip the adders when the counts show that no bomb or joker pair can
			// be formed.
			LZBombSearch.addBombs(cardPattern);
		}

		// 增加王炸
		if (cardPattern.hasMissile()) {
			LZDoubleJokerSearch.addMissiles(cardPattern);
		}
	}

	/**
	 * Finds the index-th wild card whose value equals m_lzCardValue and returns a clone whose
	 * setWildOrgValue(point) records the point it stands for. The card in m_cardsList stays
	 * untouched, so the same wild card can stand for another point in a different pattern.
	 */
	final LZCard getLZCard(int point, int index) {
		LZCard ret = null;
		if (m_cardsList != null) {

			// 按序号返回赖子牌
			int count = 0;
			for (int i = 0; i < m_cardsList.size(); i++) {
				ret = (LZCard) m_cardsList.get(i);
				if (ret.isWild() == true) {
					if (ret.getValue() == m_lzCardValue) {
						if (count == index) {
							// 做个克隆，防止影响指向_cardList中的赖子牌
							ret = ret.clone();
							// 设置真实的值
							ret.setWildOrgValue(point);
							return ret;
						}
						count++;
					}
				}
			}

		}
		return ret;
	}

	// 返回三顺个数
	private int getTripleDragonCount(int type) {
		// Counts the points below MAX_DRAGON_POINT that hold exactly three cards, which is the
		// number of triples in a triple straight or airplane; every other type gives 0. Example:
		// 333 444 5 6 gives 2.
		int count = 0;
		switch (type) {
		case LZLORD_THREE_DRAGON:
		case LZLORD_THREE_ONE_DRAGON:
		case LZLORD_THREE_TWO_DRAGON: {
			for (int i = MIN_POINT; i < MAX_DRAGON_POINT; i++) {
				if (m_cardCount[i] == 3) {
					count++;
				}
			}
		}
			break;
		default:
			break;
		}
		return count;
	}

	// 返回牌型的牌值
	private int getValue(int type) {
		// A single takes the lowest point and a straight the highest point below MAX_DRAGON_POINT.
		// Pairs, triples and bombs take the first point holding 2, 3 or 4 cards, and airplanes the
		// highest tripled point. Example: the straight 5-6-7-8-9 covers points 2..6, so its value
		// is 6+3 = 9; nothing found gives ILLEGAL_CARDS.
		int value = ILLEGAL_CARDS;
		switch (type) {
		case LZLORD_SINGLE_CARD: {

			// 计算单张牌值
			for (int i = MIN_POINT; i < MAX_COUNT; i++) {
				if (m_cardCount[i] != 0) {
					value = i;
					break;
				}
			}
		}
			break;
		case LZLORD_SINGLE_DRAGON: {

			// 计算顺子牌值
			for (int i = MIN_POINT; i < MAX_DRAGON_POINT; i++) {
				if (m_cardCount[i] != 0) {
					value = i;
				}
			}
		}
			break;
		case LZLORD_DOUBLE_CARDS: {

			// 计算对子牌值
			for (int i = MIN_POINT; i < MAX_POINT; i++) {
				if (m_cardCount[i] == 2) {
					value = i;
					break;
				}
			}
		}
			break;
		case LZLORD_DOUBLE_DRAGON:
		case LZLORD_THREE_DRAGON: {

			// 计算顺子牌值
			for (int i = MIN_POINT; i < MAX_DRAGON_POINT; i++) {
				if (m_cardCount[i] != 0) {
					value = i;
				}
			}
		}
			break;
		case LZLORD_DOUBLE_JOKER: {
			// The joker pair has a fixed point of 14, which the conversion below turns into value
			// 17.
			value = 14;
			break;
		}
		case LZLORD_BOMB:
		case LZLORD_FOUR_WITH_TWO_ONE:
		case LZLORD_FOUR_WITH_TWO_TWO:
		case LZLORD_FOUR_WITH_ONE_TWO: {

			// 计算炸弹牌值
			for (int i = MIN_POINT; i < MAX_POINT; i++) {
				if (m_cardCount[i] == 4) {
					value = i;
					break;
				}
			}
		}
			break;
		case LZLORD_THREE_CARDS:
		case LZLORD_THREE_WITH_ONE:
		case LZLORD_THREE_WITH_TWO: {

			// 计算三带一、三带二、三的牌值
			for (int i = MIN_POINT; i < MAX_POINT; i++) {
				if (m_cardCount[i] == 3) {
					value = i;
					break;
				}
			}
		}
			break;
		case LZLORD_THREE_ONE_DRAGON:
		case LZLORD_THREE_TWO_DRAGON: {

			// 计算飞机的牌值
			for (int i = MIN_POINT; i < MAX_DRAGON_POINT; i++) {
				if (m_cardCount[i] == 3) {
					value = i;
				}
			}
		}
			break;
		default:
			break;
		}
		if (value != ILLEGAL_CARDS) {
			return value + 3;
		}
		return value;
	}

	// 是否有炸弹
	final boolean hasBomb() {
		// 如果存在炸弹
		if (m_bombCount > 0) {
			return true;
		}

		// 如果有三张及一张赖子组成的炸弹
		if (m_tripleCount > 0 && m_lzCount > 0) {
			return true;
		}
		// 如果有一对牌及2张赖子
		if (m_coupleCount > 0 && (m_lzCount > 1)) {
			return true;
		}
		// 如果有1张牌及3张赖子
		if ((m_totalCount - m_jokerCount - m_lzCount) > 0 && (m_lzCount > 2)) {
			return true;
		}
		// Needed for a hand of only wild cards and jokers, where the check above fails for lack of
		// an ordinary card.
		if (m_lzCount == 4) {
			return true;
		}
		return false;
	}

	// 是否有对子
	final boolean hasCouple() {
		// Builds on hasTriple, which builds on hasBomb: any bomb or triple can supply a pair, so
		// each check widens the one before it.
		boolean ret = hasTriple();
		// 没有，再判断是否存在对子或一张牌、一个赖子组成的对子
		if (ret == false) {
			if (m_coupleCount > 0
					|| ((m_totalCount - m_jokerCount - m_lzCount > 0) && m_lzCount > 0)) {
				ret = true;
			}
		}
		return ret;
	}

	// 是否有王炸，只要双王出现就有
	final boolean hasMissile() {
		return m_jokerCount == 2;
	}

	// 判断是否有纯赖子炸
	final boolean hasPureSoftBomb() {
		return m_lzCount == 4;
	}

	// 是否有三张
	final boolean hasTriple() {
		// 判断是否存在炸弹
		boolean ret = hasBomb();
		// 没有，再判断是否存在一个三张或由对子、单张加赖子组成的三张
		if (ret == false) {
			if (m_tripleCount > 0
					|| ((m_coupleCount > 0) && (m_lzCount > 0))
					|| ((m_totalCount - m_jokerCount - m_lzCount > 0) && (m_lzCount > 1))) {
				ret = true;
			}
		}
		return ret;
	}

	// 计算牌库中各种牌的数量，及有多少点数
	private void parseCardCount() {

		// 有赖子情况时的最大、最小点数
		if (m_lzCount > 0) {
			// With wild cards any point can be completed, so the bounds span every point instead
			// of only the points held.
			MIN_POINT = 0;
			MAX_COUNT = 3 + 12;
			MAX_DRAGON_POINT = 12;
			MAX_POINT = 12 + 1;
		} else {
			// Without wild cards the bounds shrink to the cards held. MAX_COUNT and
			// MAX_DRAGON_POINT are read from MAX_POINT before the increment below, so all of them
			// end one past the highest index. Example: highest index 5 gives 6, 6, 6, and highest
			// index 14 gives MAX_COUNT 15, MAX_DRAGON_POINT 12, MAX_POINT 13. For an empty hand
			// MAX_POINT is -1, so all three become 0 and no loop runs.
			MAX_COUNT = MAX_POINT + 1;
			MAX_DRAGON_POINT = MAX_POINT + 1;

			// A只可能作为顺子的最大牌存在
			if (MAX_DRAGON_POINT > 12) {
				MAX_DRAGON_POINT = 12;
			}

			MAX_POINT++;
			if (MAX_POINT > 12 + 1) {
				MAX_POINT = 12 + 1;
			}

			if (MAX_COUNT > 12 + 3) {
				MAX_COUNT = 12 + 3;
			}
		}

		// Counts every card in the list, including wild cards and the cards that parseCards
		// skipped as unusable.
		m_totalCount = (m_cardsList == null) ? 0 : m_cardsList.size();

		// 计算对子、三张及炸弹的个数
		for (int i = MIN_POINT; i < MAX_POINT; i++) {

			// MAX_POINT is at most 13, so indexes 13 and 14 never count as pairs, triples or
			// bombs.
			if (m_cardCount[i] == 2) {
				m_coupleCount++;
			} else if (m_cardCount[i] == 3) {
				m_tripleCount++;
			} else if (m_cardCount[i] == 4) {
				m_bombCount++;
			}
		}
		// Cards that can appear in a straight: everything except jokers and index 12. Wild cards
		// stay in this count.
		m_dragonCount = m_totalCount - m_jokerCount - m_cardCount[12];
	}

	// 解析牌
	private void parseCards() {

		// 重置
		reset();

		// 牌列表为空，直接计算
		if (m_cardsList == null || m_cardsList.size() <= 0) {
			// An empty or null list still runs parseCardCount, so the bounds match the zeroed
			// counts.
			parseCardCount();
			return;
		}

		// 循环计数
		LZCard card;
		int tempValue;

		for (Iterator iterator = m_cardsList.iterator(); iterator.hasNext();) {
			card = (LZCard) iterator.next();

			// Cards whose isCanUse is false are left out of every per-point count.
			if (card.isCanUse() == false) {
				continue;
			}

			// 判断是否是赖子
			if (card.isWild() == true) {
				// Wild cards go only into m_lzCount, never into m_cardCount, so a search decides
				// which point each one stands for. m_lzCardValue keeps the value of the last wild
				// card seen.
				m_lzCardValue = card.getValue();
				m_lzCount++;
				continue;
			}

			// 判断是否是王
			if (card.isJoker()) {
				// Jokers are counted here and also in m_cardCount.
				m_jokerCount++;
			}
			tempValue = card.getValue() - 3;
			// The range check keeps m_cardCount in bounds, but MIN_POINT and MAX_POINT still take
			// values outside the range.
			if (tempValue >= 0 && tempValue < 12 + 3) {
				m_cardCount[tempValue]++;
			}
			if (tempValue < MIN_POINT) {
				MIN_POINT = tempValue;
			}
			if (tempValue > MAX_POINT) {
				MAX_POINT = tempValue;
			}
		}

		// 计算牌库中各种牌的数量，及有多少点数
		parseCardCount();
	}

	// 解析牌型
	private void parseCards(LZCardsInfo cardsInfo) {
		// Analyses a reference play rather than a hand: it reads the play's live list, counts wild
		// cards at their face value and skips no card. It then stores the derived value and triple
		// count back into cardsInfo. m_cardsList is left pointing at that list, so callers switch
		// to the hand afterwards.
		m_cardsList = cardsInfo.getLzCardList();

		// 清除标志
		resetPoker();

		// 重置
		reset();

		// 循环计数
		if (m_cardsList != null && m_cardsList.size() > 0) {
			LZCard card;
			int tempValue;
			for (Iterator iterator = m_cardsList.iterator(); iterator.hasNext();) {
				card = (LZCard) iterator.next();
				tempValue = card.getValue() - 3;
				if (tempValue >= 0 && tempValue < 12 + 3) {
					m_cardCount[tempValue]++;
				}
				if (tempValue < MIN_POINT) {
					MIN_POINT = tempValue;
				}
				if (tempValue > MAX_POINT) {
					MAX_POINT = tempValue;
				}
			}
		}

		// 计算牌库中各种牌的数量，及有多少点数
		parseCardCount();

		// 后面查询时要用，所以在这里先计算好
		cardsInfo.setValue(getValue(cardsInfo.getType()));
		cardsInfo.setTripleDragonCount(getTripleDragonCount(cardsInfo.getType()));
	}

	// 重置
	private void reset() {
		// reset sets MIN_POINT above and MAX_POINT below every index, so the first counted card
		// sets both.
		for (int i = 0; i < m_cardCount.length; i++) {
			m_cardCount[i] = 0;
		}

		// 牌数清零
		m_totalCount = 0;

		// 龙牌数
		m_dragonCount = 0;

		// 对子数
		m_coupleCount = 0;

		// 三张数
		m_tripleCount = 0;

		// 炸弹数
		m_bombCount = 0;

		// 赖子数
		m_lzCount = 0;

		// 王数量
		m_jokerCount = 0;

		// 赖子牌的值
		m_lzCardValue = ILLEGAL_CARDS;

		// 最小点数
		MIN_POINT = 12 + 3;

		// 最大点数
		MAX_POINT = -1;

		// 顺子最大点数
		MAX_DRAGON_POINT = -1;

		// 最大点数，包含王
		MAX_COUNT = 0;
	}

	// 重置牌
	final void resetPoker() {
		if (m_cardsList != null) {
			for (int i = 0; i < m_cardsList.size(); i++) {
				((LZCard) m_cardsList.get(i)).setUsed(false);
			}
		}
	}

	// 置牌能否使用标志
	final void setCardUsed(int point, int count) {

		// 置指定点数牌有否使用的标志
		int value = point + 3;
		// 牌列表为空，直接退出
		if (m_cardsList == null || m_cardsList.size() <= 0 || count <= 0) {
			return;
		}
		// Marks the first count cards of that point in list order, whether or not they are already
		// used. If fewer exist, all of them are marked.
		for (Iterator iterator = m_cardsList.iterator(); iterator.hasNext();) {
			LZCard card = (LZCard) iterator.next();
			if (card.getValue() == value) {
				card.setUsed(true);
				count--;
				if (count == 0) {
					return;
				}
			}
		}
	}

	// 设置牌列表
	final void setCards(List cardsList) {
		m_cardsList = cardsList;
		parseCards();
	}

	// 置赖子牌能否使用标志
	final void setLZCardUsed(int count) {
		if (count <= 0) {
			return;
		}
		// 牌列表为空，直接退出
		if (m_cardsList == null || m_cardsList.size() <= 0 || count <= 0) {
			return;
		}
		// Only wild cards with the recorded wild value that are still usable are marked, so
		// repeated calls claim different cards.
		for (Iterator iterator = m_cardsList.iterator(); iterator.hasNext();) {
			LZCard card = (LZCard) iterator.next();
			if (card.isWild() == true) {
				if ((card.getValue() == m_lzCardValue) && card.isCanUse()) {
					card.setUsed(true);
					count--;
					if (count == 0) {
						return;
					}
				}
			}
		}
	}

	
	// 获取比指定牌型大的牌型列表
	public List getGreaterCards(List aList, LZCardsInfo beatInfo,
			boolean searchMax) {

		// 参数无效时返回当前牌型列表
		if (beatInfo == null) {
			// Invalid input returns the list from the previous call, which is null before any
			// search has run.
			return m_patternList;
		}
		if (beatInfo.getType() == ILLEGAL_CARDS) {
			return m_patternList;
		}
		if (aList == null) {
			return m_patternList;
		}

		// 重置变量
		parseCards(beatInfo);

		// 列表切换及其对应牌标志的重置
		m_cardsList = aList;
		// This must follow parseCards(beatInfo), because that call pointed m_cardsList at the
		// play. Clearing the flags drops used marks left by earlier searches before the hand is
		// analysed again.
		resetPoker();

		// 对牌进行分析
		parseCards();

		// 生成牌型列表
		m_patternList = new LinkedList();

		// Each search class reads this instance's counts and adds matches through addPatternList.
		// A type code without a case returns an empty list.
		switch (beatInfo.getType()) {
		case LZLORD_SINGLE_CARD: {

			// 得到单张牌列表
			LZSingleSearch.search(beatInfo, this, searchMax);
		}
			break;

		case LZLORD_DOUBLE_CARDS: {

			// 得到对子列表
			LZDoubleSearch.search(beatInfo, this, searchMax);
		}
			break;
		case LZLORD_THREE_CARDS: {

			// 得到三张牌列表
			LZThreeSearch.search(beatInfo, this, searchMax);

		}
			break;
		case LZLORD_THREE_WITH_ONE: {

			// 得到三带一列表
			LZThreeWithOneSearch.search(beatInfo, this, searchMax);
		}
			break;
		case LZLORD_BOMB: {

			// 得到炸弹列表
			LZBombSearch.search(beatInfo, this, searchMax);

		}
			break;
		case LZLORD_DOUBLE_JOKER: {

			// 得到王炸列表
			LZDoubleJokerSearch.search(beatInfo, this, searchMax);
		}
			break;
		case LZLORD_SINGLE_DRAGON: {

			// 得到单顺列表
			LZSingleDragonSearch.search(beatInfo, this, searchMax);
		}
			break;

		case LZLORD_DOUBLE_DRAGON: {

			// 得到双顺列表
			LZDoubleDragonSearch.search(beatInfo, this, searchMax);
		}
			break;

		case LZLORD_THREE_DRAGON: {

			// 得到三顺列表
			LZThreeDragonSearch.search(beatInfo, this, searchMax);
		}
			break;

		case LZLORD_THREE_ONE_DRAGON: {

			// 得到飞机带单的列表
			LZThreeOneDragonSearch.search(beatInfo, this, searchMax);

		}
			break;

		case LZLORD_THREE_WITH_TWO: {

			// 得到三带二的列表
			LZThreeWithTwoSearch.search(beatInfo, this, searchMax);
		}
			break;

		case LZLORD_THREE_TWO_DRAGON: {

			// 得到飞机带对的列表
			LZThreeTwoDragonSearch.search(beatInfo, this, searchMax);
		}
			break;
		case LZLORD_FOUR_WITH_TWO_ONE: {
			// 四带二单
			LZFourWithTwoOneSearch.search(beatInfo, this, searchMax);
		}
			break;
		case LZLORD_FOUR_WITH_TWO_TWO: {
			// 四带两对
			LZFourWithTwoTwoSearch.search(beatInfo, this, searchMax);
		}
			break;
		case LZLORD_FOUR_WITH_ONE_TWO: {
			// 四带一对
			LZFourWithOneTwoSearch.search(beatInfo, this, searchMax);
		}
			break;

		}
		return m_patternList;
	}

	// 获取生成排列组合牌型列表
	public List getProductCards(List aList, boolean flag) {

		// Enumerates the plays the whole list can form, chosen by card count. A null list returns
		// the previous pattern list unchanged.
		m_cardsList = aList;
		if (m_cardsList != null) {
			// 清除标志
			resetPoker();

			// 对牌进行分析
			parseCards();
			m_patternList = new LinkedList();
			// 只有一张牌，就只可能单张
			if (m_totalCount == 1) {

				// 牌库仅有一张牌时，不牵扯各种被管问题，简化一点处理
				LZSingleSearch.addProductCards(this, flag);
			}
			// 有两张
			else if (m_totalCount == 2) {

				// 不是王炸时，再判断对子
				if (!(LZDoubleJokerSearch.tryProductCards(this, true))) {
					// 非炸弹的其它两张
					LZDoubleSearch.addProductCards(this, flag);
				}
			}
			// 如果牌组中剩余3张牌的话
			else if (m_totalCount == 3) {
				// 判断是否是3张相同点数牌
				LZThreeSearch.addProductCards(this, flag);

			} // 如果牌组中剩余4张牌的话
			else if (m_totalCount == 4) {

				// 判断是否是炸弹
				if (!(LZBombSearch.tryProductCards(this, flag))) {
					// Runs only when tryProductCards returned false for the four cards.
					LZThreeWithOneSearch.addProductCards(this, flag);
				}

			} // 多于4张
			else {
				// 单顺
				LZSingleDragonSearch.addProductCards(this, flag);

				// 三带二
				LZThreeWithTwoSearch.addProductCards(this, flag);

				// 双顺
				if (m_dragonCount % 2 == 0) {
					// A pair straight needs an even count of straight-eligible cards and a triple
					// straight a multiple of three. Example: 10 such cards tries pairs but not
					// triples.
					LZDoubleDragonSearch.addProductCards(this, flag);
				}
				// 三顺
				if (m_dragonCount % 3 == 0) {
					LZThreeDragonSearch.addProductCards(this, flag);
				}
				// 飞机带单
				LZThreeOneDragonSearch.addProductCards(this, flag);

				// 飞机带双
				LZThreeTwoDragonSearch.addProductCards(this, flag);
				// Four with two singles or four with one pair uses exactly 6 cards; four with two
				// pairs uses exactly 8.
				if (m_totalCount == 6) {
					LZFourWithTwoOneSearch.addProductCards(this, flag);
					LZFourWithOneTwoSearch.addProductCards(this, flag);
				}
				// 四带两对
				if (m_totalCount == 8) {
					LZFourWithTwoTwoSearch.addProductCards(this, flag);
				}

			}

		}

		return m_patternList;
	}

	// 判断是否大于当前牌型
	public boolean greaterThan(List aList, LZCardsInfo lastCards) {

		// 没有参考牌型
		if (lastCards == null) {

			// 其他人没牌，直接大
			return true;
		}
		// A missing reference play means anything wins, but a missing hand cannot beat anything.
		if (aList == null) {
			return false;
		}

		// 重置变量
		parseCards(lastCards);

		// 列表切换及其对应牌标志的重置
		m_cardsList = aList;
		resetPoker();

		// 对牌进行分析
		parseCards();

		// 生成牌型列表
		m_patternList = new LinkedList();

		// Uses the same preparation as getGreaterCards; each search reports whether some play from
		// the hand beats lastCards. Unknown types give false.
		switch (lastCards.getType()) {
		case LZLORD_SINGLE_CARD: {

			// 得到单张是否较大
			return LZSingleSearch.isGreater(lastCards, this);
		}
		case LZLORD_DOUBLE_CARDS: {

			// 得到对子是否较大
			return LZDoubleSearch.isGreater(lastCards, this);
		}
		case LZLORD_THREE_CARDS: {

			// 得到三张牌是否较大
			return LZThreeSearch.isGreater(lastCards, this);

		}
		case LZLORD_THREE_WITH_ONE: {

			// 得到三带一是否较大
			return LZThreeWithOneSearch.isGreater(lastCards, this);
		}
		case LZLORD_BOMB: {

			// 得到炸弹是否较大
			return LZBombSearch.isGreater(lastCards, this);

		}
		case LZLORD_DOUBLE_JOKER: {

			// 得到王炸是否较大
			return LZDoubleJokerSearch.isGreater(lastCards, this);
		}
		case LZLORD_SINGLE_DRAGON: {

			// 得到单顺是否较大
			return LZSingleDragonSearch.isGreater(lastCards, this);
		}
		case LZLORD_DOUBLE_DRAGON: {

			// 得到双顺是否较大
			return LZDoubleDragonSearch.isGreater(lastCards, this);
		}
		case LZLORD_THREE_DRAGON: {

			// 得到三顺是否较大
			return LZThreeDragonSearch.isGreater(lastCards, this);
		}
		case LZLORD_THREE_ONE_DRAGON: {

			// 得到飞机带单是否较大
			return LZThreeOneDragonSearch.isGreater(lastCards, this);

		}
		case LZLORD_THREE_WITH_TWO: {

			// 三带二
			return LZThreeWithTwoSearch.isGreater(lastCards, this);

		}
		case LZLORD_THREE_TWO_DRAGON: {

			// 得到飞机带双是否较大
			return LZThreeTwoDragonSearch.isGreater(lastCards, this);

		}
		case LZLORD_FOUR_WITH_TWO_ONE: {
			// 四带二单
			return LZFourWithTwoOneSearch.isGreater(lastCards, this);
		}
		case LZLORD_FOUR_WITH_TWO_TWO: {
			// 四带两对
			return LZFourWithTwoTwoSearch.isGreater(lastCards, this);
		}
		case LZLORD_FOUR_WITH_ONE_TWO: {
			// 四带一对
			return LZFourWithOneTwoSearch.isGreater(lastCards, this);
		}

		default: {
			return false;
		}

		}
	}

	// 是否有叫分的牌
	public boolean hasCallScoreCards(List aList) {
		boolean hasCallScore = false;
		m_cardsList = aList;

		// 清除标志
		resetPoker();

		// 对牌进行分析
		parseCards();
		// True for a joker pair, for four cards at index 12, or for exactly one joker together
		// with at least two index-12 cards or any four-of-a-kind. Example: one joker plus two
		// index-12 cards returns true, and no joker without four index-12 cards returns false.
		hasCallScore = this.hasMissile();// 双王
		// 是否有4张2
		if (!hasCallScore) {
			if (m_cardCount[12] == 4) {
				hasCallScore = true;
			}
		}
		// 一个王+两张2 或者一个王+炸弹
		if (!(m_jokerCount == 1)) {
			return hasCallScore;
		}
		if (!(m_cardCount[12] >= 2)) {
			if (m_bombCount <= 0) {
				return hasCallScore;
			}
		}

		return true;
	}

	// 整理牌
	public void sortCards(LZCardsInfo lastCard) {

		// Reorders a play's cards so grouped cards come first, with wild cards after the natural
		// cards of each group through addCardSort. Single plays are left as they are.
		switch (lastCard.getType()) {

		case LZLORD_SINGLE_CARD: {
			break;
		}
		case LZLORD_DOUBLE_CARDS:
		case LZLORD_DOUBLE_DRAGON: {
			parseCards(lastCard);
			// removeAllCards gives lastCard a new list, while m_cardsList still refers to the old
			// list attached by parseCards(lastCard). That is why getCard below still reads the
			// original cards.
			lastCard.removeAllCards();
			for (int i = this.MAX_COUNT - 1; i >= this.MIN_POINT; i--) {
				if (m_cardCount[i] == 2) {
					lastCard.addCardSort(getCard(i, 0), getCard(i, 1), null,
							null);
				}
			}

			break;
		}
		case LZLORD_THREE_CARDS:
		case LZLORD_THREE_WITH_ONE:
		case LZLORD_THREE_WITH_TWO:

		case LZLORD_THREE_DRAGON:
		case LZLORD_THREE_ONE_DRAGON:
		case LZLORD_THREE_TWO_DRAGON: {
			parseCards(lastCard);
			lastCard.removeAllCards();

			// Triples come first, then pairs and singles, each pass from the highest point down.
			// Example: 4 9 9 9 becomes 9 9 9 4.
			for (int i = this.MAX_COUNT - 1; i >= this.MIN_POINT; i--) {
				if (m_cardCount[i] == 3) {
					lastCard.addCardSort(getCard(i, 0), getCard(i, 1),
							getCard(i, 2), null);

				}
			}
			for (int i = this.MAX_COUNT - 1; i >= this.MIN_POINT; i--) {
				if (m_cardCount[i] == 2) {
					lastCard.addCardSort(getCard(i, 0), getCard(i, 1), null,
							null);

				} else if (m_cardCount[i] == 1) {
					lastCard.addCard(getCard(i, 0));

				}
			}
			break;
		}
		case LZLORD_BOMB:
		case LZLORD_FOUR_WITH_TWO_ONE:
		case LZLORD_FOUR_WITH_TWO_TWO:
		case LZLORD_FOUR_WITH_ONE_TWO: {
			parseCards(lastCard);
			lastCard.removeAllCards();

			// Only the first four-of-a-kind from the low end leads; the pairs and singles after it
			// descend.
			for (int i = this.MIN_POINT; i < this.MAX_COUNT; i++) {
				if (m_cardCount[i] == 4) {
					lastCard.addCardSort(getCard(i, 0), getCard(i, 1),
							getCard(i, 2), getCard(i, 3));
					break;
				}
			}
			for (int i = this.MAX_COUNT - 1; i >= this.MIN_POINT; i--) {
				if (m_cardCount[i] == 2) {
					lastCard.addCardSort(getCard(i, 0), getCard(i, 1), null,
							null);
				} else if (m_cardCount[i] == 1) {
					lastCard.addCard(getCard(i, 0));
				}

			}
			break;
		}

		default:
			break;
		}
	}
}
