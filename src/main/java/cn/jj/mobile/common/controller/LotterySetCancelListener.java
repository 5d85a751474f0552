package cn.jj.mobile.common.controller;

import android.content.DialogInterface;

/**
 * Lottery (10) cancelled once shown: drops it and goes on to the next prompt.
 */
class LotterySetCancelListener implements DialogInterface.OnCancelListener {
	private final MainController m_Controller;

	LotterySetCancelListener(MainController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(10);
		m_Controller.showPrompt();
	}
}
