package cn.jj.mobile.common.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/**
 * Recommended match (3), "sign up": a free entry signs up at once, one with a fee asks to confirm it (dialog 4).
 */
class RecomSignupListener implements CommonAlertDialogBtnClickListener {
	private final MainController m_Controller;

	RecomSignupListener(MainController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(3);
		if (m_Controller.m_strRecomSignupEntryFee != null) {
			m_Controller.creatComfirmSignupDialog(m_Controller.m_nRecomTourneyId, m_Controller.m_nRecomSignupType,
					m_Controller.m_strRecomSignupEntryFee);
		} else {
			m_Controller.signup(m_Controller.m_nRecomTourneyId, m_Controller.m_nRecomSignupType, 0);
		}
	}
}
