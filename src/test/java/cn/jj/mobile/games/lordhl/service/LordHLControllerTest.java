/*
 * Feeds a LordHLController the happy lord messages by hand and checks the LordHLData it keeps for
 * MATCH: whose turn it is, the stage, hand sizes, the pass rule and scores. The hl and match
 * helpers wrap acks in the two envelopes the controller reads. In each test, start must run first:
 * it sends the start info, the round entry, the three players and the game's start, and only then
 * returns the data.
 */
package cn.jj.mobile.games.lordhl.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.jj.mobile.games.lordhl.service.data.LordHLData;
import cn.jj.service.data.game.GameDataContainter;
import cn.jj.service.protocol.message.AddGamePlayerInfoAck;
import cn.jj.service.protocol.message.CallLordAck;
import cn.jj.service.protocol.message.DeclareLordAck;
import cn.jj.service.protocol.message.DispatchCardAck;
import cn.jj.service.protocol.message.DispatchCards;
import cn.jj.service.protocol.message.EnterRoundAck;
import cn.jj.service.protocol.message.FinishGameAck;
import cn.jj.service.protocol.message.GameStartInfo;
import cn.jj.service.protocol.message.HLCard;
import cn.jj.service.protocol.message.LobbyAckMsg;
import cn.jj.service.protocol.message.LobbyMsgBody;
import cn.jj.service.protocol.message.LordHLGameAckMsg;
import cn.jj.service.protocol.message.MatchAckMsg;
import cn.jj.service.protocol.message.StartCallLordAck;
import cn.jj.service.protocol.message.StartGameAck;
import cn.jj.service.protocol.message.TablePlayerInfo;
import cn.jj.service.protocol.message.TakeOutCardAck;
import cn.jj.service.protocol.message.WaitRobLordAck;

/** A happy lord hand through the table's controller: the deal in batches, the turns, the lord's cards, the result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LordHLControllerTest {
	private static final int MATCH = 7019;
	private final LordHLController controller = new LordHLController();

	private void hl(String kind, Serializable ack) {
		LobbyAckMsg m = new LobbyAckMsg(1019);
		m.hlGameAck = new LordHLGameAckMsg(MATCH, kind, ack);
		controller.handleMessage(m);
	}

	private void match(String kind, Serializable ack) {
		LobbyAckMsg m = new LobbyAckMsg(1019);
		m.matchAck = new MatchAckMsg(MATCH, kind, ack);
		controller.handleMessage(m);
	}

	/**
	 * Builds one deal batch of count cards with values from to from + count - 1, each with 0 as
	 * its first HLCard field, with the multiple set and showing cards allowed.
	 */
	private static DispatchCardAck batch(int multi, int from, int count) {
		DispatchCardAck ack = new DispatchCardAck();
		for (int v = from; v < from + count; v++) {
			ack.cards.add(new HLCard(0, v));
		}
		ack.multi = multi;
		ack.allowShowCard = true;
		return ack;
	}

	/** The match starts with the user at seat self of three, each with a score of 10. */
	private LordHLData start(int self) {
		LobbyAckMsg start = new LobbyAckMsg(1019);
		start.body = new LobbyMsgBody();
		start.body.startInfo = new GameStartInfo();
		start.body.startInfo.matchId = MATCH;
		controller.handleMessage(start);
		match("enterRound", new EnterRoundAck(self, 0));
		for (int s = 0; s < 3; s++) {
			match("addGamePlayer", new AddGamePlayerInfoAck(new TablePlayerInfo(s, 100 + s, "p" + s, 10, true, 0, 0)));
		}
		hl("startGame", new StartGameAck("false,20,20,3,3,30,20"));
		return (LordHLData) GameDataContainter.getGameData(MATCH);
	}

	/** A play of seat: cards of the given values, none = a pass. */
	private void takeOut(int seat, int... values) {
		// Each card gets 2 as its first HLCard field, whatever the seat.
		TakeOutCardAck ack = new TakeOutCardAck();
		ack.seat = seat;
		for (int v : values) {
			ack.cards.add(new HLCard(2, v));
		}
		hl("takeOutCard", ack);
	}

	@Test
	public void callAndTrickTurns() {
		LordHLData data = start(0);
		hl("startCallLord", new StartCallLordAck(2));
		hl("callLord", new CallLordAck(2, false));
		// a seat that does not call hands the call on, round the table
		assertEquals(0, data.getCurrentOperaterSeat());
		hl("callLord", new CallLordAck(0, true));
		// After seat 0 calls, the wait for a rob hands the turn to seat 1, and stage 7 is
		// expected.
		hl("waitRobLord", new WaitRobLordAck(1));
		assertEquals(1, data.getCurrentOperaterSeat());
		assertEquals(7, data.getStage());

		takeOut(1, 4);
		takeOut(2);
		// seat 2 passed: the user must beat seat 1's card, or pass
		assertEquals(0, data.getCurrentOperaterSeat());
		// The only card to beat is seat 1's single 4, which the user then answers with the pair 5,
		// 5.
		assertEquals(1, data.getNeedBiggerCards(0).size());
		assertTrue(data.canPass());
		takeOut(0, 5, 5);
		takeOut(1);
		takeOut(2);
		// both others passed: the user leads
		assertEquals(0, data.getCurrentOperaterSeat());
		assertFalse(data.canPass());
	}

	@Test
	public void dealLordAndResult() {
		LordHLData data = start(2);
		// A first batch of 5 with multiple 10 is followed by 8 more with multiple 0, so the user's
		// hand holds 5 + 8 = 13, and stage 5 is expected after the deal.
		hl("dispatchCard", batch(10, 0, 5));
		hl("dispatchCard", batch(0, 5, 8));
		assertEquals(13, data.getPlayerInfo(2).getHandCards().size());
		assertEquals(5, data.getStage());

		hl("startCallLord", new StartCallLordAck(2));
		assertEquals(2, data.getCurrentOperaterSeat());
		DeclareLordAck lord = new DeclareLordAck();
		lord.seat = 2;
		lord.fundCards.add(new HLCard(1, 0));
		lord.fundCards.add(new HLCard(4, 13));
		lord.fundCards.add(new HLCard(4, 14));
		// The three fund cards go to seat 2: its hand list grows from 13 to 16, while the card
		// count it reports is 20.
		hl("declareLord", lord);
		assertEquals(2, data.getLordSeat());
		assertEquals(16, data.getPlayerInfo(2).getHandCards().size());
		assertEquals(20, data.getPlayerInfo(2).getCardCount());

		FinishGameAck finish = new FinishGameAck();
		finish.winSeat = 2;
		finish.bombMulti = finish.springMulti = finish.fundCardsMulti = finish.robLordMulti = finish.showCardsMulti = 1;
		for (int s = 0; s < 3; s++) {
			DispatchCards d = new DispatchCards();
			d.score = s == 2 ? 4 : -2;
			finish.dispatchCards.add(d);
		}
		// All five multiples are set to 1; seat 2 wins 4 and each other seat loses 2, so from 10
		// seat 2 ends at 14 and seat 0 at 8.
		hl("finishGame", finish);
		assertEquals(14, data.getPlayerInfo(2).getScore());
		assertEquals(8, data.getPlayerInfo(0).getScore());
	}
}
