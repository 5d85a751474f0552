/*
 * Drives PKLordController directly with hand-made lobby messages for a two-seat match and checks
 * the PKLordData it fills in. Each test first calls start, which sends the game-start info, the
 * user's round entry at seat 0, the seat info and the start-game config, in that order. It then
 * feeds game acks such as calls, deals, plays and the finish. game and match wrap an ack as a game
 * message or a match message of the same match id, and the controller handles it by its kind.
 */
package cn.jj.mobile.games.pklord.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.jj.mobile.games.pklord.service.data.PKLordData;
import cn.jj.service.data.game.GameDataContainter;
import cn.jj.service.protocol.message.AddGamePlayerInfoAck;
import cn.jj.service.protocol.message.CallLordAckInfo;
import cn.jj.service.protocol.message.DeclareLordAck;
import cn.jj.service.protocol.message.DispatchCardsAck;
import cn.jj.service.protocol.message.EnterRoundAck;
import cn.jj.service.protocol.message.FinishGameAck;
import cn.jj.service.protocol.message.GameAckMsg;
import cn.jj.service.protocol.message.GameStartInfo;
import cn.jj.service.protocol.message.LobbyAckMsg;
import cn.jj.service.protocol.message.LobbyMsgBody;
import cn.jj.service.protocol.message.MatchAckMsg;
import cn.jj.service.protocol.message.PKCard;
import cn.jj.service.protocol.message.PlayerResultInfo;
import cn.jj.service.protocol.message.PutCardsAck;
import cn.jj.service.protocol.message.StartCallLordAck;
import cn.jj.service.protocol.message.StartGameAck;
import cn.jj.service.protocol.message.TablePlayerInfo;

/** A two-player hand through the table's controller: the deal, the turns, the lord's bottom cards, a play, the result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PKLordControllerTest {
	/**
	 * The match id that every message carries. The game data is looked up under it.
	 */
	private static final int MATCH = 7035;
	/**
	 * JUnit creates a fresh instance for each test, so each test gets its own controller.
	 */
	private final PKLordController controller = new PKLordController();

	private void game(String kind, Serializable ack) {
		LobbyAckMsg m = new LobbyAckMsg(1035);
		m.gameAck = new GameAckMsg(MATCH, kind, ack);
		controller.handleMessage(m);
	}

	private void match(String kind, Serializable ack) {
		LobbyAckMsg m = new LobbyAckMsg(1035);
		m.matchAck = new MatchAckMsg(MATCH, kind, ack);
		controller.handleMessage(m);
	}

	/** The match starts with the user at seat 0 of two, each with a score of 20. */
	private PKLordData start() {
		return start(2);
	}

	/** As start(), with the seat info of the first seated seats only. */
	private PKLordData start(int seated) {
		// Each seated player starts with score 20. The later score checks count from that value.
		LobbyAckMsg start = new LobbyAckMsg(1035);
		start.body = new LobbyMsgBody();
		start.body.startInfo = new GameStartInfo();
		start.body.startInfo.matchId = MATCH;
		controller.handleMessage(start);
		match("enterRound", new EnterRoundAck(0, 0));
		for (int s = 0; s < seated; s++) {
			match("addGamePlayer", new AddGamePlayerInfoAck(new TablePlayerInfo(s, 100 + s, "p" + s, 20, true, 0, 0)));
		}
		game("startGame", new StartGameAck("false,20,20,3,3,30,20"));
		return (PKLordData) GameDataContainter.getGameData(MATCH);
	}

	/** A play of seat: cards of the given values, none = a pass. */
	private void put(int seat, int... values) {
		// Every card is suit 2, and an empty card list is how a pass is sent.
		PutCardsAck put = new PutCardsAck();
		put.seat = seat;
		for (int v : values) {
			put.cardList.add(new PKCard(2, v));
		}
		game("putCards", put);
	}

	@Test
	public void callAndTrickTurns() {
		PKLordData data = start();
		// Seat 1 is asked to call and declines, so the call passes to seat 0.
		game("startCallLord", new StartCallLordAck(1));
		game("callLord", new CallLordAckInfo(1, false));
		// the opponent did not call: the call comes to the user
		assertEquals(0, data.getCurrentOperaterSeat());

		// Seat 1 leads a single card of point 4, so the user has a play to beat.
		put(1, 4);
		// the user must beat the opponent's card, or pass
		assertEquals(0, data.getCurrentOperaterSeat());
		assertTrue(data.canPass());
		put(0, 6);
		// A put with no cards is seat 1's pass. The user's 6 then stands, so the user leads and
		// may not pass.
		put(1);
		// the opponent passed: the user leads
		assertEquals(0, data.getCurrentOperaterSeat());
		assertFalse(data.canPass());
	}

	@Test
	public void dealLordPlayAndResult() {
		PKLordData data = start();
		DispatchCardsAck deal = new DispatchCardsAck();
		// Seventeen cards with suit v % 4 and point v % 13: points 0 to 12, then 0 to 3 again.
		for (int v = 0; v < 17; v++) {
			deal.pkCards.add(new PKCard(v % 4, v % 13));
		}
		deal.showCard = new PKCard(0, 0);
		deal.showCardValue = 3;
		game("dispatchCard", deal);
		assertEquals(17, data.getPlayerInfo(0).getHandCards().size());

		DeclareLordAck lord = new DeclareLordAck();
		lord.seat = 0;
		ArrayList bottom = new ArrayList();
		bottom.add(new PKCard(1, 12));
		bottom.add(new PKCard(4, 13));
		bottom.add(new PKCard(4, 14));
		// Three bottom cards go to the lord at seat 0: 17 + 3 = 20 in hand.
		lord.bottomCards = bottom;
		game("declareLord", lord);
		assertEquals(0, data.getLordSeat());
		assertEquals(20, data.getPlayerInfo(0).getHandCards().size());

		PutCardsAck put = new PutCardsAck();
		put.seat = 0;
		// One card is played: the count drops to 20 - 1 = 19 and the turn moves to seat 1.
		put.cardList.add(new PKCard(0, 0));
		game("putCards", put);
		assertEquals(19, data.getPlayerInfo(0).getCardCount());
		assertEquals(1, data.getCurrentOperaterSeat());

		FinishGameAck finish = new FinishGameAck();
		finish.winSeat = 0;
		// Each multiplier is set to 1. The score checks rely only on the per-seat result scores.
		finish.bombMulti = finish.springMulti = finish.fundCardsMulti = finish.robLordMulti = 1;
		for (int s = 0; s < 2; s++) {
			PlayerResultInfo info = new PlayerResultInfo();
			info.score = s == 0 ? 3 : -3;
			finish.playerResult.add(info);
		}
		game("finishGame", finish);
		// The per-seat results are added to the start score of 20: 20 + 3 = 23 and 20 - 3 = 17.
		assertEquals(23, data.getPlayerInfo(0).getScore());
		assertEquals(17, data.getPlayerInfo(1).getScore());
	}

	@Test
	public void resultWhileTheOpponentIsNotSeated() {
		// the opponent's seat info has not come (yet) when the hand ends
		PKLordData data = start(1);
		// Only seat 0 is seated, yet the finish lists results for both seats, with seat 1 winning.
		FinishGameAck finish = new FinishGameAck();
		finish.winSeat = 1;
		finish.bombMulti = finish.springMulti = finish.fundCardsMulti = finish.robLordMulti = 1;
		for (int s = 0; s < 2; s++) {
			PlayerResultInfo info = new PlayerResultInfo();
			info.score = s == 0 ? -3 : 3;
			finish.playerResult.add(info);
		}
		game("finishGame", finish);
		// The user's score is 20 - 3 = 17, and the win seat is kept even though seat 1 has no seat
		// info.
		assertEquals(17, data.getPlayerInfo(0).getScore());
		assertEquals(1, data.getResultData().getWinSeat());
	}
}
