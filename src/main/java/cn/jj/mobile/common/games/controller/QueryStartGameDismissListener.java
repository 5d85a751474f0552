/*
 * Cancelling the start query declines the other match with the same steps as the continue button:
 * stop the countdown, mark it answered, drop the dialog, answer no.
 */
package cn.jj.mobile.common.games.controller;

import android.content.DialogInterface;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.service.JJServiceInterface;

/**
 * The start query was cancelled: declines the other match.
 */
class QueryStartGameDismissListener implements DialogInterface.OnCancelListener {
	private final GameViewController m_Controller;

	QueryStartGameDismissListener(GameViewController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		MainController.getHandler().removeCallbacks(m_Controller.m_QueryStartGameRunnable);
		m_Controller.m_bExitedQueryStartGame = true;
		m_Controller.askDestroyDialog(GameViewController.DIALOG_ID_QUERY_START_GAME);
		// false is the decline answer; the join button sends true.
		JJServiceInterface.getInstance().askQueryStartGame(false);
	}
}
