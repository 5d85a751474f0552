/*
 * On cancel, this clears the prize controller's m_ExchangeActionConfirmDialog reference; the
 * dialog itself is not touched here.
 */
package cn.jj.mobile.common.lobby.controller;

import android.content.DialogInterface;

/** Back on the change-into-gold question. */
class ExchangeConfirmDismissListener implements DialogInterface.OnCancelListener {

	/**
	 * Controller whose confirm-dialog field is reset.
	 */
	private final ExchangePrizeViewContrller m_Controller;

	ExchangeConfirmDismissListener(ExchangePrizeViewContrller controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.m_ExchangeActionConfirmDialog = null;
	}
}
