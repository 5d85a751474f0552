/*
 * When OK is pressed, this closes dialog 3 through the get-back-password controller and does
 * nothing else.
 */
package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/** "OK" on the no-phone-bound notice. */
class BindPromptOkListener implements CommonAlertDialogBtnClickListener {

	/**
	 * Controller whose dialog 3 is closed.
	 */
	private final GetBackPasswdViewController m_Controller;

	BindPromptOkListener(GetBackPasswdViewController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(3);
	}
}
