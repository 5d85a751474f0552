/*
 * Closes dialog 6 and nothing else; RegisterNowListener makes the same close and then calls
 * bindJJAccount(true).
 */
package cn.jj.mobile.common.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/**
 * Guide to register (6), "later": closes it.
 */
class RegisterLaterListener implements CommonAlertDialogBtnClickListener {
	private final MainController m_Controller;

	RegisterLaterListener(MainController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(6);
	}
}
