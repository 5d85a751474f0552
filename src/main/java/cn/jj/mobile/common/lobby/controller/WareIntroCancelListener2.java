package cn.jj.mobile.common.lobby.controller;

import android.content.DialogInterface;

/** Back on a compose result. */
class WareIntroCancelListener2 implements DialogInterface.OnCancelListener {

	private final ExchangePrizeViewContrller m_Controller;

	WareIntroCancelListener2(ExchangePrizeViewContrller controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(60);
	}
}
