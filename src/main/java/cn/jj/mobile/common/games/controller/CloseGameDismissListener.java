/*
 * Closes the game screen when its game-over prompt is cancelled, asking the controller to drop
 * that prompt's dialog first and only then closing.
 */
package cn.jj.mobile.common.games.controller;

import android.content.DialogInterface;

/**
 * The game-over prompt was cancelled: closes the game screen.
 */
class CloseGameDismissListener implements DialogInterface.OnCancelListener {
	private final GameViewController m_Controller;

	CloseGameDismissListener(GameViewController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(GameViewController.DIALOG_ID_CLOSE_GAME);
		m_Controller.close();
	}
}
