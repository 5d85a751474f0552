/*
 * Closes dialog 10, the same offer NotUpdateListener closes, then calls update() on the controller
 * to start the download.
 */
package cn.jj.mobile.common.update;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/**
 * Update offer, "update": starts the download.
 */
class UpdateNowListener implements CommonAlertDialogBtnClickListener {
	private final AppUpdateController m_Controller;

	UpdateNowListener(AppUpdateController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(10);
		m_Controller.update();
	}
}
