package cn.jj.mobile.common.pay.telecom;

import android.content.DialogInterface;

/** Cancelling the order confirmation drops the order, as "取消" does. */
class DialogCancelListener implements DialogInterface.OnCancelListener {

	private final TelecomSmsPayController m_Controller;

	DialogCancelListener(TelecomSmsPayController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(4300);
		m_Controller.cleanOrder();
	}
}
