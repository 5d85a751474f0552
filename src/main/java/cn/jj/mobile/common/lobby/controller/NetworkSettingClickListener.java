/*
 * Closes dialog 21 on the login controller, then opens the system network settings from the main
 * controller's activity, the same steps the welcome screen's network-error dialog takes with
 * dialog 13.
 */
package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;
import cn.jj.mobile.common.controller.MainController;

import cn.jj.mobile.games.util.JJUtil;

/** "Network settings" on the no-network dialog. */
class NetworkSettingClickListener implements CommonAlertDialogBtnClickListener {

	private final JJLoginViewController m_Controller;

	NetworkSettingClickListener(JJLoginViewController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(21);
		JJUtil.openNetSetting(MainController.getInstance().getActivity());
	}
}
