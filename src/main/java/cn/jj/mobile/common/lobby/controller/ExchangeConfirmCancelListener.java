package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/** "Cancel" on the change-into-gold question. */
class ExchangeConfirmCancelListener implements CommonAlertDialogBtnClickListener {

	private final InventoryViewController m_Controller;

	ExchangeConfirmCancelListener(InventoryViewController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		// The dialog closes itself; the ware stays as it is.
	}
}
