package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/** "OK" on the result of a change into gold: every exchange dialog closes. */
class PrizeExchangeResultOkListener implements CommonAlertDialogBtnClickListener {

	private final ExchangePrizeViewContrller m_Controller;

	PrizeExchangeResultOkListener(ExchangePrizeViewContrller controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.dismissWareDes();
	}
}
