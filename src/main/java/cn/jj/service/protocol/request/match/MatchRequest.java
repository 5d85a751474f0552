package cn.jj.service.protocol.request.match;

import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.service.protocol.message.LobbyReqMsg;

/** Match requests of the PK lord table (game 1035). */
public class MatchRequest {
	private static final int GAME_PK_LORD = 1035;

	/** Asks the match server for the next match message of this match. */
	public static byte[] buildMatchRequest(int matchId) {
		return new LobbyReqMsg("match", GAME_PK_LORD, "matchId", matchId).toByteArray();
	}

	/** Tells the match server that the lord is known. */
	public static void onDeclareLord(int matchId) {
		JJServiceInterface.getInstance().askSendMsg(
				new LobbyReqMsg("match", GAME_PK_LORD, "matchId", matchId, "notify", 0).toByteArray());
	}
}
