package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.common.controller.MainController;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/** "OK" on the result of the password reset. */
class ResultDialogOkListener implements CommonAlertDialogBtnClickListener {

	private final GetBackPasswdViewController m_Controller;

	ResultDialogOkListener(GetBackPasswdViewController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(1);
		// After the new password is set, the user goes back to log in with it.
		if (m_Controller.m_bSuccess) {
			MainController.getInstance().askReturnUpper();
		}
	}
}
