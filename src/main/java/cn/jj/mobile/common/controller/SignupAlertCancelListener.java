/*
 * Closes dialog 15 without signing up and leaves m_SignupAlertEvent unchanged; only
 * SignupOkListener reads it to sign up.
 */
package cn.jj.mobile.common.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/**
 * Signup alert (15), "cancel": closes it.
 */
class SignupAlertCancelListener implements CommonAlertDialogBtnClickListener {
	private final MainController m_Controller;

	SignupAlertCancelListener(MainController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(15);
	}
}
