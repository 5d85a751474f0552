/*
 * The button and the back key (WareDesCancelListener) share one exit path: dismissWareDes on the
 * held ExchangePrizeViewContrller.
 */
package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/** "Back" on a ware's description. */
class WareDesReturnListener implements CommonAlertDialogBtnClickListener {

	private final ExchangePrizeViewContrller m_Controller;

	WareDesReturnListener(ExchangePrizeViewContrller controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.dismissWareDes();
	}
}
