package cn.jj.mobile.common.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/**
 * Real-name prompt (18), "verify now": closes it and opens real-name verification (view 36).
 */
class RealNameAuthListener implements CommonAlertDialogBtnClickListener {
	private final MainController m_Controller;

	RealNameAuthListener(MainController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(18);
		m_Controller.askChangeView(36);
	}
}
