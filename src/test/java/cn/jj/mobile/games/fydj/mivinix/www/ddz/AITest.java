/*
 * Tests the stand-alone game's card rules in AI: type recognition, which set beats which, cycling
 * tips, the computer's bid grade, card deletion and the computer's answers. Helpers build hands
 * from ranks, wrap them as typed sets and seat three players linked in turn order. play puts a set
 * into a player's hand and then plays it, so the set is on the table as that player's last cards.
 * Type codes run from 1 to 14 in the order of the sets in the first test, and 0 means no type.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules of AI: card types, what beats what, tips and the computer's bid. */
public class AITest {

	/** Cards by rank (3..15, 16/17 jokers); suits rotate so equal ranks differ. */
	private static CardsArray cards(int... nums) {
		CardsArray a = new CardsArray(20);
		// used counts the cards of each rank so far, so repeats get suits 0, 1, 2 and 3. Its size
		// of 18 covers ranks up to 17, while jokers bypass it and take suit 4.
		int[] used = new int[18];
		for (int n : nums)
			a.add(n >= 16 ? new Card(n, 4) : new Card(n - 3, used[n]++));
		return a;
	}

	private static CardsType set(int... nums) {
		CardsArray c = cards(nums);
		// The type comes from GetType, the max is the num of card 0 after that call, and the size
		// comes from GetCardsTypeSize. For example, the size is 5 for a five-card straight and 2
		// for the eight-card triple chain with two singles.
		int type = AI.GetType(c);
		return CardsType.newCardsType(c, type, ((Card) c.get(0)).num, AI.GetCardsTypeSize(c.getCount(), type));
	}

	/** Three players in turn order m, d, u, each holding the given cards. */
	private static Player[] table(CardsArray m, CardsArray u, CardsArray d) {
		Player[] p = { new Player(1), new Player(2), new Player(3) };
		// Each player gets (up, down) as given, so m's up is u and m's down is d, and the two
		// other players follow round the same ring.
		p[0].setUpAndDownPlayer(p[1], p[2]);
		p[1].setUpAndDownPlayer(p[2], p[0]);
		p[2].setUpAndDownPlayer(p[0], p[1]);
		p[0].leftCards.addAll(m);
		p[1].leftCards.addAll(u);
		p[2].leftCards.addAll(d);
		return p;
	}

	/** The player puts the set on the table (it is added to his hand first). */
	private static void play(Player p, CardsType set) {
		// The previous play is cleared first so that only this set counts as the player's last
		// cards.
		p.clearLastOutCards();
		p.leftCards.addAll(set.cards);
		p.outCards(set);
	}

	@Test
	public void eachTypeIsRecognisedWithItsDecidingRankFirst() {
		// Set i should get type i + 1. max gives its deciding rank, for example 7 for the straight
		// 3 to 7, 10 for the pair chain down from 10, and 17 for the two jokers.
		int[][] sets = { { 9 }, { 9, 9 }, { 9, 9, 9 }, { 4, 9, 9, 9 }, { 9, 9, 9, 4, 4 },
				{ 9, 9, 9, 9, 3, 5 }, { 9, 9, 9, 9, 3, 3, 5, 5 }, { 3, 4, 5, 6, 7 }, { 10, 10, 9, 9, 8, 8 },
				{ 8, 8, 8, 9, 9, 9 }, { 8, 8, 8, 9, 9, 9, 3, 15 }, { 8, 8, 8, 9, 9, 9, 3, 3, 4, 4 },
				{ 9, 9, 9, 9 }, { 16, 17 } };
		int[] max = { 9, 9, 9, 9, 9, 9, 9, 7, 10, 9, 9, 9, 9, 17 };
		for (int i = 0; i < sets.length; i++) {
			CardsType t = set(sets[i]);
			assertEquals("type of set " + i, i + 1, t.type);
			assertEquals("max of set " + i, max[i], t.max);
		}
		assertEquals(5, set(3, 4, 5, 6, 7).size);
		assertEquals(2, set(8, 8, 8, 9, 9, 9, 3, 15).size);
	}

	@Test
	public void setsThatAreNoTypeAreRefused() {
		// GetType returns 0 for each of these, for example for a triple with two unlike singles,
		// two triples that are not adjacent, or a four with one single.
		int[][] bad = { { 3, 4 }, { 11, 12, 13, 14, 15 }, { 3, 4, 5, 6 }, { 9, 9, 9, 4, 5 },
				{ 8, 8, 8, 10, 10, 10 }, { 9, 9, 8, 8 }, { 9, 9, 9, 9, 3 }, { 15, 16 } };
		for (int[] b : bad)
			assertEquals(0, AI.GetType(cards(b)));
	}

	@Test
	public void onlyAHigherSetOfTheSameTypeAndLengthBeatsTheTable() {
		// The hands are empty, so the tests here use only the sets passed in.
		Player[] p = table(cards(), cards(), cards());
		Player m = p[0], u = p[1], d = p[2];
		assertTrue("any set may lead", AI.CheckCanOutCards(m, u, d, set(3, 3)));

		play(u, set(7, 7));
		assertTrue(AI.CheckCanOutCards(m, u, d, set(8, 8)));
		assertFalse("lower pair", AI.CheckCanOutCards(m, u, d, set(3, 3)));
		assertFalse("other type", AI.CheckCanOutCards(m, u, d, set(14)));

		play(u, set(4, 5, 6, 7, 8));
		assertTrue(AI.CheckCanOutCards(m, u, d, set(5, 6, 7, 8, 9)));
		// A straight of another length is refused, even a higher one.
		assertFalse("longer straight", AI.CheckCanOutCards(m, u, d, set(5, 6, 7, 8, 9, 10)));

		// the up player passed: the down player's cards are the ones to beat
		u.clearLastOutCards();
		play(d, set(5, 5, 5, 5));
		assertFalse("a set that is no bomb never beats a bomb", AI.CheckCanOutCards(m, u, d, set(9, 10, 11, 12, 13)));
	}

	@Test
	public void bombsBeatOtherTypesAndLowerBombsAndTheRocketBeatsAll() {
		Player[] p = table(cards(), cards(), cards());
		Player m = p[0], u = p[1], d = p[2];
		// Four 15s can be beaten by the jokers but not by the lower bomb of four 6s.
		play(u, set(15, 15, 15, 15));
		assertTrue(AI.CheckCanOutCards(m, u, d, set(16, 17)));
		assertFalse(AI.CheckCanOutCards(m, u, d, set(6, 6, 6, 6)));
		play(u, set(16, 17));
		assertFalse("nothing beats the rocket", AI.CheckCanOutCards(m, u, d, set(15, 15, 15, 15)));
	}

	@Test
	public void tipsGoThroughEveryBeatingSetThenRoundAgain() {
		// m holds pairs of 3 and 10, a triple of 12 and four 6s.
		Player[] p = table(cards(3, 3, 10, 10, 12, 12, 12, 6, 6, 6, 6), cards(), cards());
		Player m = p[0], u = p[1], d = p[2];
		play(u, set(9, 9));
		TipsInfo info = new TipsInfo();
		// Against u's pair of 9 the tips run pair 10, then a pair from the 12 triple, then the 6
		// bomb (type 13), and then back to pair 10. The pair of 3 never comes up because it is
		// lower than 9. info keeps the place between calls.
		int[] expected = { 10, 12, 6, 10 };
		int[] types = { 2, 2, 13, 2 };
		for (int i = 0; i < expected.length; i++) {
			CardsType tip = AI.GetTips(u.getOutCards(), m, u, d, info);
			assertEquals(types[i], tip.type);
			assertEquals(expected[i], tip.max);
			assertEquals(expected[i], ((Card) tip.cards.get(0)).num);
		}
		// After the reset a rocket on the table leaves no tip, so GetTips returns null.
		info.reset();
		play(u, set(16, 17));
		assertNull(AI.GetTips(u.getOutCards(), m, u, d, info));
	}

	@Test
	public void theComputerBidsOnJokersTwosAndBombs() {
		// The first hand holds both jokers, two 15s and four 9s and gets grade 3. The second has
		// none of these and gets 0.
		assertEquals(3, AI.GetPlayerGrade(cards(16, 17, 15, 15, 9, 9, 9, 9, 3, 4, 5, 6, 8, 10, 11, 12, 13)));
		assertEquals(0, AI.GetPlayerGrade(cards(3, 3, 4, 5, 6, 7, 7, 8, 9, 9, 10, 11, 11, 12, 13, 13, 14)));
	}

	@Test
	public void cardsNotInTheHandAreNotDeleted() {
		CardsArray hand = cards(3, 4, 5);
		// The first call fails because 6 is absent, and it removes nothing: after 4 is deleted the
		// hand has 2 cards.
		assertFalse(AI.DeleteCards(hand, cards(6)));
		assertTrue(AI.DeleteCards(hand, cards(4)));
		assertEquals(2, hand.getCount());
	}

	@Test
	public void theComputerAnswersWithABeatingSetOrPasses() {
		Player[] p = table(cards(9, 9, 13, 13, 14, 14, 7, 6), cards(5, 5, 5, 8), cards(16, 17, 12, 12, 12, 3));
		Player m = p[0], u = p[1], d = p[2];
		// d is the landowner, and the call order passes the answering player first.
		d.isLandowner = true;
		play(m, set(4, 4));
		// d answers m's pair of 4 with a pair taken from its 12 triple (max 12).
		CardsType answer = AI.LandownerOutCards(m.getOutCards(), d, m, u);
		assertEquals(2, answer.type);
		assertEquals(12, answer.max);
		// a peasant lets his partner's pair stand
		assertNull(AI.PeasantSuppressCards(m.getOutCards(), u, d, m));
		// nothing beats a rocket
		d.leftCards.removeAll(cards(16, 17));
		// play adds the set back into the hand, so the jokers are removed first to keep d from
		// holding them twice.
		play(d, set(16, 17));
		assertNull(AI.PeasantSuppressCards(d.getOutCards(), m, u, d));
	}
}
