package cn.jj.mobile.common.games.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/**
 * "A signed-up match is about to start, sign out of it?", "yes": signs out.
 */
class WillStartYesListener implements CommonAlertDialogBtnClickListener {
	private final GameViewController m_Controller;

	WillStartYesListener(GameViewController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(GameViewController.DIALOG_ID_NEW_MATCH_WILL_START);
		m_Controller.onSignOut();
	}
}
