/*
 * Closes the order confirmation and sends the controller's stored order through doPay.
 */
package cn.jj.mobile.common.pay.telecom;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/** "确定" on the order confirmation: the order's SMS is sent. */
class GroupTakeOutCheck implements CommonAlertDialogBtnClickListener {

	private final TelecomSmsPayController m_Controller;

	GroupTakeOutCheck(TelecomSmsPayController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(4300);
		// With no stored order, the tap only closes the dialog.
		if (m_Controller.m_payEvent != null) {
			m_Controller.doPay(m_Controller.m_payEvent);
		}
	}
}
