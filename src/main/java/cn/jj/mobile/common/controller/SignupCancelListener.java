/*
 * Closes dialog 4 without calling signup; only SignupConfirmListener signs up, using
 * m_nRecomTourneyId and m_nRecomSignupType.
 */
package cn.jj.mobile.common.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/**
 * Confirm signup (4), "cancel": closes it.
 */
class SignupCancelListener implements CommonAlertDialogBtnClickListener {
	private final MainController m_Controller;

	SignupCancelListener(MainController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(4);
	}
}
