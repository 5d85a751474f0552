/*
 * Loads tourneys into the LobbyTourneyData singleton and checks its look-ups and the MatchData
 * lists built from it. The tourney helper makes items with game 1001 and a player count of 3, and
 * gives a nonzero start time only to match type 1. The first test looks tourneys up by product and
 * id, marks one as signed up, and checks which MatchData list each tourney lands in. The second
 * test checks that a tourney with a gold cost is still found through its ware entry fee.
 */
package cn.jj.mobile.common.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.jj.service.data.model.EntryFeeItem;
import cn.jj.service.data.model.ProductInfo;
import cn.jj.service.protocol.message.PlayerAmountItem;
import cn.jj.service.protocol.message.TourneyItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The lobby's tourney store and the match lists it feeds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LobbyTourneyDataTest {

	private static TourneyItem tourney(int tourneyId, int productId, int matchType) {
		TourneyItem t = new TourneyItem();
		t.tourneyId = tourneyId;
		t.productId = productId;
		t.gameId = 1001;
		t.productName = "赛" + tourneyId;
		t.matchType = matchType;
		t.startTime = matchType == 1 ? 3600 : 0;
		t.playerCount = 3;
		return t;
	}

	@Test
	public void tourneysAreFoundByProductAndSignedUpOnesLeaveTheOpenSet() {
		LobbyTourneyData ltd = LobbyTourneyData.getInstance();
		// Tourneys 11 and 12 share product 100 and 13 has product 200, so the product-100 look-up
		// below finds 2.
		ltd.setTourneyList(Arrays.asList(tourney(11, 100, 0), tourney(12, 100, 1), tourney(13, 200, 2)), 1001);
		// Sets the sign-up amount of tourney 12 to 57.
		ltd.setTourneyPlayerAmount(Arrays.asList(new PlayerAmountItem(12, 57)));

		assertEquals(2, ltd.getProductInfoListByProductId(100).size());
		assertEquals(57, ltd.getProductInfoByTourneyId(12).getSignUpAmount());

		// Tourney 11 becomes signed up, while 99 matches no loaded tourney.
		ltd.setUserMatchPointTourneys(Arrays.asList(11, 99));
		assertEquals(LobbyTourneyData.STATUS_SIGNED_UP, ltd.getCheckedProductInfoByTourneyId(11).getStatus());
		// With 11 signed up, 12 is the only product-100 tourney still open, and changing the
		// second argument from 0 to 5 leaves none.
		ProductInfo open = ltd.canSignupProductInfo(100, 0, 10);
		assertEquals(12, open.getTourneyID());
		assertNull(ltd.canSignupProductInfo(100, 5, 10));

		MatchData md = MatchData.getInstance();
		// init builds the lists for game 1001 from the store loaded above.
		md.init(1001);
		assertEquals(12, ((MatchItemData) md.getMatchData(1001, 1).get(0)).getTourneyID());
		assertEquals(13, ((MatchItemData) md.getMatchData(1001, 2).get(0)).getTourneyID());
		List mine = md.getMatchData(1001, 3);
		// List 3 holds signed-up tourney 11, so list 0 is empty even though 11 has match type 0.
		assertEquals(11, ((MatchItemData) mine.get(0)).getTourneyID());
		assertTrue(md.getMatchData(1001, 0).isEmpty());
		// Removing 12 empties list 1, its only entry.
		assertTrue(md.delMatchItem(12));
		assertTrue(md.getMatchData(1001, 1).isEmpty());
	}

	@Test
	public void aTourneyWithAGoldCostIsStillFoundByItsWareFee() {
		LobbyTourneyData ltd = LobbyTourneyData.getInstance();
		TourneyItem t = tourney(21, 300, 0);
		// A gold cost of 500 on top of the ware fee set below.
		t.signupCost = 500;
		ltd.setTourneyList(Arrays.asList(t), 1001);
		EntryFeeItem ticket = new EntryFeeItem();
		ticket.setType(2440);
		ArrayList fees = new ArrayList();
		fees.add(ticket);
		ltd.getProductInfoByTourneyId(21).setEntryFee(fees);

		// The checked look-up runs before the ware query, whose map then gives product 300 for
		// tourney 21.
		ltd.getCheckedProductInfoByTourneyId(21);
		assertEquals(Integer.valueOf(300), ltd.getTouneyIDListByWareID(2440).get(Integer.valueOf(21)));
	}
}
