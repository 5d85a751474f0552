/*
 * Closes dialog 12, the same one ExitUpdateListener closes, then calls update() on the controller
 * to download again.
 */
package cn.jj.mobile.common.update;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/**
 * Update failed, "retry": downloads again.
 */
class RetryUpdateListener implements CommonAlertDialogBtnClickListener {
	private final AppUpdateController m_Controller;

	RetryUpdateListener(AppUpdateController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(12);
		m_Controller.update();
	}
}
