package cn.jj.mobile.common.lobby.controller;

import android.content.DialogInterface;

/** Back on the change-into-gold question. */
class ExchangeConfirmDialogCancelListener implements DialogInterface.OnCancelListener {

	private final InventoryViewController m_Controller;

	ExchangeConfirmDialogCancelListener(InventoryViewController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		// The ware stays as it is.
	}
}
