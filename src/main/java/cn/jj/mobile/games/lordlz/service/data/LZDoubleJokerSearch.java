package cn.jj.mobile.games.lordlz.service.data;

/** Search for 王炸 (both jokers), wild cards included. */
final class LZDoubleJokerSearch {
	private static final int TYPE = LZCardPattern.LZLORD_DOUBLE_JOKER;

	private LZDoubleJokerSearch() {
	}

	/** Adds the patterns of the list that beat beat (of all its cards when exact). */
	static void search(LZCardsInfo beat, LZCardPattern p, boolean exact) {
		LZSearch.search(TYPE, beat, p, exact, true);
	}

	/** Whether the list holds a pattern that beats last. */
	static boolean isGreater(LZCardsInfo last, LZCardPattern p) {
		return LZSearch.search(TYPE, last, p, false, false) > 0;
	}

	/** Adds the rocket if the list holds both jokers. */
	static void addMissiles(LZCardPattern p) {
		LZSearch.missile(p, false, true);
	}

	/** Adds the list as the rocket if it is both jokers. */
	static boolean tryProductCards(LZCardPattern p, boolean exact) {
		return LZSearch.missile(p, exact, true) > 0;
	}
}
