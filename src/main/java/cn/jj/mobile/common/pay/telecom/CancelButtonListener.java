package cn.jj.mobile.common.pay.telecom;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/** "取消" on the order confirmation: nothing is sent and the order is dropped. */
class CancelButtonListener implements CommonAlertDialogBtnClickListener {

	private final TelecomSmsPayController m_Controller;

	CancelButtonListener(TelecomSmsPayController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(4300);
		m_Controller.cleanOrder();
	}
}
