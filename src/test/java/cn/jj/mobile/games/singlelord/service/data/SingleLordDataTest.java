/*
 * Tests the per-hand rules in SingleLordData without the server. These are the bidding over three
 * seats, whether the seat to play may pass given the last recorded play, and spring worked out
 * from the hand counts per seat. They also cover a toXML and fromXML round trip that restores the
 * hand in full.
 */
package cn.jj.mobile.games.singlelord.service.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.w3c.dom.Document;

/**
 * Per-hand rules: who leads, whether one may pass, spring, and the hand's save.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SingleLordDataTest {

	@Test
	public void biddingEndsWhenAllThreeCalledAndTheHighestCallerLeads() {
		SingleLordData ld = new SingleLordData(3);
		// Seats 1 and 2 call 1 and 2; bidding is not over until seat 0 has called too, and seat
		// 2's 2 is the highest.
		ld.setCallScore(1, 1);
		ld.setCallScore(2, 2);
		assertFalse(ld.isAllCall());
		ld.setCallScore(0, 0);
		assertTrue(ld.isAllCall());
		assertEquals(2, ld.getMaxCallScore());
		assertEquals(2, ld.getMaxCallSeat());

		// After resetGame all three seats call 0: the highest call is 0 and the highest-call seat
		// falls back to the self seat.
		ld.resetGame();
		ld.setCallScore(1, 0);
		ld.setCallScore(2, 0);
		ld.setCallScore(0, 0);
		assertEquals(0, ld.getMaxCallScore());
		assertEquals(ld.getSelfSeat(), ld.getMaxCallSeat());
	}

	@Test
	public void onlyASeatWithSomethingToBeatMayPass() {
		SingleLordData ld = new SingleLordData(3);
		ld.getCardData().createTestCards(new ArrayList(Arrays.asList(3, 4)), new ArrayList(Arrays.asList(5)),
				new ArrayList(Arrays.asList(6)));
		// With no last play recorded, seat 1 must play.
		ld.setCurrentOperaterSeat(1);
		assertFalse(ld.canPass());

		// Once seat 0's 10 is recorded, seat 1 may pass and has to beat exactly [10]; seat 0,
		// whose own play is the one to beat, gets null.
		ld.getCardData().setLastTakeOutCard(0, new ArrayList(Arrays.asList(10)));
		assertTrue(ld.canPass());
		assertEquals(Arrays.asList(10), ld.getNeedBiggerCards(1));
		assertNull(ld.getNeedBiggerCards(0));
	}

	@Test
	public void springIsALordWinWithSilentFarmersOrAFarmerWinAfterOneLordHand() {
		SingleLordData ld = new SingleLordData(3);
		// Seat 1 has played twice and the farmers never, so checkSpring(1, 1) finds a spring; one
		// hand from seat 2 clears it.
		ld.addHandCount(1);
		ld.addHandCount(1);
		ld.checkSpring(1, 1);
		assertTrue(ld.isSpring());

		ld.addHandCount(2);
		ld.checkSpring(1, 1);
		assertFalse(ld.isSpring());

		ld.resetGame();
		// Lord seat 0 played once and seat 2 twice, so seat 2's win is a spring; a second lord
		// hand ends that.
		ld.addHandCount(0);
		ld.addHandCount(2);
		ld.addHandCount(2);
		ld.checkSpring(0, 2);
		assertTrue(ld.isSpring());
		ld.addHandCount(0);
		ld.checkSpring(0, 2);
		assertFalse(ld.isSpring());
	}

	@Test
	public void theHandComesBackFromItsXml() throws Exception {
		SingleLordData ld = new SingleLordData(5);
		ld.getCardData().createTestCards(new ArrayList(Arrays.asList(3, 4, 5)), new ArrayList(Arrays.asList(6, 7)),
				new ArrayList(Arrays.asList(8, 9, 10)));
		ld.setState(4);
		ld.setLordSeat(2);
		ld.setCallScore(2);
		ld.setCallScore(2, 2);
		ld.setMultiple(4);
		ld.setBomp(1);
		ld.setCurrentOperaterSeat(0);
		ld.setNextOperaterSeat(1);
		ld.addHandCount(2);
		ld.setCurHand(2, new ArrayList(Arrays.asList(30, 31)));
		ld.setLastIsPass(true);
		// toXML gives child elements only, so a root element is wrapped around them to parse it as
		// a document; the hands are overwritten afterwards so only the XML can pass the checks.
		String xml = "<ld>" + ld.toXML() + "</ld>";
		ld.getCardData().createTestCards(new ArrayList(Arrays.asList(11)), new ArrayList(Arrays.asList(12)),
				new ArrayList(Arrays.asList(13)));

		SingleLordData back = new SingleLordData(0);
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		// fromXML takes the root's child nodes.
		back.fromXML(doc.getDocumentElement().getChildNodes());

		assertEquals(4, back.getState());
		assertEquals(2, back.getLordSeat());
		assertEquals(2, back.getCallScore());
		assertEquals(2, back.getMaxCallScore());
		assertEquals(4, back.getMultiple());
		assertEquals(1, back.getBomp());
		assertEquals(0, back.getCurrentOperaterSeat());
		assertEquals(1, back.getNextOperaterSeat());
		assertTrue(back.isLastIsPass());
		assertEquals(Arrays.asList(30, 31), back.getCurHand(2));
		assertEquals(3, back.getCardData().getPlayerCards(2).size());
		// Only seat 2's hand count was saved, so checkSpring(2, 2) finding a spring shows the
		// counts came back too.
		back.checkSpring(2, 2);
		assertTrue(back.isSpring());
	}
}
