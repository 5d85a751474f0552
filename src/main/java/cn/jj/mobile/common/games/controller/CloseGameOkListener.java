/*
 * Answers the game-over prompt's OK button: the controller drops the close-game dialog, then
 * closes the game screen, the same steps as cancelling it.
 */
package cn.jj.mobile.common.games.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/**
 * "The game is over", "OK": closes the game screen.
 */
class CloseGameOkListener implements CommonAlertDialogBtnClickListener {
	private final GameViewController m_Controller;

	CloseGameOkListener(GameViewController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(GameViewController.DIALOG_ID_CLOSE_GAME);
		m_Controller.close();
	}
}
