/*
 * Answers the honour-room prompt's cancel button by only dropping the dialog; no diploma is shown
 * and the showed-honour flag keeps its value.
 */
package cn.jj.mobile.common.games.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/**
 * "Show it in the honour room", "cancel".
 */
class DiplomaCancelListener implements CommonAlertDialogBtnClickListener {
	private final GameViewController m_Controller;

	DiplomaCancelListener(GameViewController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(GameViewController.DIALOG_ID_SHOW_DIPLOMA);
	}
}
