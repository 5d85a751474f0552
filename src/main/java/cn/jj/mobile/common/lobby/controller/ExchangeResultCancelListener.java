/*
 * On cancel, this hides the inventory controller's loading indicator and clears its
 * m_ExchangeTypeActionDialog reference.
 */
package cn.jj.mobile.common.lobby.controller;

import android.content.DialogInterface;

/** Back on the result of a change into gold. */
class ExchangeResultCancelListener implements DialogInterface.OnCancelListener {

	/**
	 * Inventory controller whose loading state and dialog field are reset.
	 */
	private final InventoryViewController m_Controller;

	ExchangeResultCancelListener(InventoryViewController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.dismissLoading();
		m_Controller.m_ExchangeTypeActionDialog = null;
	}
}
