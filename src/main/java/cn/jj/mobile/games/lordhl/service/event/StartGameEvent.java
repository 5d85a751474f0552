/*
 * Carries the game configuration as one string, null until setGameConfig is called; this class
 * does not parse it.
 */
package cn.jj.mobile.games.lordhl.service.event;

import cn.jj.service.events.JJEvent;

/**
 * 通知开始游戏和游戏对应配置
 *
 */
public class StartGameEvent extends JJEvent {

	private String m_strGameConfig = null; // 游戏对应的配置

	public String getGameConfig() {
		return m_strGameConfig;
	}

	public void setGameConfig(String nGameConfig) {
		this.m_strGameConfig = nGameConfig;
	}

}
