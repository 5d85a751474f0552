package cn.jj.mobile.common.update;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/**
 * Install prompt, "later": the start goes on; the package is offered again at the next start.
 */
class InstallLaterListener implements CommonAlertDialogBtnClickListener {
	private final AppUpdateController m_Controller;

	InstallLaterListener(AppUpdateController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(13);
		if (m_Controller.m_bMustUpd) {
			m_Controller.m_controller.askExitApp();
		} else if (m_Controller.m_listener != null) {
			m_Controller.m_listener.onCancel(null);
		}
	}
}
