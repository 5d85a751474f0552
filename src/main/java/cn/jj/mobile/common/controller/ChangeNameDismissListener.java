package cn.jj.mobile.common.controller;

import android.content.DialogInterface;

/**
 * Change nickname (14) cancelled: goes on to the next prompt.
 */
class ChangeNameDismissListener implements DialogInterface.OnCancelListener {
	private final MainController m_Controller;

	ChangeNameDismissListener(MainController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(14);
		m_Controller.showPrompt();
	}
}
