package cn.jj.mobile.games.lordlz.service.data;

/**
 * The card-type search that the LZ*Search classes share. It works on what LZCardPattern parsed:
 * the natural cards counted per point (point = value - 3, jokers 13 and 14) and the wild cards,
 * each of which may stand in for any point from 0 (3) to 12 (2). A pattern is a main part (one to
 * four cards a point, over a run of points for the dragons) and its kickers. "exact" readings use
 * every usable card of the list; the others pick cards out of it.
 */
final class LZSearch {
	private LZSearch() {
	}

	/** Cards a point in the main part. */
	static int per(int type) {
		switch (type) {
		case LZCardPattern.LZLORD_DOUBLE_CARDS:
		case LZCardPattern.LZLORD_DOUBLE_DRAGON:
			return 2;
		case LZCardPattern.LZLORD_THREE_CARDS:
		case LZCardPattern.LZLORD_THREE_WITH_ONE:
		case LZCardPattern.LZLORD_THREE_WITH_TWO:
		case LZCardPattern.LZLORD_THREE_DRAGON:
		case LZCardPattern.LZLORD_THREE_ONE_DRAGON:
		case LZCardPattern.LZLORD_THREE_TWO_DRAGON:
			return 3;
		case LZCardPattern.LZLORD_BOMB:
		case LZCardPattern.LZLORD_FOUR_WITH_TWO_ONE:
		case LZCardPattern.LZLORD_FOUR_WITH_ONE_TWO:
		case LZCardPattern.LZLORD_FOUR_WITH_TWO_TWO:
			return 4;
		default:
			return 1;
		}
	}

	/** The shortest run of points; 1 for the types that are no dragon. */
	static int minRun(int type) {
		switch (type) {
		case LZCardPattern.LZLORD_SINGLE_DRAGON:
			return 5;
		case LZCardPattern.LZLORD_DOUBLE_DRAGON:
			return 3;
		case LZCardPattern.LZLORD_THREE_DRAGON:
		case LZCardPattern.LZLORD_THREE_ONE_DRAGON:
		case LZCardPattern.LZLORD_THREE_TWO_DRAGON:
			return 2;
		default:
			return 1;
		}
	}

	/** Kicker units of a pattern whose main run has run points. */
	static int kickers(int type, int run) {
		switch (type) {
		case LZCardPattern.LZLORD_THREE_WITH_ONE:
		case LZCardPattern.LZLORD_THREE_WITH_TWO:
		case LZCardPattern.LZLORD_FOUR_WITH_ONE_TWO:
			return 1;
		case LZCardPattern.LZLORD_FOUR_WITH_TWO_ONE:
		case LZCardPattern.LZLORD_FOUR_WITH_TWO_TWO:
			return 2;
		case LZCardPattern.LZLORD_THREE_ONE_DRAGON:
		case LZCardPattern.LZLORD_THREE_TWO_DRAGON:
			return run;
		default:
			return 0;
		}
	}

	/** Cards a kicker unit: 1 (a single) or 2 (a pair). */
	static int kickerSize(int type) {
		switch (type) {
		case LZCardPattern.LZLORD_THREE_WITH_TWO:
		case LZCardPattern.LZLORD_THREE_TWO_DRAGON:
		case LZCardPattern.LZLORD_FOUR_WITH_ONE_TWO:
		case LZCardPattern.LZLORD_FOUR_WITH_TWO_TWO:
			return 2;
		default:
			return 1;
		}
	}

	/** Cards a pattern of this type and run takes. */
	static int length(int type, int run) {
		return per(type) * run + kickers(type, run) * kickerSize(type);
	}

	/** Usable cards of the parsed list: the natural ones counted per point and the wild ones. */
	static int total(LZCardPattern p) {
		int n = p.m_lzCount;
		for (int i = 0; i < p.m_cardCount.length; i++) {
			n += p.m_cardCount[i];
		}
		return n;
	}

	/** The run of a pattern of this type with len cards, or 0 if no run fits. */
	static int runOf(int type, int len) {
		int unit = per(type) + (minRun(type) > 1 ? kickers(type, 1) * kickerSize(type) : 0);
		if (minRun(type) == 1) {
			return length(type, 1) == len ? 1 : 0;
		}
		return len % unit == 0 && len / unit >= minRun(type) ? len / unit : 0;
	}

	/**
	 * Finds the patterns of type with the given run whose value is above minValue, adding them to
	 * the pattern list when add is set; returns how many there are.
	 */
	static int find(LZCardPattern p, int type, int run, int minValue, boolean exact, boolean add) {
		int per = per(type);
		int size = kickerSize(type);
		int units = kickers(type, run);
		int all = total(p);
		if (exact && all != length(type, run)) {
			return 0;
		}
		boolean dragon = minRun(type) > 1;
		int lastStart = dragon ? 11 - run + 1 : (per == 1 ? 14 : 12);
		int lzPoint = p.m_lzCardValue - 3;
		int found = 0;
		for (int s = 0; s <= lastStart; s++) {
			int top = s + run - 1;
			int value = (dragon ? top : s) + 3;
			if (value <= minValue) {
				continue;
			}
			int[] rem = p.m_cardCount.clone();
			int need = 0;
			int natural = 0;
			for (int pt = s; pt <= top; pt++) {
				int have = Math.min(per, rem[pt]);
				natural += have;
				need += per - have;
				rem[pt] -= have;
			}
			if (need > p.m_lzCount || (need > 0 && top > 12)) {
				continue;
			}
			// Wild cards alone are no play (four of them are a bomb, found by bombs).
			if (natural == 0) {
				continue;
			}
			for (int pt = s; pt <= top; pt++) {
				rem[pt] = 0;
			}
			int wild = p.m_lzCount - need;
			int[] kick = new int[15];
			int kickWild = 0;
			int got = 0;
			for (int pt = 0; pt < 15 && got < units; pt++) {
				while (got < units && rem[pt] - kick[pt] >= size) {
					kick[pt] += size;
					got++;
				}
			}
			if (size == 2) {
				for (int pt = 0; pt <= 12 && got < units && wild > kickWild; pt++) {
					if (rem[pt] - kick[pt] == 1) {
						kick[pt]++;
						kickWild++;
						got++;
					}
				}
			}
			while (got < units && wild - kickWild >= size) {
				kickWild += size;
				got++;
			}
			if (got < units) {
				continue;
			}
			if (exact && need + kickWild != p.m_lzCount) {
				continue;
			}
			int used = per * run + kickWild;
			for (int pt = 0; pt < 15; pt++) {
				used += kick[pt];
			}
			if (exact && used != all) {
				continue;
			}
			found++;
			if (add) {
				LZCardsInfo info = new LZCardsInfo(type, value);
				int w = 0;
				for (int pt = s; pt <= top; pt++) {
					int have = Math.min(per, p.m_cardCount[pt]);
					for (int i = 0; i < per; i++) {
						info.addCard(i < have ? p.getCard(pt, i) : p.getLZCard(pt, w++));
					}
				}
				for (int pt = 0; pt < 15; pt++) {
					int nat = Math.min(kick[pt], rem[pt]);
					for (int i = 0; i < kick[pt]; i++) {
						info.addCard(i < nat ? p.getCard(pt, i) : p.getLZCard(pt, w++));
					}
				}
				for (int i = 0; i < kickWild; i++) {
					info.addCard(p.getLZCard(lzPoint, w++));
				}
				if (dragon && per == 3) {
					info.setTripleDragonCount(run);
				}
				p.addPatternList(info);
			}
		}
		return found;
	}

	/** Rank of a bomb: soft (with wild cards) below hard below four wild cards; the point decides within. */
	static int bombRank(boolean pure, boolean soft, int value) {
		return (pure ? 200 : (soft ? 0 : 100)) + value;
	}

	/** The bombs of the list ranked above minRank (all of them for -1), weakest first. */
	static int bombs(LZCardPattern p, int minRank, boolean exact, boolean add) {
		if (exact && total(p) != 4) {
			return 0;
		}
		int found = 0;
		int lzPoint = p.m_lzCardValue - 3;
		for (int pass = 0; pass < 3; pass++) {
			for (int pt = 0; pt <= 12; pt++) {
				int have = Math.min(4, p.m_cardCount[pt]);
				boolean pure = have == 0;
				if (pure ? (pass != 2 || pt != lzPoint || p.m_lzCount < 4) : (pass == 2 || (pass == 1) != (have == 4))) {
					continue;
				}
				if (have + p.m_lzCount < 4 || bombRank(pure, have < 4, pt + 3) <= minRank) {
					continue;
				}
				found++;
				if (add) {
					LZCardsInfo info = new LZCardsInfo(LZCardPattern.LZLORD_BOMB, pt + 3);
					for (int i = 0; i < 4; i++) {
						info.addCard(i < have ? p.getCard(pt, i) : p.getLZCard(pt, i - have));
					}
					p.addPatternList(info);
				}
			}
		}
		return found;
	}

	/** The rocket (both jokers), if the list holds it (and nothing else, when exact). */
	static int missile(LZCardPattern p, boolean exact, boolean add) {
		if (!p.hasMissile() || (exact && total(p) != 2)) {
			return 0;
		}
		if (add) {
			p.addPatternList(LZCardPattern.LZLORD_DOUBLE_JOKER, 17, p.getCard(13, 0), p.getCard(14, 0), null, null);
		}
		return 1;
	}

	/** Patterns that beat beat: the same type and length with a higher value, then the bombs and the rocket. */
	static int search(int type, LZCardsInfo beat, LZCardPattern p, boolean exact, boolean add) {
		int found = 0;
		if (type == LZCardPattern.LZLORD_DOUBLE_JOKER) {
			return 0;
		}
		if (type == LZCardPattern.LZLORD_BOMB) {
			found += bombs(p, bombRank(beat.IsPureSoftBomb(), beat.IsSoftBomb(), beat.getValue()), exact, add);
		} else {
			int run = runOf(type, beat.getLength());
			if (run > 0) {
				found += find(p, type, run, beat.getValue(), exact, add);
			}
			found += bombs(p, -1, exact, add);
		}
		return found + missile(p, exact, add);
	}

	/** Readings of the list as type: every usable card (exact), or the ones it holds, longest first. */
	static int product(int type, LZCardPattern p, boolean exact) {
		if (type == LZCardPattern.LZLORD_BOMB) {
			return bombs(p, -1, exact, true);
		}
		if (type == LZCardPattern.LZLORD_DOUBLE_JOKER) {
			return missile(p, exact, true);
		}
		if (exact) {
			int run = runOf(type, total(p));
			return run > 0 ? find(p, type, run, -1, true, true) : 0;
		}
		int found = 0;
		for (int run = minRun(type) == 1 ? 1 : 12; run >= minRun(type); run--) {
			found += find(p, type, run, -1, false, true);
		}
		return found;
	}
}
