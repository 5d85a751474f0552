/*
 * Checks CardPattern.parseCards on small fixed card sets, and checks LordUtil's pair-chain finder,
 * using the numbering in the class comment to turn each number into a rank.
 */
package cn.jj.mobile.games.lord.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Card types and comparisons of the classic table (cards by number: suit n / 13, rank n % 13 + 3). */
public class CardPatternTest {
	private static CardsInfo parse(Integer... cards) {
		return CardPattern.parseCards(cards);
	}

	@Test
	public void typesOfPlays() {
		// Card 2 has rank 2 % 13 + 3 = 5. The bomb's 43, 30, 17 and 4 all leave 4 mod 13, so it is
		// four cards of rank 7.
		assertEquals(CardPattern.SINGLE_CARD, parse(2).getType());
		assertEquals(5, parse(2).getValue());
		assertEquals(CardPattern.DOUBLE_JOKER, parse(53, 52).getType());
		CardsInfo bomb = parse(43, 30, 17, 4);
		assertEquals(CardPattern.FOUR_CARDS, bomb.getType());
		assertEquals(7, bomb.getValue());
		assertEquals(CardPattern.SINGLE_DRAGON, parse(4, 3, 2, 1, 0).getType());
		// Ranks 5 and 3 make no pair, and 12 down to 8 give ranks 15 down to 11, which the pattern
		// is expected to reject as a straight.
		assertEquals(CardPattern.ILLEGAL_CARDS, parse(2, 0).getType());
		assertEquals(CardPattern.ILLEGAL_CARDS, parse(12, 11, 10, 9, 8).getType());
	}

	@Test
	public void comparisons() {
		CardsInfo straight3to7 = parse(4, 3, 2, 1, 0);
		CardsInfo straight4to8 = parse(5, 4, 3, 2, 1);
		CardsInfo straight3to8 = parse(5, 4, 3, 2, 1, 0);
		CardsInfo bomb = parse(43, 30, 17, 4);
		assertTrue(straight4to8.greatThan(straight3to7));
		assertFalse(straight3to7.greatThan(straight4to8));
		// Only plays of the same type and length compare: six cards lose to five, and the pair 14,
		// 1 (two of rank 4) does not beat the single of rank 5.
		assertFalse(straight3to8.greatThan(straight3to7));
		assertTrue(bomb.greatThan(straight4to8));
		assertFalse(parse(14, 1).greatThan(parse(2)));
		assertTrue(parse(53, 52).greatThan(bomb));
		assertFalse(bomb.greatThan(parse(53, 52)));
	}

	/** Cards slid over: 6 5 5 4 4 3 3 (as the hand holds them, high to low) raise the three pairs only. */
	@Test
	public void pairChainLeavesTheNextSingleOut() {
		List<Card> hand = new ArrayList<Card>();
		// These numbers give ranks 6, 5, 5, 4, 4, 3, 3, so the three pairs make 6 cards and the
		// leading 6 stays out.
		for (int n : new int[] {3, 15, 2, 14, 1, 13, 0}) {
			Card c = new Card("");
			c.setOriginal(n);
			hand.add(c);
		}
		assertEquals(6, LordUtil.findDoubleDragonCard(hand).size());
	}
}
