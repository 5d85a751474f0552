package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/** "Cancel" on the exit question: the start goes on where it stopped. */
class AskExitButtonCancelListener implements CommonAlertDialogBtnClickListener {

	private final WelcomeController m_Controller;

	AskExitButtonCancelListener(WelcomeController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.m_bWaitExit = false;
		m_Controller.askDestroyDialog(16);
		m_Controller.checkState();
	}
}
