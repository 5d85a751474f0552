/*
 * Answers the leave-game question's cancel button by dropping that dialog; the player stays in the
 * match and nothing is sent.
 */
package cn.jj.mobile.common.games.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/**
 * "Leave the game?", "cancel": stays.
 */
class ExitGameCancelListener implements CommonAlertDialogBtnClickListener {
	private final GameViewController m_Controller;

	ExitGameCancelListener(GameViewController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(GameViewController.DIALOG_ID_EXIT_GAME);
	}
}
