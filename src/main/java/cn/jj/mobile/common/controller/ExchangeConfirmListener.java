package cn.jj.mobile.common.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/**
 * Exchange prompt (11), "exchange": closes it and opens the prize exchange (view 25).
 */
class ExchangeConfirmListener implements CommonAlertDialogBtnClickListener {
	private final MainController m_Controller;

	ExchangeConfirmListener(MainController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(11);
		m_Controller.askChangeView(25);
	}
}
