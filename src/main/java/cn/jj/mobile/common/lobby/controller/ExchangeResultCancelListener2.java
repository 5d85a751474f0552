package cn.jj.mobile.common.lobby.controller;

import android.content.DialogInterface;

/** Back on the result of a change into gold: every exchange dialog closes. */
class ExchangeResultCancelListener2 implements DialogInterface.OnCancelListener {

	private final ExchangePrizeViewContrller m_Controller;

	ExchangeResultCancelListener2(ExchangePrizeViewContrller controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.dismissWareDes();
	}
}
