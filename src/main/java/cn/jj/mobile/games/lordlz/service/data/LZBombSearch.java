package cn.jj.mobile.games.lordlz.service.data;

/** Search for 炸弹 (four of a kind), wild cards included. */
final class LZBombSearch {
	private static final int TYPE = LZCardPattern.LZLORD_BOMB;

	private LZBombSearch() {
	}

	/** Adds the patterns of the list that beat beat (of all its cards when exact). */
	static void search(LZCardsInfo beat, LZCardPattern p, boolean exact) {
		LZSearch.search(TYPE, beat, p, exact, true);
	}

	/** Whether the list holds a pattern that beats last. */
	static boolean isGreater(LZCardsInfo last, LZCardPattern p) {
		return LZSearch.search(TYPE, last, p, false, false) > 0;
	}

	/** Adds every bomb of the list, weakest first. */
	static void addBombs(LZCardPattern p) {
		LZSearch.bombs(p, -1, false, true);
	}

	/** Adds the list as a bomb if all of it is one. */
	static boolean tryProductCards(LZCardPattern p, boolean exact) {
		return LZSearch.bombs(p, -1, exact, true) > 0;
	}
}
