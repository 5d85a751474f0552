package cn.jj.mobile.common.games.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/**
 * Leave-island prompt, "OK": leaves the island match once, however often it is pressed.
 */
class LeaveIslandOkListener implements CommonAlertDialogBtnClickListener {
	private final GameViewController m_Controller;

	LeaveIslandOkListener(GameViewController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		if (m_Controller.m_nIslandClickOKNumber++ == 0) {
			m_Controller.askDestroyDialog(GameViewController.DIALOG_ID_LEAVE_ISLAND);
			m_Controller.onIslandLeave();
		}
	}
}
