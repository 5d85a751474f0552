package cn.jj.mobile.common.lobby.controller;

import android.content.DialogInterface;

/** Back on the result of a change into gold: every exchange dialog closes. */
class PrizeExchangeResultCancelListener implements DialogInterface.OnCancelListener {

	private final ExchangePrizeViewContrller m_Controller;

	PrizeExchangeResultCancelListener(ExchangePrizeViewContrller controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.dismissWareDes();
	}
}
