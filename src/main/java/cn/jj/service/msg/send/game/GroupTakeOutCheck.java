package cn.jj.service.msg.send.game;

import java.util.List;

import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.lord.util.Card;
import cn.jj.service.protocol.message.LobbyReqMsg;

/**
 * Sends the table requests of classic lord (game 1001) and happy lord (game 1019): a "game" request
 * naming the match, the action and what it needs. Cards travel as their numbers 0..53.
 */
public class GroupTakeOutCheck {
	private static final int GAME_LORD = 1001;
	private static final int GAME_LORD_HL = 1019;

	private static void send(int gameId, int matchId, String op, Object... keyValues) {
		Object[] kv = new Object[keyValues.length + 4];
		kv[0] = "matchId";
		kv[1] = matchId;
		kv[2] = "op";
		kv[3] = op;
		System.arraycopy(keyValues, 0, kv, 4, keyValues.length);
		JJServiceInterface.getInstance().askSendMsg(new LobbyReqMsg("game", gameId, kv).toByteArray());
	}

	/** Cards as numbers: a list of Integer numbers or of Card, or null. */
	private static int[] numbers(List cards) {
		int[] n = new int[cards == null ? 0 : cards.size()];
		for (int i = 0; i < n.length; i++) {
			Object o = cards.get(i);
			n[i] = o instanceof Card ? ((Card) o).getOriginal() : ((Integer) o).intValue();
		}
		return n;
	}

	// classic lord

	/** score 0 = no call, 1..3 = the score called. */
	public static void sendCallScore(int matchId, int score, int seat) {
		send(GAME_LORD, matchId, "callScore", "seat", seat, "score", score);
	}

	/** cards: numbers (Integer) or Card, null = pass; over = the last cards of the hand. */
	public static void sendTakeOutCard(int matchId, int seat, List cards, boolean over) {
		send(GAME_LORD, matchId, "takeOut", "seat", seat, "cards", numbers(cards), "over", over);
	}

	/** trust 1 = let the server play for this seat, 0 = play again. */
	public static void sendTrust(int matchId, int seat, int trust) {
		send(GAME_LORD, matchId, "trust", "seat", seat, "trust", trust != 0);
	}

	// happy lord

	/** cards null or empty = pass; type, count and value (the base rank less 3) describe the play. */
	public static void takeOut(int matchId, int tableId, int seat, List cards, int type, int count, int value) {
		send(GAME_LORD_HL, matchId, "takeOut", "seat", seat, "cards", numbers(cards), "type", type, "count", count,
				"value", value);
	}

	public static void setTrust(int matchId, int tableId, boolean trust) {
		send(GAME_LORD_HL, matchId, "trust", "trust", trust);
	}

	public static void callLord(int matchId, int tableId, boolean call) {
		send(GAME_LORD_HL, matchId, "callLord", "call", call);
	}

	public static void robLord(int matchId, int tableId, boolean rob) {
		send(GAME_LORD_HL, matchId, "robLord", "rob", rob);
	}

	public static void doubleLord(int matchId, int tableId, boolean dbl) {
		send(GAME_LORD_HL, matchId, "double", "double", dbl);
	}

	public static void setShowCard(int matchId, int tableId, boolean show) {
		send(GAME_LORD_HL, matchId, "showCards", "show", show);
	}
}
