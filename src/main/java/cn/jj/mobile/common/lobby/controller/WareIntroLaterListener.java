/*
 * Unlike WareIntroExchangeNowListener, only dialog 60 is destroyed; the prize list is neither
 * switched nor shown.
 */
package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/** "Exchange later" on a compose result. */
class WareIntroLaterListener implements CommonAlertDialogBtnClickListener {

	private final ExchangePrizeViewContrller m_Controller;

	WareIntroLaterListener(ExchangePrizeViewContrller controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(60);
	}
}
