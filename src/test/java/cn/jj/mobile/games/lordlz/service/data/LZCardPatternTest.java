/*
 * Exercises LZCardPattern on hand-built cards. getProductCards lists the readings a set of cards
 * can take, greaterThan compares a raw set against a typed play, and getGreaterCards lists the
 * hints that beat a play. A card is built from a suit and a point, and its value reads as point +
 * 3: point 2 shows as 5, point 4 as 7.
 */
package cn.jj.mobile.games.lordlz.service.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Wildcard card types: the 7s are wild (point 4) and may stand for any rank from 3 to 2. */
public class LZCardPatternTest {
	/**
	 * The point of the 7s (4 + 3 = 7). wild() gives every wild card this point.
	 */
	private static final int SEVEN = 4;

	/**
	 * A natural, non-wild card of the suit and point.
	 */
	private static LZCard card(int color, int point) {
		return new LZCard(color, point, false, -1);
	}

	private static LZCard wild(int color) {
		return new LZCard(color, SEVEN, true, -1);
	}

	private static List hand(LZCard... cards) {
		return new ArrayList(Arrays.asList(cards));
	}

	/**
	 * An already typed play: the previous play that the cards under test must beat.
	 */
	private static LZCardsInfo play(int type, LZCard... cards) {
		return new LZCardsInfo(type, hand(cards));
	}

	@Test
	public void wildCardCompletesAPairAndAStraight() {
		// Point 2 (a 5) plus a wild card: the wild takes the 5's value, so the only reading is a
		// pair of 5s with value 5.
		List pairs = new LZCardPattern().getProductCards(hand(card(0, 2), wild(1)), true);
		assertEquals(1, pairs.size());
		LZCardsInfo pair = (LZCardsInfo) pairs.get(0);
		assertEquals(LZCardPattern.LZLORD_DOUBLE_CARDS, pair.getType());
		assertEquals(5, pair.getValue());
		for (Object c : pair.getLzCardList()) {
			assertEquals(5, ((LZCard) c).getValue());
		}

		// Points 1, 2, 3 and 5 are 4, 5, 6 and 8. The wild fills the 7, giving one straight from 4
		// to 8 whose value is its top card, 8, and whose length is 5.
		List straights = new LZCardPattern().getProductCards(hand(card(0, 1), card(0, 2), card(1, 3), card(0, 5), wild(2)), true);
		assertEquals(1, straights.size());
		LZCardsInfo straight = (LZCardsInfo) straights.get(0);
		assertEquals(LZCardPattern.LZLORD_SINGLE_DRAGON, straight.getType());
		assertEquals(8, straight.getValue());
		assertEquals(5, straight.getLength());
	}

	@Test
	public void cardsThatMakeNoTypeGiveNoReading() {
		// A 3 and a Q (points 0 and 9) make no type. Three 3s plus the Q make exactly one reading.
		assertTrue(new LZCardPattern().getProductCards(hand(card(0, 0), card(0, 9)), true).isEmpty());
		assertTrue(new LZCardPattern().getProductCards(hand(card(0, 0), card(1, 0), card(2, 0), card(0, 9)), true).size() == 1);
	}

	@Test
	public void softBombLosesToHardBombButBeatsPairs() {
		// Three 8s plus a wild make a soft bomb. It loses to four natural 6s even though 8 is
		// higher, yet it beats a pair.
		List softBomb = hand(card(0, 5), card(1, 5), card(2, 5), wild(0));
		LZCardsInfo hardBombOfSixes = play(LZCardPattern.LZLORD_BOMB, card(0, 3), card(1, 3), card(2, 3), card(3, 3));
		LZCardsInfo pairOfNines = play(LZCardPattern.LZLORD_DOUBLE_CARDS, card(0, 6), card(1, 6));
		assertFalse(new LZCardPattern().greaterThan(softBomb, hardBombOfSixes));
		assertTrue(new LZCardPattern().greaterThan(softBomb, pairOfNines));
		// Two natural 5s lose to the 9s. A 10 with a wild reads as a pair of 10s and wins.
		assertFalse(new LZCardPattern().greaterThan(hand(card(0, 2), card(3, 2)), pairOfNines));
		assertTrue(new LZCardPattern().greaterThan(hand(card(0, 7), wild(3)), pairOfNines));
	}

	@Test
	public void hintsBeatTheLastPlayOnly() {
		LZCardsInfo singleFive = play(LZCardPattern.LZLORD_SINGLE_CARD, card(0, 2));
		// Against a single 5, the hand holds a 3, a 9 and a wild. Only the 9 is offered.
		List hints = new LZCardPattern().getGreaterCards(hand(card(0, 0), card(1, 6), wild(2)), singleFive, false);
		List values = new ArrayList();
		for (Object o : hints) {
			assertEquals(LZCardPattern.LZLORD_SINGLE_CARD, ((LZCardsInfo) o).getType());
			values.add(((LZCardsInfo) o).getValue());
		}
		// the wild 7 alone is no play, as the table refuses it
		assertEquals(Arrays.asList(9), values);
	}
}
