/*
 * Drives a LordController by handing it LobbyAckMsg objects directly, with no server or activity,
 * then reads the LordData that the start message makes for MATCH in GameDataContainter. The match
 * and game helpers wrap each ack in the envelope the controller reads. Each test is therefore a
 * fixed sequence of messages whose order matters: the start info goes first, because every later
 * check reads the data it creates.
 */
package cn.jj.mobile.games.lord.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.jj.mobile.games.lord.service.data.LordData;
import cn.jj.service.data.game.GameDataContainter;
import cn.jj.service.protocol.message.AddGamePlayerInfoAck;
import cn.jj.service.protocol.message.EnterRoundAck;
import cn.jj.service.protocol.message.GameAckMsg;
import cn.jj.service.protocol.message.GameStartInfo;
import cn.jj.service.protocol.message.LobbyAckMsg;
import cn.jj.service.protocol.message.LobbyMsgBody;
import cn.jj.service.protocol.message.LordCallScoreAck;
import cn.jj.service.protocol.message.LordInitBottomCardAck;
import cn.jj.service.protocol.message.LordInitCardAck;
import cn.jj.service.protocol.message.LordResultAck;
import cn.jj.service.protocol.message.LordTakeOutCardAck;
import cn.jj.service.protocol.message.MatchAckMsg;
import cn.jj.service.protocol.message.RulerInfoAck;
import cn.jj.service.protocol.message.TablePlayerInfo;

import com.google.protobuf.ByteString;

/** A classic hand as the server tells it, through the table's controller: deal, call, bottom cards, plays, result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LordControllerTest {
	private static final int MATCH = 7001;
	/**
	 * JUnit builds a new instance for each test, so each test gets its own controller, while the
	 * game data is looked up statically by MATCH.
	 */
	private final LordController controller = new LordController();

	private void match(String kind, Serializable ack) {
		LobbyAckMsg m = new LobbyAckMsg(1001);
		m.matchAck = new MatchAckMsg(MATCH, kind, ack);
		controller.handleMessage(m);
	}

	private void game(String kind, Serializable ack) {
		LobbyAckMsg m = new LobbyAckMsg(1001);
		m.gameAck = new GameAckMsg(MATCH, kind, ack);
		controller.handleMessage(m);
	}

	/**
	 * Packs card numbers into a ByteString, one byte each; the narrowing cast keeps numbers up to
	 * 127 unchanged, which covers the 0 to 53 used here.
	 */
	private static ByteString cards(int... n) {
		byte[] b = new byte[n.length];
		for (int i = 0; i < n.length; i++) {
			b[i] = (byte) n[i];
		}
		return ByteString.copyFrom(b);
	}

	@Test
	public void handFromDealToResult() {
		LobbyAckMsg start = new LobbyAckMsg(1001);
		start.body = new LobbyMsgBody();
		start.body.startInfo = new GameStartInfo();
		start.body.startInfo.matchId = MATCH;
		start.body.startInfo.gameId = 1001;
		controller.handleMessage(start);
		LordData data = (LordData) GameDataContainter.getGameData(MATCH);

		match("enterRound", new EnterRoundAck(0, 0));
		match("rulerInfo", new RulerInfoAck("经典斗地主", "", "", "0,15,30,0,0,0,false", 1));
		for (int s = 0; s < 3; s++) {
			match("addGamePlayer", new AddGamePlayerInfoAck(new TablePlayerInfo(s, 100 + s, "p" + s, 100, true, 0, 0)));
		}
		match("beginHand", Integer.valueOf(1));
		game("initCard", new LordInitCardAck(0, cards(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16)));
		// Seventeen cards, 0 to 16, are dealt to seat 0; after the ruler info sent above, the hand
		// time is expected to read 15.
		assertEquals(17, data.getCards().size());
		assertEquals(15, data.getHandTime());

		game("callScore", new LordCallScoreAck(0, 3, -1, 3));
		// After the call, the bottom cards 51, 52 and 53 go to seat 0, so it becomes lord and
		// holds and counts 17 + 3 = 20 cards.
		game("initBottomCard", new LordInitBottomCardAck(0, 3, cards(51, 52, 53)));
		assertEquals(0, data.getLordSeat());
		assertEquals(20, data.getCards().size());
		assertEquals(20, data.getPlayerInfo(0).getCardCount());

		// Seat 0 plays card 0 and seat 1 passes with no cards, so the hand drops to 19 without
		// card 0 and the turn moves on to seat 2.
		game("takeOutCard", new LordTakeOutCardAck(0, -1, 1, 3, cards(0), false));
		game("takeOutCard", new LordTakeOutCardAck(0, 1, 2, 3, cards(), false));
		assertEquals(19, data.getCards().size());
		assertTrue(!data.getCards().contains(Integer.valueOf(0)));
		assertEquals(2, data.getCurrentOperaterSeat());

		// Seat 0 wins +6 and the other two lose 3 each: from the starting 100 that is 106 and 97.
		// Because the winning seat is also the lord seat, the result counts as a lord win, and the
		// data then holds state 6.
		LordResultAck result = new LordResultAck();
		result.winSeat = 0;
		for (int s = 0; s < 3; s++) {
			result.playerScores.add(s == 0 ? 6 : -3);
			result.playerCardCounts.add(17);
		}
		result.playerCards = cards();
		game("result", result);
		assertEquals(6, data.getState());
		assertEquals(106, data.getPlayerInfo(0).getScore());
		assertEquals(97, data.getPlayerInfo(1).getScore());
		assertTrue(data.getResultData().getLordWin());
	}

	/** The result comes while one seat's player is not yet added: the others' scores and the result still land. */
	@Test
	public void resultWithASeatNotAdded() {
		LobbyAckMsg start = new LobbyAckMsg(1001);
		start.body = new LobbyMsgBody();
		start.body.startInfo = new GameStartInfo();
		start.body.startInfo.matchId = MATCH;
		start.body.startInfo.gameId = 1001;
		controller.handleMessage(start);
		LordData data = (LordData) GameDataContainter.getGameData(MATCH);
		// No ruler info or hand start is sent and only seats 0 and 1 are added, yet the result
		// carries three scores; seat 0 must still reach 100 + 6 = 106.
		match("enterRound", new EnterRoundAck(0, 0));
		for (int s = 0; s < 2; s++) {
			match("addGamePlayer", new AddGamePlayerInfoAck(new TablePlayerInfo(s, 100 + s, "p" + s, 100, true, 0, 0)));
		}
		LordResultAck result = new LordResultAck();
		for (int s = 0; s < 3; s++) {
			result.playerScores.add(s == 0 ? 6 : -3);
			result.playerCardCounts.add(0);
		}
		result.playerCards = cards();
		game("result", result);
		assertEquals(106, data.getPlayerInfo(0).getScore());
		assertTrue(data.getResultData() != null);
	}
}
