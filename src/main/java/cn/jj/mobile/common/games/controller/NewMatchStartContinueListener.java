package cn.jj.mobile.common.games.controller;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/**
 * A signed-up match starts, "go on with this match": leaves the new one.
 */
class NewMatchStartContinueListener implements CommonAlertDialogBtnClickListener {
	private final GameViewController m_Controller;

	NewMatchStartContinueListener(GameViewController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		MainController.getHandler().removeCallbacks(m_Controller.m_NewMatchStartRunnable);
		m_Controller.askDestroyDialog(GameViewController.DIALOG_ID_NEW_MATCH_START);
		m_Controller.exitNewMatch();
	}
}
