/*
 * On cancel, this clears the inventory controller's m_ExchangeTypeDialog reference and does
 * nothing else.
 */
package cn.jj.mobile.common.lobby.controller;

import android.content.DialogInterface;

/** Back on the gold-or-prize choice. */
class ExchangeTypeCancelListener implements DialogInterface.OnCancelListener {

	/**
	 * Controller whose dialog field is reset.
	 */
	private final InventoryViewController m_Controller;

	ExchangeTypeCancelListener(InventoryViewController controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.m_ExchangeTypeDialog = null;
	}
}
