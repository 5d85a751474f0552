package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.common.controller.MainController;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/** "Register now" on the guest's cannot-change-nickname notice. */
class ChangeNameRegisterListener implements CommonAlertDialogBtnClickListener {

	private final PersonalCenterViewController m_Controller;

	ChangeNameRegisterListener(PersonalCenterViewController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(PersonalCenterViewController.PCENTER_DIALOG_ID_CAN_NOT_CHANGE_NAME);
		// The guest account is turned into a registered one, keeping what it owns.
		MainController.getInstance().bindJJAccount(true);
	}
}
