package cn.jj.service.protocol.request.game;

import java.util.List;

import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.service.protocol.message.LobbyReqMsg;

/** Sends the table requests of PK lord (game 1035). Cards travel as their numbers 0..53. */
public class GameRequestSender {
	private static final int GAME_PK_LORD = 1035;

	private static void send(int matchId, String op, Object... keyValues) {
		Object[] kv = new Object[keyValues.length + 4];
		kv[0] = "matchId";
		kv[1] = matchId;
		kv[2] = "op";
		kv[3] = op;
		System.arraycopy(keyValues, 0, kv, 4, keyValues.length);
		JJServiceInterface.getInstance().askSendMsg(new LobbyReqMsg("game", GAME_PK_LORD, kv).toByteArray());
	}

	/** cards: Integer card numbers, empty = pass; type, count and value (base rank less 3) describe the play. */
	public static void sendTakeOutCard(int matchId, int seat, List cards, int type, int count, int value) {
		int[] n = new int[cards == null ? 0 : cards.size()];
		for (int i = 0; i < n.length; i++) {
			n[i] = ((Integer) cards.get(i)).intValue();
		}
		send(matchId, "takeOut", "seat", seat, "cards", n, "type", type, "count", count, "value", value);
	}

	public static void sendTrust(int matchId, boolean trust) {
		send(matchId, "trust", "trust", trust);
	}

	public static void sendCallLord(int matchId, boolean call) {
		send(matchId, "callLord", "call", call);
	}

	public static void sendRobLord(int matchId, boolean rob) {
		send(matchId, "robLord", "rob", rob);
	}

	public static void sendGiveUpLead(int matchId, boolean give) {
		send(matchId, "giveUpLead", "give", give);
	}

	/** Asks for more time to think. */
	public static void sendAddTimes(int matchId) {
		send(matchId, "addTime");
	}

	/** Asks the server to send the table state again. */
	public static void sendMsgRetrieve(int matchId) {
		send(matchId, "retrieve");
	}
}
