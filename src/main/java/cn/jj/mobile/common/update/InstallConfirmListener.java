/*
 * Asks the controller to install the downloaded package, then asks the main controller to end the
 * client.
 */
package cn.jj.mobile.common.update;

import android.content.DialogInterface;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/**
 * "A new version is downloaded", "yes": installs it and ends the client.
 */
class InstallConfirmListener implements CommonAlertDialogBtnClickListener {
	private final AppUpdateController m_Controller;
	private final DialogInterface.OnCancelListener m_Listener;

	InstallConfirmListener(AppUpdateController controller, DialogInterface.OnCancelListener listener) {
		m_Controller = controller;
		m_Listener = listener;
	}

	public void onClick() {
		m_Controller.installNewAPK();
		// The exit request comes after the install request, so the install is asked for while the
		// client still runs.
		m_Controller.m_controller.askExitApp();
	}
}
