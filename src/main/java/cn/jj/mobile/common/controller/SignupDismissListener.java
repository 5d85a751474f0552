package cn.jj.mobile.common.controller;

import android.content.DialogInterface;

/**
 * Confirm signup (4) cancelled: the next request builds a new one.
 */
class SignupDismissListener implements DialogInterface.OnCancelListener {
	private final MainController m_Controller;

	SignupDismissListener(MainController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.m_comfirmSignupDialog = null;
	}
}
