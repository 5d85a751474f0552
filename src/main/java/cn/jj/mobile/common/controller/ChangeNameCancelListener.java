package cn.jj.mobile.common.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/**
 * Change nickname (14), "cancel": closes it and goes on to the next prompt.
 */
class ChangeNameCancelListener implements CommonAlertDialogBtnClickListener {
	private final MainController m_Controller;

	ChangeNameCancelListener(MainController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(14);
		m_Controller.showPrompt();
	}
}
