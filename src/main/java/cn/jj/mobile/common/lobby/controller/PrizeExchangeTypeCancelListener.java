/*
 * Back on the gold-or-prize choice only clears the controller's reference to that dialog; no
 * exchange is sent and no other dialog is closed.
 */
package cn.jj.mobile.common.lobby.controller;

import android.content.DialogInterface;

/** Back on the gold-or-prize choice. */
class PrizeExchangeTypeCancelListener implements DialogInterface.OnCancelListener {

	private final ExchangePrizeViewContrller m_Controller;

	PrizeExchangeTypeCancelListener(ExchangePrizeViewContrller controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.m_ExchangeTypeDialog = null;
	}
}
