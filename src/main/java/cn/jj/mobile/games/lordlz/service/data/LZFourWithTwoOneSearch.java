package cn.jj.mobile.games.lordlz.service.data;

/** Search for 四带二 (four with two singles), wild cards included. */
final class LZFourWithTwoOneSearch {
	private static final int TYPE = LZCardPattern.LZLORD_FOUR_WITH_TWO_ONE;

	private LZFourWithTwoOneSearch() {
	}

	/** Adds the patterns of the list that beat beat (of all its cards when exact). */
	static void search(LZCardsInfo beat, LZCardPattern p, boolean exact) {
		LZSearch.search(TYPE, beat, p, exact, true);
	}

	/** Whether the list holds a pattern that beats last. */
	static boolean isGreater(LZCardsInfo last, LZCardPattern p) {
		return LZSearch.search(TYPE, last, p, false, false) > 0;
	}

	/** Adds the readings of the list as this type: of all its cards when exact, else of the cards it holds. */
	static void addProductCards(LZCardPattern p, boolean exact) {
		LZSearch.product(TYPE, p, exact);
	}
}
