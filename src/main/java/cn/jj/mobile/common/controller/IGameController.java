package cn.jj.mobile.common.controller;

import cn.jj.service.protocol.message.LobbyAckMsg;

/**
 * 游戏Controller接口
 */
public interface IGameController {
	/**
	 * 处理接受到的从服务器回来的消息
	 * 
	 * @param fightMsg
	 */
	public void handleMessage(final LobbyAckMsg fightMsg);

	/**
	 * 获取到游戏id
	 */
	public int getMatchId(final LobbyAckMsg fightMsg);

}
