package cn.jj.mobile.games.lordlz.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.jj.mobile.games.lordlz.service.data.LZCard;
import cn.jj.mobile.games.lordlz.service.data.LZRC4;
import cn.jj.mobile.games.lordlz.service.data.LordLZData;
import cn.jj.service.data.game.GameDataContainter;
import cn.jj.service.protocol.message.AddGamePlayerInfoAck;
import cn.jj.service.protocol.message.CallScoreAck;
import cn.jj.service.protocol.message.ConfigAck;
import cn.jj.service.protocol.message.DeclareLordAck;
import cn.jj.service.protocol.message.DispatchCardsAck;
import cn.jj.service.protocol.message.EnterRoundAck;
import cn.jj.service.protocol.message.FirstCallScoreAck;
import cn.jj.service.protocol.message.FirstPresentSeatAck;
import cn.jj.service.protocol.message.GameStartInfo;
import cn.jj.service.protocol.message.LobbyAckMsg;
import cn.jj.service.protocol.message.LobbyMsgBody;
import cn.jj.service.protocol.message.LzAckMsg;
import cn.jj.service.protocol.message.MatchAckMsg;
import cn.jj.service.protocol.message.MatchScoreAck;
import cn.jj.service.protocol.message.PassAck;
import cn.jj.service.protocol.message.PresentAck;
import cn.jj.service.protocol.message.SessionKeyAck;
import cn.jj.service.protocol.message.TablePlayerInfo;

import com.google.protobuf.ByteString;

/** A wildcard hand through the table's controller: the own cards come encrypted with the seat's key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LordLZControllerTest {
	private static final int MATCH = 7010;
	private final LordLZController controller = new LordLZController();

	private void lz(String kind, Serializable ack) {
		LobbyAckMsg m = new LobbyAckMsg(1010);
		m.lzAck = new LzAckMsg(MATCH, kind, ack);
		controller.handleMessage(m);
	}

	private void match(String kind, Serializable ack) {
		LobbyAckMsg m = new LobbyAckMsg(1010);
		m.matchAck = new MatchAckMsg(MATCH, kind, ack);
		controller.handleMessage(m);
	}

	/** The game starts and three players, each with the score, sit at the table; the user is on the seat. */
	private LordLZData seated(int selfSeat, int score) {
		LobbyAckMsg start = new LobbyAckMsg(1010);
		start.body = new LobbyMsgBody();
		start.body.startInfo = new GameStartInfo();
		start.body.startInfo.matchId = MATCH;
		controller.handleMessage(start);
		LordLZData data = (LordLZData) GameDataContainter.getGameData(MATCH);
		match("enterRound", new EnterRoundAck(selfSeat, 0));
		for (int s = 0; s < 3; s++) {
			match("addGamePlayer", new AddGamePlayerInfoAck(new TablePlayerInfo(s, 100 + s, "p" + s, score, true, 0, 0)));
		}
		return data;
	}

	@Test
	public void dealIsDecryptedAndTheScoresAdded() {
		LordLZData data = seated(1, 50);
		lz("startGame", null);
		// seat 1's key; the key blocks of the other seats are empty
		byte[] keyData = {0, 0, 0, 0, 3, 0, 0, 0, 7, 8, 9, 0, 0, 0, 0};
		SessionKeyAck key = new SessionKeyAck();
		key.seat = 1;
		key.sessionKey = new SessionKeyAck.Key(keyData);
		lz("dispatchSessionkey", key);
		ConfigAck config = new ConfigAck();
		config.config = "0,20,5,30,5,1,1,1,2,2";
		lz("sendConfig", config);

		// two cards for seat 1: the ace of spades (3, 11) and the big joker (4, 14)
		int[] plain = {3, 11, 0, 0xff, 4, 14, 0, 0xff};
		LZRC4.RC4Decrypt(plain, new int[] {7, 8, 9});
		byte[] deal = new byte[8 + 8 + plain.length + 8];
		deal[8] = 2;
		deal[12] = (byte) plain.length;
		for (int i = 0; i < plain.length; i++) {
			deal[16 + i] = (byte) plain[i];
		}
		DispatchCardsAck dispatch = new DispatchCardsAck();
		dispatch.cards = ByteString.copyFrom(deal);
		lz("dispatchCards", dispatch);
		List cards = data.getCards();
		assertEquals(2, cards.size());
		assertEquals(14, ((LZCard) cards.get(0)).getValue());
		assertEquals(17, ((LZCard) cards.get(1)).getValue());

		lz("declareFirstcallscoreSeat", new FirstCallScoreAck(1));
		lz("callScore", new CallScoreAck(1, 3));
		DeclareLordAck lord = new DeclareLordAck();
		lord.seat = 1;
		lord.callScore = 3;
		lord.multiple = 1;
		lz("declareLord", lord);
		assertEquals(1, data.getLordSeat());

		MatchScoreAck scores = new MatchScoreAck();
		scores.score.add(-6);
		scores.score.add(12);
		scores.score.add(-6);
		lz("declareMatchscore", scores);
		assertEquals(62, data.getPlayerInfo(1).getScore());
		assertEquals(44, data.getPlayerInfo(0).getScore());
	}

	@Test
	public void theTurnMovesOnAndAPlayStandsUntilBothOthersPass() {
		LordLZData data = seated(0, 0);
		lz("declareFirstpresentSeat", new FirstPresentSeatAck(1));
		// seat 1 plays a single 5 (suit 1, value 5 - 3)
		lz("present", new PresentAck(1, ByteString.copyFrom(new byte[] {1, 2, 0, (byte) 0xff}), 1));
		assertEquals(2, data.getCurrentOperaterSeat());
		// the neighbours that the table shows are the own seat's, whoever is on turn
		assertEquals(2, data.getPreviousSeat());
		assertEquals(1, data.getNextSeat());
		// seat 2 passes: the user must still beat seat 1's 5, and may pass
		lz("pass", new PassAck(2));
		assertEquals(0, data.getCurrentOperaterSeat());
		assertEquals(5, ((LZCard) data.getNeedBiggerCards(0).getLzCardList().get(0)).getValue());
		assertTrue(data.canPass());
		// the user's 9 stands while both others pass: the user leads anew and may not pass
		data.setCards(new java.util.ArrayList<LZCard>(java.util.Arrays.asList(new LZCard(2, 6, false, 0))));
		lz("present", new PresentAck(0, ByteString.copyFrom(new byte[] {2, 6, 0, (byte) 0xff}), 1));
		assertEquals(0, data.getCards().size());
		lz("pass", new PassAck(1));
		assertEquals(9, ((LZCard) data.getNeedBiggerCards(2).getLzCardList().get(0)).getValue());
		lz("pass", new PassAck(2));
		assertEquals(0, data.getCurrentOperaterSeat());
		assertNull(data.getNeedBiggerCards(0));
		assertFalse(data.canPass());
	}

	/** Last-card auto trust, turned on by the user in a hand, does not carry into the next hand. */
	@Test
	public void lastCardAutoTrustEndsWithTheHand() {
		LordLZData data = seated(0, 0);
		data.getPlayerInfo(0).setLastCardAutoTrust(true);
		assertTrue(data.getPlayerInfo(0).getTrust());
		match("beginHand", null);
		assertFalse(data.getPlayerInfo(0).getTrust());
	}
}
