package cn.jj.mobile.common.games.controller;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.service.JJServiceInterface;

/**
 * The once-a-second countdown of the start query: refreshes the prompt, and when the time is up
 * without an answer the other match is declined.
 */
class QueryStartGameRunnable implements Runnable {
	private final GameViewController m_Controller;

	QueryStartGameRunnable(GameViewController controller) {
		m_Controller = controller;
	}

	public void run() {
		if (m_Controller.m_bExitedQueryStartGame) {
			return;
		}
		m_Controller.m_nDialogCountDown--;
		if (m_Controller.m_nDialogCountDown > 0) {
			m_Controller.askCreateDialog(GameViewController.DIALOG_ID_QUERY_START_GAME);
			MainController.getHandler().postDelayed(this, 1000);
		} else {
			m_Controller.m_bExitedQueryStartGame = true;
			m_Controller.askDestroyDialog(GameViewController.DIALOG_ID_QUERY_START_GAME);
			JJServiceInterface.getInstance().askQueryStartGame(false);
		}
	}
}
