package cn.jj.mobile.games.fydj.mivinix.www.ddz;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * The rules and the computer players of the game.
 *
 * Ranks (Card.num) run 3..14 for 3..A, 15 for 2, 16 and 17 for the jokers. Chains (straights,
 * pair straights, planes) use 3..A only. Type codes are those of CardsType. A set beats another
 * of the same type and card count with a higher max; a bomb beats every other type and a lower
 * bomb; the rocket beats everything.
 */
public class AI {

	private static final TipsCompare sTipsCompare = new TipsCompare();

	/** A set of cards by rank: take[r] cards of rank r. */
	private static class Cand {
		int type, max, size;
		int[] take = new int[18];

		Cand(int type, int max, int size) {
			this.type = type;
			this.max = max;
			this.size = size;
		}

		int count() {
			int n = 0;
			for (int r = 3; r < 18; r++)
				n += take[r];
			return n;
		}
	}

	// ------------------------------------------------------------------ rules

	private static int[] count(CardsArray cards) {
		int[] cnt = new int[18];
		if (cards != null) {
			for (int i = 0, n = cards.getCount(); i < n; i++)
				cnt[((Card) cards.get(i)).num]++;
		}
		return cnt;
	}

	private static int total(int[] cnt) {
		int n = 0;
		for (int r = 3; r < 18; r++)
			n += cnt[r];
		return n;
	}

	/** Highest top of a run of len ranks (all at most A) holding at least width cards each, or 0. */
	private static int findRun(int[] cnt, int len, int width, int above) {
		for (int top = 14; top > above && top - len + 1 >= 3; top--) {
			boolean ok = true;
			for (int r = top - len + 1; r <= top && ok; r++)
				ok = cnt[r] >= width;
			if (ok)
				return top;
		}
		return 0;
	}

	/** {type, max} of the cards counted in cnt; type 0 when they are no type. */
	private static int[] analyse(int[] cnt) {
		int n = total(cnt);
		int ranks = 0, minCnt = 5, maxCnt = 0, hi = 0, lo = 18, quad = 0, trio = 0;
		boolean hasPair = false;
		for (int r = 3; r < 18; r++) {
			if (cnt[r] == 0)
				continue;
			ranks++;
			minCnt = Math.min(minCnt, cnt[r]);
			maxCnt = Math.max(maxCnt, cnt[r]);
			hi = r;
			lo = Math.min(lo, r);
			if (cnt[r] == 4)
				quad = r;
			if (cnt[r] == 3)
				trio = r;
			if (cnt[r] == 2)
				hasPair = true;
		}
		if (n == 0)
			return new int[] { 0, 0 };
		if (n == 1)
			return new int[] { 1, hi };
		if (n == 2 && cnt[16] == 1 && cnt[17] == 1)
			return new int[] { 14, 17 };
		if (ranks == 1) {
			if (n == 2)
				return new int[] { 2, hi };
			if (n == 3)
				return new int[] { 3, hi };
			if (n == 4)
				return new int[] { 13, hi };
			return new int[] { 0, 0 };
		}
		if (hi <= 14 && hi - lo + 1 == ranks && minCnt == maxCnt) {
			if (maxCnt == 1 && ranks >= 5)
				return new int[] { 8, hi };
			if (maxCnt == 2 && ranks >= 3)
				return new int[] { 9, hi };
			if (maxCnt == 3 && ranks >= 2)
				return new int[] { 10, hi };
		}
		if (n == 4 && trio != 0)
			return new int[] { 4, trio };
		if (n == 5 && trio != 0 && hasPair)
			return new int[] { 5, trio };
		if (n == 6 && quad != 0)
			return new int[] { 6, quad };
		if (n == 8 && quad != 0) {
			boolean pairs = true;
			for (int r = 3; r < 18; r++)
				pairs &= (r == quad) || cnt[r] % 2 == 0;
			if (pairs)
				return new int[] { 7, quad };
		}
		if (n % 4 == 0 && n / 4 >= 2) {
			int top = findRun(cnt, n / 4, 3, 0);
			if (top != 0)
				return new int[] { 11, top };
		}
		if (n % 5 == 0 && n / 5 >= 2) {
			int k = n / 5;
			for (int top = 14; top - k + 1 >= 3; top--) {
				boolean ok = true;
				for (int r = 3; r < 18 && ok; r++) {
					boolean inChain = r <= top && r > top - k;
					ok = inChain ? cnt[r] == 3 : cnt[r] % 2 == 0;
				}
				if (ok)
					return new int[] { 12, top };
			}
		}
		return new int[] { 0, 0 };
	}

	/**
	 * The type of the cards, 0 when they may not be played together. The cards are reordered
	 * groups first (bombs, trios, pairs), with a card of the deciding rank first, so that
	 * get(0).num is the max of the set.
	 */
	public static int GetType(CardsArray cards) {
		int[] tm = analyse(count(cards));
		if (tm[0] != 0) {
			cards.sort(CardsArray.SORT_TYPE_ZHA);
			for (int i = 0, n = cards.getCount(); i < n; i++) {
				if (((Card) cards.get(i)).num == tm[1]) {
					if (i != 0)
						cards.swap(0, i);
					break;
				}
			}
		}
		return tm[0];
	}

	/** The chain length of a set of n cards of the type: 1 for the types without a chain. */
	public static int GetCardsTypeSize(int n, int type) {
		switch (type) {
		case 8:
			return n;
		case 9:
			return n / 2;
		case 10:
			return n / 3;
		case 11:
			return n / 4;
		case 12:
			return n / 5;
		default:
			return 1;
		}
	}

	private static boolean beats(int type, int max, int n, CardsType last) {
		if (type == 14)
			return last.type != 14;
		if (last.type == 14)
			return false;
		if (type == 13)
			return last.type != 13 || max > last.max;
		if (last.type == 13)
			return false;
		return type == last.type && n == last.cards.getCount() && max > last.max;
	}

	/** The cards on the table that the player must beat: the up player's, else the down player's. */
	private static CardsType lastCards(Player up, Player down) {
		CardsType last = up.getOutCards();
		return last != null ? last : down.getOutCards();
	}

	/** Whether the set may be played now: any set on a lead, else only one that beats the table. */
	public static boolean CheckCanOutCards(Player cur, Player up, Player down, CardsType cards) {
		if (cards == null || cards.type == 0)
			return false;
		CardsType last = lastCards(up, down);
		return last == null || beats(cards.type, cards.max, cards.cards.getCount(), last);
	}

	/** Removes the cards from the array; false if any of them was not there. */
	public static boolean DeleteCards(CardsArray from, CardsArray cards) {
		if (from == null || cards == null)
			return false;
		boolean all = true;
		for (int i = 0, n = cards.getCount(); i < n; i++) {
			if (!from.remove(cards.get(i), false))
				all = false;
		}
		return all;
	}

	/** The highest rank among the cards, -1 when there are none. */
	public static int CalculateMaxDan(CardsArray cards) {
		int[] cnt = count(cards);
		for (int r = 17; r >= 3; r--)
			if (cnt[r] > 0)
				return r;
		return -1;
	}

	/** 17 when the cards hold the rocket, else the rank of the highest bomb, else -1. */
	public static int CalculateMaxZha(CardsArray cards) {
		return maxZha(count(cards));
	}

	private static int maxZha(int[] cnt) {
		if (cnt[16] > 0 && cnt[17] > 0)
			return 17;
		for (int r = 15; r >= 3; r--)
			if (cnt[r] == 4)
				return r;
		return -1;
	}

	/** The biggest set of each kind that can be made from the cards (those of the opponents). */
	public static BiggestCards GetBiggestCards(CardsArray cards) {
		int[] cnt = count(cards);
		BiggestCards b = new BiggestCards();
		for (int r = 3; r < 18; r++) {
			if (cnt[r] >= 1)
				b.dan = r;
			if (cnt[r] >= 2)
				b.dui = r;
			if (cnt[r] >= 3)
				b.san = r;
		}
		if (b.san != -1) {
			for (int r = 3; r < 16; r++)
				if (r != b.san && cnt[r] >= 2)
					b.sanWithDui = b.san;
		}
		// each row: {chain length, highest top of such a chain or 0}
		for (int i = 0; i < b.shun.length; i++)
			b.shun[i] = new int[] { 5 + i, findRun(cnt, 5 + i, 1, 0) };
		for (int i = 0; i < b.shun2.length; i++)
			b.shun2[i] = new int[] { 3 + i, findRun(cnt, 3 + i, 2, 0) };
		for (int i = 0; i < b.shun3.length; i++)
			b.shun3[i] = new int[] { 2 + i, findRun(cnt, 2 + i, 3, 0) };
		for (int i = 0; i < b.feijiWithDui.length; i++) {
			int top = findRun(cnt, 2 + i, 3, 0);
			int pairs = 0;
			for (int r = 3; r < 16; r++)
				if ((r > top || r <= top - 2 - i) && cnt[r] >= 2)
					pairs++;
			b.feijiWithDui[i] = new int[] { 2 + i, (top != 0 && pairs >= 2 + i) ? top : 0 };
		}
		b.zha = maxZha(cnt);
		return b;
	}

	/** Whether the opponent holding n of these cards may have a bomb or the rocket. */
	public static boolean OpponentHasZha(CardsArray cards, int n) {
		int[] cnt = count(cards);
		if (n >= 2 && cnt[16] > 0 && cnt[17] > 0)
			return true;
		if (n >= 4) {
			for (int r = 3; r < 16; r++)
				if (cnt[r] == 4)
					return true;
		}
		return false;
	}

	// ------------------------------------------------------------------ sets from a hand

	/**
	 * Kickers: k ranks outside lo..hi with at least width cards each, lowest first, taking ranks
	 * that hold exactly width cards before breaking bigger groups; 2s and jokers only if needed.
	 */
	private static boolean addKickers(int[] cnt, Cand c, int lo, int hi, int k, int width) {
		List<Integer> order = new ArrayList<Integer>();
		for (int pass = 0; pass < 3; pass++) {
			for (int r = 3; r < 18; r++) {
				if (r >= lo && r <= hi || cnt[r] - c.take[r] < width)
					continue;
				boolean big = r >= 15;
				boolean exact = cnt[r] == width;
				if (pass == 0 && exact && !big || pass == 1 && !exact && !big || pass == 2 && big)
					order.add(r);
			}
		}
		if (order.size() < k)
			return false;
		for (int i = 0; i < k; i++)
			c.take[order.get(i)] += width;
		return true;
	}

	/** Every set of the hand that beats a set of the type, max and chain size, bombs and rocket included. */
	private static List<Cand> beating(int[] cnt, int type, int max, int size) {
		List<Cand> out = new ArrayList<Cand>();
		switch (type) {
		case 1:
		case 2:
		case 3:
		case 13: {
			int width = (type == 13) ? 4 : type;
			for (int r = max + 1; r < 18; r++) {
				if (cnt[r] >= width) {
					Cand c = new Cand(type, r, 1);
					c.take[r] = width;
					out.add(c);
				}
			}
			break;
		}
		case 4:
		case 5:
		case 6:
		case 7: {
			int width = (type <= 5) ? 3 : 4;
			for (int r = max + 1; r < 16; r++) {
				if (cnt[r] >= width) {
					Cand c = new Cand(type, r, 1);
					c.take[r] = width;
					boolean ok = (type == 4) ? addKickers(cnt, c, r, r, 1, 1)
							: (type == 5) ? addKickers(cnt, c, r, r, 1, 2)
							: (type == 6) ? addKickers(cnt, c, r, r, 2, 1)
							: addKickers(cnt, c, r, r, 2, 2);
					if (ok)
						out.add(c);
				}
			}
			break;
		}
		case 8:
		case 9:
		case 10:
		case 11:
		case 12: {
			int width = (type == 8) ? 1 : (type == 9) ? 2 : 3;
			for (int top = max + 1; top <= 14; top++) {
				int lo = top - size + 1;
				if (lo < 3)
					continue;
				boolean ok = true;
				for (int r = lo; r <= top && ok; r++)
					ok = cnt[r] >= width;
				if (!ok)
					continue;
				Cand c = new Cand(type, top, size);
				for (int r = lo; r <= top; r++)
					c.take[r] = width;
				if (type == 11)
					ok = addKickers(cnt, c, lo, top, size, 1);
				else if (type == 12)
					ok = addKickers(cnt, c, lo, top, size, 2);
				if (ok)
					out.add(c);
			}
			break;
		}
		}
		if (type < 13) {
			for (int r = 3; r < 16; r++) {
				if (cnt[r] == 4) {
					Cand c = new Cand(13, r, 1);
					c.take[r] = 4;
					out.add(c);
				}
			}
		}
		if (type != 14 && cnt[16] > 0 && cnt[17] > 0) {
			Cand c = new Cand(14, 17, 1);
			c.take[16] = c.take[17] = 1;
			out.add(c);
		}
		return out;
	}

	private static CardsType toCardsType(CardsArray hand, Cand c) {
		CardsArray cards = new CardsArray(GameConstants.MAX_CARDS_COUNT_OF_PLAYER);
		int[] need = c.take.clone();
		for (int i = 0, n = hand.getCount(); i < n; i++) {
			Card card = (Card) hand.get(i);
			if (need[card.num] > 0) {
				need[card.num]--;
				cards.add(card);
			}
		}
		GetType(cards);
		return CardsType.newCardsType(cards, c.type, c.max, c.size);
	}

	/** Straights worth making: runs of at least 5 that use at least 3 cards no other group wants. */
	private static Shun findShun(int[] c) {
		Shun shun = new Shun();
		for (int lo = 3; lo <= 10; lo++) {
			if (c[lo] == 0)
				continue;
			int hi = lo;
			while (hi + 1 <= 14 && c[hi + 1] > 0)
				hi++;
			// drop ends that would break a pair or a trio while the run stays long enough
			while (hi - lo + 1 > 5 && c[hi] > 1)
				hi--;
			while (hi - lo + 1 > 5 && c[lo] > 1)
				lo++;
			if (hi - lo + 1 < 5)
				continue;
			int singles = 0;
			for (int r = lo; r <= hi; r++)
				if (c[r] == 1)
					singles++;
			if (singles >= 3) {
				Cand cand = new Cand(8, hi, hi - lo + 1);
				for (int r = lo; r <= hi; r++)
					cand.take[r] = 1;
				shun.shunList.add(cand);
				shun.min = lo;
				shun.max = hi;
				shun.size = hi - lo + 1;
				shun.cardsNum = shun.size;
				return shun;
			}
		}
		return shun;
	}

	/** Chains of ranks holding exactly width cards: pair straights (3+) or planes (2+). */
	private static void takeChains(int[] c, int width, int minLen, int type, List<Cand> groups) {
		for (int lo = 3; lo <= 14; lo++) {
			if (c[lo] != width)
				continue;
			int hi = lo;
			while (hi + 1 <= 14 && c[hi + 1] == width)
				hi++;
			if (hi - lo + 1 >= minLen) {
				Cand cand = new Cand(type, hi, hi - lo + 1);
				for (int r = lo; r <= hi; r++) {
					cand.take[r] = width;
					c[r] = 0;
				}
				groups.add(cand);
			}
			lo = hi;
		}
	}

	/**
	 * Splits the hand into the sets a player would play one by one: rocket, bombs, straights,
	 * pair straights, planes, trios (with the smallest singles or pairs as kickers), pairs and
	 * singles. Fewer sets means fewer turns to empty the hand.
	 */
	private static List<Cand> split(int[] cnt) {
		int[] c = cnt.clone();
		List<Cand> groups = new ArrayList<Cand>();
		if (c[16] > 0 && c[17] > 0) {
			Cand rocket = new Cand(14, 17, 1);
			rocket.take[16] = rocket.take[17] = 1;
			c[16] = c[17] = 0;
			groups.add(rocket);
		}
		for (int r = 3; r < 16; r++) {
			if (c[r] == 4) {
				Cand bomb = new Cand(13, r, 1);
				bomb.take[r] = 4;
				c[r] = 0;
				groups.add(bomb);
			}
		}
		for (Shun shun = findShun(c); !shun.shunList.isEmpty(); shun = findShun(c)) {
			Cand s = (Cand) shun.shunList.get(0);
			for (int r = shun.min; r <= shun.max; r++)
				c[r]--;
			groups.add(s);
		}
		takeChains(c, 2, 3, 9, groups);
		int firstPlane = groups.size();
		takeChains(c, 3, 2, 10, groups);
		List<Cand> trios = new ArrayList<Cand>(groups.subList(firstPlane, groups.size()));
		BasicTypes basic = new BasicTypes();
		for (int r = 3; r < 18; r++) {
			if (c[r] == 1)
				basic.dan.add(r);
			else if (c[r] == 2)
				basic.dui.add(r);
			else if (c[r] == 3)
				basic.san.add(r);
		}
		for (Object r : basic.san) {
			Cand t = new Cand(3, (Integer) r, 1);
			t.take[(Integer) r] = 3;
			trios.add(t);
			groups.add(t);
		}
		// kickers: the smallest singles below 2, else the smallest pairs below A
		for (Cand t : trios) {
			int k = t.size;
			List dan = basic.dan, dui = basic.dui;
			if (countBelow(dan, 15) >= k) {
				for (int i = 0; i < k; i++)
					t.take[(Integer) dan.remove(0)] = 1;
				t.type = (t.type == 3) ? 4 : 11;
			} else if (countBelow(dui, 14) >= k) {
				for (int i = 0; i < k; i++)
					t.take[(Integer) dui.remove(0)] = 2;
				t.type = (t.type == 3) ? 5 : 12;
			}
		}
		for (Object r : basic.dui) {
			Cand p = new Cand(2, (Integer) r, 1);
			p.take[(Integer) r] = 2;
			groups.add(p);
		}
		for (Object r : basic.dan) {
			Cand s = new Cand(1, (Integer) r, 1);
			s.take[(Integer) r] = 1;
			groups.add(s);
		}
		return groups;
	}

	private static int countBelow(List ranks, int limit) {
		int n = 0;
		for (Object r : ranks)
			if ((Integer) r < limit)
				n++;
		return n;
	}

	private static int[] minus(int[] cnt, Cand c) {
		int[] left = cnt.clone();
		for (int r = 3; r < 18; r++)
			left[r] -= c.take[r];
		return left;
	}

	/** Whether some set the opponents can make out of their cards beats the set. */
	private static boolean beatable(Cand c, int[] others) {
		return others == null || !beating(others, c.type, c.max, c.size).isEmpty();
	}

	/**
	 * Fills the player's picture of the hand: its sets by kind, sorted by max, and the counts of
	 * small and big ones (a big one is a set the other players cannot beat).
	 */
	public static void MakeCards(CardsArray leftCards, PlayersCardsInfo cardsInfo, OtherPlayersInfo otherInfo) {
		int[] cnt = count(leftCards);
		int[] others = (otherInfo != null && otherInfo.otherPlayersCards != null) ? count(otherInfo.otherPlayersCards) : null;
		CardsAfterMake made = make(leftCards, cnt);
		cardsInfo.allCardsType = made.splitCards;
		cardsInfo.cardsList = new CardsList();
		cardsInfo.cardsList.cardsNotSet.addAll(made.leftCards);
		CardsInfo info = new CardsInfo();
		List<Cand> groups = split(cnt);
		for (int i = 0; i < groups.size(); i++) {
			Cand g = groups.get(i);
			CardsType ct = toCardsType(leftCards, g);
			boolean big = !beatable(g, others);
			CardsList l = cardsInfo.cardsList;
			switch (g.type) {
			case 1: l.danList.add(ct); if (big) info.bigDanCount++; else info.smallDanCount++; break;
			case 2: l.duiList.add(ct); if (big) info.bigDuiCount++; else info.smallDuiCount++; break;
			case 3: l.sanList.add(ct); if (big) info.bigSanCount++; else info.smallSanCount++; break;
			case 4: l.withDanList.add(ct); if (big) info.bigSanWithDanCount++; else info.smallSanWithDanCount++; break;
			case 5: l.withDuiList.add(ct); if (big) info.bigSanWithDuiCount++; else info.smallSanWithDuiCount++; break;
			case 8: l.shunList.add(ct); if (big) info.bigShunCount++; else info.smallShunCount++; break;
			case 9: l.shun2List.add(ct); if (big) info.bigShun2Count++; else info.smallShun2Count++; break;
			case 10: l.shun3WithNoCardsList.add(ct); if (big) info.bigShun3Count++; else info.smallShun3Count++; break;
			case 11: l.feijiList.add(ct); if (big) info.bigFeijiWithDanCount++; else info.smallFeijiWithDanCount++; break;
			case 12: l.feijiList.add(ct); if (big) info.bigFeijiWithDuiCount++; else info.smallFeijiWithDuiCount++; break;
			default: l.zhaList.add(ct); info.zhaCount++; break;
			}
			if (!big && g.type < 13)
				info.smallCardTypeCount++;
			info.value += big ? g.count() : 0;
		}
		info.step = groups.size();
		info.definitelyWinOutCards = info.smallCardTypeCount <= 1;
		info.definitelyWinSuppressCards = info.smallCardTypeCount == 0;
		info.nextStepNoDan = cardsInfo.cardsList.danList.isEmpty();
		cardsInfo.info = info;
	}

	/** The hand's sets sorted by max (lowest first), and the single cards among them. */
	private static CardsAfterMake make(CardsArray hand, int[] cnt) {
		List<Cand> groups = split(cnt);
		Vector sets = new Vector();
		CardsArray singles = new CardsArray(GameConstants.MAX_CARDS_COUNT_OF_PLAYER);
		for (Cand g : groups) {
			CardsType ct = toCardsType(hand, g);
			sets.add(ct);
			if (g.type == 1)
				singles.addAll(ct.cards);
		}
		Collections.sort(sets, new java.util.Comparator() {
			public int compare(Object a, Object b) {
				return ((CardsType) a).max - ((CardsType) b).max;
			}
		});
		return new CardsAfterMake(sets, singles);
	}

	// ------------------------------------------------------------------ the computer players

	/** The bid 0..3 for a dealt hand: rocket, jokers, 2s and bombs make it strong. */
	public static int GetPlayerGrade(CardsArray cards) {
		int[] cnt = count(cards);
		BasicTypes basic = new BasicTypes();
		basic.huo = cnt[16] > 0 && cnt[17] > 0;
		for (int r = 3; r < 16; r++)
			if (cnt[r] == 4)
				basic.si.add(r);
		int score = basic.huo ? 8 : cnt[17] * 4 + cnt[16] * 3;
		score += cnt[15] * 2 + basic.si.size() * 6;
		if (split(cnt).size() <= 6)
			score += 2;
		if (score >= 10)
			return 3;
		if (score >= 7)
			return 2;
		if (score >= 5)
			return 1;
		return 0;
	}

	private static int[] othersOf(Player cur) {
		CardsArray others = cur.otherPlayersInfo.otherPlayersCards;
		if (others == null)
			others = Keeper.GetOtherPlayersCards(cur.leftCards);
		return count(others);
	}

	/** Cards left to the nearest opponent: the landowner for a peasant, the shorter peasant hand for him. */
	private static int enemyLeft(Player cur, Player up, Player down) {
		if (cur.isLandowner)
			return Math.min(up.leftCards.getCount(), down.leftCards.getCount());
		return up.isLandowner ? up.leftCards.getCount() : down.leftCards.getCount();
	}

	/** Leads a new round. */
	public static CardsType PickCards(Player cur, Player up, Player down) {
		int[] cnt = count(cur.leftCards);
		int[] others = othersOf(cur);
		List<Cand> groups = split(cnt);
		if (groups.size() == 1)
			return toCardsType(cur.leftCards, groups.get(0));
		// two sets left and one of them cannot be beaten: play that one, the other goes next
		if (groups.size() == 2) {
			for (Cand g : groups)
				if (!beatable(g, others))
					return toCardsType(cur.leftCards, g);
		}
		// a peasant whose partner, playing next, has one card left leads his lowest card
		Player partner = cur.isLandowner ? null : (up.isLandowner ? down : up);
		if (partner == down && down.leftCards.getCount() == 1) {
			for (int r = 3; r < 18; r++) {
				if (cnt[r] > 0) {
					Cand c = new Cand(1, r, 1);
					c.take[r] = 1;
					return toCardsType(cur.leftCards, c);
				}
			}
		}
		int enemy = enemyLeft(cur, up, down);
		Cand best = null;
		for (Cand g : groups) {
			if (g.type >= 13)
				continue;
			// no single to an opponent with one card, no pair to one with two, while there is choice
			if (enemy == 1 && g.type == 1 || enemy == 2 && g.type == 2)
				continue;
			if (best == null || g.max < best.max || g.max == best.max && g.count() > best.count())
				best = g;
		}
		if (best == null) {
			for (Cand g : groups) {
				// only singles (the highest first, the opponent has one card) or bombs remain
				if (g.type < 13 && (best == null || g.max > best.max))
					best = g;
			}
		}
		if (best == null)
			best = groups.get(groups.size() - 1);
		return toCardsType(cur.leftCards, best);
	}

	/**
	 * The best answer to last from the hand, or null: the set that leaves the fewest sets in the
	 * hand (then the lowest). A bomb or the rocket only when an opponent is close to going out, or
	 * when it leaves at most two sets. A set that splits the hand is only played against an
	 * opponent with few cards, or if the loss is one set and the set is below 2.
	 */
	private static CardsType follow(CardsType last, Player cur, int enemy) {
		int[] cnt = count(cur.leftCards);
		int baseSteps = split(cnt).size();
		CardsAfterForce best = null, bestZha = null;
		Cand bestCand = null, bestZhaCand = null;
		for (Cand c : beating(cnt, last.type, last.max, last.size)) {
			CardsAfterForce f = new CardsAfterForce();
			f.pn = cur.getPlayerType();
			int[] left = minus(cnt, c);
			int steps = total(left) == 0 ? 0 : split(left).size();
			f.noLoss = steps < baseSteps;
			f.hasLotLoss = steps > baseSteps;
			f.cardsInfo = new PlayersCardsInfo();
			f.cardsInfo.info.step = steps;
			if (steps == 0)
				return toCardsType(cur.leftCards, c);
			boolean zha = c.type >= 13 && last.type < 13;
			if (zha) {
				if (bestZha == null || steps < bestZha.cardsInfo.info.step) {
					bestZha = f;
					bestZhaCand = c;
				}
			} else if (best == null || steps < best.cardsInfo.info.step) {
				best = f;
				bestCand = c;
			}
		}
		if (best != null && (best.noLoss || enemy <= 8
				|| best.cardsInfo.info.step <= baseSteps + 1 && bestCand.max < 15)) {
			return toCardsType(cur.leftCards, bestCand);
		}
		if (bestZha != null && (enemy <= 5 || bestZha.cardsInfo.info.step <= 2))
			return toCardsType(cur.leftCards, bestZhaCand);
		return null;
	}

	/** The landowner answers last, or passes (null). */
	public static CardsType LandownerOutCards(CardsType last, Player cur, Player up, Player down) {
		return follow(last, cur, enemyLeft(cur, up, down));
	}

	/**
	 * A peasant answers last, or passes (null). He lets his partner's cards stand unless he can
	 * go out on them.
	 */
	public static CardsType PeasantSuppressCards(CardsType last, Player cur, Player up, Player down) {
		Player lastPlayer = (up.getOutCards() != null) ? up : down;
		if (!lastPlayer.isLandowner) {
			int[] cnt = count(cur.leftCards);
			for (Cand c : beating(cnt, last.type, last.max, last.size))
				if (c.count() == total(cnt) && c.type < 13)
					return toCardsType(cur.leftCards, c);
			return null;
		}
		return follow(last, cur, enemyLeft(cur, up, down));
	}

	/**
	 * The next tip for the human player against last: all his sets that beat it, lowest type and
	 * max first, one more per call and round again; null if none beats it.
	 */
	public static CardsType GetTips(CardsType last, Player playerM, Player playerU, Player playerD, TipsInfo info) {
		if (!info.sorted) {
			info.oldTips.removeAllElements();
			for (Cand c : beating(count(playerM.leftCards), last.type, last.max, last.size))
				info.oldTips.add(toCardsType(playerM.leftCards, c));
			Collections.sort(info.oldTips, sTipsCompare);
			info.sorted = true;
			info.index = 0;
		}
		if (info.oldTips.isEmpty())
			return null;
		CardsType tip = (CardsType) info.oldTips.get(info.index);
		info.index = (info.index + 1) % info.oldTips.size();
		return tip;
	}
}
