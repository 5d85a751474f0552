package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.common.controller.MainController;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/** "No" on the exit question: back to the screen the user came from. */
class ExitCancelListener implements CommonAlertDialogBtnClickListener {

	private final ExitAppNormalController m_Controller;

	ExitCancelListener(ExitAppNormalController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(ExitAppNormalController.DIALOG_ID_EXIT_APP);
		MainController.getInstance().askReturnUpper();
	}
}
