package cn.jj.mobile.common.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/**
 * Exchange prompt (11), "cancel": closes it and goes on to the next prompt.
 */
class ExchangeCancelListener implements CommonAlertDialogBtnClickListener {
	private final MainController m_Controller;

	ExchangeCancelListener(MainController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(11);
		m_Controller.showPrompt();
	}
}
