package cn.jj.mobile.common.lobby.controller;

import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;

/** "OK" on a compose result. */
class WareIntroOkListener2 implements CommonAlertDialogBtnClickListener {

	private final ExchangePrizeViewContrller m_Controller;

	WareIntroOkListener2(ExchangePrizeViewContrller controller) {
		m_Controller = controller;
	}

	public void onClick() {
		m_Controller.askDestroyDialog(60);
	}
}
