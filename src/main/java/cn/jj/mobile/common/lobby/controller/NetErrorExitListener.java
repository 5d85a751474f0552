/*
 * Closes dialog 13 on the welcome controller and asks the main controller to exit the app, the
 * same steps a cancel of that dialog takes.
 */
package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/** "Exit" on the network-error dialog. */
class NetErrorExitListener implements CommonAlertDialogBtnClickListener {

	private final WelcomeController m_Controller;

	NetErrorExitListener(WelcomeController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(13);
		MainController.getInstance().askExitApp();
	}
}
