package cn.jj.mobile.common.games.controller;

import cn.jj.mobile.common.service.JJServiceInterface;

/**
 * While the sign-up-again countdown shows: asks for the tourney's start information, whose answer
 * refreshes the countdown and posts this again.
 */
class DrawRunnable implements Runnable {
	private final GameViewController m_Controller;
	private final int m_nTourneyId;

	DrawRunnable(GameViewController controller, int tourneyId) {
		m_Controller = controller;
		m_nTourneyId = tourneyId;
	}

	public void run() {
		if (m_Controller.isActive()) {
			JJServiceInterface.getInstance().askGetSignupMatchStartInfo(m_nTourneyId);
		}
	}
}
