package cn.jj.mobile.common.lobby.controller;

import android.content.DialogInterface;

/** Back on the compose detail of the prize exchange screen. */
class ComposeResultCancelListener implements DialogInterface.OnCancelListener {

	private final ExchangePrizeViewContrller m_Controller;

	ComposeResultCancelListener(ExchangePrizeViewContrller controller) {
		m_Controller = controller;
	}

	public void onCancel(DialogInterface dialog) {
		m_Controller.askDestroyDialog(62);
	}
}
