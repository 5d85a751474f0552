/*
 * Checks the robots' card logic in SingleCardManager with fixed hands from createTestCards, given
 * as self, previous and next seat. It covers getCardWeight per seat and getNeedTakeOutCards, both
 * when leading and when answering a last play. info() turns played originals back into a parsed
 * CardsInfo so the pattern type, value and greatThan can be checked.
 */
package cn.jj.mobile.games.singlelord.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.jj.mobile.games.lord.util.Card;
import cn.jj.mobile.games.lord.util.CardPattern;
import cn.jj.mobile.games.lord.util.CardsInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The robots' card logic: hand weight for bidding and the cards chosen to lead or to beat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SingleCardManagerTest {

	/**
	 * Copies into an ArrayList so the list can grow, which the fixed-size Arrays.asList view
	 * cannot.
	 */
	private static List values(Integer... v) {
		return new ArrayList(Arrays.asList(v));
	}

	/**
	 * Builds a Card from each original as a hand stores it, sorts them with LordUtil.sortCards and
	 * parses them with CardPattern.parseCards.
	 */
	private static CardsInfo info(List originals) {
		List<Card> cards = new ArrayList<Card>();
		for (Object o : originals) {
			Card c = new Card("");
			c.setOriginal((Integer) o);
			cards.add(c);
		}
		cn.jj.mobile.games.lord.util.LordUtil.sortCards((ArrayList) cards);
		return CardPattern.parseCards(cards.toArray(new Card[cards.size()]));
	}

	/**
	 * Returns up to count originals of one face value from a seat's hand, in hand order; delCard
	 * and setLastTakeOutCard take originals, not plain values.
	 */
	private static List originalsOf(SingleCardManager cm, int seat, int value, int count) {
		List out = new ArrayList();
		for (Object o : cm.getPlayerCards(seat)) {
			Card c = new Card("");
			c.setOriginal((Integer) o);
			if (c.getValue() == value && out.size() < count) {
				out.add(o);
			}
		}
		return out;
	}

	@Test
	public void weightCountsBigCardsAndBombsOfTheRobotSeats() {
		SingleCardManager cm = new SingleCardManager();
		// next seat: big joker 5, two 2s 3+3, an ace 2, a bomb of nines 4
		cm.createTestCards(values(3, 4, 5), values(16, 6, 7), values(17, 15, 15, 14, 9, 9, 9, 9, 5));
		assertEquals(17, cm.getCardWeight(2));
		// Seat 0 is the previous seat here, holding 16, 6 and 7; only the small joker counts, for
		// 4.
		assertEquals(4, cm.getCardWeight(0));

		cm.createTestCards(values(17, 16), values(3, 4, 6, 8), values(5, 7, 10));
		// Seat 2 now holds 5, 7 and 10, with no joker, two, ace or bomb, so its weight is 0; the
		// jokers sit with seat 1, which is not weighed.
		assertEquals(0, cm.getCardWeight(2));
	}

	@Test
	public void aHandThatIsOnePatternIsLedWhole() {
		SingleCardManager cm = new SingleCardManager();
		cm.createTestCards(values(3, 4, 5, 6, 8), values(9, 10, 11), values(7, 7));
		// Seat 2 holds nothing but the pair of sevens, so both cards come back as one play.
		List out = cm.transCard2Integer(cm.getNeedTakeOutCards(2, 2));
		assertEquals(2, out.size());
		CardsInfo played = info(out);
		assertEquals(2, played.getType());
		assertEquals(7, played.getValue());
	}

	@Test
	public void theAnswerBeatsTheLastPlayOrPasses() {
		SingleCardManager cm = new SingleCardManager();
		cm.createTestCards(values(5, 3, 4, 6, 8, 9, 10, 12), values(3, 4, 6, 8, 11, 13), values(4, 6, 9, 11, 13, 14));
		List five = originalsOf(cm, 1, 5, 1);
		// Seat 1's five leaves its hand and is recorded as the last play through both setters, the
		// order used before any answer is asked for.
		cm.delCard(five, 1);
		cm.setLastTakeOutCard(1, five);
		cm.addLastTakeOutCard(1, five);

		// Seat 2 holds 6, 9 and higher, so a non-empty answer that beats the single five is
		// expected.
		List out = cm.transCard2Integer(cm.getNeedTakeOutCards(1, 2));
		assertTrue(out != null && out.size() > 0);
		assertTrue(info(out).greatThan(info(five)));

		// nothing in seat 0 beats a pair of twos: the robot passes
		cm.createTestCards(values(15, 15, 3, 4), values(3, 5, 7, 9, 11), values(4, 6, 8));
		// The twos are removed from seat 1 and registered the same way; seat 0 holds no joker or
		// two, and either null or an empty list counts as a pass.
		List twos = originalsOf(cm, 1, 15, 2);
		cm.delCard(twos, 1);
		cm.setLastTakeOutCard(1, twos);
		cm.addLastTakeOutCard(1, twos);
		List pass = cm.transCard2Integer(cm.getNeedTakeOutCards(1, 0));
		assertTrue(pass == null || pass.isEmpty());
	}
}
