package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.common.controller.MainController;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/** "Register now" on the guest's cannot-bind-phone notice. */
class BindMobileRegisterListener implements CommonAlertDialogBtnClickListener {

	private final PersonalCenterViewController m_Controller;

	BindMobileRegisterListener(PersonalCenterViewController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(PersonalCenterViewController.PCENTER_DIALOG_ID_CAN_NOT_BIND_MOBILE);
		// The guest account is turned into a registered one, keeping what it owns.
		MainController.getInstance().bindJJAccount(true);
	}
}
