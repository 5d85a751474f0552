/*
 * Handles cancelling the new-match offer: it stops the pending countdown, drops the dialog and
 * keeps the current match.
 */
package cn.jj.mobile.common.games.controller;

import android.content.DialogInterface;

import cn.jj.mobile.common.controller.MainController;

/**
 * The new-match offer was cancelled: the current match goes on.
 */
class NewMatchStartDismissListener implements DialogInterface.OnCancelListener {
	private final GameViewController m_Controller;

	NewMatchStartDismissListener(GameViewController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		// The countdown is removed first, because if it stayed posted its next tick could show the
		// prompt again.
		MainController.getHandler().removeCallbacks(m_Controller.m_NewMatchStartRunnable);
		m_Controller.askDestroyDialog(GameViewController.DIALOG_ID_NEW_MATCH_START);
		m_Controller.exitNewMatch();
	}
}
