/*
 * Closes dialog 13 on the welcome controller, then opens the system network settings from the main
 * controller's activity; the app stays open, unlike with the exit button or a cancel of this
 * dialog.
 */
package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.games.util.JJUtil;

/** "Network settings" on the network-error dialog: opens the system's network settings. */
class NetErrorSettingListener implements CommonAlertDialogBtnClickListener {

	private final WelcomeController m_Controller;

	NetErrorSettingListener(WelcomeController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(13);
		JJUtil.openNetSetting(MainController.getInstance().getActivity());
	}
}
