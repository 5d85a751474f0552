package cn.jj.mobile.common.update;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/**
 * Install prompt, "install now": installs the downloaded package and ends the client.
 */
class InstallNowListener implements CommonAlertDialogBtnClickListener {
	private final AppUpdateController m_Controller;

	InstallNowListener(AppUpdateController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(13);
		m_Controller.installNewAPK();
		m_Controller.m_controller.askExitApp();
	}
}
