package cn.jj.mobile.common.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/**
 * Guide to register (6), "register now": closes it and opens registration, keeping what the guest has.
 */
class RegisterNowListener implements CommonAlertDialogBtnClickListener {
	private final MainController m_Controller;

	RegisterNowListener(MainController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(6);
		m_Controller.bindJJAccount(true);
	}
}
