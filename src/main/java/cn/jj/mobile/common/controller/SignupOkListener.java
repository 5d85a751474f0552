package cn.jj.mobile.common.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.service.events.lobby.SignupAlertEvent;

/**
 * Signup alert (15), "OK": signs up for the match it warned about, past the time check.
 */
class SignupOkListener implements CommonAlertDialogBtnClickListener {
	private final MainController m_Controller;

	SignupOkListener(MainController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(15);
		SignupAlertEvent e = m_Controller.m_SignupAlertEvent;
		if (e != null) {
			m_Controller.askCreateDialog(0);
			JJServiceInterface.getInstance().askSignupMatch(e.getTourneyId(), e.getSignupType(), e.getTableId(), true);
		}
	}
}
