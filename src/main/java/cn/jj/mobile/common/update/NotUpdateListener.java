package cn.jj.mobile.common.update;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/**
 * Update offer, "not now"/"exit": a required update ends the client, otherwise the start goes on.
 */
class NotUpdateListener implements CommonAlertDialogBtnClickListener {
	private final AppUpdateController m_Controller;

	NotUpdateListener(AppUpdateController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(10);
		if (m_Controller.m_bMustUpd) {
			m_Controller.m_controller.askExitApp();
		} else if (m_Controller.m_listener != null) {
			m_Controller.m_listener.onCancel(null);
		}
	}
}
