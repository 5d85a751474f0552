package cn.jj.mobile.common.games.controller;

import cn.jj.mobile.common.service.JJServiceInterface;

/**
 * A minute after the game screen was made: if its match has still sent no game data, asks the
 * server to start the match again.
 */
class GroupTakeOutCheck implements Runnable {
	private final GameViewController m_Controller;

	GroupTakeOutCheck(GameViewController controller) {
		m_Controller = controller;
	}

	public void run() {
		if (m_Controller.isActive() && m_Controller.m_nMatchId != 0 && m_Controller.getGameData() == null) {
			JJServiceInterface.getInstance().askStartMatch(m_Controller.m_nMatchId);
		}
	}
}
