/*
 * Back calls ExchangePrizeViewContrller.dismissWareDes, the same call the description's button
 * makes in WareDesReturnListener.
 */
package cn.jj.mobile.common.lobby.controller;

import android.content.DialogInterface;

/** Back on a ware's description. */
class WareDesCancelListener implements DialogInterface.OnCancelListener {

	private final ExchangePrizeViewContrller m_Controller;

	WareDesCancelListener(ExchangePrizeViewContrller controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.dismissWareDes();
	}
}
