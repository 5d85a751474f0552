/*
 * Back on a compose result closes dialog 60 on the exchange controller, the same step the OK
 * button takes, and nothing else.
 */
package cn.jj.mobile.common.lobby.controller;

import android.content.DialogInterface;

/** Back on a compose result. */
class PrizeWareIntroCancelListener implements DialogInterface.OnCancelListener {

	private final ExchangePrizeViewContrller m_Controller;

	PrizeWareIntroCancelListener(ExchangePrizeViewContrller controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(60);
	}
}
