/*
 * Shares dialog id 18 with RealNameAuthListener; only that listener follows the close with
 * askChangeView(36), while this one just closes.
 */
package cn.jj.mobile.common.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/**
 * Real-name prompt (18), "later": closes it.
 */
class RealNameLaterListener implements CommonAlertDialogBtnClickListener {
	private final MainController m_Controller;

	RealNameLaterListener(MainController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(18);
	}
}
