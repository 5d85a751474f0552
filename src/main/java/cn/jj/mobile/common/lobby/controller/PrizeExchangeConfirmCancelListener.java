/*
 * Cancel sends nothing to the server and only clears the controller's reference to the
 * change-into-gold dialog; the ware id stays as it was.
 */
package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/** "Cancel" on the change-into-gold question. */
class PrizeExchangeConfirmCancelListener implements CommonAlertDialogBtnClickListener {

	private final ExchangePrizeViewContrller m_Controller;

	PrizeExchangeConfirmCancelListener(ExchangePrizeViewContrller controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.m_ExchangeActionConfirmDialog = null;
	}
}
