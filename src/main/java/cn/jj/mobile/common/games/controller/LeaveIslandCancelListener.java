/*
 * Answers the leave-island prompt's cancel button by dropping that dialog; the island match goes
 * on and the OK press counter is untouched.
 */
package cn.jj.mobile.common.games.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/**
 * Leave-island prompt, "cancel": stays.
 */
class LeaveIslandCancelListener implements CommonAlertDialogBtnClickListener {
	private final GameViewController m_Controller;

	LeaveIslandCancelListener(GameViewController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(GameViewController.DIALOG_ID_LEAVE_ISLAND);
	}
}
