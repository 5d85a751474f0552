/*
 * Closes dialog 3 without signing up and leaves the recommendation fields untouched for
 * RecomSignupListener's next use.
 */
package cn.jj.mobile.common.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/**
 * Recommended match (3), "cancel": closes it.
 */
class RecomCancelListener implements CommonAlertDialogBtnClickListener {
	private final MainController m_Controller;

	RecomCancelListener(MainController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(3);
	}
}
