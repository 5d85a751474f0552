package cn.jj.service.protocol.game.request;

import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.service.protocol.message.LobbyReqMsg;

/** Sends the table requests of wildcard lord (game 1010). */
public class GameRequest {
	private static final int GAME_LZ_LORD = 1010;

	private static void send(int matchId, String op, Object... keyValues) {
		Object[] kv = new Object[keyValues.length + 4];
		kv[0] = "matchId";
		kv[1] = matchId;
		kv[2] = "op";
		kv[3] = op;
		System.arraycopy(keyValues, 0, kv, 4, keyValues.length);
		JJServiceInterface.getInstance().askSendMsg(new LobbyReqMsg("game", GAME_LZ_LORD, kv).toByteArray());
	}

	public static void sendCallScore(int matchId, int score, int seat) {
		send(matchId, "callScore", "seat", seat, "score", score);
	}

	public static void sendPass(int matchId, int seat) {
		send(matchId, "pass", "seat", seat);
	}

	/** cards: 4 bytes a card (suit, value, wildcard flag, value the wildcard stands for); type: the hand type. */
	public static void sendProduct(int matchId, int seat, int type, byte[] cards) {
		send(matchId, "takeOut", "seat", seat, "type", type, "cards", cards);
	}

	public static void sendTrust(int matchId, boolean trust, int seat) {
		send(matchId, "trust", "seat", seat, "trust", trust);
	}
}
