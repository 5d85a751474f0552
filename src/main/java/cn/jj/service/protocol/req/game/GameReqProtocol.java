package cn.jj.service.protocol.req.game;

import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.service.protocol.message.LobbyReqMsg;

/** Match requests of the happy lord table (game 1019). */
public class GameReqProtocol {
	private static final int GAME_LORD_HL = 1019;

	/** Asks the match server for the next match message of this match. */
	public static byte[] createMatchReq(int matchId) {
		return new LobbyReqMsg("match", GAME_LORD_HL, "matchId", matchId).toByteArray();
	}

	/** Tells the match server that the table reached a point it waits for (flag 0: the lord is known). */
	public static void notifyMatch(int matchId, int flag) {
		JJServiceInterface.getInstance().askSendMsg(
				new LobbyReqMsg("match", GAME_LORD_HL, "matchId", matchId, "notify", flag).toByteArray());
	}
}
