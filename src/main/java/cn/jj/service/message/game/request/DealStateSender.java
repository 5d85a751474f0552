package cn.jj.service.message.game.request;

import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.service.protocol.message.LobbyReqMsg;

/** Tells the happy lord server (game 1019) how far the client has shown the deal. */
public class DealStateSender {
	/** state 0: the deal animation is over. */
	public static void sendDealOver(int matchId, int state) {
		JJServiceInterface.getInstance().askSendMsg(new LobbyReqMsg("game", 1019, "matchId", matchId, "op",
				"dealOver", "state", state).toByteArray());
	}
}
