/*
 * Does the same as cancelling the result: it hides the inventory controller's loading indicator
 * and clears its m_ExchangeTypeActionDialog field.
 */
package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/** "OK" on the result of a change into gold. */
class ExchangeResultOkListener implements CommonAlertDialogBtnClickListener {

	/**
	 * Inventory controller being reset.
	 */
	private final InventoryViewController m_Controller;

	ExchangeResultOkListener(InventoryViewController controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.dismissLoading();
		m_Controller.m_ExchangeTypeActionDialog = null;
	}
}
