/*
 * Answers the will-start prompt's never-mind button: the dialog is dropped and the signed-up match
 * is kept, with no sign-out sent.
 */
package cn.jj.mobile.common.games.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/**
 * "A signed-up match is about to start", "never mind".
 */
class WillStartIgnoreListener implements CommonAlertDialogBtnClickListener {
	private final GameViewController m_Controller;

	WillStartIgnoreListener(GameViewController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(GameViewController.DIALOG_ID_NEW_MATCH_WILL_START);
	}
}
