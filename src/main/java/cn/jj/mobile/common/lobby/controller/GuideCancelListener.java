/*
 * Back on the register-first advice only closes dialog 100 on the exchange controller, so unlike
 * "Later" the exchange does not go on.
 */
package cn.jj.mobile.common.lobby.controller;

import android.content.DialogInterface;

/** Back on the register-first advice to a guest. */
class GuideCancelListener implements DialogInterface.OnCancelListener {

	private final ExchangePrizeViewContrller m_Controller;

	GuideCancelListener(ExchangePrizeViewContrller controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(100);
	}
}
