/*
 * Drops the leave-game dialog when the question is cancelled, so cancelling keeps the player in
 * the match just as the cancel button does.
 */
package cn.jj.mobile.common.games.controller;

import android.content.DialogInterface;

/**
 * "Leave the game?" was cancelled: stays.
 */
class ExitGameDismissListener implements DialogInterface.OnCancelListener {
	private final GameViewController m_Controller;

	ExitGameDismissListener(GameViewController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(GameViewController.DIALOG_ID_EXIT_GAME);
	}
}
