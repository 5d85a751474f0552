package cn.jj.mobile.common.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/**
 * Confirm signup (4), "sign up": closes it and signs up for the recommended match.
 */
class SignupConfirmListener implements CommonAlertDialogBtnClickListener {
	private final MainController m_Controller;

	SignupConfirmListener(MainController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(4);
		m_Controller.signup(m_Controller.m_nRecomTourneyId, m_Controller.m_nRecomSignupType, 0);
	}
}
