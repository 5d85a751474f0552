package cn.jj.mobile.common.update;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/**
 * Update failed, "cancel"/"exit": a required update ends the client, otherwise the start goes on.
 */
class ExitUpdateListener implements CommonAlertDialogBtnClickListener {
	private final AppUpdateController m_Controller;

	ExitUpdateListener(AppUpdateController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(12);
		if (m_Controller.m_bMustUpd) {
			m_Controller.m_controller.askExitApp();
		} else if (m_Controller.m_listener != null) {
			m_Controller.m_listener.onCancel(null);
		}
	}
}
