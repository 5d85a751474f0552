package cn.jj.mobile.common.games.controller;

import cn.jj.mobile.common.controller.MainController;

/**
 * The once-a-second countdown of the new-match offer: refreshes the prompt, and when the time is
 * up without an answer the current match goes on.
 */
class NewMatchStartRunnable implements Runnable {
	private final GameViewController m_Controller;

	NewMatchStartRunnable(GameViewController controller) {
		m_Controller = controller;
	}

	public void run() {
		if (m_Controller.m_bExitedNewMatch) {
			return;
		}
		m_Controller.m_nDialogCountDown--;
		if (m_Controller.m_nDialogCountDown > 0) {
			m_Controller.askCreateDialog(GameViewController.DIALOG_ID_NEW_MATCH_START);
			MainController.getHandler().postDelayed(this, 1000);
		} else {
			m_Controller.askDestroyDialog(GameViewController.DIALOG_ID_NEW_MATCH_START);
			m_Controller.exitNewMatch();
		}
	}
}
