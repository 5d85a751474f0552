/*
 * Closes the exit question, dialog 16, and then asks the main controller to exit the app.
 */
package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/** "OK" on the exit question. */
class AskExitConfirmListener implements CommonAlertDialogBtnClickListener {

	/**
	 * Controller that owns dialog 16.
	 */
	private final WelcomeController m_Controller;

	AskExitConfirmListener(WelcomeController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(16);
		MainController.getInstance().askExitApp();
	}
}
