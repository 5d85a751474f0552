package cn.jj.mobile.common.controller;

import android.content.DialogInterface;

/**
 * Exchange prompt (11) cancelled: goes on to the next prompt.
 */
class ExchangeDismissListener implements DialogInterface.OnCancelListener {
	private final MainController m_Controller;

	ExchangeDismissListener(MainController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(11);
		m_Controller.showPrompt();
	}
}
