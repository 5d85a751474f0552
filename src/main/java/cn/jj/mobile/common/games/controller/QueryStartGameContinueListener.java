/*
 * Declines the other match from the start query's continue button: it stops the countdown, marks
 * the query as answered, drops the dialog and tells the service no.
 */
package cn.jj.mobile.common.games.controller;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;
import cn.jj.mobile.common.service.JJServiceInterface;

/**
 * "Another match of yours starts", "go on with this one": declines the other.
 */
class QueryStartGameContinueListener implements CommonAlertDialogBtnClickListener {
	private final GameViewController m_Controller;

	QueryStartGameContinueListener(GameViewController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		MainController.getHandler().removeCallbacks(m_Controller.m_QueryStartGameRunnable);
		// Setting the flag makes a countdown tick that is already running return without touching
		// the dialog.
		m_Controller.m_bExitedQueryStartGame = true;
		m_Controller.askDestroyDialog(GameViewController.DIALOG_ID_QUERY_START_GAME);
		JJServiceInterface.getInstance().askQueryStartGame(false);
	}
}
