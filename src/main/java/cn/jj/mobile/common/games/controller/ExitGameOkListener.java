package cn.jj.mobile.common.games.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/**
 * "Leave the game?", "exit": leaves the match and closes the game screen, once.
 */
class ExitGameOkListener implements CommonAlertDialogBtnClickListener {
	private final GameViewController m_Controller;

	ExitGameOkListener(GameViewController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		if (m_Controller.m_nExitGameClickOKNumber++ == 0) {
			m_Controller.askDestroyDialog(GameViewController.DIALOG_ID_EXIT_GAME);
			m_Controller.askExitMatch();
		}
	}
}
